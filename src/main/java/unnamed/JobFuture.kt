package unnamed

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * A [ListenableFuture] backed by a [SettableFuture] that follows the completion of [job].
 */
internal class JobFuture<R>(private val job: Job,
                            private val underlying: SettableFuture<R> = SettableFuture.create<R>()
) : ListenableFuture<R>
        by underlying {
    init {
        // A normal finish must come after setResult, or require throws. Cancellation cancels the
        // future, and other failures pass on their cause when there is one.
        job.invokeOnCompletion { t ->
            when (t) {
                // A normally completed job requires the underlying future to be done already
                null -> require(underlying.isDone)
                // If given job was cancelled, we cancel our underlying completable future
                is CancellationException -> underlying.cancel(true)
                // otherwise, we failed
                else -> underlying.setException(t.cause ?: t)
            }
        }
    }

    fun setResult(r: R) {
        underlying.set(r)
    }

}
