package json;

/**
 * Context handed to a {@link JsonDeserializer}.
 */
public interface JsonSerializationContext
{
}
