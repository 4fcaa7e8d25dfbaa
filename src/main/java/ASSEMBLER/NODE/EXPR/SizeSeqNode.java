package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

import java.util.Vector;

/**
 * a node in the parse tree that refers to a sequence of ExprNodes enclosed in
 * square brackets that indicate the allocation size of an array
 */

public class SizeSeqNode extends Node
{
    /**
     * a sequence of ExprNodes enclosed in [ ]
     */

    private Vector<ExprNode> list = new Vector<>();

    /**
     * add another node to the sequence
     *
     * @param expr the ExprNode
     */

    public void addElement(ExprNode expr)
    {
        // Sizes keep the order they were added in.
        list.addElement( expr );
    }

    /**
     * get the size of the sequence
     */

    public int size()
    {
        return list.size();
    }

    /**
     * get another node in the sequence
     *
     * @param n the index in the sequence
     * @return the node
     */

    public ExprNode elementAt(int n)
    {
        return list.elementAt(n);
    }

    /**
     * get the text
     *
     * @return the text
     */

    public String toString()
    {
        String s = "";
        for (int i = 0; i < size(); ++i)
        {
            ExprNode node = elementAt(i);
            // Each size is printed in its own brackets, e.g. [ 3 ][ 4 ].
            s += "[ " + node + " ]";
        }
        return s;
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        // Every size expression receives the same environment.
        for (int i = 0; i < size(); ++i)
        {
            elementAt(i).genEnv( env );
        }
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        for (int i = 0; i < size(); ++i)
        {
            elementAt(i).lookup();
        }
    }

    /**
     * evaluate the array size
     *
     * @return the resolved value (the product of the array sizes)
     */

    public long eval() throws AssembleError
    {
        // The product starts at 1, so an empty sequence means one element. For example, [3][4]
        // gives 12 and any zero size gives 0. Long multiplication wraps on overflow.
        long result = 1;
        for (int i = 0; i < size(); ++i)
        {
            result *= Cast.quadValue( elementAt(i).eval() );
        }
        return result;
    }
}
