package CODEFILE;

import USERERROR.UserError;

/**
 * Exception for object file format errors that occur while reading
 * an executable code file.
 **/
public final class LoadError extends UserError
{
  /**
   * Carries only a reason text and is reported as a UserError.
   */
  public LoadError(String reason)
  {
    super(reason);
  }
}
