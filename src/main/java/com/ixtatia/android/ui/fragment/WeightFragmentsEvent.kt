package com.ixtatia.android.ui.fragment

import com.qn.device.out.QNScaleData

/**
 * Events posted to the weight screens; payload fields are private, so the sealed type is mainly
 * matched on by subclass.
 */
sealed class WeightFragmentsEvent {

    object Connected : WeightFragmentsEvent()

    object Disconnected : WeightFragmentsEvent()

    object Unknown : WeightFragmentsEvent()

    object Connecting : WeightFragmentsEvent()

    class DeviceSerial(private val serial: String?) : WeightFragmentsEvent()

    class SoftwareVersion(private val softwareVersion: String?) : WeightFragmentsEvent()

    class DranevikBaseState(private val state: Int) : WeightFragmentsEvent()

    class DeviceModel(private val deviceModel: String?) : WeightFragmentsEvent()

    /**
     * Being a data class, two Measurement events with the same string compare equal; DeviceSerial
     * and the others use identity.
     */
    data class Measurement(private val measurement: String?) : WeightFragmentsEvent()

    data class SaleXMeasurement(private val qnScaleData: QNScaleData?) : WeightFragmentsEvent()

    /**
     * isCharReadingError separates characteristic read failures from other connection errors.
     */
    class ConnectionError(private val message: String?, private val isCharReadingError: Boolean) : WeightFragmentsEvent()


}
