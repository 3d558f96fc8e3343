/*
 * Adapts a ReactivePublisher to a Maybe. Each subscription wraps the observer in a LastSubscriber,
 * which requests every item and keeps only the latest one. On completion it hands that item to
 * onSuccess, or calls onComplete if none arrived. The subscriber is also the Disposable given
 * downstream, and its subscription field holds the CANCELLED marker after dispose, error or
 * completion.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits the last item of the source, or completes empty when the source had no items.
 */
public final class FlowableLastMaybe<T> extends Maybe<T> {

    final ReactivePublisher<T> publisher;

    public FlowableLastMaybe(ReactivePublisher<T> publisher) {
        this.publisher = publisher;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        publisher.subscribe(new LastSubscriber<>(observer));
    }

    static final class LastSubscriber<T>
            implements SubscriptionAwareSubscriber<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        Subscription subscription;

        T value;

        LastSubscriber(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                downstream.onSubscribe(this);
                // The request is unbounded because only the final item matters and each earlier
                // item is overwritten.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T value) {
            this.value = value;
        }

        @Override
        public void onError(Throwable t) {
            subscription = SubscriptionHelper.CANCELLED;
            // Drops the held item so that it is released when the stream fails.
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            subscription = SubscriptionHelper.CANCELLED;
            T v = value;
            // A null stored value means no item arrived. For example, if the source emits 1, 2, 3
            // and then completes, the result is onSuccess(3). If the source completes with
            // nothing, the result is onComplete.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
