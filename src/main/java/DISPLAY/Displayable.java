package DISPLAY;

/**
 * Marks items that a pane draws as one line of text.
 */
public interface Displayable
{
}
