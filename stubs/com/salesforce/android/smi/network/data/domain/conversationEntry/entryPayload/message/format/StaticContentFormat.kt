// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails
import com.squareup.moshi.JsonClass

/**
 * The [MessageFormat] types of an entry whose content is shown as it is. The format type is fixed
 * by the class, so the JSON adapters neither read nor write it.
 */
sealed interface StaticContentFormat : MessageFormat {
    override val formatType: StaticContentFormatType

    enum class StaticContentFormatType(override val scopedName: String) : MessageFormat.FormatType {
        Text("Text"),
        Attachments("Attachments"),
        RichLink("RichLink"),
        WebView("WebView"),
        ExperienceType("StaticContentExperienceType"),
        ErrorMessage("ErrorMessage"),
        CancelAction("CancelAction");

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<StaticContentFormatType> {
            /** Matches the constant's name (not scopedName); an unknown name gives null. */
            override fun enumValueOfOrNull(name: String): StaticContentFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /** Files sent with an optional [text]. */
    @JsonClass(generateAdapter = true)
    class AttachmentsFormat(
        val text: String?,
        val attachments: List<FileAsset>
    ) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.Attachments
    }

    /**
     * Withdraws the message [inReplyToMessageId]. [sequenceId] and [timestamp] order the action
     * among the conversation's entries; when the JSON leaves them out, the action is the first of
     * its sequence, taken at the time it is read.
     */
    @JsonClass(generateAdapter = true)
    class CancelActionFormat(
        val inReplyToMessageId: String,
        val sequenceId: Int = 0,
        val timestamp: Long = System.currentTimeMillis()
    ) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.CancelAction
    }

    /** An error shown in the conversation under [title], with its [errorDetails]. */
    @JsonClass(generateAdapter = true)
    class ErrorMessageFormat(
        val title: String,
        val errorDetails: ErrorDetails
    ) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.ErrorMessage
    }

    /** Plain [text]. */
    class TextFormat(val text: String) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.Text
    }

    /** A link shown with its preview. */
    class RichLinkFormat : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.RichLink
    }

    /** A web page shown inside the conversation. */
    class WebViewFormat : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.WebView
    }

    /** Static content of an experience type. */
    class ExperienceTypeFormat : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.ExperienceType
    }
}
