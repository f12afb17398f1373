/*
 * Shared helpers that mostly read or write ConfManager flags and call Android system services. The
 * firewall is started or stopped from the stored disabled flag and FirewallService state. Clearing
 * the debug options also switches off the firewall tester component. Downloads are checked first
 * against DownloadManager status, then against a hex checksum. Notification channels are created
 * on first use, and each channel's name, importance and group come from its id.
 */
package com.drararo.androidforwork.utils

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.models.GeneralSettings
import com.drararo.androidforwork.models.InstallingApp
import com.drararo.androidforwork.services.firewall.FirewallService
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.firewall.BoolAndReason
import com.samsung.android.knox.EnterpriseDeviceManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream
import timber.log.Timber

/**
 * Static helpers of the app: Android versions, notification channels, firewall state, debug
 * options, wipe, Knox and password checks, downloads and file names.
 */
object MiscUtils {

    private const val DEFAULT_CHANNEL = "default"

    /** A Knox activation is taken as running for this long after it started. */
    private const val KNOX_ACTIVATION_TIMEOUT_MS = 2 * 60 * 1000L

    @JvmStatic fun isAtLeastO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    @JvmStatic fun isAtLeastP() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    @JvmStatic fun isAtLeastR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    @JvmStatic fun isAtLeastS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    @JvmStatic fun isAtLeastT() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    /**
     * Same check as isAtLeastT under another name.
     */
    @JvmStatic fun isAtLeastTIRAMISU() = isAtLeastT()
    @JvmStatic fun isAtLeastU() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** The flag the app keeps in its preferences; false unless set. */
    @JvmStatic fun isProductionBuild(): Boolean = ConfManager.getInstance().isProductionBuild

    /**
     * The manufacturer string is compared, ignoring case, with both "lge" and "lg".
     */
    @JvmStatic fun isLg(): Boolean = Build.MANUFACTURER.equals("lge", true) || Build.MANUFACTURER.equals("lg", true)

    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun intentToString(intent: Intent?): String {
        if (intent == null) return "null"
        val extras = intent.extras
        // Each extra is written as key=value, e.g. "a=1, b=2"; an intent without extras prints
        // empty braces.
        val keys = extras?.keySet()?.joinToString(", ") { "$it=${extras.get(it)}" } ?: ""
        return "$intent extras: {$keys}"
    }

    @JvmStatic
    fun gzipFileContent(file: File): ByteArray {
        val output = ByteArrayOutputStream()
        // use closes the gzip stream before toByteArray, which writes its trailer; reading the
        // output earlier would give an incomplete archive. The whole compressed file is held in
        // memory.
        GZIPOutputStream(output).use { gzip -> FileInputStream(file).use { it.copyTo(gzip) } }
        return output.toByteArray()
    }

    /**
     * The expected checksum is hex; its length picks the digest (32 MD5, 40 SHA-1, otherwise
     * SHA-256). An empty checksum means nothing to check.
     */
    @JvmStatic
    fun checkFileChecksum(input: InputStream, checksum: String?): Boolean {
        // A null or empty checksum passes without reading the stream.
        if (checksum.isNullOrEmpty()) return true
        val algorithm = when (checksum.length) {
            32 -> "MD5"
            40 -> "SHA-1"
            else -> "SHA-256"
        }
        val digest = MessageDigest.getInstance(algorithm)
        // The stream is closed after reading, also when the digest does not match.
        input.use {
            val buffer = ByteArray(8192)
            while (true) {
                val n = it.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // Each byte becomes two lowercase hex digits, negative bytes included, so a 20-byte SHA-1
        // digest gives 40 characters; the comparison ignores case, so upper-case checksums match
        // too.
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        return actual.equals(checksum, ignoreCase = true)
    }

    /** A DownloadManager download is valid when it succeeded and its file has the checksum. */
    @JvmStatic
    fun isValidDownload(downloadManager: DownloadManager, installingApp: InstallingApp): BoolAndReason {
        // use closes the cursor before the file is opened; a null cursor is accepted by use as
        // well.
        downloadManager.query(DownloadManager.Query().setFilterById(installingApp.downloadId)).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) {
                return BoolAndReason(false, "download not found")
            }
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                // The reason is DownloadManager's numeric code, reported as it is.
                return BoolAndReason(false, "download failed, status: $status, reason: $reason")
            }
        }
        return try {
            val input = downloadManager.openDownloadedFile(installingApp.downloadId)
            // checkFileChecksum closes this stream when it is done.
            if (checkFileChecksum(FileInputStream(input.fileDescriptor), installingApp.checksum)) {
                BoolAndReason(true)
            } else {
                BoolAndReason(false, "Checksum is not correct")
            }
        } catch (e: Exception) {
            // Any failure while opening or reading the file becomes a false result carrying the
            // exception message.
            BoolAndReason(false, e.message)
        }
    }

    /**
     * A new formatter is made on each call, since SimpleDateFormat keeps mutable state; names come
     * out as logcat_yyyyMMdd_HHmmss.txt.
     */
    private fun timestamp() = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())

    @JvmStatic fun getStandardLogcatFileName() = "logcat_${timestamp()}.txt"

    @JvmStatic fun getStandardPcapFileName() = "pcap_${timestamp()}.pcap"

    /** Forgets every stored ETag, so the next sync of each route fetches it whole. */
    @JvmStatic
    fun resetApiMethodEtags() {
        val confManager = ConfManager.getInstance()
        for (type in SyncRequest.SyncType.values()) {
            // Every SyncType is cleared, whether or not it had an ETag.
            confManager.clearRouteEtag(type)
        }
    }

    @JvmStatic
    fun isFirewallDisabled(context: Context?): Boolean = ConfManager.getInstance().isDisabledFirewall

    /**
     * Starts the firewall when it is enabled and the VPN permission is granted, stops it when it
     * is disabled. force starts it again even if it runs.
     */
    @JvmStatic
    @JvmOverloads
    fun toggleFirewallState(context: Context, force: Boolean = false) {
        if (isFirewallDisabled(context)) {
            // When the firewall is disabled and not running, nothing happens.
            if (FirewallService.running) {
                context.stopService(Intent(context, FirewallService::class.java))
            }
        } else if (FirewallService.isPermissionGranted(context) && (force || !FirewallService.running)) {
            FirewallService.startFirewallService(context)
        }
    }

    @JvmStatic
    fun setFirewallTesterServiceEnabled(context: Context, enabled: Boolean) {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, FirewallTesterIpcService::class.java),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** MainActivity routes to the "not device admin" screen itself. */
    @JvmStatic
    fun showDpcIsNotDeviceAdminActivity(context: Context) {
        MainActivity.showMainActivity(context)
    }

    /**
     * Turns every debug option off: debug modes, logcat and pcap capture, firewall logging,
     * Chucker and the firewall tester, then rebuilds the REST client and the loggers.
     */
    @JvmStatic
    fun lockDebugOptions(
        context: Context, logToServer: LogToServer, syncRequestsManager: SyncRequestsManager,
        retrofitApiClient: RetrofitApiClient, restConfManager: RestConfManager,
        jobSchedulerHelper: JobSchedulerHelper
    ) {
        val confManager = ConfManager.getInstance()
        // The logcat and pcap helpers run before the flags are cleared below.
        if (confManager.isLogcatDebugOptionEnabled) {
            LogcatHelper.lockLogcatDebug(context, syncRequestsManager)
        }
        if (confManager.isPcapDebugOptionEnabled) {
            PcapHelper.stopPcapCapturing(context, syncRequestsManager)
        }
        confManager.setDebugModeEnabled(false)
            .setFullDebugModeEnabled(false)
            .setLogcatDebugOptionEnabled(false)
            .setPcapDebugOptionEnabled(false)
            .setFirewallLogDebugOptionEnabled(false)
            .setChuckLoggingDebugOptionEnabled(false)
            .setFirewallTesterDebugOptionEnabled(false)
            .setFirewallCfInfoDebugOptionEnabled(false)
            .setDisablingAllPoliciesDebugOptionEnabled(false)
        // The tester service is disabled along with its flag, so a tester app can no longer bind
        // to it.
        setFirewallTesterServiceEnabled(context, false)
        // With no general conf the method returns here and the REST client is left as it was.
        retrofitApiClient.updateRestApiService(restConfManager.generalConf ?: return)
    }

    /**
     * Reports the reason to the server, then wipes the device with the given flags.
     */
    @JvmStatic
    @JvmOverloads
    fun wipeDevice(
        context: Context, message: String, wipeFlags: Int, logToServer: LogToServer,
        retrofitApiClient: RetrofitApiClient, fromRecovery: Boolean = false
    ) {
        // The report is sent before wipeData, since the device resets after that call.
        logToServer.error("wiping device: $message", listOf("core"))
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        if (fromRecovery) {
            Timber.i("wipe requested from recovery")
        }
        // fromRecovery changes only the log line above; the wipe itself is the same.
        dpm.wipeData(wipeFlags, message)
    }

    @JvmStatic
    @JvmOverloads
    fun getNotificationChannel(context: Context, channelId: String = DEFAULT_CHANNEL): String {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channel is created only if the system does not have it yet, so an existing channel
        // keeps its settings.
        if (manager.getNotificationChannel(channelId) == null) {
            createNotificationChannel(context, channelId)
        }
        return channelId
    }

    @JvmStatic
    @JvmOverloads
    fun createNotificationChannel(context: Context, channelId: String = DEFAULT_CHANNEL) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Only "apps_information_only" gets low importance; every other channel is high.
        val importance = if (channelId == "apps_information_only") NotificationManager.IMPORTANCE_LOW
        else NotificationManager.IMPORTANCE_HIGH
        // The visible name is the id with spaces, e.g. "apps_information_only" shows as "apps
        // information only" in group "apps".
        val channel = NotificationChannel(channelId, channelId.replace('_', ' '), importance)
        // The "requests" prefix is checked before "apps"; ids with neither prefix get no group.
        when {
            channelId.startsWith("requests") -> channel.group = "requests"
            channelId.startsWith("apps") -> channel.group = "apps"
        }
        manager.createNotificationChannel(channel)
    }

    @JvmStatic
    fun createNotificationChannelGroup(context: Context, groupId: String) {
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannelGroup(NotificationChannelGroup(groupId, groupId))
    }

    @JvmStatic
    fun deleteNotificationChannel(context: Context, channelId: String) {
        context.getSystemService(NotificationManager::class.java)!!.deleteNotificationChannel(channelId)
    }

    @JvmStatic
    fun playNotificationSound(context: Context) {
        try {
            // getRingtone may return null, and then nothing plays; any error while playing is
            // logged and swallowed.
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun updateAppVersion(activity: Activity?, textView: TextView) {
        // With no activity the text view is left unchanged.
        activity ?: return
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        textView.text = info.versionName
    }

    /** Knox is used on Samsung devices with a Knox API, unless the settings disable it. */
    @JvmStatic
    fun isKnoxSupported(generalSettings: GeneralSettings?): Boolean {
        // A disable in the settings wins even on Samsung devices.
        if (generalSettings?.nonNullKnoxDisabled == true) return false
        if (!Build.MANUFACTURER.equals("samsung", true)) return false
        return try {
            EnterpriseDeviceManager.getAPILevel() > 0
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    val knoxVersionAsString: String?
        get() = try {
            // Null on non-Samsung devices or when the Knox API cannot be reached.
            if (Build.MANUFACTURER.equals("samsung", true)) EnterpriseDeviceManager.getAPILevel().toString() else null
        } catch (e: Throwable) {
            null
        }

    @JvmStatic
    fun isKnoxActivationRunning(): Boolean {
        val started = ConfManager.getInstance().knoxActivationTimestamp
        // Zero means no activation was recorded. Example: a start 90 s ago gives 90,000 < 120,000,
        // so it is running; a start 130 s ago is no longer running.
        return started != 0L && System.currentTimeMillis() - started < KNOX_ACTIVATION_TIMEOUT_MS
    }

    @JvmStatic
    fun updateKnoxActivationTimestamp(context: Context?) {
        // The context is unused; only the current time is stored.
        ConfManager.getInstance().setKnoxActivationTimestamp(System.currentTimeMillis())
    }

    /** The password expires when an expiration is set and its time has passed. */
    @JvmStatic
    fun isPasswordExpired(context: Context): Boolean {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val expiration = dpm.getPasswordExpiration(AfwDeviceAdminReceiver.getComponentName(context))
        // Zero means no expiration is set, so the password never counts as expired.
        return expiration != 0L && expiration < System.currentTimeMillis()
    }

    @JvmStatic
    fun isActivePasswordInsufficient(context: Context): Boolean {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        return try {
            !dpm.isActivePasswordSufficient
        } catch (e: SecurityException) {
            false
        }
    }
}
