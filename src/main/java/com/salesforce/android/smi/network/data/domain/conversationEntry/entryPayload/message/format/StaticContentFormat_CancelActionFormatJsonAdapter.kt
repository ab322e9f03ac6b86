/*
 * Converts StaticContentFormat.CancelActionFormat to and from JSON with the keys
 * "inReplyToMessageId", "sequenceId" and "timestamp". While reading, a bitmask records which of
 * the two numeric fields appeared. When both appear, the primary constructor is called directly.
 * Otherwise a default-argument constructor, looked up by reflection, receives the mask so that the
 * absent fields take their defaults. inReplyToMessageId is required on both paths, and writing
 * always emits all three keys.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StaticContentFormat_CancelActionFormatJsonAdapter(moshi: Moshi) :
  JsonAdapter<StaticContentFormat.CancelActionFormat>() {
  /**
   * Caches the reflective constructor lookup across calls; Volatile publishes the stored reference
   * to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StaticContentFormat.CancelActionFormat>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("inReplyToMessageId", "sequenceId", "timestamp")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sequenceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.CancelActionFormat").append(')')
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.CancelActionFormat {
    var inReplyToMessageId: String? = null
    // These are placeholders: when a key is absent its mask bit stays set and the constructor
    // ignores the value passed.
    var sequenceId: Int = 0
    var timestamp: Long = 0L
    // Bits stay set for parameters that were not read and must take their default values
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // inReplyToMessageId has no mask bit because it has no default, and an explicit null fails
        // at once.
        0 -> inReplyToMessageId =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inReplyToMessageId",
                  "inReplyToMessageId", reader)
        1 -> {
          sequenceId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sequenceId", "sequenceId", reader)
          // Bit value 2 belongs to parameter index 1, sequenceId.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          timestamp = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
          // Bit value 4 belongs to parameter index 2, timestamp.
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2 and 4 cleared is -7, which means both numeric fields were read. If only
    // sequenceId is present, the mask is -1 and not 2, which is -3, so the default-argument path
    // runs and timestamp keeps its bit.
    if (mask0 == -7) {
      return StaticContentFormat.CancelActionFormat(
          inReplyToMessageId = inReplyToMessageId ?: throw Util.missingProperty("inReplyToMessageId",
                  "inReplyToMessageId", reader),
          sequenceId = sequenceId,
          timestamp = timestamp
      )
    }
    // Kotlin's synthetic constructor fills in defaults for the parameters flagged in the mask
    val localConstructor: Constructor<StaticContentFormat.CancelActionFormat> =
        this.constructorRef ?: StaticContentFormat.CancelActionFormat::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The arguments follow the looked-up signature: the three values, then the mask, then null for
    // the marker parameter.
    return localConstructor.newInstance(
        inReplyToMessageId ?: throw Util.missingProperty("inReplyToMessageId",
                "inReplyToMessageId", reader),
        sequenceId,
        timestamp,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StaticContentFormat.CancelActionFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inReplyToMessageId")
    stringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("sequenceId")
    intAdapter.toJson(writer, value_.sequenceId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
