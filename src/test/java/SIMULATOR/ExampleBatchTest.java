/*
 * Runs the simulator's Main class in batch mode as a child JVM, using the current Java executable
 * and class path, and checks what it prints to stdout and stderr and the exit code it returns.
 * Each test calls run, which feeds the given text as standard input and closes it. It then reads
 * stdout to end of stream, waits for the process to exit and collects stderr from a temporary
 * file.
 */
package SIMULATOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Runs the example machine of examples/ in batch mode in its own JVM, since Simulator.main ends
 * with System.exit.
 */
class ExampleBatchTest
{
  // exit code, stdout and stderr of one run
  private record Run(int code, String out, String err) {}

  private static Run run(String input, String... args) throws Exception
  {
    // The child uses the same java binary and class path as the test JVM, so it loads the same
    // compiled simulator.
    List<String> cmd = new ArrayList<>(List.of(
      System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
      "-cp", System.getProperty("java.class.path"), "SIMULATOR.Main"));
    cmd.addAll(List.of(args));
    // stderr goes to a file rather than a pipe, so the child cannot block on a full stderr pipe
    // while the test is still reading stdout.
    File err = File.createTempFile("batch", ".err");
    err.deleteOnExit();
    Process p = new ProcessBuilder(cmd).redirectError(err).start();
    // Closing the stream gives the child end of input, which is where a batch run ends.
    try (OutputStream in = p.getOutputStream())
      {
        in.write(input.getBytes(StandardCharsets.US_ASCII));
      }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
    // If the child is still running after 60 seconds, the assertion fails instead of hanging the
    // test.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS), "batch run did not end");
    return new Run(p.exitValue(), out, Files.readString(err.toPath()));
  }

  @Test
  void reversesEachLine() throws Exception
  {
    Run r = run("hello\nworld\n", "-batch", "examples/reverse.config");
    assertEquals("olleh\ndlrow\n", r.out(), r.err());

    // more lines than the TBs have entries, a blank line and a last line without newline
    StringBuilder in = new StringBuilder();
    StringBuilder out = new StringBuilder();
    for (int i = 1; i <= 12; i++)
      {
        in.append("line ").append(i).append('\n');
        out.append(new StringBuilder("line " + i).reverse()).append('\n');
      }
    // The blank line comes back as an empty line, and the final "ab c" still comes out
    // newline-terminated as "c ba".
    r = run(in + "\nab c", "-batch", "examples/reverse.config");
    assertEquals(out + "\nc ba\n", r.out(), r.err());
  }

  @Test
  void stopsAtOutputLimit() throws Exception
  {
    // With a limit of one line, only "eno" is printed before the limit message, and "two" is never
    // echoed.
    Run r = run("one\ntwo\n", "-batch", "examples/reverse.config", "-maxLine", "1");
    assertEquals("eno\nReached output limit of 1 lines\n", r.out(), r.err());
  }

  @Test
  void rejectsBadCommandLine() throws Exception
  {
    Run r = run("", "-batch");
    assertTrue(r.code() != 0 && r.err().contains("Missing configuration file"), r.err());
    r = run("", "-batch", "examples/reverse.config", "-maxLine", "x");
    assertTrue(r.code() != 0 && r.err().contains("Invalid maxLine value"), r.err());
  }

  // Batch mode has no file chooser to ask for a file the configuration lacks: the load fails.
  @Test
  void incompleteConfigurationFailsToLoad() throws Exception
  {
    File config = File.createTempFile("two", ".config");
    config.deleteOnExit();
    // The configuration names only two files, so no user code file is given.
    Files.writeString(config.toPath(), new File("examples/reverse.pal.s").getAbsolutePath() + "\n"
      + new File("examples/reverse.kernel.s").getAbsolutePath() + "\n");
    String err = run("", "-batch", config.getPath()).err();
    assertTrue(err.contains("Invalid user file\n") && !err.contains("Exception")
      && err.contains("No User code file specified\nLoadError: "), err);
  }
}
