package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Walks up from frame, whose own type is never checked. Returns null at a ContinuationBoundary or
 * at the end of the chain.
 */
fun findCallerFrame(frame: CallSite): ThreadContextCallerFrame<*>? {
    var caller: CallSite = frame
    while (true) {
        if (caller is ContinuationBoundary) return null
        caller = caller.caller ?: return null
        if (caller is ThreadContextCallerFrame<*>) return caller
    }
}

/**
 * Null unless debug is on and a CoroutineId is present. With no CoroutineName and id 5 this gives
 * "coroutine#5".
 */
internal fun CoroutineContext.getCoroutineName(): String? {
    if (!DebugFlags.isDebugEnabled) return null
    val coroutineId = this[CoroutineId]?.id ?: return null
    val coroutineName = this[CoroutineName]?.name ?: "coroutine"
    return "$coroutineName#$coroutineId"
}

private fun CoroutineContext.mergeContexts(plus: CoroutineContext, countOnCopyableElements: Boolean): CoroutineContext {
    // Do we have something to copy left-side elements for?
    val hasCopyableElements = this.hasCopyableElements()
    val hasCopyableElementsPlus = plus.hasCopyableElements()
    if (!hasCopyableElements && !hasCopyableElementsPlus) return this + plus // nothing to do
    // Remove right-side elements for keys with left-side copyable elements
    var r = plus
    // A left copyable element whose key also appears on the right is merged with it and removed
    // from r, so it is not added twice. Otherwise it is copied only when countOnCopyableElements
    // is set.
    var newContext = this.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        // check if this is copyable context
        if (element !is CopyableThreadContextElement<*>) return@fold acc + element
        val newElement = when (val overwritingElement = r[element.key]) {
            null -> if (countOnCopyableElements) element.copyForChild() else element
            else -> {
                r = r.minusKey(element.key)
                element.mergeForChild(overwritingElement)
            }
        }
        acc + newElement
    }
    // Copy the copyable elements left on the right side
    if (hasCopyableElementsPlus) r = r.fold(EmptyCoroutineContext, CopyOnlyReducer)
    return newContext + r
}

/**
 * In debug mode every call takes a fresh id from the counter.
 */
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.mergeContexts(context, countOnCopyableElements = true)
    val debug = if (DebugFlags.isDebugEnabled) {
        combined + CoroutineId(DebugFlags.coroutineIdCounter.incrementAndGet())
    } else {
        combined
    }
    // Default is added only when no interceptor is present and the context is not Default itself.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        debug + Dispatchers.Default else debug
}

/**
 * Visits every element; there is no early exit once one is found.
 */
private fun CoroutineContext.hasCopyableElements() = fold(false) { a, e ->
    a || e is CopyableThreadContextElement<*>
}

// Replaces every copyable element with its copy for the child
private object CopyOnlyReducer : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(ctx: CoroutineContext, el: CoroutineContext.Element): CoroutineContext {
        if (el is CopyableThreadContextElement<*>) return ctx + el.copyForChild()
        return ctx + el
    }
}

// Only a stack frame running in a marked context can have a caller frame that keeps the thread context
internal fun Continuation<*>.probeThreadContext(context: CoroutineContext, value: Any?): ThreadContextCallerFrame<*>? {
    if (this !is CallSite) return null
    if (context[ThreadContextMarker] == null) return null
    val callerFrame = findCallerFrame(this)
    // The frame already holds the context and value when it is returned.
    callerFrame?.saveThreadContext(context, value)
    return callerFrame
}

/**
 * Only the right side is checked. Left copyables with nothing copyable on the right are added
 * without being copied.
 */
internal fun CoroutineContext.plusCopyable(context: CoroutineContext): CoroutineContext {
    if (!context.hasCopyableElements()) return this + context // nothing to merge
    // Has copyable on one side. Delegate to mergeContexts
    return mergeContexts(context, countOnCopyableElements = false)
}
