package com.drararo.androidforwork.api

import android.util.Base64
import com.drararo.androidforwork.models.AccountsInfo
import com.drararo.androidforwork.models.RestAccount
import com.squareup.moshi.Moshi
import java.util.zip.GZIPInputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
class GzipWithAuthRequestInterceptorTest {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    private fun api(credentials: String?): RestApiService = Retrofit.Builder()
        .baseUrl(server.url("/api/"))
        .client(OkHttpClient.Builder().addInterceptor(GzipWithAuthRequestInterceptor(credentials)).build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(RestApiService::class.java)

    @Test
    fun basicAuthAndGzippedBody() {
        server.enqueue(MockResponse().setBody("{\"remove_managed_account\":true}"))
        val action = api("SERIAL:token").postAccounts(null, AccountsInfo(RestAccount("com.google", "a@b.c"), 2))
            .execute().body()!!
        assertTrue(action.removeManagedAccount)

        val request = server.takeRequest()
        assertEquals("/api/accounts", request.path)
        assertEquals("Basic " + Base64.encodeToString("SERIAL:token".toByteArray(), Base64.NO_WRAP),
            request.getHeader("Authorization"))
        assertEquals("gzip", request.getHeader("Content-Encoding"))
        val json = GZIPInputStream(request.body.inputStream()).readBytes().toString(Charsets.UTF_8)
        assertEquals("{\"primary_account\":{\"type\":\"com.google\",\"name\":\"a@b.c\"},\"google_accounts_count\":2}", json)
    }

    @Test
    fun signedRequestIdWithoutToken() {
        server.enqueue(MockResponse().setBody("[]"))
        api(null).getFrpAccounts(null).execute()

        val request = server.takeRequest()
        assertNull(request.getHeader("Authorization"))
        val id = request.getHeader("X-Request-Id")!!
        assertTrue(id.matches(Regex("[0-9a-f]{64}")))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("HMAC_SECRET_PLACEHOLDER".toByteArray(), "HmacSHA256"))
        val expected = mac.doFinal(id.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, request.getHeader("X-Request-Hash"))
    }
}
