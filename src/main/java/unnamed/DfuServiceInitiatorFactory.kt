/*
 * Builds a fresh DFU initiator on every call from its arguments, and keeps no state between calls.
 */
package unnamed

import androidx.annotation.RawRes
import no.nordicsemi.android.dfu.DfuServiceInitiator

/** Prepares the DFU of a device: its address and name, the link's MTU and the firmware package. */
class DfuServiceInitiatorFactory {

    /**
     * toInt() keeps the low 32 bits, so an mtu beyond the Int range wraps.
     */
    fun createInitiator(deviceAddress: String, deviceName: String, mtu: Long, @RawRes updatePackage: Int): DfuServiceInitiator =
        DfuServiceInitiator(deviceAddress)
            .setDeviceName(deviceName)
            .setMtu(mtu.toInt())
            .setZip(updatePackage)
}
