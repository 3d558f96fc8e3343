/*
 * Abstract linked-list node that also takes a Throwable as a function; subclasses implement
 * handle.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class CancelHandler : LockFreeLinkedListNode(), Function1<Throwable, Unit> {

    abstract fun handle(cause: Throwable?)
}
