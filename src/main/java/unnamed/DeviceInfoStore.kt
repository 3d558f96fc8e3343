/*
 * Keeps details of paired cuffs in a private SharedPreferences file. Each detail of a cuff has its
 * own key, made of a prefix plus the cuff's Bluetooth address, and one more key holds the last
 * address. add and update both write the model and mark that address as the last one; the serial
 * number is written on its own.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.dranevik.ble.bpcollector.mobiledevice.entity.Device

/**
 * The cuffs paired with this phone, by Bluetooth address, with each one's model and serial number,
 * and the one connected last:
 * BPService connects to a known cuff at once, without weighing its signal, and forgets them all
 * when the cuff is reset.
 */
class DeviceInfoStore private constructor(private val preferences: SharedPreferences) {

    fun contains(address: String): Boolean = preferences.contains(MODEL + address)

    fun add(address: String, model: String?) = update(address, model)

    fun update(address: String, model: String?) {
        // SharedPreferences treats a null string as a removal, so a null model makes contains
        // return false for that cuff while it still becomes the last address.
        preferences.edit().putString(MODEL + address, model).putString(LAST, address).apply()
    }

    /** The cuff connected last, or null before any. */
    val deviceInfo: Device?
        get() = preferences.getString(LAST, null)?.let { address ->
            Device(address, preferences.getString(MODEL + address, null) ?: "", preferences.getString(SERIAL + address, null))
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
        private const val LAST = "last"

        @JvmStatic
        fun get(context: Context) =
            DeviceInfoStore(context.getSharedPreferences("com.dranevik.bleservice.DEVICE_INFO", Context.MODE_PRIVATE))
    }
}
