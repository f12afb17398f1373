/*
 * Platform hooks the firewall calls: mapping a connection to its owning app, naming that app,
 * asking whether it is exempt from filtering, and base64 encoding.
 */
package com.drararo.firewall

import java.net.InetSocketAddress

/**
 * What the firewall asks of the operating system. The app gives the implementation.
 */
interface IOsApi {
    /** Uid of the app owning the connection, or -1 when the OS can't tell. */
    fun resolveAppId(srcPort: Int, remoteAddr: InetSocketAddress, tcp: Boolean): Int

    /** Package name of the uid, or null when unknown. */
    fun appId2Name(appId: Int): String?

    /** True for apps that the OS-specific rules never let the firewall filter. */
    fun isAppExcludedFromFiltering(packageName: String): Boolean

    fun base64Encode(data: ByteArray): String
}
