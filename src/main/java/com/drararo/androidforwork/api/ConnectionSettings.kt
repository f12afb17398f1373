/*
 * Holds the API client's connection values as an immutable data class: an endpoint, an optional
 * token, two boolean flags and three timeouts in milliseconds.
 */
package com.drararo.androidforwork.api

/**
 * The token may be null, and the data class derives equals, hashCode and copy from all seven
 * values.
 */
data class ConnectionSettings(val endpoint:String,val token:String?, val debugModeEnabled:Boolean, val chuckLoggingEnabled:Boolean,
                              /**
                               * Duration in milliseconds
                               */
                              val connectTimeoutInMSecs:Int,
                              /**
                               * Duration in milliseconds
                               */
                              val readTimeoutInMSecs:Int,
                              /**
                               * Duration in milliseconds
                               */
                              val writeTimeoutInMSecs:Int)
