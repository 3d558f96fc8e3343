/*
 * Holds an optional formatted weight value and compares instances by it. Two instances are equal
 * only when they share a class and have equal formattedValue, and a null value hashes to 0.
 */
package unnamed

class WeightChartAdditionalData(
    val formattedValue: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WeightChartAdditionalData

        if (formattedValue != other.formattedValue) return false

        return true
    }

    override fun hashCode(): Int {
        return formattedValue?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WeightChartAdditionalData(formattedValue=$formattedValue)"
    }

}
