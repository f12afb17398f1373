/*
 * Every method returns one whole HTTP/1.1 message as a String. The block-page variants pass their
 * arguments to BlockPageBuilder and wrap the HTML through page as a 200 text/html response.
 * buildRedirect writes an empty 302, and buildResponse writes a parsed HttpResponse back out.
 */
package com.drararo.firewall

import com.drararo.firewall.BlockPageBuilder.BlockReason
import com.drararo.firewall.BlockPageBuilder.Document

/**
 * Whole HTTP responses handed to native: block pages of BlockPageBuilder, redirects, and parsed
 * responses written back after their body was changed.
 */
object HttpResponseBuilder {
    /**
     * Keeps browsers from reusing block pages and redirects from their cache.
     */
    private const val NO_CACHE = "Cache-Control: no-cache, no-store, must-revalidate\r\n"
    /**
     * The body is written out decoded and whole, so its old length and encodings no longer apply.
     */
    private val DROPPED_HEADERS = setOf("content-length", "transfer-encoding", "content-encoding")

    /**
     * Short form: a message page without referer or categories.
     */
    fun build(url: String, ssl: Boolean, blockReason: BlockReason): String =
        page(BlockPageBuilder.build(url, null, ssl, Document.MESSAGE, blockReason))

    fun build(url: String, referer: String?, ssl: Boolean, document: Document, blockReason: BlockReason,
              categories: HashMap<Int, String>? = null): String =
        page(BlockPageBuilder.build(url, referer, ssl, document, blockReason, categories))

    fun buildRetryButton(url: String, ssl: Boolean): String = page(BlockPageBuilder.buildRetryButton(url, ssl))

    fun buildRedirectBlock(url: String, referer: String?, ssl: Boolean, message: String?,
                           categories: HashMap<Int, String>? = null): String =
        page(BlockPageBuilder.buildRedirectBlock(url, referer, ssl, message, categories))

    fun buildCf(url: String, referer: String?, ssl: Boolean, message: String?,
                categories: HashMap<Int, String>?, ruleId: Int?): String =
        page(BlockPageBuilder.buildCf(url, referer, ssl, message, categories, ruleId))

    /** 302 to the url; a url without scheme gets https:// when ssl, else http://. */
    fun buildRedirect(url: String, ssl: Boolean): String {
        val location = if (url.startsWith("http://") || url.startsWith("https://")) url
            else (if (ssl) "https://" else "http://") + url
        // Content-Length: 0 says no body follows, and Connection: close ends the connection after
        // this response.
        return "HTTP/1.1 302 Found\r\nLocation: $location\r\nContent-Length: 0\r\n${NO_CACHE}Connection: close\r\n\r\n"
    }

    /**
     * Writes the response back with its (maybe changed) body as plain text: length, transfer and
     * content encodings are replaced by one Content-Length. overrideReferrerPolicy replaces any
     * Referrer-Policy with unsafe-url, so that later requests carry the full page as referer.
     */
    fun buildResponse(response: HttpResponse, overrideReferrerPolicy: Boolean): String {
        val body = response.body ?: ""
        val sb = StringBuilder(response.statusLine).append("\r\n")
        response.headerLines.forEach { (name, value) ->
            val key = name.lowercase()
            // With the override, the original Referrer-Policy lines are dropped here and a single
            // replacement is added after the loop.
            if (key !in DROPPED_HEADERS && !(overrideReferrerPolicy && key == "referrer-policy"))
                sb.append(name).append(": ").append(value).append("\r\n")
        }
        if (overrideReferrerPolicy) sb.append("Referrer-Policy: unsafe-url\r\n")
        // Counts bytes in the response's charset, not characters: "é" is 2 bytes in UTF-8 but 1 in
        // ISO-8859-1.
        sb.append("Content-Length: ").append(body.toByteArray(response.charset).size).append("\r\n\r\n")
        return sb.append(body).toString()
    }

    /**
     * toByteArray encodes as UTF-8, which matches the declared charset, so Content-Length is the
     * HTML's byte count.
     */
    private fun page(html: String): String =
        "HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: ${html.toByteArray().size}\r\n" +
                "${NO_CACHE}Connection: close\r\n\r\n$html"
}
