/*
 * Downloads, installs and uninstalls apps for the device policy controller, tracking each pending
 * install in a map keyed by download id that is saved with Paper after changes. On Android S and
 * later, per MiscUtils.isAtLeastS, the APK is fetched with OkHttp under a locally generated id and
 * checked against its checksum before install; on older versions DownloadManager assigns the id
 * and its completion broadcast reaches onItemDownloaded. The install result comes back through
 * onAppInstalled, which finishes or drops the entry and restores the install restrictions once the
 * map is empty. Uninstall restrictions are lifted in uninstallApp and put back in
 * onAppUninstalled, which also re-queues apps marked for a forced reinstall.
 */
package com.drararo.androidforwork

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.PowerManager
import android.os.UserManager
import android.util.LongSparseArray
import androidx.core.util.valueIterator
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.models.InstallingApp
import com.drararo.androidforwork.models.UserRestriction
import com.drararo.androidforwork.receivers.InstallReceiver
import com.drararo.androidforwork.receivers.UninstallReceiver
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.AppsUtils
import com.drararo.androidforwork.utils.ConnectionUtils
import com.drararo.androidforwork.utils.MiscUtils
import io.paperdb.Paper
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.LinkedHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import timber.log.Timber

class AppsManager(
    private val mContext: Context,
    private val mLogToServer: LogToServer,
    private val mRestConfManager: RestConfManager,
) {
    private val mDevicePoliceManager: DevicePolicyManager
    private val mComponentName: ComponentName
    private val mDownloadManager: DownloadManager
    private val appSchedulingManager: AppsSchedulingManager
    /**
     * Values are apps whose download or install is still pending, keyed by their download id. The
     * keys are either DownloadManager ids or ids generated in installApp.
     */
    private var mAppMap: LongSparseArray<InstallingApp>
    private val powerManager: PowerManager =
        mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * Counts failed attempts per package name, in memory only. Entries are reset when an install
     * session is started for that package.
     */
    private val mFailed: MutableMap<String, Int>
    /**
     * Set by dropInstallAppsPolicies only when the configured restrictions include
     * DISALLOW_INSTALL_APPS. While it is true, the power-saving handler leaves the restriction
     * alone.
     */
    private var mIsInstallAppsPoliciesDropped = false

    init {
        // Paper returns the given empty map when nothing is stored; a RuntimeException while
        // reading also falls back to an empty map, so earlier pending installs are forgotten.
        mAppMap = try {
            Paper.book().read(FILE_NAME, LongSparseArray<InstallingApp>())!!
        } catch (e: RuntimeException) {
            Timber.e(e)
            LongSparseArray<InstallingApp>()
        }
        mDevicePoliceManager =
            mContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        mComponentName = AfwDeviceAdminReceiver.getComponentName(mContext)
        mDownloadManager =
            mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        appSchedulingManager = AppsSchedulingManager(mContext, mRestConfManager)
        mFailed = LinkedHashMap()
    }

    fun configureAppsScheduling() {
        appSchedulingManager.configureAppsScheduling()
    }

    fun onAlarm(action: String) {
        appSchedulingManager.onAlarm(action)
    }

    /**
     * Rebuilt from the current REST configuration on every access, so each drop or restore uses
     * the latest restriction set.
     */
    private val userRestrictions: Set<String>
        get() = UserRestriction.toSet(mRestConfManager.userRestrictions)

    /**
     * Called before every install session, so installs can proceed even when the configuration
     * restricts app installs.
     */
    private fun dropInstallAppsPolicies() {
        Timber.i("clearing install apps policies...")
        val userRestrictions = userRestrictions
        mIsInstallAppsPoliciesDropped =
            userRestrictions.contains(UserManager.DISALLOW_INSTALL_APPS)
        AppsUtils.setAppInstallRestrictions(mContext, false, userRestrictions)
    }

    /**
     * Runs from onAppInstalled and onAppUninstalled only when no installs remain pending.
     */
    private fun restoreInstallAppsPolicies() {
        Timber.i("restoring install apps policies...")
        AppsUtils.setAppInstallRestrictions(mContext, true, userRestrictions)
        mIsInstallAppsPoliciesDropped = false
    }

    /**
     * Lets the uninstall in uninstallApp go through; onAppUninstalled restores these restrictions
     * after the uninstall result arrives.
     */
    private fun dropUninstallAppsPolicies() {
        val userRestrictions = userRestrictions
        Timber.i("clearing uninstall apps policies...")
        AppsUtils.setAppUninstallRestrictions(mContext, false, userRestrictions)
    }

    private fun restoreUninstallAppsPolicies() {
        val userRestrictions = userRestrictions
        Timber.i("restoring uninstall apps policies...")
        AppsUtils.setAppUninstallRestrictions(mContext, true, userRestrictions)
    }

    /**
     * Linear scan of the pending apps comparing package names. A ClassCastException from stored
     * data is logged and the result found so far is returned.
     */
    @SuppressLint("NewApi")
    private fun isAlreadyQueued(installingApp: InstallingApp): Boolean {
        var contains = false
        try {
            for (ia in mAppMap.valueIterator()) {
                if (ia.packageName == installingApp.packageName) {
                    contains = true
                }
            }
        } catch (e: ClassCastException) {
            Timber.e(e)
        }
        return contains
    }

    /**
     * Queues one app only if the DPC is active and no pending entry has the same package name.
     * Failures are logged locally and reported to the server rather than thrown.
     */
    @Synchronized
    fun installApp(installingApp: InstallingApp) {
        if (AfwUtils.isDpcActivated(mContext) && !isAlreadyQueued(installingApp)) {
            // A missing configuration or a value of 0 turns the retry cap off.
            val apkDownloadAttempts =
                mRestConfManager.generalConf?.apkDownloadAttempts ?: 0
            if (apkDownloadAttempts > 0) {
                val currentFailures = mFailed[installingApp.packageName]
                // With apkDownloadAttempts 3, a package with 3 recorded failures is refused here,
                // while one with 2 failures goes ahead.
                if (currentFailures != null && currentFailures >= apkDownloadAttempts) {
                    val errMsg = mContext.getString(
                        R.string.apps_failed_to_download_too_many_failures
                    )
                    val reason = String.format(
                        errMsg,
                        installingApp.packageName,
                        currentFailures,
                        apkDownloadAttempts
                    )
                    Timber.e(reason)
                    mLogToServer.error(
                        reason,
                        listOf("apps", installingApp.packageName)
                    )
                    return
                }
            }
            try {
                // On this path Wi-Fi-only apps are checked once, up front; the skipped app is not
                // queued or counted as a failure.
                if (MiscUtils.isAtLeastS()) {
                    if (installingApp.downloadOnWiFiOnly) {
                        val isConnected = ConnectionUtils.isConnectedWifi(mContext)
                        if (!isConnected) {
                            Timber.i(
                                "installApp: Not installing %s; not connected to Wi-Fi",
                                installingApp.packageName
                            )
                            return
                        }
                    }
                    // keys are sorted, so the last key plus one is never in use
                    val downloadId: Long =
                        if (mAppMap.size() == 0) 1L else mAppMap.keyAt(mAppMap.size() - 1) + 1
                    installingApp.downloadId = downloadId
                    // The entry is added and saved before the request starts, so a second
                    // installApp for the same package sees it as already queued.
                    mAppMap.append(downloadId, installingApp)
                    Paper.book().write(FILE_NAME, mAppMap)
                    val request = Request.Builder()
                        .url(URL(installingApp.downloadLocation))
                        .tag(installingApp)
                        .build()
                    val client = OkHttpClient()
                    // The callbacks run on OkHttp threads after installApp has released its lock,
                    // which is why each one locks this manager itself.
                    client.newCall(request).enqueue(object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            val ia = call.request().tag() as InstallingApp
                            synchronized(this@AppsManager) {
                            try {
                                val body = response.body ?: throw Exception(
                                    "null response body"
                                )
                                // peekBody buffers the whole body so the checksum can be computed
                                // without consuming it; the body's own stream is then read from
                                // the start by installPackage.
                                if (!MiscUtils.checkFileChecksum(
                                        response.peekBody(Long.MAX_VALUE)
                                            .byteStream(),
                                        ia.checksum
                                    )
                                ) {
                                    throw Exception("Checksum is not correct")
                                }
                                installPackage(ia, body.byteStream())
                            } catch (e: Throwable) {
                                removeInstallingApp(ia.downloadId)
                                incrementFailed(ia.packageName)
                                val errMsg = mContext.getString(
                                    R.string.apps_failed_to_download_app
                                )
                                val reason =
                                    String.format(errMsg, ia.packageName, e.message)
                                Timber.e(reason)
                                mLogToServer.error(
                                    reason,
                                    listOf("apps", ia.packageName)
                                )
                            }
                            }
                            // The response is closed only after installPackage returns, so the
                            // stream handed to the install session stays open while it is read.
                            response.closeQuietly()
                        }

                        // Network errors are handled like a bad download: the entry is removed and
                        // the failure counted, with the report sent after the lock is released.
                        override fun onFailure(call: Call, e: IOException) {
                            val ia = call.request().tag() as InstallingApp
                            synchronized(this@AppsManager) {
                                removeInstallingApp(ia.downloadId)
                                incrementFailed(ia.packageName)
                            }
                            val errMsg = mContext.getString(R.string.apps_failed_to_install_app)
                            val reason = String.format(errMsg, ia.packageName, e.message)
                            Timber.e(reason)
                            mLogToServer.error(reason, listOf("apps", ia.packageName))
                        }

                    })
                } else {
                    // Before S, DownloadManager does the fetch with a hidden notification, and the
                    // completion broadcast leads to onItemDownloaded.
                    val request =
                        DownloadManager.Request(Uri.parse(installingApp.downloadLocation))
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    // Here the Wi-Fi-only setting is enforced by DownloadManager through the
                    // allowed network types, so the download waits instead of being skipped.
                    if (installingApp.downloadOnWiFiOnly) {
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
                    } else {
                        request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                        )
                    }
                    val downloadId = mDownloadManager.enqueue(request)
                    installingApp.downloadId = downloadId
                    mAppMap.append(downloadId, installingApp)
                    Paper.book().write(FILE_NAME, mAppMap)
                }
            } catch (e: Throwable) {
                val errMsg = mContext.getString(R.string.apps_failed_to_download_app)
                val reason = String.format(errMsg, installingApp.packageName, e.message)
                Timber.e(reason)
                mLogToServer.error(reason, listOf("apps", installingApp.packageName))
            }
        } else {
            Timber.i(
                "installApp: Not installing %s; DPC not activated or app already queued",
                installingApp.packageName
            )
        }
    }

    /**
     * Download id 0 means a plain uninstall with no reinstall to follow.
     */
    fun uninstallApp(packageName: String) {
        uninstallApp(packageName, 0)
    }

    @Synchronized
    fun uninstallApp(packageName: String, downloadId: Long) {
        // Excluded packages and an inactive DPC make this a silent no-op.
        if (AppsUtils.isPackageExcluded(packageName) || !AfwUtils.isDpcActivated(mContext)) {
            return
        }
        Timber.i("uninstalling app %s", packageName)
        // The app is disabled first, so it stays unusable even if the uninstall that follows
        // fails.
        AppsUtils.setAppEnabled(mContext, packageName, false)
        dropUninstallAppsPolicies()
        try {
            // A SecurityException here is reported, and the uninstall is still attempted.
            mDevicePoliceManager.setUninstallBlocked(
                AfwDeviceAdminReceiver.getComponentName(mContext),
                packageName,
                false
            )
        } catch (e: SecurityException) {
            val errMsgTmpl = mContext.getString(R.string.apps_failed_to_set_uninstall_blocked)
            val errMsg = String.format(
                errMsgTmpl, packageName,
                false, e.message
            )
            Timber.e(e)
            mLogToServer.error(errMsg, listOf("apps", packageName))
        }
        val callbackIntent = Intent(mContext, UninstallReceiver::class.java)
        // Without this extra onAppUninstalled reads -1 and only restores the uninstall
        // restrictions; with it, a reinstall can be looked up.
        if (downloadId != 0L) {
            callbackIntent.putExtra(DOWNLOAD_ID_INTENT_PROPERTY, downloadId)
        }
        try {
            // The request code is the download id truncated to Int, and FLAG_UPDATE_CURRENT
            // replaces the extras of a matching pending intent. Plain uninstalls all share request
            // code 0.
            val pendingIntent = PendingIntent.getBroadcast(
                mContext,
                downloadId.toInt(),
                callbackIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val packageInstaller = mContext.packageManager.packageInstaller
            packageInstaller.uninstall(packageName, pendingIntent.intentSender)
        } catch (e: SecurityException) {
            val errMsgTmpl = mContext.getString(R.string.apps_failed_to_uninstall_app)
            val errMsg = String.format(errMsgTmpl, packageName, e.message)
            Timber.e(e)
            mLogToServer.error(errMsg, listOf("apps", packageName))
        }
    }

    /**
     * Used by the DownloadManager path. Both the descriptor and the stream are closed after the
     * session is handed the data. Failures are reported and remove the entry from the map.
     */
    private fun installPackage(installingApp: InstallingApp) {
        try {
            // Opens the file DownloadManager stored under this download id; the use blocks then
            // close the stream and the descriptor in reverse order.
            val parcelFileDescriptor = mDownloadManager.openDownloadedFile(
                installingApp.downloadId
            )
            parcelFileDescriptor.use { parcelFileDescriptor ->
                FileInputStream(parcelFileDescriptor.fileDescriptor).use { fileInputStream ->
                    installPackage(installingApp, fileInputStream)
                }
            }
        } catch (e: Exception) {
            // Any error opening or installing is reported as unexpected and the entry dropped,
            // without counting a failure.
            mLogToServer.unexpectedException(e)
            removeInstallingApp(installingApp.downloadId)
        }
    }

    /**
     * Drops the install restrictions, clears the failure count and hands the stream to an install
     * session whose result comes back to InstallReceiver.
     */
    private fun installPackage(installingApp: InstallingApp, inputStream: InputStream) {
        dropInstallAppsPolicies()
        mFailed.remove(installingApp.packageName)
        val callbackIntent = Intent(mContext, InstallReceiver::class.java)
        // The action and download id set here are what onAppInstalled checks before it trusts the
        // broadcast.
        callbackIntent.setAction(ACTION_INSTALL_COMPLETE)
        callbackIntent.putExtra(DOWNLOAD_ID_INTENT_PROPERTY, installingApp.downloadId)
        AppsUtils.installPackage(
            mContext,
            inputStream,
            installingApp.packageName,
            callbackIntent
        )
    }

    /**
     * Handles the DownloadManager completion for the pre-S path; -1 stands for a broadcast without
     * a download id.
     */
    @Synchronized
    fun onItemDownloaded(intent: Intent) {
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        Timber.i("download complete with downloadId: %d", downloadId)
        if (-1L == downloadId) {
            Timber.e("downloadId is -1")
            return
        }
        val installingApp = getInstallingApp(downloadId)
        if (installingApp == null) {
            Timber.e("installingApp is null")
            return
        }
        // The result carries a flag and a reason; the reason goes into the failure report.
        val booleanResult = MiscUtils.isValidDownload(mDownloadManager, installingApp)
        if (booleanResult.booleanRes) {
            Timber.i(installingApp.toString())
            installPackage(installingApp)
        } else {
            // An invalid download is treated like a failed fetch: the entry is removed and the
            // attempt counted.
            removeInstallingApp(downloadId)
            incrementFailed(installingApp.packageName)
            val errMsg = mContext.getString(R.string.apps_failed_to_install_app)
            val reason =
                String.format(errMsg, installingApp.packageName, booleanResult.reason)
            Timber.e(reason)
            mLogToServer.error(reason, listOf("apps", installingApp.packageName))
        }
    }

    /**
     * Handles the install session result. The entry stays in the map while the user is asked to
     * confirm, and leaves it on success or on failure.
     */
    @Synchronized
    fun onAppInstalled(intent: Intent?) {
        if (intent == null || intent.getAction() == null) {
            return
        }
        if (intent.getAction() != ACTION_INSTALL_COMPLETE) {
            return
        }
        // Declared var because the forced-reinstall branch reassigns it before passing it to
        // uninstallApp.
        var downloadId = intent.getLongExtra(DOWNLOAD_ID_INTENT_PROPERTY, -1)
        if (-1L == downloadId) {
            Timber.e("downloadId is -1")
            return
        }
        val installingApp = getInstallingApp(downloadId)
        if (installingApp == null) {
            Timber.e("installingApp is null")
            return
        }
        // A missing status defaults to STATUS_FAILURE, so it goes to the failure branch.
        val result = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val resultMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        Timber.i(
            "PackageInstallerCallback, result: %d resultMessage: %s app: %s",
            result,
            resultMessage,
            installingApp.packageName
        )
        when (result) {
            // The entry stays until the completion broadcast that follows the user's choice. It is
            // removed here only when the confirmation screen cannot be shown.
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                try {
                    // the installer needs the user to confirm the installation
                    val activityIntent =
                        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(activityIntent)
                } catch (e: Throwable) {
                    val errMsgTemplate = mContext.getString(R.string.apps_failed_to_install_app)
                    val errMsg = String.format(
                        errMsgTemplate, installingApp.packageName,
                        e.message
                    )
                    Timber.e(errMsg)
                    mLogToServer.error(errMsg, listOf("apps", installingApp.packageName))
                    removeInstallingApp(downloadId)
                }
            }

            // On success the app is shown or hidden and its uninstall block is applied from the
            // stored settings, then the entry is removed.
            PackageInstaller.STATUS_SUCCESS -> {
                if (installingApp.packageName == null) {
                    Timber.w("install complete: installingApp.app is null")
                } else {
                    Timber.i("app installed, package name: %s", installingApp.packageName)
                    // The hide action is logged to the server only when logging is enabled in the
                    // configuration.
                    if (mRestConfManager.enableLogging && installingApp.isHidden) {
                        mLogToServer.logAppState(
                            LogToServer.AppAction.HIDE,
                            installingApp.packageName,
                            "config"
                        )
                    }
                    // Hidden apps are installed but left disabled.
                    AppsUtils.setAppEnabled(
                        mContext,
                        installingApp.packageName,
                        !installingApp.isHidden
                    )
                    try {
                        mDevicePoliceManager.setUninstallBlocked(
                            AfwDeviceAdminReceiver.getComponentName(mContext),
                            installingApp.packageName,
                            installingApp.isUninstallBlocked
                        )
                    } catch (e: SecurityException) {
                        val errMsgTmpl =
                            mContext.getString(R.string.apps_failed_to_set_uninstall_blocked)
                        val errMsg = String.format(
                            errMsgTmpl, installingApp.packageName,
                            installingApp.isUninstallBlocked, e.message
                        )
                        Timber.e(e)
                        mLogToServer.error(
                            errMsg,
                            listOf("apps", installingApp.packageName)
                        )
                    }
                }
                // Runs even when the package name is null, so a success always clears the entry.
                removeInstallingApp(downloadId)
            }

            else -> if (installingApp.downloadLocation != null
                && resultMessage != null
                && resultMessage.startsWith("INSTALL_FAILED_UPDATE_INCOMPATIBLE: ")
            ) {
                // Reached only for results other than pending or success whose message starts with
                // "INSTALL_FAILED_UPDATE_INCOMPATIBLE: ". The entry is kept and flagged, and
                // onAppUninstalled then removes and re-queues it.
                val errMsgTemplate = mContext.getString(R.string.apps_forced_app_reinstall)
                val errMsg = String.format(
                    errMsgTemplate, installingApp.packageName,
                    resultMessage
                )
                Timber.i(errMsg)
                mLogToServer.info(errMsg, listOf("apps", installingApp.packageName))
                installingApp.reinstallRequested = true
                // Normally equals the map key already in hand; passing it makes uninstallApp
                // attach the id to its callback intent.
                downloadId = installingApp.downloadId
                // uninstallApp is synchronized on this same instance, and Kotlin's monitor is
                // reentrant, so the call proceeds while the lock is held.
                uninstallApp(installingApp.packageName, downloadId)
            } else {
                val errMsgTemplate = mContext.getString(R.string.apps_failed_to_install_app)
                val errMsg = String.format(
                    errMsgTemplate, installingApp.packageName,
                    resultMessage
                )
                Timber.e(errMsg)
                mLogToServer.error(errMsg, listOf("apps", installingApp.packageName))
                // Install failures other than the incompatible update drop the entry but are not
                // counted toward the download retry cap.
                removeInstallingApp(downloadId)
            }
        }
        // With several installs pending, the restrictions stay lifted until the last one finishes.
        if (mAppMap.size() == 0) {
            restoreInstallAppsPolicies()
        }
    }

    /**
     * Returns null for an unknown id; the two caught exceptions are logged and also give null.
     */
    private fun getInstallingApp(downloadId: Long): InstallingApp? {
        var installingApp: InstallingApp? = null
        try {
            installingApp = mAppMap[downloadId]
        } catch (e: ClassCastException) {
            Timber.e(e)
        } catch (e: ArrayIndexOutOfBoundsException) {
            Timber.e(e)
        }
        return installingApp
    }

    /**
     * Handles the uninstall result; only entries flagged for reinstall lead to a new installApp.
     */
    @Synchronized
    fun onAppUninstalled(intent: Intent) {
        val downloadId = intent.getLongExtra(DOWNLOAD_ID_INTENT_PROPERTY, -1)
        if (-1L == downloadId) {
            Timber.e("downloadId is -1")
        } else {
            val installingApp = getInstallingApp(downloadId)
            if (installingApp == null) {
                Timber.e("installingApp is null")
            } else if (installingApp.reinstallRequested) {
                installingApp.reinstallRequested = false
                // The entry must leave the map first, otherwise isAlreadyQueued in installApp
                // would find the same package and skip the reinstall.
                removeInstallingApp(downloadId)
                // installApp assigns a fresh download id and starts the download again from the
                // stored location.
                installApp(installingApp)
                if (mAppMap.size() == 0) {
                    restoreInstallAppsPolicies()
                }
            }
        }
        // Runs for every uninstall broadcast, including those without an id or without a matching
        // entry.
        restoreUninstallAppsPolicies()
    }

    /**
     * On pre-S devices the download is also removed from DownloadManager. A failed Paper write is
     * only logged, so the in-memory removal stands.
     */
    private fun removeInstallingApp(downloadId: Long) {
        if (!MiscUtils.isAtLeastS()) {
            mDownloadManager.remove(downloadId)
        }
        mAppMap.remove(downloadId)
        try {
            Paper.book().write(FILE_NAME, mAppMap)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }

    /**
     * A package with no entry starts at 1; one with 2 recorded failures becomes 3.
     */
    private fun incrementFailed(packageName: String) {
        val currentFailures = mFailed[packageName]
        if (currentFailures != null) {
            mFailed[packageName] = currentFailures + 1
        } else {
            mFailed[packageName] = 1
        }
    }

    /**
     * Decides DISALLOW_INSTALL_APPS from the power-saving rule, in order: skip while install
     * policies are dropped, keep it when configured outright, clear it when the power-saving rule
     * is absent, otherwise follow the power save mode.
     */
    fun onDisallowInstallAppsWhenSavingPowerRestrictionChanged() {
        if (mIsInstallAppsPoliciesDropped) {
            Timber.i("onDisallowInstallAppsWhenSavingPowerRestrictionChanged: mIsInstallAppsPoliciesDropped: true")
        } else if (hasDisallowInstallAppsRestriction()) {
            Timber.i("onDisallowInstallAppsWhenSavingPowerRestrictionChanged: hasDisallowInstallAppsRestriction: true")
        } else if (!hasDisallowInstallAppsWhenSavingPowerRestriction()) {
            Timber.i("onDisallowInstallAppsWhenSavingPowerRestrictionChanged: !hasDisallowInstallAppsRestriction && !hasDisallowInstallAppsWhenSavingPowerRestriction()")
            mDevicePoliceManager.clearUserRestriction(
                mComponentName, (UserManager
                    .DISALLOW_INSTALL_APPS)
            )
        } else {
            Timber.i("onDisallowInstallAppsWhenSavingPowerRestrictionChanged: power saving state: ${powerManager.isPowerSaveMode}")
            if (powerManager.isPowerSaveMode) {
                mDevicePoliceManager.addUserRestriction(
                    mComponentName, (UserManager
                        .DISALLOW_INSTALL_APPS)
                )
            } else {
                mDevicePoliceManager.clearUserRestriction(
                    mComponentName, (UserManager
                        .DISALLOW_INSTALL_APPS)
                )
            }
        }
    }

    /**
     * Checks a configuration key with this exact string, which is not a UserManager constant.
     */
    private fun hasDisallowInstallAppsWhenSavingPowerRestriction(): Boolean {
        return userRestrictions.contains("disallow_install_apps_when_saving_power")
    }

    private fun hasDisallowInstallAppsRestriction(): Boolean {
        return userRestrictions.contains(UserManager.DISALLOW_INSTALL_APPS)
    }

    /**
     * A change in power save mode re-runs the same decision, so the restriction tracks the current
     * mode.
     */
    fun onPowerSaveModeChanged() {
        onDisallowInstallAppsWhenSavingPowerRestrictionChanged()
    }

    companion object {
        /**
         * Key under which Paper stores the pending-app map.
         */
        private const val FILE_NAME = "appsMap"
        /**
         * Set on the install callback intent and required by onAppInstalled, so both must use this
         * same value.
         */
        private const val ACTION_INSTALL_COMPLETE = "com.drararo.androidforwork.INSTALL_COMPLETE"
        /**
         * Extra key shared by the install and uninstall callback intents.
         */
        private const val DOWNLOAD_ID_INTENT_PROPERTY = "downloadId"
    }
}
