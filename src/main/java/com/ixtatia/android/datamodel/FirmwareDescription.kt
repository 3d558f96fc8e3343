package com.ixtatia.android.datamodel

/**
 * A firmware of the Wi-Fi base: its version (null when none is known).
 */
data class FirmwareDescription(val version: String?)
