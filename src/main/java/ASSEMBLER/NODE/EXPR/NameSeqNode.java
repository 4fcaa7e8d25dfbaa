package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.EnvSeq;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

import java.util.Vector;

/**
 * a node in the parse tree that refers to a comma separated sequence of names,
 * each of which evaluates to an environment
 */

public class NameSeqNode extends Node
{
    /**
     * the sequence of name nodes
     */

    private Vector<ExprNode> list = new Vector<>();

    /**
     * add another node to the sequence
     *
     * @param expr the node
     */

    public void addElement(ExprNode expr)
    {
        // Elements keep insertion order, and toString, the passes and eval all follow it.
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
     */

    public ExprNode elementAt(int n)
    {
        return list.elementAt(n);
    }

    /**
     * get the text for this node
     *
     * @return the text
     */

    public String toString()
    {
        // Elements are joined with ", ", and an empty sequence gives an empty string.
        String s = "";
        for (int i = 0; i < size(); ++i)
        {
            if (i > 0) { s += ", "; }
            ExprNode node = elementAt(i);
            s += node;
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
        // Every element receives the same environment.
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
     * evaluate the list (after everything has been resolved),
     * each name is evaluated to an environment
     *
     * @return the environment sequence
     */

    public EnvSeq eval() throws AssembleError
    {
        // Each element must evaluate to something Cast.envValue accepts, and the result keeps the
        // same order. An empty sequence gives an empty EnvSeq. This class extends Node, not
        // ExprNode, so it has no precedence and cannot be an operand.
        EnvSeq result = new EnvSeq();
        for (int i = 0; i < size(); ++i)
        {
            result.addElement( Cast.envValue( elementAt(i).eval() ) );
        }
        return result;
    }
}
