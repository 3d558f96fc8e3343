/*
 * Binder interface for a remote creator that is initialized with a Certificate and an int, reports
 * its API version, and hands out delegates for maps and street-view panoramas. Every call can fail
 * with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import javax.annotation.Nullable;

public interface MapCreatorDelegate extends IInterface {
    void initialize(Certificate certificate, final int value) throws RemoteException;
    
    void initializeLegacy(final Certificate certificate, final int value) throws RemoteException;
    
    int getApiVersion() throws RemoteException;
    
    MapDelegate getMapDelegate() throws RemoteException;
    
    StreetViewDelegate getStreetViewDelegate() throws RemoteException;
    
    /**
     * options may be null here, as it may for the panorama factory below.
     */
    MapViewDelegate newMapDelegate(final Certificate certificate, @Nullable final GoogleMapOptions options) throws RemoteException;
    
    StreetViewPanoramaViewDelegate newStreetViewPanoramaDelegate(final Certificate certificate, @Nullable final StreetViewPanoramaOptions options) throws RemoteException;
}
