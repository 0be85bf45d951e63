package json;

import com.google.gson.GsonBuilder;

/**
 * Builds a {@link JsonSerializer}. Dates are written and read with datePattern when it is set.
 */
public final class JsonSerializerBuilder
{
    public String datePattern;

    public JsonSerializer build() {
        return new JsonSerializer(new GsonBuilder().setDateFormat(datePattern).create());
    }
}
