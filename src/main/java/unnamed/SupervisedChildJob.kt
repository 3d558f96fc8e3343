/*
 * A job that attaches to its parent when created and records whether any ancestor, reached through
 * ChildJobHandle links, handles exceptions.
 */
package unnamed

internal open class SupervisedChildJob(parent: CoroutineJob?) : JobSupport(active = true), ManagedJob {
    override val handlesException: Boolean
    override fun onCancelComplete(): Boolean = true

    init {
        initParentJob(parent)
        // Must come after initParentJob, because the walk starts from the parent handle; a missing
        // handle or job makes the value false.
        handlesException = hasSupervisedAncestor()
    }

    // Walks up the parent chain until an ancestor job that handles exceptions is found
    private fun hasSupervisedAncestor(): Boolean {
        var handle = parentHandle() as? ChildJobHandle ?: return false
        var job = handle.job ?: return false
        do {
            if (job.handlesException) return true
            handle = job.parentHandle() as? ChildJobHandle ?: return false
            job = handle.job ?: return false
        } while (true)
    }
}
