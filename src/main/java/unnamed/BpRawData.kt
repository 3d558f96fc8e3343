/*
 * Wraps a byte array so that equality, hashing and printing use the array's contents instead of
 * its identity.
 */
package unnamed

class BpRawData(val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass never equals this class.
        if (other?.javaClass != javaClass) return false

        other as BpRawData

        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        return bytes.contentHashCode()
    }

    override fun toString(): String {
        return "BpRawData(bytes=${bytes.contentToString()})"
    }
}
