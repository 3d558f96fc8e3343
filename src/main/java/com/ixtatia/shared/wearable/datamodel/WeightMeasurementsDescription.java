/*
 * Carries four strings through a Parcel: the date, weight, fat and muscle texts. writeToParcel and
 * the Parcel constructor must use the same order, so a new field has to be added to both in the
 * same position. CREATOR rebuilds instances and arrays, and null strings come through as null.
 */
package com.ixtatia.shared.wearable.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last weight measurement as the watch shows it, values already formatted as text; sent from
 * the phone to the watch inside a data item bundle.
 */
public class WeightMeasurementsDescription implements Parcelable {

    public String date;
    public String weight;
    public String fat;
    public String muscle;

    public WeightMeasurementsDescription() {
    }

    /**
     * Must read in the same order writeToParcel writes, or each value lands in the wrong field.
     */
    protected WeightMeasurementsDescription(Parcel in) {
        date = in.readString();
        weight = in.readString();
        fat = in.readString();
        muscle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(weight);
        dest.writeString(fat);
        dest.writeString(muscle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightMeasurementsDescription> CREATOR = new Creator<WeightMeasurementsDescription>() {
        @Override
        public WeightMeasurementsDescription createFromParcel(Parcel in) {
            return new WeightMeasurementsDescription(in);
        }

        @Override
        public WeightMeasurementsDescription[] newArray(int size) {
            return new WeightMeasurementsDescription[size];
        }
    };
}
