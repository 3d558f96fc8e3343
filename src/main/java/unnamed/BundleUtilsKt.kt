/*
 * Reads or strips Intent extras, logging any exception and returning null or a new empty Bundle
 * instead of throwing.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

fun Intent.getExtrasSafely(): Bundle? =
    try {
        extras
    } catch (e: Exception) {
        Logger.d(e)
        null
    }

fun Bundle.removeParcelables(): Bundle =
    try {
        // Loops over a copy of the keys, since removing entries while walking the live key set
        // could fail.
        for (key in keySet().toList()) {
            val value = get(key)
            if (value == null || value is Parcelable) {
                remove(key)
            }
        }
        this
    } catch (e: Exception) {
        Logger.d(e)
        Bundle()
    }
