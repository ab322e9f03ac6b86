/*
 * Converts a ChoicesResponseFormat.ExperienceTypeFormat to and from a JSON object whose single
 * required key, experienceTypeResponse, is passed to a nested adapter obtained from Moshi.
 * fromJson matches names against options, skips any other key, and throws when that key is null or
 * absent. toJson writes the one key back.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import util.ArrayUtils
import json.AgreementsListState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChoicesResponseFormat_ExperienceTypeFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesResponseFormat.ExperienceTypeFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("experienceTypeResponse")

  /**
   * Looked up once per adapter instance and reused by both fromJson and toJson for the nested
   * value.
   */
  private val experienceTypeChoicesResponseAdapter:
      JsonAdapter<ExperienceTypeChoicesResponse> =
      moshi.adapter(ExperienceTypeChoicesResponse::class.java, ArrayUtils.emptySet(),
      "experienceTypeResponse")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("ChoicesResponseFormat.ExperienceTypeFormat")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): ChoicesResponseFormat.ExperienceTypeFormat {
    var experienceTypeResponse: ExperienceTypeChoicesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here at once, so a null value and an absent key raise different
          // errors.
          experienceTypeResponse =
              experienceTypeChoicesResponseAdapter.fromJson(reader) ?: throw AgreementsListState.unexpectedNull("experienceTypeResponse", "experienceTypeResponse",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so the key may appear anywhere among the object's
    // names, and if it appears twice the last value wins.
    return ChoicesResponseFormat.ExperienceTypeFormat(
        experienceTypeResponse ?: throw AgreementsListState.missingProperty("experienceTypeResponse",
        "experienceTypeResponse", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ChoicesResponseFormat.ExperienceTypeFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("experienceTypeResponse")
    experienceTypeChoicesResponseAdapter.toJson(writer, value_.experienceTypeResponse)
    writer.endObject()
  }
}
