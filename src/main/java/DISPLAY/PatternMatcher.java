/*
 * Decides whether one display row matches a search request, by text, by virtual address or by
 * stored value, according to searchKindState. A regular expression is compiled once in the
 * constructor, so an invalid one throws PatternSyntaxException before any row is tested.
 */
package DISPLAY;

import GRAPHICS.SearchFrame;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PatternMatcher
{
    private String searchString;
    private boolean regExpr;
    private boolean caseSensitive;
    private int searchKindState;
    private Pattern pattern;

    public PatternMatcher(String searchString, boolean regExpr,
    		      boolean caseSensitive, int searchKindState)
    throws PatternSyntaxException
    {
        this.searchString = searchString;
        this.regExpr = regExpr;
        this.caseSensitive = caseSensitive;
        this.searchKindState = searchKindState;
        int flags = 0;
        // The flag only affects regex searches; plain text matching lower-cases both sides
        // instead.
        if (!caseSensitive)
        	flags |= Pattern.CASE_INSENSITIVE;
        if (regExpr)
        	pattern = Pattern.compile(searchString, flags);
    }
    
    public boolean match(DisplayItem displayItem)
    {
        if (displayItem == null)
            return false;
        try
        {
            switch(searchKindState)
            {
            case SearchFrame.TEXTSEARCH:
                String line = displayItem.getLine();
                if (regExpr)
                    return pattern.matcher(line).find();
                if (caseSensitive)
                    return line.indexOf(searchString, 0) >= 0;
                else
                    return line.toLowerCase().indexOf(searchString.toLowerCase(), 0) >= 0;

            case SearchFrame.ADDRESSSEARCH:
                // The search string is read as hex, e.g. "ff" matches address 255; text that is
                // not hex matches nothing.
                return Long.parseLong(searchString, 16) == displayItem.virtualAddress();
            
            case SearchFrame.VALUESEARCH:
                // Unsigned parsing lets "ffffffffffffffff" match a read value of -1.
                return Long.parseUnsignedLong(searchString, 16) == displayItem.read();
            }
            return false;
        }
        catch(NumberFormatException e)
        {
            return false;
        }
    }
}
