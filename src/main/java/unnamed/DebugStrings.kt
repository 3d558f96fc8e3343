/*
 * Debug string helpers. A DispatchedContinuation keeps its own toString; other continuations get
 * their identity hash in hex appended, or the class name if building the string throws.
 */
package unnamed

import kotlin.coroutines.Continuation

public val Any.simpleClassName: String get() = javaClass.simpleName

public val Any.identityHashHex: String get() = Integer.toHexString(System.identityHashCode(this))

public fun Continuation<*>.toDebugString(): String =
    if (this is kotlinx.coroutines.internal.DispatchedContinuation<*>) {
        this.toString()
    } else {
        runCatching {
            "$this@$identityHashHex"
        }.getOrElse { // Probably exception while building string.
            "${this::class.java.name}@$identityHashHex"
        }
    }
