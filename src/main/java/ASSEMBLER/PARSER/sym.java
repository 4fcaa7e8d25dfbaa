/*
 * Numbers the grammar symbols of the assembler's parser and maps them back to readable names.
 * Public constants give each terminal token an id, from EOF at 0 to IDENT at 61. Package-private
 * constants give each non-terminal an id, from $START at 0 to Name at 26. terminal_name and
 * non_terminal_name return the constant name for an id, and rule_name returns a production's text
 * by its index, 0 to 123. The lookups share no state, and an id outside its range falls to a
 * default that appends the number to an 'unknown' label.
 */
package ASSEMBLER.PARSER;

public class sym {
  /**
   * Terminal ids run 0 to 61 with no gaps, and terminal_name uses the same numbering, so changing
   * a value here means changing its case there too.
   */
  public static final int SPACE = 29;
  public static final int DIVIDE = 44;
  public static final int ABS = 12;
  public static final int ASCIIZ = 18;
  public static final int CONST = 9;
  public static final int WORD = 21;
  public static final int XOR = 49;
  public static final int DOUBLE = 28;
  public static final int PRIVATE = 14;
  public static final int UQUAD = 26;
  public static final int MINUS = 42;
  public static final int STRINGCONST = 56;
  public static final int DATA = 10;
  public static final int NOT = 52;
  public static final int AND = 51;
  public static final int SEMICOLON = 32;
  public static final int UNSIGNEDRIGHTSHIFT = 48;
  public static final int RIGHTSQ = 39;
  public static final int BLOCK = 6;
  public static final int OR = 50;
  public static final int COMMA = 34;
  public static final int UBYTE = 20;
  public static final int LEFTSQ = 38;
  public static final int PLUS = 41;
  public static final int ASSIGN = 53;
  public static final int CODE = 8;
  public static final int DOT = 54;
  public static final int LEFT = 36;
  public static final int QUAD = 25;
  /**
   * EOF and error take the lowest ids; error is the token matched by recovery rules such as
   * InitStmt ::= error SEMICOLON.
   */
  public static final int EOF = 0;
  public static final int RIGHTCURLY = 3;
  public static final int error = 1;
  public static final int OCTINTCONST = 57;
  public static final int MOD = 45;
  public static final int ULONG = 24;
  public static final int IDENT = 61;
  public static final int HEXINTCONST = 59;
  public static final int ERROR = 40;
  public static final int LEFTCURLY = 2;
  public static final int BYTE = 19;
  public static final int IMPORT = 30;
  public static final int TIMES = 43;
  public static final int ENCLOSING = 31;
  public static final int FLOATCONST = 60;
  public static final int COLON = 33;
        public static final int ENTRY = 7;
  public static final int PROTECTED = 15;
  public static final int CHARCONST = 55;
  public static final int DOLLAR = 35;
  public static final int FLOAT = 27;
  public static final int PUBLIC = 13;
  public static final int EXTENDS = 4;
  public static final int UWORD = 22;
  public static final int LONG = 23;
  public static final int LOCAL = 11;
  public static final int RIGHTSHIFT = 47;
  public static final int USES = 5;
  public static final int RIGHT = 37;
  public static final int DECINTCONST = 58;
  public static final int ASCII = 17;
  public static final int ALIGN = 16;
  public static final int LEFTSHIFT = 46;

  /**
   * Non-terminal ids are resolved through non_terminal_name, apart from the terminal ids, so
   * Program and error both being 1 refers to different tables.
   */
  static final int LabelledUninitStmtSeq = 7;
  static final int Factor = 23;
  static final int SectionSeq = 5;
  static final int UninitStmt = 14;
  static final int Name = 26;
  static final int Expr = 21;
  static final int AbsStmt = 15;
  static final int Operand = 20;
  static final int $START = 0;
  static final int Type = 17;
  static final int AbsStmtSeq = 10;
  static final int OperandSeqOpt = 18;
  static final int ExtendsOpt = 4;
  static final int InitStmtSeq = 8;
  static final int Access = 16;
  static final int SizeSeq = 25;
  static final int OperandSeq = 19;
  static final int EntryOpt = 2;
  static final int Term = 22;
  static final int EndLabelStmt = 12;
  static final int Section = 11;
  static final int UninitStmtSeq = 9;
  static final int InitStmt = 13;
  static final int Program = 1;
  static final int UsesOpt = 3;
  static final int NameSeq = 24;
  static final int LabelledInitStmtSeq = 6;

  /**
   * A plain switch maps a terminal id to its constant's name: terminal_name(41) gives PLUS, and an
   * out-of-range id such as 62 gives 'unknown terminal62', with no space before the number.
   */
  public static String terminal_name(int j)
  {
    switch (j) {
      case 0: 
          return "EOF";
      case 1: 
          return "error";
      case 2: 
          return "LEFTCURLY";
      case 3: 
          return "RIGHTCURLY";
      case 4: 
          return "EXTENDS";
      case 5: 
          return "USES";
      case 6: 
          return "BLOCK";
      case 7: 
          return "ENTRY";
      case 8: 
          return "CODE";
      case 9: 
          return "CONST";
      case 10: 
          return "DATA";
      case 11: 
          return "LOCAL";
      case 12: 
          return "ABS";
      case 13: 
          return "PUBLIC";
      case 14: 
          return "PRIVATE";
      case 15: 
          return "PROTECTED";
      case 16: 
          return "ALIGN";
      case 17: 
          return "ASCII";
      case 18: 
          return "ASCIIZ";
      case 19: 
          return "BYTE";
      case 20: 
          return "UBYTE";
      case 21: 
          return "WORD";
      case 22: 
          return "UWORD";
      case 23: 
          return "LONG";
      case 24: 
          return "ULONG";
      case 25: 
          return "QUAD";
      case 26: 
          return "UQUAD";
      case 27: 
          return "FLOAT";
      case 28: 
          return "DOUBLE";
      case 29: 
          return "SPACE";
      case 30: 
          return "IMPORT";
      case 31: 
          return "ENCLOSING";
      case 32: 
          return "SEMICOLON";
      case 33: 
          return "COLON";
      case 34: 
          return "COMMA";
      case 35: 
          return "DOLLAR";
      case 36: 
          return "LEFT";
      case 37: 
          return "RIGHT";
      case 38: 
          return "LEFTSQ";
      case 39: 
          return "RIGHTSQ";
      case 40: 
          return "ERROR";
      case 41: 
          return "PLUS";
      case 42: 
          return "MINUS";
      case 43: 
          return "TIMES";
      case 44: 
          return "DIVIDE";
      case 45: 
          return "MOD";
      case 46: 
          return "LEFTSHIFT";
      case 47: 
          return "RIGHTSHIFT";
      case 48: 
          return "UNSIGNEDRIGHTSHIFT";
      case 49: 
          return "XOR";
      case 50: 
          return "OR";
      case 51: 
          return "AND";
      case 52: 
          return "NOT";
      case 53: 
          return "ASSIGN";
      case 54: 
          return "DOT";
      case 55: 
          return "CHARCONST";
      case 56: 
          return "STRINGCONST";
      case 57: 
          return "OCTINTCONST";
      case 58: 
          return "DECINTCONST";
      case 59: 
          return "HEXINTCONST";
      case 60: 
          return "FLOATCONST";
      case 61: 
          return "IDENT";
      default: 
          return "unknown terminal" + j; 
    }
  }

  /**
   * The same lookup for non-terminals: non_terminal_name(23) gives Factor, and any id below 0 or
   * above 26 gives 'unknown non_terminal' followed by the number.
   */
  public static String non_terminal_name(int i)
  {
    switch (i) {
      case 0: 
          return "$START";
      case 1: 
          return "Program";
      case 2: 
          return "EntryOpt";
      case 3: 
          return "UsesOpt";
      case 4: 
          return "ExtendsOpt";
      case 5: 
          return "SectionSeq";
      case 6: 
          return "LabelledInitStmtSeq";
      case 7: 
          return "LabelledUninitStmtSeq";
      case 8: 
          return "InitStmtSeq";
      case 9: 
          return "UninitStmtSeq";
      case 10: 
          return "AbsStmtSeq";
      case 11: 
          return "Section";
      case 12: 
          return "EndLabelStmt";
      case 13: 
          return "InitStmt";
      case 14: 
          return "UninitStmt";
      case 15: 
          return "AbsStmt";
      case 16: 
          return "Access";
      case 17: 
          return "Type";
      case 18: 
          return "OperandSeqOpt";
      case 19: 
          return "OperandSeq";
      case 20: 
          return "Operand";
      case 21: 
          return "Expr";
      case 22: 
          return "Term";
      case 23: 
          return "Factor";
      case 24: 
          return "NameSeq";
      case 25: 
          return "SizeSeq";
      case 26: 
          return "Name";
      default: 
          return "unknown non_terminal" + i; 
    }
  }

  /**
   * Each production comes back as text ending in a space; an empty right-hand side, as in rule 2,
   * marks an element that may match nothing.
   */
  public static String rule_name(int i)
  {
    switch (i) {
      // Rule 0 requires EOF right after Program, so any tokens left after the last statement are a
      // syntax error.
      case 0: 
          return "$START ::= Program EOF ";
      // A program is an optional entry statement followed by ordinary statements; sections are
      // reached through rule 47, InitStmt ::= Section, not through a top-level section list.
      case 1: 
          return "Program ::= EntryOpt InitStmtSeq ";
      case 2: 
          return "EntryOpt ::= ";
      case 3: 
          return "EntryOpt ::= ENTRY Expr SEMICOLON ";
      case 4: 
          return "EntryOpt ::= ENTRY error SEMICOLON ";
      // SectionSeq, like every Seq rule here, starts empty and is left-recursive, adding one
      // element per step so items keep their source order.
      case 5: 
          return "SectionSeq ::= ";
      case 6: 
          return "SectionSeq ::= SectionSeq Section ";
      // Each section closes with its opening keyword repeated after the brace, as in CODE { ... }
      // CODE; CODE, CONST and DATA hold initialised statements, LOCAL holds uninitialised ones and
      // ABS holds assignments.
      case 7: 
          return "Section ::= CODE LEFTCURLY LabelledInitStmtSeq RIGHTCURLY CODE ";
      case 8: 
          return "Section ::= CONST LEFTCURLY LabelledInitStmtSeq RIGHTCURLY CONST ";
      case 9: 
          return "Section ::= DATA LEFTCURLY LabelledInitStmtSeq RIGHTCURLY DATA ";
      case 10: 
          return "Section ::= LOCAL LEFTCURLY LabelledUninitStmtSeq RIGHTCURLY LOCAL ";
      case 11: 
          return "Section ::= ABS LEFTCURLY AbsStmtSeq RIGHTCURLY ABS ";
      // A BLOCK repeats its identifier at both ends, may take an EXTENDS expression and a USES
      // name list, and nests a SectionSeq, so blocks can contain further blocks.
      case 12: 
          return "Section ::= BLOCK IDENT ExtendsOpt UsesOpt LEFTCURLY SectionSeq RIGHTCURLY BLOCK IDENT ";
      case 13: 
          return "Section ::= Access BLOCK IDENT ExtendsOpt UsesOpt LEFTCURLY SectionSeq RIGHTCURLY BLOCK IDENT ";
      // Rules 14 and 15 let a malformed block header resynchronise on the error token so the parse
      // can continue.
      case 14: 
          return "Section ::= BLOCK error ";
      case 15: 
          return "Section ::= Access BLOCK error ";
      // IMPORT with a string constant counts as a Section, so it may appear wherever a Section
      // may.
      case 16: 
          return "Section ::= IMPORT STRINGCONST SEMICOLON ";
      case 17: 
          return "ExtendsOpt ::= ";
      case 18: 
          return "ExtendsOpt ::= EXTENDS Expr ";
      case 19: 
          return "UsesOpt ::= ";
      case 20: 
          return "UsesOpt ::= USES NameSeq ";
      case 21: 
          return "LabelledInitStmtSeq ::= InitStmtSeq ";
      // A labelled sequence may end with labels that have no statement after them; rule 33 chains
      // these, so 'a: b:' at the end parses as two end labels.
      case 22: 
          return "LabelledInitStmtSeq ::= InitStmtSeq EndLabelStmt ";
      case 23: 
          return "LabelledUninitStmtSeq ::= UninitStmtSeq ";
      case 24: 
          return "LabelledUninitStmtSeq ::= UninitStmtSeq EndLabelStmt ";
      case 25: 
          return "InitStmtSeq ::= ";
      case 26: 
          return "InitStmtSeq ::= InitStmtSeq InitStmt ";
      case 27: 
          return "UninitStmtSeq ::= ";
      case 28: 
          return "UninitStmtSeq ::= UninitStmtSeq UninitStmt ";
      case 29: 
          return "AbsStmtSeq ::= ";
      case 30: 
          return "AbsStmtSeq ::= AbsStmtSeq AbsStmt ";
      case 31: 
          return "EndLabelStmt ::= IDENT COLON ";
      case 32: 
          return "EndLabelStmt ::= Access IDENT COLON ";
      case 33: 
          return "EndLabelStmt ::= IDENT COLON EndLabelStmt ";
      case 34: 
          return "EndLabelStmt ::= Access IDENT COLON EndLabelStmt ";
      // An identifier takes zero or more comma-separated operands, so 'x $1, y;' parses as IDENT
      // x, the operand DOLLAR Expr, then a bare Expr operand.
      case 35: 
          return "InitStmt ::= IDENT OperandSeqOpt SEMICOLON ";
      // Rules 36 and 41 declare a Type with optional sizes, with or without a trailing expression;
      // rule 42 is SPACE with an expression and sizes.
      case 36: 
          return "InitStmt ::= Type SizeSeq Expr SEMICOLON ";
      // Labels prefix a statement recursively, so 'a: b: byte 1;' puts two labels on one
      // statement, and each label may carry an Access keyword.
      case 37: 
          return "InitStmt ::= IDENT COLON InitStmt ";
      case 38: 
          return "InitStmt ::= Access IDENT COLON InitStmt ";
      case 39: 
          return "InitStmt ::= ALIGN SEMICOLON ";
      case 40: 
          return "InitStmt ::= ALIGN Type SEMICOLON ";
      case 41: 
          return "InitStmt ::= Type SizeSeq SEMICOLON ";
      case 42: 
          return "InitStmt ::= SPACE Expr SizeSeq SEMICOLON ";
      // Braced groups may be named, with the identifier repeated after the closing brace as in
      // rules 43 and 44, or left unnamed as in rule 45.
      case 43: 
          return "InitStmt ::= Access IDENT LEFTCURLY LabelledInitStmtSeq RIGHTCURLY IDENT ";
      case 44: 
          return "InitStmt ::= IDENT LEFTCURLY LabelledInitStmtSeq RIGHTCURLY IDENT ";
      case 45: 
          return "InitStmt ::= LEFTCURLY LabelledInitStmtSeq RIGHTCURLY ";
      case 46: 
          return "InitStmt ::= SEMICOLON ";
      case 47: 
          return "InitStmt ::= Section ";
      // Rules 48 and 49 discard a bad statement up to its semicolon or closing brace; rules 61,
      // 62, 67 and 68 do the same for uninitialised and ABS statements.
      case 48: 
          return "InitStmt ::= error SEMICOLON ";
      case 49: 
          return "InitStmt ::= error RIGHTCURLY ";
      // UninitStmt mirrors InitStmt except that no expression follows a Type and its sizes, so
      // these statements carry no initial value.
      case 50: 
          return "UninitStmt ::= IDENT COLON UninitStmt ";
      case 51: 
          return "UninitStmt ::= Access IDENT COLON UninitStmt ";
      case 52: 
          return "UninitStmt ::= ALIGN SEMICOLON ";
      case 53: 
          return "UninitStmt ::= ALIGN Type SEMICOLON ";
      case 54: 
          return "UninitStmt ::= Type SizeSeq SEMICOLON ";
      case 55: 
          return "UninitStmt ::= SPACE Expr SizeSeq SEMICOLON ";
      case 56: 
          return "UninitStmt ::= Access IDENT LEFTCURLY LabelledUninitStmtSeq RIGHTCURLY IDENT ";
      case 57: 
          return "UninitStmt ::= IDENT LEFTCURLY LabelledUninitStmtSeq RIGHTCURLY IDENT ";
      case 58: 
          return "UninitStmt ::= LEFTCURLY LabelledUninitStmtSeq RIGHTCURLY ";
      case 59: 
          return "UninitStmt ::= SEMICOLON ";
      case 60: 
          return "UninitStmt ::= Section ";
      case 61: 
          return "UninitStmt ::= error SEMICOLON ";
      case 62: 
          return "UninitStmt ::= error RIGHTCURLY ";
      // An ABS statement binds an identifier to an expression through ASSIGN, optionally preceded
      // by an Access keyword.
      case 63: 
          return "AbsStmt ::= IDENT ASSIGN Expr SEMICOLON ";
      case 64: 
          return "AbsStmt ::= Access IDENT ASSIGN Expr SEMICOLON ";
      case 65: 
          return "AbsStmt ::= SEMICOLON ";
      case 66: 
          return "AbsStmt ::= Section ";
      case 67: 
          return "AbsStmt ::= error SEMICOLON ";
      case 68: 
          return "AbsStmt ::= error RIGHTCURLY ";
      // Access is one of three keywords; Type is one of twelve, from ASCII to DOUBLE.
      case 69: 
          return "Access ::= PUBLIC ";
      case 70: 
          return "Access ::= PRIVATE ";
      case 71: 
          return "Access ::= PROTECTED ";
      case 72: 
          return "Type ::= ASCII ";
      case 73: 
          return "Type ::= ASCIIZ ";
      case 74: 
          return "Type ::= BYTE ";
      case 75: 
          return "Type ::= UBYTE ";
      case 76: 
          return "Type ::= WORD ";
      case 77: 
          return "Type ::= UWORD ";
      case 78: 
          return "Type ::= LONG ";
      case 79: 
          return "Type ::= ULONG ";
      case 80: 
          return "Type ::= QUAD ";
      case 81: 
          return "Type ::= UQUAD ";
      case 82: 
          return "Type ::= FLOAT ";
      case 83: 
          return "Type ::= DOUBLE ";
      case 84: 
          return "OperandSeqOpt ::= ";
      case 85: 
          return "OperandSeqOpt ::= OperandSeq ";
      case 86: 
          return "OperandSeq ::= Operand ";
      case 87: 
          return "OperandSeq ::= OperandSeq COMMA Operand ";
      // Operands take four forms: DOLLAR Expr, a bare Expr, DOLLAR Expr between LEFT and RIGHT,
      // and the same bracketed form after a leading Expr.
      case 88: 
          return "Operand ::= DOLLAR Expr ";
      case 89: 
          return "Operand ::= Expr ";
      case 90: 
          return "Operand ::= LEFT DOLLAR Expr RIGHT ";
      case 91: 
          return "Operand ::= Expr LEFT DOLLAR Expr RIGHT ";
      // Binary operators have only two levels: Expr takes PLUS and MINUS, while Term puts TIMES,
      // DIVIDE, MOD, the shifts, XOR, OR and AND on one level, all left-associative. So 'a + b *
      // c' groups as a + (b * c), but 'a | b * c' groups as (a | b) * c.
      case 92: 
          return "Expr ::= Expr PLUS Term ";
      case 93: 
          return "Expr ::= Expr MINUS Term ";
      case 94: 
          return "Expr ::= Term ";
      case 95: 
          return "Term ::= Term TIMES Factor ";
      case 96: 
          return "Term ::= Term DIVIDE Factor ";
      case 97: 
          return "Term ::= Term MOD Factor ";
      case 98: 
          return "Term ::= Term LEFTSHIFT Factor ";
      case 99: 
          return "Term ::= Term RIGHTSHIFT Factor ";
      case 100: 
          return "Term ::= Term UNSIGNEDRIGHTSHIFT Factor ";
      case 101: 
          return "Term ::= Term XOR Factor ";
      case 102: 
          return "Term ::= Term OR Factor ";
      case 103: 
          return "Term ::= Term AND Factor ";
      case 104: 
          return "Term ::= Factor ";
      // Unary PLUS, MINUS and NOT recurse on Factor, so '- - x' nests two negations.
      case 105: 
          return "Factor ::= PLUS Factor ";
      case 106: 
          return "Factor ::= MINUS Factor ";
      case 107: 
          return "Factor ::= NOT Factor ";
      case 108: 
          return "Factor ::= LEFT Expr RIGHT ";
      // Rule 109 puts a Type between LEFT and RIGHT before a Factor; rule 108 also starts with
      // LEFT, so the token after LEFT chooses between them.
      case 109: 
          return "Factor ::= LEFT Type RIGHT Factor ";
      case 110: 
          return "Factor ::= OCTINTCONST ";
      case 111: 
          return "Factor ::= DECINTCONST ";
      case 112: 
          return "Factor ::= HEXINTCONST ";
      case 113: 
          return "Factor ::= CHARCONST ";
      case 114: 
          return "Factor ::= FLOATCONST ";
      case 115: 
          return "Factor ::= STRINGCONST ";
      case 116: 
          return "Factor ::= Name ";
      case 117: 
          return "NameSeq ::= Name ";
      case 118: 
          return "NameSeq ::= NameSeq COMMA Name ";
      // A Name starts as ENCLOSING or an IDENT and grows left-recursively with DOT IDENT, so
      // 'a.b.c' groups as ((a).b).c.
      case 119: 
          return "Name ::= ENCLOSING ";
      case 120: 
          return "Name ::= IDENT ";
      case 121: 
          return "Name ::= Name DOT IDENT ";
      // SizeSeq is zero or more bracketed expressions: 'quad [2][3];' carries two sizes, and
      // 'quad;' carries none.
      case 122: 
          return "SizeSeq ::= ";
      case 123: 
          return "SizeSeq ::= SizeSeq LEFTSQ Expr RIGHTSQ ";
      default: 
          return "unknown rule" + i; 
    }
  }
}
