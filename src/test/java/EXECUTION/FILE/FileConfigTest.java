package EXECUTION.FILE;

import static org.junit.jupiter.api.Assertions.*;

import EXECUTION.EXECUTE.Simulator;

import INTERFACE.IfaceTable;

import STORAGE.CPU.CPU;

import USERERROR.UserError;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileConfigTest
{
  private static Field batchMode;

  // in batch mode the messages go to System.err instead of the trace window
  @BeforeAll
  static void startup() throws Exception
  {
    batchMode = Simulator.class.getDeclaredField("batchMode");
    batchMode.setAccessible(true);
    batchMode.set(null, true);
    CPU.startup();
    IfaceTable.startup();
  }

  @AfterAll
  static void finish() throws Exception { batchMode.set(null, false); }

  // The example is named relative to the working directory, as on the command line; its
  // specification saved elsewhere names the same three files when loaded back.
  @Test
  void savedSpecificationLoadsTheSameFiles(@TempDir Path dir) throws Exception
  {
    FileConfig.loadFileConfig(new File("examples/reverse.config"));
    File saved = dir.resolve("copy.config").toFile();
    FileConfig.saveFileConfig(saved);
    FileConfig.setPal(new File("other.pal.s"));
    FileConfig.loadFileConfig(saved);
    assertEquals(new File("examples/reverse.pal.s").getAbsoluteFile(), FileConfig.pal());
    assertEquals(new File("examples/reverse.kernel.s").getAbsoluteFile(), FileConfig.kernel());
    assertEquals(new File("examples/reverse.user.s").getAbsoluteFile(), FileConfig.user());
  }

  // A file of the wrong suffix is refused and the previous one kept; a fourth line is an error.
  @Test
  void refusesWrongSuffixAndExtraLine(@TempDir Path dir) throws Exception
  {
    FileConfig.setUser(new File("a.user.s"));
    FileConfig.setUser(new File("a.kernel.s"));
    assertEquals(new File("a.user.s"), FileConfig.user());
    File config = dir.resolve("four.config").toFile();
    Files.writeString(config.toPath(), "a.pal.s\na.kernel.s\na.user.s\nmore\n");
    assertThrows(UserError.class, () -> FileConfig.loadFileConfig(config));
  }
}
