/*
 * Walks the apps that ConfManager lists as awaiting approval, asking the server about one app at a
 * time and letting the user request, approve or cancel each one through dialogs. onPostResume
 * calls showNextApproveAppDialog, which starts a check for the first installed, unchecked app; the
 * Retrofit callback then runs handleIsAppApprovedResponse and setupAppState, and each resulting
 * dialog's listener calls showNextApproveAppDialog again until no check starts and the activity
 * finishes. Progress lives in ConfManager's approving, checked and requested sets, so a relaunched
 * instance picks up where the last one stopped. The current dialog, the progress fragment and the
 * three in-flight calls are shared fields that onPause dismisses or cancels. onPause also finishes
 * and relaunches the activity while apps remain and the screen is on.
 */
package com.drararo.androidforwork.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.events.FirewallExclusionsEvent;
import com.drararo.androidforwork.fragments.ApproveAppAsAdminDialog;
import com.drararo.androidforwork.fragments.ProgressDialogFragment;
import com.drararo.androidforwork.models.ApproveApp;
import com.drararo.androidforwork.models.ApproveAppResponse;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.models.IBaseAppResponse;
import com.drararo.androidforwork.models.IsAppApproved;
import com.drararo.androidforwork.models.RequestApp;
import com.drararo.androidforwork.models.RequestAppResponse;
import com.drararo.androidforwork.models.api.IsAppApprovedResponse;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AppsUtils;
import com.drararo.androidforwork.utils.ConnectionUtils;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.WidgetUtils;

import dagger.android.AndroidInjection;

import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import timber.log.Timber;

/**
 * Implements the admin dialog's listener, so the admin's accept or cancel choice feeds into the
 * same approve, request and cancel paths that the user's own dialogs use.
 */
public class ApproveAppsActivity extends AppCompatActivity implements ApproveAppAsAdminDialog.Listener {

    /**
     * These are set by AndroidInjection.inject in onCreate, so none of them can be used before
     * that call has run.
     */
    @Inject
    ConfManager confManager;

    @Inject
    RestConfManager restConfManager;

    @Inject
    AppsManager mAppsManager;

    @Inject
    LogToServer logToServer;

    @Inject
    RetrofitApiClient retrofitApiClient;

@Inject
    SyncRequestsManager syncRequestsManager;

    @Inject
    JobSchedulerHelper jobSchedulerHelper;

    /**
     * Holds the one AlertDialog that may be on screen. Each new dialog first dismisses it through
     * hideCurrentDialog. The reference is never cleared, so isShowing is what tells whether it is
     * still up.
     */
    private Dialog mCurrentDialog;

    private ApproveAppAsAdminDialog mApproveAppsAsAdminDialog;

    /**
     * One progress dialog is shared by all three server calls. A call reuses a visible one instead
     * of stacking another, and each response hides it through isFinishedActivity.
     */
    private ProgressDialogFragment mProgressDialogFragment;

    /**
     * The calls are kept so onPause can cancel them. The onFailure of a canceled call is ignored,
     * so no error dialog appears for it.
     */
    private Call<IsAppApprovedResponse> mCurrentIsAppApprovedApiCall;

    private Call<RequestAppResponse> mCurrentRequestApiCall;

    private Call<ApproveAppResponse> mCurrentApproveApiCall;

    /**
     * Set in onCreate and used only to block uninstalling apps whose state is MANDATORY.
     */
    private DevicePolicyManager mDevicePoliceManager;

    /**
     * Uses ConfManager.getInstance() because this static method has no injected fields to work
     * with.
     */
    public static void showApproveAppsActivity(Context context) {
        // During a synchronous auth launch nothing happens at all: apps are neither suspended nor
        // checked.
        if (ConfManager.getInstance().isSynchronousAuthLaunch()) {
            Timber.i("We won't check app approvals during setup");
            return;
        }
        // With no network the server can't be asked, so every app awaiting approval is suspended
        // instead and the activity is not started.
        if (!ConnectionUtils.isConnectedToWifiOrMobileData(context)) {
            for (String packageName : ConfManager.getInstance().getApprovingApps()) {
                AppsUtils.setAppSuspended(context, packageName, true);
            }
            Timber.i("Can't approve apps without Wifi or mobile data");
            return;
        }

        Intent intent = new Intent(context, ApproveAppsActivity.class);
        // The new-task flag lets callers that are not activities, such as jobs or receivers, start
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Any extras make onPostResume show this title and body as an info dialog instead of walking
     * the queue. The extra keys must match the ones read there. Unlike showApproveAppsActivity,
     * this skips the network and auth-launch checks.
     */
    public static void showApproveAppsActivityWithMessage(Context context, String messageTitle, String messageBody) {
        Intent intent = new Intent(context, ApproveAppsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SUPPORT_MESSAGE_TITLE", messageTitle);
        intent.putExtra("SUPPORT_MESSAGE_BODY", messageBody);

        context.startActivity(intent);
    }

    /**
     * The server's approval action picks the call. APPROVE goes to approveApp, and any other
     * action, null included, goes to requestApp. Both pass on the admin's choices and the approval
     * URL.
     */
    @Override
    public void onAppAccepted(String packageName, Boolean approveAllPermissions, boolean autoAssign,
                              Boolean isMandatory, IsAppApprovedResponse isAppApprovedResponse) {

        boolean approve = isAppApprovedResponse.getApprovalAction() == IsAppApprovedResponse.ApprovalAction.APPROVE;
        String appName = AppsUtils.getAppName(this, packageName);
        if (approve) {
            approveApp(packageName, appName, isAppApprovedResponse.getApprovalUrl(), approveAllPermissions, autoAssign, isMandatory);
        } else {
            requestApp(packageName, appName, isAppApprovedResponse.getApprovalUrl(), approveAllPermissions, autoAssign, isMandatory);
        }
    }


    /**
     * The response is not used: the app is uninstalled and the queue moves on, just as when the
     * user cancels.
     */
    @Override
    public void onAppCanceled(String packageName, IsAppApprovedResponse isAppApprovedResponse) {
        cancelApp(packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that the fields are set before any restored
        // fragment can reach them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // Touches outside the window don't close the activity during the queue. onPostResume turns
        // this on again only for support messages.
        setFinishOnTouchOutside(false);

        mDevicePoliceManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);

        // Clears the pending-launch flag now that the activity is actually up.
        confManager.setNeedToShowApproveAppsActivity(false);
    }

    @Override
    protected void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragments are dismissed allowing state loss, because onPause can run after the state
        // has been saved.
        hideProgressDialog();
        hideCurrentDialog();
        hideApproveAppAsAdminDialog();

        // A canceled call reports through onFailure, which every callback here ignores, so no
        // dialog opens over a paused activity.
        if (mCurrentIsAppApprovedApiCall != null && !mCurrentIsAppApprovedApiCall.isCanceled()) {
            mCurrentIsAppApprovedApiCall.cancel();
        }
        if (mCurrentRequestApiCall != null && !mCurrentRequestApiCall.isCanceled()) {
            mCurrentRequestApiCall.cancel();
        }
        if (mCurrentApproveApiCall != null && !mCurrentApproveApiCall.isCanceled()) {
            mCurrentApproveApiCall.cancel();
        }

        // The delayed relaunch is posted on the main looper, not tied to this instance, so it
        // still runs after finish. With the list empty or the screen off, the activity just stays
        // paused and resumes the walk in onPostResume.
        if (!confManager.isApprovingAppsListEmpty() && ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive()) {
            // relaunch after a short delay, once this instance has finished
            new Handler(getMainLooper()).postDelayed(() -> AppsUtils.checkLtmAndShowApproveAppsActivity(ApproveAppsActivity.this), 1000);
            finish();
        }
    }

    /**
     * Runs on every return to the foreground, so the walk starts again from the first approving
     * app. Apps already marked checked are skipped.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        Bundle extras = getIntent().getExtras();
        // Any extras at all choose the message path, and then no app is checked in this instance.
        if (extras != null) {
            // Unlike the queue, a support message may be closed by tapping outside.
            setFinishOnTouchOutside(true);
            String title = extras.getString("SUPPORT_MESSAGE_TITLE");
            String message = extras.getString("SUPPORT_MESSAGE_BODY");
            showAdminDialog(message, title);
        } else {
            showNextApproveAppDialog();
        }
    }

    /**
     * The loop stops at the first app whose server check was started. That check's dialogs call
     * back here when done, so apps are handled strictly one at a time.
     */
    private void showNextApproveAppDialog() {
        if (isFinishing()) {
            return;
        }
        for (String packageName : confManager.getApprovingApps()) {
            if (checkApp(packageName)) {
                return;
            }
        }
        // The approve-apps job is canceled only when the list is really empty. Apps that are still
        // listed but already checked keep the job scheduled.
        if (confManager.isApprovingAppsListEmpty()) {
            jobSchedulerHelper.cancelApproveAppsJob();
        }
        // The short delay lets the last dialog's dismissal finish before the activity closes.
        new Handler(getMainLooper()).postDelayed(this::finish, 250);
    }

    /**
     * Returns true only when a server check was started. An uninstalled app is dropped from the
     * queue and marked checked. An app that is already checked is passed over.
     */
    private boolean checkApp(String packageName) {
        if (!isAppInstalled(packageName)) {
            removeApprovingApp(packageName);
            return false;
        } else if (confManager.getCheckedApps().contains(packageName)) {
            return false;
        } else {
            checkIsAppApproved(packageName, AppsUtils.getAppName(this, packageName));
            return true;
        }
    }

    private void checkIsAppApproved(final String packageName, final String appName) {
        // Admin-only and tech-only packages get their notice first; the check's answer moves the
        // queue on, not the notice's dismissal.
        checkAppInstalledContactSupportStatus(packageName, null);

        // show the progress dialog only if none is visible yet
        String progressMessage = String.format(getString(R.string.approve_app_dialog_checking_is_app_allowed), appName);
        // During a synchronous auth launch no progress dialog is shown at all.
        if (!confManager.isSynchronousAuthLaunch()) {
            if (mProgressDialogFragment == null || !mProgressDialogFragment.isVisible()) {
                mProgressDialogFragment = WidgetUtils.showProgressDialog(getSupportFragmentManager(), progressMessage);
            }
        }
        BaseResponseCallback<IsAppApprovedResponse> baseResponseCallback = new BaseResponseCallback<IsAppApprovedResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<IsAppApprovedResponse> call, Response<IsAppApprovedResponse> response) {
                // Besides dropping late responses, this also hides the progress dialog, so the
                // next dialog replaces it.
                if (isFinishedActivity()) {
                    return;
                }
                if (response.isSuccessful()) {
                    handleIsAppApprovedResponse(response.body(), packageName, appName);
                } else {
                    // OK walks the queue again. Because this app is not yet marked checked, it is
                    // asked about again. Cancel uninstalls the app and moves on.
                    showRetrofitResponseIsNotSuccessfulDialog(appName, R.string.approve_app_dialog_is_app_allowed_error, response,
                            (dialog) -> showNextApproveAppDialog(), (dialog1 -> cancelApp(packageName)));
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<IsAppApprovedResponse> call, Throwable t) {
                // Calls canceled by onPause end here silently.
                if (!call.isCanceled()) {
                    super.onFailure(packageName, R.string.approve_app_dialog_is_app_allowed_error, t);
                }
            }
        };

        IsAppApproved api = new IsAppApproved(packageName);
        // Stored so onPause can cancel it. A later check overwrites the reference.
        mCurrentIsAppApprovedApiCall = retrofitApiClient.getRestApiService().isAppApproved(api);
        mCurrentIsAppApprovedApiCall.enqueue(baseResponseCallback);
    }

    /**
     * Holds what the three server callbacks share. isFinishedActivity must be the first step of
     * every response because it hides the progress dialog. The helper onFailure, an overload
     * taking a package and a message resource, turns a transport error into the same retry or
     * cancel dialog as a failed reply.
     */
    private abstract class BaseResponseCallback<T extends IBaseAppResponse> implements Callback<T> {

        /**
         * True means the activity is finishing and the response should be dropped. False also
         * hides the progress dialog as a side effect.
         */
        boolean isFinishedActivity() {
            if (ApproveAppsActivity.this.isFinishing()) {
                return true;
            } else {
                hideProgressDialog();
                return false;
            }
        }

        void onFailure(String packageName, int errorRes, final Throwable t) {
            if (isFinishedActivity()) {
                return;
            }
            // Showing a dialog can throw BadTokenException once the window is gone. The error is
            // logged and no dialog appears, so the queue rests until the next relaunch.
            try {
                showRetrofitCallFailedErrorDialog(AppsUtils.getAppName(ApproveAppsActivity.this, packageName), errorRes,
                        t, (dialog) -> showNextApproveAppDialog(), (dialog1 -> cancelApp(packageName)));
            } catch (WindowManager.BadTokenException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * The reference is cleared only when the dialog was visible. An invisible one is kept, and the
     * next show call replaces it.
     */
    private void hideProgressDialog() {
        if (null != mProgressDialogFragment && mProgressDialogFragment.isVisible()) {
            mProgressDialogFragment.dismissAllowingStateLoss();
            mProgressDialogFragment = null;
        }
    }

    private void hideApproveAppAsAdminDialog() {
        if (null != mApproveAppsAsAdminDialog && mApproveAppsAsAdminDialog.isVisible()) {
            mApproveAppsAsAdminDialog.dismissAllowingStateLoss();
            mApproveAppsAsAdminDialog = null;
        }
    }

    /**
     * Approved apps leave the queue and may get a support notice first. Device-admin replies open
     * the admin dialog, whose listener carries on. Otherwise a success message lets the user
     * request the app, and a missing one drops the app with the server's error shown.
     */
    private void handleIsAppApprovedResponse(IsAppApprovedResponse isAppApprovedResponse, String packageName, String appName) {
        // Passing true keeps a HIDDEN app from being marked checked here, so the branches below
        // decide how the app leaves the queue.
        setupAppState(isAppApprovedResponse, packageName, true);
        if (isAppApprovedResponse.isApproved()) {
            removeApprovingApp(packageName);
            // If the app has a support notice, the queue moves on when the notice is dismissed;
            // otherwise it moves on at once.
            checkAppInstalledContactSupportStatus(packageName, dialog -> showNextApproveAppDialog());
        } else if (isAppApprovedResponse.isDeviceAdminResponse()) {
            showAdminApproveAppDialog(packageName, isAppApprovedResponse);
        } else {
            if (!TextUtils.isEmpty(isAppApprovedResponse.getSuccessMessage())) {
                showApproveAppDialog(packageName, appName, isAppApprovedResponse.getSuccessMessage());
            } else {
                removeApprovingApp(packageName);
                // During a synchronous auth launch the error is skipped and the queue moves
                // straight on.
                if (!confManager.isSynchronousAuthLaunch()) {
                    showErrorDialog(isAppApprovedResponse.getErrorMessage(),
                            isAppApprovedResponse.getMessageHeading(),
                            (dialog) -> showNextApproveAppDialog());
                } else {
                    showNextApproveAppDialog();
                }
            }
        }
    }

    /**
     * If the fragment can't be shown, for example because the state is already saved, the activity
     * finishes a quarter second later instead of waiting on a dialog that never opened.
     */
    private void showAdminApproveAppDialog(String packageName, IsAppApprovedResponse isAppApprovedResponse) {
        mApproveAppsAsAdminDialog = ApproveAppAsAdminDialog.Companion.getInstance(packageName, isAppApprovedResponse);
        try {
            mApproveAppsAsAdminDialog.show(getSupportFragmentManager(), "approveAppAsAdminDialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            new Handler(getMainLooper()).postDelayed(ApproveAppsActivity.this::finish, 250);
        }
    }

    /**
     * Not cancelable, so the user must choose. Yes requests the app without any admin fields, and
     * Cancel uninstalls it and moves on. This bypasses showSimpleDialog and therefore has no
     * isFinishing check.
     */
    private void showApproveAppDialog(String packageName, String appName, String message) {
        hideCurrentDialog();
        mCurrentDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> requestApp(packageName, appName))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelApp(packageName))
                .setCancelable(false)
                .create();
        mCurrentDialog.show();
    }

    /**
     * Any failure, including one from the uninstall itself, is logged and swallowed, so cancelApp
     * still goes on to the next app. The app leaves the approving list only if uninstallApp
     * returns normally, and it is not marked checked here.
     */
    private void uninstallAppWrapper(final String packageName) {
        try {
            mAppsManager.uninstallApp(packageName);
            confManager.removeApprovingApp(packageName);
            if (restConfManager.getEnableLogging()) {
                logToServer.logAppState(LogToServer.AppAction.UNINSTALL, packageName, "app requests");
            }
        } catch (Throwable e) {
            Timber.w("uninstallAppWrapper: app: %s, error: %s", packageName, e.getMessage());
        }
    }

    /**
     * Used by the user's own Yes. The nulls leave the approval URL and the admin-only fields
     * unset.
     */
    private void requestApp(final String packageName, final String appName) {
        requestApp(packageName, appName, null, null, null, null);
    }

    private void requestApp(final String packageName, final String appName, String approvalUrl, Boolean approveAllPermissions,
                            Boolean autoAssign, Boolean isMandatory) {
        Timber.d("requesting app: %s...", packageName);
        if (mProgressDialogFragment == null || !mProgressDialogFragment.isVisible()) {
            mProgressDialogFragment = WidgetUtils.showProgressDialog(getSupportFragmentManager(), getString(R.string.approve_app_dialog_requesting_app));
        }
        RequestApp api = new RequestApp(packageName, approvalUrl, approveAllPermissions, autoAssign, isMandatory);
        mCurrentRequestApiCall = retrofitApiClient.getRestApiService().requestApp(api);
        mCurrentRequestApiCall.enqueue(new BaseResponseCallback<RequestAppResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<RequestAppResponse> call, Response<RequestAppResponse> response) {
                if (isFinishedActivity()) {
                    return;
                }
                if (response.isSuccessful()) {
                    RequestAppResponse body = response.body();
                    // False lets a HIDDEN reply mark the app checked, so the walk after this
                    // dialog won't ask about it again.
                    setupAppState(body, packageName, false);
                    // The follow-up dialog moves the queue on when dismissed, whether the request
                    // succeeded or not.
                    if (body.getRequested()) {
                        showInfoDialog(body.getSuccessMessage(), body.getMessageHeading(), (dialog) -> showNextApproveAppDialog());
                    } else {
                        showErrorDialog(body.getErrorMessage(), body.getMessageHeading(), (dialog) -> showNextApproveAppDialog());
                    }
                } else {
                    // Same retry-or-cancel choice as a failed approval check: OK repeats the walk
                    // and Cancel uninstalls.
                    showRetrofitResponseIsNotSuccessfulDialog(appName, R.string.approve_app_dialog_request_app_error, response,
                            (dialog) -> showNextApproveAppDialog(), (dialog -> cancelApp(packageName)));
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<RequestAppResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    super.onFailure(packageName, R.string.approve_app_dialog_request_app_error, t);
                }
            }
        });
    }

    /**
     * The message has three parts: the status format string filled with the app name, the server's
     * error text, and then, after a blank line, the try-again prompt. OK runs onOkListener, and
     * Cancel or Back runs onCancelListener.
     */
    private <T> void showRetrofitResponseIsNotSuccessfulDialog(String appName, int status, Response<T> response,
                                                               DialogInterface.OnDismissListener onOkListener, DialogInterface.OnCancelListener onCancelListener) {
        String newLine = System.getProperty("line.separator");
        String message = String.format(getString(status), appName) + newLine +
                RetrofitApiClient.getResponseError(this, response).getError() + newLine + newLine + getString(R.string.approve_app_dialog_try_again);
        showOkCancelDialog(message, getString(R.string.dialog_title_error), onOkListener, onCancelListener);
    }

    private void showRetrofitCallFailedErrorDialog(String appName, int status,
                                                   Throwable throwable,
                                                   DialogInterface.OnDismissListener onOkListener,
                                                   DialogInterface.OnCancelListener onCancelListener) {
        String newLine = System.getProperty("line.separator");
        // Same layout as the reply-error dialog, but the middle line is the internal-error format
        // string filled with the throwable's message, which may be null.
        String error = String.format(getString(R.string.api_internal_server_error), throwable.getMessage());
        String message = String.format(getString(status), appName) + newLine +
                error + newLine + newLine + getString(R.string.approve_app_dialog_try_again);
        showOkCancelDialog(message, getString(R.string.dialog_title_error), onOkListener, onCancelListener);
    }

    /**
     * The admin list wins over the tech list, and both messages are format strings taking the app
     * name. With no registration info, no unlock settings or an unlisted package, nothing is shown
     * and the listener, if any, is called at once.
     */
    private void checkAppInstalledContactSupportStatus(
            String packageName,
            DialogInterface.OnDismissListener onDismissListener) {
        RegistrationInfo registrationInfo = restConfManager.getRegistrationInfo();
        if (registrationInfo != null && registrationInfo.getAppSetupUnlock() != null) {
            String appName = AppsUtils.getAppName(this, packageName);
            Set<String> adminApps = registrationInfo.getAppSetupUnlock().getAdminApps();
            String restrictedMessage = registrationInfo.getAppSetupUnlock().getAdminMessage();
            Set<String> techApps = registrationInfo.getAppSetupUnlock().getTechApps();
            String techMessage = registrationInfo.getAppSetupUnlock().getTechMessage();
            // Each app is checked against the admin set first, so a package in both sets gets only
            // the admin message.
            if (adminApps.contains(packageName)) {
                showInfoDialog(String.format(restrictedMessage, appName), null, onDismissListener);
                return;
            } else if (techApps.contains(packageName)) {
                showInfoDialog(String.format(techMessage, appName), null, onDismissListener);
                return;
            }
        }
        // onDismiss receives null here, which holds up only because every listener passed in this
        // class ignores its dialog argument.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(null);
        }
    }

    /**
     * A null state changes nothing. States not handled by the cases below fall through the switch
     * and change nothing either.
     */
    private void setupAppState(IBaseAppResponse response, String packageName, Boolean isAppApprovedResponse) {
        if (response.getAppState() == null) {
            return;
        }
        switch (response.getAppState()) {
            case VISIBLE:
            case MANDATORY:
                if (restConfManager.getEnableLogging()) {
                    logToServer.logAppState(LogToServer.AppAction.SHOW, packageName, "app requests");
                }
                // Firewall exclusions and the installed-apps upload happen only when enabling
                // succeeds. The entitlement and queue updates below run either way.
                if (AppsUtils.setAppEnabled(this, packageName, true)) {
                    if (response.getFirewallExclusions() != null && !response.getFirewallExclusions().isEmpty()) {
                        EventBus.getDefault().post(new FirewallExclusionsEvent(response.getFirewallExclusions()));
                    }

                    AppsConf conf = restConfManager.getAppsConf();
                    if (conf != null) {
                        Set<String> refreshApps = conf.getRefreshApps();
                        if (refreshApps != null && refreshApps.contains(packageName)) {
                            // Only apps in the configured refresh set start the upload job.
                            jobSchedulerHelper.startUploadInstalledAppsJob(0);
                        }
                    }
                }
                confManager.addTemporaryAppEntitlement(packageName);
                confManager.removeRequestedApp(packageName);
                // Marks the app checked and removes it from the approving list, so the walk that
                // follows skips it.
                removeApprovingApp(packageName);
                if (response.getAppState() == IBaseAppResponse.AppState.MANDATORY) {
                    // setUninstallBlocked needs this app to be the device or profile owner. It
                    // throws SecurityException otherwise, and nothing here catches it.
                    mDevicePoliceManager.setUninstallBlocked(AfwDeviceAdminReceiver.getComponentName(this), packageName, true);
                }
                break;
            case UNINSTALL:
                // Uninstalls the app, and it leaves the approving list if the uninstall call
                // returns normally.
                uninstallAppWrapper(packageName);
                break;
            case HIDDEN:
                if (restConfManager.getEnableLogging()) {
                    logToServer.logAppState(LogToServer.AppAction.HIDE, packageName, "app requests");
                }
                // A hidden app stays suspended and is recorded as requested, awaiting a later
                // decision.
                AppsUtils.setAppSuspended(this, packageName, true);
                confManager.addRequestedApp(packageName);
                // After an approval check this is skipped, because handleIsAppApprovedResponse
                // decides what happens to the app next.
                if (!isAppApprovedResponse) {
                    checkingAppProcessFinished(packageName);
                }
                break;
        }
    }

    /**
     * There is no dismiss listener, so closing a support message does not walk the queue.
     */
    private void showAdminDialog(String message, String heading) {
        showSimpleDialog(heading != null ? heading : getString(R.string.dialog_title_info), message, null, null, true);
    }

    public void showInfoDialog(String message, String heading, DialogInterface.OnDismissListener onDismissListener) {
        showSimpleDialog(heading != null ? heading : getString(R.string.dialog_title_info), message, onDismissListener, null, true);
    }

    /**
     * An error shows its single OK in the negative slot and takes the apps-error title when the
     * heading is null.
     */
    private void showErrorDialog(String message, String heading, DialogInterface.OnDismissListener onDismissListener) {
        showSimpleDialog(heading != null ? heading : getString(R.string.dialog_title_apps_error), message, onDismissListener, null, false);
    }

    /**
     * Used only for retry prompts. Passing a cancel listener always gives the two-button form.
     */
    private void showOkCancelDialog(String message, String heading, DialogInterface.OnDismissListener onOkListener, DialogInterface.OnCancelListener onCancelListener) {
        showSimpleDialog(heading != null ? heading : getString(R.string.dialog_title_apps_error), message, onOkListener, onCancelListener, true);
    }

    /**
     * With a cancel listener, OK runs the dismiss listener and Cancel (or Back) only the cancel
     * listener. Without one a single
     * button is shown: in the positive slot, or in the negative slot for errors. The current
     * dialog is hidden even when nothing new is shown because the activity is finishing.
     */
    private void showSimpleDialog(String title, String message, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnCancelListener onCancel, boolean isPositive) {
        hideCurrentDialog();
        // When the activity is finishing, the old dialog is still closed but no listener runs, so
        // the queue does not advance.
        if (!this.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                    .setTitle(title)
                    .setMessage(message);
            if (onCancel != null) {
                builder.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> onDismissListener.onDismiss(dialog));
                builder.setNegativeButton(android.R.string.cancel, (DialogInterface dialog, int which) -> dialog.cancel());
                builder.setOnCancelListener(onCancel);
            } else if (isPositive) {
                builder.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> dialog.dismiss());
            } else {
                builder.setNegativeButton(android.R.string.ok, (DialogInterface dialog, int which) -> dialog.dismiss());
            }
            // In two-button mode the dismiss listener is withheld, because cancel() also dismisses
            // and would otherwise run both paths. That is why OK calls the listener by hand.
            builder.setOnDismissListener(onCancel == null ? onDismissListener : null);
            AlertDialog dialog = builder.create();
            mCurrentDialog = dialog;
            dialog.show();
            // The single button is stretched to full width with weight 1 and centered.
            if (onCancel == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                lp.gravity = Gravity.CENTER;
                dialog.getButton(!isPositive ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).setLayoutParams(lp);
            }
        }
    }

    /**
     * Back on the activity itself is ignored. A shown dialog with a cancel listener still handles
     * Back on its own and cancels.
     */
    @Override
    public void onBackPressed() {

    }

    private void hideCurrentDialog() {
        if (null != mCurrentDialog && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * The uninstall removes the app from the approving list without marking it checked. If the
     * uninstall throws, the app stays listed and unchecked, and the walk right after offers it
     * again.
     */
    private void cancelApp(final String packageName) {
        uninstallAppWrapper(packageName);
        showNextApproveAppDialog();
    }

    /**
     * checkApp consults this checked set to skip apps within the current walk.
     */
    private void checkingAppProcessFinished(String packageName) {
        confManager.addCheckedApp(packageName);
    }

    private void removeApprovingApp(String packageName) {
        // The app is marked checked before it is removed, so checkApp skips it even if it remains
        // in the approving list.
        checkingAppProcessFinished(packageName);
        confManager.removeApprovingApp(packageName);
    }

    /**
     * An app counts as installed when AppsUtils returns its application info.
     */
    private boolean isAppInstalled(String packageName) {
        return AppsUtils.getApplicationInfo(this, packageName) != null;
    }

    /**
     * Works like requestApp but calls the approve endpoint. On approval the info dialog's
     * dismissal runs the support-notice check, and the queue moves on only after that notice, if
     * any, is dismissed.
     */
    private void approveApp(final String packageName, final String appName, String approvalUrl, Boolean approveAllPermissions,
                            Boolean autoAssign, Boolean isMandatory) {
        if (mProgressDialogFragment == null || !mProgressDialogFragment.isVisible()) {
            mProgressDialogFragment = WidgetUtils.showProgressDialog(getSupportFragmentManager(), getString(R.string.approve_app_dialog_approving_app));
        }
        ApproveApp api = new ApproveApp(packageName, approvalUrl, approveAllPermissions, autoAssign, isMandatory);
        mCurrentApproveApiCall = retrofitApiClient.getRestApiService().approveApp(api);
        mCurrentApproveApiCall.enqueue(new BaseResponseCallback<ApproveAppResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ApproveAppResponse> call, Response<ApproveAppResponse> response) {
                if (isFinishedActivity()) {
                    return;
                }
                if (response.isSuccessful()) {
                    ApproveAppResponse body = response.body();
                    // False lets a HIDDEN reply mark the app checked, just as in requestApp.
                    setupAppState(body, packageName, false);
                    if (body.getApproved()) {
                        showInfoDialog(body.getSuccessMessage(), body.getMessageHeading(),
                                (dialog -> checkAppInstalledContactSupportStatus(packageName, (dialogInterface -> showNextApproveAppDialog()))));
                    } else {
                        showErrorDialog(body.getErrorMessage(), body.getMessageHeading(), (dialog) -> showNextApproveAppDialog());
                    }
                } else {
                    showRetrofitResponseIsNotSuccessfulDialog(appName, R.string.approve_app_dialog_approve_app_error, response,
                            (dialog) -> showNextApproveAppDialog(), (dialog -> cancelApp(packageName)));
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ApproveAppResponse> call, Throwable t) {
                // Calls canceled by onPause end here without any dialog.
                if (!call.isCanceled()) {
                    super.onFailure(packageName, R.string.approve_app_dialog_approve_app_error, t);
                }
            }
        });
    }
}
