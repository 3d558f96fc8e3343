/*
 * Size-bounded cache that evicts the least recently used entries. Entry sizes come from getSize,
 * which is 1 per entry by default, and evictions are reported to onItemEvicted.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    private long currentSize;
    private final long initialMaxSize;
    private final Map<T, Y> map;
    private long maxSize;

    public LruCache(long size) {
        // With access order set to true, each get or put moves the entry to the end, so iteration
        // starts at the least recently used entry.
        this.map = new LinkedHashMap(100, 0.75f, true);
        this.initialMaxSize = size;
        this.maxSize = size;
    }

    private void trimToMaxSize() {
        trimToSize(this.maxSize);
    }

    public void evictAll() {
        trimToSize(0);
    }

    public synchronized Y get(T t) {
        return this.map.get(t);
    }

    protected int getSize(Y y) {
        return 1;
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    public synchronized Y put(T t, Y y) {
        Y put;
        long size = (long) getSize(y);
        // An item whose size reaches or exceeds the limit is never stored. It is reported as
        // evicted and put returns null; with maxSize 1 and default sizes, nothing is ever kept.
        if (size >= this.maxSize) {
            onItemEvicted(t, y);
            put = null;
        } else {
            if (y != null) {
                this.currentSize += size;
            }
            put = this.map.put(t, y);
            // Replacing a key subtracts the old value's size. The old value counts as evicted only
            // when it is not equal to the new one.
            if (put != null) {
                this.currentSize -= (long) getSize(put);
                if (!put.equals(y)) {
                    onItemEvicted(t, put);
                }
            }
            trimToMaxSize();
        }
        return put;
    }

    public synchronized Y remove(T t) {
        Y remove;
        remove = this.map.remove(t);
        if (remove != null) {
            this.currentSize -= (long) getSize(remove);
        }
        return remove;
    }

    // Evicts least recently used entries until the total size fits.
    protected synchronized void trimToSize(long size) {
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> it = this.map.entrySet().iterator();
            Map.Entry<T, Y> entry = it.next();
            Y value = entry.getValue();
            this.currentSize -= (long) getSize(value);
            T key = entry.getKey();
            it.remove();
            onItemEvicted(key, value);
        }
    }

    protected void onItemEvicted(T t, Y y) {
    }
}
