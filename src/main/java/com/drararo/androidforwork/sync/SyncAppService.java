/*
 * Runs sync passes as queued JobIntentService work. The static start methods build an Intent
 * carrying either a sync-state filter or a single request id, plus a show-status flag, and enqueue
 * it under one job id. onHandleWork passes the filter and id to SyncRequestHelper.syncRequests and
 * then schedules onSyncFinished 1.5 seconds later on the Handler made in onCreate. Each new work
 * item cancels that pending finish step first, so a burst of items ends with one finish step after
 * the last. The static isRunning flag and the SyncStatusChangedEvent posts mark the start and end
 * of such a burst.
 */
package com.drararo.androidforwork.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.utils.AppsUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SyncAppService extends JobIntentService {

    public static final String INTENT_SYNC_REQUEST_ID = "syncRequestId";
    public static final String INTENT_SYNC_STATE = "syncState";
    public static final String INTENT_IS_SHOW_STATUS = "isShowStatus";
    /**
     * All work enqueued by this class uses this same job id.
     */
    public static final int SYNC_JOB_ID = 1001;

    /**
     * Shared by all instances; it is set on the first work item of a burst and cleared only in
     * onSyncFinished.
     */
    public static boolean isRunning;
    @Inject
    RestConfManager restConfManager;
    @Inject
    ConfManager confManager;
    @Inject
    SyncRequestHelper syncRequestHelper;
    @Inject
    SyncRequestsManager syncRequestsManager;

    private Handler handler;

    /**
     * Sets state ANY and no request id, so onHandleWork reads the id as -1.
     */
    public static void startAllSyncRequests(final Context context) {
        Intent work = new Intent(context, SyncAppService.class);
        work.putExtra(INTENT_SYNC_STATE, SyncRequest.SyncState.ANY);
        work.putExtra(INTENT_IS_SHOW_STATUS, true);
        enqueueWork(context, work);
    }

    /**
     * Sets only a request id with no state extra, so the state read in onHandleWork is null.
     */
    public static void startSyncRequestById(final Context context, final int id, final
                                            boolean isShowStatus) {
        Intent work = new Intent(context, SyncAppService.class);
        work.putExtra(INTENT_SYNC_REQUEST_ID, id);
        work.putExtra(INTENT_IS_SHOW_STATUS, isShowStatus);
        enqueueWork(context, work);
    }

    public static void startFailedSyncRequests(final Context context) {
        Intent work = new Intent(context, SyncAppService.class);
        work.putExtra(INTENT_SYNC_STATE, SyncRequest.SyncState.FAILED_APP_ERROR);
        work.putExtra(INTENT_IS_SHOW_STATUS, true);
        enqueueWork(context, work);
    }

    public static void startPendingSyncRequests(final Context context) {
        Intent work = new Intent(context, SyncAppService.class);
        work.putExtra(INTENT_SYNC_STATE, SyncRequest.SyncState.PENDING);
        work.putExtra(INTENT_IS_SHOW_STATUS, true);
        enqueueWork(context, work);
    }

    /**
     * A RuntimeException from enqueueing is logged and swallowed, so the caller gets no error and
     * the work is not queued.
     */
    static void enqueueWork(Context context, Intent work) {
        try {
            enqueueWork(context, SyncAppService.class, SYNC_JOB_ID, work);
        } catch (RuntimeException e) {
            Timber.e("enqueueWork: %s", e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so the injected fields are set before any work is
        // handled.
        AndroidInjection.inject(this);
        super.onCreate();

        Timber.i("onCreate sync service");
        handler = new Handler();
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // With the disable-all-policies debug option on, work is dropped with no sync and no
        // status event.
        if (confManager.isDisablingAllPoliciesDebugOptionEnabled())
            return;

        // Removes a finish step scheduled by the previous work item, so isRunning stays true
        // across back-to-back items.
        handler.removeCallbacksAndMessages(null);

        if (!isRunning) {
            isRunning = true;
            EventBus.getDefault().post(new SyncStatusChangedEvent());
        }

        // The id defaults to -1 for state-based work, and the state is null for id-based work.
        final int requestId = intent.getIntExtra(INTENT_SYNC_REQUEST_ID, -1);
        final SyncRequest.SyncState syncState =
                (SyncRequest.SyncState) intent.getSerializableExtra(INTENT_SYNC_STATE);
        syncRequestHelper.syncRequests(syncState, requestId);
        // If another item arrives within 1.5 seconds, this callback is removed before it runs.
        handler.postDelayed(this::onSyncFinished, 1500L);
    }

    private void onSyncFinished() {
        Timber.d("onSyncFinished");
        isRunning = false;

        final boolean pinUntilRefresh = confManager.isPinUntilRefresh();
        final SyncStatus status = syncRequestsManager.getSyncStatus();

        // While the status is still awaiting a network connection, the pin flag is kept so a later
        // sync re-evaluates it.
        if (pinUntilRefresh && status != SyncStatus.AWAITING_FOR_NETWORK_CONNECTION) {
            confManager.setPinUntilRefresh(false);
            EventBus.getDefault().post(new RecheckLtmEvent());
        }

        if (confManager.needToShowApproveAppsActivity()) {
            AppsUtils.checkLtmAndShowApproveAppsActivity(this);
        }

        EventBus.getDefault().post(new SyncStatusChangedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("onDestroy sync service");
    }
}
