/*
 * Lets a thread block until a task finishes: a latch with a count of one is released by success,
 * failure or cancellation alike, and later callbacks have no further effect.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class TaskWaiter implements TaskListener {
    private final CountDownLatch latch;

    TaskWaiter(TaskAccessMarker marker) {
        this.latch = new CountDownLatch(1);
    }

    public final void await() throws InterruptedException {
        this.latch.await();
    }

    public final boolean awaitWithTimeout(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Returns false if the timeout elapses before any callback fires.
        return this.latch.await(timeout, timeUnit);
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }
}
