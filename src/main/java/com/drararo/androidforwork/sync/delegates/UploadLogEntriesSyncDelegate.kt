/*
 * Uploads locally stored log entries to the server with one POST per level, in the fixed order
 * INFO, WARN, ERROR, DEBUG. For each level it queries the DAO by the level's type string, maps the
 * rows with logEntries2RestLogEntries, sends them synchronously and deletes exactly those rows
 * when checkResponse returns true. A rejected post for one level does not stop the later levels.
 * An exception from any call leaves the method, so the levels after it are skipped.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.db.LogEntriesDatabase
import com.drararo.androidforwork.models.LogEntry
import com.drararo.androidforwork.models.RestLogEntry
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest

import timber.log.Timber

class UploadLogEntriesSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_LOG_ENTRIES) {

    override fun onExceptionSafeSync(syncResult: com.drararo.androidforwork.sync.SyncResult, extras: Bundle?) {

        // Looked up on each sync through the base class's mContext instead of being kept in a
        // field.
        val dao = LogEntriesDatabase.getInstance(mContext).logEntriesDao

        // upload INFO reports
        val infoLogEntries = dao.getLogEntriesByType("INFO")
        // isNullOrEmpty covers both a null and an empty result; in either case no request is sent
        // for that level.
        if (!infoLogEntries.isNullOrEmpty()) {
            api.postInfoLogEntries(logEntries2RestLogEntries(infoLogEntries)).execute().apply {

                // The posted entries of a level are removed only after checkResponse accepts the
                // post; otherwise they stay for the next sync. Entries written meanwhile stay too.
                if (checkResponse(syncResult, this)) {
                    dao.removeLogEntries(infoLogEntries)
                }
            }
        } else {
            Timber.w("infoLogEntries is null")
        }

        // upload WARN reports
        val warnLogEntries = dao.getLogEntriesByType("WARN")
        if (!warnLogEntries.isNullOrEmpty()) {
            api.postWarnLogEntries(logEntries2RestLogEntries(warnLogEntries)).execute().apply {

                if (checkResponse(syncResult, this)) {
                    dao.removeLogEntries(warnLogEntries)
                }
            }
        } else {
            Timber.w("warnLogEntries is null")
        }

        // upload ERROR reports
        val errorLogEntries = dao.getLogEntriesByType("ERROR")
        if (!errorLogEntries.isNullOrEmpty()) {
            api.postErrorLogEntries(logEntries2RestLogEntries(errorLogEntries)).execute().apply {

                if (checkResponse(syncResult, this)) {
                    dao.removeLogEntries(errorLogEntries)
                    // Only a successful ERROR upload calls clearGoogleUserRecreated; the other
                    // levels never touch that flag.
                    confManager.clearGoogleUserRecreated()
                }
            }
        } else {
            Timber.w("errorLogEntries is null")
        }

        // upload DEBUG reports
        val debugLogEntries = dao.getLogEntriesByType("DEBUG")
        if (!debugLogEntries.isNullOrEmpty()) {
            // DEBUG is the only level whose batch size is logged before sending.
            Timber.d("debugLogEntries: %d", debugLogEntries.size)
            api.postDebugLogEntries(logEntries2RestLogEntries(debugLogEntries)).execute().apply {

                if (checkResponse(syncResult, this)) {
                    dao.removeLogEntries(debugLogEntries)
                }
            }
        } else {
            Timber.w("debugLogEntries is null")
        }
    }

    /**
     * Converts entries in order, one result per entry, so an empty input gives an empty list.
     */
    private fun logEntries2RestLogEntries(logEntries: List<LogEntry>): List<RestLogEntry> {
        val restLogEntries: MutableList<RestLogEntry> = ArrayList<RestLogEntry>()
        for (entry in logEntries) {
            restLogEntries.add(RestLogEntry.createFromLogEntry(entry))
        }
        return restLogEntries
    }

    override fun getBaseTags() = emptyList<String>()
}
