// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse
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
}
