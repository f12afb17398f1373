/*
 * Runs the real Application and checks two behaviours of RetrofitApiClient. After a backend token
 * is stored and passed to updateRestApiService, the connection is expected to report itself
 * secured. An error response whose JSON lists errors is expected to become one readable message,
 * with the raw body kept beside it. Shared singletons are reset after each test.
 */
package com.drararo.androidforwork.api

import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.drararo.androidforwork.TestSingletons
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitApiClientTest {

    @After
    fun reset() = TestSingletons.reset()

    @Test
    fun connectionWithBackendTokenIsSecured() {
        val app = Application.instance!!
        ConfManager.getInstance().setBackendToken("token1")
        // The token is stored in ConfManager and handed to updateRestApiService before the secured
        // check.
        app.retrofitApiClient.updateRestApiService("token1")
        assertTrue(app.retrofitApiClient.isSecuredConnection())
    }

    @Test
    fun errorBodyBecomesMessage() {
        val body = """{"errors":[{"message":"required","field":"email"},{"message":"bad"}]}"""
        val response = Response.error<Any>(422, body.toResponseBody("application/json".toMediaType()))
        val error = RetrofitApiClient.getResponseError(Application.instance!!, response)
        // Messages are joined with commas, and " (field: x)" is added when a field exists: the
        // entry with message "required" and field "email" gives "required (field: email)", and
        // "bad" stays "bad".
        assertEquals("required (field: email),bad", error.error)
        assertEquals(body, error.apiResponse)
    }
}
