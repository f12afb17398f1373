/*
 * Serves a handful of device and app values to other apps through a read-only content provider,
 * with one row per supported URI. Each query first checks the caller's package name against an
 * allow-list, which comes from the server's general configuration or, failing that, a built-in
 * set. Values come from the app's version info, the stored registration info, the hardware serial
 * and, for the one-time code, a secret in the general configuration. Rejections, answers and
 * failures are all sent to the server log.
 */
package com.drararo.androidforwork.contentproviders

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.AppInfoUtils
import dagger.android.AndroidInjection
import dev.turingcomplete.kotlinonetimepassword.HmacAlgorithm
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordConfig
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordGenerator
import java.security.Key
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

class ConnectAppContentProvider : ContentProvider() {

    /**
     * Injected lazily on the first query rather than in onCreate, so it may be uninitialized
     * before then.
     */
    @Inject
    internal lateinit var logToServer: LogToServer

    @Inject
    internal lateinit var restConfManager: RestConfManager

    // region ContentProvider overrides

    override fun onCreate(): Boolean {
        // Performs no injection here; query does it on demand.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Queries with no identifiable caller get no data and are not logged.
        val callingPackage = callingPackage ?: return null

        // Injects once: after the first call the manager is initialized and this is skipped.
        if (!::restConfManager.isInitialized) {
            AndroidInjection.inject(this)
        }

        val generalConf = restConfManager.getGeneralConf()

        // The server list replaces the built-in set whenever the configuration and its list are
        // both present; if either is null, the built-in set applies.
        val whitelistPackageNames = generalConf?.contentProviderPackageNames ?: whitelistPackageNames

        if(!whitelistPackageNames.contains(callingPackage)) {
            logToServer.error("calling package is not whitelisted: ${callingPackage}", listOf("content_provider"))

            return null
        }

        // Each branch matches the whole URI exactly, so query strings or extra path segments fall
        // through to null.
        if (VERSION_NAME_URI == uri) {
            val cursor = MatrixCursor(arrayOf("versionName"))

            val versionName = context?.let { AppInfoUtils.getAppVersion(it) } ?: "N/A"

            cursor.addRow(arrayOf<Any>(versionName))

            logToServer.info("package ${callingPackage} requested versionName: $versionName", listOf("content_provider"))

            return cursor
        }

        if (SERIAL_NUMBER_URI == uri) {
            val cursor = MatrixCursor(arrayOf("serialNumber"))

            // Missing registration info yields the literal "unknown" rather than null, so the
            // cursor always has one row.
            val deviceSerial: String = restConfManager.getRegistrationInfo()?.deviceSerial ?: "unknown"

            cursor.addRow(arrayOf<Any>(deviceSerial))

            logToServer.info("package $callingPackage requested serialNumber: $deviceSerial", listOf("content_provider"))

            return cursor
        }

        if (REGISTERED_COUNTRY_URI == uri) {
            val cursor = MatrixCursor(arrayOf("registeredCountry"))

            val registeredCountry: String = restConfManager.getRegistrationInfo()?.registeredCountry ?: "unknown"

            cursor.addRow(arrayOf<Any>(registeredCountry))

            logToServer.info("package $callingPackage requested registeredCountry: $registeredCountry", listOf("content_provider"))

            return cursor
        }

        if (NETWORK_ID_URI == uri) {
            val cursor = MatrixCursor(arrayOf("networkId"))

            val networkId = AppInfoUtils.deviceHardwareSerialNumber
            cursor.addRow(arrayOf<Any>(networkId))

            logToServer.info("package $callingPackage requested networkId: $networkId", listOf("content_provider"))

            return cursor
        }

        if (TOTP_URI == uri) {
            val s3Auth = restConfManager.getGeneralConf()?.s3Auth
            val s3TotpSecret = s3Auth?.totpSecret

            if (s3Auth != null && !s3TotpSecret.isNullOrEmpty()) {
                // The decoder returns null on malformed Base64, which is handled just below
                // instead of throwing.
                val totpSecretBytes = s3TotpSecret.decodeBase64()

                if (totpSecretBytes == null) {
                    logToServer.error("package $callingPackage requested totp; but secret could not be decoded", listOf("content_provider"))

                    return null
                }

                // The configured digits and period are passed through unchanged to the generator.
                val totp = generateTotp(totpSecretBytes, s3Auth.totpDigits, s3Auth.totpPeriod, callingPackage)

                val cursor = MatrixCursor(arrayOf("totp"))

                cursor.addRow(arrayOf<Any>(totp))

                logToServer.info("package $callingPackage requested totp", listOf("content_provider"))

                return cursor
            } else {
                // This branch returns nothing itself and falls through to the final null.
                logToServer.error("package $callingPackage requested totp; but secret was not set", listOf("content_provider"))
            }
        }

        // Also reached for any URI not listed in the companion object.
        return null
    }

    // The secret holds a 16-byte IV followed by the AES-encrypted shared key; the decrypted key
    // is bound to the calling package via HMAC before being used as the TOTP seed.
    private fun generateTotp(secret: ByteString, digits: Int, period: Long, packageName: String): String {
        // SHA-256 yields 32 bytes, so the derived key is a 256-bit AES key.
        val messageDigest = MessageDigest.getInstance("SHA-256")

        val deviceSerial: String? = restConfManager.getRegistrationInfo()?.deviceSerial

        // Ties the decryption key to this device's registration serial, the same value the
        // serialNumber URI reports.
        val encryptionKey = "${KEY_PREFIX}${deviceSerial}".toByteArray(Charsets.US_ASCII)

        val hashedKey = messageDigest.digest(encryptionKey)

        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)

        val secretKey: Key = SecretKeySpec(hashedKey, CIPHER_ALGORITHM)

        // The IV is the first AES block of the decoded secret; a secret shorter than 16 bytes
        // fails here.
        val iv = secret.substring(0, 16).toByteArray()

        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))

        // With no padding, the ciphertext after the IV must be a whole number of 16-byte blocks or
        // doFinal throws.
        val plainText = cipher.doFinal(secret.substring(16).toByteArray())

        // Decryption keeps any zero fill in the last block, so trailing zeros are stripped before
        // the key is used.
        val secretBytes = plainText.trimZeroBytes()

        val mac = Mac.getInstance("HmacSHA256")

        // Keying the HMAC with the shared secret and hashing the caller's name gives each allowed
        // package its own 32-byte seed.
        mac.init(SecretKeySpec(secretBytes, "HmacSHA256"))

        val macResult = mac.doFinal(packageName.toByteArray(Charsets.US_ASCII))

        // The inner HMAC is SHA-256, but the code itself is computed with HMAC-SHA1 over the
        // derived seed.
        val config = TimeBasedOneTimePasswordConfig(
            period,
            TimeUnit.SECONDS,
            digits,
            HmacAlgorithm.SHA1
        )

        // Produces the code for the current time step.
        return TimeBasedOneTimePasswordGenerator(macResult, config).generate()
    }

    /**
     * No MIME types are reported, and the write operations below do nothing.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    // endregion

    companion object {
        private const val KEY_PREFIX = "KEY_PREFIX_PLACEHOLDER"

        /**
         * CBC without padding, which is why the plaintext is trimmed after decryption.
         */
        private const val CIPHER_TRANSFORMATION = "AES/CBC/NoPadding"

        private const val CIPHER_ALGORITHM = "AES"

        private var VERSION_NAME_URI = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/versionName")

        private val SERIAL_NUMBER_URI = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/serialNumber")

        private val REGISTERED_COUNTRY_URI = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/registeredCountry")

        private val NETWORK_ID_URI = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/networkId")

        private val TOTP_URI = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/totp")

        /**
         * Used only when the server configuration supplies no package list.
         */
        private val whitelistPackageNames = setOf(
            "com.ubt.connect",
            "com.ubt.connect.htt",
            "com.ubt.connect.ldm",
            "com.ubt.connect.msgr",
            "com.ubt.connect.orbit",
            "com.ubt.connect.uat",
            "com.drararo.s3afw",
            "com.drararo.beta.s3afw",
            "com.drararo.streamline3admin",
            "com.drararo.streamline3admin.internal",
            "com.drararo.streamline3admin.edu",
            "com.drararo.streamline3admin.edu.internal",

            "com.outsystemsenterprise.ubtmdev.AlphaMobile",

            "com.outsystemsenterprise.FoodBoxApp",

            "com.outsystemsenterprise.ubtmtst.AlphaMobile",

            "com.outsystemsenterprise.ubtmtst.FoodBoxMobileApp",

            "com.outsystemsenterprise.ubtm.ConnectMobile",

            "com.outsystemsenterprise.ubtm.FoodBoxMobileApp",

            "com.outsystemsenterprise.ubtmdev.foodboxapp",

            "com.outsystemsenterprise.ubtmpreprod.ConnectMobile",

            "com.outsystemsenterprise.ubtmdev.CommunityHub",

            "com.outsystemsenterprise.ubtmtest.CommunityHub",

            "com.outsystemsenterprise.ubtmdev.TroveMobile",

            "com.outsystemsenterprise.ubtmpreprod.TroveMobile",

            "com.ubtconnectglobal.ubtmtst.TroveMobile",
            "com.ubtconnectglobal.ubtm.TroveMobile",
        )

        /**
         * Scans back from the last byte. For [1, 2, 0, 0], end moves from 3 to 1 and copyOf(2)
         * gives [1, 2]. An all-zero or empty array gives an empty result.
         */
        fun ByteArray.trimZeroBytes(): ByteArray {
            var end = size - 1

            while (end >= 0 && get(end) == 0.toByte()) end--

            return copyOf(end + 1)
        }
    }
}
