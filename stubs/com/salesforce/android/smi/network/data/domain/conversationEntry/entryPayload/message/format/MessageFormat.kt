// Stands for MessageFormat of Salesforce's In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

/**
 * The format of a conversation message's content. Each kind of format names its type, and each
 * type has the scoped name it is stored and sent under. The kinds (choices, choice responses,
 * forms, form responses, static content) are the only ones, so a mapper can cover them all.
 */
sealed interface MessageFormat {
    val formatType: FormatType

    interface FormatType {
        val scopedName: String

        /**
         * Looks a format type up by its constant's name, giving null for a name it does not know
         * instead of throwing as valueOf does.
         */
        interface EnumValueTypeHelper<T> {
            fun enumValueOfOrNull(name: String): T?
        }
    }
}
