/*
 * Resubscribes to a source after errors, with the handler deciding when. The handler receives a
 * serialized processor of the source's errors and returns a publisher, which is subscribed with an
 * inner receiver that drives the source subscriptions. Completion of the source cancels that
 * receiver and completes downstream. If the handler throws or returns null, the subscriber
 * receives the error and the source is not subscribed.
 */
package unnamed;

import io.reactivex.internal.subscriptions.EmptySubscription;

public final class RetryWhenOperator<T> extends FlowableOperator<T, T> {

    final ThrowingFunction<? super FlowableSource<Throwable>, ? extends ReactivePublisher<?>> handler;

    public RetryWhenOperator(FlowableSource<T> source, ThrowingFunction<? super FlowableSource<Throwable>, ? extends ReactivePublisher<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        SerializedSubscriber serialized = new SerializedSubscriber(subscriber);
        ErrorSubject processor = FlowableFactory.create(8).toSerialized();

        ReactivePublisher publisher;
        try {
            // A null return makes requireNonNull throw, so it takes the same catch path as a
            // handler that throws.
            publisher = (ReactivePublisher) ObjectHelper.requireNonNull(((ThrowingFunction) this.handler).apply(processor), "handler returned a null Publisher");
        } catch (Throwable e) {
            // Fatal errors are rethrown instead of being delivered to the subscriber.
            ExceptionHelper.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return;
        }

        RepeatWhenInner inner = new RepeatWhenInner(this.source);
        RetryWhenOperator.RetryWhenSubscriber retrySubscriber = new RetryWhenOperator.RetryWhenSubscriber(serialized, processor, inner);
        // The back-reference is set before the handler's publisher is subscribed and before the
        // first signal below, so the inner receiver already knows its subscriber when signals
        // arrive.
        inner.subscriber = retrySubscriber;
        // Downstream gets its Subscription before the source is first subscribed, so it can
        // request before any item is emitted.
        subscriber.onSubscribe(retrySubscriber);
        publisher.subscribe(inner);
        // the first signal starts the initial subscription to the source
        inner.onNext(Integer.valueOf(0));
    }

    static final class RetryWhenSubscriber<T> extends RepeatWhenSubscriber<T, Throwable> {
        RetryWhenSubscriber(Subscriber<? super T> subscriber, ErrorSubject<Throwable> processor, Subscription receiver) {
            super(subscriber, processor, receiver);
        }

        @Override
        public void onComplete() {
            // Once the source completes, the handler's publisher is no longer needed, so it is
            // cancelled before completion is signalled.
            this.receiver.cancel();
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // Errors are not forwarded downstream directly, and again(t) receives the error
            // instead.
            this.again(t);
        }
    }
}
