/*
 * Converts a ChoicesFormat.ExperienceTypeFormat to and from a JSON object of six keys, where the
 * JSON key "options" carries the optionItems property. fromJson reads keys in any order into
 * locals, skips unknown ones, and checks the required ones only after the object closes. toJson
 * writes all six keys in one fixed order. message, targetProperty and sourceType may be null,
 * while targetType, optionType and the options list are required.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChoicesFormat_ExperienceTypeFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesFormat.ExperienceTypeFormat>() {
  /**
   * The index order here drives the when branches in fromJson: for example, "optionType" is index
   * 4 and "options" is index 5.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("message", "targetType", "targetProperty", "sourceType", "optionType",
      "options")

  /**
   * Shared by the three optional string keys, it passes JSON null through as Kotlin null instead
   * of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Used for the two required strings. fromJson still checks each result for null and throws a
   * named error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetType")

  private val listOfExperienceTypeOptionItemAdapter:
      JsonAdapter<List<OptionItem.TypedOptionItem.ExperienceTypeOptionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OptionItem.TypedOptionItem.ExperienceTypeOptionItem::class.java), emptySet(), "optionItems")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ChoicesFormat.ExperienceTypeFormat").append(')') }

  public override fun fromJson(reader: JsonReader): ChoicesFormat.ExperienceTypeFormat {
    var message: String? = null
    var targetType: String? = null
    var targetProperty: String? = null
    var sourceType: String? = null
    var optionType: String? = null
    var optionItems: List<OptionItem.TypedOptionItem.ExperienceTypeOptionItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An optional key that is absent and one sent as JSON null both leave the value null.
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> targetType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetType", "targetType", reader)
        2 -> targetProperty = nullableStringAdapter.fromJson(reader)
        3 -> sourceType = nullableStringAdapter.fromJson(reader)
        4 -> optionType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("optionType", "optionType", reader)
        5 -> optionItems =
            listOfExperienceTypeOptionItemAdapter.fromJson(reader) ?: throw
            // The error names both the property optionItems and the JSON key options, so the
            // message points at both spellings.
            Util.unexpectedNull("optionItems", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChoicesFormat.ExperienceTypeFormat(
        message = message,
        targetType = targetType ?: throw Util.missingProperty("targetType", "targetType", reader),
        targetProperty = targetProperty,
        sourceType = sourceType,
        optionType = optionType ?: throw Util.missingProperty("optionType", "optionType", reader),
        optionItems = optionItems ?: throw Util.missingProperty("optionItems", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChoicesFormat.ExperienceTypeFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    // Null optional values are written as JSON null. Whether the key then appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("targetType")
    stringAdapter.toJson(writer, value_.targetType)
    writer.name("targetProperty")
    nullableStringAdapter.toJson(writer, value_.targetProperty)
    writer.name("sourceType")
    nullableStringAdapter.toJson(writer, value_.sourceType)
    writer.name("optionType")
    stringAdapter.toJson(writer, value_.optionType)
    // Written under "options" to match what fromJson reads, so a round trip restores optionItems.
    writer.name("options")
    listOfExperienceTypeOptionItemAdapter.toJson(writer, value_.optionItems)
    writer.endObject()
  }
}
