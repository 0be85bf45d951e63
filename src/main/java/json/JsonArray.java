/*
 * Ordered JSON array whose elements live in a list. Iteration, equality and hashing all come from
 * that list, so two arrays are equal when they hold equal elements in the same order.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable<JsonElement>
{
    public final ArrayList elements = new ArrayList();

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonArray) && ((JsonArray) obj).elements.equals(this.elements));
    }

    @Override
    public final long getAsLong() {
        // Only a one-element array converts: [7] yields 7 through the element's own getAsLong,
        // while [] or [1,2] throw IllegalStateException.
        if (this.elements.size() != 1) {
            throw new IllegalStateException();
        }
        return ((JsonElement) this.elements.get(0)).getAsLong();
    }

    @Override
    public final String getAsString() {
        if (this.elements.size() != 1) {
            throw new IllegalStateException();
        }
        return ((JsonElement) this.elements.get(0)).getAsString();
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public final Iterator<JsonElement> iterator() {
        return this.elements.iterator();
    }
}
