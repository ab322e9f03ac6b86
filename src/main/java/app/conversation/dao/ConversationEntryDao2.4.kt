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
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import converter.PreChatErrorTypeConverter
import app.database2.DatabaseItemWithInteractionsWithRelated
import model.ConversationDetails
import model.ConversationEntity
import model.ConversationEntry2
import model.ConversationParticipant
import participant.ActiveParticipant
import dorveno.DorveNoTermsAndConditions
import prechatfield.DorveNoField
import java.util.UUID
import V2.u1
import V2.f1
import V2.p1
import V2.j
import V2.l
import V2.n
import t.d
import t.j
import R2.a

/**
 * Loads conversation details in two passes over one statement. The related rows are fetched in
 * between by this class's own loader methods.
 */
class ConversationEntryDao2(
    __db: C_2,
) : BaseDao2() {
    private val __db: C_2
    private val __insertionAdapterOfConversationEntity: h_2<ConversationEntity>
    private val __updateAdapterOfConversationEntity_2: f_2<ConversationEntity>

    /**
     * Returns one ConversationDetails per result row, in row order. An empty result gives an empty
     * list and runs the related loaders with empty maps.
     */
    private fun queryConversationRecords(
        query: String,
        includeEnded: Boolean,
        minTimestamp: Long,
        selectedConversationId: UUID?,
        includeAllAgentParticipants: Boolean,
        messageLimit: Int,
        R__db: ConversationEntryDao2,
        __connection: b_2,
    ): List<ConversationDetails> {
        val _stmt: d_2 = __connection.u1(query)
        try {
            var _argIndex: Int = 1
            // Booleans are bound as integers, 1 for true and 0 for false.
            val _tmp: Long = if (includeEnded) 1L else 0L
            _stmt.j(_argIndex, _tmp)
            _argIndex = 2
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 3
            // Arguments are bound by fixed position, and several values fill two slots each:
            // minTimestamp fills 2 and 3, the selected conversation id fills 4 and 5, and the
            // message limit fills 7 and 8. The query text must place its eight placeholders in
            // exactly this order.
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 4
            // A null id binds SQL NULL into both slot 4 and slot 5. A non-null id fills both slots
            // with the same value.
            if (selectedConversationId == null) {
                _stmt.n(_argIndex)
            } else {
                _stmt.l(_argIndex, v_2.b(selectedConversationId))
            }
            _argIndex = 5
            if (selectedConversationId == null) {
                _stmt.n(_argIndex)
            } else {
                _stmt.l(_argIndex, v_2.b(selectedConversationId))
            }
            _argIndex = 6
            val _tmp_1: Long = if (includeAllAgentParticipants) 1L else 0L
            _stmt.j(_argIndex, _tmp_1)
            _argIndex = 7
            val _tmp_2: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_2)
            _argIndex = 8
            val _tmp_3: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_3)
            val _columnIndexOfIdentifier: Int = o_2.d(_stmt, "identifier")
            val _columnIndexOfDeveloperName: Int = o_2.d(_stmt, "developerName")
            val _columnIndexOfCreatedAt: Int = o_2.d(_stmt, "createdAt")
            val _columnIndexOfEndedAt: Int = o_2.d(_stmt, "endedAt")
            val _columnIndexOfInboundHighWatermarkEntryId: Int = o_2.d(_stmt, "inboundHighWatermarkEntryId")
            val _columnIndexOfOutboundHighWatermarkEntryId: Int = o_2.d(_stmt, "outboundHighWatermarkEntryId")
            val _columnIndexOfLastActivityTimestamp: Int = o_2.d(_stmt, "lastActivityTimestamp")
            val _columnIndexOfDorveNoSubmissionTimestamp: Int = o_2.d(_stmt, "dorveNoSubmissionTimestamp")
            val _columnIndexOfIsTermsAndConditionsEnabled: Int = o_2.d(_stmt, "isTermsAndConditionsEnabled")
            val _columnIndexOfIsTermsAndConditionsRequired: Int = o_2.d(_stmt, "isTermsAndConditionsRequired")
            val _columnIndexOfLabel: Int = o_2.d(_stmt, "label")
            val _columnIndexOfIsChecked: Int = o_2.d(_stmt, "isChecked")
            val _columnIndexOfErrorType: Int = o_2.d(_stmt, "errorType")
            val _collectionParticipants: t.a_2<a_2, MutableList<ConversationParticipant>> = t.a_2()
            val _collectionDorveNoFields: t.a_2<a_2, MutableList<DorveNoField>> = t.a_2()
            // Watermark maps are keyed by entry id string, while the list maps are keyed by the
            // conversation identifier column.
            val _collectionFollowingEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionPreviousEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionOpenParticipants: t.a_2<a_2, MutableList<ActiveParticipant>> = t.a_2()
            // The draft map takes a Long key, the lastActivityTimestamp of each row, rather than
            // the identifier.
            val _collectionOpenDraftEntries: t.C_2<ConversationEntry2?> = t.C_2()
            val _collectionEntries: t.a_2<a_2, MutableList<ConversationEntry2>> = t.a_2()
            val _collectionUnreadEntries: t.a_2<a_2, MutableList<ConversationEntry2>> = t.a_2()
            // First pass collects the keys of all related rows, the second pass builds the results.
            while (_stmt.p1()) {
                // Each list map gets one entry per distinct identifier, starting as an empty list.
                // The containsKey check stops a repeated identifier from replacing a list that is
                // already in the map.
                val _tmpKey: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionParticipants.containsKey(_tmpKey)) {
                    _collectionParticipants.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionDorveNoFields.containsKey(_tmpKey_1)) {
                    _collectionDorveNoFields.put(_tmpKey_1, ArrayList())
                }
                val _tmpKey_2: String?
                _tmpKey_2 = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                if (_tmpKey_2 != null) {
                    // Only non-null watermark ids are registered, each with a null value that the
                    // entry load may fill in. The value stays null if no entry is found for that
                    // id.
                    _collectionFollowingEntries.put(_tmpKey_2, null)
                }
                val _tmpKey_3: String?
                _tmpKey_3 = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                if (_tmpKey_3 != null) {
                    _collectionPreviousEntries.put(_tmpKey_3, null)
                }
                val _tmpKey_4: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionOpenParticipants.containsKey(_tmpKey_4)) {
                    _collectionOpenParticipants.put(_tmpKey_4, ArrayList())
                }
                val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                // The draft slot is keyed by lastActivityTimestamp, not by identifier. The second
                // pass must look it up with the same column or it will not find it.
                _collectionOpenDraftEntries.j(_tmpKey_5, null)
                val _tmpKey_6: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionEntries.containsKey(_tmpKey_6)) {
                    _collectionEntries.put(_tmpKey_6, ArrayList())
                }
                val _tmpKey_7: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionUnreadEntries.containsKey(_tmpKey_7)) {
                    _collectionUnreadEntries.put(_tmpKey_7, ArrayList())
                }
            }
            // After this reset the second loop walks the same rows again. Every key gathered above
            // is therefore known before any related load runs.
            _stmt.reset()
            // Each loader fills the map it is given. All of them must run before the second loop,
            // which only reads these maps.
            R__db.fetchConversationParticipants(__connection, _collectionParticipants)
            R__db.loadDorveNoFields(__connection, _collectionDorveNoFields)
            R__db.fetchConversationEntries(__connection, _collectionFollowingEntries)
            // Following and previous entries use separate maps. An id that is both an inbound and
            // an outbound watermark is therefore looked up once in each.
            R__db.fetchConversationEntries(__connection, _collectionPreviousEntries)
            R__db.fetchActiveParticipants(__connection, _collectionOpenParticipants)
            R__db.loadConversationEntries(__connection, _collectionOpenDraftEntries)
            R__db.loadEntriesByConversation(__connection, _collectionEntries)
            R__db.loadUnreadConversationEntries(__connection, _collectionUnreadEntries)
            val _result: MutableList<ConversationDetails> = ArrayList<ConversationDetails>()
            while (_stmt.p1()) {
                val _item: ConversationDetails
                val _tmpConversation: ConversationEntity
                val _tmpIdentifier: UUID
                _tmpIdentifier = v_2.a(_stmt.getBlob(_columnIndexOfIdentifier))
                val _tmpDeveloperName: String
                _tmpDeveloperName = _stmt.f1(_columnIndexOfDeveloperName)
                val _tmpParticipants: MutableList<ConversationParticipant>
                val _tmpDorveNoFields: MutableList<DorveNoField>
                val _tmpCreatedAt: Long?
                if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                    _tmpCreatedAt = null
                } else {
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                }
                val _tmpEndedAt: Long?
                if (_stmt.isNull(_columnIndexOfEndedAt)) {
                    _tmpEndedAt = null
                } else {
                    _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
                }
                val _tmpInboundHighWatermarkEntryId: String?
                val _tmpOutboundHighWatermarkEntryId: String?
                _tmpInboundHighWatermarkEntryId = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                _tmpOutboundHighWatermarkEntryId = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                val _tmpLastActivityTimestamp: Long
                _tmpLastActivityTimestamp = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                val _tmpDorveNoSubmissionTimestamp: Long?
                if (_stmt.isNull(_columnIndexOfDorveNoSubmissionTimestamp)) {
                    _tmpDorveNoSubmissionTimestamp = null
                } else {
                    _tmpDorveNoSubmissionTimestamp = _stmt.getLong(_columnIndexOfDorveNoSubmissionTimestamp)
                }
                val _tmpDorveNoTermsAndConditions: DorveNoTermsAndConditions?
                if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsEnabled) && _stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired) && _stmt.isNull(_columnIndexOfLabel) && _stmt.isNull(_columnIndexOfIsChecked) && _stmt.isNull(_columnIndexOfErrorType)) {
                    _tmpDorveNoTermsAndConditions = null
                } else {
                    val _tmpIsEnabled: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsEnabled).toInt()
                    // Stored as an integer where any nonzero value counts as true, so 1 and 2 both
                    // give true and 0 gives false.
                    _tmpIsEnabled = _tmp_4 != 0
                    val _tmpIsRequired: Boolean?
                    val _tmp_5: Int?
                    _tmp_5 = if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired)) null else _stmt.getLong(_columnIndexOfIsTermsAndConditionsRequired).toInt()
                    // Unlike enabled and checked, required keeps a null column as null instead of
                    // turning it into false.
                    _tmpIsRequired = _tmp_5?.let { it != 0 }
                    val _tmpLabel: String?
                    _tmpLabel = if (_stmt.isNull(_columnIndexOfLabel)) null else _stmt.f1(_columnIndexOfLabel)
                    val _tmpIsChecked: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
                    _tmpIsChecked = _tmp_6 != 0
                    val _tmpErrorType: PreChatErrorType
                    _tmpErrorType = PreChatErrorTypeConverter.fromString(_stmt.f1(_columnIndexOfErrorType))
                    _tmpDorveNoTermsAndConditions = DorveNoTermsAndConditions(_tmpIsEnabled, _tmpIsRequired,
                        _tmpLabel, _tmpIsChecked, _tmpErrorType)
                }
                _tmpConversation = ConversationEntity(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
                    _tmpEndedAt, _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
                    _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpDorveNoTermsAndConditions)
                val _tmpKey_8: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                // getValue requires the key to be present. The first pass put every identifier
                // into each list map, so a conversation with no related rows gets an empty list
                // here instead of an exception.
                _tmpParticipants = _collectionParticipants.getValue(_tmpKey_8)
                val _tmpKey_9: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpDorveNoFields = _collectionDorveNoFields.getValue(_tmpKey_9)
                val _tmpFollowingEntry: ConversationEntry2?
                val _tmpKey_10: String?
                _tmpKey_10 = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                val _tmp_7: ConversationEntry2?
                _tmp_7 = if (_tmpKey_10 != null) {
                    _collectionFollowingEntries.get(_tmpKey_10)
                } else {
                    null
                }
                _tmpFollowingEntry = _tmp_7
                val _tmpPreviousEntry: ConversationEntry2?
                val _tmpKey_11: String?
                _tmpKey_11 = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                val _tmp_8: ConversationEntry2?
                _tmp_8 = if (_tmpKey_11 != null) {
                    _collectionPreviousEntries.get(_tmpKey_11)
                } else {
                    null
                }
                _tmpPreviousEntry = _tmp_8
                val _tmpOpenParticipants: MutableList<ActiveParticipant>
                val _tmpKey_12: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpOpenParticipants = _collectionOpenParticipants.getValue(_tmpKey_12)
                val _tmpOpenDraftEntry: ConversationEntry2?
                val _tmpKey_13: Long
                _tmpKey_13 = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                _tmpOpenDraftEntry = _collectionOpenDraftEntries.d(_tmpKey_13)
                val _tmpEntries: MutableList<ConversationEntry2>
                val _tmpKey_14: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpEntries = _collectionEntries.getValue(_tmpKey_14)
                val _tmpUnreadEntries: MutableList<ConversationEntry2>
                val _tmpKey_15: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpUnreadEntries = _collectionUnreadEntries.getValue(_tmpKey_15)
                _item = ConversationDetails(_tmpConversation, _tmpParticipants, _tmpDorveNoFields,
                    _tmpFollowingEntry, _tmpPreviousEntry, _tmpOpenParticipants, _tmpOpenDraftEntry,
                    _tmpEntries, _tmpUnreadEntries)
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs on every path out of the try, including exceptions from the related loads or
            // from mapping a row.
            _stmt.close()
        }
    }

    /**
     * Matching is exact and case-sensitive, so "textValue" does not match TextValue. Any string
     * outside this list throws IllegalArgumentException rather than falling back to a default.
     */
    private fun toValueType(_value: String): Value.ValueType = when (_value) {
        "TextValue" -> Value.ValueType.TextValue
        "DateValue" -> Value.ValueType.DateValue
        "DateTimeValue" -> Value.ValueType.DateTimeValue
        "UrlValue" -> Value.ValueType.UrlValue
        "IntegerValue" -> Value.ValueType.IntegerValue
        "DoubleValue" -> Value.ValueType.DoubleValue
        "StructuredValue" -> Value.ValueType.StructuredValue
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Passes the map straight to loadItemsWithInteractions and adds no splitting of its own.
     */
    private fun loadItemsWithInteractionsChunk(
        _connection: b_2,
        _tmpMap: t.a_2<String, MutableList<DatabaseItemWithInteractionsWithRelated>>,
    ) {
        loadItemsWithInteractions(_connection, _tmpMap)
    }

    /**
     * Binds and maps exactly as queryConversationRecords does. The query passed in needs the same
     * eight placeholders in the same order and the same column names. A change to one of the two
     * mappings leaves the other unchanged.
     */
    private fun queryConversationRecordsAlt(
        query: String,
        includeEnded: Boolean,
        minTimestamp: Long,
        selectedConversationId: UUID?,
        includeAllAgentParticipants: Boolean,
        messageLimit: Int,
        R__db: ConversationEntryDao2,
        __connection: b_2,
    ): List<ConversationDetails> {
        val _stmt: d_2 = __connection.u1(query)
        try {
            var _argIndex: Int = 1
            val _tmp: Long = if (includeEnded) 1L else 0L
            _stmt.j(_argIndex, _tmp)
            _argIndex = 2
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 3
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 4
            if (selectedConversationId == null) {
                _stmt.n(_argIndex)
            } else {
                _stmt.l(_argIndex, v_2.b(selectedConversationId))
            }
            _argIndex = 5
            if (selectedConversationId == null) {
                _stmt.n(_argIndex)
            } else {
                _stmt.l(_argIndex, v_2.b(selectedConversationId))
            }
            _argIndex = 6
            val _tmp_1: Long = if (includeAllAgentParticipants) 1L else 0L
            _stmt.j(_argIndex, _tmp_1)
            _argIndex = 7
            val _tmp_2: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_2)
            _argIndex = 8
            val _tmp_3: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_3)
            val _columnIndexOfIdentifier: Int = o_2.d(_stmt, "identifier")
            val _columnIndexOfDeveloperName: Int = o_2.d(_stmt, "developerName")
            val _columnIndexOfCreatedAt: Int = o_2.d(_stmt, "createdAt")
            val _columnIndexOfEndedAt: Int = o_2.d(_stmt, "endedAt")
            val _columnIndexOfInboundHighWatermarkEntryId: Int = o_2.d(_stmt, "inboundHighWatermarkEntryId")
            val _columnIndexOfOutboundHighWatermarkEntryId: Int = o_2.d(_stmt, "outboundHighWatermarkEntryId")
            val _columnIndexOfLastActivityTimestamp: Int = o_2.d(_stmt, "lastActivityTimestamp")
            val _columnIndexOfDorveNoSubmissionTimestamp: Int = o_2.d(_stmt, "dorveNoSubmissionTimestamp")
            val _columnIndexOfIsTermsAndConditionsEnabled: Int = o_2.d(_stmt, "isTermsAndConditionsEnabled")
            val _columnIndexOfIsTermsAndConditionsRequired: Int = o_2.d(_stmt, "isTermsAndConditionsRequired")
            val _columnIndexOfLabel: Int = o_2.d(_stmt, "label")
            val _columnIndexOfIsChecked: Int = o_2.d(_stmt, "isChecked")
            val _columnIndexOfErrorType: Int = o_2.d(_stmt, "errorType")
            val _collectionParticipants: t.a_2<a_2, MutableList<ConversationParticipant>> = t.a_2()
            val _collectionDorveNoFields: t.a_2<a_2, MutableList<DorveNoField>> = t.a_2()
            val _collectionFollowingEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionPreviousEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionOpenParticipants: t.a_2<a_2, MutableList<ActiveParticipant>> = t.a_2()
            val _collectionOpenDraftEntries: t.C_2<ConversationEntry2?> = t.C_2()
            val _collectionEntries: t.a_2<a_2, MutableList<ConversationEntry2>> = t.a_2()
            val _collectionUnreadEntries: t.a_2<a_2, MutableList<ConversationEntry2>> = t.a_2()
            // First pass collects the keys of all related rows, the second pass builds the results.
            while (_stmt.p1()) {
                val _tmpKey: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionParticipants.containsKey(_tmpKey)) {
                    _collectionParticipants.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionDorveNoFields.containsKey(_tmpKey_1)) {
                    _collectionDorveNoFields.put(_tmpKey_1, ArrayList())
                }
                val _tmpKey_2: String?
                _tmpKey_2 = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                if (_tmpKey_2 != null) {
                    _collectionFollowingEntries.put(_tmpKey_2, null)
                }
                val _tmpKey_3: String?
                _tmpKey_3 = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                if (_tmpKey_3 != null) {
                    _collectionPreviousEntries.put(_tmpKey_3, null)
                }
                val _tmpKey_4: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionOpenParticipants.containsKey(_tmpKey_4)) {
                    _collectionOpenParticipants.put(_tmpKey_4, ArrayList())
                }
                val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                _collectionOpenDraftEntries.j(_tmpKey_5, null)
                val _tmpKey_6: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionEntries.containsKey(_tmpKey_6)) {
                    _collectionEntries.put(_tmpKey_6, ArrayList())
                }
                val _tmpKey_7: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionUnreadEntries.containsKey(_tmpKey_7)) {
                    _collectionUnreadEntries.put(_tmpKey_7, ArrayList())
                }
            }
            _stmt.reset()
            R__db.fetchConversationParticipants(__connection, _collectionParticipants)
            R__db.loadDorveNoFields(__connection, _collectionDorveNoFields)
            R__db.fetchConversationEntries(__connection, _collectionFollowingEntries)
            R__db.fetchConversationEntries(__connection, _collectionPreviousEntries)
            R__db.fetchActiveParticipants(__connection, _collectionOpenParticipants)
            R__db.loadConversationEntries(__connection, _collectionOpenDraftEntries)
            R__db.loadEntriesByConversation(__connection, _collectionEntries)
            R__db.loadUnreadConversationEntries(__connection, _collectionUnreadEntries)
            val _result: MutableList<ConversationDetails> = ArrayList<ConversationDetails>()
            while (_stmt.p1()) {
                val _item: ConversationDetails
                val _tmpConversation: ConversationEntity
                val _tmpIdentifier: UUID
                _tmpIdentifier = v_2.a(_stmt.getBlob(_columnIndexOfIdentifier))
                val _tmpDeveloperName: String
                _tmpDeveloperName = _stmt.f1(_columnIndexOfDeveloperName)
                val _tmpParticipants: MutableList<ConversationParticipant>
                val _tmpDorveNoFields: MutableList<DorveNoField>
                val _tmpCreatedAt: Long?
                if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                    _tmpCreatedAt = null
                } else {
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                }
                val _tmpEndedAt: Long?
                if (_stmt.isNull(_columnIndexOfEndedAt)) {
                    _tmpEndedAt = null
                } else {
                    _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
                }
                val _tmpInboundHighWatermarkEntryId: String?
                val _tmpOutboundHighWatermarkEntryId: String?
                _tmpInboundHighWatermarkEntryId = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                _tmpOutboundHighWatermarkEntryId = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                val _tmpLastActivityTimestamp: Long
                _tmpLastActivityTimestamp = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                val _tmpDorveNoSubmissionTimestamp: Long?
                if (_stmt.isNull(_columnIndexOfDorveNoSubmissionTimestamp)) {
                    _tmpDorveNoSubmissionTimestamp = null
                } else {
                    _tmpDorveNoSubmissionTimestamp = _stmt.getLong(_columnIndexOfDorveNoSubmissionTimestamp)
                }
                val _tmpDorveNoTermsAndConditions: DorveNoTermsAndConditions?
                if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsEnabled) && _stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired) && _stmt.isNull(_columnIndexOfLabel) && _stmt.isNull(_columnIndexOfIsChecked) && _stmt.isNull(_columnIndexOfErrorType)) {
                    _tmpDorveNoTermsAndConditions = null
                } else {
                    val _tmpIsEnabled: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsEnabled).toInt()
                    _tmpIsEnabled = _tmp_4 != 0
                    val _tmpIsRequired: Boolean?
                    val _tmp_5: Int?
                    _tmp_5 = if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired)) null else _stmt.getLong(_columnIndexOfIsTermsAndConditionsRequired).toInt()
                    _tmpIsRequired = _tmp_5?.let { it != 0 }
                    val _tmpLabel: String?
                    _tmpLabel = if (_stmt.isNull(_columnIndexOfLabel)) null else _stmt.f1(_columnIndexOfLabel)
                    val _tmpIsChecked: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
                    _tmpIsChecked = _tmp_6 != 0
                    val _tmpErrorType: PreChatErrorType
                    _tmpErrorType = PreChatErrorTypeConverter.fromString(_stmt.f1(_columnIndexOfErrorType))
                    _tmpDorveNoTermsAndConditions = DorveNoTermsAndConditions(_tmpIsEnabled, _tmpIsRequired,
                        _tmpLabel, _tmpIsChecked, _tmpErrorType)
                }
                _tmpConversation = ConversationEntity(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
                    _tmpEndedAt, _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
                    _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpDorveNoTermsAndConditions)
                val _tmpKey_8: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpParticipants = _collectionParticipants.getValue(_tmpKey_8)
                val _tmpKey_9: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpDorveNoFields = _collectionDorveNoFields.getValue(_tmpKey_9)
                val _tmpFollowingEntry: ConversationEntry2?
                val _tmpKey_10: String?
                _tmpKey_10 = if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfInboundHighWatermarkEntryId)
                val _tmp_7: ConversationEntry2?
                _tmp_7 = if (_tmpKey_10 != null) {
                    _collectionFollowingEntries.get(_tmpKey_10)
                } else {
                    null
                }
                _tmpFollowingEntry = _tmp_7
                val _tmpPreviousEntry: ConversationEntry2?
                val _tmpKey_11: String?
                _tmpKey_11 = if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) null else _stmt.f1(_columnIndexOfOutboundHighWatermarkEntryId)
                val _tmp_8: ConversationEntry2?
                _tmp_8 = if (_tmpKey_11 != null) {
                    _collectionPreviousEntries.get(_tmpKey_11)
                } else {
                    null
                }
                _tmpPreviousEntry = _tmp_8
                val _tmpOpenParticipants: MutableList<ActiveParticipant>
                val _tmpKey_12: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpOpenParticipants = _collectionOpenParticipants.getValue(_tmpKey_12)
                val _tmpOpenDraftEntry: ConversationEntry2?
                val _tmpKey_13: Long
                _tmpKey_13 = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                _tmpOpenDraftEntry = _collectionOpenDraftEntries.d(_tmpKey_13)
                val _tmpEntries: MutableList<ConversationEntry2>
                val _tmpKey_14: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpEntries = _collectionEntries.getValue(_tmpKey_14)
                val _tmpUnreadEntries: MutableList<ConversationEntry2>
                val _tmpKey_15: a_2 = a_2(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpUnreadEntries = _collectionUnreadEntries.getValue(_tmpKey_15)
                _item = ConversationDetails(_tmpConversation, _tmpParticipants, _tmpDorveNoFields,
                    _tmpFollowingEntry, _tmpPreviousEntry, _tmpOpenParticipants, _tmpOpenDraftEntry,
                    _tmpEntries, _tmpUnreadEntries)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends each active participant to the list stored under its conversation id in the given
     * map. Rows for ids that are not in the map are ignored.
     */
    private fun fetchActiveParticipants(
        _conn: b_2,
        _map: t.a_2<a_2, MutableList<ActiveParticipant>>,
    ) {
        val _keySet: Set<a_2> = _map.keys
        // An empty key set returns without running any query and leaves the map as it was.
        if (_keySet.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay within SQLite's bound-variable limit.
        if (_map.size > 999) {
            k_2.a(_map, true) { _tmpMap ->
                fetchActiveParticipants(_conn, _tmpMap)
            }
            return
        }
        val _stmtBuilder: StringBuilder = StringBuilder()
        _stmtBuilder.append("SELECT `conversationId`,`subject`,`entryId` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN (")
        // The loop below binds one argument per key, in set iteration order starting at 1. The
        // statement built here must hold exactly this many slots; with 3 keys it binds arguments 1
        // to 3.
        val _inputSize: Int = _keySet.size
        s_2.a(_stmtBuilder, _inputSize)
        _stmtBuilder.append(")")
        val _sql: String = _stmtBuilder.toString()
        val _stmt: d_2 = _conn.u1(_sql)
        var _argIndex: Int = 1
        for (_item: a_2 in _keySet) {
            _stmt.l(_argIndex, _item.a)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "conversationId")
            // Without a conversationId column there is nothing to match rows against. The finally
            // block still closes the statement on this early return.
            if (_itemKeyIndex == -1) {
                return
            }
            // These positions follow the column order in the SELECT above. Reordering that list
            // requires changing them too.
            val _columnIndexOfConversationId: Int = 0
            val _columnIndexOfSubject: Int = 1
            val _columnIndexOfEntryId: Int = 2
            while (_stmt.p1()) {
                val _tmpKey: a_2 = a_2(_stmt.getBlob(_itemKeyIndex))
                val _tmpRelation: MutableList<ActiveParticipant>? = _map.get(_tmpKey)
                // Rows whose conversation id is not a key in the map are skipped. Only requested
                // conversations get participants appended.
                if (_tmpRelation != null) {
                    val _item_1: ActiveParticipant
                    val _tmpConversationId: UUID
                    _tmpConversationId = v_2.a(_stmt.getBlob(_columnIndexOfConversationId))
                    val _tmpSubject: String
                    _tmpSubject = _stmt.f1(_columnIndexOfSubject)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.f1(_columnIndexOfEntryId)
                    _item_1 = ActiveParticipant(_tmpConversationId, _tmpSubject, _tmpEntryId)
                    // Participants are added to the list already held in the map. The caller
                    // therefore sees them through the same list object it put in.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }
}
