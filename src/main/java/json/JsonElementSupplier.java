/*
 * Produces a JsonElement on demand through supply.
 */
package json;

public interface JsonElementSupplier<T>
{
    JsonElement supply();
}
