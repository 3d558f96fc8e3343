/*
 * Binder stub registered under the ISignInCallbacks interface descriptor; it decodes incoming
 * transactions by code. Only code 8 reaches a subclass, through onSignInComplete, with a
 * SignInResult read from the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends SafeParcelStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // For codes 3, 4, 6, 7, 8 and 9, the parcelables are read from data in the order shown,
        // then a no-exception reply is written and true returned. Any other code returns false
        // without writing a reply.
        switch (code) {
            case 3: {
                com.google.android.gms.common.ConnectionResult connectionResult = ParcelUtils.createParcelable(data, com.google.android.gms.common.ConnectionResult.CREATOR);
                AccountAccessResponse response = ParcelUtils.createParcelable(data, AccountAccessResponse.CREATOR);
                break;
            }
            case 4: {
                Status status = ParcelUtils.createParcelable(data, Status.CREATOR);
                break;
            }
            case 6: {
                Status status = ParcelUtils.createParcelable(data, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = ParcelUtils.createParcelable(data, Status.CREATOR);
                GoogleSignInAccount account = ParcelUtils.createParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                onSignInComplete(ParcelUtils.createParcelable(data, SignInResult.CREATOR));
                break;
            }
            case 9: {
                RecordResult recordResult = ParcelUtils.createParcelable(data, RecordResult.CREATOR);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
