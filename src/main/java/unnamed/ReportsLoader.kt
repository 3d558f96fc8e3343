/*
 * ContentLoader watching two URIs, the user's reports and their share details, so a change to
 * either reloads the list. loadItems queries the reports and attaches to each one its last share
 * detail.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.ReportsProvider
import com.ixtatia.android.provider.ShareDetailsProviderHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The user's reports, newest first, each with the last share made of it; reloaded whenever the
 * reports or the shares change.
 */
class ReportsLoader(
    coroutineScope: CoroutineScope,
    private val context: Context,
    private val userId: Long
) : ContentLoader<List<Report>>(
    coroutineScope, context, listOf(
        ReportsProvider.buildUserReportsUri(userId),
        ShareDetailsProviderHelper.shareDetailsUri(userId)
    )
) {
    /**
     * Runs one share query per report, so 5 reports mean 1 report query plus 5 share lookups; copy
     * leaves every other field of a report unchanged.
     */
    override fun loadItems(): List<Report> {
        return ReportsProvider.queryReports(context, userId).map { report ->
            report.copy(lastShareDetails = ShareDetailsProviderHelper.getShareDetail(context, userId, report.id))
        }
    }
}
