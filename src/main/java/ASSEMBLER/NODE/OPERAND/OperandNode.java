package ASSEMBLER.NODE.OPERAND;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

/**
 * base class for the operands of an instruction
 * subclasses
 * <pre>
 * OperandNode ---------------------- operand
 *     RegisterNode ----------------- $reg
 *     IndirectRegisterNode --------- ($reg)
 *     OffsetAddressNode ------------ expr($reg)
 *     LiteralNode ------------------ expr
 * </pre>
 */

public abstract class OperandNode extends Node
{
    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param localEnv the current environment
     */

    public abstract void genEnv(Env localEnv);

    /**
     * second pass processing (establish references to declared types)
     */

    public abstract void lookup() throws AssembleError;

    /**
     * evaluate the operand (after everything has been resolved)
     */

    public abstract void eval() throws AssembleError;
}
