// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonClass

/**
 * The [MessageFormat] types of an entry that offers choices. The format type is fixed by the class,
 * so the JSON adapters neither read nor write it.
 */
sealed interface ChoicesFormat : MessageFormat {
    override val formatType: ChoicesFormatType

    enum class ChoicesFormatType(override val scopedName: String) : MessageFormat.FormatType {
        Buttons("Buttons"),
        QuickReplies("QuickReplies"),
        Carousel("Carousel"),
        ExperienceType("ChoicesExperienceType");

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesFormatType> {
            /** Matches the constant's name (not scopedName); an unknown name gives null. */
            override fun enumValueOfOrNull(name: String): ChoicesFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /** Options shown as buttons under [text]. */
    @JsonClass(generateAdapter = true)
    class DisplayableOptionsFormat(
        val optionItems: List<OptionItem.TypedOptionItem>,
        val text: String
    ) : ChoicesFormat {
        override val formatType: ChoicesFormatType = ChoicesFormatType.Buttons
    }

    /** Options offered as quick replies under [text]. */
    @JsonClass(generateAdapter = true)
    class QuickRepliesFormat(
        val optionItems: List<OptionItem.TypedOptionItem>,
        val text: String
    ) : ChoicesFormat {
        override val formatType: ChoicesFormatType = ChoicesFormatType.QuickReplies
    }

    /** Options of an experience type; JSON carries [optionItems] under "options". */
    @JsonClass(generateAdapter = true)
    class ExperienceTypeFormat(
        val message: String?,
        val targetType: String,
        val targetProperty: String?,
        val sourceType: String?,
        val optionType: String,
        val optionItems: List<OptionItem.TypedOptionItem.ExperienceTypeOptionItem>
    ) : ChoicesFormat {
        override val formatType: ChoicesFormatType = ChoicesFormatType.ExperienceType
    }

    /** Options shown as a carousel of cards. */
    class CarouselFormat : ChoicesFormat {
        override val formatType: ChoicesFormatType = ChoicesFormatType.Carousel
    }
}
