/*
 * Resolves files in the internal videos folder, creating the folder on every lookup, and renames
 * or empties them with plain java.io.File calls.
 */
package com.drararo.reportproblem.common.utilities

import android.content.Context
import java.io.File

/**
 * The recorded videos live in the app's internal "videos" folder.
 */
object FileHelper {
    private const val VIDEO_FOLDER = "videos"

    private fun videoFolder(context: Context): File {
        val folder = File(context.filesDir, VIDEO_FOLDER)
        folder.mkdirs()
        return folder
    }

    /**
     * The full path of the video with this name in the internal video folder.
     */
    @JvmStatic
    fun getVideoFileSpec(context: Context, videoFileName: String): String {
        return File(videoFolder(context), videoFileName).absolutePath
    }

    /**
     * False when the file is missing or can't be renamed.
     */
    @JvmStatic
    fun renameFile(fromFileSpec: String, toFileSpec: String): Boolean {
        return File(fromFileSpec).renameTo(File(toFileSpec))
    }

    @JvmStatic
    fun deleteAllExistingInternalAppVideoFiles(context: Context) {
        // listFiles is null when the folder can't be listed, and then nothing happens. Non-empty
        // subfolders are left, because File.delete removes only empty directories.
        videoFolder(context).listFiles()?.forEach { it.delete() }
    }
}
