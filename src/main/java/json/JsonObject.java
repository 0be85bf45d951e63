/*
 * JSON object backed by an insertion-ordered map, so entries iterate in the order the members were
 * added; equality and hashing come from the map.
 */
package json;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement
{
    public final LinkedHashMap<String, JsonElement> members = new LinkedHashMap<>();

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }

    public final Set<Map.Entry<String, JsonElement>> entries() {
        return this.members.entrySet();
    }

    /**
     * Returns null for an absent key; use has to tell absence apart from a stored value.
     */
    public final JsonElement get(String str) {
        return this.members.get(str);
    }

    public final boolean has(String str) {
        return this.members.containsKey(str);
    }

    public final JsonElement remove(String str) {
        return this.members.remove(str);
    }
}
