package ASSEMBLER.PARSER;

import USERERROR.UserError;

/**
 * Error in the source being assembled. Errors that are only printed set the static flag, so that
 * AssembleCodeFile rejects the file once every pass has run.
 */
public final class AssembleError extends UserError{

  private static boolean error = false;

  public static void clearError(){ error = false; }
  public static void setError()  { error = true;  }
  public static boolean error()  { return error;  }

  public AssembleError(String errorText){
    super(errorText);
  }
}
