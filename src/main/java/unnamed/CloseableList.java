/*
 * Indexed, countable collection that can also be iterated, released and closed.
 */
package unnamed;

import java.io.Closeable;

public interface CloseableList<T> extends Iterable<T>, Releasable, Closeable {
    T get(int index);

    int getCount();
}
