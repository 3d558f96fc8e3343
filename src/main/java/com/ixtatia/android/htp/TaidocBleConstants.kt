/*
 * Holds one fixed service UUID and one characteristic UUID, each parsed once when the object is
 * first used.
 */
package com.ixtatia.android.htp

import java.util.UUID

object TaidocBleConstants {

    val TAIDOC_DEVICE_SERVICE_UUID: UUID = UUID.fromString("00001523-1212-efde-1523-785feabcd123")
    val TAIDOC_DEVICE_CHARACTERISTIC_UUID: UUID = UUID.fromString("00001524-1212-efde-1523-785feabcd123")
}
