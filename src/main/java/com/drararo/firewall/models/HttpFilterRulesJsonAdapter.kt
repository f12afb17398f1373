/*
 * Converts HttpFilterRules to and from a JSON object with snake_case keys, handing each field to a
 * Moshi adapter for its type that is built once in the constructor. fromJson walks the object,
 * storing each recognised value in a nullable local, and then builds the result, failing when a
 * required key is absent or null. toJson writes all eighteen keys through the same adapters. The
 * position of each name in the options table must match the numbered branch that reads it in
 * fromJson.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HttpFilterRulesJsonAdapter(moshi: Moshi) : JsonAdapter<HttpFilterRules>() {
    /**
     * selectName returns a name's position in this list, so "redirect_rules" at index 11 is read
     * by branch 11. Inserting or reordering names without renumbering the when branches would send
     * values to the wrong fields or the wrong adapter.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("exclude_apps", "whitelist", "blacklist",
                    "override_blacklist", "override_whitelist", "referer_whitelist", "referer_blacklist",
                    "request_modifiers", "response_modifiers", "url_phrase_block", "page_phrase_block",
                    "redirect_rules", "safe_search", "content_filter", "disable_youtube",
                    "content_filter_disable", "override_referrer_policy", "per_page_classification")

    /**
     * One adapter instance serves all seven required string-list keys in both directions; the
     * trailing string is only the field label handed to Moshi at lookup.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "excludeApps")

    private val listOfReferrerWhitelistRuleAdapter: JsonAdapter<List<ReferrerWhitelistRule>> =
            moshi.adapter<List<ReferrerWhitelistRule>>(
                    Types.newParameterizedType(List::class.java, ReferrerWhitelistRule::class.java),
                    emptySet(), "refererWhitelist")

    private val listOfReferrerBlacklistRuleAdapter:
            JsonAdapter<List<ReferrerBlacklistRule>> =
            moshi.adapter<List<ReferrerBlacklistRule>>(Types.newParameterizedType(List::class.java,
                    ReferrerBlacklistRule::class.java), emptySet(), "refererBlacklist")

    private val listOfRequestModifierRuleAdapter: JsonAdapter<List<RequestModifierRule>> =
            moshi.adapter<List<RequestModifierRule>>(Types.newParameterizedType(List::class.java,
                    RequestModifierRule::class.java), emptySet(), "requestModifiers")

    private val listOfResponseModifierRuleAdapter: JsonAdapter<List<ResponseModifierRule>> =
            moshi.adapter<List<ResponseModifierRule>>(Types.newParameterizedType(List::class.java,
                    ResponseModifierRule::class.java), emptySet(), "responseModifiers")

    private val redirectRulesAdapter: JsonAdapter<RedirectRules> = moshi.adapter(RedirectRules::class.java, emptySet(), "redirectRules")

    private val safeSearchFilterRulesAdapter: JsonAdapter<SafeSearchFilterRules> = moshi.adapter(SafeSearchFilterRules::class.java, emptySet(), "safeSearchRules")

    private val listOfContentFilterAdapter: JsonAdapter<List<ContentFilter>> =
            moshi.adapter<List<ContentFilter>>(Types.newParameterizedType(List::class.java,
                    ContentFilter::class.java), emptySet(), "contentFilters")

    /**
     * The adapter yields Boolean?, so a JSON null for disable_youtube comes back as null and is
     * rejected by branch 14 rather than defaulting to false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "disableYoutube")

    /**
     * Same element type as listOfStringAdapter, but its results are stored without a null check,
     * so it is used only for the three optional keys.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "contentFilterDisable")

    override fun toString(): String {
        // The result is always "GeneratedJsonAdapter(HttpFilterRules)"; the constructor argument
        // only presizes the builder.
        return StringBuilder(37).append("GeneratedJsonAdapter").append("(").append("HttpFilterRules").append(")").toString()
    }

    /**
     * Reads exactly one JSON object; the reader must be positioned at its opening brace, and it is
     * left just past the closing brace.
     */
    override fun fromJson(reader: JsonReader): HttpFilterRules {
        // A null local means the key has not been seen yet; if a key appears twice, the later
        // value overwrites the earlier one.
        var excludeApps: List<String>? = null
        var whiteList: List<String>? = null
        var blackList: List<String>? = null
        var overrideBlacklist: List<String>? = null
        var overrideWhitelist: List<String>? = null
        var refererWhitelist: List<ReferrerWhitelistRule>? = null
        var refererBlacklist: List<ReferrerBlacklistRule>? = null
        var requestModifiers: List<RequestModifierRule>? = null
        var responseModifiers: List<ResponseModifierRule>? = null
        var urlPhraseBlockRules: List<String>? = null
        var pagePhraseBlock: List<String>? = null
        var redirectRules: RedirectRules? = null
        var safeSearchRules: SafeSearchFilterRules? = null
        var contentFilter: List<ContentFilter>? = null
        var disableYoutube: Boolean? = null
        var contentFilterDisable: List<String>? = null
        var overrideReferrerPolicy: List<String>? = null
        var perPageClassification: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any name not in options yields -1, which falls to the skipping branch at the end.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // naming both the Kotlin property and the JSON key, before the whole object
                    // has been read.
                    excludeApps = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("excludeApps", "exclude_apps", reader)
                }
                1 -> {
                    whiteList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whitelist", "whitelist", reader)
                }
                2 -> {
                    blackList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blacklist", "blacklist", reader)
                }
                3 -> {
                    overrideBlacklist = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overrideBlacklist", "override_blacklist", reader)
                }
                4 -> {
                    overrideWhitelist = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overrideWhitelist", "override_whitelist", reader)
                }
                5 -> {
                    refererWhitelist = listOfReferrerWhitelistRuleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("refererWhitelist", "referer_whitelist", reader)
                }
                6 -> {
                    refererBlacklist = listOfReferrerBlacklistRuleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("refererBlacklist", "referer_blacklist", reader)
                }
                7 -> {
                    requestModifiers = listOfRequestModifierRuleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestModifiers", "request_modifiers", reader)
                }
                8 -> {
                    responseModifiers = listOfResponseModifierRuleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("responseModifiers", "response_modifiers", reader)
                }
                9 -> {
                    urlPhraseBlockRules = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("urlPhraseBlockRules", "url_phrase_block", reader)
                }
                10 -> {
                    pagePhraseBlock = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pagePhraseBlock", "page_phrase_block", reader)
                }
                11 -> {
                    redirectRules = redirectRulesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("redirectRules", "redirect_rules", reader)
                }
                12 -> {
                    safeSearchRules = safeSearchFilterRulesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("safeSearchRules", "safe_search", reader)
                }
                13 -> {
                    contentFilter = listOfContentFilterAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentFilters", "content_filter", reader)
                }
                14 -> {
                    // Only a JSON boolean is accepted here; for example "disable_youtube": null
                    // throws at this point instead of at the missing-property check.
                    disableYoutube = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("disableYoutube", "disable_youtube", reader)
                }
                15 -> {
                    // The three optional keys accept null, so an absent key and an explicit null
                    // both leave the property null.
                    contentFilterDisable = nullableListOfStringAdapter.fromJson(reader)
                }
                16 -> {
                    overrideReferrerPolicy = nullableListOfStringAdapter.fromJson(reader)
                }
                17 -> {
                    perPageClassification = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // input are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before validation, so a missing-property error reports the
        // reader's position at the end of the object.
        reader.endObject()
        // Required fields are checked in constructor-argument order, so only the first missing one
        // is reported; if "safe_search" never appeared, this throws missingProperty for
        // safeSearchRules / safe_search.
        return HttpFilterRules(
                excludeApps = excludeApps ?: throw Util.missingProperty("excludeApps", "exclude_apps", reader),
                whitelist = whiteList ?: throw Util.missingProperty("whitelist", "whitelist", reader),
                blacklist = blackList ?: throw Util.missingProperty("blacklist", "blacklist", reader),
                overrideBlacklist = overrideBlacklist ?: throw Util.missingProperty("overrideBlacklist", "override_blacklist", reader),
                overrideWhitelist = overrideWhitelist ?: throw Util.missingProperty("overrideWhitelist", "override_whitelist", reader),
                refererWhitelist = refererWhitelist ?: throw Util.missingProperty("refererWhitelist", "referer_whitelist", reader),
                refererBlacklist = refererBlacklist ?: throw Util.missingProperty("refererBlacklist", "referer_blacklist", reader),
                requestModifiers = requestModifiers ?: throw Util.missingProperty("requestModifiers", "request_modifiers", reader),
                responseModifiers = responseModifiers ?: throw Util.missingProperty("responseModifiers", "response_modifiers", reader),
                urlPhraseBlockRules = urlPhraseBlockRules ?: throw Util.missingProperty("urlPhraseBlockRules", "url_phrase_block", reader),
                pagePhraseBlock = pagePhraseBlock ?: throw Util.missingProperty("pagePhraseBlock", "page_phrase_block", reader),
                redirectRules = redirectRules ?: throw Util.missingProperty("redirectRules", "redirect_rules", reader),
                safeSearchRules = safeSearchRules ?: throw Util.missingProperty("safeSearchRules", "safe_search", reader),
                contentFilters = contentFilter ?: throw Util.missingProperty("contentFilters", "content_filter", reader),
                disableYoutube = disableYoutube ?: throw Util.missingProperty("disableYoutube", "disable_youtube", reader),
                overrideReferrerPolicy = overrideReferrerPolicy,
                contentFilterDisable = contentFilterDisable,
                perPageClassification = perPageClassification)
    }

    override fun toJson(writer: JsonWriter, value: HttpFilterRules?) {
        // Null is refused rather than written as JSON null; callers that need null handling wrap
        // this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written on each call, including the three optional ones, and each value
        // goes through the same adapter that fromJson uses for it.
        writer.beginObject()
        writer.name("exclude_apps")
        listOfStringAdapter.toJson(writer, value.excludeApps)
        writer.name("whitelist")
        listOfStringAdapter.toJson(writer, value.whitelist)
        writer.name("blacklist")
        listOfStringAdapter.toJson(writer, value.blacklist)
        writer.name("override_blacklist")
        listOfStringAdapter.toJson(writer, value.overrideBlacklist)
        writer.name("override_whitelist")
        listOfStringAdapter.toJson(writer, value.overrideWhitelist)
        writer.name("referer_whitelist")
        listOfReferrerWhitelistRuleAdapter.toJson(writer, value.refererWhitelist)
        writer.name("referer_blacklist")
        listOfReferrerBlacklistRuleAdapter.toJson(writer, value.refererBlacklist)
        writer.name("request_modifiers")
        listOfRequestModifierRuleAdapter.toJson(writer, value.requestModifiers)
        writer.name("response_modifiers")
        listOfResponseModifierRuleAdapter.toJson(writer, value.responseModifiers)
        writer.name("url_phrase_block")
        listOfStringAdapter.toJson(writer, value.urlPhraseBlockRules)
        writer.name("page_phrase_block")
        listOfStringAdapter.toJson(writer, value.pagePhraseBlock)
        writer.name("redirect_rules")
        redirectRulesAdapter.toJson(writer, value.redirectRules)
        writer.name("safe_search")
        safeSearchFilterRulesAdapter.toJson(writer, value.safeSearchRules)
        writer.name("content_filter")
        listOfContentFilterAdapter.toJson(writer, value.contentFilters)
        writer.name("disable_youtube")
        booleanAdapter.toJson(writer, value.disableYoutube)
        writer.name("content_filter_disable")
        // The output order of the optional keys differs from the options table; this is harmless
        // because fromJson matches keys by name, not by position.
        nullableListOfStringAdapter.toJson(writer, value.contentFilterDisable)
        writer.name("override_referrer_policy")
        nullableListOfStringAdapter.toJson(writer, value.overrideReferrerPolicy)
        writer.name("per_page_classification")
        nullableListOfStringAdapter.toJson(writer, value.perPageClassification)
        writer.endObject()
    }
}
