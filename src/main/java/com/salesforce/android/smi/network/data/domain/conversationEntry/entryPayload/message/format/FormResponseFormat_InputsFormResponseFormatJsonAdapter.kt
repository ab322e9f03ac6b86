/*
 * Reads and writes FormResponseFormat.InputsFormResponseFormat as a JSON object with two required
 * fields, formTitle and inputValues. Each value goes to an adapter fetched from Moshi at
 * construction: one for TitleItem and one for List<InputValue>. fromJson accepts the names in any
 * order and keeps each value in a nullable local. It rejects explicit nulls as they appear and
 * checks for absent fields only after endObject, so an instance is built only when both fields are
 * present. toJson emits formTitle and then inputValues in that fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import jsonutil.JsonErrors
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [FormResponseFormat.InputsFormResponseFormat].
 */
class FormResponseFormat_InputsFormResponseFormatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormResponseFormat.InputsFormResponseFormat>() {
    /**
     * Index 0 maps to formTitle and 1 maps to inputValues in the when below. Reordering these
     * names without also changing the branches would swap the fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("formTitle", "inputValues")

    private val titleItemAdapter: JsonAdapter<TitleItem> =
        moshi.adapter(
            TitleItem::class.java, emptySet(), "formTitle"
        )

    /**
     * Types.newParameterizedType builds List<InputValue> so that Moshi resolves an adapter that
     * knows the element type, which a raw List class would not carry.
     */
    private val listOfInputValueAdapter: JsonAdapter<List<InputValue>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                InputValue::class.java
            ),
            emptySet(), "inputValues"
        )

    /**
     * 65 is the exact length: 21 for the prefix, 43 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(65)
            .append("GeneratedJsonAdapter(").append("FormResponseFormat.InputsFormResponseFormat")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): FormResponseFormat.InputsFormResponseFormat {
        reader.beginObject()

        var formTitle: TitleItem? = null
        var inputValues: List<InputValue>? = null
        while (reader.hasNext()) {
            // An unknown key is skipped along with its whole value. A repeated known key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    formTitle = titleItemAdapter.fromJson(reader)
                    if (formTitle == null) {
                        throw JsonErrors.unexpectedNull(
                            "formTitle",
                            "formTitle",
                            reader
                        )
                    }
                }
                1 -> {
                    // An empty array is accepted and yields an empty list; only a JSON null fails.
                    inputValues = listOfInputValueAdapter.fromJson(reader)
                    if (inputValues == null) {
                        throw JsonErrors.unexpectedNull(
                            "inputValues",
                            "inputValues",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // If both fields are missing, the error names formTitle because it is checked first.
        if (formTitle == null) {
            throw JsonErrors.missingProperty("formTitle", "formTitle", reader)
        }
        if (inputValues == null) {
            throw JsonErrors.missingProperty("inputValues", "inputValues", reader)
        }
        return FormResponseFormat.InputsFormResponseFormat(
            formTitle,
            inputValues
        )
    }

    override fun toJson(writer: JsonWriter, value_: FormResponseFormat.InputsFormResponseFormat?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("formTitle")
        titleItemAdapter.toJson(writer, value_.formTitle)
        writer.name("inputValues")
        listOfInputValueAdapter.toJson(writer, value_.inputValues)
        writer.endObject()
    }
}
