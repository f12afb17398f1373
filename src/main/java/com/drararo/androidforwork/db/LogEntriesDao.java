package com.drararo.androidforwork.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.drararo.androidforwork.models.LogEntry;

import java.util.List;

/**
 * Log entries waiting for upload, one list per level ("INFO", "WARN", "ERROR", "DEBUG").
 */
@Dao
public interface LogEntriesDao {

    /**
     * Returns the new row id; an id of 0 in the entry lets SQLite choose it.
     */
    @Insert
    long addLogEntry(LogEntry logEntry);

    @Query("SELECT * FROM LogEntry WHERE type = :type")
    List<LogEntry> getLogEntriesByType(String type);

    @Query("DELETE FROM LogEntry WHERE type = :type")
    void removeLogEntriesByType(String type);

    /**
     * Removes these entries (by id), e.g. the ones just uploaded; entries written since then stay.
     */
    @Delete
    void removeLogEntries(List<LogEntry> logEntries);
}
