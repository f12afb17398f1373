/*
 * Holds a readable error message together with the raw API error body text.
 */
package com.drararo.reportproblem.common.network

class RestResponseError(val error: String, val apiResponse: String)
