// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// a masked wallet request, handed over as a Parcelable; it carries no data here.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWalletRequest implements Parcelable {
    public static final Creator<MaskedWalletRequest> CREATOR = new Creator<MaskedWalletRequest>() {
        @Override
        public MaskedWalletRequest createFromParcel(Parcel in) {
            // Ignores the parcel; Google Pay's class restores its fields from it.
            return new MaskedWalletRequest();
        }

        @Override
        public MaskedWalletRequest[] newArray(int size) {
            return new MaskedWalletRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
