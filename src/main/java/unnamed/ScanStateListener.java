/*
 * Binder interface for switching tracking on or off remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ScanStateListener extends IInterface {
    void setTrackingEnabled(boolean enabled) throws RemoteException;
}
