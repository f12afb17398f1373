/*
 * Wraps PackageManager, DevicePolicyManager, PackageInstaller and Knox calls that this
 * device-owner app uses to query packages and to hide, suspend, enable, restrict and install them.
 * Most state-changing methods first check AfwUtils.isDeviceOwner and return quietly when the app
 * is not device owner. Exclusion combines the static EXCLUDED_APPS set with a systemApps list from
 * configuration. isPackageExcluded reads that list from the live RestConfManager, while the bulk
 * hide and show methods take it from the AppsConf or RestConfManager passed in. Failures are
 * logged through Timber or reported to the server through the application's LogToServer, and the
 * methods usually return false instead of throwing.
 */
package com.drararo.androidforwork.utils;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.UserManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.models.App;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.services.LtmUnlockAction;
import com.drararo.androidforwork.sync.RestConfManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

/**
 * Static-only holder; the private constructor prevents instantiation.
 */
public final class AppsUtils {
    private AppsUtils() {}

    /**
     * Packages kept visible by hideAllNonSystemApps and re-shown by showHardExcludedApps.
     * setAppEnabled and setAppSuspended refuse to disable or suspend them. The set is public and
     * mutable, so additions at runtime take effect everywhere.
     */
    public static final Set<String> EXCLUDED_APPS = new HashSet<>();

    /**
     * Packages that getVpnLockdownExcludedPackages reports when they are installed; unlike
     * EXCLUDED_APPS it is private and is read only there.
     */
    private static final Set<String> VPN_LOCKDOWN_EXCLUDED_APPS = new HashSet<>();

    static {
        EXCLUDED_APPS.add("android");

        EXCLUDED_APPS.add("com.google.android.launcher");
        EXCLUDED_APPS.add("com.android.settings");
        EXCLUDED_APPS.add("com.google.android.deskclock");
        EXCLUDED_APPS.add("com.google.android.gms");
        EXCLUDED_APPS.add("com.google.android.finsky");
        EXCLUDED_APPS.add("com.google.android.packageinstaller");
        EXCLUDED_APPS.add("com.google.android.gsf");
        EXCLUDED_APPS.add("com.android.providers.downloads");
        EXCLUDED_APPS.add("com.google.android.gsf.login");

        EXCLUDED_APPS.add("com.drararo.firewalltester");

        VPN_LOCKDOWN_EXCLUDED_APPS.add("com.google.android.gms");
        VPN_LOCKDOWN_EXCLUDED_APPS.add("com.google.android.gsf");
        VPN_LOCKDOWN_EXCLUDED_APPS.add("com.google.android.gsf.login");
    }

    /**
     * Checks the static set first, then the systemApps of the application's RestConfManager. When
     * the Application instance, its RestConfManager, the AppsConf or its system list is null, only
     * EXCLUDED_APPS counts, so before configuration loads fewer packages are treated as excluded.
     */
    public static boolean isPackageExcluded(final String packageName) {
        if (EXCLUDED_APPS.contains(packageName)) {
            return true;
        }

        Application app = Application.Companion.getInstance();
        if (app != null) {
            RestConfManager restConfManager = app.restConfManager;
            return (restConfManager != null && restConfManager.getAppsConf() != null && restConfManager.getAppsConf().getSystemApps() != null && restConfManager.getAppsConf().getSystemApps().contains(packageName));
        }

        return false;
    }

    /**
     * The result holds only the installed members of VPN_LOCKDOWN_EXCLUDED_APPS, plus this app's
     * own package, which is added without an install check. filterInstalled builds a new set, so
     * adding to it leaves the static set unchanged.
     */
    public static Set<String> getVpnLockdownExcludedPackages(final Context context) {
        final Set<String> res = filterInstalled(context, VPN_LOCKDOWN_EXCLUDED_APPS);
        // add this app itself
        res.add(context.getPackageName());
        return res;
    }

    /**
     * Keeps only the names for which isPackageInstalled is true. Duplicate inputs collapse because
     * the result is a HashSet, and an empty input gives an empty set.
     */
    public static Set<String> filterInstalled(final Context context, final Collection<String> packages) {
        Set<String> res = new HashSet<>();
        for (String packageName : packages) {
            if (isPackageInstalled(context, packageName)) {
                res.add(packageName);
            }
        }
        return res;
    }

    /**
     * Uses getPackageInfo with no flags as a probe and treats NameNotFoundException as not
     * installed. Unlike getApplicationInfo below, it does not pass GET_UNINSTALLED_PACKAGES.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Because getApplicationInfo passes GET_UNINSTALLED_PACKAGES, labels also resolve for packages
     * that are not installed for this user. When no info is found, the package name itself is
     * returned.
     */
    public static String getAppName(final Context context, final String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = getApplicationInfo(context, packageName);
        return (appInfo != null ? (String) pm.getApplicationLabel(appInfo) : packageName);
    }

    public static void checkLtmAndShowApproveAppsActivity(final Context context) {
        ApproveAppsActivity.showApproveAppsActivity(context);
    }

    public static void showApproveAppsActivityWithMessage(final Context context, final String messageTitle, final String messageBody) {
        ApproveAppsActivity.showApproveAppsActivityWithMessage(context, messageTitle, messageBody);
    }

    /**
     * Several packages can share one uid, and only the first entry returned by getPackagesForUid
     * is used. Returns null for Process.INVALID_UID, or when the uid maps to no package.
     */
    public static String getPackageNameForUid(final Context context, final int uid) {
        if (Process.INVALID_UID != uid) {
            PackageManager pm = context.getPackageManager();
            String[] packages = pm.getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                return packages[0];
            }
        }
        return null;
    }

    /**
     * Unsuspending is attempted for any package, but suspending only for packages that are not
     * excluded. Returns true only when the suspended state actually changed. It returns false when
     * the state already matches, when the request is refused, or when a failure has been logged.
     */
    public static boolean setAppSuspended(final Context context, final String packageName, final boolean suspended) {
        if ((suspended == false) || !isPackageExcluded(packageName)) {
            DevicePolicyManager devicePolicyManager = context.getSystemService(DevicePolicyManager.class);
            ComponentName componentName = AfwDeviceAdminReceiver.getComponentName(context);
            try {
                // Reading the current state first means true is returned only on a real change.
                // Asking to suspend an already suspended package returns false without calling
                // setPackagesSuspended.
                if (suspended != devicePolicyManager.isPackageSuspended(componentName, packageName)) {
                    devicePolicyManager.setPackagesSuspended(componentName, new String[]{packageName}, suspended);
                    return true;
                }
            } catch (Throwable e) {
                // Any Throwable, such as a SecurityException or a NameNotFoundException from
                // isPackageSuspended, is reported to the server and the method falls through to
                // return false.
                Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error("setAppSuspended " + e.getMessage(), "apps");
            }
        }
        return false;
    }

    /**
     * An enable unsuspends the package, enables it when it is a system app not installed for this
     * user, then un-hides it; a disable only hides it and never suspends. Returns true when the
     * hidden state changed, or when only an unsuspend happened. Returns false when not device
     * owner, when disabling an excluded package, when setApplicationHidden fails, or on any
     * exception.
     */
    public static boolean setAppEnabled(final Context context, final String packageName, boolean enabled) {
        if (AfwUtils.isDeviceOwner(context)) {
            if (enabled == true || !isPackageExcluded(packageName)) {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                if (devicePolicyManager != null) {
                    // Records whether the unsuspend step ran, so the method can still return true
                    // when the hidden state needed no change.
                    boolean unsuspended = false;

                    // In this lock-task mode an enable request is turned into a hide. Excluded
                    // packages are not affected.
                    if (ConfManager.getInstance().getLockTaskModeAction() == LtmUnlockAction.HIDE_NON_SYSTEM_APPS
                            && !isPackageExcluded(packageName)) {
                        enabled = false;
                    }

                    try {
                        ComponentName componentName = AfwDeviceAdminReceiver.getComponentName(context);
                        // Suspension is cleared before un-hiding, so a package the caller enables
                        // does not stay visible yet suspended.
                        if (enabled == true && devicePolicyManager.isPackageSuspended(componentName, packageName)) {
                            devicePolicyManager.setPackagesSuspended(componentName, new String[]{packageName}, false);
                            unsuspended = true;
                        }

                        // The lookup uses GET_UNINSTALLED_PACKAGES, so a system package removed
                        // for this user still yields info, with its FLAG_INSTALLED bit clear.
                        ApplicationInfo ai = getApplicationInfo(context, packageName);
                        // enable system apps that are not installed for this user
                        if (enabled == true && ai != null
                                && ((ai.flags & ApplicationInfo.FLAG_INSTALLED) == 0)
                                && ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                            devicePolicyManager.enableSystemApp(componentName, packageName);
                        }

                        // The state must flip when hidden equals enabled. Example: with
                        // enabled=true and hidden=true, setApplicationHidden(false) is called;
                        // with enabled=true and hidden=false, the method skips to return
                        // unsuspended.
                        if (devicePolicyManager.isApplicationHidden(componentName, packageName) == enabled) {
                            // A false result is reported with the package and the target hidden
                            // state. The method then returns false even if an unsuspend already
                            // happened.
                            if (!devicePolicyManager.setApplicationHidden(componentName, packageName, !enabled)) {
                                String message = String.format(context.getString(R.string.failed_to_set_app_hidden_state), packageName, !enabled);
                                Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error(message, "apps", packageName);
                                return false;
                            }
                            return true;
                        }
                        return unsuspended;
                    } catch (Exception e) {
                        // Checked and runtime failures from the policy calls, such as
                        // NameNotFoundException or SecurityException, are reported, and the method
                        // ends with false.
                        Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error("setAppEnabled " + e.getMessage(), "apps", packageName);
                    }
                } else {
                    Timber.w("setAppEnabled, devicePoliceManager is null");
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when running as device owner, when the package has no launch intent, and
     * when the package is not hidden by this admin. A launchable package, a hidden package, a
     * missing policy service or a SecurityException all give false.
     */
    public static boolean isSystemPackage(final Context context, final String packageName) {
        if (!AfwUtils.isDeviceOwner(context)) {
            return false;
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            return false;
        }

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Timber.w("isSystemPackage, devicePoliceManager is null");
            return false;
        }

        try {
            return !devicePolicyManager.isApplicationHidden(AfwDeviceAdminReceiver.getComponentName(context), packageName);
        } catch (SecurityException e) {
            Timber.e("isSystemPackage: %s", e.getMessage());
        }

        return false;
    }

    /**
     * Resolves the activity that would handle a HOME intent with MATCH_DEFAULT_ONLY. When nothing
     * resolves, it returns an empty string rather than null, so callers can compare the result
     * without a null check.
     */
    public static String getDefaultLauncherPackage(final Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null != resolveInfo && null != resolveInfo.activityInfo) {
            return resolveInfo.activityInfo.packageName;
        }
        return "";
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(final Context context, final String packageName) {
        try {
            // GET_UNINSTALLED_PACKAGES also resolves packages that are uninstalled for this user
            // but still on the device. setAppEnabled relies on this to re-enable such system apps;
            // a genuinely unknown name logs a warning and yields null.
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w("getApplicationInfo: %s", e.getMessage());
            return null;
        }
    }

    @NonNull
    public static List<ApplicationInfo> getInstalledApplications(final Context context) {
        // Uses the same flag, so the list also contains packages that are not installed for the
        // current user.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    // returns hidden system apps and all apps with launch activities
    @NonNull
    public static Set<String> getInstalledApplicationsPackageNames(final Context context, Boolean includeSystemApps) {
        // The policy manager is only read inside the loop, when includeSystemApps is false and a
        // package has no launch intent.
        DevicePolicyManager devicePolicyManager = context.getSystemService(DevicePolicyManager.class);

        PackageManager pm = context.getPackageManager();
        Set<String> packageNames = new HashSet<>();
        for (ApplicationInfo appInfo : getInstalledApplications(context)) {
            // With includeSystemApps true every listed package is added. With false, a package
            // without a launch intent is added only if it is hidden. For example, a visible
            // package with no launcher entry is skipped.
            if (includeSystemApps == false) {
                Intent intent = pm.getLaunchIntentForPackage(appInfo.packageName);
                if (intent == null) {
                    try {
                        if (!devicePolicyManager.isApplicationHidden(AfwDeviceAdminReceiver.getComponentName(context), appInfo.packageName)) {
                            continue;
                        }
                    } catch (SecurityException e) {
                        // the package is still added
                    }
                }
            }
            packageNames.add(appInfo.packageName);
        }
        return packageNames;
    }

    // returns apps that should stay visible when all apps are hidden
    @NonNull
    private static Set<String> getHiddenAllAppsExclusions(final AppsConf apps) {
        // Collects the package names of configured apps whose state is VISIBLE or MANDATORY,
        // skipping null entries, then adds ConfManager's approving apps. hideAllNonSystemApps
        // removes this set from its targets unless hideApprovedApps is true.
        Set<String> exclusions = new HashSet<>();
        for (App app : apps.getApps()) {
            if (app == null) {
                continue;
            }

            if (app.getState() == App.State.VISIBLE || app.getState() == App.State.MANDATORY) {
                exclusions.add(app.getPackageName());
            }
        }

        // don't hide approved apps
        exclusions.addAll(ConfManager.getInstance().getApprovingApps());

        return exclusions;
    }

    /*
    Makes sure that EXCLUDED_APPS and the system apps from the config are not hidden
    */
    public static  void showHardExcludedApps(final Context context, final RestConfManager restConfManager) {
        if (!AfwUtils.isDeviceOwner(context)) {
            return;
        }

        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Timber.e("hideAllApps: devicePoliceManager is null");
            return;
        }
        ComponentName adminComponentName = AfwDeviceAdminReceiver.getComponentName(context);

        // Works on a copy, so adding the configured system apps leaves the shared EXCLUDED_APPS
        // set unchanged.
        Set<String> pkgs = new HashSet<>(EXCLUDED_APPS);
        if (restConfManager.getAppsConf() != null && restConfManager.getAppsConf().getSystemApps() != null) {
            pkgs.addAll(restConfManager.getAppsConf().getSystemApps());
        }

        // The try wraps the whole loop, so the first exception stops the remaining packages from
        // being checked.
        try {
            for (String pkg : pkgs) {
                // Only packages that are currently hidden are changed, so a repeated call makes no
                // policy changes.
                if (devicePolicyManager.isApplicationHidden(adminComponentName, pkg)) {
                    if (!devicePolicyManager.setApplicationHidden(adminComponentName, pkg, false)) {
                        Timber.w("failed to show an app: %s", pkg);
                    }
                }
            }
        } catch (Throwable e) {
            Timber.e("showApps: %s", e.getMessage());
        }
    }

    // by default the function hides apps as per policy
    public static void hideAllNonSystemApps(final Context context, final AppsConf apps, final LogToServer logToServer) {
        // Defaults: apps that policy marks visible or approved stay visible, changes are applied
        // rather than only reported, and hiding is used instead of suspension.
        hideAllNonSystemApps(context, apps, logToServer, false, false, false);
    }

    // hide all non system apps except for those that should stay visible according to policy
    public static void hideAllNonSystemApps(final Context context, final AppsConf apps, final LogToServer logToServer, final Boolean hideApprovedApps, final Boolean testOnly, final Boolean suspendInsteadOfHide) {
        if (!AfwUtils.isDeviceOwner(context)) {
            return;
        }

        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Timber.e("hideAllNonSystemApps: devicePoliceManager is null");
            return;
        }
        ComponentName adminComponentName = AfwDeviceAdminReceiver.getComponentName(context);
        PackageManager pm = context.getPackageManager();
        // Only packages with a launch intent are candidates. Packages already hidden, or already
        // suspended in suspend mode, are skipped so they are not changed or logged again. A lookup
        // failure also skips the package.
        List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        Set<String> pkgs = new HashSet<>();
        for (ApplicationInfo applicationInfo : applicationInfos) {
            Intent intent = pm.getLaunchIntentForPackage(applicationInfo.packageName);
            if (intent == null) {
                continue;
            }

            try {
                if (suspendInsteadOfHide == true) {
                    if (devicePolicyManager.isPackageSuspended(adminComponentName, applicationInfo.packageName)) {
                        continue;
                    }
                } else {
                    if (devicePolicyManager.isApplicationHidden(adminComponentName, applicationInfo.packageName)) {
                        continue;
                    }
                }
            } catch (Exception e) {
                // the app might have been removed from the device, so we get NameNotFoundException
                continue;
            }

            pkgs.add(applicationInfo.packageName);
        }

        // don't hide this app and apps that are critical for normal operation
        pkgs.removeAll(EXCLUDED_APPS);
        pkgs.remove(context.getPackageName());

        // This step uses the systemApps of the AppsConf passed in, not the list held by
        // RestConfManager.
        Set<String> systemApps = apps.getSystemApps();
        if (systemApps != null) {
            pkgs.removeAll(systemApps);
        }

        // When hideApprovedApps is true, the VISIBLE, MANDATORY and approving apps are hidden as
        // well. Only EXCLUDED_APPS, this app and the configured system apps are spared.
        if (hideApprovedApps != true) {
            pkgs.removeAll(getHiddenAllAppsExclusions(apps));
        }

        // Test mode only reports the sorted candidate list to the server, one package per line,
        // and changes nothing on the device.
        if (testOnly == true) {
            ArrayList<String> arrayList = new ArrayList<>(pkgs);
            Collections.sort(arrayList);
            logToServer.info(context.getString(R.string.apps_hide_non_system_test, TextUtils.join("\n", arrayList)), "hide_non_system_apps_test");
            return;
        }

        if (suspendInsteadOfHide == true) {
            // setPackagesSuspended returns the packages it could not suspend, and these are
            // removed so that only successes are logged as HIDE. Example: suspending {a, b, c}
            // that fails for [b] logs HIDE for a and c, and an error for b.
            String[] failedPkgs = devicePolicyManager.setPackagesSuspended(adminComponentName, pkgs.toArray(new String[]{}), true);

            pkgs.removeAll(new HashSet<>(Arrays.asList(failedPkgs)));

            if (apps.getEnableLogging()) {
                for (String pkg : pkgs) {
                    logToServer.logAppState(LogToServer.AppAction.HIDE, pkg, "config");
                }
            }

            for (String pkg : failedPkgs) {
                Timber.w("failed to hide the app: %s", pkg);
                String message = String.format(context.getString(R.string.failed_to_set_app_suspended_state), pkg, true);
                logToServer.error(message, "apps", pkg);
            }
        } else {
            // In hide mode each package is hidden with its own call. HIDE is logged only when that
            // call succeeds and logging is enabled.
            for (String pkg : pkgs) {
                if (!devicePolicyManager.setApplicationHidden(adminComponentName, pkg, true)) {
                    Timber.w("failed to hide the app: %s", pkg);
                    String message = String.format(context.getString(R.string.failed_to_set_app_hidden_state), pkg, true);
                    logToServer.error(message, "apps", pkg);
                } else {
                    if (apps.getEnableLogging()) {
                        logToServer.logAppState(LogToServer.AppAction.HIDE, pkg, "config");
                    }
                }
            }
        }
    }

    /**
     * Clearing removes all three install restrictions and lets Knox allow non-market apps,
     * whatever userRestrictionsToSet holds. Setting adds only the restrictions that are also named
     * in userRestrictionsToSet. The two unknown-source restrictions are added only when
     * ConfManager does not allow unknown sources.
     */
    public static void setAppInstallRestrictions(final Context context, final boolean disallow, Set<String> userRestrictionsToSet) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Timber.e("setAppInstallRestrictions: devicePoliceManager is null");
            return;
        }

        if (!AfwUtils.isDeviceOwner(context)) {
            return;
        }
        try {
            ComponentName adminComponentName = AfwDeviceAdminReceiver.getComponentName(context);
            if (!disallow) {
                devicePolicyManager.clearUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_APPS);
                devicePolicyManager.clearUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
                devicePolicyManager.clearUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY);

                // enable installation of non-market apps via Knox
                setKnoxAllowNonMarketApps(context, true);
            } else {
                if (userRestrictionsToSet.contains(UserManager.DISALLOW_INSTALL_APPS)) {
                    devicePolicyManager.addUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_APPS);
                }

                boolean unknownSourcesAllowed = ConfManager.getInstance().isUnknownSourcesAllowed();

                // When unknown sources are allowed, unknown-source restrictions already in place
                // are left as they are rather than cleared. Knox non-market apps are turned off
                // only together with DISALLOW_INSTALL_UNKNOWN_SOURCES.
                if (!unknownSourcesAllowed) {
                    if (userRestrictionsToSet.contains(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)) {
                        devicePolicyManager.addUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);

                        // disable installation of non-market apps via Knox
                        setKnoxAllowNonMarketApps(context, false);
                    }

                    if (userRestrictionsToSet.contains(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY)) {
                        devicePolicyManager.addUserRestriction(adminComponentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY);
                    }
                }
            }
        } catch (SecurityException e) {
            Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error("setAppInstallRestrictions " + e.getMessage(), "apps");
        }
    }

    /**
     * Follows the same pattern for uninstall: prohibit=false clears DISALLOW_UNINSTALL_APPS, and
     * prohibit=true adds it only if userRestrictionsToSet contains it. A SecurityException is
     * reported to the server.
     */
    public static void setAppUninstallRestrictions(final Context context, final boolean prohibit, Set<String> userRestrictionsToSet) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            Timber.e("setAppUninstallRestrictions: devicePoliceManager is null");
            return;
        }

        if (!AfwUtils.isDeviceOwner(context)) {
            return;
        }

        try {
            ComponentName adminComponentName = AfwDeviceAdminReceiver.getComponentName(context);

            if (!prohibit) {
                devicePolicyManager.clearUserRestriction(adminComponentName, UserManager.DISALLOW_UNINSTALL_APPS);
            } else {
                if (userRestrictionsToSet.contains(UserManager.DISALLOW_UNINSTALL_APPS)) {
                    devicePolicyManager.addUserRestriction(adminComponentName, UserManager.DISALLOW_UNINSTALL_APPS);
                }
            }
        } catch (SecurityException e) {
            Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error("setAppUninstallRestrictions " + e.getMessage(), "apps");
        }
    }

    /**
     * Calls Knox only when MiscUtils reports Knox support and ConfManager says Knox is activated;
     * otherwise it returns false without any call. Returns the policy call's result, and also
     * returns false on a SecurityException.
     */
    public static boolean setKnoxAllowNonMarketApps(final Context context, final boolean enable) {
        boolean succeeded = false;
        if (MiscUtils.isKnoxSupported(null) && ConfManager.getInstance().isKnoxActivated()) {
            EnterpriseDeviceManager enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context);
            RestrictionPolicy restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
            try {
                succeeded = restrictionPolicy.setAllowNonMarketApps(enable);
                if (!succeeded) {
                    if (enable) {
                        Timber.e("Knox failed to enable non market apps");
                    } else {
                        Timber.e("Knox failed to disable non market apps");
                    }
                }
            } catch (SecurityException e) {
                Timber.e("Knox exception: %s", e.getMessage());
            }
        }
        return succeeded;
    }

    /**
     * Streams the package into a full-install PackageInstaller session and commits it, and the
     * outcome arrives later as a broadcast of intent. The input stream is read to its end but not
     * closed here. An IOException propagates after the session is closed, without a commit.
     */
    public static void installPackage(final Context context, final InputStream inputStream, final String packageName, Intent intent) throws IOException {
        PackageManager pm = context.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);

        // The package source is set only on Android 13 (API 33) and later, where this setter
        // exists.
        if (MiscUtils.isAtLeastT()) {
            params.setPackageSource(PackageInstaller.PACKAGE_SOURCE_DOWNLOADED_FILE);
        }

        int sessionId = packageInstaller.createSession(params);
        try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
            // The session entry is named after this app's label, and a length of -1 means the size
            // is unknown. The 64 KiB buffer is copied until read returns -1, and fsync flushes the
            // data before the commit.
            try (OutputStream out = session.openWrite(context.getString(R.string.app_name), 0, -1)) {
                byte[] buffer = new byte[65536];
                int c;
                while ((c = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                session.fsync(out);
            } catch (SecurityException e) {
                // A SecurityException while writing is reported and recorded in intent as
                // STATUS_FAILURE with its message. The session is still committed afterwards.
                Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().unexpectedException(e);
                intent.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                intent.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, e.getMessage());
            }

            // the install result is delivered as a broadcast with this intent, the installer fills in its status
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, PendingIntent.FLAG_MUTABLE);
            session.commit(pendingIntent.getIntentSender());
        }
    }
}
