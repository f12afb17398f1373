/*
 * Declares text encryption, optionally with a fixed IV, and decryption that accepts null input.
 */
package com.drararo.feedback.common.utilities

abstract class EncryptionEngine {

    abstract fun encrypt(unencryptedText: String): String

    abstract fun encrypt(unencryptedText: String, useFixedIV: Boolean): String

    abstract fun decrypt(encryptedText: String?): String
}
