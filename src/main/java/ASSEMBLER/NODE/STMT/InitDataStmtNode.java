/*
 * Emits initialized data. The address pass evaluates the copy count and the size of one element,
 * then reserves copies times that size. The code pass converts the expression to the element type
 * and writes it once per copy, each copy starting elementSize after the previous one. The fields
 * carry these results from the address pass to the code pass, so genAddress must run before
 * genCode.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.Type;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.NODE.EXPR.SizeSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class InitDataStmtNode extends StmtNode
{
    private int type;
    private SizeSeqNode copiesNode;
    private ExprNode exprNode;
    /**
     * elementSize is the width of one copy; for strings it is the string length, plus one for
     * asciiz.
     */
    private long elementSize;
    private long alignSize;
    private long copies;
    private Object value;
    private long element;

    // CONSTRUCTORS 

    public InitDataStmtNode(int type, SizeSeqNode copiesNode, 
                            ExprNode exprNode)
    {
        this.type = type;
        this.copiesNode = copiesNode;
        this.exprNode = exprNode;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%n" + Type.typeText(type) + copiesNode + 
               " " + exprNode + ";";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        copiesNode.genEnv(env);
        exprNode.genEnv(env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError
    {
        copiesNode.lookup();
        exprNode.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        super.genAddress();

        copies = copiesNode.eval();

        switch(type)
        {
          // String directives need their value already in the address pass, because the string's
          // length sets the size; their alignment is 1.
          case Type.ASCII:
            value = exprNode.eval();
            alignSize = 1;
            if(!(value instanceof String))
                throw new AssembleError("ascii directive must have string value");
            elementSize = Cast.stringValue(value).length();
            break;
          case Type.ASCIIZ:
            value = exprNode.eval();
            alignSize = 1;
            if(!(value instanceof String))
                throw new AssembleError("asciiz directive must have string value");
            // For example, "abc" gives 4: three characters and one more.
            elementSize = Cast.stringValue(value).length()+1;
            break;
          default:
            // Other types use their type size as both width and alignment; a type of size 4 with 3
            // copies reserves 12 with alignment 4.
            alignSize = elementSize = Type.size(type);
            break;
        }

        // The total is copies times elementSize, so zero copies reserve 0.
        allocSpace(copies * elementSize, alignSize);
    }

    // generate code

    public void genCode() throws AssembleError
    {
        // Copy i starts at addr + elementSize*i; with 8-wide elements the third copy (i = 2)
        // starts at addr + 16.
        long addr = address().value();

        switch(type)
        {
          case Type.BYTE: 
            // Each numeric case evaluates the expression again here and differs only in the Cast
            // call used to convert it; QUAD and UQUAD share one conversion.
            value = exprNode.eval();
            element = Cast.sByteValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.UBYTE: 
            value = exprNode.eval();
            element = Cast.uByteValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.WORD: 
            value = exprNode.eval();
            element = Cast.sWordValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.UWORD: 
            value = exprNode.eval();
            element = Cast.uWordValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.LONG: 
            value = exprNode.eval();
            element = Cast.sLongValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.ULONG: 
            value = exprNode.eval();
            element = Cast.uLongValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.QUAD: 
          case Type.UQUAD:
            value = exprNode.eval();
            element = Cast.quadValue(value);
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.FLOAT:
            value = exprNode.eval();
            // Floating values are stored as their raw bit patterns, with 32 bits for FLOAT and 64
            // bits for DOUBLE.
            element = Float.floatToIntBits(Cast.floatValue(value));
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.DOUBLE: 
            value = exprNode.eval();
            element = Double.doubleToLongBits(Cast.doubleValue(value));
            for(long i = 0; i < copies; i++)
                env().sectionData().
                      set(addr + elementSize*i, elementSize, element);
            break;
          case Type.ASCII:
          case Type.ASCIIZ:
          {
            // value is not evaluated again here; it is the string kept from genAddress.
            String s = Cast.stringValue(value);

            // Only the characters are written. For asciiz "abc" with 2 copies, bytes go to
            // addr+0..2 and addr+4..6, and the loop writes nothing at offsets 3 and 7.
            for(long i = 0; i < copies; i++)
                for(int j = 0; j < s.length(); j++)
                    env().sectionData().
                        set(addr + elementSize*i + j, 1, s.charAt(j));
            break;
          }
        }
    }
}
