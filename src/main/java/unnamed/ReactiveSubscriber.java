package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Receives a stream of values, followed by error or completion events, plus the Disposable
 * handed over on subscribe.
 */
public interface ReactiveSubscriber<T> {
    void onNext(T t);

    void onError(Throwable error);

    void onComplete();

    void onSubscribe(final Disposable disposable);
}
