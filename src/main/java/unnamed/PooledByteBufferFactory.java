/*
 * Produces pooled buffers by writing data into a PooledOutputStream drawn from the shared pool and
 * converting it with toBuffer. Each one-shot method closes its stream in finally, even when
 * copying fails, while the newOutputStream methods hand an open stream to the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class PooledByteBufferFactory implements BufferFactory {

    private final BufferPool pool;
    private final StreamCopier streamCopier;

    public PooledByteBufferFactory(BufferPool pool, StreamCopier streamCopier) {
        this.pool = pool;
        this.streamCopier = streamCopier;
    }

    /**
     * toBuffer runs before the caller's finally closes the stream, so the buffer is taken while
     * the stream is still open.
     */
    PooledBuffer copyAndFinish(InputStream inputStream, PooledOutputStream outputStream) throws IOException {
        this.streamCopier.copy(inputStream, outputStream);
        return outputStream.toBuffer();
    }

    @Override
    public PooledBuffer fromStream(InputStream inputStream) throws IOException {
        PooledOutputStream outputStream = new PooledOutputStream(this.pool);
        try {
            return copyAndFinish(inputStream, outputStream);
        } finally {
            outputStream.close();
        }
    }

    @Override
    public PooledBuffer fromStreamWithSize(InputStream inputStream, int initialCapacity) throws IOException {
        PooledOutputStream outputStream = new PooledOutputStream(this.pool, initialCapacity);
        try {
            return copyAndFinish(inputStream, outputStream);
        } finally {
            outputStream.close();
        }
    }

    @Override
    public PooledBuffer fromBytes(byte[] bytes) {
        // Sized to the input length so the write fits the initial capacity.
        PooledOutputStream outputStream = new PooledOutputStream(this.pool, bytes.length);
        try {
            outputStream.write(bytes, 0, bytes.length);
            return outputStream.toBuffer();
        } catch (IOException e) {
            // The IOException goes through ThrowableUtils.propagate and its result is thrown, so
            // this method declares no checked exception.
            throw ThrowableUtils.propagate(e);
        } finally {
            outputStream.close();
        }
    }

    @Override
    public PooledOutputStream newOutputStream() {
        return new PooledOutputStream(this.pool);
    }

    @Override
    public PooledOutputStream newOutputStreamWithSize(int initialCapacity) {
        return new PooledOutputStream(this.pool, initialCapacity);
    }
}
