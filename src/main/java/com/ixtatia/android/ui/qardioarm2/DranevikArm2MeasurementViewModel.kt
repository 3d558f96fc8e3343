/*
 * Holds cuff measurement state shared by the cuff-fitting screens. updateCuffSize marks the flow
 * measured and posts a cuff category through LiveData. setMeasurementFlag writes the chosen cuff
 * to a per-user device store. Factory builds that store from the current user id, or passes null
 * when there is none, and then setMeasurementFlag does nothing.
 */
package com.ixtatia.android.ui.qardioarm2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.mvp.MvpApplication
import unnamed.DeviceMeasurementStore
import unnamed.PostableLiveData

class DranevikArm2MeasurementViewModel(private val device: DeviceMeasurementStore?) : ViewModel() {
    enum class CuffSize {
        STANDARD,
        LARGE,
        APPROPRIATE
    }

    private val cuffSizeLiveData = PostableLiveData<CuffSize>()

    private var measured = false


    fun isMeasured() = measured

    fun getCuffSize(): LiveData<CuffSize> = cuffSizeLiveData

    /**
     * isNewModel chooses the input: totalSize for true, rightSize otherwise. Shared bounds go to
     * the first range, so 32 gives STANDARD, 37 gives APPROPRIATE and 12.6 gives STANDARD. Values
     * outside every range post nothing, yet measured is still set.
     */
    fun updateCuffSize(rightSize: Float, totalSize: Int, isNewModel: Boolean) {
        measured = true
        if (isNewModel) {
            when (totalSize) {
                in 22 .. 32 -> cuffSizeLiveData.postValue(CuffSize.STANDARD)
                in 32 .. 37 -> cuffSizeLiveData.postValue(CuffSize.APPROPRIATE)
                in 37 .. 47 -> cuffSizeLiveData.postValue(CuffSize.LARGE)
            }
        } else {
            when (rightSize) {
                in 8.7f .. 12.6f -> cuffSizeLiveData.postValue(CuffSize.STANDARD)
                in 12.6f .. 14.6f -> cuffSizeLiveData.postValue(CuffSize.APPROPRIATE)
                in 14.6f .. 18.6f -> cuffSizeLiveData.postValue(CuffSize.LARGE)
            }
        }
    }

    // Stores 0 for the large cuff and 1 for the standard one
    fun setMeasurementFlag(isLargeCuffRequested: Boolean) {
        device?.setCuffSize(if (isLargeCuffRequested) 0 else 1)
    }

    class Factory(private val application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val appComponent = MvpApplication.get(application)
            val profile = appComponent.getCurrentUserId()
            // With no current user there is no store, so later flag writes are skipped.
            val device = if (profile != null) DeviceMeasurementStore(application, profile) else null

            return DranevikArm2MeasurementViewModel(device) as T
        }
    }

    companion object
}
