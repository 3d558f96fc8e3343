/*
 * Sealed set of firmware-update events carrying progress, an optional action string, a version or
 * a device serial.
 */
package com.ixtatia.android.ui.qardiobase2

internal sealed class FirmwareUpdateEvent {

    class UpdateProgress(val progress: Int): FirmwareUpdateEvent()

    class GeneralEvent(val action: String?): FirmwareUpdateEvent()

    class SoftwareVersion(private val version: String): FirmwareUpdateEvent()

    class DeviceSerial(val serial: String): FirmwareUpdateEvent()
}
