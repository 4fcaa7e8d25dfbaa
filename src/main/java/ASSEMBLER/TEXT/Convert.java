/*
 * Converts between assembler text and values. parseLong builds a number from the digits that
 * charToDigit yields, and parseString turns backslash escapes into the characters they name;
 * parseChar needs that result to be exactly one character. The toString methods go the other way:
 * they escape control characters, the backslash and '%', so the text reads back through
 * parseString and passes through Print.layout, which turns "%%" back into "%".
 */
package ASSEMBLER.TEXT;

import ASSEMBLER.PARSER.AssembleError;

/**
 * Conversions between numbers and text strings.  These include parsing
 * numbers and escape sequences from strings, and producing strings
 * representing numbers and control characters.
 **/
public class Convert
{
  // parse Long //

  public static long parseLong(String text, int base)
    throws AssembleError
  {
    // Horner's rule, one digit per step: "1f" in base 16 gives 0*16+1=1, then 1*16+15=31. Empty
    // text returns 0.
    long value= 0;

    for (int i= 0; i < text.length(); i++) {
      char c= text.charAt(i);	// handle upper & lower case
      value= value*base + charToDigit(c);
    }

    return value;
  }

  /**
   * Maps '0'-'9' to 0-9 and 'a'-'f' or 'A'-'F' to 10-15. Any other character throws AssembleError,
   * so parseLong fails on the first bad character.
   */
  public static long charToDigit(char c) throws AssembleError
  {
    if (c >= '0' && c <= '9')		return c-'0';
    else if (c >= 'a' && c <= 'f')	return c+10-'a';
    else if (c >= 'A' && c <= 'F')	return c+10-'A';
    else			throw new AssembleError("Character must be in [0-9A-Fa-f]");
  }

  // print control characters //

  public static String toString(char c)
  {
    switch (c) {
    case '\n':	return "\\n";
    case '\t':	return "\\t";
    case '\r':	return "\\r";
    case '\b':	return "\\b";
    case '\f':	return "\\f";
    case '\\':	return "\\" + c;
    case '%':	return "%%";	// PRINT convention;
    // Printable ASCII (32 to 126) stays as it is. Anything else becomes a backslash and three
    // octal digits, so char 1 gives "\001".
    default:	if (c >= ' ' && c < 127) return ""+c;
                else                     return "\\" + toOctalString(c);
    }
  }

  public static String toString(String text)
  {
    String buffer= "";
    for (int i= 0; i < text.length(); i++)
      buffer= buffer + toString(text.charAt(i));

    return buffer;
  }

  /**
   * Writes the digits c/64, (c%64)/8 and c%8: char 27 gives 0, 3, 3, which is "033".
   */
  public static String toOctalString(char c)
  {
    String buffer= "";
    buffer= buffer + (c/64);
    c %= 64;
    buffer= buffer + (c/8);
    c %= 8;
    buffer= buffer + c;

    return buffer;
  }

  // parse control characters //

  public static String parseString(String text)
    throws AssembleError
  {
    String buffer= "";
    int i= 0;

    // Each branch below moves i past what it used, so the loop always makes progress.
    while (i < text.length()) {
      char c= text.charAt(i);
      if (c != '\\') {
	buffer= buffer + c;
	i++;
        continue;
      }

      // A backslash as the last character has nothing to escape and throws.
      i++;
      if (i < text.length())
	c= text.charAt(i);
      else
	throw new AssembleError("Invalid Text String");

      switch (c) {
      case 'n':	buffer= buffer + '\n'; i++; continue;
      case 't':	buffer= buffer + '\t'; i++; continue;
      case 'r':	buffer= buffer + '\r'; i++; continue;
      case 'b':	buffer= buffer + '\b'; i++; continue;
      case 'f':	buffer= buffer + '\f'; i++; continue;
      // Reads at most two hex digits and stops at the first character that isn't one, leaving i
      // there. "\x41" gives 65 ('A'). With no digits the result is char 0.
      case 'x':	case 'X': case 'u': {
        c= 0;
        i++;
        for (int k= 0; i < text.length() && k < 2; k++) {
	  char digit= text.charAt(i);
          if (digit >= '0' && digit <= '9') {
            c= (char)(16*c + digit - '0');
	    i++;
          } else if (digit >= 'a' && digit <= 'f') {
            c= (char)(16*c + digit - 'a' + 10);
	    i++;
          } else if (digit >= 'A' && digit <= 'F') {
            c= (char)(16*c + digit - 'A' + 10);
	    i++;
          } else
            break;
        }
        buffer= buffer + c;
        continue;

      }

      // i still points at the first digit, so it is read as part of the number. Up to three octal
      // digits are taken: "\101" gives 65.
      case '0':	case '1': case '2': case '3':
      case '4':	case '5': case '6': case '7': {
        c= 0;
        for (int k= 0; i < text.length() && k < 3; k++, i++) {
	  char digit= text.charAt(i);
          if (digit >= '0' && digit <= '7')
            c= (char)(8*c + digit - '0');
          else
            break;
        }
        buffer= buffer + c;
        continue;
      }

      // Any other escaped character stands for itself: "\\" gives a backslash and "\"" gives a
      // quote.
      default:	buffer= buffer + c;
                i++;
                continue;
      }
    }

    return buffer;
  }

  /**
   * The escapes are expanded first, so "\n" is accepted as one character. "ab" or an empty string
   * throws.
   */
  public static Character parseChar(String text)
    throws AssembleError
  {
    text= parseString(text);
    if (text.length() == 1)
      return new Character(text.charAt(0));
    else
      throw new AssembleError("Invalid Text String");
  }
}
