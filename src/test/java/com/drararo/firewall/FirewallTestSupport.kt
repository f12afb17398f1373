/*
 * Builds what tests need to run VpnFirewall off-device: a fake OS API, a full FirewallConf and
 * FirewallSettings parsed from JSON by Moshi, and TestFirewall, which wires them together. conf's
 * parameters are raw JSON fragments spliced in after the defaults of their object, so each must
 * start with a comma. TestFirewall's url and response helpers call the filter directly. Events
 * sent through the native dummy are answered by log entries that the listener queues and nextLog
 * takes.
 */
package com.drararo.firewall

import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.FirewallLog
import com.drararo.firewall.models.FirewallSettings
import com.squareup.moshi.Moshi
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Uids 1000+ are apps named in [apps] by index; com.hard is hard-excluded. */
class FakeOsApi(private vararg val apps: String) : IOsApi {
    /**
     * Returns -1 for every lookup; tests pass the uid with each event instead.
     */
    override fun resolveAppId(srcPort: Int, remoteAddr: InetSocketAddress, tcp: Boolean) = -1
    /**
     * Uid 1000 gives apps[0] and 1001 gives apps[1]; any uid outside the array gives null.
     */
    override fun appId2Name(appId: Int) = apps.getOrNull(appId - 1000)
    override fun isAppExcludedFromFiltering(packageName: String) = packageName == "com.hard"
    override fun base64Encode(data: ByteArray): String = Base64.getEncoder().encodeToString(data)
}

/**
 * One Moshi instance is shared, and each call builds the adapter it needs.
 */
private val moshi = Moshi.Builder().build()

/**
 * A conf parsed by its Moshi adapters. The extra JSON members come after the defaults of their
 * object, and the adapters keep the last value of a repeated name.
 */
fun conf(mode: String = "whitelist", http: String = "", filter: String = "", root: String = "", safeSearch: String = ""): FirewallConf =
    moshi.adapter(FirewallConf::class.java).fromJson("""{"mode":"$mode","non_sni_traffic_blacklist":[],"exclusions":[],
        "proxy_exclusions":[],"filter_announce_rules":[],"dns":null,"vpn_lockdown":null,"filter":{
        "tcp_conn_filter_rules":[],"udp_conn_filter_rules":[],"truview_proxy_filter":{"include_apps":[],"rules":[]},
        "http_filter":{"exclude_apps":[],"whitelist":[],"blacklist":[],"override_blacklist":[],"override_whitelist":[],
        "referer_whitelist":[],"referer_blacklist":[],"request_modifiers":[],"response_modifiers":[],"url_phrase_block":[],
        "page_phrase_block":[],"redirect_rules":{"whitelist":[],"always":[],"blocked":[],"safe_search":[]},
        "safe_search":{"categories":{},"classification_servers":[],"classification_config":null $safeSearch},
        "content_filter":[],"disable_youtube":false $http} $filter} $root}""")!!

/**
 * blockPage is spliced unescaped into a JSON string, so it must not contain double quotes. The
 * default template shows url, reason and message fields that the tests look for.
 */
fun settings(blockPage: String = "<p>%U %r %d %cr</p>"): FirewallSettings =
    moshi.adapter(FirewallSettings::class.java).fromJson("""{"truview_proxy":{"host":"127.0.0.1","port":1,"user":"u",
        "pass":"p"},"html_block_page":"$blockPage","content_threshold":0}""")!!

/** A VpnFirewall on the dummy native, configured and initialized; its log entries go to [logs]. */
internal class TestFirewall(conf: FirewallConf, vararg apps: String, deviceInfo: DeviceInfo? = null, cacheDir: java.io.File? = null) {
    /**
     * The listener's onLog fills this queue; nextLog drains it.
     */
    val logs = LinkedBlockingQueue<FirewallLog>()
    /** The native every VpnFirewall shares; marked uninitialized so that this one gets its events. */
    val dummy: VpnFirewallNativeDummy = (VpnFirewallNativeResolver::class.java.getDeclaredField("STRATEGY")
        .apply { isAccessible = true }.get(null) as VpnFirewallNativeDummy).apply { _initialized = false }
    /**
     * The listener is attached before anything else. Settings and conf are then set, followed by
     * setConfigured and initialize, all before any check runs.
     */
    val firewall = VpnFirewall(FakeOsApi(*apps)).apply {
        listener = object : VpnFirewall.Listener {
            override fun onLog(log: FirewallLog) { logs.add(log) }
            override fun onError(error: String, ex: Exception) {}
            override fun onInfo(info: String) {}
            override fun onWarn(warn: String) {}
            override fun onStarted() {}
            override fun onStopped(reason: String) {}
            override fun onSocketCreated(socket: Int) = true
        }
        this.deviceInfo = deviceInfo
        this.cacheDir = cacheDir
        firewallSettings = settings()
        firewallConf = conf
        setConfigured()
        initialize()
    }
    /**
     * A getter, so it always reads the firewall's current filter.
     */
    val filter get() = firewall.firewallFilter

    /**
     * Waits up to 5 s; when no entry comes, !! throws and fails the test instead of letting it
     * hang.
     */
    fun nextLog(): FirewallLog = logs.poll(5, TimeUnit.SECONDS)!!

    /** checkUrl's block page, null when the url is let through. */
    fun url(hostname: String, path: String = "/", connId: Int = 1) =
        filter.checkUrl("1.2.3.4", hostname, path, null, 443, true, "com.app", connId).blockPage

    /** checkResponse of an HTML response with the extra header lines and the body. */
    fun response(hostname: String, body: String, headers: String = "", connId: Int = 1) =
        filter.checkResponse("1.2.3.4", hostname, "/", null, 443, true, "com.app",
            "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n$headers\r\n$body".toByteArray(), "text/html", connId)
}
