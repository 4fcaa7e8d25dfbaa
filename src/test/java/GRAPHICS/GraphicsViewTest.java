package GRAPHICS;

import static org.junit.jupiter.api.Assertions.*;

import DISPLAY.Iface;
import DISPLAY.TextLine;

import EDIT.SelectInfo;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphicsViewTest
{
  private static List<String> save(GraphicsView view) throws IOException
  {
    StringWriter out = new StringWriter();
    BufferedWriter writer = new BufferedWriter(out);
    view.save(writer);
    writer.flush();
    return out.toString().lines().toList();
  }

  // Save Selection writes the text of the selected rows top to bottom, whichever way they were
  // selected, and leaves out rows without an item; with nothing selected it writes nothing.
  @Test
  void saveWritesSelectedRows() throws IOException
  {
    Iface iface = new Iface(Iface.FILE, "Saved");
    iface.addRow(new TextLine("one"));
    iface.addRow();
    iface.addRow(new TextLine("two"));
    iface.addRow(new TextLine("three"));
    SelectInfo select = new SelectInfo(SelectInfo.ROWS, 2, 0, 0, 0, 0);
    assertEquals(List.of("one", "two"), save(new GraphicsView(iface, select)));
    select.clear();
    assertEquals(List.of(), save(new GraphicsView(iface, select)));
  }
}
