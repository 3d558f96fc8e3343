/*
 * Declares EmptyTaskQueue as an open subclass of EmptyTaskQueueBase, adding nothing.
 */
package unnamed

internal open class EmptyTaskQueue : EmptyTaskQueueBase()
