// User program of the example machine: writes each line of the input back
// reversed (lines of up to 8 KB), and stops at the end of the input.
//
// Line k is kept in page k mod PAGES of the buffer, so that the lines go
// through more pages than the TBs hold and the PAL code refills them.

abs
  {
  CALLSYS = 0x80;      // call_pal number of a system call
  EXIT    = 0;         // system calls (v0) of the kernel
  READ    = 1;
  WRITE   = 2;
  PAGE    = 8192;
  PAGES   = 12;
  } abs

  ldiq $s0, buffer;    // s0: start of the current line
  ldiq $s2, bufferEnd;
line:
  mov $s0, $s1;        // s1: end of the line read so far
read:
  mov READ, $v0;
  call_pal CALLSYS;
  blt $v0, eof;
  cmpeq $v0, 10, $t0;
  bne $t0, newline;
  stb $v0, ($s1);
  addq $s1, 1, $s1;
  br read;

newline:
  bsr reverse;
  lda $s0, PAGE($s0);  // the next line goes in the next page
  cmpult $s0, $s2, $t0;
  bne $t0, line;
  ldiq $s0, buffer;
  br line;

eof:
  cmpeq $s0, $s1, $t0; // a last line without a newline
  bne $t0, exit;
  bsr reverse;
exit:
  mov EXIT, $v0;
  call_pal CALLSYS;

// Writes the line from s0 to s1 backwards and a newline; s1 ends at s0.
reverse:
  cmpeq $s0, $s1, $t0;
  bne $t0, done;
  subq $s1, 1, $s1;
  ldbu $a0, ($s1);
  mov WRITE, $v0;
  call_pal CALLSYS;
  br reverse;
done:
  mov 10, $a0;
  mov WRITE, $v0;
  call_pal CALLSYS;
  ret;


data
  {
buffer:
  space PAGE [PAGES];
bufferEnd:
  } data
