package ASSEMBLER.ENV;

import ALU.Bits;

import ASSEMBLER.PARSER.AssembleError;

// Contains actual data for different sections
public class SectionData
{
  // Section start and end
  private long codeStart;
  private long codeEnd;
  private long dataStart;
  private long dataEnd;
  /**
   * The code byte array also spans const and the global table, so this is kept to find where the
   * table begins inside it.
   */
  private long globalTableStart;
  
  // Local data: Byte array for code and data section
  private byte [] codeSection;
  private byte [] dataSection;
  
  // Accessors
  public long globalTableStart(){ return globalTableStart;}
  
  // Set section address ranges
  public void setRange(Decl codeStartDecl,Decl codeEndDecl,Decl dataStartDecl,Decl dataEndDecl,Decl globalTableStartDecl)
    throws AssembleError
  {
    // Evaluate
    codeStart = Cast.quadValue(codeStartDecl.value());
    codeEnd = Cast.quadValue(codeEndDecl.value());
    dataStart = Cast.quadValue(dataStartDecl.value());
    dataEnd = Cast.quadValue(dataEndDecl.value());
    globalTableStart = Cast.quadValue(globalTableStartDecl.value());
    
    // Allocate data area
    codeSection = new byte[(int) (codeEnd-codeStart)];
    // Sizes are end minus start; code from 0x800000 to 0x800140 gives 320 bytes. The int cast
    // limits each section to what an int can count.
    dataSection = new byte[(int) (dataEnd-dataStart)];
  }
  
  // Set value length bytes from given address
  public void set(long address, long length, long value)
  {
    // Check which region. and set appropiate byte in that region
    if ((codeStart <= address) && (address+length <= codeEnd))
    {
      // Code Section
      for (int i=0; i<length; i++)
      {
        // Byte i comes from bits 8*i upward of value, so the lowest byte goes to the lowest
        // address: 0x1234 with length 2 stores 0x34 then 0x12.
        codeSection[(int) (address-codeStart+i)] = (byte)Bits.getUnsigned(value,8*i,8);
      }
    }
    else if ((dataStart <= address) && (address+length <= dataEnd))
    {
      // Data Section
      for (int i=0; i<length; i++)
      {
        dataSection[(int) (address-dataStart+i)] = (byte)Bits.getUnsigned(value,8*i,8);
      }
    }
    else
    {
      // The whole range must fit in one section; crossing a section end or missing both throws
      // Error, not AssembleError.
      throw new Error("Invalid invocation of SectionData.set( "+Long.toHexString(address)+", "+Long.toHexString(length)+", "+Long.toHexString(value)+" )");
    }
  }
  
  // Get value length bytes from given address
  public long get(long address, long length)
  {
    long value = 0;
    // Check which region. and read appropiate byte in that region
    if ((codeStart <= address) && (address+length <= codeEnd))
    {
      // Code Section
      for (int i=0; i<length; i++)
      {
        // Reassembles in the same byte order set uses.
        value = Bits.setField(value,8*i,8,codeSection[(int) (address-codeStart+i)]);
      }
    }
    else if ((dataStart <= address) && (address+length <= dataEnd))
    {
      // Data Section
      for (int i=0; i<length; i++)
      {
        value = Bits.setField(value,8*i,8,dataSection[(int) (address-dataStart+i)]);
      }
    }
    else
    {
      throw new Error("Invalid invocation of SectionData.get( "+Long.toHexString(address)+", "+Long.toHexString(length)+" )");
    }
    return value;
  }
}
