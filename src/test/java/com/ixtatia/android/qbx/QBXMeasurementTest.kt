package com.ixtatia.android.qbx

import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.StartedServices
import com.ixtatia.android.baseble.DranevikBaseDevice.BaseMode
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.qn.device.constant.CheckStatus
import com.qn.device.out.BleDevice
import com.qn.device.out.QNBleApi
import com.qn.device.out.ScaleSdkCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import stubs.devices.ScaleXPeripheral
import unnamed.DeviceEventListener
import unnamed.Profile
import unnamed.QnWspConfig
import unnamed.QBXOnboardingReadyViewModel
import unnamed.ScaleEvent
import unnamed.ScanListener
import unnamed.SessionUtils
import java.util.Calendar

/** The Wi-Fi base X measures through QBXService and the scale SDK, and the app stores the reading. */
@RunWith(RobolectricTestRunner::class)
class QBXMeasurementTest {
    private val app = RuntimeEnvironment.getApplication() as MvpApplication

    @Before
    fun setUp() {
        app.setCurrentUserId(USER)
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }.time
        ProfileProvider.saveProfile(app, Profile().apply {
            userId = USER; name = "Ann"; height = 180f; heightUnit = 0; weightUnit = 0; gender = 0; birthDate = born
        }, false)
        Devices.set("scale", "72.4")
        BleRadio.attach()
        ScaleSdkCheck.beginBehind(app)
    }

    @After
    fun tearDown() {
        StartedServices.stopAll()
        Devices.clear()
        ScaleSdkCheck.end()
    }

    /** The services the app started run, and the main looper's time passes until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) = com.ixtatia.android.idleUntil(StartedServices::run, condition)

    /** Scans until the scale in reach is discovered. */
    private fun discover(api: QNBleApi): BleDevice {
        var found: BleDevice? = null
        api.setBleDeviceDiscoveryListener(object : ScanListener { override fun onDeviceDiscover(device: BleDevice) { found = device } })
        api.startBleDeviceDiscovery { _, _ -> }
        idleUntil { found != null }
        return found!!
    }

    /** Without the vendor's app id and data file the SDK's check stays closed, and a scan is refused. */
    @Test
    fun theScaleSdkRefusesAScanUntilItsCheckPasses() {
        ScaleSdkCheck.end()
        var code = -1
        QNBleApi.getInstance(app).startBleDeviceDiscovery { c, _ -> code = c }
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.code, code)
    }

    /** The base X is a sleep-mode scale, so the coordinates given are checked: ones it cannot read are refused once, and no connection starts. */
    @Test
    fun unreadableCoordinatesRefuseTheConnectionOnce() {
        val api = QNBleApi.getInstance(app)
        val found = discover(api)
        api.setDataListener(object : DeviceEventListener {})

        val codes = mutableListOf<Int>()
        api.connectWspDevice(found, QnWspConfig().apply { longitude = "east"; latitude = "52.1" }) { code, _ -> codes.add(code) }
        assertEquals(listOf(CheckStatus.ERROR_ILLEGAL_ARGUMENT.code), codes)
        api.stopBleDeviceDiscovery { _, _ -> }
        api.setBleDeviceDiscoveryListener(null)
        api.setDataListener(null)
    }

    /** A data listener set again takes the place of the one before: the connected scale's weight reaches the new one only. */
    @Test
    fun aDataListenerSetAgainReplacesTheOneBefore() {
        val api = QNBleApi.getInstance(app)
        val found = discover(api)
        api.stopBleDeviceDiscovery { _, _ -> }
        val heard = mutableListOf<String>()
        api.setDataListener(object : DeviceEventListener { override fun onMeasuring(device: BleDevice?, weight: Double) { heard.add("first $weight") } })
        api.connectWspDevice(found, QnWspConfig()) { _, _ -> }
        api.setDataListener(object : DeviceEventListener { override fun onMeasuring(device: BleDevice?, weight: Double) { heard.add("second $weight") } })

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
            .putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", found.mac).putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 71.9))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("second 71.9"), heard)
        api.disconnectDevice(found) { _, _ -> }
        api.setBleDeviceDiscoveryListener(null)
        api.setDataListener(null)
    }

    @Test
    fun aUserSetUpOnTheBaseXStepsOnAndTheReadingIsStored() {
        // Set-up: the scale registers the user (the onboarding's connection), which then leaves it.
        val manager = QBXManager(app)
        manager.setSelectedMode(BaseMode.MODE_NORMAL.value)
        idleUntil { SessionUtils.getUserIndex(app, USER) > 0 }
        manager.disconnect()
        SessionUtils.saveAddress(app, ScaleXPeripheral.ADDRESS)

        // The ready screen's view model starts measuring and stores the reading the service broadcasts.
        val viewModel = QBXOnboardingReadyViewModel.Factory(app, USER).create(QBXOnboardingReadyViewModel::class.java)
        val handler = QBXMeasurementBroadcastHandler(app).apply { register() }
        handler.liveData.observeForever { (it as? ScaleEvent.Measurement)?.let(viewModel::handleWeightMeasurement) }
        idleUntil { WeightMeasurementsProvider.getLatestMeasurement(app, USER, null) != null }

        val stored = WeightMeasurementsProvider.getLatestMeasurement(app, USER, null)!!
        assertEquals(72.4f, stored.weight, 0.001f)
        // 72.4 kg over (1.80 m)².
        assertEquals(22.3f, stored.bmi!!, 0.001f)
        // The serial number read off the scale: its address after the scales' prefix, 0x1A2B3C.
        assertEquals("1715004", stored.deviceId)
        handler.unregister()
    }

    companion object {
        private const val USER = 7L
    }
}
