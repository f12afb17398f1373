/*
 * Keeps a response in two forms: headerLines, in order, for writing back, and headers, built once
 * from them, for lookups by lower-case name.
 */
package com.drararo.firewall

import java.nio.charset.Charset

/**
 * A parsed HTTP response. headers has lower-case names (repeated headers joined with ", ");
 * headerLines keeps every line as received, for writing the response back. body is the decoded
 * text, null when the body is not text or can't be decoded.
 */
class HttpResponse(
    val statusLine: String,
    val headerLines: List<Pair<String, String>>,
    var body: String?,
    val charset: Charset,
    val scriptNonce: String?,
    val styleNonce: String?,
) {
    /**
     * For example, "Vary: a" followed by "vary: b" gives headers["vary"] = "a, b".
     */
    val headers: Map<String, String> = LinkedHashMap<String, String>().also { map ->
        headerLines.forEach { (name, value) ->
            val key = name.lowercase()
            map[key] = map[key]?.let { "$it, $value" } ?: value
        }
    }
    var bodyModified = false
}
