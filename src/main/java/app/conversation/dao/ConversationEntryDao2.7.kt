package app.conversation.dao

import R2.a_2
import R2.k_2
import R2.o_2
import R2.s_2
import R2.v_2
import V2.b_2
import V2.d_2
import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import ct.EntryStatusConverter
import java.util.UUID
import mt.ConversationEntity
import mt.ConversationEntry2
import mt.ConversationEntryRecord
import mt.ConversationParticipantWrapper
import mt.DatabaseErrorRecord
import mt.Participant2
import ot.ParticipantChangedWithParticipant
import ot.ParticipantDetailsEntity
import ot.ParticipantMenuRecord
import ot.RoutingResultRecord
import ot.RoutingWorkRecord
import ot.SessionStatusChangedRecord
import ot.UnknownEntryRecord
import pt.MessageRecord
import app.database2.DatabaseOptionItem
import rt.CitedDetailsRecord
import rt.CitedDetailsWithInlineMetadata
import rt.CitedInlineMetadataRecord
import rt.CitedReferenceRecord
import xt.DatabaseStreamingToken
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate
import V2.u1
import V2.f1
import V2.p1
import V2.K
import V2.j
import V2.l
import t.c
import t.d
import t.f
import t.g
import t.j
import t.p
import R2.a

/**
 * Relation loaders for conversation entries. Each takes a map whose keys are parent keys and fills
 * in the related rows for those keys over the given b_2 connection.
 */
@Suppress("UNCHECKED_CAST")
class ConversationEntryDao2 : BaseDao2() {

    private val db: C_2
    private val insertAdapterOfConversation: h_2<ConversationEntity>
    private val updateAdapterOfConversation: f_2<ConversationEntity>
    private val updateAdapterOfInboundHighWatermark: f_2<ConversationInboundHighWatermarkUpdate>
    private val updateAdapterOfOutboundHighWatermark: f_2<ConversationOutboundHighWatermarkUpdate>

    // Relation loaders: each fills the values of its map for the keys it holds; maps with more
    // than 999 keys are split into chunks that are loaded recursively.
    private fun fetchCitedDetails(connection: b_2, _map: t.C_2<CitedDetailsWithInlineMetadata>) {
        // For an empty map there is nothing to load, and no query is run.
        if (_map.f()) { return }
        // Each key binds one parameter in the IN list. 999 is SQLite's long-standing default cap
        // on bound parameters, so above it the map goes to k_2.b with a callback into this method
        // and is not queried here.
        if (_map.p() > 999) {
            k_2.b(_map, false) { fetchCitedDetails(connection, it) }
            return
        }
        val _stmt: d_2 = connection.u1(buildString {
            append("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` WHERE `parentId` IN (")
            s_2.a(this, _map.p())
            append(")")
        })
        // Parameters are numbered from 1, so the key at position i binds at i + 1. Three keys take
        // 1, 2 and 3.
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.p()) {
            _stmt.j(_argIndex, _map.g(i))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentId")
            // If the result has no parentId column, the map is left unchanged.
            if (_itemKeyIndex == -1) { return }
            val _tmpInlineMetadataMap: t.C_2<MutableList<CitedInlineMetadataRecord>> =
                t.C_2<MutableList<CitedInlineMetadataRecord>>()
            // The first pass gives each parentId an empty list so that inline metadata for all
            // rows is fetched in one query before any details record is built.
            while (_stmt.p1()) {
                val _tmpKey: Long = _stmt.getLong(0)
                if (_tmpInlineMetadataMap.c(_tmpKey) == false) {
                    _tmpInlineMetadataMap.j(_tmpKey, ArrayList<CitedInlineMetadataRecord>())
                }
            }
            // Reset so the rows can be read again after the inline metadata is loaded.
            _stmt.reset()
            fetchCitedInlineMetadata(connection, _tmpInlineMetadataMap)
            while (_stmt.p1()) {
                val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.c(_tmpKey_1)) {
                    val _tmpCitedDetails: CitedDetailsRecord
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedDetailsType: CitedDetailsType
                    _tmpCitedDetailsType = toCitedDetailsType(_stmt.f1(1))
                    _tmpCitedDetails = CitedDetailsRecord(_tmpParentId, _tmpCitedDetailsType)
                    // Every parentId read from column 0 got a list in the first pass, and this
                    // lookup reads the same column of the same rows. The error is reached only if
                    // the two passes return different rows.
                    val _tmpInlineMetadataCollection: MutableList<CitedInlineMetadataRecord> =
                        _tmpInlineMetadataMap.d(_stmt.getLong(0))
                            ?: error("Required value was null.")
                    // There is one details record per key. If several rows share a key, the last
                    // one read replaces the earlier ones.
                    _map.j(_tmpKey_1,
                        CitedDetailsWithInlineMetadata(
                        citedDetails = _tmpCitedDetails,
                        inlineMetadata = _tmpInlineMetadataCollection,
                    ))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun fetchSenderParticipants(connection: b_2, _map: t.a_2<String, Participant2?>) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) { return }
        if (_map.size > 999) {
            k_2.a(_map, false) {
                fetchSenderParticipants(connection, it)
            }
            return
        }
        val _sql: String = buildString {
            append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (")
            val _inputSize: Int = __mapKeySet.size
            s_2.a(this, _inputSize)
            append(")")
        }
        val _stmt: d_2 = connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            // Column 6 is the junction's entryId, the seventh and last selected column. Columns 0
            // to 5 are the participant fields in select order.
            val _itemKeyIndex: Int = 6
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _tmpRelation: Participant2
                    _tmpRelation = Participant2(
                        subject = _stmt.f1(0),
                        local = _stmt.getLong(1).toInt() != 0,
                        app = if (_stmt.isNull(2)) null else _stmt.f1(2),
                        role = if (_stmt.isNull(3)) null else _stmt.f1(3),
                        context = if (_stmt.isNull(4)) null else _stmt.f1(4),
                        displayName = _stmt.f1(5),
                    )
                    // There is one participant per entryId. A later row with the same key replaces
                    // the earlier one.
                    _map.put(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun fetchCitedInlineMetadata(connection: b_2, _map: t.C_2<MutableList<CitedInlineMetadataRecord>>) {
        if (_map.f()) { return }
        if (_map.p() > 999) {
            k_2.b(_map, true) { fetchCitedInlineMetadata(connection, it) }
            return
        }
        val _stmt: d_2 = connection.u1(buildString {
            append("SELECT `parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset` FROM `DatabaseCitedInlineMetadata` WHERE `parentId` IN (")
            s_2.a(this, _map.p())
            append(")")
        })
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.p()) {
            _stmt.j(_argIndex, _map.g(i))
            _argIndex++
        }
        try {
            // Rows whose parentId is not in the map are skipped. Matching rows are appended to the
            // list already stored under that key.
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentId")
            if (_itemKeyIndex == -1) { return }
            val _columnIndexOfParentId: Int = 0
            val _columnIndexOfCitedLocationOffset: Int = 1
            val _columnIndexOfId: Int = 2
            val _columnIndexOfClaimStartOffset: Int = 3
            val _columnIndexOfClaimEndOffset: Int = 4
            while (_stmt.p1()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                val _tmpRelation: MutableList<CitedInlineMetadataRecord>? = _map.d(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: CitedInlineMetadataRecord
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    val _tmpClaim: CitationClaim?
                    if (_stmt.isNull(_columnIndexOfClaimStartOffset) &&
                        _stmt.isNull(_columnIndexOfClaimEndOffset)) {
                        _tmpClaim = null
                    } else {
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfClaimStartOffset).toInt()
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfClaimEndOffset).toInt()
                        _tmpClaim = CitationClaim(
                            startOffset = _tmp,
                            endOffset = _tmp_1,
                        )
                    }
                    val _tmpCitedLocationOffset: Int
                    _tmpCitedLocationOffset =
                        _stmt.getLong(_columnIndexOfCitedLocationOffset).toInt()
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    _item_1 = CitedInlineMetadataRecord(
                        parentId = _tmpParentId,
                        claim = _tmpClaim,
                        citedLocationOffset = _tmpCitedLocationOffset,
                        id = _tmpId,
                    )
                    // List-valued relation: every matching row is appended, in the order the query
                    // returns them.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun fetchConversationParticipants(connection: b_2, _map: t.a_2<a_2, MutableList<ConversationParticipantWrapper>>) {
        val __mapKeySet: Set<a_2> = _map.keys
        if (__mapKeySet.isEmpty()) { return }
        if (_map.size > 999) {
            k_2.a(_map, true) {
                fetchConversationParticipants(connection, it)
            }
            return
        }
        val _sql: String = buildString {
            append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`identifier` FROM `DatabaseConversationParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`identifier` IN (")
            val _inputSize: Int = __mapKeySet.size
            s_2.a(this, _inputSize)
            append(")")
        }
        val _stmt: d_2 = connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: a_2 in __mapKeySet) {
            _stmt.l(_argIndex, _item.a)
            _argIndex++
        }
        try {
            // Column 6 is the junction's identifier, the last selected column.
            val _itemKeyIndex: Int = 6
            val _columnIndexOfSubject: Int = 0
            val _columnIndexOfIsLocal: Int = 1
            val _columnIndexOfApp: Int = 2
            val _columnIndexOfRole: Int = 3
            val _columnIndexOfContext: Int = 4
            val _columnIndexOfDisplayName: Int = 5
            while (_stmt.p1()) {
                // The key is rebuilt from the blob in column 6. A row is used only if that a_2
                // equals a key already present in the map.
                val _tmpKey: a_2 = a_2(_stmt.getBlob(_itemKeyIndex))
                val _tmpRelation: MutableList<ConversationParticipantWrapper>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: ConversationParticipantWrapper
                    _item_1 = ConversationParticipantWrapper(
                        Participant2(
                            subject = _stmt.f1(_columnIndexOfSubject),
                            local = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0,
                            app = if (_stmt.isNull(_columnIndexOfApp)) null
                            else _stmt.f1(_columnIndexOfApp),
                            role = if (_stmt.isNull(_columnIndexOfRole)) null
                            else _stmt.f1(_columnIndexOfRole),
                            context = if (_stmt.isNull(_columnIndexOfContext)) null
                            else _stmt.f1(_columnIndexOfContext),
                            displayName = _stmt.f1(_columnIndexOfDisplayName),
                        )
                    )
                    // Every participant row for the same key is appended, so a conversation with
                    // several participants gets them all.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun fetchCitedReferences(connection: b_2, _map: t.C_2<CitedReferenceRecord>) {
        if (_map.f()) { return }
        if (_map.p() > 999) {
            k_2.b(_map, false) { fetchCitedReferences(connection, it) }
            return
        }
        val _stmt: d_2 = connection.u1(buildString {
            append("SELECT `parentId`,`citedReferenceType`,`url`,`recordId`,`label` FROM `DatabaseCitedReference` WHERE `parentId` IN (")
            s_2.a(this, _map.p())
            append(")")
        })
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.p()) {
            _stmt.j(_argIndex, _map.g(i))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentId")
            // If the result has no parentId column, the map keeps whatever values it held.
            if (_itemKeyIndex == -1) { return }
            val _columnIndexOfParentId: Int = 0
            val _columnIndexOfCitedReferenceType: Int = 1
            val _columnIndexOfUrl: Int = 2
            val _columnIndexOfRecordId: Int = 3
            val _columnIndexOfLabel: Int = 4
            while (_stmt.p1()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.c(_tmpKey)) {
                    val _tmpRelation: CitedReferenceRecord
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    val _tmpCitedReferenceType: CitedReferenceType
                    _tmpCitedReferenceType = toCitedReferenceType(_stmt.f1(_columnIndexOfCitedReferenceType))
                    val _tmpUrl: String
                    _tmpUrl = _stmt.f1(_columnIndexOfUrl)
                    val _tmpRecordId: String?
                    if (_stmt.isNull(_columnIndexOfRecordId)) {
                        _tmpRecordId = null
                    } else {
                        _tmpRecordId = _stmt.f1(_columnIndexOfRecordId)
                    }
                    val _tmpLabel: String?
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.f1(_columnIndexOfLabel)
                    }
                    _tmpRelation = CitedReferenceRecord(
                        parentId = _tmpParentId,
                        citedReferenceType = _tmpCitedReferenceType,
                        url = _tmpUrl,
                        recordId = _tmpRecordId,
                        label = _tmpLabel,
                    )
                    // There is one cited reference per parentId. If rows repeat a key, the last
                    // one wins.
                    _map.j(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun fetchEntryParticipants(connection: b_2, _map: t.C_2<Participant2>) {
        if (_map.f()) { return }
        if (_map.p() > 999) {
            k_2.b(_map, false) {
                fetchEntryParticipants(connection, it)
            }
            return
        }
        val _sql: String = buildString {
            append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (")
            val _inputSize: Int = _map.p()
            s_2.a(this, _inputSize)
            append(")")
        }
        val _stmt: d_2 = connection.u1(_sql)
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.p()) {
            _stmt.j(_argIndex, _map.g(i))
            _argIndex++
        }
        try {
            // Column 6 is the junction's unitId, the last selected column. Its key type is Long,
            // unlike the String entryId used by the sender loader.
            val _itemKeyIndex: Int = 6
            while (_stmt.p1()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.c(_tmpKey)) {
                    val _tmpRelation: Participant2
                    _tmpRelation = Participant2(
                        subject = _stmt.f1(0),
                        local = _stmt.getLong(1).toInt() != 0,
                        app = if (_stmt.isNull(2)) null else _stmt.f1(2),
                        role = if (_stmt.isNull(3)) null else _stmt.f1(3),
                        context = if (_stmt.isNull(4)) null else _stmt.f1(4),
                        displayName = _stmt.f1(5),
                    )
                    // There is one participant per unitId. A later row with the same key replaces
                    // the earlier one.
                    _map.j(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadEntriesChunkRelations(connection: b_2, _map: t.a_2<String,
            ConversationEntry2>) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) { return }
        if (_map.size > 999) {
            k_2.a(_map, false) {
                loadEntriesChunkRelations(connection, it)
            }
            return
        }
        val _sql: String = buildString {
            append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN (")
            val _inputSize: Int = __mapKeySet.size
            s_2.a(this, _inputSize)
            append(")")
        }
        val _stmt: d_2 = connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "identifier")
            // If the result has no identifier column, the entries in _map are left as they came
            // in.
            if (_itemKeyIndex == -1) { return }
            val _columnIndexOfSenderDisplayName: Int = 0
            val _columnIndexOfConversationId: Int = 1
            val _columnIndexOfIdentifier: Int = 2
            val _columnIndexOfEntryType: Int = 3
            val _columnIndexOfTranscriptedTimestamp: Int = 4
            val _columnIndexOfTimestamp: Int = 5
            val _columnIndexOfStatus: Int = 6
            val _columnIndexOfEntryId: Int = 7
            val _columnIndexOfIsDirty: Int = 8
            val _columnIndexOfErrorMessage: Int = 9
            val _columnIndexOfErrorCode: Int = 10
            val _tmpParticipantMap: t.a_2<String, Participant2?> =
                t.a_2<String, Participant2?>()
            val _tmpMessageRecordMap_1: t.a_2<String, MessageRecord?> =
                t.a_2<String, MessageRecord?>()
            val _tmpParticipantChangedWithParticipantCollectionMap: t.a_2<String,
                    MutableList<ParticipantChangedWithParticipant>> =
                t.a_2<String, MutableList<ParticipantChangedWithParticipant>>()
            val _tmpMessageRecordMap_2: t.a_2<String, MessageRecord?> =
                t.a_2<String, MessageRecord?>()
            val _tmpMessageRecordMap_3: t.a_2<String, MessageRecord?> =
                t.a_2<String, MessageRecord?>()
            val _tmpRoutingResultRecordMap: t.a_2<String, RoutingResultRecord?> =
                t.a_2<String, RoutingResultRecord?>()
            val _tmpRoutingWorkRecordMap: t.a_2<String, RoutingWorkRecord?> =
                t.a_2<String, RoutingWorkRecord?>()
            val _tmpSessionStatusChangedRecordMap: t.a_2<String, SessionStatusChangedRecord?> =
                t.a_2<String, SessionStatusChangedRecord?>()
            val _tmpStreamingTokenMap: t.a_2<String, MutableList<DatabaseStreamingToken>> =
                t.a_2<String, MutableList<DatabaseStreamingToken>>()
            val _tmpUnknownEntryRecordMap: t.a_2<String, UnknownEntryRecord?> =
                t.a_2<String, UnknownEntryRecord?>()
            // The first pass over the entry rows only gathers keys. Every child map gets each
            // row's key before any child query runs, so each loader sees this chunk's whole key
            // set in one call. Most maps are keyed by entryId, but _tmpMessageRecordMap_3 and
            // _tmpStreamingTokenMap are keyed by identifier.
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_columnIndexOfEntryId)
                // Single-valued children start as null. If no child row exists for a key, it stays
                // null, so message, reply, to, routingResult, routingWork, sessionStatusChanged
                // and unknownEntry can all end up null.
                _tmpParticipantMap.put(_tmpKey, null)
                val _tmpKey_1: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpMessageRecordMap_1.put(_tmpKey_1, null)
                val _tmpKey_2: String = _stmt.f1(_columnIndexOfEntryId)
                if (_tmpParticipantChangedWithParticipantCollectionMap.containsKey(_tmpKey_2) == false) {
                    _tmpParticipantChangedWithParticipantCollectionMap.put(_tmpKey_2, ArrayList<ParticipantChangedWithParticipant>())
                }
                val _tmpKey_3: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpMessageRecordMap_2.put(_tmpKey_3, null)
                val _tmpKey_4: String = _stmt.f1(_columnIndexOfIdentifier)
                _tmpMessageRecordMap_3.put(_tmpKey_4, null)
                val _tmpKey_5: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpRoutingResultRecordMap.put(_tmpKey_5, null)
                val _tmpKey_6: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpRoutingWorkRecordMap.put(_tmpKey_6, null)
                val _tmpKey_7: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpSessionStatusChangedRecordMap.put(_tmpKey_7, null)
                val _tmpKey_8: String = _stmt.f1(_columnIndexOfIdentifier)
                if (_tmpStreamingTokenMap.containsKey(_tmpKey_8) == false) {
                    _tmpStreamingTokenMap.put(_tmpKey_8, ArrayList<DatabaseStreamingToken>())
                }
                val _tmpKey_9: String = _stmt.f1(_columnIndexOfEntryId)
                _tmpUnknownEntryRecordMap.put(_tmpKey_9, null)
            }
            // The statement is reset so the same rows can be read a second time once the child
            // maps are filled. Without the reset the second loop would find no rows left.
            _stmt.reset()
            // All child loaders must finish before the second pass. That pass only reads from the
            // maps and would otherwise see just the null or empty placeholders.
            fetchSenderParticipants(connection, _tmpParticipantMap)
            loadMessagesByEntryId(connection, _tmpMessageRecordMap_1)
            loadEntries(connection, _tmpParticipantChangedWithParticipantCollectionMap)
            // The same loader fills both reply maps. The map keyed by entryId becomes reply and
            // the map keyed by identifier becomes to.
            loadMessagesByReplyTo(connection, _tmpMessageRecordMap_2)
            loadMessagesByReplyTo(connection, _tmpMessageRecordMap_3)
            loadRoutingResults(connection, _tmpRoutingResultRecordMap)
            loadRoutingWorkResults(connection, _tmpRoutingWorkRecordMap)
            loadSessionStatusChanges(connection, _tmpSessionStatusChangedRecordMap)
            loadStreamingTokens(connection, _tmpStreamingTokenMap)
            loadUnknownEntries(connection, _tmpUnknownEntryRecordMap)
            while (_stmt.p1()) {
                // _map is keyed by identifier, so rows are matched to it through that column.
                // Their children are still looked up by entryId or identifier, as collected in the
                // first pass.
                val _tmpKey_10: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_10)) {
                    val _tmpRelation: ConversationEntry2
                    val _tmpEntry: ConversationEntryRecord
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.f1(_columnIndexOfSenderDisplayName)
                    val _tmpConversationId: UUID
                    // conversationId is stored as a blob and read back as a UUID.
                    _tmpConversationId = v_2.a(_stmt.getBlob(_columnIndexOfConversationId))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.f1(_columnIndexOfIdentifier)
                    val _tmpEntryType: ConversationEntryType
                    _tmpEntryType = toConversationEntryType(_stmt.f1(_columnIndexOfEntryType))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    val _tmpStatus: ConversationEntryStatus
                    // Status is stored as an integer and mapped back through EntryStatusConverter.
                    _tmpStatus = EntryStatusConverter
                        .toStatus(_stmt.getLong(_columnIndexOfStatus).toInt())
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.f1(_columnIndexOfEntryId)
                    val _tmpIsDirty: Boolean
                    // SQLite has no boolean type, so any nonzero stored value reads as true.
                    _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
                    val _tmpError: DatabaseErrorRecord?
                    if (_stmt.isNull(_columnIndexOfErrorMessage) &&
                        _stmt.isNull(_columnIndexOfErrorCode)) {
                        _tmpError = null
                    } else {
                        val _tmpMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _stmt.f1(_columnIndexOfErrorMessage)
                        }
                        val _tmpCode: Int?
                        if (_stmt.isNull(_columnIndexOfErrorCode)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
                        }
                        _tmpError = DatabaseErrorRecord(
                            message = _tmpMessage,
                            errorCode = _tmpCode,
                        )
                    }
                    _tmpEntry = ConversationEntryRecord(
                        senderDisplayName = _tmpSenderDisplayName,
                        conversationId = _tmpConversationId,
                        identifier = _tmpIdentifier,
                        entryType = _tmpEntryType,
                        transcriptedTimestamp = _tmpTranscriptedTimestamp,
                        timestamp = _tmpTimestamp,
                        status = _tmpStatus,
                        error = _tmpError,
                        entryId = _tmpEntryId,
                        isDirty = _tmpIsDirty,
                    )
                    val _tmpSender: Participant2
                    val _tmpKey_11: String = _stmt.f1(_columnIndexOfEntryId)
                    val _tmpSenderCollection: Participant2? =
                        _tmpParticipantMap.get(_tmpKey_11)
                    // A sender is required. An entry whose entryId has no matching participant row
                    // fails the whole load instead of yielding an entry without a sender.
                    if (_tmpSenderCollection != null) {
                        _tmpSender = _tmpSenderCollection
                    } else {
                        error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                    }
                    val _tmpMessageCollection: MessageRecord?
                    val _tmpKey_12: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpMessageCollection = _tmpMessageRecordMap_1.get(_tmpKey_12)
                    val _tmpEntriesCollection: MutableList<ParticipantChangedWithParticipant>
                    val _tmpKey_13: String = _stmt.f1(_columnIndexOfEntryId)
                    // getValue cannot throw here because the first pass put an empty list under
                    // every entryId. An entry with no participant changes gets that empty list.
                    _tmpEntriesCollection =
                        _tmpParticipantChangedWithParticipantCollectionMap.getValue(_tmpKey_13)
                    val _tmpMessageCollection_1: MessageRecord?
                    val _tmpKey_14: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpMessageCollection_1 = _tmpMessageRecordMap_2.get(_tmpKey_14)
                    val _tmpMessageCollection_2: MessageRecord?
                    val _tmpKey_15: String = _stmt.f1(_columnIndexOfIdentifier)
                    _tmpMessageCollection_2 = _tmpMessageRecordMap_3.get(_tmpKey_15)
                    val _tmpRoutingResultCollection: RoutingResultRecord?
                    val _tmpKey_16: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpRoutingResultCollection = _tmpRoutingResultRecordMap.get(_tmpKey_16)
                    val _tmpRoutingWorkCollection: RoutingWorkRecord?
                    val _tmpKey_17: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpRoutingWorkCollection = _tmpRoutingWorkRecordMap.get(_tmpKey_17)
                    val _tmpSessionStatusChangedCollection: SessionStatusChangedRecord?
                    val _tmpKey_18: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpSessionStatusChangedCollection =
                        _tmpSessionStatusChangedRecordMap.get(_tmpKey_18)
                    val _tmpStreamingTokenCollection: MutableList<DatabaseStreamingToken>
                    val _tmpKey_19: String = _stmt.f1(_columnIndexOfIdentifier)
                    // The same holds for streaming tokens, keyed by identifier: an entry with none
                    // gets an empty list, never null.
                    _tmpStreamingTokenCollection = _tmpStreamingTokenMap.getValue(_tmpKey_19)
                    val _tmpUnknownEntryCollection: UnknownEntryRecord?
                    val _tmpKey_20: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpUnknownEntryCollection = _tmpUnknownEntryRecordMap.get(_tmpKey_20)
                    _tmpRelation =
                        ConversationEntry2(entry = _tmpEntry, sender = _tmpSender,
                        message = _tmpMessageCollection, entries = _tmpEntriesCollection,
                        reply = (_tmpMessageCollection_1), to =
                            (_tmpMessageCollection_2), routingResult = (_tmpRoutingResultCollection),
                        routingWork = (_tmpRoutingWorkCollection), sessionStatusChanged =
                            (_tmpSessionStatusChangedCollection), streamingTokens =
                            (_tmpStreamingTokenCollection), unknownEntry =
                            (_tmpUnknownEntryCollection),
                    )
                    _map.put(_tmpKey_10, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadEntryRelationsChunk(connection: b_2, _map: t.a_2<String,
            ParticipantDetailsEntity>) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) { return }
        if (_map.size > 999) {
            k_2.a(_map, false) {
                loadEntryRelationsChunk(connection, it)
            }
            return
        }
        val _stmt: d_2 = connection.u1(buildString {
            append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (")
            s_2.a(this, __mapKeySet.size)
            append(")")
        })
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "entryId")
            if (_itemKeyIndex == -1) { return }
            val _columnIndexOfEntryId: Int = 0
            val _tmpOptionItemsMap: t.a_2<String, MutableList<DatabaseOptionItem>> =
                t.a_2<String, MutableList<DatabaseOptionItem>>()
            // Only entryId is selected, so each row yields just a ParticipantMenuRecord plus its
            // option items. This pass gives every entryId an empty list before loadOptionItems
            // runs.
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_columnIndexOfEntryId)
                if (_tmpOptionItemsMap.containsKey(_tmpKey) == false) {
                    _tmpOptionItemsMap.put(_tmpKey, ArrayList<DatabaseOptionItem>())
                }
            }
            // Reset so the rows can be read again once loadOptionItems has filled the lists.
            _stmt.reset()
            loadOptionItems(connection, _tmpOptionItemsMap)
            while (_stmt.p1()) {
                val _tmpKey_1: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_1)) {
                    val _tmpRelation: ParticipantDetailsEntity
                    val _tmpEntryId: ParticipantMenuRecord
                    val _tmpEntryId_1: String
                    _tmpEntryId_1 = _stmt.f1(_columnIndexOfEntryId)
                    _tmpEntryId = ParticipantMenuRecord(
                        entryId = _tmpEntryId_1,
                    )
                    val _tmpOptionItemsCollection: MutableList<DatabaseOptionItem>
                    val _tmpKey_2: String = _stmt.f1(_columnIndexOfEntryId)
                    // getValue cannot throw, since the first pass stored a list under every
                    // entryId on these rows. A menu with no option items gets an empty list.
                    _tmpOptionItemsCollection = _tmpOptionItemsMap.getValue(_tmpKey_2)
                    _tmpRelation =
                        ParticipantDetailsEntity(participantMenuRecord = _tmpEntryId, optionItems =
                            _tmpOptionItemsCollection,
                    )
                    // Each entryId maps to one ParticipantDetailsEntity. A repeated row rebuilds
                    // the same value and replaces it.
                    _map.put(_tmpKey_1, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    companion object {
        /**
         * This always returns an empty list, so no converters are required for this class.
         */
        public fun getRequiredConverters(): List<dv.d_2<*>> = emptyList()
    }
}
