/*
 * Pairs an error string with an API response string, both read-only.
 */
package com.drararo.androidforwork.api

class RestResponseError(val error: String, val apiResponse:String)
