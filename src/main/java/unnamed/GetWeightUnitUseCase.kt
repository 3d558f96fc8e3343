/*
 * Returns 1 only when the locale's country code is exactly "US", otherwise 0.
 */
package unnamed

import com.ixtatia.android.utils.Utils

/** The weight unit a profile without one takes: pounds in the United States, kilograms elsewhere. */
object GetWeightUnitUseCase {
    @JvmStatic
    fun defaultUnit(): Int = if (Utils.getLocale().country == "US") 1 else 0
}
