/*
 * Converts a typing-started payload to and from a JSON object with the keys "id", "timestamp" and
 * "entryType". fromJson reads the keys in any order into nullable locals. It rejects an explicit
 * null at once and a missing id or timestamp after the object closes. The "entryType" value goes
 * into serializableEntryType after construction, so the constructor's value survives when the key
 * is absent. toJson always emits id, then timestamp, then entryType.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import Tt.AgreementsListState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EntryPayload_TypingStartedIndicatorPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.TypingStartedIndicatorPayload>() {
  /**
   * selectName reports a match by its index in this list, which the branches 0, 1 and 2 below rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  /**
   * The capacity 64 is 21 for "GeneratedJsonAdapter(", plus 42 for
   * "EntryPayload.TypingStartedIndicatorPayload", plus 1 for ")".
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("EntryPayload.TypingStartedIndicatorPayload")
      append(')') }

  public override fun fromJson(reader: JsonReader):
      EntryPayload.TypingStartedIndicatorPayload {
    var id: String? = null
    var timestamp: Long? = null
    var serializableEntryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched name returns -1 without being consumed, so the -1 branch skips the name and
      // then its value. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw AgreementsListState.unexpectedNull("id", "id", reader)
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader)
              ?: throw AgreementsListState.unexpectedNull("timestamp", "timestamp", reader)
        }
        2 -> {
          serializableEntryType = conversationEntryTypeAdapter.fromJson(reader)
              ?: throw AgreementsListState.unexpectedNull("serializableEntryType", "entryType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with a null id or timestamp means the key never appeared, because a JSON null
    // would have thrown in the loop.
    return EntryPayload.TypingStartedIndicatorPayload(
        id = id ?: throw AgreementsListState.missingProperty("id", "id", reader),
        timestamp = timestamp ?: throw AgreementsListState.missingProperty("timestamp", "timestamp", reader)
    ).apply {
      // The constructor's serializableEntryType is kept unless the JSON supplied one.
      this.serializableEntryType = serializableEntryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter,
      value: EntryPayload.TypingStartedIndicatorPayload?): Unit {
    // A null value cannot be written directly; a nullSafe wrapper is needed for that.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value.serializableEntryType)
    writer.endObject()
  }
}
