/*
 * classifyUrl tries each configured server in turn and returns the first parsed answer. Connection
 * and read errors move on to the next server. A malformed server entry or answer stops at once
 * with a ClassificationException.
 */
package com.drararo.firewall.filters.safesearch.komodia

import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.IOsApi
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Asks a classification server ("host:port" from servers, tried in order) for a url's categories.
 * One line each way over TCP: the request is "<client> <base64 of the url>", the answer
 * "<result> <id>,<id>…", e.g. "FM 3,7"; an unknown result reads as UNKNOWN.
 */
internal class SafeSearchProtocol(private val client: String, private val osApi: IOsApi) {
    companion object {
        private const val TIMEOUT_MS = 5000
    }

    /**
     * Volatile, so a list set from another thread is seen by the next call.
     */
    @Volatile
    var servers: List<String> = emptyList()

    @Throws(IOException::class, ClassificationException::class)
    fun classifyUrl(url: String): Classification {
        // The field is read once, so the loop keeps one list even if servers is replaced
        // meanwhile.
        val servers = servers
        if (servers.isEmpty()) throw ClassificationException("no classification servers")
        var error: IOException? = null
        for (server in servers) {
            // The port is whatever follows the last ':', and the host is everything before it.
            val port = server.substringAfterLast(':').toIntOrNull()
                ?: throw ClassificationException("bad classification server: $server")
            try {
                val answer = Socket().use { socket ->
                    socket.connect(InetSocketAddress(server.substringBeforeLast(':'), port), TIMEOUT_MS)
                    // Reads also time out, so a silent server fails after five seconds.
                    socket.soTimeout = TIMEOUT_MS
                    socket.getOutputStream().write("$client ${osApi.base64Encode(url.toByteArray())}\n".toByteArray())
                    socket.getInputStream().bufferedReader().readLine()
                } ?: throw IOException("no answer from $server")
                return parse(answer)
            } catch (e: IOException) {
                FirewallLogger.w("SafeSearchProtocol: $server failed: ${e.message}")
                error = e
            }
        }
        // error is non-null here: servers is non-empty, and every pass that reaches this point
        // caught an IOException.
        throw error!!
    }

    private fun parse(answer: String): Classification {
        val parts = answer.trim().split(' ')
        val result = ClassificationResult.values().firstOrNull { it.name == parts[0] } ?: ClassificationResult.UNKNOWN
        // "3,7" gives {3, 7}. A missing second part gives an empty set, and a non-numeric id
        // throws.
        val ids = parts.getOrNull(1)?.split(',')?.filter { it.isNotEmpty() }
            ?.map { it.toIntOrNull() ?: throw ClassificationException("bad answer: $answer") }
        return Classification(result, ids.orEmpty().toSet())
    }
}
