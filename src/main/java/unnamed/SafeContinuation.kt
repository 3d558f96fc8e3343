/*
 * Wraps a continuation so that a result is handed on once, whether it arrives before or after the
 * caller decides to suspend. The volatile result field moves from UNDECIDED to a stored value or
 * COROUTINE_SUSPENDED, and from COROUTINE_SUSPENDED to RESUMED. compareAndSet through RESULT
 * settles races between getOrThrow and resumeWith.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class SafeContinuation<in T>
constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : Continuation<T>, CoroutineStackFrame {
    constructor(delegate: Continuation<T>) : this(delegate, CoroutineSingletons.UNDECIDED)

    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = initialResult

    fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // Winning this swap means no result has arrived yet, so the caller suspends and a
            // later resumeWith forwards to the delegate. Losing it means resumeWith has just
            // stored a value, which is read again.
            if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        when {
            result === CoroutineSingletons.RESUMED -> return COROUTINE_SUSPENDED // already called continuation, indicate SUSPENDED upstream
            result is Result.Failure -> throw result.exception
            else -> return result // either NOT_SUSPENDED or random value
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun resumeWith(result: Result<T>) {
        // The loop only repeats after a lost compareAndSet. A state that already holds a value or
        // RESUMED throws, so a second resume is rejected.
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // When resumed before getOrThrow, the value or failure wrapper is stored, and
                // getOrThrow returns or throws it instead of the delegate being resumed.
                cur === CoroutineSingletons.UNDECIDED -> if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value)) return
                cur === COROUTINE_SUSPENDED -> if (RESULT.compareAndSet(this, COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    private companion object {
        /**
         * The field name string must match the result property, or creating the updater fails.
         */
        val RESULT: AtomicReferenceFieldUpdater<SafeContinuation<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
                SafeContinuation::class.java,
                Any::class.java,
                "result"
            )
    }
}
