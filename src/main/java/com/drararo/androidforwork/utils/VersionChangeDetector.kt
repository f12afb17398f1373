package com.drararo.androidforwork.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.common.preferences.SharedPreferencesContainer
import com.drararo.androidforwork.sync.SyncRequest

// Detects a change of the app version and resets the stored eTags in this case
open class VersionChangeDetector(private var context: Context) {
    private val sharedPreferencesContainer = SharedPreferencesContainer()

    /**
     * Returns true only when a stored version exists and differs from the installed one. On a
     * first run nothing is stored: the installed version is saved and this counts as no change.
     */
    fun versionCheck(): Boolean {
        try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            if (isNewAppVersion(packageInfo)){
                setAppVersion(packageInfo)
                resetApiMethodEtags()
                return true
            }
            if (sharedPreferencesContainer.getLastVersionName().isNullOrEmpty()
                || sharedPreferencesContainer.getLastVersionCode() == -1) {
                setAppVersion(packageInfo)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Also reached when the package lookup fails. Not reached after a version change, since
        // that path has already reset every eTag and returned.
        if (anyPrerequisiteInfoIsMissing()) {
            resetPrerequisiteInfoEtags()
        }
        return false
    }

    private fun isNewAppVersion(packageInfo: PackageInfo): Boolean {
        // either version name or version code changed
        return isNewAppVersionName(packageInfo) || isNewAppVersionCode(packageInfo)
    }

    private fun isNewAppVersionName(packageInfo: PackageInfo): Boolean {
        val lastVersionName = sharedPreferencesContainer.getLastVersionName()
        // Null or empty means no version name was stored yet.
        return !lastVersionName.isNullOrEmpty() && lastVersionName != packageInfo.versionName
    }

    private fun isNewAppVersionCode(packageInfo: PackageInfo): Boolean {
        val lastVersionCode = sharedPreferencesContainer.getLastVersionCode()
        // -1 means no version code was stored yet.
        return lastVersionCode != -1 && lastVersionCode != packageInfo.versionCode
    }

    private fun anyPrerequisiteInfoIsMissing(): Boolean {
        val userFullName = sharedPreferencesContainer.getUserFullName()
        val userEmail = sharedPreferencesContainer.getUserEmail()
        val jiraUsername = sharedPreferencesContainer.getJiraUsername()
        val jiraPassword = sharedPreferencesContainer.getJiraPassword()
        val jiraDsUsername = sharedPreferencesContainer.getJiraDsUsername()
        val jiraDsPassword = sharedPreferencesContainer.getJiraDsPassword()
        // One null or empty value is enough to force the reset.
        return userFullName.isNullOrEmpty()
                || userEmail.isNullOrEmpty()
                || jiraUsername.isNullOrEmpty()
                || jiraPassword.isNullOrEmpty()
                || jiraDsUsername.isNullOrEmpty()
                || jiraDsPassword.isNullOrEmpty()
    }

    private fun setAppVersion(packageInfo: PackageInfo) {
        // store the current version name and code
        sharedPreferencesContainer.setLastVersionName(packageInfo.versionName)
        sharedPreferencesContainer.setLastVersionCode(packageInfo.versionCode)
    }

    private fun resetApiMethodEtags() {
        // reset eTags for all API methods
        MiscUtils.resetApiMethodEtags()
    }

    private fun resetPrerequisiteInfoEtags() {
        // reset eTags for the RELOAD_SETTINGS and RELOAD_REGISTRATION_INFO routes in order to make them sync
        ConfManager.getInstance().clearRouteEtag(SyncRequest.SyncType.RELOAD_SETTINGS)
        ConfManager.getInstance().clearRouteEtag(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO)
    }
}
