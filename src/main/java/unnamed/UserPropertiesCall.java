/*
 * Service task that asks the bound service for user properties for a package and app name. On
 * failure it reports null to the callback.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.os.RemoteException;

final class UserPropertiesCall extends ServiceTask
{
    final ServiceConnector client;
    final String packageName;
    final String appName;
    final boolean includeInternal;
    final BlockingBundleResult callback;

    UserPropertiesCall(ServiceConnector client, String packageName, String appName, boolean includeInternal, BlockingBundleResult callback)
    {
        super(client, true);
        this.client = client;
        this.packageName = packageName;
        this.appName = appName;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException
    {
        // checkNotNull throws NullPointerException when no service is bound, so the call never
        // reaches a null service.
        Preconditions.checkNotNull(ServiceConnector.getService(client)).getUserProperties(packageName, appName, includeInternal, callback);
    }

    @Override
    protected final void onFailure()
    {
        // Sends null so a caller waiting on the callback still gets a result.
        callback.onReceiveResult(null);
    }
}
