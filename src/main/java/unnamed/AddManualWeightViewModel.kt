/*
 * Backs a screen for entering a weight by hand: it loads the user's profile, derives a BMI from a
 * typed weight and the profile height, and saves the measurement locally while requesting copies
 * through GoogleFitDataHelper and ShealthDataHelper. The profile field is shared state filled only
 * by profileLiveData, so that LiveData must be observed before updateBmi or saveMeasurement do
 * anything. Calling setNoteId beforehand lets timestamp edits and saves also update that
 * annotation.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.fit.GoogleFitDataHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddManualWeightViewModel(
    application: Application,
    private val syncEnabled: Boolean,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper,
    private val profileUpdateHelper: ProfileUpdateHelper,
    private val userId: Long,
    private val userAnnotationsDao: UserAnnotationsDao
) : AndroidViewModel(application) {

    private val bmiLiveData = MutableLiveData<Float?>()
    private val measurementLiveData = MutableLiveData<UserAnnotation?>()

    private var profile: Profile? = null

    private var noteId: Long? = null
    private var noteTimestamp: Long = 0

    val bmi: LiveData<Float?> get() = bmiLiveData
    val measurement: LiveData<UserAnnotation?> get() = measurementLiveData

    /**
     * Each read of this getter builds a new liveData block, so each observer starts its own
     * profile load on the IO dispatcher and overwrites the shared profile field.
     */
    val profileLiveData: LiveData<Profile?>
        get() = liveData(Dispatchers.IO) {
            profile = ProfileProvider.getProfile(getApplication(), userId)
            emit(profile)
        }

    fun updateBmi(weight: Float?) {
        val weightValue = weight ?: return
        profile ?: return

        val height = profile?.height ?: return
        val heightUnit = profile?.heightUnit ?: return
        // Converts the height from the profile's unit to unit 0 and rounds it to a whole number,
        // the same way saveMeasurementInternal does, so the BMI and the stored height agree.
        val convertedHeight = kotlin.math.round(WeightUnits.convertHeight(heightUnit.toInt(), 0, height.toFloat()))
        val bmiValue = BmiCalculator.calculateBmi(weightValue, convertedHeight)
        // BMI values below 5 are not posted, so observers keep the previous value.
        if (bmiValue >= 5f) bmiLiveData.value = bmiValue
    }

    fun refreshNote(noteId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val measurement = userAnnotationsDao.getUserAnnotationsByTimestamp(userId, noteId)
            measurementLiveData.postValue(measurement)
        }
    }

    /**
     * Returns without saving when the profile has not been loaded yet; the activity is completed
     * only after a successful save and only when syncEnabled is set.
     */
    suspend fun saveMeasurement(weightMeasurement: Measurement, editedNoteTimestamp: Int) {
        val profile = profile ?: return
        saveMeasurementInternal(weightMeasurement, profile, editedNoteTimestamp)
        if (syncEnabled) {
            dailyActivityCompletionHelper.completeActivity(weightMeasurement.measureDate.time, "WEIGHT")
        }
    }

    private suspend fun saveMeasurementInternal(weightMeasurement: Measurement, profile: Profile, editedNoteTimestamp: Int) {
        val height = profile.height
        val heightUnit = profile.heightUnit
        if (height != null && heightUnit != null)
            weightMeasurement.height = kotlin.math.round(WeightUnits.convertHeight(heightUnit.toInt(), 0, height.toFloat()))

        // Reads the latest stored measurement before this one is saved, so the comparison below is
        // against earlier data.
        val lastMeasurement = withContext(Dispatchers.IO) {
            WeightMeasurementsProvider.getLatestMeasurement(getApplication(), userId, null)
        }
        // The profile weight is updated only if nothing is stored yet or the new date is strictly
        // later; a backdated entry leaves the profile weight unchanged.
        if (lastMeasurement == null || lastMeasurement.measureDate.before(weightMeasurement.measureDate)) {
            profileUpdateHelper.updateProfileWeight(weightMeasurement, profile)
        }

        withContext(Dispatchers.IO) {
            WeightMeasurementsProvider.saveMeasurement(getApplication(), userId, weightMeasurement, true)
            GoogleFitDataHelper.Weight.requestSaveToGoogleFit(getApplication(), userId, weightMeasurement.measureDate.time)
            ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurement(getApplication(), userId, weightMeasurement)
        }

        updateNoteSyncStatus()
        UserAnnotationsCache.startAnnotationsSync(getApplication(), userId)
    }

    fun setNoteId(noteId: Long?) {
        this.noteId = noteId
    }

    /**
     * The timestamp is always kept in the field, but the database row is changed only when a note
     * id was set.
     */
    fun updateNoteTimestamp(editedNoteTimestamp: Long) {
        noteTimestamp = editedNoteTimestamp
        noteId?.let { id ->
            viewModelScope.launch(Dispatchers.IO) {
                userAnnotationsDao.updateAnnotationTime(userId, id, editedNoteTimestamp)
            }
        }
    }

    /**
     * Marks the attached note with sync status 1; does nothing when no note id is set.
     */
    private fun updateNoteSyncStatus() {
        noteId?.let {
            viewModelScope.launch {
                userAnnotationsDao.updateSyncStatus(userId, it, 1)
            }
        }
    }

    /**
     * Builds the DAO and both helpers from the application and user id, and returns this view
     * model whatever modelClass is asked for.
     */
    class Factory(private val application: Application, private val syncEnabled: Boolean, private val userId: Long) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val userAnnotationsDao = UserAnnotationsDao(application)
            val dailyActivityCompletionHelper = DailyActivityCompletionHelper(application, userId)
            val weightMeasurementProfileUpdater = ProfileUpdateHelper(application, userId)
            return AddManualWeightViewModel(
                application,
                syncEnabled,
                dailyActivityCompletionHelper,
                weightMeasurementProfileUpdater,
                userId,
                userAnnotationsDao
            ) as T
        }
    }
}
