/*
 * Client-side Binder proxy for the ISignInButtonCreator interface. It writes a wrapped object and
 * a button config into a parcel and sends them as a transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInButtonCreatorProxy extends BaseServiceClient {
   SignInButtonCreatorProxy(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
   }

   public final WrappedObject createSignInButton(WrappedObject wrapper, ButtonConfigData config) throws RemoteException {
      Parcel data = obtainData();
      ParcelUtils.writeStrongInterface(data, wrapper);
      ParcelUtils.writeParcelable(data, config);
      // Code 2 identifies the remote method, so it and the write order must match what the service
      // reads.
      Parcel reply = transactAndReadException(2, data);
      // The reply's binder is wrapped back into a WrappedObject, and the reply parcel is recycled
      // only after reading.
      WrappedObject result = WrappedObject.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
