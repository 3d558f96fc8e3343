package unnamed

/** The root of the scale SDK's device callbacks (DeviceCallback, DeviceListener, DeviceEventListener). */
interface BaseDeviceCallback
