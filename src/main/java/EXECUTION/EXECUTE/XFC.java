package EXECUTION.EXECUTE;

import ASSEMBLER.PARSER.AssembleCodeFile;

import CODEFILE.SymbolEntryList;

import DISASSEMBLY.Address;
import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;
import EXECUTION.FILE.FileConfig;
import EXECUTION.FILE.Load;
import EXECUTION.VIRTUALMEMORY.PageTable;
import EXECUTION.VIRTUALMEMORY.VMEM;

import FORMAT.Format;

import GRAPHICS.GraphicsScreen;

import INTERFACE.IfaceTable;
import INTERFACE.MEMORYIFACE.PhysicalMemoryIface;
import INTERFACE.MEMORYIFACE.VirtualMemoryIface;
import INTERFACE.TRACEIFACE.UndoHalt;

import STORAGE.CPU.CPU;
import STORAGE.GENERAL.Storage;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import USERERROR.FileError;
import USERERROR.UserError;

import WATCH.HaltSimulator;
import WATCH.Watch;

import java.io.File;

// this class implements the extended function call commands

public final class XFC {

  // extended function constants

  public static final int XFC_STOP   		= 0x00; // stop the simulator
  public static final int XFC_UPDATE 		= 0x01; // update the windows
  public static final int XFC_SLEEP  		= 0x02; // sleep

  public static final int XFC_GETCHAR     = 0x10; // get a character from STDIN
  public static final int XFC_PUTCHAR     = 0x11; // put a character to STDOUT

  public static final int XFC_OBTAINMEMORY      = 0x20; // obtain used memory page
  public static final int XFC_INCRUSAGEMEMORY   = 0x21; // increment memory page use count
  public static final int XFC_DECRUSAGEMEMORY   = 0x22; // decrement memory page use count

  public static final int XFC_OBTAINTERMINAL    = 0x30; // obtain used terminal
  public static final int XFC_RELEASETERMINAL   = 0x31; // release used terminal

  public static final int XFC_SAVEWINDOW  = 0x50; // save window id
  public static final int XFC_CLOSEWINDOW = 0x51; // close window id
  public static final int XFC_DELETEWINDOW = 0x52; // delete window ID
  public static final int XFC_TOFRONTWINDOW = 0x53; // bring window ID to front
  public static final int XFC_TOBACKWINDOW = 0x54; // bring window ID to back
  public static final int XFC_RESHAPEWINDOW    = 0x55; // reshape window ID
  public static final int XFC_SETSCROLLWINDOW = 0x56; // set scroll for termwin
  public static final int XFC_DUPWINDOW   = 0x57; // duplicate window id

  public static final int XFC_GETINPUTFILE   = 0x70; // get input file name
  public static final int XFC_GETOUTPUTFILE  = 0x71; // get output file name
  public static final int XFC_GETSTRING      = 0x72; // copy held string into vm
  public static final int XFC_SETSTRING      = 0x73; // set held string from vm

  public static final int XFC_FORK        = 0x80; // ASN X
  public static final int XFC_EXEC        = 0x81; // ASN X string
  public static final int XFC_EXIT        = 0x82; // ASN X

  public static final int XFC_GETINFO     = 0x90; // get information on component
  public static final int XFC_SETINFO     = 0x91; // set information on component

  public static final int XFC_STYLE       = 0;
  public static final int XFC_SIZE        = 1;
  public static final int XFC_WATCH       = 2;
  public static final int XFC_COLOR       = 3;

  public static final int XFC_PMEM        = 0; // physical memory flag
  public static final int XFC_VMEM        = 1; // virtual memory flag
  public static final int XFC_INTEGERREG  = 2; // integer register
  public static final int XFC_FLOATREG    = 3; // float register

  /**
   * Gives the constant's name for a known code, else the code in hex, so any funcNum can be shown.
   */
  static public String xfcName (int xfcNum) {
    switch (xfcNum) {
      case XFC_STOP: return "XFC_STOP";
      case XFC_UPDATE: return "XFC_UPDATE";
      case XFC_SLEEP: return "XFC_SLEEP";
      case XFC_GETCHAR: return "XFC_GETCHAR";
      case XFC_PUTCHAR: return "XFC_PUTCHAR";
      case XFC_OBTAINMEMORY: return "XFC_OBTAINMEMORY";
      case XFC_INCRUSAGEMEMORY: return "XFC_INCRUSAGEMEMORY";
      case XFC_DECRUSAGEMEMORY: return "XFC_DECRUSAGEMEMORY";
      case XFC_OBTAINTERMINAL: return "XFC_OBTAINTERMINAL";
      case XFC_RELEASETERMINAL: return "XFC_RELEASETERMINAL";
      case XFC_SAVEWINDOW: return "XFC_SAVEWINDOW";
      case XFC_CLOSEWINDOW: return "XFC_CLOSEWINDOW";
      case XFC_DELETEWINDOW: return "XFC_DELETEWINDOW";
      case XFC_TOFRONTWINDOW: return "XFC_TOFRONTWINDOW";
      case XFC_TOBACKWINDOW: return "XFC_TOBACKWINDOW";
      case XFC_RESHAPEWINDOW: return "XFC_RESHAPEWINDOW";
      case XFC_SETSCROLLWINDOW: return "XFC_SETSCROLLWINDOW";
      case XFC_DUPWINDOW: return "XFC_DUPWINDOW";
      case XFC_GETINPUTFILE: return "XFC_GETINPUTFILE";
      case XFC_GETOUTPUTFILE: return "XFC_GETOUTPUTFILE";
      case XFC_GETSTRING: return "XFC_GETSTRING";
      case XFC_SETSTRING: return "XFC_SETSTRING";
      case XFC_FORK: return "XFC_FORK";
      case XFC_EXEC: return "XFC_EXEC";
      case XFC_EXIT: return "XFC_EXIT";
      case XFC_GETINFO: return "XFC_GETINFO";
      case XFC_SETINFO: return "XFC_SETINFO";
    }
    return Format.hex(xfcNum,7);
  }

  /**
   * Runs the extended function funcNum with up to six arguments and returns its result. The result
   * is 0 for functions that set nothing. An unknown funcNum raises an OPCDEC AlphaException.
   */
  static public long ExtendedFunctionCall (int funcNum,
                                           long arg1, long arg2, long arg3,
                                           long arg4, long arg5, long arg6)
      throws UserError, HaltSimulator, AlphaException, InterruptedException {
    // arbitrary commands with extended function call

    long value = 0;

    try {
    switch (funcNum) {

      case XFC_STOP: // STOP -- stop the simulator

        Watch.stopNow ();
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_UPDATE: // UPDATE -- update the windows

        Watch.setRequestUpdate ();
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_SLEEP: // SLEEP mill-arg1 -- delay for a while

        // The screen is refreshed only outside batch mode, and before the delay so output is
        // visible while sleeping.
        if (!Simulator.batchMode())
          GraphicsScreen.scrollRefresh();
        // The delay is clamped to 0..10000 ms. For example, -5 sleeps 0 ms and 60000 sleeps 10000
        // ms.
        long millis = Math.max(0, Math.min(10*1000, arg1));
        try {
          Thread.sleep(millis);
        } catch (InterruptedException ie) {
          // An interrupt during the sleep halts the simulator instead of escaping as
          // InterruptedException.
          throw new HaltSimulator();
        }
        break;

      case XFC_GETCHAR: // GETCHAR -- get a character from STDIN

        value = IfaceTable.simpleTerminal().readKey();
        break;

      case XFC_PUTCHAR: // PUTCHAR char-arg1 -- output character

        // Only the low 32 bits of arg1 are passed on.
        IfaceTable.simpleTerminal().sendKey((int)arg1);
        break;

      case XFC_OBTAINMEMORY: { // OBTAINMEMORY vaddr arg2 prot -- obtain memory

        // should be in PALcode, but fake out anyhow

        long inVaddr = arg1;
        int inFlag = (int)arg2;
        int inProtection = (int)arg3;

        int asn = CPU.getASN();
        SymbolEntryList symbolTable;
        // Flag 0 takes the kernel symbols and 1 takes the current ASN's user symbols. Any other
        // flag becomes a MachineCheck and then the outer DataException.
        switch (inFlag) {
          case 0: symbolTable = IfaceTable.kernelFile().symbolEntryList(); break; // kernel
          case 1: symbolTable = IfaceTable.userFile(asn).symbolEntryList(); break; // user
          default: throw new MachineCheck();
        }
        long pte = PageTable.initPTE(false, asn, inVaddr, symbolTable,
                                     inFlag, inProtection);

        long ppage = PTE.getPhysPage(pte);

        // clear the page one quadword at a time
        for (int offset = 0;  offset < Address.PAGEBYTES; offset = offset+8) {
          long paddr = PhysicalAddress.create(ppage,offset);
          Physical.setReinitMemory(false, paddr, 0,  PhysicalPage.DATA);
        }

        // reset instruction translation buffers
        IfaceTable.setKernel(false, asn, new VirtualMemoryIface(5, asn, PhysicalPage.KERNEL));
        IfaceTable.setUser(false, asn, new VirtualMemoryIface(4, asn, PhysicalPage.USER));
        IfaceTable.setPageTable(false, new PhysicalMemoryIface(7, PhysicalPage.PAGETABLE));

        // The result is the physical page number, not a byte address.
        value = ppage;
        IfaceTable.trace().recordAction(new UndoHalt());

        }
        break;

      case XFC_INCRUSAGEMEMORY: // INCRUSEAGEMEMORY page -- increment usage

        Physical.incrUsage(arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_DECRUSAGEMEMORY: // DECRUSAGEMEMORY page -- decrement usage

        Physical.decrUsage(arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_OBTAINTERMINAL: // OBTAINTERMINAL -- set up terminal

        value = IfaceTable.obtainTerminal();
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_RELEASETERMINAL: // RELEASETERMINAL terminal -- release terminal

        IfaceTable.decrTerminalUsage((int)arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_SAVEWINDOW: // SAVEWINDOW window -- save window

        FileConfig.fileChooser().chooseSaveSelectFile(GraphicsScreen.window((int)arg1));
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_CLOSEWINDOW: // CLOSEWINDOW -- close a window

        GraphicsScreen.close((int)arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_DELETEWINDOW: // DELETEWINDOW -- delete a window

        GraphicsScreen.delete((int)arg1);
        Watch.setRequestMenuUpdate();
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_TOFRONTWINDOW: // TOFRONTWINDOW -- window to front

        GraphicsScreen.toFront((int)arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_TOBACKWINDOW: // TOBACKWINDOW -- window to back

        GraphicsScreen.toBack((int)arg1);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_RESHAPEWINDOW: // RESHAPEWINDOW window x y wd ht -- reshape

        GraphicsScreen.reshape((int)arg1, (int)arg2, (int)arg3, (int)arg4, (int)arg5);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;
        
      case XFC_SETSCROLLWINDOW: // SETSCROLLWINDOW on scroll 

        GraphicsScreen.setScroll((int)arg1, (int)arg2);
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_DUPWINDOW: // DUPWINDOW window -- duplicate window

        if (GraphicsScreen.windowExists((int)arg1)) {
          GraphicsScreen.window((int)arg1).copy(null);
          IfaceTable.trace().recordAction(new UndoHalt());
        } else
          throw new MachineCheck();
        break;

      case XFC_GETINPUTFILE: // GETINPUTFILE -- return input file name

        try {
          if (FileConfig.fileChooser().chooseInputFile()) {
            // The result is 0 on success and -1 on cancel or any exception. On failure the held
            // string is set empty so a later GETSTRING cannot return an old path.
            CPU.setString(FileConfig.input().getPath());
            value = 0;
          } else {
            CPU.setString("");
            value = -1;
          }
        } catch (Exception e) {
          CPU.setString("");
          value = -1;
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_GETOUTPUTFILE: // GETOUTPUTFILE -- return output file name

        try {
          if (FileConfig.fileChooser().chooseOutputFile()) {
            CPU.setString(FileConfig.output().getPath());
            value = 0;
          } else {
            CPU.setString("");
            value = -1;
          }
        } catch (Exception e) {
          CPU.setString("");
          value = -1;
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_GETSTRING: // GETSTRING vaddr max -- copy held string into vm

        try {
          String vmsu = CPU.getString();
          VMEM.stringAccess(1,arg1,arg2,vmsu);
          // The result is the length of the held string itself.
          value = vmsu.length();
        } catch (Exception e) {
          // Any failure, including in stringAccess, returns -1 instead of throwing.
          value = -1;
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_SETSTRING: // SETSTRING vaddr maxarg2 -- set held string from vm

        try {
          // Mode 0 reads from virtual memory at arg1 with limit arg2. Mode 1 above writes to it.
          String vmstr = VMEM.stringAccess(0,arg1,arg2,null);
          CPU.setString(vmstr);
          value = vmstr.length();
        } catch (Exception e) {
          value = -1;
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_FORK: { // FORK -- obtain new asn

        // The parent ASN is read before copyASN so that its user file can be handed to the new ASN
        // below.
        int inAsn = CPU.getASN();
        int asn = CPU.copyASN();

        // XXX not perfect fork, but better
        IfaceTable.setKernel(false, asn, new VirtualMemoryIface(5, asn, PhysicalPage.KERNEL));
        IfaceTable.setUser(false, asn, new VirtualMemoryIface(4, asn, PhysicalPage.USER));
        IfaceTable.setPageTable(false, new PhysicalMemoryIface(7, PhysicalPage.PAGETABLE));

        Watch.setRequestMenuUpdate();
        IfaceTable.setUserFile(false, asn, IfaceTable.userFile(inAsn));

        // The new ASN is returned to the caller.
        value = asn;
        IfaceTable.trace().recordAction(new UndoHalt());
        }
        break;

      case XFC_EXEC: // EXEC path -- store a new user file

        try {
          int inAsn = CPU.getASN();
          // The path comes from the held string, so SETSTRING must run before EXEC.
          String codePath = CPU.getString();

          // code file
          File fn = new File(codePath);
          // Only names ending in ".user.s" are accepted, e.g. "prog.user.s".
          if (!fn.getName().endsWith(".user.s"))
              throw new FileError("USER code file \""+fn+"\" does not have correct suffix");

          // assemble file
          IfaceTable.println("Assembling USER file \""+fn+"\" ...");
          // The file is assembled as a user file (mode 1).
          AssembleCodeFile codeFile = new AssembleCodeFile(fn,1);

          // invalidate the translation buffers
          CPU.mmu().itb().controlReg().write(3L); // can't do this for all other CPUs
          CPU.mmu().dtb().controlReg().write(3L); // can't do this for all other CPUs

          // delete the user page table
          PageTable.deleteUser(CPU.getPageTableBaseReg());

          // store this file in memory
          IfaceTable.println("Storing user file "+fn+" ...");
          // The code is stored under the ASN that was current at entry, so the process keeps its
          // ASN.
          Load.storeUserFile(false, inAsn, codeFile);

          // reset page table base register
          CPU.special().pageTableBaseReg().setReinit(false,
                                                     CPU.getPageTableBaseReg(CPU.getASN()));

          // reset instruction tb entries
          IfaceTable.setUser(false,inAsn,new VirtualMemoryIface(4, inAsn, PhysicalPage.USER));
          IfaceTable.setPageTable(false,new PhysicalMemoryIface(7, PhysicalPage.PAGETABLE));
          // The interfaces and user file are replaced only after assembly and storing succeed.
          IfaceTable.setUserFile(false,inAsn,codeFile);

          // request that the menus be updated now
          Watch.setRequestMenuUpdate();
          IfaceTable.println("Exec "+CPU.getASN()+" "+codePath);
        } catch (Exception e) {
          // Every failure, including the FileError for a bad suffix, is reported as this
          // UserError, and no UndoHalt is recorded for it.
          Thread.dumpStack();
          throw new UserError("Exception - Unable to load code file");
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_EXIT: // EXIT asn -- discard a used asn

        // The ASN released is the current one; arg1 is not read.
        int outAsn = CPU.getASN();
        CPU.decrUsageASN();
        // Clearing the kernel, user and file entries for the ASN means later lookups for it find
        // null.
        IfaceTable.setKernel(false, outAsn, null);
        IfaceTable.setUser(false,outAsn, null);
        IfaceTable.setUserFile(false, outAsn, null);
        IfaceTable.setPageTable(false, new PhysicalMemoryIface(7, PhysicalPage.PAGETABLE));
        IfaceTable.setUserFile(false,outAsn,null);

        Watch.setRequestMenuUpdate();
        IfaceTable.trace().recordAction(new UndoHalt());
        break;

      case XFC_GETINFO: { // GETINFO what arg1 arg2 -- get information on item

        // arg2 selects the storage kind and arg3 its address or register number.
        int what = (int)arg1;
        Storage storage = getStorage((int)arg2, arg3);

        switch (what) {
          case XFC_STYLE: value = storage.style(); break;
          case XFC_SIZE:  value = storage.size();  break;
          case XFC_WATCH: value = storage.watchFlags();  break;
          case XFC_COLOR: value = storage.colorIndex(); break;
          // An unknown `what` leaves the result 0.
          default: break;
        }
        IfaceTable.trace().recordAction(new UndoHalt());
        }
        break;

      case XFC_SETINFO: { // SETINFO what arg1 arg2 arg3 -- set information on item

        int what = (int)arg1;
        int type = (int)arg2;
        long locus = arg3;
        // Only the low 32 bits of arg4 are stored.
        int val = (int)arg4;

        Storage storage = getStorage(type,locus);
        switch (what) {
          case XFC_STYLE: storage.setStyle(val); break;
          case XFC_SIZE:  storage.setSize(val);  break;
          case XFC_WATCH: storage.assignWatchFlags(val);  break;
          case XFC_COLOR: storage.setColorIndex(val); break;
          // An unknown `what` changes nothing.
          default: break;
        }

        IfaceTable.trace().recordAction(new UndoHalt());
        }
        break;

      default:

        // The undo record is made before the exception, as with the other functions that change
        // state.
        IfaceTable.trace().recordAction(new UndoHalt());
        throw new AlphaException(AlphaException.OPCDEC);
    }
    } catch (MachineCheck e) {
      // Every MachineCheck raised inside the switch (a bad memory flag, a missing window for
      // DUPWINDOW, or an unknown storage type from getStorage) leaves as this DataException.
      // Callers never see a MachineCheck from this method.
      throw new DataException(AlphaException.D_FAULT, 6L, -1);
    }

    return value;
  }

  /**
   * Maps a type flag and position to the Storage cell it names: a physical address, a virtual
   * address translated through the data TB, or an integer or float register number. Any other type
   * raises MachineCheck.
   */
  static public Storage getStorage (int inType, long inPos) throws HaltSimulator, DataException, MachineCheck {
    switch (inType) {
      case XFC_PMEM: return Physical.memory(inPos);

      case XFC_VMEM: {
          long vaddr = inPos;
          long vpage = VirtualAddress.getPage(vaddr);

          // all loads from virtual memory must check for valid address
          int pal = CPU.getPAL();
          // A zero PTE means no valid translation. The fault code depends on whether PAL mode is
          // 1, and the faulting address goes with it.
          long pte = CPU.mmu().dtb().readCheck(vpage);
          if (pte == 0)
              throw new DataException((pal == 1 ? AlphaException.DTB_MISS_PAL
                                                : AlphaException.DTB_MISS_NATIVE),
                                      0, vaddr);

          // The page comes from the PTE and the byte offset from the virtual address, so the
          // offset is kept across translation.
          long paddr = PhysicalAddress.create(PTE.getPhysPage(pte), Address.getOffset(vaddr));
          return Physical.memory(paddr);
        }

        // The position is truncated to int to select a register.
        case XFC_INTEGERREG: return CPU.general().integerReg((int)inPos);
        case XFC_FLOATREG:   return CPU.general().floatReg((int)inPos);
    }
    throw new MachineCheck();
  }

}
