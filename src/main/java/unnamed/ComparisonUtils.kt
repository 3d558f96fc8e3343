/*
 * Three-way comparison of nullable numbers returning a ComparisonResult. A null on either side and
 * equal values both give Undefined, so callers cannot tell those cases apart.
 */
package unnamed

object ComparisonUtils {
    /**
     * NaN fails both > and <, so compareDoubles(NaN, 1.0) falls through to Undefined, the same as
     * 2.0 against 2.0.
     */
    fun compareDoubles(value: Double?, anotherValue: Double?): ComparisonResult {
        return if (value == null || anotherValue == null) ComparisonResult.Undefined
        else if (value > anotherValue) ComparisonResult.Greater
        else if (value < anotherValue) ComparisonResult.Less
        else ComparisonResult.Undefined
    }

    fun compareFloats(value: Float?, anotherValue: Float?): ComparisonResult {
        return if (value == null || anotherValue == null) ComparisonResult.Undefined
        else if (value > anotherValue) ComparisonResult.Greater
        else if (value < anotherValue) ComparisonResult.Less
        else ComparisonResult.Undefined
    }

    fun compareIntegers(value: Int?, anotherValue: Int?): ComparisonResult {
        return if (value == null || anotherValue == null) ComparisonResult.Undefined
        else if (value > anotherValue) ComparisonResult.Greater
        else if (value < anotherValue) ComparisonResult.Less
        else ComparisonResult.Undefined
    }
}
