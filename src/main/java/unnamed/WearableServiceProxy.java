/*
 * Client-side Binder proxy for the Wearable IWearableService interface. Each method obtains a
 * parcel, writes the listener holder's binder first and then its own arguments, and sends a fixed
 * transaction code. The codes are 6 to add a listener, 8 to remove one, 41 to send a file, 12 for
 * a message and 16 for data. No method reads a reply parcel.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class WearableServiceProxy extends RemoteProxy {
    WearableServiceProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    public final void addListener(final ListenerHolder listenerHolder, final WearableListener wearableListener) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeBinder(data, listenerHolder);
        ParcelWriter.writeParcelable(data, wearableListener);
        // The listener is written after the holder's binder, matching the order the remote side
        // reads for code 6.
        this.transact(6, data);
    }

    public final void removeListener(final ListenerHolder listenerHolder) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeBinder(data, listenerHolder);
        this.transact(8, data);
    }

    public final void sendFile(final ListenerHolder listenerHolder, final Uri uri, final int n) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeBinder(data, listenerHolder);
        ParcelWriter.writeParcelable(data, uri);
        // The int n is written after the Uri, so the remote side reads the holder, then the Uri,
        // then n.
        data.writeInt(n);
        this.transact(41, data);
    }

    public final void sendMessage(final ListenerHolder listenerHolder, final String s, final String s2, final byte[] array) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeBinder(data, listenerHolder);
        data.writeString(s);
        data.writeString(s2);
        // The byte array is written after both strings, making it the last argument in the code-12
        // parcel.
        data.writeByteArray(array);
        this.transact(12, data);
    }

    public final void sendData(final ListenerHolder listenerHolder, final WearableListenerRequest wearableListenerRequest) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeBinder(data, listenerHolder);
        ParcelWriter.writeParcelable(data, wearableListenerRequest);
        this.transact(16, data);
    }
}
