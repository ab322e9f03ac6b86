/*
 * Converts conversation entries between the network domain model and local database records, in
 * both directions. toDatabaseEntry flattens an incoming ConversationEntry into a
 * ConversationEntryRecord. toConversationEntry and toCoreConversationEntry rebuild a
 * CoreConversationEntry from a stored ConversationEntry2, which is joined with its participant and
 * payload rows. On the way out, createPayload picks the payload by entry type, buildMessage
 * rebuilds the message by its format and recurses once for a reply, and resolveEntryStatus derives
 * the status from read watermarks and a send timeout instead of returning the stored value as is.
 * Missing joined data usually falls back to a plain text format, an empty list or an
 * UnknownEntryPayload rather than failing.
 */
package conversation.entry

import citation.CitationMapper
import com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken
import app.database2.DatabaseOptionItem
import entryrecord.ConversationEntry2
import entryrecord.ConversationEntryRecord
import entryrecord.DatabaseErrorRecord
import eventrecord.ParticipantChangedWithParticipant
import formatmapper.CarouselMapper
import formatmapper.FormMapper
import formatmapper.OptionComparator
import formatmapper.RichContentMapper
import formatmapper.WebViewMapper
import messagerecord.MessageRecordWithReplyAndCitation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.MessagePayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.ParticipantChangedPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.RoutingResultPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.RoutingWorkResultPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.SessionStatusChangedPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.StreamingTokenPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.UnknownEntryPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ChoicesMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ChoicesResponseMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.FormMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.FormResponseMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.StaticContentMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;

import java.util.Date;

/*
 *  Mapper that transform local entity to domain entity & vice versa
 */

/**
 * Transform Network entry to local entity
 */
fun toDatabaseEntry(input: ConversationEntry, isDirty: Boolean): ConversationEntryRecord {
    // A non-null streamingTokenPayload marks the entry as a streaming token, and that changes both
    // the stored identifier and the transcripted timestamp below.
    val streamingTokenPayload = input.payload as? StreamingTokenPayload
    // Only MessageStreamingToken and StreamingTokenValidation carry a targetMessageIdentifier, and
    // for them the record is stored under that identifier. For example, a token aimed at message
    // "m1" gets identifier "m1" instead of its own entry identifier. Any other token, or no
    // payload token at all, keeps input.identifier.
    val streamingToken = streamingTokenPayload?.streamingToken
    // isDirty is copied straight from the caller; nothing in this function derives it.
    return ConversationEntryRecord(
        senderDisplayName = input.senderDisplayName,
        conversationId = input.conversationId,
        identifier = when (streamingToken) {
            is StreamingToken.MessageStreamingToken -> streamingToken.targetMessageIdentifier
            is StreamingToken.StreamingTokenValidation -> streamingToken.targetMessageIdentifier
            else -> input.identifier
        },
        entryType = input.entryType,
        transcriptedTimestamp = if (streamingTokenPayload == null) {
            // track message timestamp when received entry
            (input as? CoreConversationEntry)?.transcriptedTimestamp
        } else {
            // skip timestamp for streamingToken
            null
        },
        timestamp = input.timestamp,
        status = input.status,
        error = if (input.status == ConversationEntryStatus.Error) {
            // An error record is built only when the status is Error. Its code and message may
            // each still be null if the entry carries no error object.
            DatabaseErrorRecord(
                code = input.error?.code,
                message = input.error?.message
            )
        } else {
            // For any other status the error is dropped even when input.error is set, so
            // toNetworkError later returns null for this record.
            null
        },
        isDirty = isDirty
    )
}

/**
 * Transform to network entry. Handling Entry Status property according to highWaterMarks (read receipt)
 */
fun toConversationEntry(
    input: ConversationEntry2,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?
): ConversationEntry {
    // Delegates without change; the only difference from toCoreConversationEntry is the wider
    // ConversationEntry return type.
    return toCoreConversationEntry(input, outboundHighWatermark, inboundHighWatermark)
}

/**
 * Transform to network entry. Handling Entry Status property according to highWaterMarks (read receipt)
 */
fun toCoreConversationEntry(
    input: ConversationEntry2,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?
): CoreConversationEntry {
    // The arguments are positional, so their order must follow the CoreConversationEntry
    // constructor. The status is recomputed by resolveEntryStatus on every call rather than read
    // from the record. The error comes from toNetworkError, which is null unless the record stored
    // one.
    return CoreConversationEntry(
        input.record.senderDisplayName,
        input.record.conversationId,
        toParticipant(input.participant),
        createPayload(input),
        input.record.entryType,
        input.record.identifier,
        input.record.transcriptedTimestamp,
        input.record.timestamp,
        resolveEntryStatus(
            input = input.record,
            outboundHighWatermark = outboundHighWatermark,
            inboundHighWatermark = inboundHighWatermark,
            isLocal = input.participant.isLocal
        ),
        input.record.toNetworkError()
    )
}

/**
 * Derives the status to report for an entry from the stored status, the two read watermarks and
 * the current clock. The result is only returned and never written back to the record, so the
 * timeout rule is evaluated again each time the entry is mapped.
 */
private fun resolveEntryStatus(
    input: ConversationEntryRecord,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?,
    isLocal: Boolean
): ConversationEntryStatus {
    // The branches are tried in order and the first match wins. A null watermark or a null
    // transcriptedTimestamp disables the matching Read rule.
    return when {
        // Entries sent by the local participant are compared with the outbound watermark. With
        // transcriptedTimestamp 1000 and outboundHighWatermark 1200, 1000 <= 1200 gives Read. With
        // 1300 the rule fails and the later rules are tried.
        isLocal && (input.transcriptedTimestamp != null) && (outboundHighWatermark != null) && (input.transcriptedTimestamp <= outboundHighWatermark) -> ConversationEntryStatus.Read

        // Entries from other participants use the inbound watermark instead. For example,
        // transcriptedTimestamp 1500 against inboundHighWatermark 1200 is not Read, and unless the
        // next rule applies the stored status is returned.
        isLocal.not() && (input.transcriptedTimestamp != null) && (inboundHighWatermark != null) && (input.transcriptedTimestamp <= inboundHighWatermark) -> ConversationEntryStatus.Read

        // A local entry that is still Sending and was never transcripted is reported as Error once
        // more than FAIL_MESSAGE_TIMER has passed since its timestamp. With timestamp 10000 and a
        // current time of 16000, the gap is 6000 > 5000, so the result is Error. At 15000 the gap
        // is exactly 5000, which is not greater, so Sending is kept.
        isLocal && (input.transcriptedTimestamp == null) && (input.status == ConversationEntryStatus.Sending) && ((Date().time - input.timestamp) > FAIL_MESSAGE_TIMER) -> ConversationEntryStatus.Error

        else -> input.status
    }
}

/**
 * The value is in milliseconds, to match the subtraction of timestamp from Date().time in
 * resolveEntryStatus.
 */
private const val FAIL_MESSAGE_TIMER = 5 * 1000L // 5sec

/**
 * Rebuilds the payload from whichever joined relation matches the entry type. Each branch yields
 * null when its relation is absent.
 */
private fun createPayload(input: ConversationEntry2): EntryPayload {
    // The whole when is followed by an elvis. A missing relation, or an entry type not listed
    // here, therefore becomes an UnknownEntryPayload keyed by entryId instead of an exception.
    return when (input.record.entryType) {
        // Message and MessageUpdated share one path.
        ConversationEntryType.Message, ConversationEntryType.MessageUpdated -> {
            // The payload uses record.entryId as its own identifier, while the inner message is
            // built under record.identifier. The delivery status, type and transcripted timestamp
            // come from the message record, not from the entry record.
            input.messageWithReplyAndCitation?.let { messageWithReplyAndCitation ->
                MessagePayload(
                    input.record.entryId,
                    buildMessage(messageWithReplyAndCitation, input.replyMessage, input.record.identifier),
                    messageWithReplyAndCitation.record.deliveryStatus,
                    input.messageWithReplyAndCitation.record.type,
                    input.messageWithReplyAndCitation.record.transcriptedTimestamp
                )
            }
        }
        ConversationEntryType.RoutingResult -> {
            // A missing estimatedWaitTime is replaced by a default EstimatedWaitTime(), so the
            // payload always has one.
            input.routingResult?.let { routingResult ->
                RoutingResultPayload(
                    channelType = routingResult.channelType,
                    position = routingResult.position,
                    totalParticipantsInQueue = routingResult.totalParticipantsInQueue,
                    queueName = routingResult.queueName,
                    totalActiveParticipants = routingResult.totalActiveParticipants,
                    estimatedWaitTime = routingResult.estimatedWaitTime
                        ?: EstimatedWaitTime()
                )
            }
        }
        ConversationEntryType.RoutingWorkResult -> {
            // Only routingType and workType are carried over into the payload.
            input.routingWorkResult?.let { routingWorkResult ->
                RoutingWorkResultPayload(
                    routingWorkResult.routingType,
                    routingWorkResult.workType
                )
            }
        }
        ConversationEntryType.ParticipantChanged -> {
            // Each joined participant-change row becomes one entry of the payload through
            // createParticipantChangedPayload.
            input.participantChanged?.let { participantChangedEntries ->
                createParticipantChangedPayload(input.record.entryId, participantChangedEntries)
            }
        }
        ConversationEntryType.SessionStatusChanged -> {
            // The fields are copied one to one by name, acr included.
            input.sessionStatusChanged?.let { sessionStatusChanged ->
                SessionStatusChangedPayload(
                    channelType = sessionStatusChanged.channelType,
                    sessionId = sessionStatusChanged.sessionId,
                    acr = sessionStatusChanged.acr,
                    language = sessionStatusChanged.language,
                    internalOrganizationId = sessionStatusChanged.internalOrganizationId,
                    organizationId = sessionStatusChanged.organizationId,
                    routedResult = sessionStatusChanged.routedResult,
                    status = sessionStatusChanged.status,
                    reason = sessionStatusChanged.reason
                )
            }
        }
        ConversationEntryType.StreamingToken -> {
            // sortStreamingTokens converts the tokens and orders them by descending sequence
            // number. The first element becomes streamingToken, and the whole list is kept as
            // streamingTokenList. If no token survives conversion, firstOrNull gives null, and the
            // elvis turns the entry into an UnknownEntryPayload.
            input.streamingTokens?.sortStreamingTokens()?.let { streamingTokens ->
                streamingTokens.firstOrNull()?.let { streamingToken ->
                    StreamingTokenPayload(
                        identifier = input.record.entryId,
                        streamingToken = streamingToken,
                        streamingTokenList = streamingTokens
                    )
                }
            }
        }
        // An explicit UnknownEntry produces the same payload as the fallback.
        ConversationEntryType.UnknownEntry -> UnknownEntryPayload(input.record.entryId)
        else -> null
    } ?: UnknownEntryPayload(input.record.entryId)
}

/**
 * Builds a Message from a stored message record, first by the format's type family and then by the
 * concrete format. reply defaults to null, and every recursive call for a reply leaves it out, so
 * only one level of reply is attached.
 */
private fun buildMessage(
    input: MessageRecordWithReplyAndCitation,
    reply: MessageRecordWithReplyAndCitation? = null,
    identifier: String
): Message {
    // content and fallbackText come from this record; the richer parts come from the joined
    // relations on input.
    val message = input.record
    return when (val format = message.format) {
        is StaticContentFormatType -> StaticContentMessage(
            identifier,
            message.content,
            when (format) {
                // The Text format carries citations mapped from messageCitation; a null
                // fallbackText becomes an empty string.
                StaticContentFormatType.Text -> StaticContentFormat.TextFormat(
                    text = message.fallbackText ?: "",
                    citation = CitationMapper.mapCitationContent(input.messageCitation)
                )
                // The attachments relation is passed whole to mapAttachment and wrapped in a
                // one-element list. When the relation is absent, the list is empty.
                StaticContentFormatType.Attachments -> StaticContentFormat.AttachmentsFormat(
                    text = message.fallbackText,
                    attachment = input.attachments?.let { listOf(RichContentMapper.mapAttachment(it)) }
                        ?: emptyList()
                )
                // If the rich link relation is missing, the message falls back to plain text with
                // the fallback text. WebView, ExperienceType, ErrorMessage and CancelAction use
                // the same fallback below.
                StaticContentFormatType.RichLink -> input.messageRichLink?.let { richLinkWithVariant ->
                    RichContentMapper.mapRichLink(
                        richLinkWithVariant,
                        message.fallbackText ?: ""
                    )
                } ?: StaticContentFormat.TextFormat(text = message.fallbackText ?: "")

                // WebView mapping is done entirely by WebViewMapper.
                StaticContentFormatType.WebView -> input.messageWebView?.let { WebViewMapper.mapWebView(it) }
                    ?: StaticContentFormat.TextFormat(text = message.fallbackText ?: "")

                // The static variant uses only responseId and formVariationId, unlike the choices
                // variant further down.
                StaticContentFormatType.ExperienceType -> input.getMessageExperienceTypeRecord?.let { experienceTypeRecord ->
                    StaticContentFormat.ExperienceTypeFormat(
                        responseId = experienceTypeRecord.responseId,
                        formVariationId = experienceTypeRecord.formVariationId
                    )
                } ?: StaticContentFormat.TextFormat(text = message.fallbackText ?: "")
                StaticContentFormatType.ErrorMessage -> {
                    // Each error detail row adds its errorMessage string to the ErrorDetails list.
                    // The title and the top-level message both come from
                    // errorMessageRecord.errorMessage.
                    input.getErrorMessageRecord?.let { errorMessageRecord ->
                        val errorDetails = errorMessageRecord.errorDetails.map {
                            it.errorMessage
                        }
                        val errorMessage = errorMessageRecord.errorMessage.message
                        val errorTitle = errorMessageRecord.errorMessage.title
                        StaticContentFormat.ErrorMessageFormat(
                            errorMessage = errorMessage,
                            errorDetails = ErrorDetails(
                                errorTitle,
                                errorDetails
                            )
                        )
                    } ?: StaticContentFormat.TextFormat(text = message.fallbackText ?: "")
                }
                StaticContentFormatType.CancelAction -> {
                    // A null content falls back to text. Otherwise System.currentTimeMillis() is
                    // read at mapping time, so mapping the same record twice gives different
                    // values.
                    message.content?.let { content ->
                        StaticContentFormat.CancelActionFormat(
                            content,
                            0,
                            System.currentTimeMillis()
                        )
                    } ?: StaticContentFormat.TextFormat(text = message.fallbackText ?: "")
                }
            },
            reply?.let { replyMessage ->
                buildMessage(
                    input = replyMessage,
                    identifier = replyMessage.record.id
                )
            }
        )
        is ChoicesFormatType -> ChoicesMessage(
            identifier,
            message.content,
            when (format) {
                // Options are sorted with OptionComparator before mapping, so their display order
                // is settled here. optionItemOf ties each option to this message's identifier.
                // When there are no options the list is empty.
                ChoicesFormatType.QuickReplies -> ChoicesFormat.QuickRepliesFormat(
                    displayableOptions = input.options?.sortedWith(
                        OptionComparator()
                    )
                        ?.let { options -> mapList(options) { it.optionItemOf(identifier) } }
                        ?: emptyList(),
                    text = message.fallbackText ?: ""
                )
                // Buttons builds the same option list as QuickReplies and only wraps it in
                // DisplayableOptionsFormat.
                ChoicesFormatType.Buttons -> ChoicesFormat.DisplayableOptionsFormat(
                    displayableOptions = input.options?.sortedWith(
                        OptionComparator()
                    )
                        ?.let { options -> mapList(options) { it.optionItemOf(identifier) } }
                        ?: emptyList(),
                    text = message.fallbackText ?: ""
                )
                // The carousel is built entirely by CarouselMapper from carouselWithItems.
                ChoicesFormatType.Carousel -> CarouselMapper.mapCarousel(
                    identifier,
                    input.carouselWithItems
                )
                // Without the experience type record, the message becomes a
                // DisplayableOptionsFormat with no options and the fallback text.
                ChoicesFormatType.ExperienceType -> input.getChoicesExperienceTypeRecord?.let { experienceTypeRecord ->
                    ChoicesFormat.ExperienceTypeFormat(
                        responseId = experienceTypeRecord.responseId,
                        formVariationId = experienceTypeRecord.formVariationId,
                        formFactor = experienceTypeRecord.formFactor,
                        formType = experienceTypeRecord.formType,
                        callback = experienceTypeRecord.callback,
                        displayableOptions = input.options?.sortedWith(
                            OptionComparator()
                        )
                            ?.let { options ->
                                mapList(options) {
                                    // Each mapped option is cast to ExperienceTypeOptionItem.
                                    // optionItemOf returns that type only for options whose type
                                    // is ChoicesFormatType.ExperienceType.
                                    it.optionItemOf(identifier) as OptionItem.TypedOptionItem.ExperienceTypeOptionItem
                                }
                            }
                            ?: emptyList()
                    )
                } ?: ChoicesFormat.DisplayableOptionsFormat(
                    displayableOptions = emptyList(),
                    text = message.fallbackText ?: ""
                )
            },
            reply?.let { replyMessage ->
                buildMessage(
                    input = replyMessage,
                    identifier = replyMessage.record.id
                )
            }
        )
        is ChoicesResponseFormatType -> ChoicesResponseMessage(
            identifier,
            message.content,
            when (format) {
                ChoicesResponseFormatType.Selections -> {
                    // Selections need content, which mapSelections receives together with the
                    // selected option rows. If either the content or the selected options are
                    // missing, the selections list is empty.
                    message.content?.let { content ->
                        ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                            responseSelections = input.selectedOptions?.let { optionRecords ->
                                CarouselMapper.mapSelections(
                                    content,
                                    optionRecords
                                )
                            }
                                ?: emptyList()
                        )
                    } ?: ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                        responseSelections = emptyList()
                    )
                }
                ChoicesResponseFormatType.ExperienceType -> {
                    // A missing response relation gives an empty selection list rather than a text
                    // fallback.
                    ChoicesResponseFormat.ExperienceTypeFormat(
                        ExperienceTypeChoicesResponse.ExperienceTypeChoicesResponseSelection(
                            input.experienceTypeChoicesResponse?.selectedOptions
                                ?: emptyList()
                        )
                    )
                }
            },
            reply?.let { replyMessage ->
                buildMessage(
                    input = replyMessage,
                    identifier = replyMessage.record.id
                )
            }
        )
        is FormFormatType -> {
            (
                when (format) {
                    // Inputs and ExperienceType forms are both read from getInputsFormRecord and
                    // converted by FormMapper.mapFormFormat.
                    FormFormatType.Inputs, FormFormatType.ExperienceType -> {
                        // A missing record and a null result from mapFormFormat both leave the
                        // parenthesised expression null. The elvis then substitutes an
                        // InputsFormat with empty titles and no input fields, and keeps the reply.
                        input.getInputsFormRecord?.let { inputsFormRecord ->
                            FormMapper.mapFormFormat(inputsFormRecord)?.let { formFormat ->
                                FormMessage(
                                    identifier,
                                    message.content,
                                    formFormat,
                                    reply?.let { replyMessage ->
                                        buildMessage(
                                            input = replyMessage,
                                            identifier = replyMessage.record.id
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
                ) ?: FormMessage(
                identifier,
                message.content,
                FormFormat.InputsFormat(
                    formName = TitleItem.DefaultTitleItem(""),
                    confirmationMessage = TitleItem.DefaultTitleItem(""),
                    inputFields = emptyList()
                ),
                reply?.let { replyMessage ->
                    buildMessage(
                        input = replyMessage,
                        identifier = replyMessage.record.id
                    )
                }
            )
        }
        is FormResponseFormatType -> {
            when (format) {
                // The form name falls back to an empty title. The input values are passed to
                // mapInputValues even when they are null.
                FormResponseFormatType.Inputs -> FormResponseMessage(
                    identifier,
                    message.content,
                    FormResponseFormat.InputsFormResponseFormat(
                        formName = TitleItem.DefaultTitleItem(
                            input.formResponseRecord?.response?.formName ?: ""
                        ),
                        inputResponses = FormMapper.mapInputValues(
                            input.formResponseRecord?.inputValues
                        )
                    ),
                    reply?.let { replyMessage ->
                        buildMessage(
                            input = replyMessage,
                            identifier = replyMessage.record.id
                        )
                    }
                )
                // The result kind follows the stored resultType. A null response, a null
                // resultType or any other value gives a FormRecordsResult with an empty list.
                FormResponseFormatType.Result -> FormResponseMessage(
                    identifier,
                    message.content,
                    FormResponseFormat.ResultFormResponseFormat(
                        result = when (input.formResponseRecord?.response?.resultType) {
                            // Record results are mapped from the response record's recordResults.
                            FormResult.FormResultType.FormRecordsResult -> FormResult.FormRecordsResult(
                                recordResults = FormMapper.mapRecordResults(input.formResponseRecord.recordResults)
                            )
                            // Form errors are mapped from the response record's formErrors.
                            FormResult.FormResultType.FormErrorResult -> FormResult.FormErrorResult(
                                formError = FormMapper.mapFormErrors(input.formResponseRecord.formErrors)
                            )
                            else -> FormResult.FormRecordsResult(
                                recordResults = emptyList()
                            )
                        }
                    ),
                    reply?.let { replyMessage ->
                        buildMessage(
                            input = replyMessage,
                            identifier = replyMessage.record.id
                        )
                    }
                )
                // The experience type values default to an empty list when the response or its
                // values are missing.
                FormResponseFormatType.ExperienceType -> FormResponseMessage(
                    identifier,
                    message.content,
                    FormResponseFormat.ExperienceTypeResponseFormat(
                        responseValues = ExperienceTypeFormResponse.ExperienceTypeFormResponseValues(
                            responseValues = input.formResponseRecord?.response?.experienceTypeValues
                                ?: emptyList()
                        )
                    ),
                    reply?.let { replyMessage ->
                        buildMessage(
                            input = replyMessage,
                            identifier = replyMessage.record.id
                        )
                    }
                )
            }
        }
    }
}

/**
 * Rebuild option with TitleOption if it's original Typed of Title option
 */
private fun DatabaseOptionItem.optionItemOf(entryId: String): OptionItem {
    // The fully qualified name is the same ChoicesFormatType imported at the top. Only options of
    // its ExperienceType become typed experience items.
    return if (type == com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType.ExperienceType) {
        // Only the first map in experienceTypeValue is kept; a null or empty list gives an empty
        // map.
        OptionItem.TypedOptionItem.ExperienceTypeOptionItem(
            optionId,
            entryId,
            experienceTypeValue?.firstOrNull() ?: mapOf()
        )
    } else {
        // The title defaults to an empty string, and the value falls back to the title. For
        // example, title "Yes" with a null optionValue gives "Yes" for both, and when both are
        // null both are empty.
        OptionItem.TypedOptionItem.TitleOptionItem(
            optionId,
            entryId,
            TitleItem.DefaultTitleItem(title ?: ""),
            TitleItem.DefaultTitleItem(optionValue ?: title ?: "")
        )
    }
}

private fun createParticipantChangedPayload(
    initialIdentifier: String,
    participantChangedEntries: List<ParticipantChangedWithParticipant>
): ParticipantChangedPayload {
    // The payload identifier is the entry's entryId. Each change row is converted by
    // mapParticipantChangedEntry through mapList.
    return ParticipantChangedPayload(initialIdentifier, mapList(participantChangedEntries, ::mapParticipantChangedEntry))
}

private fun mapParticipantChangedEntry(participantChangedWithParticipant: ParticipantChangedWithParticipant): ParticipantChangedEntry {
    // The participant is converted by toParticipant; changeType and displayName are copied from
    // the change row.
    return com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry(
        toParticipant(
            participantChangedWithParticipant.participant
        ),
        participantChangedWithParticipant.entry.changeType,
        participantChangedWithParticipant.entry.displayName
    )
}

private fun ConversationEntryRecord.toNetworkError(): NetworkError? {
    // Returns null unless an error was stored, and toDatabaseEntry stores one only for entries
    // whose status was Error. NetworkError.fromCode turns the stored code and message back into a
    // NetworkError.
    return error?.let { databaseError ->
        NetworkError.fromCode(databaseError.code, databaseError.message)
    }
}

private fun mapToStreamingToken(streamingToken: DatabaseStreamingToken): StreamingToken? {
    // The when covers both token types. A token whose matching accessor returns null maps to null,
    // and sortStreamingTokens later drops it.
    return when (streamingToken.tokenType) {
        StreamingTokenType.MessageStreamingToken -> {
            // A null from b() yields no token; any other result becomes the StreamingTextFormat
            // message, and the remaining fields are copied from the stored token.
            streamingToken.b()?.let {
                StreamingToken.MessageStreamingToken(
                    sequenceNumber = streamingToken.sequenceNumber,
                    timestamp = streamingToken.timestamp,
                    targetMessageIdentifier = streamingToken.targetMessageIdentifier,
                    batchNumber = streamingToken.batchNumber,
                    turnId = streamingToken.turnId,
                    message = StreamingTokenMessageFormat.StreamingTextFormat(it)
                )
            }
        }
        StreamingTokenType.StreamingTokenValidation -> {
            // Same shape as the message branch, with the result of a() used as validationResponse.
            streamingToken.a()?.let { validationResult ->
                StreamingToken.StreamingTokenValidation(
                    sequenceNumber = streamingToken.sequenceNumber,
                    timestamp = streamingToken.timestamp,
                    targetMessageIdentifier = streamingToken.targetMessageIdentifier,
                    batchNumber = streamingToken.batchNumber,
                    turnId = streamingToken.turnId,
                    validationResponse = validationResult
                )
            }
        }
    }
}

/**
 * Sort streaming by sequence number
 */
private fun List<DatabaseStreamingToken>.sortStreamingTokens(): List<StreamingToken> = mapList(this, ::mapToStreamingToken)
    .filterNotNull().sortedByDescending { it.sequenceNumber }
