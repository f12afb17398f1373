/*
 * Declares a Retrofit PUT call that uploads a gzip-labelled request body to a full URL given on
 * each call and returns the raw response.
 */
package com.drararo.reportproblem.common.network.aws

import com.drararo.reportproblem.common.network.CustomRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

interface AwsS3ApiService {

    @PUT
    @Headers("Content-Encoding: gzip")
    fun uploadAwsS3File(@Url url: String, @Body requestBody: CustomRequestBody): Call<ResponseBody>
}
