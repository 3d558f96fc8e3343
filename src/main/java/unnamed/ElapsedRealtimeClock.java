package unnamed;

import android.os.SystemClock;

/**
 * {@link Clock} implementation that uses {@link SystemClock#elapsedRealtime()}.
 */
public class ElapsedRealtimeClock implements Clock {

  @Override
  public long elapsedRealtime() {
    // Milliseconds since boot, including deep sleep, so changes to the wall clock don't move it.
    return SystemClock.elapsedRealtime();
  }
}
