/*
 * Maps DataUsage to and from a JSON object with five required keys: two Long values, Wi-Fi and
 * mobile totals of type TxRxDataUsageStat, and a list of AppDataUsage. fromJson reads the keys in
 * any order into nullable locals and skips unknown names. Only after endObject does it check that
 * all five were seen, and then it constructs the value. toJson writes the keys in a fixed order
 * and delegates nested values to adapters looked up once from the supplied Moshi.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataUsageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataUsage>() {
  /**
   * selectName returns indices in this order, from 0 for start_time to 4 for apps, and the when
   * branches in fromJson depend on it. Reordering the names here requires renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "end_time",
      "total_wifi", "total_mobile", "apps")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTime")

  /**
   * A single adapter instance serves both total_wifi and total_mobile because they share one type.
   */
  private val txRxDataUsageStatAdapter: JsonAdapter<TxRxDataUsageStat> =
      moshi.adapter(TxRxDataUsageStat::class.java, emptySet(), "totalWifi")

  /**
   * Types.newParameterizedType builds the List<AppDataUsage> type, so Moshi supplies a collection
   * adapter that delegates each element to the AppDataUsage adapter.
   */
  private val listOfAppDataUsageAdapter: JsonAdapter<List<AppDataUsage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppDataUsage::class.java),
      emptySet(), "apps")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DataUsage").append(')')
    }

  override fun fromJson(reader: JsonReader): DataUsage {
    var startTime: Long? = null
    var endTime: Long? = null
    var totalWifi: TxRxDataUsageStat? = null
    var totalMobile: TxRxDataUsageStat? = null
    var apps: List<AppDataUsage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Every key here is required, so an explicit null throws unexpectedNull immediately. If a
        // key repeats, the later value overwrites the earlier one.
        0 -> startTime =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                "start_time", reader)
        1 -> endTime =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time",
                reader)
        2 -> totalWifi =
            this.txRxDataUsageStatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalWifi",
                "total_wifi", reader)
        3 -> totalMobile =
            this.txRxDataUsageStatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalMobile",
                "total_mobile", reader)
        4 -> apps =
            this.listOfAppDataUsageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps",
                "apps", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing checks run in argument order. With both start_time and apps absent, for example,
    // the error names startTime.
    return DataUsage(
        startTime = startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
        totalWifi = totalWifi ?: throw Util.missingProperty("totalWifi", "total_wifi", reader),
        totalMobile = totalMobile ?: throw Util.missingProperty("totalMobile", "total_mobile",
            reader),
        apps = apps ?: throw Util.missingProperty("apps", "apps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataUsage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    this.longAdapter.toJson(writer, value_.startTime)
    writer.name("end_time")
    this.longAdapter.toJson(writer, value_.endTime)
    writer.name("total_wifi")
    this.txRxDataUsageStatAdapter.toJson(writer, value_.totalWifi)
    writer.name("total_mobile")
    this.txRxDataUsageStatAdapter.toJson(writer, value_.totalMobile)
    writer.name("apps")
    this.listOfAppDataUsageAdapter.toJson(writer, value_.apps)
    writer.endObject()
  }
}
