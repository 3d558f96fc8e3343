/*
 * Throttles a callback so it runs only when more than interval milliseconds (200 by default) have
 * passed since its last run.
 */
package com.ixtatia.android.utils;

public class SingleEvent {

    private long lastEventTime;
    private long interval = 200L;

    public static SingleEvent newInstance() {
        return new SingleEvent();
    }

    public SingleEvent setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void run(Runnable eventCallback) {
        final long currentTime = System.currentTimeMillis();
        // With lastEventTime 1000 and interval 200, a call at 1200 is dropped and one at 1201
        // runs. The starting value of 0 lets the first call through.
        if (lastEventTime + interval < currentTime) {
            lastEventTime = currentTime;
            eventCallback.run();
        }
    }
}
