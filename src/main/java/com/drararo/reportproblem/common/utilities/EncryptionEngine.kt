package com.drararo.reportproblem.common.utilities

/**
 * Callers hold an engine, so storage code doesn't need to know whether real encryption happens.
 * EncryptionEngineDummy and EncryptionEngineKeystore are the two choices. decrypt accepts null and
 * may return null. Text encrypted by one engine should be decrypted by the same kind of engine.
 */
abstract class EncryptionEngine {
    /**
     * Encrypts a string. Encryption and decryption are done using the same 'engine', so all the concerns regarding
     * the method used, if or how an encryption key is generated and stored, etc, are all internal to this engine.
     *
     * @param unencryptedText The string to encrypt.
     * @return Encrypted data.
     */
    abstract fun encrypt(unencryptedText: String): String

    /**
     * Encrypts a string. Encryption and decryption are done using the same 'engine', so all the concerns regarding
     * the method used, if or how an encryption key is generated and stored, etc, are all internal to this engine.
     *
     * @param unencryptedText The string to encrypt.
     * @param useFixedIV      whether to use fixed IV or not
     * @return Encrypted data.
     */
    abstract fun encrypt(unencryptedText: String, useFixedIV: Boolean): String

    /**
     * Decrypts a string. Encryption and decryption are done using the same 'engine', so all the concerns regarding
     * the method used, if or how an encryption key is generated and stored, etc, are all internal to this engine.
     *
     * @param encryptedText The encrypted data to decrypt.
     * @return The unencrypted string.
     */
    abstract fun decrypt(encryptedText: String?): String?
}
