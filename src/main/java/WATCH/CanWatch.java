package WATCH;

public final class CanWatch implements WatchInfo {

  private int watchFlags;

  public int watchFlags() {
    return watchFlags;
  }

  public CanWatch() {
    watchFlags = 0;
  }

  public CanWatch(int watchFlags) {
    this.watchFlags = watchFlags;
  }

  public WatchInfo copy() {
    return new CanWatch(watchFlags);
  }

  // assign watch flags
  public void assignWatchFlags(int watchFlags) {
    // Only the six stop/update bits (FLAGMASK 63) are kept; the mode bits 64 to 256 are dropped.
    this.watchFlags = (Watch.FLAGMASK & watchFlags);
  }

  // set watch flags
  public void setWatchFlags(int watchFlags) {
    this.watchFlags |= (Watch.FLAGMASK & watchFlags);
  }

  // clear watch flags
  public void clearWatchFlags(int watchFlags) {
    // Also drops any bits above FLAGMASK, e.g. flags 9 cleared with 1 gives 8.
    this.watchFlags &= (Watch.FLAGMASK & (~watchFlags));
  }

  // works the same way as Watch.stopNow() ... except
  // for known address
  public void readCheck() throws HaltSimulator {
    // The stop check comes first, so when it throws, this access raises no update request.
    Watch.stopNow(watchFlags & Watch.READSTOP);
    Watch.setRequestUpdate(watchFlags & Watch.READUPDATE);
  }

  public void execCheck() throws HaltSimulator {
    Watch.stopNow(watchFlags & Watch.EXECSTOP);
    Watch.setRequestUpdate(watchFlags & Watch.EXECUPDATE);
  }

  public void writeCheck() throws HaltSimulator {
    Watch.stopNow(watchFlags & Watch.WRITESTOP);
    Watch.setRequestUpdate(watchFlags & Watch.WRITEUPDATE);
  }

  // disassemble the watch flags so they can be shown in the register area
  public String disassemble() {
    // Three characters in write/read/exec order. A stop shows uppercase and wins over update
    // lowercase, e.g. flags 1|16 give "Wr ".
    return ((watchFlags & Watch.WRITESTOP) != 0
            ? "W"
            : ((watchFlags & Watch.WRITEUPDATE) != 0
                ? "w"
                : " ")) // write: stop / update only
        + ((watchFlags & Watch.READSTOP) != 0
            ? "R"
            : ((watchFlags & Watch.READUPDATE) != 0
                ? "r"
                : " ")) // read: stop / update only
        + ((watchFlags & Watch.EXECSTOP) != 0
            ? "E"
            : ((watchFlags & Watch.EXECUPDATE) != 0
                ? "e"
                : " ")); // execute: stop / update only
  }
}
