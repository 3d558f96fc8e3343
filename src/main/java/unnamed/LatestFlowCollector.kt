/*
 * Collects upstream values for TransformLatestFlow and launches outer.transform for each one in
 * scope. The shared job reference holds the running transform so that the next emit can cancel it
 * and wait for it first.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LatestFlowCollector<T, R>(
    private val job: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val outer: TransformLatestFlow<T, R>,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Stop the transform still running for the previous value before starting a new one
        job.element?.run {
            cancel(ChildCancelledException())
            join()
        }

        // UNDISPATCHED runs the transform right away in the emitting coroutine, up to its first
        // suspension.
        job.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            outer.transform(collector, value)
        }
    }
}
