/*
 * Builds the connection details for a classification service: it resolves each configured
 * host:port entry to a single IPv4 socket address and turns a base64 client secret into an AES
 * key. The secret is unwrapped in two stages. First it is decrypted with AES/CBC under a key
 * hashed from a fixed prefix and the device serial number. Then the decrypted text and a fixed
 * salt are hashed into the final key. A missing config field or any failure while unwrapping makes
 * build return null, while servers that fail to parse or resolve are just skipped.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.models.SafeSearchFilterRules
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.decodeBase64

class ServerInfo(
    val clientId: String,
    val clientSecret: SecretKey,
    val servers: List<InetSocketAddress>
) {
    companion object {
        private const val CIPHER_ALGORITHM = "AES"
        /**
         * NoPadding means the ciphertext handed to doFinal must be a whole number of 16-byte AES
         * blocks, otherwise doFinal throws and build returns null through its catch.
         */
        const val CIPHER_TRANSFORMATION = "$CIPHER_ALGORITHM/CBC/NoPadding"

        // Used to derive the keys that unwrap the client secret, which is base64 encoded
        private const val KEY_PREFIX = "}CubGc,#/:~A[[Q;3@V3&}J!Bs4w8KrV"
        private const val KEY_SALT = "SF~Q)RDEeC*]AK>\$?w%\$2(3{-bnwpR7^7f,^_P6b(fc`55_=Nse;&LUz7u4SeytT"

        fun build(settings: SafeSearchFilterRules, deviceSerialNumber: String?): ServerInfo? {
            if (settings.classificationConfig == null) {
                FirewallLogger.e("ServerInfo::build: failed (classificationConfig is null)")
                return null
            }
            if (settings.classificationConfig.clientId == null) {
                FirewallLogger.e("ServerInfo::build: failed (clientId is null)")
                return null
            }
            if (settings.classificationConfig.clientSecret == null) {
                FirewallLogger.e("ServerInfo::build: failed (clientSecret is null)")
                return null
            }

            val ipAddrsWithPort: MutableList<InetSocketAddress> = ArrayList()
            // The loadTest flag chooses which server list is used, so the two lists are never
            // merged.
            for (server in if (settings.classificationConfig.loadTest) settings.classificationConfig.loadTestServers else settings.classificationServers) {
                // Splitting at the last colon takes the port from the end of the entry, so
                // "host:443" gives host "host" and port 443; entries with no colon or a
                // non-numeric port are skipped.
                val pos = server.lastIndexOf(':')
                if (pos == -1) continue
                val port = server.substring(pos + 1).toIntOrNull() ?: continue

                var ipv4Addr: InetAddress? = null
                val ipAddrs: Array<InetAddress>
                try {
                    ipAddrs = InetAddress.getAllByName(server.substring(0, pos))
                } catch (err: Exception) {
                    FirewallLogger.w("ServerInfo::build: DNS lookup failed for $server: ${err.message}")
                    continue
                }

                // A host that resolves only to IPv6 addresses leaves ipv4Addr null and is dropped
                // from the list.
                for (addr in ipAddrs) {
                    // Use the first IPv4 address only
                    if (addr is Inet6Address) continue
                    ipv4Addr = addr
                    break
                }

                if (ipv4Addr != null)
                    ipAddrsWithPort.add(InetSocketAddress(ipv4Addr, port))
            }
            // The server list may end up empty here, and a ServerInfo is still returned if the
            // secret unwraps.
            return try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                // Invalid base64 returns null here without logging.
                val clientSecret = settings.classificationConfig.clientSecret.decodeBase64() ?: return null

                // First part: decrypt the clientSecret with a key hashed from KEY_PREFIX and the serial number
                val sha256HashedPrefixedSerialNumber = messageDigest.digest(
                    (KEY_PREFIX + deviceSerialNumber).toByteArray(
                        Charsets.US_ASCII
                    )
                )
                val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
                val secretKeySpec = SecretKeySpec(sha256HashedPrefixedSerialNumber, CIPHER_ALGORITHM)
                // The AES IV is clientSecret's first 16 bytes
                val ivParameterSpec = IvParameterSpec(clientSecret.substring(0, 16).toByteArray())
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
                val decryptedClientKeyBase64 = cipher.doFinal(clientSecret.substring(16).toByteArray()).decodeToString()

                // Second part: hash the decrypted secret together with KEY_SALT to get the final key
                val sha256HashedSalt = messageDigest.digest(
                    decryptedClientKeyBase64
                        .trimEnd(Char.MIN_VALUE)
                        .plus(KEY_SALT).toByteArray(
                        Charsets.US_ASCII
                    )
                )
                // The final 32-byte hash of the decrypted text plus KEY_SALT becomes the AES key
                // that is returned.
                ServerInfo(settings.classificationConfig.clientId, SecretKeySpec(sha256HashedSalt, CIPHER_ALGORITHM), ipAddrsWithPort)
            } catch (err: Exception) {
                FirewallLogger.e("ServerInfo::build: Client secret decryption error: ${err.message}")
                null
            }
        }
    }
}
