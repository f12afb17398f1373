/*
 * Reads and writes AgreementResults as an object with a single results key holding an array of
 * AgreementAccept, handled through a list adapter that Moshi resolves for that parameterized type.
 * A missing results key is allowed. A bitmask records whether the key was read, and if it was not,
 * the defaults constructor supplies the empty default list. That constructor is found by
 * reflection and cached. An explicit null for results throws.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AgreementResultsJsonAdapter(moshi: Moshi) : JsonAdapter<AgreementResults>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val mutableListOfAgreementAcceptAdapter:
      JsonAdapter<MutableList<AgreementAccept>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      AgreementAccept::class.java), emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<AgreementResults>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AgreementResults)"

  override fun fromJson(reader: JsonReader): AgreementResults {
    var results: MutableList<AgreementAccept>? = null
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = mutableListOfAgreementAcceptAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning results was present; the only other value
    // reachable here is -1, meaning it was absent.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgreementResults(
          results = results!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AgreementResults> = this.constructorRef ?:
          AgreementResults::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // A mask0 of -1 makes the constructor use the default for results, so the null results
      // passed beside it is ignored; the last null fills the marker parameter.
      return localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgreementResults?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    mutableListOfAgreementAcceptAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
