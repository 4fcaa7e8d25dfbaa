/*
 * Holds, as static state, the configuration, PAL, kernel, user, input, output and selection files,
 * checks their suffixes, and assembles and stores the three code files into the simulator. startup
 * must run first: it clears the recorded timestamps and creates the shared FileChooser whose
 * dialogs feed the setters here. A configuration file is three lines naming the PAL, kernel and
 * user files, relative to the configuration file's own folder with '/' separators; FileName does
 * the conversions. init records each code file's modification time, and isChanged compares against
 * those times.
 */
package EXECUTION.FILE;

import ASSEMBLER.PARSER.AssembleCodeFile;

import EXECUTION.ALPHAEXCEPTION.DataException;

import GRAPHICS.GraphicsWindow;

import INTERFACE.IfaceTable;
import INTERFACE.MEMORYIFACE.PhysicalMemoryIface;
import INTERFACE.MEMORYIFACE.VirtualMemoryIface;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import USERERROR.FileError;
import USERERROR.UserError;

import WATCH.HaltSimulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class FileConfig
{
  private static FileChooser fileChooser;

  public static FileChooser fileChooser()
  {
    return fileChooser;
  }

  /**
   * Modification times taken by the last successful init; a setter zeroes its file's date, so
   * isChanged reports true until init runs again.
   */
  private static long palDate;
  private static long kernelDate;
  private static long userDate;

  private static File config;
  private static File input;
  private static File output;
  private static File select;

  public static File config()
  {
    return config;
  }

  public static File input()
  {
    return input;
  }

  public static File output()
  {
    return output;
  }

  public static File select()
  {
    return select;
  }

  private static File pal;
  private static File kernel;
  private static File user;

  public static File pal()
  {
    return pal;
  }

  public static File kernel()
  {
    return kernel;
  }

  public static File user()
  {
    return user;
  }

  // Without a configuration file, paths are left as they are
  private static File absolute(File f)
  {
    // The folder that holds the configuration file is the home, so a relative name read from it is
    // resolved against that folder.
    return FileName.absolute(config == null ? null : config.getAbsoluteFile().getParentFile(),f);
  }

  private static File relative(File f)
  {
    // Inverse of absolute: expresses f relative to the configuration folder, used in messages and
    // when saving.
    return FileName.relative(config == null ? null : config.getAbsoluteFile().getParentFile(),f);
  }

  public static boolean isChanged()
  {
    try
      {
	// A file counts as changed if it was edited after init recorded its time, or if a setter reset
	// its date to 0.
	return (pal.lastModified() > palDate ||
		kernel.lastModified() > kernelDate ||
		user.lastModified() > userDate);
      }
    catch(Exception e)
      {
	// A code file that is still null throws NullPointerException above, and that case is reported
	// as changed.
	return true;
      }
  }

  public static void startup()
  {
    palDate = 0;
    kernelDate = 0;
    userDate = 0;

    fileChooser = new FileChooser();
  }

  public static void setConfig(File f)
  {
    // A bad name is only reported through IfaceTable; the current configuration is kept and
    // nothing is thrown.
    if(f == null)
      IfaceTable.println("Invalid configuration file");
    else
      if(!f.getName().endsWith(".config"))
	IfaceTable.println("Configuration file " + "\"" + f + "\"" + " must have suffix .config");
      else
	{
	  config = f;
	  IfaceTable.println("Configuration file = " + "\"" + config + "\"");
	}
  }

  public static void setInput(File f)
  {
    if(f == null)
      IfaceTable.println("Invalid input file");
    else
      input = f;
  }

  public static void setOutput(File f)
  {
    if(f == null)
      IfaceTable.println("Invalid output file");
    else
      output = f;
  }

  public static void setSelect(File f, GraphicsWindow w) throws UserError
  {
    if(f == null)
      IfaceTable.println("Invalid selection file");
    else
      if(!f.getName().endsWith(".txt"))
	IfaceTable.println("Selection file " + "\"" + f + "\"" + " must have suffix .txt");
      else
	{
	  select = f;
	  // The write happens at once; if it fails, the FileError propagates after select has already
	  // been updated.
	  saveSelection(select, w);
	}
  }

  public static void saveSelection(File f, GraphicsWindow w) throws UserError
  {
    FileWriter outWriter = null;
    BufferedWriter out = null;
    try
      {
	outWriter = new FileWriter(f);
	out = new BufferedWriter(outWriter);
	w.currentView().save(out);
      }
    catch (IOException e)
      {
	throw new FileError(e.getMessage());
      }
    finally
      {
	// out is non-null only once both writers exist; flush is tried first, and both close calls
	// still run in the finally if it fails. Any of these IOExceptions becomes a FileError.
	if(out != null)
	  try
	    {
	      try
		{
		  out.flush();
		}
	      finally
		{
		  out.close();
		  outWriter.close();
		}
	    }
	  catch (IOException e)
	    {
	      throw new FileError("Unable to close output file");
	    }
      }
  }

  public static void setPal(File f)
  {
    if(f == null)
      IfaceTable.println("Invalid PAL file");
    else
      if(!f.getName().endsWith(".pal.s"))
	IfaceTable.println("PAL code file " + "\"" + relative(f) + "\"" + " must have suffix .pal.s");
      else
	{
	  pal = f;
	  // Zeroing the date makes isChanged true until init assembles the new file.
	  palDate = 0;
	  IfaceTable.println("PAL code file = " + "\"" + relative(pal) + "\"");
	}
  }

  public static void setKernel(File f)
  {
    if(f == null)
      IfaceTable.println("Invalid kernel file");
    else
      if(!f.getName().endsWith(".kernel.s"))
	IfaceTable.println("Kernel code file " + "\"" + relative(f) + "\"" + " must have suffix .kernel.s");
      else
	{
	  kernel = f;
	  kernelDate = 0;
	  IfaceTable.println("Kernel code file = " + "\"" + relative(kernel) + "\"");
	}
  }

  public static void setUser(File f)
  {
    if(f == null)
      IfaceTable.println("Invalid user file");
    else
      if(!f.getName().endsWith(".user.s"))
	IfaceTable.println("User code file " + "\"" + relative(f) + "\"" + " must have suffix .user.s");
      else
	{
	  user = f;
	  userDate = 0;
	  IfaceTable.println("User code file = " + "\"" + relative(user) + "\"");
	}
  }

  public static void init() throws HaltSimulator,UserError,DataException,Exception
  {
    // The files are checked and loaded in the order PAL, kernel, user; a failure on a later file
    // leaves the earlier ones already stored.
    if(pal == null)
      throw new FileError("No PAL code file specified");
    else
      if(!pal.getName().endsWith(".pal.s"))
	throw new FileError("PAL code file " + "\"" + relative(pal) + "\"" + " must have suffix .pal.s");
      else
	{
	  IfaceTable.println("Assembling pal file " + "\"" + relative(pal) + "\" ...");
	  AssembleCodeFile palcodefile = new AssembleCodeFile(pal,3);
	  IfaceTable.println("Storing pal file " + relative(pal) + " ...");
	  Load.storePALFile(palcodefile);
	  IfaceTable.setPal(new PhysicalMemoryIface(6,PhysicalPage.PAL));
	  IfaceTable.setPalFile(palcodefile);
	}

    if(kernel == null)
       throw new FileError("No Kernel code file specified");
    else
      if(!kernel.getName().endsWith(".kernel.s"))
	throw new FileError("KERNEL code file " + "\"" + relative(kernel) + "\"" + " must have suffix .kernel.s");
      else
	{
	  IfaceTable.println("Assembling KERNEL file " + "\"" + relative(kernel) + "\"" + " ...");
	  AssembleCodeFile kernelcodefile = new AssembleCodeFile(kernel,2);
	  IfaceTable.println("Storing kernel file " + relative(kernel) + " ...");
	  Load.storeKernelFile(kernelcodefile);
	  IfaceTable.setKernel(true,0,new VirtualMemoryIface(5, 0, PhysicalPage.KERNEL));
	  IfaceTable.setKernelFile(kernelcodefile);
	}

    if(user == null)
      throw new FileError("No User code file specified");
    else
      if(!user.getName().endsWith(".user.s"))
	throw new FileError("USER code file " + "\"" + relative(user) + "\"" + " does not have correct suffix");
      else
	{
	  IfaceTable.println("Assembling USER file " + "\"" + relative(user) + "\"" + " ...");
	  AssembleCodeFile usercodefile = new AssembleCodeFile(user,1);
	  IfaceTable.println("Storing user file " + relative(user)  + " ...");
	  Load.storeUserFile(true,0,usercodefile);
	  IfaceTable.setUser(true,0,new VirtualMemoryIface(4, 0, PhysicalPage.USER));
	  IfaceTable.setUserFile(true,0,usercodefile);
	  CPU.special().pageTableBaseReg().setReinit(true,CPU.getPageTableBaseReg(0));
	  IfaceTable.setPageTable(true,new PhysicalMemoryIface(7,PhysicalPage.PAGETABLE));
	}
    // Reached only when all three files loaded without an exception, so a failed init leaves the
    // previous dates in place.
    palDate = pal().lastModified();
    kernelDate = kernel().lastModified();
    userDate = user().lastModified();
    IfaceTable.println("... loaded");
  }

  static File readFileName(BufferedReader in) throws FileError
  {
    try
      {
	// readLine returns null at end of file; that and an empty line both yield null, which the
	// setter then reports as invalid.
	String name = in.readLine();
	if(name != null && name.length() > 0)
	  return absolute(FileName.toFile(name));
	else
	  return null;
      }
    catch (IOException e)
      {
	throw new FileError(e.getMessage());
      }
  }

  public static void loadFileConfig(File f) throws FileError,UserError
  {
    // Checked before setConfig, so a missing file does not replace the current configuration.
    if(!f.exists())
      throw new FileError("Configuration file " + "\"" + f + "\"" + " does not exist");
    FileReader inReader = null;
    BufferedReader in = null;
    try
      {
	// setConfig runs before any path is read, so when the name ends in .config, readFileName
	// resolves names against this file's folder.
	setConfig(f);
	inReader = new FileReader(f);
	in = new BufferedReader(inReader);
	setPal(readFileName(in));
	setKernel(readFileName(in));
	setUser(readFileName(in));
	// readLine has already consumed the third line's terminator, so a file ending right there
	// passes; any further character, even a blank line, is rejected.
	int n = in.read();
	if(n != -1)
	  throw new UserError("More than three lines in configuration file " + f.getName());
      }
    catch (IOException e)
      {
	throw new FileError(e.getMessage());
      }
    finally
      {
	if(in != null)
	  try
	    {
	      in.close();
	      inReader.close();
	    }
	  catch (IOException e)
	    {
	      throw new FileError("Unable to close configuration file");
	    }
      }
  }

  public static void writeFileName(File f, BufferedWriter out) throws FileError
  {
    try
      {
	// A null file still writes an empty line, which keeps the three-line layout; loading it back
	// yields null for that entry.
	if(f != null)
	  {
	    // Example: with the configuration in /p, the file /p/src/a.pal.s is written as
	    // src/a.pal.s.
	    String name = FileName.toString(relative(f));
	    out.write(name,0,name.length());
	  }
	out.newLine();
      }
    catch (IOException e)
      {
	throw new FileError(e.getMessage());
      }
  }

  public static void saveFileConfig(File f) throws FileError,UserError
  {
    FileWriter outWriter = null;
    BufferedWriter out = null;
    try
      {
	// Set first, so relative() measures from the new configuration file's folder rather than the
	// previous one, provided its name ends in .config.
	setConfig(f);
	outWriter = new FileWriter(f);
	out = new BufferedWriter(outWriter);
	writeFileName(pal,out);
	writeFileName(kernel,out);
	writeFileName(user,out);
      }
    catch (IOException e)
      {
	throw new FileError(e.getMessage());
      }
    finally
      {
	if(out != null)
	  try
	    {
	      try
		{
		  out.flush();
		}
	      finally
		{
		  out.close();
		  outWriter.close();
		}
	    }
	  catch (IOException e)
	    {
	      throw new FileError("Unable to close configuration file");
	    }
      }
  }
}
