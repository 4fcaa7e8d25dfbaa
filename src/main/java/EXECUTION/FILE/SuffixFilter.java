package EXECUTION.FILE;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders, so the user can move between them, and the files whose names end with the
 * suffix, e.g. ".pal.s".
 */
public final class SuffixFilter
  extends FileFilter
{
  private String suffix;

  public SuffixFilter(String suffix)
  {
    this.suffix = suffix;
  }

  public boolean accept(File f)
  {
    return f.isDirectory() || f.getName().endsWith(suffix);
  }

  public String getDescription()
  {
    return "*" + suffix;
  }
}
