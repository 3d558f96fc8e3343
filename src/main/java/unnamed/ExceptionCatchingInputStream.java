/*
 * Wraps an InputStream so that read and skip never throw: an IOException from the wrapped stream
 * is stored, and the call returns -1 for a read or 0 for skip, so the caller checks getException
 * afterwards. Instances are pooled: obtain takes one from the shared queue or makes a new one and
 * sets its stream, and release clears both fields and puts the instance back. The expected order
 * is obtain, reads, getException, release. After release the wrapped field is null, so any
 * forwarding method such as available or close throws NullPointerException.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Shared by all threads; every poll and offer on it is done while synchronized on the queue
     * itself.
     */
    private static final Queue<unnamed.ExceptionCatchingInputStream> POOL = Util.createQueue(0);

    private InputStream wrapped;

    /**
     * Holds the last caught IOException; a later successful read doesn't clear it, only release
     * does.
     */
    private IOException exception;

    ExceptionCatchingInputStream() {
        super();
    }

    public static unnamed.ExceptionCatchingInputStream obtain(InputStream inputStream) {
        Queue<unnamed.ExceptionCatchingInputStream> queue = unnamed.ExceptionCatchingInputStream.POOL;
        unnamed.ExceptionCatchingInputStream exceptionCatchingInputStream;
        synchronized (queue) {
            exceptionCatchingInputStream = queue.poll();
        }
        if (exceptionCatchingInputStream == null) {
            exceptionCatchingInputStream = new unnamed.ExceptionCatchingInputStream();
        }
        exceptionCatchingInputStream.setInputStream(inputStream);
        return exceptionCatchingInputStream;
    }

    public IOException getException() {
        return exception;
    }

    public int available() throws IOException {
        return wrapped.available();
    }

    public void release() {
        exception = null;
        wrapped = null;
        Queue<unnamed.ExceptionCatchingInputStream> queue = unnamed.ExceptionCatchingInputStream.POOL;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    public void close() throws IOException {
        wrapped.close();
    }

    void setInputStream(InputStream inputStream) {
        wrapped = inputStream;
    }

    public void mark(int i) {
        wrapped.mark(i);
    }

    public boolean markSupported() {
        return wrapped.markSupported();
    }

    public int read(byte[] b) {
        int len = -1;
        try {
            len = wrapped.read(b);
        } catch (IOException e) {
            exception = e;
        }
        return len;
    }

    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    public long skip(long j) {
        long skip = 0;
        try {
            skip = wrapped.skip(j);
        } catch (IOException e) {
            exception = e;
        }
        return skip;
    }

    public int read(byte[] b, int off, int len) {
        int l = -1;
        try {
            l = wrapped.read(b, off, len);
        } catch (IOException e) {
            exception = e;
        }
        return l;
    }

    public int read() {
        int l = -1;
        try {
            l = wrapped.read();
        } catch (IOException e) {
            exception = e;
        }
        return l;
    }
}
