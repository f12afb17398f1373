/*
 * Static helpers for a device-owner app: they read device accounts through AccountManager, check
 * the provisioning state in Settings, and drive lock task mode, always-on VPN and managed
 * provisioning through DevicePolicyManager. isLtmRequired and getRequiredActivations each walk an
 * ordered chain of checks against ConfManager, RestConfManager registration info, accounts,
 * password state, Knox and the firewall service, and the first unmet check decides the answer. One
 * decides whether the device stays locked, the other which ActivateDpcFragment screen is shown
 * next. The provisioning helpers build an intent with branding and, for synchronous-auth launches,
 * the account and admin extras taken from the launching intent.
 */
package com.drararo.androidforwork.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.Application;
import com.drararo.firewall.BoolAndReason;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.provision.LaunchIntentUtil;
import com.drararo.androidforwork.services.LtmUnlockAction;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.RestConfManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

public final class AfwUtils {


    /**
     * Prefix of the resource URI scheme used by getResourceUri to point the provisioning UI at a
     * bundled drawable.
     */
    private static final String ANDROID_RESOURCE = "android.resource://";

    private AfwUtils() {
    }

    /**
     * True while the app is activated but system setup has not finished, i.e. DEVICE_PROVISIONED
     * is not yet 1.
     */
    public static boolean isProvisioningStillActive(Context context) {
        return !isDeviceProvisioned(context)
                && ConfManager.getInstance().isProfileActivated();
    }

    public static boolean isGoogleDomainAccountAdded(Context context) {
        // The placeholder accounts named "Android for Work" or "Android Enterprise" are ignored,
        // so only a real Google account counts.
        boolean nonTokenGoogleAccountAdded = isAccountAdded(context, "com.google", AfwUtils::isNotDpcTokenAccount);
        // Any com.google.work account makes the result false, whatever its name.
        return nonTokenGoogleAccountAdded && !isAccountAdded(context, "com.google.work", (ignored) -> true);
    }

    public static boolean isGoogleAccountAdded(Context context) {
        // Matches the configured account name case-insensitively; an unset name means no match is
        // possible, so false is returned without querying accounts.
        final String accountName = ConfManager.getInstance().getGoogleAccount();
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        return isAccountAdded(context, "com.google", (acc) -> acc.equalsIgnoreCase(accountName));
    }

    /**
     * Accounts with a null entry or an empty name are skipped before the predicate runs; the first
     * match ends the scan.
     */
    private static boolean isAccountAdded(final Context context, final String accountType, Predicate<String> accountFilter) {
        final AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);
        for (Account acc : accounts) {
            if (acc != null && !TextUtils.isEmpty(acc.name)) {
                if (accountFilter.test(acc.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isDpcTokenAccount(String name) {
        return "Android for Work".equalsIgnoreCase(name) || "Android Enterprise".equalsIgnoreCase(name);
    }

    private static boolean isNotDpcTokenAccount(String accountName) {
        return !isDpcTokenAccount(accountName);
    }

    public static boolean isLtmEnabled(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            Timber.e("isLtmEnabled: activityManager is null");
            return false;
        }
        // Any state other than NONE counts, so both full lock task mode and user screen pinning
        // report true.
        return activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    public static BoolAndReason isLtmRequired(Context context, RestConfManager restConfManager) {
        return isLtmRequired(context, restConfManager, false);
    }

    /**
     * Returns whether the device must stay in lock task mode plus a reason; checks run in order
     * and the first unmet one decides, with the final fall-through unlocking.
     */
    public static BoolAndReason isLtmRequired(Context context, RestConfManager restConfManager, boolean override) {
        final ConfManager conf = ConfManager.getInstance();

        // Parsed as (!override && isLtmDisabled) ? false : true, so the flag is false only when
        // LTM was disabled and no override was requested; a synchronous auth launch then forces it
        // false too.
        boolean activationLtm = !override && conf.isLtmDisabled() ? false : true;
        if (activationLtm) {
            activationLtm = !conf.isSynchronousAuthLaunch();
        }

        if (!conf.isProfileActivated()) {
            return new BoolAndReason(activationLtm, "Device is not activated");
        }

        // Activated but not yet provisioned never locks, so the setup flow is not trapped inside
        // lock task mode.
        if (!isDeviceProvisioned(context) && conf.isProfileActivated()) {
            return new BoolAndReason(false, "Device is not fully provisioned");
        }

        // Debug and Knox activation unlock modes return false regardless of activationLtm; every
        // other unmet check below returns activationLtm.
        if (conf.isFullDebugModeEnabled()) {
            return new BoolAndReason(false);
        }

        if (conf.isKnoxActivationUnlockEnabled()) {
            return new BoolAndReason(false, "Knox activation unlock enabled");
        }

        if (conf.isPinUntilRefresh()) {
            return new BoolAndReason(activationLtm, "Pin until refresh");
        }

        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null) {
            return new BoolAndReason(activationLtm, "DevicePolicyManager is null");
        }

        final RegistrationInfo info = restConfManager.getRegistrationInfo();
        if (info == null) {
            return new BoolAndReason(activationLtm, "RegistrationInfo == null");
        }

        if (info.getStatus().equals("Deactivated")) {
            return new BoolAndReason(activationLtm, "Device is deactivated");
        }

        if (!info.isPlayEnabled()) {
            return new BoolAndReason(activationLtm, "RegistrationInfo.isPlayEnabled is false");
        }

        if (TextUtils.isEmpty(info.getGoogleUserId())) {
            return new BoolAndReason(activationLtm, "RegistrationInfo.googleUserId is null");
        }

        // A user name is required only for non-EMM registrations; EMM-managed ones need just the
        // Google user ID checked above.
        if (!info.isEmmManaged()) {
            if (TextUtils.isEmpty(info.getGoogleUser())) {
                return new BoolAndReason(activationLtm, "RegistrationInfo.googleUser is null");
            }
        }

        // EMM-managed devices need any com.google.work account, while others need the specific
        // configured Google account.
        if (conf.isEmmManagedDevice()) {
            if (!isEmmManagedAccountAdded(context)) {
                return new BoolAndReason(activationLtm, "Pending Google Play Account");
            }
        } else {
            if (!isGoogleAccountAdded(context)) {
                return new BoolAndReason(activationLtm, "Google account is not added");
            }
        }

        if (MiscUtils.isActivePasswordInsufficient(context)) {
            return new BoolAndReason(activationLtm, "The device unlock password is not sufficient");
        }

        if (MiscUtils.isPasswordExpired(context)) {
            return new BoolAndReason(activationLtm, "The device unlock password has expired");
        }

        if (MiscUtils.isKnoxSupported(restConfManager.getGeneralConf())) {
            if (!conf.areKnoxPoliciesSet()) {
                return new BoolAndReason(activationLtm, "Knox is not activated");
            }
        }

        // A firewall that is turned off in configuration does not block unlocking, even though the
        // service is not running.
        if (!FirewallService.Companion.getRunning() && !conf.isDisabledFirewall()) {
            return new BoolAndReason(activationLtm, "VPN is not running");
        }


        // Reaching this point means every requirement is met, so the stored disabled flag is reset
        // before unlocking.
        conf.setLtmDisabled(false);
        return new BoolAndReason(false, null);
    }

    /**
     * Returns the first com.google account's name or an empty string; if the first is a
     * placeholder account, "" is returned even when a real account follows it.
     */
    public static String findGoogleAccount(Context context) {
        final AccountManager manager = AccountManager.get(context);
        final Account[] accounts = manager.getAccountsByType("com.google");
        if (accounts.length != 0) {
            final Account account = accounts[0];
            if (!isDpcTokenAccount(account.name)) {
                return account.name; // only the first account is considered
            }
        }
        return "";
    }

    /**
     * Unlike findGoogleAccount, returns null rather than "" when there is no account and applies
     * no placeholder filter.
     */
    public static String findEmmManagedAccount(Context context) {
        final AccountManager manager = AccountManager.get(context);
        final Account[] accounts = manager.getAccountsByType("com.google.work");
        if (accounts.length != 0) {
            return accounts[0].name;
        }
        return null;
    }

    public static boolean isEmmManagedAccountAdded(Context context) {
        final String emmManagedAccount = findEmmManagedAccount(context);
        return !TextUtils.isEmpty(emmManagedAccount);
    }

    /**
     * Does nothing unless the app is device owner; failures of the lock task calls are logged and
     * swallowed.
     */
    public static void setLTMEnabled(boolean enabled, Activity activity) {
        if (!isDeviceOwner(activity)) {
            return;
        }
        try {
            if (enabled) {
                // Allow-listing must happen before startLockTask, since only permitted packages
                // enter full lock task mode instead of screen pinning.
                checkLTMAndAllowIfNeeded(activity);
                activity.startLockTask();
            } else {
                activity.stopLockTask();
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    private static void checkLTMAndAllowIfNeeded(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (devicePolicyManager == null) {
            Timber.e("checkLTMAndAllowIfNeeded: devicePolicyManager is null");
            return;
        }

        final String myPackageName = context.getPackageName();
        if (!devicePolicyManager.isLockTaskPermitted(myPackageName)) {
            ComponentName deviceAdmin = AfwDeviceAdminReceiver.getComponentName(context);
            String[] allowed = new String[]{myPackageName};
            // setLockTaskPackages replaces the whole allowlist, so after this call only this
            // package is permitted.
            devicePolicyManager.setLockTaskPackages(deviceAdmin, allowed);
        }
    }



    public static boolean isDpcActivated(Context context) {
        return ConfManager.getInstance().isProfileActivated() && isDeviceOwner(context) && isDeviceProvisioned(context);
    }

    public static boolean isDeviceOwner(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (devicePolicyManager == null) {
            Timber.e("isDeviceOwner: devicePolicyManager is null");
            return false;
        }

        return devicePolicyManager.isDeviceOwnerApp(context.getApplicationContext().getPackageName());
    }

    public static boolean isDeviceProvisioned(Context context) {
        // A missing setting defaults to 0, so a device without the value is treated as not
        // provisioned.
        return 1 == Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
    }

    public static boolean isEmmAccountAdded(Context context) {
        // Picks the account check that matches the device type: the work account for EMM-managed
        // devices, otherwise the configured Google account.
        return (ConfManager.getInstance().isEmmManagedDevice() &&
                AfwUtils.isEmmManagedAccountAdded(context)) ||
                ((!ConfManager.getInstance().isEmmManagedDevice() &&
                        AfwUtils.isGoogleAccountAdded(context)));
    }

    /**
     * Reachable Wi-Fi or mobile network without internet access leads to the connection-check
     * screen; no network at all leads to the network-setup screen.
     */
    private static ActivateDpcFragment.ScreenType getInternetFixScreenType(boolean isConnected) {
        return isConnected ?
                ActivateDpcFragment.ScreenType.CHECK_INTERNET_CONNECTION :
                ActivateDpcFragment.ScreenType.CONFIGURE_INTERNET_CONNECTION;
    }

    /**
     * Chooses the next activation screen through ordered checks; registration, accounts, VPN
     * permission, password and Knox are checked in turn, and NONE means nothing is pending.
     */
    public static ActivateDpcFragment.ScreenType getRequiredActivations(Context context, AccountsManager accountsManager, RestConfManager restConfManager) {

        final ConfManager confManager = ConfManager.getInstance();

        if (!confManager.isProfileActivated()) {
            return ActivateDpcFragment.ScreenType.NONE;
        }

        final boolean isConnectedToWifiOrMobileData = ConnectionUtils.isConnectedToWifiOrMobileData(context);
        // Being online requires both a Wi-Fi or mobile link and a successful internet check, so a
        // captive or dead network counts as offline.
        final boolean isOnline = isConnectedToWifiOrMobileData && ConnectionUtils.isConnectedToTheInternet();

        if (confManager.isPinUntilRefresh() && !isOnline) {
            return getInternetFixScreenType(isConnectedToWifiOrMobileData);
        }

        // Registration info is read from the application's own RestConfManager here, while the
        // Knox check further down uses the restConfManager parameter.
        final RegistrationInfo registrationInfo = Objects.requireNonNull(Application.Companion.getInstance()).getRestConfManager().getRegistrationInfo();

        if (null == registrationInfo) {
            // Missing registration info means no Google account was assigned when online, or a
            // connection problem when offline.
            return isOnline ? ActivateDpcFragment.ScreenType.NO_GOOGLE_ACCOUNT_ASSIGNED : getInternetFixScreenType(isConnectedToWifiOrMobileData);
        } else if ((TextUtils.isEmpty(registrationInfo.getGoogleUserId()) || (!registrationInfo.isEmmManaged() && TextUtils.isEmpty(registrationInfo.getGoogleUser())) || !registrationInfo.isPlayEnabled()) && !isOnline) {
            return getInternetFixScreenType(isConnectedToWifiOrMobileData);
        } else if (TextUtils.isEmpty(registrationInfo.getGoogleUserId()) || (!registrationInfo.isEmmManaged() && TextUtils.isEmpty(registrationInfo.getGoogleUser()))) {
            if (isOnline) {
                return ActivateDpcFragment.ScreenType.NO_GOOGLE_ACCOUNT_ASSIGNED;
            } else {
                return getInternetFixScreenType(isConnectedToWifiOrMobileData);
            }
        }

        if (confManager.isEmmManagedDevice()) {
            if (!AfwUtils.isEmmManagedAccountAdded(context)) {
                // An EMM device without a work account that is online and not hitting the LG error
                // falls through to the VPN permission check and then returns NONE.
                if (!isOnline)
                    return getInternetFixScreenType(isConnectedToWifiOrMobileData);
                else if (MiscUtils.isLg() && accountsManager.isErrorOccurredWhileAddingAfwAccount()) {
                    return ActivateDpcFragment.ScreenType.LG_PERMISSIONS_BLOCKED;
                }
            }
        } else {
            if (!AfwUtils.isGoogleAccountAdded(context)) {
                return isOnline ? ActivateDpcFragment.ScreenType.ENTER_GOOGLE_ACCOUNT : getInternetFixScreenType(isConnectedToWifiOrMobileData);
            }
        }

        if (!MiscUtils.isFirewallDisabled(context) && !FirewallService.Companion.isPermissionGranted(context)) {
            return ActivateDpcFragment.ScreenType.REQUEST_VPN_PERMISSION;
        }

        // Any remaining case without the expected account shows no screen rather than the password
        // or Knox steps.
        if (!isEmmAccountAdded(context)) {
            return ActivateDpcFragment.ScreenType.NONE;
        }

        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            if (dpm != null) {
                final boolean isDeviceOwner = AfwUtils.isDeviceOwner(context);

                // Only a device owner can enforce the password, and a reset token is obtained
                // before asking the user for a new one.
                if (isDeviceOwner &&
                        (MiscUtils.isActivePasswordInsufficient(context)
                                || MiscUtils.isPasswordExpired(context))) {
                    PasswordResetUtils.getOrCreatePasswordResetToken(context, confManager);
                    return ActivateDpcFragment.ScreenType.ENTER_PASSWORD;
                }
            } else {
                Timber.e("getRequiredActivations: devicePolicyManager is null");
            }
        } catch (Exception e) {
            Application.Companion.getInstance().getLogToServer().unexpectedException(e, new String[]{"core"});
            e.printStackTrace();
        }

        if (MiscUtils.isKnoxSupported(restConfManager.getGeneralConf())) {
            final RegistrationInfo info = restConfManager.getRegistrationInfo();
            // Knox activation is pending only when a key was issued and the device is neither
            // activated nor has policies set; null info counts as no key.
            boolean activation = !TextUtils.isEmpty(info != null ? info.getKnoxActivationKey() : null) && !confManager.isKnoxActivated() && !confManager.areKnoxPoliciesSet();

            if (activation) {
                if (!isOnline)
                    return getInternetFixScreenType(isConnectedToWifiOrMobileData);

                // While activation unlock is enabled, or activation is already running with the
                // EULA accepted, no Knox screen is shown.
                if (confManager.isKnoxActivationUnlockEnabled()) {
                    return ActivateDpcFragment.ScreenType.NONE;
                } else if (MiscUtils.isKnoxActivationRunning() && confManager.isKnoxEulaAccepted()) {
                    return ActivateDpcFragment.ScreenType.NONE;
                } else {
                    return ActivateDpcFragment.ScreenType.KNOX;
                }
            }
        }

        return ActivateDpcFragment.ScreenType.NONE;
    }

    /**
     * True only when both the account and setup-wizard extras are present and the setup-wizard
     * flag is false; any missing extra gives false.
     */
    public static boolean isStartedFromPlayStore(Intent intent) {
        boolean startedFromPlayStore = false;
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            if (extras.containsKey(INTENT_EXTRA_ACCOUNT) &&
                    extras.containsKey(INTENT_EXTRA_IS_SETUP_WIZARD)) {

                boolean isSetupWizard = extras.getBoolean(INTENT_EXTRA_IS_SETUP_WIZARD);
                startedFromPlayStore = !isSetupWizard;
            }
        }
        return startedFromPlayStore;
    }

    private static final String INTENT_EXTRA_ACCOUNT = "account";
    private static final String INTENT_EXTRA_IS_SETUP_WIZARD = "is_setup_wizard";

    public static void setAlwaysOnVpnEnabled(Context context, boolean enabled, boolean lockdown, Collection<String> allowedApps) {
        // In direct boot the owner and lock-task checks are skipped and the policy is applied
        // directly.
        if (!Application.Companion.isDirectBoot()) {
            if (!isDeviceOwner(context)) {
                Timber.e("setAlwaysOnVpnEnabled: not device or profile owner");
                return;
            } else if (ConfManager.getInstance().getLockTaskModeAction() == LtmUnlockAction.VPN_LOCKDOWN) {
                Timber.i("setAlwaysOnVpnEnabled: Lock task mode VPN lockdown unlocked; not applying any change");
                return;
            }
        }
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (devicePolicyManager == null) {
            Timber.e("setAlwaysOnVpnEnabled: devicePolicyManager is null");
            return;
        }

        final ComponentName deviceAdmin = AfwDeviceAdminReceiver.getComponentName(context);
        try {
            if (enabled && lockdown) {
                Timber.i("setAlwaysOnVpnEnabled: VPN & lockdown enabled (with allowlist)");
                final Set<String> allowed = new HashSet<>();
                if (allowedApps != null) {
                    // Requested apps that are not installed are dropped; the built-in excluded
                    // packages are then always added to the allowlist.
                    allowed.addAll(AppsUtils.filterInstalled(context, allowedApps));
                }
                allowed.addAll(AppsUtils.getVpnLockdownExcludedPackages(context));
                for (final String app : allowed) {
                    Timber.d("add vpn lockdown allow app: %s", app);
                }
                devicePolicyManager.setAlwaysOnVpnPackage(deviceAdmin, context.getPackageName(), true, allowed);
            } else if (enabled) {
                Timber.i("setAlwaysOnVpnEnabled: VPN enabled");
                devicePolicyManager.setAlwaysOnVpnPackage(deviceAdmin, context.getPackageName(), false);
            } else {
                Timber.i("setAlwaysOnVpnEnabled: VPN disabled");
                // Passing a null package removes any always-on VPN app.
                devicePolicyManager.setAlwaysOnVpnPackage(deviceAdmin, null, false);
            }
        } catch (Exception e) {
            // Exceptions are reported to the server only outside direct boot, when the application
            // instance is available.
            if (!Application.Companion.isDirectBoot()) {
                Application application = Application.Companion.getInstance();
                if (application != null) {
                    application.getLogToServer().unexpectedException(e, new String[]{"vpn"});
                }
            }
        }
    }

    public static void maybeLaunchProvisioning(Activity parentActivity, String intentAction, int requestCode) {
        Intent provisioningIntent = new Intent(intentAction);
        ComponentName adminComponent = AfwDeviceAdminReceiver.getComponentName(parentActivity);
        provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME, adminComponent);

        // maybeSpecifyNExtras always returns true, so provisioning continues after it has added
        // the color and logo.
        if (!maybeSpecifyNExtras(parentActivity, provisioningIntent)) return;

        PersistableBundle deviceAdminExtras = new PersistableBundle();
        maybeSpecifySyncAuthExtras(parentActivity, provisioningIntent, deviceAdminExtras);

        // The admin extras bundle is attached only when the sync-auth step put something in it.
        if (deviceAdminExtras.size() > 0) {
            provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, deviceAdminExtras);
        }

        // Without an activity that handles the provisioning action, a toast is shown instead of
        // starting provisioning.
        if (provisioningIntent.resolveActivity(parentActivity.getPackageManager()) != null) {
            parentActivity.startActivityForResult(provisioningIntent, requestCode);
        } else {
            Toast.makeText(parentActivity, R.string.provisioning_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    private static void maybeSpecifySyncAuthExtras(Activity parentActivity, Intent provisioningIntent, PersistableBundle deviceAdminExtras) {
        Intent intent = parentActivity.getIntent();
        // Only synchronous-auth launches carry an account to migrate and admin extras; other
        // launches add nothing.
        if (!LaunchIntentUtil.isSynchronousAuthLaunch(intent)) return;

        Account accountToMigrate = LaunchIntentUtil.getAddedAccount(intent);
        if (accountToMigrate != null) {
            provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, accountToMigrate);
        }
        LaunchIntentUtil.prepareDeviceAdminExtras(intent, deviceAdminExtras);
    }

    private static boolean maybeSpecifyNExtras(Activity parentActivity, Intent provisioningIntent) {
        provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_MAIN_COLOR, ContextCompat.getColor(parentActivity, R.color.provisioning_dialog_color));
        provisioningIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_LOGO_URI, getResourceUri(parentActivity, R.mipmap.ic_launcher));
        return true;
    }

    private static Uri getResourceUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + "/" + resourceId);
    }

    /**
     * Minimal single-method predicate used by isAccountAdded to filter account names.
     */
    private interface Predicate<T> {
        boolean test(T t);
    }
}
