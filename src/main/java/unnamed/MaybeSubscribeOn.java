/*
 * Subscribes to an upstream Maybe on a given scheduler instead of the calling thread. The
 * downstream observer receives the wrapper through onSubscribe at once. The scheduled task then
 * subscribes the source with that wrapper, which relays success, error and completion unchanged.
 * Disposing the wrapper disposes both the upstream Disposable it holds and the scheduled task.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSubscribeOn<T> extends AbstractMaybeWithUpstream<T, T> {
  final RxScheduler scheduler;

  public MaybeSubscribeOn(MaybeSource<T> source, RxScheduler scheduler) {
    super(source);
    this.scheduler = scheduler;
  }

  @Override
  protected void subscribeActual(final MaybeObserver<? super T> observer) {
    final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
    // onSubscribe comes before scheduling, so the downstream holds a Disposable even before the
    // source is subscribed.
    observer.onSubscribe(parent);
    RxDisposable scheduled = scheduler.scheduleDirect(new SubscribeTask<T>(parent, source));
    // Stores the scheduled work in task, so a later dispose can cancel it.
    parent.task.replace(scheduled);
  }

  static final class SubscribeOnObserver<T> extends AtomicReference<RxDisposable>
  implements MaybeObserver<T>, RxDisposable {

    final MaybeObserver<? super T> downstream;

    final SequentialDisposable task;

    SubscribeOnObserver(MaybeObserver<? super T> downstream) {
      this.downstream = downstream;
      this.task = new SequentialDisposable();
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
      task.dispose();
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onSubscribe(RxDisposable d) {
      DisposableHelper.m(this, d);
    }

    @Override
    public void onSuccess(T value) {
      downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }
  }

  static final class SubscribeTask<T> implements Runnable {
    final MaybeObserver<? super T> observer;

    final MaybeSource<T> source;

    SubscribeTask(MaybeObserver<? super T> observer, MaybeSource<T> source) {
      this.observer = observer;
      this.source = source;
    }

    @Override
    public void run() {
      source.subscribe(observer);
    }
  }
}
