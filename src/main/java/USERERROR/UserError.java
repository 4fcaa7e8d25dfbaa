package USERERROR;

/**
 * An error the user can mend, such as a bad file or a full table. Only the message text is
 * reported.
 */
public class UserError extends Exception {
  public UserError(String errorText) {
    super(errorText);
  }
}
