/*
 * Provides a Long config flag as a lazily created singleton, with a default of 0 and three key
 * strings (full, short and gauge) returned through the ConfigFlag overrides.
 */
package unnamed;

public final class CpuCaptureFrequencyBgConfig extends ConfigFlag<Long> {

  private static CpuCaptureFrequencyBgConfig instance;

  private CpuCaptureFrequencyBgConfig() {}

  /**
   * Synchronized so the null check and the creation run as one step, and concurrent first callers
   * all get the same instance.
   */
  public static synchronized CpuCaptureFrequencyBgConfig getInstance() {
    if (instance == null) {
      instance = new CpuCaptureFrequencyBgConfig();
    }
    return instance;
  }

  protected Long getDefault() {
    return 0L;
  }

  @Override
  protected String getFullKey() {
    return "com.google.firebase.perf.SessionsCpuCaptureFrequencyBackgroundMs";
  }

  @Override
  protected String getKey() {
    return "sessions_cpu_capture_frequency_bg_ms";
  }

  @Override
  protected String getGaugeKey() {
    return "fpr_session_gauge_cpu_capture_frequency_bg_ms";
  }
}
