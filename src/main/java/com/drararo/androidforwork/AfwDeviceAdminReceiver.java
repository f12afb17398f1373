/*
 * Receives device-admin events from the system and acts on a few of them, using configuration and
 * services injected in the constructor. Injection happens only when the direct-boot unlock step
 * succeeds; otherwise the injected fields stay null, and the handlers that use them check for this
 * first. Failed unlock attempts can lead to a wipe, an expiring password can send the user to the
 * activation screen, and leaving lock task mode can relaunch the configured package. The static
 * getComponentName supplies the admin component passed to DevicePolicyManager calls elsewhere.
 */
package com.drararo.androidforwork;

import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;
import android.widget.Toast;

import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.models.Password;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.MiscUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AfwDeviceAdminReceiver extends DeviceAdminReceiver {
    @Inject
    ConfManager confManager;
    @Inject
    GcmMessageProcessing gcmMessageProcessing;
    @Inject
    LogToServer logToServer;
    @Inject
    RestConfManager restConfManager;
    @Inject
    RetrofitApiClient retrofitApiClient;
    @Inject
    SyncRequestsManager syncRequestsManager;

    /**
     * The system creates this receiver, so fields are filled here rather than through a
     * constructor. When the unlock step fails, only an error is logged.
     */
    public AfwDeviceAdminReceiver() {
        if (!Application.Companion.onDirectBootUnlock()) {
            Timber.e("onDirectBootUnlock() failed");
        } else {
            Application.appComponent.inject(this);
        }
    }

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        Timber.d("onProfileProvisioningComplete: %s", MiscUtils.intentToString(intent));
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent, UserHandle user) {
        // Acts only for the calling user, only when this app is device owner, and only while the
        // keyguard is locked. The first check also covers the case where injection did not run.
        if (this.restConfManager != null && Process.myUserHandle().equals(user) && AfwUtils.isDeviceOwner(context) && context.getSystemService(KeyguardManager.class).isKeyguardLocked()) {
            Password passwordConf = this.restConfManager.getPasswordConf();
            if (passwordConf != null) {
                Integer maxFailedAttemptsForWipe = passwordConf.getConf().getMaxFailedAttemptsForWipe();
                if (maxFailedAttemptsForWipe != null) {
                    DevicePolicyManager manager = getManager(context);
                    int currentFailedPasswordAttempts = manager.getCurrentFailedPasswordAttempts();
                    // Example: with a limit of 10, the ninth failed attempt shows a warning toast
                    // and the tenth or any later attempt wipes the device. A missing limit or a
                    // missing password configuration does neither.
                    if (maxFailedAttemptsForWipe.intValue() <= currentFailedPasswordAttempts) {
                        try {
                            MiscUtils.wipeDevice(context, context.getString(R.string.wipe_password_failed_message, Integer.valueOf(currentFailedPasswordAttempts), maxFailedAttemptsForWipe), 0, this.logToServer, this.retrofitApiClient);
                        } catch (Exception e) {
                            this.logToServer.unexpectedException(e, "core");
                        }
                    } else if (currentFailedPasswordAttempts == maxFailedAttemptsForWipe.intValue() - 1) {
                        Toast.makeText(context, context.getString(R.string.wipe_password_failed_toast), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        // The legacy overload passes the current user, so it always passes the user check in the
        // main overload.
        onPasswordFailed(context, intent, Process.myUserHandle());
    }

    @Override
    public void onSecurityLogsAvailable(Context context, Intent intent) {
        Timber.d("onSecurityLogsAvailable");
    }

    @Override
    public void onPasswordExpiring(Context context, Intent intent, UserHandle user) {
        Timber.d("onPasswordExpiring");
        if (!Process.myUserHandle().equals(user)) {
            return;
        }
        // Only an already-expired password triggers a fresh lock check and the activation screen.
        // Other expiring notices are just logged.
        if (MiscUtils.isPasswordExpired(context)) {
            EventBus.getDefault().post(new RecheckLtmEvent());
            MainActivity.sendActionToActivity(context, "com.drararo.androidforwork.SHOW_ACTIVATE_DPC_SCREEN");
        }
    }

    @Override // android.app.admin.DeviceAdminReceiver
    public void onPasswordExpiring(Context context, Intent intent) {
        Timber.d("onPasswordExpiring deprecated");
        onPasswordExpiring(context, intent, Process.myUserHandle());
    }

    public static ComponentName getComponentName(Context context) {
        // Built from the application context so it names the same admin component whatever context
        // the caller holds.
        return new ComponentName(context.getApplicationContext(), AfwDeviceAdminReceiver.class);
    }

    @Override
    public void onLockTaskModeEntering(Context context, Intent intent, String pkg) {
        Timber.i("onLockTaskModeEntering: Lock task mode entered");
    }

    @Override // android.app.admin.DeviceAdminReceiver
    public void onLockTaskModeExiting(Context context, Intent intent) {
        Timber.i("onLockTaskModeExiting: Lock task mode exited");
        // Relaunches the configured package only when configuration says the device should stay in
        // lock task mode, so an intended exit is left alone.
        if (confManager != null && confManager.shouldBeInLockTaskMode()) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (devicePolicyManager == null) {
                Timber.e(context.getString(R.string.lock_task_mode_device_policy_manager_is_null));
                return;
            }
            this.gcmMessageProcessing.launchLockTaskModePackage(devicePolicyManager, ConfManager.getInstance().getLockTaskModePackageName(), ConfManager.getInstance().getLockTaskModeIntervalMinutes());
        }
    }
}
