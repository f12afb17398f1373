/*
 * Runs a VPN-based connection firewall: the native layer reports UDP, TCP, HTTP, URL, response,
 * SSL-error and close events, and a private listener turns each into a FirewallFilter check and
 * sends the verdict back to the native side. Most checks run on a bounded thread pool, so the
 * native callback returns at once and the verdict arrives later through calls such as
 * setTcpAllowed or blockHttp. Every check first blocks until setConfigured has been called once.
 * App names are resolved per connection and can be cached. Configuration, device info, settings
 * and logging levels are pushed to both the filter and the native side through property setters,
 * and initialize must succeed before start.
 */
package com.drararo.firewall

import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.FirewallLog
import com.drararo.firewall.models.FirewallPackageNameHostPortRule
import com.drararo.firewall.models.FirewallSettings
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

internal class VpnFirewall(private val osApi: IOsApi){

    companion object{
        private const val UNKNOWN_APP_PACKAGE_NAME = "unknown_app"
    }

    /**
     * Count of one: every event handler blocks in waitConfigured until setConfigured runs; later
     * countDown calls change nothing.
     */
    private val configuredSignal = CountDownLatch(1)
    private val nativeListener = object: VpnFirewallNative.Listener{
        // Used both as the pool size and as the backlog limit; on a 4-core device this gives 8
        // threads and blocks new checks once more than 8 tasks are queued or running.
        private val maxPendingTasks = Runtime.getRuntime().availableProcessors() * 2
        private val executorService = Executors.newFixedThreadPool(maxPendingTasks) as ThreadPoolExecutor

        // Tasks submitted minus tasks finished, so it counts both running and queued checks. Both
        // values are approximate while the pool is busy.
        private val pendingTasksCount get() = executorService.taskCount - executorService.completedTaskCount

        // Maps a native connection id to its resolved package name, sized with 64, so later events
        // on the same connection skip resolution.
        private val connectionIdAppName = MaxSizeHashMap<Int, String>(64)
        // Maps an app id to its package name, sized with 16; it is filled and read only while
        // appNamesCachingEnabled is true.
        private val appNames = MaxSizeHashMap<Int, String>(16)
        // unresolved apps are not cached so that a later event of the connection can resolve them
        private fun connectionId2AppName(srcPort: Int, remoteAddr: InetSocketAddress, tcp: Boolean, appId: Int, connId: Int): String =
            connectionIdAppName[connId] ?: appId2Name(srcPort, remoteAddr, tcp, appId).also {
                if(it != UNKNOWN_APP_PACKAGE_NAME) connectionIdAppName[connId] = it
            }

        // An appId of -1 means the native side gave none, so the app is looked up from the source
        // port, remote address and protocol. If either lookup yields nothing, the result is
        // UNKNOWN_APP_PACKAGE_NAME.
        private fun appId2Name(srcPort: Int, remoteAddr: InetSocketAddress, tcp: Boolean, appId: Int): String {
            val resolvedAppId = if(appId == -1) osApi.resolveAppId(srcPort, remoteAddr, tcp) else appId
            if(resolvedAppId != -1) {
                // The lock makes the cache read, the OS lookup and the cache write one step, so
                // concurrent events for the same app do not interleave.
                synchronized(appNames){
                    if(appNamesCachingEnabled) appNames[resolvedAppId]?.let { return it }
                    osApi.appId2Name(resolvedAppId)?.let {
                        if(appNamesCachingEnabled) appNames[resolvedAppId] = it
                        return it
                    }
                }
            }
            return UNKNOWN_APP_PACKAGE_NAME
        }

        // Only COMPLETE drops both name caches; other levels keep them.
        fun onTrimMemory(level: TrimMemoryLevel) = when(level){
            TrimMemoryLevel.COMPLETE -> {
                connectionIdAppName.clear(); appNames.clear()
            }
            else -> {}
        }

        // Locked on the listener object; once dispose clears initialized, late verdicts and logs
        // from pool threads are skipped.
        @Synchronized
        fun invokeIfInitialized(funToInvoke: ()->Unit) {
            if(initialized) funToInvoke()
        }

        // Shared flow for the asynchronous events. onInvokeFirewallFilter runs the check, sends
        // its own verdict to native and returns a log entry or null. onAllow is used only for
        // hard-excluded apps, and onDisallow only when the backlog is full or the check throws.
        private fun firewallFilterHelper(srcPort: Int, ipAddr: String, host: String, referer: String?, port: Int, appId: Int, connId: Int, logProto: FirewallLog.Proto, logMethodName: String,
                                         onInvokeFirewallFilter: (String)->FirewallFilter.ResultLog?,
                                         onAllow: ()->Unit, onDisallow: ()->Unit){
            val formatConsoleLogStr = {str: String -> "$logMethodName: connId: $connId: $str" }
            FirewallLogger.i(formatConsoleLogStr("$host:$port appId: $appId"))
            // Blocks the calling native thread until the configuration has been marked as set.
            waitConfigured()

            // too many queued checks: the connection is blocked instead of waiting
            val pendingTasksCount = this.pendingTasksCount
            // Example: with 8 allowed and 9 pending, this connection is rejected through
            // onDisallow without running the filter.
            if(pendingTasksCount > maxPendingTasks) {
                 FirewallLogger.e(formatConsoleLogStr("task limit reached: $pendingTasksCount > $maxPendingTasks (conn blocked)"))
                onDisallow()
            }else{
                val invokeOnLog = {appName: String, action: FirewallLog.Action, reason: String, takenTime: Int, takenTimeInfo: String, redirect: String? ->
                    listener?.onLog(FirewallLog(host,
                        port,
                        logProto,
                        appName,
                        action, reason, takenTime,
                        takenTimeInfo, referer, redirect))
                }

                // The protocol flag sent to the OS lookup is derived from logProto, so every
                // caller except onUdp resolves as TCP.
                val appName = connectionId2AppName(srcPort, InetSocketAddress(ipAddr, port), FirewallLog.Proto.TCP == logProto, appId, connId)
                // Excluded apps are allowed and logged right away on the calling thread, without
                // the pool.
                if(osApi.isAppExcludedFromFiltering(appName)){
                    val reason = "app is hard-excluded (OS specific rules)"
                    FirewallLogger.w(formatConsoleLogStr(reason))
                    invokeOnLog(appName, FirewallLog.Action.ALLOWED, reason, 0, "", null)
                    onAllow()
                }else{
                    FirewallLogger.i(formatConsoleLogStr("app: $appName"))
                    // From here the check runs on a pool thread, and the native verdict is
                    // delivered from there.
                    executorService.execute{
                        try{
                            onInvokeFirewallFilter(appName)?.run {
                                invokeIfInitialized{
                                    invokeOnLog(appName, this.action, this.reason, this.takenTimeInfo.takenTime, this.takenTimeInfo.info, this.redirect)
                                }
                            }
                        }catch(e: Exception){
                            val str = StringWriter().also{
                                e.printStackTrace(PrintWriter(it))
                            }
                            val reason = "unexpected exception: ${e.message}; $str"
                            FirewallLogger.w(formatConsoleLogStr(reason))

                            invokeIfInitialized{
                                invokeOnLog(appName, FirewallLog.Action.DISALLOWED, reason, 0, "", null)
                                listener?.onError(reason, e)
                                onDisallow()
                            }
                        }
                    }
                }
            }
        }


        override fun onUdp(srcPort: Int, ipAddr: String, port: Int, appId: Int, connId: Int) {
            val proto = FirewallLog.Proto.UDP
            val logMethodName = "onUdp"

            // The IP address doubles as the logged host because UDP events carry no hostname.
            firewallFilterHelper(srcPort, ipAddr, ipAddr, null, port, appId, connId, proto, logMethodName, { appName ->
                FirewallLogger.i("$logMethodName: $ipAddr:$port app: $appName connId: $connId")
                firewallFilter.checkUdp(ipAddr, port, appName, connId).also { result->
                    FirewallLogger.i("$logMethodName: connId: $connId: allowed: ${result.allow}")
                    invokeIfInitialized { native.setUdpAllowed(connId, result.allow) }
                }.log
            }, {native.setUdpAllowed(connId, true)}, {native.setUdpAllowed(connId, false)})
        }

        override fun onTcp(srcPort: Int, ipAddr: String, port: Int, appId: Int, connId: Int) {
            val proto = FirewallLog.Proto.TCP
            val logMethodName = "onTcp"

            // A null block page tells native to allow; a non-null one is the page served instead.
            firewallFilterHelper(srcPort, ipAddr, ipAddr, null, port, appId, connId, proto, logMethodName, { appName ->
                FirewallLogger.i("$logMethodName: $ipAddr:$port app: $appName connId: $connId")
                firewallFilter.checkTcp(ipAddr, port, appName, connId).also { result ->
                    FirewallLogger.i("$logMethodName: connId: $connId: allowed: ${result.blockPage.isNullOrEmpty()}")
                    invokeIfInitialized { native.setTcpAllowed(connId, result.blockPage) }
                }.log
            }, {native.setTcpAllowed(connId, null)}, {native.setTcpAllowed(connId, HttpResponseBuilder.buildRetryButton(ipAddr, false))})
        }

        // Runs synchronously and returns the verdict as its result instead of using the pool or
        // the backlog limit. Any exception returns false, which blocks the connection.
        override fun onTcpNonSni(srcPort: Int, ipAddr: String, port: Int, appId: Int, connId: Int) = try{
            val proto = FirewallLog.Proto.TCP
            val logMethodName = "onTcpNonSni"

            waitConfigured()

            val appName = connectionId2AppName(srcPort, InetSocketAddress(ipAddr, port), true, appId, connId)
            FirewallLogger.i("$logMethodName: connId: $connId: $ipAddr:$port app: $appName")
            firewallFilter.checkTcpNonSni(ipAddr, port, appName, connId).also { result ->
                FirewallLogger.i("$logMethodName: connId: $connId: allowed: ${result.allow}")

                result.log?.let { log->
                    listener?.onLog(FirewallLog(ipAddr,
                        port,
                        proto,
                        appName,
                        log.action, log.reason, log.takenTimeInfo.takenTime,
                        log.takenTimeInfo.info))
                }
            }.allow
        }catch(e: Exception){
            val reason = "unexpected exception while checking tcp non sni: ${e.message}"
            FirewallLogger.e("onTcpNonSni: connId: $connId: $reason")

            listener?.onError(reason, e)
            false
        }

        override fun onHttp(srcPort: Int, ipAddr: String, hostname: String, port: Int, ssl: Boolean, appId: Int, connId: Int) {
            val proto = FirewallLog.Proto.TCP
            val logMethodName = "onHttp"

            firewallFilterHelper(srcPort, ipAddr, hostname, null, port, appId, connId, proto, logMethodName, { appName ->
                firewallFilter.checkHttp(ipAddr, hostname, port, ssl, appName, connId).also { result ->
                    invokeIfInitialized {
                        // A null blockPage means allow, and then allowConfig must be present. If
                        // it is null, the throw reaches the helper's catch and the connection is
                        // blocked with a retry page.
                        if (result.blockPage == null)
                            (result.allowConfig ?: throw IllegalStateException("unexpected checkHttp result: allowConfig is null")).run {
                                FirewallLogger.i("$logMethodName: connId: $connId: allowed, urlFilter: $urlFilter deviceId: $deviceId truviewProxy: $truviewProxy")
                                native.allowHttp(connId, urlFilter, deviceId, truviewProxy)
                            }
                        else
                            FirewallLogger.i("$logMethodName: connId: $connId: disallowed").also {
                                native.blockHttp(connId, result.blockPage)
                            }
                    }
                }.log
            }, {native.allowHttp(connId, false, false, false)}, {
                native.blockHttp(connId, HttpResponseBuilder.buildRetryButton(hostname, ssl))
            })
        }

        override fun onUrl(srcPort: Int, ipAddr: String, hostname: String, path: String, referer: String?, port: Int, ssl: Boolean, appId: Int, connId: Int) {
            val proto = FirewallLog.Proto.TCP
            val logMethodName = "onUrl"

            // The logged host is hostname and path joined, for example "example.com" and "/a" give
            // "example.com/a".
            firewallFilterHelper(srcPort, ipAddr, "$hostname$path", referer, port, appId, connId, proto, logMethodName, { appName ->
                firewallFilter.checkUrl(ipAddr, hostname, path, referer, port, ssl, appName, connId).also { result ->
                    FirewallLogger.i("$logMethodName: connId: $connId: allowed: ${result.blockPage.isNullOrEmpty()}")
                    invokeIfInitialized { native.setUrlAllowed(connId, result.blockPage) }
                }.log
            }, {native.setUrlAllowed(connId, null)}, {
                native.setUrlAllowed(connId, HttpResponseBuilder.buildRetryButton(hostname, ssl))
            })
        }

        override fun onResponse(srcPort: Int,
                                ipAddr: String,
                                hostname: String,
                                path: String,
                                referer: String?,
                                port: Int,
                                ssl: Boolean,
                                appId: Int, content: ByteArray,
                                contentType: String, connId: Int) {
            val proto = FirewallLog.Proto.TCP
            val logMethodName = "onResponse"

            firewallFilterHelper(srcPort, ipAddr, "$hostname$path", referer, port, appId, connId, proto, logMethodName, { appName ->
                firewallFilter.checkResponse(ipAddr, hostname, path, referer, port, ssl, appName, content, contentType, connId).also { result ->
                    FirewallLogger.i("$logMethodName: connId: $connId: allowed: ${result.allow} response replaced: ${!result.response.isNullOrEmpty()}")
                    // A non-empty result.response replaces the original content.
                    native.setResponseAllowed(connId, result.allow, result.response)
                }.log
            }, {native.setResponseAllowed(connId, true, null)},
                {native.setResponseAllowed(connId, false, HttpResponseBuilder.buildRetryButton(hostname, ssl))})
        }

        // No filtering happens here: every event yields a fixed SSL_ERROR log entry. The empty
        // callbacks mean no native call is made when the backlog is full or on error.
        override fun onSllError(srcPort: Int, ipAddr: String, hostname: String?, port: Int, appId: Int, connId: Int) {
            firewallFilterHelper(srcPort, ipAddr, hostname ?: ipAddr, null, port, appId, connId, FirewallLog.Proto.TCP,"onSllError", { _ ->
                FirewallFilter.ResultLog(FirewallLog.Action.SSL_ERROR,
                    "the app use the ssl certificate pinning technique to prevent its connections from intercepting",
                    RuleProfiling.ModulesInfo(0, ""))
            }, {}, {})
        }

        // The filter's close handling runs first. If it throws, the connection's cached app name
        // is not removed.
        override fun onConnectionClosed(connId: Int) {
            try {
                firewallFilter.onConnectionClosed(connId).log
                connectionIdAppName.remove(connId)
            } catch (e: Exception) {
                val reason = "unexpected exception while processing connection closed event: ${e.message}"
                FirewallLogger.e(reason)
                listener?.onError(reason, e)
            }
        }

        // The listener is told before running turns true; onStopped does the reverse order.
        override fun onStarted() {
            listener?.onStarted()

            running = true
            FirewallLogger.i("onStarted")
        }

        override fun onStopped(reason: String) {
            running = false
            listener?.onStopped(reason)
            FirewallLogger.i("onStopped: reason: $reason")
        }

        // With no listener set, every socket is reported as false.
        override fun onSocketCreated(socket: Int): Boolean = listener?.onSocketCreated(socket) ?: false
    }

    /**
     * A var, so another resolver can be put in place. Every native call in this class goes through
     * whatever instance it holds at call time.
     */
    var native = VpnFirewallNativeResolver()
    val firewallFilter: FirewallFilter = FirewallFilter(this, osApi)
    /**
     * Read on every lookup in appId2Name, so turning it off stops cache use at once, though
     * existing entries stay.
     */
    var appNamesCachingEnabled = false
    var cacheDir: File? = null

    var listener: Listener? = null
    var initialized = false
        private set
    var running = false
        private set
    /**
     * Assigning null only stores null and sends nothing to native.
     */
    var deviceInfo: DeviceInfo? = null
        set(value) {
            value?.run {
                // the serial number is encrypted with a key derived from the device info
                val password = "hJ7UF4W?[P(tbA94ekqyhz-T-eHQwaY*G+7BNLZG9tT.TPV~=j`a=2qg#WR@*xD[JEV-x#z@*G[bSTaebv4YR<^_f_%~9]vJaX~SbjZ=PJ$versionCode" +
                        "k&hu!@,#aUNEgj@d7Bv4sj:gAbv^KhPMq(-!7%:8zs=AN8BtYSAn&fQcv#Y5K\$~AURTGbS9%z\$&_FZqdke-P~t_xKGq7%C@%K`zKYv9<;$serialNumberVersion" +
                        "]%3+jae}RPKhV@L>W?7^hra2PZu6JHswf}P(;-q[;yZS?>xyx2!dL\$qJ>vy{RC,5pBRp`m!^.`)q7(-,ey8sT;}tgNNPbU,^Jw!H#Z5&z$locality" +
                        "\$Qtvk%/M$.#n_?^p#93@)G+Z49L@f@W]k{yU5cmyUYx#M4&mu6v,#q)~2#M}^%(jSeDrA5#xKkHMSyHNc#Q9.Pa>UD(8>b.vjLy9!3Qr$6cY}.YpeZe@Q]KGYVtM#)HS~s@+y~Cm2~!w/SF-;f(jNZbsUF#~ywzQJ=Hq5~{Q(,}hFf=k-{9sW/f,C,$+`CP=h)/G$serialNumberKey"

                // The AES key is the SHA-256 of the UTF-8 bytes of the fixed text, with the
                // version code, serial number version, locality and serial number key embedded at
                // set points.
                serialNumberEncrypted = AesHelper.encrypt(serialNumber,
                    MessageDigest.getInstance("SHA-256").digest(password.toByteArray()), osApi)

                // The encrypted serial number, version code and locality are pushed to native
                // before the new value is stored.
                native.setEncryptedDeviceSerialNumber(serialNumberEncrypted, serialNumberVersion)
                native.setVersionCode(versionCode)
                native.setLocality(locality)
            }

            field = value
        }
    var firewallConf: FirewallConf? = null
        set(value){
            field = value
            firewallFilter.firewallConf = value
        }
    /**
     * A null value is forwarded to the filter but leaves the block page template and proxy
     * configuration as they were.
     */
    var firewallSettings: FirewallSettings? = null
        set(value) {
            field = value
            firewallFilter.firewallSettings = value

            value?.run {
                BlockPageBuilder.blockPageTemplate = htmlBlockPage
                // The proxy credentials are sent as base64 of "user:pass", the form used by HTTP
                // Basic authentication.
                native.setTruviewProxyConfiguration(this.truViewProxy.host,
                    this.truViewProxy.port,
                    osApi.base64Encode(
                        "${this.truViewProxy.user}:${this.truViewProxy.pass}".toByteArray()))
            }
        }

    /**
     * Each log channel on both the Kotlin and native sides is on exactly when the chosen level
     * compares at or above that channel's level.
     */
    var loggingLevel: LoggingLevel = LoggingLevel.NONE
        set(value){
            field = value

            FirewallLogger.run {
                infoEnabled = value >= LoggingLevel.INFO
                warnEnabled = value >= LoggingLevel.WARN
                errorEnabled = value >= LoggingLevel.ERROR
                debugEnabled = value >= LoggingLevel.DEBUG
            }

            native.run {
                setInfoLogEnabled(value >= LoggingLevel.INFO)
                setWarnLogEnabled(value >= LoggingLevel.WARN)
                setErrorLogEnabled(value >= LoggingLevel.ERROR)
                setDebugLogEnabled(value >= LoggingLevel.DEBUG)
            }
        }
    var loggingCfDetails: Boolean
        get() =  firewallFilter.loggingCf
        set(value){
            firewallFilter.loggingCf = value
        }
    var adminConsoleHost: String?
        get() = firewallFilter.adminConsoleHost
        set(value) {
            firewallFilter.adminConsoleHost = value
        }

    val pcapCapturingRunning get() = native.isPcapCapturingRunning()
    fun addExclusions(rules: List<FirewallPackageNameHostPortRule>) = firewallFilter.addExclusions(rules)
    val versionCode get() = native.getVersionCode()

    /**
     * Requires a listener. Native is initialized only if it is not already; its listener is
     * attached first, so events raised during native initialization reach this object.
     */
    fun initialize(){
        if(initialized) {
            FirewallLogger.w("firewall is already initialized")
            return
        }

        listener ?: throw IllegalStateException("listener must be set before initializing")
        if(!native.isInitialized()){
            native.listener = nativeListener
            native.initialize()
        }

        initialized = true
    }

    /**
     * The native listener is detached before native dispose, so events raised during shutdown are
     * not delivered here.
     */
    fun dispose(){
        if(!initialized) {
            FirewallLogger.w("firewall is already disposed")
            return
        }

        initialized = false
        native.listener = null

        if(native.isInitialized()){
            native.dispose()
        }
    }

    /**
     * Throws unless initialize has succeeded; fd and mtu are passed to native unchanged.
     */
    fun start(fd: Int, mtu: Int, resolveAppId: Boolean) {
        if(!initialized) throw IllegalStateException("firewall is not initialized")
        native.start(fd, mtu, resolveAppId)
    }

    fun startPcapCapturing(fileName: String, fileMaxSize: Int) =
            native.startPcapCapturing(fileName, fileMaxSize)

    fun stopPcapCapturing() = native.stopPcapCapturing()

    var safeSearchEngine
        get() = native.getSafeSearchEngine()
        set(value){
            native.setSafeSearchEngine(value)
        }
    val locality: String get() = native.getLocality()

    fun interceptAllConnection() = native.interceptConnections(0)
    /**
     * The filter and the name caches are trimmed first, then native gets a level-specific
     * argument: 60 for LOW, 10 for MODERATE, and 0 for COMPLETE, the same value
     * interceptAllConnection uses. Other levels send nothing to native.
     */
    fun trimMemory(level: TrimMemoryLevel) {
        firewallFilter.trimMemory(level)
        nativeListener.onTrimMemory(level)

        when(level){
            TrimMemoryLevel.LOW -> native.interceptConnections(60)
            TrimMemoryLevel.MODERATE -> native.interceptConnections(10)
            TrimMemoryLevel.COMPLETE -> native.interceptConnections(0)
            else -> {}
        }
    }

    fun clearSafeSearchCache() = firewallFilter.clearSafeSearchCache()
    var responseFilterContentThreshold
        get() = native.getResponseFilterContentThreshold()
        set(value){
            native.setResponseFilterContentThreshold(value)
        }

    fun waitConfigured() = configuredSignal.await()
    /**
     * Releases every thread blocked in waitConfigured and all later calls to it.
     */
    fun setConfigured(){
        configuredSignal.countDown()
    }

    /**
     * Receives logs, errors and lifecycle events; it must be set before initialize.
     */
    interface Listener {
        fun onLog(log: FirewallLog)
        fun onError(error: String, ex: Exception)
        fun onInfo(info: String)
        fun onWarn(warn: String)
        fun onStarted()
        fun onStopped(reason: String)
        fun onSocketCreated(socket: Int): Boolean
    }
}
