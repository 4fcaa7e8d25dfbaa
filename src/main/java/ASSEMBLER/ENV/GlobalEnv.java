/*
 * Builds the outermost assembly environment that fixes where each section lands in memory and
 * makes register names usable as symbols. The constructor creates a private start and end
 * declaration for each of the four sections, declares the register names, and starts one address
 * counter per section relative to that section's start declaration. Once assembly has advanced
 * those counters, genBlockAddress pads them, gives every boundary declaration an absolute address
 * according to the file type, and passes the resulting ranges to SectionData. genSymbolEnter and
 * genSymbolExit read those boundary values, so they must run after genBlockAddress.
 */
package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import static ASSEMBLER.ENV.Decl.*;

// Global environment: section boundaries and register symbols
public class GlobalEnv extends Env
{
  // Base addresses
  public static final long USERCODE = 0x800000;
  public static final long USERDATA = 0x1000000;
  public static final long KERNELCODE = 0x2000000;
  public static final long KERNELDATA = 0x2800000;
  /**
   * Under file type 3 code starts at this address and data follows the global table directly
   * instead of having a base of its own.
   */
  public static final long PALCODE = 0;
  
  // Sections
  private Decl codeStart;
  /**
   * Each boundary declaration gets no address until genBlockAddress runs, so anything relative to
   * one cannot be evaluated before then.
   */
  private Decl constStart;
  private Decl globalTableStart;
  private Decl dataStart;
  private Decl codeEnd;
  private Decl constEnd;
  private Decl globalTableEnd;
  private Decl dataEnd;
  
  // File type
  private int fileType;
  
  // Accessors
  public Decl codeStart() { return codeStart;}
  public Decl constStart() { return constStart;}
  public Decl globalTableStart() { return globalTableStart;}
  public Decl dataStart() { return dataStart;}
  public Decl codeEnd() { return codeEnd;}
  public Decl constEnd() { return constEnd;}
  public Decl globalTableEnd() { return globalTableEnd;}
  public Decl dataEnd() { return dataEnd;}
  
  // Constructor
  public GlobalEnv(int fileType) throws AssembleError
  {
    super("",null,null);
    // genBlockAddress knows only 1 (user), 2 (kernel) and 3 (PAL); any other value matches no
    // case, so no boundary declaration gets an address.
    this.fileType = fileType;
    
    // Define labels at all the important places
    // Section numbers: 2 code, 3 const, 4 global table, 5 data
    codeStart  = new Decl("code {",this,CODE,PRIVATE);
    constStart  = new Decl("const {",this,CONST,PRIVATE);
    globalTableStart  = new Decl("globalTable {",this,GLOBALTABLE,PRIVATE);
    dataStart  = new Decl("data {",this,DATA,PRIVATE);
    codeEnd  = new Decl("code }",this,CODE,PRIVATE);
    constEnd  = new Decl("const }",this,CONST,PRIVATE);
    globalTableEnd  = new Decl("globalTable }",this,GLOBALTABLE,PRIVATE);
    dataEnd  = new Decl("data }",this,DATA,PRIVATE);
    
    // Register symbols
    declare("v0",ABS,PUBLIC,new IntRegNum(0));
    declare("t0",ABS,PUBLIC,new IntRegNum(1));
    declare("t1",ABS,PUBLIC,new IntRegNum(2));
    declare("t2",ABS,PUBLIC,new IntRegNum(3));
    declare("t3",ABS,PUBLIC,new IntRegNum(4));
    declare("t4",ABS,PUBLIC,new IntRegNum(5));
    declare("t5",ABS,PUBLIC,new IntRegNum(6));
    declare("t6",ABS,PUBLIC,new IntRegNum(7));
    declare("t7",ABS,PUBLIC,new IntRegNum(8));
    declare("s0",ABS,PUBLIC,new IntRegNum(9));
    declare("s1",ABS,PUBLIC,new IntRegNum(10));
    declare("s2",ABS,PUBLIC,new IntRegNum(11));
    declare("s3",ABS,PUBLIC,new IntRegNum(12));
    declare("s4",ABS,PUBLIC,new IntRegNum(13));
    declare("s5",ABS,PUBLIC,new IntRegNum(14));
    declare("fp",ABS,PUBLIC,new IntRegNum(15));
    declare("a0",ABS,PUBLIC,new IntRegNum(16));
    declare("a1",ABS,PUBLIC,new IntRegNum(17));
    declare("a2",ABS,PUBLIC,new IntRegNum(18));
    declare("a3",ABS,PUBLIC,new IntRegNum(19));
    declare("a4",ABS,PUBLIC,new IntRegNum(20));
    declare("a5",ABS,PUBLIC,new IntRegNum(21));
    declare("t8",ABS,PUBLIC,new IntRegNum(22));
    declare("t9",ABS,PUBLIC,new IntRegNum(23));
    declare("t10",ABS,PUBLIC,new IntRegNum(24));
    declare("t11",ABS,PUBLIC,new IntRegNum(25));
    declare("ra",ABS,PUBLIC,new IntRegNum(26));
    declare("pv",ABS,PUBLIC,new IntRegNum(27));
    declare("at",ABS,PUBLIC,new IntRegNum(28));
    declare("gp",ABS,PUBLIC,new IntRegNum(29));
    declare("sp",ABS,PUBLIC,new IntRegNum(30));
    declare("zero",ABS,PUBLIC,new IntRegNum(31));
    // The floating names mirror the integer numbering, with fzero also at 31.
    declare("fv0",ABS,PUBLIC,new FloatRegNum(0));
    declare("fv1",ABS,PUBLIC,new FloatRegNum(1));
    declare("fs0",ABS,PUBLIC,new FloatRegNum(2));
    declare("fs1",ABS,PUBLIC,new FloatRegNum(3));
    declare("fs2",ABS,PUBLIC,new FloatRegNum(4));
    declare("fs3",ABS,PUBLIC,new FloatRegNum(5));
    declare("fs4",ABS,PUBLIC,new FloatRegNum(6));
    declare("fs5",ABS,PUBLIC,new FloatRegNum(7));
    declare("fs6",ABS,PUBLIC,new FloatRegNum(8));
    declare("fs7",ABS,PUBLIC,new FloatRegNum(9));
    declare("ft0",ABS,PUBLIC,new FloatRegNum(10));
    declare("ft1",ABS,PUBLIC,new FloatRegNum(11));
    declare("ft2",ABS,PUBLIC,new FloatRegNum(12));
    declare("ft3",ABS,PUBLIC,new FloatRegNum(13));
    declare("ft4",ABS,PUBLIC,new FloatRegNum(14));
    declare("ft5",ABS,PUBLIC,new FloatRegNum(15));
    declare("fa0",ABS,PUBLIC,new FloatRegNum(16));
    declare("fa1",ABS,PUBLIC,new FloatRegNum(17));
    declare("fa2",ABS,PUBLIC,new FloatRegNum(18));
    declare("fa3",ABS,PUBLIC,new FloatRegNum(19));
    declare("fa4",ABS,PUBLIC,new FloatRegNum(20));
    declare("fa5",ABS,PUBLIC,new FloatRegNum(21));
    declare("ft6",ABS,PUBLIC,new FloatRegNum(22));
    declare("ft7",ABS,PUBLIC,new FloatRegNum(23));
    declare("ft8",ABS,PUBLIC,new FloatRegNum(24));
    declare("ft9",ABS,PUBLIC,new FloatRegNum(25));
    declare("ft10",ABS,PUBLIC,new FloatRegNum(26));
    declare("ft11",ABS,PUBLIC,new FloatRegNum(27));
    declare("ft12",ABS,PUBLIC,new FloatRegNum(28));
    declare("ft13",ABS,PUBLIC,new FloatRegNum(29));
    declare("ft14",ABS,PUBLIC,new FloatRegNum(30));
    declare("fzero",ABS,PUBLIC,new FloatRegNum(31));
    
    // Set current address
    codeAddress = new RelativeAddress(codeStart);
    constAddress = new RelativeAddress(constStart);
    globalTableAddress = new RelativeAddress(globalTableStart);
    dataAddress = new RelativeAddress(dataStart);
    localAddress = new RelativeAddress(null);
    absAddress = new RelativeAddress(null);
    
    // SectionData
    sectionData = new SectionData();
  }
  
  // Generate addresses for all defined blocks
  @Override
  public void genBlockAddress(Env env) throws AssembleError
  {
    // Code, const and data end on a quadword, as in BlockEnv, so the global table that follows is
    // aligned and each section is loaded in whole quadwords
    codeAddress.align(Type.size(Type.QUAD));
    constAddress.align(Type.size(Type.QUAD));
    dataAddress.align(Type.size(Type.QUAD));
    // Assign absolute address to all regions as dictated by file type
    switch (fileType)
    {
      // Order matters: codeAddress.value() reads codeStart, so codeStart is set first, and
      // constEnd reads constStart, so constStart is set before it. With 0x100 bytes of code and
      // 0x40 of const, codeEnd and constStart are 0x800100 and constEnd is 0x800140. Data is
      // placed separately at USERDATA.
      case 1 : 
        codeStart.setValue(new RelativeAddress(USERCODE));
        codeEnd.setValue(new RelativeAddress(codeAddress.value()));
        constStart.setValue(new RelativeAddress(codeAddress.value()));
        constEnd.setValue(new RelativeAddress(constAddress.value()));
        globalTableStart.setValue(new RelativeAddress(constAddress.value()));
        globalTableEnd.setValue(new RelativeAddress(globalTableAddress.value()));
        dataStart.setValue(new RelativeAddress(USERDATA));
        dataEnd.setValue(new RelativeAddress(dataAddress.value()));
        break;
      // Same chain as the user layout, but based at KERNELCODE, with data at KERNELDATA.
      case 2 : 
        codeStart.setValue(new RelativeAddress(KERNELCODE));
        codeEnd.setValue(new RelativeAddress(codeAddress.value()));
        constStart.setValue(new RelativeAddress(codeAddress.value()));
        constEnd.setValue(new RelativeAddress(constAddress.value()));
        globalTableStart.setValue(new RelativeAddress(constAddress.value()));
        globalTableEnd.setValue(new RelativeAddress(globalTableAddress.value()));
        dataStart.setValue(new RelativeAddress(KERNELDATA));
        dataEnd.setValue(new RelativeAddress(dataAddress.value()));
        break;
      // Data starts where the global table ends, so all four sections are contiguous from address
      // 0.
      case 3 : 
        codeStart.setValue(new RelativeAddress(PALCODE));
        codeEnd.setValue(new RelativeAddress(codeAddress.value()));
        constStart.setValue(new RelativeAddress(codeAddress.value()));
        constEnd.setValue(new RelativeAddress(constAddress.value()));
        globalTableStart.setValue(new RelativeAddress(constAddress.value()));
        globalTableEnd.setValue(new RelativeAddress(globalTableAddress.value()));
        dataStart.setValue(new RelativeAddress(globalTableAddress.value()));
        dataEnd.setValue(new RelativeAddress(dataAddress.value()));
        break;
    }
    
    // Set SectionData for final data for all sections
    // The code area spans code, const and global table
    sectionData.setRange(codeStart,globalTableEnd,dataStart,dataEnd,globalTableStart);
  }
  
  // Enter region symbols in symbol table
  @Override
  public void genSymbolEnter(SymbolEntryList symbolEntryList, int sectionNum) throws AssembleError
  {
    // Only the section named by sectionNum is handled; any other number adds nothing. The
    // boundary's resolved address is entered with NOACCESS.
    switch (sectionNum)
    {
      case CODE :
        // A counter offset of 0 means the section is empty, so it gets no start symbol.
        if (codeAddress.offset() > 0)
        {
          long value = Cast.addressValue(codeStart.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,codeStart.pathName(),NOACCESS));
        }
        break;
      case CONST :
        if (constAddress.offset() > 0)
        {
          long value = Cast.addressValue(constStart.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,constStart.pathName(),NOACCESS));
        }
        break;
      case GLOBALTABLE :
        if (globalTableAddress.offset() > 0)
        {
          long value = Cast.addressValue(globalTableStart.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,globalTableStart.pathName(),NOACCESS));
        }
        break;
      case DATA :
        if (dataAddress.offset() > 0)
        {
          long value = Cast.addressValue(dataStart.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,dataStart.pathName(),NOACCESS));
        }
        break;
    }
  }
  
  // Exit region symbols in symbol table
  @Override
  public void genSymbolExit(SymbolEntryList symbolEntryList, int sectionNum) throws AssembleError
  {
    // Mirrors genSymbolEnter with the end declarations and the same emptiness test, so a section
    // gets both a start and an end symbol or neither.
    switch (sectionNum)
    {
      case CODE :
        if (codeAddress.offset() > 0)
        {
          long value = Cast.addressValue(codeEnd.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,codeEnd.pathName(),NOACCESS));
        }
        break;
      case CONST :
        if (constAddress.offset() > 0)
        {
          long value = Cast.addressValue(constEnd.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,constEnd.pathName(),NOACCESS));
        }
        break;
      case GLOBALTABLE :
        if (globalTableAddress.offset() > 0)
        {
          long value = Cast.addressValue(globalTableEnd.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,globalTableEnd.pathName(),NOACCESS));
        }
        break;
      case DATA :
        if (dataAddress.offset() > 0)
        {
          long value = Cast.addressValue(dataEnd.value()).value();
          symbolEntryList.addElement(new SymbolEntry(
            this,value,dataEnd.pathName(),NOACCESS));
        }
        break;
    }
  }
}
