/*
 * Marks one throwable as suppressed by another through a reflectively found
 * Throwable.addSuppressed, and supplies a new DefaultThrowableStrategy; subclasses may override
 * both.
 */
package unnamed

import java.lang.reflect.Method

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the lookup found no such method.
        SuppressMethodCache.addSuppressedMethod?.invoke(cause, exception)

    }

    open fun newStrategy(): ThrowableStrategy = DefaultThrowableStrategy()

    // Throwable's suppression methods, looked up reflectively; null when the runtime lacks them.
    private object SuppressMethodCache {

        val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed"
                    && method.parameterTypes.single() == Throwable::class.java
        }

        val getSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }

}
