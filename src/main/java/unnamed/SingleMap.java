/*
 * Transforms a source's single value with a mapper function. Each subscription wraps the
 * downstream observer in a MapSingleObserver and subscribes that wrapper to the source. The
 * wrapper passes the subscription and any error straight through, and replaces a success value
 * with the mapper's result. Subscriptions share nothing beyond the source and the mapper.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;

public final class SingleMap<T, R> extends Single<R> {

    final Function<? super T, ? extends R> mapper;

    final SingleSource<? extends T> source;

    static final class MapSingleObserver<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends R> mapper;

        MapSingleObserver(SingleObserver<? super R> t, Function<? super T, ? extends R> mapper) {
            this.downstream = t;

            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T value) {
            Object v;
            try {
                // requireNonNull turns a null result into an error. throwIfFatal rethrows fatal
                // throwables, and any other failure goes to onError instead of onSuccess.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }

            downstream.onSuccess((R) v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> t) {
        source.subscribe(new MapSingleObserver<T, R>(t, mapper));
    }

}
