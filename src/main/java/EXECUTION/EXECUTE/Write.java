package EXECUTION.EXECUTE;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import JALVOTIX.Instruction;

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
    // Opcodes that break fall through to the PC write at the end. Opcode 17 writes the PC itself
    // and returns.
    switch ( instr.opCode() ) {
    // result to integer register 0
    case 1:        CPU.general().integerReg(0).writeCheck(exec.result());
      break;
    // result to integer register A
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 27:
    case 40:
    case 41:
    case 42:
    case 43:    CPU.general().integerReg(instr.regA()).writeCheck(exec.result());
      break;
    // result to integer register C
    case 16:
    case 18:
    case 19: CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
      break;
    // For every function of opcode 17 the PC advances to the next instruction.
    case 17:
      switch ( instr.operateFunction() ) {
      /* These unconditional result assignments can be executed without worrying about the value of the calculation
         so long as the exceptions for the operation have been checked if any are necessary */
      case 0:
      case 8:
      case 32:
      case 40:
      case 64:
      case 72:
        CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
        CPU.general().pcReg().write(newPC);
        return;
      // conditional result assignments
      case 20:
      case 22:
      case 36:
      case 38:
      case 68:
      case 70:
      case 100:
      case 102:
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
    case 20: CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
      break;
    case 21:
    // These two opcodes also write the floating-point control register.
    case 22: CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
      CPU.general().fpcr().writeCheck(exec.fpcr());
      break;
    case 23:
      switch ( instr.fOperateFunction() ) {
  	  case 16:
      case 32:
      case 33:
      case 34:
      case 37:
      case 48:
        CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
        break;
      // conditional moves
  	  case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
        if ( exec.cond() ) {
          CPU.general().floatReg(instr.regC()).writeCheck(exec.result());
        }
        break;
  	  default: break;
      }
      // The control register is written for every function of opcode 23, including unlisted ones.
      CPU.general().fpcr().writeCheck(exec.fpcr());
      break;
    case 25:
      CPU.general().integerReg(instr.regA()).writeCheck(exec.result());
      break;
    case 26:
      // The return address is the next instruction's PC, saved before newPC is replaced by the
      // jump target.
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      switch ( instr.jumpFunction() ) {
      case 1:
      case 2:
        // Functions 1 and 2 fall through into 3, so they update the nest register and record the
        // storage change. Function 3 only records.
        CPU.special().nestReg().writeCheck(exec.nest());
      case 3:
		CPU.general().storageAltered();
		IfaceTable.trace().recordAction(new UndoStorageAltered(CPU.general()));
        break;
  	  default: break;
        }
      newPC = exec.newPC();
      break;
    case 28:
      CPU.general().integerReg(instr.regC()).writeCheck(exec.result());
      break;
  	case 30:
      CPU.special().palReg().writeCheck(exec.newPALMode());
      // Clear the previous PAL mode and PC registers
	  CPU.special().prevPALReg().writeCheck(0L);
	  CPU.special().prevPCReg().writeCheck(0L);

	  CPU.special().nestReg().writeCheck(exec.nest());

      newPC = exec.newPC();
      break;
    // result to float register A
    case 32:
    case 33:
    case 34:
    case 35:
      CPU.general().floatReg(instr.regA()).writeCheck(exec.result());
      break;
    // return address to integer register A, unconditional branch
    case 48:
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      newPC = exec.newPC();
      break;
    // conditional branches
    case 49:
    case 50:
    case 51:
    case 53:
    case 54:
    case 55:
    case 56:
    case 57:
    case 58:
    case 59:
    case 60:
    case 61:
    case 62:
    case 63:
      // An untaken branch keeps the sequential PC.
      if ( exec.cond() ) {
        newPC = exec.newPC();
      }
      break;
    // return address to integer register A, branch with nest update
    case 52:
      CPU.general().integerReg(instr.regA()).writeCheck(newPC);
      CPU.special().nestReg().writeCheck(exec.nest());
      newPC = exec.newPC();
      CPU.general().storageAltered();
      IfaceTable.trace().recordAction(new UndoStorageAltered(CPU.general()));
      break;
  	default: break;
    }
    // Every opcode except 17 ends here with either the sequential PC or a branch target.
    CPU.general().pcReg().write(newPC);
    }
  }
