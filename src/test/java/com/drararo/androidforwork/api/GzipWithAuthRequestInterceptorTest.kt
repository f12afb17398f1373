/*
 * Checks GzipWithAuthRequestInterceptor through a real Retrofit client talking to a local
 * EmmServer. With credentials, requests are expected to carry Basic auth and a gzip
 * Content-Encoding, and the body is compared as JSON. Without credentials there is no
 * Authorization header, but there is a random 64-hex-character X-Request-Id and an X-Request-Hash.
 * The hash is recomputed here with HMAC-SHA256.
 */
package com.drararo.androidforwork.api

import android.util.Base64
import com.drararo.androidforwork.models.AccountsInfo
import com.drararo.androidforwork.models.RestAccount
import com.squareup.moshi.Moshi
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import emmserver.EmmServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
class GzipWithAuthRequestInterceptorTest {
    /**
     * One server per test instance; stop closes it after every test.
     */
    private val server = EmmServer()

    @After
    fun stop() = server.close()

    /**
     * The interceptor under test is the client's only interceptor, so the headers the server sees
     * come from it or from OkHttp itself.
     */
    private fun api(credentials: String?): RestApiService = Retrofit.Builder()
        .baseUrl(server.url())
        .client(OkHttpClient.Builder().addInterceptor(GzipWithAuthRequestInterceptor(credentials)).build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(RestApiService::class.java)

    @Test
    fun basicAuthAndGzippedBody() {
        server.serve("POST accounts", "{\"remove_managed_account\":true}")
        val action = api("SERIAL:token").postAccounts(null, AccountsInfo(RestAccount("com.google", "a@b.c"), 2))
            .execute().body()!!
        assertTrue(action.removeManagedAccount)

        val request = server.received("POST accounts").single()
        // The credentials string is Base64-encoded without line breaks and prefixed with "Basic ".
        assertEquals("Basic " + Base64.encodeToString("SERIAL:token".toByteArray(), Base64.NO_WRAP),
            request.header("Authorization"))
        assertEquals("gzip", request.header("Content-Encoding"))
        // The body is compared as plain JSON of the model with snake_case keys, so a key rename or
        // a field order change fails this check.
        assertEquals("{\"primary_account\":{\"type\":\"com.google\",\"name\":\"a@b.c\"},\"google_accounts_count\":2}", request.body)
    }

    @Test
    fun signedRequestIdWithoutToken() {
        server.serve("GET frp", "[]")
        api(null).getFrpAccounts(null).execute()

        val request = server.received("GET frp").single()
        assertNull(request.header("Authorization"))
        val id = request.header("X-Request-Id")!!
        // 64 lowercase hex characters, which is 32 bytes.
        assertTrue(id.matches(Regex("[0-9a-f]{64}")))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("HMAC_SECRET_PLACEHOLDER".toByteArray(), "HmacSHA256"))
        // HMAC-SHA256 over the id's bytes, written as two hex digits per byte; Java's formatter
        // prints a negative byte as its unsigned value, so every byte yields exactly two digits.
        val expected = mac.doFinal(id.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, request.header("X-Request-Hash"))
    }
}
