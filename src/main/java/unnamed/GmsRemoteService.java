/*
 * Binder interface for calls made to a remote service process; every method can fail with
 * RemoteException when the binder call fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface GmsRemoteService extends IInterface {
   RemoteCallResult connectToService(com.google.android.gms.common.s query) throws RemoteException;

   boolean isConnected() throws RemoteException;

   RemoteCallResult connectToServiceAsync(com.google.android.gms.common.s query) throws RemoteException;

   boolean validateCallerUid(com.google.android.gms.common.u query, RemoteObjectWrapper wrapper) throws RemoteException;
}
