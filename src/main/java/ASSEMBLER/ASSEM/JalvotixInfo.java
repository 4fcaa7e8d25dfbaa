package ASSEMBLER.ASSEM;

import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

/**
 * By default genAddress reserves one 4-byte, 4-aligned instruction slot.
 */
public abstract  class JalvotixInfo {
  public void genAddress(JalvotixStmtNode node) throws AssembleError {
    node.allocSpace(4L, 4L);
  }
  public abstract int assemble(JalvotixStmtNode node) throws AssembleError;
}
