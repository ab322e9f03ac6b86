/*
 * Converts a ChoicesResponseFormat.ChoicesResponseSelectionsFormat to and from a JSON object whose
 * only recognised key is "selectedOptions", passing the list to a Moshi adapter for
 * SelectionsOptionItem. formatType is not part of the JSON because the object itself sets it.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChoicesResponseFormat_ChoicesResponseSelectionsFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesResponseFormat.ChoicesResponseSelectionsFormat>() {
  /**
   * With a single name, selectName yields 0 for "selectedOptions" and -1 for anything else, which
   * is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("selectedOptions")

  private val listOfSelectionsOptionItemAdapter:
      JsonAdapter<List<OptionItem.SelectionsOptionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.SelectionsOptionItem::class.java),
      emptySet(), "selectedOptions")

  public override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("ChoicesResponseFormat.ChoicesResponseSelectionsFormat"
      ).append(')') }

  public override
      fun fromJson(reader: JsonReader): ChoicesResponseFormat.ChoicesResponseSelectionsFormat {
    var selectedOptions: List<OptionItem.SelectionsOptionItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws, while an empty array is accepted and yields an empty list.
        0 -> selectedOptions =
            listOfSelectionsOptionItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("selectedOptions", "selectedOptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, so an empty object {} fails even though every other key was
    // ignored.
    return ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
        selectedOptions = selectedOptions ?: throw Util.missingProperty("selectedOptions", "selectedOptions", reader)
    )
  }

  public override
      /**
       * The output always has exactly one key, and the element fields are left to the list
       * adapter.
       */
      fun toJson(writer: JsonWriter, value_: ChoicesResponseFormat.ChoicesResponseSelectionsFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedOptions")
    listOfSelectionsOptionItemAdapter.toJson(writer, value_.selectedOptions)
    writer.endObject()
  }
}
