/*
 * Binder interface with one callback that delivers two ints and a Bundle; the call may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onBundleResult(int code, int value, Bundle bundle) throws RemoteException;
}
