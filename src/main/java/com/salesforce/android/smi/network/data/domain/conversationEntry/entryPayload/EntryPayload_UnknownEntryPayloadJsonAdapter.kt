/*
 * Converts an unknown-entry payload to and from a JSON object that carries only "id". Parsing
 * skips every other key with its value and returns a payload built from the id alone. It throws on
 * a null or missing id. Serialising writes just the id.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import Tt.AgreementsListState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EntryPayload_UnknownEntryPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.UnknownEntryPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The capacity 54 equals 21 for "GeneratedJsonAdapter(", plus 32 for
   * "EntryPayload.UnknownEntryPayload", plus 1 for ")".
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("EntryPayload.UnknownEntryPayload").append(')') }

  public override fun fromJson(reader: JsonReader): EntryPayload.UnknownEntryPayload {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name other than "id" yields -1 and is skipped together with its value, so
      // payload-specific fields are dropped on read.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw AgreementsListState.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null id here means the key was absent, since a JSON null already threw inside the loop.
    return EntryPayload.UnknownEntryPayload(
        id = id ?: throw AgreementsListState.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EntryPayload.UnknownEntryPayload?): Unit {
    // A null payload throws; use a nullSafe wrapper to write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
