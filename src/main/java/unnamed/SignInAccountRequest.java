/*
 * Parcelable request that carries an account, a session id and a Google sign-in account, together
 * with a version number. The public constructor fixes the version at 2.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountRequest extends ParcelableBase {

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
        this( 2, account, sessionId, signInAccount );
    }

    @Override
    public final void writeToParcel( final Parcel parcel, final int flags )
    {
        final int parcelId = ParcelWriter.beginObjectHeader( parcel );
        // Ids 1 to 4 tag the version, account, session id and sign-in account. The position from
        // beginObjectHeader must be passed to finishObjectHeader after the last field.
        ParcelWriter.writeInt( parcel, 1, this.version );
        ParcelWriter.writeParcelable( parcel, 2, this.account, flags, false );
        ParcelWriter.writeInt( parcel, 3, this.sessionId );
        ParcelWriter.writeParcelable( parcel, 4, this.signInAccount, flags, false );
        ParcelWriter.finishObjectHeader( parcel, parcelId );
    }
}
