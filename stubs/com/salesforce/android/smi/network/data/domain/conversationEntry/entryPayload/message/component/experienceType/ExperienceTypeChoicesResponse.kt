// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/**
 * A user's response to an experience type choices entry. Its type's constant name is what the
 * database stores for it.
 */
sealed interface ExperienceTypeChoicesResponse {
    val type: ExperienceTypeResponseType

    enum class ExperienceTypeResponseType {
        ExperienceTypeChoicesResponseSelection
    }

    /** The options the user selected. */
    class ExperienceTypeChoicesResponseSelection(val selectedOptions: List<OptionItem>) :
        ExperienceTypeChoicesResponse {
        override val type: ExperienceTypeResponseType =
            ExperienceTypeResponseType.ExperienceTypeChoicesResponseSelection
    }
}
