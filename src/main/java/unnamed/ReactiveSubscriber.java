package unnamed;

/**
 * Receives a stream of values, followed by error or completion events, plus the RxDisposable
 * handed over on subscribe.
 */
public interface ReactiveSubscriber<T> {
    void onNext(T t);

    void onError(Throwable error);

    void onComplete();

    void onSubscribe(final RxDisposable disposable);
}
