/*
 * Walks a JsonElement tree recursively and streams it to a Gson JsonWriter. A primitive is written
 * according to its value's runtime type. Arrays and objects are opened, filled by recursive calls
 * and then closed. Any other element is written as JSON null.
 */
package internal;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

/**
 * Writes a {@code json} tree as JSON text. Object members keep their order.
 */
public final class ElementWriter
{
    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        if (element instanceof JsonPrimitive) {
            Object value = ((JsonPrimitive) element).value;
            if (value instanceof Number) {
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else {
                // Any value that is neither a Number nor a Boolean is cast to String, so a value
                // of another type throws ClassCastException.
                writer.value((String) value);
            }
        } else if (element instanceof JsonArray) {
            writer.beginArray();
            for (JsonElement item : (JsonArray) element) {
                write(item, writer);
            }
            writer.endArray();
        } else if (element instanceof JsonObject) {
            writer.beginObject();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entries()) {
                // name() returns the same writer, so each member's name is written immediately
                // before its value.
                write(entry.getValue(), writer.name(entry.getKey()));
            }
            writer.endObject();
        } else {
            // Reached for a null element or for any subclass not matched above; both become JSON
            // null.
            writer.nullValue();
        }
    }
}
