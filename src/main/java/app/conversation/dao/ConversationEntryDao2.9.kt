package app.conversation.dao

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.conversation.converter.EntryStatusConverter
import app.conversation.entity.ConversationDetails
import app.conversation.entity.ConversationEntity
import app.conversation.entity.ConversationEntry
import app.conversation.entity.ConversationEntryRecord
import app.conversation.entity.DatabaseErrorRecord
import app.conversation.entity.Participant
import app.conversation.entry.ParticipantChanged
import app.conversation.entry.RoutingResultObjectData
import app.conversation.entry.RoutingWorkResultObjectData
import app.conversation.entry.SessionStatusChanged
import app.conversation.entry.UnknownEntry
import app.conversation.message.MessageEntity
import app.conversation.streaming.StreamingToken
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate
import app.database2.DatabaseRichLink
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResultType
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class ConversationEntryDao : BaseDao() {
    private val __db: RoomDatabase
    private val __insertionAdapterOfConversationEntity: h_2<ConversationEntity>
    private val __updateAdapterOfConversationOutboundHighWatermarkUpdate:
            f_2<ConversationOutboundHighWatermarkUpdate>

    private fun loadUnreadConversationEntries(
        _connection: SQLiteConnection,
        _map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry>>,
    ) {
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for a single query: fetch in chunks
        if (_map.size() > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadUnreadConversationEntries(_connection, _tmpMap)}
            return}
        val _sql: String = buildString {
            append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseUnreadMessageConversationEntries` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
            val _inputSize: Int = _map.size
            // One placeholder per key. Binding below follows _map.keys iteration, so the count
            // always matches.
            appendPlaceholders(this, _inputSize)
            append(")")}
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: ByteArrayWrapper in _map.keys) {
            // Keys are bound as blobs to match the byte-encoded conversationId, which column 1
            // decodes with convertByteToUUID.
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++}
        try {
            // Column 7 is entryId. Most relations key on it, while the message record and
            // streaming tokens key on column 2, identifier.
            val _itemKeyIndex: Int = 7
            val _columnIndexOfSubject: Int = 7
            val _mapSender: ArrayMap<String, Participant?> = arrayMapOf<String, Participant?>()
            val _mapSubject: ArrayMap<String, MessageEntity?> = arrayMapOf<String, MessageEntity?>()
            val _mapSubject_1: ArrayMap<String, MutableList<ParticipantChanged>> = arrayMapOf<String,
                MutableList<ParticipantChanged>>()
            val _collectionReplyToEntryRecords: ArrayMap<String, MessageEntity?> = arrayMapOf<String,
                MessageEntity?>()
            val _collectionMessageRecord: ArrayMap<String, MessageEntity?> = arrayMapOf<String, MessageEntity?>()
            val _collectionRoutingResults: ArrayMap<String, RoutingResultObjectData?> = arrayMapOf<String,
                RoutingResultObjectData?>()
            val _collectionRoutingWorkResults: ArrayMap<String, RoutingWorkResultObjectData?> = arrayMapOf<String,
                RoutingWorkResultObjectData?>()
            val _collectionSessionStatusChanges: ArrayMap<String, SessionStatusChanged?> = arrayMapOf<String,
                SessionStatusChanged?>()
            val _collectionStreamingTokenRecords: ArrayMap<String, MutableList<StreamingToken>> = arrayMapOf<String,
                MutableList<StreamingToken>>()
            val _collectionUnknownEntries: ArrayMap<String, UnknownEntry?> = arrayMapOf<String,
                UnknownEntry?>()
            // First pass collects the relation keys, second pass builds the entries
            while (_stmt.step()) {
                val _key: String = _stmt.getText(_itemKeyIndex)
                _mapSender.put(_key,null)
                val _key_1: String = _stmt.getText(_columnIndexOfSubject)
                _mapSubject.put(_key_1,null)
                val _key_2: String = _stmt.getText(_columnIndexOfSubject)
                if (!_mapSubject_1.containsKey(_key_2)) {
                    _mapSubject_1.put(_key_2, mutableListOf())}
                val _key_3: String = _stmt.getText(_columnIndexOfSubject)
                _collectionReplyToEntryRecords.put(_key_3,null)
                val _key_4: String = _stmt.getText(2)
                _collectionMessageRecord.put(_key_4,null)
                val _key_5: String = _stmt.getText(_columnIndexOfSubject)
                _collectionRoutingResults.put(_key_5,null)
                val _key_6: String = _stmt.getText(_columnIndexOfSubject)
                _collectionRoutingWorkResults.put(_key_6,null)
                val _key_7: String = _stmt.getText(_columnIndexOfSubject)
                _collectionSessionStatusChanges.put(_key_7,null)
                val _key_8: String = _stmt.getText(2)
                if (!_collectionStreamingTokenRecords.containsKey(_key_8)) {
                    _collectionStreamingTokenRecords.put(_key_8, mutableListOf())}
                val _key_9: String = _stmt.getText(_columnIndexOfSubject)
                _collectionUnknownEntries.put(_key_9,null)}
            // reset rewinds the same prepared statement and keeps its bindings, so the second pass
            // reads the same rows without preparing the query again.
            _stmt.reset()
            // Every loader must finish before the second pass, because that pass only reads the
            // filled maps. Any key a loader leaves at null stays null in the built entry.
            loadParticipant(_connection, _mapSender)
            loadMessageEntry(_connection, _mapSubject)
            loadEntries(_connection, _mapSubject_1)
            loadEntries_1(_connection, _collectionReplyToEntryRecords)
            loadEntries_1(_connection, _collectionMessageRecord)
            loadRoutingResultObjectData(_connection, _collectionRoutingResults)
            loadRoutingWorkResultObjectData(_connection, _collectionRoutingWorkResults)
            loadSessionStatusChanged(_connection, _collectionSessionStatusChanges)
            loadStreamingTokenRecords(_connection, _collectionStreamingTokenRecords)
            loadUnknownEntryObjectData(_connection, _collectionUnknownEntries)
            while (_stmt.step()) {
                // Column 11 is the junction's conversationId, appended after the eleven entry
                // columns (0 to 10). Rows whose conversation is not in _map are skipped.
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(11))
                val _tmpRelation: MutableList<ConversationEntry>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    // Status is stored as an integer, and isDirty is true for any nonzero value.
                    // The error is null only when both column 9 and column 10 are null. If only
                    // one of them is set, the result is a record whose other field is null.
                    val _tmpParentType: ConversationEntryRecord = ConversationEntryRecord(sender = _stmt.getText(0), conversationId
                        = convertByteToUUID(_stmt.getBlob(1)), recordId = _stmt.getText(2), entryType = toConversationEntryType(_stmt.getText(3)),
                        transcriptedTimestamp = if (_stmt.isNull(4)) null else _stmt.getLong(4), timestamp
                        = _stmt.getLong(5), status = EntryStatusConverter.toEntryStatus(_stmt.getLong(6).toInt()), error =
                        if (_stmt.isNull(9) && _stmt.isNull(10)) null else DatabaseErrorRecord(message = if
                            (_stmt.isNull(9)) null else _stmt.getText(9), code = if (_stmt.isNull(10))
                            null else _stmt.getLong(10).toInt()), entryId = _stmt.getText(7), isDirty = _stmt.getLong(8).toInt() !=
                            0)
                    val _pojoParticipant: Participant? = _mapSender.get(_stmt.getText(7))
                    // A missing sender raises IllegalStateException and aborts the whole load. The
                    // finally block still closes the statement.
                    if (_pojoParticipant == null) {
                        error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")}
                    val _pojoMessageEntry: MessageEntity? = _mapSubject.get(_stmt.getText(7))
                    // getValue cannot miss here, because the first pass created a list for every
                    // key read from these same rows.
                    val _collectionParticipantChanges: MutableList<ParticipantChanged> = _mapSubject_1.getValue(_stmt.getText(7))
                    val _pojoMessageEntry_1: MessageEntity? = _collectionReplyToEntryRecords.get(_stmt.getText(7))
                    val _pojoMessageEntry_2: MessageEntity? = _collectionMessageRecord.get(_stmt.getText(2))
                    val _pojoRoutingResultObjectData: RoutingResultObjectData? = _collectionRoutingResults.get(_stmt.getText(7))
                    val _pojoRoutingWorkResultObjectData: RoutingWorkResultObjectData? = _collectionRoutingWorkResults.get(_stmt.getText(7))
                    val _pojoSessionStatusChanged: SessionStatusChanged? = _collectionSessionStatusChanges.get(_stmt.getText(7))
                    val _collectionStreamingTokens: MutableList<StreamingToken> = _collectionStreamingTokenRecords.getValue(_stmt.getText(2))
                    val _pojoUnknownEntry: UnknownEntry? = _collectionUnknownEntries.get(_stmt.getText(7))
                    val _item_1: ConversationEntry = ConversationEntry(conversationEntry = _tmpParentType, senderRecord =
                        _pojoParticipant, messageEntry = _pojoMessageEntry, participantChanges = _collectionParticipantChanges,
                        replyToEntry = _pojoMessageEntry_1, messageRecord = _pojoMessageEntry_2, routingResultObjectData
                        = _pojoRoutingResultObjectData, routingWorkResultObjectData = _pojoRoutingWorkResultObjectData,
                        sessionStatusChanged = _pojoSessionStatusChanged, streamingTokens = _collectionStreamingTokens, unknownEntry
                        = _pojoUnknownEntry)
                    _tmpRelation.add(_item_1)}}
        } finally {
            _stmt.close()}
    }

    private fun loadRichLinks(_connection: SQLiteConnection, _map: ArrayMap<String, DatabaseRichLink?>) {
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for a single query: fetch in chunks
        if (_map.size() > 999) {
            // false because each parent maps to a single link, not a list.
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadRichLinks(_connection, _tmpMap)}
            return}
        val _inputSize: Int = _map.size
        val _stmtBuilder: StringBuilder = StringBuilder()
        _stmtBuilder.append("SELECT ")
        _stmtBuilder.append("`imageId`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`title`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`url`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`assetUrl`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`mimeType`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`description`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`name`")
        _stmtBuilder.append(",")
        _stmtBuilder.append("`parentEntryId`")
        _stmtBuilder.append(" FROM `DatabaseRichLink` WHERE `parentEntryId` IN (")
        val _stmt: Int = _inputSize
        appendPlaceholders(_stmtBuilder, _stmt)
        _stmtBuilder.append(")")
        val _sql: String = _stmtBuilder.toString()
        val _stmt_1: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt_1.bindText(_argIndex, _item)
            _argIndex++}
        try {
            // If the parentEntryId column is absent, nothing is filled and every value stays null.
            // The finally block still runs.
            val _parentKeyIndex: Int = getColumnIndex(_stmt_1, "parentEntryId")
            if (_parentKeyIndex == (-1)) {
                return}
            while (_stmt_1.step()) {
                val _tmpKey: String = _stmt_1.getText(_parentKeyIndex)
                // Only requested parents are filled. A later row for the same parent overwrites
                // the earlier one, so each parent keeps one link, the last one read.
                if (_map.containsKey(_tmpKey)) {
                    // description is the only column read as nullable. The other text columns are
                    // read as non-null.
                    val _item_1: DatabaseRichLink = DatabaseRichLink(imageId = _stmt_1.getText(0), title =
                        _stmt_1.getText(1), url = _stmt_1.getText(2), assetUrl = _stmt_1.getText(3), mimeType =
                        _stmt_1.getText(4), description = if (_stmt_1.isNull(5))
                            null else _stmt_1.getText(5), name = _stmt_1.getText(6), parentEntryId = _stmt_1.getText(7))
                    _map.put(_tmpKey, _item_1)}}
        } finally {
            _stmt_1.close()}
    }

    /**
     * The stored text must equal a constant name exactly. Any other value throws
     * IllegalArgumentException.
     */
    private fun toAttachmentUploadResultType(_value: String): AttachmentUploadResultType = when (_value) {
        "CompletedAttachmentUploadResult" -> AttachmentUploadResultType.CompletedAttachmentUploadResult
        "ErrorAttachmentUploadResult" -> AttachmentUploadResultType.ErrorAttachmentUploadResult
        "PendingAttachmentUploadResult" -> AttachmentUploadResultType.PendingAttachmentUploadResult
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

    /**
     * Writes run with isReadOnly false inside a transaction.
     */
    public override suspend fun insertConversation(obj: ConversationEntity): kotlin.Long = performSuspending(__db, false, true) { _connection ->
        insertEntry(this@ConversationEntryDao, obj, _connection)}

    public override suspend fun updateConversation(obj: ConversationEntity): Int = performSuspending(__db, false, true) { _connection ->
        updateMessage(this@ConversationEntryDao, obj, _connection)}

    public override suspend fun insertConversations(obj: List<ConversationEntity>): List<kotlin.Long> = performSuspending(__db, false, true) { _connection ->
        insertEntries(this@ConversationEntryDao, obj, _connection)}

    /**
     * LIMIT 1 yields at most one row. The result is null when no conversation has this identifier.
     */
    public override suspend fun getConversation(conversationId: UUID): ConversationDetails? = performSuspending(__db, true, true) { _connection ->
        findConversationById("SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1", conversationId, this@ConversationEntryDao, _connection)}

    public override suspend fun getConversations(
        limit: Int,
        conversationId: UUID?,
        timestamp: Long,
        orderByActivityDescending: Boolean,
        isOlderThanTimestamp: Boolean,
    ): List<ConversationDetails> = performSuspending(__db, true, true) { _connection ->
        queryConversationRecords("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", isOlderThanTimestamp, timestamp, conversationId, orderByActivityDescending, limit, this@ConversationEntryDao, _connection)}

    /**
     * The flow re-queries whenever any listed table changes. A table read by the result but
     * missing from this list would not trigger a new emission.
     */
    public override fun observeConversations(
        limit: Int,
        conversationId: UUID?,
        timestamp: Long,
        orderByActivityDescending: Boolean,
        isOlderThanTimestamp: Boolean,
    ): Flow<List<ConversationDetails>> = createFlow(__db, true, arrayOf<String>("DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabaseChoiceListCrossRef", "DatabaseChoiceListValue", "DatabaseDorveNoField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItem", "DatabaseChoicesResponse", "DatabaseItemWithInteractionsCrossRef", "DatabaseItemWithInteractions", "DatabaseCarousel", "DatabaseRichLink", "DatabaseWebView", "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult", "DatabaseFormError", "DatabaseFormResponse", "DatabaseCitedReference", "DatabaseCitedInlineMetadata", "DatabaseCitedDetails", "DatabaseCitation", "DatabaseExperienceType", "DatabaseExperienceTypeChoices", "DatabaseErrorDetail", "DatabaseErrorMessage", "DatabaseExperienceTypeResponse", "DatabaseCancelAction", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseParticipantMenu", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseSessionStatusChanged", "DatabaseStreamingToken", "DatabaseUnknownEntry", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseUnreadMessageConversationEntries", "DatabaseConversation")) { _connection ->
        queryConversationRecordsAlt("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", isOlderThanTimestamp, timestamp, conversationId, orderByActivityDescending, limit, this@ConversationEntryDao, _connection)}

    /**
     * Returns the number of rows changed, which is 0 when no conversation has this identifier.
     */
    public override suspend fun updateEndedAt(conversationId: UUID, endedAt: Long): Int = performSuspending(__db, false, true) { _connection ->
        executeUpdateAndCount("UPDATE DatabaseConversation SET endedAt = ? WHERE identifier = ?", endedAt, conversationId, _connection)}

    /**
     * The row changes only when its stored value is smaller than the third placeholder, so the
     * timestamp never moves backwards. For example, stored 500 and new 400 returns 0. A stored
     * NULL never compares smaller, so such rows stay unchanged.
     */
    public override suspend fun updateLastActivityTimestamp(conversationId: UUID, lastActivityTimestamp: Long): Int = performSuspending(__db, false, true) { _connection ->
        executeUpdateWithTimestamps("\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ?\n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    ", lastActivityTimestamp, conversationId, _connection)}

    public override suspend fun updateInboundHighWatermark(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate): Int = performSuspending(__db, false, true) { _connection ->
        insertOptionItem(this@ConversationEntryDao, conversationInboundHighWatermarkUpdate, _connection)}

    public override suspend fun updateOutboundHighWatermark(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate): Int = performSuspending(__db, false, true) { _connection ->
        insertChoiceValue(this@ConversationEntryDao, conversationOutboundHighWatermarkUpdate, _connection)}

    public companion object {
        /**
         * This class needs no type converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
