/*
 * Converts SafeSearchCategory to and from JSON objects with Moshi, mapping snake_case keys onto
 * constructor arguments. fromJson accepts keys in any order and skips unknown ones. It throws on
 * an explicit null for a required field and throws again after the object closes if a required
 * field never appeared. Only id may fall back to a default: a bit mask records whether it was read
 * and picks either the plain constructor or Kotlin's synthetic default-argument constructor, which
 * is found by reflection and cached. toJson writes all eight keys in a fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SafeSearchCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SafeSearchCategory>() {
    /**
     * Caches the reflected default-argument constructor across calls; volatile so a reference
     * stored by one thread is seen by others, though two threads may each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<SafeSearchCategory>? = null
    /**
     * Index positions here must match the when branches in fromJson, so "id" is 0 and
     * "excluded_categories" is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "blocked",
        "whitelist_blocked",
        "referer_whitelist",
        "urls",
        "linked_categories",
        "excluded_categories"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "name"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "blocked"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "refererWhitelist"
    )
    /**
     * One list-of-string type backs both list adapters; the non-null one rejects a JSON null, and
     * this one returns it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "urls"
    )
    /**
     * Shared by linked_categories and excluded_categories, and uses boxed Integer elements.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            Int::class.javaObjectType
        ), emptySet(), "linkedCategories"
    )

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(SafeSearchCategory)")
            .toString()
    }

    override fun fromJson(reader: JsonReader): SafeSearchCategory {
        // The 0 is only a placeholder; when "id" is absent the constructor's own default replaces
        // it.
        var id: Int? = 0
        var name: String? = null
        var blocked: Boolean? = null
        var isWhitelistBlocked: Boolean? = null
        var refererWhitelist: List<String>? = null
        var urls: List<String>? = null
        var linkedCategories: List<Int>? = null
        var excludedCategories: List<Int>? = null
        // Bit 0 is cleared once "id" has been read
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The value is skipped with its name so the reader stays positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0: -1 becomes -2 (0xfffffffe), which is what the check after
                    // endObject compares against.
                    mask = mask and 0xfffffffe.toInt()
                }

                // A present but null value fails here with unexpectedNull; an absent key is
                // reported later with missingProperty.
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> blocked = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("blocked", "blocked", reader)

                3 -> isWhitelistBlocked = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isWhitelistBlocked",
                        "whitelist_blocked",
                        reader
                    )

                4 -> refererWhitelist = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "refererWhitelist",
                        "referer_whitelist",
                        reader
                    )

                // These three lists accept null and absence alike, leaving the field null either
                // way.
                5 -> urls = nullableListOfStringAdapter.fromJson(reader)

                6 -> {
                    linkedCategories = nullableListOfIntAdapter.fromJson(reader)
                }

                7 -> {
                    excludedCategories = nullableListOfIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // For example, JSON without "id" leaves mask at -1 and takes the reflective branch so the
        // declared default for id applies.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are non-null, so we can take a shortcut.
            return SafeSearchCategory(
                id!!,
                name ?: throw Util.missingProperty("name", "name", reader),
                blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
                isWhitelistBlocked ?: throw Util.missingProperty(
                    "isWhitelistBlocked",
                    "whitelist_blocked",
                    reader
                ),
                refererWhitelist ?: throw Util.missingProperty(
                    "refererWhitelist",
                    "referer_whitelist",
                    reader
                ),
                urls,
                linkedCategories,
                excludedCategories
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<SafeSearchCategory>? = constructorRef
            if (localConstructor == null) {
                // The eight declared parameter types followed by an int mask and the
                // default-constructor marker match the synthetic constructor Kotlin emits for
                // parameters with defaults.
                localConstructor = SafeSearchCategory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    MutableList::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            @Suppress("VALUE_PARAMETER_NEVER_USED")
            val result = localConstructor.newInstance(
                id,
                name ?: throw Util.missingProperty("name", "name", reader),
                blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
                isWhitelistBlocked
                    ?: throw Util.missingProperty(
                        "isWhitelistBlocked",
                        "whitelist_blocked",
                        reader
                    ),
                refererWhitelist
                    ?: throw Util.missingProperty("refererWhitelist", "referer_whitelist", reader),
                urls,
                linkedCategories,
                excludedCategories,
                mask,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SafeSearchCategory?) {
        // A null category is rejected instead of written, so callers that need nulls must use
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("blocked")
        booleanAdapter.toJson(writer, value_.blocked)
        writer.name("whitelist_blocked")
        booleanAdapter.toJson(writer, value_.isWhitelistBlocked)
        writer.name("referer_whitelist")
        listOfStringAdapter.toJson(writer, value_.refererWhitelist)
        writer.name("urls")
        // Whether a null list appears as "urls": null or is left out depends on the writer's
        // serializeNulls setting.
        nullableListOfStringAdapter.toJson(writer, value_.urls)
        writer.name("linked_categories")
        nullableListOfIntAdapter.toJson(writer, value_.linkedCategories)
        writer.name("excluded_categories")
        nullableListOfIntAdapter.toJson(writer, value_.excludedCategories)
        writer.endObject()
    }
}
