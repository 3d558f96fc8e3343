/*
 * Lists the two device kinds, scale and glucose meter.
 */
package unnamed

/**
 * The kind of Bluetooth device that an event or a scan result is about.
 */
enum class DeviceType {
    Scale,
    GlucoseMeter
}
