package com.drararo.feedback.common.utilities

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import com.drararo.feedback.FeedbackApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object MiscUtils {

    @JvmStatic
    fun isAtLeastTIRAMISU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Copies the content behind [uri] into the app's cache folder, under the content's display
     * name, and returns that file; null when it can't be read or its name would leave the cache
     * folder.
     */
    @JvmStatic
    fun getImageFile(uri: Uri): File? {
        try {
            val context = FeedbackApplication.getInstance()
            context.contentResolver.openFileDescriptor(uri, "r", null)?.use { parcelFileDescriptor ->
                val cacheDir = context.cacheDir
                val file = File(cacheDir, File(context.contentResolver.getFileName(uri)).name)
                if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                    throw IOException("Invalid file name")
                }
                val input = FileInputStream(parcelFileDescriptor.fileDescriptor)
                FileOutputStream(file).use { output -> input.copyTo(output) }
                return file
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun ContentResolver.getFileName(fileUri: Uri): String {
        query(fileUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && cursor.moveToFirst()) {
                return cursor.getString(nameIndex) ?: ""
            }
        }
        return fileUri.lastPathSegment ?: ""
    }
}
