/*
 * Converts a ParticipantChangedPayload to and from a JSON object that holds an id, a list of
 * participant change entries and an entry type. The list adapter is built for the parameterized
 * List<ParticipantChangedEntry> type, so each element is converted by whatever adapter Moshi
 * supplies for ParticipantChangedEntry. Reading fills three nullable locals, checks the two
 * required ones and then constructs the payload. Writing emits the same three keys in a fixed
 * order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import Ju.ArrayUtils
import Tt.AgreementsListState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class EntryPayload_ParticipantChangedPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "entries", "entryType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, ArrayUtils.emptySet(), "id")
    /**
     * Types.newParameterizedType keeps the element type, which a plain List::class.java lookup
     * would lose to erasure.
     */
    private val listOfParticipantChangedEntryAdapter: JsonAdapter<List<ParticipantChangedEntry>> = moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantChangedEntry::class.java), ArrayUtils.emptySet(), "entries")
    /**
     * The JSON key "entryType" is held in the serializableEntryType property, and both directions
     * translate between the two names.
     */
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, ArrayUtils.emptySet(), "serializableEntryType")

    /**
     * 60 = 21 characters of prefix + 38 of type name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("EntryPayload.ParticipantChangedPayload")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
        var id: String? = null
        var entries: List<ParticipantChangedEntry>? = null
        var serializableEntryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("id", "id", reader)
                1 ->
                    entries = listOfParticipantChangedEntryAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("entries", "entries",
                        reader)
                2 -> serializableEntryType =
                    conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("serializableEntryType",
                        "entryType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader after this object for any
        // enclosing adapter.
        reader.endObject()
        return EntryPayload.ParticipantChangedPayload(
            id = id ?: throw AgreementsListState.missingProperty("id", "id", reader),
            entries = entries ?: throw AgreementsListState.missingProperty("entries", "entries", reader)
        ).apply {
            // Keeps the constructor's value when entryType was absent from the JSON.
            this.serializableEntryType = serializableEntryType ?: this.serializableEntryType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.ParticipantChangedPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("entries")
        listOfParticipantChangedEntryAdapter.toJson(writer, value_.entries)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }
}
