package EDIT;

/**
 * Marks items that can be selected and typed into in a pane.
 */
public interface Editable
{
}
