package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

/**
 * base class for nodes in the parse tree for expressions
 * subclasses
 * <pre>
 * ExprNode ------------------------- expression
 *     BinaryNode ------------------- abstract class for binary operations
 *         PlusNode ---------------- expr + expr
 *         MinusNode --------------- expr - expr
 *         TimesNode --------------- expr * expr
 *         DivideNode -------------- expr / expr
 *         ModNode ----------------- expr % expr
 *         LeftShiftNode ----------- expr << expr
 *         RightShiftNode ---------- expr >> expr
 *         UnsignedRightShiftNode -- expr >>> expr
 *         AndNode ----------------- expr & expr
 *         OrNode ------------------ expr | expr
 *         XOrNode ----------------- expr ^ expr
 *     PrefixNode ------------------- abstract class for prefix operations
 *         NotNode ----------------- ~expr
 *         NegateNode -------------- -expr
 *     CastNode --------------------- (type)expr
 *     SimpleNameNode --------------- identifier
 *     QualifiedNameNode ------------ expr.identifier
 *     EnclosingNameNode ------------ enclosing
 *     IntConstNode ----------------- 123
 *     FloatConstNode --------------- 1.23e45
 *     CharConstNode ---------------- 'c'
 *     StringConstNode -------------- "string"
 * </pre>
 */

public abstract class ExprNode extends Node
{
    /**
     * the operator precedence
     */

    protected int precedence;

    /**
     * get the text for this node, parenthesized if its precedence
     * is lower than that of the parent
     *
     * @param parent the precedence of the parent node
     */

    public String toString(int parent)
    {
        // Precedence is 1 for + and -, 2 for the other binary operators, 3 for prefix and cast,
        // and 4 for constants. For example, a PlusNode (1) under a TimesNode (2) prints as ( a + b
        // ) * c. The passes run genEnv, then lookup, then eval, and the name nodes depend on state
        // set by the earlier pass.
        if (precedence < parent)
        {
            // Only a strictly lower precedence brackets, so a child at the parent's own level is
            // left bare.
            return "( " + toString() + " )";
        }
        else
        {
            return toString();
        }
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public abstract void genEnv(Env env);

    /**
     * second pass processing (establish references to declared types)
     */

    public abstract void lookup() throws AssembleError;

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (depends on subclass)
     */

    public abstract Object eval() throws AssembleError;
}
