package ASSEMBLER.ENV;

import java.util.Vector;

/**
 * Assembler declaration sequence class
 */
public class DeclSeq {
    /**
     * Assembler declaration vector
     */
    private Vector<Decl> list;

    /**
     * Assembler declaration sequence constructor
     */
    public DeclSeq() {
        list = new Vector<Decl>();
    }

    /**
     * add an Assembler declaration to the sequence
     * @param decl declaration being added
     */
    public void addElement(Decl decl) {
        list.addElement(decl);
    }

    /**
     * search the Assembler declaration sequence for a declaration
     * @param ident declaration identifier
     * @return Assembler declaration or null if not found
     */
    public Decl search(String ident) {
        // A null or empty identifier is never found, so Env.declare accepts repeated empty
        // identifiers. Otherwise a linear scan returns the first declaration with an equal
        // identifier.
        if(ident == null || ident.length() == 0) return null;
        for(int i = 0; i < size(); i ++) {
            Decl decl = elementAt(i);
            if(ident.equals(decl.ident())) return decl;
        }
        return null;
    }

    /**
     * add a sequence of assembler declarations to the sequence
     * @param declSeq sequence of declarations being added
     */
    public void addSeq(DeclSeq declSeq) {
        // No duplicate check is made, unlike EnvSeq, and a null sequence adds nothing.
        if(declSeq == null) return;
        for(int i = 0; i < declSeq.size(); i ++) {
            addElement(declSeq.elementAt(i));
        }
    }

    /**
     * number of declarations in the sequence
     * @return number of elements in the sequence
     */
    public int size() {
        return list.size();
    }

    /**
     * get a declaration at an index in the sequence
     * @param i index
     * @return Assembler entity declaration in the sequence
     */
    public Decl elementAt(int i)  {
        return list.elementAt(i);
    }

    /**
     * convert assembler declaration sequence to a text string
     * @return string
     */
    public String toString() {
        String text = "";
        for(int i = 0; i < size(); i ++) {
            Decl arg = elementAt(i);
            // Each declaration goes on its own tab-indented line.
            text = text + "\t" + arg + "\n";
        }
        return text;
    }
}
