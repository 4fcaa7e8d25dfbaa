/*
 * Collects the operands one instruction needs before it executes, all inside the constructor and
 * chosen by opcode. Register values are read through readCheck. The constructor also computes
 * effective addresses as base register plus displacement, and branch targets as pcReg plus four
 * times the branch displacement. Results sit in fields read through the getters; any field an
 * opcode does not touch keeps its default of 0. Opcodes with no case read nothing, and all of
 * their fields stay 0.
 */
package EXECUTION.EXECUTE;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import FORMAT.Name;

import JALVOTIX.FPTI;
import JALVOTIX.Instruction;
import JALVOTIX.Jump;
import JALVOTIX.LiteralFlag;
import JALVOTIX.OpCode;

import STORAGE.CPU.CPU;

import WATCH.HaltSimulator;

public final class Read
{
/**
 * source1 to source6 hold register or literal operands; base and virtualAddress hold the base
 * register and the computed address; newPC holds a branch target; fpcr and nest hold copies of
 * those control registers.
 */
private long source1, source2, source3, source4, source5, source6,
    newPC,base,virtualAddress,fpcr,nest;

public long source1()    { return source1;    }
public long source2()    { return source2;    }
public long source3()    { return source3;    }
public long source4()    { return source4;    }
public long source5()    { return source5;    }
public long source6()    { return source6;    }
public long newPC()   { return newPC;   }
public long virtualAddress()  { return virtualAddress; }
public long fpcr() {return fpcr;}
public long nest() {return nest;}

/**
 * pcReg is the base for every branch target computed below; it is not read from the CPU here.
 */
public Read(Instruction instruction,long pcReg)
throws HaltSimulator, MachineCheck
{
switch (instruction.opCode())
  {
  case OpCode.CALL_XFC:
  {
    // arguments are taken from R16..R21
    source1 = CPU.general().integerReg(Name.A0).readCheck();
    source2 = CPU.general().integerReg(Name.A1).readCheck();
    source3 = CPU.general().integerReg(Name.A2).readCheck();
    source4 = CPU.general().integerReg(Name.A3).readCheck();
    source5 = CPU.general().integerReg(Name.A4).readCheck();
    source6 = CPU.general().integerReg(Name.A5).readCheck();
    break;
  }
  
  case OpCode.LDA:
  case OpCode.LDBU:
  case OpCode.LDQ_U:
  case OpCode.LDWU:
  case OpCode.HW_MFPR:
  case OpCode.HW_LD:
  case OpCode.LDF:
  case OpCode.LDG:
  case OpCode.LDS:
  case OpCode.LDT:
  case OpCode.LDL:
  case OpCode.LDQ:
  case OpCode.LDL_L:
  case OpCode.LDQ_L:
  {
    // Loads need only the address, since their destination is written later; for example, base
    // 0x1000 with displacement 0x10 gives 0x1010.
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }

  case OpCode.LDAH:
  {
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    // The displacement is widened to long before the shift, so shifting by 16 happens in 64 bits
    // and cannot wrap at 32. For example, displacement 1 with base 0x1000 gives 0x11000.
    virtualAddress= base + (((long)instruction.memoryDisp())<<16);
    break;
  }

  case OpCode.STW:
  case OpCode.STB:
  case OpCode.STQ_U:
  case OpCode.HW_MTPR:
  case OpCode.HW_ST:
  case OpCode.STL:
  case OpCode.STQ:
  case OpCode.STL_C:
  case OpCode.STQ_C:
  {
    // For stores, regA is the value to write, in source1, and regB is the address base.
    source1       = CPU.general().integerReg(instruction.regA()).readCheck();
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }
  
  case OpCode.INTA:
  case OpCode.INTL:
  case OpCode.INTS:
  case OpCode.INTM:
  {
    source1       = CPU.general().integerReg(instruction.regA()).readCheck();
  
    // The second operand is either register regB or the instruction's literal. If the flag matches
    // neither case, source2 stays 0.
    switch (instruction.literalFlag()) {
    
    case LiteralFlag.REGFORMAT:
         source2       = CPU.general().integerReg(instruction.regB()).readCheck();
         break;
    
    case LiteralFlag.LITFORMAT:   
         source2       = instruction.literal();
         break;
    }
    break;
  }
  
  case OpCode.ITFP:
  {
    source1 = CPU.general().integerReg(instruction.regA()).readCheck();
    // ITFP is the one case here that mixes register files: regA comes from the integer file and
    // regB from the float file.
    source2 = CPU.general().floatReg(instruction.regB()).readCheck();
    break;
  }
	
	case OpCode.FLTV:
	case OpCode.FLTI:
	case OpCode.FLTL:
	{
    source1 = CPU.general().floatReg(instruction.regA()).readCheck();
    source2 = CPU.general().floatReg(instruction.regB()).readCheck();
    // Float operate opcodes also take a copy of the floating-point control register.
    fpcr =CPU.general().fpcr().readCheck();
    break;
	}
  case OpCode.MISC:
  {
    // MISC reads only regB; source1 stays 0.
    source2 = CPU.general().integerReg(instruction.regB()).readCheck();
    break;
  }
	case OpCode.JUMP: 
  {
    // Every jump reads its target base from regB.
    source2 = CPU.general().integerReg(instruction.regB()).readCheck();
    
    // JSR and RET also read the nesting register; JSR falls through into RET.
    switch(instruction.jumpFunction()) {
    
    case Jump.JSR:
    case Jump.RET:nest=CPU.special().nestReg().readCheck();
    // Jump functions other than JSR and RET leave nest at 0.
    default: break;
    }
     break;
   } 
  case OpCode.FPTI:
  {
    switch (instruction.operateFunction()) {
    // FTOIT and FTOIS read a float regA and no second operand.
    case FPTI.FTOIT:
	  case FPTI.FTOIS:
      source1 = CPU.general().floatReg(instruction.regA()).readCheck();
      break;
    default:  
      // All other FPTI functions read integer operands, with the same register-or-literal choice
      // as the integer operate opcodes.
      source1 = CPU.general().integerReg(instruction.regA()).readCheck();
    
      switch (instruction.literalFlag()) {
      
      case LiteralFlag.REGFORMAT:
         source2 = 
	   CPU.general().integerReg(instruction.regB()).readCheck();
         break;
    
      case LiteralFlag.LITFORMAT:   
         source2       = instruction.literal();
         break;
      }
    }
    break;
  }
   case OpCode.HW_REI: {
    // HW_REI reads only the nesting register; no operands or address are collected.
    nest=CPU.special().nestReg().readCheck();
    break;
   }
	 case OpCode.STF:
	 case OpCode.STG:
	 case OpCode.STS:
	 case OpCode.STT:
  {
    // Float stores take the value from float regA but the address base from integer regB.
    source1       = CPU.general().floatReg(instruction.regA()).readCheck();
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }
  case OpCode.BR:				  	  
  {
     // The displacement counts instructions, so it is multiplied by 4: a displacement of 3 gives
     // pcReg + 12. The widening to long happens before the shift.
     newPC = pcReg+(((long)instruction.branchDisp())<<2);
     break;
  }
	case OpCode.FBEQ:
  case OpCode.FBLT:
  case OpCode.FBLE:
  case OpCode.FBNE:
  case OpCode.FBGE:
  case OpCode.FBGT:
  {
    source1 = CPU.general().floatReg(instruction.regA()).readCheck();
    newPC=pcReg+(((long)instruction.branchDisp())<<2);
    break;
	}
  case OpCode.BSR:
  {
    newPC = pcReg + (((long)instruction.branchDisp())<<2);
    // BSR also reads the nesting register, like JSR; BR does not.
    nest=CPU.special().nestReg().readCheck();
    break;
  }
  case OpCode.BLBC:
  case OpCode.BEQ:
  case OpCode.BLT:
  case OpCode.BLE:
  case OpCode.BLBS:
  case OpCode.BNE:
  case OpCode.BGE:
  case OpCode.BGT:
  {
    // Conditional integer branches read regA as the value to test. newPC is computed whether or
    // not the branch will be taken.
    source1 = CPU.general().integerReg(instruction.regA()).readCheck();
    newPC=pcReg+(((long)instruction.branchDisp())<<2);

     break;
  }

  default:
  {
    break;
  }

  }

}

}
