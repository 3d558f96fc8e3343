/*
 * Binder interface delivering a PayloadResult; calls may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback2 extends IInterface {
    void onPayload(PayloadResult payloadResult) throws RemoteException;
}
