/*
 * Wraps two package manager queries. One reports whether a package is installed by whether looking
 * up its info throws NameNotFoundException. The other lists installed applications, including
 * uninstalled ones that kept their data, and picks the flag through isAtLeastN.
 */
package com.drararo.reportproblem.common.utilities

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object AppsUtils {
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (ignore: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getInstalledApplications(context: Context): List<ApplicationInfo> {
        val packageManager = context.packageManager
        return if (isAtLeastN()) {
            packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
        } else {
            packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)
        }
    }

    /**
     * Always returns true, so getInstalledApplications always takes the MATCH_UNINSTALLED_PACKAGES
     * branch.
     */
    fun isAtLeastN(): Boolean {
        return true
    }
}
