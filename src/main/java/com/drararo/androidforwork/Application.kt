/*
 * Holds process-wide startup for the app. If the user's storage is still locked, onCreate only
 * sets a direct-boot flag. The static onDirectBootUnlock or ensureInit later rerun onCreate to
 * build the Dagger component, set up libraries, inject fields and, once the DPC is activated, call
 * initServices. initServices runs once and registers notification channels, broadcast receivers,
 * listeners and an EventBus subscription. The receivers react to screen and unlock events by
 * replaying stored push messages, rescheduling apps, clearing download-manager data and toggling
 * the firewall. Companion flags such as screenOff, isMainActivityVisible and minimiseAppRequired
 * form shared state that other code reads.
 */
package com.drararo.androidforwork

import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.UserManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.google.android.apps.work.dpcsupport.ManagedConfigurationsSupport
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import com.drararo.androidforwork.activities.ApproveAppsActivity
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.db.GcmMessageDao
import com.drararo.androidforwork.di.AppComponent
import com.drararo.androidforwork.di.DaggerAppComponent
import com.drararo.androidforwork.events.RecheckLtmEvent
import com.drararo.androidforwork.fragments.EmmActivationFragment
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver
import com.drararo.androidforwork.services.DirectBootService
import com.drararo.androidforwork.services.GcmMessageProcessing
import com.drararo.androidforwork.services.firewall.FirewallService
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PasswordResetUtils
import com.drararo.androidforwork.utils.VersionChangeDetector
import com.drararo.reportproblem.ReportProblemApplication

import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

import io.paperdb.Paper

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The injected fields are filled only when onCreate takes the full, unlocked path, so every
 * receiver and method that touches them relies on that path having run first.
 */
class Application : ReportProblemApplication() {

    /**
     * These lateinit fields stay unset during direct boot; reading one before
     * appComponent.inject(this) throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper
    @Inject
    lateinit var logToServer: LogToServer
    @Inject
    lateinit var syncRequestsManager: SyncRequestsManager
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient
    @Inject
    lateinit var appsManager: AppsManager
    @Inject
    lateinit var confManager: ConfManager
    @Inject
    lateinit var restConfManager: RestConfManager
    @Inject
    lateinit var gcmMessageDao: GcmMessageDao
    @Inject
    lateinit var gcmMessageProcessing: GcmMessageProcessing

    companion object {
        /**
         * Assigned at the very start of every onCreate, including the deferred direct-boot path,
         * so the companion helpers can reach the instance before initialization finishes; it is
         * null only before onCreate runs.
         */
        var instance: Application? = null
            private set
        /**
         * Becomes true only at the end of the full initialization branch of onCreate.
         */
        var initialized = false
        /**
         * Set when onCreate ran while the user was still locked, and cleared by onDirectBootUnlock
         * or ensureInit before they rerun onCreate.
         */
        var isDirectBoot = false
        /**
         * When true, onCreate skips the isUserUnlocked check and also locks debug options.
         * onCreate resets it to false at the end.
         */
        private var isDirectBootUnlock = false

        /**
         * Wall-clock milliseconds of the last SCREEN_OFF, reset to 0 by any other screen or unlock
         * broadcast.
         */
        var screenOff: Long = 0

        var minimiseAppRequired = false

        var isMainActivityVisible = false

        /**
         * Assigned only in the full branch of onCreate; applicationInjector returns it, so reading
         * it earlier throws.
         */
        lateinit var appComponent: AppComponent

        /**
         * Returns false when no instance exists yet; otherwise it returns the instance's
         * initialized state after a possible deferred onCreate.
         */
        fun onDirectBootUnlock(): Boolean {
            return instance?.onDirectBootUnlock() == true
        }

        /**
         * Same null handling as onDirectBootUnlock: with no instance there is nothing to
         * initialize, so it reports false.
         */
        fun ensureInit(): Boolean {
            return instance?.ensureInit() == true
        }
    }

    /**
     * Main-looper handler used only to delay the screen-pinning check.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val powerSaveModeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            appsManager.onPowerSaveModeChanged()
        }
    }

    /**
     * Registered for SCREEN_ON, SCREEN_OFF and USER_PRESENT in initServices; does nothing unless
     * this app is device owner.
     */
    private val deviceLockedUnlockedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!AfwUtils.isDeviceOwner(this@Application)) {
                return
            }
            if (TextUtils.isEmpty(intent.action)) {
                return
            }
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                Timber.i("device is idle")
                screenOff = System.currentTimeMillis()
            } else {
                Timber.i("device is back from idle")
                // Both SCREEN_ON and USER_PRESENT reach this branch, so the unlock work below runs
                // only when the keyguard is no longer shown.
                screenOff = 0
                val keyguardManager = context.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                if (keyguardManager.isKeyguardLocked) {
                    Timber.i("device is locked")
                } else {
                    Timber.i("device is unlocked")
                    checkUnreadGcmMessages()
                    appsManager.configureAppsScheduling()

                    // below Android 12, clear the download manager data at most once every 4 hours
                    if (!MiscUtils.isAtLeastS()) {
                        val currentTs = System.currentTimeMillis()
                        // 4 * 60 * 60 * 1000 is 14,400,000 ms. For example, if the last clear was
                        // at 1,000,000 and now is 10,000,000, the difference of 9,000,000 is too
                        // small and nothing is cleared.
                        if (currentTs - confManager.lastClearedDownloadManagerCache() > 4 * 60 * 60 * 1000) {
                            try {
                                Timber.i("clearing download manager cache/data")
                                // The timestamp is stored before the clear is attempted, so a
                                // failed or rejected clear still waits the full interval before
                                // the next try.
                                confManager.setLastClearedDownloadManagerCache(currentTs)
                                val devicePolicyManager =
                                    getSystemService(DevicePolicyManager::class.java)!!
                                val deviceAdmin =
                                    AfwDeviceAdminReceiver.getComponentName(context)
                                val packageName = "com.android.providers.downloads"
                                // The result comes back asynchronously on the main executor; a
                                // false result is only reported to the server, with no retry.
                                devicePolicyManager.clearApplicationUserData(
                                    deviceAdmin,
                                    packageName,
                                    mainExecutor
                                ) { _, succeeded ->
                                    if (!succeeded) {
                                        logToServer.error("failed to clear application user data, package name: $packageName", listOf("apps"))
                                    }
                                }
                            } catch (ex: SecurityException) {
                                Timber.e(ex)
                                val packageName = "com.android.providers.downloads"
                                logToServer.error("failed to clear application user data, package name: $packageName", listOf("apps"))
                            }
                        }
                    }
                    // Pending app approvals bring up the approval screen each time the device is
                    // unlocked.
                    if (!confManager.isApprovingAppsListEmpty) {
                        ApproveAppsActivity.showApproveAppsActivity(this@Application)
                    }
                    MiscUtils.toggleFirewallState(context, true)
                }
            }
        }
    }

    private val packageChangedReceiver: BroadcastReceiver = PackageManagerEventsReceiver()

    /**
     * Synchronized on the Application instance, the same lock used by onCreate, ensureInit and
     * initServices. Each stored message is parsed and then deleted, so it is processed only once.
     */
    @Synchronized
    private fun checkUnreadGcmMessages() {
        for (message in gcmMessageDao.getGcmMessages()) {
            gcmMessageProcessing.parseRemoteMessage(message)
            gcmMessageDao.removeGcmMessage(message)
            // After an enable_lock_task_mode message is processed, its unlock notification is
            // cancelled by tag and id 4.
            if ("enable_lock_task_mode" == message.action) {
                // remove the lock task mode unlock notification
                val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(
                    getString(R.string.lock_task_mode_unlock_notification_tag),
                    4
                )
            }
        }
    }

    /**
     * Besides the system call, onDirectBootUnlock and ensureInit call this method directly, so it
     * must tolerate running more than once per process.
     */
    @Synchronized
    override fun onCreate() {
        instance = this
        // defer initialization until the user is unlocked
        val userManager = getSystemService(UserManager::class.java)!!
        // Locked user on a normal start: only the flag is set, nothing is built or injected, and
        // initialized stays false.
        if (!isDirectBootUnlock && !userManager.isUserUnlocked) {
            isDirectBoot = true
        } else {
            // applicationInjector returns appComponent, so the component is built before
            // super.onCreate and before anything else may ask for it.
            appComponent = DaggerAppComponent.builder()
                .application(this)
                .build()
            Paper.init(this)
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
            super.onCreate()
            // Injection must come before setupCrashlytics and every later step, all of which use
            // injected managers.
            appComponent.inject(this)
            FirebaseApp.initializeApp(this)
            setupCrashlytics()

            // Init Logger
            LogInitializer.initialize()

            // Debug options are locked only when onCreate was reached through the direct-boot
            // unlock path.
            if (AfwUtils.isDpcActivated(this)) {
                if (isDirectBootUnlock) {
                    // lock debug options
                    MiscUtils.lockDebugOptions(this, logToServer, syncRequestsManager, retrofitApiClient, restConfManager, jobSchedulerHelper)
                }
                initServices()
            }
            // Each non-null backend token is pushed into the REST client; a null token leaves the
            // client as it is.
            ConfManager.getInstance().setBackendTokenListener { apiToken ->
                if (apiToken != null) {
                    retrofitApiClient.updateRestApiService(apiToken)
                }
            }

            if (!confManager.isSynchronousAuthLaunch) {
                if (confManager.isProfileActivated) {
                    // On a detected version change, the minimise flag is raised and the last
                    // full-sync time is reset to 0.
                    if (VersionChangeDetector(this).versionCheck()) {
                        minimiseAppRequired = true
                        ConfManager.getInstance().setLastSyncAll(0)
                    }
                } else {
                    // For a device owner with no activated profile that has not been deactivated,
                    // registration is attempted again.
                    if (!confManager.isDeviceDeactivated && AfwUtils.isDeviceOwner(this)) {
                        EmmActivationFragment.reRegister(
                            this,
                            retrofitApiClient,
                            syncRequestsManager,
                            logToServer,
                        )
                    }
                }
            }

            // Clearing the flag here keeps a later onCreate from skipping the unlock check or
            // locking debug options again.
            isDirectBootUnlock = false
            initialized = true
        }
    }

    @Synchronized
    private fun onDirectBootUnlock(): Boolean {
        // Runs the deferred initialization only once, after a direct-boot start; later calls just
        // report initialized. Setting isDirectBootUnlock lets onCreate bypass the isUserUnlocked
        // check.
        if (isDirectBoot && !initialized) {
            isDirectBoot = false
            isDirectBootUnlock = true
            onCreate()
            DirectBootService.onUnlock(this)
            MiscUtils.toggleFirewallState(this)
        }
        return initialized
    }

    @Synchronized
    private fun ensureInit(): Boolean {
        // If the process started in direct boot, this is turned into the unlock path. Otherwise
        // onCreate re-checks isUserUnlocked and may set isDirectBoot again and return false.
        if (!initialized) {
            if (isDirectBoot) {
                isDirectBoot = false
                isDirectBootUnlock = true
            }
            onCreate()
        }
        return initialized
    }

    /**
     * Guards initServices so receivers, listeners and the EventBus subscription are registered
     * only once per process.
     */
    private var activatedServices = false

    @Synchronized
    fun initServices() {
        if (activatedServices) {
            return
        }
        activatedServices = true

        // enable managed configurations
        val mcs = ManagedConfigurationsSupport(
            this,
            AfwDeviceAdminReceiver.getComponentName(this)
        )
        mcs.enableManagedConfigurations()

        // register to receive activity lifecycle
        registerActivityLifecycleCallbacks(MyActivityLifeCycle())

        // preparing notification channels
        MiscUtils.createNotificationChannelGroup(
            this,
            "apps"
        )
        MiscUtils.createNotificationChannelGroup(
            this,
            "requests"
        )
        MiscUtils.createNotificationChannel(this)
        MiscUtils.createNotificationChannel(this, "requests_requiring_actions")
        MiscUtils.createNotificationChannel(this, "requests_results")
        MiscUtils.createNotificationChannel(this, "auth_requests")
        MiscUtils.createNotificationChannel(this, "apps_information_only")

        // Removes channels under these ids so they no longer appear in the system settings.
        MiscUtils.deleteNotificationChannel(this, "important")
        MiscUtils.deleteNotificationChannel(this, "debug_notification")
        MiscUtils.deleteNotificationChannel(this, "Debug notification")

        // listen for changes of firewall state
        val confManager = ConfManager.getInstance()
        // The new firewall state passed to the listener is ignored; the firewall is toggled again
        // from current state.
        confManager.setFirewallStateListener { _ ->
            MiscUtils.toggleFirewallState(this)
        }

        // start the firewall when the VPN permission is granted
        if (AfwUtils.isDpcActivated(this)) {
            // Without VPN permission, MainActivity is sent the VPN_STOPPED action instead of the
            // firewall being started.
            val hasVpnPermission = FirewallService.isPermissionGranted(this)
            if (hasVpnPermission) {
                MiscUtils.toggleFirewallState(this)
            } else {
                MainActivity.sendActionToActivity(this, "com.drararo.androidforwork.VPN_STOPPED")
            }
        }

        // listen for device locked/unlocked
        val intentFilter1 = IntentFilter()
        intentFilter1.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter1.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter1.addAction(Intent.ACTION_USER_PRESENT)
        // The receivers are registered only once thanks to the guard and are never unregistered in
        // this class.
        registerReceiver(deviceLockedUnlockedReceiver, intentFilter1, RECEIVER_EXPORTED)

        // listen for package changed
        val intentFilter2 = IntentFilter()
        intentFilter2.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter2.addAction(Intent.ACTION_PACKAGE_CHANGED)
        // Package broadcasts carry package: data, so the filter needs this scheme to match them.
        intentFilter2.addDataScheme("package")
        arrayOf(
            packageChangedReceiver
        ).forEach {
            registerReceiver(it, intentFilter2, RECEIVER_EXPORTED)
        }

        // listen for change of battery saving mode
        val intentFilter = IntentFilter()
        intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        registerReceiver(
            powerSaveModeChangedReceiver,
            intentFilter,
            RECEIVER_EXPORTED
        )

        // listen to recheck ltm event
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecheckLtmEvent) {
        if (!AfwUtils.isDeviceOwner(this)) {
            return
        }
        // Does nothing for a non-device-owner. Otherwise it compares the required lock task mode
        // state with what was last uploaded and with what is currently enabled.
        val ltmRequired = AfwUtils.isLtmRequired(this, restConfManager)

        // upload app info when the LTM reason changed or no reset password token is stored
        val reason = confManager.uploadedLtmReason
        // A null reason counts as an empty string: an uploaded "" with a null reason is equal, so
        // there is no upload unless the reset password token is missing.
        if (reason != (ltmRequired.reason ?: "") || confManager.resetPasswordToken == null) {
            syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_APP_INFO)
        }

        // report password reset event to the backend
        PasswordResetUtils.logPasswordResetResult(this, logToServer)

        // check whether current state (enabled or disabled) of LTM is fine?
        if (AfwUtils.isLtmEnabled(this) != ltmRequired.booleanRes) {
            // Sent only when the enabled state differs from the required state, in either
            // direction.
            MainActivity.sendActionToActivity(this, "com.drararo.androidforwork_PIN")
        }
    }

    /**
     * Keeps isMainActivityVisible in step with MainActivity. Resume sets it, while pause or saving
     * state clears it.
     */
    private inner class MyActivityLifeCycle : android.app.Application.ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            if (activity is MainActivity) {
                isMainActivityVisible = true
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity is MainActivity) {
                isMainActivityVisible = false
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        /**
         * Leaving MainActivity is the moment when the screen-pinning check may be scheduled.
         */
        override fun onActivityStopped(activity: Activity) {
            if (activity is MainActivity) {
                // check whether screen pinned can be applied now
                startCheckScreenPinnedJobIfNeeded()
            }
        }

        /**
         * Saving state also marks MainActivity hidden, in addition to onActivityPaused.
         */
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            if (activity is MainActivity) {
                isMainActivityVisible = false
            }
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) { /* do nothing */
        }

        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun setupCrashlytics() {
        val regInfo = restConfManager.registrationInfo
        // Crash reports are tagged with the device serial only when registration info holds one;
        // otherwise no user id is set.
        if (regInfo?.deviceSerial != null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(regInfo.deviceSerial)
            crashlytics.setCustomKey("device_id", regInfo.deviceSerial)
        }
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return appComponent
    }

    private fun startCheckScreenPinnedJobIfNeeded() {
        // All three must hold: the DPC is activated, lock task mode is required, and it is not yet
        // enabled.
        if (AfwUtils.isDpcActivated(
                applicationContext
            ) && AfwUtils.isLtmRequired(
                applicationContext,
                restConfManager
            ).booleanRes && !AfwUtils.isLtmEnabled(
                applicationContext
            )
        ) {
            // show the main activity before checking screen pinning
            MainActivity.showMainActivity(this)

            // The job helper's check runs 1200 ms later on the main thread, after showMainActivity
            // has been requested.
            handler.postDelayed({ jobSchedulerHelper.checkScreenPinned() }, 1200)
        }
    }
}
