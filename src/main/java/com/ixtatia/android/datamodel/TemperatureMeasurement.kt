/*
 * Holds one temperature reading with its user, time, device, optional location, source code,
 * timezone, tag and note, and lets Android pass it between components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * stores no field names.
 */
package com.ixtatia.android.datamodel

import android.os.Parcel
import android.os.Parcelable

data class TemperatureMeasurement(
        val userId: Long,
        val date: Long,
        val deviceId: String?,
        val temperature: Double,
        val longitude: Double?,
        val latitude: Double?,
        val source: Int,
        val timezone: String?,
        val tag: String?,
        val note: String?
) : BaseEntity(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(date)
        parcel.writeString(deviceId)
        parcel.writeDouble(temperature)
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
        parcel.writeInt(source)
        parcel.writeString(timezone)
        parcel.writeString(tag)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR by name to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TemperatureMeasurement> {
        override fun createFromParcel(parcel: Parcel): TemperatureMeasurement {
            return TemperatureMeasurement(parcel)
        }

        override fun newArray(size: Int): Array<TemperatureMeasurement?> {
            return arrayOfNulls(size)
        }
    }
}
