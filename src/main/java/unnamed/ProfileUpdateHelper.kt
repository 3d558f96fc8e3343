/*
 * Writes a measurement's weight into a profile's stored weight when the profile has none or when
 * the two differ. Unit 0 is the reference: the stored weight is converted into it for the
 * comparison, and the new weight is converted from it into the profile's unit. The result is
 * rounded unless that unit is 2, then saved on the IO dispatcher.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.ProfileProvider
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileUpdateHelper(private val context: Context, private val profileId: Long) {

    suspend fun updateProfileWeight(measurement: Measurement?, profile: Profile?) {
        if (measurement != null && profile != null)
            updateWeight(profile, measurement)
    }

    private suspend fun updateWeight(profile: Profile, measurement: Measurement) {
        // A null source counts as 0, which updateProfileWeight treats as manual entry.
        val sourceType = measurement.source ?: 0
        val newWeight = measurement.weight
        val syncStatus = profile.syncStatus ?: 0
        val scaleCode = measurement.scaleCode

        if (profile.weight == null) {
            val weightUnit = profile.weightUnit ?: GetWeightUnitUseCase.defaultUnit()
            updateProfileWeight(context, weightUnit, newWeight, sourceType, scaleCode, syncStatus)
            return
        }

        // Past the null check, a profile with a weight but no unit throws NullPointerException
        // here.
        val weightUnit = profile.weightUnit!!
        val currentWeight = WeightUnitConverter.convert(weightUnit, 0, profile.weight!!)

        // Example: stored 70.0 and measured 70.00005 differ by 0.00005, below 0.0001, so nothing
        // is saved.
        if (abs(currentWeight - measurement.weight) >= 0.0001f) {
            updateProfileWeight(context, weightUnit, newWeight, sourceType, scaleCode, syncStatus)
        }
    }

    private suspend fun updateProfileWeight(context: Context, weightUnit: Int, weight: Float, sourceType: Int,
                                            scaleCode: ScaleCode?, syncStatus: Int) {
        val isManualMode = sourceType == 0

        val convertedWeight = WeightUnitConverter.convert(0, weightUnit, weight, !isManualMode, scaleCode)
        val finalWeight = if (weightUnit != 2) {
            round(convertedWeight, 1)
        } else {
            convertedWeight
        }

        withContext(Dispatchers.IO) {
            ProfileProvider.saveProfileWeight(context, profileId, finalWeight, weightUnit, isManualMode, syncStatus)
        }
    }

    companion object SourceType
}
