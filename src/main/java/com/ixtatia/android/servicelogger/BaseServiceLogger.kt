/*
 * Records service lifecycle events as single space-joined lines, sent both to the Crashlytics log
 * and to Timber debug output. Each instance starts its events with its tag, and subclasses add
 * their own events through the shared logEvent. Intent events also log the extras after
 * getExtrasSafely and toSafeBundle have filtered them, so unreadable extras are replaced by an
 * empty bundle.
 */
package com.ixtatia.android.servicelogger

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

open class BaseServiceLogger(private val tag: String) {

    companion object {
        private const val DELIMITER = " "
        private const val NEW_INTENT = "NEW_INTENT"
        private const val ON_CREATE = "ON_CREATE"
        private const val ON_DESTROY = "ON_DESTROY"
        private const val ON_FOREGROUND = "ON_FOREGROUND"
        private const val ON_HANDLE_INTENT = "ON_HANDLE_INTENT"
        /**
         * Default for flags and startId when the caller leaves them out, so the log shows -1. An
         * explicit null prints as null.
         */
        private const val UNKNOWN_VALUE = -1

        fun logEvent(vararg values: Any?) {
            // TextUtils.join turns each value into text with toString, so null entries appear as
            // the word null.
            val message = TextUtils.join(DELIMITER, values)
            FirebaseCrashlytics.getInstance().log(message)
            Timber.d("ServiceLogger - $message")
        }
    }

    fun onCreate() {
        logEvent(tag, ON_CREATE)
    }

    fun onDestroy() {
        logEvent(tag, ON_DESTROY)
    }

    fun onForeground() {
        logEvent(tag, ON_FOREGROUND)
    }

    fun onNewIntent(intent: Intent?, flags: Int? = UNKNOWN_VALUE, startId: Int? = UNKNOWN_VALUE) {
        if (intent == null) {
            logEvent(tag, NEW_INTENT, "null intent", "flags $flags", "startId $startId")
        } else {
            val extras = getExtras(intent)
            logEvent(
                tag, NEW_INTENT, intent.toString(), extras.toString(),
                "flags $flags", "startId $startId"
            )
        }
    }

    fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            logEvent(tag, ON_HANDLE_INTENT, "null intent")
        } else {
            val extras = getExtras(intent)
            logEvent(tag, ON_HANDLE_INTENT, intent.toString(), extras.toString())
        }
    }

    private fun getExtras(intent: Intent): Bundle {
        val bundle = intent.getExtrasSafely() ?: Bundle()
        return bundle.toSafeBundle()
    }
}
