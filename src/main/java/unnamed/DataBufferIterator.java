/*
 * Iterates forward over a CloseableList by index, reading the count on each hasNext call so a
 * changed count takes effect; removal always throws.
 */
package unnamed;

import dagger.internal.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class DataBufferIterator<T> implements Iterator<T> {
    protected final CloseableList<T> buffer;

    protected int position;

    public DataBufferIterator(CloseableList<T> buffer) {
        this.buffer = Preconditions.checkNotNull(buffer);
        // Starts one before the first element, so the first next call pre-increments to index 0.
        this.position = -1;
    }

    @Override
    public final boolean hasNext() {
        // With count 3, hasNext holds at positions -1, 0 and 1, so next returns indexes 0 to 2.
        return this.position < this.buffer.getCount() - 1;
    }

    @Override
    public T next() {
        if (!this.hasNext()) {
            int position = this.position;
            StringBuilder sb = new StringBuilder(46);
            sb.append("Cannot advance the iterator beyond ");
            sb.append(position);
            throw new NoSuchElementException(sb.toString());
        }
        return this.buffer.get(++this.position);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
    }
}
