/*
 * Turns a launch intent into device admin extras. isSynchronousAuthLaunch decides whether anything
 * is written, getAddedAccount reads the account parcel, and prepareDeviceAdminExtras fills the
 * caller's bundle.
 */
package com.drararo.androidforwork.provision

import android.accounts.Account
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle

/**
 * Reads the launch intent of a synchronous-auth provisioning (the Google account setup starts the
 * DPC with the account it added) and carries it into the device admin extras.
 */
object LaunchIntentUtil {
    private const val EXTRA_IS_SETUP_WIZARD = "is_setup_wizard"
    private const val EXTRA_ACCOUNT = "account"
    private const val EXTRA_ACCOUNT_NAME = "account_name"
    const val EXTRA_SYNCHRONOUS_AUTH_LAUNCH = "com.drararo.androidforwork.SYNCHRONOUS_AUTH_LAUNCH"

    /**
     * True only when the is_setup_wizard boolean extra is present and true; a null intent or a
     * missing extra gives false.
     */
    @JvmStatic
    fun isSynchronousAuthLaunch(intent: Intent?): Boolean =
        intent?.getBooleanExtra(EXTRA_IS_SETUP_WIZARD, false) == true

    @JvmStatic
    fun getAddedAccount(intent: Intent?): Account? {
        intent ?: return null
        // API 33 and up use the typed overload; older levels fall back to the untyped call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_ACCOUNT, Account::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_ACCOUNT)
        }
    }

    @JvmStatic
    fun prepareDeviceAdminExtras(launchIntent: Intent?, extras: PersistableBundle) {
        // The bundle stays untouched unless this is such a launch, and the account name is added
        // only when an account extra is present.
        if (!isSynchronousAuthLaunch(launchIntent)) return
        extras.putBoolean(EXTRA_SYNCHRONOUS_AUTH_LAUNCH, true)
        getAddedAccount(launchIntent)?.let { extras.putString(EXTRA_ACCOUNT_NAME, it.name) }
    }
}
