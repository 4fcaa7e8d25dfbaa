// PAL code of the example machine.
//
// It runs in PAL mode at physical addresses from 0, with the kernel's rights.
// Exceptions and call_pal enter it through the vector below; hw_rei goes back
// to prevPC in the mode of prevPAL.
//
// call_pal numbers:
//   0x00 wrent    (kernel) a0 = entry address, a1 = entry number 0..5
//                 (interrupt, arith, mm, if, una, system call)
//   0x01 retsys   (kernel) back to the user program in user mode
//   0x80 callsys  (user)   to the kernel's system call entry in kernel mode
// A system call may change v0 and the t registers.

entry reset;

abs
  {
  // processor registers (hw_mfpr, hw_mtpr)
  CURRMODE = 0x01;     // 0 kernel, 1 user
  PREVPC   = 0x04;     // where hw_rei goes
  PREVPAL  = 0x05;     // PAL mode after hw_rei
  PTBR     = 0x06;     // physical address of the level 1 page table
  KGP      = 0x07;     // kernel global pointer
  KSP      = 0x08;     // kernel stack pointer
  USP      = 0x09;     // user stack pointer
  VIRTADDR = 0x0A;     // the address that missed
  ITB      = 0x20;     // writing a PTE fills the TB entry of TBTAG
  DTB      = 0x21;
  TBTAG    = 0x24;
  KENTRY   = 0x100;    // temp 0: kernel entry, set by Load
  UENTRY   = 0x101;    // temp 1: user entry, set by Load
  UGP      = 0x102;    // temp 2: user global pointer, set by Load
  UPC      = 0x103;    // temp 3: where the user program goes on
  SAVE     = 0x110;    // temps 16..19: t0..t3 during a TB fill
  ENT      = 0x200;    // entry registers 0x200..0x205
  ENTSYS   = 0x205;    // system call entry
  STOP     = 0x00;     // call_xfc function
  } abs

// Exception vector: the offset from the PAL base of each handler, by
// exception number; 0 means none, and the simulator halts on it.
vector:
  long reset;          // 0 RESET
  long [4] 0;          // 1 MCHK, 2 ARITH, 3 INTERRUPT, 4 D_FAULT
  long itbMiss;        // 5 ITB_MISS
  long 0;              // 6 ITB_ACV
  long dtbMiss;        // 7 DTB_MISS_NATIVE
  long [4] 0;          // 8 DTB_MISS_PAL, 9 UNALIGN, 10 OPCDEC, 11 FEN
  long wrent;          // 12 call_pal 0x00
  long retsys;         // 13 call_pal 0x01
  long [62] 0;         // 14..75 call_pal 0x02..0x3F
  long callsys;        // 76 call_pal 0x80

// Start: into the kernel at its entry, on its stack, with its global
// pointer; its first retsys starts the user program at its entry.
reset:
  hw_mfpr $t0, UENTRY;
  hw_mtpr $t0, UPC;
  hw_mfpr $gp, KGP;
  hw_mfpr $sp, KSP;
  hw_mtpr $zero, CURRMODE;
  hw_mfpr $t0, KENTRY;
  hw_mtpr $t0, PREVPC;
  hw_mtpr $zero, PREVPAL;
  hw_rei;

// TB misses: walk the page tables from PTBR for the address in VIRTADDR and
// enter its PTE in the TB, then retry the instruction.  Each level is a page
// of 1024 quadword entries indexed by 10 bits of the virtual page number;
// an entry holds VALID in bit 0 and the physical page in bits 32..41.
itbMiss:
  hw_mtpr $t0, SAVE;
  hw_mtpr $t1, SAVE+1;
  hw_mtpr $t2, SAVE+2;
  hw_mtpr $t3, SAVE+3;
  lda $t2, ITB;
  br fill;

dtbMiss:
  hw_mtpr $t0, SAVE;
  hw_mtpr $t1, SAVE+1;
  hw_mtpr $t2, SAVE+2;
  hw_mtpr $t3, SAVE+3;
  lda $t2, DTB;

fill:
  hw_mfpr $t0, VIRTADDR;
  srl $t0, 13, $t0;    // virtual page number: the TB tag
  hw_mtpr $t0, TBTAG;
  hw_mfpr $t1, PTBR;
  sll $t0, 34, $t3;    // level 1: page bits 20..29
  srl $t3, 54, $t3;
  s8addq $t3, $t1, $t1;
  hw_ld $t1, ($t1);
  blbc $t1, fault;
  srl $t1, 32, $t1;    // physical address of the level 2 table
  sll $t1, 13, $t1;
  sll $t0, 44, $t3;    // level 2: page bits 10..19
  srl $t3, 54, $t3;
  s8addq $t3, $t1, $t1;
  hw_ld $t1, ($t1);
  blbc $t1, fault;
  srl $t1, 32, $t1;    // physical address of the level 3 table
  sll $t1, 13, $t1;
  sll $t0, 54, $t3;    // level 3: page bits 0..9
  srl $t3, 54, $t3;
  s8addq $t3, $t1, $t1;
  hw_ld $t1, ($t1);    // the PTE
  blbc $t1, fault;
  hw_mtpr $t1, ($t2);  // into the ITB or the DTB
  hw_mfpr $t0, SAVE;
  hw_mfpr $t1, SAVE+1;
  hw_mfpr $t2, SAVE+2;
  hw_mfpr $t3, SAVE+3;
  hw_rei;

// No page at that address: stop the machine.
fault:
  call_xfc STOP;
  br fault;

// wrent: a0 into entry register a1.
wrent:
  hw_mtpr $a0, ENT($a1);
  hw_rei;

// callsys: keep the user's return address and stack pointer, and enter the
// kernel's system call entry in kernel mode with its stack and global pointer.
callsys:
  hw_mfpr $t0, PREVPC;
  hw_mtpr $t0, UPC;
  hw_mtpr $sp, USP;
  hw_mfpr $sp, KSP;
  hw_mfpr $gp, KGP;
  hw_mtpr $zero, CURRMODE;
  hw_mfpr $t0, ENTSYS;
  hw_mtpr $t0, PREVPC;
  hw_rei;

// retsys: back to the user program in user mode, with its stack and global
// pointer.
retsys:
  hw_mfpr $t0, UPC;
  hw_mtpr $t0, PREVPC;
  hw_mfpr $sp, USP;
  hw_mfpr $gp, UGP;
  mov 1, $t0;
  hw_mtpr $t0, CURRMODE;
  hw_rei;
