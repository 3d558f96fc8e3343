/*
 * A base for Binder services. It registers itself under an interface name and checks that name's
 * token on each app-level call in the final onTransact. It then hands the call to
 * dispatchTransaction, which subclasses override, and it serves as its own IBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseBinderStub extends Binder implements IInterface {

  protected BaseBinderStub(String interfaceName) {
    // Lets queryLocalInterface return this object for the name. It also makes the name the
    // descriptor that enforceInterface checks against.
    attachInterface(this, interfaceName);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0x00FFFFFF go to Binder first. Lower codes must carry this interface token, or
    // enforceInterface rejects the call.
    if (code > 0x00FFFFFF) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }

    return dispatchTransaction(code, data, reply, flags);
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // The default throws NullPointerException, so subclasses must override this to handle any
    // call.
    throw null;
  }

  //from IInterface
  @Override
  public final IBinder asBinder() {
    return this;
  }
}
