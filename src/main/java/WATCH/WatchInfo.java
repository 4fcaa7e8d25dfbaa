package WATCH;

/**
 * Watch flags of one storage location and the checks made on each access to it.
 */
public interface WatchInfo {
  public int watchFlags();
  public WatchInfo copy();
  public void assignWatchFlags(int watchFlags);
  public void setWatchFlags(int watchFlags);
  public void clearWatchFlags(int watchFlags);
  public void readCheck() throws HaltSimulator;
  public void execCheck() throws HaltSimulator;
  public void writeCheck() throws HaltSimulator;
  public String disassemble();
}
