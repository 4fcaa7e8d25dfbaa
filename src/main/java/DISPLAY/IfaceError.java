package DISPLAY;

import USERERROR.UserError;

/**
 * Error in the use of the windows and terminals, such as an illegal ID or a full table.
 */
public final class IfaceError extends UserError {
  public IfaceError(String errorText) {
    super(errorText);
  }
}
