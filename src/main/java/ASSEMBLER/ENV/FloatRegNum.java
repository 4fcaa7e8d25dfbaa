package ASSEMBLER.ENV;

import FORMAT.Name;

/**
 * Number of Float Register class
 */
public class FloatRegNum {

    /**
     * Number of float register
     */
    private int regNum;

    /**
     * Number of float register
     */
    public int regNum() { return regNum; }

    /**
     * Number of Float Register constructor
     * @param regNum Number of float register
     */
    public FloatRegNum(int regNum) {
        // No range check is made here, yet Env.floatRegName indexes a 32-entry array with this
        // number.
        this.regNum = regNum;
    }

    /**
     * Convert Number of Float Register to a string
     * @return string representing Number of Float Register
     */
    public String toString() { return Name.text(Name.NAME_FLOATREG,regNum); }
}
