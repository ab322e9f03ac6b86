// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * One option of a choices entry, or one option a user picked in a response.
 */
sealed interface OptionItem {
    val optionId: String

    /** An option offered by an entry; [parentEntryId] is the entry (or container) it belongs to. */
    sealed class TypedOptionItem : OptionItem {
        abstract val parentEntryId: String

        /** An option shown by its title; [optionValue] is the second title stored beside it. */
        class TitleOptionItem(
            override val optionId: String,
            override val parentEntryId: String,
            val titleItem: TitleItem,
            val optionValue: TitleItem
        ) : TypedOptionItem()

        /** An option of an experience type, carrying the experience type's value. */
        class ExperienceTypeOptionItem(
            override val optionId: String,
            override val parentEntryId: String,
            val experienceTypeValue: Map<String, Any?>
        ) : TypedOptionItem()
    }

    /** An option the user picked in a choices response. */
    class SelectionsOptionItem(override val optionId: String) : OptionItem
}
