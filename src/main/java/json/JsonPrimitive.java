/*
 * Holds one JSON scalar (a Boolean, a Number or a String) and converts between these on request.
 * The constructors refuse null, and the getters convert on demand: numbers and booleans render as
 * strings, and strings are parsed when asked for a long or a boolean. Equality compares integral
 * numbers by long value and other numbers by double value, so Integer 5 and Long 5 are equal.
 */
package json;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import internal.StringNumber;

public final class JsonPrimitive extends JsonElement
{
    public final Serializable value;

    public JsonPrimitive(Boolean value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public JsonPrimitive(String value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte; Float, Double and other Number
     * types take the double path in equals and hashCode.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != JsonPrimitive.class) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        }
        // Example: Integer 5 and Long 5 both take this branch and compare 5 == 5.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        Serializable serializable = this.value;
        // If either side is not a Number, plain equals decides, so the string "5" never equals the
        // number 5.
        if (!(serializable instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
            return serializable.equals(jsonPrimitive.value);
        }
        double doubleValue = getAsNumber().doubleValue();
        double doubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
        // NaN counts as equal to NaN here, unlike with ==; Double 0.5 and Float 0.5 compare equal
        // as 0.5 == 0.5.
        return doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2));
    }

    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Non-Boolean values go through their string form: "true" in any letter case gives true,
        // while "yes" or the number 1 give false.
        return Boolean.parseBoolean(getAsString());
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            // A String value is wrapped in StringNumber rather than parsed here.
            return new StringNumber((String) serializable);
        }
        return (Number) serializable;
    }

    @Override
    public final long getAsLong() {
        if (this.value instanceof Number) {
            // Conversion by longValue truncates, so Double 1.9 yields 1.
            return getAsNumber().longValue();
        }
        // A string such as "42" parses to 42, while "4.2" or "abc" throw NumberFormatException.
        return Long.parseLong(getAsString());
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        return (String) serializable;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else {
            Serializable serializable = this.value;
            if (!(serializable instanceof Number)) {
                return serializable.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64-bit value into an int by XORing its high and low halves; Long 5 gives 5.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }
}
