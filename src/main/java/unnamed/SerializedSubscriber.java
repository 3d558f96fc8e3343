/*
 * Wraps a subscriber so that signals arriving from several threads reach it one at a time. A
 * thread that finds another already emitting stores its signal in a shared BufferedList, and the
 * emitting thread drains that list after its own onNext. The done flag is read without the lock
 * and rechecked under it, which keeps a terminal signal final. onSubscribe must run before
 * request(), cancel() or a null onNext, since they use the stored subscription.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.NotificationLite;

public final class SerializedSubscriber<T> implements SubscriptionAwareSubscriber<T>, Subscription {
    final Subscriber<? super T> actual;
    final boolean delayError;

    Subscription subscription;
    volatile boolean done;
    boolean emitting;
    BufferedList<Object> queue;

    public SerializedSubscriber(Subscriber<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(Subscriber<? super T> actual, boolean delayError) {
        this.actual = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only when this check passes is the subscription kept and this wrapper, not the upstream
        // one, handed to actual.
        if (SubscriptionHelper.p(subscription, s)) {
            subscription = s;

            actual.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item cancels upstream and becomes an error instead of being delivered.
        if (t == null) {
            subscription.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            // Rechecked under the lock because another thread may have finished between the
            // unlocked check and here.
            if (done) {
                return;
            }
            // Another thread holds the emitter role, so the item is queued for it instead of
            // calling actual concurrently.
            if (emitting) {
                BufferedList<Object> queue = this.queue;
                if (queue == null) {
                    queue = new BufferedList<>(4);
                    this.queue = queue;
                }
                queue.add(NotificationLite.j(t));
                return;
            }
            emitting = true;
        }

        // Called outside the lock, so other threads can keep queueing while actual runs.
        actual.onNext(t);

        drainQueue();
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock, looping until nothing
     * new was queued, then gives up the emitter role; if accept returns true, it leaves without
     * resetting emitting.
     */
    void drainQueue() {
        BufferedList<Object> queue;
        for (; ; ) {
            synchronized (this) {
                queue = this.queue;
                if (queue == null) {
                    emitting = false;
                    return;
                }
                this.queue = null;
            }

            if (queue.accept(actual)) return;
        }
    }

    @Override
    public void onError(final Throwable t) {
        if (done) {
            RxPlugins.onError(t);
            return;
        }

        boolean startEmission = false;
        synchronized (this) {
            if (done) {
                // Another thread already set done, so this error goes to RxPlugins.onError instead
                // of actual.
                startEmission = true;
            } else {
                if (emitting) {
                    done = true;
                    BufferedList<Object> queue = this.queue;
                    if (queue == null) {
                        queue = new BufferedList<>(4);
                        this.queue = queue;
                    }
                    Object err = NotificationLite.h(t);
                    // With delayError the error goes behind items already queued, via add;
                    // otherwise it is stored with setFirst.
                    if (delayError) {
                        queue.add(err);
                    } else {
                        queue.setFirst(err);
                    }
                    return;
                }
                done = true;
                emitting = true;
            }
        }

        if (startEmission) {
            RxPlugins.onError(t);
            return;
        }

        actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // While another thread emits, completion is only queued; done is not set here, so
            // later signals can still be queued behind it.
            if (emitting) {
                BufferedList<Object> q = queue;
                if (q == null) {
                    q = new BufferedList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.g());
                return;
            }
            done = true;
            emitting = true;
        }

        actual.onComplete();
    }

    @Override
    public void request(final long n) {
        // Demand and cancellation go straight to the upstream subscription.
        subscription.request(n);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
