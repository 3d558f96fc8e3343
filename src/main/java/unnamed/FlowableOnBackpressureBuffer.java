/*
 * Buffers items from an upstream Flowable so that the downstream can take them at its own pace.
 * Upstream is asked for unbounded demand at subscribe time, and each item goes into a
 * single-producer single-consumer queue. drain then hands items downstream only as far as the
 * outstanding requests allow. When a bounded queue is full, upstream is cancelled, the overflow
 * action runs, and the stream ends with MissingBackpressureException. A downstream that fuses with
 * the subscriber polls the queue itself, and onNext then only signals that an item is ready.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;

public final class FlowableOnBackpressureBuffer<T>
extends AbstractFlowableWithUpstream<T, T> {
    final int bufferSize;
    final boolean delayError;
    final Action onOverflow;
    /**
     * When true the queue is a linked array queue that keeps growing; otherwise bufferSize is a
     * hard cap on buffered items.
     */
    final boolean unbounded;

    public FlowableOnBackpressureBuffer(Flowable<T> source, int bufferSize, boolean unbounded, boolean delayError, Action onOverflow) {
        super(source);
        this.bufferSize = bufferSize;
        this.unbounded = unbounded;
        this.delayError = delayError;
        this.onOverflow = onOverflow;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // Each subscriber gets its own queue, demand counter and terminal state.
        this.source.subscribe(new BackpressureBufferSubscriber<>(subscriber, this.bufferSize, this.unbounded, this.delayError, this.onOverflow));
    }

    static final class BackpressureBufferSubscriber<T>
    extends BasicIntQueueSubscription<T>
    implements FlowableSubscriber<T> {
        Subscription subscription;
        volatile boolean cancelled;
        volatile boolean done;
        /**
         * Written before done is set, so a reader that sees the volatile done as true also sees
         * this error.
         */
        Throwable error;
        final boolean delayErrorFlag;
        final Subscriber<? super T> downstream;
        /**
         * Set by requestFusion; from then on the downstream polls the queue itself and request no
         * longer tracks demand.
         */
        boolean outputFused;
        /**
         * Downstream demand not yet met; Long.MAX_VALUE means unbounded and is never decremented.
         */
        final AtomicLong requested = new AtomicLong();
        final Action onOverflowAction;
        final SimplePlainQueue<T> queue;

        BackpressureBufferSubscriber(Subscriber<? super T> downstream, int bufferSize, boolean unbounded, boolean delayError, Action onOverflow) {
            this.downstream = downstream;
            this.onOverflowAction = onOverflow;
            this.delayErrorFlag = delayError;
            // With unbounded set, bufferSize only sizes the queue's segments; otherwise it is the
            // queue's fixed capacity.
            this.queue = unbounded ? new SpscLinkedArrayQueue<T>(bufferSize) : new SpscArrayQueue<T>(bufferSize);
        }

        @Override
        public void cancel() {
            // Makes a repeated cancel a no-op, so upstream is cancelled only once.
            if (!this.cancelled) {
                this.cancelled = true;
                this.subscription.cancel();
                // The inherited work-in-progress counter doubles as a lock. The queue is cleared
                // here only when no drain is running; a running drain sees cancelled and clears
                // the queue itself, so the queue is never cleared while it is being polled.
                if (!this.outputFused && this.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        /**
         * Returns true once the stream is over for this subscriber, after the terminal signal has
         * been sent or, on cancel, after the queue is dropped. With delayError an error waits
         * until every buffered item has been delivered. Without it, an error clears the queue and
         * goes out at once, while completion still waits for the queue to empty.
         */
        boolean checkTerminated(boolean isDone, boolean empty, Subscriber<? super T> subscriber) {
            if (this.cancelled) {
                this.queue.clear();
                return true;
            }
            if (isDone) {
                if (this.delayErrorFlag) {
                    if (empty) {
                        Throwable throwable = this.error;
                        if (throwable != null) {
                            subscriber.onError(throwable);
                        } else {
                            subscriber.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable throwable = this.error;
                    if (throwable != null) {
                        this.queue.clear();
                        subscriber.onError(throwable);
                        return true;
                    }
                    if (empty) {
                        subscriber.onComplete();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void clear() {
            this.queue.clear();
        }

        /**
         * Serialised emission loop: only the caller that raises the counter from 0 runs it, and
         * other callers just bump the counter so the loop makes another pass. For example, if two
         * onNext calls arrive during a pass the counter reads 3. Subtracting missed=1 leaves 2, so
         * the loop repeats, and the next pass subtracts 2 and stops if nothing else arrived.
         */
        void drain() {
            SimplePlainQueue<T> q;
            if (this.getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            q = this.queue;
            Subscriber<? super T> subscriber = this.downstream;
            do {
                // Checked before reading demand, so completing or failing on an empty buffer does
                // not wait for a request.
                if (this.checkTerminated(this.done, q.isEmpty(), subscriber)) {
                    return;
                }
                long requestedCount = this.requested.get();
                long emitted = 0;
                while (requestedCount != emitted) {
                    // done is read before poll. If it were read after, an item and completion
                    // arriving between the two reads could end the stream while that item is still
                    // queued.
                    boolean isDone = this.done;
                    T t = q.poll();
                    boolean empty = t == null;
                    if (this.checkTerminated(isDone, empty, subscriber)) {
                        return;
                    }
                    if (empty) break;
                    subscriber.onNext(t);
                    ++emitted;
                }
                // When demand is used up exactly, a terminal event can still be delivered without
                // waiting for another request.
                if (emitted == requestedCount && this.checkTerminated(this.done, q.isEmpty(), subscriber)) {
                    return;
                }
                // Subtracts what this pass sent; for example, 5 requested and 3 sent leaves 2.
                // Unbounded demand stays at Long.MAX_VALUE.
                if (emitted != 0 && requestedCount != Long.MAX_VALUE) {
                    this.requested.addAndGet(-emitted);
                }
            } while ((missed = this.addAndGet(-missed)) != 0);
        }

        @Override
        public boolean isEmpty() {
            return this.queue.isEmpty();
        }

        @Override
        public void onComplete() {
            this.done = true;
            if (this.outputFused) {
                this.downstream.onComplete();
            } else {
                this.drain();
            }
        }

        @Override
        public void onError(Throwable t) {
            this.error = t;
            this.done = true;
            if (this.outputFused) {
                this.downstream.onError(t);
            } else {
                this.drain();
            }
        }

        @Override
        public void onNext(T t) {
            // offer fails only when a bounded queue is full.
            if (!this.queue.offer(t)) {
                // Upstream is stopped first so that no further items arrive after the error.
                this.subscription.cancel();
                MissingBackpressureException missingBackpressureException = new MissingBackpressureException("Buffer is full");
                try {
                    this.onOverflowAction.run();
                }
                catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    // A failing overflow action does not replace the buffer error; its exception
                    // is attached as the cause instead.
                    missingBackpressureException.initCause(throwable);
                }
                this.onError(missingBackpressureException);
                return;
            }
            if (this.outputFused) {
                // In fused mode this null only signals that an item is ready to poll.
                this.downstream.onNext(null);
            } else {
                this.drain();
            }
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                // The downstream receives this subscriber before upstream starts, so requests can
                // arrive first. Upstream then gets unbounded demand, because all pacing toward the
                // downstream happens through the queue and requested.
                this.downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public T poll() throws Exception {
            return this.queue.poll();
        }

        @Override
        public void request(long n) {
            // A fused downstream polls the queue directly, so its requests are not counted here.
            if (!this.outputFused && SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this.requested, n);
                this.drain();
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Only the async fusion bit (2) is accepted; any other mode gets 0 and stays on the
            // request and drain path.
            if ((mode & 2) != 0) {
                this.outputFused = true;
                return 2;
            }
            return 0;
        }
    }
}
