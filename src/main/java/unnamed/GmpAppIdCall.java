/*
 * Queued service task that calls getGmpAppId on the bound service, handing it the callback to
 * answer; if the task fails, the callback receives null instead.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.os.RemoteException;

final class GmpAppIdCall extends ServiceTask {
    final ServiceHolder host;
    final BlockingBundleResult callback;
    
    GmpAppIdCall(ServiceHolder host, BlockingBundleResult callback) {
        super(host, true);
        this.host = host;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull throws when the holder has no service, rather than calling through a null
        // reference.
        Preconditions.checkNotNull(ServiceHolder.getService(host)).getGmpAppId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onReceiveResult(null);
    }
}
