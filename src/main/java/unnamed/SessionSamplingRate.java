package unnamed;

/**
 * Flag controller to access the sessions sampling rate.
 */
public final class SessionSamplingRate extends ConfigFlag<Float> {

  private static SessionSamplingRate INSTANCE;

  private SessionSamplingRate() {
  }

  /**
   * Creates the instance lazily. Being synchronized makes concurrent first calls share one object.
   */
  public static synchronized SessionSamplingRate getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new SessionSamplingRate();
    }
    return INSTANCE;
  }

  /**
   * Default value for sessions sampling rate
   *
   * @return float the default value
   */
  protected Float getDefaultValue() {
    // The default sampling rate is 0.01.
    return 0.01f;
  }

  /**
   * Product readable flag name
   *
   * @return String name of the flag
   */
  @Override
  protected String getFlagName() {
    return "com.google.firebase.perf.SessionSamplingRate";
  }

  /**
   * RemoteConfig key of the flag
   *
   * @return String key
   */
  @Override
  protected String getRemoteKey() {
    return "sessions_sampling_percentage";
  }

  /**
   * SharedPreferences key of the flag
   *
   * @return String key
   */
  @Override
  protected String getCacheKey() {
    return "fpr_vc_session_sampling_rate";
  }
}
