/*
 * Converts StaticContentFormat.ErrorMessageFormat to and from a JSON object with the keys "title"
 * and "errorDetails", both of which are required. Reading hands each known key to an adapter taken
 * from Moshi at construction, and writing emits both keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticContentFormat_ErrorMessageFormatJsonAdapter(moshi: Moshi) :
  JsonAdapter<StaticContentFormat.ErrorMessageFormat>() {
  /**
   * selectName returns 0 for "title" and 1 for "errorDetails"; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "errorDetails")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Nested ErrorDetails objects go through whatever adapter the Moshi instance supplies for that
   * type.
   */
  private val errorDetailsAdapter: JsonAdapter<ErrorDetails> =
      moshi.adapter(ErrorDetails::class.java, emptySet(), "errorDetails")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.ErrorMessageFormat").append(')')
  }

  override fun fromJson(reader: JsonReader): StaticContentFormat.ErrorMessageFormat {
    var title: String? = null
    var errorDetails: ErrorDetails? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values, and a repeated key keeps the last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here as an unexpected null, whereas a key that never appears
        // fails after endObject as a missing property.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> errorDetails = errorDetailsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("errorDetails", "errorDetails", reader)
      }
    }
    reader.endObject()
    // The object is built only after the whole input object has been read, so the order of keys in
    // the input does not matter.
    return StaticContentFormat.ErrorMessageFormat(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        errorDetails = errorDetails ?: throw Util.missingProperty("errorDetails", "errorDetails", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StaticContentFormat.ErrorMessageFormat?) {
    // Null is rejected rather than written; callers that need null output wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("errorDetails")
    errorDetailsAdapter.toJson(writer, value_.errorDetails)
    writer.endObject()
  }
}
