/*
 * Converts AppDataUsage to and from a JSON object with the keys package_name, mobile, wifi and
 * total. A String adapter handles the name, and one shared TxRxDataUsageStat adapter handles all
 * three stats. fromJson records in a bitmask which stats arrived, then calls the constructor
 * directly or, if any stat was absent, a reflectively found defaults constructor that is cached
 * after first use.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AppDataUsageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppDataUsage>() {
  /**
   * selectName returns the index in this list, so the numbered branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("package_name", "mobile",
      "wifi", "total")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "packageName")

  private val txRxDataUsageStatAdapter: JsonAdapter<TxRxDataUsageStat> =
      moshi.adapter<TxRxDataUsageStat>(TxRxDataUsageStat::class.java, emptySet(), "mobile")

  @Volatile
  private var constructorRef: Constructor<AppDataUsage>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppDataUsage").append(')') }

  public override fun fromJson(reader: JsonReader): AppDataUsage {
    var packageName: String? = null
    var mobile: TxRxDataUsageStat? = null
    var wifi: TxRxDataUsageStat? = null
    var total: TxRxDataUsageStat? = null
    // Starts with every bit set; reading mobile, wifi or total clears bit 1, 2 or 3, and bit 0 for
    // packageName is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "package_name", reader)
        1 -> {
          mobile = txRxDataUsageStatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mobile", "mobile", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          wifi = txRxDataUsageStatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wifi",
              "wifi", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          total = txRxDataUsageStatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
              "total", reader)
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
    // 0xfffffff1 is -1 with bits 1 to 3 cleared, so all three stats were read, and the casts below
    // cannot fail because a bit is cleared only after a non-null assignment. Example: with only
    // mobile present, the mask is 0xfffffffd, so control falls through to the reflective path.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppDataUsage(
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
        mobile = mobile as TxRxDataUsageStat,
        wifi = wifi as TxRxDataUsageStat,
        total = total as TxRxDataUsageStat
      )
    }
    // There are unbound parameters, use the reflective constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AppDataUsage> = this.constructorRef ?:
        AppDataUsage::class.java.getDeclaredConstructor(String::class.java,
            TxRxDataUsageStat::class.java, TxRxDataUsageStat::class.java,
            TxRxDataUsageStat::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // In Kotlin's synthetic defaults constructor, a set bit means the parameter's default is used.
    // In the example above, bits 2 and 3 are still set, so the null wifi and total get their
    // defaults.
    return localConstructor.newInstance(
      /* packageName */ packageName ?: throw Util.missingProperty("packageName", "package_name",
          reader),
      /* mobile */ mobile,
      /* wifi */ wifi,
      /* total */ total,
      /* mask0 */ mask0,
      /* constructorMarker */ null
    )
  }

  /**
   * Only non-null values are accepted; keys are written in a fixed order.
   */
  public override fun toJson(writer: JsonWriter, value_: AppDataUsage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("mobile")
    txRxDataUsageStatAdapter.toJson(writer, value_.mobile)
    writer.name("wifi")
    txRxDataUsageStatAdapter.toJson(writer, value_.wifi)
    writer.name("total")
    txRxDataUsageStatAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
