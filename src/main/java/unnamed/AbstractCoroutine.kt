/*
 * Base class for a coroutine that is at once its own Job, the Continuation that receives the
 * body's result, and the scope that the body runs in. On construction it can link to the Job found
 * in the parent context, and its own context is the parent context with itself added. When the
 * body finishes, resumeWith wraps the result and passes it to makeCompletingOnce. Completion then
 * reaches onCompleted or onCancelled through onCompletionInternal. Subclasses hook in by
 * overriding those and onResumeValue.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

abstract class AbstractCoroutine<in T>(

    parentContext: CoroutineContext,

    initParentJob: Boolean,

    active: Boolean
) : JobSupport(active), Job, Continuation<T>, CoroutineScope {

    init {

        // parentContext[Job] is null when the parent context holds no Job element.
        if (initParentJob) this.initParentJob(parentContext[Job])
    }

    final override val context: CoroutineContext = parentContext + this

    @Suppress("LeakingThis")
    override val coroutineContext: CoroutineContext get() = context

    override val isActive: Boolean get() = super.isActive

    protected open fun onCompleted(value: T) { }

    protected open fun onCancelled(cause: Throwable, handled: Boolean) { }

    internal final override fun handleOnCompletionException(cause: Throwable) {

        handleCoroutineException(context, cause)
    }

    public override fun nameString(): String {

        val coroutineName = CoroutineNames.nameOf(context) ?: return super.nameString()

        return "\"$coroutineName\":${super.nameString()}"
    }

    protected override fun cancellationExceptionMessage(): String = "${simpleClassName(this)} was cancelled"

    @Suppress("UNCHECKED_CAST")
    protected final override fun onCompletionInternal(state: Any?) {

        if (state is CompletedExceptionally) onCancelled(state.cause, state.handled)
        else onCompleted(state as T)
    }

    public final override fun resumeWith(result: Result<T>) {

        val state = makeCompletingOnce(CompletionStates.wrap(result))

        // Children are still running, so completion finishes later and nothing is passed on yet.
        if (state === CoroutineStates.COMPLETING_WAITING_CHILDREN) return

        onResumeValue(state)
    }

    protected open fun onResumeValue(value: Any?) = afterCompletion(value)

    fun <R> startWith(start: CoroutineStart, receiver: R, block: suspend R.() -> T) = start(block, receiver, this)
}
