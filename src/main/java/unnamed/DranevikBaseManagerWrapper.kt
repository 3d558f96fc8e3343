package unnamed

import android.content.Context
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.qbx.QBXManager

/**
 * Picks which of the two managers to shut down, and starts scan-and-connect to the address stored
 * for userId.
 */
class DranevikBaseManagerWrapper(private val context: Context, private val userId: Long) {
    private val baseManager = DranevikBaseManager(context)
    private val qbxManager = QBXManager(context)
    private val scanner = DranevikBaseDevicesHelper(context, userId)

    /**
     * Connecting shuts down only the QBX side. Every other state shuts down only the base manager.
     */
    fun handleDeviceState(dranevikBaseDevice: ConnectionState) {
        when(dranevikBaseDevice) {
            ConnectionState.Connecting -> {
                qbxManager.stopScan()
                qbxManager.disconnect()
            }
            else ->  {
                baseManager.stopScan()
                baseManager.disconnect()
            }
        }
    }

    suspend fun startScan() {
        // Looked up before the state check, so it is read even in the Connected branch, which does
        // not use it.
        val deviceAddress: String? = DataHelper.DeviceAddressHelper.getDeviceAddress(context, userId)
        when(scanner.getOnboardedDevices()) {
            ConnectionState.Disconnected -> {
                // The QBX service restarts before the base manager starts scanning.
                qbxManager.restartService()
                Logger.d("scanAndConnect deviceAddress- %s", deviceAddress)
                baseManager.scanAndConnect(deviceAddress)
            }
            // Connected only restarts the QBX service and starts no scan.
            ConnectionState.Connected -> qbxManager.restartService()
            ConnectionState.Connecting -> {
                Logger.d("scanAndConnect deviceAddress- %s", deviceAddress)
                baseManager.scanAndConnect(deviceAddress)
            }
            // No scale of either kind is set up: nothing to look for.
            null -> Unit
        }
    }

    /** The base found is looked for at its address from then on. */
    fun updateDeviceInfo(info: DeviceInfo) {
        DataHelper.DeviceAddressHelper.setDeviceAddress(context, userId, info.uuid)
    }

    fun stopScan() {
        qbxManager.stopScan()
        baseManager.stopScan()
    }

    fun disconnectAll() {
        qbxManager.disconnect()
        // The base manager stops scanning before it disconnects.
        baseManager.stopScan()
        baseManager.disconnect()
    }
}
