/*
 * Holds the reports screen state for one user: a lazily built report list, the pending share
 * picked from it, and actions that store shares and start syncs. From init, each new report list
 * re-picks the selected share. The sync lambdas read userId each time they run, while the report
 * source and profile read it only once, on first use.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.ShareDetailsDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.ReportsProvider
import com.ixtatia.android.provider.ShareDetailsProviderHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

class ReportsViewModel(
    context: Context,
    val userId: AtomicLong,
    private val shareDetailsDao: ShareDetailsDao,
) : ViewModel() {
    var selectedReport: Report? = null
    private val reportsSource = lazy {
        ItemLiveDataHolder(viewModelScope, context, userId.get())
    }
    private val syncShareDetails = {
        ShareDetailsProviderHelper.requestSyncShareDetails(context, userId.get())
    }
    private val syncReports = {
        ReportsProvider.startReportsSync(context, userId.get())
    }
    val userProfile by lazy {
        ProfileProvider.getProfile(context, userId.get())
    }
    private val mutableSelectedShare = MutableLiveData<ShareDetail>(null)
    val selectedShare:LiveData<ShareDetail> = mutableSelectedShare

    val reports: LiveData<List<Report>>
        get() = reportsSource.value.items

    init {
        viewModelScope.launch {
            // Reading reports here creates the lazy report source, so the list is loaded as soon
            // as the view model exists.
            reports.observeForever {
                updateSelectedShare(it)
            }
        }
    }

    // Picks the first share that is not linked to a report yet; otherwise re-posts the current value.
    private fun updateSelectedShare(it: List<Report>) {
        var report = it.mapNotNull { it.lastShareDetails }.find {
            // A report id of -1 is what shareReport stores when no report is selected.
            it.reportId == -1L && it.syncStatus == 0
        }
        // LiveData notifies observers on every assignment, so keeping the old value still
        // re-delivers it.
        mutableSelectedShare.value = report ?: mutableSelectedShare.value
    }


    /**
     * Share details are requested first, then reports, inside one job.
     */
    fun refreshReportsAndShares(): Job {
        return viewModelScope.launch {
            syncShareDetails()
            syncReports()
        }


    }

    fun shareReport(email: String, name: String, note: String?): Job {
        return viewModelScope.launch {
            // Without a selected report the share is stored with report id -1, which
            // updateSelectedShare later treats as not linked.
            val id = selectedReport?.id ?: -1L
            val shareDetail = ShareDetail(0, userId.get(), id, 0, 1, email, name, false, note)
            shareDetailsDao.insertShare(shareDetail)
            syncShareDetails()
        }
    }

    fun shareReportWithCareProvider(email: String, name: String, note: String?, clinicName : String?, doctorPhoneNumber : String?): Job {
        return viewModelScope.launch {
            // A care provider share needs a selected report; without one the job ends with nothing
            // inserted or synced.
            val id = selectedReport?.id ?: return@launch
           // Differs from shareReport by passing true instead of false and storing missing clinic
           // and phone values as empty strings.
           val shareDetail = ShareDetail(0, userId.get(), id, 0, 1, email, name, true, note,
               doctorPhoneNumber = doctorPhoneNumber ?: "", clinicName = clinicName ?: "")
            // The sync starts only after the insert call returns, so the new row exists when
            // syncing begins.
            shareDetailsDao.insertShare(shareDetail)
            syncShareDetails()
        }

    }

    /** The care provider the user last sent a report to, or null. */
    val lastCareProvider: ShareDetail?
        get() = reports.value.orEmpty().mapNotNull { it.lastShareDetails }.filter { it.isDoctor }.maxByOrNull { it.createDate }

    /**
     * After clearing, the next report list can pick a new unlinked share, and it leaves the
     * selection null if none matches.
     */
    fun resetSelection() {
        mutableSelectedShare.value = null
        syncReports()
    }
}
