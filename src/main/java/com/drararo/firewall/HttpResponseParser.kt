/*
 * Turns raw response bytes into an HttpResponse. The head is split off at the first blank line and
 * the headers are read. The body is de-chunked, decompressed and decoded to text, and the
 * Content-Security-Policy is widened for the admin console host.
 */
package com.drararo.firewall

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

object HttpResponseParser {
    private val TEXT_TYPES = listOf("text/", "html", "json", "javascript", "xml")

    /**
     * Parses status line, headers and body of a raw response. Returns null when the content is
     * not an HTTP response or its headers are incomplete. Chunked bodies are joined and gzip or
     * deflate bodies inflated; the body is kept as text only for textual content types (or none).
     * When adminConsoleHost is given, it is added to the source lists of the
     * Content-Security-Policy, so that inserts loading from the admin console are not refused.
     */
    fun parse(content: ByteArray, adminConsoleHost: String?): HttpResponse? {
        val headEnd = indexOf(content, "\r\n\r\n".toByteArray())
        if (headEnd == -1) return null
        // ISO-8859-1 maps each byte to exactly one character, so any header bytes decode without
        // loss.
        val lines = String(content, 0, headEnd, Charsets.ISO_8859_1).split("\r\n")
        if (!lines[0].startsWith("HTTP/")) return null
        val headerLines = lines.drop(1).mapNotNull { line ->
            val colon = line.indexOf(':')
            if (colon <= 0) null else line.substring(0, colon).trim() to line.substring(colon + 1).trim()
        }.toMutableList()
        // The last header with a given name wins, compared case-insensitively.
        fun header(name: String) = headerLines.lastOrNull { it.first.equals(name, true) }?.second

        val contentType = header("Content-Type")
        // For example, text/html; charset="utf-8" gives UTF-8. A missing or unknown charset falls
        // back to UTF-8.
        val charset = contentType?.let { Regex("charset=\"?([\\w.:-]+)", RegexOption.IGNORE_CASE).find(it) }
            ?.let { runCatching { Charset.forName(it.groupValues[1]) }.getOrNull() } ?: Charsets.UTF_8
        var bodyBytes: ByteArray? = content.copyOfRange(headEnd + 4, content.size)
        // De-chunking comes first because compression applies to the joined body.
        if (header("Transfer-Encoding")?.contains("chunked", true) == true) bodyBytes = dechunk(bodyBytes!!)
        // An unknown encoding or a failed inflate leaves no body bytes, so body ends up null.
        bodyBytes = when (header("Content-Encoding")?.lowercase()) {
            null, "identity" -> bodyBytes
            "gzip" -> bodyBytes?.let { runCatching { GZIPInputStream(ByteArrayInputStream(it)).readBytes() }.getOrNull() }
            "deflate" -> bodyBytes?.let { runCatching { InflaterInputStream(ByteArrayInputStream(it)).readBytes() }.getOrNull() }
            else -> null
        }
        val isText = contentType == null || TEXT_TYPES.any { contentType.contains(it, true) }
        val body = if (isText) bodyBytes?.toString(charset) else null

        val cspIdx = headerLines.indexOfLast { it.first.equals("Content-Security-Policy", true) }
        val csp = if (cspIdx == -1) null else headerLines[cspIdx].second
        if (csp != null && adminConsoleHost != null) {
            // For example, "default-src 'self'; img-src *" with host h becomes "default-src 'self'
            // h; img-src * h". Directives that already name the host are left alone.
            headerLines[cspIdx] = headerLines[cspIdx].first to csp.split(';').joinToString(";") { directive ->
                val name = directive.trim().substringBefore(' ')
                if (name.endsWith("-src") && !directive.contains(adminConsoleHost)) "$directive $adminConsoleHost" else directive
            }
        }
        // The nonces are read from csp, the header value before the host was added.
        return HttpResponse(lines[0], headerLines, body, charset,
            csp?.let { nonce(it, "script-src") }, csp?.let { nonce(it, "style-src") })
    }

    /** The 'nonce-…' value of the directive, or of default-src when the directive is absent. */
    private fun nonce(csp: String, directive: String): String? {
        val directives = csp.split(';').map { it.trim().split(Regex("\\s+")) }
        // Falls back to default-src when the directive is missing, as CSP itself does.
        val sources = directives.firstOrNull { it[0].equals(directive, true) }
            ?: directives.firstOrNull { it[0].equals("default-src", true) } ?: return null
        // For example, 'nonce-abc' yields abc.
        return sources.firstOrNull { it.startsWith("'nonce-") }?.removePrefix("'nonce-")?.removeSuffix("'")
    }

    private fun dechunk(data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var pos = 0
        while (pos < data.size) {
            val lineEnd = indexOf(data, "\r\n".toByteArray(), pos)
            if (lineEnd == -1) break
            // Each chunk is a hex size line with optional ;extensions, then the data and a CRLF.
            // "4, CRLF, Wiki, CRLF, 0, CRLF, CRLF" gives "Wiki". A zero size, a bad size line or a
            // missing CRLF ends the loop.
            val size = String(data, pos, lineEnd - pos, Charsets.ISO_8859_1).substringBefore(';').trim().toIntOrNull(16) ?: break
            if (size == 0) break
            val start = lineEnd + 2
            // A truncated last chunk copies only the bytes that are present.
            out.write(data, start, minOf(size, data.size - start))
            pos = start + size + 2
        }
        return out.toByteArray()
    }

    private fun indexOf(data: ByteArray, what: ByteArray, from: Int = 0): Int {
        // When what is longer than the remaining data, the range is empty and the result is -1.
        outer@ for (i in from..data.size - what.size) {
            for (j in what.indices) if (data[i + j] != what[j]) continue@outer
            return i
        }
        return -1
    }
}
