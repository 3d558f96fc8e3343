/*
 * Receiving side of a binder callback interface. dispatchTransaction decodes each incoming call by
 * its code and passes the arguments to abstract callback methods that subclasses implement.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GmsCallbacksStub extends BinderStub implements GmsCallbacks {
    public GmsCallbacksStub()
    {
        super( "com.google.android.gms.common.internal.IGmsCallbacks" );
    }

    @Override
    protected final boolean dispatchTransaction( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
    {
        // Each case reads its arguments in a fixed order and calls finishRead before invoking the
        // callback. Codes 1 and 3 carry a status, a binder and a Bundle or a ResultBundle, while
        // code 2 has no binder. A known code writes an empty success reply. An unknown code
        // returns false and leaves the reply untouched.
        switch ( code )
        {
            case 1:
                int statusCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle bundle = ( Bundle ) SafeParcelReader.readParcelable( data, Bundle.CREATOR );
                SafeParcelReader.finishRead( data );
                onPostInitComplete( statusCode, binder, bundle );
                break;
            case 2:
                int readInt = data.readInt();
                Bundle bundle2 = ( Bundle ) SafeParcelReader.readParcelable( data, Bundle.CREATOR );
                SafeParcelReader.finishRead( data );
                onBundleResult( readInt, bundle2 );
                break;
            case 3:
                int readInt2 = data.readInt();
                IBinder readStrongBinder = data.readStrongBinder();
                ResultBundle resultBundle = ( ResultBundle ) SafeParcelReader.readParcelable( data, ResultBundle.CREATOR );
                SafeParcelReader.finishRead( data );
                onPostInitCompleteWithResult( readInt2, readStrongBinder, resultBundle );
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
