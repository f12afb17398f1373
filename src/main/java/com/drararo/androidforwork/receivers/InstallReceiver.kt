/*
 * Splits PackageInstaller status broadcasts in two. A pending-user-action status launches the
 * installer's confirmation activity and stops there; every other status goes to
 * AppsManager.onAppInstalled.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * The PackageInstaller session result of an app install started by [AppsManager].
 */
class InstallReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var appsManager: AppsManager

    @Inject
    internal lateinit var confManager: ConfManager

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)

        // The installer asks for the user's confirmation: its activity is started, and the final
        // status comes in a later broadcast.
        if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // A missing EXTRA_STATUS counts as STATUS_FAILURE, so only an explicit pending status
            // reaches this branch.
            val confirmIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            Timber.i("InstallReceiver: user action required")
            if (confirmIntent != null) {
                // A receiver's context is not an activity, so starting one from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(confirmIntent)
            }
            // Returns even when no confirm intent was present, so onAppInstalled is never called
            // for a pending status.
            return
        }

        appsManager.onAppInstalled(intent)
    }
}
