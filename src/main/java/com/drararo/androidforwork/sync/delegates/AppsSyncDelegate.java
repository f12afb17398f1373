/*
 * Syncs the device's managed app list with the server and enforces it through the device policy
 * manager. A sync sends the stored etag and an inventory of installed apps with their derived
 * states. When a configuration comes back, it drops temporary entitlements and applies each app's
 * install, uninstall, show/hide, uninstall-block, permission and version settings. It then sets or
 * removes this app's launcher as the persistent home activity and hands scheduled apps to
 * mAppsManager. The package events receiver is switched off for the whole sync and back on in a
 * finally block. The static applyAppsConf reapplies only visibility and uninstall-block states
 * from the stored configuration on a new thread.
 */
package com.drararo.androidforwork.sync.delegates;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.events.DisableLauncherEvent;
import com.drararo.androidforwork.events.UpdateLauncherEvent;
import com.drararo.androidforwork.models.App;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.models.InstalledApp;
import com.drararo.androidforwork.models.InstallingApp;
import com.drararo.androidforwork.models.PermissionGrantState;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;
import com.drararo.androidforwork.services.LtmUnlockAction;
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncResult;
import com.drararo.androidforwork.utils.AppsUtils;
import com.drararo.androidforwork.utils.KMiscUtils;
import com.drararo.s3launch.LauncherActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/*
 * 应用同步委派类
 * 实现应用列表的同步、安装和管理
 * 继承自ExceptionSafeAbstractSyncDelegate，提供异常安全的同步功能
 */
public class AppsSyncDelegate extends ExceptionSafeAbstractSyncDelegate {

    private final DevicePolicyManager mDevicePoliceManager;  // 设备策略管理器
    private final PackageManager mPackageManager;            // 应用包管理器
    private final ComponentName mAfwAdminComponentName;      // 设备管理员组件名称
    /**
     * Bound to the main looper, so the delayed launcher preference change in applyLauncher runs on
     * the main thread.
     */
    private final Handler handler;                           // 处理器实例

    // 构造函数，初始化设备策略管理器等成员变量
    public AppsSyncDelegate(Context context) {
        super(context, SyncRequest.SyncType.RELOAD_APPS_CONF);
        mDevicePoliceManager = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        mPackageManager = getContext().getPackageManager();
        mAfwAdminComponentName = AfwDeviceAdminReceiver.getComponentName(getContext());
        handler = new Handler(Looper.getMainLooper());
    }

    // 异常安全的同步方法
    @Override
    protected void onExceptionSafeSync(SyncResult syncResult, Bundle extras) throws IOException {
        // When lock task mode hides all non-system apps, the configuration is neither fetched nor
        // applied, so the server's app list cannot undo that hiding.
        if (confManager.getLockTaskModeAction() == LtmUnlockAction.HIDE_NON_SYSTEM_APPS) {
            return;
        }

        try {
            // Turned off before any package is installed, hidden or uninstalled below, so
            // PackageManagerEventsReceiver does not get the package events this sync causes; the
            // finally block turns it back on even if the request throws.
            setEnableDisablePackageReceiver(false);
            AppsConf receivedAppsConf = getReadyToProcessResponse(syncResult, getApi().getAppsConf(getEtag(), getInstalledApps()).execute());
            // A null result means there is nothing to apply; the method returns and the finally
            // block still re-enables the receiver.
            if (receivedAppsConf == null) {
                return;
            }

            confManager.removeTemporaryAppEntitlements();
            confManager.setFirewallExclusionsSynced(true);
            // false selects a full apply: missing mandatory apps are installed, and permission
            // grants and version updates are processed, not just visibility.
            applyAppsConf(receivedAppsConf, false);
            applyLauncher(receivedAppsConf);
            // Runs after applyAppsConf because apps with a schedule are skipped there and left to
            // this step.
            mAppsManager.configureAppsScheduling();

        } finally {
            setEnableDisablePackageReceiver(true);
        }
    }

    // 设置包接收器的启用/禁用状态
    private void setEnableDisablePackageReceiver(boolean enabled) {
        // 确定要设置的组件状态：PackageManager.COMPONENT_ENABLED_STATE_ENABLED表示启用，PackageManager.COMPONENT_ENABLED_STATE_DISABLED表示禁用
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        
        // 创建一个新的组件名称，表示要禁用或启用包管理器事件接收器
        ComponentName receiver = new ComponentName(getContext(), PackageManagerEventsReceiver.class);
        
        // 获取上下文的包管理器实例
        PackageManager pm = getContext().getPackageManager();
        
        // 设置包接收器的组件启用状态
        pm.setComponentEnabledSetting(
                receiver, // 目标组件名称
                state,    // 组件的启用状态
                PackageManager.DONT_KILL_APP); // 不终止应用程序
    }

    // 获取基本标签
    @Override
    public List<String> getBaseTags() {
        return Collections.singletonList("apps");
    }

    // 获取已安装的应用列表
    private List<InstalledApp> getInstalledApps() {
        // Builds the inventory sent with the configuration request, with one entry per application
        // that AppsUtils reports as installed.
        List<InstalledApp> installedApps = new ArrayList<>();
        for (ApplicationInfo applicationInfo : AppsUtils.getInstalledApplications(getContext())) {
            String versionName = null;
            Long versionCode = null;

            // If the version lookup fails, it is logged and the app is still reported, with null
            // version code and name.
            try {
                PackageInfo packageInfo = getPackageInfo(applicationInfo);
                versionCode = packageInfo.getLongVersionCode();
                versionName = packageInfo.versionName;
            } catch (Throwable t) {
                Timber.w(t);
            }

            InstalledApp installedApp = new InstalledApp(
                    (String) mPackageManager.getApplicationLabel(applicationInfo),
                    applicationInfo.packageName,
                    getAppState(applicationInfo),
                    mDevicePoliceManager.isLockTaskPermitted(applicationInfo.packageName), // 检查应用是否允许进入锁任务
                    versionCode,
                    versionName);

            installedApps.add(installedApp);
        }
        return installedApps;
    }

    // 获取包信息
    private PackageInfo getPackageInfo(ApplicationInfo installedApplication) throws PackageManager.NameNotFoundException {
        // MATCH_UNINSTALLED_PACKAGES lets the lookup find packages whose FLAG_INSTALLED is
        // cleared, the same ones getAppState reports as PREINSTALLED_HIDDEN.
        return mPackageManager.getPackageInfo(installedApplication.packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    // 获取应用状态
    private InstalledApp.State getAppState(ApplicationInfo applicationInfo) {
        // A package not installed for this user is reported as PREINSTALLED_HIDDEN before any
        // other check.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED) == 0) {
            return InstalledApp.State.PREINSTALLED_HIDDEN;
        }

        // Packages that AppsUtils counts as system are reported as SYSTEM whatever their hidden or
        // suspended state.
        if (AppsUtils.isSystemPackage(getContext(), applicationInfo.packageName)) {
            return InstalledApp.State.SYSTEM;
        }

        ComponentName componentName = AfwDeviceAdminReceiver.getComponentName(getContext());
        // Hidden and suspended count the same. Suspension is only queried when the app is not
        // hidden, and a package the manager cannot find counts as not suspended.
        boolean isHiddenOrSuspended = mDevicePoliceManager.isApplicationHidden(componentName, applicationInfo.packageName);
        if (!isHiddenOrSuspended) {
            try {
                isHiddenOrSuspended = mDevicePoliceManager.isPackageSuspended(componentName, applicationInfo.packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Example: a non-system package with uninstall blocked that is suspended maps to
        // MANDATORY_HIDDEN. A FLAG_SYSTEM package that isSystemPackage rejected maps to
        // PREINSTALLED or PREINSTALLED_HIDDEN. Anything else maps to HIDDEN or VISIBLE.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            return isHiddenOrSuspended ? InstalledApp.State.PREINSTALLED_HIDDEN : InstalledApp.State.PREINSTALLED;
        } else if (mDevicePoliceManager.isUninstallBlocked(componentName, applicationInfo.packageName)) {
            return isHiddenOrSuspended ? InstalledApp.State.MANDATORY_HIDDEN : InstalledApp.State.MANDATORY;
        } else {
            return isHiddenOrSuspended ? InstalledApp.State.HIDDEN : InstalledApp.State.VISIBLE;
        }
    }

    // 应用启动器配置
    private void applyLauncher(AppsConf newAppsConf) {
        // Matches the home screen intent; it is used below to pin this app's LauncherActivity as
        // the persistent preferred home activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        String currentLauncherPackage = AppsUtils.getDefaultLauncherPackage(getContext());

        // If the stored default launcher is the current home app and is not this app, its
        // persistent preference is cleared and the stored value reset to empty.
        if (confManager.getDefaultLauncher().equalsIgnoreCase(currentLauncherPackage)
                && !currentLauncherPackage.equalsIgnoreCase(getContext().getPackageName())) {
            mDevicePoliceManager.clearPackagePersistentPreferredActivities(mAfwAdminComponentName, currentLauncherPackage);
            confManager.setDefaultLauncher("");
        }

        Timber.d("dpc launcher conf enabled %s", newAppsConf.getEnableLauncher());
        Timber.d("dpc launcher current %s", currentLauncherPackage);

        if (newAppsConf.getEnableLauncher()) {
            // When this app is already home, only an update event is posted; enabling the
            // component and setting the preference are skipped.
            if (currentLauncherPackage.equalsIgnoreCase(getContext().getPackageName())) {
                // 如果当前启动器是 DPC，强制更新
                EventBus.getDefault().post(new UpdateLauncherEvent());
                return;
            }

            // 启用启动器组件，以便将其设为首选
            ComponentName launcherComponentName = new ComponentName(getContext().getPackageName(), LauncherActivity.class.getCanonicalName());
            // The activity must be enabled before the policy manager can make it the preferred
            // home activity.
            mPackageManager.setComponentEnabledSetting(launcherComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            // The previous home package's preference is cleared before this app's activity is
            // added, so the two persistent preferences do not coexist.
            handler.postDelayed(() -> {
                // 等待系统应用新的启用状态
                mDevicePoliceManager.clearPackagePersistentPreferredActivities(mAfwAdminComponentName, currentLauncherPackage);
                mDevicePoliceManager.addPersistentPreferredActivity(mAfwAdminComponentName, filter, launcherComponentName);
            }, 1500);
        } else if (currentLauncherPackage.equalsIgnoreCase(getContext().getPackageName())) {
            Timber.d("dpc launcher disabled");
            // 清除本应用的首选活动
            mDevicePoliceManager.clearPackagePersistentPreferredActivities(mAfwAdminComponentName, getContext().getPackageName());

            getContext().getPackageManager().setComponentEnabledSetting(
                    new ComponentName(getContext(), LauncherActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            // 停止当前启动器
            EventBus.getDefault().post(new DisableLauncherEvent());
            // Reads the component state back and logs whether the disable took effect.
            Timber.d("dpc launcher is disabled %s", getContext().getPackageManager().getComponentEnabledSetting(
                    new ComponentName(getContext(), LauncherActivity.class)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }
    }

    // 应用应用列表配置
    public static void applyAppsConf(final Context context) {
        // A fresh delegate gives access to the stored etag and the stored configuration, with no
        // network call.
        final AppsSyncDelegate appsSyncDelegate = new AppsSyncDelegate(context);
        // Returns without applying when no etag is stored, post-provisioning is not done, or lock
        // task mode hides non-system apps.
        if (appsSyncDelegate.getEtag() == null) {
            return;
        }
        if (!appsSyncDelegate.confManager.isPostProvisioningDone()) {
            return;
        }
        if (appsSyncDelegate.confManager.getLockTaskModeAction() == LtmUnlockAction.HIDE_NON_SYSTEM_APPS) {
            return;
        }
        final AppsConf appsConf = appsSyncDelegate.restConfManager.getAppsConf();
        if (appsConf != null) {
            // Runs off the caller's thread with applyStatesOnly true, so only visibility and
            // uninstall blocking of installed apps are reapplied.
            new Thread(() -> appsSyncDelegate.applyAppsConf(appsConf, true)).start();
        }
    }

    // 应用应用列表配置的私有方法
    private synchronized void applyAppsConf(final AppsConf appsConf, final boolean applyStatesOnly) {
        // hideAllApps overrides the per-app list: all non-system apps are hidden and nothing else
        // in the configuration is applied.
        if (appsConf.getHideAllApps()) {
            AppsUtils.hideAllNonSystemApps(getContext(), appsConf, logToServer);
            return;
        }
        Set<String> installedApps = AppsUtils.getInstalledApplicationsPackageNames(getContext(), true);
        // Packages returned here are skipped, so their current state is left as it is on the
        // device.
        Set<String> ignoredApps = confManager.removeApprovingApps(appsConf.getEntitlements());
        String ourPackageName = getContext().getPackageName();
        // Per app, the order is: skip nulls and this app; handle missing apps; skip ignored apps;
        // uninstall; skip scheduled apps; set visibility and uninstall block; then, on a full
        // apply only, set permissions and check updates.
        for (App app : appsConf.getApps()) {
            if (app == null || app.getPackageName() == null) {
                continue;
            }
            // This app is never hidden, uninstalled or reinstalled by its own configuration.
            if (app.getPackageName().equals(ourPackageName)) {
                continue;
            }
            // A missing app is installed only on a full apply, only when MANDATORY or
            // MANDATORY_HIDDEN, and only with a URL; missing apps in any other state are passed
            // over.
            if (!installedApps.contains(app.getPackageName())) {
                if (applyStatesOnly) {
                    continue;
                }

                switch (app.getState()) {
                    case MANDATORY:
                    case MANDATORY_HIDDEN:
                        if (app.getUrl() != null) {
                            startAppInstall(app);
                        } else {
                            Timber.w("app.url is null");
                        }
                        break;
                }
                continue;
            }
            if (ignoredApps.contains(app.getPackageName())) {
                continue;
            }
            // Uninstall sits before the applyStatesOnly check, so it also happens on the
            // state-only pass.
            if (app.getState().equals(App.State.UNINSTALL)) {
                if (getRestConfManager().getEnableLogging()) {
                    logToServer.logAppState(LogToServer.AppAction.UNINSTALL, app.getPackageName(), "config");
                }
                mAppsManager.uninstallApp(app.getPackageName());
                continue;
            }

            // Scheduled apps also skip uninstall blocking, permissions and updates.
            if (app.getSchedule() != null) {
                // 带有计划的应用在此跳过
                continue;
            }

            boolean blockUninstall = false;
            switch (app.getState()) {
                case MANDATORY:
                case VISIBLE:
                    // SHOW is logged only when the app is currently hidden, so the log records an
                    // actual change.
                    if (appsConf.getEnableLogging() && mDevicePoliceManager.isApplicationHidden(AfwDeviceAdminReceiver.getComponentName(getContext()), app.getPackageName())) {
                        logToServer.logAppState(LogToServer.AppAction.SHOW, app.getPackageName(), "config");
                    }
                    AppsUtils.setAppEnabled(getContext(), app.getPackageName(), true);
                    // MANDATORY blocks uninstall and VISIBLE unblocks it; the shown app is also
                    // removed from confManager's requested apps.
                    blockUninstall = app.getState() == App.State.MANDATORY;
                    confManager.removeRequestedApp(app.getPackageName());
                    break;
                case MANDATORY_HIDDEN:
                case HIDDEN:
                    // HIDE is logged only when the app is not yet hidden.
                    if (appsConf.getEnableLogging() && !mDevicePoliceManager.isApplicationHidden(AfwDeviceAdminReceiver.getComponentName(getContext()), app.getPackageName())) {
                        logToServer.logAppState(LogToServer.AppAction.HIDE, app.getPackageName(), "config");
                    }
                    AppsUtils.setAppEnabled(getContext(), app.getPackageName(), false);
                    blockUninstall = app.getState() == App.State.MANDATORY_HIDDEN;
                    break;
                // For any other state, visibility is left unchanged and blockUninstall stays
                // false, so uninstall is unblocked below.
                default:
                    Timber.e("unknown app state: %s", app.getState());
            }

            // A SecurityException is reported to the server with the package tag, and the loop
            // goes on to the remaining steps for this app.
            try {
                mDevicePoliceManager.setUninstallBlocked(AfwDeviceAdminReceiver.getComponentName(getContext()),
                        app.getPackageName(), blockUninstall);
            } catch (SecurityException e) {
                String error = String.format(getContext().getString(R.string.apps_failed_to_set_uninstall_blocked), app.getPackageName(), blockUninstall, e.getMessage());
                Timber.e(e);
                logToServer.error(error, new String[]{"apps", app.getPackageName()});
            }

            // The state-only pass ends here for each app.
            if (applyStatesOnly) {
                continue;
            }

            if (app.getPermissionGrantStates() != null) {
                applyAppPermissionGrantStates(app.getPackageName(), app.getPermissionGrantStates());
            }

            // The update check needs both a version code and a URL. For example, a configured
            // version of 42 against an installed 41 starts an install; 41 or less does nothing.
            if (app.getVersionCode() != null && app.getUrl() != null) {
                try {
                    PackageInfo packageInfo = mPackageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    if (app.getVersionCode() > packageInfo.getLongVersionCode()) {
                        startAppInstall(app);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package vanished since the installed set was read, it is installed
                    // afresh.
                    startAppInstall(app);
                } catch (Throwable t) {
                    String error = String.format(getContext().getString(R.string.apps_failed_to_update_app), app.getPackageName(), t.getMessage());
                    logToServer.error(error, new String[]{"apps", app.getPackageName()});
                }
            }
        }
    }

    // 应用应用权限授予状态
    private void applyAppPermissionGrantStates(String packageName, List<PermissionGrantState> permissionGrantStates) {
        // Each permission is handled on its own: ones KMiscUtils rejects are only logged locally,
        // while a false result or an exception is reported to the server, and the loop continues.
        for (PermissionGrantState permissionGrantState : permissionGrantStates) {
            if (!KMiscUtils.canGrantPermission(permissionGrantState.getPermission(), permissionGrantState.getGrantState())) {
                Timber.e(getContext().getString(R.string.cannot_set_app_permission_grant_state), packageName, permissionGrantState.getPermission(), permissionGrantState.getGrantState());
                continue;
            }
            try {
                if (!mDevicePoliceManager.setPermissionGrantState(
                        mAfwAdminComponentName, packageName, permissionGrantState.getPermission(), permissionGrantState.getGrantState())) {
                    String error = String.format(getContext().getString(R.string.failed_to_set_app_permission_grant_state), packageName, permissionGrantState.getPermission(), permissionGrantState.getGrantState());
                    logToServer.error(error, new String[]{"apps", packageName});
                }
            } catch (Throwable t) {
                String error = String.format(getContext().getString(R.string.failed_to_set_app_permission_grant_state_exception),
                        t.getMessage(), packageName, permissionGrantState.getPermission(), permissionGrantState.getGrantState());
                logToServer.error(error, new String[]{"apps", packageName});
            }
        }
    }

    // 开始应用安装
    private void startAppInstall(final App app) {
        // Installs happen only when this app is device owner; in any other mode the request is
        // only logged as a warning.
        if (mDevicePoliceManager.isDeviceOwnerApp(getContext().getPackageName())) {
            // MANDATORY_HIDDEN gives hidden and required, and MANDATORY gives required and
            // visible. Other states, such as VISIBLE reaching here through the update path, give
            // neither.
            boolean hidden = App.State.MANDATORY_HIDDEN.equals(app.getState());
            boolean required = app.getState().equals(App.State.MANDATORY)
                    || app.getState().equals(App.State.MANDATORY_HIDDEN);

            if (getRestConfManager().getEnableLogging()) {
                logToServer.logAppState(LogToServer.AppAction.INSTALL, app.getPackageName(), "config");
            }
            mAppsManager.installApp(new InstallingApp(app.getPackageName(), app.getUrl(),
                    app.getChecksum(), hidden, required, true));
        } else {
            Timber.w("the app can't install apps from unknown sources in managed profile mode");
        }
    }
}
