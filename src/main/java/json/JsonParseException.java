/*
 * Signals JSON that could not be parsed, carrying a message, a cause or both.
 */
package json;

public final class JsonParseException extends JsonException
{
    public JsonParseException(String str) {
        super(str);
    }

    public JsonParseException(String str, Throwable th) {
        super(str, th);
    }

    public JsonParseException(Throwable th) {
        super(th);
    }
}
