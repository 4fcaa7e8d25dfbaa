/*
 * Extends SecurityManager with empty overrides, so none of these checks throws a
 * SecurityException, and checkTopLevelWindow returns true. Because SecurityManager's inherited
 * checks go through checkPermission, the empty checkPermission override covers those as well.
 */
package EXECUTION.EXECUTE;

import java.io.FileDescriptor;

// Permissive security manager that allows every checked operation.

public class SecurityChecker extends SecurityManager  {
	
  /**
   * Left empty, so System.exit is not blocked while this manager is installed.
   */
  public void checkExit(int status) {}
    
  public void checkRead(FileDescriptor fd) {}
    
  public void checkRead(String fileName) {}
    
  public void checkRead(String fileName, Object o) {}
  
  public void checkWrite(FileDescriptor fd) {}

  public void checkWrite(String fileName) {}
       
  public void checkAccess(Thread g) {}

  public void checkAccess(ThreadGroup g) {}

  public void checkCreateClassLoader() {}

  public void checkLink(String lib) {}
  
  public void checkPackageAccess(String pkg) {}

  public void checkPackageDefinition(String pkg) {}

  public void checkPropertiesAccess() {}

  public void checkPropertyAccess(String key) {}

  public void checkPropertyAccess(String key, String def) {}
 
  /**
   * Returns true for every window object passed in.
   */
  public boolean checkTopLevelWindow( Object    w ) { return true; }

  public void checkSystemClipboardAccess() {}

  // Since Java 11 the clipboard, event queue and window checks above arrive here instead.
  public void checkPermission(java.security.Permission perm) {}

  public void checkAwtEventQueueAccess() {}

}
