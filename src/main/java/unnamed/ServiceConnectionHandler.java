/*
 * Handles two message kinds for a supervisor of service connections. Both run under the lock of
 * the supervisor's shared connection map, which is keyed by ConnectionKey. Code 0 removes a
 * connection record once the record reports that it can be removed; code 1 handles a bind whose
 * callback never arrived.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ServiceConnectionHandler implements Handler.Callback {
    final ClientSupervisor owner;

    ServiceConnectionHandler(ClientSupervisor clientSupervisor, ConnectionOptions mHandler) {
        this.owner = clientSupervisor;

    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                synchronized (ClientSupervisor.getServiceConnections(this.owner)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    ServiceConnectionInfo info =
                            (ServiceConnectionInfo) ClientSupervisor.getServiceConnections(this.owner).get(key);
                    // unbindService is called before removal, and only when the record reports a
                    // pending unbind.
                    if (info != null && info.isReadyToRemove()) {
                        if (info.hasPendingUnbind()) {
                            info.unbindService("GmsClientSupervisor");
                        }

                        ClientSupervisor.getServiceConnections(this.owner).remove(key);
                    }

                    return true;
                }
            case 1:
                synchronized (ClientSupervisor.getServiceConnections(this.owner)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    ServiceConnectionInfo info =
                            (ServiceConnectionInfo) ClientSupervisor.getServiceConnections(this.owner).get(key);
                    // Only a record still in state 3 is treated as timed out; in any other state
                    // the message is ignored.
                    if (info != null && info.getState() == 3) {
                        String keyText = String.valueOf(key);
                        // The exception is never thrown; it only supplies a stack trace for the
                        // log.
                        Exception exception = new Exception();
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + keyText, exception);
                        ComponentName componentName = info.getComponentName();
                        // The name falls back from the record to the key, and finally to the key's
                        // package with the class name "unknown".
                        if (componentName == null) {
                            componentName = key.getComponentName();
                        }

                        if (componentName == null) {
                            String packageName = key.getPackageName();
                            Preconditions2.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }

                        info.onServiceDisconnected(componentName);
                    }

                    return true;
                }
        }

        // Any other message code is reported as not handled.
        return false;
    }
}
