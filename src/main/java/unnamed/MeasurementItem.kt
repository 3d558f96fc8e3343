/*
 * Models a closed set of list items: five measurement kinds that each carry their last reading,
 * plus a Bluetooth item and a notifications item. Every subtype passes a numeric kind, an optional
 * title resource and a sub flag up to the shared constructor, and each one states whether it is
 * displayed. The kind values shown are all distinct: 1 to 6, and 12.
 */
package unnamed

sealed class MeasurementItem(
    val kind: Int,
    val titleRes: Int? = null,
    val sub: Boolean = false
) {
    abstract val displayed: Boolean

    /**
     * Each measurement item passes its private isSub up as sub, so the base type can read it while
     * it still counts toward the data class's equality and copy.
     */
    data class Weight(
        override val displayed: Boolean,
        val lastMeasurement: LastMeasurementData<WeightLastMeasurementValue>,
        private val isSub: Boolean
    ) : MeasurementItem(kind = 3, titleRes = 10, sub = isSub)

    data class Temp(
        override val displayed: Boolean,
        val lastMeasurement: LastMeasurementData<TempLastMeasurementValue>,
        private val isSub: Boolean
    ) : MeasurementItem(kind = 4, titleRes = 8, sub = isSub)

    data class Saturation(
        override val displayed: Boolean,
        val lastMeasurement: LastMeasurementData<Spo2LastMeasurementValue>,
        private val isSub: Boolean
    ) : MeasurementItem(kind = 5, titleRes = 9, sub = isSub)

    data class BloodPressure(
        override val displayed: Boolean,
        val lastMeasurement: LastMeasurementData<BloodPressureMeasurementValue>,
        private val isSub: Boolean
    ) : MeasurementItem(kind = 2, titleRes = 7, sub = isSub)

    data class BloodGlucose(
        override val displayed: Boolean,
        val lastMeasurement: LastMeasurementData<BGLastMeasurementValue>,
        private val isSub: Boolean
    ) : MeasurementItem(kind = 6, titleRes = 11, sub = isSub)

    /**
     * Bluetooth and DashboardNotification keep the defaults of no title resource and sub set to
     * false.
     */
    data class Bluetooth(
        override val displayed: Boolean
    ) : MeasurementItem(kind = 1)

    data class DashboardNotification(
        override val displayed: Boolean,
        val claimNotification: ClaimNotification,
        val doctorInvitationNotification: DoctorInvitationNotification,
        val subscriptionNotification: SubscriptionNotification
    ) : MeasurementItem(kind = 12)
}
