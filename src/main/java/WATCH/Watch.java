package WATCH;

import DISASSEMBLY.CurrMode;
import DISASSEMBLY.PALMode;

import STORAGE.CPU.CPU;

// this is an implementation of all variables that are used to stop
// the simulator or request display updates when watched locations are touched
public final class Watch {

  // watch flags that refer to STOP conditions ... applies when
  // the watchStopping is enabled

  public static final int WRITESTOP = 1; // any agent writes to the location
  public static final int READSTOP = 2; // has read the location for L, Q transactions (incl inst fetch)
  public static final int EXECSTOP = 4; // has executed instruction at this location

  // watch flags that refer to UPDATE conditions --- independent of stopping
  // being enabled or not

  public static final int WRITEUPDATE = 8; // updates window when gets written to by any agent
  public static final int READUPDATE = 16; // updates window when gets read (for L,F,G) by any agent
  public static final int EXECUPDATE = 32; // updates window when instruction is fetched for exec
  public static final int USERUPDATE = 64;
  public static final int KERNELUPDATE = 128;
  public static final int PALUPDATE = 256;

  public static final int WATCHWIDTH = 3;

  // stopping condition enabling flags
  private static int watchSettings = (WRITESTOP | READSTOP | EXECSTOP) | (WRITEUPDATE | READUPDATE | EXECUPDATE);

  public static int watchSettings() {
    return watchSettings;
  }

  /**
   * All nine bits, 511; setWatchSettings and clearWatchSettings ignore any bits outside this mask.
   */
  private static final int SETTINGMASK = (READSTOP | WRITESTOP | EXECSTOP) | (WRITEUPDATE | READUPDATE | EXECUPDATE) | (USERUPDATE | KERNELUPDATE | PALUPDATE);
  public static void setWatchSettings(int mask) {
    watchSettings |= SETTINGMASK & mask;
  }

  public static void clearWatchSettings(int mask) {
    watchSettings = watchSettings & (SETTINGMASK & (~mask));
  }

  public static void assignWatchSettings(int mask) {
    watchSettings = SETTINGMASK & mask;
  }

  /**
   * Covers the six per-location stop/update bits 1 to 32 but none of the mode bits.
   */
  public static final int FLAGMASK = 63;

  // enable flags: everything except stopping on reads
  private static int watchEnable =
      (WRITESTOP | EXECSTOP)
          | (WRITEUPDATE | READUPDATE | EXECUPDATE)
          | (USERUPDATE | KERNELUPDATE | PALUPDATE);

  public static int watchEnable() {
    return watchEnable;
  }

  public static void setWatchEnable(int mask) {
    // Not masked: any bits given are stored as they are.
    watchEnable = watchEnable | mask;
  }

  public static void clearWatchEnable(int mask) {
    watchEnable = watchEnable & (~mask);
  }

  public static void assignWatchEnable(int mask) {
    watchEnable = mask;
  }

  // can set the trace workflags for updates based on mode
  // if in PAL mode, then PAL flags is used
  // if in non-PAL mode then current mode is determined and user/kernel is used
  public static boolean traceUpdate() {
    // PAL mode is checked first, so the user/kernel bits are ignored there. Outside PAL, mode 0
    // counts as kernel and any other mode as user.
    if (CPU.getPAL() == PALMode.PALMODE) {
      return ((watchEnable & PALUPDATE) != 0);
    } else {
      if (CPU.getCurrMode() == CurrMode.KERNELMODE) {
        return ((watchEnable & KERNELUPDATE) != 0);
      } else {
        return ((watchEnable & USERUPDATE) != 0);
      }
    }
  }

  // for stopping --- a stop is only taken while nonStopCount is non-zero,
  // the flag is enabled and updates are traced in the current mode
  private static long nonStopCount = 0;

  public static long nonStopCount() {
    return nonStopCount;
  }

  public static void incNonStopCount() {
    nonStopCount += 1;
  }

  public static void clearNonStopCount() {
    nonStopCount = 0;
  }

  public static void stopNow(int flag) throws HaltSimulator {
    // The flag arrives already ANDed with the location's watch flags, so 0 never stops.
    // traceUpdate() is reached only after the cheaper checks pass.
    if ((nonStopCount > 0) && (0 != (watchEnable & flag)) && traceUpdate()) {
      throw new HaltSimulator();
    }
  }

  // for stopping but without any flags ... only checks nonStopCount
  public static void stopNow() throws HaltSimulator {
    // Ignores watchEnable and the current mode entirely.
    if (nonStopCount > 0) {
      throw new HaltSimulator();
    }
  }

  // for updating --- all those updates go here.
  // set the update flag if the update condition matches the enable
  private static boolean requestUpdate = true;

  public static boolean requestUpdate() {
    return requestUpdate;
  }

  public static void setRequestUpdate(int flag) {
    // Unlike stopNow, the mode is not consulted here, and this call can only set the request,
    // never clear it.
    if ((nonStopCount > 0) && (0 != (watchEnable & flag))) {
      requestUpdate = true;
    }
  }

  public static void setRequestUpdate() {
    requestUpdate = true;
  }

  public static void clearRequestUpdate() {
    requestUpdate = false;
  }

  // for requesting a menu update may be done while stepping
  // ... these are called to make updates to the menu for stepping
  // or when exiting a window
  private static boolean requestMenuUpdate = false;

  public static boolean requestMenuUpdate() {
    return requestMenuUpdate;
  }

  public static void setRequestMenuUpdate() {
    requestMenuUpdate = true;
  }

  public static void clearRequestMenuUpdate() {
    requestMenuUpdate = false;
  }

  // initial state
  public static void reinit() {
    nonStopCount = 0;
    requestUpdate = false;
    requestMenuUpdate = false;
  }

  // initial state
  public static void init() {
    nonStopCount = 0;
    requestUpdate = false;
    requestMenuUpdate = false;
  }

  public static void startup() {
    watchSettings = WRITESTOP | EXECSTOP | WRITEUPDATE | READUPDATE | EXECUPDATE; // write/exec stops and all updates
    watchEnable = (WRITESTOP | READSTOP | EXECSTOP) | (WRITEUPDATE | READUPDATE | EXECUPDATE) | (KERNELUPDATE | USERUPDATE | PALUPDATE); // all watches and all update modes to true
    nonStopCount = 0;
    requestUpdate = false;
    requestMenuUpdate = false;
  }
}
