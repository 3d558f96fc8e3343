/*
 * Carries a version code, a connection result and sign-in data, and writes them to a parcel as
 * tagged fields 1, 2 and 3 between the object header call and its finish call. CREATOR is a
 * SignInResultCreator, which the platform uses to rebuild instances from parcels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResult extends ParcelableBase {
    final int versionCode;

    private final com.google.android.gms.common.ConnectionResult  connectionResult;
    private final SignInData signInData;
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    SignInResult(int versionCode, com.google.android.gms.common.ConnectionResult  connectionResult, SignInData signInData) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.signInData = signInData;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start position returned here is handed to finishObjectHeader, so the three field
        // writes must stay between these two calls.
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeInt(out, 1, this.versionCode);
        ParcelWriter.writeParcelable(out, 2, this.connectionResult, flags, false);
        ParcelWriter.writeParcelable(out, 3, this.signInData, flags, false);
        ParcelWriter.finishObjectHeader(out, start);
    }

    public final com.google.android.gms.common.ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public final SignInData getSignInData() {
        return this.signInData;
    }
}
