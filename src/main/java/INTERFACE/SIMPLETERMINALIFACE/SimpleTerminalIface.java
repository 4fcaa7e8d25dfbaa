package INTERFACE.SIMPLETERMINALIFACE;

import DISPLAY.Iface;

import EDIT.SelectData;
import EDIT.SelectInfo;

import EXECUTION.EXECUTE.Simulator;

import GRAPHICS.GraphicsScreen;

import INTERFACE.IfaceTable;
import INTERFACE.TERMINALIFACE.OutputLine;

import WATCH.HaltSimulator;

import java.io.IOException;

// Terminal interface implementation without editing, cursor movement, or colors.
public final class SimpleTerminalIface extends Iface {

  private static final int MAXIO = 1000;

  // Pending input that has been typed by the user but not yet read by the
  // simulator.  This represents the buffer in the kernel terminal driver.
  private PendingInput pendingInput =
    new PendingInput();

  // Line containing current input being edited.
  private EditInput editInput =
    new EditInput();

  // Output line object used to add user input to scrolling text so that it
  // echoes.
  private OutputLine outputLine=
    new OutputLine();

  private int line = 0;   // Batch mode output cursor line.
  private int column = 0; // Batch mode output cursor column.

  // Constructor.
  public SimpleTerminalIface() {
    super(
      SIMPLETERMINAL,       // Interface index
      "Simple Terminal");   // Interface name
    // MAXIO-1 = 999 empty rows are reserved before init adds the first output line.
    for (int i = 0; i < MAXIO-1; i += 1) {
      addRow(null);
    }
  } // SimpleTerminalIface()

  public void init() {
    // Input typed but not yet read is discarded.
    pendingInput = new PendingInput();
    addOutpuLine();
    if (!Simulator.batchMode()) {
      GraphicsScreen.scrollRefreshIface(this);
    }
  } // init()

  // Move data from edit input to pending input.
  private void fixInput() {
    pendingInput.write(editInput.toString());
    editInput.clear();
  } // fixInput()

  // Add a new output line.
  private void addOutpuLine() {
    // The undo is recorded before the new line is added.
    IfaceTable.trace().recordAction(
      new UndoAddSimpTermOutputLine(
        this));
    outputLine = new OutputLine();
    addPlus(outputLine);
  } // addOutpuLine()

  // Undo the add output line operation.
  public void undoAddSimpTermOutputLine() {
    // This removes the last row and makes the previous last item the current output line again.
    addMinus(null);
    outputLine = (OutputLine)getLastDisplayItem();
  } // undoAddSimpTermOutputLine()

  // Clear this interface.
  public void clear() {
    super.clear();
    init();
  } // clear()

  // Send a character to the simple terminal.
  public void sendKey(int ch) {
    if (Simulator.batchMode()) {
      // The limit is checked before writing. Once maxLine lines are done, the next character ends
      // the program with status -1.
      if (line >= Simulator.maxLine()) {
        System.out.println(
          "Reached output limit of "
          + Simulator.maxLine()
          + " lines");
        System.out.close();
        System.exit(-1);
      }
      switch (ch) {
        // CR and LF each end a line, so CR LF gives two lines.
        case 10:
        case 13: {
          System.out.println();
          line += 1;
          column = 0;
        } break;
        case 9: {
          // A tab pads to the next multiple of 4 columns. Column 5 prints 3 spaces and column 4
          // prints 4, stopping at maxCol.
          do {
            if (column >= Simulator.maxCol()) {
              return;
            }
            System.out.print(' ');
            column += 1;
          } while (column % 4 != 0);
        } break;
        // Code 4 closes standard output, so later prints go nowhere.
        case 4: {
          System.out.close();
        } break;
        default: {
          if (column >= Simulator.maxCol()) {
            break;
          }
          // Control and non-ASCII codes print as '?'.
          if (ch < 32 || ch >= 127) {
            ch = '?';
          }
          System.out.print((char)ch);
          column += 1;
        } break;
      }
    }
    else {
      // Any partly edited input moves to pending input unchanged before program output is shown. A
      // later backspace then cannot remove it.
      fixInput();
      switch (ch) {
        case 10:
        case 13: {
          addOutpuLine();
        } break;
        case 9: {
          outputLine.writeTab();
        } break;
        case 8:
        case 127: {
          outputLine.backspace();
        } break;
        // In the interactive terminal, code 4 produces no output.
        case 4: {
        } break;
        default: {
          if (ch < 32 || ch >= 127) {
            ch = '?';
          }
          outputLine.write((char)ch);
        } break;
      }
      GraphicsScreen.bringToFront(this);
      GraphicsScreen.scrollRefreshIface(this);
    }
  } // sendKey()

  // Handle user input arriving from keyboard or paste select.
  public void userInput(
    char ch) {
    // Printable ASCII goes to both the edit line and the output line, so it echoes.
    if (ch >= 32 && ch < 127) {
      editInput.write(ch);
      outputLine.write(ch);
    }
    else {
      switch (ch) {
        case '\n':
        case '\r': {
          // The newline itself is part of the data handed to pending input.
          editInput.write('\n');
          fixInput();
          addOutpuLine();
        } break;
        case '\t': {
          // Tab stops follow the echoed line's length, so they align with program output already
          // on that line.
          do {
          editInput.write(' ');
          outputLine.write(' ');
          } while (outputLine.length() % 4 != 0);
        } break;
        case '\b':
        case '\177': {
          editInput.backspace();
          outputLine.backspace();
        } break;
        case '\04': {
          // Ctrl-D commits the line with a 65535 marker and no newline; PendingInput.read turns
          // that marker into -1.
          editInput.write((char)65535);
          fixInput();
        } break;
        default: {
        }
      }
    }
  } // userInput()

  // Handle a typed character.  Typed characters are different from pressed
  // keys.  For example if the shift key is pressed followed by the two
  // key, the first time is a key pressed event for the shift key, the second
  // time is a key pressed event for the two key, and the third time is a key
  // typed event for the @ symbol.  The keyTyped methods are the right ones to
  // handle text.  The user input method above only handles ascii text key typed
  // events.
  public boolean keyTyped(
    SelectInfo select,
    char ch) {
    userInput(ch);
    GraphicsScreen.scrollRefreshIface(this);
    return false;
  } // keyTyped()

  // Handle a pressed key.  Non-text keys are not handled here.
  public boolean keyPressed(
    SelectInfo select,
    int key,
    int modifiers) {
    // No key presses or releases are handled, so false is returned.
    return false;
  } // keyPressed()

  // Handle a released key.
  public boolean keyReleased(
    SelectInfo select,
    int key,
    int modifiers) {
    return false;
  } // keyReleased()

  // Handle control click paste.
  public void pasteSelection(
    SelectInfo selectInfo) {
    String s = SelectData.text();
    for (int i = 0; i < s.length(); i += 1) {
      userInput(s.charAt(i));
    }
    GraphicsScreen.scrollRefreshIface(this);
  } // pasteSelection()

  // Read a key from simple terminal.
  public int readKey()
    throws
      HaltSimulator,
      InterruptedException {
    if (Simulator.batchMode()) {
      int ch;
      try {
        ch = System.in.read();
        // End of stream returns -1. Other bytes come back as 0 to 255.
        if (ch < 0) {
          return
            -1;
        }
        if (Simulator.echoMode()) {
          switch (ch) {
            case '\r': {
              System.out.println();
              column = 0;
              // A following LF is consumed only if mark is supported and a byte is ready.
              // Otherwise a later read returns that LF.
              if (System.in.markSupported()
                  && System.in.available() > 0) {
                System.in.mark(1);
                char c = (char)System.in.read();
                if (c != '\n') {
                  System.in.reset();
                }
              }
              // Both CR and LF reach the program as '\n'.
              ch = '\n';
            } break;
            case '\n': {
              System.out.println();
              column = 0;
            } break;
            case '\t': {
              do {
                System.out.print(' ');
                column += 1;
              } while (column % 4 != 0);
            } break;
            default: {
              // Non-printable characters are not echoed and leave the column unchanged.
              if (ch >= 32 && ch < 127) {
                System.out.print((char)ch);
                column += 1;
              }
            } break;
          }
        }
      }
      catch (IOException e) {
        // A read failure halts the simulator.
        throw
          new HaltSimulator();
      }
      return
        (char)ch;
    }
    else {
      GraphicsScreen.bringToFront(this);
      GraphicsScreen.scrollRefresh();
      // This blocks until typed input has been committed to pending input.
      return
        pendingInput.read();
    }
  } // readKey()

} // end SimpleTerminalIface
