/*
 * Provides a Swing search window: an editable combo box holds the query and up to ten recent
 * entries, and checkboxes set case sensitivity, regular expression mode and the search kind. Up,
 * Down or Enter in the text field moves the text to the front of the history and passes it, with
 * the option flags, to GraphicsScreen.currentScrollPane() for a backward or forward search. Enter
 * reuses the direction of the last Up or Down click. Option changes, the history, the window
 * bounds and visibility are written to the SEARCH preferences node, and the constructor reads them
 * back. Menu actions copy and paste between the text field and SelectData.
 */
package GRAPHICS;

import EDIT.SelectData;

import FORMAT.Format;

import MENU.MENUBAR.SearchFrameMenuBar;

import SIMULATOR.Main;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** JFrame that contains search controls.
*/
public final class SearchFrame extends JFrame {
	
	/**
	 * Name of the child node under Main.preferences that holds all of this frame's saved state.
	 */
	public static final String SEARCH = "SEARCH";
	
	/**
	 * ITEMCOUNT holds the history length, and each entry is saved under ITEM + "_" + index, so
	 * ITEM_0 is the most recent.
	 */
	public static final String ITEMCOUNT = "ITEMCOUNT";
	public static final String ITEM = "ITEM";

	/**
	 * Bounds and visibility keys written by componentListener; the constructor reads back only X
	 * and Y.
	 */
	public static final String X = "X";
	public static final String Y = "Y";
	public static final String WIDTH = "WIDTH";
	public static final String HEIGHT = "HEIGHT";
	public static final String SHOWN = "SHOWN";


	/**
	 * CASESENSITIVE and PATTERNSEARCH store ItemEvent.SELECTED or DESELECTED, and SEARCHKIND
	 * stores one of the search-kind constants below.
	 */
	public static final String CASESENSITIVE = "CASESENSITIVE";
	public static final String PATTERNSEARCH = "PATTERNSEARCH";
	public static final String SEARCHKIND = "SEARCHKIND";
	/**
	 * rememberText trims the history so that no more than this many entries remain after an
	 * insert.
	 */
	private static final int MAXPREVTEXT = 10;


	/**
	 * Passed as the last argument to searchForward and searchBackward.
	 */
	public static final int TEXTSEARCH = 0;
	public static final int ADDRESSSEARCH = 1;
	public static final int VALUESEARCH = 2;

	/**
	 * Direction of the last button click, which decides what Enter in the text field does.
	 */
	public static final int UP = 0;
	public static final int DOWN = 1;

	private JComboBox textInfo;
	private JButton up;
	private JButton down;
	private JButton close;
	private JCheckBox caseSensitive;
	private JCheckBox patternSearch;
 
	private ButtonGroup searchKind;
	private JCheckBox textSearch;
	private JCheckBox valueSearch;
	private JCheckBox addressSearch;
	
	/**
	 * Checkbox states are kept as ItemEvent constants so the listeners can store
	 * e.getStateChange() directly. These defaults match the preference defaults used in the
	 * constructor.
	 */
	private int patternSearchState = ItemEvent.DESELECTED;
	private int caseSensitiveState = ItemEvent.SELECTED;
	private int searchKindState = TEXTSEARCH;
	private int direction = DOWN;

	

	public Preferences preferences() {
		return Main.preferences.node(SEARCH);
	}

	
	/**
	 * Keeps only printable ASCII from space to tilde, so "a\tb" becomes "ab" and newlines or
	 * non-ASCII characters are dropped; null gives an empty string.
	 */
	public static String cleanText(String text) {
		if (text == null) {
			return "";
		}
		String clean = "";
		for (int i = 0; i < text.length(); ++i) {
			char ch = text.charAt(i);
			if (' ' <= ch && ch <= '~') {
				clean = clean + ch;
			}
		}
		return clean;
	}
	
	public EditableComboBoxEditor getEditor() {
		// The cast holds because the constructor installs an EditableComboBoxEditor.
		return (EditableComboBoxEditor) textInfo.getEditor();
	}
	
	public JTextField textField() {
		return getEditor().textField();
	}

	public String getText() {
		return textField().getText();
	}

	
	/**
	 * Filtered through cleanText so the field stays single-line printable ASCII.
	 */
	public void setText(String text) {
		textField().setText(cleanText(text));
	}

	
	public void replaceSelection(String text) {
		textField().replaceSelection(cleanText(text));
	}


	public void selectAll() {
		textField().selectAll();
	}


	public String getSelectedText() {
		return textField().getSelectedText();
	}


	// state change listeners
	private ItemListener patternListener = new ItemListener() {
		public void itemStateChanged( ItemEvent e ) {
			// Stored and persisted at once, so the saved value always matches the checkbox.
			patternSearchState = e.getStateChange();
			preferences().putInt(PATTERNSEARCH, patternSearchState);
		}
	};


	private ItemListener caseSensitiveListener = new ItemListener() {
		public void itemStateChanged( ItemEvent e ) {
			caseSensitiveState = e.getStateChange();
			preferences().putInt(CASESENSITIVE, caseSensitiveState);
		}
	};


	private ItemListener textSearchListener = new ItemListener() {
		public void itemStateChanged( ItemEvent e ) {
			// The ButtonGroup also sends DESELECTED to the box losing selection; only SELECTED
			// events change the kind, so the newly chosen box wins whatever the order of the
			// events.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				searchKindState = TEXTSEARCH;
				preferences().putInt(SEARCHKIND, searchKindState);
			}
		}
	};

	private ItemListener addressSearchListener = new ItemListener() {
		public void itemStateChanged( ItemEvent e ) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				searchKindState = ADDRESSSEARCH;
				preferences().putInt(SEARCHKIND, searchKindState);
			}
		}
	};

	private ItemListener valueSearchListener = new ItemListener() {
		public void itemStateChanged( ItemEvent e ) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				searchKindState = VALUESEARCH;
				preferences().putInt(SEARCHKIND, searchKindState);
			}
		}
	};


	private ActionListener upListener = new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
			String text = getText();
			textInfo.getActionCommand();
			// Direction is recorded before the empty-text check, so clicking with an empty field
			// still changes what Enter does later.
			direction = UP;
			if (text == null || text.length() == 0) {
				return;
			}
			// History is updated before searching, even when no scroll pane is current.
			rememberText();
			if (GraphicsScreen.currentScrollPane() != null) {
				GraphicsScreen.currentScrollPane().searchBackward(text, 
							 patternSearchState == ItemEvent.SELECTED,
							 caseSensitiveState == ItemEvent.SELECTED,
							 searchKindState);
			} else {
				// Without a current scroll pane the search is skipped and only this message is
				// printed.
				System.err.println("currentScrollPane null");
			}
		}
	};


	private ActionListener downListener = new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
			String text = getText();
			textInfo.getActionCommand();
			// Same as the Up button, except that the search runs forward.
			direction = DOWN;
			if (text == null || text.length() == 0) {
				return;
			}
			rememberText();
			if (GraphicsScreen.currentScrollPane() != null) {
				GraphicsScreen.currentScrollPane().searchForward(text, 
							 patternSearchState == ItemEvent.SELECTED,
							 caseSensitiveState == ItemEvent.SELECTED,
							 searchKindState);
			} else {
				System.err.println(" currentScrollPane null");
			}
		}
	};


	/**
	 * Fired by Enter in the editor's text field; it searches in the direction stored by the last
	 * button click, which is DOWN at first.
	 */
	private ActionListener textInfoListener = new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
			String text = getText();
			textInfo.getActionCommand();
			if (text == null || text.length() == 0) {
				return;
			}
			rememberText();
			if (GraphicsScreen.currentScrollPane() != null) {
				if (direction == UP) {
					GraphicsScreen.currentScrollPane().searchBackward(text, 
							 patternSearchState == ItemEvent.SELECTED,
							 caseSensitiveState == ItemEvent.SELECTED,
							 searchKindState);
				} else {
					GraphicsScreen.currentScrollPane().searchForward(text, 
							 patternSearchState == ItemEvent.SELECTED,
							 caseSensitiveState == ItemEvent.SELECTED,
							 searchKindState);
				}
			} else {
				System.err.println("currentScrollPane null");
			}
		}
	};


	private ActionListener closeListener = new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
			// Closing only hides the frame, so its state stays in place for bringToFront.
			setVisible(false);
		}
	};


	WindowListener windowListener = new WindowAdapter() {
		// Hides instead of disposing, matching the Close button.
		public void windowClosing( WindowEvent e ) {
			setVisible(false);
		}


		public void windowActivated( WindowEvent e ) {
			// Each activation packs the frame again and selects all of the query text.
			bringToFront();
		}
	};


	private ComponentListener componentListener = new ComponentListener() {
			public void componentHidden(ComponentEvent e) {
				// Hiding and showing persist SHOWN; moving and resizing both write the full
				// bounds.
				preferences().putBoolean(SHOWN, false);
			}

			public void componentShown(ComponentEvent e) {
				preferences().putBoolean(SHOWN, true);
			}

			public void componentMoved(ComponentEvent e) {
				Rectangle rect = SearchFrame.this.getBounds();
				Preferences preferences = SearchFrame.this.preferences();
				preferences.putInt(X, rect.x);
				preferences.putInt(Y, rect.y);
				preferences.putInt(WIDTH, rect.width);
				preferences.putInt(HEIGHT, rect.height);
			}
			
			public void componentResized(ComponentEvent e) {
				Rectangle rect = SearchFrame.this.getBounds();
				Preferences preferences = SearchFrame.this.preferences();
				preferences.putInt(X, rect.x);
				preferences.putInt(Y, rect.y);
				preferences.putInt(WIDTH, rect.width);
				preferences.putInt(HEIGHT, rect.height);
			}
		};


	public void rememberText() {
		// The text is read before the selection is cleared, because a change of selection can
		// update the editor's text.
		String text = getText();
		textInfo.setSelectedIndex(-1);
		// Removes an equal earlier entry so that the history has no duplicates.
		for (int i = 0; i < textInfo.getItemCount(); ++i) {
			if (text.equals(textInfo.getItemAt(i))) {
				textInfo.removeItemAt(i);
				break;
			}
		}
		// Trims from the tail until there is room for one more. Example: with 10 entries and new
		// text, index 9 is removed and the insert brings the count back to 10. If the text was
		// already at index 3, its removal leaves 9 entries and nothing is trimmed.
		while (textInfo.getItemCount() >= MAXPREVTEXT) {
			textInfo.removeItemAt(MAXPREVTEXT-1);
		}
		textInfo.insertItemAt(text, 0);
		textInfo.setSelectedIndex(0);
		textInfo.invalidate();
		validate();
		Preferences preferences = preferences();
		// Rewrites every ITEM_i key up to the count; the constructor reads only ITEMCOUNT entries,
		// so any higher-numbered keys are not loaded.
		preferences.putInt(ITEMCOUNT, textInfo.getItemCount());
		for (int i = 0; i < textInfo.getItemCount(); ++i) {
			preferences.put(ITEM+"_"+i, (String)(textInfo.getItemAt(i)));
		}
	}


	/**
	* Creates a JFrame with a menu bar, an editable search text box
	* with remembered entries, search options and Close/Up/Down buttons.
	*/
	public SearchFrame() {
		super("Search");
		Container cpane = getContentPane();
		cpane.setLayout(new BoxLayout(cpane, BoxLayout.Y_AXIS));
		JComponent buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JComponent optionPanel = new Box(BoxLayout.Y_AXIS);
		JComponent rowPanel = new Box(BoxLayout.Y_AXIS);
		textInfo = new JComboBox();
		textInfo.setEditable(true);
		{ 
			Preferences preferences = preferences();
			// The default is the current item count, which is zero, so a first run loads no
			// history.
			int itemCount = preferences.getInt(ITEMCOUNT, textInfo.getItemCount());
			if (itemCount > 0) {
				for (int i = 0; i < itemCount; ++i) {
					String item = preferences.get(ITEM+"_"+i, null);
					textInfo.insertItemAt(item, i);
				}
				// Entry 0, the most recent, becomes the initial query.
				textInfo.setSelectedIndex(0);
			}
		}
		{
			TitledBorder text = BorderFactory.createTitledBorder(
							BorderFactory.createLineBorder(Color.red, 2),
							"Search Text:");
			Border line = BorderFactory.createLineBorder(Color.blue, 2);
			textInfo.setBorder(BorderFactory.createCompoundBorder(text,line));
		}
		// textField() relies on this editor, so the action-map and listener setup must come after
		// this line.
		textInfo.setEditor(new EditableComboBoxEditor());
		{
			// remove JTextField extra paste accelerator key mappings which duplicate JMenuBar functions.
			ActionMap actionMap = textField().getActionMap();
			// Walks the parent chain because the paste binding may sit in a shared parent map
			// rather than in the field's own map.
			while (actionMap != null) {
				actionMap.remove("paste-from-clipboard");
				actionMap = actionMap.getParent();
			}
		}
		{ 
			Preferences preferences = preferences();
			// Saved states are restored before the checkboxes are built so their initial selection
			// matches. The listeners are attached later, so building the frame writes no
			// preferences.
			caseSensitiveState = preferences.getInt(CASESENSITIVE, ItemEvent.SELECTED);
			caseSensitive = new JCheckBox("Case Sensitive", caseSensitiveState == ItemEvent.SELECTED);
			patternSearchState = preferences.getInt(PATTERNSEARCH, ItemEvent.DESELECTED);
			patternSearch = new JCheckBox("Regular Expression", patternSearchState == ItemEvent.SELECTED);
			searchKindState = preferences.getInt(SEARCHKIND, TEXTSEARCH);
		}
		// The group makes the three search-kind checkboxes mutually exclusive.
		searchKind = new ButtonGroup();
		textSearch = new JCheckBox("Text Search", searchKindState == TEXTSEARCH);
		addressSearch = new JCheckBox("Address Search", searchKindState == ADDRESSSEARCH);
		valueSearch = new JCheckBox("Value Search", searchKindState == VALUESEARCH);
		searchKind.add(textSearch);
		searchKind.add(addressSearch);
		searchKind.add(valueSearch);
		close = new JButton("Close"); 
		up = new JButton("Up"); 
		down = new JButton("Down"); 

		SearchFrameMenuBar menuBar = new SearchFrameMenuBar();

		// Attached to the editor's text field rather than to the combo box, so Enter starts a
		// search.
		textField().addActionListener(textInfoListener);
		patternSearch.addItemListener(patternListener);
		caseSensitive.addItemListener(caseSensitiveListener);
		textSearch.addItemListener(textSearchListener);
		addressSearch.addItemListener(addressSearchListener);
		valueSearch.addItemListener(valueSearchListener);
		up.addActionListener(upListener);
		down.addActionListener(downListener);
		close.addActionListener(closeListener);
		addWindowListener(windowListener);
		addComponentListener(componentListener);
		

		optionPanel.add(caseSensitive);
		optionPanel.add(patternSearch);
		optionPanel.add(textSearch);
		optionPanel.add(addressSearch);
		optionPanel.add(valueSearch);
		rowPanel.add(close);
		rowPanel.add(up);
		rowPanel.add(down);

		optionPanel.setAlignmentX(LEFT_ALIGNMENT);
		rowPanel.setAlignmentX(LEFT_ALIGNMENT);
		optionPanel.setAlignmentY(TOP_ALIGNMENT);
		rowPanel.setAlignmentY(TOP_ALIGNMENT);

		buttonPanel.add(optionPanel);
		buttonPanel.add(rowPanel);

		setJMenuBar(menuBar); // JFrame
		cpane.add(textInfo);
		cpane.add(buttonPanel);
		cpane.add(Box.createVerticalGlue());

		{
			Preferences preferences = preferences();
			// Only the location is restored; the size comes from pack() in bringToFront.
			setLocation(preferences.getInt(X, 10),preferences.getInt(Y, 10));
		}
	}


	public void bringToFront() {
		// pack() sets the frame to its preferred size, and selectAll lets new typing replace the
		// previous query.
		validate();
		pack();
		setVisible(true);
		toFront();
		selectAll();
	}


	// Search Frame menu actions
	public void copySelection() {
		// Puts the field's selected text into SelectData for the rest of the program.
		SelectData.setText(getSelectedText());
	}


	public void pasteSelection() {
		// Goes through replaceSelection, so pasted text is filtered by cleanText.
		replaceSelection(SelectData.text());
	}


	public void pasteAddress() {
		long address = SelectData.virtualAddress();
		// A negative address from SelectData leaves the field unchanged; otherwise the address is
		// inserted as hex through Format.hex with width argument 8.
		if (address >= 0) {
			replaceSelection(Format.hex(address, 8));
		}
	}


	public void pasteValue() {
		// Inserts the selected value as hex through Format.hex with width argument 16, with no
		// range check.
		replaceSelection(Format.hex(SelectData.value(), 16));
	}

}
