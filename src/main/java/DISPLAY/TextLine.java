/*
 * A display row whose text is fixed at construction, drawn with colour index 1.
 */
package DISPLAY;

public final class TextLine extends DisplayItem
{
    private String text;
    
    public TextLine(String text)
    {
        this.text = text;
        setColorIndex(1);
    }
    
    @Override
    public String createLine()
    {
        return text;
    }
}
