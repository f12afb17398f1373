/*
 * Encrypts bytes into Base64 text and decrypts that text back, using AES in CBC mode with PKCS5
 * padding. Both directions build their cipher through one shared helper, so decryption needs the
 * same key string that was used for encryption. Any key string that is not exactly 32 characters
 * long is rejected with a RuntimeException before any data is processed.
 */
package com.drararo.androidforwork.utils

import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesEncryption {
    /**
     * Every call returns a new Cipher that is already initialised for the given mode, so no cipher
     * state is shared between calls.
     */
    private fun cipher(opMode: Int, secretKey: String): Cipher {
        val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec: SecretKeySpec = when (secretKey.length) {
            32 -> SecretKeySpec(secretKey.toByteArray(StandardCharsets.UTF_8), "AES")
            else -> throw RuntimeException("SecretKey length is not 32 chars")
        };
        val ivSpec = IvParameterSpec(secretKey.substring(0, 16).toByteArray(StandardCharsets.UTF_8))
        c.init(opMode, keySpec, ivSpec)
        return c
    }

    fun encrypt(data: ByteArray, secretKey: String): String {
        // The cipher output is binary, so it is Base64-encoded to make it a printable String.
        return String(Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(data)))
    }

    fun decrypt(str: String, secretKey: String): ByteArray {
        // Reverses encrypt: the Base64 text is decoded first, then deciphered with the same key.
        return cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(Base64.getDecoder().decode(str.toByteArray(StandardCharsets.UTF_8)))
    }
}
