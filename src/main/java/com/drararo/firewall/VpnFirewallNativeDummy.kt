/*
 * Implements VpnFirewallNativeInterface entirely in memory, with no native engine behind it. Most
 * configuration and per-connection decision calls copy their arguments into public mutable fields,
 * and the getters read those fields back. The on* callbacks do no work of their own: each forwards
 * its arguments to the current listener. Any code holding the instance can preset or inspect the
 * fields directly, because none of them is private.
 */
package com.drararo.firewall

class VpnFirewallNativeDummy : VpnFirewallNativeInterface {
    /**
     * Each on* callback reaches this through a safe call, so while it is null the Unit callbacks
     * do nothing and the Boolean ones return false.
     */
    override var listener: VpnFirewallNative.Listener? = null

    var _initialized: Boolean = false

    override fun isInitialized(): Boolean {
        return _initialized
    }

    var _running: Boolean = false

    override fun isRunning(): Boolean {
        return _running
    }

    /**
     * Always succeeds. It sets the flag and returns true without checking earlier state, so
     * repeated calls give the same result.
     */
    override fun initialize(): Boolean {
        _initialized = true
        return true
    }

    var _delta: Int = 0

    /**
     * Only marks the instance as running. The tun, mtu and resolveAppId arguments are not stored
     * anywhere.
     */
    override fun start(tun: Int, mtu: Int, resolveAppId: Boolean) {
        _running = true
    }

    /**
     * Stores delta unchanged, and each call overwrites the previous value.
     */
    override fun interceptConnections(delta: Int) {
        _delta = delta
    }

    var _encryptedDeviceSerialNumber: String? = null
    var _deviceSerialNumberVersion: Int = 0

    /**
     * Both fields are replaced together, so a call with a null serial number still records that
     * call's version number.
     */
    override fun setEncryptedDeviceSerialNumber(serialNumber: String?, serialNumberVersion: Int) {
        _encryptedDeviceSerialNumber = serialNumber
        _deviceSerialNumberVersion = serialNumberVersion
    }

    var _versionCode: Long = 0L

    override fun getVersionCode(): Long {
        return _versionCode
    }

    override fun setVersionCode(versionCode: Long) {
        _versionCode = versionCode
    }

    /**
     * Starts at 1, not 0, so getSafeSearchEngine returns 1 before any setSafeSearchEngine call.
     */
    var _safeSearchEngine: Int = 1

    override fun getSafeSearchEngine(): Int {
        return _safeSearchEngine
    }

    override fun setSafeSearchEngine(safeSearchEngine: Int) {
        _safeSearchEngine = safeSearchEngine
    }

    var _responseFilterContentThreshold: Int = 0

    override fun getResponseFilterContentThreshold(): Int {
        return _responseFilterContentThreshold
    }

    override fun setResponseFilterContentThreshold(threshold: Int) {
        _responseFilterContentThreshold = threshold
    }

    var _locality: String = ""

    override fun getLocality(): String {
        return _locality
    }

    override fun setLocality(locality: String) {
        _locality = locality
    }

    data class ProxyConfiguration(
        var proxyHost: String = "",
        var proxyPort: Int = 0,
        var proxyAuth: String = ""
    )

    /**
     * Holds an empty host, port 0 and empty auth until setTruviewProxyConfiguration runs.
     */
    var _truviewProxyConfiguration: ProxyConfiguration = ProxyConfiguration()

    /**
     * Builds a new record on each call instead of mutating the old one. For example, calling it
     * with host "h" and port 8080 leaves ProxyConfiguration("h", 8080, auth).
     */
    override fun setTruviewProxyConfiguration(proxyHost: String, proxyPort: Int, proxyAuth: String) {
        _truviewProxyConfiguration = ProxyConfiguration(
            proxyHost,
            proxyPort,
            proxyAuth
        )
    }

    /**
     * The four log flags are independent, all start false, and this class exposes no getter for
     * them.
     */
    var _infoLogEnabled: Boolean = false

    override fun setInfoLogEnabled(value: Boolean) {
        _infoLogEnabled = value
    }

    var _warnLogEnabled: Boolean = false

    override fun setWarnLogEnabled(value: Boolean) {
        _warnLogEnabled = value
    }

    var _errorLogEnabled: Boolean = false

    override fun setErrorLogEnabled(value: Boolean) {
        _errorLogEnabled = value
    }

    var _debugLogEnabled: Boolean = false

    override fun setDebugLogEnabled(value: Boolean) {
        _debugLogEnabled = value
    }

    /**
     * Does nothing, so the listener and every stored field keep their values.
     */
    override fun dispose() {
    }

    var _pcapCapturingRunning: Boolean = false

    /**
     * Reads only _pcapCapturingRunning, which is separate from the _pcapCapturing record that the
     * start and stop calls change.
     */
    override fun isPcapCapturingRunning(): Boolean {
        return _pcapCapturingRunning
    }

    data class PcapCapturing(
        var fileName: String = "",
        var fileMaxSize: Int = 0
    )

    var _pcapCapturing: PcapCapturing = PcapCapturing()

    /**
     * Returns true whatever the arguments are, after recording the file name and maximum size.
     */
    override fun startPcapCapturing(fileName: String, fileMaxSize: Int): Boolean {
        _pcapCapturing = PcapCapturing(
            fileName,
            fileMaxSize
        )
        return true
    }

    override fun stopPcapCapturing() {
        // Resets the record to its defaults of an empty file name and size 0.
        _pcapCapturing = PcapCapturing()
    }

    data class UdpAllowed(
        var connId: Int = 0,
        var allow: Boolean = false
    )

    /**
     * A single record, not one per connection, so only the last call survives. After
     * setUdpAllowed(5, true) then setUdpAllowed(7, false), the field holds UdpAllowed(7, false).
     */
    var _udpAllowed: UdpAllowed = UdpAllowed()

    override fun setUdpAllowed(connId: Int, allow: Boolean) {
        _udpAllowed = UdpAllowed(connId, allow)
    }

    data class TcpAllowed(
        var connId: Int = 0,
        var blockPage: String? = ""
    )

    /**
     * blockPage defaults to "", but a null argument is stored as null, so callers can tell "never
     * called" apart from "called with null".
     */
    var _tcpAllowed: TcpAllowed = TcpAllowed()

    override fun setTcpAllowed(connId: Int, blockPage: String?) {
        _tcpAllowed = TcpAllowed(
            connId,
            blockPage
        )
    }

    data class AllowHttp(
        var connId: Int = 0,
        var urlFilter: Boolean = false,
        var deviceId: Boolean = false,
        var truviewProxy: Boolean = false,
    )

    /**
     * Like the other decision records, this keeps only the connection id and flags from the most
     * recent allowHttp call.
     */
    var _allowHttp: AllowHttp = AllowHttp()

    override fun allowHttp(connId: Int, urlFilter: Boolean, deviceId: Boolean, truviewProxy: Boolean) {
        _allowHttp = AllowHttp(
            connId,
            urlFilter,
            deviceId,
            truviewProxy
        )
    }

    data class BlockHttp(
        var connId: Int = 0,
        var blockPage: String = ""
    )

    var _blockHttp: BlockHttp = BlockHttp()

    override fun blockHttp(connId: Int, blockPage: String) {
        _blockHttp = BlockHttp(connId, blockPage)
    }

    data class UrlAllowed(
        var connId: Int = 0,
        var blockPage: String? = ""
    )

    var _urlAllowed: UrlAllowed = UrlAllowed()

    override fun setUrlAllowed(connId: Int, blockPage: String?) {
        _urlAllowed = UrlAllowed(
            connId,
            blockPage
        )
    }

    data class ResponseAllowed(
        var connId: Int = 0,
        var allow: Boolean = false,
        var response: String? = ""
    )

    var _responseAllowed: ResponseAllowed = ResponseAllowed()

    override fun setResponseAllowed(connId: Int, allow: Boolean, response: String?) {
        _responseAllowed = ResponseAllowed(
            connId,
            allow,
            response
        )
    }

    /**
     * Forwards the arguments unchanged and in the same order.
     */
    override fun onUdp(srcPort: Int, ipAddr: String, port: Int, appUid: Int, connId: Int) {
        listener?.onUdp(srcPort, ipAddr, port, appUid, connId)
    }

    override fun onTcp(srcPort: Int, ipAddr: String, port: Int, appId: Int, connId: Int) {
        listener?.onTcp(srcPort, ipAddr, port, appId, connId)
    }

    override fun onTcpNonSni(srcPort: Int, ipAddr: String, port: Int, appUid: Int, connId: Int): Boolean {
        // The Elvis operator turns a missing listener into false.
        return listener?.onTcpNonSni(srcPort, ipAddr, port, appUid, connId) ?: false
    }

    override fun onHttp(
        srcPort: Int,
        ipAddr: String,
        hostname: String,
        port: Int,
        ssl: Boolean,
        appUid: Int,
        connId: Int
    ) {
        listener?.onHttp(srcPort, ipAddr, hostname, port, ssl, appUid, connId)
    }

    override fun onUrl(
        srcPort: Int,
        ipAddr: String,
        hostname: String,
        path: String,
        referer: String?,
        port: Int,
        ssl: Boolean,
        appId: Int,
        connId: Int
    ) {
        listener?.onUrl(srcPort, ipAddr, hostname, path, referer, port, ssl, appId, connId)
    }

    override fun onResponse(
        srcPort: Int,
        ipAddr: String,
        hostname: String,
        path: String,
        referer: String?,
        port: Int,
        ssl: Boolean,
        appId: Int,
        content: ByteArray,
        contentType: String,
        connId: Int
    ) {
        listener?.onResponse(srcPort, ipAddr, hostname, path, referer, port, ssl, appId, content, contentType, connId)
    }

    override fun onSllError(srcPort: Int, ipAddr: String, hostname: String?, port: Int, appId: Int, connId: Int) {
        listener?.onSllError(srcPort, ipAddr, hostname, port, appId, connId)
    }

    override fun onClosed(connId: Int) {
        // Maps to the listener's onConnectionClosed, whose name differs from this method's.
        listener?.onConnectionClosed(connId)
    }

    override fun onStarted() {
        listener?.onStarted()
    }

    override fun onStopped(reason: String) {
        listener?.onStopped(reason)
    }

    override fun onSocketCreated(socket: Int): Boolean {
        // Without a listener this reports false for every socket.
        return listener?.onSocketCreated(socket) ?: false
    }

    companion object {
    }
}
