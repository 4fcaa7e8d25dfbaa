package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

/**
 * Casting class
 */
public class Cast {

    /**
     * cast from an object value to an Environment value
     *
     * @param value an object value
     * @return an Environment value
     * @throws AssembleError if error is encountered
     */
    public static Env envValue(Object value) throws AssembleError {

        // Used for BLOCK declarations, whose value is the nested environment.
        if(value instanceof Env) return (Env)value;
        throw new AssembleError("Can't cast \"" + value + "\" to block environment");
    }

    /**
     * cast from an object value to a Java signed 64-bit long value
     *
     * @param value an object value
     * @return Java signed 64-bit long value
     * @throws AssembleError if error is encountered
     */
    public static long quadValue(Object value) throws AssembleError {

        // A Character widens to its code value and a RelativeAddress yields its value(). Anything
        // else, including null, is an error.
        if(value instanceof Long) return ((Long)value).longValue();
        if(value instanceof Character) return ((Character)value).charValue();
        if(value instanceof RelativeAddress) return ((RelativeAddress)value).value();
        throw new AssembleError("Can't cast \"" + value + "\" to quad");
    }

    /**
     * cast from an object value to a double value
     *
     * @param value an object value
     * @return double value
     * @throws AssembleError
     */
    public static double doubleValue(Object value) throws AssembleError {

        if(value instanceof Double) return ((Double)value).doubleValue();
        if(value instanceof Character) return ((Character)value).charValue();
        if(value instanceof Long) return ((Long)value).longValue();
        throw new AssembleError("Can't cast \"" + value + "\" to Double");
    }

    /**
     * cast from an object value to a float value
     *
     * @param value an object value
     * @return float value
     * @throws AssembleError
     */
    public static float floatValue(Object value) throws AssembleError {

        if(value instanceof Double) return ((Double)value).floatValue();
        if(value instanceof Character) return ((Character)value).charValue();
        // A Long goes through double before narrowing to float, so large values are rounded rather
        // than rejected.
        if(value instanceof Long) return (float)((Long)value).doubleValue();
        throw new AssembleError("Can't cast \"" + value + "\" to Float");
    }

    /**
     * cast from an object value to a RelativeAddress value
     *
     * @param value an object value
     * @return RelativeAddress value
     * @throws AssembleError
     */
    public static RelativeAddress addressValue(Object value) throws AssembleError {

        // A Long becomes a new address holding that number. An existing RelativeAddress is passed
        // through eval() rather than returned as is.
        if(value instanceof Long) return new RelativeAddress(((Long)value).longValue());
        if(value instanceof RelativeAddress) return ((RelativeAddress)value).eval();
        throw new AssembleError("Can't cast \"" + value + "\" to RelativeAddress");
    }

    /**
     * cast from an object value to a Java String value
     *
     * @param value an object value
     * @return Java String value
     * @throws AssembleError
     */
    public static String stringValue(Object value) throws AssembleError {

        if(value instanceof String) return (String)value;
        throw new AssembleError("Can't cast \"" + value + "\" to String");
    }

    /**
     * cast from an object value to a data operand value
     *
     * @param value an object value
     * @return data operand value
     * @throws AssembleError
     */
    public static int dataOperandValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        // Accepts 0 up to 64*1024*1024 - 1, that is 67108863.
        if(longValue < 0 || longValue >= 64 * 1024 * 1024)
            throw new AssembleError("Data operand value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to an integer register value
     *
     * @param value an object value
     * @return integer register value
     * @throws AssembleError
     */
    public static int intRegValue(Object value) throws AssembleError {

        if(value instanceof IntRegNum) return ((IntRegNum)value).regNum();
        throw new AssembleError("Operand must be integer register");
    }


    /**
     * cast from an object value to an float register value
     * @param value an object value
     * @return float register value
     * @throws AssembleError
     */
    public static int floatRegValue(Object value) throws AssembleError {

        if(value instanceof FloatRegNum) return ((FloatRegNum)value).regNum();
        throw new AssembleError("Operand must be float register");
    }

    /**
     * cast from an object value to a processor register value
     *
     * @param value an object value
     * @return processor register value
     * @throws AssembleError
     */
    public static int pRegValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        // Processor register numbers run from 0 to 63.
        if(longValue < 0 || longValue >= 64)
            throw new AssembleError("Processor Register value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to a literal value
     *
     * @param value an object value
     * @return literal value
     * @throws AssembleError
     */
    public static int literalValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        if(longValue < 0 || longValue >= 256)
            throw new AssembleError("Literal value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to a memory access displacement value
     *
     * @param value an object value
     * @return memory access displacement value
     * @throws AssembleError
     */
    public static int memoryDisplacementValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        // Accepts -65536 up to 65535.
        if(longValue < -64*1024 || longValue >= 64*1024)
            throw new AssembleError("Memory Displacement value not in range");
        return (int)longValue;
    }

    /**
     * cast from two addresses to a branch displacement value
     *
     * @param opcodeAddr first address
     * @param operandAddr second address
     * @return branch displacement value
     * @throws AssembleError
     */
    public static int branchDisplacementValue(RelativeAddress opcodeAddr, RelativeAddress operandAddr) throws AssembleError {

        // Both addresses must share the same base object; identity is compared, not equality.
        if(opcodeAddr.base() != operandAddr.base())
            throw new AssembleError("Addresses not in same segment");
        long opcodeOffset = opcodeAddr.offset();
        long operandOffset = operandAddr.offset();
        if((opcodeOffset % 4) != 0 || (operandOffset % 4) != 0)
            throw new AssembleError("Addresses not aligned to multiple of 4");
        // The result counts 4-byte words from the operand to the opcode, less one. For example, an
        // opcode at 8 and an operand at 0 give (8 - 0) / 4 - 1 = 1, while an opcode at 0 and an
        // operand at 8 give -3.
        long longValue = (opcodeOffset - operandOffset) / 4  - 1;
        // The allowed range is -1048576 up to 1048575.
        if(longValue < -1024 * 1024 || longValue >= 1024 * 1024)
            throw new AssembleError("Branch displacement value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to a signed byte immediate value
     *
     * @param value an object value
     * @return signed byte immediate value
     * @throws AssembleError
     */
    public static int sByteValue(Object value) throws AssembleError {

        // The immediate checks below share one pattern: signed n-bit accepts -2^(n-1) to 2^(n-1)-1
        // and unsigned accepts 0 to 2^n-1. For example, a byte accepts -128..127 or 0..255.
        long longValue = quadValue(value);
        if(longValue < -0x80 || longValue >= 0x80)
            throw new AssembleError("Signed byte value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to an unsigned byte immediate value
     *
     * @param value an object value
     * @return unsigned byte immediate value
     * @throws AssembleError
     */
    public static int uByteValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        if(longValue < 0 || longValue >= 0x100)
            throw new AssembleError("Unsigned byte value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to a signed word immediate value
     *
     * @param value an object value
     * @return signed word immediate value
     * @throws AssembleError
     */
    public static int sWordValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        if(longValue < -0x8000 || longValue >= 0x8000)
            throw new AssembleError("Signed word value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to an unsigned word immediate value
     *
     * @param value an object value
     * @return unsigned word immediate value
     * @throws AssembleError
     */
    public static int uWordValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        if(longValue < 0 || longValue >= 0x10000)
            throw new AssembleError("Unsigned word value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to a signed long immediate value
     *
     * @param value an object value
     * @return signed long immediate value
     * @throws AssembleError
     */
    public static int sLongValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        // This is exactly the range of a Java int, so the cast below never changes the value.
        if((longValue < -0x80000000L) || (longValue >= 0x80000000L))
            throw new AssembleError("Signed long value not in range");
        return (int)longValue;
    }

    /**
     * cast from an object value to an unsigned long immediate value
     *
     * @param value an object value
     * @return unsigned long immediate value
     * @throws AssembleError
     */
    public static int uLongValue(Object value) throws AssembleError {

        long longValue = quadValue(value);
        // Values from 0x80000000 up pass this check and come back as negative ints with the same
        // low 32 bits; for example, 0xFFFFFFFF returns -1.
        if((longValue < 0) || (longValue >= 0x100000000L))
            throw new AssembleError("Unsigned long value not in range");
        return (int)longValue;
    }
}
