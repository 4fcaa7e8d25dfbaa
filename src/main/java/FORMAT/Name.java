/*
 * Maps numeric location codes for simulated registers, PAL temporaries, kernel entry points, TLB
 * state, saved per-context values and memory to short display strings. A code is a kind,
 * optionally paired with a long index. The static text(int) handles codes that already fold a
 * small offset into the kind. text(int,long) formats a base kind plus a separate index and falls
 * back to text(int) for everything else. A Name instance holds one kind/index pair and routes
 * text() through text(int,long), while text(Env) first lets an Env supply integer and float
 * register names. The same slot can print two ways: kind NAME_PALTEMPREG+3 gives "temp03", but
 * kind NAME_PALTEMPREG with index 3 gives "temp[3]".
 */
package FORMAT;

import ASSEMBLER.ENV.Env;

public final class Name
{
    public static final int NAMEWIDTH = 8;
    
    /**
     * Single-slot codes sit in small groups below 0x50: 0x00–0x0e here, TLB codes at 0x20, device
     * codes at 0x30, and FP control, PC and the register files at 0x40.
     */
    public static final int NAME_PALREG          = 0x00;
    public static final int NAME_CURRMODEREG     = 0x01;
    public static final int NAME_ASNREG          = 0x02;
    public static final int NAME_PALBASEREG      = 0x03;
    public static final int NAME_PREVPCREG       = 0x04;
    public static final int NAME_PREVPALREG      = 0x05;
    public static final int NAME_PAGETABLEBASEREG= 0x06;
    public static final int NAME_KGPREG          = 0x07;
    public static final int NAME_KSPREG          = 0x08;
    public static final int NAME_USPREG          = 0x09;
    public static final int NAME_VAREG           = 0x0a;
    public static final int NAME_ARITHSUMMARYREG = 0x0b;
    public static final int NAME_REGISTERMASK    = 0x0c;
    public static final int NAME_DATASUMMARYREG  = 0x0d;
    public static final int NAME_NESTREG         = 0x0e;
    
    /**
     * Base of a block 0x100 wide: text(int) names offsets 0x00–0x1f from here, and text(int,long)
     * accepts this base with a separate index. The bases for ENTREG, MRU, VIRTPAGE, PTE, the saved
     * groups and MEMORY step by 0x100, so offsets below 0x100 stay distinct. A case with an offset
     * of 0x100 or more would duplicate another base's label in text(int) and not compile.
     */
    public static final int NAME_PALTEMPREG      = 0x100;
    /**
     * Kernel entry codes are NAME_ENTREG plus an ENT_* number from 0 to 5, so NAME_ENTREG on its
     * own equals the entInt code.
     */
    public static final int NAME_ENTREG          = 0x200;
    
    /**
     * TLB codes; text(int,long) ignores the index for all five, so they always print their fixed
     * name.
     */
    public static final int NAME_ITB             = 0x20;
    public static final int NAME_DTB             = 0x21;
    public static final int NAME_ITBCONTROL      = 0x22;
    public static final int NAME_DTBCONTROL      = 0x23;
    public static final int NAME_TLBTAGREG       = 0x24;
    /**
     * text(int) names each of these three only at offset 0. text(int,long) shows VIRTPAGE and PTE
     * with a hex index, while MRU with any index prints just "mru".
     */
    public static final int NAME_MRU             = 0x300;
    public static final int NAME_VIRTPAGE        = 0x400;
    public static final int NAME_PTE             = 0x500;
    
    /**
     * Fixed device codes with no index form: text(NAME_CLOCKREG, 5) is just "clock".
     */
    public static final int NAME_INTERRUPTREQUEST= 0x30;
    public static final int NAME_INTERRUPTENABLE = 0x31;
    public static final int NAME_RXDBREG         = 0x32;
    public static final int NAME_TXDBREG         = 0x33;
    public static final int NAME_CLOCKREG        = 0x34;
    
    /**
     * NAME_FPCREG and NAME_PCREG are single registers; the two register-file kinds take the
     * register number as index, decoded through the V0..ZERO and FV0..FZERO tables below.
     */
    public static final int NAME_FPCREG          = 0x40;
    public static final int NAME_PCREG           = 0x41;
    public static final int NAME_INTEGERREG      = 0x42; // index = reg number
    public static final int NAME_FLOATREG        = 0x43; // index = reg number
    
    /**
     * Three banks of saved values with eight named slots each in text(int), offsets 0–7, so
     * NAME_SAVKSPREG+3 gives "ksp03". text(int,long) accepts any index on the base code, such as
     * "ksp[a]" for index 10.
     */
    public static final int NAME_SAVPTBREG       = 0x600;
    public static final int NAME_SAVKSPREG       = 0x700;
    public static final int NAME_SAVUSPREG       = 0x800;
    
    /**
     * text(int,long) prints only the address, through Format.hex(index,8), with no prefix;
     * text(int) gives "mem".
     */
    public static final int NAME_MEMORY          = 0x900; // index = virt address

    /**
     * Offsets added to NAME_ENTREG, and also the index values text(int,long) decodes for that
     * kind; only 0 through 5 have names.
     */
    public static final int ENT_INTREG      = 0;
    public static final int ENT_ARITHREG    = 1;
    public static final int ENT_MMREG       = 2;
    public static final int ENT_IFREG       = 3;
    public static final int ENT_UNAREG      = 4;
    public static final int ENT_SYSREG      = 5;
    
    /**
     * Integer register numbers 0–31, used as the index of NAME_INTEGERREG; register 31 is named
     * zero.
     */
    public static final int V0      = 0;
    public static final int T0      = 1;
    public static final int T1      = 2;
    public static final int T2      = 3;
    public static final int T3      = 4;
    public static final int T4      = 5;
    public static final int T5      = 6;
    public static final int T6      = 7;
    public static final int T7      = 8;
    public static final int S0      = 9;
    public static final int S1      = 10;
    public static final int S2      = 11;
    public static final int S3      = 12;
    public static final int S4      = 13;
    public static final int S5      = 14;
    public static final int FP      = 15;
    public static final int A0      = 16;
    public static final int A1      = 17;
    public static final int A2      = 18;
    public static final int A3      = 19;
    public static final int A4      = 20;
    public static final int A5      = 21;
    public static final int T8      = 22;
    public static final int T9      = 23;
    public static final int T10     = 24;
    public static final int T11     = 25;
    public static final int RA      = 26;
    public static final int PV      = 27;
    public static final int AT      = 28;
    public static final int GP      = 29;
    public static final int SP      = 30;
    public static final int ZERO    = 31;

    /**
     * Float register numbers 0–31 for NAME_FLOATREG. The first eight are octal literals 00–07,
     * which equal their decimal values; 8 and 9 are written plainly because 08 and 09 are not
     * legal Java literals.
     */
    public static final int FV0     = 00;
    public static final int FV1     = 01;
    public static final int FS0     = 02;
    public static final int FS1     = 03;
    public static final int FS2     = 04;
    public static final int FS3     = 05;
    public static final int FS4     = 06;
    public static final int FS5     = 07;
    public static final int FS6     = 8;
    public static final int FS7     = 9;
    public static final int FT0     = 10;
    public static final int FT1     = 11;
    public static final int FT2     = 12;
    public static final int FT3     = 13;
    public static final int FT4     = 14;
    public static final int FT5     = 15;
    public static final int FA0     = 16;
    public static final int FA1     = 17;
    public static final int FA2     = 18;
    public static final int FA3     = 19;
    public static final int FA4     = 20;
    public static final int FA5     = 21;
    public static final int FT6     = 22;
    public static final int FT7     = 23;
    public static final int FT8     = 24;
    public static final int FT9     = 25;
    public static final int FT10    = 26;
    public static final int FT11    = 27;
    public static final int FT12    = 28;
    public static final int FT13    = 29;
    public static final int FT14    = 30;
    public static final int FZERO   = 31;
    
    /**
     * Names a code that already includes any offset. Case labels are constant sums, so every
     * computed value must be distinct. Codes with no case, such as NAME_MRU+1 or
     * NAME_PALTEMPREG+0x20, reach the hexadecimal fallback.
     */
    public static final String text(int kind) {
        switch (kind) {
            case NAME_INTERRUPTREQUEST:     return "intReq";
            case NAME_INTERRUPTENABLE:      return "intEnb";
            case NAME_RXDBREG:              return "receive";
            case NAME_TXDBREG:              return "transmit";
            case NAME_CLOCKREG:             return "clock";
            case NAME_FPCREG:               return "fpcr";
            case NAME_PCREG:                return "pc";
            case NAME_INTEGERREG:           return "intreg";
            case NAME_FLOATREG:             return "fltreg";
            
            // Offsets 0x00–0x1f are named with two hex digits; "temp00" is also what
            // NAME_PALTEMPREG alone prints.
            case NAME_PALTEMPREG+0x0:       return "temp00";
            case NAME_PALTEMPREG+0x1:       return "temp01";
            case NAME_PALTEMPREG+0x2:       return "temp02";
            case NAME_PALTEMPREG+0x3:       return "temp03";
            case NAME_PALTEMPREG+0x4:       return "temp04";
            case NAME_PALTEMPREG+0x5:       return "temp05";
            case NAME_PALTEMPREG+0x6:       return "temp06";
            case NAME_PALTEMPREG+0x7:       return "temp07";
            case NAME_PALTEMPREG+0x8:       return "temp08";
            case NAME_PALTEMPREG+0x9:       return "temp09";
            case NAME_PALTEMPREG+0x0a:      return "temp0a";
            case NAME_PALTEMPREG+0x0b:      return "temp0b";
            case NAME_PALTEMPREG+0x0c:      return "temp0c";
            case NAME_PALTEMPREG+0x0d:      return "temp0d";
            case NAME_PALTEMPREG+0x0e:      return "temp0e";
            case NAME_PALTEMPREG+0x0f:      return "temp0f";
            
            case NAME_PALTEMPREG+0x10:      return "temp10";
            case NAME_PALTEMPREG+0x11:      return "temp11";
            case NAME_PALTEMPREG+0x12:      return "temp12";
            case NAME_PALTEMPREG+0x13:      return "temp13";
            case NAME_PALTEMPREG+0x14:      return "temp14";
            case NAME_PALTEMPREG+0x15:      return "temp15";
            case NAME_PALTEMPREG+0x16:      return "temp16";
            case NAME_PALTEMPREG+0x17:      return "temp17";
            case NAME_PALTEMPREG+0x18:      return "temp18";
            case NAME_PALTEMPREG+0x19:      return "temp19";
            case NAME_PALTEMPREG+0x1a:      return "temp1a";
            case NAME_PALTEMPREG+0x1b:      return "temp1b";
            case NAME_PALTEMPREG+0x1c:      return "temp1c";
            case NAME_PALTEMPREG+0x1d:      return "temp1d";
            case NAME_PALTEMPREG+0x1e:      return "temp1e";
            case NAME_PALTEMPREG+0x1f:      return "temp1f";

            case NAME_ITB:                  return "itb";
            case NAME_DTB:                  return "dtb";
            case NAME_ITBCONTROL:           return "itbcontrol";
            case NAME_DTBCONTROL:           return "dtbcontrol";
            case NAME_TLBTAGREG:            return "TLBTag";
            
            case NAME_PALREG:               return "palMode";
            case NAME_CURRMODEREG:          return "currMode";
            case NAME_ASNREG:               return "asn";
            case NAME_PALBASEREG:           return "palBase";
            case NAME_PREVPCREG:            return "prevPC";
            case NAME_PREVPALREG:           return "prevPAL";
            case NAME_PAGETABLEBASEREG:     return "ptbr";
            case NAME_KGPREG:               return "kgp";
            case NAME_KSPREG:               return "ksp";
            case NAME_USPREG:               return "usp";
            
            case NAME_VAREG:                return "virtAddr";
            case NAME_ARITHSUMMARYREG:      return "arithSum";
            case NAME_REGISTERMASK:         return "regMask";
            case NAME_DATASUMMARYREG:       return "dataSum";
            case NAME_NESTREG:              return "nest";
            
            case NAME_MEMORY:               return "mem";
            
            // These wrap the entry label in kentry[...]; text(int,long) prints the same slots
            // without the wrapper, e.g. "entSys".
            case NAME_ENTREG+ENT_INTREG:    return "kentry[entInt]";
            case NAME_ENTREG+ENT_ARITHREG:  return "kentry[entArith]";
            case NAME_ENTREG+ENT_MMREG:     return "kentry[entMM]";
            case NAME_ENTREG+ENT_IFREG:     return "kentry[entIF]";
            case NAME_ENTREG+ENT_UNAREG:    return "kentry[entUna]";
            case NAME_ENTREG+ENT_SYSREG:    return "kentry[entSys]";
            
            case NAME_MRU:                  return "mru";
            case NAME_VIRTPAGE:             return "virt";
            case NAME_PTE:                  return "pte";
                
            // Only offsets 0–7 are named in each saved bank; NAME_SAVPTBREG+8 has no case and
            // reaches the fallback.
            case NAME_SAVPTBREG+0:          return "ptbr00";
            case NAME_SAVPTBREG+1:          return "ptbr01";
            case NAME_SAVPTBREG+2:          return "ptbr02";
            case NAME_SAVPTBREG+3:          return "ptbr03";
            case NAME_SAVPTBREG+4:          return "ptbr04";
            case NAME_SAVPTBREG+5:          return "ptbr05";
            case NAME_SAVPTBREG+6:          return "ptbr06";
            case NAME_SAVPTBREG+7:          return "ptbr07";
            
            case NAME_SAVKSPREG+0:          return "ksp00";
            case NAME_SAVKSPREG+1:          return "ksp01";
            case NAME_SAVKSPREG+2:          return "ksp02";
            case NAME_SAVKSPREG+3:          return "ksp03";
            case NAME_SAVKSPREG+4:          return "ksp04";
            case NAME_SAVKSPREG+5:          return "ksp05";
            case NAME_SAVKSPREG+6:          return "ksp06";
            case NAME_SAVKSPREG+7:          return "ksp07";
            
            case NAME_SAVUSPREG+0:          return "usp00";
            case NAME_SAVUSPREG+1:          return "usp01";
            case NAME_SAVUSPREG+2:          return "usp02";
            case NAME_SAVUSPREG+3:          return "usp03";
            case NAME_SAVUSPREG+4:          return "usp04";
            case NAME_SAVUSPREG+5:          return "usp05";
            case NAME_SAVUSPREG+6:          return "usp06";
            case NAME_SAVUSPREG+7:          return "usp07";
            
            default:                        return Format.hex(kind,4); // shouldn't happen
        }
    }
    
    /**
     * Formats a base kind with a separate index. Block kinds print the index through
     * Long.toHexString, which treats negatives as unsigned 64-bit, so index -1 gives
     * "temp[ffffffffffffffff]". Register and entry kinds look the index up by name. Every other
     * kind ignores the index and defers to text(int), which is how a combined code like
     * NAME_SAVUSPREG+2 still prints "usp02".
     */
    public static final String text(int kind, long index) {
        switch (kind) {
            // Only the bare base codes match here; a code with an offset added reaches default
            // instead.
            case NAME_PALTEMPREG:
                return "temp["+Long.toHexString(index)+"]";
                
            case NAME_VIRTPAGE:
                return "virt["+Long.toHexString(index)+"]";
            
            case NAME_PTE:
                return "pte["+Long.toHexString(index)+"]";
                
            case NAME_SAVPTBREG:
                return "ptbr["+Long.toHexString(index)+"]";
            
            case NAME_SAVKSPREG:
                return "ksp["+Long.toHexString(index)+"]";
            
            case NAME_SAVUSPREG:
                return "usp["+Long.toHexString(index)+"]";
            
            case NAME_MEMORY:
                return Format.hex(index,8);
            
            case NAME_INTEGERREG:
                // The cast keeps the low 32 bits of the index, so an index of 0x100000001 is
                // treated as 1 and prints "t0".
                switch ((int)index) {
                    case V0:                return "v0";
                    case T0:                return "t0";
                    case T1:                return "t1";
                    case T2:                return "t2";
                    case T3:                return "t3";
                    case T4:                return "t4";
                    case T5:                return "t5";
                    case T6:                return "t6";
                    case T7:                return "t7";
                    case S0:                return "s0";
                    case S1:                return "s1";
                    case S2:                return "s2";
                    case S3:                return "s3";
                    case S4:                return "s4";
                    case S5:                return "s5";
                    case FP:                return "fp";
                    case A0:                return "a0";
                    case A1:                return "a1";
                    case A2:                return "a2";
                    case A3:                return "a3";
                    case A4:                return "a4";
                    case A5:                return "a5";
                    case T8:                return "t8";
                    case T9:                return "t9";
                    case T10:               return "t10";
                    case T11:               return "t11";
                    case RA:                return "ra";
                    case PV:                return "pv";
                    case AT:                return "at";
                    case GP:                return "gp";
                    case SP:                return "sp";
                    case ZERO:              return "zero";
                }
                // Numbers with no name fall out of the inner switch. The prefix comes from
                // text(NAME_INTEGERREG) and the index is printed in decimal, so 40 gives
                // "intreg[40]".
                return text(kind)+"["+index+"]";
            
            case NAME_FLOATREG:
                switch ((int)index) {
                    case FV0:               return "fv0";
                    case FV1:               return "fv1";
                    case FS0:               return "fs0";
                    case FS1:               return "fs1";
                    case FS2:               return "fs2";
                    case FS3:               return "fs3";
                    case FS4:               return "fs4";
                    case FS5:               return "fs5";
                    case FS6:               return "fs6";
                    case FS7:               return "fs7";
                    case FT0:               return "ft0";
                    case FT1:               return "ft1";
                    case FT2:               return "ft2";
                    case FT3:               return "ft3";
                    case FT4:               return "ft4";
                    case FT5:               return "ft5";
                    case FA0:               return "fa0";
                    case FA1:               return "fa1";
                    case FA2:               return "fa2";
                    case FA3:               return "fa3";
                    case FA4:               return "fa4";
                    case FA5:               return "fa5";
                    case FT6:               return "ft6";
                    case FT7:               return "ft7";
                    case FT8:               return "ft8";
                    case FT9:               return "ft9";
                    case FT10:              return "ft10";
                    case FT11:              return "ft11";
                    case FT12:              return "ft12";
                    case FT13:              return "ft13";
                    case FT14:              return "ft14";
                    case FZERO:             return "fzero";
                }
                // Same fallback as for integer registers: index -3 gives "fltreg[-3]".
                return text(kind)+"["+index+"]";
            
            case NAME_ENTREG:
                switch ((int)index) {
                    case ENT_INTREG:        return "entInt";
                    case ENT_ARITHREG:      return "entArith";
                    case ENT_MMREG:         return "entMM";
                    case ENT_IFREG:         return "entIF";
                    case ENT_UNAREG:        return "entUna";
                    case ENT_SYSREG:        return "entSys";
                }
                // Here the prefix is text(NAME_ENTREG), which matches the ENT_INTREG case, so
                // index 7 prints "kentry[entInt][7]".
                return text(kind)+"["+index+"]";
            
            default:
                return text(kind);
        }
    }

    /**
     * The code handed to text(int,long); either a bare base kind or a base plus an offset.
     */
    private int kind;
    /**
     * Register number, block index or memory address, depending on kind; zero when built with the
     * one-argument constructor.
     */
    private long index;
    
	/**
	 * Any pair is accepted; an unexpected combination just formats through the fallbacks.
	 */
	public Name(int kind, long index) {
	    this.kind = kind;
	    this.index = index;
	}
	
	/**
	 * With index 0, a register-file kind names register 0: new Name(NAME_INTEGERREG).text() is
	 * "v0".
	 */
	public Name(int kind) {
		this(kind, 0);
	}
	
	/**
	 * Only integer and float register names can come from env. Every other kind, and any kind when
	 * env is null, uses the built-in tables through text().
	 */
	public String text(Env env) {
	    switch (kind) {
	        case NAME_INTEGERREG:
	            // The index is narrowed to int before it reaches Env, keeping its low 32 bits.
	            if (env != null) return env.intRegName((int) index);
	            else return text();
	        
	        case NAME_FLOATREG:
	            if (env != null) return env.floatRegName((int) index);
	            else return text();
	            
	        default: return text();
        }
	}
	
	/**
	 * Because this goes through text(int,long), the index matters only for the kinds that switch
	 * handles.
	 */
	public String text() {
	    return text(kind, index);
	}
}
