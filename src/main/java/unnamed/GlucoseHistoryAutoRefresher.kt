/*
 * Builds a time pattern from the system clock setting and hands it to a listener only when that
 * setting differs from the last one used.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Gives a history list the format of its times, as the system's 12- or 24-hour setting asks, once
 * it is made (before the list binds its first rows) and again when that setting has changed since
 * (the lists call it on resume).
 */
class GlucoseHistoryAutoRefresher(private val context: Context, private val listener: Listener) {

    /** A list whose rows show times. */
    interface Listener {
        fun setDateFormat(format: SimpleDateFormat)
    }

    /** The setting the listener's format was made for; null before the first refresh. */
    private var is24Hour: Boolean? = null

    /**
     * Runs in the constructor, so the listener receives its first format before the object is
     * returned and must be ready for it.
     */
    init {
        refresh()
    }

    /** Gives the listener a new format when the setting differs from the one its format follows. */
    fun refresh() {
        val now = DateFormat.is24HourFormat(context)
        // is24Hour starts null, so the first call always delivers; later calls with an unchanged
        // setting do nothing.
        if (now != is24Hour) {
            is24Hour = now
            listener.setDateFormat(SimpleDateFormat(if (now) "HH:mm" else "h:mm a", Locale.getDefault()))
        }
    }

    fun refreshIfNeeded() = refresh()

    fun start() = refresh()
}
