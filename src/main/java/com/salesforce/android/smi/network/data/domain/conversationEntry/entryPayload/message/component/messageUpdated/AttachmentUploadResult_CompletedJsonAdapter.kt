/*
 * Reads and writes the payload-free Completed upload result as a JSON object: fromJson consumes
 * whatever object it is given and returns a new Completed, while toJson always writes an empty
 * object, so {"x":1} reads back as Completed and writes out as {}.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttachmentUploadResult_CompletedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttachmentUploadResult.Completed>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each name and its value are
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Completed {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttachmentUploadResult.Completed()
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Completed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(AttachmentUploadResult.Completed)"
}
