/*
 * Holds safe search settings decoded from JSON by a Moshi-generated adapter, each property bound
 * to a snake_case key. clientId and clientSecret may be null, while every other property,
 * including loadTestServers, is required and non-null.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafeSearchConfig(
    @Json(name = "engine")
    val engine: Engine,
    @Json(name = "cache_timeout")
    val cacheTimeout: Int,
    @Json(name = "client_id")
    val clientId: String?,
    @Json(name = "client_secret")
    val clientSecret: String?,
    @Json(name = "connect_retries")
    val connectRetries: Int,
    @Json(name = "connect_timeout")
    val connectTimeout: Int,
    @Json(name = "wait_timeout")
    val waitTimeout: Int,
    @Json(name = "load_test")
    val loadTest: Boolean,
    @Json(name = "load_test_servers")
    val loadTestServers: List<String>
) {
    enum class Engine {
        @Json(name = "komodia")
        KOMODIA {
            override fun id(): Int {
                return 1
            }
        },

        @Json(name = "zvelo")
        ZVELO {
            override fun id(): Int {
                return 2
            }
        };

        /**
         * Each engine supplies a fixed numeric id, KOMODIA 1 and ZVELO 2, while JSON uses the
         * lowercase names.
         */
        abstract fun id(): Int
    }
}
