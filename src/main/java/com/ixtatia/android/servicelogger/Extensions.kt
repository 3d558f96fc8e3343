/*
 * Prepares intent extras for logging. Reading extras swallows and logs any exception, and
 * toSafeBundle trims the receiver bundle in place and then returns it.
 */
package com.ixtatia.android.servicelogger

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import timber.log.Timber

fun Intent.getExtrasSafely(): Bundle? {
    return try {
        extras
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}

fun Bundle.toSafeBundle(): Bundle {
    return try {
        // filterNotNull copies the keys into a new list, so removing entries inside the loop does
        // not disturb the iteration.
        val keys = keySet().filterNotNull()
        keys.forEach {
            val value = get(it)
            // Keep only non-null values that are not Parcelable
            if (value == null || value is Parcelable) {
                remove(it)
            }
        }
        this
    } catch (e: Exception) {
        Timber.e(e)
        Bundle()
    }
}
