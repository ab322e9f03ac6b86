/*
 * Serialises ProgressIndicatorFormat.Text as a JSON object with one required string field, text,
 * using Moshi's String adapter for the value. fromJson ignores unknown keys and builds the Text
 * only after the object is closed with a non-null text. toJson writes that one field back.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import jsonutil.JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ProgressIndicatorFormat.Text].
 */
class ProgressIndicatorFormat_TextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgressIndicatorFormat.Text>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Capacity 50 is the exact length of the result: 21 + 28 + 1.
     */
    override fun toString(): String =
        StringBuilder(50)
            .append("GeneratedJsonAdapter(").append("ProgressIndicatorFormat.Text").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ProgressIndicatorFormat.Text {
        reader.beginObject()

        var text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty string is accepted; only a JSON null or a missing key fails. A
                    // repeated text key keeps the last value.
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw JsonErrors.unexpectedNull("text", "text", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"other": 1}, the unknown key is skipped and this check fails.
        if (text == null) {
            throw JsonErrors.missingProperty("text", "text", reader)
        }
        return ProgressIndicatorFormat.Text(text)
    }

    override fun toJson(writer: JsonWriter, value_: ProgressIndicatorFormat.Text?) {
        // Null is refused rather than written; wrapping the adapter with nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
