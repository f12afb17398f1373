/*
 * Keeps the app's persistent settings in one private SharedPreferences file named by APP, behind a
 * lazily created process-wide singleton. Each setting pairs a key from Properties with a getter
 * that returns a fixed default when the key is absent and a setter that writes through an editor,
 * either with commit (synchronous disk write) or apply (memory updated at once, disk later). Some
 * setters also notify outside code, through three single-slot listener fields or EventBus events.
 * Stored app-package sets are copied before any change, and wipeConfig clears every key so all
 * getters fall back to their defaults.
 */
package com.drararo.androidforwork;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drararo.androidforwork.events.AccessoryMenusChangedEvent;
import com.drararo.androidforwork.events.DebugModeChangedEvent;
import com.drararo.androidforwork.services.LtmUnlockAction;
import com.drararo.androidforwork.sync.SyncRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import static android.content.Context.MODE_PRIVATE;

/**
 * Helper class for storing and loading data
 */
public final class ConfManager {

    /**
     * The singleton holds SharedPreferences obtained from the application object, not from an
     * activity, and lives for the rest of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static ConfManager instance;

    /**
     * Builds the instance on the first call and returns the same object afterwards. It is
     * synchronized so two threads making the first call together cannot each construct one.
     * Because the object is shared, listener fields set through it are seen app-wide.
     */
    public static synchronized ConfManager getInstance() {
        if (instance == null) {
            instance = new ConfManager();
        }
        return instance;
    }
    
    /**
     * Opens the preferences file through the application instance, so the first getInstance call
     * must come after that instance exists. MODE_PRIVATE restricts the file to this app.
     */
    @SuppressLint("CommitPrefEdits")
    private ConfManager() {
        mPreferences = Application.Companion.getInstance().getSharedPreferences(APP, MODE_PRIVATE);
    }

    /**
     * Backing store for every setting. Both commit and apply update its in-memory values before
     * returning, so a getter called right after a setter sees the new value.
     */
    private final SharedPreferences mPreferences;

    /**
     * Preference key strings. Several constant names differ from the stored string:
     * IS_PROFILE_ACTIVATED is saved as "firstRun" and TEMPORARY_APP_ENTITLEMENTS as
     * "ignorePackageAddedEventApps". Changing a string would leave values already saved under the
     * old key unread.
     */
    private interface Properties {
        String IS_PROFILE_ACTIVATED = "firstRun";
        String IS_DEVICE_DEACTIVATED = "deviceDeactivated";
        String ACCESSORY_MENUS_ENABLED = "AccessoryMenusEnabled";
        String REPORT_PROBLEM_IS_ENABLED = "ReportProblemIsEnabled";
        String RESET_PASSWORD_TOKEN = "resetPasswordToken";

        String BACKEND_TOKEN = "backendToken";
        String FRP_USERNAME = "frpUsername";
        String FRP_PASSWORD_HASH = "frpPasswordHash";
        String IS_PRODUCTION_BUILD = "isProductionBuild";

        String POST_PROV_DONE = "keyPostProvDone";
        String DEFAULT_LAUNCHER = "defaultLauncher";

        String IS_EMM_MANAGED_ACCOUNT_USED = "isEmmManagedAccountUsed";
        String GOOGLE_ACCOUNT = "googleAccount";
        String S3_ACCOUNT_NUMBER = "s3AccountNumber";

        String IS_DEBUG_MODE_ENABLED = "debugModeEnabled";
        String IS_FULL_DEBUG_MODE_ENABLED = "fullDebugModeEnabled";
        String IS_LOGCAT_DEBUG_OPTION_ENABLED = "logcatDebugOptionEnabled";
        String IS_PCAP_DEBUG_OPTION_ENABLED = "pcapDebugOptionEnabled";
        String IS_FIREWALL_LOG_DEBUG_OPTION_ENABLED = "firewallLogDebugOptionEnabled";
        String IS_DISABLING_ALL_POLICIES_DEBUG_OPTION_ENABLED = "disablingAllPoliciesDebugOptionEnabled";
        String CHUCK_LOGGING_DEBUG_OPTION_ENABLED = "chuckLoggingEnabled";
        String FIREWALL_TESTER_DEBUG_OPTION_ENABLED = "firewallTesterDebugOptionEnabled";
        String FIREWALL_CF_INFO_DEBUG_OPTION_ENABLED = "firewallCfInfoDebugOptionEnabled";

        String PIN_UNTIL_REFRESH = "pinUntilRefresh";

        String LOCK_TASK_MODE_PACKAGE_NAME = "lockTaskModePackageName";
        String LOCK_TASK_MODE_INTERVAL_MINUTES = "lockTaskModeIntervalMinutes";
        String LOCK_TASK_MODE_ACTION = "lockTaskModeAction";

        String GOOGLE_USER_ID = "googleUserId";
        String GOOGLE_USER_RECREATE_REQUESTED = "googleUserRecreateRequested";
        String GOOGLE_USER_RECREATED = "googleUserRecreated";
        String APPROVING_APPS_LIST = "approvingAppsSet";
        String CHECKED_APPS_LIST = "checkedAppsSet";
        String REQUESTED_APPS_LIST = "requestedAppsSet";
        String SHOW_APPROVE_APPS_ACTIVITY = "needToShowApproveAppsActivity";
        String IS_DISABLED_FIREWALL = "isDisabledFirewall";
        String IS_LTM_DISABLED = "isLtmDisabled";
        String IS_SYNCHRONOUS_AUTH_LAUNCH = "isSynchronousAuthLaunch";
        String TEMPORARY_APP_ENTITLEMENTS = "ignorePackageAddedEventApps";
        String FIREWALL_FILTER_ACTIONS = "firewallFilterActions";

        String ALLOW_UNKNOWN_SOURCES = "allowUnknownSources";

        String SAMSUNG_KNOX_ACTIVATED = "samsungKnoxActivated";
        String SAMSUNG_KNOX_ACTIVATION_UNLOCK = "samsungKnoxActivationUnlock";
        String KNOX_EULA_ACCEPTED = "knoxEulaAccepted";
        String UPLOADED_LTM_REASON = "uploadedLtmReason";
        String KNOX_ACTIVATION_TIMESTAMP = "knoxActivationTimestamp";
        String KNOX_POLICIES_SET = "knoxPoliciesSet";
        String LAST_CLEARER_DOWNLOAD_MANAGER_CACHE = "lastClearedDownloadManagerCache";
        /**
         * A format pattern, not a key: routeEtag, setRouteEtag and clearRouteEtag fill %s with a
         * sync route to get one key per route.
         */
        String ROUTE_ETAG = "etag_%s";
        String HARD_EXCLUDE_APPS_HASH = "hardExcludedAppsHash";
        String DNS_CONFIG_HASH = "dnsConfigHash";
        String DNS_SERVERS_HASH = "dnsServersHash";
        String VPN_LOCKDOWN_HASH = "vpnLockdownHash";
        String LAST_APP_RESTART = "lastAppRestart";
        String ACCOUNT_NOT_ADDED = "accountNotAdded";
        String LAST_SYNC_ALL = "lastSyncAll";
        String IGNORE_CUSTOM_ENDPOINT = "ignoreCustomEndpoint";
        String IS_FIREWALL_EXCLUSIONS_SYNCED = "isFirewallExclusionsSynced";
    }

    /**
     * Name of the preferences file opened in the constructor. A different name would open a
     * separate file in which every getter returns its default.
     */
    private static final String APP = "app";

    /**
     * Called by setBackendToken only when the new token differs from the stored one.
     */
    public interface BackendTokenListener {
        void onChangedToken(String backendToken);
    }

    /**
     * Called by setDisabledFirewall on every call, whether or not the value changed.
     */
    public interface FirewallStateListener {
        void onChangedState(boolean isDisabled);
    }

    /**
     * Receives the logcat and pcap option changes from their two setters, on every call.
     */
    public interface PcapLogcatStateListener {
        void onLogcatChangedState(boolean isEnabled);
        void onPcapChangedState(boolean isEnabled);
    }

    /**
     * Each field holds at most one subscriber. Setting a new one replaces the old, and callbacks
     * run synchronously on the thread that calls the setter.
     */
    private FirewallStateListener firewallStateListener;
    private BackendTokenListener backendTokenListener;
    private PcapLogcatStateListener pcapLogcatStateListener;

    public void setBackendTokenListener(BackendTokenListener backendTokenListener) {
        this.backendTokenListener = backendTokenListener;
    }

    public void setFirewallStateListener(FirewallStateListener firewallStateListener) {
        this.firewallStateListener = firewallStateListener;
    }

    public void setPcapLogcatStateListener(PcapLogcatStateListener pcapLogcatStateListener) {
        this.pcapLogcatStateListener = pcapLogcatStateListener;
    }

    /**
     * Clears only the pcap/logcat slot. The other two slots are replaced by calling their setters.
     */
    public void unsubscribePcapLogcatStateListener() {
        this.pcapLogcatStateListener = null;
    }

    /**
     * Defaults to false, so a fresh or wiped config reads as not activated. isDisabledFirewall
     * depends on this.
     */
    public boolean isProfileActivated() {
        return mPreferences.getBoolean(Properties.IS_PROFILE_ACTIVATED, false);
    }

    /**
     * Writes both activation flags in one edit so they change together: activated true and
     * deactivated false. Uses apply, so the disk write happens in the background.
     */
    public ConfManager setProfileActivated() {
        mPreferences.edit()
                .putBoolean(Properties.IS_PROFILE_ACTIVATED, true)
                .putBoolean(Properties.IS_DEVICE_DEACTIVATED, false)
                .apply();
        return this;
    }

    public boolean isDeviceDeactivated() {
        return mPreferences.getBoolean(Properties.IS_DEVICE_DEACTIVATED, false);
    }

    /**
     * Inverse of setProfileActivated. Uses commit, so the disk write finishes before the method
     * returns; the boolean result of commit is discarded.
     */
    public ConfManager setDeviceDeactivated() {
        mPreferences.edit()
                .putBoolean(Properties.IS_PROFILE_ACTIVATED, false)
                .putBoolean(Properties.IS_DEVICE_DEACTIVATED, true)
                .commit();
        return this;
    }

    /**
     * Commits the flag before posting AccessoryMenusChangedEvent, so subscribers that read
     * isAccessoryMenusEnabled see the new value. The event is posted even when the value did not
     * change.
     */
    public void registerAccessoryMenusEnabled(boolean isAccessoryMenusEnabled) {
        mPreferences.edit()
                .putBoolean(Properties.ACCESSORY_MENUS_ENABLED, isAccessoryMenusEnabled)
                .commit();

        EventBus.getDefault().post(new AccessoryMenusChangedEvent(isAccessoryMenusEnabled));
    }

    /**
     * Defaults to true: the menus count as enabled until they are explicitly turned off.
     */
    public boolean isAccessoryMenusEnabled() {
        return mPreferences.getBoolean(Properties.ACCESSORY_MENUS_ENABLED, true);
    }

    public void registerReportProblemEnabled(boolean isReportProblemIsEnabled) {
        mPreferences.edit()
                .putBoolean(Properties.REPORT_PROBLEM_IS_ENABLED, isReportProblemIsEnabled)
                .commit();
    }

    /**
     * Also defaults to true when the key is absent.
     */
    public boolean isReportProblemEnabled() {
        return mPreferences.getBoolean(Properties.REPORT_PROBLEM_IS_ENABLED, true);
    }

    /**
     * Removes every key in this file, including tokens, app sets and debug flags, so each getter
     * then returns its default. Listener fields are left as they are, and no listener or event is
     * notified.
     */
    public ConfManager wipeConfig() {
        mPreferences.edit()
                .clear()
                .commit();
        return this;
    }

    /**
     * Preferences cannot hold byte arrays, so the token is stored as a Base64 string and
     * getResetPasswordToken decodes it. Example: the bytes {1, 2, 3} are stored as "AQID".
     */
    public ConfManager setResetPasswordToken(byte[] resetPasswordToken) {
        mPreferences.edit().putString(Properties.RESET_PASSWORD_TOKEN,
                Base64.getEncoder().encodeToString(resetPasswordToken)).apply();
        return this;
    }

    /**
     * Returns null when no token was stored or after wipeConfig. Otherwise it decodes the stored
     * string; decoding throws IllegalArgumentException if the string is not valid Base64.
     */
    public byte[] getResetPasswordToken() {
        byte[] token = null;
        final String encoded = mPreferences.getString(Properties.RESET_PASSWORD_TOKEN, null);
        if (encoded != null) {
            token = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        }
        return token;
    }

    /**
     * Returns "" rather than null when unset, so setBackendToken can call equals on the result
     * without a null check.
     */
    public String getBackendToken() {
        return mPreferences.getString(Properties.BACKEND_TOKEN, "");
    }

    /**
     * The listener runs before the new token is written, so getBackendToken called inside
     * onChangedToken still returns the previous value. Example: with "" stored, setting "abc"
     * fires the callback, and setting "abc" again does not. A null argument never equals the
     * stored string, so it fires the callback whenever a listener is set.
     */
    public ConfManager setBackendToken(String backendToken) {
        if (backendTokenListener != null && !getBackendToken().equals(backendToken)) {
            backendTokenListener.onChangedToken(backendToken);
        }
        mPreferences.edit().putString(Properties.BACKEND_TOKEN, backendToken).commit();
        return this;
    }

    /**
     * The FRP username and password hash default to "" and are written with commit.
     */
    public String getFrpUsername() {
        return mPreferences.getString(Properties.FRP_USERNAME, "");
    }

    public ConfManager setFrpUsername(String frpUsername) {
        mPreferences.edit().putString(Properties.FRP_USERNAME, frpUsername).commit();
        return this;
    }

    public String getFrpPasswordHash() {
        return mPreferences.getString(Properties.FRP_PASSWORD_HASH, "");
    }

    public ConfManager setFrpPasswordHash(String frpPasswordHash) {
        mPreferences.edit().putString(Properties.FRP_PASSWORD_HASH, frpPasswordHash).commit();
        return this;
    }

    /**
     * Returns a boxed value built from a primitive read, so the result is never null. Defaults to
     * false.
     */
    public Boolean isProductionBuild() {
        return mPreferences.getBoolean(Properties.IS_PRODUCTION_BUILD, false);
    }

    /**
     * The argument is unboxed for putBoolean, so it must not be null.
     */
    public ConfManager setProductionBuild(Boolean isProductionBuild) {
        mPreferences.edit().putBoolean(Properties.IS_PRODUCTION_BUILD, isProductionBuild).commit();
        return this;
    }

    public ConfManager setDefaultLauncher(String defaultLauncher) {
        mPreferences.edit().putString(Properties.DEFAULT_LAUNCHER, defaultLauncher).apply();
        return this;
    }

    public String getDefaultLauncher() {
        return mPreferences.getString(Properties.DEFAULT_LAUNCHER, "");
    }

    /**
     * One-way flag: this class only ever sets it to true, and only wipeConfig clears it.
     */
    public void markPostProvisioningDone() {
        mPreferences.edit().putBoolean(Properties.POST_PROV_DONE, true).apply();
    }

    public boolean isPostProvisioningDone() {
        return mPreferences.getBoolean(Properties.POST_PROV_DONE, false);
    }

    public ConfManager setGoogleAccount(String googleAccount) {
        mPreferences.edit().putString(Properties.GOOGLE_ACCOUNT, googleAccount).apply();
        return this;
    }

    /**
     * Returns null, not "", when unset. getS3AccountNumber and getGoogleUserId do the same, unlike
     * most string getters here.
     */
    public String getGoogleAccount() {
        return mPreferences.getString(Properties.GOOGLE_ACCOUNT, null);
    }

    public ConfManager setS3AccountNumber(String s3AccountNumber) {
        mPreferences.edit().putString(Properties.S3_ACCOUNT_NUMBER, s3AccountNumber).apply();
        return this;
    }

    public String getS3AccountNumber() {
        return mPreferences.getString(Properties.S3_ACCOUNT_NUMBER, null);
    }

    /**
     * Defaults to true, so the device is treated as EMM-managed until setIsEmmManagedDevice(false)
     * is called.
     */
    public boolean isEmmManagedDevice() {
        return mPreferences.getBoolean(Properties.IS_EMM_MANAGED_ACCOUNT_USED, true);
    }

    public ConfManager setIsEmmManagedDevice(boolean isUsed) {
        mPreferences.edit().putBoolean(Properties.IS_EMM_MANAGED_ACCOUNT_USED, isUsed).apply();
        return this;
    }

    public boolean isDebugModeEnabled() {
        return mPreferences.getBoolean(Properties.IS_DEBUG_MODE_ENABLED, false);
    }

    /**
     * Applies the flag and then posts DebugModeChangedEvent. apply has already updated the
     * in-memory value, so subscribers reading isDebugModeEnabled see the new state.
     */
    public ConfManager setDebugModeEnabled(boolean isDebugModeEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_DEBUG_MODE_ENABLED, isDebugModeEnabled).apply();
        EventBus.getDefault().post(new DebugModeChangedEvent(isDebugModeEnabled));
        return this;
    }

    public boolean isFullDebugModeEnabled() {
        return mPreferences.getBoolean(Properties.IS_FULL_DEBUG_MODE_ENABLED, false);
    }

    public ConfManager setFullDebugModeEnabled(boolean isFullDebugModeEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_FULL_DEBUG_MODE_ENABLED, isFullDebugModeEnabled).apply();
        return this;
    }

    public boolean isLogcatDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.IS_LOGCAT_DEBUG_OPTION_ENABLED, false);
    }

    /**
     * Stores the flag first, then calls onLogcatChangedState if a listener is set. The callback
     * fires even when the value is unchanged.
     */
    public ConfManager setLogcatDebugOptionEnabled(boolean isLogcatDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_LOGCAT_DEBUG_OPTION_ENABLED, isLogcatDebugOptionEnabled).apply();
        if (pcapLogcatStateListener != null) {
            pcapLogcatStateListener.onLogcatChangedState(isLogcatDebugOptionEnabled);
        }
        return this;
    }

    public boolean isPcapDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.IS_PCAP_DEBUG_OPTION_ENABLED, false);
    }

    /**
     * Same order as the logcat setter: the value is stored before onPcapChangedState runs.
     */
    public ConfManager setPcapDebugOptionEnabled(boolean isPcapDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_PCAP_DEBUG_OPTION_ENABLED, isPcapDebugOptionEnabled).apply();
        if (pcapLogcatStateListener != null) {
            pcapLogcatStateListener.onPcapChangedState(isPcapDebugOptionEnabled);
        }
        return this;
    }

    /**
     * This flag and the remaining debug options below default to false and trigger no listener or
     * event.
     */
    public boolean isFirewallLogDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.IS_FIREWALL_LOG_DEBUG_OPTION_ENABLED, false);
    }

    public ConfManager setFirewallLogDebugOptionEnabled(boolean isFirewallLogDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_FIREWALL_LOG_DEBUG_OPTION_ENABLED, isFirewallLogDebugOptionEnabled).apply();
        return this;
    }

    public boolean isDisablingAllPoliciesDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.IS_DISABLING_ALL_POLICIES_DEBUG_OPTION_ENABLED, false);
    }

    public ConfManager setDisablingAllPoliciesDebugOptionEnabled(boolean isDisablingAllPoliciesDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.IS_DISABLING_ALL_POLICIES_DEBUG_OPTION_ENABLED, isDisablingAllPoliciesDebugOptionEnabled).apply();
        return this;
    }

    public boolean isChuckLoggingDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.CHUCK_LOGGING_DEBUG_OPTION_ENABLED, false);
    }

    public ConfManager setChuckLoggingDebugOptionEnabled(boolean isChuckLoggingDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.CHUCK_LOGGING_DEBUG_OPTION_ENABLED, isChuckLoggingDebugOptionEnabled).apply();
        return this;
    }

    public boolean isFirewallTesterDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.FIREWALL_TESTER_DEBUG_OPTION_ENABLED, false);
    }

    public ConfManager setFirewallTesterDebugOptionEnabled(boolean isFirewallTesterDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.FIREWALL_TESTER_DEBUG_OPTION_ENABLED, isFirewallTesterDebugOptionEnabled).apply();
        return this;
    }

    public boolean isFirewallCfInfoDebugOptionEnabled() {
        return mPreferences.getBoolean(Properties.FIREWALL_CF_INFO_DEBUG_OPTION_ENABLED, false);
    }

    public ConfManager setFirewallCfInfoDebugOptionEnabled(boolean isFirewallInfoCfDebugOptionEnabled) {
        mPreferences.edit().putBoolean(Properties.FIREWALL_CF_INFO_DEBUG_OPTION_ENABLED, isFirewallInfoCfDebugOptionEnabled).apply();
        return this;
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean isPinUntilRefresh() {
        return mPreferences.getBoolean(Properties.PIN_UNTIL_REFRESH, true);
    }

    public ConfManager setPinUntilRefresh(boolean isPinUntilRefresh) {
        mPreferences.edit().putBoolean(Properties.PIN_UNTIL_REFRESH, isPinUntilRefresh).apply();
        return this;
    }

    /**
     * An empty package name and a zero interval make shouldBeInLockTaskMode return false. The
     * action is reset to LOCK_TASK_MODE, the same value getLockTaskModeAction returns when unset.
     * Each field is written in a separate apply, not in one edit.
     */
    public void clearLockTaskModeParameters() {
        setLockTaskModePackageName("");
        setLockTaskModeIntervalMinutes(0);
        setLockTaskModeAction(LtmUnlockAction.LOCK_TASK_MODE);
    }

    /**
     * Writes the three values in three separate edits. shouldBeInLockTaskMode reads only the
     * package name and the interval; the action is read separately.
     */
    public void storeLockTaskModeParameters(String packageName, int intervalMinutes, LtmUnlockAction action) {
        setLockTaskModePackageName(packageName);
        setLockTaskModeIntervalMinutes(intervalMinutes);
        setLockTaskModeAction(action);
    }

    /**
     * True only with a non-empty package name and a positive interval. Example: ("pkg", 0) gives
     * false and ("pkg", 5) gives true. With nothing stored, the name is "" and the interval
     * defaults to 10, so the result is false.
     */
    public boolean shouldBeInLockTaskMode() {
        return !TextUtils.isEmpty(getLockTaskModePackageName()) && getLockTaskModeIntervalMinutes() > 0;
    }

    public String getLockTaskModePackageName() {
        return mPreferences.getString(Properties.LOCK_TASK_MODE_PACKAGE_NAME, "");
    }

    private ConfManager setLockTaskModePackageName(String lockTaskModePackageName) {
        mPreferences.edit().putString(Properties.LOCK_TASK_MODE_PACKAGE_NAME, lockTaskModePackageName).apply();
        return this;
    }

    /**
     * The default of 10 applies only while the key is absent; after clearLockTaskModeParameters
     * this returns 0.
     */
    public int getLockTaskModeIntervalMinutes() {
        return mPreferences.getInt(Properties.LOCK_TASK_MODE_INTERVAL_MINUTES, 10);
    }

    private ConfManager setLockTaskModeIntervalMinutes(int lockTaskModeIntervalMinutes) {
        mPreferences.edit().putInt(Properties.LOCK_TASK_MODE_INTERVAL_MINUTES, lockTaskModeIntervalMinutes).apply();
        return this;
    }

    /**
     * The action is stored in its String.valueOf form and read back with valueOf, so the two must
     * produce matching names. A stored string that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public LtmUnlockAction getLockTaskModeAction() {
        return LtmUnlockAction.valueOf(mPreferences.getString(Properties.LOCK_TASK_MODE_ACTION, String.valueOf(LtmUnlockAction.LOCK_TASK_MODE)));
    }

    private ConfManager setLockTaskModeAction(LtmUnlockAction lockTaskModeAction) {
        mPreferences.edit().putString(Properties.LOCK_TASK_MODE_ACTION, String.valueOf(lockTaskModeAction)).apply();
        return this;
    }

    public String getGoogleUserId() {
        return mPreferences.getString(Properties.GOOGLE_USER_ID, null);
    }

    public ConfManager setGoogleUserId(String googleAccount) {
        mPreferences.edit().putString(Properties.GOOGLE_USER_ID, googleAccount).apply();
        return this;
    }

    /**
     * Defaults to false; the boxed result is never null.
     */
    public Boolean getGoogleUserRecreateRequested() {
        return mPreferences.getBoolean(Properties.GOOGLE_USER_RECREATE_REQUESTED, false);
    }

    public ConfManager setGoogleUserRecreateRequested(Boolean recreateRequested) {
        mPreferences.edit().putBoolean(Properties.GOOGLE_USER_RECREATE_REQUESTED, recreateRequested).apply();
        return this;
    }

    /**
     * Acts only when the recreated flag is true, and then resets both the request and recreated
     * flags in one edit. A request that has not yet been marked recreated is kept.
     */
    public void clearGoogleUserRecreated() {
        if (mPreferences.getBoolean(Properties.GOOGLE_USER_RECREATED, false)) {
            mPreferences
                    .edit()
                    .putBoolean(Properties.GOOGLE_USER_RECREATE_REQUESTED, false)
                    .putBoolean(Properties.GOOGLE_USER_RECREATED, false)
                    .apply();
        }

    }

    /**
     * Applies the flag and returns the constant true.
     */
    public Boolean setGoogleUserRecreated(Boolean recreated) {
        mPreferences.edit().putBoolean(Properties.GOOGLE_USER_RECREATED, recreated).apply();
        return true;
    }

    /**
     * Returns the set held by SharedPreferences, or a new empty set when the key is absent.
     * Android's contract says the returned instance must not be modified, so the methods here that
     * change the set work on a copy.
     */
    public Set<String> getApprovingApps() {
        return mPreferences.getStringSet(Properties.APPROVING_APPS_LIST, new HashSet<>());
    }

    /**
     * Copies into a new set before adding, because the stored instance must not be changed. Writes
     * with commit only when add reports the package was new, so adding a duplicate causes no
     * write.
     */
    public void addApprovingApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getApprovingApps());
        if (appsSet.add(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.APPROVING_APPS_LIST, appsSet)
                    .commit();
        }
    }

    /**
     * Mirror of addApprovingApp: commits only when the package was present.
     */
    public void removeApprovingApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getApprovingApps());
        if (appsSet.remove(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.APPROVING_APPS_LIST, appsSet)
                    .commit();
        }
    }

    /**
     * Removes every given package and returns what remains. Example: with {a, b, c} stored and {b,
     * x} passed, {a, c} is saved and returned. A null argument or no overlap skips the write and
     * returns a copy of the stored set.
     */
    public Set<String> removeApprovingApps(Set<String> appsSet) {
        Set<String> // LinkedHashSet to preserve the original apps order
                result = new LinkedHashSet<>(getApprovingApps());

        if (appsSet != null) {
            if (result.removeAll(appsSet)) {
                mPreferences.edit().putStringSet(Properties.APPROVING_APPS_LIST, result).commit();
            }
        }

        return result;
    }

    /**
     * Removing the key makes getApprovingApps return an empty set.
     */
    public void clearApprovingApps() {
        mPreferences
                .edit()
                .remove(Properties.APPROVING_APPS_LIST)
                .commit();
    }

    /**
     * Checked apps follow the same rules as approving apps: copy before changing, commit only on a
     * real change.
     */
    public Set<String> getCheckedApps() {
        return mPreferences.getStringSet(Properties.CHECKED_APPS_LIST, new HashSet<>());
    }

    public void addCheckedApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getCheckedApps());
        if (appsSet.add(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.CHECKED_APPS_LIST, appsSet)
                    .commit();
        }
    }

    public void removeCheckedApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getCheckedApps());
        if (appsSet.remove(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.CHECKED_APPS_LIST, appsSet)
                    .commit();
        }
    }

    public void clearCheckedApps() {
        mPreferences
                .edit()
                .remove(Properties.CHECKED_APPS_LIST)
                .commit();
    }

    /**
     * Requested apps use the same copy-then-commit pattern as the other app sets.
     */
    public Set<String> getRequestedApps() {
        return mPreferences.getStringSet(Properties.REQUESTED_APPS_LIST, new HashSet<>());
    }

    public void addRequestedApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getRequestedApps());
        if (appsSet.add(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.REQUESTED_APPS_LIST, appsSet)
                    .commit();
        }
    }

    public void removeRequestedApp(String aPackage) {
        Set<String> appsSet = new LinkedHashSet<>(getRequestedApps());
        if (appsSet.remove(aPackage)) {
            mPreferences
                    .edit()
                    .putStringSet(Properties.REQUESTED_APPS_LIST, appsSet)
                    .commit();
        }
    }

    /**
     * Defaults to false.
     */
    public boolean needToShowApproveAppsActivity() {
        return mPreferences.getBoolean(Properties.SHOW_APPROVE_APPS_ACTIVITY, false);
    }

    public ConfManager setNeedToShowApproveAppsActivity(boolean showApproveAppsActivity) {
        mPreferences.edit().putBoolean(Properties.SHOW_APPROVE_APPS_ACTIVITY, showApproveAppsActivity).apply();
        return this;
    }

    /**
     * Commits the flag and then notifies the listener on every call. The stored flag is only one
     * input to isDisabledFirewall.
     */
    public ConfManager setDisabledFirewall(boolean isDisabledFirewall) {
        mPreferences.edit().putBoolean(Properties.IS_DISABLED_FIREWALL, isDisabledFirewall).commit();
        if (firewallStateListener != null) {
            firewallStateListener.onChangedState(isDisabledFirewall);
        }
        return this;
    }

    /**
     * Also reports the firewall as disabled while the profile is not activated. Example: after
     * wipeConfig both keys are absent, so the result is false || !false = true.
     */
    public boolean isDisabledFirewall() {
        return mPreferences.getBoolean(Properties.IS_DISABLED_FIREWALL, false) || !isProfileActivated();
    }

    /**
     * The LTM flag and the synchronous-auth flag below both default to false and are written with
     * commit.
     */
    public ConfManager setLtmDisabled(boolean isLtmDisabled) {
        mPreferences.edit().putBoolean(Properties.IS_LTM_DISABLED, isLtmDisabled).commit();
        return this;
    }

    public boolean isLtmDisabled() {
        return mPreferences.getBoolean(Properties.IS_LTM_DISABLED, false);
    }

    public ConfManager setSynchronousAuthLaunch(boolean isSynchronousAuthLaunch) {
        mPreferences.edit().putBoolean(Properties.IS_SYNCHRONOUS_AUTH_LAUNCH, isSynchronousAuthLaunch).commit();
        return this;
    }

    public boolean isSynchronousAuthLaunch() {
        return mPreferences.getBoolean(Properties.IS_SYNCHRONOUS_AUTH_LAUNCH, false);
    }

    /**
     * Returns an empty set when the key is absent.
     */
    public Set<String> getTemporaryAppEntitlements() {
        return mPreferences.getStringSet(Properties.TEMPORARY_APP_ENTITLEMENTS, new HashSet<>());
    }

    /**
     * Unlike the other add methods, this writes even when the package is already present, and it
     * uses apply rather than commit.
     */
    public void addTemporaryAppEntitlement(String app) {
        Set<String> ignorePackageAddedEventApps = new LinkedHashSet<>(getTemporaryAppEntitlements());
        ignorePackageAddedEventApps.add(app);
        mPreferences.edit().putStringSet(Properties.TEMPORARY_APP_ENTITLEMENTS, ignorePackageAddedEventApps).apply();
    }

    /**
     * Removes the key, so getTemporaryAppEntitlements then returns an empty set.
     */
    public void removeTemporaryAppEntitlements() {
        mPreferences.edit().remove(Properties.TEMPORARY_APP_ENTITLEMENTS).commit();
    }

    /**
     * Joins the values with commas and adds no trailing comma. Example: {true, false, true} is
     * stored as "true,false,true"; an empty array is stored as "".
     */
    public void setFirewallFilterActions(boolean[] filterActions) {
        final StringBuilder actionsBuilder = new StringBuilder();
        for (int a = 0; a < filterActions.length; a++) {
            actionsBuilder.append(filterActions[a]);
            if (a != filterActions.length - 1) {
                actionsBuilder.append(',');
            }
        }
        mPreferences.edit()
                .putString(Properties.FIREWALL_FILTER_ACTIONS, actionsBuilder.toString())
                .commit();
    }

    /**
     * True when every approving app is also checked. Example: approving {a, b} with checked {b}
     * leaves {a}, so the result is false; with checked {a, b} nothing remains, so it is true. An
     * empty approving set gives true.
     */
    public boolean isApprovingAppsListEmpty() {
        Set<String> approvingApps = new HashSet<>(getApprovingApps());
        approvingApps.removeAll(getCheckedApps());

        return approvingApps.isEmpty();
    }

    /**
     * Parses the string written by setFirewallFilterActions. When unset, "" splits into one empty
     * entry, which parses as false.
     */
    public boolean[] getFirewallFilterActions() {
        final String[] filterActionsArray = mPreferences
                .getString(Properties.FIREWALL_FILTER_ACTIONS, "")
                .split(",");

        // The array length comes from filter_names, not from the stored string. Stored entries
        // beyond the number of filter names are ignored.
        final int size = Application.Companion.getInstance().getResources()
                .getStringArray(R.array.filter_names).length;
        // Entries beyond the stored string stay false. Example: "true,false,true" with four filter
        // names gives {true, false, true, false}. Boolean.valueOf treats only "true", in any
        // letter case, as true.
        final boolean[] filterActions = new boolean[size];
        for (int a = 0; a < Math.min(filterActionsArray.length, size); a++) {
            filterActions[a] = Boolean.valueOf(filterActionsArray[a]);
        }

        return filterActions;
    }

    /**
     * The Knox activation and unlock flags default to false and are written with commit.
     */
    public boolean isKnoxActivated() {
        return mPreferences.getBoolean(Properties.SAMSUNG_KNOX_ACTIVATED, false);
    }

    public ConfManager setKnoxActivated(boolean isSamsungKnoxActivated) {
        mPreferences.edit().putBoolean(Properties.SAMSUNG_KNOX_ACTIVATED, isSamsungKnoxActivated).commit();
        return this;
    }

    public boolean isKnoxActivationUnlockEnabled() {
        return mPreferences.getBoolean(Properties.SAMSUNG_KNOX_ACTIVATION_UNLOCK, false);
    }

    public ConfManager setKnoxActivationUnlock(boolean isSamsungKnoxActivationUnlock) {
        mPreferences.edit().putBoolean(Properties.SAMSUNG_KNOX_ACTIVATION_UNLOCK, isSamsungKnoxActivationUnlock).commit();
        return this;
    }

    /**
     * Defaults to false; its setter uses apply.
     */
    public boolean isIgnoringCustomEndPointEnabled() {
        return mPreferences.getBoolean(
                Properties.IGNORE_CUSTOM_ENDPOINT,
                false
        );
    }

    public ConfManager setIgnoringCustomEndpointEnabled(boolean ignoreCustomEndpoint) {
        mPreferences
                .edit()
                .putBoolean(Properties.IGNORE_CUSTOM_ENDPOINT, ignoreCustomEndpoint)
                .apply();
        return this;
    }

    /**
     * Returns "" when unset.
     */
    public String getUploadedLtmReason() {
        return mPreferences.getString(Properties.UPLOADED_LTM_REASON, "");
    }

    public ConfManager setUploadedLtmReason(String uploadedLtmReason) {
        mPreferences.edit().putString(Properties.UPLOADED_LTM_REASON, uploadedLtmReason).apply();
        return this;
    }

    /**
     * Returns 0 when no timestamp was stored.
     */
    public long getKnoxActivationTimestamp() {
        return mPreferences.getLong(Properties.KNOX_ACTIVATION_TIMESTAMP, 0);
    }

    public ConfManager setKnoxActivationTimestamp(long knoxActivationTimestamp) {
        mPreferences.edit().putLong(Properties.KNOX_ACTIVATION_TIMESTAMP, knoxActivationTimestamp).commit();
        return this;
    }

    /**
     * Defaults to false and is written with commit.
     */
    public boolean isKnoxEulaAccepted() {
        return mPreferences.getBoolean(Properties.KNOX_EULA_ACCEPTED, false);
    }

    public ConfManager setKnoxEulaAccepted(boolean knoxEulaAccepted) {
        mPreferences.edit().putBoolean(Properties.KNOX_EULA_ACCEPTED, knoxEulaAccepted).commit();
        return this;
    }

    public boolean areKnoxPoliciesSet() {
        return mPreferences.getBoolean(Properties.KNOX_POLICIES_SET, false);
    }

    /**
     * One-way setter: it only ever writes true, and only wipeConfig clears the flag.
     */
    public ConfManager knoxPoliciesAreSet() {
        mPreferences.edit().putBoolean(Properties.KNOX_POLICIES_SET, true).commit();
        return this;
    }

    /**
     * Returns 0 when the cache has never been recorded as cleared.
     */
    public long lastClearedDownloadManagerCache() {
        return mPreferences.getLong(Properties.LAST_CLEARER_DOWNLOAD_MANAGER_CACHE, 0);
    }

    public void setLastClearedDownloadManagerCache(long lastClearedDownloadManagerCache) {
        mPreferences.edit()
                .putLong(Properties.LAST_CLEARER_DOWNLOAD_MANAGER_CACHE,
                        lastClearedDownloadManagerCache)
                .commit();
    }

    /**
     * Builds the key by formatting the route into ROUTE_ETAG with Locale.ROOT, so the key does not
     * depend on the device locale. Returns "" when no etag is stored for that route.
     */
    public String routeEtag(SyncRequest.SyncType route) {
        return mPreferences.getString(
                String.format(Locale.ROOT, Properties.ROUTE_ETAG, route),
                ""
        );
    }

    /**
     * Each route has its own key, so storing one route's etag leaves the other routes unchanged.
     */
    public ConfManager setRouteEtag(SyncRequest.SyncType route, String etag) {
        mPreferences.edit().putString(
                String.format(Locale.ROOT, Properties.ROUTE_ETAG, route),
                etag
        ).apply();
        return this;
    }

    /**
     * Writes only when the stored etag is non-empty. It stores "" instead of removing the key,
     * which routeEtag reads the same way as an absent key.
     */
    public ConfManager clearRouteEtag(SyncRequest.SyncType route) {
        if (!"".equals(routeEtag(route))) {
            mPreferences.edit().putString(
                    String.format(Locale.ROOT, Properties.ROUTE_ETAG, route),
                    ""
            ).apply();
        }
        return this;
    }

    /**
     * This hash, and the DNS config, DNS servers and VPN lockdown hashes below, read as "" when
     * unset and are written with apply.
     */
    public String getHardExcludedAppsHash() {
        return mPreferences.getString(
                Properties.HARD_EXCLUDE_APPS_HASH,
                ""
        );
    }

    public ConfManager setHardExcludedAppsHash(String hardExcludedAppsHash) {
        mPreferences.edit()
                .putString(
                        Properties.HARD_EXCLUDE_APPS_HASH,
                        hardExcludedAppsHash
                )
                .apply();
        return this;
    }


    public String getDnsConfigHash() {
        return mPreferences.getString(
                Properties.DNS_CONFIG_HASH,
                ""
        );
    }

    public ConfManager setDnsConfigHash(String dnsConfigHash) {
        mPreferences.edit()
                .putString(
                        Properties.DNS_CONFIG_HASH,
                        dnsConfigHash
                )
                .apply();
        return this;
    }

    public String getDnsServersHash() {
        return mPreferences.getString(
                Properties.DNS_SERVERS_HASH,
                ""
        );
    }

    public ConfManager setDnsServersHash(String dnsServersHash) {
        mPreferences.edit()
                .putString(
                        Properties.DNS_SERVERS_HASH,
                        dnsServersHash
                )
                .apply();
        return this;
    }

    public String getVpnLockdownHash() {
        return mPreferences.getString(
                Properties.VPN_LOCKDOWN_HASH,
                ""
        );
    }

    public ConfManager setVpnLockdownHash(String vpnLockdownHash) {
        mPreferences.edit()
                .putString(
                        Properties.VPN_LOCKDOWN_HASH,
                        vpnLockdownHash
                )
                .apply();
        return this;
    }

    /**
     * Returns 0 when unset; the setter uses commit.
     */
    public long getLastAppRestart() {
        return mPreferences.getLong(
                Properties.LAST_APP_RESTART,
                0
        );
    }

    public ConfManager setLastAppRestart(long lastAppRestart) {
        mPreferences.edit()
                .putLong(
                        Properties.LAST_APP_RESTART,
                        lastAppRestart
                )
                .commit();
        return this;
    }

    /**
     * Defaults to false; the setter uses commit.
     */
    public boolean getAccountNotAdded() {
        return mPreferences.getBoolean(
                Properties.ACCOUNT_NOT_ADDED,
                false
        );
    }

    public ConfManager setAccountNotAdded(boolean accountNotAdded) {
        mPreferences.edit()
                .putBoolean(
                        Properties.ACCOUNT_NOT_ADDED,
                        accountNotAdded
                )
                .commit();
        return this;
    }

    /**
     * Returns 0 when no full sync has been recorded; the setter uses commit.
     */
    public long getLastSyncAll() {
        return mPreferences.getLong(
                Properties.LAST_SYNC_ALL,
                0
        );
    }

    public ConfManager setLastSyncAll(long lastSyncAll) {
        mPreferences.edit()
                .putLong(
                        Properties.LAST_SYNC_ALL,
                        lastSyncAll
                )
                .commit();
        return this;
    }

    /**
     * Defaults to false; the setter uses apply.
     */
    public boolean isFirewallExclusionsSynced() {
        return mPreferences.getBoolean(
                Properties.IS_FIREWALL_EXCLUSIONS_SYNCED,
                false
        );
    }

    public ConfManager setFirewallExclusionsSynced(boolean firewallExclusionsSynced) {
        mPreferences.edit()
                .putBoolean(
                        Properties.IS_FIREWALL_EXCLUSIONS_SYNCED,
                        firewallExclusionsSynced
                )
                .apply();
        return this;
    }

    /**
     * Defaults to false, so unknown sources count as not allowed until
     * setUnknownSourcesAllowed(true) is called.
     */
    public boolean isUnknownSourcesAllowed() {
        return mPreferences.getBoolean(Properties.ALLOW_UNKNOWN_SOURCES, false);
    }

    public ConfManager setUnknownSourcesAllowed(boolean allowUnknownSources) {
        mPreferences.edit()
                .putBoolean(
                        Properties.ALLOW_UNKNOWN_SOURCES,
                        allowUnknownSources
                )
                .apply();
        return this;
    }
}
