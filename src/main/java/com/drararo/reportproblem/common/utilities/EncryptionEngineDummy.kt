/*
 * Passes text through unchanged in both directions: encrypt returns its input whatever the IV
 * flag, and decrypt returns its input, including null.
 */
package com.drararo.reportproblem.common.utilities

/**
 * Implementation of [EncryptionEngine] that does nothing.
 */
class EncryptionEngineDummy : EncryptionEngine() {
    override fun encrypt(unencryptedText: String): String {
        return unencryptedText
    }

    override fun encrypt(unencryptedText: String, useFixedIV: Boolean): String {
        return unencryptedText
    }

    override fun decrypt(encryptedText: String?): String? {
        return encryptedText
    }
}
