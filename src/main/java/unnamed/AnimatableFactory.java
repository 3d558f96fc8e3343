package unnamed;

import android.content.Context;

public interface AnimatableFactory {
  /**
   * Creates a ConnectivityMonitor that reports to the given listener.
   */
  ConnectivityMonitor create(Context context, ConnectivityMonitor.Listener listener);
}
