// Kernel of the example machine.
//
// The PAL code enters it at start in kernel mode, with sp on the kernel stack
// and gp at the kernel's global table.  It sets its system call entry and
// starts the user program, then serves the user's system calls:
//   v0 = 0 exit, 1 read a character into v0 (-1 at end of input),
//   2 write the character in a0.

abs
  {
  WRENT   = 0x00;      // call_pal numbers of the PAL code
  RETSYS  = 0x01;
  ENTSYS  = 5;         // wrent entry number of system calls
  STOP    = 0x00;      // call_xfc functions
  GETCHAR = 0x10;
  PUTCHAR = 0x11;
  } abs

start:
  ldiq $a0, syscall;
  mov ENTSYS, $a1;
  call_pal WRENT;
  call_pal RETSYS;     // into the user program at its entry

syscall:
  beq $v0, exit;
  subq $v0, 2, $t0;
  beq $t0, write;
  call_xfc GETCHAR;
  call_pal RETSYS;

write:
  call_xfc PUTCHAR;
  call_pal RETSYS;

exit:
  call_xfc STOP;
  br exit;

