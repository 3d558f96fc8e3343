/*
 * Builds a new list on each call from the JVM's ISO country codes, naming each through a locale
 * that has no language.
 */
package unnamed

import java.util.Locale

/**
 * The countries a patient can live in: each ISO country with its English name and its name in
 * the device's language.
 */
class CountriesListProvider {
    fun getCountries(): List<Country> = Locale.getISOCountries().map { code ->
        val locale = Locale("", code)
        Country(code, locale.getDisplayCountry(Locale.ENGLISH), locale.displayCountry)
    }
}
