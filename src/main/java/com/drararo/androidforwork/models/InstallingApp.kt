/*
 * Data for one app install; equals and hashCode cover only the constructor values, so the two
 * mutable fields below never affect comparison or hashing.
 */
package com.drararo.androidforwork.models

/**
 * An app AppsManager downloads and installs. downloadId is set when the download starts;
 * reinstallRequested marks an install to repeat once the current one ends.
 */
data class InstallingApp(
    val packageName: String,
    val downloadLocation: String,
    val checksum: String?,
    val isHidden: Boolean,
    val isUninstallBlocked: Boolean,
    val downloadOnWiFiOnly: Boolean
) {
    var downloadId: Long = 0
    var reinstallRequested: Boolean = false
}
