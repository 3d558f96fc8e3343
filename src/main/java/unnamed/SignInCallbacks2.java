/*
 * Every sign-in, sign-out and revoke callback throws UnsupportedOperationException, so a subclass
 * must override each callback it expects to receive, or that call fails at runtime.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInCallbacks2 extends SignInCallbacksStub {

    @Override
    public void onSignInSuccess(GoogleSignInAccount account, Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignOut(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRevokeAccess(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

}
