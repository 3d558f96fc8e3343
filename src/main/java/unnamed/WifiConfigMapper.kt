/*
 * Builds a WifiConfig from the values QBXManager has saved, or returns null when the key or the
 * Wi-Fi password is missing.
 */
package unnamed

import com.ixtatia.android.qbx.QBXManager

class WifiConfigMapper(private val qbxManager: QBXManager) {

    fun getWifiConfig(): WifiConfig? {
        val token = qbxManager.getSavedEncryptionKey()
        val savedPassword = qbxManager.getSavedWifiPassword()
        if (token == null || savedPassword == null) {
            Logger.log("SSID or Wifi password are empty, ignore wifi configuration")
            return null
        }
        // The SSID is not checked and is passed on as saved.
        val ssid = qbxManager.getSavedWifiName()


        return WifiConfig(token!!, savedPassword!!, ssid).apply {
            serveUrl = qbxManager.getSavedServerUrl()
            fotaUrl = qbxManager.getSavedOtaUrl()
        }
    }

}
