/*
 * Tests the assembler end to end. Each test writes small source files into a temporary directory,
 * assembles them with AssembleCodeFile, and compares the words and symbols produced with
 * Instruction's own assemble methods. Batch mode and the instruction table are set once before all
 * tests, since every assembly needs the table and the error tests read messages from System.err.
 * Errors are checked through the message of the thrown AssembleError and through the printed
 * lines, whose caret rows are matched against the echoed source line.
 */
package ASSEMBLER.PARSER;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ASSEMBLER.ASSEM.InstructionTable;
import ASSEMBLER.ENV.GlobalEnv;
import CODEFILE.SymbolEntryList;
import EXECUTION.EXECUTE.Simulator;
import JALVOTIX.Instruction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Assembles small user files through AssembleCodeFile, so through the scanner, the parser and
 * every pass over the tree.
 */
class AssembleCodeFileTest
{
  /**
   * JUnit gives each test its own empty directory, so files written by one test are not seen by
   * another.
   */
  @TempDir
  Path dir;

  @BeforeAll
  static void setUp() throws Exception
  {
    // batch mode sends the assembler's messages to System.err instead of the trace window
    Field batchMode = Simulator.class.getDeclaredField("batchMode");
    // The field is private, so reflection must open it first; the receiver is null because the
    // field is static.
    batchMode.setAccessible(true);
    batchMode.setBoolean(null, true);
    InstructionTable.createTable();
  }

  private File write(String name, String text) throws Exception
  {
    Path path = dir.resolve(name);
    // Names such as lib/consts.s include a folder, which must exist before Files.writeString can
    // create the file.
    Files.createDirectories(path.getParent());
    Files.writeString(path, text);
    return path.toFile();
  }

  /**
   * Linear search by exact name; a missing symbol fails the test instead of yielding a default.
   */
  private static long symbol(SymbolEntryList list, String name)
  {
    for (int i = 0; i < list.size(); i++)
      if (list.elementAt(i).name().equals(name))
        return list.elementAt(i).value();
    throw new AssertionError("no symbol " + name);
  }

  @Test
  void assemblesCodeWordsAtCodeStart() throws Exception
  {
    AssembleCodeFile code = new AssembleCodeFile(write("prog.user.s",
        "// four instructions\n"
      + "entry second;\n"
      + "start: addq $t0, $t1, $t2;\n"
      + "second: ldq_u $a0, 0x10 - 010($sp);  /* hex and octal */\n"
      + "  bis $zero, 'A', $v0;\n"
      + "  br start;\n"), 1);

    // Four 4-byte instructions give a code size of 16, and the entry label second marks the second
    // word, so the program counter is start + 4.
    long start = GlobalEnv.USERCODE;
    assertEquals(start, code.memoryCodeStart());
    assertEquals(16, code.codeSize());
    assertEquals(start + 4, code.programCounter());
    // One 64-bit data word holds two instructions: the low 32 bits hold the lower address and the
    // high 32 bits the next, hence the shift by 32.
    assertEquals(Instruction.assembleOperate(0x10, 0x20, 1, 2, 3), (int)code.data(start));
    // 0x10 - 010 is 16 - 8, so the displacement is 8; $a0 is register 16 and $sp register 30.
    assertEquals(Instruction.assembleMemory(0x0B, 16, 30, 8), (int)(code.data(start) >>> 32));
    assertEquals(Instruction.assembleLiteralOperate(0x11, 0x20, 31, 65, 0), (int)code.data(start + 8));
    // The branch at start + 12 goes back to start, (start - (start + 16)) / 4 = -4 words counted
    // from the next instruction.
    assertEquals(Instruction.assembleBranch(0x30, 31, -4), (int)(code.data(start + 8) >>> 32));
  }

  // extlh steps by 0x10 from extwh; the signed max codes follow the unsigned ones; the
  // disassembler names the same words
  @Test
  void encodesAndNamesExtractHighAndMax() throws Exception
  {
    AssembleCodeFile code = new AssembleCodeFile(write("ops.user.s",
        "extlh $t0, $t1, $t2;\nmaxsb8 $t0, $t1, $t2;\nmaxub8 $t0, $t1, $t2;\nmaxsw4 $t0, $t1, $t2;\n"), 1);

    long start = GlobalEnv.USERCODE;
    int[] words = {(int)code.data(start), (int)(code.data(start) >>> 32),
                   (int)code.data(start + 8), (int)(code.data(start + 8) >>> 32)};
    assertEquals(Instruction.assembleOperate(0x12, 0x6A, 1, 2, 3), words[0]);
    assertEquals(Instruction.assembleOperate(0x1C, 0x3E, 1, 2, 3), words[1]);
    assertEquals(Instruction.assembleOperate(0x1C, 0x3C, 1, 2, 3), words[2]);
    assertEquals(Instruction.assembleOperate(0x1C, 0x3F, 1, 2, 3), words[3]);
    String[] names = {"extlh", "maxsb8", "maxub8", "maxsw4"};
    // Each word must disassemble to text that starts with the mnemonic it was assembled from.
    for (int i = 0; i < 4; i++)
      assertTrue(new Instruction(words[i]).disassemble(start, null).startsWith(names[i]));
  }

  @Test
  void dataDirectivesAndLabelsGiveBytesAndSymbols() throws Exception
  {
    AssembleCodeFile code = new AssembleCodeFile(write("data.user.s",
        "data {\n"
      + "  public msg: asciiz \"hi\\n\";\n"
      + "  align;\n"
      + "  n: quad 2 + 3 << 2;\n"
      + "  w: word[2] -1;\n"
      + "  b: ubyte (ubyte) 300;\n"
      + "  d: double 1.5;\n"
      + "  end:\n"
      + "} data\n"), 1);

    long data = GlobalEnv.USERDATA;
    assertEquals(data, code.memoryInitStart());
    assertEquals(32, code.initSize());
    // asciiz stores h, i, newline and a zero byte upward from the lowest address, so the long
    // reads 0x000a6968; align then moves n to data + 8.
    assertEquals(0x000a6968L, code.data(data));
    // 14 shows that << binds tighter than +: 2 + (3 << 2) = 14, while (2 + 3) << 2 would be 20.
    assertEquals(14L, code.data(data + 8));
    // Bytes 16 to 19 hold two 16-bit -1 words and byte 20 holds (ubyte) 300 = 300 - 256 = 44 =
    // 0x2c. The double then starts at data + 24.
    assertEquals(0x2cffffffffL, code.data(data + 16));
    assertEquals(Double.doubleToLongBits(1.5), code.data(data + 24));
    SymbolEntryList symbols = code.symbolEntryList();
    // Data labels appear in the symbol list with a leading dot; end is the address just past the
    // double, data + 32.
    assertEquals(data, symbol(symbols, ".msg"));
    assertEquals(data + 8, symbol(symbols, ".n"));
    assertEquals(data + 20, symbol(symbols, ".b"));
    assertEquals(data + 32, symbol(symbols, ".end"));
  }

  @Test
  void reportsSyntaxErrorAndUndeclaredNameAndRejectsFile() throws Exception
  {
    File file = write("bad.user.s",
        "addq $t0, $t1 $t2;\n"
      + "ldq $a0, missing;\n"
      + "bis $t0, 1, $t1;\n");
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream saved = System.err;
    // System.err is swapped for a buffer only during the assembly and restored in finally, so a
    // failed assertThrows cannot leave later output captured.
    System.setErr(new PrintStream(err, true));
    AssembleError e;
    try
      {
        e = assertThrows(AssembleError.class, () -> new AssembleCodeFile(file, 1));
      }
    finally
      {
        System.setErr(saved);
      }
    assertEquals("Error in compilation of " + file, e.getMessage());

    // Each error prints its message, then the source line, then a caret line, so the carets sit
    // two lines below the message.
    String[] lines = err.toString().split("\n");
    int syntax = indexOf(lines, "bad.user.s : 1 : Syntax error");
    int undeclared = indexOf(lines, "bad.user.s : 2 : Undeclared or inaccessible identifier missing");
    assertTrue(syntax < undeclared);
    // the carets stand under the token that breaks the syntax, and under the whole statement
    assertCarets(lines[syntax + 1], lines[syntax + 2], "$t2", 1);
    // A whole-statement error marks all 17 characters of "ldq $a0, missing;".
    assertCarets(lines[undeclared + 1], lines[undeclared + 2], "ldq $a0, missing;", 17);
  }

  @Test
  void rejectsMissingImportAndUnfinishedFile() throws Exception
  {
    // A missing import fails with the general compilation message, unlike the parse failure below.
    File file = write("imp.user.s", "import \"none.s\";\n");
    assertEquals("Error in compilation of " + file,
                 assertThrows(AssembleError.class, () -> new AssembleCodeFile(file, 1)).getMessage());
    // no statement can end at the end of the file, so parsing stops there
    File cut = write("cut.user.s", "addq $t0, $t1, $t2\n");
    assertEquals("Unable to parse " + cut,
                 assertThrows(AssembleError.class, () -> new AssembleCodeFile(cut, 1)).getMessage());
  }

  private static int indexOf(String[] lines, String line)
  {
    for (int i = 0; i < lines.length; i++)
      if (lines[i].equals(line))
        return i;
    // The failure shows every captured line, so the actual output can be read.
    throw new AssertionError("no line \"" + line + "\" in " + String.join("\n", lines));
  }

  // count carets from where text starts in the source window
  private static void assertCarets(String source, String carets, String text, int count)
  {
    // With count 1, as for "$t2", the first and last caret must both sit at the column where the
    // text starts.
    int at = source.indexOf(text);
    assertEquals(at, carets.indexOf('^'), source + "\n" + carets);
    assertEquals(at + count - 1, carets.lastIndexOf('^'), source + "\n" + carets);
  }

  @Test
  void importsFilesRelativeToTheImportingFile() throws Exception
  {
    // lib.s names consts.s without the lib folder, so the import resolves next to lib.s, and K is
    // still visible in main.
    write("lib/consts.s", "abs { K = 7; } abs\n");
    write("lib/lib.s", "import \"consts.s\";\nbis $zero, K, $t0;\n");
    AssembleCodeFile code = new AssembleCodeFile(write("main.user.s",
        "import \"lib/lib.s\";\nbis $zero, K + 1, $t1;\n"), 1);

    long start = GlobalEnv.USERCODE;
    // lib.s's instruction comes first, putting K = 7 into $t0 (register 1); main's follows with K
    // + 1 = 8 into $t1 (register 2).
    assertEquals(Instruction.assembleLiteralOperate(0x11, 0x20, 31, 7, 1), (int)code.data(start));
    assertEquals(Instruction.assembleLiteralOperate(0x11, 0x20, 31, 8, 2), (int)(code.data(start) >>> 32));
  }
}
