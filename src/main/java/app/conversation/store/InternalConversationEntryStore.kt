/*
 * Persists incoming conversation entries into a Room database and reads them back as domain
 * entries annotated with the conversation's watermarks. A save runs in one transaction.
 * Participants and conversation state go to the ConversationStore first. Then come the base entry
 * row and its sender row. Last come payload-specific rows, chosen by payload type and, for
 * messages, by message format. Nested withTransaction calls for participant changes, citations and
 * form results join that outer transaction, and reads map each stored populated entry through
 * ConversationEntryMapper with the outbound and inbound high watermarks.
 */
package app.conversation.store

import actionmapping.CancelActionMapper
import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView
import app.database2.DatabaseCarousel
import app.database2.DatabaseItemWithInteractions
import conversation.entry.ConversationEntryMapper
import entries.DatabaseConversationEntry
import entries.PopulatedConversationEntry
import app.errors7.DatabaseErrorDetail
import errors.DatabaseErrorMessage
import events.DatabaseRoutingResult
import events.DatabaseRoutingWorkResult
import events.DatabaseSessionStatusChanged
import events.DatabaseUnknownEntry
import experience.DatabaseExperienceType
import experiencemapping.ExperienceTypeChoicesMapper
import experiencemapping.ExperienceTypeChoicesResponseMapper
import formresponses.FormResponseRecord
import forms.FormInputsRecord
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import mappers.CarouselMapper
import mappers.FormMapper
import mappers.RichContentMapper
import mappers.WebViewMapper
import messagemapping.MessageMapper
import pagination.toLong
import paging.Direction
import references.DatabaseEntrySender
import references.DatabaseSelectedOption
import references.InteractionContainer
import references.SectionInputRecord
import references.SelectedInputOptionRecord
import storage.ConversationEntryStore
import storage.ConversationStore
import streaming.DatabaseStreamingToken

/**
 * Stores, updates and retrieves [ConversationEntry] data, keeping the [ConversationStore] up to date.
 */
internal class InternalConversationEntryStore
/**
 * This constructor is explicitly private.
 * Use [InternalConversationEntryStore.create] to obtain an instance.
 */
private constructor(
    private val context: Context,
    private val conversationStore: ConversationStore,
    onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView,
) : ConversationEntryStore {

    // Web view callback that saveRelatedFormats invokes for every WebViewFormat message. It is
    // readable through the ConversationEntryStore interface but can only be replaced from inside
    // this class, and it starts as the value passed to create.
    override var onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView = onSaveTemplatedWebView
        private set

    /**
     * Representation of our [CoreDatabase] instance
     */
    fun database(): CoreDatabase = CoreDatabase.a.g(context)

    // Live page of entries. Whenever the page query or either watermark flow emits, the whole page
    // is remapped, so watermark changes reach existing entries without a new query being issued.
    override fun readListFlow(
        limit: Int,
        conversationId: UUID,
        timestamp: Long?,
        direction: Direction,
    ): Flow<Result<List<ConversationEntry>>> {
        // combine emits nothing until all three flows have produced a value, then re-emits on each
        // later emission from any of them. lastTimestamp falls back to direction.toLong() when no
        // timestamp is given, and readAscending is true exactly when direction is Descending. If
        // an upstream throws, catch logs a warning and the flow completes without emitting a
        // further value.
        return combine(
            database().q().listFlow(
                limit = limit,
                conversationId = conversationId,
                lastTimestamp = timestamp ?: direction.toLong(),
                readAscending = Direction.Descending == direction,
            ),
            conversationStore.getOutboundHighWatermarkFlow(conversationId = conversationId),
            conversationStore.getInboundHighWatermarkFlow(conversationId = conversationId),
        ) { fetchedEntries, outboundHighWatermark, inboundHighWatermark ->
            Result.Success(
                fetchedEntries
                    .map { entry ->
                        entry.toConversationEntry(
                            outboundHighWatermark = outboundHighWatermark,
                            inboundHighWatermark = inboundHighWatermark,
                        )
                    },
            )
        }.catch { exception ->
            logger.log(Level.WARNING, "Failed to read entries", exception)
        }
    }

    // One-shot counterpart to readListFlow with the same query arguments. Both watermarks are read
    // once before the query, so every entry in the returned list is mapped against the same
    // snapshot.
    override suspend fun readList(
        limit: Int,
        conversationId: UUID,
        timestamp: Long?,
        direction: Direction,
    ): List<ConversationEntry> {
        // Getting watermarks
        val outboundHighWatermark = conversationStore.getOutboundHighWatermark(conversationId = conversationId)
        val inboundHighWatermark = conversationStore.getInboundHighWatermark(conversationId = conversationId)

        // Getting our entries
        return database()
            .q()
            .list(
                limit = limit,
                conversationId = conversationId,
                lastTimestamp = timestamp ?: direction.toLong(),
                readAscending = Direction.Descending == direction,
            )
            .map { entry ->
                entry.toConversationEntry(
                    outboundHighWatermark = outboundHighWatermark,
                    inboundHighWatermark = inboundHighWatermark,
                )
            }
    }

    // Returns the stored entryId. Every write happens inside one Room transaction, so an exception
    // in any step rolls back all rows written for this entry, including the participant and
    // conversation updates. overwrite runs only after all payload rows are in place.
    override suspend fun save(
        result: ConversationEntry,
        isDirty: Boolean,
        overwrite: suspend () -> Unit,
    ): String {
        return try {
            database().withTransaction {
                // Participants are written first, using the list built by participantsOf. That
                // function throws if the sender is not a CoreParticipant, which lands in the catch
                // below.
                conversationStore.saveParticipants(
                    result.conversationId,
                    participantsOf(result),
                )

                // Only CoreConversationEntry instances update conversation state. Other
                // ConversationEntry implementations still get their participants and rows saved.
                if (result is CoreConversationEntry) {
                    conversationStore.updateWithEntry(
                        result.conversationId,
                        result,
                    )
                }

                // For a MessageUpdatedPayload this entryId can belong to the already stored
                // original entry rather than to result, so the payload rows below attach to that
                // original entry.
                val savedConversationEntry = saveConversationEntry(
                    conversationEntry = result,
                    isDirty = isDirty,
                )
                val entryId = savedConversationEntry.entryId

                saveRelatedPayloads(
                    entryId = entryId,
                    entryPayload = result.payload,
                )

                // Caller-supplied step run inside the same transaction after all rows are written.
                // If it throws, the whole save rolls back and the catch returns result.entryId.
                overwrite()

                // Value of the transaction block, and hence what save returns on success.
                entryId
            }
        } catch (exception: Exception) {
            // Failures are logged at WARNING and not rethrown. The incoming entry's own id is
            // returned in place of the exception.
            logger.log(Level.WARNING, "Failed to save entry", exception)
            result.entryId
        }
    }

    // Writes the base entry row, choosing how by payload kind, then the sender row for whichever
    // entry was chosen. It returns that entry so save can use its entryId.
    private suspend fun saveConversationEntry(
        conversationEntry: ConversationEntry,
        isDirty: Boolean,
    ): DatabaseConversationEntry {
        val payload = conversationEntry.payload
        val entry = when {
            // An updated message reuses the entry already stored for the original message id, so
            // the payload and sender rows below attach to that existing entryId. Only when no such
            // entry exists is a new one mapped from the incoming entry and saved.
            payload is EntryPayload.MessageUpdatedPayload -> {
                // Looks up the stored entry by the updated message's id, not by the incoming
                // entry's own id.
                val existing = database().q()
                    .getByMessageId(messageId = payload.updatedMessage.id)

                // Example: an update for message M finds entry E stored for M, so E is reused and
                // nothing new is saved. With no match, the incoming entry is mapped, saved and
                // used instead.
                val entry = existing?.entry
                    ?: ConversationEntryMapper.toDatabaseEntry(conversationEntry = conversationEntry, isDirty = isDirty)
                        .also { database().q().save(conversationEntry = it) }
                logger.log(Level.INFO, "Updating message payload: ${entry.summary()}")
                entry
            }
            // Only the message streaming token type takes this branch. Other streaming token
            // payloads fall to the else branch and go through save.
            payload is EntryPayload.StreamingTokenPayload &&
                payload.streamingToken.tokenType == StreamingTokenType.MessageStreamingToken -> {
                // Save an entry for the first token
                val entry = ConversationEntryMapper.toDatabaseEntry(conversationEntry = conversationEntry, isDirty = isDirty)
                logger.log(Level.INFO, "Inserting base entry: ${entry.summary()}")
                // Uses insert, whereas the other two branches use save.
                database().q().insert(entry)
                entry
            }
            else -> {
                val entry = ConversationEntryMapper.toDatabaseEntry(conversationEntry = conversationEntry, isDirty = isDirty)
                logger.log(Level.INFO, "Saving base entry: ${entry.summary()}")
                database().q().save(conversationEntry = entry)
                entry
            }
        }
        // The sender row is written in every branch and keyed by the chosen entry's id. For an
        // updated message, the incoming sender's subject is therefore recorded against the
        // original entry.
        database().r().save(
            DatabaseEntrySender(
                entryId = entry.entryId,
                subject = conversationEntry.sender.subject,
            ),
        )
        return entry
    }

    // The status update and the callback share one transaction. If callback throws, the status
    // change is rolled back and the exception propagates; otherwise the count of updated rows is
    // returned.
    override suspend fun updateStatusWithCallback(
        id: String,
        status: ConversationEntryStatus,
        callback: suspend () -> Unit,
    ): Int {
        return database().withTransaction {
            val numUpdated = database()
                .q()
                .updateEntryStatus(id = id, status = status)
            // Runs after the update, so the callback sees the new status within the same
            // transaction.
            callback()
            numUpdated
        }
    }

    // Direct update with no transaction. code is passed through as given, null included, and the
    // DAO's updated-row count is returned.
    override suspend fun updateMessageContent(id: String, message: String, code: Int?): Int {
        return database().q().updateMessageContent(id, message, code)
    }

    // Same status update as updateStatusWithCallback, but without a transaction or callback.
    override suspend fun updateEntryStatus(id: String, status: ConversationEntryStatus): Int {
        return database().q()
            .updateEntryStatus(id = id, status = status)
    }

    // Opens a nested transaction that joins the outer one when called from save. Its result
    // becomes the value saveRelatedPayloads returns for participant changes.
    private suspend fun saveParticipantChangedPayload(
        entryId: String,
        participantChanged: EntryPayload.ParticipantChangedPayload,
    ) = database().withTransaction { participantChangedTransaction(participantChanged = participantChanged, repository = this@InternalConversationEntryStore, entryId = entryId) }

    // Stores the message row for entryId, then the rows for its content format.
    private suspend fun saveMessagePayload(
        entryId: String,
        message: EntryPayload.MessagePayload,
    ) {
        val id = database().L().save(
            MessageMapper.toMessageEntry(entryId, message),
        )
        // Logs the id returned by the message save next to the entry id it belongs to.
        logger.log(Level.INFO, "Saved message ($entryId): $id")

        saveRelatedFormats(
            entryId = entryId,
            format = message.content,
        )
    }

    // Keeps a row linking the unknown payload's id to the entry, so entries whose payload type was
    // not recognised are still stored.
    private suspend fun saveUnknownEntryPayload(
        entryId: String,
        entryPayload: EntryPayload.UnknownEntryPayload,
    ) {
        database().Z().save(
            DatabaseUnknownEntry(
                id = entryPayload.id,
                entryId = entryId,
            ),
        )
    }

    // Same steps as saveMessagePayload, but the format rows come from the updated message's
    // content. entryId here may be the original message's entry chosen in saveConversationEntry.
    private suspend fun saveMessageUpdatedPayload(
        entryId: String,
        message: EntryPayload.MessageUpdatedPayload,
    ) {
        val id = database().L().save(
            MessageMapper.toMessageEntry(entryId, message),
        )
        logger.log(Level.INFO, "Saved message ($entryId): $id")

        saveRelatedFormats(
            entryId = entryId,
            format =
                message.updatedMessage.content,
        )
    }

    // Streaming token rows are built from the token alone. No entryId is passed, unlike every
    // other payload saver here.
    private suspend fun saveStreamingToken(
        payload: EntryPayload.StreamingTokenPayload,
    ) {
        when (val token = payload.streamingToken) {
            is StreamingToken.MessageStreamingToken -> {
                // Only StreamingTextFormat tokens are stored. Any other token format reaching this
                // branch saves nothing.
                when (token.token) {
                    is StreamingTokenMessageFormat.StreamingTextFormat -> {
                        val entry = DatabaseStreamingToken(token = token)
                        val id = database().X().save(entry)
                        logger.log(Level.INFO, "Saved streaming token [$id]: $entry")
                    }
                }
            }

            is StreamingToken.StreamingTokenValidation -> {
                // Validation tokens are stored whatever their content.
                val entry = DatabaseStreamingToken(token = token)
                val id = database().X().save(entry)
                logger.log(Level.INFO, "Saved streaming token [$id]: $entry")
            }
        }
    }

    // Dispatches on payload type to the matching saver, and save ignores the returned list. Most
    // branches return a single Unit. Session status changes return the save result, participant
    // changes return whatever their transaction yields, and payload types with no branch save
    // nothing and return an empty list.
    private suspend fun saveRelatedPayloads(
        entryId: String,
        entryPayload: EntryPayload,
    ): List<Any> {
        return when (entryPayload) {
            is EntryPayload.MessagePayload -> {
                saveMessagePayload(
                    entryId = entryId,
                    message = entryPayload,
                )
                listOf(Unit)
            }
            is EntryPayload.MessageUpdatedPayload -> {
                saveMessageUpdatedPayload(
                    entryId = entryId,
                    message = entryPayload,
                )
                listOf(Unit)
            }
            is EntryPayload.ParticipantChangedPayload -> {
                // Not wrapped in listOf: the value is the participant-change transaction's own
                // result.
                saveParticipantChangedPayload(
                    entryId = entryId,
                    participantChanged = entryPayload,
                )
            }
            is EntryPayload.RoutingResultPayload -> {
                saveRoutingResultPayload(
                    entryId = entryId,
                    entryPayload = entryPayload,
                )
                listOf(Unit)
            }
            is EntryPayload.RoutingWorkResultPayload -> {
                saveRoutingWorkResultPayload(
                    entryId = entryId,
                    entryPayload = entryPayload,
                )
                listOf(Unit)
            }
            is EntryPayload.SessionStatusChangedPayload -> {
                listOf(
                    saveSessionStatusChangedPayload(
                        entryId = entryId,
                        sessionStatusChangedPayload = entryPayload,
                    ),
                )
            }
            is EntryPayload.StreamingTokenPayload -> {
                // No entryId is handed over; the token alone decides what is stored.
                saveStreamingToken(entryPayload)
                listOf(Unit)
            }
            is EntryPayload.UnknownEntryPayload -> {
                saveUnknownEntryPayload(
                    entryId = entryId,
                    entryPayload = entryPayload,
                )
                listOf(Unit)
            }
            else -> emptyList()
        }
    }

    // Null recordId and failureReason are replaced by empty strings before storing; the other
    // fields are copied as given.
    private suspend fun saveRoutingResultPayload(
        entryId: String,
        entryPayload: EntryPayload.RoutingResultPayload,
    ) {
        database().S()
            .save(
                DatabaseRoutingResult(
                    id = entryPayload.id,
                    recordId = entryPayload.recordId
                        ?: "",
                    failureType = entryPayload.failureType,
                    routingType = entryPayload.routingType,
                    failureReason = entryPayload.failureReason ?: "",
                    estimatedWaitTime = entryPayload.estimatedWaitTime,
                    entryId = entryId,
                ),
            )
    }

    // Stores only the payload id, work type and owning entry.
    private suspend fun saveRoutingWorkResultPayload(
        entryId: String,
        entryPayload: EntryPayload.RoutingWorkResultPayload,
    ) {
        database().T()
            .save(
                DatabaseRoutingWorkResult(
                    id = entryPayload.id,
                    workType = entryPayload.workType,
                    entryId = entryId,
                ),
            )
    }

    // Expression body, so it returns the value of the save call, which saveRelatedPayloads wraps
    // in a list.
    private suspend fun saveSessionStatusChangedPayload(
        entryId: String,
        sessionStatusChangedPayload: EntryPayload.SessionStatusChangedPayload,
    ) = database()
        .V()
        .save(
            DatabaseSessionStatusChanged(
                id = sessionStatusChangedPayload.id,
                sessionId = sessionStatusChangedPayload.sessionId,
                channelAddressIdentifier = sessionStatusChangedPayload.channelAddressIdentifier,
                conversationId = sessionStatusChangedPayload.conversationId,
                sessionStatus = sessionStatusChangedPayload.sessionStatus,
                sessionStartTime = sessionStatusChangedPayload.sessionStartTime,
                sessionStatusPrev = sessionStatusChangedPayload.sessionStatusPrev,
                sessionEndTime = sessionStatusChangedPayload.sessionEndTime,
                sessionEndedByRole = sessionStatusChangedPayload.sessionEndedByRole,
                entryId = entryId,
            ),
        )

    /**
     * Save the relevant data objects associated with a [MessageFormat] instance.
     */
    private suspend fun saveRelatedFormats(
        entryId: String,
        format: MessageFormat,
    ) {
        // Branch order matters. Kotlin takes the first matching branch, so the CarouselFormat and
        // ExperienceTypeFormat cases must stay above the general ChoicesFormat case, or those
        // subtypes would get only the generic option rows. Formats with no branch here store no
        // extra rows.
        when (format) {
            is ChoicesFormat.CarouselFormat -> {
                val itemsEntries = format.items

                // One carousel row per entry, then its images, then the rows for each carousel
                // item.
                database().g().save(
                    DatabaseCarousel(
                        entryId = entryId,
                    ),
                )

                // Images
                database().e().saveAll(
                    RichContentMapper.carouselImages(
                        images = format.images,
                        entryId = entryId,
                    ),
                )

                // For each item, the item row is saved first and its returned id is taken. That id
                // is wrapped in an InteractionContainer, the item's option rows are saved under
                // the container's id rather than entryId, and finally the container itself is
                // saved.
                itemsEntries.forEach { item ->
                    val id = database().K().save(
                        DatabaseItemWithInteractions(
                            entryId = entryId,
                            title = item.titleItem.title,
                            subTitle = item.titleItem.subTitle,
                            imageId = item.titleItem.imageId,
                        ),
                    )

                    // Save the interaction id
                    val entry = InteractionContainer(itemId = id)

                    // Save our option items
                    database().O().saveAll(
                        CarouselMapper.options(
                            entryId = entry.id,
                            items = item
                                .interactionItems
                                .map {
                                    // Each interaction becomes a title option built from its
                                    // option id, the container id, its own title and the carousel
                                    // item's title.
                                    OptionItem.TypedOptionItem.TitleOptionItem(
                                        it.optionId,
                                        entry.id,
                                        it.titleItem,
                                        item.titleItem,
                                    )
                                },
                            formatType = ChoicesFormat.ChoicesFormatType.Carousel,
                        ),
                    )

                    // Save our containers
                    database().J().save(
                        entry,
                    )
                }
            }

            is ChoicesFormat.ExperienceTypeFormat -> {
                // Experience type choices store a mapped header row plus the same option rows a
                // plain choices format gets.
                val entry = ExperienceTypeChoicesMapper.map(entryId, format)
                database().z().save(entry)
                database().O().saveAll(
                    CarouselMapper.options(
                        entryId = entryId,
                        items = format.optionItems,
                        formatType = format.formatType,
                    ),
                )
            }

            is ChoicesFormat -> {
                // Any other ChoicesFormat stores only option rows, keyed by entryId and tagged
                // with the format's own formatType.
                database().O().saveAll(
                    CarouselMapper.options(
                        entryId = entryId,
                        items = format.optionItems,
                        formatType = format.formatType,
                    ),
                )
            }

            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // One row per selected option, linking its optionId to this entry. An empty
                // selection saves an empty list.
                val entries = format.selectedOptions.map {
                    DatabaseSelectedOption(
                        optionId = it.optionId,
                        entryId = entryId,
                    )
                }

                database().N().saveAll(entries)
            }

            is ChoicesResponseFormat.ExperienceTypeFormat -> {
                // Mapped header row only; unlike the choices branch above, no option rows are
                // written.
                val entry = ExperienceTypeChoicesResponseMapper.map(entryId, format)
                database().B().save(entry)

                logger.log(Level.INFO, "Saved experience type response: ${entry.summary()}")
            }

            is StaticContentFormat.AttachmentsFormat -> {
                // One row per attachment, produced by the mapper from the file assets.
                database().e().saveAll(
                    RichContentMapper.attachments(
                        entryId = entryId,
                        fileAssets = format.attachments,
                    ),
                )
            }
            is StaticContentFormat.RichLinkFormat -> {
                // A rich link without an image gets a default RichLinkImage, so the mapper always
                // receives an image asset.
                database().R().save(
                    RichContentMapper.richLink(
                        imageAsset = format.image
                            ?: FileAsset.ImageAsset.RichLinkImage(),
                        richLinkItem = format.linkItem,
                        entryId = entryId,
                    ),
                )
            }

            is StaticContentFormat.WebViewFormat -> {
                // The callback runs before the record is stored. Its return value is not kept; the
                // record below is built from format.
                onSaveTemplatedWebView(format.templatedWebView)

                // Mutable web views build their URI before the record is stored
                (format.templatedWebView as? MutableTemplatedWebView)?.constructUri()

                database().a0().save(
                    WebViewMapper.toRecord(
                        entryId,
                        format,
                    ),
                )
            }

            is StaticContentFormat.CancelActionFormat -> {
                // The cancel action is mapped and saved as a single row.
                database().f()
                    .save(
                        CancelActionMapper.map(
                            entryId,
                            format,
                        ),
                    )
            }

            is FormFormat.InputsFormat -> {
                // The form's inputs row is written first, then one row per section. The section
                // save returns the id that its input rows are linked to.
                database().E()
                    .save(
                        FormMapper.inputs(
                            formInputs = format,
                            entryId = entryId,
                        ),
                    )

                // Save our inputs
                format.sections.forEach {
                    val sectionId = database().W()
                        .save(FormMapper.section(section = it, entryId = entryId))

                    // Only SingleInputSection sections get an input row; other section kinds store
                    // just the section row.
                    when (it) {
                        is InputSection.SingleInputSection -> {
                            saveSectionInput(
                                sectionId = sectionId,
                                input = it.input,
                            )
                        }
                    }
                }
            }
            is FormFormat.ExperienceTypeFormat -> {
                // Experience type forms store only the inputs row, with no sections.
                database().E()
                    .save(
                        FormMapper.inputs(
                            formInputs = format,
                            entryId = entryId,
                        ),
                    )
            }

            is FormResponseFormat.InputsFormResponseFormat -> {
                // The response row is written first, then one row per input value. Each value's
                // returned id links its selected options.
                database().I()
                    .save(
                        FormMapper.response(
                            response = format,
                            entryId = entryId,
                        ),
                    )

                format.inputValues.forEach {
                    val inputValueId = database().D()
                        .save(FormMapper.inputValue(inputValue = it, entryId = entryId))

                    when (it) {
                        is InputValue.SelectedOptionsInputValue -> {
                            // Example: a value with two selected options yields two records, both
                            // carrying that value's inputValueId.
                            val entries = it
                                .selectedOptions
                                .map { selectedOption ->
                                    SelectedInputOptionRecord(
                                        inputId = inputValueId,
                                        optionId = selectedOption.optionId,
                                    )
                                }
                            database().G().saveAll(entries)
                        }
                    }
                }
            }
            is FormResponseFormat.ExperienceTypeResponseFormat -> {
                // Experience type responses store only the response row, with no input values.
                database().I()
                    .save(
                        FormMapper.response(
                            response = format,
                            entryId = entryId,
                        ),
                    )
            }
            is FormResponseFormat.ResultFormResponseFormat -> {
                // Nested transaction that joins the outer one when reached from save. The response
                // and its errors or records are therefore kept or discarded together.
                database().withTransaction {
                    // The response row records only the result type; the third argument is null
                    // for this format.
                    database().I()
                        .save(
                            FormResponseRecord(
                                entryId,
                                format.result.resultType,
                                null,
                            ),
                        )

                    // Errors and records each become one row per element, keyed by entryId. An
                    // empty list saves none.
                    when (val result = format.result) {
                        is FormResult.FormErrorResult -> {
                            database().C().saveAll(
                                result.errors.map { error ->
                                    FormMapper.error(error, entryId)
                                },
                            )
                        }
                        is FormResult.FormRecordsResult -> {
                            database().H().saveAll(
                                result.records.map {
                                    FormMapper.record(it, entryId)
                                },
                            )
                        }
                    }
                }
            }

            is StaticContentFormat.TextFormat -> {
                // Citation rows are written only when the text carries citation content, which
                // saveCitationContent checks.
                saveCitationContent(citationContent = format.citationContent, entryId = entryId)
            }

            is StaticContentFormat.ExperienceTypeFormat -> {
                // The message and its values are stored together in one row.
                database().A()
                    .save(
                        DatabaseExperienceType(
                            entryId = entryId,
                            message = format.message,
                            value = format.values,
                        ),
                    )
            }

            is StaticContentFormat.ErrorMessageFormat -> {
                // One header row holding the title and error code, then one detail row per message
                // below.
                database().y()
                    .save(
                        DatabaseErrorMessage(
                            entryId = entryId,
                            title = format.title,
                            errorCode = format.errorDetails.errorCode,
                        ),
                    )
                format.errorDetails.errorMessages.forEach { errorMessage ->
                    database().x()
                        .save(
                            DatabaseErrorDetail(
                                entryId = entryId,
                                value = errorMessage,
                            ),
                        )
                }
                // Example: three error messages give one header row, three detail rows and a log
                // line reporting 3.
                logger.log(Level.INFO, "Saved error message with ${format.errorDetails.errorMessages.size} error details")
            }
        }
    }

    // Writes the typed input record for a section. For inputs that carry options, it also writes
    // their option rows and a SectionInputRecord linking them.
    private suspend fun saveSectionInput(sectionId: Long, input: Input) {
        // Only option picker and select inputs carry options. For every other input kind, options
        // stays null and no option rows are written.
        val options = when (input) {
            is Input.OptionPickerInput -> input.optionItems
            is Input.SelectInput -> input.optionItems
            else -> null
        }

        // The mapper chooses the record type. A record type with no branch here is not saved.
        when (val inputRecord = FormMapper.inputRecord(input, sectionId)) {
            is FormInputsRecord.DatePickerRecord -> {
                database().U()
                    .save(inputRecord)
            }
            is FormInputsRecord.SelectRecord -> {
                database().t().save(inputRecord)
            }
            is FormInputsRecord.TextRecord -> {
                database().Y().save(inputRecord)
            }
        }

        // Create our record
        if (options != null) {
            // Save our option items
            val typedSectionInput = SectionInputRecord(sectionInputId = sectionId)
            // Options are owned by the SectionInputRecord's id rather than by sectionId, and they
            // are saved before that record itself.
            database().O().saveAll(
                FormMapper.options(
                    options = options,
                    entryId = typedSectionInput.id,
                ),
            )

            // Save our section input
            database().F().save(typedSectionInput)
        }
    }

    // Does nothing for null citation content. Otherwise it writes the citations in a nested
    // transaction that joins save's transaction.
    private suspend fun saveCitationContent(
        entryId: String,
        citationContent: CitationContent?,
    ) {
        if (citationContent != null) {
            database().withTransaction {
                citationContentTransaction(
                    repository = this@InternalConversationEntryStore,
                    citationContent = citationContent,
                    entryId = entryId,
                )
            }
        }
    }

    /**
     * Generates a list of participants from a [ConversationEntry].
     */
    private fun participantsOf(conversationEntry: ConversationEntry): List<CoreParticipant> {
        // Unchecked cast: a sender that is not a CoreParticipant throws ClassCastException. Inside
        // save, that is caught and logged, and the save is rolled back.
        val senderParticipant = conversationEntry.sender as CoreParticipant
        // The sender is stored with the entry's senderDisplayName, replacing whatever name the
        // participant object carried.
        val senderWithDisplayName = senderParticipant.copy(displayName = conversationEntry.senderDisplayName)
        val senderParticipants = listOf(senderWithDisplayName)
        // The sender always comes first. For a ParticipantChangedPayload, each change entry adds
        // its participant with that entry's displayName. Example: a sender plus two change entries
        // gives three participants, and duplicates are not removed. Null entries, or a payload of
        // another kind, give only the sender.
        return senderParticipants + when (val payload = conversationEntry.payload as? EntryPayload.ParticipantChangedPayload) {
            null -> {
                emptyList()
            }
            else -> {
                payload
                    .entries
                    ?.map {
                        val participantWithDisplayName = it.participant.copy(displayName = it.displayName)
                        participantWithDisplayName
                    }
                    .orEmpty()
            }
        }
    }

    // Delegates to ConversationEntryMapper, passing the watermarks the read methods fetched, so
    // every entry in one read is built against the same values.
    private fun PopulatedConversationEntry.toConversationEntry(
        outboundHighWatermark: Long?,
        inboundHighWatermark: Long?,
    ): ConversationEntry =
        ConversationEntryMapper
            .toConversationEntry(
                dbEntry = this,
                outboundHighWatermark = outboundHighWatermark,
                inboundHighWatermark = inboundHighWatermark,
            )

    companion object {
        // The only way to build the store, since the constructor is private. The default callback
        // returns its web view unchanged.
        fun create(
            context: Context,
            conversationStore: ConversationStore,
            onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView = { it },
        ): InternalConversationEntryStore {
            return InternalConversationEntryStore(
                context = context,
                conversationStore = conversationStore,
                onSaveTemplatedWebView = onSaveTemplatedWebView,
            )
        }
    }

    // Shared logger for all warning and info messages in this class. It is used only from methods,
    // so being declared last does not affect construction.
    private val logger = Logger.getLogger("CERepositoryDao")
}
