/*
 * Drives the scale onboarding step that is ready to receive a reading. Creating the view model
 * restarts the QBX service. Each scale measurement event then becomes a Measurement built from the
 * user's profile. It is stored and exported through `saveNormalMeasurement`, and only after that
 * is the profile weight updated. The work runs on the IO dispatcher, and any failure is logged
 * instead of being rethrown.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.fit.GoogleFitDataHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.qbx.QBXManager
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QBXOnboardingReadyViewModel(
        application: Application,
        private val userId: Long,
        private val profileUpdateHelper: ProfileUpdateHelper,
        private val qbxManager: QBXManager
) : AndroidViewModel(application) {

    private val measurementStore = QnMeasurementMapper()

    /**
     * The row is stored locally first, marked for upload with the sync requested; its result is
     * then passed to the Samsung Health and Google Fit exports.
     */
    private suspend fun saveNormalMeasurement(measurement: Measurement) {
        withContext(Dispatchers.IO) {
            // The stored result is what `also` passes on, so both exports use the saved row, and
            // the Google Fit export uses its measure date.
            WeightMeasurementsProvider.saveMeasurement(getApplication(), userId, measurement, true)
        }.also {
            ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurement(getApplication(), userId, it)
            GoogleFitDataHelper.Weight.requestSaveToGoogleFit(getApplication(), userId, it.measureDate.time)
        }
    }


    fun handleWeightMeasurement(event: ScaleEvent.Measurement) {
        // Events without a device are ignored, and nothing is saved for them.
        event.device?.let { bodyScale ->
            val serial = event.serialNumber
            // The handler receives exceptions from reading the profile, saving or updating the
            // profile, and only logs them.
            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, th ->
                Logger.e(
                        th,
                        "Failed to save QBX weight measurement"
                )
            }) {
                ProfileProvider.getProfile(getApplication(), userId).run {
                    val measurement = measurementStore.toMeasurement(bodyScale, serial, this)
                    saveNormalMeasurement(measurement)
                    // The profile weight is updated after the save has finished, using the same
                    // profile instance the measurement was built from.
                    profileUpdateHelper.updateProfileWeight(measurement, this)
                }
            }
        }
    }

    fun connectQbx() {
        qbxManager.restartService()
    }

    init {
        // Runs on construction, so each new instance restarts the service once.
        connectQbx()
    }

    class Factory(private val application: Application, private val userId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {

        /**
         * Each created view model gets its own helper and manager, built for the same application
         * and user. The unchecked cast assumes the requested class is this view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QBXOnboardingReadyViewModel(
                application, userId, ProfileUpdateHelper(application, userId), QBXManager(application)) as T
    }
}
