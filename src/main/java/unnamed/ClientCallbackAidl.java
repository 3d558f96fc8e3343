/*
 * Binder callback that delivers a sign-in result and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClientCallbackAidl extends IInterface {

    void onSignInResult(SignInResult result) throws RemoteException;
}
