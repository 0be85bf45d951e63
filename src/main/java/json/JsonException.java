/*
 * Unchecked, so callers need not declare it. The constructors pass a message, a cause, or both up
 * to RuntimeException.
 */
package json;

/**
 * Base of the JSON library's unchecked exceptions.
 */
public class JsonException extends RuntimeException
{
    public JsonException(String str) {
        super(str);
    }

    public JsonException(String str, Throwable th) {
        super(str, th);
    }

    public JsonException(Throwable th) {
        super(th);
    }
}
