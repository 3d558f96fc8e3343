/*
 * Holds a charging status code and an optional battery level, and carries them through a Parcel.
 * The three flags test for codes 1, 2 and 0, so any other code makes all three false.
 */
package com.dranevik.ble.bpcollector.mobiledevice

import android.os.Parcel
import android.os.Parcelable

data class ChargingStatusModel(
        @ChargingStatus
        val chargingStatus: Int,
        val batteryLevel: Int?
) : Parcelable {

       /**
        * Reads the status first and the level second, matching writeToParcel's order. A level
        * written as null reads back as null, and the safe cast keeps it nullable.
        */
       constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int) {
       }

       val isCharging: Boolean
        get() = chargingStatus == 1

       val isCharged: Boolean
        get() = chargingStatus == 2

       val isNotCharging: Boolean
        get() = chargingStatus == 0

       override fun writeToParcel(parcel: Parcel, flags: Int) {
              parcel.writeInt(chargingStatus)
              parcel.writeValue(batteryLevel)
       }

       override fun describeContents(): Int {
              return 0
       }

       companion object CREATOR : Parcelable.Creator<ChargingStatusModel> {
              override fun createFromParcel(parcel: Parcel): ChargingStatusModel {
                     return ChargingStatusModel(parcel)
              }

              override fun newArray(size: Int): Array<ChargingStatusModel?> {
                     return arrayOfNulls(size)
              }
       }
}
