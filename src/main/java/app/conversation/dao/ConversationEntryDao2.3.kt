package app.conversation.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database2.DatabaseItemWithInteractions
import app.database2.DatabaseItemWithInteractionsWithRelated
import app.database2.DatabaseOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.ValueType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import converters.PreChatErrorTypes
import input.InputValueEntity
import input.InputValueWithDetails
import java.util.UUID
import kotlin.reflect.KClass
import model.ConversationDetails
import model.ConversationEntity
import model.ConversationEntry2
import model.ConversationParticipant
import participant.ActiveParticipant
import dorveno.DorveNoTermsAndConditions
import prechatfield.DorveNoField

/**
 * Implementation of [BaseDao2].
 */
class ConversationEntryDao2 : BaseDao2() {

    private val __db: C_2

    /**
     * [ConversationEntity] entity insertion adapter.
     */
    private val insertionAdapter: h_2<ConversationEntity>

    /**
     * [ConversationEntity] entity update adapter.
     */
    private val entryUpdateAdapter: f_2<ConversationEntity>

    companion object {
        // This DAO needs no type converters, so the list is empty.
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }

    /**
     * Matching is exact and case-sensitive against the stored name. Any other string, for example
     * "url" instead of "URL", throws IllegalArgumentException.
     */
    private fun __Input_TextInput_TextContentType_stringToEnum(_value: String): TextContentType = when (_value) {
        "FullStreetAddress" -> TextContentType.FullStreetAddress
        "CreditCardNumber" -> TextContentType.CreditCardNumber
        "JobTitle" -> TextContentType.JobTitle
        "FamilyName" -> TextContentType.FamilyName
        "AddressCityAndState" -> TextContentType.AddressCityAndState
        "EmailAddress" -> TextContentType.EmailAddress
        "GivenName" -> TextContentType.GivenName
        "PostalCode" -> TextContentType.PostalCode
        "OneTimeCode" -> TextContentType.OneTimeCode
        "Username" -> TextContentType.Username
        "NewPassword" -> TextContentType.NewPassword
        "TelephoneNumber" -> TextContentType.TelephoneNumber
        "URL" -> TextContentType.URL
        "Name" -> TextContentType.Name
        "Nickname" -> TextContentType.Nickname
        "CountryName" -> TextContentType.CountryName
        "AddressCity" -> TextContentType.AddressCity
        "AddressState" -> TextContentType.AddressState
        "Sublocality" -> TextContentType.Sublocality
        "NamePrefix" -> TextContentType.NamePrefix
        "MiddleName" -> TextContentType.MiddleName
        "NameSuffix" -> TextContentType.NameSuffix
        "Password" -> TextContentType.Password
        "OrganizationName" -> TextContentType.OrganizationName
        "Location" -> TextContentType.Location
        "StreetAddressLine1" -> TextContentType.StreetAddressLine1
        "StreetAddressLine2" -> TextContentType.StreetAddressLine2
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${_value}")
    }

    /**
     * Only "Singleline" and "Multiline" are accepted; anything else throws.
     */
    private fun __Input_TextInput_TextInputType_stringToEnum(_value: String): TextInputType = when (_value) {
            "Singleline" -> TextInputType.Singleline
            "Multiline" -> TextInputType.Multiline
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${_value}")
        }

    /**
     * Same exact, case-sensitive rule as the other converters; an unlisted name throws.
     */
    private fun __Input_TextInput_TextKeyboardType_stringToEnum(_value: String): TextKeyboardType = when (_value) {
        "PhonePad" -> TextKeyboardType.PhonePad
        "Default" -> TextKeyboardType.Default
        "EmailAddress" -> TextKeyboardType.EmailAddress
        "NumbersAndPunctuation" -> TextKeyboardType.NumbersAndPunctuation
        "NumberPad" -> TextKeyboardType.NumberPad
        "NamePhonePad" -> TextKeyboardType.NamePhonePad
        "URL" -> TextKeyboardType.URL
        "DecimalPad" -> TextKeyboardType.DecimalPad
        "Twitter" -> TextKeyboardType.Twitter
        "WebSearch" -> TextKeyboardType.WebSearch
        "AsciiCapable" -> TextKeyboardType.AsciiCapable
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${_value}")
    }

    /**
     * Appends to each list in the map the input values whose `parentEntryId` equals its key, each
     * paired with its option list. Keys that match no row keep their list unchanged.
     */
    private fun loadInputValues(
        _connectionParam: SQLiteConnection,
        _map: ArrayMap<String, MutableList<InputValueWithDetails>>
    ) {
        // Nothing to look up, so no statement is prepared.
        if (_map.isEmpty()) {
            return
          }
        // Larger key sets are fetched in chunks.
        if (_map.size > 999) {
            // Each chunk is handled by a recursive call on a smaller map, so no single SELECT
            // binds more than 999 keys; 1,500 keys, for example, run as 999 and then 501.
            recursiveFetchMap(_map, true)  {
                    _tmpMap ->loadInputValues(_connectionParam, _tmpMap)
            }
            return
          }
        val _stmtBuilder: StringBuilder = StringBuilder()
        _stmtBuilder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stmtBuilder, _inputSize)
        _stmtBuilder.append(")")
        val _stmt: SQLiteStatement = _connectionParam.prepare(_stmtBuilder.toString())
        // SQLite parameter indices start at 1, and keys are bound in the same order as the
        // placeholders were written.
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            // Without the parent key column no row can be matched to a list, so the map is left as
            // it was. The finally block still closes the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            val _tmpRelationMap: LongSparseArray<MutableList<DatabaseOptionItem>> = LongSparseArray()
            while (_stmt.step()) {
                // The first pass only gathers each row's `id` (column 6), so all option lists can
                // be loaded in one batch. A repeated id keeps the list already created rather than
                // replacing it.
                val _key: Long = _stmt.getLong(6)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList())
                }
            }
            // Rewinds to the first row so the same result set can be walked again after the
            // options are loaded. The bound keys stay in place.
            _stmt.reset()
            // Must run before the second pass, because each list it fills is the one attached to
            // the matching entity below.
            loadSelectionOptions(_connectionParam, _tmpRelationMap)
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Rows whose parent id is not a key of the map are skipped.
                val _ktCol: MutableList<InputValueWithDetails>? = _map[_tmpKey]
                if (_ktCol != null) {
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpInputValueType: InputValueType
                    // An unknown stored string makes the converter throw, which aborts the whole
                    // load.
                    _tmpInputValueType = __InputValue_InputValueType_stringToEnum(_stmt.getText(1))
                    val _tmpInputValueId: String
                    _tmpInputValueId = _stmt.getText(2)
                    val _tmpInputValueLabel: String?
                    if (_stmt.isNull(3)) {
                        _tmpInputValueLabel = null
                    } else {
                        _tmpInputValueLabel = _stmt.getText(3)
                    }
                    val _tmpValueType: ValueType?
                    if (_stmt.isNull(4)) {
                        _tmpValueType = null
                    } else {
                        _tmpValueType = __Value_ValueType_stringToEnum(_stmt.getText(4))
                    }
                    val _tmpValue: String?
                    if (_stmt.isNull(5)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(5)
                    }
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(6)
                    val _tmpInputValue: InputValueEntity = InputValueEntity(_tmpParentEntryId,_tmpInputValueType,_tmpInputValueId,_tmpInputValueLabel,_tmpValueType,_tmpValue,_tmpId)
                    val _tmpRelation: MutableList<DatabaseOptionItem>? = _tmpRelationMap.get(_stmt.getLong(6))
                    // Holds as long as both passes see the same rows, since the first pass put a
                    // list under every id.
                    val _tmpRelationChecked: MutableList<DatabaseOptionItem> = checkNotNull(_tmpRelation) { "Required value was null." }
                    _ktCol.add(InputValueWithDetails(_tmpInputValue,_tmpRelationChecked))
                }
            }
        } finally {
            // Runs on every exit, including the early return and converter exceptions.
            _stmt.close()
        }
    }

    private fun insertEntries(_connection: SQLiteConnection, _list: List<ConversationEntity>): List<Long> {
        return insertionAdapter.d(_connection, _list)
    }

    /**
     * Appends to each list in the map the items whose `parentEntryId` equals its key, each paired
     * with its option list.
     */
    private fun loadItemsWithInteractions(
        _connectionParam: SQLiteConnection,
        _map: ArrayMap<String, MutableList<DatabaseItemWithInteractionsWithRelated>>
    ) {
        if (_map.isEmpty()) {
            return
         }
        // Larger key sets are fetched in chunks.
        if (_map.size > 999) {
            recursiveFetchMap(_map, true)  {
                _tmpMap -> loadItemsWithInteractions(_connectionParam, _tmpMap)
            }
            return
         }
        val _stmtBuilder: StringBuilder = StringBuilder()
        _stmtBuilder.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stmtBuilder, _inputSize)
        _stmtBuilder.append(")")
        val _stmt: SQLiteStatement = _connectionParam.prepare(_stmtBuilder.toString())
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _tmpRelationMap: LongSparseArray<MutableList<DatabaseOptionItem>> = LongSparseArray()
            while (_stmt.step()) {
                // Same two-pass scheme as for input values, keyed here by `itemId` (column 4).
                val _key: Long = _stmt.getLong(4)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, mutableListOf())
                }
            }
            _stmt.reset()
            // Fills the option lists before the rows are rebuilt. The second pass attaches them by
            // `itemId`.
            loadItemOptions(_connectionParam, _tmpRelationMap)
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _ktCol: MutableList<DatabaseItemWithInteractionsWithRelated>? = _map.get(_tmpKey)
                if (_ktCol != null) {
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(1)
                    val _tmpSubTitle: String?
                    if (_stmt.isNull(2)) {
                        _tmpSubTitle = null
                    } else {
                        _tmpSubTitle = _stmt.getText(2)
                    }
                    val _tmpImageId: String
                    _tmpImageId = _stmt.getText(3)
                    val _tmpItemId: Long
                    _tmpItemId = _stmt.getLong(4)
                    val _tmpItem: DatabaseItemWithInteractions = DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
                    val _tmpRelation: MutableList<DatabaseOptionItem>? = _tmpRelationMap.get(_stmt.getLong(4))
                    // Holds because the first pass created a list for every `itemId` returned.
                    val _tmpRelationChecked: MutableList<DatabaseOptionItem> = checkNotNull(_tmpRelation) { "Required value was null." }
                    _ktCol.add(DatabaseItemWithInteractionsWithRelated(_tmpItem,_tmpRelationChecked))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Load the details of the conversation for a given conversation ID.
     *
     * @param _sql The query that selects the conversation by its identifier.
     * @param conversationId The ID of the conversation to load.
     * @return The conversation details for the given conversation ID, or null if there is none.
     */
    private fun readConversationDetails(_sql: String, conversationId: UUID, _connection: SQLiteConnection): ConversationDetails? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            return try {
                // The UUID is bound as a blob, matching how `identifier` is read back through
                // `convertByteToUUID`.
                _stmt.bindBlob(1, convertUUIDToByte(conversationId))
                // Each lookup throws if the query lacks that column, so the query must select all
                // thirteen of them.
                val _tmpConversationId: Int = getColumnIndexOrThrow(_stmt, "identifier")
                val _tmpDeveloperName: Int = getColumnIndexOrThrow(_stmt, "developerName")
                val _tmpCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _tmpEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
                val _tmpInboundHighWatermarkEntryId: Int = getColumnIndexOrThrow(_stmt, "inboundHighWatermarkEntryId")
                val _tmpOutboundHighWatermarkEntryId: Int = getColumnIndexOrThrow(_stmt, "outboundHighWatermarkEntryId")
                val _tmpLastActivityTimeStamp: Int = getColumnIndexOrThrow(_stmt, "lastActivityTimestamp")
                val _tmpDorveNoSubmissionTimestamp: Int = getColumnIndexOrThrow(_stmt, "dorveNoSubmissionTimestamp")
                val _tmpIsTermsAndConditionsEnabled: Int = getColumnIndexOrThrow(_stmt, "isTermsAndConditionsEnabled")
                val _tmpIsTermsAndConditionsRequired: Int = getColumnIndexOrThrow(_stmt, "isTermsAndConditionsRequired")
                val _tmpLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _tmpIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
                val _tmpErrorType: Int = getColumnIndexOrThrow(_stmt, "errorType")
                // Blob keys are wrapped so that map lookups compare the bytes rather than array
                // references. A new wrapper built later from the same row must find the list
                // created in the first pass.
                val _collectionParticipants: ArrayMap<ByteArrayWrapper, MutableList<ConversationParticipant>> =
                    ArrayMap()
                val _collectionDorveNoFields: ArrayMap<ByteArrayWrapper, MutableList<DorveNoField>> =
                    ArrayMap()
                val _collectionInboundWatermarkEntry: ArrayMap<String, ConversationEntry2?> =
                    ArrayMap()
                val _collectionOutboundWatermarkEntry: ArrayMap<String, ConversationEntry2?> =
                    ArrayMap()
                val _collectionActiveParticipants:
                        ArrayMap<ByteArrayWrapper, MutableList<ActiveParticipant>> =
                    ArrayMap()
                val _collectionLastActivityEntry: LongSparseArray<ConversationEntry2?> =
                    LongSparseArray()
                val _collectionConversationEntries:
                        ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>> =
                    ArrayMap()
                val _collectionUnreadConversationEntries:
                        ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>> =
                    ArrayMap()
                // The first pass registers an empty slot per key in every relation map. The
                // loaders below then fill each map with one batched fetch instead of one query per
                // row.
                while (_stmt.step()) {
                    val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionParticipants.containsKey(_tmpKey_1)) {
                        _collectionParticipants.put(_tmpKey_1, ArrayList())
                    }
                    val _tmpKey_3: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionDorveNoFields.containsKey(_tmpKey_3)) {
                        _collectionDorveNoFields.put(_tmpKey_3, ArrayList())
                    }
                    val _tmpKey_4: String?
                    if (_stmt.isNull(_tmpInboundHighWatermarkEntryId)) {
                        _tmpKey_4 = null
                    } else {
                        _tmpKey_4 = _stmt.getText(_tmpInboundHighWatermarkEntryId)
                    }
                    if (_tmpKey_4 != null) {
                        // The null is a placeholder. Only the key matters here, and the entry
                        // fetch fills in the value when a matching entry exists.
                        _collectionInboundWatermarkEntry.put(_tmpKey_4, null)
                    }
                    val _tmpKey_5: String?
                    if (_stmt.isNull(_tmpOutboundHighWatermarkEntryId)) {
                        _tmpKey_5 = null
                    } else {
                        _tmpKey_5 = _stmt.getText(_tmpOutboundHighWatermarkEntryId)
                    }
                    if (_tmpKey_5 != null) {
                        _collectionOutboundWatermarkEntry.put(_tmpKey_5, null)
                    }
                    val _tmpKey_7: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionActiveParticipants.containsKey(_tmpKey_7)) {
                        _collectionActiveParticipants.put(_tmpKey_7, ArrayList())
                    }
                    val _tmpKey_8: Long
                    _tmpKey_8 = _stmt.getLong(_tmpLastActivityTimeStamp)
                    // Keyed by the `lastActivityTimestamp` value itself. `getLong` yields 0 for a
                    // NULL column, so a missing timestamp is looked up under 0.
                    _collectionLastActivityEntry.put(_tmpKey_8, null)
                    val _tmpKey_10: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionConversationEntries.containsKey(_tmpKey_10)) {
                        _collectionConversationEntries.put(_tmpKey_10, ArrayList())
                    }
                    val _tmpKey_12: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionUnreadConversationEntries.containsKey(_tmpKey_12)) {
                        _collectionUnreadConversationEntries.put(_tmpKey_12, ArrayList())
                    }
                }
                // Rewinds so the row can be read again once every relation map is filled.
                _stmt.reset()
                // All loaders must finish before the second `step()`, because the result is built
                // from whatever these maps hold afterwards.
                fetchConversationParticipants(_connection, _collectionParticipants)
                loadDorveNoFields(_connection, _collectionDorveNoFields)
                fetchConversationEntries(_connection, _collectionInboundWatermarkEntry)
                fetchConversationEntries(_connection, _collectionOutboundWatermarkEntry)
                loadActiveParticipants(_connection, _collectionActiveParticipants)
                loadConversationEntries(_connection, _collectionLastActivityEntry)
                loadEntriesByConversation(_connection, _collectionConversationEntries)
                loadUnreadConversationEntries(_connection, _collectionUnreadConversationEntries)
                val _result: ConversationDetails?
                if (_stmt.step()) {
                    val _tmpIdentifier: UUID
                    _tmpIdentifier = convertByteToUUID(_stmt.getBlob(_tmpConversationId))
                    val _tmpDeveloperName_1: String
                    _tmpDeveloperName_1 = _stmt.getText(_tmpDeveloperName)
                    val _tmpCreatedAt_1: Long?
                    if (_stmt.isNull(_tmpCreatedAt)) {
                        _tmpCreatedAt_1 = null
                    } else {
                        _tmpCreatedAt_1 = _stmt.getLong(_tmpCreatedAt)
                    }
                    val _tmpEndedAt_1: Long?
                    if (_stmt.isNull(_tmpEndedAt)) {
                        _tmpEndedAt_1 = null
                    } else {
                        _tmpEndedAt_1 = _stmt.getLong(_tmpEndedAt)
                    }
                    val _tmpInboundHighWatermarkEntryId_1: String?
                    if (_stmt.isNull(_tmpInboundHighWatermarkEntryId)) {
                        _tmpInboundHighWatermarkEntryId_1 = null
                    } else {
                        _tmpInboundHighWatermarkEntryId_1 =
                            _stmt.getText(_tmpInboundHighWatermarkEntryId)
                    }
                    val _tmpOutboundHighWatermarkEntryId_1: String?
                    if (_stmt.isNull(_tmpOutboundHighWatermarkEntryId)) {
                        _tmpOutboundHighWatermarkEntryId_1 = null
                    } else {
                        _tmpOutboundHighWatermarkEntryId_1 =
                            _stmt.getText(_tmpOutboundHighWatermarkEntryId)
                    }
                    val _tmpLastActivityTimestamp: Long
                    _tmpLastActivityTimestamp = _stmt.getLong(_tmpLastActivityTimeStamp)
                    val _tmpDorveNoSubmissionTimestamp_1: Long?
                    if (_stmt.isNull(_tmpDorveNoSubmissionTimestamp)) {
                        _tmpDorveNoSubmissionTimestamp_1 = null
                    } else {
                        _tmpDorveNoSubmissionTimestamp_1 =
                            _stmt.getLong(_tmpDorveNoSubmissionTimestamp)
                    }
                    // The embedded terms object is null only when all five of its columns are
                    // NULL. If any one of them has a value, the object is built, and a NULL in a
                    // non-nullable column reads as 0 or false.
                    val _tmpTermsAndConditions: DorveNoTermsAndConditions?
                    if (_stmt.isNull(_tmpIsTermsAndConditionsEnabled) &&
                        _stmt.isNull(_tmpIsTermsAndConditionsRequired) &&
                        _stmt.isNull(_tmpLabel) &&
                        _stmt.isNull(_tmpIsChecked) &&
                        _stmt.isNull(_tmpErrorType)) {
                        _tmpTermsAndConditions = null
                    } else {
                        val _tmpIsEnabled: Boolean
                        val _tmp_1: Int
                        // Booleans are stored as integers, and any non-zero value counts as true;
                        // both 1 and 2 give true.
                        _tmp_1 = _stmt.getLong(_tmpIsTermsAndConditionsEnabled).toInt()
                        _tmpIsEnabled = _tmp_1 != 0
                        val _tmpIsRequired: Boolean?
                        val _tmp_2: Int?
                        if (_stmt.isNull(_tmpIsTermsAndConditionsRequired)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_tmpIsTermsAndConditionsRequired).toInt()
                        }
                        // Unlike `isEnabled`, a NULL here stays null instead of becoming false.
                        _tmpIsRequired = _tmp_2?.let { it != 0 }
                        val _tmpLabel_1: String?
                        if (_stmt.isNull(_tmpLabel)) {
                            _tmpLabel_1 = null
                        } else {
                            _tmpLabel_1 = _stmt.getText(_tmpLabel)
                        }
                        val _tmpIsChecked_1: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_tmpIsChecked).toInt()
                        _tmpIsChecked_1 = _tmp_3 != 0
                        val _tmpErrorType_1: PreChatErrorType
                        _tmpErrorType_1 = PreChatErrorTypes.parse(_stmt.getText(_tmpErrorType))
                        _tmpTermsAndConditions =
                            DorveNoTermsAndConditions(
                                _tmpIsEnabled,
                                _tmpIsRequired,
                                _tmpLabel_1,
                                _tmpIsChecked_1,
                                _tmpErrorType_1,
                            )
                    }
                    val _item: ConversationEntity = ConversationEntity(
                        _tmpIdentifier,
                        _tmpDeveloperName_1,
                        _tmpCreatedAt_1,
                        _tmpEndedAt_1,
                        _tmpInboundHighWatermarkEntryId_1,
                        _tmpOutboundHighWatermarkEntryId_1,
                        _tmpLastActivityTimestamp,
                        _tmpDorveNoSubmissionTimestamp_1,
                        _tmpTermsAndConditions,
                    )
                    val _tmpParticipants: MutableList<ConversationParticipant>
                    val _tmpKey_14: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    // `getValue` throws if the key is absent. The first pass added a list for
                    // every conversation id, so this lookup finds one.
                    _tmpParticipants = _collectionParticipants.getValue(_tmpKey_14)
                    val _tmpDorveNoFields: MutableList<DorveNoField>
                    val _tmpKey_16: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpDorveNoFields = _collectionDorveNoFields.getValue(_tmpKey_16)
                    val _tmpKey_18: String?
                    if (_stmt.isNull(_tmpInboundHighWatermarkEntryId)) {
                        _tmpKey_18 = null
                    } else {
                        _tmpKey_18 = _stmt.getText(_tmpInboundHighWatermarkEntryId)
                    }
                    val _tmpInboundWatermarkEntry: ConversationEntry2?
                    if (_tmpKey_18 == null) {
                        _tmpInboundWatermarkEntry = null
                    } else {
                        // Null when the watermark id was recorded but no entry was loaded for it.
                        _tmpInboundWatermarkEntry = _collectionInboundWatermarkEntry[_tmpKey_18]
                    }
                    val _tmpKey_19: String?
                    if (_stmt.isNull(_tmpOutboundHighWatermarkEntryId)) {
                        _tmpKey_19 = null
                    } else {
                        _tmpKey_19 = _stmt.getText(_tmpOutboundHighWatermarkEntryId)
                    }
                    val _tmpOutboundWatermarkEntry: ConversationEntry2?
                    if (_tmpKey_19 == null) {
                        _tmpOutboundWatermarkEntry = null
                    } else {
                        _tmpOutboundWatermarkEntry = _collectionOutboundWatermarkEntry[_tmpKey_19]
                    }
                    val _tmpActiveParticipants: MutableList<ActiveParticipant>
                    val _tmpKey_20: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpActiveParticipants = _collectionActiveParticipants.getValue(_tmpKey_20)
                    val _tmpLastActivityEntryId: ConversationEntry2?
                    val _tmpKey_22: Long
                    _tmpKey_22 = _stmt.getLong(_tmpLastActivityTimeStamp)
                    // Null when no entry was loaded for this timestamp.
                    _tmpLastActivityEntryId = _collectionLastActivityEntry.get(_tmpKey_22)
                    val _tmpConversationEntries: MutableList<ConversationEntry2>
                    val _tmpKey_23: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpConversationEntries = _collectionConversationEntries.getValue(_tmpKey_23)
                    val _tmpUnreadConversationEntries: MutableList<ConversationEntry2>
                    val _tmpKey_25: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpUnreadConversationEntries =
                        _collectionUnreadConversationEntries.getValue(_tmpKey_25)
                    _result =
                        ConversationDetails(
                            _item,
                            _tmpParticipants,
                            _tmpDorveNoFields,
                            _tmpInboundWatermarkEntry,
                            _tmpOutboundWatermarkEntry,
                            _tmpActiveParticipants,
                            _tmpLastActivityEntryId,
                            _tmpConversationEntries,
                            _tmpUnreadConversationEntries,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closes the statement whether a result, null or an exception comes out.
                _stmt.close()
            }
    }

}
