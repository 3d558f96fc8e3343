package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs [block] in a new scope bound to the caller's continuation.
suspend fun <R> bindAt(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        // Runs block without dispatch; returns its result directly or suspends until the scope
        // finishes.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
