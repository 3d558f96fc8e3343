/*
 * A closed set of scale events. Stateless signals are objects and events with a payload are data
 * classes, so a when over ScaleEvent can be exhaustive and payload events compare by value.
 */
package unnamed

import com.qn.device.out.ScaleData

/**
 * What the scales' broadcast handlers publish to the weight screens: connection changes, the
 * base's state and identity, errors, and measurements.
 */
sealed class ScaleEvent {
    /**
     * Objects are singletons, so they carry nothing and can be matched with == or is.
     */
    object Connected : ScaleEvent()

    object Connecting : ScaleEvent()

    object Measuring : ScaleEvent()

    object Searching : ScaleEvent()

    object Unavailable : ScaleEvent()

    object Unknown : ScaleEvent()

    /** The device that went away, as the handler that saw it names it. */
    data class Disconnected(val source: Any?) : ScaleEvent()

    /** A connection to the device is about to be attempted. */
    data class BeforeConnecting(val source: Any?) : ScaleEvent()

    /**
     * ConnectionError and Error are separate types, so a when branch for one never catches the
     * other.
     */
    data class ConnectionError(val message: String?) : ScaleEvent()

    /** needReplace: the base could not be read and should be set up again. */
    data class Error(val message: String?, val needReplace: Boolean = false) : ScaleEvent()

    data class DeviceFound(val address: String?) : ScaleEvent()

    /**
     * Qualified with unnamed because the nested DeviceInfo class shadows the top-level type of the
     * same name inside this class.
     */
    data class DeviceInfo(val info: unnamed.DeviceInfo) : ScaleEvent()

    data class DeviceSerial(val serial: String?) : ScaleEvent()

    data class SoftwareVersion(val version: String?) : ScaleEvent()

    data class ScaleModel(val model: String?) : ScaleEvent()

    /** The Wi-Fi base's state value (1 configuration mode, 6 user stepped off...). */
    data class StateChanged(val state: Int) : ScaleEvent()

    /** A measurement from the Wi-Fi base: its JSON as the base sends it. */
    data class DranevikBaseMeasurement(val data: String) : ScaleEvent()

    /**
     * A reading of the Wi-Fi base X (QBXService's measurement broadcast): the scale SDK's reading
     * with its body composition, and the serial number of the scale it came from.
     */
    data class Measurement(val device: ScaleData?, val serialNumber: String?) : ScaleEvent()
}
