/*
 * Holds a title resource, an optional unit resource and a list of segments, and is compared and
 * hashed by all three.
 */
package unnamed

class CompositionItem(val titleRes: Int, val unitRes: Int?, val ranges: List<CompositionSegment>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositionItem) return false

        if (titleRes != other.titleRes) return false
        if (unitRes != other.unitRes) return false
        if (ranges != other.ranges) return false

        return true
    }

    override fun hashCode(): Int {
        // titleRes is a non-null Int, so its own hash is always used. A null unitRes adds 0.
        var result = titleRes?.hashCode() ?: 0
        result = 31 * result + (unitRes?.hashCode() ?: 0)
        result = 31 * result + ranges.hashCode()
        return result
    }

    override fun toString(): String {
        // The string uses the name BodyCompositionStatusItems, not CompositionItem.
        return "BodyCompositionStatusItems(titleRes=$titleRes, unitRes=$unitRes, ranges=$ranges)"
    }


}
