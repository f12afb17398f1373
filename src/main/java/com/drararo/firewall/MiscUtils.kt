/*
 * Serializes values to JSON through a newly built Moshi adapter and fingerprints
 * SafeSearchFilterRules as a hex SHA-1 string built from client id, secret, engine and each
 * classification server in order.
 */
package com.drararo.firewall

import com.squareup.moshi.Moshi
import com.drararo.firewall.models.SafeSearchFilterRules
import java.security.MessageDigest

object MiscUtils {

    inline fun <reified T> toJsonString(value: T): String =
            Moshi.Builder().build().adapter(T::class.java).toJson(value)

    /**
     * A null receiver gives an empty string, and null config fields are hashed as empty text.
     */
    fun SafeSearchFilterRules?.hash(): String {
        return this?.let {
            val digest = MessageDigest.getInstance("SHA-1")
            val id = this.classificationConfig?.clientId ?: ""
            digest.update(id.toByteArray())
            digest.update(
                    (this.classificationConfig?.clientSecret ?: "").toByteArray()
            )
            digest.update(
                    (this.classificationConfig?.engine ?: "").toString().toByteArray()
            )

            this.classificationServers.forEach { server ->
                digest.update(server.toByteArray())
            }

            return digest.toHex()

        } ?: ""

    }

    /**
     * Each digest byte becomes two lowercase hex digits, so SHA-1 yields 40 characters.
     */
    private fun MessageDigest.toHex() =
            this.digest().fold("", { str, it -> str + "%02x".format(it) })

}
