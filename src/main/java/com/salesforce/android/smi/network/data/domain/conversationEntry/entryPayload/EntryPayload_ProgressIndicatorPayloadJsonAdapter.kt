/*
 * Reads and writes a ProgressIndicatorPayload as a JSON object in which "id" and
 * "progressIndicator" are required and "entryType" is optional. fromJson sends each key, by its
 * position in options, to a Moshi adapter created once in the constructor and skips unknown keys.
 * Once the object ends, it fails on any missing required value before it builds the payload.
 * toJson is the reverse: it always emits all three keys, in a fixed order that does not depend on
 * the input order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import Ju.ArrayUtils
import Tt.AgreementsListState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EntryPayload_ProgressIndicatorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.ProgressIndicatorPayload>() {
    /**
     * Reordering these names changes the indices matched in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "progressIndicator", "entryType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, ArrayUtils.emptySet(), "id")
    private val progressIndicatorAdapter: JsonAdapter<ProgressIndicator> = moshi.adapter(ProgressIndicator::class.java, ArrayUtils.emptySet(), "progressIndicator")
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, ArrayUtils.emptySet(), "serializableEntryType")

    /**
     * The capacity of 59 matches the result: 21 characters of "GeneratedJsonAdapter(", 37 of the
     * type name and 1 for ')'.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("EntryPayload.ProgressIndicatorPayload")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EntryPayload.ProgressIndicatorPayload {
        var id: String? = null
        var progressIndicator: ProgressIndicator? = null
        var serializableEntryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("id", "id", reader)
                1 ->
                    progressIndicator = progressIndicatorAdapter.fromJson(reader)
                    ?: throw AgreementsListState.unexpectedNull("progressIndicator",
                        "progressIndicator", reader)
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
        reader.endObject()
        return EntryPayload.ProgressIndicatorPayload(
            id = id ?: throw AgreementsListState.missingProperty("id", "id", reader),
            progressIndicator = progressIndicator ?: throw AgreementsListState.missingProperty("progressIndicator",
                "progressIndicator", reader)
        ).apply {
            // Example: {"id":"a","progressIndicator":{...}} with no entryType leaves
            // serializableEntryType at its constructor value, and toJson still writes that value
            // under "entryType".
            this.serializableEntryType = serializableEntryType ?: this.serializableEntryType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.ProgressIndicatorPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("progressIndicator")
        progressIndicatorAdapter.toJson(writer, value_.progressIndicator)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }
}
