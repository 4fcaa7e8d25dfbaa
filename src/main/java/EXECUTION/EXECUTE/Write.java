package EXECUTION.EXECUTE;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import FORMAT.Name;

import JALVOTIX.FloatL;
import JALVOTIX.Instruction;
import JALVOTIX.IntL;
import JALVOTIX.Jump;
import JALVOTIX.OpCode;

import INTERFACE.IfaceTable;
import INTERFACE.TRACEIFACE.UndoStorageAltered;

import STORAGE.CPU.CPU;

import WATCH.HaltSimulator;

/** Executes the Writeback Phase and
 *  updates the CPU register file with the results of the Execute phase,
 *  if appropriate based on the instruction the
 *  pipeline is processing and the result of the execute phase.*/
public final class Write {
  /** Writeback the result of the execution of an instruction.
   *  @param instr The instruction that was decoded.
   *  @param newPC New PC value for instructions which incremented the PC.
   *  @param exec Instruction Execution result value.
   *  @throws HaltSimulator Simulator halt requested.
   *  @throws MachineCheck A register write check failed.
   */
	public Write(Instruction instr, long newPC, Execute exec) throws HaltSimulator, MachineCheck {
    // Opcodes that break fall through to the PC write at the end. INTL writes the PC itself and
    // returns.
    switch ( instr.opCode() ) {
    // result to integer register 0
    case OpCode.CALL_XFC:        CPU.general().integerReg(Name.V0).writeCheck(exec.result());
      break;
    // result to integer register A
    case OpCode.LDA:
    case OpCode.LDAH:
    case OpCode.LDBU:
    case OpCode.LDQ_U:
    case OpCode.LDWU:
    case OpCode.HW_LD:
    case OpCode.LDL:
    case OpCode.LDQ:
    case OpCode.LDL_L:
    case OpCode.LDQ_L:    CPU.general().integerReg(instr.regA()).writeCheck(exec.result());
      break;
    // result to integer register C
    case OpCode.INTA:
    case OpCode.INTS:
    case OpCode.INTM: CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
      break;
    // For every function of INTL the PC advances to the next instruction.
    case OpCode.INTL:
      switch ( instr.operateFunction() ) {
      /* These unconditional result assignments can be executed without worrying about the value of the calculation
         so long as the exceptions for the operation have been checked if any are necessary */
      case IntL.AND:
      case IntL.BIC:
      case IntL.BIS:
      case IntL.ORNOT:
      case IntL.XOR:
      case IntL.EQV:
        CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
        CPU.general().pcReg().write(newPC);
        return;
      // conditional result assignments
      case IntL.CMOVLBS:
      case IntL.CMOVLBC:
      case IntL.CMOVEQ:
      case IntL.CMOVNE:
      case IntL.CMOVLT:
      case IntL.CMOVGE:
      case IntL.CMOVLE:
      case IntL.CMOVGT:
        // A conditional move writes its destination only when the condition held.
        if ( exec.cond() ) {
          CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
        }
        CPU.general().pcReg().write(newPC);
        return;
      // Other operate functions
      default:
        CPU.general().pcReg().write(newPC);
        }
      return;
    case OpCode.ITFP: CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
      break;
    case OpCode.FLTV:
    // These two opcodes also write the floating-point control register.
    case OpCode.FLTI: CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
      CPU.general().fpcr().writeCheck(exec.fpcr());
      break;
    case OpCode.FLTL:
      switch ( instr.fOperateFunction() ) {
  	  case FloatL.CVTLQ:
      case FloatL.CPYS:
      case FloatL.CPYSN:
      case FloatL.CPYSE:
      case FloatL.MF_FPCR:
      case FloatL.CVTQL:
        CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
        break;
      // conditional moves
  	  case FloatL.FCMOVEQ:
      case FloatL.FCMOVNE:
      case FloatL.FCMOVLT:
      case FloatL.FCMOVGE:
      case FloatL.FCMOVLE:
      case FloatL.FCMOVGT:
        if ( exec.cond() ) {
          CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
        }
        break;
  	  default: break;
      }
      // The control register is written for every function of FLTL, including unlisted ones.
      CPU.general().fpcr().writeCheck(exec.fpcr());
      break;
    case OpCode.HW_MFPR:
      CPU.general().integerReg(instr.regA()).writeCheck(exec.result());
      break;
    case OpCode.JUMP:
      // The return address is the next instruction's PC, saved before newPC is replaced by the
      // jump target.
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      switch ( instr.jumpFunction() ) {
      case Jump.JSR:
      case Jump.RET:
        // JSR and RET fall through into JSR_COROUTINE, so they update the nest register and record
        // the storage change. JSR_COROUTINE only records.
        CPU.special().nestReg().writeCheck(exec.nest());
      case Jump.JSR_COROUTINE:
		CPU.general().storageAltered();
		IfaceTable.trace().recordAction(new UndoStorageAltered(CPU.general()));
        break;
  	  default: break;
        }
      newPC = exec.newPC();
      break;
    case OpCode.FPTI:
      CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
      break;
  	case OpCode.HW_REI:
      CPU.special().palReg().writeCheck(exec.newPALMode());
      // Clear the previous PAL mode and PC registers
	  CPU.special().prevPALReg().writeCheck(0L);
	  CPU.special().prevPCReg().writeCheck(0L);

	  CPU.special().nestReg().writeCheck(exec.nest());

      newPC = exec.newPC();
      break;
    // result to float register A
    case OpCode.LDF:
    case OpCode.LDG:
    case OpCode.LDS:
    case OpCode.LDT:
      CPU.general().floatReg(instr.regA()).writeCheck(exec.result());
      break;
    // return address to integer register A, unconditional branch
    case OpCode.BR:
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      newPC = exec.newPC();
      break;
    // conditional branches
    case OpCode.FBEQ:
    case OpCode.FBLT:
    case OpCode.FBLE:
    case OpCode.FBNE:
    case OpCode.FBGE:
    case OpCode.FBGT:
    case OpCode.BLBC:
    case OpCode.BEQ:
    case OpCode.BLT:
    case OpCode.BLE:
    case OpCode.BLBS:
    case OpCode.BNE:
    case OpCode.BGE:
    case OpCode.BGT:
      // An untaken branch keeps the sequential PC.
      if ( exec.cond() ) {
        newPC = exec.newPC();
      }
      break;
    // return address to integer register A, branch with nest update
    case OpCode.BSR:
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      CPU.special().nestReg().writeCheck(exec.nest());
      newPC = exec.newPC();
      CPU.general().storageAltered();
      IfaceTable.trace().recordAction(new UndoStorageAltered(CPU.general()));
      break;
  	default: break;
    }
    // Every opcode except INTL ends here with either the sequential PC or a branch target.
    CPU.general().pcReg().write(newPC);
    }
  }
