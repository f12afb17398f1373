/*
 * Declares the Room access for the SyncRequest table: read all rows, delete all rows, and replace
 * the whole table in one step.
 */
package com.drararo.androidforwork.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.drararo.androidforwork.sync.SyncRequest;

import java.util.List;

/**
 * The stored copy of SyncRequestsManager's queue. saveAllSyncRequestList replaces the whole table
 * with the given list, so the table mirrors the in-memory queue.
 */
@Dao
public abstract class SyncRequestDao {

    @Query("SELECT * FROM SyncRequest")
    public abstract List<SyncRequest> getSyncRequests();

    /**
     * Package-private, so callers outside this package can insert only through
     * saveAllSyncRequestList.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void addSyncRequests(List<SyncRequest> syncRequests);

    @Query("DELETE FROM SyncRequest")
    public abstract void removeAllSyncRequests();

    /**
     * Deletes and then inserts in one transaction, so a failure in either step keeps the old rows;
     * an empty list leaves the table empty.
     */
    @Transaction
    public void saveAllSyncRequestList(List<SyncRequest> syncRequests) {
        removeAllSyncRequests();
        addSyncRequests(syncRequests);
    }
}
