/*
 * Runs the firewall as a foreground VpnService. startFirewall builds a VpnFirewall, gives it
 * device info, a logging level and the conf, then establishes the tunnel and hands its descriptor
 * to the firewall. Later intents carry either an action code, which onFirewallAction uses to
 * reapply one part, or a pcap request. The firewall calls back through osApi for owner lookups and
 * exclusion checks, and through firewallListener for logs and state changes. Each log is buffered
 * in logEntries and logErrors, and EventBus subscribers drain these buffers under the same locks.
 */
package com.drararo.androidforwork.services.firewall

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.system.OsConstants
import android.util.Base64
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RestLogTags
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.events.AskFirewallForLogEntriesEvent
import com.drararo.androidforwork.events.AskFirewallForLogErrorsEvent
import com.drararo.androidforwork.events.ClearFirewallLogErrorsEvents
import com.drararo.androidforwork.events.ClearFirewallLogEvent
import com.drararo.androidforwork.events.FirewallExclusionsEvent
import com.drararo.androidforwork.events.FirewallExclusionsSyncEvent
import com.drararo.androidforwork.events.FirewallLogErrorsEvent
import com.drararo.androidforwork.events.FirewallLogEvent
import com.drararo.androidforwork.events.FirewallTrimMemoryEvent
import com.drararo.androidforwork.events.GetFirewallAllLogEntriesEvent
import com.drararo.androidforwork.models.FirewallLogError
import com.drararo.androidforwork.models.GeneralSettings
import com.drararo.androidforwork.sync.FirewallExclusions
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.LocationsHelper
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.firewall.DeviceInfo
import com.drararo.firewall.IOsApi
import com.drararo.firewall.LoggingLevel
import com.drararo.firewall.TrimMemoryLevel
import com.drararo.firewall.VpnFirewall
import com.drararo.firewall.models.FirewallLog
import dagger.android.AndroidInjection
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The firewall: a VpnService whose tunnel is handled by [VpnFirewall]. Its conf comes from the
 * REST conf ([RestConfManager.getFirewallConf]) and its settings from [GeneralSettings]. Other parts
 * of the app talk to it with [sendFirewallAction] and through EventBus (log entries, log errors,
 * exclusions, memory trimming).
 */
class FirewallService : VpnService() {

    @Inject
    lateinit var restConfManager: RestConfManager
    @Inject
    lateinit var confManager: ConfManager
    @Inject
    lateinit var logToServer: LogToServer
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient
    @Inject
    lateinit var syncRequestsManager: SyncRequestsManager
    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper
    @Inject
    lateinit var locationsHelper: LocationsHelper
    @Inject
    lateinit var appsManager: AppsManager

    /**
     * Non-null only between startFirewall and stopFirewall. The handlers use ?. or return early,
     * so actions sent while no firewall exists do nothing.
     */
    internal var vpnFirewall: VpnFirewall? = null
    /**
     * The tunnel's descriptor, kept so that stopFirewall can close it.
     */
    private var vpnInterface: ParcelFileDescriptor? = null

    /** Connection log kept while the firewall-log debug option is on, handed to the upload. */
    internal val logEntries = ArrayList<FirewallLog>()

    /** Log entries of the kinds that the settings' firewall_error_logging names. */
    internal val logErrors = LinkedHashSet<FirewallLogError>()

    /**
     * Packages that bypass the tunnel entirely. applyConf fills this set, and both buildVpn and
     * osApi's exclusion check read it.
     */
    private var hardExclusions: Set<String> = emptySet()

    private val osApi = object : IOsApi {
        override fun resolveAppId(srcPort: Int, remoteAddr: InetSocketAddress, tcp: Boolean): Int {
            // getConnectionOwnerUid exists only from Android Q on, so earlier versions report -1,
            // the same value returned when the lookup fails.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return -1
            return try {
                // The local end is rebuilt from VPN_ADDRESS and the packet's source port.
                getSystemService(ConnectivityManager::class.java)!!.getConnectionOwnerUid(
                    if (tcp) OsConstants.IPPROTO_TCP else OsConstants.IPPROTO_UDP,
                    InetSocketAddress(VPN_ADDRESS, srcPort), remoteAddr)
            } catch (e: Exception) {
                -1
            }
        }

        // A UID can be shared by several packages. Only the first name is returned, and null when
        // the UID has no packages.
        override fun appId2Name(appId: Int): String? = packageManager.getPackagesForUid(appId)?.firstOrNull()

        override fun isAppExcludedFromFiltering(packageName: String): Boolean = hardExclusions.contains(packageName)

        // NO_WRAP keeps the encoded text free of line breaks.
        override fun base64Encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
    }

    override fun onCreate() {
        // Injection comes before super.onCreate and before EventBus registration, so the lateinit
        // fields are set before any event can arrive.
        AndroidInjection.inject(this)
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent with no action starts the firewall, and so does the null intent of a sticky
        // restart.
        when (intent?.action) {
            ACTION_FIREWALL -> onFirewallAction(intent.getIntExtra(EXTRA_ACTION_CODE, -1))
            // A missing path becomes an empty string and a missing limit becomes 0. Without a
            // firewall, the ?. turns this into a no-op.
            ACTION_START_PCAP -> vpnFirewall?.startPcapCapturing(
                intent.getStringExtra(EXTRA_PCAP_FILE_PATH) ?: "", intent.getIntExtra(EXTRA_PCAP_FILE_SIZE_LIMIT, 0))
            else -> startFirewall()
        }
        return START_STICKY
    }

    override fun onRevoke() {
        logToServer.warn("VPN permission revoked", listOf(RestLogTags.VPN))
        MainActivity.sendActionToActivity(this, MainActivity.VPN_STOPPED_ACTION)
        stopSelf()
    }

    override fun onDestroy() {
        // Unregistered first, so no event reaches the subscribers while the firewall is torn down.
        EventBus.getDefault().unregister(this)
        stopFirewall()
        super.onDestroy()
    }

    private fun startFirewall() {
        // startForeground comes before the early return, so every start promotes the service,
        // repeat starts included.
        startForeground(NOTIFICATION_ID, buildNotification())
        // A firewall already exists, so a repeat start leaves it and the tunnel as they are.
        if (vpnFirewall != null) {
            return
        }
        val firewall = VpnFirewall(osApi)
        firewall.listener = firewallListener
        firewall.cacheDir = cacheDir
        firewall.initialize()
        vpnFirewall = firewall
        // Device info, logging level and conf are applied before the tunnel is built. applyConf in
        // particular fills hardExclusions, which buildVpn needs in order to leave those apps out
        // of the tunnel.
        applyDeviceInfo()
        applyLoggingLevel()
        applyConf()
        // running is set before the tunnel exists. onStarted sets it again, and stopFirewall
        // clears it.
        running = true

        val vpn = try {
            buildVpn()
        } catch (e: Exception) {
            Timber.e(e, "establishing the VPN failed")
            null
        }
        if (vpn == null) {
            logToServer.error("firewall: the VPN could not be established", listOf(RestLogTags.VPN))
            stopSelf()
            return
        }
        vpnInterface = vpn
        // The third argument is true only below Android Q, the same cut-off below which osApi
        // cannot resolve a connection's owner.
        firewall.start(vpn.fd, MTU, Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
    }

    private fun buildVpn(): ParcelFileDescriptor? {
        val builder = Builder()
            .setSession(getString(R.string.firewall_session_name))
            .setMtu(MTU)
            .addAddress(InetAddress.getByName(VPN_ADDRESS), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        // Hard-excluded apps bypass the tunnel; this app's own traffic too.
        for (excluded in hardExclusions + packageName) {
            // hardExclusions + packageName builds a new set, so the stored set is left unchanged.
            // The disallowed list is fixed when establish runs, so exclusions that applyConf
            // changes later reach the tunnel only on the next startFirewall, although osApi sees
            // them at once.
            try {
                builder.addDisallowedApplication(excluded)
            } catch (e: PackageManager.NameNotFoundException) {
                // not installed
            }
        }
        // establish returns null when the app has no VPN permission, and startFirewall treats that
        // result the same as an exception.
        return builder.establish()
    }

    private fun stopFirewall() {
        // Cleared first, so sendFirewallAction stops forwarding codes while the teardown runs.
        running = false
        vpnFirewall?.dispose()
        vpnFirewall = null
        try {
            // A failure to close is only logged, and the reference is still dropped below.
            vpnInterface?.close()
        } catch (e: Exception) {
            Timber.w(e)
        }
        vpnInterface = null
    }

    private fun onFirewallAction(code: Int) {
        Timber.i("firewall action: %d", code)
        // Any code without a case, including the -1 default for a missing extra, is only logged.
        when (code) {
            ACTION_RELOAD_CONF -> applyConf()
            ACTION_DEVICE_SERIAL -> applyDeviceInfo()
            ACTION_LOGGING_LEVEL -> applyLoggingLevel()
            ACTION_STOP_PCAP -> vpnFirewall?.stopPcapCapturing()
            else -> Timber.w("unknown firewall action: %d", code)
        }
    }

    /** Conf from the REST conf, settings from the general settings, and the local exclusions. */
    internal fun applyConf() {
        val firewall = vpnFirewall ?: return
        val firewallConf = restConfManager.firewallConf
        // The hard exclusions are recomputed from the firewall conf on every reload, and they are
        // stored before the conf is handed over.
        hardExclusions = FirewallExclusions.getInstance().getAllExclusions(firewallConf)
        firewall.firewallConf = firewallConf
        firewall.addExclusions(FirewallExclusions.getInstance().exclusions)
        // Without a general conf or firewall settings, the previous settings and threshold stay in
        // place.
        restConfManager.generalConf?.firewallSettings?.let {
            firewall.firewallSettings = it
            firewall.responseFilterContentThreshold = it.responseFilterContentThreshold
        }
        firewall.loggingCfDetails = confManager.isFirewallCfInfoDebugOptionEnabled
        // setConfigured runs last, after the conf, exclusions and settings are all set.
        firewall.setConfigured()
    }

    private fun applyDeviceInfo() {
        val firewall = vpnFirewall ?: return
        // Without registration info or a serial, the device info is left unset. A missing serial
        // key or country becomes an empty string.
        val registrationInfo = restConfManager.registrationInfo ?: return
        val serial = registrationInfo.deviceSerial ?: return
        @Suppress("DEPRECATION")
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
        firewall.deviceInfo = DeviceInfo(serial, registrationInfo.deviceSerialKey ?: "", versionCode,
            registrationInfo.registeredCountry ?: "")
    }

    internal fun applyLoggingLevel() {
        // Full debug takes precedence over debug: with both on the level is DEBUG, and with
        // neither it is ERROR.
        vpnFirewall?.loggingLevel = when {
            confManager.isFullDebugModeEnabled -> LoggingLevel.DEBUG
            confManager.isDebugModeEnabled -> LoggingLevel.INFO
            else -> LoggingLevel.ERROR
        }
    }

    /**
     * Android versions before O have no notification channels, so the builder without a channel is
     * used there.
     */
    private fun buildNotification(): Notification =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Notification.Builder(this, MiscUtils.getNotificationChannel(this))
        else
            @Suppress("DEPRECATION") Notification.Builder(this))
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(getString(R.string.firewall_notification_title))
            .setOngoing(true)
            .build()

    // region VpnFirewall.Listener

    private val firewallListener = object : VpnFirewall.Listener {
        override fun onLog(log: FirewallLog) = this@FirewallService.onLog(log)
        // Errors go both to the local log and to the server, tagged VPN.
        override fun onError(error: String, ex: Exception) {
            Timber.e(ex, error)
            logToServer.error("$error: ${ex.message}", listOf(RestLogTags.VPN))
        }
        override fun onInfo(info: String) {
            Timber.i(info)
        }
        override fun onWarn(warn: String) {
            Timber.w(warn)
        }
        // running follows the firewall's own start and stop, and the activity is told of each
        // change.
        override fun onStarted() {
            running = true
            MainActivity.sendActionToActivity(this@FirewallService, MainActivity.VPN_STARTED_ACTION)
        }
        override fun onStopped(reason: String) {
            Timber.i("firewall stopped: %s", reason)
            running = false
            MainActivity.sendActionToActivity(this@FirewallService, MainActivity.VPN_STOPPED_ACTION)
        }
        // protect keeps the firewall's own socket out of the tunnel, so its traffic does not loop
        // back into the VPN.
        override fun onSocketCreated(socket: Int): Boolean = protect(socket)
    }

    internal fun onLog(log: FirewallLog) {
        // Entries are kept only while the debug option is on, as a ring of MAX_LOG_ENTRIES. With
        // 1000 entries stored, the oldest (index 0) is dropped before the new one is added, so the
        // size stays at 1000.
        if (confManager.isFirewallLogDebugOptionEnabled) {
            // Locked because the subscribers copy and clear the list on whatever thread posts
            // their event.
            synchronized(logEntries) {
                if (logEntries.size >= MAX_LOG_ENTRIES) logEntries.removeAt(0)
                logEntries.add(log)
            }
        }
        val errorLogging = restConfManager.generalConf?.firewallErrorLogging
        // If no error kinds are configured, nothing is collected. Otherwise only entries of a
        // listed kind are kept, and the set keeps equal entries once, in the order first seen.
        if (!errorLogging.isNullOrEmpty()) {
            val error = FirewallLogError.fromFirewallLog(log)
            if (errorLogging.contains(errorLoggingKind(error.entryType))) {
                synchronized(logErrors) { logErrors.add(error) }
            }
        }
        // Every entry is posted, whatever the two buffers kept.
        EventBus.getDefault().post(FirewallLogEvent(log))
    }

    // endregion

    // region EventBus

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onAskForLogEntries(event: AskFirewallForLogEntriesEvent) {
        // The copy and the clear happen under one lock, so each entry is handed out once and none
        // added in between is lost. The reply is posted outside the lock.
        val entries = synchronized(logEntries) {
            ArrayList(logEntries).also { logEntries.clear() }
        }
        EventBus.getDefault().post(GetFirewallAllLogEntriesEvent(entries))
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onAskForLogErrors(event: AskFirewallForLogErrorsEvent) {
        // The same drain as for the log entries, and the copy keeps insertion order.
        val errors = synchronized(logErrors) {
            LinkedHashSet(logErrors).also { logErrors.clear() }
        }
        EventBus.getDefault().post(FirewallLogErrorsEvent(errors))
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onClearLog(event: ClearFirewallLogEvent) {
        synchronized(logEntries) { logEntries.clear() }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onClearLogErrors(event: ClearFirewallLogErrorsEvents) {
        synchronized(logErrors) { logErrors.clear() }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onExclusions(event: FirewallExclusionsEvent) {
        // Exclusions that arrive before the firewall exists are dropped, not queued.
        vpnFirewall?.addExclusions(event.exclusions)
    }

    /** A package was installed or replaced: its exclusions are asked for unless already known. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onExclusionsSync(event: FirewallExclusionsSyncEvent) {
        // An install always triggers a request. Otherwise a request is made only when no exclusion
        // is known for the package.
        if (event.packageInstalled || !FirewallExclusions.getInstance().hasExclusion(event.packageName)) {
            syncRequestsManager.syncFirewallExclusions(event.packageName)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onTrimMemory(event: FirewallTrimMemoryEvent) {
        // The level is matched against the enum names, ignoring case. An unknown level is logged
        // and ignored.
        val level = TrimMemoryLevel.values().firstOrNull { it.name.equals(event.trimLevel, ignoreCase = true) }
        if (level == null) {
            Timber.w("unknown trim level: %s", event.trimLevel)
            return
        }
        vpnFirewall?.trimMemory(level)
    }

    // endregion

    companion object {
        const val ACTION_FIREWALL = "com.drararo.androidforwork.FIREWALL_ACTION"
        const val ACTION_START_PCAP = "com.drararo.androidforwork.FIREWALL_START_PCAP"
        const val EXTRA_ACTION_CODE = "action_code"
        const val EXTRA_PCAP_FILE_PATH = "pcap_file_path"
        const val EXTRA_PCAP_FILE_SIZE_LIMIT = "pcap_file_size_limit"

        /** [sendFirewallAction] codes */
        const val ACTION_RELOAD_CONF = 2
        const val ACTION_DEVICE_SERIAL = 3
        const val ACTION_LOGGING_LEVEL = 4
        const val ACTION_STOP_PCAP = 6

        private const val NOTIFICATION_ID = 7
        private const val MTU = 1500
        private const val VPN_ADDRESS = "10.7.0.1"
        private const val MAX_LOG_ENTRIES = 1000

        /** True while the firewall runs. */
        var running = false

        fun startFirewallService(context: Context) {
            val intent = Intent(context, FirewallService::class.java)
            // From Android O a start from the background must be a foreground-service start, and
            // startFirewall then calls startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /** The user (or the device owner) has allowed this app's VPN. */
        fun isPermissionGranted(context: Context): Boolean = VpnService.prepare(context) == null

        fun startPcapCapturing(context: Context, pcapFilePath: String, fileSizeLimit: Int) {
            // This call does not check running. With no firewall, the service ignores the request
            // because vpnFirewall is null.
            context.startService(Intent(context, FirewallService::class.java)
                .setAction(ACTION_START_PCAP)
                .putExtra(EXTRA_PCAP_FILE_PATH, pcapFilePath)
                .putExtra(EXTRA_PCAP_FILE_SIZE_LIMIT, fileSizeLimit))
        }

        /** Sends an action code to the running firewall; nothing happens when it is not running. */
        fun sendFirewallAction(context: Context, code: Int) {
            // Without this check, startService would create the service only to deliver a code
            // that finds no vpnFirewall.
            if (!running) {
                Timber.d("sendFirewallAction(%d): firewall is not running", code)
                return
            }
            context.startService(Intent(context, FirewallService::class.java)
                .setAction(ACTION_FIREWALL)
                .putExtra(EXTRA_ACTION_CODE, code))
        }

        /** The settings kind (firewall_error_logging) of a log error. */
        private fun errorLoggingKind(entryType: FirewallLogError.EntryType) = when (entryType) {
            // The when is an exhaustive expression, so a new EntryType does not compile until it
            // is mapped here. DISALLOWED maps to BLOCKED and SSL_ERROR maps to SSL.
            FirewallLogError.EntryType.EXCLUDED -> GeneralSettings.FirewallErrorLogging.EXCLUDED
            FirewallLogError.EntryType.ALLOWED -> GeneralSettings.FirewallErrorLogging.ALLOWED
            FirewallLogError.EntryType.ALLOWED_THROUGH_TRUVIEW_PROXY -> GeneralSettings.FirewallErrorLogging.ALLOWED_THROUGH_TRUVIEW_PROXY
            FirewallLogError.EntryType.DISALLOWED -> GeneralSettings.FirewallErrorLogging.BLOCKED
            FirewallLogError.EntryType.REDIRECTED -> GeneralSettings.FirewallErrorLogging.REDIRECTED
            FirewallLogError.EntryType.SSL_ERROR -> GeneralSettings.FirewallErrorLogging.SSL
            FirewallLogError.EntryType.WARNING -> GeneralSettings.FirewallErrorLogging.WARNING
        }
    }
}
