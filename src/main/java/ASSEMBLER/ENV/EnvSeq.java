package ASSEMBLER.ENV;

import java.util.Vector;

/**
 * Assembly environment sequence class
 */
public class EnvSeq {

    /**
     * Assembly environment sequence using the java class Vector
     */
    private Vector<Env> list;

    /**
     * Assembly environment sequence constructor
     */
    public EnvSeq() {
        list = new Vector<Env>();
    }

    /**
     * add an environment to the sequence
     * @param env environment
     */
    public void addElement(Env env) {
        // Duplicates are judged by Env.equals, so distinct environments with the same identifier
        // and equal enclosing chains are kept once, as the first one added.
        if(!list.contains(env)) list.addElement(env);
    }

    /**
     * add an environment sequence to the environment sequence
     * @param envSeq environment sequence
     */
    public void addSeq(EnvSeq envSeq) {
        if(envSeq == null) return;
        for(int i = 0; i < envSeq.size(); i ++) {
            addElement(envSeq.elementAt(i));
        }
    }

    /**
     * number of environments in the sequence
     * @return
     */
    public int size() {
        return list.size();
    }

    /**
     * get element at an index in the sequence
     * @param i index
     * @return environment in the sequence
     */
    public Env elementAt(int i)  {
        return list.elementAt(i);
    }

    /**
     * string method for the environment sequence
     * @return text string representing the environment sequence
     */
    public String toString() {
        String text = "";
        for(int i = 0; i < size(); i ++) {
            // Entries are separated by ", " with no leading or trailing separator.
            if(i > 0) text = text + ", ";
            Env env = elementAt(i);
            text = text + env;
        }
        return text;
    }
}
