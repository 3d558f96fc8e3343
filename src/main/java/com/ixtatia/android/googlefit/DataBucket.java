/*
 * An immutable start and end time, fixed at construction; nothing checks that the start comes
 * before the end.
 */
package com.ixtatia.android.googlefit;

/**
 * A span of Google Fit data: its start and end times.
 */
public class DataBucket {
    private final long startTime;
    private final long endTime;

    public DataBucket(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
