/*
 * Closed set of events for the weight screens: singleton objects mark connection states with no
 * data, while the classes carry the base's nullable text fields, an integer state or a ScaleData
 * reading.
 */
package com.ixtatia.android.ui.fragment

import com.qn.device.out.ScaleData

/**
 * Events posted to the weight screens by the Wi-Fi base's broadcasts, with what each carries.
 */
sealed class WeightFragmentsEvent {

    object Connected : WeightFragmentsEvent()

    object Disconnected : WeightFragmentsEvent()

    object Unknown : WeightFragmentsEvent()

    object Connecting : WeightFragmentsEvent()

    class DeviceSerial(val serial: String?) : WeightFragmentsEvent()

    class SoftwareVersion(val softwareVersion: String?) : WeightFragmentsEvent()

    class DranevikBaseState(val state: Int) : WeightFragmentsEvent()

    class DeviceModel(val deviceModel: String?) : WeightFragmentsEvent()

    /**
     * Only Measurement and SaleXMeasurement are data classes, so equal payloads compare equal; the
     * other classes compare by identity.
     */
    data class Measurement(val measurement: String?) : WeightFragmentsEvent()

    data class SaleXMeasurement(val qnScaleData: ScaleData?) : WeightFragmentsEvent()

    class ConnectionError(val message: String?, private val isCharReadingError: Boolean) : WeightFragmentsEvent()


}
