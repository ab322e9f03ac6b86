/*
 * Converts a routing-work-result entry payload between JSON and
 * EntryPayload.RoutingWorkResultPayload with Moshi. fromJson reads id, workType and entryType in
 * any order and skips any other keys. It requires id and workType, builds the object from those
 * two, then applies entryType only if it was present. toJson writes the three keys back in that
 * order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [EntryPayload.RoutingWorkResultPayload].
 */
@Suppress("unused")
class EntryPayload_RoutingWorkResultPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EntryPayload.RoutingWorkResultPayload>() {

  /**
   * The position of each name is the index returned by selectName and matched by the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "workType",
    "entryType",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val routingWorkTypeAdapter: JsonAdapter<RoutingWorkType> =
    moshi.adapter(RoutingWorkType::class.java, emptySet(), "workType")
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
    moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  override fun toString(): String = "GeneratedJsonAdapter(EntryPayload.RoutingWorkResultPayload)"

  override fun fromJson(reader: JsonReader): EntryPayload.RoutingWorkResultPayload? {
    var id: String? = null
    var workType: RoutingWorkType? = null
    var serializableEntryType: ConversationEntryType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any known key throws at once; only an absent key reaches the
        // missing-property checks below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> workType = routingWorkTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("workType", "workType", reader)
        2 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Unknown keys are consumed together with their values, so the reader stays positioned
          // on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Both checks run only after endObject, so a missing id is reported even if workType is also
    // missing.
    if (id == null) throw Util.missingProperty("id", "id", reader)
    if (workType == null) throw Util.missingProperty("workType", "workType", reader)

    return EntryPayload.RoutingWorkResultPayload(
      id = id,
      workType = workType,
    ).also {
      // Without an entryType key, the property keeps the constructor's value instead of being set
      // to null.
      it.serializableEntryType = serializableEntryType ?: it.serializableEntryType
    }
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingWorkResultPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("workType")
    routingWorkTypeAdapter.toJson(writer, value_.workType)
    writer.name("entryType")
    // Written under entryType, the same key fromJson maps to serializableEntryType.
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
