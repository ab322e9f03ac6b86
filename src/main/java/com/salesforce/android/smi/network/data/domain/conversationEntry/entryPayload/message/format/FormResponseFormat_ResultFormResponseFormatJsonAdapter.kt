/*
 * Maps FormResponseFormat.ResultFormResponseFormat to and from a JSON object that holds one
 * required field, result. The field's contents are handled by a FormResult adapter taken from
 * Moshi. fromJson scans the object and skips any other key. It constructs the wrapper only after
 * the object is closed and result was present and non-null. toJson writes that single field back
 * through the same adapter.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import jsonutil.JsonErrors
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [FormResponseFormat.ResultFormResponseFormat].
 */
class FormResponseFormat_ResultFormResponseFormatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormResponseFormat.ResultFormResponseFormat>() {
    /**
     * Only result is recognised: selectName gives 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val formResultAdapter: JsonAdapter<FormResult> =
        moshi.adapter(
            FormResult::class.java, emptySet(), "result"
        )

    /**
     * 65 characters: 21 for the prefix, 43 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(65)
            .append("GeneratedJsonAdapter(").append("FormResponseFormat.ResultFormResponseFormat")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): FormResponseFormat.ResultFormResponseFormat {
        reader.beginObject()

        var result: FormResult? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = formResultAdapter.fromJson(reader)
                    // A result key whose value is JSON null fails here immediately instead of
                    // being treated as missing.
                    if (result == null) {
                        throw JsonErrors.unexpectedNull(
                            "result",
                            "result",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Reached when the object had no result key at all, for example {} or an object with only
        // unknown keys.
        if (result == null) {
            throw JsonErrors.missingProperty("result", "result", reader)
        }
        return FormResponseFormat.ResultFormResponseFormat(
            result
        )
    }

    override fun toJson(writer: JsonWriter, value_: FormResponseFormat.ResultFormResponseFormat?) {
        // A null value is refused; wrap the adapter with nullSafe() to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("result")
        formResultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
