/*
 * Stores a possibly null IBinder in a Bundle under the given key.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder

internal object BundleUtils {

    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, iBinder: IBinder?) {
        bundle.putBinder(key, iBinder)
    }
}
