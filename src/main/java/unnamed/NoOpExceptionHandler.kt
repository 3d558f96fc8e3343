package unnamed

/**
 * Supervised child of parent whose handleException always returns false.
 */
private class NoOpExceptionHandler(
    parent: CoroutineJob
) : SupervisedChildJob(parent) {
    // Never handles exception by itself
    override fun handleException(exception: Throwable): Boolean = false

}
