/*
 * Exposes the Metal combo box editor's inherited JTextField so callers can edit it directly.
 */
package GRAPHICS;

import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalComboBoxEditor;

public class EditableComboBoxEditor extends MetalComboBoxEditor
{
    public EditableComboBoxEditor() {
        super();
    }
    
    public JTextField textField() { return editor; }
}
