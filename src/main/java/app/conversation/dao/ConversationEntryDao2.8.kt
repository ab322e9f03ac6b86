package app.conversation.dao

import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import collection.ArrayMap
import collection.SparseArrayMap
import converter.EntryStatusConverter
import kotlin.reflect.KClass
import message.MessageRecord
import model.ConversationEntity
import model.ConversationEntry2
import model.ConversationEntryRecord
import model.DatabaseErrorRecord
import model.Participant2
import payload.ParticipantChangedWithParticipant
import payload.ParticipantDetailsEntity
import payload.RoutingResultRecord
import payload.RoutingWorkRecord
import payload.SessionStatusChangedRecord
import payload.UnknownEntryRecord
import dorveno.DorveNoField2
import prechatrelation.DorveNoChoiceList
import prechatrelation.DorveNoFieldWithChoiceLists
import record.RecordResultRecord
import db.sqlite.SqliteConnection
import db.sqlite.SqliteStatement
import streaming.DatabaseStreamingToken
import util.ByteArrayWrapper
import util.RelationUtil
import util.StatementUtil
import util.StringUtil
import util.UuidUtil
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate
import java.util.UUID
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

/**
 * Batched relation loaders: each loader takes a map keyed by parent values, runs one IN query over
 * those keys, and writes the rows back into that same map or into its lists.
 */
internal class ConversationEntryDao2(
  database: C_2,
) : BaseDao2() {
  private val __db: C_2

  private val __insertAdapterOfConversationEntity: h_2<ConversationEntity>

  private val __deleteAdapterOfConversationInboundHighWatermarkUpdate: f_2<ConversationInboundHighWatermarkUpdate>

  private val __updateAdapterOfConversationOutboundHighWatermarkUpdate: f_2<ConversationOutboundHighWatermarkUpdate>


  private fun loadEntriesChunkRelations(_connection: SqliteConnection, _tmpMap:
      ArrayMap<String, ConversationEntry2?>) {
    fetchConversationEntries(_connection, _tmpMap)
  }

  private fun loadEntryRelationsChunk(_connection: SqliteConnection,
      _tmpMap: ArrayMap<String, ParticipantDetailsEntity?>) {
    fetchParticipantMenus(_connection, _tmpMap)
  }

  private fun loadConversationEntries(
    _connection: SqliteConnection,
    _map: SparseArrayMap<ConversationEntry2>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are loaded in chunks.
    if (_map.size() > 999) {
      // Each chunk re-enters this method through loadConversationEntriesChunk with at most 999
      // keys, so the recursion always ends in the single-query path below. Keeping to 999 stays
      // within SQLite's long-standing default limit on bound parameters.
      RelationUtil.fetchLongMapInChunks(_map, false) { _tmpMap ->
          loadConversationEntriesChunk(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (")
    val _inputSize = _map.size()
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SqliteStatement = _connection.prepare(_sql)
    // SQLite parameter positions are 1-based, so binding starts at 1 and follows the map's index
    // order.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "transcriptedTimestamp")
      // If the key column is missing from the result, nothing is filled in; the return still runs
      // the finally block, so the statement is closed.
      if (_itemKeyIndex == -1) {
        return
      }
      // Every related lookup is keyed by a column of the current row. In the SELECT list above,
      // index 7 is entryId and index 2 is identifier, so reordering that list silently changes
      // these keys.
      val _columnIndexOfSubject: Int = 7
      val _columnIndexOfSubject_1: Int = 7
      val _columnIndexOfSubject_2: Int = 7
      val _columnIndexOfSubject_3: Int = 7
      val _columnIndexOfSubject_4: Int = 2
      val _columnIndexOfSubject_5: Int = 7
      val _columnIndexOfSubject_6: Int = 7
      val _columnIndexOfSubject_7: Int = 7
      val _columnIndexOfSubject_8: Int = 2
      val _columnIndexOfSubject_9: Int = 7
      val _tmpMap: ArrayMap<String, Participant2?> = ArrayMap<String,
          Participant2?>()
      val _tmpMap_1: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_2: ArrayMap<String, MutableList<ParticipantChangedWithParticipant>> =
          ArrayMap<String, MutableList<ParticipantChangedWithParticipant>>()
      val _tmpMap_3: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_4: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_5: ArrayMap<String, RoutingResultRecord?> = ArrayMap<String,
          RoutingResultRecord?>()
      val _tmpMap_6: ArrayMap<String, RoutingWorkRecord?> = ArrayMap<String,
          RoutingWorkRecord?>()
      val _tmpMap_7: ArrayMap<String, SessionStatusChangedRecord?> = ArrayMap<String,
          SessionStatusChangedRecord?>()
      val _tmpMap_8: ArrayMap<String, MutableList<DatabaseStreamingToken>> =
          ArrayMap<String, MutableList<DatabaseStreamingToken>>()
      val _tmpMap_9: ArrayMap<String, UnknownEntryRecord?> = ArrayMap<String,
          UnknownEntryRecord?>()
      // The first pass only collects keys. Nullable relations get a null slot per distinct key,
      // and list relations get an empty list, so each loader below needs one query per relation
      // rather than one per row.
      while (_stmt.step()) {
        _tmpMap.put(_stmt.getText(_columnIndexOfSubject), null)
        _tmpMap_1.put(_stmt.getText(_columnIndexOfSubject_1), null)
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_2)
        if (!_tmpMap_2.containsKey(_tmpKey_2)) {
          _tmpMap_2.put(_tmpKey_2, ArrayList<ParticipantChangedWithParticipant>())
        }
        _tmpMap_3.put(_stmt.getText(_columnIndexOfSubject_3), null)
        _tmpMap_4.put(_stmt.getText(_columnIndexOfSubject_4), null)
        _tmpMap_5.put(_stmt.getText(_columnIndexOfSubject_5), null)
        _tmpMap_6.put(_stmt.getText(_columnIndexOfSubject_6), null)
        _tmpMap_7.put(_stmt.getText(_columnIndexOfSubject_7), null)
        val _tmpKey_8: String = _stmt.getText(_columnIndexOfSubject_8)
        if (!_tmpMap_8.containsKey(_tmpKey_8)) {
          _tmpMap_8.put(_tmpKey_8, ArrayList<DatabaseStreamingToken>())
        }
        _tmpMap_9.put(_stmt.getText(_columnIndexOfSubject_9), null)
      }
      // Rewinds the statement so the second loop walks the same rows again, now with the related
      // maps filled.
      _stmt.reset()
      // These loaders must run between the two passes: they fill the maps in place, and the second
      // pass only reads them.
      fetchSenderParticipants(_connection, _tmpMap)
      loadMessagesByEntryId(_connection, _tmpMap_1)
      loadEntries(_connection, _tmpMap_2)
      // Maps 3 and 4 use the same loader but are keyed by different columns (7 and 2), so one row
      // can resolve to two different messages.
      loadMessagesByReplyTo(_connection, _tmpMap_3)
      loadMessagesByReplyTo(_connection, _tmpMap_4)
      loadRoutingResults(_connection, _tmpMap_5)
      loadRoutingWorkResults(_connection, _tmpMap_6)
      loadSessionStatusChanges(_connection, _tmpMap_7)
      loadStreamingTokens(_connection, _tmpMap_8)
      loadUnknownEntries(_connection, _tmpMap_9)
      while (_stmt.step()) {
        // Rows with a null transcriptedTimestamp produce no key and are skipped.
        val _key: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null
        } else {
          _key = _stmt.getLong(_itemKeyIndex)
        }
        if (_key != null) {
          // Only keys the caller asked for are filled. put replaces any earlier value, so if
          // several rows share one transcriptedTimestamp, the last row read is the one kept.
          if (_map.containsKey(_key)) {
            val _tmpRecord: ConversationEntryRecord
            val _tmpSenderDisplayName: String = _stmt.getText(0)
            // conversationId is stored as a blob and turned back into a UUID by UuidUtil.
            val _tmpConversationId: UUID = UuidUtil.fromBytes(_stmt.getBlob(1))
            val _tmpIdentifier: String
            _tmpIdentifier = _stmt.getText(2)
            val _tmpEntryType: ConversationEntryType
            _tmpEntryType = toConversationEntryType(_stmt.getText(3))
            val _tmpTranscriptedTimestamp: Long?
            if (_stmt.isNull(4)) {
              _tmpTranscriptedTimestamp = null
            } else {
              _tmpTranscriptedTimestamp = _stmt.getLong(4)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(5)
            val _tmpStatus: ConversationEntryStatus
            // Status is stored as an integer and mapped to the enum by EntryStatusConverter.
            _tmpStatus = EntryStatusConverter.toEntryStatus(_stmt.getLong(6).toInt())
            val _tmpEntryId: String
            _tmpEntryId = _stmt.getText(7)
            val _tmpIsDirty: Boolean
            // Any non-zero stored value reads as true, not just 1.
            _tmpIsDirty = _stmt.getLong(8).toInt() != 0
            val _tmpError: DatabaseErrorRecord?
            if (_stmt.isNull(9) && _stmt.isNull(10)) {
              _tmpError = null
            } else {
              val _tmpErrorMessage: String?
              if (_stmt.isNull(9)) {
                _tmpErrorMessage = null
              } else {
                _tmpErrorMessage = _stmt.getText(9)
              }
              val _tmpErrorCode: Int?
              if (_stmt.isNull(10)) {
                _tmpErrorCode = null
              } else {
                _tmpErrorCode = _stmt.getLong(10).toInt()
              }
              _tmpError = DatabaseErrorRecord(_tmpErrorMessage, _tmpErrorCode)
            }
            _tmpRecord = ConversationEntryRecord(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
            val _tmpSender: Participant2?
            val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubject)
            _tmpSender = _tmpMap.get(_tmpKey_1)
            // error() throws IllegalStateException, which aborts the whole load. The finally block
            // still closes the statement.
            if (_tmpSender == null) {
              error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
            }
            val _tmpTriggerMessage: MessageRecord?
            val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_1)
            _tmpTriggerMessage = _tmpMap_1.get(_tmpKey_2)
            val _tmpEntries: List<ParticipantChangedWithParticipant>
            val _tmpKey_3: String = _stmt.getText(_columnIndexOfSubject_2)
            // getValue cannot throw here because the first pass seeded an empty list for every key
            // read from this column.
            _tmpEntries = _tmpMap_2.getValue(_tmpKey_3)
            val _tmpParticipantChangedMessage: MessageRecord?
            val _tmpKey_4: String = _stmt.getText(_columnIndexOfSubject_3)
            _tmpParticipantChangedMessage = _tmpMap_3.get(_tmpKey_4)
            val _tmpConversationEndedMessage: MessageRecord?
            val _tmpKey_5: String = _stmt.getText(_columnIndexOfSubject_4)
            _tmpConversationEndedMessage = _tmpMap_4.get(_tmpKey_5)
            val _tmpRoutingResult: RoutingResultRecord?
            val _tmpKey_6: String = _stmt.getText(_columnIndexOfSubject_5)
            _tmpRoutingResult = _tmpMap_5.get(_tmpKey_6)
            val _tmpRoutingWork: RoutingWorkRecord?
            val _tmpKey_7: String = _stmt.getText(_columnIndexOfSubject_6)
            _tmpRoutingWork = _tmpMap_6.get(_tmpKey_7)
            val _tmpSessionStatusChanged: SessionStatusChangedRecord?
            val _tmpKey_8: String = _stmt.getText(_columnIndexOfSubject_7)
            _tmpSessionStatusChanged = _tmpMap_7.get(_tmpKey_8)
            val _tmpStreamingTokens: List<DatabaseStreamingToken>
            val _tmpKey_9: String = _stmt.getText(_columnIndexOfSubject_8)
            // The same guarantee applies: the first pass put an empty list under every identifier
            // key.
            _tmpStreamingTokens = _tmpMap_8.getValue(_tmpKey_9)
            val _tmpUnknownEntryRecord: UnknownEntryRecord?
            val _tmpKey_10: String = _stmt.getText(_columnIndexOfSubject_9)
            _tmpUnknownEntryRecord = _tmpMap_9.get(_tmpKey_10)
            val _item: ConversationEntry2 = ConversationEntry2(_tmpRecord,
                _tmpSender, _tmpTriggerMessage, _tmpEntries,
                _tmpParticipantChangedMessage, _tmpConversationEndedMessage,
                _tmpRoutingResult, _tmpRoutingWork, _tmpSessionStatusChanged,
                _tmpStreamingTokens, _tmpUnknownEntryRecord)
            _map.put(_key, _item)
          }
        }
      }
    } finally {
      // Runs on normal completion, on the early return, and on exceptions from relation loading or
      // row mapping.
      _stmt.close()
    }
  }

  /**
   * Appends each pre-chat field, together with its choice lists, to the caller's list for its
   * conversation id. Existing list contents are kept.
   */
  private fun loadDorveNoFields(_connection: SqliteConnection,
      _map: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoiceLists>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Each chunk comes back through loadDorveNoFieldsChunk with at most 999 keys.
      RelationUtil.fetchMapInChunks(_map, true) { _tmpMap ->
          loadDorveNoFieldsChunk(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display` FROM `DatabaseDorveNoField` WHERE `conversationId` IN (")
    val _inputSize = _map.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SqliteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _map.keys) {
      // Keys are bound as raw blob bytes because conversationId is stored as a blob.
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "conversationId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfName: Int = 0
      val _columnIndexOfOrder: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfRequired: Int = 3
      val _columnIndexOfMaxLength: Int = 4
      val _columnIndexOfUserInput: Int = 5
      val _columnIndexOfErrorType: Int = 6
      val _columnIndexOfIsHidden: Int = 7
      val _columnIndexOfConversationId: Int = 8
      val _columnIndexOfChoiceListId: Int = 9
      val _tmpMap: ArrayMap<ByteArrayWrapper, MutableList<DorveNoChoiceList>> = ArrayMap<ByteArrayWrapper,
          MutableList<DorveNoChoiceList>>()
      while (_stmt.step()) {
        // The first pass seeds one empty choice-list list per conversation id before
        // loadChoiceListValues fills them.
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId))
        if (!_tmpMap.containsKey(_tmpKey)) {
          _tmpMap.put(_tmpKey, ArrayList<DorveNoChoiceList>())
        }
      }
      _stmt.reset()
      loadChoiceListValues(_connection, _tmpMap)
      while (_stmt.step()) {
        // Looking up with a freshly built wrapper relies on ByteArrayWrapper matching by array
        // content rather than by instance.
        val _key: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
        val _tmpRelation: MutableList<DorveNoFieldWithChoiceLists>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _tmpLeft: DorveNoField2
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpType: PreChatFieldType
          _tmpType = toDorveNoFieldType(_stmt.getText(_columnIndexOfType))
          val _tmpRequired: Boolean
          // Any non-zero value reads as true; isHidden below follows the same rule.
          _tmpRequired = _stmt.getLong(_columnIndexOfRequired).toInt() != 0
          val _tmpMaxLength: Int
          _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
          val _tmpUserInput: String
          _tmpUserInput = _stmt.getText(_columnIndexOfUserInput)
          val _tmpErrorType: PreChatErrorType
          _tmpErrorType = toDorveNoErrorType(_stmt.getText(_columnIndexOfErrorType))
          val _tmpIsHidden: Boolean
          _tmpIsHidden = _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0
          val _tmpConversationId: UUID
          _tmpConversationId = UuidUtil.fromBytes(_stmt.getBlob(_columnIndexOfConversationId))
          val _tmpChoiceListId: String?
          if (_stmt.isNull(_columnIndexOfChoiceListId)) {
            _tmpChoiceListId = null
          } else {
            _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
          }
          val _tmpDisplayText: String
          // The display column has no named index constant; it is position 10 in the SELECT list.
          _tmpDisplayText = _stmt.getText(10)
          val _tmpDisplay: PreChatLabels = PreChatLabels(_tmpDisplayText)
          _tmpLeft = DorveNoField2(_tmpName,_tmpOrder,_tmpDisplay,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
          val _tmpRelation_1: List<DorveNoChoiceList>
          // Choice lists are grouped by conversationId, so every field of the same conversation
          // receives the same list instance.
          _tmpRelation_1 = _tmpMap.getValue(
              ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId)))
          _tmpRelation.add(DorveNoFieldWithChoiceLists(_tmpLeft, _tmpRelation_1))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Chunk callback. The map passed in holds at most 999 keys, so the recursive call takes the
   * single-query path.
   */
  private fun loadConversationEntriesChunk(_connection: SqliteConnection,
      _tmpMap: SparseArrayMap<ConversationEntry2>) {
    loadConversationEntries(_connection, _tmpMap)
  }

  /**
   * Chunk callback. Each chunk holds at most 999 keys, so the recursive call does not split again.
   */
  private fun loadDorveNoFieldsChunk(_connection: SqliteConnection, _tmpMap: ArrayMap<ByteArrayWrapper,
      MutableList<DorveNoFieldWithChoiceLists>>) {
    loadDorveNoFields(_connection, _tmpMap)
  }

  /**
   * Collects entries for each conversation through the DatabaseActiveParticipant junction,
   * matching the junction's entryId to the entry's entryId.
   */
  private fun loadEntriesByConversation(
    _connection: SqliteConnection,
    _map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Each chunk comes back through loadEntriesByConversationChunk with at most 999 keys.
      RelationUtil.fetchMapInChunks(_map, true) { _tmpMap ->
          loadEntriesByConversationChunk(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseActiveParticipant` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
    val _inputSize = _map.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SqliteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _map.keys) {
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      // Position 11 is the junction's conversationId, appended last in the SELECT. It is fixed
      // rather than looked up, so this loader has no missing-column early return.
      val _itemKeyIndex: Int = 11
      val _columnIndexOfSubject: Int = 7
      val _columnIndexOfSubject_1: Int = 7
      val _columnIndexOfSubject_2: Int = 7
      val _columnIndexOfSubject_3: Int = 7
      val _columnIndexOfSubject_4: Int = 2
      val _columnIndexOfSubject_5: Int = 7
      val _columnIndexOfSubject_6: Int = 7
      val _columnIndexOfSubject_7: Int = 7
      val _columnIndexOfSubject_8: Int = 2
      val _columnIndexOfSubject_9: Int = 7
      val _tmpMap: ArrayMap<String, Participant2?> = ArrayMap<String,
          Participant2?>()
      val _tmpMap_1: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_2: ArrayMap<String, MutableList<ParticipantChangedWithParticipant>> =
          ArrayMap<String, MutableList<ParticipantChangedWithParticipant>>()
      val _tmpMap_3: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_4: ArrayMap<String, MessageRecord?> = ArrayMap<String,
          MessageRecord?>()
      val _tmpMap_5: ArrayMap<String, RoutingResultRecord?> = ArrayMap<String,
          RoutingResultRecord?>()
      val _tmpMap_6: ArrayMap<String, RoutingWorkRecord?> = ArrayMap<String,
          RoutingWorkRecord?>()
      val _tmpMap_7: ArrayMap<String, SessionStatusChangedRecord?> = ArrayMap<String,
          SessionStatusChangedRecord?>()
      val _tmpMap_8: ArrayMap<String, MutableList<DatabaseStreamingToken>> =
          ArrayMap<String, MutableList<DatabaseStreamingToken>>()
      val _tmpMap_9: ArrayMap<String, UnknownEntryRecord?> = ArrayMap<String,
          UnknownEntryRecord?>()
      // The first pass has the same shape as in loadConversationEntries: seed each relation map
      // with its keys, then load the relations once per map.
      while (_stmt.step()) {
        _tmpMap.put(_stmt.getText(_columnIndexOfSubject), null)
        _tmpMap_1.put(_stmt.getText(_columnIndexOfSubject_1), null)
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_2)
        if (!_tmpMap_2.containsKey(_tmpKey_2)) {
          _tmpMap_2.put(_tmpKey_2, ArrayList<ParticipantChangedWithParticipant>())
        }
        _tmpMap_3.put(_stmt.getText(_columnIndexOfSubject_3), null)
        _tmpMap_4.put(_stmt.getText(_columnIndexOfSubject_4), null)
        _tmpMap_5.put(_stmt.getText(_columnIndexOfSubject_5), null)
        _tmpMap_6.put(_stmt.getText(_columnIndexOfSubject_6), null)
        _tmpMap_7.put(_stmt.getText(_columnIndexOfSubject_7), null)
        val _tmpKey_8: String = _stmt.getText(_columnIndexOfSubject_8)
        if (!_tmpMap_8.containsKey(_tmpKey_8)) {
          _tmpMap_8.put(_tmpKey_8, ArrayList<DatabaseStreamingToken>())
        }
        _tmpMap_9.put(_stmt.getText(_columnIndexOfSubject_9), null)
      }
      // Rewinds so the second pass re-reads the rows once the related maps are filled.
      _stmt.reset()
      fetchSenderParticipants(_connection, _tmpMap)
      loadMessagesByEntryId(_connection, _tmpMap_1)
      loadEntries(_connection, _tmpMap_2)
      loadMessagesByReplyTo(_connection, _tmpMap_3)
      loadMessagesByReplyTo(_connection, _tmpMap_4)
      loadRoutingResults(_connection, _tmpMap_5)
      loadRoutingWorkResults(_connection, _tmpMap_6)
      loadSessionStatusChanges(_connection, _tmpMap_7)
      loadStreamingTokens(_connection, _tmpMap_8)
      loadUnknownEntries(_connection, _tmpMap_9)
      while (_stmt.step()) {
        val _key: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
        val _tmpRelation: MutableList<ConversationEntry2>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _tmpLeft: ConversationEntryRecord
          val _tmpSenderDisplayName: String = _stmt.getText(0)
          val _tmpConversationId: UUID = UuidUtil.fromBytes(_stmt.getBlob(1))
          val _tmpIdentifier: String
          _tmpIdentifier = _stmt.getText(2)
          val _tmpEntryType: ConversationEntryType
          _tmpEntryType = toConversationEntryType(_stmt.getText(3))
          val _tmpTranscriptedTimestamp: Long?
          if (_stmt.isNull(4)) {
            _tmpTranscriptedTimestamp = null
          } else {
            _tmpTranscriptedTimestamp = _stmt.getLong(4)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(5)
          val _tmpStatus: ConversationEntryStatus
          _tmpStatus = EntryStatusConverter.toEntryStatus(_stmt.getLong(6).toInt())
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(7)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(8).toInt() != 0
          val _tmpError: DatabaseErrorRecord?
          if (_stmt.isNull(9) && _stmt.isNull(10)) {
            _tmpError = null
          } else {
            val _tmpErrorMessage: String?
            if (_stmt.isNull(9)) {
              _tmpErrorMessage = null
            } else {
              _tmpErrorMessage = _stmt.getText(9)
            }
            val _tmpErrorCode: Int?
            if (_stmt.isNull(10)) {
              _tmpErrorCode = null
            } else {
              _tmpErrorCode = _stmt.getLong(10).toInt()
            }
            _tmpError = DatabaseErrorRecord(_tmpErrorMessage, _tmpErrorCode)
          }
          _tmpLeft = ConversationEntryRecord(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
          val _tmpSender: Participant2?
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubject)
          _tmpSender = _tmpMap.get(_tmpKey_1)
          // A missing sender throws IllegalStateException and aborts the load; the finally block
          // closes the statement.
          if (_tmpSender == null) {
            error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
          }
          val _tmpTriggerMessage: MessageRecord?
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_1)
          _tmpTriggerMessage = _tmpMap_1.get(_tmpKey_2)
          val _tmpEntries: List<ParticipantChangedWithParticipant>
          val _tmpKey_3: String = _stmt.getText(_columnIndexOfSubject_2)
          // Safe for the same reason as in loadConversationEntries: every key was seeded with an
          // empty list in the first pass.
          _tmpEntries = _tmpMap_2.getValue(_tmpKey_3)
          val _tmpParticipantChangedMessage: MessageRecord?
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfSubject_3)
          _tmpParticipantChangedMessage = _tmpMap_3.get(_tmpKey_4)
          val _tmpConversationEndedMessage: MessageRecord?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfSubject_4)
          _tmpConversationEndedMessage = _tmpMap_4.get(_tmpKey_5)
          val _tmpRoutingResult: RoutingResultRecord?
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfSubject_5)
          _tmpRoutingResult = _tmpMap_5.get(_tmpKey_6)
          val _tmpRoutingWork: RoutingWorkRecord?
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfSubject_6)
          _tmpRoutingWork = _tmpMap_6.get(_tmpKey_7)
          val _tmpSessionStatusChanged: SessionStatusChangedRecord?
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfSubject_7)
          _tmpSessionStatusChanged = _tmpMap_7.get(_tmpKey_8)
          val _tmpStreamingTokens: List<DatabaseStreamingToken>
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfSubject_8)
          _tmpStreamingTokens = _tmpMap_8.getValue(_tmpKey_9)
          val _tmpUnknownEntryRecord: UnknownEntryRecord?
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfSubject_9)
          _tmpUnknownEntryRecord = _tmpMap_9.get(_tmpKey_10)
          val _item: ConversationEntry2 = ConversationEntry2(_tmpLeft,
              _tmpSender, _tmpTriggerMessage, _tmpEntries,
              _tmpParticipantChangedMessage, _tmpConversationEndedMessage,
              _tmpRoutingResult, _tmpRoutingWork, _tmpSessionStatusChanged,
              _tmpStreamingTokens, _tmpUnknownEntryRecord)
          // An entry linked to several requested conversations is built and appended separately
          // for each junction row.
          _tmpRelation.add(_item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends record results to the caller's list for each parentEntryId, in the order the rows are
   * read.
   */
  private fun loadRecordResults(_connection: SqliteConnection, _map: ArrayMap<String,
      MutableList<RecordResultRecord>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Each chunk comes back through loadRecordResultsChunk with at most 999 keys.
      RelationUtil.fetchMapInChunks(_map, true) { _tmpMap ->
          loadRecordResultsChunk(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (")
    val _inputSize = _map.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SqliteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "parentEntryId")
      // With no parentEntryId column nothing is appended, and the finally block still closes the
      // statement.
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfParentEntryId: Int = 0
      val _columnIndexOfIsCreated: Int = 2
      val _columnIndexOfResultMessage: Int = 3
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<RecordResultRecord>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: RecordResultRecord
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpRecordReferenceId: String
          // recordReferenceId has no named constant; it is read at position 1 of the SELECT list.
          _tmpRecordReferenceId = _stmt.getText(1)
          val _tmpIsCreated: Boolean
          // Any non-zero stored value means created.
          _tmpIsCreated = _stmt.getLong(_columnIndexOfIsCreated).toInt() != 0
          val _tmpResultMessage: String?
          if (_stmt.isNull(_columnIndexOfResultMessage)) {
            _tmpResultMessage = null
          } else {
            _tmpResultMessage = _stmt.getText(_columnIndexOfResultMessage)
          }
          _item_1 = RecordResultRecord(_tmpParentEntryId,_tmpRecordReferenceId,_tmpIsCreated,_tmpResultMessage)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Chunk callback for the junction query. Chunks of at most 999 keys do not recurse further.
   */
  private fun loadEntriesByConversationChunk(_connection: SqliteConnection,
      _tmpMap: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>>) {
    loadEntriesByConversation(_connection, _tmpMap)
  }

  /**
   * Chunk callback. Its map is small enough for a single IN query.
   */
  private fun loadRecordResultsChunk(_connection: SqliteConnection, _tmpMap: ArrayMap<String,
      MutableList<RecordResultRecord>>) {
    loadRecordResults(_connection, _tmpMap)
  }

  public companion object {
    /**
     * An empty list means no converter instances have to be provided to build this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
