/*
 * Client side of a binder interface for certificate data. Each getter sends an empty request from
 * obtainData through transactAndRead, reads one value from the reply, and recycles the reply. The
 * descriptor passed to the base class names the remote interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends BinderProxyBase implements CertData {
    CertDataProxy( IBinder binder )
    {
        super( binder, "com.google.android.gms.common.internal.ICertData" );
    }

    @Override
    public final int getHash() throws RemoteException
    {
        // Transaction code 2 returns a single int. The reply must not be used after recycle.
        Parcel reply = this.transactAndRead( 2, this.obtainData() );
        int hash = reply.readInt();
        reply.recycle();
        return hash;
    }

    @Override
    public final Certificate getCertificate() throws RemoteException
    {
        Parcel reply = this.transactAndRead( 1, this.obtainData() );
        // Transaction code 1 returns a binder, which asInterface wraps as a Certificate.
        Certificate certificate = Certificate.XBinderCertificate.asInterface( reply.readStrongBinder() );
        reply.recycle();
        return certificate;
    }
}
