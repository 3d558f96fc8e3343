/*
 * Abstract lock-free linked-list node whose subclasses define resuming, preparing and result
 * retrieval; onCancelled does nothing unless overridden.
 */
package unnamed

abstract class WaiterNode : kotlinx.coroutines.internal.LockFreeLinkedListNode() {
    abstract fun tryResume()
    abstract fun resumeWith(cont: ResumeTarget<*>)
    abstract fun tryPrepare(desc: kotlinx.coroutines.internal.LockFreeLinkedListNode.c): PrepareResult?

    abstract fun getResult(): Any?

    open fun onCancelled() {}
}
