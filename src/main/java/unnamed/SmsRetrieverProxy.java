/*
 * Wraps an IBinder as an IInterface and returns it from asBinder; serviceName holds the
 * ISmsRetrieverApiService descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class SmsRetrieverProxy implements IInterface {
    private final IBinder binder;
    private final String serviceName;

    protected SmsRetrieverProxy(IBinder binder, String serviceName) {
        this.binder = binder;
        this.serviceName = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
