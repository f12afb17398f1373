/*
 * Fills the HTML block-page template held in blockPageTemplate with values for one blocked
 * request: a document id, a block reason, category names and ids, and the escaped request and
 * referrer urls. Every public builder goes through replaceCommonTokens. buildCf and
 * buildRedirectBlock then replace %cr, and buildCf also replaces %ruleid. While no template is
 * set, each builder returns a fixed plain-text fallback message instead of a page.
 */
package com.drararo.firewall

import kotlin.collections.sorted
import kotlin.collections.joinToString

object BlockPageBuilder {
    /**
     * Stays null until assigned, and while it is null every build method returns the fallback
     * text.
     */
    var blockPageTemplate: String? = null

    enum class BlockReason {
        BLACKLIST,
        URL_PHRASE,
        CLASSIFICATION,
        CLASSIFICATION_BLACKLIST,
        UNCLASSIFIED,
        PAGE_PHRASE,
        WHITELIST,
        INTERNET_DISABLED,
        CONTEXTUAL_REPORT,
        REDIRECT_BLOCK,
    }

    /**
     * Each value picks the text that replaceDocumentId puts in place of %d.
     */
    enum class Document {
        WHITELIST_BLOCK,
        SAFE_SEARCH_CLASSIFIED,
        RECLASSIFY,
        RETRY_BUTTON,
        MESSAGE,
    }

    private fun formatUrl(url: String?, ssl: Boolean, truncate: Boolean = false): String =
            if (url == null)
                ""
            else
                escapeHtml((if (ssl) "https://" else "http://") + if (truncate) url.substringBeforeLast('/') else url)

    /**
     * Turns the five markup-significant characters into entities, so a url such as a"b becomes
     * a&quot;b and cannot end a quoted attribute in the template.
     */
    private fun escapeHtml(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Each reason maps to a distinct token, so the template can tell the reasons apart by that one
     * spot.
     */
    private fun replaceBlockReason(blockReason: BlockReason, blockPage: String): String {
        val replace = when (blockReason) {
            BlockReason.BLACKLIST -> "br-blacklist"
            BlockReason.URL_PHRASE -> "br-urlphrase"
            BlockReason.CLASSIFICATION -> "br-classification"
            BlockReason.CLASSIFICATION_BLACKLIST -> "br-classification-blacklist"
            BlockReason.UNCLASSIFIED -> "br-unclassified"
            BlockReason.PAGE_PHRASE -> "br-pagephrase"
            BlockReason.WHITELIST -> "br-whitelist"
            BlockReason.INTERNET_DISABLED -> "br-disabled"
            BlockReason.CONTEXTUAL_REPORT -> "br-contextual-report"
            BlockReason.REDIRECT_BLOCK -> "br-redirect"
        }
        // Only the first "%r" that does not start "%ruleid" is replaced. Later ones stay in the page.
        return blockPage.replaceFirst(Regex("%r(?!uleid)"), replace)
    }

    /**
     * Unlike %r, every %d is replaced; MESSAGE removes the token and leaves nothing in its place.
     */
    private fun replaceDocumentId(document: Document, blockPage: String): String {
        val replace = when (document) {
            Document.WHITELIST_BLOCK -> "whitelistblock"
            Document.SAFE_SEARCH_CLASSIFIED -> "safesearchclassified"
            Document.RECLASSIFY -> "reclassify"
            Document.RETRY_BUTTON -> "retrybtnandroid"
            Document.MESSAGE -> ""
        }
        return blockPage.replace("%d", replace)
    }

    private fun getDefaultBlockPage() = "This may be a temporary fault. " +
            "Please open Streamline3 for Android and select the menu option to Refresh Settings. " +
            "If the problem persists, please contact Support."

    /**
     * A null blockReason skips that step, so every %r stays in the page.
     */
    fun replaceCommonTokens(blockPageTemplate: String, url: String, referrer: String?, ssl: Boolean, document: Document, blockReason: BlockReason?, categories: HashMap<Int, String>? = null): String {
        // Replacement is case-sensitive, so "%R" and "%r" stay distinct. The urls go in last, so
        // that no token is replaced inside them.
        var page = replaceDocumentId(document, blockPageTemplate)
        if (blockReason != null)
            page = replaceBlockReason(blockReason, page)
        // Ids follow the HashMap's own order, while names are sorted and joined with ", ", so
        // {3:"News",1:"Games"} gives "Games, News"; null categories give empty text for both
        // tokens.
        val categoryIds = categories?.keys?.joinToString(",") ?: ""
        val categoryNames = categories?.values?.sorted()?.joinToString() ?: ""
        return page
                .replace("%C", categoryNames)
                .replace("%categoryid", categoryIds)
                .replace("%U", formatUrl(url, ssl)).replace("%R", formatUrl(referrer, ssl))
    }

    /**
     * There is no referrer or reason, so %R becomes empty text and %r is left in the page.
     */
    fun buildRetryButton(url: String, ssl: Boolean): String {
        return build(url, null, ssl, Document.RETRY_BUTTON, null)
    }

    fun buildCf(url: String, referrer: String?, ssl: Boolean, message: String?, categories: HashMap<Int, String>?, ruleId: Int?): String {
        // A local copy lets the null check smart-cast, which a var property does not allow.
        val template = blockPageTemplate
        if (template != null) {
            // %ruleid is still present here because the %r lookahead in replaceBlockReason skips
            // it; a null message or ruleId gives empty text.
            return replaceCommonTokens(template, url, referrer, ssl, Document.MESSAGE, BlockReason.CONTEXTUAL_REPORT, categories)
                    .replace("%cr", message ?: "")
                    .replace("%ruleid", ruleId?.toString() ?: "")
        } else {
            return getDefaultBlockPage()
        }
    }

    /**
     * Unlike buildCf, this leaves any %ruleid in the page.
     */
    fun buildRedirectBlock(url: String, referrer: String?, ssl: Boolean, message: String?, categories: HashMap<Int, String>?): String {
        val template = blockPageTemplate
        if (template != null) {
            return replaceCommonTokens(template, url, referrer, ssl, Document.MESSAGE, BlockReason.REDIRECT_BLOCK, categories)
                    .replace("%cr", message ?: "")
        } else {
            return getDefaultBlockPage()
        }
    }

    fun build(url: String, referrer: String?, ssl: Boolean, document: Document, blockReason: BlockReason?, categories: HashMap<Int, String>? = null): String {
        val template = blockPageTemplate
        return if (template != null)
            replaceCommonTokens(template, url, referrer, ssl, document, blockReason, categories)
        else
            getDefaultBlockPage()
    }
}
