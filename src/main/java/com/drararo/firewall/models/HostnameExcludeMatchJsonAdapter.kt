/*
 * Converts HostnameExcludeMatch to and from JSON through the keys type, on, content and always.
 * type and on accept JSON null and content is required. always may be omitted, in which case its
 * Kotlin default must apply. A bitmask records whether always was read, and that decides between
 * calling the constructor directly or through a reflective defaults constructor cached in
 * constructorRef. Writing goes through the same four keys in a fixed order and leaves
 * compiledRegex out.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.drararo.firewall.models.IMatch.On
import java.lang.reflect.Constructor
import java.util.regex.Pattern

class HostnameExcludeMatchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HostnameExcludeMatch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "on", "content",
      "always")

  private val nullableHostnameMatchTypeAdapter: JsonAdapter<HostnameMatchType?> =
      moshi.adapter(HostnameMatchType::class.java, emptySet(), "type")

  private val nullableOnAdapter: JsonAdapter<On?> = moshi.adapter(On::class.java, emptySet(), "on")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "always")

  @Volatile
  private var constructorRef: Constructor<HostnameExcludeMatch>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HostnameExcludeMatch").append(')')
  }

  override fun fromJson(reader: JsonReader): HostnameExcludeMatch? {
    var type: HostnameMatchType? = null
    var on: On? = null
    var content: String? = null
    // Starts as false only to give the local a value; when the key is absent, the mask bit stays
    // set and the constructor takes the declared default instead.
    var always: Boolean? = false
    // -1 sets every bit. Bit n stands for constructor parameter n, counting from 0, and a set bit
    // asks for that parameter's default. Only bit 3, for always, is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableHostnameMatchTypeAdapter.fromJson(reader)
        1 -> on = nullableOnAdapter.fromJson(reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> {
          always = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("always", "always",
              reader)
          // Clear the default bit for 'always'
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"content":"a.com","always":true} clears bit 3, so mask0 is 0xfffffff7 (-9) and the
    // plain constructor is used. {"content":"a.com"} leaves mask0 at -1 and takes the reflective
    // path, so always gets false and compiledRegex gets null.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters will be non-null if the mask contains all 0's
      return HostnameExcludeMatch(
          type = type,
          on = on,
          content = content ?: throw Util.missingProperty("content", "content", reader),
          always = always!!
      )
    } else {
      // Otherwise, at least one of the mandatory parameters (with defaults) is absent
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      // The defaults constructor takes the five declared parameters plus an int mask and a marker
      // argument. It is looked up once and stored, and @Volatile makes the stored reference
      // visible to other threads.
      if (localConstructor == null) {
        localConstructor =
            HostnameExcludeMatch::class.java.getDeclaredConstructor(HostnameMatchType::class.java,
            On::class.java, String::class.java, Boolean::class.java, Pattern::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          /* type 1 */ type,
          /* on 2 */ on,
          /* content 3 */ content ?: throw Util.missingProperty("content", "content", reader),
          /* always 4 */ always,
          /* compiledRegex 5 */ null,
          /* mask 6 */ mask0,
          /* default 7 */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HostnameExcludeMatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableHostnameMatchTypeAdapter.toJson(writer, value_.type)
    writer.name("on")
    nullableOnAdapter.toJson(writer, value_.on)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("always")
    booleanAdapter.toJson(writer, value_.always)
    writer.endObject()
  }
}
