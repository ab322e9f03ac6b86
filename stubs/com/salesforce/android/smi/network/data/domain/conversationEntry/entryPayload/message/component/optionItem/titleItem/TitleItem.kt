// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

/**
 * The title shown for an option, a form or a form's confirmation.
 */
sealed interface TitleItem {
    val title: String

    /** A title that is plain text. */
    class DefaultTitleItem(override val title: String) : TitleItem
}
