package ASSEMBLER.PARSER;

import ASSEMBLER.TEXT.Convert;

import java_cup.runtime.ComplexSymbolFactory.ComplexSymbol;
import java_cup.runtime.ComplexSymbolFactory.Location;
import java_cup.runtime.Symbol;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/*
 * Scanner of the assembler. Each token carries its line and its byte offsets in the file, which
 * PrintError uses to show the source and the carets.
 */
%%

%class Yylex
%public
%cup
%unicode
%line
%column
%char
%yylexthrow AssembleError

%{
  // Bytes are read as ISO-8859-1 characters, so that offsets are byte offsets.
  public Yylex(InputStream stream)
  {
    this(new InputStreamReader(stream, StandardCharsets.ISO_8859_1));
  }

  private Symbol symbol(int id, Object value)
  {
    Location left  = new Location(yyline+1, yycolumn+1, (int)yychar);
    Location right = new Location(yyline+1, yycolumn+1+yylength(), (int)yychar+yylength());
    return new ComplexSymbol(sym.terminal_name(id), id, left, right, value);
  }

  private Symbol symbol(int id)
  {
    return symbol(id, null);
  }

  // The text between the quotes.
  private String quoted()
  {
    return yytext().substring(1, yylength()-1);
  }
%}

%eofval{
  return symbol(sym.EOF);
%eofval}

Ident      = [A-Za-z_][A-Za-z0-9_]*
Exponent   = [eE][+-]?[0-9]+
Float      = [0-9]+ "." [0-9]* {Exponent}? | [0-9]+ {Exponent}
// A char constant holds one character or one escape, as Convert.parseString reads them.
CharBody   = [^'\\\r\n] | \\[^0-7xXu\r\n] | \\[0-7]{1,3} | \\[xXu][0-9A-Fa-f]{0,2}
StringBody = [^\"\\\r\n] | \\[^\r\n]

%%

"block"       { return symbol(sym.BLOCK); }
"entry"       { return symbol(sym.ENTRY); }
"code"        { return symbol(sym.CODE); }
"const"       { return symbol(sym.CONST); }
"data"        { return symbol(sym.DATA); }
"local"       { return symbol(sym.LOCAL); }
"abs"         { return symbol(sym.ABS); }
"public"      { return symbol(sym.PUBLIC); }
"private"     { return symbol(sym.PRIVATE); }
"protected"   { return symbol(sym.PROTECTED); }
"align"       { return symbol(sym.ALIGN); }
"ascii"       { return symbol(sym.ASCII); }
"asciiz"      { return symbol(sym.ASCIIZ); }
"byte"        { return symbol(sym.BYTE); }
"ubyte"       { return symbol(sym.UBYTE); }
"word"        { return symbol(sym.WORD); }
"uword"       { return symbol(sym.UWORD); }
"long"        { return symbol(sym.LONG); }
"ulong"       { return symbol(sym.ULONG); }
"quad"        { return symbol(sym.QUAD); }
"uquad"       { return symbol(sym.UQUAD); }
"float"       { return symbol(sym.FLOAT); }
"double"      { return symbol(sym.DOUBLE); }
"space"       { return symbol(sym.SPACE); }
"import"      { return symbol(sym.IMPORT); }
"enclosing"   { return symbol(sym.ENCLOSING); }
"extends"     { return symbol(sym.EXTENDS); }
"uses"        { return symbol(sym.USES); }

"{"           { return symbol(sym.LEFTCURLY); }
"}"           { return symbol(sym.RIGHTCURLY); }
";"           { return symbol(sym.SEMICOLON); }
":"           { return symbol(sym.COLON); }
","           { return symbol(sym.COMMA); }
"$"           { return symbol(sym.DOLLAR); }
"("           { return symbol(sym.LEFT); }
")"           { return symbol(sym.RIGHT); }
"["           { return symbol(sym.LEFTSQ); }
"]"           { return symbol(sym.RIGHTSQ); }
"+"           { return symbol(sym.PLUS); }
"-"           { return symbol(sym.MINUS); }
"*"           { return symbol(sym.TIMES); }
"/"           { return symbol(sym.DIVIDE); }
"%"           { return symbol(sym.MOD); }
"<<"          { return symbol(sym.LEFTSHIFT); }
">>"          { return symbol(sym.RIGHTSHIFT); }
">>>"         { return symbol(sym.UNSIGNEDRIGHTSHIFT); }
"^"           { return symbol(sym.XOR); }
"|"           { return symbol(sym.OR); }
"&"           { return symbol(sym.AND); }
"~"           { return symbol(sym.NOT); }
"="           { return symbol(sym.ASSIGN); }
"."           { return symbol(sym.DOT); }

0[0-7]*             { return symbol(sym.OCTINTCONST, Convert.parseLong(yytext(), 8)); }
[1-9][0-9]*         { return symbol(sym.DECINTCONST, Convert.parseLong(yytext(), 10)); }
0[xX][0-9A-Fa-f]+   { return symbol(sym.HEXINTCONST, Convert.parseLong(yytext().substring(2), 16)); }
{Float}             { return symbol(sym.FLOATCONST, Double.valueOf(yytext())); }
'{CharBody}'        { return symbol(sym.CHARCONST, Convert.parseChar(quoted())); }
\"{StringBody}*\"   { return symbol(sym.STRINGCONST, Convert.parseString(quoted())); }
{Ident}             { return symbol(sym.IDENT, yytext()); }

[ \t\f\r\n]+        { }
"//" [^\r\n]*       { }
"/*" ~"*/"          { }

[^]                 { return symbol(sym.ERROR, yytext()); }
