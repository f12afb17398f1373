/*
 * Schedules and cancels JobScheduler jobs that all run SyncJobService, each carrying an
 * "action_name" extra that tells the service what to do. Every kind of job has a fixed id from the
 * companion, so scheduling it again replaces the pending job with that id. Refresh cycles use ids
 * 100 plus their list index, and both cancel methods treat 100 to 199 as that block. One-shot jobs
 * set the same minimum latency and deadline so they fire at a fixed delay, and non-positive delays
 * are raised to 1 ms.
 */
package com.drararo.androidforwork.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.drararo.androidforwork.models.RestRefreshCycle
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncAppService
import com.drararo.androidforwork.sync.SyncJobService

class JobSchedulerHelper(context: Context, private val restConfManager: RestConfManager) {
    /**
     * Both fields are set once in init; every job targets this SyncJobService component.
     */
    private val serviceComponent: ComponentName
    private val jobScheduler: JobScheduler

    init {
        jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        serviceComponent = ComponentName(context, SyncJobService::class.java)
    }

    fun startRetryJob() {
        val restGeneralConf = restConfManager.generalConf
        // The interval is in seconds: retryAfterValue from the general config when one exists,
        // otherwise 30.
        var intervalInSecs = DEFAULT_RETRY_INTERVAL
        if (restGeneralConf != null) {
            intervalInSecs = restGeneralConf.retryAfterValue
        }
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "retry_action")
        // Seconds are converted to milliseconds, for example 30 becomes 30000. Zero or a negative
        // value becomes 1 ms so the job runs almost at once.
        var delayInMillis: Long = intervalInSecs * 1000L
        if (delayInMillis <= 0) {
            delayInMillis = 1
        }
        // Minimum latency equal to the override deadline makes the job run at that moment.
        val builder = JobInfo.Builder(RETRY_JOB_ID, serviceComponent)
            .setMinimumLatency(delayInMillis)
            .setOverrideDeadline(delayInMillis)
            .setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun startRefreshJobs(refreshCycles: List<RestRefreshCycle>) {
        // Existing refresh jobs are cancelled first so that cycles removed from the list stop. For
        // example, going from three cycles to two cancels job 102.
        cancelRefreshJobs()
        var i = 0
        val refreshConfRowsSize = refreshCycles.size
        while (i < refreshConfRowsSize) {
            // The index is both the job id offset and the "refresh_index" extra, so the service
            // can find the matching cycle.
            startRefreshCycleJob(refreshCycles[i], i)
            i++
        }
    }

    private fun startRefreshCycleJob(refreshConfRow: RestRefreshCycle, index: Int) {
        // Unlike the one-shot jobs, this interval is not clamped; the platform raises periodic
        // intervals below its minimum period.
        val intervalInMillis = refreshConfRow.intervalInSecs * 1000L
        val bundle = PersistableBundle(2)
        bundle.putString("action_name", "refresh_action")
        bundle.putInt("refresh_index", index)
        val builder = JobInfo.Builder(getRefreshCycleJobId(index), serviceComponent)
            .setPeriodic(intervalInMillis).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun startLockDebugJob(delayInSecs: Int) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "lock_debug_action")
        var delayInMillis: Long = delayInSecs * 1000L
        if (delayInMillis <= 0) {
            delayInMillis = 1
        }
        val builder = JobInfo.Builder(LOCK_DEBUG_JOB_ID, serviceComponent)
            .setMinimumLatency(delayInMillis).setOverrideDeadline(delayInMillis).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun startSyncWhenInternetConnected() {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "start_sync_internet_connected")
        // Runs once any network is available.
        val builder = JobInfo.Builder(START_SYNC_INTERNET_CONNECTED_JOB_ID, serviceComponent)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun startCheckAppVersionJob(intervalInSecs: Int) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "check_app_update_action")
        val builder = JobInfo.Builder(CHECK_APP_UPDATE_JOB_ID, serviceComponent)
            .setPeriodic(intervalInSecs * 1000L).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun startUploadGeolocationUpdatesJob(intervalInSecs: Int) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "upload_geolocation")
        val builder = JobInfo.Builder(UPLOAD_GEOLOCATION_JOB_ID, serviceComponent)
            .setPeriodic(intervalInSecs * 1000L).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun cancelUploadGeolocationUpdatesJob() {
        cancelJob(UPLOAD_GEOLOCATION_JOB_ID)
    }

    fun startUploadInstalledAppsJob(delayInSecs: Int) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "upload_installed_apps")
        var delayInMillis: Long = delayInSecs * 1000L
        if (delayInMillis <= 0) {
            delayInMillis = 1
        }
        val builder = JobInfo.Builder(UPLOAD_INSTALLED_APP_JOB_ID, serviceComponent)
            .setMinimumLatency(delayInMillis).setOverrideDeadline(delayInMillis).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun checkScreenPinned() {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "screen_pinned")
        // The job runs between 1 and 1.5 seconds after scheduling.
        val builder = JobInfo.Builder(CHECK_SCREEN_PINNED_JOB_ID, serviceComponent)
            .setMinimumLatency(1000).setOverrideDeadline(1500)
            .setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    /**
     * Takes milliseconds directly, unlike the other delay methods, which take seconds.
     */
    fun startDisableLockTaskMode(delayInMilliseconds: Long) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "disable_lock_task_mode_action")
        var delayInMillis = delayInMilliseconds
        if (delayInMillis <= 0) {
            delayInMillis = 1
        }
        val builder = JobInfo.Builder(DISABLE_LOCK_TASK_MODE_JOB_ID, serviceComponent)
            .setMinimumLatency(delayInMillis).setOverrideDeadline(delayInMillis).setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    private val isApproveAppsJobAdded: Boolean
        get() = isJobAdded(APPROVE_APPS_JOB_ID)

    fun startApproveAppsJob() {
        // Returns early if the job is already pending, so an existing hourly schedule is not
        // restarted.
        if (isApproveAppsJobAdded) return
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "approve_apps")
        val builder = JobInfo.Builder(APPROVE_APPS_JOB_ID, serviceComponent).setExtras(bundle)
            .setPeriodic(1L * 60 * 60 * 1000)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    fun cancelApproveAppsJob() {
        cancelJob(APPROVE_APPS_JOB_ID)
    }

    fun startDisableKnoxActivationUnlockJob(delayInSecs: Int) {
        val bundle = PersistableBundle(1)
        bundle.putString("action_name", "disable_knox_activation_unlock")
        var delayInMillis: Long = delayInSecs * 1000L
        if (delayInMillis <= 0) {
            delayInMillis = 1
        }
        val builder = JobInfo.Builder(DISABLE_KNOX_ACTIVATION_UNLOCK_JOB_ID, serviceComponent)
            .setMinimumLatency(delayInMillis)
            .setOverrideDeadline(delayInMillis)
            .setExtras(bundle)
        val jobInfo = builder.build()
        jobScheduler.schedule(jobInfo)
    }

    private fun cancelRefreshJobs() {
        for (pendingJob in jobScheduler.allPendingJobs) {
            // Matches the refresh block, ids 100 to 199.
            if (pendingJob.id >= 100 && pendingJob.id < 200) {
                jobScheduler.cancel(pendingJob.id)
            }
        }
    }

    fun isJobAdded(jobId: Int): Boolean {
        // Scans all pending jobs for a matching id.
        return getJobInfoById(jobId) != null
    }

    fun cancelJob(jobId: Int) {
        // Only ids found among the pending jobs are cancelled.
        if (isJobAdded(jobId)) {
            jobScheduler.cancel(jobId)
        }
    }

    fun cancelAllJobsButPersistent() {
        for (pendingJob in jobScheduler.allPendingJobs) {
            val jobId = pendingJob.id
            // Keeps refresh jobs, the lock-debug job, the screen-pinned job and
            // SyncAppService.SYNC_JOB_ID, and cancels every other pending job.
            if (!(jobId >= 100 && jobId < 200) // REFRESH_JOB_ID range
                && jobId != LOCK_DEBUG_JOB_ID && jobId != CHECK_SCREEN_PINNED_JOB_ID && jobId != SyncAppService.SYNC_JOB_ID) {
                jobScheduler.cancel(pendingJob.id)
            }
        }
    }

    fun cancelAllJobs() {
        for (jobInfo in jobScheduler.allPendingJobs) {
            jobScheduler.cancel(jobInfo.id)
        }
    }

    private fun getJobInfoById(jobId: Int): JobInfo? {
        for (jobInfo in jobScheduler.allPendingJobs) {
            if (jobInfo.id == jobId) {
                return jobInfo
            }
        }
        return null
    }

    private fun getRefreshCycleJobId(cycleIndex: Int): Int {
        // For example, index 2 gives job id 102.
        return START_REFRESH_JOB_ID + cycleIndex
    }

    companion object {
        const val RETRY_JOB_ID = 1
        private const val START_REFRESH_JOB_ID = 100
        const val LOCK_DEBUG_JOB_ID = 2
        const val CHECK_APP_UPDATE_JOB_ID = 3
        const val UPLOAD_DATA_USAGE_JOB_ID = 4
        const val UPLOAD_GEOLOCATION_JOB_ID = 7
        const val UPLOAD_INSTALLED_APP_JOB_ID = 8
        const val START_SYNC_INTERNET_CONNECTED_JOB_ID = 11
        const val APPROVE_APPS_JOB_ID = 12
        const val CHECK_SCREEN_PINNED_JOB_ID = 14
        const val DISABLE_KNOX_ACTIVATION_UNLOCK_JOB_ID = 15
        const val DISABLE_LOCK_TASK_MODE_JOB_ID = 16
        private const val DEFAULT_RETRY_INTERVAL = 30
    }
}
