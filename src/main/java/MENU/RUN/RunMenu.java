/*
 * Builds the Run menu. Most items post one simulator request code through SetModeMenuItem, and the
 * last asks only for a display update through UpdateMenuItem. Separators split the items into five
 * groups: load and rerun, stop, forward run and step, reverse run and step, and update. Every
 * accelerator includes the screen's shared accelerator mask. The reverse items reuse the forward
 * keys R, U and S with Shift added, so each pair differs only by that modifier.
 */
package MENU.RUN;

import EXECUTION.EXECUTE.Simulator;

import GRAPHICS.GraphicsScreen;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: RunMenu creates the Run menu.</p>
 */
public final class RunMenu extends JMenu
{
  public static final int INIT=0;
  public static final int RESET=1;
  public static final int STOP=2;
  public static final int STOPNOW=3;
  public static final int RUN=4;
  public static final int UPDATE=5;
  public static final int STEP=6;

  /**
   * Constructor
   */
  public RunMenu(String s)
  {
    super(s);
    // Uses the main bar's colour so the open menu matches it.
    setBackground(GraphicsFrameMenuBar.color);

    // Last argument is the simulator request code
    add(new SetModeMenuItem
        ("Load Code",KeyStroke.getKeyStroke(KeyEvent.VK_L,GraphicsScreen.acceleratorMask),Simulator.REQUEST_LOAD));
    add(new SetModeMenuItem
        ("Reinitialise",KeyStroke.getKeyStroke(KeyEvent.VK_I,GraphicsScreen.acceleratorMask),Simulator.REQUEST_REINIT));
    add(new SetModeMenuItem
        ("Run/Rerun",KeyStroke.getKeyStroke(KeyEvent.VK_X,GraphicsScreen.acceleratorMask),Simulator.REQUEST_RERUN));
    add(new SetModeMenuItem
        ("Run/Rerun Update",KeyStroke.getKeyStroke(KeyEvent.VK_E,GraphicsScreen.acceleratorMask),Simulator.REQUEST_RERUNUPDATE));

    addSeparator();
    add(new SetModeMenuItem
        ("Stop",KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD,GraphicsScreen.acceleratorMask),Simulator.REQUEST_STOP));

    addSeparator();
    add(new SetModeMenuItem
        ("Run/Continue",KeyStroke.getKeyStroke(KeyEvent.VK_R,GraphicsScreen.acceleratorMask),Simulator.REQUEST_RUN));
    add(new SetModeMenuItem
        ("Run/Continue Update",KeyStroke.getKeyStroke(KeyEvent.VK_U,GraphicsScreen.acceleratorMask),Simulator.REQUEST_UPDATE));
    add(new SetModeMenuItem
        ("Step",KeyStroke.getKeyStroke(KeyEvent.VK_S,GraphicsScreen.acceleratorMask),Simulator.REQUEST_STEP));

    addSeparator();
    // Same R key as Run/Continue; the added Shift picks reverse. ActionEvent.SHIFT_MASK has the
    // same value as the input-event shift mask that KeyStroke expects.
    add(new SetModeMenuItem
        ("Reverse Run/Continue",KeyStroke.getKeyStroke(KeyEvent.VK_R,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),Simulator.REQUEST_REVERSE_RUN));
    add(new SetModeMenuItem
        ("Reverse Run/Continue Update",KeyStroke.getKeyStroke(KeyEvent.VK_U,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),Simulator.REQUEST_REVERSE_UPDATE));
    add(new SetModeMenuItem
        ("Reverse Step",KeyStroke.getKeyStroke(KeyEvent.VK_S,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),Simulator.REQUEST_REVERSE_STEP));

    addSeparator();
    // Unlike every item above, this posts no simulator request code; its action only calls
    // Watch.setRequestUpdate.
    add(new UpdateMenuItem
        ("Update",KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,GraphicsScreen.acceleratorMask)));
  }
}
