/*
 * Starts or stops diagnostic capture for problem reports, choosing the step from the string extra
 * "report_problem_action". onReceive injects the dependencies and keeps the context in a field
 * that the start and stop helpers read. Each start and stop pair toggles one of four things: debug
 * mode, logcat capture, pcap capture or firewall logging. The "all" actions run the four starts in
 * one order and the four stops in the reverse order, and then lock the debug options. A failed or
 * repeated start is logged through Timber and also sent to the server with the tags "gcm" and
 * "core", while stopping something that is not running only logs a warning.
 */
package com.drararo.androidforwork.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.LogInitializer;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LogcatHelper;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.androidforwork.utils.PcapHelper;

import dagger.android.AndroidInjection;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ReportProblemReceiver extends BroadcastReceiver {

    @Inject RestConfManager restConfManager;
    @Inject ConfManager confManager;
    @Inject SyncRequestsManager requestsManager;
    @Inject LogToServer logToServer;
    @Inject JobSchedulerHelper jobSchedulerHelper;
    @Inject RetrofitApiClient retrofitApiClient;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come before the switch because every handler reads the injected fields.
        AndroidInjection.inject(this, context);
        this.context = context;
        String action = intent.getStringExtra("report_problem_action");
        // If the extra is missing, nothing happens, and any action string not listed below also
        // falls through the switch with no effect.
        if (action == null) return;
        switch (action) {
            case "report_problem_debug_start":
                startDebug();
                break;

            case "report_problem_logcat_start":
                startLogcatCapturing();
                break;

            case "report_problem_pcap_start":
                startPcapCapturing();
                break;

            case "report_problem_firewall_logging_start":
                startFirewallLogging();
                break;

            case "report_problem_logging_all_start":
                startLoggingAll();
                break;

            case "report_problem_debug_stop":
                stopDebug();
                break;

            case "report_problem_logcat_stop":
                stopLogcatCapturing();
                break;

            case "report_problem_pcap_stop":
                stopPcapCapturing();
                break;

            case "report_problem_firewall_logging_stop":
                stopFirewallLogging();
                break;

            case "report_problem_logging_all_stop":
                stopLoggingAll();
                break;
        }
    }

    private void startLoggingAll() {
        logInfo("Report Problem startLoggingAll:");

        startDebug();
        startLogcatCapturing();
        startPcapCapturing();
        startFirewallLogging();
    }

    private void stopLoggingAll() {
        logInfo("Report Problem stopLoggingAll:");

        // The stops run in the reverse order of startLoggingAll, so debug mode is turned off last.
        stopFirewallLogging();
        stopPcapCapturing();
        stopLogcatCapturing();
        stopDebug();

        // The debug options are locked only on the stop-all path; the single stop actions never
        // reach this call.
        MiscUtils.lockDebugOptions(context, logToServer, requestsManager, retrofitApiClient, restConfManager, jobSchedulerHelper);
    }

    private void startDebug() {
        logInfo("Report Problem startDebug:");

        // Turns on both the debug flag and the full debug flag through the chained setters, and
        // stopDebug clears the same pair.
        confManager.setDebugModeEnabled(true).setFullDebugModeEnabled(true);
        // The firewall service is asked to reload its configuration after the flags change, then
        // logging is initialised again.
        FirewallService.Companion.sendFirewallAction(context, FirewallService.ACTION_RELOAD_CONF);
        LogInitializer.INSTANCE.initialize(context);
        // Passes 10 * 60 = 600 to schedule the job that locks debug mode again.
        jobSchedulerHelper.startLockDebugJob(10 * 60);
    }

    private void stopDebug() {
        logInfo("Report Problem stopDebug:");

        // Only the two flags are cleared here: there is no firewall reload and the lock job
        // scheduled by startDebug is not cancelled.
        confManager.setDebugModeEnabled(false).setFullDebugModeEnabled(false);
    }

    private void startLogcatCapturing() {
        logInfo("Report Problem startLogcatCapturing:");

        // 20000000 is passed as the capture limit; a false return is only logged and reported,
        // with no retry.
        if(!LogcatHelper.startCapturing(context, 20000000)) {
            logError("Report Problem startLogcatCapturing: failed to enable logcat capturing", Arrays.asList("gcm", "core"));
        }
    }

    private void stopLogcatCapturing() {
        logInfo("Report Problem stopLogcatCapturing:");

        // The logcat stop is guarded by the helper's running state, whereas the pcap and firewall
        // stops check flags in ConfManager.
        if(!LogcatHelper.isRunning()) {
            logWarn("Report Problem stopLogcatCapturing: logcat capturing is not running");
            return;
        }

        LogcatHelper.lockLogcatDebug(context, requestsManager);

        logInfo("Report Problem stopLogcatCapturing: logcat capturing has been stopped");
    }

    private void startPcapCapturing() {
        logInfo("Report Problem startPcapCapturing:");

        // If the pcap flag is already set, an error is reported and capture is not restarted.
        if(confManager.isPcapDebugOptionEnabled()) {
            logError("Report Problem startPcapCapturing: pcap capturing is already running", Arrays.asList("gcm", "core"));
            return;
        }

        if(!PcapHelper.startPcapCapturing(context, 20000000)) {
            logError("Report Problem startPcapCapturing: failed to enable pcap capturing", Arrays.asList("gcm", "core"));
        }
    }

    private void stopPcapCapturing() {
        logInfo("Report Problem stopPcapCapturing:");

        if(!confManager.isPcapDebugOptionEnabled()) {
            logWarn("Report Problem stopPcapCapturing: pcap capturing is not running");
            return;
        }

        PcapHelper.stopPcapCapturing(context, requestsManager);

        logInfo("Report Problem stopPcapCapturing: pcap capturing has been stopped");
    }

    private void startFirewallLogging() {
        logInfo("Report Problem startFirewallLogging:");

        if(confManager.isFirewallLogDebugOptionEnabled()) {
            logError("Report Problem startFirewallLogging: firewall logging is already running", Arrays.asList("gcm", "core"));
            return;
        }

        // Starting firewall logging only sets the flag; the upload happens when it is stopped.
        confManager.setFirewallLogDebugOptionEnabled(true);
    }

    private void stopFirewallLogging() {
        logInfo("Report Problem stopFirewallLogging:");

        if(!confManager.isFirewallLogDebugOptionEnabled()) {
            logWarn("Report Problem stopFirewallLogging: firewall logging is not running");
            return;
        }

        confManager.setFirewallLogDebugOptionEnabled(false);
        // The firewall log upload is queued only after the flag is cleared.
        requestsManager.sync(SyncRequest.SyncType.UPLOAD_FIREWALL_LOG);

        logInfo("Report Problem stopFirewallLogging: firewall logging has been stopped");
    }

    private void logInfo(String msg) {
        Timber.i("DEBUG - %s", msg);
    }

    private void logWarn(String msg) {
        Timber.w("DEBUG - %s", msg);
    }

    private void logError(String msg) {
        Timber.e("DEBUG - %s", msg);
    }

    private void logError(String msg, List<String> tags) {
        // Logs locally first and then forwards the same message and tags to the server.
        logError(msg);
        logToServer.error(msg, tags);
    }
}
