package CODEFILE;

import USERERROR.UserError;

/**
 * Interface to an image read from an object file.  This stores
 * enough information to initialize memory from a file.
 **/
public interface AlphaCodeFile
{
  //
  // Name
  //

  String name();

  //
  // Memory Boundaries
  //

  long memoryCodeStart() throws UserError;
  /**
   * Start addresses and startup registers may throw UserError; the sizes never do.
   */
  long memoryConstStart() throws UserError;
  long memoryGlobalTableStart() throws UserError;
  long memoryInitStart() throws UserError;
  long memoryUninitStart() throws UserError;
  long memoryStackBase() throws UserError;
  /**
   * Each size pairs with the matching start address above.
   */
  long codeSize();
  long constSize();
  long globalTableSize();
  long initSize();
  long uninitSize();

  //
  // Memory Contents
  //

  long data(long address) throws UserError;

  //
  // Startup
  //

  long programCounter() throws UserError;
  long globalPointer() throws UserError;

  //
  // Symbols
  //

  SymbolEntryList symbolEntryList();
}
