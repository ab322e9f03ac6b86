/*
 * Converts a queue-position entry payload between JSON objects and
 * EntryPayload.QueuePositionPayload using Moshi. fromJson reads the object's keys in any order
 * into local nullables, matched through the options table. It then requires id,
 * pendingServiceRoutingId, workItemId and position before calling the constructor, and applies
 * entryType to the built object only if that key was present. toJson writes the same five keys
 * back in a fixed order, and the child adapters are resolved once per instance from the Moshi
 * passed in.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [EntryPayload.QueuePositionPayload].
 */
@Suppress("unused")
class EntryPayload_QueuePositionPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EntryPayload.QueuePositionPayload>() {

  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must be renumbered if a key is added or moved.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "pendingServiceRoutingId",
    "workItemId",
    "position",
    "entryType",
  )

  /**
   * This one String adapter is shared by all three non-null string fields: id,
   * pendingServiceRoutingId and workItemId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "position")
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
    moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  override fun toString(): String = "GeneratedJsonAdapter(EntryPayload.QueuePositionPayload)"

  override fun fromJson(reader: JsonReader): EntryPayload.QueuePositionPayload? {
    var id: String? = null
    var pendingServiceRoutingId: String? = null
    var workItemId: String? = null
    var position: Int? = null
    var serializableEntryType: ConversationEntryType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails immediately with unexpectedNull, instead of being
        // treated like an absent key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> pendingServiceRoutingId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("pendingServiceRoutingId", "pendingServiceRoutingId", reader)
        2 -> workItemId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("workItemId", "workItemId", reader)
        3 -> position = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("position", "position", reader)
        4 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Keys not in options (selectName returned -1) are consumed with their values, so extra
          // fields in the object do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent required keys are detected only after the whole object is consumed; when several are
    // missing, the first one in this check order is reported.
    if (id == null) throw Util.missingProperty("id", "id", reader)
    if (pendingServiceRoutingId == null) {
      throw Util.missingProperty("pendingServiceRoutingId", "pendingServiceRoutingId", reader)
    }
    if (workItemId == null) throw Util.missingProperty("workItemId", "workItemId", reader)
    if (position == null) throw Util.missingProperty("position", "position", reader)

    return EntryPayload.QueuePositionPayload(
      id = id,
      pendingServiceRoutingId = pendingServiceRoutingId,
      workItemId = workItemId,
      position = position,
    ).also {
      // entryType is not a constructor parameter, so when the key is absent the property keeps
      // whatever value the constructor gave it.
      it.serializableEntryType = serializableEntryType ?: it.serializableEntryType
    }
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.QueuePositionPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pendingServiceRoutingId")
    stringAdapter.toJson(writer, value_.pendingServiceRoutingId)
    writer.name("workItemId")
    stringAdapter.toJson(writer, value_.workItemId)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("entryType")
    // serializableEntryType is written under the key entryType, the same key fromJson maps back to
    // it.
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
