package com.drararo.androidforwork.common.utilities

import java.security.MessageDigest

/**
 * One-way hashes for values that must not be stored or sent in clear.
 */
object Anonymizer {
    /** Lowercase hex SHA-256 of the UTF-8 text. */
    @JvmStatic
    fun sha256Hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
