/*
 * Assigns a fragment's thermometerManager field from outside, so this must run before the fragment
 * uses that field.
 */
package unnamed;

import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;

public final class TemperatureManagerInjector {
  public static void injectThermometerManager(DashboardTemperatureFragment instance,
      TemperatureManager thermometerManager) {
    instance.thermometerManager = thermometerManager;
  }
}
