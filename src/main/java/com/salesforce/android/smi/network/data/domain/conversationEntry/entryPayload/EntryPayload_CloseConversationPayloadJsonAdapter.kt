/*
 * Maps CloseConversationPayload to and from JSON with Moshi, where the JSON key
 * conversationIdentifier carries the Kotlin property conversationId as a UUID. fromJson gathers
 * id, the conversation id and an optional entryType in any order and skips unknown keys. It builds
 * the payload once the object ends and fails on a missing or null required value. toJson writes
 * id, conversationIdentifier and entryType in that order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.CloseConversationPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class EntryPayload_CloseConversationPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloseConversationPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "conversationIdentifier",
      "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * This lookup runs when the adapter is constructed, so the Moshi instance passed in must provide
   * an adapter for UUID.
   */
  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "conversationId")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  /**
   * 59 is 21 for the prefix, 37 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("EntryPayload.CloseConversationPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): CloseConversationPayload {
    var id: String? = null
    var conversationId: UUID? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The error names both the property, conversationId, and the JSON key,
        // conversationIdentifier.
        1 -> conversationId = uuidAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversationIdentifier", reader)
        2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CloseConversationPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationIdentifier", reader)
    ).apply {
      // Without an entryType key, the value set by the constructor stays.
      this.serializableEntryType = entryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CloseConversationPayload?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("conversationIdentifier")
    // The UUID is written under the JSON key, not the property name, so output can be read back by
    // fromJson.
    uuidAdapter.toJson(writer, value_.conversationId)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
