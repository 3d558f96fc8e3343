package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationResumer<T>(private val continuation: ResumableContinuation<T>) : CompletionNode() {
    override fun invoke(cause: Throwable?) = resumeWithResult(cause)
    override fun resumeWithResult(cause: Throwable?) {
        val state = job.state
        // By this point the job must no longer be in the Incomplete state.
        assert { state !is Incomplete }
        // A failed completion resumes with its cause. Any other state is unboxed and cast to T
        // unchecked.
        if (state is FailedCompletion)
            continuation.resumeWithException(state.cause)
        else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(unboxState(state) as T)
        }
    }
}
