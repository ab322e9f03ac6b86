/*
 * Stores conversations in the shared Room database through the ConversationStore interface. Every
 * method looks up the CoreDatabase singleton through database() and does not keep a DAO between
 * calls. Reads fetch conversation detail rows by id, with an optional limit and an older-than
 * cutoff, and ConversationMapper turns them into domain Conversation objects. Writes run inside
 * withTransaction, and the update methods run the caller's optional transactionBlock inside that
 * same transaction, so the caller's work commits or rolls back together with the update. Saving a
 * new conversation also writes its participants, the developer name and any dorveNo fields and
 * choice lists.
 */
package app.conversation.store

import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import conversation.entry.ConversationMapper
import conversation.entry.ParticipantMapper
import conversation.entry.TransactionDetailsRepository
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate
import entity.ConversationEntity
import entity.DeveloperName
import relation.ChoiceListRecord
import relation.ConversationParticipantRecord
import storage.ConversationStore
import zw.j_2
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so instances come only from create. organizationId is stored on
 * every DeveloperName row this store writes.
 */
internal class InternalConversationStore private constructor(
    private val context: Context,
    val organizationId: String,
    private val developerName: String
) : ConversationStore {

    companion object {

        fun create(
            context: Context,
            organizationId: String,
            developerName: String
        ): InternalConversationStore {
            return InternalConversationStore(context, organizationId, developerName)
        }
    }

    /**
     * Returns null when the conversation is missing or has no inbound watermark record.
     */
    override suspend fun readInboundHighWatermark(id: UUID): Long? {
        val conversationDao = database().conversationDao()
        val conversationDetails =
            conversationDao.getConversationDetails(id)
        return conversationDetails?.inboundEntry?.record?.highWatermark
    }

    override fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        val conversationDao = database().conversationDao()
        // Asks for at most one row for this id, and Long.MAX_VALUE means no timestamp cutoff. The
        // flow emits null while the conversation or its inbound record is absent.
        return conversationDao.readListAsFlow(1, id, Long.MAX_VALUE).map {
            val details = it.firstOrNull()
            details?.inboundEntry?.record?.highWatermark
        }
    }

    override fun readListAsFlow(
        limit: Int,
        conversationId: UUID?,
        olderThanTimestamp: Long?,
        sortedByActivityDescending: Boolean
    ): Flow<List<Conversation>> {
        val conversationDao = database().conversationDao()
        // The DAO flow is passed through j_2.v before each emitted list is mapped to domain
        // conversations.
        val detailsListFlow = j_2.v(
            conversationDao.readListAsFlow(
                limit,
                conversationId,
                olderThanTimestamp.toNotNullMax(),
                sortedByActivityDescending
            )
        )
        return detailsListFlow.map {
            ConversationMapper.toConversations(it)
        }
    }

    /**
     * Accepts only CoreConversation; any other Conversation implementation fails the cast and
     * aborts the transaction. Returns the conversation's identifier.
     */
    override suspend fun save(result: Conversation): UUID {
        return database().withTransaction {
            val internalConversation = result as CoreConversation
            // Reads the stored row first so the new entity can be merged with it instead of
            // replacing it outright.
            val conversationDetails = database().conversationDao()
                .getConversationDetails(internalConversation.identifier)
            val entity = conversationDetails?.entity
            // The developer name comes from the conversation, but the organization id comes from
            // this store.
            database().developerNameDao().insert(
                DeveloperName(
                    developerName = internalConversation.developerName,
                    organizationId = organizationId
                )
            )
            var conversationEntity: ConversationEntity
            // Merge with the already stored entity, if there is one
            ConversationMapper.toEntity(internalConversation).let { resultEntity ->
                conversationEntity =
                    entity?.let {
                        resultEntity.mergeWith(it)
                    } ?: resultEntity
                database().conversationDao().insert(conversationEntity)
            }
            // Participants are written first, then the join rows linking each participantId to
            // this conversation, all in the same transaction as the entity.
            ParticipantMapper.toParticipants(
                internalConversation.participants
            ).let { participants ->
                database().participantDao().insertAll(participants)
                database().conversationParticipantDao().insertAll(participants.map {
                    ConversationParticipantRecord(
                        internalConversation.identifier, it.participantId
                    )
                })
            }
            internalConversation.identifier
        }
    }

    /**
     * Returns the DAO's update count, which is 0 if no conversation has this id. If
     * transactionBlock throws, the watermark change is rolled back with it.
     */
    override suspend fun updateOutboundWatermark(
        id: UUID, entryId: String, transactionBlock: (suspend () -> Unit)?
    ): Int {
        return database().withTransaction {
            val outboundHighWatermarkUpdated =
                database().conversationDao().updateOutboundHighWatermark(
                    conversationOutboundHighWatermarkUpdate = ConversationOutboundHighWatermarkUpdate(
                        conversationId = id, highWatermark = entryId
                    )
                )
            transactionBlock?.invoke()
            outboundHighWatermarkUpdated
        }
    }

    /**
     * Only entries with a transcripted timestamp and a message or participant-changed payload move
     * the activity time. For every other entry the method returns 0 and never calls
     * transactionBlock.
     */
    override suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: (suspend () -> Unit)?
    ): Int {
        val transcriptedTimestamp = conversationEntry.transcriptedTimestamp
        transcriptedTimestamp?.let {
            when (conversationEntry.payload) {
                is EntryPayload.MessagePayload, is EntryPayload.ParticipantChangedPayload -> {
                    // The early return inside the let skips the final return 0.
                    return database().withTransaction {
                        val updatedCount =
                            database().conversationDao().updateLastActivityTimestamp(
                                id,
                                transcriptedTimestamp.toLong()
                            )
                        transactionBlock?.invoke()
                        updatedCount
                    }
                }

                else -> Unit
            }
        }
        return 0
    }

    /**
     * Works the same way as readInboundWatermarkAsFlow, but reads the outbound record.
     */
    override fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        val conversationDao = database().conversationDao()
        return conversationDao.readListAsFlow(1, id, Long.MAX_VALUE).map {
            val details = it.firstOrNull()
            details?.outboundEntry?.record?.highWatermark
        }
    }

    /**
     * Returns null when the conversation or its outbound watermark record is missing.
     */
    override suspend fun readOutboundHighWatermark(id: UUID): Long? {
        val conversationDao = database().conversationDao()
        val conversationDetails =
            conversationDao.getConversationDetails(id)
        return conversationDetails?.outboundEntry?.record?.highWatermark
    }

    /**
     * A null olderThanTimestamp becomes Long.MAX_VALUE, so no rows are cut off by time. For
     * example, null gives 9223372036854775807, while 1700 stays 1700.
     */
    override suspend fun readList(
        limit: Int,
        conversationId: UUID?,
        olderThanTimestamp: Long?,
        sortedByActivityDescending: Boolean
    ): List<Conversation> {
        val conversationDao = database().conversationDao()
        val conversationDetailsList = conversationDao.readList(
            limit,
            conversationId,
            olderThanTimestamp.toNotNullMax(),
            sortedByActivityDescending
        )
        return ConversationMapper.toConversations(conversationDetailsList)
    }

    /**
     * Builds a new conversation under this store's developer name, saves it, then stores its
     * dorveNo fields in a second, separate transaction.
     */
    override suspend fun save(
        id: UUID,
        participants: List<CoreParticipant>,
        dorveNoFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?
    ): Conversation {
        val internalConversation = CoreConversation(
            identifier = id,
            developerName = this@InternalConversationStore.developerName,
            participants = participants,
            dorveNoFields = dorveNoFields,
            dorveNoTimestamp = if (dorveNoFields != null || termsAndConditions != null) {
                Date().time
            } else {
                null
            },
            termsAndConditions = termsAndConditions
        )
        save(internalConversation)
        // A non-null but empty list still runs updateDorveNoFields, which clears any stored rows
        // and inserts none.
        internalConversation.dorveNoFields?.let {
            updateDorveNoFields(internalConversation.identifier, it)
        }
        return internalConversation
    }

    /**
     * Mirrors updateOutboundWatermark for the inbound watermark: it returns the update count and
     * rolls back if transactionBlock throws.
     */
    override suspend fun updateInboundWatermark(
        id: UUID, entryId: String, transactionBlock: (suspend () -> Unit)?
    ): Int {
        return database().withTransaction {
            val inboundHighWatermarkUpdated =
                database().conversationDao().updateInboundHighWatermark(
                    conversationInboundHighWatermarkUpdate = ConversationInboundHighWatermarkUpdate(
                        conversationId = id, highWatermark = entryId
                    )
                )
            transactionBlock?.invoke()
            inboundHighWatermarkUpdated
        }
    }

    /**
     * Returns the number of rows updated; transactionBlock runs only after updateEndedAt and
     * inside the same transaction.
     */
    override suspend fun updateEndedAt(
        id: UUID, endedAt: Long, transactionBlock: (suspend () -> Unit)?
    ): Int {
        return database().withTransaction {
            val endedAtUpdated =
                database().conversationDao().updateEndedAt(id, endedAt)
            transactionBlock?.invoke()
            endedAtUpdated
        }
    }

    /**
     * Returns null when no detail row exists for the id.
     */
    override suspend fun read(id: UUID): Conversation? {
        val conversationDao = database().conversationDao()
        val conversationDetails = conversationDao.getConversationDetails(id)
        return conversationDetails?.let { ConversationMapper.toConversation(it) }
    }

    /**
     * Fetched on each call rather than held in a field.
     */
    fun database() = CoreDatabase.getInstance(context)

    private fun Long?.toNotNullMax(): Long = valueOrDefault(Long.MAX_VALUE)

    private fun Long?.valueOrDefault(value: Long) = this ?: value

    /**
     * Deleting before inserting makes each call replace the conversation's dorveNo rows instead of
     * adding to them.
     */
    private suspend fun updateDorveNoFields(
        conversationId: UUID, dorveNoFields: List<PreChatField>
    ) {
        database().withTransaction {
            database().conversationIdDao()
                .deleteByConversationId(conversationId)
            TransactionDetailsRepository
                .toDorveNoFields(dorveNoFields, conversationId)
                .apply { database().conversationIdDao().insertAll(this) }

            // Only ChoiceListField entries get choice-list rows. Each choice list is keyed by its
            // choiceListId, and its values are written under that same id and conversation.
            dorveNoFields.filterIsInstance<ChoiceListField>().forEach { dorveNoField ->
                val choiceList = dorveNoField.choiceList
                val choiceListRecord = ChoiceListRecord(
                    dorveNoName = dorveNoField.name,
                    developerName = choiceList.choiceListId,
                    conversationId = conversationId
                )
                database().choiceListDao().insert(choiceListRecord)

                TransactionDetailsRepository
                    .toChoiceListValues(
                        choiceListValues = choiceList.choiceListValues,
                        choiceListDeveloperName = choiceList.choiceListId,
                        conversationId = conversationId
                    ).apply { database().choiceListValueDao().insertAll(this) }
            }
        }
    }
}
