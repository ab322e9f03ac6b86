/*
 * Maps a MessageUpdatedPayload to and from a JSON object with the keys "id", "updatedMessage" and
 * "entryType". Each value goes through a Moshi adapter that is resolved once in the constructor
 * and reused on every call. fromJson collects the three values into locals while it walks the
 * object, then builds the payload and sets its entry type afterwards. toJson writes the same keys
 * back in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import Ju.ArrayUtils
import Tt.AgreementsListState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EntryPayload_MessageUpdatedPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.MessageUpdatedPayload>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers in
     * fromJson: "id" is 0, "updatedMessage" is 1 and "entryType" is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "updatedMessage", "entryType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, ArrayUtils.emptySet(), "id")
    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, ArrayUtils.emptySet(), "updatedMessage")
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, ArrayUtils.emptySet(), "serializableEntryType")

    /**
     * The capacity of 56 is the exact output length: 21 characters for the prefix, 34 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("EntryPayload.MessageUpdatedPayload")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EntryPayload.MessageUpdatedPayload {
        var id: String? = null
        var updatedMessage: Message? = null
        var serializableEntryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key occurs twice, the later value overwrites the earlier one. An explicit JSON
            // null for any known key throws at once instead of counting as absent.
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("id", "id", reader)
                1 ->
                    updatedMessage = messageAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("updatedMessage", "updatedMessage",
                        reader)
                2 -> serializableEntryType =
                    conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("serializableEntryType",
                        "entryType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EntryPayload.MessageUpdatedPayload(
            id = id ?: throw AgreementsListState.missingProperty("id", "id", reader),
            updatedMessage = updatedMessage ?: throw AgreementsListState.missingProperty("updatedMessage",
                "updatedMessage", reader)
        ).apply {
            // When entryType was absent, the property keeps whatever the constructor assigned.
            this.serializableEntryType = serializableEntryType ?: this.serializableEntryType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.MessageUpdatedPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("updatedMessage")
        messageAdapter.toJson(writer, value_.updatedMessage)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }
}
