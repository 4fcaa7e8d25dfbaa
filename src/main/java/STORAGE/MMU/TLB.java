package STORAGE.MMU;

import ASSIGN.AssignCheck;

import DISASSEMBLY.PTE;

import WATCH.HaltSimulator;

/**
 * Eight slots pair pteReg[i] with virtualPageReg[i] by index; the MRU register always indexes one
 * of them.
 */
public final class TLB implements AssignCheck 
{
  // Eight-entry TLB. Each entry is a PTE register paired with a virtual
  // page register; an entry whose PTE is 0 is empty. The MRU register
  // holds the index of the entry used last.
  //
  // On read, the virtual page of the entry after the most recently used
  // one is looked up; a hit updates the MRU register and the TLB tag.
  // A result of 0 means no translation was found.
  //
  // On write, a PTE with bit 0 set updates the entry matching the virtual
  // page; if there is none, it fills the first empty entry, otherwise it
  // replaces the entry after the most recently used one. A PTE with bit 0
  // clear invalidates the matching entry.
  //
  public static final int MAXTLB = 8;

  private PTEReg[]           pteReg;
  private TBVirtualPageReg[] virtualPageReg;
  private MRUReg             mruReg;
  private TLBControlReg      controlReg;
  private TLBTagReg          tlbTagReg;

  public PTEReg pteReg(int i) {return pteReg[i];}
  public TBVirtualPageReg virtualPageReg(int i) {return virtualPageReg[i];}
  public MRUReg mruReg() {return mruReg;}
  public TLBControlReg controlReg() {return controlReg;}

  public TLB(TLBTagReg tlbTagReg) {
    pteReg = new PTEReg[MAXTLB];
    virtualPageReg = new TBVirtualPageReg[MAXTLB];
    this.tlbTagReg = tlbTagReg;
    mruReg = new MRUReg();
    for(int i=0; i<MAXTLB; i++) {
      pteReg[i] = new PTEReg(i);
      virtualPageReg[i] = new TBVirtualPageReg(i);
    }
    controlReg = new TLBControlReg(this);
  }

  public void init() {
    mruReg.init();
    for(int i=0; i<MAXTLB; i++) {
      pteReg[i].init();
      virtualPageReg[i].init();
    }
  }

  public void reinit() {
    mruReg.reinit();
    for(int i=0; i<MAXTLB; i++) {
      pteReg[i].reinit();
      virtualPageReg[i].reinit();
    }
  }

  public int  size() {return 0;}

  public long read() {
    // The slot after MRU only supplies the key, e.g. MRU 7 gives (7+1)%8 = 0; the hit itself can
    // be any slot holding that page.
    long m = (mruReg.read()+1) % MAXTLB;
    return read(virtualPageReg[(int) m].read());
  }

  /**
   * Unlike read(long), this leaves the MRU and tag registers unchanged.
   */
  public long search(long virtualPage) {
    for(int i=0; i<MAXTLB; i++) {
	// Search over TLB, if return finds a valid PTE
	// in a matching TLB entry, get the PTE.
	// If no match found, search returns a 0.
      long pte = pteReg[i].read();
      long page = virtualPageReg[i].read();
      if ((pte != 0) && (page == virtualPage)) return pte; 
    }
    return 0;
  }
    
  // Read and write methods for actions which 
  // search for an entry to modify.

  public long read(long virtualPage) {
    for(int i=0; i<MAXTLB; i++) {
      long pte = pteReg[i].read();
      long page = virtualPageReg[i].read();
      // Slots are scanned in index order and the first match wins.
      if ((pte != 0) && (page == virtualPage)) {
	mruReg.write(i);
	// The tag keeps the hit page, so a later write(pte) targets the same entry.
	tlbTagReg.write(page);
	return pte;
      }
    }
    return 0;
  }

  public void write(long pte) {
    // The page comes from the tag register, so it is set by the last read hit or tag write.
    write(tlbTagReg.read(),pte);
  }

  public void write(long virtualPage,long pte) {
    // Captured before any slot changes; only the eviction path uses it.
    long mru=mruReg.read();
    if((pte & PTE.VALID) != 0){
      for(int i=0; i<MAXTLB; i++) {
        long currpte=pteReg[i].read();
        long page=virtualPageReg[i].read();
        // Only the PTE is replaced; the stored page already equals the key.
        if((currpte!=0) && (page==virtualPage)) {
          pteReg[i].write(pte);
          mruReg.write(i);
          return;
        }
      }
      // Reached only when no slot holds this page, so filling does not create a duplicate.
      for(int i=0; i<MAXTLB; i++) {
        if(pteReg[i].read()==0) {
          pteReg[i].write(pte);
          virtualPageReg[i].write(virtualPage);
          mruReg.write(i);
          return;
        }
      }
      // Round-robin eviction: with MRU 3, slot 4 is replaced and becomes MRU, so the next eviction
      // takes slot 5.
      long next=(mru+1) % MAXTLB;
      mruReg.write(next);
      pteReg[(int) next].write(pte);
      virtualPageReg[(int) next].write(virtualPage);
    }
    else {
      // Invalidating a page that is not present changes nothing, not even MRU.
      for(int i=0; i<MAXTLB; i++) {
        long currpte=pteReg[i].read();
        long page=virtualPageReg[i].read();
        if((currpte!=0) && (page==virtualPage)) {
          // The page is zeroed as well, so a freed slot reads back as 0/0.
          pteReg[i].write(0);
          virtualPageReg[i].write(0);
          mruReg.write(i);
          return;
        }
      }
    }
  }

  /**
   * Mirrors write(), but matching and empty tests use current values while the changes go to
   * reinit values.
   */
  public void setReinit(boolean val, long virtualPage,long pte){
    long mru=mruReg.read();
    if ((pte & PTE.VALID) != 0) {
      for(int i=0; i<MAXTLB; i++) {
        long currpte=pteReg[i].read();
        long page=virtualPageReg[i].read();
        if((currpte!=0) && (page==virtualPage)) {
          pteReg[i].setReinit(val, pte);
          mruReg.setReinit(val, i);
          return;
        }
      }
      for(int i=0; i<MAXTLB; i++) {
        if(pteReg[i].read()==0) {
          pteReg[i].setReinit(val, pte);
          virtualPageReg[i].setReinit(val, virtualPage);
          mruReg.setReinit(val, i);
          return;
        }
      }
      long next=(mru+1) % MAXTLB;
      mruReg.setReinit(val, next);
      pteReg[(int) next].setReinit(val, pte);
      virtualPageReg[(int) next].setReinit(val, virtualPage);
    }
    else {
      for(int i=0; i<MAXTLB; i++) {
        long currpte=pteReg[i].read();
        long page=virtualPageReg[i].read();
        if((currpte!=0) && (page==virtualPage)) {
          pteReg[i].setReinit(val, 0L);
          virtualPageReg[i].setReinit(val, 0L);
          mruReg.setReinit(val, i);
          return;
        }
      }
    }
  }

  public void  set(long value) {}

  public void  clear(long value) {}

  /**
   * Checked variants of read and write; if a checked access throws, writes already made stay in
   * place.
   */
  public long readCheck() throws HaltSimulator {
    long m=(mruReg.read()+1)%MAXTLB;
    return readCheck(virtualPageReg[(int)m].readCheck());
  }

  public long readCheck(long virtualPage) throws HaltSimulator {
    for (int i=0;i<MAXTLB;i++) {
      long pte=pteReg[i].readCheck();
      long page=virtualPageReg[i].readCheck();
      if((pte != 0) && (page==virtualPage)) {
        mruReg.write(i);
        tlbTagReg.writeCheck(page);
        return pte;
      }
    }
    return 0L;
  }

  public void writeCheck(long pte) throws HaltSimulator {
    writeCheck(tlbTagReg.readCheck(),pte);
  }

  public void writeCheck(long virtualPage,long pte) throws HaltSimulator {
    long mru=mruReg.read();
    if ((pte & PTE.VALID) != 0) {
      for(int i=0;i<MAXTLB;i++) {
        long currpte=pteReg[i].readCheck();
        long page=virtualPageReg[i].readCheck();
        if((currpte!=0) && (page==virtualPage)) {
          pteReg[i].writeCheck(pte);
          mruReg.write(i);
          return;
        }
      }
      for(int i=0; i<MAXTLB; i++) {
        if(pteReg[i].readCheck()==0) {
          pteReg[i].writeCheck(pte);
          virtualPageReg[i].writeCheck(virtualPage);
          mruReg.write(i);
          return;
        }
      }
      long next=(mru+1) % MAXTLB;
      mruReg.write(next);
      pteReg[(int) next].writeCheck(pte);
      virtualPageReg[(int) next].writeCheck(virtualPage);
    }
    else {
      for(int i=0; i<MAXTLB; i++) {
        long currpte=pteReg[i].readCheck();
        long page=virtualPageReg[i].readCheck();
        if((currpte!=0) && (page==virtualPage)) {
          pteReg[i].writeCheck(0);
          virtualPageReg[i].writeCheck(0);
          mruReg.write(i);
          return;
        }
      }
    }
  }

  /**
   * The tag register is passed in, and its watch flags are left alone here.
   */
  public void clearWatchPoints() {
    mruReg.assignWatchFlags(0);
    for(int i=0; i<MAXTLB; i++) {
      pteReg[i].assignWatchFlags(0);
      virtualPageReg[i].assignWatchFlags(0);
    }
  }
}
