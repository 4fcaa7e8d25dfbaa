package CODEFILE;

import ASSEMBLER.ENV.Env;

import FORMAT.Format;

/**
 * A symbol is a name in an environment with an associated
 * definition.  It records the environment, the name, the access to
 * that symbol, and the value associated with that symbol.
 **/
public class SymbolEntry
{
  /**
   * Fields are fixed at construction; there are no setters.
   */
  private Env env;
  private long value;
  private String name;
  private int access;

  public Env env()
  {
    return env;
  }

  public long value()
  {
    return value;
  }

  public String name()
  {
    return name;
  }

  public long access()
  {
    return access;
  }

  // return name relative to this symbol
  public String name(long value)
  {
    // Names a value by its offset from this symbol, e.g. "loop" at 0x100 names 0x108 as "loop+"
    // followed by hex 8.
    long d= value - this.value;
    if (d == 0)
      return name;
    else if (d > 0)
      return name + "+" + Format.hex(d);
    else
      return name + "-" + Format.hex(-d);
  }

  public SymbolEntry(Env env, long value, String name, int access)
  {
    this.env= env;
    this.value= value;
    this.name= name;
    this.access= access;
  }

  /**
   * Takes a SymbolEntry, so it overloads rather than overrides Object.equals. env and access are
   * not compared.
   */
  public boolean equals(SymbolEntry x)
  {
    return value == x.value && name.equals(x.name);
  }
}
