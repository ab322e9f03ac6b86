/*
 * Converts AcknowledgeDeliveryPayload to and from a JSON object with Moshi. fromJson reads the
 * object once, matches each key against a fixed option list and holds values in nullable locals.
 * It builds the payload only after the object closes, so a missing required key fails at that
 * point rather than partway through reading. The entry type is the one optional key: when it is
 * absent, the payload keeps the serializableEntryType it was constructed with. toJson writes all
 * four keys in a fixed order and rejects a null payload.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.AcknowledgeDeliveryPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_AcknowledgeDeliveryPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcknowledgeDeliveryPayload>() {
  /**
   * selectName returns an index in this order, so the order must match the 0 to 3 branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

  /**
   * One String adapter serves both id and the acknowledged entry identifier.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "acknowledgementTimestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  /**
   * Capacity 61 is the exact output length: 21 for the prefix, 39 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeDeliveryPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): AcknowledgeDeliveryPayload {
    var id: String? = null
    var acknowledgedConversationEntryIdentifier: String? = null
    var acknowledgementTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key not in options and does not consume it, so the -1 branch
      // skips the name and then the value. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null on a required key throws at once instead of being treated as
        // absent.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> acknowledgedConversationEntryIdentifier = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgedConversationEntryIdentifier",
                "acknowledgedConversationEntryIdentifier", reader)
        2 -> acknowledgementTimestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgementTimestamp", "acknowledgementTimestamp",
                reader)
        3 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AcknowledgeDeliveryPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier ?:
            throw Util.missingProperty("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader),
        acknowledgementTimestamp = acknowledgementTimestamp ?:
            throw Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp",
            reader)
    ).apply {
      // The self-assignment keeps the constructor's default when the JSON had no entryType.
      this.serializableEntryType = entryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AcknowledgeDeliveryPayload?): Unit {
    // Nullable payloads need the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("acknowledgedConversationEntryIdentifier")
    stringAdapter.toJson(writer, value_.acknowledgedConversationEntryIdentifier)
    writer.name("acknowledgementTimestamp")
    longAdapter.toJson(writer, value_.acknowledgementTimestamp)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
