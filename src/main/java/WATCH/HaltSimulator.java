package WATCH;

/**
 * A checked Throwable, so catch (Exception) blocks never catch it.
 */
public final class HaltSimulator extends Throwable {
  public String getMessage() {
    return "Simulator halted";
  }
}
