/*
 * Base Flowable for operators that read from a stored upstream Publisher of T and emit R.
 */
package unnamed;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

abstract class UpstreamOperator<T, R> extends Flowable<R>
{
    protected final Publisher<T> upstream;
    
    UpstreamOperator(final Publisher<T> upstream) {
        this.upstream = upstream;
    }
}
