/*
 * Converts file paths between absolute form and form relative to a home folder by splitting each
 * path into its components from root to name. absolute cancels leading '..' parts against the home
 * folder, and relative counts the components the two paths share. toString and toFile swap the
 * Windows separator for '/'.
 */
package EXECUTION.FILE;

import java.io.File;
import java.util.Vector;

public class FileName
{
  private static char separatorChar = File.separatorChar;

  private Vector<String> path = new Vector<String>();

  private String component(int n)
  {
    return path.elementAt(n);
  }

  private int length()
  {
    return path.size();
  }

  /**
   * Walks up through getParent until a name is empty or no parent remains. For /a/b this gives [/,
   * a, b]: at the root, getName is empty and the saved parent string "/" is added. For ../z it
   * gives [.., z].
   */
  private FileName(File f)
  {
    String parent = null;
    while(true)
      {
	String child = f.getName();
	if(child != null && child.length() != 0)
	  {
	    path.insertElementAt(child,0);
	    parent = f.getParent();
	    if(parent == null)
	      break;
	    f = new File(parent);
	  }
	else
	  {
	    if(parent != null)
	      path.insertElementAt(parent,0);
	    break;
	  }
      }
  }

  public static String toString(File f)
  {
    if(separatorChar == '\\')
      return f.getPath().replace(separatorChar,'/');
    else
      return f.getPath();
  }

  public static File toFile(String s)
  {
    if(separatorChar == '\\')
      return new File(s.replace('/',separatorChar));
    else
      return new File(s);
  }

  public void print()
  {
    System.out.println(this);
    for(int i = 0; i < length(); i++)
      System.out.println(component(i));
  }

  public static File absolute(File home, File f)
  {
    if(home == null || f.isAbsolute())
      return f;
    else
      {
	FileName homeName = new FileName(home);
	FileName fileName = new FileName(f);
	int i = 0;
	// Each leading '..' in f drops one trailing component of home: home /a/b with ../c gives /a/c.
	while(i < fileName.length())
	  if(!fileName.component(i).equals(".."))
	    break;
	  else
	    i++;
	File g = null;
	for(int j = 0; j < homeName.length() - i; j++)
	  g = new File(g,homeName.component(j));
	for(int j = i; j < fileName.length(); j++)
	  g = new File(g,fileName.component(j));
	return g;
      }
  }

  public static File relative(File home, File f)
  {
    if(home == null)
      return f;
    else
      {
	FileName homeName = new FileName(home);
	FileName fileName = new FileName(f);
	int i = 0;
	// i ends as the length of the shared prefix. Home /a/b and f /a/c/d share two parts, so one
	// '..' is added for b, giving ../c/d.
	while(i < fileName.length())
	  if(i >= homeName.length() || !fileName.component(i).equals(homeName.component(i)))
	    break;
	  else
	    i++;
	File g = null;
	for(int j = i; j < homeName.length(); j++)
	  g = new File(g,"..");
	for(int j = i; j < fileName.length(); j++)
	  g = new File(g,fileName.component(j));
	return g;
      }
  }
}
