/*
 * Holds SuspendConsumer.invoke as an unchecked three-argument function taking the consumer, a
 * value and a continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

object EmitFunctionHolder {
    @Suppress("UNCHECKED_CAST")
    val emitter: Function3<SuspendConsumer<Any>, Any, Continuation<Unit>, Any> =
        SuspendConsumer<Any>::invoke as Function3<SuspendConsumer<Any>, Any, Continuation<Unit>, Any>
}
