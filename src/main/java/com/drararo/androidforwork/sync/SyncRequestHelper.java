/*
 * Runs queued sync requests one at a time. A batch is loaded by state or by single id, and each
 * type's delegate is built by reflection from a class name that the requests manager supplies.
 * Successful requests are removed, while failed ones get new error details, retry count and
 * attempt time, and the whole set is saved once at the end. When there is no connectivity or
 * errors remain, the follow-up is handed to the job scheduler through a Handler. A separate static
 * helper maps a refresh cycle's APIs to sync types, filtered by the current network.
 */
package com.drararo.androidforwork.sync;

import android.content.Context;
import android.os.Handler;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.models.GeneralSettings;
import com.drararo.androidforwork.models.RestRefreshCycle;
import com.drararo.androidforwork.utils.ConnectionUtils;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.RefreshCyclesApiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class SyncRequestHelper {

    /**
     * Bound to the Looper of the thread that built this helper, so the scheduler calls posted
     * below run on that thread.
     */
    private final Handler handler = new Handler();
    @Inject
    SyncRequestsManager requestsManager;
    @Inject
    JobSchedulerHelper jobSchedulerHelper;
    private final Context context;

    @Inject
    SyncRequestHelper(Context context) {
        this.context = context;
    }

    void syncRequests(SyncRequest.SyncState initialState, int initialRequestId) {
        syncRequests(initialState, initialRequestId, true);
    }

    /**
     * synchronized so that two passes on this singleton cannot interleave their loads, updates and
     * saves on the shared manager. A null initialState selects the single request with
     * initialRequestId.
     */
    synchronized void syncRequests(SyncRequest.SyncState initialState, int initialRequestId, boolean forceInternetCheck) {
        SyncResult syncResult;

        Timber.i("SyncRequest: Do syncRequests() [" + (initialState) + "]");

        // When offline, the queue is saved unchanged and a job triggered by connectivity is
        // requested instead. Passing forceInternetCheck as false skips this check and the
        // rescheduling at the end.
        if (forceInternetCheck && !ConnectionUtils.isConnectedToWifiOrMobileData(context)) {
            Timber.w("network connection unavailable, canceling sync request");
            requestsManager.saveSyncRequests();
            handler.post(() -> jobSchedulerHelper.startSyncWhenInternetConnected());
            return;
        }

        List<SyncRequest> syncRequests = getSyncRequests(initialState, initialRequestId);

        boolean hasErrors = false;

        if (syncRequests == null || syncRequests.isEmpty()) {
            Timber.w("syncRequest is empty, id: %d", initialRequestId);
            return;
        }

        for (SyncRequest syncRequest : syncRequests) {
            if (syncRequest == null) {
                continue;
            }

            Timber.i("syncRequest.type: %s syncRequest.id: %d", syncRequest.type, syncRequest.syncId);

            // Each new result defaults to success with retries counted, so a delegate only needs
            // to set fields when it fails.
            syncResult = new SyncResult();
            syncResult.syncError = SyncError.NONE;
            syncResult.updateRetries = true;
            try {
                // NONE requests are skipped without being run, removed or marked failed.
                if (syncRequest.type == SyncRequest.SyncType.NONE) {
                    continue;
                }
                String syncDelegatePath = requestsManager.getSyncDelegate(syncRequest.type);
                if (syncDelegatePath != null) {
                    // The class needs a public constructor that takes a Context. A missing class
                    // or constructor throws, and the catch below records that as an app error.
                    AbstractSyncDelegate syncDelegate = (AbstractSyncDelegate) Class.forName(syncDelegatePath)
                            .getConstructor(Context.class).newInstance(context);
                    syncDelegate.onSync(syncResult, syncRequest.extras);
                    Timber.i("syncResult.syncError: %s", syncResult.syncError.toString());
                } else {
                    Timber.w("syncDelegate is null %s", syncRequest.type.toString());
                    syncRequest.state = SyncRequest.SyncState.FAILED_APP_ERROR;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Catching Throwable turns any failure, reflection errors included, into an
                // APP_ERROR result with a localized message, and the loop goes on to the next
                // request.
                String errorMessage = String.format(context.getString(R.string.unexpected_exception_while_sync), e.getMessage());
                Timber.w("exception while sync: %s", e.getMessage());
                syncResult.syncError = SyncError.APP_ERROR;
                syncResult.error = errorMessage;
            }

            // On success the request is removed by its syncId and nothing else about it changes.
            if (syncResult.syncError == SyncError.NONE) {
                requestsManager.removeSyncRequestById(syncRequest.syncId);
                continue;
            }
            // Any error other than APP_ERROR is recorded as an API failure.
            syncRequest.state = syncResult.syncError == SyncError.APP_ERROR ? SyncRequest.SyncState.FAILED_APP_ERROR : SyncRequest.SyncState.FAILED_API_ERROR;
            syncRequest.error = syncResult.error;
            syncRequest.response = syncResult.apiResponse;
            syncRequest.statusCode = syncResult.statusCode;
            // A delegate can set updateRetries to false to record the failure without using up a
            // retry; for example, retryCount stays 2 instead of becoming 3.
            syncRequest.retryCount += syncResult.updateRetries ? 1 : 0;
            syncRequest.lastAttemptTimestampInSecs = System.currentTimeMillis() / 1000;
            hasErrors = true;

            Timber.i("error.type: %s syncRequest.id: %d", syncRequest.type, syncRequest.syncId);
        }

        // Saved once after the loop, so every change above reaches the manager in a single call.
        requestsManager.saveSyncRequests();
        // Still offline means waiting for connectivity. Otherwise the retry job is added, unless
        // the job with id RETRY_JOB_ID is already scheduled.
        if (hasErrors && forceInternetCheck) {
            if (!ConnectionUtils.isConnectedToWifiOrMobileData(context)) {
                handler.postDelayed(() -> jobSchedulerHelper.startSyncWhenInternetConnected(), 1000L);
            } else if (!jobSchedulerHelper.isJobAdded(JobSchedulerHelper.RETRY_JOB_ID)) {
                handler.postDelayed(() -> jobSchedulerHelper.startRetryJob(), 500);
            }
        }
    }

    /**
     * A non-null state takes priority over the id, and both FAILED states load all failed
     * requests. A null state with a negative id such as -1 returns null, which the caller treats
     * as empty. A single id gives a one-element list that may hold null, and the loop skips that
     * null.
     */
    private List<SyncRequest> getSyncRequests(SyncRequest.SyncState initialState, int initialRequestId) {

        List<SyncRequest> syncRequests = null;

        if (initialState != null) {
            switch (initialState) {
                case PENDING:
                    syncRequests = requestsManager.getSyncRequestsByState(SyncRequest.SyncState.PENDING);
                    break;
                case FAILED_API_ERROR:
                case FAILED_APP_ERROR:
                    syncRequests = requestsManager.getFailedSyncRequests();
                    break;
                case ANY:
                    syncRequests = requestsManager.getSyncRequestsByState(SyncRequest.SyncState.ANY);
                default:
                    break;
            }
        } else if (initialRequestId > -1) {
            syncRequests = Collections.singletonList(requestsManager.getSyncRequestById(initialRequestId));
        }
        return syncRequests;
    }

    /**
     * Returns the sync types for the cycle at index settingsCycleId. The list is empty when the
     * index is out of range or the cycle does not allow the current network. Wi-Fi is checked
     * first, and every other state, including no connection, counts as mobile. APIs missing from
     * the map are logged and dropped.
     */
    public static List<SyncRequest.SyncType> getRefreshCycleSyncRequests(Context context, GeneralSettings generalSettings, int settingsCycleId) {
        List<SyncRequest.SyncType> syncRequestsType = new ArrayList<>();
        List<RestRefreshCycle> refreshCycles = generalSettings.getRefreshCycles();
        if (settingsCycleId >= 0 && settingsCycleId < refreshCycles.size()) {
            RestRefreshCycle refreshCycle = refreshCycles.get(settingsCycleId);
            if (ConnectionUtils.isConnectedWifi(context)) {
                if (!refreshCycle.getNetworks().contains(RestRefreshCycle.Network.WIFI)) {
                    return syncRequestsType;
                }
            } else if (!refreshCycle.getNetworks().contains(RestRefreshCycle.Network.MOBILE)) {
                return syncRequestsType;
            }
            for (RestRefreshCycle.Api api : refreshCycle.getApiList()) {
                if (RefreshCyclesApiMap.REFRESH_CYCLE_API_MAP.containsKey(api)) {
                    syncRequestsType.add(RefreshCyclesApiMap.REFRESH_CYCLE_API_MAP.get(api));
                } else {
                    Timber.e("getRefreshCycleSyncRequest: unknown api: %s", api);
                }
            }
        }
        return syncRequestsType;
    }
}
