/*
 * Converts StaticContentFormat.AttachmentsFormat to and from a JSON object with the keys "text"
 * and "attachments". Reading walks the object once and hands each known key to an adapter taken
 * from the Moshi instance at construction. The value is built only after the object closes, and
 * writing emits both keys in a fixed order. Text may be null or absent, but attachments must be
 * present and non-null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StaticContentFormat_AttachmentsFormatJsonAdapter(moshi: Moshi) :
  JsonAdapter<StaticContentFormat.AttachmentsFormat>() {
  /**
   * The order of the names sets what selectName returns: 0 for "text" and 1 for "attachments".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "attachments")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val listOfFileAssetAdapter: JsonAdapter<List<FileAsset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileAsset::class.java), emptySet(),
      "attachments")

  /**
   * The capacity of 59 is exactly the length of the built string.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.AttachmentsFormat").append(')')
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.AttachmentsFormat {
    var text: String? = null
    var attachments: List<FileAsset>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key yields -1 and is skipped along with its value; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null and an absent key both leave text null.
        0 -> text = nullableStringAdapter.fromJson(reader)
        // An explicit null fails here as an unexpected null, which is a different error from the
        // missing-property one raised when the key never appears.
        1 -> attachments = listOfFileAssetAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("attachments", "attachments", reader)
      }
    }
    reader.endObject()
    return StaticContentFormat.AttachmentsFormat(
        text = text,
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachments", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StaticContentFormat.AttachmentsFormat?) {
    // Null input is rejected rather than written, and the message tells callers to use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("attachments")
    listOfFileAssetAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
