package unnamed

import java.io.Serializable

/**
 * A generic data class that holds a pair of two objects.
 *
 * @param A The type of the first element in the pair.
 * @param B The type of the second element in the pair.
 * @property first The first element in the pair.
 * @property second The second element in the pair.
 */
data class Pair2<out A, out B>(val first: A, val second: B) : Serializable {
    /**
     * Prints as "(first, second)", the same form as Kotlin's Pair.
     */
    override fun toString(): String = "($first, $second)"
}
