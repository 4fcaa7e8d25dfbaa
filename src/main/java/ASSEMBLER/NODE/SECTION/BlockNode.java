/*
 * Statement node for a named block that has its own BlockEnv. genEnv checks that the opening and
 * closing names match, creates the block's environment or reuses an earlier declaration of it, and
 * declares the body into it as code. genAddress first sets the block's start offset from an
 * optional extends expression and then lays out the body.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.BlockEnv;
import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.EnvSeq;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.NODE.EXPR.NameSeqNode;
import ASSEMBLER.NODE.STMT.StmtNode;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class BlockNode
    extends StmtNode
{
    private int accessRight;
    private String ident1;
    private String ident2;
    private ExprNode extendsExpr;
    private NameSeqNode usesNameSeq;
    private StmtSeqNode stmtSeq;

    //attributes
    private BlockEnv localEnv;
    /**
     * Environments from the uses clause. This stays null when there is no clause, and that null is
     * what the new BlockEnv or addUse receives.
     */
    private EnvSeq useEnvSeq;
    private Decl localEnvDecl;


    public BlockNode(int accessRight,
                     String ident1, 
                     ExprNode extendsExpr, 
                     NameSeqNode usesNameSeq,
                     StmtSeqNode stmtSeq,
                     String ident2)
    {
        this.accessRight = accessRight;
        this.ident1 = ident1;
        this.extendsExpr = extendsExpr;
        this.usesNameSeq = usesNameSeq;
        this.stmtSeq = stmtSeq;
        this.ident2 = ident2;
    }

    public String toString()
    {
        String e = "";
        if (extendsExpr != null)
            e = " extends "+extendsExpr;

        String u = "";
        if (usesNameSeq != null)
            u = " uses "+usesNameSeq;

        return Decl.accessText(accessRight)+" block "+ident1+e+u+
            " {%+%n"+stmtSeq+"%n} block "+ident2+"%-";
    }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType,env);
        if (extendsExpr != null)
                extendsExpr.genEnv(env);
        if (usesNameSeq != null)
        {
            usesNameSeq.genEnv(env);
            // The uses names are resolved and evaluated here during genEnv, because the
            // environment sequence must exist before the block's BlockEnv is created or extended
            // below.
            usesNameSeq.lookup();
            useEnvSeq = usesNameSeq.eval();
        }

       if (!ident1.equals(ident2))
            throw new AssembleError("Identifiers "+ident1+
                                    " and "+ident2+" must match");
        
        // A block name may be declared more than once in one environment. A later block
        // declaration merges into the earlier one instead of replacing it, while a name taken by
        // another section type is an error.
        localEnvDecl = env.searchLocal(ident1, Decl.PRIVATE);
        if (localEnvDecl == null)
        {
            // section type 7: block
            localEnvDecl = env.declare(ident1, Decl.BLOCK, accessRight);

            localEnv = new BlockEnv(ident1, env,useEnvSeq);
            localEnvDecl.setValue(localEnv);
        }
        else if (localEnvDecl.sectionType()!= Decl.BLOCK)
            throw new AssembleError("Redeclaring "+ident1+" as block "+
                                    "when previously declared in "+
                                    Decl.sectionText(localEnvDecl.sectionType())+
                                    " section");
        else
        {
            // On redeclaration the numerically larger access right is kept, and the new uses
            // environments are added to the existing BlockEnv.
            localEnvDecl.setAccessRight(Math.max(localEnvDecl.accessRight(),
                                                 accessRight));
            localEnv = (BlockEnv)Cast.envValue(localEnvDecl.value());
            localEnv.addUse(useEnvSeq);
        }

        // section type 2: code
        stmtSeq.genEnv(Decl.CODE, localEnv);
    }

    public void lookup() throws AssembleError
    {
        if (extendsExpr != null)
            extendsExpr.lookup();
        
        stmtSeq.lookup();
    }

    public void genAddress() throws AssembleError
    {
        if (extendsExpr != null)
        {
            Object extendsValue = extendsExpr.eval();
            long extendsAddr;

            // The extends value can be another environment, whose local start offset is copied, or
            // a plain number used directly as the offset.
            if (extendsValue instanceof Env)
                extendsAddr =
                    Cast.envValue(extendsValue).localAddress().offset();
            else
                extendsAddr =  Cast.quadValue(extendsValue);

            localEnv.localAddress().setOffset(extendsAddr);
        }
        stmtSeq.genAddress();
    }

    public void genCode() throws AssembleError
    {
        stmtSeq.genCode();
    }
}
