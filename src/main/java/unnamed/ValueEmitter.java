package unnamed;

/**
 * Emits at most one value to an {@link Observer}, optionally through queue fusion.
 *
 * @param <T> the output value type
 */
public class ValueEmitter<T> extends FusedQueueDisposable<T> {

    /**
     * The states are bit values, so one mask test can check several of them at once.
     */
    static final int TERMINATED = 2;
    static final int DISPOSED = 4;
    /** Fused and still waiting for the value. */
    static final int FUSED_EMPTY = 8;
    /** Fused and holding a value to poll. */
    static final int FUSED_READY = 16;
    /** Fused and the value was polled or cleared. */
    static final int FUSED_CONSUMED = 32;
    static final int NONE = 0;
    static final int ASYNC = 2;

    protected final Observer<? super T> downstream;
    protected T value;

    public ValueEmitter(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Completes the downstream unless already terminated, disposed or fused with a value.
     */
    public final void complete() {
        int state = get();
        // Once fused with a value, a completion was already sent through next, so no second one is
        // sent.
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            return;
        }
        lazySet(TERMINATED);
        downstream.onComplete();
    }

    /**
     * Emits the value, or stores it for polling when fused, then completes.
     * @param value the value to emit.
     */
    public final void next(T value) {
        int state = get();
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            return;
        }

        Observer<? super T> downstream = this.downstream;

        // When fused, the consumer is only told a value exists and then pulls it through poll.
        if (state == FUSED_EMPTY) {
            this.value = value;
            lazySet(FUSED_READY);
            downstream.onNext(null);
        } else {
            lazySet(TERMINATED);
            downstream.onNext(value);
        }

        // Re-reads the state because the downstream may have disposed during onNext.
        if (get() != DISPOSED) {
            downstream.onComplete();
        }
    }

    /**
     * Emits an onError signal normally; if already terminated or disposed, the error
     * goes to {@link ErrorReporter#report(Throwable)} instead.
     * @param e the error to emit
     */
    public final void fail(Throwable e) {
        int state = get();
        // Errors arriving after termination cannot go downstream, so they are reported instead of
        // being dropped.
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            ErrorReporter.report(e);
            return;
        }
        lazySet(TERMINATED);
        downstream.onError(e);
    }

    @Override
    public final void clear() {
        lazySet(FUSED_CONSUMED);
        value = null;
    }

    @Override
    public void dispose() {
        set(DISPOSED);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == DISPOSED;
    }

    @Override
    public final boolean isEmpty() {
        // Only FUSED_READY holds a value; every other state counts as empty.
        return get() != FUSED_READY;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only asynchronous fusion is granted; a synchronous-only request gets NONE.
        if ((mode & ASYNC) != 0) {
            lazySet(FUSED_EMPTY);
            return ASYNC;
        }
        return NONE;
    }

    @Override
    public final T poll() throws Exception {
        // Hands out the value at most once, and clears the field so it is not retained.
        if (get() == FUSED_READY) {
            T v = value;
            value = null;
            lazySet(FUSED_CONSUMED);
            return v;
        }
        return null;
    }
}
