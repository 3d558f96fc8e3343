/*
 * A job node that links a child job to its parent: child cancellation is forwarded to parentJob,
 * and invoking the node hands parentJob to the child's parentCancelled.
 */
package unnamed

import kotlinx.coroutines.Job

internal class ChildJobHandle constructor(@JvmField val job: ChildJobHandle2) : JobCancellingNode(), ChildHandle {
    override val parent: Job get() = parentJob

    override fun childCancelled(cause: Throwable) = parentJob.childCancelled(cause)

    override fun cancelParent(cause: Throwable?) = job.parentCancelled(parentJob)

    /**
     * The cause is cast to Throwable?, so a non-Throwable value makes the cast throw.
     */
    override fun invoke(cause: Any?) = cancelParent(cause as Throwable?)
}
