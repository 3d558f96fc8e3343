/*
 * Binder proxy for the sign-in service interface named in the constructor. signIn writes the
 * request and then the callbacks into one Parcel and sends it as transaction code 12.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceClient extends BaseServiceClient {

    SignInServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, signInRequest);
        ParcelUtils.writeStrongInterface(data, signInCallbacks);
        transact(12, data);
    }
}
