package MENU.RUN;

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
    setBackground(GraphicsFrameMenuBar.color);

    // Last argument is the simulator request code
    add(new SetModeMenuItem
        ("Load Code",KeyStroke.getKeyStroke(KeyEvent.VK_L,GraphicsScreen.acceleratorMask),12));
    // When chosen, each code goes to Simulator.setSimulatorRequest unchanged. The codes are not in
    // menu order, so keep each code with its label when reordering.
    add(new SetModeMenuItem
        ("Reinitialise",KeyStroke.getKeyStroke(KeyEvent.VK_I,GraphicsScreen.acceleratorMask),13));
    add(new SetModeMenuItem
        ("Run/Rerun",KeyStroke.getKeyStroke(KeyEvent.VK_X,GraphicsScreen.acceleratorMask),14));
    add(new SetModeMenuItem
        ("Run/Rerun Update",KeyStroke.getKeyStroke(KeyEvent.VK_E,GraphicsScreen.acceleratorMask),20));

    addSeparator();
    add(new SetModeMenuItem
        ("Stop",KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD,GraphicsScreen.acceleratorMask),15));

    addSeparator();
    add(new SetModeMenuItem
        ("Run/Continue",KeyStroke.getKeyStroke(KeyEvent.VK_R,GraphicsScreen.acceleratorMask),18));
    add(new SetModeMenuItem
        ("Run/Continue Update",KeyStroke.getKeyStroke(KeyEvent.VK_U,GraphicsScreen.acceleratorMask),17));
    add(new SetModeMenuItem
        ("Step",KeyStroke.getKeyStroke(KeyEvent.VK_S,GraphicsScreen.acceleratorMask),16));

    addSeparator();
    // Reverse items reuse the R, U and S keys of the forward items with Shift added. Dropping the
    // Shift would make two items share one shortcut.
    add(new SetModeMenuItem
        ("Reverse Run/Continue",KeyStroke.getKeyStroke(KeyEvent.VK_R,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),23));
    add(new SetModeMenuItem
        ("Reverse Run/Continue Update",KeyStroke.getKeyStroke(KeyEvent.VK_U,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),22));
    add(new SetModeMenuItem
        ("Reverse Step",KeyStroke.getKeyStroke(KeyEvent.VK_S,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK),21));

    addSeparator();
    // Update is not a simulator request. It only flags a display update through Watch, so it takes
    // no code.
    add(new UpdateMenuItem
        ("Update",KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,GraphicsScreen.acceleratorMask)));
  }
}
