package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to call code in the remote Analytics Service.
 */
public interface AnalyticsService extends IInterface {

    /**
     * Returns the remote service version.
     */
    int getVersion() throws RemoteException;

    /**
     * Reports an event to the remote service.
     */
    void reportEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
