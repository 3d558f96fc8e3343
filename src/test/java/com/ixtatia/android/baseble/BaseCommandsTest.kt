/*
 * Checks the bytes the base's commands write and how the connection treats engineering
 * notifications. Both run against a shadow GATT that exposes the stub peripheral's services. Every
 * command writes through the shared gatt, and the shadow's latestWrittenBytes holds only the most
 * recent write, so each assertion follows an execute or continueWrite call.
 */
package com.ixtatia.android.baseble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import com.ixtatia.android.baseble.commands.SetTimestampCommand
import com.ixtatia.android.baseble.commands.WriteBleOTAUpdateCommand
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import stubs.devices.DranevikBasePeripheral
import unnamed.QBConnection

@RunWith(RobolectricTestRunner::class)
class BaseCommandsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(DranevikBasePeripheral.ADDRESS)
    /**
     * The discoverable services and a no-op callback are set before discoverServices, so
     * getService can find the base service and its characteristics afterwards.
     */
    private val gatt = ShadowBluetoothGatt.newInstance(device).also { gatt ->
        DranevikBasePeripheral(emptyList()).services().forEach { shadowOf(gatt).addDiscoverableService(it) }
        shadowOf(gatt).setGattCallback(object : android.bluetooth.BluetoothGattCallback() {})
        gatt.discoverServices()
    }

    @Test
    fun theTimestampGoesInWholeSecondsLeastSignificantByteFirst() {
        SetTimestampCommand(gatt, 1_500_999L).execute()
        // Trace: 1,500,999 becomes 1500 seconds, which is 0x05DC. It is written as 0xDC then 0x05,
        // followed by two zero bytes, after the three leading bytes, and the 999 remainder is
        // dropped.
        assertArrayEquals(byteArrayOf(0, 0, 12, 0xDC.toByte(), 0x05, 0, 0), shadowOf(gatt).latestWrittenBytes)
    }

    @Test
    fun aConfigurationResetNamesItsCharacteristicInTheUpperBits() {
        WriteBleOTAUpdateCommand(gatt, DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID, null).execute()
        assertArrayEquals(byteArrayOf(0, 0, 4, 0x20, 0), shadowOf(gatt).latestWrittenBytes)
    }

    @Test
    fun firmwareGoesIn19BytePacketsUntilNoneIsLeft() {
        val firmware = ByteArray(40) { it.toByte() }
        val command = WriteBleOTAUpdateCommand(gatt, DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID, firmware)
        command.execute()
        // The 40 bytes go out as 19, 19 and 2. execute sends bytes 0–18, the two continueWrite
        // calls send 19–37 and then 38 and 39, and a third call returns false because nothing is
        // left.
        assertEquals(19, shadowOf(gatt).latestWrittenBytes.size)
        assertTrue(command.continueWrite())
        assertTrue(command.continueWrite())
        assertArrayEquals(byteArrayOf(38, 39), shadowOf(gatt).latestWrittenBytes)
        assertFalse(command.continueWrite())
    }

    @Test
    fun aRefusedEngineeringCommandIsReportedAndAShortRandomIsNot() {
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val connection = QBConnection(app, manager, device, MainScope())
        val engineering = gatt.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)
            .getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)
        fun notify(vararg value: Int) {
            engineering.value = ByteArray(value.size) { value[it].toByte() }
            connection.onCharacteristicChanged(gatt, engineering)
            // Idling the main looper runs whatever the connection posted there, so the LiveData
            // values are current when they are asserted.
            shadowOf(Looper.getMainLooper()).idle()
        }

        notify(0, 0, 16, 1, 2)
        assertNull(connection.broadcastLiveData.value)
        notify(0, 0, 4, -2)
        // The refusal arrives as an error that pairs the message with 14, while the earlier
        // five-byte notification left no broadcast.
        assertEquals("EngineeringWrite failed: -2" to 14, connection.errorLiveData.value)
    }
}
