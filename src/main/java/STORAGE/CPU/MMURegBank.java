package STORAGE.CPU;

import STORAGE.MMU.TLB;
import STORAGE.MMU.TLBTagReg;

// class holding the instruction and data translation buffers

public final class MMURegBank {

  private TLBTagReg tlbTagReg;
  private TLB itb;
  private TLB dtb;

  public TLBTagReg tlbTagReg() {return tlbTagReg;}
  public TLB itb()             {return itb;}
  public TLB dtb()             {return dtb;}

  /**
   * Both buffers share the one tag register.
   */
  public MMURegBank() {
    tlbTagReg = new TLBTagReg();
    itb = new TLB(tlbTagReg);
    dtb = new TLB(tlbTagReg);
  } // constructor

  public void init() {
    tlbTagReg.init();
    itb.init();
    dtb.init();
  } // init

  public void reinit() {
    tlbTagReg.reinit();
    itb.reinit();
    dtb.reinit();
  } // reinit

  public void clearWatchPoints() {
    tlbTagReg.assignWatchFlags(0);
    itb.clearWatchPoints();
    dtb.clearWatchPoints();
  } // clearWatchPoints

} // class MMURegBank
