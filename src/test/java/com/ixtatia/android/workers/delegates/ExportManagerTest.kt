/*
 * Checks how ExportManager routes wrappers to the delegates registered for their destination
 * numbers. Recorder stands in for a delegate, logging "operation model" strings and optionally
 * throwing for one model. Each wrapper's sync status picks the operation: 1 is a save, 2 an
 * update, 4 a delete and 0 nothing. A wrapper whose destination has no delegate is skipped, and an
 * exception from one wrapper does not stop the rest of the export.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.io.network.response.ResponseWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The export step hands each unsynced item to its destination's delegate by its sync status. */
class ExportManagerTest {

    private data class Item(override val model: String, override val destination: Int, override val syncStatus: Int) :
        ExportManager.ExportWrapper<String>

    /**
     * The throw comes before the log entry, so a failed item never appears in calls.
     */
    private class Recorder(private val failOn: String? = null) : ExportManager.ExportDelegate<Item> {
        val calls = mutableListOf<String>()
        private fun record(op: String, item: Item): ResponseWrapper<Boolean> {
            if (item.model == failOn) throw IllegalStateException("boom")
            calls += "$op ${item.model}"
            return ResponseWrapper.Success(true)
        }
        override suspend fun saveModel(wrapper: Item) = record("save", wrapper)
        override suspend fun updateModel(wrapper: Item) = record("update", wrapper)
        override suspend fun deleteModel(wrapper: Item) = record("delete", wrapper)
    }

    @Test
    fun itemsGoToTheirDestinationBySyncStatus() = runBlocking {
        val cloud = Recorder()
        val fit = Recorder()
        ExportManager<Item>().apply {
            addDelegate(0, cloud)
            addDelegate(3, fit)
            // a(0,1) saves to cloud, b(0,2) updates on cloud, c(3,4) deletes on fit, d has status
            // 0 and is left alone, and e's destination 2 has no delegate, so nothing is called for
            // it.
            addWrappers(listOf(Item("a", 0, 1), Item("b", 0, 2), Item("c", 3, 4), Item("d", 0, 0), Item("e", 2, 1)))
            export()
        }
        assertEquals(listOf("save a", "update b"), cloud.calls)
        assertEquals(listOf("delete c"), fit.calls)
    }

    @Test
    fun aFailingItemDoesNotStopTheOthers() = runBlocking {
        val cloud = Recorder(failOn = "a")
        ExportManager<Item>().apply {
            addDelegate(0, cloud)
            addWrappers(listOf(Item("a", 0, 1), Item("b", 0, 1)))
            export()
        }
        // a throws inside its save, yet b is still saved afterwards, so the list holds only b.
        assertEquals(listOf("save b"), cloud.calls)
    }
}
