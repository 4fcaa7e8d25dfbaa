/*
 * Shows Swing open or save dialogs for each file the simulator uses and passes the picked file to
 * FileConfig's static setters, loader and saver. FileConfig.startup creates one instance that is
 * reused for every dialog, so each choose method first rewrites the title, button text and suffix
 * filter. It then preselects the file FileConfig already holds, or a default name. On approval the
 * chooser's current directory is stored in the preferences under DIRNAME, which the constructor
 * reads back, and the method returns true; any other dialog outcome returns false.
 */
package EXECUTION.FILE;

import GRAPHICS.GraphicsWindow;

import SIMULATOR.Main;

import USERERROR.UserError;

import java.io.File;

import javax.swing.JFileChooser;

public final class FileChooser
  extends JFileChooser
{
  /**
   * Preferences key for the directory last approved in any dialog; every choose method writes it
   * and the constructor reads it.
   */
  public static final String DIRNAME = "DIRNAME";

  public FileChooser()
  {
    // With no stored directory the lookup yields null, and JFileChooser then starts in its default
    // directory.
    super(Main.preferences.get(DIRNAME, null));
    // Turns off the built-in accept-all filter, so resetChoosableFileFilters does not bring it
    // back and the typed dialogs offer only the suffix filter added in each method.
    setAcceptAllFileFilterUsed(false);
  }

  public boolean chooseLoadConfigFile() throws UserError
  {
    setDialogTitle("Load File Configuration");
    setApproveButtonText("Load");
    // The chooser is shared between dialogs, so the previous dialog's filter must be cleared
    // before this one is added, or the filters would pile up.
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".config"));
    if(FileConfig.config() != null)
      setSelectedFile(FileConfig.config());
    else
      setSelectedFile(new File("alpha.config"));
    int status = showOpenDialog(null);
    if(status == APPROVE_OPTION)
      {
	// The directory is stored before loading, so it is remembered even if loadFileConfig throws a
	// UserError on a bad file.
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.loadFileConfig(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  public boolean chooseSaveConfigFile() throws UserError
  {
    setDialogTitle("Save File Configuration");
    setApproveButtonText("Save");
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".config"));
    if(FileConfig.config() != null)
      setSelectedFile(FileConfig.config());
    else
      setSelectedFile(new File("alpha.config"));
    int status = showSaveDialog(null);
    if(status == APPROVE_OPTION)
      {
	// saveFileConfig also makes the chosen file the current configuration, so later relative paths
	// are measured from its folder.
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.saveFileConfig(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  public boolean choosePalFile()
  {
    setDialogTitle("Specify Pal File");
    setApproveButtonText("Choose");
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".pal.s"));
    if(FileConfig.pal() != null)
      setSelectedFile(FileConfig.pal());
    else
      setSelectedFile(new File("palcode.pal.s"));
    int status = showOpenDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setPal(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  public boolean chooseKernelFile()
  {
    setDialogTitle("Specify Kernel File");
    setApproveButtonText("Choose");
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".kernel.s"));
    if(FileConfig.kernel() != null)
      setSelectedFile(FileConfig.kernel());
    else
      setSelectedFile(new File("kernelcode.kernel.s"));
    int status = showOpenDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setKernel(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  public boolean chooseUserFile()
  {
    setDialogTitle("Specify User File");
    setApproveButtonText("Choose");
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".user.s"));
    if(FileConfig.user() != null)
      setSelectedFile(FileConfig.user());
    else
      setSelectedFile(new File("usercode.user.s"));
    int status = showOpenDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setUser(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  /**
   * FileConfig.setSelect writes the window's current view to the chosen file at once, which is why
   * this method can throw UserError.
   */
  public boolean chooseSaveSelectFile(GraphicsWindow window) throws UserError
  {
    setDialogTitle("Specify saved selection File");
    setApproveButtonText("Save");
    resetChoosableFileFilters();
    addChoosableFileFilter(new SuffixFilter(".txt"));
    if(FileConfig.select() != null)
      setSelectedFile(FileConfig.select());
    else
      setSelectedFile(new File("save.txt"));
    int status = showSaveDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setSelect(getSelectedFile(), window);
	return true;
      }
    else
      return false;
  }

  public boolean chooseInputFile()
  {
    setDialogTitle("Specify Input File");
    setApproveButtonText("Choose");
    // Input and output dialogs get no suffix filter after the reset, so any file name may be
    // chosen.
    resetChoosableFileFilters();
    if(FileConfig.input() != null)
      setSelectedFile(FileConfig.input());
    else
      setSelectedFile(new File("input.txt"));
    int status = showOpenDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setInput(getSelectedFile());
	return true;
      }
    else
      return false;
  }

  public boolean chooseOutputFile()
  {
    setDialogTitle("Specify Output File");
    setApproveButtonText("Save");
    resetChoosableFileFilters();
    if(FileConfig.output() != null)
      setSelectedFile(FileConfig.output());
    else
      setSelectedFile(new File("output.txt"));
    int status = showSaveDialog(null);
    if(status == APPROVE_OPTION)
      {
	Main.preferences.put(DIRNAME,getCurrentDirectory().getPath());
	FileConfig.setOutput(getSelectedFile());
	return true;
      }
    else
      return false;
  }
}
