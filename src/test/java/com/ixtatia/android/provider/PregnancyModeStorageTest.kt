package com.ixtatia.android.provider

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PregnancyModeStorageTest {

    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    private fun uri(userId: Long): Uri = ProviderUris.authorityUri.buildUpon().appendPath("users")
        .appendPath(userId.toString()).appendPath("pregnancy_mode_data").build()

    private fun save(userId: Long, weight: Float, endDate: Long?) = resolver.insert(uri(userId), ContentValues().apply {
        put("user_id", 99L)
        put("sync_status", 1)
        put("start_weight", weight)
        put("end_date", endDate)
    })

    private fun openWeights(userId: Long): List<Float> =
        resolver.query(uri(userId), arrayOf("start_weight"), "(sync_status | 3 = 3) AND end_date is NULL", null, null)!!.use {
            generateSequence { if (it.moveToNext()) it.getFloat(0) else null }.toList()
        }

    @Test
    fun eachUserReadsAndEndsOnlyTheirOwnOpenPregnancy() {
        save(3, 60f, 1000L)
        save(3, 62f, null)
        save(5, 70f, null)
        assertEquals(listOf(62f), openWeights(3))

        val ended = resolver.update(uri(3), ContentValues().apply { put("end_date", 2000L); put("sync_status", 2) },
            "end_date is null", null)
        assertEquals(1, ended)
        assertEquals(emptyList<Float>(), openWeights(3))
        assertEquals(listOf(70f), openWeights(5))
    }
}
