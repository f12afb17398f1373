/*
 * Room data access object for the gcmmessages table. Each public method wraps an abstract
 * Room-generated "Internal" method in a try/catch for SQLiteDatabaseCorruptException. On that
 * exception it passes Application.instance to GcmMessageDatabase.onDatabaseCorruptedException and
 * returns normally instead of rethrowing. Callers therefore never see a corruption error: reads
 * get an empty list, and writes or deletes are silently skipped.
 */
package com.drararo.androidforwork.db

import android.database.sqlite.SQLiteDatabaseCorruptException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.models.GcmMessage

@Dao
abstract class GcmMessageDao {

    fun getGcmMessages():List<GcmMessage> {
        try {
            return getGcmMessagesInternal();
        }
        catch (e:SQLiteDatabaseCorruptException){
            GcmMessageDatabase.onDatabaseCorruptedException(Application.instance);
        }
        // Reached only after a corruption exception has been caught, so the caller gets a new
        // empty list instead of an error.
        return ArrayList<GcmMessage>()
    }

    @Query("SELECT * FROM gcmmessages")
    abstract fun getGcmMessagesInternal():List<GcmMessage>


    /**
     * REPLACE overwrites an existing row whose primary key conflicts with an inserted message
     * instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addGcmMessagesInternal(gcmMessages: List<GcmMessage>?)

    fun addGcmMessages(gcmMessages: List<GcmMessage>?) {
        try {
            addGcmMessagesInternal(gcmMessages);
        }
        catch (e:SQLiteDatabaseCorruptException){
                GcmMessageDatabase.onDatabaseCorruptedException(Application.instance);
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addGcmMessageInternal(gcmMessage: GcmMessage)

    fun addGcmMessage(gcmMessage: GcmMessage) {
        try {
            addGcmMessageInternal(gcmMessage);
        }
        catch (e:SQLiteDatabaseCorruptException){
            GcmMessageDatabase.onDatabaseCorruptedException(Application.instance);
        }
    }




    /**
     * Unconditional delete that empties the whole table.
     */
    @Query("DELETE FROM gcmmessages")
    abstract fun removeGcmMessagesInternal()

    fun removeGcmMessages(){
        try {
            removeGcmMessagesInternal();
        }
        catch (e:SQLiteDatabaseCorruptException){
            GcmMessageDatabase.onDatabaseCorruptedException(Application.instance);
        }

    }

    /**
     * Removes every row whose data column matches exactly, so duplicates with the same data all go
     * at once.
     */
    @Query("DELETE FROM gcmmessages WHERE data=:data")
    abstract fun removeGcmMessagesInternal(data:String)

    fun removeGcmMessage(gcmMessage: GcmMessage){
        try {
            // A message with null data deletes nothing and does not touch the database.
            gcmMessage.data?.let {
                removeGcmMessagesInternal(it);
            }

        }
        catch (e:SQLiteDatabaseCorruptException){
            GcmMessageDatabase.onDatabaseCorruptedException(Application.instance);
        }
    }

}
