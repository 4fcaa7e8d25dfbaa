package ASSIGN;

import WATCH.HaltSimulator;

/**
 * Interface for assignments and memories that read and write with
 * conditions (eg. interrupted devices).
 **/
public interface AssignCheck
{
  /**
   * Either call may throw HaltSimulator to stop the simulation instead of completing.
   */
  long readCheck() throws HaltSimulator;
  void writeCheck(long value) throws HaltSimulator;
}
