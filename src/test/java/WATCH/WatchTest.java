package WATCH;

import static org.junit.jupiter.api.Assertions.*;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import STORAGE.CPU.CPU;
import STORAGE.GENERAL.Register;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/**
 * The example machine in batch mode with no input, run through the simulator's own step path.
 */
class WatchTest
{
  /** Performs instructions as the Run state does until one halts the simulator. */
  private static void run(Simulator sim, Method perform) throws Throwable
  {
    for (int n = 0; n < 100000; n++)
      try
        {
          perform.invoke(sim);
        }
      catch (InvocationTargetException e)
        {
          if (e.getCause() instanceof HaltSimulator)
            return;
          throw e.getCause();
        }
    fail("the run did not halt");
  }

  // A write watchpoint on s1 halts the run before the user program's first write to it, and
  // continuing completes that write. With stopping on writes disabled the program runs on to its
  // end of input.
  @Test
  void writeWatchStopsRun() throws Throwable
  {
    Field batchMode = Simulator.class.getDeclaredField("batchMode");
    batchMode.setAccessible(true);
    batchMode.set(null, true);
    InputStream in = System.in;
    System.setIn(new ByteArrayInputStream(new byte[0]));
    try
      {
        Simulator sim = new Simulator();
        Field state = Simulator.class.getDeclaredField("state");
        state.setAccessible(true);
        state.set(sim, Simulator.STATE_RUN);
        Method perform = Simulator.class.getDeclaredMethod("performInstruction");
        perform.setAccessible(true);
        FileConfig.loadFileConfig(new File("examples/reverse.config"));
        sim.load();
        Register s0 = CPU.general().integerReg(9);
        Register s1 = CPU.general().integerReg(10);
        s1.setWatchFlags(Watch.WRITESTOP);

        run(sim, perform);
        assertEquals(0, s1.read());
        assertNotEquals(0, s0.read());
        Watch.clearNonStopCount();            // as the Stop that follows a halt does
        perform.invoke(sim);
        assertEquals(s0.read(), s1.read());

        Simulator.reinit();
        Watch.clearWatchEnable(Watch.WRITESTOP);
        run(sim, perform);
        assertNotEquals(0, s1.read());
        assertEquals(s0.read(), s1.read());
      }
    finally
      {
        Watch.startup();
        batchMode.set(null, false);
        System.setIn(in);
      }
  }
}
