package unnamed;

/**
 * Accumulates a running sum and sample count. When the count reaches
 * {@link Integer#MAX_VALUE}, both are halved to avoid overflow.
 */

public class RunningAverage {

    /**
     * Both fields start at zero.
     */
    private int count;
    private float sum;

    public void add(float value) {
        this.sum += value;
        this.count++;
        // Halving both the sum and the count keeps their ratio, so the average survives while the
        // count stays below overflow.
        if (this.count == Integer.MAX_VALUE) {
            this.sum /= 2.0f;
            this.count /= 2;
        }
    }
}
