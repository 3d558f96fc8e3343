// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// the wallet fragment's start parameters, handed over as a Parcelable; it carries no data here.
package com.google.android.gms.wallet.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public final class WalletFragmentInitParams implements Parcelable {
    public static final Creator<WalletFragmentInitParams> CREATOR = new Creator<WalletFragmentInitParams>() {
        @Override
        public WalletFragmentInitParams createFromParcel(Parcel in) {
            // Ignores the parcel; Google Pay's class restores its fields from it.
            return new WalletFragmentInitParams();
        }

        @Override
        public WalletFragmentInitParams[] newArray(int size) {
            return new WalletFragmentInitParams[size];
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
