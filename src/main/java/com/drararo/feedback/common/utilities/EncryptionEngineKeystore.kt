/*
 * Passes each call unchanged to KeystoreHelper, so the encrypted format, the fixed-IV choice and
 * the handling of null input are all decided there.
 */
package com.drararo.feedback.common.utilities

class EncryptionEngineKeystore : EncryptionEngine() {

    override fun encrypt(unencryptedText: String): String {
        return KeystoreHelper.encrypt(unencryptedText)
    }

    override fun encrypt(unencryptedText: String, useFixedIV: Boolean): String {
        return KeystoreHelper.encrypt(unencryptedText, useFixedIV)
    }

    override fun decrypt(encryptedText: String?): String {
        return KeystoreHelper.decrypt(encryptedText)
    }
}
