/*
 * Single operator that holds back the source's result. A success is delivered after
 * timeoutDuration. An error is delivered after the same delay only when timeoutOnError is set,
 * otherwise at once. Every signal goes through the scheduler.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayedSingle<T> extends RxSingle<T>
{
    final RxSingleSource<? extends T> source;

    final long timeoutDuration;

    final TimeUnit timeUnit;

    final RxScheduler scheduler;

    final boolean timeoutOnError;

    public DelayedSingle(RxSingleSource<? extends T> sourceSingle, long timeout, TimeUnit timeUnit, RxScheduler scheduler, boolean timeoutOnError)
    {
        super();
        this.source = sourceSingle;
        this.timeoutDuration = timeout;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
        this.timeoutOnError = timeoutOnError;
    }

    @Override
    protected void subscribeActual(RxSingleObserver<? super T> observer)
    {
        // The serial container is handed downstream before subscribing upstream, so disposing it
        // cancels whichever is current: the upstream subscription or the pending delivery task.
        RxSerialDisposable disposable = new RxSerialDisposable();
        observer.onSubscribe(disposable);
        DelayedSingle.this.source.subscribe(new TimeoutObserver(disposable, observer));
    }

    final class TimeoutObserver implements RxSingleObserver<T> {
        final RxSingleObserver<? super T> observer;
        private final RxSerialDisposable disposable;

        TimeoutObserver(RxSerialDisposable token, RxSingleObserver<? super T> child) {
            disposable = token;
            this.observer = child;
        }

        @Override
        public void onSubscribe(RxDisposable disposable) {
            this.disposable.replace(disposable);
        }

        @Override
        public void onSuccess(T t) {
            // Swaps the upstream handle for the scheduled task. With a 2-second duration, a value
            // produced at t=1s reaches the observer at about t=3s.
            disposable.replace(scheduler.scheduleDirect(new TimeoutObserver.SuccessTask(t), timeoutDuration, timeUnit));
        }

        @Override
        public void onError(Throwable e) {
            // With timeoutOnError false the delay is 0, yet the error still runs on the scheduler
            // rather than on the calling thread.
            disposable.replace(scheduler.scheduleDirect(new TimeoutObserver.ErrorTask(e), timeoutOnError ? timeoutDuration : 0L, timeUnit));
        }

        final class ErrorTask implements Runnable {
            private final Throwable error;

            ErrorTask(Throwable t) {
                error = t;
            }

            @Override
            public void run() {
                observer.onError(error);
            }
        }

        final class SuccessTask implements Runnable {
            private final T value;

            SuccessTask(T t) {
                value = t;
            }

            @Override
            public void run() {
                observer.onSuccess(value);
            }
        }
    }
}
