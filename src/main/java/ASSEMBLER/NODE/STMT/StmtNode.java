/*
 * Base for every statement node. It keeps the source position used in error reports, the
 * environment and section recorded by genEnv, and the size and addresses fixed in the address
 * pass. genEnv must run before any address work, because computeAddress reads the section and the
 * environment. genAddress or allocSpace must set the addresses before setData or
 * setGlobalTableData write through them.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.PARSER.AssembleError;

import java.io.File;

public abstract class StmtNode extends Node
{
    // POSITION ATTRIBUTES

    private File inputFile;
    /**
     * The line and the left and right columns are passed by StmtSeqNode to its error reports.
     */
    private int line;
    private int left;
    private int right;

    // ADDRESS ATTRIBUTES

    private int sectionType;
    private Env env;

    /**
     * size stays 0 unless allocSpace is called, and setData uses it as the write width.
     */
    private long size;
    private long globalTableSize;
    private RelativeAddress address;
    private RelativeAddress globalTableAddress;

    // CONSTRUCTORS 

    public StmtNode()
    {}

    // ATTRIBUTES

    // get position attributes

    public File inputFile()
    { return inputFile; }

    public int line()
    { return line; }

    public int left()
    { return left; }

    public int right()
    { return right; }

    // set position attributes

    public void setPosition(File inputFile, int line, int left, int right)
    {
        this.inputFile = inputFile;
        this.line = line;
        this.left = left;
        this.right = right;
    }

    // get address attributes

    public int sectionType()
    {
        return sectionType;
    }

    public Env env()
    {
        return env;
    }

    public long size()
    {
        return size;
    }

    public long globalTableSize()
    {
        return globalTableSize;
    }

    public RelativeAddress address()
    {
        return address;
    }

    public RelativeAddress globalTableAddress()
    {
        return globalTableAddress;
    }

    // ACTION METHODS

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        this.env = env;
        this.sectionType = section;
    }

    // lookup iden refs

    public void lookup() throws AssembleError
    {}

    // allocate space

    public void allocSpace(long size, long alignSize)
    {
        this.size = size;
        // The size and alignment are handed to the section's current address, and the address
        // returned becomes this statement's address.
        address = computeAddress().allocSpace(size, alignSize);
    }

    public void allocGlobalTableSpace(long globalTableSize, long alignSize)
    {
        this.globalTableSize = globalTableSize;
        // Works like allocSpace, but against the environment's global table address instead of the
        // section's.
        globalTableAddress = env().globalTableAddress().allocSpace(globalTableSize, alignSize);
    }

    // set address

    public RelativeAddress computeAddress()
    {
        // Picks the address counter for the recorded section; an unknown section throws Error, not
        // AssembleError.
        switch(sectionType)
        {
          case Decl.LOCAL: return env.localAddress();
          case Decl.CODE: return env.codeAddress(); 
          case Decl.CONST: return env.constAddress(); 
          case Decl.DATA: return env.dataAddress(); 
          case Decl.ABS: return env.absAddress(); 
          default: throw new Error("Invalid section " + 
                                    Decl.sectionText(sectionType));
        }
    }

    public void setAddress(RelativeAddress address, RelativeAddress globalTableAddress)
    {
        this.address = address;
        this.globalTableAddress = globalTableAddress;
    }

    public void genAddress() throws AssembleError
    {
        // Default placement takes copies of the current section and global table addresses and
        // claims no space.
        address = computeAddress().copy();
        globalTableAddress = env.globalTableAddress().copy();
    }

    // generate code

    public void genCode() throws AssembleError
    {}

    // set data

    public void setData(long data) throws AssembleError
    {
        // Writes the data at the statement's address with its size as the width, so both must have
        // been set by allocSpace.
        env().sectionData().set(address.value(), size, data);
    }

    public void setGlobalTableData(long data) throws AssembleError
    {
        env().sectionData().set(globalTableAddress.value(), globalTableSize, data);
    }
}
