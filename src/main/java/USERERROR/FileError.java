package USERERROR;

/**
 * A UserError subtype that carries only the given error text.
 */
public final class FileError extends UserError {
  public FileError(String errorText) {
    super(errorText);
  }
}
