package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

/**
 * An offset from a label; a null base makes it an absolute address.
 */
public class RelativeAddress
{
  private Decl base;
  private long offset;
  
  // Accessors
  public Decl base(){ return base;}
  public long offset() { return offset;}
  public void setOffset(long offset){ this.offset = offset;}
  
  // Constructors
  // Both base and offset specified
  public RelativeAddress(Decl base,long offset)
  {
    this.base = base;
    this.offset = offset;
  }
  
  // Only base specified
  public RelativeAddress(Decl base)
  {
    this.base = base;
    this.offset = 0;
  }
  // Only offset specified; base = null for absolutes
  public RelativeAddress(long offset)
  {
    base = null;
    this.offset = offset;
  }
  // Nothing specified
  public RelativeAddress()
  {
    base = null;
    offset = 0;
  }
  
  // Copy
  public RelativeAddress copy()
  {
    // The copy shares the same base label, so it still follows later changes to that label's
    // value.
    return new RelativeAddress(base,offset);
  }
  
  // eval
  // Resolves the base chain into an address
  public RelativeAddress eval() throws AssembleError
  {
    if (base == null)
    {
      return new RelativeAddress(null,offset);
    }
    else
    {
      Object value = base.value();
      if (value instanceof Long)
      {
        long addr = ((Long)value).longValue();
        return new RelativeAddress(null,addr+offset);
      }
      else if (value instanceof RelativeAddress)
      {
        // Recurses along the label chain; every returning branch ends with a null base, so eval
        // always yields an absolute address.
        RelativeAddress baseRelAddr = ((RelativeAddress)value).eval();
        return new RelativeAddress(baseRelAddr.base(),baseRelAddr.offset()+offset);
      }
      else
      {
        // A label whose value is neither a Long nor a RelativeAddress is treated as not yet
        // defined.
        throw new AssembleError("Relative address not yet defined");
      }
    }
  }
  
  // value
  // Value must eventually be a long
  public long value() throws AssembleError
  {
    if (base == null)
    {
      return offset; 
    }
    else
    {
      Object value = base.value();
      if (value instanceof Long)
      {
        long addr = ((Long)value).longValue();
        return addr+offset;
      }
      else if (value instanceof RelativeAddress)
      {
        RelativeAddress baseRelAddr = (RelativeAddress)value;
        return baseRelAddr.value()+offset;
      }
      else
      {
        throw new AssembleError("Relative address not yet defined");
      }
    }
  }
  
  // allocSpace
  // Allocate space after align to the given alignment
  public RelativeAddress allocSpace(long size, long alignment)
  {
    // Align offset
    offset = ((offset+alignment-1)/alignment)*alignment;
    
    // Get current address
    RelativeAddress relAddr = copy();
    
    // Allocate space
    offset += size;
    // Returns the aligned start, before size is added. Example: offset 5, alignment 4, size 8
    // returns offset 8 and leaves 16. Alignment must be positive; zero divides by zero.
    return relAddr;
  }
  
  // align
  // Align offset to given alignment and return address
  public RelativeAddress align(long alignment)
  {
    // Align offset
    offset = ((offset+alignment-1)/alignment)*alignment;
    
    // Return address
    return copy();
  }
  
  // toString
  @Override
  public String toString()
  {
    return "( "+base+", "+Long.toHexString(offset)+" )";
  }
}
