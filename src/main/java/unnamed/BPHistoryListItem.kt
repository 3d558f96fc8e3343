/*
 * Holds one reading for a history list. It has sys and dia values, formatted texts, a note, a
 * date, icons, weather data and the user's annotation. equals and hashCode are written out by hand
 * so that tag is left out: two items that differ only in tag compare equal and share a hash.
 */
package unnamed

import android.net.Uri
import java.util.Date

data class BPHistoryListItem(
    val bpLevelColor: Int,
    val sys: Int,
    val dia: Int,
    val formattedSys: String?,
    val formattedDia: String?,
    val formattedPulse: String?,
    val iHB: Boolean,
    val note: String?,
    val date: Date,
    val sourceIcon: Int?,
    val locationIcon: Int?,
    val weatherData: WeatherData?,
    val userAnnotation: UserAnnotation,
    val tag: Int?
) {
    // tag is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BPHistoryListItem
        if (bpLevelColor != other.bpLevelColor) return false
        if (sys != other.sys) return false
        if (dia != other.dia) return false
        if (formattedSys != other.formattedSys) return false
        if (formattedDia != other.formattedDia) return false
        if (formattedPulse != other.formattedPulse) return false
        if (iHB != other.iHB) return false
        if (note != other.note) return false
        if (date != other.date) return false
        if (sourceIcon != other.sourceIcon) return false
        if (locationIcon != other.locationIcon) return false
        if (weatherData != other.weatherData) return false
        // userAnnotation is compared with its own data-class equals, which covers id,
        // recordingTime, note and photoUri.
        if (userAnnotation != other.userAnnotation) return false
        return true
    }

    /**
     * Combines the same thirteen fields as equals with the usual 31 multiplier, and a null counts
     * as 0. Because tag is left out, equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = bpLevelColor
        result = 31 * result + sys
        result = 31 * result + dia
        result = 31 * result + (formattedSys?.hashCode() ?: 0)
        result = 31 * result + (formattedDia?.hashCode() ?: 0)
        result = 31 * result + (formattedPulse?.hashCode() ?: 0)
        result = 31 * result + iHB.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (sourceIcon ?: 0)
        result = 31 * result + (locationIcon ?: 0)
        result = 31 * result + (weatherData?.hashCode() ?: 0)
        result = 31 * result + userAnnotation.hashCode()
        return result
    }

    /** The user's note on the reading, with its photo; id 0 when there is none. */
    data class UserAnnotation(val id: Long, val recordingTime: Long, val note: String?, val photoUri: Uri?)
}
