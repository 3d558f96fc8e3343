package unnamed

/**
 * Reducing both operands first keeps the subtraction within (-modulus, modulus), so it cannot
 * overflow. Example: 10 and 0 modulo 3 give 1.
 */
private fun Int.modDifference(other: Int, modulus: Int): Int =
    (floorMod(modulus) - other.floorMod(modulus)).floorMod(modulus)

private fun Long.modDifference(other: Long, modulus: Long): Long =
    (floorMod(modulus) - other.floorMod(modulus)).floorMod(modulus)

/**
 * Unlike %, the result is never negative for a positive divisor: -7 floorMod 3 is 2, not -1.
 */
private fun Int.floorMod(other: Int): Int {
    val mod = this % other
    return if (mod < 0) mod + other else mod
}

private fun Long.floorMod(other: Long): Long {
    val mod = this % other
    return if (mod < 0L) mod + other else mod
}

/**
 * Calculates the final element of a progression with given [start], [end] values and
 * a non-zero [step] (with constraints `step.toLong() in Int.MIN_VALUE..Int.MAX_VALUE and step != 0`).
 * The number of steps from [start] to the result is (`last.toLong() - start.toLong()) / step.toLong()`.
 * `last == end` when `(end.toLong() - start.toLong()) % step.toLong() == 0`.
 */
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // Steps back from end to the last reachable element: start 0, end 10, step 3 gives 10 - 1
        // = 9.
        step > 0 -> if (start >= end) end else end - end.modDifference(start, step)
        // For a negative step it moves up from end: start 10, end 0, step -3 gives 0 + 1 = 1,
        // reached by 10, 7, 4, 1.
        step < 0 -> if (start <= end) end else end + start.modDifference(end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

/**
 * Calculates the final element of a progression with given [start], [end] values and
 * a non-zero [step] (with constraints `step in Long.MIN_VALUE..Long.MAX_VALUE and step != 0L`).
 * The number of steps from [start] to the result is (`last.toBigInteger() - start.toBigInteger()`) / step.toBigInteger().
 * `last == end` when `(end.toBigInteger() - start.toBigInteger()) % step.toBigInteger() == 0`.
 */
internal fun progressionLastElement(start: Long, end: Long, step: Long): Long =
    when {
        // Same rule as the Int overload, carried out in Long arithmetic.
        step > 0 -> if (start >= end) end else end - end.modDifference(start, step)
        step < 0 -> if (start <= end) end else end + start.modDifference(end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
