/*
 * Declares the bridge between Kotlin and the firewall engine, in five groups: configuration
 * getters and setters, lifecycle calls (initialize, start, dispose), connection event callbacks,
 * verdict calls, and packet-capture controls. Most event callbacks and every verdict call take a
 * connId, the value they share. The interface itself fixes no call order between its members.
 */
package com.drararo.firewall

internal interface VpnFirewallNativeInterface {

    fun getVersionCode(): Long
    fun setVersionCode(versionCode: Long)

    fun getLocality(): String
    fun setLocality(locality: String)

    fun getSafeSearchEngine(): Int
    fun setSafeSearchEngine(safeSearchEngine: Int)

    fun getResponseFilterContentThreshold(): Int
    fun setResponseFilterContentThreshold(threshold: Int)

    /**
     * The serial number is nullable, but its version number must always be supplied.
     */
    fun setEncryptedDeviceSerialNumber(serialNumber: String?, serialNumberVersion: Int)
    fun setTruviewProxyConfiguration(proxyHost: String, proxyPort: Int, proxyAuth: String)


    fun initialize(): Boolean

    fun dispose()

    /**
     * Nullable, so an instance can exist with no listener attached.
     */
    var listener: VpnFirewallNative.Listener?

    fun setInfoLogEnabled(value: Boolean)
    fun setWarnLogEnabled(value: Boolean)
    fun setDebugLogEnabled(value: Boolean)
    fun setErrorLogEnabled(value: Boolean)

    fun isInitialized(): Boolean

    /**
     * The descriptor and MTU are plain Ints, so the interface does no checking of their values.
     */
    fun start(
        tun: Int,
        mtu: Int, resolveAppId: Boolean)

    fun isRunning(): Boolean


    /**
     * Event callbacks: onTcpNonSni and onSocketCreated are the only ones that return a Boolean,
     * and all the others return Unit.
     */
    fun onStarted()
    fun onResponse(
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
        connId: Int)
    fun onHttp(
        srcPort: Int,
        ipAddr: String,
        hostname: String,
        port: Int,
        ssl: Boolean,
        appUid: Int,
        connId: Int)
    fun onUrl(
        srcPort: Int,
        ipAddr: String,
        hostname: String,
        path: String,
        referer: String?,
        port: Int,
        ssl: Boolean,
        appId: Int,
        connId: Int)
    fun onUdp(srcPort: Int, ipAddr: String, port: Int, appUid: Int, connId: Int)
    fun onTcp(
        srcPort: Int,
        ipAddr: String,
        port: Int,
        appId: Int,
        connId: Int)
    fun onTcpNonSni(srcPort: Int, ipAddr: String, port: Int, appUid: Int, connId: Int): Boolean
    fun onSocketCreated(socket: Int): Boolean
    fun onSllError(
        srcPort: Int,
        ipAddr: String,
        hostname: String?,
        port: Int,
        appId: Int,
        connId: Int)
    fun onClosed(connId: Int)
    fun onStopped(reason: String)


    /**
     * Verdict calls: setUrlAllowed and setTcpAllowed accept a null blockPage, while blockHttp
     * requires a non-null one.
     */
    fun setUdpAllowed(connId: Int, allow: Boolean)
    fun setUrlAllowed(connId: Int, blockPage: String?)
    fun setTcpAllowed(connId: Int, blockPage: String?)
    fun setResponseAllowed(connId: Int, allow: Boolean, response: String?)
    fun allowHttp(connId: Int, urlFilter: Boolean, deviceId: Boolean, truviewProxy: Boolean)
    fun blockHttp(connId: Int, blockPage: String)


    /**
     * Returns a Boolean so a failed start can be reported; isPcapCapturingRunning reads the
     * current capture state.
     */
    fun startPcapCapturing(fileName: String, fileMaxSize: Int): Boolean
    fun stopPcapCapturing()
    fun isPcapCapturingRunning(): Boolean


    fun interceptConnections(delta: Int)
}
