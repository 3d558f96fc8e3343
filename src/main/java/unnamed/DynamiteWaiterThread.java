/*
 * Thread that drops to the lowest priority and blocks in wait() on itself until interrupted.
 */
package unnamed;

final class DynamiteWaiterThread extends Thread {
    DynamiteWaiterThread(ThreadGroup threadGroup, String name) {
        // The name argument is ignored; every instance is named "GmsDynamite".
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run() {
        // lowest thread priority
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException unused) {
                // interruption ends the thread
            }
        }
    }
}
