/*
 * Turns an upstream Flowable into a downstream Publisher of another type.
 */
package unnamed;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

public interface ObservableOperator<Upstream, Downstream> {
    Publisher<Downstream> apply(Flowable<Upstream> upstream);
}
