/*
 * Splits, parses and rebuilds the query part of URL strings, taking everything after the first '?'
 * as the query; parseParams and paramsMap2Query convert between that text and a map using UTF-8
 * form encoding.
 */
package com.drararo.firewall

import java.net.URLDecoder
import java.net.URLEncoder

object UrlUtils {
    fun stripParams(url: String): String {
        val questionMarkPos = url.indexOf("?")
        return if (-1 != questionMarkPos) {
            url.substring(0, questionMarkPos)
        } else {
            url
        }
    }

    /**
     * Parses URL parameters string
     * @param url URL to parse params of
     * @return URL params map; a param without a value maps to null
     */
    fun parseParams(url: String): Map<String, String?> {
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed '%'
        // escape.
        val decode: (String) -> String = { encodedStr -> URLDecoder.decode(encodedStr, "UTF-8") }

        val questionMarkPos = url.indexOf("?")
        val params = if (-1 == questionMarkPos) {
            return emptyMap()
        } else {
            url.substring(questionMarkPos + 1)
        }

        // A key is decoded only when an '=' follows it, and a value exists only when text follows
        // the '='. "a?x=1&y&z=" gives x to "1", y to null and z to null; a repeated key keeps its
        // last value.
        return params.split("&").map {
            val pos = it.indexOf("=")
            val key = if (pos > 0) {
                decode(it.substring(0, pos))
            } else {
                it
            }
            val value = if (pos > 0 && it.length > pos + 1) {
                decode(it.substring(pos + 1))
            } else {
                null
            }

            key to value
        }.toMap()
    }

    fun paramsMap2Query(map: Map<String, String?>): String {
        val encode: (String) -> String = { strToEncode -> URLEncoder.encode(strToEncode, "UTF-8") }

        val sb = StringBuilder()
        map.forEach {
            val key = it.key
            val value = it.value
            // Pairs follow the map's iteration order with no leading '?'; a null value writes the
            // bare key, so y to null becomes "y".
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append(encode(key))
            if (value != null) {
                sb.append("=" + encode(value))
            }
        }

        return sb.toString()
    }

}
