/*
 * Numbers the value types 1 to 12 and maps each to a byte size and a text name; GlobalEnv uses
 * size(QUAD), 8, as its section alignment.
 */
package ASSEMBLER.ENV;

// Defines types for values
public class Type
{
  public static final int BYTE = 1;
  public static final int UBYTE = 2;
  public static final int WORD = 3;
  public static final int UWORD = 4;
  public static final int LONG = 5;
  public static final int ULONG = 6;
  public static final int QUAD = 7;
  public static final int UQUAD = 8;
  public static final int FLOAT = 9; // i.e. 32 bit float
  public static final int DOUBLE = 10; // i.e. 64 bit float
  public static final int ASCII = 11;
  public static final int ASCIIZ = 12;
  
  // size in bytes of the value
  public static long size(int type)
  {
    // Signed and unsigned variants share a size, for example WORD and UWORD are both 2; FLOAT is 4
    // and DOUBLE 8.
    switch (type)
    {
      case BYTE   : 
      case UBYTE  : return 1;
      case WORD   :
      case UWORD  : return 2;
      case LONG   :
      case ULONG  : return 4;
      case QUAD   :
      case UQUAD  : return 8;
      case FLOAT  : return 4;
      case DOUBLE : return 8;
    }
    // Reached for ASCII, ASCIIZ or an unknown number. For a number outside 1 to 12, typeText
    // throws its own Error first, so the caller sees that message instead.
    throw new Error("Invalid type for Type.size( "+typeText(type)+" )");
  }
  
  // text for type
  public static String typeText(int type)
  {
    switch (type)
    {
      case BYTE   : return "byte";
      case UBYTE  : return "ubyte";
      case WORD   : return "word";
      case UWORD  : return "uword";
      case LONG   : return "long";
      case ULONG  : return "ulong";
      case QUAD   : return "quad";
      case UQUAD  : return "uquad";
      case FLOAT  : return "float";
      case DOUBLE : return "double";
      case ASCII  : return "ascii";
      case ASCIIZ : return "asciiz";
    }
    throw new Error("Invalid type for Type.typeText( "+type+" )");
  }
}
