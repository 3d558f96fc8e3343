/*
 * Fills a map through chained put calls and hands it out as a read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ImmutableMapBuilder<K, V> {

    private final Map<K, V> map;

    private ImmutableMapBuilder(int capacity) {
        this.map = MapUtils.newMapWithExpectedSize(capacity);
    }

    public static <K, V> ImmutableMapBuilder<K, V> withCapacity(int capacity) {
        return new ImmutableMapBuilder<>(capacity);
    }

    public Map<K, V> build() {
        // A map with no entries yields the shared empty map instead of a wrapper; later puts still
        // change the returned view.
        if (map.size() != 0) {
            return Collections.unmodifiableMap(map);
        } else {
            return Collections.emptyMap();
        }
    }

    public ImmutableMapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }
}
