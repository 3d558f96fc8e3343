/*
 * Carries five strings through a Parcel. writeToParcel writes them in a fixed order and the Parcel
 * constructor reads them back in the same order, so adding or reordering a field means changing
 * both methods together. CREATOR is what the platform calls to rebuild single instances and
 * arrays. Any field may be null, because writeString and readString pass null through.
 */
package com.ixtatia.shared.wearable.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One blood pressure reading as the watch shows it (last, weekly or monthly), with its values
 * already formatted as text; sent from the phone to the watch inside a data item bundle.
 */
public class BPMeasurementsDescription implements Parcelable {

    public String userName;
    public String date;
    public String sys;
    public String dia;
    public String pulse;

    public BPMeasurementsDescription() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch shifts every later field
     * into the wrong slot.
     */
    protected BPMeasurementsDescription(Parcel in) {
        userName = in.readString();
        date = in.readString();
        sys = in.readString();
        dia = in.readString();
        pulse = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(date);
        dest.writeString(sys);
        dest.writeString(dia);
        dest.writeString(pulse);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<BPMeasurementsDescription> CREATOR = new Creator<BPMeasurementsDescription>() {
        @Override
        public BPMeasurementsDescription createFromParcel(Parcel in) {
            return new BPMeasurementsDescription(in);
        }

        @Override
        public BPMeasurementsDescription[] newArray(int size) {
            return new BPMeasurementsDescription[size];
        }
    };
}
