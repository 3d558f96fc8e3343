/*
 * Holds a three-part version whose components must each lie in 0..255. The components are packed
 * into one Int, and equality, hashing and ordering all use that packed value.
 */
package unnamed

class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {

    private val packed: Int =
        validateAndPack(major, minor, patch)

    companion object {
        @JvmField
        val CURRENT: Version = CurrentVersion.get()
    }

    private fun validateAndPack(major: Int, minor: Int, patch: Int): Int {
        require((major in 0..255) && (minor in 0..255) && (patch in 0..255)) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // For 1.2.3 the packed value is 65536 + 512 + 3 = 66051, and the range check keeps the
        // three parts from overlapping.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        return packed == otherVersion.packed
    }

    /**
     * The subtraction cannot overflow, because packed values lie in 0..16777215.
     */
    override fun compareTo(other: Version): Int = packed - other.packed

    override fun hashCode() = packed

    override fun toString() = "$major.$minor.$patch"

}
