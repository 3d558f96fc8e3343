/*
 * Holds a named, categorised list of string items. equals and hashCode are overridden so that two
 * templates with the same name, category and item contents are equal and hash alike, since
 * data-class defaults compare arrays by reference.
 */
package unnamed

data class AnnotationTemplate(
    val name: String,
    val category: String,
    val items: Array<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnnotationTemplate

        if (name != other.name) return false
        if (category != other.category) return false
        if (!items.contentEquals(other.items)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + items.contentHashCode()
        return result
    }

}
