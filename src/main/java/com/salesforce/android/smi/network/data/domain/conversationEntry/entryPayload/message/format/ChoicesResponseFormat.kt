/*
 * Defines the two payload shapes of a reply to a choices entry, each tagged with a fixed
 * formatType constant that identifies it.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonClass

/**
 * The [MessageFormat] types of a response to a choices entry.
 */
sealed interface ChoicesResponseFormat : MessageFormat {
    override val formatType: ChoicesResponseFormatType

    enum class ChoicesResponseFormatType(override val scopedName: String) :
        MessageFormat.FormatType {
        /**
         * scopedName equals the enum name here but differs for ExperienceType.
         */
        Selections("Selections"),
        ExperienceType("ChoicesResponseExperienceType");

        /**
         * Matches on the enum name, not scopedName, so "ExperienceType" returns ExperienceType
         * while "ChoicesResponseExperienceType" returns null, as does any unknown name.
         */
        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesResponseFormatType> {
            override fun enumValueOfOrNull(name: String): ChoicesResponseFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    @JsonClass(generateAdapter = true)
    class ChoicesResponseSelectionsFormat(
        val selectedOptions: List<OptionItem.SelectionsOptionItem>
    ) : ChoicesResponseFormat {
        /**
         * Fixed per class and not a constructor parameter, so the selections JSON adapter neither
         * reads nor writes it.
         */
        override val formatType: ChoicesResponseFormatType = ChoicesResponseFormatType.Selections
    }

    @JsonClass(generateAdapter = true)
    class ExperienceTypeFormat(val experienceTypeResponse: ExperienceTypeChoicesResponse) :
        ChoicesResponseFormat {
        override val formatType: ChoicesResponseFormatType = ChoicesResponseFormatType.ExperienceType
    }
}
