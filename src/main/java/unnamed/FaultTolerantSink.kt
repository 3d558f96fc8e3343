package unnamed

import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink

/**
 * Once any write, flush or close throws, the sink latches failed and silently ignores every later
 * call, a later write still taking its bytes from the source; each error reaches onError only once.
 */
internal abstract class FaultTolerantSink(delegate: BufferedSink) : ForwardingSink(delegate) {
    private var hasFailed: Boolean = false

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        if (hasFailed) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: Exception) {
            hasFailed = true
            onError(e)
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        if (hasFailed) return
        try {
            super.flush()
        } catch (e: Exception) {
            hasFailed = true
            onError(e)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (hasFailed) return
        try {
            super.close()
        } catch (e: Exception) {
            hasFailed = true
            onError(e)
        }
    }

    fun writeFrom(buffer: Buffer, offset: Long, byteCount: Long) {
        if (hasFailed) return
        try {
            val bufferedSink = this.delegate as BufferedSink
            // Copies the byte range from the buffer into the delegate's buffer, then the next call
            // pushes those bytes on to the delegate.
            buffer.copyTo(bufferedSink.buffer, offset, byteCount)
            bufferedSink.a0()
        } catch (e: Exception) {
            hasFailed = true
            onError(e)
        }
    }

    abstract fun onError(e: Exception)
}
