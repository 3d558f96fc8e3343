package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator< SignInAccountRequest > CREATOR = new SignInAccountCreator();

    private final Account account;
    private final int sessionId;
    private final GoogleSignInAccount signInAccount;

    SignInAccountRequest( int version, Account account, int sessionId, GoogleSignInAccount signInAccount )
    {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    final int version;

    public SignInAccountRequest( Account account, int sessionId, GoogleSignInAccount signInAccount )
    {
        // Public callers always get version 2; only the package-private constructor can write
        // another version.
        this( 2, account, sessionId, signInAccount );
    }

    @Override
    public final void writeToParcel( final Parcel parcel, final int flags )
    {
        // Field ids 1 to 4 key each value in the parcel, and CREATOR must read the same ids, so
        // renumbering one breaks decoding of parcels already written.
        final int parcelId = SafeParcelWriter.beginObjectHeader( parcel );
        SafeParcelWriter.writeInt( parcel, 1, this.version );
        SafeParcelWriter.writeParcelable( parcel, 2, this.account, flags, false );
        SafeParcelWriter.writeInt( parcel, 3, this.sessionId );
        SafeParcelWriter.writeParcelable( parcel, 4, this.signInAccount, flags, false );
        SafeParcelWriter.finishObjectHeader( parcel, parcelId );
    }
}
