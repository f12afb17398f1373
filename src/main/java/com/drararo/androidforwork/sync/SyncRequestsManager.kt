/*
 * Keeps an in-memory queue of sync requests and maps each SyncType to the class name of the
 * delegate that handles it. The queue is loaded from SyncRequestDao at construction and written
 * back when saveSyncRequests is called. Callers queue work through addSyncRequest/addSyncRequests
 * or the sync and syncAll entry points, which then hand it to SyncAppService, either by request id
 * or as the pending set. Every method that touches requestList locks on the manager instance, so
 * that one monitor guards the queue. syncStatus derives an overall state from the service's
 * running flag, failed and pending requests, and network connectivity.
 */
package com.drararo.androidforwork.sync

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.db.SyncRequestDao
import com.drararo.androidforwork.sync.delegates.AccountsSyncDelegate
import com.drararo.androidforwork.sync.delegates.AgreementsSyncDelegate
import com.drararo.androidforwork.sync.delegates.AppsRestrictionsSyncDelegate
import com.drararo.androidforwork.sync.delegates.AppsSyncDelegate
import com.drararo.androidforwork.sync.delegates.CertsSyncDelegate
import com.drararo.androidforwork.sync.delegates.CheckAppVersionSyncDelegate
import com.drararo.androidforwork.sync.delegates.FirewallExclusionsSyncDelegate
import com.drararo.androidforwork.sync.delegates.FirewallSyncDelegate
import com.drararo.androidforwork.sync.delegates.FrpSyncDelegate
import com.drararo.androidforwork.sync.delegates.LegalInfoSyncDelegate
import com.drararo.androidforwork.sync.delegates.PasswordConfSyncDelegate
import com.drararo.androidforwork.sync.delegates.RegistrationInfoSyncDelegate
import com.drararo.androidforwork.sync.delegates.SettingsSyncDelegate
import com.drararo.androidforwork.sync.delegates.SoftwareUpdateConfSyncDelegate
import com.drararo.androidforwork.sync.delegates.SupportInfoSyncDelegate
import com.drararo.androidforwork.sync.delegates.SystemSettingsSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadAppInfoSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadDebugFilesSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadDeviceInfoSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadFirewallLogErrorEntriesSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadFirewallLogSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadGcmTokenSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadGeolocationsSyncDelegate
import com.drararo.androidforwork.sync.delegates.UploadLogEntriesSyncDelegate
import com.drararo.androidforwork.sync.delegates.UserRestrictionsSyncDelegate
import com.drararo.androidforwork.utils.ConnectionUtils
import com.drararo.androidforwork.utils.JobSchedulerHelper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SyncRequestsManager @Inject constructor(
    private val mContext: Context,
    private val requestsDb: SyncRequestDao
) {
    /**
     * Every read or write of this queue happens under this instance's monitor; adds and removes
     * change only memory, except removeSyncRequests, which also clears the table.
     */
    private val requestList: MutableList<SyncRequest>
    /**
     * Maps a type to the fully qualified class name of its delegate; a type missing from this map
     * yields null from getSyncDelegate.
     */
    private val syncDelegates: Map<SyncRequest.SyncType, String>
    /**
     * Lets syncAll attach the token success listener at most once per manager; syncFirewallAndApps
     * attaches its own listener on every call.
     */
    private var firebaseListenerCreated = false

    /**
     * Runs during construction, before the field-injected jobSchedulerHelper is set, so nothing
     * here may use it.
     */
    init {
        requestList = loadRequestsList()
        syncDelegates = getSyncDelegates()
    }

    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    private fun loadRequestsList(): MutableList<SyncRequest> {
        // A database failure leaves the queue empty instead of failing construction.
        try {
            return requestsDb.syncRequests
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    @Synchronized
    fun saveSyncRequests() {
        try {
            // Any exception is printed and swallowed; the in-memory list is unchanged, so a later
            // call can attempt the write again.
            requestsDb.saveAllSyncRequestList(requestList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSyncDelegates() = mapOf(
        SyncRequest.SyncType.RELOAD_REGISTRATION_INFO to
                RegistrationInfoSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_AGREEMENTS to
                AgreementsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_APPS_RESTRICTIONS to
                AppsRestrictionsSyncDelegate::class.java.name,
        SyncRequest.SyncType.CHECK_APP_VERSION to
                CheckAppVersionSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_CERTS to
                CertsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_FIREWALL_CONF to
                FirewallSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_FIREWALL_EXCLUSIONS to
                FirewallExclusionsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_FRP_CONF to
                FrpSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS to
                SystemSettingsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_LEGAL_INFO to
                LegalInfoSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_PASSWORD_CONF to
                PasswordConfSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_SETTINGS to
                SettingsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_APPS_CONF to
                AppsSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF to
                SoftwareUpdateConfSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_SUPPORT_INFO to
                SupportInfoSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_APP_INFO to
                UploadAppInfoSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_DEVICE_INFO to
                UploadDeviceInfoSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_FIREWALL_LOG to
                UploadFirewallLogSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_GCM_TOKEN to
                UploadGcmTokenSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS to
                UploadGeolocationsSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_LOG_ENTRIES to
                UploadLogEntriesSyncDelegate::class.java.name,
        SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS to
                UserRestrictionsSyncDelegate::class.java.name,
        SyncRequest.SyncType.ACCOUNTS to
                AccountsSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_DEBUG_FILES to
                UploadDebugFilesSyncDelegate::class.java.name,
        SyncRequest.SyncType.UPLOAD_FIREWALL_LOG_ERROR_ENTRIES to
                UploadFirewallLogErrorEntriesSyncDelegate::class.java.name
    )

    @Synchronized
    fun getFailedSyncRequests(): List<SyncRequest> {
        val failedRequestList = ArrayList<SyncRequest>()
        for (request in requestList) {
            // Example: a FAILED_API_ERROR request with statusCode 404 is returned, one with 503 is
            // not, and a PENDING request is never returned whatever its code.
            if (request.statusCode < 500 && (
                        request.state == SyncRequest.SyncState.FAILED_API_ERROR
                                || request.state == SyncRequest.SyncState.FAILED_APP_ERROR)
            ) {
                failedRequestList.add(request)
            }
        }

        return failedRequestList
    }

    val syncStatus: SyncStatus
        get() {
            // Passing Int.MAX_VALUE for both limits makes the retry and status-code checks always
            // pass, so this is true for any request in a failed state.
            val failedRequestsExist = isAnyFailedRequests(Int.MAX_VALUE, Int.MAX_VALUE)
            return when {
                // Order matters: a running service wins, and the network check matters only when
                // something is pending or failed. Example: offline with no failures and two
                // PENDING requests gives AWAITING_FOR_NETWORK_CONNECTION; offline with a failed
                // request also gives AWAITING; online with a failed request gives ERROR.
                SyncAppService.isRunning -> SyncStatus.SYNCHRONIZING
                (!failedRequestsExist && getSyncRequestsCount(SyncRequest.SyncState.PENDING) <= 0)
                        || ConnectionUtils.isConnectedToWifiOrMobileData(mContext) ->
                    if (!failedRequestsExist) SyncStatus.SYNCHRONIZED else SyncStatus.ERROR
                else -> SyncStatus.AWAITING_FOR_NETWORK_CONNECTION
            }
        }

    @Synchronized
    fun getSyncRequestsByState(state: SyncRequest.SyncState): List<SyncRequest> {
        // Both branches return a new list, so callers can iterate it without the lock, but the
        // SyncRequest objects inside are the same ones held in the queue.
        if (state == SyncRequest.SyncState.ANY) {
            return ArrayList(requestList)
        }

        val requests = ArrayList<SyncRequest>()
        for (request in requestList) {
            if (request.state == state) {
                requests.add(request)
            }
        }

        return requests
    }

    /**
     * The map is built once in init and never changed, so this lookup runs without the lock.
     */
    fun getSyncDelegate(type: SyncRequest.SyncType) = syncDelegates[type]

    /**
     * Each comparison reads syncStatus afresh and recomputes it. The result is false while the
     * status is SYNCHRONIZING or any value outside these three.
     */
    fun canStartSync() = syncStatus == SyncStatus.SYNCHRONIZED
            || syncStatus == SyncStatus.AWAITING_FOR_NETWORK_CONNECTION
            || syncStatus == SyncStatus.ERROR

    fun syncAll() {
        syncAll(true)
    }

    @Synchronized
    fun syncAll(force: Boolean) {
        Timber.i("SyncRequest: Do syncAll()")

        val settingsType = SyncRequest.SyncType.RELOAD_SETTINGS
        val currentTime = System.currentTimeMillis()

        // If not force - we will start all sync queue only once an hour
        if (force || ConfManager.getInstance().lastSyncAll < currentTime - 60 * 60 * 1000) {
            // The timestamp is stored even on a forced run, so a forced run also pushes the next
            // non-forced window back a full hour.
            ConfManager.getInstance().lastSyncAll = currentTime

            // Cancel all non-persistent jobs and drop queued requests before re-queuing everything
            jobSchedulerHelper.cancelAllJobsButPersistent()
            // Clearing first means the list below rebuilds the queue in exactly this order with
            // fresh retry counts, instead of replacing entries in their old positions.
            removeSyncRequests()

            // force is passed through, so a forced syncAll clears the stored route etag of every
            // listed type.
            addSyncRequests(listOf(
                settingsType,
                SyncRequest.SyncType.UPLOAD_APP_INFO,
                SyncRequest.SyncType.UPLOAD_DEVICE_INFO,
                SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS,
                SyncRequest.SyncType.ACCOUNTS,
                SyncRequest.SyncType.UPLOAD_FIREWALL_LOG_ERROR_ENTRIES,

                SyncRequest.SyncType.RELOAD_REGISTRATION_INFO,
                SyncRequest.SyncType.RELOAD_AGREEMENTS,
                SyncRequest.SyncType.RELOAD_SUPPORT_INFO,

                SyncRequest.SyncType.RELOAD_LEGAL_INFO,
                SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS,
                SyncRequest.SyncType.RELOAD_APPS_RESTRICTIONS,
                SyncRequest.SyncType.RELOAD_APPS_CONF,
                SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS,
                SyncRequest.SyncType.RELOAD_CERTS,
                SyncRequest.SyncType.RELOAD_PASSWORD_CONF,
                SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF,
                SyncRequest.SyncType.RELOAD_FRP_CONF,
                SyncRequest.SyncType.RELOAD_FIREWALL_CONF,
                SyncRequest.SyncType.CHECK_APP_VERSION,
                SyncRequest.SyncType.UPLOAD_LOG_ENTRIES,
                SyncRequest.SyncType.UPLOAD_DEBUG_FILES
            ), force)

            SyncAppService.startPendingSyncRequests(mContext)
        }

        // This block runs even when the hourly check skipped the rebuild, but only on the first
        // call for this manager.
        if (!firebaseListenerCreated) {
            // Once the FCM token is acquired, send it to the server.
            val firebaseTokenTask = FirebaseMessaging.getInstance().token
            firebaseTokenTask.addOnSuccessListener { token ->
                val data = Bundle()
                data.putString("token", token)
                // Runs asynchronously once the token is delivered, after this method has released
                // its lock; sync takes the lock again through addSyncRequest.
                sync(SyncRequest.SyncType.UPLOAD_GCM_TOKEN, data, true)
            }

            firebaseListenerCreated = true
        }
    }

    /**
     * Sync apps and firewall configuration plus all failed requests
     */
    @Synchronized
    fun syncFirewallAndApps() {
        // A linked set keeps apps before firewall and drops duplicates, so a failed
        // RELOAD_APPS_CONF added below is not queued twice.
        val syncFirewallAndApps = linkedSetOf(
            SyncRequest.SyncType.RELOAD_APPS_CONF,
            SyncRequest.SyncType.RELOAD_FIREWALL_CONF
        )

        // Only failures with statusCode below 500 are queued again, as filtered by
        // getFailedSyncRequests; each comes back as a fresh PENDING request with retryCount 0.
        syncFirewallAndApps += getFailedSyncRequests().map { it.type }
        addSyncRequests(syncFirewallAndApps.toList())

        SyncAppService.startPendingSyncRequests(mContext)

        // Upload the current firebase token
        val firebaseTokenTask = FirebaseMessaging.getInstance().token
        // Unlike syncAll, this attaches a new listener on every call, so each call queues another
        // token upload once the token arrives.
        firebaseTokenTask.addOnSuccessListener { token ->
            val data = Bundle()
            data.putString("token", token)
            sync(SyncRequest.SyncType.UPLOAD_GCM_TOKEN, data, true)
        }
    }
    
    @Synchronized
    fun syncFirewallExclusions(packageName: String) {
        val extras = Bundle()
        extras.putString("package_name", packageName)
        // The package name travels in the request extras, and the call is not forced, so the
        // stored etag for this type is kept.
        sync(SyncRequest.SyncType.RELOAD_FIREWALL_EXCLUSIONS, extras, false)
    }

    fun sync(type: SyncRequest.SyncType) = syncShowStatus(type, false)

    /**
     * Start pending sync requests immediately.
     *
     * @param isShowStatus Is show sync dialog.
     */
    fun syncShowStatus(type: SyncRequest.SyncType, isShowStatus: Boolean) =
        sync(type, null, isShowStatus)

    /**
     * Start pending sync requests immediately.
     *
     * @param extras Web api call extras.
     * @param isShowStatus Is show sync dialog.
     */
    fun sync(type: SyncRequest.SyncType, extras: Bundle?, isShowStatus: Boolean) {
        // The returned id is the type's value, so repeated calls for one type target the same
        // request id.
        val syncId = addSyncRequest(type, extras)
        // A result of -1 is only logged, and no service start happens.
        if (-1 != syncId) {
            SyncAppService.startSyncRequestById(mContext, syncId, isShowStatus)
        } else {
            Timber.w("sync: id: -1")
        }
    }

    fun cancelSyncRequests() {
        // Only the retry job is cancelled here, whereas syncAll cancels every non-persistent job.
        jobSchedulerHelper.cancelJob(JobSchedulerHelper.RETRY_JOB_ID)
        removeSyncRequests()
    }

    fun getSyncRequestById(syncId: Int): SyncRequest? {
        // Returns the first request with a matching id, or null once the loop finds none.
        synchronized(this) {
            for (request in requestList) {
                if (request.syncId == syncId) {
                    return request
                }
            }
        }

        return null
    }

    fun isAnyFailedRequests(maxRetry: Int, maxStatusCode: Int): Boolean {
        synchronized(this) {
            for (request in requestList) {
                // A request counts only if it is in a failed state and meets both limits
                // inclusively; for example, maxRetry 3 accepts retryCount 3 but not 4.
                if (
                    (request.state == SyncRequest.SyncState.FAILED_API_ERROR ||
                            request.state == SyncRequest.SyncState.FAILED_APP_ERROR) &&
                    request.retryCount <= maxRetry &&
                    request.statusCode <= maxStatusCode
                ) {
                    return true
                }
            }
        }
        return false
    }

    @Synchronized
    fun removeSyncRequestById(syncId: Int) {
        // An unknown id is ignored, and only the in-memory entry is removed; the database is not
        // touched here.
        val request = requestList.find { it.syncId == syncId }
        request?.let {
            requestList.remove(it)
        }
    }

    @Synchronized
    private fun getSyncRequestsCount(state: SyncRequest.SyncState): Int {
        // ANY counts every request regardless of state.
        if (state == SyncRequest.SyncState.ANY) {
            return requestList.size
        }

        var count = 0
        for (request in requestList) {
            if (request.state == state) {
                count++
            }
        }

        return count
    }

    @Synchronized
    private fun addSyncRequest(
        type: SyncRequest.SyncType,
        extras: Bundle?,
        force: Boolean = false
    ) = run {
        if (force) {
            // A forced add clears ConfManager's stored etag for this type before the request is
            // queued.
            ConfManager.getInstance().clearRouteEtag(type)
        }

        // Every add builds a fresh PENDING request with retryCount 0 and a syncId equal to the
        // type's value.
        val request = SyncRequest()
        request.type = type
        request.retryCount = 0
        request.state = SyncRequest.SyncState.PENDING
        request.syncId = type.value
        request.extras = extras

        // indexOf relies on SyncRequest's equality to find an existing entry that matches this
        // request.
        val index = requestList.indexOf(request)

        // Replacing at the same index keeps the request's place in the queue while resetting its
        // state, retries and extras.
        if (index != -1) {
            // Replace existing request in place
            requestList.removeAt(index)
            requestList.add(index, request)
        } else {
            requestList.add(request)
        }

        // run makes this last expression the function's Int result.
        request.syncId
    }

    @Synchronized
    fun addSyncRequests(types: List<SyncRequest.SyncType>, force: Boolean) {
        for (type in types) {
            // Batch adds always carry null extras.
            addSyncRequest(type, null, force)
        }
    }

    @Synchronized
    fun addSyncRequests(types: List<SyncRequest.SyncType>) = addSyncRequests(types, false)

    @Synchronized
    fun addSyncRequest(type: SyncRequest.SyncType, force: Boolean) = addSyncRequest(type, null, force)

    @Synchronized
    fun addSyncRequest(type: SyncRequest.SyncType) = addSyncRequest(type, null, false)

    @Synchronized
    private fun removeSyncRequests() {
        // Unlike the other mutators, this clears the database at once. A SQLiteException there
        // leaves the in-memory list empty while the stored rows remain.
        requestList.clear()

        try {
            requestsDb.removeAllSyncRequests()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

    }
}
