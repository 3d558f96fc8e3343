package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The cuffs paired with this phone, by Bluetooth address, with each one's model and serial number:
 * BPService connects to a known cuff at once, without weighing its signal, and forgets them all
 * when the cuff is reset.
 */
class DeviceInfoStore private constructor(private val preferences: SharedPreferences) {

    fun contains(address: String): Boolean = preferences.contains(MODEL + address)

    fun add(address: String, model: String?) = update(address, model)

    fun update(address: String, model: String?) {
        preferences.edit().putString(MODEL + address, model).apply()
    }

    fun setSerialNumber(address: String, serialNumber: String?) {
        preferences.edit().putString(SERIAL + address, serialNumber).apply()
    }

    fun removeAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val MODEL = "model_"
        private const val SERIAL = "serial_"

        @JvmStatic
        fun get(context: Context) =
            DeviceInfoStore(context.getSharedPreferences("com.dranevik.bleservice.DEVICE_INFO", Context.MODE_PRIVATE))
    }
}
