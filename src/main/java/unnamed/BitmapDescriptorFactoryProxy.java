/*
 * Client-side Binder proxy for the Maps IBitmapDescriptorFactoryDelegate interface. It writes one
 * int into a parcel, sends transaction 1 and wraps the reply's binder as a Certificate.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BitmapDescriptorFactoryProxy extends BaseRemoteProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final Certificate getBitmapDescriptor(final int n) throws RemoteException {
        final Parcel obtain = this.obtainParcel();
        obtain.writeInt(n);
        // The reply parcel is recycled only after its strong binder has been read.
        final Parcel reply = this.transact(1, obtain);
        final Certificate descriptor = Certificate.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return descriptor;
    }
}
