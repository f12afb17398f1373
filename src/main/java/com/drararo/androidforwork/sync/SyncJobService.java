/*
 * Handles scheduled jobs, picking the action from the action_name string in the job extras. The
 * screen-pin check, connectivity-triggered sync, debug lock, lock task disable, Knox unlock reset
 * and app approval actions run inside onStartJob and return false, so the job ends at once. The
 * retry, refresh, geolocation upload, app update check and apps upload actions first add requests
 * to SyncRequestsManager where needed. They then run SyncRequestHelper.syncRequests through a
 * SyncJobTask and return true, so the job stays open until the task calls jobFinished. When a
 * retry job finishes, another retry is scheduled if failed requests remain. onStopJob cancels the
 * task still in progress.
 */
package com.drararo.androidforwork.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.os.Handler;

import androidx.work.Configuration;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.models.GeneralSettings;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.AppsUtils;
import com.drararo.androidforwork.utils.AsyncTaskExecutorService;
import com.drararo.androidforwork.utils.ConnectionUtils;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.MiscUtils;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SyncJobService extends JobService {

    /**
     * Extras key that selects the action; the constants below are its values, except
     * REFRESH_INDEX, which is a separate int extra read by the refresh action.
     */
    public static final String ACTION_NAME = "action_name";
    public static final String REFRESH_ACTION = "refresh_action";
    public static final String REFRESH_INDEX = "refresh_index";
    // used when internet connected
    public static final String START_SYNC_INTERNET_CONNECTED =
            "start_sync_internet_connected";
    public static final String RETRY_ACTION = "retry_action";
    public static final String UPLOAD_GEOLOCATION_ACTION = "upload_geolocation";
    public static final String LOCK_DEBUG_ACTION = "lock_debug_action";
    public static final String DISABLE_LOCK_TASK_MODE_ACTION =
            "disable_lock_task_mode_action";
    public static final String UPLOAD_INSTALLED_APPS_ACTION =
            "upload_installed_apps";
    public static final String CHECK_APP_UPDATE_ACTION = "check_app_update_action";
    public static final String DISABLE_KNOX_ACTIVATION_UNLOCK =
            "disable_knox_activation_unlock";
    public static final String CHECK_SCREEN_PINNED = "screen_pinned";
    public static final String APPROVE_APPS_ACTION = "approve_apps";

    @Inject
    RestConfManager restConfManager;
    @Inject
    SyncRequestsManager requestsManager;
    @Inject
    SyncRequestHelper syncRequestHelper;
    @Inject
    JobSchedulerHelper jobSchedulerHelper;
    @Inject
    RetrofitApiClient retrofitApiClient;
    @Inject
    ConfManager confManager;
    @Inject
    LogToServer logToServer;
    @Inject
    GcmMessageProcessing gcmMessageProcessing;

    /**
     * The most recently started task; onStopJob cancels only this one.
     */
    private SyncJobTask syncTask;

    /**
     * Created in onCreate; rescheduling calls are posted to it so they run after the current call
     * returns.
     */
    private Handler handler;

    {
        new Configuration.Builder()
                .setJobSchedulerJobIdRange(0, 1000);
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so every case below can use the injected fields.
        AndroidInjection.inject(this);
        super.onCreate();

        handler = new Handler();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final String action;
        try {
            // An exception while reading the extras ends the job as done, without doing any work.
            action = params.getExtras().getString(SyncJobService.ACTION_NAME, "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Timber.i("job action: %s", action);

        switch (action) {
            case CHECK_SCREEN_PINNED:
                // Only when the configuration requires LTM but it is not enabled, a recheck is
                // posted and another screen-pin check is scheduled.
                if (AfwUtils.isLtmRequired(this, restConfManager).booleanRes
                        && !AfwUtils.isLtmEnabled(this)) {
                    EventBus.getDefault().post(new RecheckLtmEvent());
                    this.handler.post(()-> jobSchedulerHelper.checkScreenPinned());
                }
                return false;
            case START_SYNC_INTERNET_CONNECTED:
                // A full sync is started only if Wi-Fi or mobile data is connected; otherwise
                // nothing is done.
                if (ConnectionUtils.isConnectedToWifiOrMobileData(this)) {
                    SyncAppService.startAllSyncRequests(this);
                }
                return false;
            case RETRY_ACTION:
                // Syncs every request in the FAILED_API_ERROR state. The break leads to return
                // true because the task finishes the job later.
                syncTask = new SyncJobTask(params);
                syncTask.execute(SyncRequest.SyncState.FAILED_API_ERROR);
                break;
            case REFRESH_ACTION:
                return setupRefreshSync(params);
            case UPLOAD_GEOLOCATION_ACTION:
                // Adds a single request and syncs it by its id alone. The next two cases follow
                // the same pattern.
                int uploadGeoRequestId =
                        requestsManager.addSyncRequest(
                                SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS
                        );

                syncTask = new SyncJobTask(params);
                syncTask.execute(uploadGeoRequestId);

                break;
            case CHECK_APP_UPDATE_ACTION:
                int requestId = requestsManager.addSyncRequest(
                        SyncRequest.SyncType.CHECK_APP_VERSION
                );

                syncTask = new SyncJobTask(params);
                syncTask.execute(requestId);
                break;
            case UPLOAD_INSTALLED_APPS_ACTION:
                int appsConfRequestId =
                        requestsManager.addSyncRequest(SyncRequest.SyncType.RELOAD_APPS_CONF);
                syncTask = new SyncJobTask(params);
                syncTask.execute(appsConfRequestId);
                break;
            case LOCK_DEBUG_ACTION:
                // Runs synchronously, so the job ends on return false.
                MiscUtils.lockDebugOptions(
                        this,
                        logToServer,
                        requestsManager,
                        retrofitApiClient,
                        restConfManager,
                        jobSchedulerHelper
                );
                return false;
            case DISABLE_LOCK_TASK_MODE_ACTION:
                gcmMessageProcessing
                        .disableLockTaskMode(getString(R.string.lock_task_mode_disable_after_expiry));
                return false;
            case DISABLE_KNOX_ACTIVATION_UNLOCK:
                confManager.setKnoxActivationUnlock(false);
                EventBus.getDefault().post(new RecheckLtmEvent());
                EventBus.getDefault().post(new SyncStatusChangedEvent());
                return false;
            case APPROVE_APPS_ACTION:
                // The approval screen is shown only when apps are waiting for approval; otherwise
                // a warning is logged.
                if (!confManager.isApprovingAppsListEmpty()) {
                    AppsUtils.checkLtmAndShowApproveAppsActivity(this);
                } else {
                    Timber.w("approving apps list is empty");
                }

                return false;
        }

        // True tells the scheduler the work continues until jobFinished is called.
        return true;
    }

    /**
     * False asks the system not to reschedule a job it stopped.
     */
    @Override
    public boolean onStopJob(final JobParameters parameters) {
        if (this.syncTask != null) {
            this.syncTask.cancel();
        }

        return false;
    }

    /**
     * Reads the refresh index from the extras (0 when absent, per PersistableBundle.getInt) and
     * asks SyncRequestHelper which sync types belong to that cycle. With no general settings or an
     * empty list it returns false and does no sync. Otherwise the types are added as requests and
     * all PENDING requests are synced.
     */
    private boolean setupRefreshSync(final JobParameters parameters) {
        final PersistableBundle bundle = parameters.getExtras();
        final int refreshIndex = bundle.getInt(SyncJobService.REFRESH_INDEX);
        final GeneralSettings settings = restConfManager.getGeneralConf();

        if (null == settings) {
            return false;
        }

        // we add pending sync requests for this refresh cycle
        final List<SyncRequest.SyncType> syncRequests =
                SyncRequestHelper.getRefreshCycleSyncRequests(this, settings, refreshIndex);

        if (syncRequests.isEmpty()) {
            return false;
        } else {
            requestsManager.addSyncRequests(syncRequests);
            syncTask = new SyncJobTask(parameters);
            syncTask.execute(SyncRequest.SyncState.PENDING);

            return true;
        }
    }

    /**
     * Holds the job parameters so that the finish step calls jobFinished for the right job.
     */
    private class SyncJobTask extends AsyncTaskExecutorService<Object, Void, Void> {

        private final JobParameters params;

        private SyncJobTask(JobParameters params) {
            this.params = params;
        }

        @Override
        protected Void doInBackground(Object param) {
            // Callers pass either a SyncState, which syncs all requests in that state with id -1,
            // or an Integer request id with a null state.
            if (param instanceof SyncRequest.SyncState) {
                syncRequestHelper.syncRequests((SyncRequest.SyncState) param, -1);
            } else {
                syncRequestHelper.syncRequests(null, (int) param);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            finishAndRestartJob();
        }

        private void finishAndRestartJob() {
            // False means the system does not reschedule this job; retries are chained explicitly
            // below instead.
            jobFinished(params, false);

            final String action = params.getExtras().getString(ACTION_NAME, "");

            // Only retry jobs chain another job.
            if (!RETRY_ACTION.equals(action)) {
                return;
            }

            // A new retry job is scheduled only when the requests manager reports failed requests
            // for the configured retry cap (3 without general settings) and the value 499 passed
            // as given.
            if (requestsManager.isAnyFailedRequests(restConfManager.getMaxRetriesCount(),
                    499)) {
                handler.post(()-> jobSchedulerHelper.startRetryJob());
            }
        }
    }
}
