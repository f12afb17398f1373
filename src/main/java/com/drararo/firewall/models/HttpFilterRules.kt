/*
 * Groups one complete HTTP filtering configuration, covering app exclusions, allow and block
 * lists, referrer rules, request and response modifiers, redirects, safe search and content
 * filters, into a single immutable value parsed from JSON by Moshi, with each property bound to
 * its snake_case key through @Json.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this adapter at compile time, so no reflection is needed; since no
 * property has a default, every key except content_filter_disable, override_referrer_policy and
 * per_page_classification must be present and non-null or parsing throws JsonDataException, while
 * those three nullable lists become null when absent.
 */
@JsonClass(generateAdapter = true)
data class HttpFilterRules (
        @Json(name = "exclude_apps") val excludeApps: List<String>,
        @Json(name = "whitelist") val whitelist: List<String>,
        @Json(name = "blacklist") val blacklist: List<String>,
        @Json(name = "override_blacklist") val overrideBlacklist: List<String>,
        @Json(name = "override_whitelist") val overrideWhitelist: List<String>,
        @Json(name = "referer_whitelist") val refererWhitelist: List<ReferrerWhitelistRule>,
        @Json(name = "referer_blacklist") val refererBlacklist: List<ReferrerBlacklistRule>,
        @Json(name = "request_modifiers") val requestModifiers: List<RequestModifierRule>,
        @Json(name = "response_modifiers") val responseModifiers: List<ResponseModifierRule>,
        @Json(name = "url_phrase_block") val urlPhraseBlockRules: List<String>,
        @Json(name = "page_phrase_block") val pagePhraseBlock: List<String>,
        @Json(name = "redirect_rules") val redirectRules: RedirectRules,
        @Json(name = "safe_search") val safeSearchRules: SafeSearchFilterRules,
        @Json(name = "content_filter") val contentFilters: List<ContentFilter>,
        @Json(name = "disable_youtube") val disableYoutube: Boolean,
        @Json(name = "content_filter_disable") val contentFilterDisable: List<String>?,
        @Json(name = "override_referrer_policy") val overrideReferrerPolicy: List<String>?,
        @Json(name = "per_page_classification") val perPageClassification: List<String>?
)
