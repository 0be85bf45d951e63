/*
 * A fluent builder where each put returns the same builder so calls chain. A repeated key replaces
 * its value but keeps the position it was first inserted at.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects map entries in insertion order; {@link #map} holds them. */
public final class MapBuilder<K, V> {
    public final Map<K, V> map = new LinkedHashMap<>();

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }
}
