/*
 * Subscribes to a source and redelivers its success, error or completion on the given scheduler.
 * The inner observer stores the value or error in fields, schedules itself, and its run method
 * forwards the stored result downstream. The observer is itself the atomic holder of a disposable,
 * which dispose and isDisposed act on.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeObserveOn<T> extends RxSingleBase<T, T>  {

	final RxScheduler scheduler;

	public MaybeObserveOn(SingleSource<T> source, RxScheduler scheduler) {
		super(source);
		this.scheduler = scheduler;
	}

	@Override
	protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new ObserveOnSingleObserver<T>(observer, scheduler));
	}

	static final class ObserveOnSingleObserver<T> extends AtomicReference<RxDisposable>
	implements SingleObserver<T>, RxDisposable, Runnable {
        final SingleObserver<? super T> downstream;

        final RxScheduler scheduler;

        T value;
        Throwable error;

		ObserveOnSingleObserver(SingleObserver<? super T> downstream, RxScheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
		}

		@Override
		public void onSubscribe(RxDisposable d) {
			if (DisposableHelper.m(this, d)) {
                downstream.onSubscribe(this);
			}
		}

		@Override
		public void onSuccess(T value) {
			// The value is stored before scheduling so that run can read it when the scheduler
			// executes this task.
			this.value = value;
			DisposableHelper.h(this, scheduler.scheduleDirect(this));
		}

		@Override
		public void onError(Throwable e) {
			this.error = e;
			DisposableHelper.h(this, scheduler.scheduleDirect(this));
		}

		@Override
		public void dispose() {
			DisposableHelper.dispose(this);
		}

		@Override
		public boolean isDisposed() {
			return DisposableHelper.isDisposed(get());
		}

		@Override
		public void onComplete() {
            DisposableHelper.h(this, scheduler.scheduleDirect(this));
		}

		@Override
		public void run() {
			Throwable ex = error;
			if (ex != null) {
				// Fields are cleared before forwarding so the delivered result is not kept
				// referenced.
				error = null;
                downstream.onError(ex);
			} else {
				T v = value;
				// Error is checked first, then value; a null value means completion rather than
				// success.
				if (v != null) {
					value = null;
                    downstream.onSuccess(v);
				} else {
                    downstream.onComplete();
				}
			}
		}
	}

}
