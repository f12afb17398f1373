/*
 * Pairs a server's socket address with the epoch-millisecond time this object was built.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import java.net.InetSocketAddress

/** The server that answered the ping test fastest, and when it was chosen. */
class ClosestServer(val server: InetSocketAddress) {
    val pinged: Long = System.currentTimeMillis()
}
