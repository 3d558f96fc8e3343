/*
 * Each card kind is a data class that hands its fixed type number to the sealed base, so a card's
 * kind can be read from type without a type check. The measurement cards share one shape: whether
 * the card is shown, the last reading of its kind, and whether a Bluetooth device exists for it.
 */
package unnamed

/**
 * A card of the home dashboard's list; [type] tells the kind (one card a kind), and only active
 * cards are shown.
 */
sealed class MeasurementCard(val type: Int) {
    /**
     * Each subclass takes isActive as a constructor value, so it counts in the card's equality and
     * copy.
     */
    abstract val isActive: Boolean

    /** Asks to turn Bluetooth on; shown while it is off. */
    data class SwitchCard(override val isActive: Boolean) : MeasurementCard(1)

    /** Guest measurements to claim and a doctor's invitation. */
    data class ClaimCard(
        override val isActive: Boolean,
        val claimNotification: ClaimNotification,
        val doctorInvitation: DoctorInvitationState,
        val claimFlag: ClaimFlagState
    ) : MeasurementCard(12)

    /**
     * Type numbers do not follow the order of declaration: 1 is switch, 12 claim, 2 blood
     * pressure, 3 weight, 4 temperature, 5 SpO2 and 6 blood glucose.
     */
    data class BloodPressureCard(
        override val isActive: Boolean,
        val measurement: LastMeasurementData<BpLastMeasurementValue>,
        val bluetoothDeviceExist: Boolean
    ) : MeasurementCard(2)

    data class WeightCard(
        override val isActive: Boolean,
        val measurement: LastMeasurementData<WeightLastMeasurementValue>,
        val bluetoothDeviceExist: Boolean
    ) : MeasurementCard(3)

    data class TemperatureCard(
        override val isActive: Boolean,
        val measurement: LastMeasurementData<TempLastMeasurementValue>,
        val bluetoothDeviceExist: Boolean
    ) : MeasurementCard(4)

    data class Spo2Card(
        override val isActive: Boolean,
        val measurement: LastMeasurementData<Spo2LastMeasurementValue>,
        val bluetoothDeviceExist: Boolean
    ) : MeasurementCard(5)

    data class BloodGlucoseCard(
        override val isActive: Boolean,
        val measurement: LastMeasurementData<BGLastMeasurementValue>,
        val bluetoothDeviceExist: Boolean
    ) : MeasurementCard(6)
}

/** Whether the invitation of a doctor waits to be answered, and the invitation. */
data class DoctorInvitationState(val isChecked: Boolean, val invitation: SimpleDoctorInvitation?)

/** Whether guest measurements wait to be claimed. */
data class ClaimFlagState(val isChecked: Boolean)
