/*
 * Output stream wrapper that forwards each write to the wrapped stream and keeps a running total
 * of bytes written, which getCount returns.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private long count = 0;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        // Adds len rather than the array length, and only after the delegate write has returned
        // without throwing.
        this.count += (long) len;
    }

    @Override
    public void write(int b) throws IOException {
        this.out.write(b);
        this.count++;
    }
}
