package ASSEMBLER.NODE;

/**
 * root class for all nodes in a parse tree
 */

public abstract class Node
{
    /**
     * Each subclass must supply its own text, and the name nodes put that text into their error
     * messages.
     */
    public abstract String toString();
}
