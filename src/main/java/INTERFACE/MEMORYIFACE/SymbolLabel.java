package INTERFACE.MEMORYIFACE;

import DISPLAY.DisplayItem;

import FORMAT.Format;

import STORAGE.PHYSICALMEMORY.Memory;

// A display item to display a label from the symbol table.
public final class SymbolLabel extends DisplayItem {
  private String text;
  private Memory memory;      // Memory item at address of the label

  // Constructor.
  public SymbolLabel(
    String text,
    Memory memory) {
    this.text = text;
    this.memory = memory;
    setColorIndex(2);
  } // SymbolLabel()

  // Create the line to be displayed.
  public String createLine() {
    // Four blank fields of widths 3, 8, 8 and 4, each followed by a space, indent the name, which
    // ends with a colon.
    return
      Format.left("",3)+" "+Format.left("",8)+" "+Format.left("",8)
      +" "+Format.left("",4)+" "+text+":";
  } // createLine()

  // Return the address being displayed, or minus one if none.
  public long virtualAddress() {
    // A label built with null memory reports -1 and ignores watch, style and size calls.
    if (memory == null) {
      return -1;
    }
    else {
      return memory.virtualAddress();
    }
  } // virtualAddress()

  // Set the specified watch flags which must all be clear and clear all other
  // watch flags.
  public void assignWatchFlags(int flags) {
    // These calls change the memory word itself, so the word's own row changes too.
    if (memory != null) {
      memory.assignWatchFlags(flags);
    }
  } // assignWatchFlags()

  // Set the specified watch flags.
  public void setWatchFlags(int flags) {
    if (memory != null) {
      memory.setWatchFlags(flags);
    }
  } // setWatchFlags()

  // Clear the specified watch flags.
  public void clearWatchFlags(int flags) {
    if (memory != null) {
      memory.clearWatchFlags(flags);
    }
  } // clearWatchFlags()

  // Set the display style of an item.
  public void setStyle(
    int style) {
    if (memory != null) {
      memory.setStyle(style);
    }
  } // setStyle()

  // Set the display size of an item.
  public void setSize(
    int size) {
    if (memory != null) {
      memory.setSize(size);
    }
  } // setSize()

} // end SymbolLabel
