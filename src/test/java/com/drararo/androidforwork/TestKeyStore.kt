/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one
 * synchronized in-memory map from alias to SecretKey. Generator remembers the alias from the
 * KeyGenParameterSpec passed to its init and stores each key it makes under that alias. A later
 * KeyStore.getKey with the same alias therefore returns the same key. Only secret-key entries are
 * kept: certificate methods answer null or false, and load and store do nothing.
 */
package com.drararo.androidforwork

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test-side stand-in for Android's "AndroidKeyStore" (Robolectric has none): secret keys made by
 * its AES KeyGenerator are kept in memory under the alias of their KeyGenParameterSpec.
 */
object TestKeyStore {
    /**
     * Shared by every Spi and Generator instance, and kept for the whole JVM since it lives in an
     * object, so keys carry over from one test to the next.
     */
    private val keys = Collections.synchronizedMap(HashMap<String, SecretKey>())

    fun install() {
        // A provider of that name is added only once per JVM; repeat calls to install add nothing.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "test key store") {
                init {
                    // The provider maps service names to class names, and the JCA creates those
                    // classes by reflection, so Spi and Generator must be public classes with
                    // no-argument constructors.
                    put("KeyStore.AndroidKeyStore", Spi::class.java.name)
                    put("KeyGenerator.AES", Generator::class.java.name)
                }
            })
        }
    }

    class Spi : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only SecretKey entries are accepted; any other Key fails this cast with
            // ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Keys generated without a KeyGenParameterSpec init go under "key", and each new one
         * replaces the last one under the same alias.
         */
        private var alias = "key"
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any parameter spec other than KeyGenParameterSpec fails this cast.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Naming SunJCE keeps this lookup from resolving to this provider's own AES generator.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            // Always 256-bit keys, whatever keysize was passed to engineInit.
            generator.init(256)
            return generator.generateKey().also { keys[alias] = it }
        }
    }
}
