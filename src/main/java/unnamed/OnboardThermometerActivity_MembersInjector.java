/*
 * Dependency injection helper that writes a TemperatureManager straight into the activity's
 * thermometerManager field, so the injector needs that field to be accessible.
 */
package unnamed;

import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager;
import com.ixtatia.android.ui.thermometer.OnboardThermometerActivity;

public final class OnboardThermometerActivity_MembersInjector {
  public static void injectTemperatureManager(OnboardThermometerActivity instance,
      TemperatureManager temperatureManager) {
    instance.thermometerManager = temperatureManager;
  }
}
