/*
 * Converts a FormFormat.InputsFormat to and from a JSON object with three required keys:
 * formTitle, message and sections. formTitle and message share one adapter for
 * TitleItem.DefaultTitleItem, and sections uses a list adapter. fromJson reads into nullable
 * locals and skips unknown keys. It builds the object only after the whole JSON object is
 * consumed. toJson writes the three keys in that same order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import util.ArrayUtils
import json.AgreementsListState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FormFormat_InputsFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<FormFormat.InputsFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formTitle",
      "message", "sections")

  /**
   * Shared by formTitle and message, which both hold TitleItem.DefaultTitleItem.
   */
  private val defaultTitleItemAdapter: JsonAdapter<TitleItem.DefaultTitleItem> =
      moshi.adapter(TitleItem.DefaultTitleItem::class.java, ArrayUtils.emptySet(), "formTitle")

  private val listOfInputSectionAdapter: JsonAdapter<List<InputSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InputSection::class.java), ArrayUtils.emptySet(), "sections")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FormFormat.InputsFormat")
      append(')') }

  public override fun fromJson(reader: JsonReader): FormFormat.InputsFormat {
    var formTitle: TitleItem.DefaultTitleItem? = null
    var message: TitleItem.DefaultTitleItem? = null
    var sections: List<InputSection>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Every field rejects a JSON null at once instead of storing it, so a null value and an
          // absent key raise different errors.
          formTitle = defaultTitleItemAdapter.fromJson(reader) ?: throw AgreementsListState.unexpectedNull("formTitle",
              "formTitle", reader)
        }
        1 -> {
          message = defaultTitleItemAdapter.fromJson(reader) ?: throw AgreementsListState.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          sections = listOfInputSectionAdapter.fromJson(reader) ?: throw AgreementsListState.unexpectedNull("sections",
              "sections", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are checked in the order written, so when several keys are missing the error
    // names formTitle first.
    return FormFormat.InputsFormat(
        formTitle = formTitle ?: throw AgreementsListState.missingProperty("formTitle", "formTitle", reader),
        message = message ?: throw AgreementsListState.missingProperty("message", "message", reader),
        sections = sections ?: throw AgreementsListState.missingProperty("sections", "sections", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FormFormat.InputsFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formTitle")
    defaultTitleItemAdapter.toJson(writer, value_.formTitle)
    writer.name("message")
    defaultTitleItemAdapter.toJson(writer, value_.message)
    writer.name("sections")
    // The list adapter comes from Moshi for the parameterized List of InputSection type, so each
    // element is written by the InputSection adapter.
    listOfInputSectionAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
