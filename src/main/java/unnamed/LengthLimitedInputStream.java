package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an InputStream that is expected to hold a given number of bytes and throws an
 * {@link IOException} when its end is reached before that many bytes were read.
 */
public final class LengthLimitedInputStream extends FilterInputStream {

    private final long expectedLength;
    private int bytesRead;

    private LengthLimitedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Non-negative counts are added up. At end of stream (-1) it throws if fewer than
     * expectedLength bytes arrived. Reading past expectedLength is not stopped.
     */
    private int countBytes(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else {
            long bytesLeft = expectedLength - bytesRead;
            if (bytesLeft > 0) {
                throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
            }
        }

        return read;
    }

    /**
     * Returns an {@link InputStream} wrapping the given stream. If the end of the original input stream is reached before
     * {@code length} bytes are read, the stream will throw an {@link IOException}.
     *
     * @param in the stream to wrap
     * @param length the expected number of bytes
     * @return a new stream wrapping the given stream
     */
    public static InputStream wrap(InputStream in, long length) {
        return new LengthLimitedInputStream(in, length);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // ready.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // Turns the single byte into a count of 1, or -1 at end of stream, so countBytes can check
        // the total.
        countBytes(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the counted three-argument read.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return countBytes(super.read(buffer, offset, count));
    }
}
