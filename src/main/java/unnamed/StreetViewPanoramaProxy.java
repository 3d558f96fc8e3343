/*
 * Client-side binder proxy that forwards panorama view lifecycle calls to a remote delegate, each
 * as a parcel sent with its own fixed transaction code. Calls that need no reply use transact.
 * onSaveInstanceState and getStreetViewPanorama use transactForResult, read the reply and recycle
 * it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StreetViewPanoramaProxy extends StreetViewProxyBase implements StreetViewPanoramaDelegate {
    /**
     * The descriptor string and each transaction code below must match what the remote side
     * expects, since the binder dispatches on them.
     */
    StreetViewPanoramaProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) throws RemoteException {
        // The request parcel comes from the base class's obtainParcel, and the bundle is its only
        // argument.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeBundle(obtainAndWriteInterfaceToken, savedInstanceState);
        transact(2, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onResume() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(3, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onPause() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(4, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(5, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(6, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeBundle(obtainAndWriteInterfaceToken, bundle);
        // The reply starts with an int flag; when it is non-zero a bundle follows and is read into
        // the caller's bundle, so results come back by filling the argument rather than as a
        // return value.
        Parcel transactForParcel = transactForResult(7, obtainAndWriteInterfaceToken);
        if (transactForParcel.readInt() != 0) {
            bundle.readFromParcel(transactForParcel);
        }
        // The reply is recycled only after reading, since recycling returns the parcel to the
        // pool.
        transactForParcel.recycle();
    }

    @Override
    public final Certificate getStreetViewPanorama() throws RemoteException {
        Parcel transactForParcel = transactForResult(8, obtainParcel());
        // The reply carries a strong binder, which is wrapped through the Stub's asInterface
        // before the reply is recycled.
        Certificate asInterface = Certificate.Stub.asInterface(transactForParcel.readStrongBinder());
        transactForParcel.recycle();
        return asInterface;
    }

    @Override
    public final void setPanorama(StreetViewPanorama streetViewPanorama) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // The panorama is written as a Parcelable and is the only argument of this transaction.
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, streetViewPanorama);
        transact(9, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onStart() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(10, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onStop() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        transact(11, obtainAndWriteInterfaceToken);
    }
}
