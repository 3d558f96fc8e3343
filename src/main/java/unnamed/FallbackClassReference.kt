package unnamed

/**
 * Declaration container backed by a Java class, used when Kotlin reflection is not available.
 */
internal class FallbackClassReference(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassProvider {
    /**
     * Equality and hash depend on jClass only, so moduleName never affects identity.
     */
    override fun equals(other: Any?): Boolean = other is FallbackClassReference && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
