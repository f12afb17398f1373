/*
 * Tests the two DAOs against the Robolectric application context: the sync request DAO and the log
 * entries DAO. Each test gets its DAO as a property of a database from getInstance, writes through
 * it and reads back. The checks cover enum types, states, retry counts, Bundle extras and tag
 * lists, plus the remove calls.
 */
package com.drararo.androidforwork.db

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.drararo.androidforwork.models.LogEntry
import com.drararo.androidforwork.sync.SyncRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncRequestDaoTest {

    @Test
    fun queueIsMirroredWithTypesStatesAndExtras() {
        // getInstance is handed the Robolectric application, and the DAO is read from the returned
        // database.
        val dao = SyncRequestDatabase.getInstance(RuntimeEnvironment.getApplication()).syncRequestDao
        val extras = Bundle().apply { putString("package", "com.example") }
        // The first save stores two requests: id 1 with no extras, and id 2 with extras, a failed
        // state, retry count 2 and status 500.
        dao.saveAllSyncRequestList(listOf(
            SyncRequest(1, SyncRequest.SyncType.RELOAD_SETTINGS, null, SyncRequest.SyncState.PENDING, 0, null, null, 0, 0),
            SyncRequest(2, SyncRequest.SyncType.RELOAD_APPS_CONF, extras, SyncRequest.SyncState.FAILED_API_ERROR, 2, "boom", null, 500, 7)))
        // saving again replaces the stored queue instead of adding to it
        dao.saveAllSyncRequestList(listOf(
            SyncRequest(2, SyncRequest.SyncType.RELOAD_APPS_CONF, extras, SyncRequest.SyncState.FAILED_API_ERROR, 3, "boom", null, 500, 9)))

        // Size 1 shows the second save replaced the queue, and retry count 3 shows the later copy
        // of id 2 is the one kept.
        val stored = dao.syncRequests
        assertEquals(1, stored.size)
        with(stored[0]) {
            assertEquals(SyncRequest.SyncType.RELOAD_APPS_CONF, type)
            assertEquals(SyncRequest.SyncState.FAILED_API_ERROR, state)
            assertEquals(3, retryCount)
            // The extras Bundle is read back from storage, so this checks that its "package" key
            // survives being saved.
            assertEquals("com.example", extras.getString("package"))
        }
        dao.removeAllSyncRequests()
        assertEquals(0, dao.syncRequests.size)
    }

    @Test
    fun logEntriesAreKeptPerLevel() {
        val dao = LogEntriesDatabase.getInstance(RuntimeEnvironment.getApplication()).logEntriesDao
        // Two entries at different levels: removing ERROR must leave the INFO entry with its two
        // tags in their original order.
        dao.addLogEntry(LogEntry("a", "INFO", listOf("apps", "x")))
        dao.addLogEntry(LogEntry("b", "ERROR", listOf("core")))
        dao.removeLogEntriesByType("ERROR")
        assertEquals(0, dao.getLogEntriesByType("ERROR").size)
        // single() throws unless exactly one INFO entry remains, so removal by type also left
        // other levels alone.
        assertEquals(listOf("apps", "x"), dao.getLogEntriesByType("INFO").single().tags)
    }
}
