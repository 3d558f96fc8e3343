/*
 * Flowable operator that requests everything from upstream and forwards values only while the
 * downstream has outstanding demand. That demand is the AtomicLong value of
 * BackpressureDropSubscriber. When a value arrives and demand is zero, the subscriber cancels
 * upstream and signals MissingBackpressureException. After that, later values and completion are
 * ignored.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Signals a MissingBackpressureException if a value arrives while the downstream has no
 * outstanding requests.
 *
 * @param <T> the value type
 */
public final class FlowableOnBackpressureDrop<T> extends FlowableOperator<T, T> {

    public FlowableOnBackpressureDrop(final FlowableSource<T> observableSource) {
        super(observableSource);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> observer) {
        source.subscribe(new BackpressureDropSubscriber<>(observer));
    }

    /**
     * The subscriber extends AtomicLong so that its own value is the downstream's requested count.
     * It is also the Subscription handed downstream, so request and cancel calls come back to it.
     */
    static final class BackpressureDropSubscriber<T> extends AtomicLong implements SubscriptionAwareSubscriber<T>, Subscription {

        final Subscriber<? super T> downstream;
        Subscription upstream;
        /**
         * Once done is set, onNext and onComplete do nothing.
         */
        boolean done;

        BackpressureDropSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }


        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onSubscribe(final Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // It requests an unbounded amount from upstream because demand is enforced here
                // rather than by the source.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(final T t) {
            if (done) {
                return;
            }
            if (get() != 0L) {
                downstream.onNext(t);
                // Demand drops only after the value is delivered. For example, after request(2),
                // two onNext calls pass through and the third finds 0 and errors.
                BackpressureUtils.getAndSubtractCapped(this, 1);
            } else {
                upstream.cancel();
                onError(new MissingBackpressureException("could not emit value due to lack of requests"));
            }
        }

        @Override
        public void request(final long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureUtils.getAndAddCapped(this, n);
            }
        }

        @Override
        public void onError(final Throwable t) {
            // An error that arrives after termination goes to RxPlugins, so downstream sees at
            // most one terminal signal.
            if (done) {
                RxPlugins.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }
    }

}
