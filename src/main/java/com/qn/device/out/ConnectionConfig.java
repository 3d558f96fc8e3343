/*
 * Holds connection and scan options as mutable fields with plain accessors and no validation, so
 * negative or zero values pass through unchanged. timeoutMillis starts at 30000 ms (30 s), while
 * timeoutSec starts at 0.
 */
package com.qn.device.out;

/**
 * 可选的连接设置
 */

public class ConnectionConfig {
    private int retryCount;
    private boolean autoReconnect;
    private long timeoutMillis = 30000L;
    private long startTime = 0;
    private int timeoutSec;
    private boolean notifyEnabled;
    private boolean indicateEnabled;
    private boolean bleEnabled;

    /**
     * Package-private, so callers outside this package cannot create their own config.
     */
    ConnectionConfig() {
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isIndicateEnabled() {
        return indicateEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Unlike the other setters, which return void, this one returns this, so it can start a chain
     * but cannot follow one.
     */
    public ConnectionConfig setIndicateEnabled(boolean indicateEnabled) {
        this.indicateEnabled = indicateEnabled;
        return this;
    }

    public boolean isBleEnabled() {
        return bleEnabled;
    }

    public void setBleEnabled(boolean bleEnabled) {
        this.bleEnabled = bleEnabled;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeoutSec(int timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    /**
     * The scan's switches that DeviceReceiver reads: with duplicates allowed every advertisement is
     * reported, else a scale once a scan; with only-screen-on a scale that takes no connection is
     * not reported; the scan's duration in ms (0 scans until stopped, shorter than 3000 counts as
     * 3000).
     */
    private boolean allowDuplicates;
    private boolean onlyScreenOn;
    private int scanDuration;

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public int getScanDuration() {
        return scanDuration;
    }

    /**
     * Stores the value exactly as given, with no adjustment in this setter.
     */
    public void setScanDuration(int scanDuration) {
        this.scanDuration = scanDuration;
    }
}
