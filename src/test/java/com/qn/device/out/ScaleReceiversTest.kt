package com.qn.device.out

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import app.ble.receiver.DeviceReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dravanex.scale.model.BleScaleData
import com.ixtatia.android.idleUntil
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import unnamed.BaseDecoder
import unnamed.BleScanResult
import unnamed.DeviceContext
import unnamed.DeviceEventListener
import unnamed.ScaleResult
import unnamed.EventCenter
import unnamed.ScaleBroadcastManager
import unnamed.ScaleMeasurement
import unnamed.ScaleStatusListener
import unnamed.ScanListener
import unnamed.ScanRecord

/** What the SDK sends as local broadcasts reaches the app's listeners through its receivers: a broadcast scale's advertisement (DeviceReceiver), a connected scale's readings (DataEventReceiver). */
@RunWith(RobolectricTestRunner::class)
class ScaleReceiversTest {
    private val context = RuntimeEnvironment.getApplication()
    private val broadcasts = mutableListOf<BleBroadcastDevice>()
    private val kitchen = mutableListOf<ScaleMeasurement>()
    private val found = mutableListOf<BleDevice>()
    private val listener = object : ScanListener {
        override fun onDeviceDiscover(device: BleDevice) { found.add(device) }
        override fun onBroadcastDevice(device: BleBroadcastDevice) { broadcasts.add(device) }
        override fun onScaleMeasurement(measurement: ScaleMeasurement) { kitchen.add(measurement) }
    }

    @Before
    fun startScan() {
        EventCenter.getInstance().connectionConfig = ConnectionConfig()
        val receiver = DeviceReceiver(listener, Handler(Looper.getMainLooper()), context)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, android.content.IntentFilter().apply {
            addAction("action_device_appear"); addAction("action_start_scan")
        })
        send(Intent("action_start_scan").putExtra("extra_scan_id", "qn-sdk-scan"))
    }

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An advertisement as the scanner hands it on: [mac] with [record]; waits for the receiver's parsing thread. */
    private fun appear(mac: String, record: ByteArray, until: () -> Boolean) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        send(Intent("action_device_appear").putExtra("extra_device_appear", BleScanResult(device, ScanRecord.parseFromBytes(record), -50)))
        idleUntil(done = until)
    }

    /** A "QN-S3" body scale: flags, name, then manufacturer data (company 0x01A8) of 17 bytes. */
    private fun bodyScale(flags: Int, weight: Int, unitChange: Boolean): ByteArray {
        val data = ByteArray(17)
        data[2] = flags.toByte(); data[3] = 0
        data[4] = (weight shr 8).toByte(); data[5] = weight.toByte()
        data[6] = if (unitChange) 0x80.toByte() else 0
        data[7] = 0x01; data[8] = 0xF4.toByte(); data[9] = 1
        data[13] = 0x34; data[14] = 0x12
        return byteArrayOf(2, 1, 6, 6, 9) + "QN-S3".toByteArray() + byteArrayOf(20, 0xFF.toByte(), 0xA8.toByte(), 0x01) + data
    }

    @Test
    fun aBroadcastScalesWeightReachesTheListener() {
        appear("C4:00:00:00:00:01", bodyScale(flags = 1, weight = 7250, unitChange = false)) { broadcasts.isNotEmpty() }

        val text = broadcasts.single().toString()
        assertTrue(text, text.contains("mac='C4:00:00:00:00:01'"))
        assertTrue(text, text.contains("weight=72.5"))
        assertTrue(text, text.contains("isComplete=true"))
        assertTrue(text, text.contains("resistanceValue=500"))
    }

    @Test
    fun aUnitChangingScaleIsABroadcastScaleAndAKitchenScalesReadingGoesToItsOwnCallback() {
        appear("C4:00:00:00:00:02", bodyScale(flags = 0, weight = 6010, unitChange = true)) { broadcasts.isNotEmpty() }
        assertTrue(broadcasts.single().toString().contains("weight=60.1"))

        // A kitchen scale: manufacturer data first (company bytes 7A 5F), model, flags, unit, weight in 0.1 g.
        val record = byteArrayOf(20, 0xFF.toByte(), 0x7A, 0x5F, 0x00, 0x01, 0, 1, 0x04, 0xD2.toByte()) + ByteArray(11)
        appear("C4:00:00:00:00:03", record) { kitchen.isNotEmpty() }
        assertEquals("C4:00:00:00:00:03", kitchen.single().name)
    }

    @Test
    fun aBroadcastScalesAdvertisementIsDecodedAndItsReadinessReachesTheListener() {
        val statuses = mutableListOf<Int>()
        val records = mutableListOf<ByteArray>()
        val ready = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { ready.add(i.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")) }
        }, android.content.IntentFilter("com.dravanex.ble.DEVICE_READY"))
        val errors = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { errors.add(i.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0)) }
        }, android.content.IntentFilter("com.dravanex.ble.BROADCAST_ERROR"))
        val status = object : ScaleStatusListener {
            override fun onScanStatus(s: Int) { statuses.add(s) }
            override fun onScaleResult(result: ScaleResult, source: Int) {}
            override fun onScaleResults(results: List<ScaleResult>) {}
            override fun onElectricInfo(battery: Double, electricity: Double) {}
            override fun onError(message: String, errorCode: Int) {}
        }
        val decoder = object : BaseDecoder(null, null, null) {
            override fun decode(uuid: java.util.UUID?, values: ByteArray) { records.add(values) }
        }
        val mac = "C4:00:00:00:00:06"
        val manager = ScaleBroadcastManager.getInstance(context, DeviceContext().apply { this.mac = mac }, status, decoder)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        send(Intent("action_device_appear").putExtra("extra_device_appear",
            BleScanResult(device, ScanRecord.parseFromBytes(bodyScale(flags = 1, weight = 7250, unitChange = false)), -50)))

        // The target scale is known, so its advertisement is decoded, not refused with error 1212.
        assertEquals(emptyList<Int>(), errors)
        assertEquals(1, records.size)
        assertEquals(listOf(5, 1), statuses)
        assertEquals(listOf<String?>(mac), ready)
        manager.reset()
    }

    @Test
    fun aConnectedScalesReadingReachesTheDataListener() {
        val weights = mutableListOf<Double>()
        val states = mutableListOf<Int>()
        val data = object : DeviceEventListener {
            override fun onGetScaleData(device: BleDevice?, scaleData: ScaleData?) { weights.add(scaleData!!.getItemValue(1)) }
            override fun onMeasuring(device: BleDevice?, weight: Double) { weights.add(weight) }
            override fun onScaleStateChange(device: BleDevice?, scaleState: Int) { states.add(scaleState) }
        }
        val mac = "C4:00:00:00:00:04"
        val user = QNUser().populate("7", 180, "male", java.util.Date(0), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 1, 1000, null)
        LocalBroadcastManager.getInstance(context).registerReceiver(DataEventReceiver(BleDevice().setDeviceInfo("0401", mac), user, data),
            android.content.IntentFilter().apply {
                addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            })
        val address = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
        send(Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT").putExtra(address, mac)
            .putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 71.9))
        val result = ScaleResult().apply { setScaleData(BleScaleData().apply { weight = 72.4; measureTime = java.util.Date() }) }
        send(Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA").putExtra(address, mac)
            .putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", result))
        send(Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE").putExtra(address, mac)
            .putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 22))

        assertEquals(listOf(71.9, 72.4), weights)
        // The scale's Wi-Fi state 22 (set up) is the listener's state 11.
        assertEquals(listOf(11), states)
    }
}
