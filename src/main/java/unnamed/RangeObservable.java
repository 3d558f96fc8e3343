/*
 * Flowable that emits consecutive Integers from start up to, but not including, end, honouring
 * backpressure. Each subscription keeps its own cursor and takes one of two paths. A request of
 * Long.MAX_VALUE emits everything in a tight loop. Bounded requests go through a counting loop
 * that stops once it has emitted the requested amount. Conditional subscribers get a variant whose
 * tryOnNext result decides whether an item counts toward demand. Cancellation is a volatile flag
 * checked before each emission and before completion.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class RangeObservable extends FlowableSource<Integer> {
    final int end;
    final int start;

    /**
     * The second argument is a count, so end is start plus it; for example (3, 4) emits 3, 4, 5,
     * 6.
     */
    public RangeObservable(final int i, final int v) {
        this.start = i;
        this.end = i + v;
    }

    @Override
    public void subscribeActual(final Subscriber<? super Integer> subscriber) {
        // Choosing the conditional variant lets items that tryOnNext rejects leave demand unused.
        if (subscriber instanceof ConditionalSubscriber) {
            subscriber.onSubscribe(new ConditionalRangeSubscription((ConditionalSubscriber) subscriber, this.start, this.end));
            return;
        }
        subscriber.onSubscribe(new RangeSubscription(subscriber, this.start, this.end));
    }

    /**
     * The cursor index runs from start up to upperBound. The subscription itself serves as the
     * atomic counter of outstanding requested items.
     */
    abstract static class BaseRangeSubscription extends IntQueueSubscription<Integer> {
        volatile boolean cancelled;
        int index;
        final int upperBound;

        BaseRangeSubscription(final int index, final int upperBound) {
            this.index = index;
            this.upperBound = upperBound;
        }

        @Override
        public final Integer poll() {
            final int index = this.index;
            // Returns null once the cursor reaches upperBound, which is also the state clear
            // leaves behind.
            if (index == this.upperBound) {
                return null;
            }
            this.index = index + 1;
            return index;
        }

        @Override
        public final void cancel() {
            this.cancelled = true;
        }

        @Override
        public final void clear() {
            this.index = this.upperBound;
        }

        @Override
        public final boolean isEmpty() {
            return this.index == this.upperBound;
        }

        @Override
        public final void request(final long n) {
            // Only the call that moves outstanding demand up from zero starts emitting, so one
            // thread drains at a time. Later calls just add to the counter for the running loop to
            // pick up.
            if (SubscriptionHelper.validate(n) && BackpressureUtils.getAndAddCapped(this, n) == 0L) {
                // Unbounded demand never needs counting, so the fast path skips the counter
                // bookkeeping.
                if (n == Long.MAX_VALUE) {
                    this.fastPath();
                    return;
                }
                this.slowPath(n);
            }
        }

        abstract void fastPath();

        // only synchronous fusion is offered
        @Override
        public final int requestFusion(final int n) {
            // Masks out every bit but the lowest, so a request of 3 yields 1 and a request of 2
            // yields 0.
            return n & 0x1;
        }

        abstract void slowPath(final long p0);
    }

    static final class ConditionalRangeSubscription extends BaseRangeSubscription {
        final ConditionalSubscriber<? super Integer> downstream;

        ConditionalRangeSubscription(final ConditionalSubscriber<? super Integer> downstream, final int n, final int n2) {
            super(n, n2);
            this.downstream = downstream;
        }

        @Override
        void fastPath() {
            final int upperBound = this.upperBound;
            final ConditionalSubscriber<? super Integer> downstream = this.downstream;
            for (int i = this.index; i != upperBound; ++i) {
                if (this.cancelled) {
                    return;
                }
                downstream.tryOnNext(i);
            }
            if (this.cancelled) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        void slowPath(final long n) {
            final int upperBound = this.upperBound;
            int i = this.index;
            final ConditionalSubscriber<? super Integer> downstream = this.downstream;
            long n2 = n;
        // Example with range 0 to 5: request(2) emits 0 and 1, finds demand still 2, stores index
        // 2, subtracts 2 to reach 0 and returns. A later request(10) emits 2, 3 and 4, then
        // completes.
        Label_0030:
            while (true) {
                long n3 = 0L;
                while (true) {
                    if (n3 != n2 && i != upperBound) {
                        if (this.cancelled) {
                            return;
                        }
                        // An item rejected by tryOnNext is still consumed by the cursor but does
                        // not count toward demand.
                        if (downstream.tryOnNext(i)) {
                            ++n3;
                        }
                        ++i;
                    }
                    else {
                        // Completion is signalled only after the cursor reaches the end and only
                        // if not cancelled.
                        if (i == upperBound) {
                            if (this.cancelled) {
                                return;
                            }
                            downstream.onComplete();
                            return;
                        }
                        else {
                            // When the batch equals the current demand and no new requests
                            // arrived, the cursor is saved before the emitted count is subtracted.
                            // A nonzero remainder means more demand came in, and the loop restarts
                            // with that amount.
                            final long value = this.get();
                            if (n3 == (n2 = value)) {
                                this.index = i;
                                n2 = this.addAndGet(-n3);
                                if (n2 != 0L) {
                                    continue Label_0030;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    static final class RangeSubscription extends BaseRangeSubscription {
        final Subscriber<? super Integer> downstream;

        RangeSubscription(final Subscriber<? super Integer> downstream, final int n, final int n2) {
            super(n, n2);
            this.downstream = downstream;
        }

        @Override
        void fastPath() {
            final int upperBound = this.upperBound;
            final Subscriber<? super Integer> downstream = this.downstream;
            for (int i = this.index; i != upperBound; ++i) {
                if (this.cancelled) {
                    return;
                }
                downstream.onNext(i);
            }
            if (this.cancelled) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        void slowPath(final long n) {
            final int upperBound = this.upperBound;
            int i = this.index;
            final Subscriber<? super Integer> downstream = this.downstream;
            long n2 = n;
        Label_0030:
            while (true) {
                long n3 = 0L;
                while (true) {
                    if (n3 != n2 && i != upperBound) {
                        if (this.cancelled) {
                            return;
                        }
                        // Every item counts toward demand here, unlike the conditional variant.
                        downstream.onNext(i);
                        ++n3;
                        ++i;
                    }
                    else {
                        if (i == upperBound) {
                            if (this.cancelled) {
                                return;
                            }
                            downstream.onComplete();
                            return;
                        }
                        else {
                            // Re-reading demand lets requests made during emission extend the
                            // current batch without leaving the loop.
                            final long n4 = n2 = this.get();
                            if (n3 == n4) {
                                this.index = i;
                                n2 = this.addAndGet(-n3);
                                if (n2 != 0L) {
                                    continue Label_0030;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
