package WATCH;

/**
 * Clock of screen updates. An item altered at the current time stamp needs redrawing until the
 * next update moves the time stamp on.
 */
public final class Time {

  private static long timeStamp = 0;

  public static long timeStamp() {
    return timeStamp;
  }

  public static void update() {
    timeStamp++;
  }
}
