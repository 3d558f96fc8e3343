/*
 * Appends bytes one by one into a fixed-capacity buffer and copies out the first size() bytes.
 */
package unnamed

internal class ByteArrayWriter(capacity: Int): ArrayWriter<ByteArray>(capacity) {

    private val objects = ByteArray(capacity)

    fun writeByte(value: Byte) {
        objects[nextIndex++] = value
    }

    override fun ByteArray.sizeOf(): Int = size

    fun toByteArray(): ByteArray = copyData(objects, ByteArray(size()))
}
