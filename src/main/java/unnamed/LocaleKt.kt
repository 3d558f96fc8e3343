/*
 * Gives the locale's country name in English, whatever the default locale is.
 */
package unnamed

import java.util.Locale

inline fun Locale.getEnglishCountryName(): String = getDisplayCountry(Locale.ENGLISH)
