/*
 * Stand-ins (test side only): loopback classification servers in place of the Komodia and Zvelo
 * servers, which can't be had here. Tests point the conf's classification_servers at them.
 */
package com.drararo.firewall

import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.concurrent.thread

abstract class StandInServer : AutoCloseable {
    /**
     * Port 0 lets the OS choose a free loopback port, and address reports the one it chose, so
     * parallel servers never clash.
     */
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val address = "127.0.0.1:${server.localPort}"
    /**
     * Counts only requests that a subclass read in full; tests compare it against the number of
     * urls checked to see which answers came from a cache.
     */
    val requests = AtomicInteger()

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // Once close() shuts the socket, a blocked accept throws; runCatching turns that
                // into null and break ends the loop instead of spinning.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                // Each connection gets its own daemon thread, so a slow reply never holds up the
                // next accept. Errors inside serve are swallowed, and use closes the socket
                // afterwards in every case.
                thread(isDaemon = true) { socket.use { runCatching { serve(it) } } }
            }
        }
    }

    abstract fun serve(socket: Socket)
    override fun close() = server.close()
}

/** Komodia: answers the line "<client> <base64 url>" with "<result> <ids>" of [answer]. */
class KomodiaStandIn(private val answer: (String) -> String) : StandInServer() {
    override fun serve(socket: Socket) {
        // A connection that closes before sending a line gets null here and is dropped without
        // being counted.
        val line = socket.getInputStream().bufferedReader().readLine() ?: return
        requests.incrementAndGet()
        // Everything after the first space is decoded; with no space, substringAfter returns the
        // whole line.
        val url = String(Base64.getDecoder().decode(line.substringAfter(' ')))
        socket.getOutputStream().write("${answer(url)}\n".toByteArray())
    }
}

/**
 * Zvelo: reads client id, IV and AES/CBC request blocks until the zero padding ends the JSON,
 * answers {"ids":[…]} of [answer] the same way, in two segments. Pings (connect and close) are ignored.
 */
class ZveloStandIn(private val key: SecretKey, private val clientId: String, private val answer: (String) -> List<Int>) : StandInServer() {
    override fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        // Skips as many bytes as clientId has characters; the id itself is not checked.
        input.readFully(ByteArray(clientId.length))
        val iv = ByteArray(16).also { input.readFully(it) }
        // NoPadding means every read and write must be whole 16-byte blocks; zero bytes are the
        // only padding used.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv)) }
        var plain = ByteArray(0)
        // Decrypts one block per pass and stops once the plaintext so far ends in a zero byte.
        do {
            plain += cipher.update(ByteArray(16).also { input.readFully(it) })
        } while (plain.last() != 0.toByte())
        requests.incrementAndGet()
        // Takes the first "url" string value; without one, !! throws and the connection closes
        // with no answer.
        val url = Regex("\"url\":\"([^\"]*)\"").find(plain.decodeToString())!!.groupValues[1]
        // The list prints through Kotlin's toString, so listOf(30) becomes {"ids":[30]}, which is
        // valid JSON.
        val json = """{"ids":${answer(url)}}""".toByteArray()
        val outIv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val enc = Cipher.getInstance("AES/CBC/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(outIv)) }
        // in two segments, the first ending inside the IV, as a network may hand them on
        val response = outIv + enc.doFinal(json + ByteArray(16 - json.size % 16))
        socket.getOutputStream().apply { write(response, 0, 8); flush() }
        // The flush and the 50 ms pause keep the first 8 bytes apart from the rest, so they are
        // likely to arrive in a read of their own.
        Thread.sleep(50)
        socket.getOutputStream().write(response, 8, response.size - 8)
    }
}
