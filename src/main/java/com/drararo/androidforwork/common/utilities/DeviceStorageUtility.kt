/*
 * Reads byte counts from StatFs for the data directory and the external storage directory. Used
 * size is the total minus the bytes available to apps, and isLowStorage builds on the internal
 * figures.
 */
package com.drararo.androidforwork.common.utilities

import android.os.Environment
import android.os.StatFs

/**
 * Sizes in bytes of the internal (data) and external (shared) storage.
 */
object DeviceStorageUtility {
    /** Storage counts as low below this share of free internal space. */
    private const val LOW_STORAGE_FREE_RATIO = 0.1

    private fun stat(path: java.io.File) = StatFs(path.path)

    @JvmStatic
    fun getTotalInternalStorageSize(): Long = stat(Environment.getDataDirectory()).totalBytes

    @JvmStatic
    fun getUsedInternalStorageSize(): Long =
        stat(Environment.getDataDirectory()).let { it.totalBytes - it.availableBytes }

    @JvmStatic
    fun getTotalExternalStorageSize(): Long = stat(Environment.getExternalStorageDirectory()).totalBytes

    @JvmStatic
    fun getUsedExternalStorageSize(): Long =
        stat(Environment.getExternalStorageDirectory()).let { it.totalBytes - it.availableBytes }

    @JvmStatic
    fun isLowStorage(): Boolean {
        val total = getTotalInternalStorageSize()
        // Example: a 64 GB total with 60 GB used leaves 4 GB free, which is below 6.4 GB, so
        // storage counts as low. A total of zero reads as not low instead of being compared.
        return total > 0 && (total - getUsedInternalStorageSize()) < total * LOW_STORAGE_FREE_RATIO
    }
}
