/*
 * Handles the Knox licence status broadcast. It first clears the in-progress activation state in
 * ConfManager and cancels the pending unlock job. It then records success or failure and logs it
 * to the server, and on success it queues the restriction and settings syncs. RecheckLtmEvent and
 * SyncStatusChangedEvent are posted on every path that passes the action check.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.events.RecheckLtmEvent
import com.drararo.androidforwork.events.SyncStatusChangedEvent
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Result of a Knox licence activation (KnoxEnterpriseLicenseManager.activateLicense). On success
 * the Knox policies are applied by the user-restrictions and system-settings syncs.
 */
class KnoxLicenseReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var confManager: ConfManager

    @Inject
    internal lateinit var syncRequestsManager: SyncRequestsManager

    @Inject
    internal lateinit var logToServer: LogToServer

    @Inject
    internal lateinit var jobSchedulerHelper: JobSchedulerHelper

    @Inject
    internal lateinit var mRestConfManager: RestConfManager

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)

        // A wrong action is logged as an error and dropped before any state is touched.
        if (intent.action != ACTION_LICENSE_STATUS) {
            Timber.e("unexpected intent action: %s", intent.action)
            return
        }

        // The activation has ended either way: the timestamp that marks it running is cleared,
        // and so is the unlock that let the licence dialog through lock task mode.
        confManager.setKnoxActivationTimestamp(0)
        confManager.setKnoxActivationUnlock(false)
        // Cancelling the job with DISABLE_KNOX_ACTIVATION_UNLOCK_JOB_ID keeps it from firing after
        // the state above has already been reset.
        jobSchedulerHelper.cancelJob(JobSchedulerHelper.DISABLE_KNOX_ACTIVATION_UNLOCK_JOB_ID)

        // Any status other than exactly success, including a missing extra (null), takes the
        // failure branch and stores false.
        val status = intent.getStringExtra(EXTRA_LICENSE_STATUS)
        if (status == STATUS_SUCCESS) {
            confManager.setKnoxActivated(true)
            logToServer.info("knox license activated", listOf("core", "knox"))
            syncRequestsManager.sync(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS)
            syncRequestsManager.sync(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS)
        } else {
            // The log shows -1 when the broadcast carries no error code.
            val errorCode = intent.getIntExtra(EXTRA_LICENSE_ERROR_CODE, -1)
            confManager.setKnoxActivated(false)
            logToServer.error("knox license activation failed: status: $status, error code: $errorCode", listOf("core", "knox"))
        }

        // Both events are posted after success and failure alike, once the stored state is final.
        EventBus.getDefault().post(RecheckLtmEvent())
        EventBus.getDefault().post(SyncStatusChangedEvent())
    }

    /**
     * The receiver matches these strings exactly; if ACTION_LICENSE_STATUS differs from the action
     * actually sent, every broadcast is logged as unexpected and ignored.
     */
    companion object {
        // Knox SDK KnoxEnterpriseLicenseManager constants
        const val ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS"
        const val EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS"
        const val EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE"
        const val STATUS_SUCCESS = "success"
    }
}
