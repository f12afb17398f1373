/*
 * Converts TxRxDataUsageStat to and from a JSON object with the keys tx and rx. fromJson records
 * which keys it read in a bitmask. When both keys are present, it calls the primary constructor.
 * Otherwise it uses reflection to call Kotlin's synthetic defaults constructor, which receives the
 * mask and applies the data class's default values for the missing fields. That constructor is
 * looked up once and cached.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TxRxDataUsageStatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TxRxDataUsageStat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tx", "rx")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "tx")

  /**
   * The field is volatile so that a constructor cached by one thread is visible to others; a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TxRxDataUsageStat>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TxRxDataUsageStat)"

  override fun fromJson(reader: JsonReader): TxRxDataUsageStat {
    var tx: Long = 0
    var rx: Long = 0
    // All bits start set, and reading a key clears its own bit (bit 0 for tx, bit 1 for rx). With
    // only tx read, the mask becomes 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null cannot become a non-null Long, so it throws instead of falling back to the
          // default.
          tx = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tx", "tx", reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          rx = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rx", "rx", reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are clear only when both keys were read, so no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return TxRxDataUsageStat(
          tx = tx,
          rx = rx
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TxRxDataUsageStat> =
          this.constructorRef ?:
          TxRxDataUsageStat::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Fields whose mask bit is still set get their declared default in place of the 0 passed
      // here; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          tx,
          rx,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TxRxDataUsageStat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tx")
    longAdapter.toJson(writer, value_.tx)
    writer.name("rx")
    longAdapter.toJson(writer, value_.rx)
    writer.endObject()
  }
}
