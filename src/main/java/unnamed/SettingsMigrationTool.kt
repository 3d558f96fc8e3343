/*
 * Hands one user's SharedPreferences file to four device settings delegates, for the oximeter,
 * thermometer, glucometer and blood pressure cuff, each through applyPreferences. The calls run
 * one after another in that fixed order on the IO dispatcher, and migrate resumes only after the
 * last one returns.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.ui.storage.migration.BpCuffSettingsMigrationDelegate
import com.ixtatia.android.ui.storage.migration.GlucometerSettingsMigrationDelegate
import com.ixtatia.android.ui.storage.migration.OximeterSettingsMigrationDelegate
import com.ixtatia.android.ui.storage.migration.ThermometerSettingsMigrationDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsMigrationTool(private val context: Context, private val userId: Long) {

    /**
     * The file name ends in the user id, so each user gets a separate preferences file.
     */
    private val userAwarePreferences = context.getSharedPreferences("com.ixtatia.android.user.$userId", Context.MODE_PRIVATE)

    private val oximeterDelegate = OximeterSettingsMigrationDelegate(context)
    private val thermometerDelegate = ThermometerSettingsMigrationDelegate(context)
    private val glucometerDelegate = GlucometerSettingsMigrationDelegate(context)
    private val bpCuffDelegate = BpCuffSettingsMigrationDelegate(context)

    suspend fun migrate() {
        // Keeps the preference work off the caller's thread while the calling coroutine suspends
        // until the block finishes.
        withContext(Dispatchers.IO) {
            oximeterDelegate.applyPreferences(userAwarePreferences)
            thermometerDelegate.applyPreferences(userAwarePreferences)
            glucometerDelegate.applyPreferences(userAwarePreferences)
            bpCuffDelegate.applyPreferences(userAwarePreferences)
        }
    }
}
