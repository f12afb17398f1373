/*
 * Reads and writes Match as a JSON object with the keys "type" and "match". fromJson scans the
 * keys and records in a bit mask which defaulted constructor arguments were found. It then builds
 * Match either directly or through the defaults constructor, which it finds by reflection and
 * caches. toJson emits just the same two keys, so on and compiledRegex never round-trip.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.regex.Pattern

class MatchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Match>() {
  /**
   * Caches the reflective defaults constructor; volatile so other threads see it, and a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Match>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("type", "match")

  private val nullableHostnameMatchTypeAdapter: JsonAdapter<HostnameMatchType?> =
      moshi.adapter(HostnameMatchType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Match").append(')') }

  override fun fromJson(reader: JsonReader): Match {
    var type: HostnameMatchType? = null
    var content: String? = null
    // Each set bit means "use the default" for that constructor argument; bit 0 is type, so a
    // found type turns -1 into 0xfffffffe, i.e. -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableHostnameMatchTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "match",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys present the mask equals -2 and Match is built directly; with only "match",
    // e.g. {"match":"ads"}, the mask stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Match(
          type = type,
          content = content ?: throw Util.missingProperty("content", "match", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Match> = this.constructorRef ?: Match::class.java.getDeclaredConstructor(HostnameMatchType::class.java, IMatch.On::class.java, String::class.java, Pattern::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          null, // on
          content ?: throw Util.missingProperty("content", "match", reader),
          null, // compiledRegex
          mask0,
          null
      )
    }
  }

  /**
   * Only type and content are written, so on and compiledRegex are lost on output.
   */
  override fun toJson(writer: JsonWriter, value_: Match?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableHostnameMatchTypeAdapter.toJson(writer, value_.type)
    writer.name("match")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
