/*
 * Inline wrapper that holds either a success value or a Failure boxing the exception.
 */
package unnamed

import java.io.Serializable

@JvmInline
value class Result<out T>(internal val value: Any?) : Serializable {
    /**
     * Success is decided only by whether the stored value is a Failure.
     */
    val isSuccess: Boolean
        get() = value !is Failure

    val isFailure: Boolean
        get() = value is Failure

    fun exceptionOrNull(): Throwable? =
            if (value is Failure) value.exception else null

    companion object

    class Failure(@JvmField val exception: Throwable) : Serializable {
        /**
         * Failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
