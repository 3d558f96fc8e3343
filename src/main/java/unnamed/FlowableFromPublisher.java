/*
 * Adapts a ReactivePublisher to the Single type. Each downstream subscriber gets its own
 * PublisherSubscriber, which takes the upstream Subscription, hands itself to downstream as the
 * disposable handle, requests everything and relays each signal unchanged.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Subscribes to a {@link ReactivePublisher} with an unbounded request and relays its signals
 * to the downstream subscriber.
 *
 * @param <T> the value type
 */
public final class FlowableFromPublisher<T> extends Single<T> {

    final ReactivePublisher<? extends T> source;

    public FlowableFromPublisher(ReactivePublisher<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(ReactiveSubscriber<? super T> observer) {
        source.subscribe(new PublisherSubscriber<>(observer));
    }

    /**
     * Both the upstream subscriber and the downstream's disposable; its upstream field holds the
     * link and is set to CANCELLED on dispose.
     */
    static final class PublisherSubscriber<T>
            implements SubscriptionAwareSubscriber<T>, Completable {

        final ReactiveSubscriber<? super T> downstream;

        Subscription upstream;

        PublisherSubscriber(ReactiveSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Marking the field CANCELLED after cancelling is what makes isDisposed report true.
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // RxJava's SubscriptionHelper.validate refuses a second subscription or a null one, so
            // only the first is kept. upstream is stored before downstream.onSubscribe so that a
            // dispose made from inside that call can cancel it, and the unbounded request comes
            // last.
            if (SubscriptionHelper.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }
    }
}
