/*
 * Converts between a JSON object with one required field, experienceTypeResponse, and
 * FormResponseFormat.ExperienceTypeResponseFormat. The field's own contents are handed to an
 * ExperienceTypeFormResponse adapter that is fetched from Moshi at construction. fromJson matches
 * each name against a one-entry options table and holds the value in a nullable local. It builds
 * the wrapper only after the object is closed and the field has been seen and is non-null. toJson
 * writes the same single name back through the same adapter. Both directions share only the
 * options and the delegate adapter, and neither changes after construction.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import jsonutil.JsonErrors
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [FormResponseFormat.ExperienceTypeResponseFormat].
 */
class FormResponseFormat_ExperienceTypeResponseFormatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormResponseFormat.ExperienceTypeResponseFormat>() {
    /**
     * selectName returns the matching index from this table, so 0 means experienceTypeResponse and
     * -1 means any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("experienceTypeResponse")

    private val experienceTypeFormResponseAdapter: JsonAdapter<ExperienceTypeFormResponse> =
        moshi.adapter(
            ExperienceTypeFormResponse::class.java, emptySet(), "experienceTypeResponse"
        )

    /**
     * The capacity of 69 is the exact length of the result: 21 characters of prefix, 47 of type
     * name and 1 closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(69)
            .append("GeneratedJsonAdapter(").append("FormResponseFormat.ExperienceTypeResponseFormat")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): FormResponseFormat.ExperienceTypeResponseFormat {
        reader.beginObject()

        var experienceTypeResponse: ExperienceTypeFormResponse? = null
        while (reader.hasNext()) {
            // If the key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    experienceTypeResponse = experienceTypeFormResponseAdapter.fromJson(reader)
                    // An explicit JSON null for the field fails here at once. A missing key is
                    // only detected after the loop.
                    if (experienceTypeResponse == null) {
                        throw JsonErrors.unexpectedNull(
                            "experienceTypeResponse",
                            "experienceTypeResponse",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Reached when the object had no experienceTypeResponse key, for example {}.
        if (experienceTypeResponse == null) {
            throw JsonErrors.missingProperty(
                "experienceTypeResponse",
                "experienceTypeResponse",
                reader
            )
        }
        return FormResponseFormat.ExperienceTypeResponseFormat(
            experienceTypeResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: FormResponseFormat.ExperienceTypeResponseFormat?) {
        // Null is refused rather than written as JSON null; wrapping this adapter with Moshi's
        // nullSafe() is the way to accept it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("experienceTypeResponse")
        experienceTypeFormResponseAdapter.toJson(writer, value_.experienceTypeResponse)
        writer.endObject()
    }
}
