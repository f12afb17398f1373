/*
 * Encrypts a string into self-contained base64 text. The random IV travels in front of the cipher
 * text, so whoever decrypts takes the first 16 bytes as the IV and the rest as cipher text.
 */
package com.drararo.firewall

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesHelper {
    private const val IV_LENGTH = 16

    /**
     * AES/CBC/PKCS5Padding with a fresh random IV. The result is base64 of the IV followed by the
     * cipher text. A 32-byte key gives AES-256.
     */
    fun encrypt(plain: String, key: ByteArray, osApi: IOsApi): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return osApi.base64Encode(iv + cipher.doFinal(plain.toByteArray()))
    }
}
