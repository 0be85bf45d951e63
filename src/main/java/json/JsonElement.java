/*
 * Base of the JSON tree types. The typed casts throw IllegalStateException naming the element when
 * its kind is wrong. The scalar getters throw UnsupportedOperationException unless a subclass
 * overrides them. toString renders the element as JSON text.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import internal.ElementWriter;
import com.google.gson.stream.JsonWriter;

public abstract class JsonElement
{
    public final JsonArray getAsJsonArray() {
        if (this instanceof JsonArray) return (JsonArray) this;
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) return (JsonObject) this;
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) return (JsonPrimitive) this;
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            // Lenient mode lets the writer emit values that strict mode rejects, such as NaN and
            // infinities.
            jsonWriter.setLenient(true);
            ElementWriter.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            // A StringWriter does not throw IOException, so this branch is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
