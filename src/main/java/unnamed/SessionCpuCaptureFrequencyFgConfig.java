/*
 * Lazily created singleton flag for a Long setting with a default of 100. It names its remote key,
 * shared-preferences key and gauge key. getInstance is synchronized, so concurrent first calls
 * still create only one instance.
 */
package unnamed;

final public class SessionCpuCaptureFrequencyFgConfig extends ConfigurationFlag<Long> {
    private static SessionCpuCaptureFrequencyFgConfig instance;

    private SessionCpuCaptureFrequencyFgConfig() {
    }

    public static synchronized SessionCpuCaptureFrequencyFgConfig getInstance() {
        if (instance == null) {
            instance = new SessionCpuCaptureFrequencyFgConfig();
        }
        return instance;
    }

    protected Long getDefaultValue() {
        return 100L;
    }

    @Override
    protected String getRemoteKey() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs";
    }

    @Override
    protected String getSharedPrefsKey() {
        return "sessions_cpu_capture_frequency_fg_ms";
    }

    @Override
    protected String getGaugeKey() {
        return "fpr_session_gauge_cpu_capture_frequency_fg_ms";
    }
}
