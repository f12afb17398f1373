/*
 * Reads and writes Agreement as a JSON object whose snake_case keys pin_screen,
 * accept_checkbox_text and ok_button_text map to camelCase properties. Unlike a reader that
 * requires every field, fromJson tolerates missing keys. It records which of the six keys it saw
 * in a bitmask. If any key is absent, it builds the object through Kotlin's defaults constructor,
 * so the missing properties take their declared defaults. That constructor is looked up by
 * reflection once and cached in constructorRef. An explicit JSON null for any key still throws.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AgreementJsonAdapter(moshi: Moshi) : JsonAdapter<Agreement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content",
      "pin_screen", "accept_checkbox_text", "ok_button_text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "pinScreen")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others; concurrent first
   * calls may each look it up, which yields the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Agreement>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Agreement)"

  override fun fromJson(reader: JsonReader): Agreement {
    var id: Int = 0
    // A set bit n means option n has not been read. Starting at -1 marks all six as absent, and
    // each branch clears its own bit.
    var mask0: Int = -1
    var title: String? = null
    var content: String? = null
    var pinScreen: Boolean = false
    var acceptCheckboxText: String? = null
    var okButtonText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          pinScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinScreen",
              "pin_screen", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          acceptCheckboxText = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("acceptCheckboxText", "accept_checkbox_text", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          okButtonText = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("okButtonText", "ok_button_text", reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present. For example,
    // if only id and title arrive, mask0 is -1 and not 0x3, which is 0xfffffffc, so the reflective
    // path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Agreement(
          id = id,
          title = title!!,
          content = content!!,
          pinScreen = pinScreen,
          acceptCheckboxText = acceptCheckboxText!!,
          okButtonText = okButtonText!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Agreement> = this.constructorRef ?:
          Agreement::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, so the nulls
      // passed for absent strings are never stored; the final null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          title,
          content,
          pinScreen,
          acceptCheckboxText,
          okButtonText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Agreement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("pin_screen")
    booleanAdapter.toJson(writer, value_.pinScreen)
    writer.name("accept_checkbox_text")
    stringAdapter.toJson(writer, value_.acceptCheckboxText)
    writer.name("ok_button_text")
    stringAdapter.toJson(writer, value_.okButtonText)
    writer.endObject()
  }
}
