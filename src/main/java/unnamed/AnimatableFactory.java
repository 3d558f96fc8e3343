/*
 * Factory contract that builds a Glide ConnectivityMonitor reporting connectivity changes to the
 * given listener.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;

public interface AnimatableFactory {
  ConnectivityMonitor create(Context context, ConnectivityMonitor.ConnectivityListener listener);
}
