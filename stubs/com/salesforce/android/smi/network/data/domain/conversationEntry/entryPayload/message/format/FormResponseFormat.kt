// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonClass

/**
 * The [MessageFormat] types of a response to a form entry. The format type is fixed by the class,
 * so the JSON adapters neither read nor write it.
 */
sealed interface FormResponseFormat : MessageFormat {
    override val formatType: FormResponseFormatType

    enum class FormResponseFormatType(override val scopedName: String) : MessageFormat.FormatType {
        Inputs("Inputs"),
        Result("Result"),
        ExperienceType("FormResponseExperienceType");

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormResponseFormatType> {
            /** Matches the constant's name (not scopedName); an unknown name gives null. */
            override fun enumValueOfOrNull(name: String): FormResponseFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /** The response to an experience type form. */
    @JsonClass(generateAdapter = true)
    class ExperienceTypeResponseFormat(val experienceTypeResponse: ExperienceTypeFormResponse) :
        FormResponseFormat {
        override val formatType: FormResponseFormatType = FormResponseFormatType.ExperienceType
    }

    /** The values the user gave for the inputs of the form titled [formTitle]. */
    @JsonClass(generateAdapter = true)
    class InputsFormResponseFormat(val formTitle: TitleItem, val inputValues: List<InputValue>) :
        FormResponseFormat {
        override val formatType: FormResponseFormatType = FormResponseFormatType.Inputs
    }

    /** The [result] of a submitted form. */
    @JsonClass(generateAdapter = true)
    class ResultFormResponseFormat(val result: FormResult) : FormResponseFormat {
        override val formatType: FormResponseFormatType = FormResponseFormatType.Result
    }
}
