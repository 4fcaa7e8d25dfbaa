package ASSEMBLER.NODE.STMT;

// null node

public class NullStmtNode extends StmtNode
{
    // CONSTRUCTORS 

    public NullStmtNode()
    {}

    // ACTION METHODS

    // to string

    @Override
    public String toString()
    {
        // An empty statement. It inherits passes that record the current address without reserving
        // space or writing data.
        return "%n;";
    }
}
