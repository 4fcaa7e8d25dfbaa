package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Page Table Entry Format
 */
public final class PTE
{
  public static final long VALID  = 0x0001;      /* Valid */
  public static final long FOR    = 0x0002;      /* Fill On Read */
  public static final long FOW    = 0x0004;      /* Fill on Write */
  public static final long FOE    = 0x0008;      /* Fill on Execute */
  public static final long KRE    = 0x0010;      /* Superuser Read Enable */
  public static final long URE    = 0x0020;      /* User Read Enable */
  public static final long KWE    = 0x0040;      /* Superuser write enable */
  public static final long UWE    = 0x0080;      /* User write enable */
  public static final long KEE    = 0x0100;      /* Superuser execute enable */
  public static final long UEE    = 0x0200;      /* User execute enable */
  public static final long ASM    = 0x0400;      /* Address Space Match */
  /**
   * Bits 11 to 31, everything between ASM and the physical page field.
   */
  public static final long SOFT   = 0xFFFFF800L; /* software Bits */
  /**
   * Bits 32 to 41, the same 10-bit field getPhysPage and setPhysPage use. HIGH and MASK split the
   * rest at bit 42.
   */
  public static final long PPAGE  = 0x000003FF00000000L; /* Physical Page */
  public static final long HIGH   = 0xFFFFFC0000000000L; /* high bits */
  public static final long MASK   = 0x000003FFFFFFFFFFL;

  // User read, write and execute enable.
  public static final long USERPAGE = UEE | UWE | URE;
  
  public static final long getPhysPage(long pte)
  {
    return Bits.getUnsigned(pte, 32, 10);
  }
  
  public static final long setPhysPage(long pte, long page)
  {
    return Bits.setField(pte, 32, 10, page);
  }
  
  /**
   * create an access rights field in an address space
   * @param pte page table entry to update
   * @param as address space type
   * @param prot access type
   * @return the updated page table entry
   */
  public static final long setAccess(long pte, int as, int prot)
  {
    // Enable bits are only ever ORed in, so rights already set in pte are kept. ASM is the only
    // bit this method clears.
    switch (as)
    {
    case 1:
      // Address space 1 clears ASM for every prot, including a prot that matches no case.
      pte &= ~ASM;
      switch (prot)
      {
      case 1:
        pte |= VALID | KRE | URE | UEE;
        break;
      case 2:
      case 3:
        pte |= VALID | KRE | URE | KWE | UWE;
        break;
      default:
        break;
      }
      break;
    case 2:
      switch (prot)
      {
      case 1:
        pte |= VALID | KRE | KEE;
        break;
      case 2:
        pte |= VALID | KRE | KWE;
        break;
      // Only prot 3 clears ASM in address space 2. Prot 1 and 2 leave it as it was.
      case 3:
        pte = (pte & ~ASM) | VALID | KRE | KWE;
        break;
      default:
        break;
      }
      break;
    // Any other address space returns pte unchanged.
    default:
      break;
    }
    return pte;
  }
  
  public static final String disassemble(long pte)
  {
    // Fields run from the high bits down. The 10-bit page always fits in three hex digits.
    return "PP " + Format.hex(getPhysPage(pte), 3) + " "
         + Format.flag("ASM", pte & ASM, 3) + " "
         + Format.flag("UE", pte & UEE, 2) + " "
         + Format.flag("KE", pte & KEE, 2) + " "
         + Format.flag("UW", pte & UWE, 2) + " "
         + Format.flag("KW", pte & KWE, 2) + " "
         + Format.flag("UR", pte & URE, 2) + " "
         + Format.flag("KR", pte & KRE, 2) + " "
         + Format.flag("FOE", pte & FOE, 3) + " "
         + Format.flag("FOW", pte & FOW, 3) + " "
         + Format.flag("FOR", pte & FOR, 3) + " "
         + Format.flag("V", pte & VALID, 1);
  }
}
