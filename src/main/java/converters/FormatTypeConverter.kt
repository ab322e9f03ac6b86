package converters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/** Turns a message's format type into the text the conversation database stores. */
object FormatTypeConverter {
    /**
     * A format type is stored under its scoped name, which is unique across the kinds of format
     * (the experience types of choices, forms and responses each have their own).
     */
    fun formatTypeToString(formatType: MessageFormat.FormatType): String = formatType.scopedName
}
