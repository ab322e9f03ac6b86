/*
 * Converts EntryPayload.StreamingTokenPayload to and from a JSON object with the keys "id",
 * "streamingToken" and "entryType" through Moshi child adapters. fromJson accepts the keys in any
 * order and skips unknown ones. It requires id and streamingToken and fails on either being null
 * or absent. It builds the payload from those two values and overrides serializableEntryType only
 * if "entryType" was read. toJson writes the three keys back in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import jsonutil.JsonUtils.missingProperty
import jsonutil.JsonUtils.unexpectedNull

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class EntryPayload_StreamingTokenPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.StreamingTokenPayload>() {
  /**
   * The index of each name here is the branch number matched in fromJson; adding or reordering
   * names must be mirrored in the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "streamingToken",
      "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val streamingTokenAdapter: JsonAdapter<StreamingToken> =
      moshi.adapter(StreamingToken::class.java, emptySet(), "streamingToken")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  @Volatile
  private var constructorRef: Constructor<EntryPayload.StreamingTokenPayload>? = null

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("EntryPayload.StreamingTokenPayload")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.StreamingTokenPayload {
    var id: String? = null
    var streamingToken: StreamingToken? = null
    var serializableEntryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the unknown name and its whole value, including nested objects, are skipped so
          // parsing continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> streamingToken = streamingTokenAdapter.fromJson(reader) ?:
            throw unexpectedNull("streamingToken", "streamingToken", reader)
        // The JSON key is "entryType" but the property is serializableEntryType; an explicit null
        // is an error rather than a fallback to the default.
        2 -> serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw unexpectedNull("serializableEntryType", "entryType", reader)
        else -> {}
      }
    }
    reader.endObject()
    val result = EntryPayload.StreamingTokenPayload(
        id = id ?: throw missingProperty("id", "id", reader),
        streamingToken = streamingToken ?: throw missingProperty("streamingToken", "streamingToken",
        reader)
    )
    // serializableEntryType is set after construction, so a payload read without "entryType" keeps
    // the value it was constructed with.
    result.serializableEntryType = serializableEntryType ?: result.serializableEntryType
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.StreamingTokenPayload?) {
    // Writing a null payload throws; a nullSafe() wrapper is needed for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("streamingToken")
    streamingTokenAdapter.toJson(writer, value_.streamingToken)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer,
        value_.serializableEntryType as ConversationEntryType)
    writer.endObject()
  }
}
