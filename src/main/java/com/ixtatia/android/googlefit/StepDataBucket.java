/*
 * Pairs a DataBucket time range with a step count that is set once at construction.
 */
package com.ixtatia.android.googlefit;

public class StepDataBucket extends DataBucket {

    private int steps;

    public StepDataBucket(long startTime, long endTime, int steps) {
        super(startTime, endTime);
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }
}
