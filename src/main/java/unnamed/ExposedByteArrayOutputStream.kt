/*
 * Exposes the stream's internal array directly, which may be longer than the bytes written so far.
 */
package unnamed

import java.io.ByteArrayOutputStream

private class ExposedByteArrayOutputStream(i: Int) : ByteArrayOutputStream(i) {
    val buffer: ByteArray
        get() = this.buf
}
