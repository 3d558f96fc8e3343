/*
 * Flowable operator that runs side-effect callbacks for each item, error and completion of an
 * upstream source, then forwards the signal unchanged. subscribeActual wraps the downstream in one
 * of two inner subscribers that hold the four callbacks. The conditional wrapper is chosen when
 * the downstream is a ConditionalSubscriber, so tryOnNext results pass through. Each wrapper keeps
 * a done flag that stops signals after a terminal event. Each also supports queue fusion, where
 * the callbacks run inside poll as items are pulled instead of in onNext.
 */
package unnamed;

public final class DoOnEachObservable<T> extends AbstractFlowableWithUpstream<T, T> {

    final Action onAfterTerminateAction;
    final Action onCompleteAction;
    final ValueConsumer<? super T> onNextAction;
    final ValueConsumer<? super Throwable> onErrorAction;
    public DoOnEachObservable(Flowable<T> source, ValueConsumer<? super T> onNext, ValueConsumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
        super(source);
        onNextAction = onNext;
        onErrorAction = onError;
        onCompleteAction = onComplete;
        onAfterTerminateAction = onAfterTerminate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // The raw cast lets the conditional wrapper take the downstream as a
        // ConditionalSubscriber; any other subscriber gets the plain wrapper.
        if (subscriber instanceof ConditionalSubscriber) {
            source.subscribe(new ConditionalDoOnEachSubscriber<>((ConditionalSubscriber) subscriber, this.onNextAction, this.onErrorAction, this.onCompleteAction, this.onAfterTerminateAction));
        } else {
            source.subscribe(new DoOnEachSubscriber<>(subscriber, this.onNextAction, this.onErrorAction, this.onCompleteAction, this.onAfterTerminateAction));
        }
    }

    /**
     * Wrapper for a conditional downstream; it has the same callback order as DoOnEachSubscriber
     * and adds tryOnNext.
     */
    static final class ConditionalDoOnEachSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {
        final Action onAfterTerminateRunnable;
        final Action onCompleteRunnable;
        final ValueConsumer<? super T> onNextConsumer;
        final ValueConsumer<? super Throwable> onErrorConsumer;

        ConditionalDoOnEachSubscriber(ConditionalSubscriber<? super T> actual, ValueConsumer<? super T> onNext, ValueConsumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
            super(actual);
            onNextConsumer = onNext;
            onErrorConsumer = onError;
            onCompleteRunnable = onComplete;
            onAfterTerminateRunnable = onAfterTerminate;
        }

        @Override
        public void onNext(T value) {
            if (!done) {
                // A nonzero sourceMode means items are pulled through poll, which runs the
                // callbacks there, so only a null is forwarded and no callback runs here.
                if (this.sourceMode != 0) {
                    a.onNext(null);
                } else {
                    // The callback runs before the item is forwarded; if it throws, the exception
                    // goes to fail and the item is not forwarded.
                    try {
                        onNextConsumer.accept(value);
                    } catch (Throwable ex) {
                        fail(ex);
                        return;
                    }
                    a.onNext(value);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal signal is not forwarded; the error goes to the global
            // RxJavaPlugins handler instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            boolean complete;
            // done is set before the callback runs, so a signal that arrives while the callback is
            // running is handled as one after termination.
            done = true;
            try {
                onErrorConsumer.accept(t);
                complete = true;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                a.onError(new CompositeException(t, ex));
                complete = false;
            }
            if (complete) {
                a.onError(t);
            }
            // onAfterTerminate runs after the downstream has been told, so its failures can no
            // longer reach the downstream and go to RxJavaPlugins.
            try {
                onAfterTerminateRunnable.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                // The completion action runs before done is set and before the downstream
                // completes, so its exception can still be delivered through fail.
                try {
                    onCompleteRunnable.run();
                } catch (Throwable ex2) {
                    fail(ex2);
                    return;
                }
                done = true;
                a.onComplete();
                try {
                    onAfterTerminateRunnable.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        /**
         * Returns false when done or when the callback throws; otherwise it returns the
         * downstream's tryOnNext result, so a rejected item is reported back upstream.
         */
        @Override
        public boolean tryOnNext(T value) {
            if (done) {
                return false;
            }
            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                fail(ex);
                return false;
            }
            return a.tryOnNext(value);
        }

        /**
         * Pulls from the fused queue and runs the callbacks on the pulled value. Example in source
         * mode 1 with item A and then the end: the first poll runs onNext(A) and then
         * onAfterTerminate and returns A; the next poll gets null, runs onComplete and
         * onAfterTerminate, and returns null.
         */
        @Override
        public T poll() throws Exception {
            Object v;
            try {
                v = qs.poll();
            } catch (Throwable ex2) {
                Exceptions.throwIfFatal(ex2);
                try {
                    onErrorConsumer.accept(ex2);
                } catch (Throwable ex22) {
                    throw new CompositeException(ex2, ex22);
                }
                throw ExceptionHelper.c(ex2);
            }
            if (v != null) {
                try {
                    onNextConsumer.accept((T) v);
                } catch (Throwable e) {
                    // When the onNext callback fails, the error callback sees the failure before
                    // it is rethrown, and the finally block still runs onAfterTerminate on every
                    // exit.
                    try {
                        Exceptions.throwIfFatal(e);
                        try {
                            onErrorConsumer.accept(e);
                        } catch (Throwable ex) {
                            throw new CompositeException(e, ex);
                        }
                        throw ExceptionHelper.c(e);
                    } finally {
                        onAfterTerminateRunnable.run();
                    }
                }
                onAfterTerminateRunnable.run();
            } else if (this.sourceMode == 1) {
                onCompleteRunnable.run();
                onAfterTerminateRunnable.run();
            }
            return (T) v;
        }
    }

    /**
     * Applies the same callback order and fusion handling as ConditionalDoOnEachSubscriber, for a
     * downstream that has no tryOnNext.
     */
    static final class DoOnEachSubscriber<T> extends BasicFuseableSubscriber<T, T> {

        final Action onAfterTerminateRunnable;
        final Action onCompleteRunnable;
        final ValueConsumer<? super T> onNextConsumer;
        final ValueConsumer<? super Throwable> onErrorConsumer;

        DoOnEachSubscriber(Subscriber<? super T> actual, ValueConsumer<? super T> onNext, ValueConsumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
            super(actual);
            onNextConsumer = onNext;
            onErrorConsumer = onError;
            onCompleteRunnable = onComplete;
            onAfterTerminateRunnable = onAfterTerminate;
        }

        @Override
        public void onNext(T value) {
            if (!done) {
                if (this.sourceMode != 0) {
                    a.onNext(null);
                } else {
                    try {
                        onNextConsumer.accept(value);
                    } catch (Throwable ex) {
                        fail(ex);
                        return;
                    }
                    a.onNext(value);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            boolean complete;
            done = true;
            try {
                onErrorConsumer.accept(t);
                complete = true;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                a.onError(new CompositeException(t, ex));
                complete = false;
            }
            if (complete) {
                a.onError(t);
            }
            try {
                onAfterTerminateRunnable.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                try {
                    onCompleteRunnable.run();
                } catch (Throwable ex2) {
                    fail(ex2);
                    return;
                }
                done = true;
                a.onComplete();
                try {
                    onAfterTerminateRunnable.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            Object v;
            try {
                v = qs.poll();
            } catch (Throwable ex2) {
                Exceptions.throwIfFatal(ex2);
                try {
                    onErrorConsumer.accept(ex2);
                } catch (Throwable ex22) {
                    throw new CompositeException(ex2, ex22);
                }
                throw ExceptionHelper.c(ex2);
            }
            if (v != null) {
                try {
                    onNextConsumer.accept((T) v);
                } catch (Throwable e) {
                    try {
                        Exceptions.throwIfFatal(e);
                        try {
                            onErrorConsumer.accept(e);
                        } catch (Throwable ex) {
                            throw new CompositeException(e, ex);
                        }
                        throw ExceptionHelper.c(e);
                    } finally {
                        onAfterTerminateRunnable.run();
                    }
                }
                // onAfterTerminate runs after every pulled item here as well, not only at the end.
                onAfterTerminateRunnable.run();
            } else if (this.sourceMode == 1) {
                onCompleteRunnable.run();
                onAfterTerminateRunnable.run();
            }
            return (T) v;
        }
    }
}
