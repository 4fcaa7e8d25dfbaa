/*
 * Assembles one source file entirely inside the constructor, then serves the results through the
 * AlphaCodeFile accessors. The constructor scans and parses the file into a ProgramNode tree, then
 * drives the tree and a fresh GlobalEnv through phases in a fixed order: declarations are built,
 * identifiers are mapped to them, addresses are assigned, the symbol entry list is filled, and
 * code is emitted from the code start. Every size, start address and data read afterwards comes
 * from the GlobalEnv those phases leave behind. They only have meaning on an object whose
 * constructor returned normally.
 */
package ASSEMBLER.PARSER;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.GlobalEnv;
import ASSEMBLER.ENV.Type;
import ASSEMBLER.NODE.SECTION.ProgramNode;

import CODEFILE.AlphaCodeFile;
import CODEFILE.SymbolEntryList;

import INTERFACE.IfaceTable;

import java.io.File;
import java.io.FileInputStream;

public class AssembleCodeFile implements AlphaCodeFile{

  private File inputFile;
  private int  fileType;
  /**
   * Entry address read from the parsed tree after code generation; programCounter() returns it
   * unchanged.
   */
  private long programCounter;

  private GlobalEnv      globalEnv;
  private SymbolEntryList symbolEntryList = new SymbolEntryList();
  public SymbolEntryList symbolEntryList() { return symbolEntryList; }
  /**
   * Section sizes are the offsets reached by the section addresses held in globalEnv once the
   * constructor's address phase has run.
   */
  public long codeSize() { return globalEnv.codeAddress().offset(); }
  public long constSize(){ return globalEnv.constAddress().offset(); }
  public long initSize() { return globalEnv.dataAddress().offset();  }
  public long uninitSize(){ return 0; }
  public long globalTableSize(){ return globalEnv.globalTableAddress().offset(); }
  public long memoryCodeStart()  throws AssembleError{ return Cast.quadValue(globalEnv.codeStart().value()); }
  public long memoryConstStart() throws AssembleError{ return Cast.quadValue(globalEnv.constStart().value());  }
  public long memoryInitStart()  throws AssembleError{ return Cast.quadValue(globalEnv.dataStart().value());   }
  /**
   * The uninitialised area starts right after the initialised data: a data start of 4096 with an
   * initSize of 512 gives 4608.
   */
  public long memoryUninitStart()throws AssembleError{ return Cast.quadValue(globalEnv.dataStart().value())+initSize(); }
  public long memoryGlobalTableStart() throws AssembleError{ return Cast.quadValue(globalEnv.globalTableStart().value()); }
  // stack base lies 16 MB above the start of the initialised data
  public long memoryStackBase()throws AssembleError{ return memoryInitStart()+ 16777216L; }
  public long programCounter() throws AssembleError{ return programCounter; }
  public long globalPointer() throws AssembleError{ return Cast.quadValue(globalEnv.globalTableStart().value()); }
  public String name(){ return inputFile.getName(); }
  /**
   * Reads one value of quad size at the given address from the assembled section data.
   */
  public long data(long address) throws AssembleError{ return globalEnv.sectionData().get(address,Type.size(Type.QUAD)); }

  public AssembleCodeFile(File inputFile,int fileType) throws AssembleError,Exception{
    this.inputFile = inputFile;
    this.fileType  = fileType;
    FileInputStream stream = null;
    try{
      stream = new FileInputStream(inputFile);
      // Clears the shared error flag so an error from an earlier assembly cannot fail this one;
      // PrintError sets the flag and the check after the try block reads it.
      AssembleError.clearError();
      Yylex          scanner = new Yylex(stream);
      parser         cup     = new parser(scanner,inputFile);
      ProgramNode    root    = null;
    
      IfaceTable.println("Parsing ... ");
      root = (ProgramNode)cup.parse().value;
      // A null root means the parse produced no tree; throwing here keeps the later phases from
      // running without one.
      if (root == null) throw new AssembleError("Unable to parse "+inputFile);
      
      IfaceTable.println("Generating Declarations ... ");
      globalEnv = new GlobalEnv(fileType);
      root.genEnv(globalEnv);
      IfaceTable.println("Mapping Identifiers to Declarations ... ");
      root.lookup();
      IfaceTable.println("Generating Values of Declarations ... ");
      root.genAddress();
      globalEnv.genEnvAddress(null);
      IfaceTable.println("Generating Code ... ");
      // symbol table entries are generated for symbol kinds 2 to 6
      globalEnv.genSymbolTable(symbolEntryList,Decl.CODE);
      globalEnv.genSymbolTable(symbolEntryList,Decl.CONST);
      globalEnv.genSymbolTable(symbolEntryList,Decl.GLOBALTABLE);
      globalEnv.genSymbolTable(symbolEntryList,Decl.DATA);
      globalEnv.genSymbolTable(symbolEntryList,Decl.ABS);
      // Code is emitted from the code section start only after the symbol entries exist, and the
      // entry address is read from the tree once code generation has finished.
      root.genCode(globalEnv.codeStart());
      programCounter = root.entry();
    }finally{
      if (stream != null)stream.close();
    }
    IfaceTable.println("Completed Generating Code ... ");
    // Reported errors only set the flag and do not throw at once, so the file is rejected here as
    // a whole, after the stream has been closed.
    if (AssembleError.error()) throw new AssembleError("Error in compilation of "+inputFile);
  }

}
