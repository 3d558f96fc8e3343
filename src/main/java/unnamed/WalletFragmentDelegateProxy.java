/*
 * Client-side Binder proxy for a remote wallet fragment delegate. Each method packs its arguments
 * into a request parcel in a fixed order and sends it with a numeric transaction code. The two
 * methods that need answers read them from a reply parcel and recycle it afterwards. The codes and
 * the argument order must match what the remote side reads, or calls will be misread.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;

public final class WalletFragmentDelegateProxy extends BaseProxy implements WalletFragmentDelegate {

    /**
     * The descriptor string names the remote interface, and both sides must use the same one for a
     * transaction to be accepted.
     */
    WalletFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wallet.fragment.internal.IWalletFragmentDelegate");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException {
        // onActivityResult uses code 9 and writes the two ints before the intent; reordering these
        // writes would shift every value the remote side reads.
        Parcel _obtainRequestParcel = obtainRequestParcel();
        _obtainRequestParcel.writeInt(requestCode);
        _obtainRequestParcel.writeInt(resultCode);
        ParcelWriter.writeParcelable(_obtainRequestParcel, data);
        transact(9, _obtainRequestParcel);
    }

    @Override
    public final Certificate createView(Certificate certificate, Certificate certificate2, Bundle bundle) throws RemoteException {
        // Both certificates are written as strong binders, then the bundle; the reply to code 3
        // holds a binder that is wrapped back into a Certificate.
        Parcel _obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(_obtainRequestParcel, certificate);
        ParcelWriter.writeStrongInterface(_obtainRequestParcel, certificate2);
        ParcelWriter.writeParcelable(_obtainRequestParcel, bundle);
        Parcel _transactAndReadReply = transactAndReadReply(3, _obtainRequestParcel);
        Certificate asInterface = Certificate.Stub.asInterface(_transactAndReadReply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        _transactAndReadReply.recycle();
        return asInterface;
    }

    @Override
    public final void onStart() throws RemoteException {
        // Lifecycle calls send an empty request: onStart uses 4, onResume 5, onPause 6 and onStop
        // 7.
        transact(4, obtainRequestParcel());
    }

    @Override
    public final void updateMaskedWallet(MaskedWallet maskedWallet) throws RemoteException {
        // The masked wallet goes out as the only argument under code 14, and changeMaskedWallet
        // sends its request the same way under code 11.
        Parcel _obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(_obtainRequestParcel, maskedWallet);
        transact(14, _obtainRequestParcel);
    }

    @Override
    public final void initializeParams(WalletFragmentInitParams walletFragmentInitParams) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        // Init params are sent under code 10 with no reply read.
        ParcelWriter.writeParcelable(_obtainRequestParcel, walletFragmentInitParams);
        transact(10, _obtainRequestParcel);
    }

    @Override
    public final void onResume() throws RemoteException {
        transact(5, obtainRequestParcel());
    }

    @Override
    public final void changeMaskedWallet(MaskedWalletRequest maskedWalletRequest) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(_obtainRequestParcel, maskedWalletRequest);
        transact(11, _obtainRequestParcel);
    }

    @Override
    public final void onPause() throws RemoteException {
        transact(6, obtainRequestParcel());
    }

    @Override
    public final void onStop() throws RemoteException {
        transact(7, obtainRequestParcel());
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(_obtainRequestParcel, bundle);
        // onCreate sends its bundle under code 2.
        transact(2, _obtainRequestParcel);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeParcelable(_obtainRequestParcel, bundle);
        Parcel _transactAndReadReply = transactAndReadReply(8, _obtainRequestParcel);
        // The reply starts with an int flag: non-zero means saved state follows and is read into
        // the caller's bundle, and zero leaves the bundle unchanged.
        if (_transactAndReadReply.readInt() != 0) {
            bundle.readFromParcel(_transactAndReadReply);
        }
        _transactAndReadReply.recycle();
    }

    @Override
    public final void initialize(Certificate certificate, WalletFragmentOptions walletFragmentOptions, Bundle bundle) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        // initialize uses code 1 and writes the certificate, the options and the bundle in that
        // order.
        ParcelWriter.writeStrongInterface(_obtainRequestParcel, certificate);
        ParcelWriter.writeParcelable(_obtainRequestParcel, walletFragmentOptions);
        ParcelWriter.writeParcelable(_obtainRequestParcel, bundle);
        transact(1, _obtainRequestParcel);
    }

    @Override
    public final void setEnabled(boolean z) throws RemoteException {
        Parcel _obtainRequestParcel = obtainRequestParcel();
        // The flag is written through ParcelWriter and sent under code 12.
        ParcelWriter.writeBoolean(_obtainRequestParcel, z);
        transact(12, _obtainRequestParcel);
    }
}
