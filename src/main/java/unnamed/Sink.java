/*
 * Byte destination contract: write takes byteCount bytes from a SegmentBuffer, flush and close
 * follow Flushable and Closeable, and timeout returns the IoTimeout for these calls.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink
    extends Closeable, Flushable
{

    public abstract void write(SegmentBuffer source, long byteCount)
        throws IOException;

    @Override
    public abstract void close()
        throws IOException;

    @Override
    public abstract void flush()
        throws IOException;

    public abstract IoTimeout timeout();
}
