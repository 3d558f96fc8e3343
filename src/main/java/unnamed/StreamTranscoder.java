/*
 * Contract for a stream converter that checks whether it supports a format, then copies or
 * transcodes input to output at a given sample rate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamTranscoder {
    boolean canHandle(StreamFormat format);
    void copyStream(InputStream input, OutputStream output) throws IOException;
    void transcode(InputStream input, OutputStream output, int sampleRate) throws IOException;
}
