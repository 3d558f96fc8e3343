// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// the wallet fragment's options, handed over as a Parcelable; it carries no data here.
package com.google.android.gms.wallet.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public final class WalletFragmentOptions implements Parcelable {
    public static final Creator<WalletFragmentOptions> CREATOR = new Creator<WalletFragmentOptions>() {
        @Override
        public WalletFragmentOptions createFromParcel(Parcel in) {
            // Ignores the parcel; Google Pay's class restores its fields from it.
            return new WalletFragmentOptions();
        }

        @Override
        public WalletFragmentOptions[] newArray(int size) {
            return new WalletFragmentOptions[size];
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
