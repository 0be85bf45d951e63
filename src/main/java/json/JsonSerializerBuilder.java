/*
 * Each build call creates a new Gson with the current datePattern. A null pattern leaves Gson's
 * default date handling in place.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds a {@link Gson}. Dates are written and read with datePattern when it is set.
 */
public final class JsonSerializerBuilder
{
    public String datePattern;

    public Gson build() {
        return new GsonBuilder().setDateFormat(datePattern).create();
    }
}
