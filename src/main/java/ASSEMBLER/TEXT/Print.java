/*
 * Expands layout codes: %+ and %- raise or lower the indent level, %n starts a new line with four
 * spaces per level, and '%' before any other character prints that character, so %% gives %.
 */
package ASSEMBLER.TEXT;

/**
 * Print formatting utilities.  These methods support indented
 * multi-line printing.
 **/
public class Print
{
  public static String layout(String text)
  {
    int i= 0;
    int indent= 0;
    String buffer= "";

    while (i < text.length())
      if (text.charAt(i) == '%') {
        i++;

        switch (text.charAt(i)) {
          case '+':	++indent; break;
	  case '-':	--indent; break;

	  case 'n':	buffer= buffer + '\n';
                        for (int k= 0; k < indent; k++) buffer= buffer + "    ";
                        break;

	  default:	buffer= buffer + text.charAt(i); break;
	}
        i++;
      } else
	buffer= buffer + text.charAt(i++);

    return buffer;
  }
}
