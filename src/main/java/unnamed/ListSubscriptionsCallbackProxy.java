/*
 * Binder proxy for a subscriptions callback, handing the IBinder and its interface descriptor
 * string to the base class.
 */
package unnamed;

import android.os.IBinder;

public final class ListSubscriptionsCallbackProxy extends ApiProxyBase implements ListSubscriptionsCallback {
    ListSubscriptionsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IListSubscriptionsCallback");
    }
}
