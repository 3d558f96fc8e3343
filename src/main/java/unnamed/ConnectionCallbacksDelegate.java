/*
 * Forwards both connection callbacks unchanged to the wrapped ConnectionTarget, passing the bundle
 * and the int argument straight through and keeping no state of its own.
 */
package unnamed;

import android.os.Bundle;

final class ConnectionCallbacksDelegate implements BaseClient.ConnectionCallbacks {

    final ConnectionTarget target;

    ConnectionCallbacksDelegate(ConnectionTarget target) {
        this.target = target;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        target.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        target.onConnectionSuspended(i);
    }
}
