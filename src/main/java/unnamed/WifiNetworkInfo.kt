package unnamed

/** A Wi-Fi network the scale is to join. */
data class WifiNetworkInfo(@JvmField val ssid: String)
