package com.drararo.androidforwork.provision

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.activities.BaseFragmentActivity
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.PermissionsHelper
import timber.log.Timber

/**
 * Common logic shared between [PolicyComplianceActivity] and [ProvisioningSuccessActivity]
 */
class PostProvisioningTask(context: Context) {

    private var mContext: Context = context

    /**
     * Apply post-provisioning actions:
     *  - Auto grant requested permissions
     *  - Store the Google account in the [ConfManager]
     *
     * @return True if the actions have been applied now, false if they were applied before.
     */
    fun performPostProvisioningOperations(): Boolean {
        val confManager = ConfManager.getInstance()
        // This guard runs the steps at most once, whichever of the two activities gets here first.
        if (confManager.isPostProvisioningDone()) {
            // The actions were applied before
            return false
        }
        // The steps are marked done before they run. If granting permissions or the account lookup
        // throws, they are not retried on a later launch.
        confManager.markPostProvisioningDone()
        PermissionsHelper.autoGrantRequestedPermissionsToSelf(mContext,
                PermissionsHelper.AutoGrantLocationPermissions.NO_CHANGE)

        val account = AfwUtils.findGoogleAccount(mContext)
        // A missing or empty account keeps any previously stored value.
        if (!TextUtils.isEmpty(account)) {
            confManager.googleAccount = account
        }
        return true
    }

    /**
     * @return The intent which starts [BaseFragmentActivity] with the EMM activation fragment,
     *         or null if this app is not the device owner
     */
    fun getPostProvisioningLaunchIntent(): Intent? {
        val dpm = mContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Without device owner status no activation screen is offered. Callers treat null as a
        // failure.
        if (!dpm.isDeviceOwnerApp(mContext.packageName)) {
            Timber.d("getPostProvisioningLaunchIntent: Not device owner")
            return null
        }
        // Make sure the application is initialized.
        Application.ensureInit()

        val intent = Intent(mContext, BaseFragmentActivity::class.java)
        intent.putExtra("fragment_type",
                BaseFragmentActivity.FragmentType.EMM_ACTIVATION)
        // NEW_TASK is needed when mContext is not an Activity, since starting an activity from a
        // plain Context requires it.
        if (mContext !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }
}
