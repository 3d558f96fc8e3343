/*
 * Parcelable holder of a charging status code and an optional battery level, with checks that
 * compare the status code. Instances are written to a Parcel and rebuilt from it field by field
 * through CREATOR.
 */
package unnamed

import android.os.BatteryManager
import android.os.Parcel
import android.os.Parcelable

data class ChargingStatusModel(
    val chargingStatus: Int,
    val batteryLevel: Int?
) : Parcelable {
    fun isCharging() = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING
    fun isFullyCharged() = chargingStatus == 1

    /**
     * Reads the fields in the same order that writeToParcel writes them. readValue is used so that
     * a null battery level comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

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
