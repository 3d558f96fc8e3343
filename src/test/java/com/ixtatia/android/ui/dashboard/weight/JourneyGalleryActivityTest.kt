/*
 * Starts an active pregnancy ten days ago for user 31 and writes three image files into the app's
 * cache directory, with modification times before and after that start. It grants image read
 * permission, opens the journey gallery, and checks that the adapter lists only the files dated
 * since the start, newest first. The files' modification times are the only dates the test sets on
 * them.
 */
package com.ixtatia.android.ui.dashboard.weight

import android.Manifest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.PregnancyDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PregnancyRecord
import unnamed.StorageUtils
import java.io.File
import java.util.Date

/** The journey gallery shows the photos taken since the pregnancy started, newest first. */
@RunWith(RobolectricTestRunner::class)
class JourneyGalleryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun thePhotosSinceThePregnancyStartedAreListedNewestFirst() {
        val day = 24L * 60 * 60 * 1000
        // The pregnancy starts ten days before now, so every file date below falls in the past.
        val start = System.currentTimeMillis() - 10 * day
        PregnancyDao(app).savePregnancyData(USER, PregnancyRecord().apply {
            userId = USER; startDate = Date(start); active = true
        }, true)
        val folder = StorageUtils.cacheDirectory().apply { mkdirs() }
        // Dated two days before the start, so this file must be left out.
        val before = File(folder, "before.jpg").apply { writeText("x"); setLastModified(start - 2 * day) }
        val older = File(folder, "older.jpg").apply { writeText("x"); setLastModified(start + day) }
        // Dated three days after the start, so it is newer than older.jpg and must come first.
        val newer = File(folder, "newer.jpg").apply { writeText("x"); setLastModified(start + 3 * day) }
        // Without this permission the gallery would have no images it may read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        val activity = Robolectric.buildActivity(JourneyGalleryActivity::class.java,
            JourneyGalleryActivity.createIntent(app, USER)).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // The adapter fills in the background, so the test idles and sleeps until it has items.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(20)
        }
        // Each photo's URI ends in its file name, so the last path segment can be compared with
        // the written files.
        val shown = (0 until list.adapter!!.itemCount).map {
            (list.adapter as unnamed.PhotoGalleryAdapter).currentList[it].photoUri.lastPathSegment
        }
        assertEquals(listOf(newer.name, older.name), shown)
        assertEquals(false, before.name in shown)
    }

    private companion object {
        /**
         * A user id shared by the pregnancy record and the gallery intent.
         */
        const val USER = 31L
    }
}
