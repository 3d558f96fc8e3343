/*
 * Hands out the bytes of a ByteSequence one at a time from index 0, as a primitive or boxed Byte,
 * and throws NoSuchElementException once every byte has been returned.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over the bytes of a {@link ByteSequence}.
 */
final class ByteArrayIterator implements unnamed.ByteIterator {
    final ByteSequence bytes;
    private int position = 0;
    private final int limit;

    ByteArrayIterator(ByteSequence bytes) {
        this.bytes = bytes;
        // The size is read once here, and both hasNext and nextByte compare against this copy
        // rather than calling size again.
        limit = bytes.size();
    }

    @Override
    public boolean hasNext() {
        return position < limit;
    }

    @Override
    public byte nextByte() {
        final int i = position;
        if (i >= limit) {
            throw new NoSuchElementException();
        }
        position = i + 1;
        return bytes.byteAt(i);
    }

    @Override
    public Byte next() {
        return nextByte();
    }
}
