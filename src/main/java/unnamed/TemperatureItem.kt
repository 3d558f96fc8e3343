/*
 * An immutable record of one temperature reading, with its unit given as a string resource id and
 * a Locale stored alongside.
 */
package unnamed

import androidx.annotation.StringRes
import java.util.Locale

data class TemperatureItem(val id: Long,
                           val date: Long,
                           val source: Int?,
                           val temperature: Double,
                           @StringRes
                           val temperatureUnitRes: Int,
                           val locale: Locale)
