/*
 * Checks GoogleFitDao's step goals for key 4. A goal saved twice for one day keeps a single row
 * with the later steps. A day without a row falls back on values tied to the goal date in
 * SharedPreferencesHelper.
 */
package com.ixtatia.android.daos

import android.app.Application
import com.ixtatia.android.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.GoogleFitSteps

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleFitDaoTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dao = GoogleFitDao(context)

    @Test
    fun dayGoalIsSavedOnceAndMissingDaysFallBackByGoalDate() {
        dao.saveGoal(GoogleFitSteps(7000, 4, 86_400_000L, 1L)).blockingAwait()
        dao.saveGoal(GoogleFitSteps(9000, 4, 86_400_000L, 2L)).blockingAwait()
        assertEquals(9000, dao.getGoals(86_400_000L, 4).blockingGet().steps)
        context.contentResolver.query(com.ixtatia.android.provider.GoogleFitTable.getGoogleFitUri(4), null, null, null, null)!!
            .use { assertEquals(1, it.count) }

        val prefs = SharedPreferencesHelper(context)
        prefs.defaultStepGoal = 12000
        prefs.dateGoalSet = 1_000_000L
        // With no row for either day, the goal date itself answers 5000 and a later day answers
        // the default of 12000.
        assertEquals(5000, dao.getGoals(1_000_000L, 4).blockingGet().steps)
        assertEquals(12000, dao.getGoals(2_000_000L, 4).blockingGet().steps)
    }
}
