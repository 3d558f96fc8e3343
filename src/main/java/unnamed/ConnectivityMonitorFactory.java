/*
 * Chooses the connectivity monitor according to a permission. If ACCESS_NETWORK_STATE is granted,
 * the listener goes to a new NetworkConnectivityMonitor. Otherwise a NoopConnectivityMonitor is
 * returned, and the listener is not passed on.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {

  /**
   * Returns a {@link NetworkConnectivityMonitor} if {@code android.permission.ACCESS_NETWORK_STATE}
   * is granted, and a no-op version otherwise.
   */
  @Override
  public ConnectivityMonitor build( Context context, ConnectivityMonitor.ConnectivityListener listener) {
    boolean hasPermission =
        androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED;

    Log.isLoggable("ConnectivityMonitor", Log.DEBUG);

    if (hasPermission) {
      return new NetworkConnectivityMonitor(context, listener);
    } else {
      return new NoopConnectivityMonitor();
    }
  }
}
