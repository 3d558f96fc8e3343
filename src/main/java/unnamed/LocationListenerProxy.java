/*
 * Wraps an IBinder as a RemoteLocationListener, passing a fixed interface descriptor to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

/**
 * 类描述：
 * 定位监听代理
 */

public final class LocationListenerProxy extends BaseBinderProxy implements RemoteLocationListener {
    LocationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener");
    }
}
