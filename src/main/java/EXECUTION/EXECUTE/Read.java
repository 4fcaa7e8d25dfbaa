package EXECUTION.EXECUTE;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import JALVOTIX.Instruction;

import STORAGE.CPU.CPU;

import WATCH.HaltSimulator;

/**
 * Gathers an instruction's operands by opcode before it executes; fields an opcode does not use
 * stay 0. Any readCheck may throw.
 */
public final class Read
{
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

public Read(Instruction instruction,long pcReg)
throws HaltSimulator, MachineCheck
{
switch (instruction.opCode())
  {
  case 1:
  {
    // arguments are taken from R16..R21
    source1 = CPU.general().integerReg(16).readCheck();
    source2 = CPU.general().integerReg(17).readCheck();
    source3 = CPU.general().integerReg(18).readCheck();
    source4 = CPU.general().integerReg(19).readCheck();
    source5 = CPU.general().integerReg(20).readCheck();
    source6 = CPU.general().integerReg(21).readCheck();
    break;
  }
  
  case 8:
  case 10:
  case 11:
  case 12:
  case 25:
  case 27:
  case 32:
  case 33:
  case 34:
  case 35:
  case 40:
  case 41:
  case 42:
  case 43:
  {
    // These opcodes need only the effective address, base plus displacement; no data register is
    // read.
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }

  case 9:
  {
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    // The displacement is widened before the shift, so the result is not cut to 32 bits, e.g. 1
    // gives base + 0x10000.
    virtualAddress= base + (((long)instruction.memoryDisp())<<16);
    break;
  }

  case 13:
  case 14:
  case 15:
  case 29:
  case 31:
  case 44:
  case 45:
  case 46:
  case 47:
  {
    // Besides the address, the regA integer register is read as the data operand.
    source1       = CPU.general().integerReg(instruction.regA()).readCheck();
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }
  
  case 16:
  case 17:
  case 18:
  case 19:
  {
    source1       = CPU.general().integerReg(instruction.regA()).readCheck();
  
    // source2 comes from regB or from the literal; any other flag value leaves it 0.
    switch (instruction.literalFlag()) {
    
    case 0:
         source2       = CPU.general().integerReg(instruction.regB()).readCheck();
         break;
    
    case 1:   
         source2       = instruction.literal();
         break;
    }
    break;
  }
  
  case 20:
  {
    source1 = CPU.general().integerReg(instruction.regA()).readCheck();
    source2 = CPU.general().floatReg(instruction.regB()).readCheck();
    break;
  }
	
	case 21:
	case 22:
	case 23:
	{
    source1 = CPU.general().floatReg(instruction.regA()).readCheck();
    source2 = CPU.general().floatReg(instruction.regB()).readCheck();
    // These opcodes also read the FPCR.
    fpcr =CPU.general().fpcr().readCheck();
    break;
	}
  case 24:
  {
    source2 = CPU.general().integerReg(instruction.regB()).readCheck();
    break;
  }
	case 26: 
  {
    source2 = CPU.general().integerReg(instruction.regB()).readCheck();
    
    // Functions 1 and 2 also read the nesting register; case 1 falls through into case 2.
    switch(instruction.jumpFunction()) {
    
    case 1:
    case 2:nest=CPU.special().nestReg().readCheck();
    default: break;
    }
     break;
   } 
  case 28:
  {
    switch (instruction.operateFunction()) {
    // Functions 112 and 120 read a float regA and no second operand.
    case 112:
	  case 120:
      source1 = CPU.general().floatReg(instruction.regA()).readCheck();
      break;
    default:  
      source1 = CPU.general().integerReg(instruction.regA()).readCheck();
    
      switch (instruction.literalFlag()) {
      
      case 0:
         source2 = 
	   CPU.general().integerReg(instruction.regB()).readCheck();
         break;
    
      case 1:   
         source2       = instruction.literal();
         break;
      }
    }
    break;
  }
   case 30: {
    nest=CPU.special().nestReg().readCheck();
    break;
   }
	 case 36:
	 case 37:
	 case 38:
	 case 39:
  {
    // Float stores read their data from a float register while the base stays an integer register.
    source1       = CPU.general().floatReg(instruction.regA()).readCheck();
    base          = CPU.general().integerReg(instruction.regB()).readCheck();
    virtualAddress= base + instruction.memoryDisp();
    break;
  }
  case 48:				  	  
  {
     // Target is pcReg plus the displacement times 4, e.g. -3 gives pcReg - 12.
     newPC = pcReg+(((long)instruction.branchDisp())<<2);
     break;
  }
	case 49:
  case 50:
  case 51:
  case 53:
  case 54:
  case 55:
  {
    source1 = CPU.general().floatReg(instruction.regA()).readCheck();
    newPC=pcReg+(((long)instruction.branchDisp())<<2);
    break;
	}
  case 52:
  {
    newPC = pcReg + (((long)instruction.branchDisp())<<2);
    nest=CPU.special().nestReg().readCheck();
    break;
  }
  case 56:
  case 57:
  case 58:
  case 59:
  case 60:
  case 61:
  case 62:
  case 63:
  {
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
