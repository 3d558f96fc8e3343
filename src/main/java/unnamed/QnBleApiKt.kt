package unnamed

import com.qn.device.out.QNBleApi
import com.qn.device.out.BleDevice
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun QnConfiguration.clearConfig() {
    setDeviceConfig(null)
    setAuthVendor(null)
    setAuthKey(null)
}

/**
 * The SDK's connection configuration (QnWspConfig) of the app's: its user, registered when the
 * scale has yet to give it an index, a weight-only measurement without body fat, the weight kept off
 * the scale's display, the serial number read on connecting, and the Wi-Fi network to join.
 */
fun QnConfiguration.toWspConfig(): QnWspConfig = QnWspConfig().also {
    if (isWeightOnly()) getUser()?.setMeasureFat(false)
    it.setCurUser(getUser())
    it.setRegist(isNewUser())
    it.setHideWeight(isWeightHidden())
    it.setReadSN(isSyncEnabled())
    it.setWifiConfig(getDeviceConfig())
    getDeviceConfig()?.let { wifi ->
        it.setDataUrl(wifi.serveUrl)
        it.setEncryption(wifi.token)
        wifi.fotaUrl?.let(it::setOtaUrl)
    }
}

/**
 * Suspends until the SDK calls back once; a second callback would make resume throw.
 */
suspend fun QNBleApi.connectWithConfig(bleDevice: BleDevice, config: QnConfiguration): QNBleApiResult = suspendCoroutine { continuation ->
    connectWspDevice(bleDevice, config.toWspConfig()) { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

/** Gives the SDK its data file, as it needs before any other call; suspends until the SDK has read it. */
suspend fun QNBleApi.init(appId: String, dataFile: String): QNBleApiResult = suspendCoroutine { continuation ->
    initSdk(appId, dataFile) { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

suspend fun QNBleApi.startScan(): QNBleApiResult = suspendCoroutine { continuation ->
    startBleDeviceDiscovery { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

suspend fun QNBleApi.stopScan(): QNBleApiResult = suspendCoroutine { continuation ->
    stopBleDeviceDiscovery { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

suspend fun QNBleApi.connect(bleDevice: BleDevice): QNBleApiResult = suspendCoroutine { continuation ->
    connectWspDevice(bleDevice, QnWspConfig()) { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

suspend fun QNBleApi.disconnect(bleDevice: BleDevice): QNBleApiResult = suspendCoroutine { continuation ->
    disconnectDevice(bleDevice) { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

/** Asks the connected scale to go back to its factory settings; the answer comes to the data listener. */
suspend fun QNBleApi.factoryReset(): QNBleApiResult = suspendCoroutine { continuation ->
    restoreFactorySettings { code, msg ->
        continuation.resume(QNBleApiResult(code, msg))
    }
}

/**
 * Sets the fields that clearConfig resets, so the two stay paired.
 */
fun QnConfiguration.configure(config: WifiConfig?, authKey: String, authVendor: String) {
    setDeviceConfig(config)
    setAuthKey(authKey)
    setAuthVendor(authVendor)
}

/**
 * Requires both the MAC prefix and the exact device name; a null MAC gives false.
 */
val BleDevice.isDranevikBase: Boolean
    get() {
        return mac?.startsWith("5C:D6:1F") == true && name2 == "DranevikBase X"
    }
