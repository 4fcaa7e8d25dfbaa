package INTERFACE.SIMPLETERMINALIFACE;

import EXECUTION.EXECUTE.Simulator;

import INTERFACE.IfaceTable;

import WATCH.HaltSimulator;

// Pending simple terminal input data.
final class PendingInput {

  private String data = "";

  public PendingInput() {
  } // PendingInput()

  // Read one character from pending input.
  public synchronized byte read()
    throws HaltSimulator {
    // The loop re-checks after every wake-up because a wake-up does not guarantee data.
    while (data.length() == 0) {
      try {
        wait();
      }
      catch (InterruptedException e) {
        // An interrupt while waiting stops the simulator instead of returning a character.
        Simulator.simulator().interrupt();
        throw new HaltSimulator();
      }
    }
    char ch = data.charAt(0);
    data = data.substring(1);
    // The removed character is recorded so undoRead can put it back at the front.
    IfaceTable.trace().recordAction(
      new UndoPendingInputRead(
        this,
        ch));
    // Only the low 8 bits are kept. The end-of-input character 65535 comes back as -1.
    return
      (byte)ch;
  } // read()

  // Undo read operation.
  public synchronized void undoRead(
    char ch) {
    data = ch + data;
  } // undoRead()

  // Write to pending input.
  public synchronized void write(
    String s) {
    // An empty string is neither recorded nor notified, so undoWrite never sees n of 0.
    if (s.length() > 0) {
      data = data + s;
      IfaceTable.trace().recordAction(
        new UndoPendingInputWrite(
          this,
          s.length()));
      notify();
    }
  } // write()

  // Undo write operation.
  public synchronized void undoWrite(
    int n) {
    data = data.substring(0, data.length()-n);
  } // undoWrite()

} // end PendingInput
