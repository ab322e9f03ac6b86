package app.conversation.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.conversation.data.ConversationEntity
import app.conversation.data.Participant2
import app.conversation.entry.ParticipantChangedEntity
import app.conversation.entry.ParticipantChangedWithParticipant
import app.conversation.entry.ParticipantDetailsEntity
import app.conversation.entry.RoutingResultRecord
import app.conversation.entry.RoutingWorkRecord
import app.errors7.DatabaseErrorDetail
import app.conversation.form.FormInputs.DatePickerInputEntity
import app.conversation.form.FormInputs.SelectInputEntity
import app.conversation.form.FormInputs.SelectInputEntity.SelectInputWithOptions
import app.database2.DatabaseOptionItem
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeResponseType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError.ErrorType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
)
/**
 * DAO over the given database. The load methods fill caller-supplied maps keyed by parent id with
 * related rows, using one IN query per batch of keys.
 */
public class ConversationEntryDao2(
    __db: RoomDatabase,
) : BaseDao2() {
    private val __db: RoomDatabase

    private val __insertionAdapterOfConversationEntity: EntityInsertAdapter<ConversationEntity>

    private val __updateAdapterOfConversationEntity: EntityDeleteOrUpdateAdapter<ConversationEntity>

    private val __deleteAdapterOfConversationEntity: EntityDeleteOrUpdateAdapter<ConversationEntity>

    private val __deletionAdapterOfConversationInboundHighWatermarkUpdate:
            EntityDeleteOrUpdateAdapter<ConversationInboundHighWatermarkUpdate>

    private val __updateAdapterOfConversationOutboundHighWatermarkUpdate:
            EntityDeleteOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate>
    init {
        this.__db = __db
        this.__insertionAdapterOfConversationEntity = ConversationInsertionAdapter()
        this.__updateAdapterOfConversationEntity = ConversationEntryUpdateAdapter()
        this.__deleteAdapterOfConversationEntity = ConversationDeleteAdapter()
        this.__deletionAdapterOfConversationInboundHighWatermarkUpdate =
                ConversationDeletionAdapter()
        this.__updateAdapterOfConversationOutboundHighWatermarkUpdate =
                ConversationUpdateAdapter()
    }

    /**
     * Each to...Type converter matches the stored text exactly, case included. Any other value
     * throws IllegalArgumentException and stops the read that called it.
     */
    private fun toCitedDetailsType(_value: String): CitedDetailsType {
        when (_value) {
            "InlineMetadata" -> return CitedDetailsType.InlineMetadata
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Loads the date picker input for each requested parentSectionId. An empty map returns at once
     * without touching the database.
     */
    private fun loadDatePickerInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<DatePickerInputEntity>,
    ) {
        if (_map.isEmpty()) {
            return
        }
        // 999 is SQLite's long-standing default limit on bound parameters in one statement. Larger
        // maps are fetched in batches no bigger than that, each batch going back through this
        // method, and the results land in the caller's map.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadDatePickerInputs(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The fixed column indexes below depend on this exact column order.
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // Parameter indexes start at 1, and keys are bound in the map's own order to match the
        // placeholders.
        var _argIndex: Int = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The finally block closes the statement on every exit: the early return, a conversion
        // exception, or normal completion.
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
            // If the key column is absent, the map keeps the values the caller put in.
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 1
            val _columnIndexOfLabel: Int = 2
            val _columnIndexOfHintText: Int = 3
            val _columnIndexOfRequired: Int = 4
            // parentSectionId is read from index 0 because it comes first in the SELECT, even
            // though it is declared among the later fields.
            val _columnIndexOfParentSectionId: Int = 0
            val _columnIndexOfDateFormat: Int = 5
            val _columnIndexOfStartDate: Int = 6
            val _columnIndexOfMinimumDate: Int = 7
            val _columnIndexOfMaximumDate: Int = 8
            val _columnIndexOfInputType: Int = 9
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Keys not requested are ignored. If several rows share a parentSectionId, the
                // last one read replaces the earlier ones.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: DatePickerInputEntity
                    val _tmpParentSectionId: Long
                    _tmpParentSectionId = _stmt.getLong(_columnIndexOfParentSectionId)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpHintText: String?
                    if (_stmt.isNull(_columnIndexOfHintText)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(_columnIndexOfHintText)
                    }
                    val _tmpRequired: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfRequired)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfRequired).toInt()
                    }
                    // A NULL column stays null rather than becoming false. Stored 0 is false and
                    // any other value is true, so 2 reads as true.
                    _tmpRequired = _tmp?.let { it != 0 }
                    val _tmpDateFormat: String?
                    if (_stmt.isNull(_columnIndexOfDateFormat)) {
                        _tmpDateFormat = null
                    } else {
                        _tmpDateFormat = _stmt.getText(_columnIndexOfDateFormat)
                    }
                    val _tmpStartDate: String?
                    if (_stmt.isNull(_columnIndexOfStartDate)) {
                        _tmpStartDate = null
                    } else {
                        _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
                    }
                    val _tmpMinimumDate: String?
                    if (_stmt.isNull(_columnIndexOfMinimumDate)) {
                        _tmpMinimumDate = null
                    } else {
                        _tmpMinimumDate = _stmt.getText(_columnIndexOfMinimumDate)
                    }
                    val _tmpMaximumDate: String?
                    if (_stmt.isNull(_columnIndexOfMaximumDate)) {
                        _tmpMaximumDate = null
                    } else {
                        _tmpMaximumDate = _stmt.getText(_columnIndexOfMaximumDate)
                    }
                    val _tmpInputType: InputType
                    _tmpInputType = toInputType(_stmt.getText(_columnIndexOfInputType))
                    _item_1 =
                        DatePickerInputEntity(_tmpParentSectionId, _tmpId, _tmpLabel,
                            _tmpHintText, _tmpRequired, _tmpDateFormat, _tmpStartDate,
                            _tmpMinimumDate, _tmpMaximumDate, _tmpInputType)
                    // Replaces the caller's placeholder for this key with the loaded row.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads at most one routing result per parentEntryId. As with the other single-value loaders,
     * the last matching row wins.
     */
    private fun loadRoutingResults(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, RoutingResultRecord?>,
    ) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadRoutingResults(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Indexes 0 to 7 below follow this column order. parentEntryId is both the lookup key and
        // a field of the record.
        _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfRecordId: Int = 1
            val _columnIndexOfFailureType: Int = 2
            val _columnIndexOfRoutingType: Int = 3
            val _columnIndexOfFailureReason: Int = 4
            val _columnIndexOfParentEntryId: Int = 5
            val _columnIndexOfIsEWTRequested: Int = 6
            val _columnIndexOfEstimatedWaitTimeInSeconds: Int = 7
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: RoutingResultRecord
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpRecordId: String
                    _tmpRecordId = _stmt.getText(_columnIndexOfRecordId)
                    val _tmpFailureType: RoutingFailureType
                    // The failure and routing types are stored as text. An unknown value throws
                    // here.
                    _tmpFailureType = toRoutingFailureType(_stmt.getText(_columnIndexOfFailureType))
                    val _tmpRoutingType: RoutingType
                    _tmpRoutingType = toRoutingType(_stmt.getText(_columnIndexOfRoutingType))
                    val _tmpFailureReason: String
                    _tmpFailureReason = _stmt.getText(_columnIndexOfFailureReason)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpEstimatedWaitTime: EstimatedWaitTime?
                    // The embedded wait time exists only when at least one of its columns is set.
                    if (!_stmt.isNull(_columnIndexOfIsEWTRequested) ||
                            !_stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds)) {
                        val _tmpIsEWTRequested: Boolean?
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfIsEWTRequested)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfIsEWTRequested).toInt()
                        }
                        _tmpIsEWTRequested = _tmp?.let { it != 0 }
                        val _tmpEstimatedWaitTimeInSeconds: Int?
                        if (_stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds)) {
                            _tmpEstimatedWaitTimeInSeconds = null
                        } else {
                            _tmpEstimatedWaitTimeInSeconds =
                                    _stmt.getLong(_columnIndexOfEstimatedWaitTimeInSeconds).toInt()
                        }
                        // Example: isEWTRequested = 1 and estimatedWaitTimeInSeconds = NULL give
                        // EstimatedWaitTime(true, null). Only both NULL gives no object at all.
                        _tmpEstimatedWaitTime =
                            EstimatedWaitTime(_tmpIsEWTRequested, _tmpEstimatedWaitTimeInSeconds)
                    } else {
                        _tmpEstimatedWaitTime = null
                    }
                    _item_1 =
                        RoutingResultRecord(_tmpId, _tmpRecordId, _tmpFailureType, _tmpRoutingType,
                            _tmpFailureReason, _tmpEstimatedWaitTime, _tmpParentEntryId)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun toCitedReferenceType(_value: String): CitedReferenceType {
        when (_value) {
            "Link" -> return CitedReferenceType.Link
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun toConversationEntryMessageType(_value: String): ConversationEntryMessageType {
        when (_value) {
            "FormResponseMessage" -> return ConversationEntryMessageType.FormResponseMessage
            "ChoicesMessage" -> return ConversationEntryMessageType.ChoicesMessage
            "StaticContentMessage" -> return ConversationEntryMessageType.StaticContentMessage
            "StreamingToken" -> return ConversationEntryMessageType.StreamingToken
            "ChoicesResponseMessage" -> return ConversationEntryMessageType.ChoicesResponseMessage
            "FormMessage" -> return ConversationEntryMessageType.FormMessage
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Loads the participant-changed entries per entryId, each joined with its participant (by
     * unitId) and its optional menu (by entryId).
     */
    private fun loadEntries(_connection: SQLiteConnection,
            _map: ArrayMap<String, MutableList<ParticipantChangedWithParticipant>>) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // true because each key maps to a list, so the batch results are lists to be added to
            // rather than single values to be replaced.
            recursiveFetchArrayMap(_map, true) {
                loadEntries(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Keys are collected with null values first, and the fetch calls fill them in.
            // Duplicate keys across rows collapse into one entry.
            val _tmpRelationMap: LongSparseArray<Participant2?> = LongSparseArray<Participant2?>()
            val _tmpRelationMap_1: ArrayMap<String, ParticipantDetailsEntity?> =
                    ArrayMap<String, ParticipantDetailsEntity?>()
            // First pass collects the relation keys, the second pass builds the items.
            while (_stmt.step()) {
                // The indexes 3 and 0 are unitId and entryId in the SELECT above. Reordering that
                // column list breaks these reads and the fixed indexes below.
                _tmpRelationMap.put(_stmt.getLong(3), null)
                _tmpRelationMap_1.put(_stmt.getText(0), null)
            }
            // reset() rewinds the statement to its first row and keeps the bound keys, so the
            // second pass reads exactly the rows the first pass saw without binding again.
            _stmt.reset()
            // Both relation maps must be filled before the second pass, because each item is built
            // from whatever is stored under its key after these calls.
            fetchEntryParticipants(_connection, _tmpRelationMap)
            fetchParticipantMenus(_connection, _tmpRelationMap_1)
            val _columnIndexOfEntryId: Int = 0
            val _columnIndexOfOperation: Int = 1
            val _columnIndexOfDisplayName: Int = 2
            val _columnIndexOfUnitId: Int = 3
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Rows whose key is not in the map are skipped. Every matching row appends one
                // item. The query has no ORDER BY, so the list order is the order SQLite returns
                // the rows in.
                val _collection: MutableList<ParticipantChangedWithParticipant>? =
                        _map.get(_tmpKey)
                if (_collection != null) {
                    val _item_1: ParticipantChangedWithParticipant
                    val _tmpEntry: ParticipantChangedEntity
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                    val _tmpOperation: ParticipantChangedOperation
                    _tmpOperation =
                            toParticipantChangedOperation(_stmt.getText(_columnIndexOfOperation))
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
                    val _tmpUnitId: Long
                    _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    _tmpEntry =
                        ParticipantChangedEntity(_tmpEntryId, _tmpOperation, _tmpDisplayName,
                            _tmpUnitId)
                    val _tmpParticipantCollection: Participant2?
                    val _key_1: Long
                    // unitId is read a second time as the lookup key. It is the same value that
                    // was stored in the entity.
                    _key_1 = _stmt.getLong(_columnIndexOfUnitId)
                    _tmpParticipantCollection = _tmpRelationMap.get(_key_1)
                    // One missing participant makes error() throw IllegalStateException, which
                    // aborts the whole load. The statement is still closed by the finally block.
                    if (_tmpParticipantCollection == null) {
                        error("Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'.")
                    }
                    val _tmpMenu: ParticipantDetailsEntity?
                    val _key_2: String
                    _key_2 = _stmt.getText(_columnIndexOfEntryId)
                    // The menu is optional. An entryId with no stored value yields a null menu and
                    // no error.
                    _tmpMenu = _tmpRelationMap_1.get(_key_2)
                    _item_1 =
                        ParticipantChangedWithParticipant(_tmpEntry, _tmpParticipantCollection,
                            _tmpMenu)
                    _collection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads at most one routing work record per parentEntryId. An empty key set returns without a
     * query.
     */
    private fun loadRoutingWorkResults(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, RoutingWorkRecord?>,
    ) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // false because each key holds a single record, so batch results replace the values.
            recursiveFetchArrayMap(_map, false) {
                loadRoutingWorkResults(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfWorkType: Int = 1
            val _columnIndexOfParentEntryId: Int = 2
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: RoutingWorkRecord
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpWorkType: RoutingWorkType
                    _tmpWorkType = toRoutingWorkType(_stmt.getText(_columnIndexOfWorkType))
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    _item_1 = RoutingWorkRecord(_tmpId, _tmpWorkType, _tmpParentEntryId)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun toConversationEntryType(_value: String): ConversationEntryType {
        when (_value) {
            "Message" -> return ConversationEntryType.Message
            "ProgressIndicator" -> return ConversationEntryType.ProgressIndicator
            "TypingStoppedIndicator" -> return ConversationEntryType.TypingStoppedIndicator
            "UnknownEntry" -> return ConversationEntryType.UnknownEntry
            "RoutingResult" -> return ConversationEntryType.RoutingResult
            "MessageUpdated" -> return ConversationEntryType.MessageUpdated
            "CloseConversation" -> return ConversationEntryType.CloseConversation
            "QueuePosition" -> return ConversationEntryType.QueuePosition
            "DeliveryAcknowledgement" -> return ConversationEntryType.DeliveryAcknowledgement
            "StreamingToken" -> return ConversationEntryType.StreamingToken
            "SessionStatusChanged" -> return ConversationEntryType.SessionStatusChanged
            "ParticipantChanged" -> return ConversationEntryType.ParticipantChanged
            "ReadAcknowledgement" -> return ConversationEntryType.ReadAcknowledgement
            "TypingStartedIndicator" -> return ConversationEntryType.TypingStartedIndicator
            "TypingIndicator" -> return ConversationEntryType.TypingIndicator
            "RoutingWorkResult" -> return ConversationEntryType.RoutingWorkResult
            "SessionContext" -> return ConversationEntryType.SessionContext
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun toFormErrorType(_value: String): ErrorType {
        when (_value) {
            "InternalServerError" -> return ErrorType.InternalServerError
            "InvalidFormResponse" -> return ErrorType.InvalidFormResponse
            "ApiResultErrorCode" -> return ErrorType.ApiResultErrorCode
            "FormRequestExpired" -> return ErrorType.FormRequestExpired
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Loads every error detail row per parentErrorMessageId into the caller's lists. A key with no
     * rows keeps its list unchanged.
     */
    private fun loadErrorDetails(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<DatabaseErrorDetail>>,
    ) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // true because the values are lists that the batch results are added to.
            recursiveFetchArrayMap(_map, true) {
                loadErrorDetails(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentErrorMessageId`,`errorMessage`,`id` FROM `DatabaseErrorDetail` WHERE `parentErrorMessageId` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentErrorMessageId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfParentErrorMessageId: Int = 0
            val _columnIndexOfErrorMessage: Int = 1
            val _columnIndexOfId: Int = 2
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                val _collection: MutableList<DatabaseErrorDetail>? = _map.get(_tmpKey)
                if (_collection != null) {
                    val _item_1: DatabaseErrorDetail
                    val _tmpParentErrorMessageId: String
                    _tmpParentErrorMessageId = _stmt.getText(_columnIndexOfParentErrorMessageId)
                    val _tmpErrorMessage: String
                    _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    _item_1 =
                            DatabaseErrorDetail(_tmpParentErrorMessageId, _tmpErrorMessage, _tmpId)
                    _collection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads each select input together with its options for each requested parentSectionId.
     */
    private fun loadSelectInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<SelectInputWithOptions>,
    ) {
        if (_map.isEmpty()) {
            return
        }
        // Same batching as the other loaders. false because each key ends with a single
        // SelectInputWithOptions.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadSelectInputs(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Column 0 is parentSectionId. Both passes and the option lookup read it by that index.
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _tmpRelationMap: LongSparseArray<MutableList<DatabaseOptionItem>> =
                    LongSparseArray<MutableList<DatabaseOptionItem>>()
            // First pass prepares an option list per input, the second pass builds the items.
            while (_stmt.step()) {
                val _key: Long
                _key = _stmt.getLong(0)
                // Only one list is created per distinct parentSectionId, so several rows with the
                // same key share it.
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList<DatabaseOptionItem>())
                }
            }
            _stmt.reset()
            // The second pass attaches the list found under each key after this call, so the
            // options must be loaded before any item is built.
            loadSectionOptions(_connection, _tmpRelationMap)
            val _columnIndexOfId: Int = 1
            val _columnIndexOfLabel: Int = 2
            val _columnIndexOfHintText: Int = 3
            val _columnIndexOfRequired: Int = 4
            val _columnIndexOfParentSectionId: Int = 0
            val _columnIndexOfMultipleSelection: Int = 5
            val _columnIndexOfSelectedOptionIndex: Int = 6
            val _columnIndexOfInputType: Int = 7
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: SelectInputWithOptions
                    val _tmpInput: SelectInputEntity
                    val _tmpParentSectionId: Long
                    _tmpParentSectionId = _stmt.getLong(_columnIndexOfParentSectionId)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpHintText: String?
                    if (_stmt.isNull(_columnIndexOfHintText)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(_columnIndexOfHintText)
                    }
                    val _tmpRequired: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfRequired)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfRequired).toInt()
                    }
                    _tmpRequired = _tmp?.let { it != 0 }
                    val _tmpMultipleSelection: Boolean
                    // This column is read without a NULL check. 0 is false and any other value is
                    // true.
                    _tmpMultipleSelection =
                            _stmt.getLong(_columnIndexOfMultipleSelection).toInt() != 0
                    val _tmpSelectedOptionIndex: Int?
                    if (_stmt.isNull(_columnIndexOfSelectedOptionIndex)) {
                        _tmpSelectedOptionIndex = null
                    } else {
                        _tmpSelectedOptionIndex =
                                _stmt.getLong(_columnIndexOfSelectedOptionIndex).toInt()
                    }
                    val _tmpInputType: InputType
                    _tmpInputType = toInputType(_stmt.getText(_columnIndexOfInputType))
                    _tmpInput =
                        SelectInputEntity(_tmpParentSectionId, _tmpId, _tmpLabel, _tmpHintText,
                            _tmpRequired, _tmpMultipleSelection, _tmpSelectedOptionIndex,
                            _tmpInputType)
                    val _tmpOptionsCollection: MutableList<DatabaseOptionItem>?
                    val _key_1: Long
                    // Reads the same column 0 value as _tmpKey, so the options belong to this
                    // input's section.
                    _key_1 = _stmt.getLong(0)
                    _tmpOptionsCollection = _tmpRelationMap.get(_key_1)
                    // A missing list makes error() throw IllegalStateException, and the finally
                    // block still closes the statement.
                    if (_tmpOptionsCollection == null) {
                        error("Required value was null.")
                    }
                    _item_1 =
                        SelectInputWithOptions(_tmpInput, _tmpOptionsCollection)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun toExperienceTypeResponseType(_value: String): ExperienceTypeResponseType {
        when (_value) {
            "ExperienceTypeChoicesResponseSelection" ->
                    return ExperienceTypeResponseType.ExperienceTypeChoicesResponseSelection
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun toFormFormatType(_value: String): FormFormatType {
        when (_value) {
            "Inputs" -> return FormFormatType.Inputs
            "ExperienceType" -> return FormFormatType.ExperienceType
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    public companion object {
        /**
         * This DAO needs no type converters registered on the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
