/*
 * A single shared no-op handle: it has no parent, dispose does nothing, and childCancelled always
 * returns false.
 */
package unnamed

internal object NonDisposableHandle : Disposable, ChildHandle {
    override val parent: CoroutineJob? get() = null
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
