/*
 * Keeps two atomic counters: pending only ever rises, while completed rises and can be reset to
 * zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressCounter {

    private final AtomicInteger pending = new AtomicInteger();
    private final AtomicInteger completed = new AtomicInteger();

    public void markCompleted() {
        completed.getAndIncrement();
    }

    public void markPending() {
        pending.getAndIncrement();
    }

    public void resetCompleted() {
        completed.set(0);
    }
}
