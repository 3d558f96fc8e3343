/*
 * Binder interface exposing a count and a comparison with another counter; either call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCounter extends IInterface {
    int getCount() throws RemoteException;

    boolean matches(RemoteCounter counter) throws RemoteException;
}
