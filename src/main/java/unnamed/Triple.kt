/*
 * Serializable group of three values of any types that compares by value. Its fields can also be
 * read as firstValue, secondValue and thirdValue.
 */
package unnamed

import java.io.Serializable

/**
 * A serializable group of three values.
 */
class Triple<A, B, C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {

    val firstValue: A
        get() = first

    val secondValue: B
        get() = second

    val thirdValue: C
        get() = third

    override fun toString(): String {
        return "(" + first + ", " + second + ", " + third + ")"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Triple<*, *, *>) return false
        if (first != o.first) return false
        if (second != o.second) return false
        return third == o.third
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31*(31*h1+h2)+h3, counting null as 0. For example, (1, 2, 3)
        // gives 31*(31*1+2)+3 = 1026.
        var result = if (first != null) first.hashCode() else 0
        result = 31 * result + if (second != null) second.hashCode() else 0
        result = 31 * result + if (third != null) third.hashCode() else 0
        return result
    }

}
