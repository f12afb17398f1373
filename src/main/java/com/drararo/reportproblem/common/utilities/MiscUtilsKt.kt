/*
 * Two extensions: one reads a content URI's display name through a ContentResolver query, and the
 * other re-emits a LiveData's values through a LiveEvent.
 */
package com.drararo.reportproblem.common.utilities

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import androidx.lifecycle.LiveData
import com.drararo.androidforwork.common.utilities.LiveEvent

/**
 * Returns an empty string when the query yields no cursor, no first row or no DISPLAY_NAME
 * column.
 */
fun ContentResolver.getFileName(fileUri: Uri): String {

    var name = ""
    val returnCursor = this.query(fileUri, null, null, null, null)
    if (returnCursor != null) {
        try {
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex returns -1 when the column is absent, so the index is checked before
            // reading the first row.
            if (nameIndex >= 0 && returnCursor.moveToFirst()) {
                name = returnCursor.getString(nameIndex) ?: ""
            }
        } finally {
            returnCursor.close()
        }
    }

    return name
}

/**
 * Each value from the receiver is copied into the returned LiveEvent as it arrives.
 */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val event = LiveEvent<T>()
    event.addSource(this) {
        event.value = it
    }
    return event
}
