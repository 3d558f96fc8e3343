/*
 * Exposes a SingleSource as a Maybe. Each subscription subscribes the source with an observer that
 * forwards success and error to the Maybe observer and hands itself down as the Disposable.
 * Because only onSuccess and onError are forwarded, the resulting Maybe never completes empty.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToMaybeAdapter<T> extends Maybe<T> {

    final SingleSource<T> source;

    public SingleToMaybeAdapter(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> s) {
        source.subscribe(new SingleToObserver<T>(s));
    }

    static final class SingleToObserver<T> implements SingleObserver<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        Disposable upstream;

        SingleToObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Swapping in DISPOSED after disposal or a terminal event makes isDisposed report true
            // from then on.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            // Marks the observer terminated before signalling, so isDisposed is already true
            // inside the downstream callback.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the new Disposable, so only the
            // first upstream is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream receives this observer rather than the upstream, so its disposal runs
                // through dispose above.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }
    }
}
