/*
 * Carries an alarm's due measurement keys or medication names and parcels them as the kind
 * followed by the list; the subclass is rebuilt from the kind on reading.
 */
package com.ixtatia.android.utils.alarms

import android.os.Parcel
import android.os.Parcelable

/**
 * What one schedule alarm reminds of: the measurements (by key) or the medications (by name) due
 * at that moment. The first value tells the two kinds apart in a parcel (0 measurement, 1
 * medication).
 */
sealed class ScheduleAlarmData(val kind: Int) : Parcelable {

    class Measurement(kind: Int, val measurementsKeys: List<String>) : ScheduleAlarmData(kind)

    class Medication(kind: Int, val medicationNames: List<String>) : ScheduleAlarmData(kind)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as kind, then list; createFromParcel reads them in this same order, so the two
        // must change together.
        parcel.writeInt(kind)
        parcel.writeStringList(
            when (this) {
                is Measurement -> measurementsKeys
                is Medication -> medicationNames
            }
        )
    }

    companion object CREATOR : Parcelable.Creator<ScheduleAlarmData> {
        override fun createFromParcel(parcel: Parcel): ScheduleAlarmData {
            val kind = parcel.readInt()
            // A null list reads back as empty.
            val values = parcel.createStringArrayList().orEmpty()
            // Only kind 1 yields Medication; any other value yields Measurement, and the kind is
            // kept as read.
            return if (kind == 1) Medication(kind, values) else Measurement(kind, values)
        }

        override fun newArray(size: Int): Array<ScheduleAlarmData?> = arrayOfNulls(size)
    }
}
