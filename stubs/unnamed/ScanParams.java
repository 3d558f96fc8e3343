// Stand-in for the scale vendor SDK's scan settings (called here in package unnamed), which no registry
// serves: the times that rule a scan, in milliseconds; 0 turns each off, as the builder leaves them.
package unnamed;

public final class ScanParams {
    private final long scanInterval;
    private final long noDeviceTimeout;
    private final long restartDelay;

    private ScanParams(Builder builder) {
        scanInterval = builder.scanInterval;
        noDeviceTimeout = builder.noDeviceTimeout;
        restartDelay = builder.restartDelay;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Pause between a scan's stop and its restart. */
    public long getScanInterval() {
        return scanInterval;
    }

    /** A scan that finds no device in this time fails. */
    public long getNoDeviceTimeout() {
        return noDeviceTimeout;
    }

    /** A running scan is stopped after this time, to restart after the interval. */
    public long getRestartDelay() {
        return restartDelay;
    }

    public static final class Builder {
        private long scanInterval;
        private long noDeviceTimeout;
        private long restartDelay;

        public ScanParams build() {
            return new ScanParams(this);
        }
    }
}
