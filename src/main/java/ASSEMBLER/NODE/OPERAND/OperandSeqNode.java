/*
 * Ordered list of operands, printed with commas between them. Each pass runs over every element in
 * list order. If one element throws in lookup or eval, the loop stops and the operands after it
 * miss that pass.
 */
package ASSEMBLER.NODE.OPERAND;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

import java.util.Vector;

public class OperandSeqNode
    extends Node
{
    /**
     * Insertion order is kept, so elementAt(0) is the first operand added.
     */
    private Vector<OperandNode> list;

    public OperandSeqNode() { list = new Vector<OperandNode>(); }
    public void addElement(OperandNode node) { list.addElement(node); }
    public int size() { return list.size(); }
    public OperandNode elementAt(int i) { return list.elementAt(i); }

    public String toString()
    {
        String s = "";
        // The separator goes before every element except the first, so operands a, b, c print as
        // "a, b, c" and an empty list prints "".
        for (int i = 0; i<size(); i++)
            {
                if (i>0)
                    s += ", ";

                OperandNode node = elementAt(i);
                s += node;
            }
        return s;
    }

    public void genEnv(Env localEnv)
    {
        for (int i = 0; i<size(); i++)
            elementAt(i).genEnv(localEnv);
    }

    public void lookup() throws AssembleError
    {
        for (int i = 0; i<size(); i++)
            elementAt(i).lookup();
    }

    public void eval() throws AssembleError
    {
        for (int i = 0; i<size(); i++)
            elementAt(i).eval();
    }
}
