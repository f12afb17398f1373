/*
 * Tests ConnectAppContentProvider as seen by calling packages. A whitelisted caller gets the
 * version name and a TOTP derived from the secret the server sent. Any other caller gets a null
 * cursor, and an ERROR naming it is logged. query sets up a fresh provider under the authority,
 * sets the calling package on its shadow and queries one path. The TOTP test builds encrypted
 * settings, loads them together with registration info into restConfManager, and computes the
 * expected code on its own.
 */
package com.drararo.androidforwork.contentproviders

import android.net.Uri
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.models.api.RegistrationInfoJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import dev.turingcomplete.kotlinonetimepassword.HmacAlgorithm
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordConfig
import dev.turingcomplete.kotlinonetimepassword.TimeBasedOneTimePasswordGenerator
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.TestSingletons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectAppContentProviderTest {
    private val authority = "com.drararo.androidforwork.ConnectAppContentProvider"

    @After
    fun tearDown() = TestSingletons.reset()

    /**
     * The calling package is set before querying, so the provider's whitelist check sees the
     * package under test.
     */
    private fun query(caller: String, path: String) =
        Robolectric.setupContentProvider(ConnectAppContentProvider::class.java, authority).let {
            shadowOf(it).setCallingPackage(caller)
            it.query(Uri.parse("content://$authority/$path"), null, null, null, null)
        }

    @Test
    fun whitelistedCallerGetsTheVersionName() {
        val cursor = query("com.ubt.connect", "versionName")!!
        assertTrue(cursor.moveToFirst())
        assertEquals("1.0", cursor.getString(cursor.getColumnIndexOrThrow("versionName")))
    }

    /** The EMM server sends the TOTP secret AES-encrypted with a key from the device serial. */
    @Test
    fun whitelistedCallerGetsTheTotpOfTheDecryptedSecret() {
        val shared = "shared-secret".toByteArray()
        // SHA-256 of this string yields a 32-byte key, so the cipher runs as AES-256.
        val key = MessageDigest.getInstance("SHA-256").digest("KEY_PREFIX_PLACEHOLDERSERIAL1".toByteArray())
        // A fixed IV with bytes 0 through 15.
        val iv = ByteArray(16) { it.toByte() }
        // NoPadding accepts only whole 16-byte blocks, so the 13-byte secret is zero-padded to 16
        // by copyOf(16).
        val encrypted = Cipher.getInstance("AES/CBC/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }.doFinal(shared.copyOf(16))
        val moshi = Moshi.Builder().build()
        val settings = JSONObject(File("stubs/emm-data/settings.json").readText()).put("s3auth", JSONObject()
            .put("totp_secret", Base64.getEncoder().encodeToString(iv + encrypted)).put("totp_period", 30).put("totp_digits", 6))
        val app = Application.instance!!
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS, GeneralSettingsJsonAdapter(moshi).fromJson(settings.toString()), null)
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, RegistrationInfoJsonAdapter(moshi)
            .fromJson(File("stubs/emm-data/registration_info.json").readText()), null)
        // the caller's own seed: the shared secret's HMAC of its package name
        val seed = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(shared, "HmacSHA256")) }.doFinal("com.ubt.connect".toByteArray())
        // Period, digit count and SHA1 match the totp_period and totp_digits placed in the
        // settings above.
        val totp = TimeBasedOneTimePasswordGenerator(seed, TimeBasedOneTimePasswordConfig(30, TimeUnit.SECONDS, 6, HmacAlgorithm.SHA1))

        // One code is taken before the query and one after, so a 30-second step boundary crossed
        // in between still passes.
        val before = totp.generate()
        val cursor = query("com.ubt.connect", "totp")!!
        assertTrue(cursor.moveToFirst())
        assertTrue(cursor.getString(cursor.getColumnIndexOrThrow("totp")) in setOf(before, totp.generate()))
    }

    @Test
    fun otherCallerIsRefusedAndReported() {
        // A caller that is not whitelisted gets a null cursor; awaitLogged waits for the ERROR
        // line naming that package.
        assertNull(query("com.example.other", "serialNumber"))
        assertTrue(awaitLogged("ERROR", "calling package is not whitelisted: com.example.other"))
    }
}
