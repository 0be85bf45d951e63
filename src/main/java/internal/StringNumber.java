/*
 * Keeps a number's exact text and converts it only when a value is asked for, so large or precise
 * values survive until then. Each accessor parses the text again and throws NumberFormatException
 * if the text is not numeric.
 */
package internal;

import java.math.BigDecimal;

/**
 * A number kept as its text and parsed when read. toString gives the text back unchanged.
 */
public final class StringNumber extends Number
{
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        // Narrows the long, so values beyond int range wrap: 4294967297 gives 1.
        return (int) longValue();
    }

    /** A fraction is cut off, so "1.5" gives 1. */
    @Override
    public long longValue() {
        return new BigDecimal(value).longValue();
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
