package unnamed

import android.content.SharedPreferences

/**
 * Single-method contract for applying something to a given SharedPreferences instance.
 */
interface SharedPreferencesApplier {

    fun applyPreferences(preferences: SharedPreferences)

}
