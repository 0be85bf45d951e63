/*
 * Converts a JsonElement into an object, with a context for nested conversions.
 */
package json;

public interface JsonDeserializer<T>
{
    Object deserialize(JsonElement jsonElement, JsonSerializationContext jsonSerializationContext);
}
