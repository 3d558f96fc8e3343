/*
 * Writes a followed person into a Parcel as two name strings followed by three nested readings,
 * and CREATOR rebuilds it in the same order. writeParcelable records each reading's class name
 * ahead of its data, so readParcelable needs a class loader that can find
 * BPMeasurementsDescription. A null reading is written as a null marker and comes back as null.
 * getFullName builds display text from the two name fields.
 */
package com.ixtatia.shared.wearable.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A person the user follows, with that person's last, weekly and monthly blood pressure; sent from
 * the phone to the watch as an array inside a data item bundle.
 */
public class FollowingData implements Parcelable {

    public String firstName;
    public String lastName;
    public BPMeasurementsDescription lastBPMeasurement;
    public BPMeasurementsDescription weeklyBPMeasurement;
    public BPMeasurementsDescription monthlyBPMeasurement;

    public FollowingData() {
    }

    protected FollowingData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        // Passing the class loader of BPMeasurementsDescription lets the recorded class name
        // resolve to this program's class.
        lastBPMeasurement = in.readParcelable(BPMeasurementsDescription.class.getClassLoader());
        weeklyBPMeasurement = in.readParcelable(BPMeasurementsDescription.class.getClassLoader());
        monthlyBPMeasurement = in.readParcelable(BPMeasurementsDescription.class.getClassLoader());
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        if (TextUtils.isEmpty(firstName)) {
            // Never returns null: with firstName empty, a lastName of "B" gives "B", and a null
            // lastName gives "".
            return lastName == null ? "" : lastName;
        }
        // An empty or null lastName returns firstName alone, so the result never ends with a stray
        // space.
        return TextUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeParcelable(lastBPMeasurement, flags);
        dest.writeParcelable(weeklyBPMeasurement, flags);
        dest.writeParcelable(monthlyBPMeasurement, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowingData> CREATOR = new Creator<FollowingData>() {
        @Override
        public FollowingData createFromParcel(Parcel in) {
            return new FollowingData(in);
        }

        @Override
        public FollowingData[] newArray(int size) {
            return new FollowingData[size];
        }
    };
}
