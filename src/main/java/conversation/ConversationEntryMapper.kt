/*
 * Converts messaging SDK message payloads into the app's ConversationEntry2 by matching the
 * concrete class of the message content. Both public functions unwrap their payload and delegate
 * to the private toConversationEntry. That function picks the message type and format type for
 * each format class and copies text only where the format carries it. Reason and revision flag are
 * passed only for new-message payloads; updated-message payloads leave both null.
 */
package conversation

import messages.ConversationEntry2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.MessagePayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.MessageUpdatedPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType

/**
 * With no else branch, this when compiles only while it covers every possible content type, so a
 * new format class needs its own branch. Every branch copies entryId, identifier, reason and
 * revision flag unchanged. Branches differ only in message type, format type, text and, in one
 * case, reply target.
 */
@Suppress("ComplexMethod")
private fun toConversationEntry(
    entryId: String,
    message: Message,
    messageId: String,
    messageReason: MessageReason? = null,
    wasRevised: Boolean? = null
): ConversationEntry2 {
    // Read once and used by every branch except cancel action, which takes its reply target from
    // its own content instead.
    val inReplyToMessageId = message.inReplyToMessageId

    // Binding content lets each branch smart-cast and read fields specific to that format, such as
    // text or message.
    return when (val content = message.content) {
        is ChoicesFormat.DisplayableOptionsFormat -> {
            // Displayable options become a ChoicesMessage with the Buttons format and keep the
            // content's text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesMessage,
                formatType = ChoicesFormatType.Buttons,
                text = content.text,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised,
            )
        }

        is ChoicesFormat.QuickRepliesFormat -> {
            // Quick replies also keep their text and differ from buttons only in format type.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesMessage,
                formatType = ChoicesFormatType.QuickReplies,
                text = content.text,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is ChoicesFormat.CarouselFormat -> {
            // Carousels carry no text here, so text is null.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesMessage,
                formatType = ChoicesFormatType.Carousel,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is ChoicesFormat.ExperienceTypeFormat -> {
            // Experience-type choices take their text from the content's message field rather than
            // a text field.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesMessage,
                formatType = ChoicesFormatType.ExperienceType,
                text = content.message,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
            // A choices selection response stores no text; only the types and identifiers describe
            // it.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesResponseMessage,
                formatType = ChoicesResponseFormatType.Selections,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised

            )
        }

        is ChoicesResponseFormat.ExperienceTypeFormat -> {
            // Experience-type choice responses likewise store null text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.ChoicesResponseMessage,
                formatType = ChoicesResponseFormatType.ExperienceType,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.AttachmentsFormat -> {
            // Attachments keep the content's text. For example, an attachment with text "Receipt"
            // yields StaticContentMessage, Attachments, text "Receipt".
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.Attachments,
                text = content.text,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.RichLinkFormat -> {
            // Rich links get an empty string rather than null, so text is non-null but blank.
            // Errors, cancel actions and all form branches use null instead.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.RichLink,
                text = "",
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.TextFormat -> {
            // Plain text messages copy their text: a TextFormat holding "Hi" gives
            // StaticContentMessage, Text, text "Hi".
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.Text,
                text = content.text,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised,
            )
        }

        is StaticContentFormat.WebViewFormat -> {
            // Web views use an empty string for text, like rich links.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.WebView,
                text = "",
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.ExperienceTypeFormat -> {
            // Static experience-type content also uses an empty string for text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.ExperienceType,
                text = "",
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.ErrorMessageFormat -> {
            // Error messages store null text under the StaticContentMessage type.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.ErrorMessage,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is StaticContentFormat.CancelActionFormat -> {
            // This is the only branch whose inReplyToMessageId comes from the content rather than
            // from the message.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.StaticContentMessage,
                formatType = StaticContentFormatType.CancelAction,
                text = null,
                inReplyToMessageId = content.inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is FormFormat.InputsFormat -> {
            // Form input requests become a FormMessage with the Inputs format and null text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.FormMessage,
                formatType = FormFormatType.Inputs,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is FormResponseFormat.InputsFormResponseFormat -> {
            // Form input responses use the FormResponseMessage type with the Inputs format from
            // the response format types.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.FormResponseMessage,
                formatType = FormResponseFormatType.Inputs,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is FormResponseFormat.ResultFormResponseFormat -> {
            // Result responses share the FormResponseMessage type but use the Result format; text
            // stays null.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.FormResponseMessage,
                formatType = FormResponseFormatType.Result,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is FormFormat.ExperienceTypeFormat -> {
            // Form experience type maps to FormMessage with null text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.FormMessage,
                formatType = FormFormatType.ExperienceType,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }

        is FormResponseFormat.ExperienceTypeResponseFormat -> {
            // Form experience-type responses map to FormResponseMessage with null text.
            ConversationEntry2(
                entryId = entryId,
                messageType = ConversationEntryMessageType.FormResponseMessage,
                formatType = FormResponseFormatType.ExperienceType,
                text = null,
                inReplyToMessageId = inReplyToMessageId,
                messageReason = messageReason,
                identifier = messageId,
                wasRevised = wasRevised
            )
        }
    }
}

/**
 * Handles a new message: the identifier is the payload's id, and reason and revision flag come
 * straight from the payload.
 */
fun fromMessagePayload(entryId: String, input: MessagePayload): ConversationEntry2 {

    return toConversationEntry(
        entryId = entryId,
        message = input.abstractMessage,
        messageId = input.id,
        messageReason = input.messageReason,
        wasRevised = input.wasRevised
    )
}

/**
 * Handles an edited message: the identifier is the updated message's own id, and messageReason and
 * wasRevised stay at their null defaults.
 */
fun fromMessageUpdatedPayload(entryId: String, input: MessageUpdatedPayload): ConversationEntry2 {

    return toConversationEntry(
        entryId = entryId,
        message = input.updatedMessage,
        messageId = input.updatedMessage.id,
    )
}
