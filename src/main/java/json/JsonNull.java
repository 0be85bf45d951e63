/*
 * Represents JSON null. Every JsonNull equals every other and all share one hash, so INSTANCE and
 * newly constructed ones are interchangeable.
 */
package json;

public final class JsonNull extends JsonElement
{
    public static final JsonNull INSTANCE = new JsonNull();

    @Deprecated
    public JsonNull() {
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof JsonNull);
    }

    @Override
    public final int hashCode() {
        return JsonNull.class.hashCode();
    }
}
