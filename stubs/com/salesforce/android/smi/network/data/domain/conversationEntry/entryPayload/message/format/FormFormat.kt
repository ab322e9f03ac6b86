// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.ConfirmSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonClass

/**
 * The [MessageFormat] types of an entry that asks the user to fill in a form. The format type is
 * fixed by the class, so the JSON adapters neither read nor write it.
 */
sealed interface FormFormat : MessageFormat {
    override val formatType: FormFormatType

    enum class FormFormatType(override val scopedName: String) : MessageFormat.FormatType {
        Inputs("Inputs"),
        ExperienceType("FormExperienceType");

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormFormatType> {
            /** Matches the constant's name (not scopedName); an unknown name gives null. */
            override fun enumValueOfOrNull(name: String): FormFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /** A form titled [formTitle], with its [message] and its input [sections] in order. */
    @JsonClass(generateAdapter = true)
    class InputsFormat(
        val formTitle: TitleItem.DefaultTitleItem,
        val message: TitleItem.DefaultTitleItem,
        val sections: List<InputSection>
    ) : FormFormat {
        override val formatType: FormFormatType = FormFormatType.Inputs
    }

    /**
     * A form of an experience type: its [inputs] as loose JSON objects, an optional [confirm]
     * section, and the [value] the user gave, set once it is known.
     */
    @JsonClass(generateAdapter = true)
    class ExperienceTypeFormat(
        val message: String? = null,
        val inputs: List<Map<String, Any>>,
        val confirm: ConfirmSection? = null
    ) : FormFormat {
        override val formatType: FormFormatType = FormFormatType.ExperienceType

        var value: List<Map<String, Any>>? = null
    }
}
