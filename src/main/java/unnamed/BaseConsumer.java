/*
 * Adapts the four Consumer2 callbacks into protected do* hooks for subclasses. Every callback is
 * synchronized on the instance and gated by one shared closed flag. onFailure, onCompleted and
 * onNewResult with isLast true each close the consumer, and after that every callback is ignored,
 * progress included. onProgressUpdate never closes it. An Exception thrown by a hook is caught and
 * sent to logUnhandledException, so it does not reach the caller.
 */
package unnamed;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class BaseConsumer<T> implements Consumer2<T> {
    private boolean closed = false;

    @Override
    public synchronized void onFailure(Throwable t) {
        if (!this.closed) {
            // The flag is set before the hook runs. A re-entrant call made from inside doFailure
            // on the same thread, which the synchronized lock allows, is therefore ignored.
            this.closed = true;
            try {
                doFailure(t);
            } catch (Exception e) {
                logUnhandledException(e);
            }
        }
    }

    @Override
    public synchronized void onCompleted() {
        if (!this.closed) {
            this.closed = true;
            try {
                doCompleted();
            } catch (Exception e) {
                logUnhandledException(e);
            }
        }
    }

    @Override
    public synchronized void onNewResult(@Nullable T newResult, boolean isLast) {
        if (!this.closed) {
            this.closed = isLast;
            try {
                doNewResult(newResult, isLast);
            } catch (Exception e) {
                logUnhandledException(e);
            }
        }
    }

    @Override
    public synchronized void onProgressUpdate(float progress) {
        if (!this.closed) {
            try {
                doProgress(progress);
            } catch (Exception e) {
                logUnhandledException(e);
            }
        }
    }

    /**
     * Subclasses may override this to route hook failures elsewhere; by default they are passed to
     * ErrorLogger.v with the runtime class.
     */
    protected void logUnhandledException(Exception e) {
        ErrorLogger.v(getClass(), "unhandled exception", e);
    }

    protected abstract void doNewResult(T newResult, boolean isLast);

    protected abstract void doFailure(Throwable throwable);

    protected abstract void doProgress(float progress);

    protected abstract void doCompleted();
}
