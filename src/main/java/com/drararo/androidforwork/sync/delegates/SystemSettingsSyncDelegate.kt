/*
 * Pulls the server's system-settings document and pushes each field onto the device through
 * DevicePolicyManager, with Samsung Knox policies applied last. onExceptionSafeSync drives
 * everything: it fetches the settings with the cached etag and then calls a fixed sequence of
 * private apply methods. Each method handles one field. A null field is left untouched on the
 * device, and most failures are logged to the server without stopping the remaining steps.
 * Permission-policy changes also rewrite the runtime permission grant states of installed apps.
 * They do this through clearAppsPermissions, isSystemPackage and setAppPermissionsState, in that
 * order.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.DevicePolicyManager
import android.app.admin.DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT
import android.app.admin.DevicePolicyManager.KEYGUARD_DISABLE_SECURE_CAMERA
import android.app.admin.DevicePolicyManager.KEYGUARD_DISABLE_SECURE_NOTIFICATIONS
import android.app.admin.DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS
import android.app.admin.DevicePolicyManager.KEYGUARD_DISABLE_UNREDACTED_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.BatteryManager
import android.os.Bundle
import android.os.UserManager
import android.provider.Settings
import android.text.TextUtils
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.devicesecurity.PasswordPolicy
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.KnoxPolicies.BiometricAuth
import com.drararo.androidforwork.models.api.RestSystemSettings
import com.drararo.androidforwork.models.api.RestSystemSettings.KeygoardDisabledFeature
import com.drararo.androidforwork.models.api.RestSystemSettings.PermissionPolicy
import com.drararo.androidforwork.models.api.RestSystemSettings.StayOnWhilePlugged
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncError
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AppsUtils
import com.drararo.androidforwork.utils.KMiscUtils
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PermissionsHelper
import timber.log.Timber
import java.io.IOException

/**
 * Sync delegate registered for the RELOAD_SYSTEM_SETTINGS sync type. It relies on inherited
 * members (api, etag, devicePolicyManager, componentName, logToServer, confManager,
 * restConfManager) supplied by ExceptionSafeAbstractSyncDelegate.
 */
class SystemSettingsSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS) {

    companion object {
        /**
         * Tag attached to every server log entry written here, except the per-app permission
         * errors, which use "apps" and the package name instead.
         */
        private const val TAG_SYSTEM_SETTINGS = "system_settings"
    }

    /**
     * Tags this delegate reports to the base class; the single entry is the same system_settings
     * tag used in the server logs.
     */
    override fun getBaseTags(): List<String> = listOf(TAG_SYSTEM_SETTINGS)

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        // getReadyToProcessResponse decides from the response whether there is a body to apply;
        // when it yields null, no setting is touched in this run.
        val settings =
            getReadyToProcessResponse(syncResult, api.getSystemSettings(etag).execute())
        if (settings != null) {
            // The order below is the order settings hit the device; each step checks its own field
            // for null, so a partial document only changes what it carries.
            applyDefaultInputMethod(settings)
            applySkipFirstUseHints(settings)
            applyIsCameraDisabled(settings)
            applyIsDataRoamingEnabled(settings)
            applyIsUsbMassStorageEnabled(settings)
            applyKeyguardDisabledFeatures(settings)
            applyStayOnWhilePlugged(settings)
            applyIsStatusBarDisabled(settings)
            applyIsScreenCaptureDisabled(settings)
            applyPermittedAccessibilityServices(settings)
            applyPermittedInputMethods(settings)
            applyDisabledAccountTypes(settings)
            applyPermissionPolicy(settings)
            applyBackupServiceEnabled(settings)
            applyTimeAndTimeZone(settings)
            // Unlike most steps, applyMeteredDisabledPackages has no try/catch, so a failure there
            // escapes this method and skips every later step, Knox included.
            applyMeteredDisabledPackages(settings)

            // setAutoTimeEnabled exists only from Android 11 (API 30), hence the version gate; on
            // older devices isAutoTimeRequired is ignored.
            if (MiscUtils.isAtLeastR()) {
                applyIsAutoTimeRequired(settings)
            }

            // Knox runs last so a Knox SecurityException cannot block the standard Android
            // policies above it.
            try {
                applyKnoxPolicies(settings)
            } catch (ex: SecurityException) {
                val err = String.format("knox exception: %s", ex.message)
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
                Timber.e("knox exception: %s", ex.message)
                // Clearing the activation flag makes the isKnoxActivated check in
                // applyKnoxPolicies fail, so the next sync skips Knox. The sync is reported as
                // APP_ERROR with the same message that went to the server.
                confManager.isKnoxActivated = false
                syncResult.syncError = SyncError.APP_ERROR
                syncResult.error = err
            }
        }
    }

    /**
     * Only toggles the automatic time and time zone switches; it never writes a clock value or a
     * zone id. When time is null, neither switch is touched, even if timeZone is set.
     */
    private fun applyTimeAndTimeZone(settings: RestSystemSettings) {
        val time = settings.time
        time?.let {
            // A positive time turns automatic time off ("0"), and zero or negative leaves it on
            // ("1"). Example: time = 1700000000 gives AUTO_TIME "0"; time = 0 gives "1".
            val autoTime = if (time > 0) "0" else "1"
            devicePolicyManager.setGlobalSetting(
                componentName,
                Settings.Global.AUTO_TIME,
                autoTime
            )

            // An empty or null timeZone keeps automatic zone detection on ("1"); any non-empty
            // value switches it off ("0").
            val autoTimeZone =
                if (TextUtils.isEmpty(settings.timeZone)) "1" else "0"
            devicePolicyManager.setGlobalSetting(
                componentName,
                Settings.Global.AUTO_TIME_ZONE,
                autoTimeZone
            )
        }
    }

    private fun applyMeteredDisabledPackages(settings: RestSystemSettings) {
        // A null list becomes an empty list, so a missing field clears every package previously
        // blocked from metered data rather than leaving the old list in place.
        val packages = settings.meteredDisabledPackages ?: listOf()
        devicePolicyManager.setMeteredDataDisabledPackages(
            componentName,
            packages
        )
    }

    /**
     * Sets the default keyboard via the secure setting DEFAULT_INPUT_METHOD only when the server
     * names one; null leaves the current keyboard alone.
     */
    private fun applyDefaultInputMethod(restSystemSettings: RestSystemSettings) {
        restSystemSettings.defaultInputMethod?.let { defaultInputMethod ->
            try {
                devicePolicyManager.setSecureSetting(
                    componentName,
                    Settings.Secure.DEFAULT_INPUT_METHOD,
                    defaultInputMethod
                )
            } catch (ex: Throwable) {
                // Catches Throwable rather than Exception, so even errors are logged to the server
                // instead of ending the sync.
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_default_input_method),
                    defaultInputMethod, ex.message
                )
                logToServer.error(err, listOf(TAG_SYSTEM_SETTINGS))
            }
        }
    }

    /**
     * Toggles the platform backup service; the same flag is also passed to Knox setBackup in
     * applyKnoxPolicies when Knox is active.
     */
    private fun applyBackupServiceEnabled(restSystemSettings: RestSystemSettings) {
        if (restSystemSettings.isBackupServiceEnabled != null) {
            val isBackupServiceEnabled = restSystemSettings.isBackupServiceEnabled
            try {
                devicePolicyManager.setBackupServiceEnabled(
                    componentName,
                    restSystemSettings.isBackupServiceEnabled == true
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_non_market_apps),
                    isBackupServiceEnabled, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Writes SKIP_FIRST_USE_HINTS as "1" or "0", the string form secure settings expect for
     * booleans.
     */
    private fun applySkipFirstUseHints(restSystemSettings: RestSystemSettings) {
        val skipFirstUseHints = restSystemSettings.skipFirstUseHints
        if (skipFirstUseHints != null) {
            try {
                devicePolicyManager.setSecureSetting(
                    componentName,
                    Settings.Secure.SKIP_FIRST_USE_HINTS,
                    if (skipFirstUseHints) "1" else "0"
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_skip_first_use_hints),
                    skipFirstUseHints, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Called only on Android 11+ from onExceptionSafeSync; when true, the user cannot turn off
     * automatic time.
     */
    private fun applyIsAutoTimeRequired(restSystemSettings: RestSystemSettings) {
        val autoTimeRequired = restSystemSettings.isAutoTimeRequired
        if (autoTimeRequired != null) {
            try {
                devicePolicyManager.setAutoTimeEnabled(
                    componentName,
                    autoTimeRequired
                )
            } catch (ex: java.lang.Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_auto_time_required),
                    autoTimeRequired, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Applies the device-owner camera ban; null keeps whatever state the device already has.
     */
    private fun applyIsCameraDisabled(restSystemSettings: RestSystemSettings) {
        val isCameraDisabled = restSystemSettings.isCameraDisabled
        if (isCameraDisabled != null) {
            try {
                devicePolicyManager.setCameraDisabled(
                    componentName,
                    isCameraDisabled
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_camera_disabled),
                    isCameraDisabled, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * The roaming mechanism depends on the OS version: Android 11+ uses the DISALLOW_DATA_ROAMING
     * user restriction, older versions write the DATA_ROAMING global setting.
     */
    private fun applyIsDataRoamingEnabled(restSystemSettings: RestSystemSettings) {
        val dataRoamingEnabled = restSystemSettings.isDataRoamingEnabled
        if (dataRoamingEnabled != null) {
            try {
                if (MiscUtils.isAtLeastR()) {
                    // The restriction is the inverse of the flag: enabled roaming clears the
                    // restriction, and disabled roaming adds it.
                    if (dataRoamingEnabled) {
                        devicePolicyManager.clearUserRestriction(
                            componentName,
                            UserManager.DISALLOW_DATA_ROAMING
                        )
                    } else {
                        devicePolicyManager.addUserRestriction(
                            componentName,
                            UserManager.DISALLOW_DATA_ROAMING
                        )
                    }
                } else {
                    // Pre-Android 11 path: true becomes "1" and false becomes "0" in
                    // Settings.Global.DATA_ROAMING.
                    devicePolicyManager.setGlobalSetting(
                        componentName,
                        Settings.Global.DATA_ROAMING,
                        if (dataRoamingEnabled) "1"
                        else "0"
                    )
                }
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_data_roaming_enabled),
                    restSystemSettings.isDataRoamingEnabled, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Writes USB_MASS_STORAGE_ENABLED as "1" or "0" when the server sends a value.
     */
    private fun applyIsUsbMassStorageEnabled(restSystemSettings: RestSystemSettings) {
        if (restSystemSettings.isUsbMassStorageEnabled != null) {
            try {
                val isUsbMSEnabled = restSystemSettings.isUsbMassStorageEnabled
                devicePolicyManager.setGlobalSetting(
                    componentName,
                    Settings.Global.USB_MASS_STORAGE_ENABLED,
                    if (isUsbMSEnabled) "1" else "0"
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_usb_mass_storage_enabled),
                    restSystemSettings.isUsbMassStorageEnabled, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Folds the list of feature names into one keyguard bitmask and applies it in a single call,
     * which replaces any mask set before.
     */
    private fun applyKeyguardDisabledFeatures(restSystemSettings: RestSystemSettings) {
        val keyguardDisabledFeatures = restSystemSettings.keyguardDisabledFeatures
        if (keyguardDisabledFeatures != null) {
            // Starts from 0 so an empty list results in no keyguard features disabled. Duplicate
            // entries are harmless because OR is idempotent.
            var disabledFeatures = 0
            for (keyguardDisabledFeature in keyguardDisabledFeatures) {
                when (keyguardDisabledFeature) {
                    KeygoardDisabledFeature.CAMERA -> disabledFeatures =
                        disabledFeatures or KEYGUARD_DISABLE_SECURE_CAMERA

                    KeygoardDisabledFeature.NOTIFICATIONS -> disabledFeatures =
                        disabledFeatures or KEYGUARD_DISABLE_SECURE_NOTIFICATIONS

                    KeygoardDisabledFeature.TRUST_AGENTS -> disabledFeatures =
                        disabledFeatures or KEYGUARD_DISABLE_TRUST_AGENTS

                    KeygoardDisabledFeature.UNREDACTED_NOTIFICATIONS -> disabledFeatures =
                        disabledFeatures or KEYGUARD_DISABLE_UNREDACTED_NOTIFICATIONS

                    KeygoardDisabledFeature.FINGERPRINT -> disabledFeatures =
                        disabledFeatures or KEYGUARD_DISABLE_FINGERPRINT

                    // ALL overwrites the mask with Int.MAX_VALUE, setting every non-sign bit.
                    // Later entries OR into it and leave it unchanged, so ALL wins wherever it
                    // appears. Example: [CAMERA, ALL, FINGERPRINT] still gives Int.MAX_VALUE.
                    KeygoardDisabledFeature.ALL -> disabledFeatures = Int.MAX_VALUE
                }
            }
            try {
                devicePolicyManager.setKeyguardDisabledFeatures(
                    componentName,
                    disabledFeatures
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_keyguard_disabled_features),
                    TextUtils.join(",", keyguardDisabledFeatures), ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Builds the STAY_ON_WHILE_PLUGGED_IN value as an OR of BatteryManager plug-type flags and
     * writes it as a decimal string.
     */
    private fun applyStayOnWhilePlugged(restSystemSettings: RestSystemSettings) {
        val stayOnWhilePluggedList = restSystemSettings.stayOnWhilePlugged
        if (stayOnWhilePluggedList != null) {
            // An empty list leaves 0, written as "0", so the screen no longer stays on for any
            // charger type.
            var plugged = 0
            for (stayOnWhilePlugged in stayOnWhilePluggedList) {
                when (stayOnWhilePlugged) {
                    StayOnWhilePlugged.AC -> plugged = plugged or BatteryManager.BATTERY_PLUGGED_AC
                    StayOnWhilePlugged.USB -> plugged = plugged or BatteryManager.BATTERY_PLUGGED_USB
                    // Example: [AC, USB] gives BATTERY_PLUGGED_AC (1) | BATTERY_PLUGGED_USB (2) =
                    // 3, stored as "3"; adding WIRELESS (4) gives "7".
                    StayOnWhilePlugged.WIRELESS -> plugged =
                        plugged or BatteryManager.BATTERY_PLUGGED_WIRELESS
                }
            }
            try {
                devicePolicyManager.setGlobalSetting(
                    componentName,
                    Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
                    plugged.toString()
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_stay_on_while_plugged),
                    TextUtils.join(",", stayOnWhilePluggedList), ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Disables or re-enables the status bar. This is the only standard step whose exception text
     * also goes to the local Timber log.
     */
    private fun applyIsStatusBarDisabled(restSystemSettings: RestSystemSettings) {
        val isStatusBarDisabled = restSystemSettings.isStatusBarDisabled
        if (isStatusBarDisabled != null) {
            try {
                devicePolicyManager.setStatusBarDisabled(
                    componentName,
                    isStatusBarDisabled
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_status_bar_disabled),
                    restSystemSettings.isStatusBarDisabled, ex.message
                )
                Timber.e(err)
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Blocks or allows screenshots and screen recording for the managed profile or device.
     */
    private fun applyIsScreenCaptureDisabled(restSystemSettings: RestSystemSettings) {
        val isScreenCaptureDisabled = restSystemSettings.isScreenCaptureDisabled
        if (isScreenCaptureDisabled != null) {
            try {
                devicePolicyManager.setScreenCaptureDisabled(
                    componentName,
                    isScreenCaptureDisabled
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_screen_capture_disabled),
                    isScreenCaptureDisabled, ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * A null permittedAccessibilityServices field skips the call. When it is present,
     * areAllAllowed chooses between null, which DevicePolicyManager treats as no restriction, and
     * the explicit allowed package list.
     */
    private fun applyPermittedAccessibilityServices(restSystemSettings: RestSystemSettings) {
        val permittedAccessibilityServices = restSystemSettings.permittedAccessibilityServices
        if (permittedAccessibilityServices != null) {
            try {
                devicePolicyManager.setPermittedAccessibilityServices(
                    componentName,
                    if (permittedAccessibilityServices.areAllAllowed) null
                    else permittedAccessibilityServices.allowed
                )
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_permitted_accessibility_services),
                    ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Same null-versus-list convention as accessibility services, but this call reports failure
     * through its Boolean result instead of an exception.
     */
    private fun applyPermittedInputMethods(restSystemSettings: RestSystemSettings) {
        val permittedInputMethods = restSystemSettings.permittedInputMethods
        if (permittedInputMethods != null) {
            try {
                val success = devicePolicyManager.setPermittedInputMethods(
                    componentName,
                    if (permittedInputMethods.areAllAllowed) null else permittedInputMethods.allowed
                )
                // A false result leaves the previous allow-list in place; the fixed message
                // explains the platform's refusal condition (enabled non-system input methods
                // missing from the list).
                if (!success) {
                    val err =
                        String.format(
                            context.getString(R.string.system_settings_failed_to_set_permitted_input_methods),
                            "failed to set permitted input methods, error: there are one or more" +
                                    "non-system input methods currently enabled that are not in the packageNames list"
                        )
                    Timber.e(err)
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            } catch (ex: Exception) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_permitted_input_methods),
                    ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Reconciles the device's set of account types with management disabled against the server
     * list: types no longer listed are re-enabled, and newly listed ones are disabled.
     */
    private fun applyDisabledAccountTypes(restSystemSettings: RestSystemSettings) {
        val disabledAccountTypes = restSystemSettings.disabledAccountTypes
        if (disabledAccountTypes != null) {
            try {
                // Since we don't have a function for clearing the disabled types, we will enable
                // any previously disable type if it is not in the disabled list
                val accountTypesToEnable = restSystemSettings.disabledAccountTypes.toMutableSet()
                // The current disabled set may be null, in which case nothing is re-enabled and
                // every listed type is disabled.
                val lastDisabledAccountTypes =
                    devicePolicyManager.getAccountTypesWithManagementDisabled()
                lastDisabledAccountTypes?.let {
                    for (accountType in lastDisabledAccountTypes) {
                        // Types disabled now and still listed are dropped from
                        // accountTypesToEnable, so only new entries get a disable call. Example:
                        // device {a, b}, server {b, c}: a is re-enabled, b is left alone, c is
                        // disabled.
                        if (disabledAccountTypes.contains(accountType)) {
                            accountTypesToEnable.remove(accountType)
                        } else {
                            devicePolicyManager.setAccountManagementDisabled(
                                componentName,
                                accountType, false
                            )
                        }
                    }
                }

                // apply the list of the new disabled
                for (accountType in accountTypesToEnable) {
                    // Despite the variable name, this loop disables the remaining types (the
                    // Boolean argument is true).
                    devicePolicyManager.setAccountManagementDisabled(
                        componentName,
                        accountType, true
                    )
                }
            } catch (ex: SecurityException) {
                val err = String.format(
                    context.getString(R.string.system_settings_failed_to_set_disabled_accounts_types),
                    TextUtils.join(",", disabledAccountTypes), ex.message
                )
                logToServer.error(err, TAG_SYSTEM_SETTINGS)
            }
        }
    }

    /**
     * Converts the server enum to the platform permission-policy constant and acts only when it
     * differs from the active policy, so a repeated sync with the same value touches no app
     * permissions.
     */
    private fun applyPermissionPolicy(restSystemSettings: RestSystemSettings) {
        if (restSystemSettings.permissionPolicy != null) {
            val permissionPolicyEntered = restSystemSettings.permissionPolicy
            val policy = when (permissionPolicyEntered) {
                PermissionPolicy.AUTO_GRANT -> DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT
                PermissionPolicy.AUTO_DENY -> DevicePolicyManager.PERMISSION_POLICY_AUTO_DENY
                PermissionPolicy.PROMPT -> DevicePolicyManager.PERMISSION_POLICY_PROMPT
            }

            if (policy != devicePolicyManager.getPermissionPolicy(componentName)) {
                // Before the new policy is set, grant states of non-system apps are rewritten.
                // AUTO_GRANT sets GRANTED and AUTO_DENY sets DENIED. PROMPT first sets DENIED,
                // then DEFAULT, which leaves runtime permissions back under user control.
                when (policy) {
                    DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT -> clearAppsPermissions(
                        DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED
                    )

                    DevicePolicyManager.PERMISSION_POLICY_AUTO_DENY -> clearAppsPermissions(
                        DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED
                    )

                    DevicePolicyManager.PERMISSION_POLICY_PROMPT -> {
                        clearAppsPermissions(DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED)
                        clearAppsPermissions(DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT)
                    }
                }
                // Set after the per-app pass, so the stored policy changes only once the grant
                // states have been processed.
                devicePolicyManager.setPermissionPolicy(
                    componentName, policy
                )
            }
        }
    }

    /**
     * Runs only when Knox is supported by the general configuration, the server sent a
     * knoxPolicies block and Knox is still marked activated. SecurityExceptions thrown by any Knox
     * call here are handled by onExceptionSafeSync.
     */
    private fun applyKnoxPolicies(restSystemSettings: RestSystemSettings) {
        if (MiscUtils.isKnoxSupported(restConfManager.generalConf) &&
            restSystemSettings.knoxPolicies != null && confManager.isKnoxActivated
        ) {
            val knoxPolicies = restSystemSettings.knoxPolicies

            val edm = EnterpriseDeviceManager.getInstance(context)
            val seManager = EnterpriseKnoxManager.getInstance(context)
            val restrictionPolicy = edm.restrictionPolicy
            val restrictionPolicyOnSE = seManager.advancedRestrictionPolicy

            // SD card state is applied only when specified; Knox reports failure with a false
            // return rather than an exception.
            if (knoxPolicies!!.isSdCardEnabled != null) {
                val sdCardEnabled: Boolean = knoxPolicies.isSdCardEnabled!!
                if (!restrictionPolicy.setSdCardState(sdCardEnabled)) {
                    val err = String.format(
                        "knox: failed to set the sd card state, state: %b",
                        sdCardEnabled
                    )
                    Timber.e(err)
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            }

            if (knoxPolicies.biometricAuth != null) {
                // The list of requested biometric methods is turned into one mask that includes
                // only methods this device reports as supported.
                val mBiometricAuthenticationsToEnable = knoxPolicies.biometricAuth
                val passwordPolicy = edm.passwordPolicy
                val supportedBiometricAuthentications =
                    passwordPolicy.supportedBiometricAuthentications
                var biometricsToEnable = 0
                for (biometricAuth in mBiometricAuthenticationsToEnable) {
                    val enable: Int = when (biometricAuth) {
                        BiometricAuth.FINGERPRINT -> PasswordPolicy.BIOMETRIC_AUTHENTICATION_FINGERPRINT
                        BiometricAuth.IRIS -> PasswordPolicy.BIOMETRIC_AUTHENTICATION_IRIS
                        BiometricAuth.FACE -> PasswordPolicy.BIOMETRIC_AUTHENTICATION_FACE
                    }

                    // Unsupported methods are silently dropped. Example: [FINGERPRINT, IRIS] on a
                    // device whose supported map lacks IRIS yields just
                    // BIOMETRIC_AUTHENTICATION_FINGERPRINT, and an empty list yields 0.
                    if (enable != 0 && supportedBiometricAuthentications.containsKey(enable)) {
                        biometricsToEnable = biometricsToEnable or enable
                    }
                }
                // Enables every method in the mask in one call; the logged text lists the
                // requested methods, not the filtered mask.
                if (!passwordPolicy.setBiometricAuthenticationEnabled(biometricsToEnable, true)) {
                    val err = String.format(
                        "knox: failed to set the biometric auth methods: %s",
                        knoxPolicies.biometricAuth.toTypedArray().contentToString()
                    )
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            }

            val phoneRestrictionPolicy = edm.phoneRestrictionPolicy

            // Incoming and outgoing MMS are set independently; each logs its own failure and does
            // not stop the other.
            if (knoxPolicies.isIncomingMmsAllowed != null) {
                if (!phoneRestrictionPolicy.allowIncomingMms(
                        knoxPolicies.isIncomingMmsAllowed
                    )
                ) {
                    val err = String.format(
                        "knox: failed to set incoming mms allowed state: %b",
                        knoxPolicies.isIncomingMmsAllowed!!
                    )
                    Timber.e(err)
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            }

            if (knoxPolicies.isOutgoingMmsAllowed != null) {
                if (!phoneRestrictionPolicy.allowOutgoingMms(
                        knoxPolicies.isOutgoingMmsAllowed
                    )
                ) {
                    val err = String.format(
                        "knox: failed to set outgoing mms allowed state: %b",
                        knoxPolicies.isOutgoingMmsAllowed!!
                    )
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            }

            // Reads the top-level backup flag rather than a Knox field, so backup is set both
            // through DevicePolicyManager earlier and through Knox here.
            if (null != restSystemSettings.isBackupServiceEnabled) {
                val enable = restSystemSettings.isBackupServiceEnabled
                if (!restrictionPolicy.setBackup(enable!!)) {
                    val err = "knox: failed to set backup state: $enable using knox"
                    logToServer.error(err, TAG_SYSTEM_SETTINGS)
                }
            }

            // Return values of the firmware auto-update, OTA upgrade and firmware recovery calls
            // are not checked, so a refusal from Knox goes unreported.
            if (knoxPolicies.allowFirmwareAutoUpdate != null) {
                restrictionPolicyOnSE.allowFirmwareAutoUpdate(knoxPolicies.allowFirmwareAutoUpdate)
            }

            if (knoxPolicies.allowOtaUpgrade != null) {
                restrictionPolicy.allowOTAUpgrade(knoxPolicies.allowOtaUpgrade)
            }

            if (null != knoxPolicies.allowFirmwareRecovery) {
                restrictionPolicy.allowFirmwareRecovery(knoxPolicies.allowFirmwareRecovery)
            }
        }
    }

    // A package without a launcher entry that is not hidden is treated as a system package
    private fun isSystemPackage(packageName: String): Boolean {
        // Any package with a launcher activity counts as user-facing and therefore non-system.
        val launcherIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        return if (launcherIntent != null) {
            false
        } else !devicePolicyManager.isApplicationHidden(
            AfwDeviceAdminReceiver.getComponentName(context),
            packageName
        )
    }

    /**
     * Rewrites grant states across installed apps, skipping this app itself and packages classed
     * as system by isSystemPackage.
     */
    private fun clearAppsPermissions(grantState: Int) {
        val pm = context.packageManager

        // Every app in the list goes through isSystemPackage, which may issue a launch-intent
        // lookup and a hidden check per package, so cost grows with the number of installed apps.
        val apps = AppsUtils.getInstalledApplications(context)

        for (application in apps) {
            if (application.packageName != context.packageName) {
                if (!isSystemPackage(application.packageName)) {
                    setAppPermissionsState(application.packageName, grantState, pm)
                }
            }
        }
    }

    /**
     * Applies grantState to the runtime permissions returned by PermissionsHelper, one permission
     * at a time. Failures are isolated per permission, so one bad entry does not stop the rest of
     * the app or later apps.
     */
    private fun setAppPermissionsState(packageName: String, grantState: Int, pm: PackageManager) {
        val permissions = PermissionsHelper.getRuntimePermissions(context, packageName)
        for (permission in permissions) {
            // Permissions that canGrantPermission rejects for this grant state are skipped and
            // logged only locally, not to the server.
            if (!KMiscUtils.canGrantPermission(permission, grantState)) {
                Timber.e(
                    context.getString(R.string.cannot_set_app_permission_grant_state),
                    packageName, permission, grantState
                )
                continue
            }
            try {
                // Only permissions whose protection level is PROTECTION_DANGEROUS get a
                // grant-state call; other protection levels fall through the when and are left as
                // they are.
                when (pm.getPermissionInfo(permission, 0).protection) {
                    PermissionInfo.PROTECTION_DANGEROUS -> devicePolicyManager.setPermissionGrantState(
                        AfwDeviceAdminReceiver.getComponentName(context),
                        packageName,
                        permission,
                        grantState
                    )
                }
            } catch (t: Throwable) {
                Timber.w(t)
                val err = String.format(
                    context.getString(R.string.failed_to_set_app_permission_grant_state_exception),
                    t.message, packageName, permission, grantState
                )
                // Logged under the "apps" tag plus the package name rather than the
                // system-settings tag, so these entries group by app on the server.
                logToServer.error(err, "apps", packageName)
            }
        }
    }
}
