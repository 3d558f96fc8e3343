/*
 * Binder proxy that wraps an IBinder under the IDataSourceListener interface descriptor, which it
 * hands to ApiProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class DataSourceListenerProxy extends ApiProxyBase implements
    unnamed.DataSourceListener {

  DataSourceListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.fitness.data.IDataSourceListener");
  }
}
