/*
 * Forwards each EncryptionEngine call unchanged to KeystoreHelper and keeps no state of its own.
 * Key handling, IV choice and how decrypt treats null all come from KeystoreHelper.
 */
package com.drararo.reportproblem.common.utilities

import com.drararo.feedback.common.utilities.KeystoreHelper

/**
 * Implementation of [EncryptionEngine] that uses `KeystoreHelper` to perform encryption and decryption
 * operations.
 */
class EncryptionEngineKeystore : EncryptionEngine() {
    override fun encrypt(unencryptedText: String): String {
        return KeystoreHelper.encrypt(unencryptedText)
    }

    override fun encrypt(unencryptedText: String, useFixedIV: Boolean): String {
        // The fixed-IV flag is passed on exactly as given.
        return KeystoreHelper.encrypt(unencryptedText, useFixedIV)
    }

    override fun decrypt(encryptedText: String?): String? {
        return KeystoreHelper.decrypt(encryptedText)
    }
}
