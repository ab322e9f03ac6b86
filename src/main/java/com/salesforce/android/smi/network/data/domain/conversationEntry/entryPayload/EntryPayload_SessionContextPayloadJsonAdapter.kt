/*
 * Converts EntryPayload.SessionContextPayload to and from a JSON object with the keys "id",
 * "sessionContext" and "entryType", using child adapters taken from the supplied Moshi. fromJson
 * reads the keys in any order into locals and skips unknown ones. It builds the payload from id
 * and sessionContext, then overwrites serializableEntryType only when "entryType" was present.
 * toJson writes all three keys in a fixed order with the same child adapters.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import jsonutil.JsonUtils.missingProperty
import jsonutil.JsonUtils.unexpectedNull

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EntryPayload_SessionContextPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.SessionContextPayload>() {
  /**
   * The position of each name in this list is the number selectName returns in fromJson, so
   * reordering it changes which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sessionContext",
      "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val sessionContextAdapter: JsonAdapter<SessionContext> =
      moshi.adapter(SessionContext::class.java, emptySet(), "sessionContext")

  /**
   * Looked up under the property name serializableEntryType while the JSON key is "entryType";
   * both names reappear together in the error messages.
   */
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("EntryPayload.SessionContextPayload")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.SessionContextPayload {
    var id: String? = null
    var sessionContext: SessionContext? = null
    var serializableEntryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key yields -1; both its name and its value must be skipped so the reader
          // lands on the next key.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key fails at once here, while an absent key is
        // reported only after the object closes.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> sessionContext = sessionContextAdapter.fromJson(reader) ?:
            throw unexpectedNull("sessionContext", "sessionContext", reader)
        2 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw unexpectedNull("serializableEntryType", "entryType", reader)
        else -> {}
      }
    }
    reader.endObject()
    val result = EntryPayload.SessionContextPayload(
        id = id ?: throw missingProperty("id", "id", reader),
        sessionContext = sessionContext ?: throw missingProperty("sessionContext",
        "sessionContext", reader)
    )
    // serializableEntryType is not a constructor argument, so when "entryType" is absent the value
    // the payload already holds is kept.
    result.serializableEntryType = serializableEntryType ?: result.serializableEntryType
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.SessionContextPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("sessionContext")
    sessionContextAdapter.toJson(writer, value_.sessionContext)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer,
        value_.serializableEntryType as ConversationEntryType)
    writer.endObject()
  }
}
