/*
 * Subclasses turn an instruction statement into an int through assemble, and genAddress reserves
 * the statement's space on its node by default.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

public abstract  class InstructionInfo {
  public void genAddress(InstructionStmtNode node) throws AssembleError {
    node.allocSpace(4L, 4L);
  }
  public abstract int assemble(InstructionStmtNode node) throws AssembleError;
}
