/*
 * Reads and writes conversations in a Room database through raw SQLite statements, building nested
 * objects from many tables. Public suspend methods run inside performSuspending, and
 * observeConversations runs the listing query inside createFlow so that it runs again when a
 * listed table changes. Every read follows one pattern. It walks the parent rows once to collect
 * relation keys into maps with empty values, then resets the statement. It then fills each map
 * with one IN (...) query per relation, and walks the rows a second time to build the results.
 * Loaders repeat this for their own children, and key sets above 999 go to a chunking helper that
 * calls the loader again.
 */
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
import entities.Participant2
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
import R2.k_2
import R2.o_2
import R2.s_2
import R2.v_2
import V2.b_2
import V2.d_2
import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import ot.SessionStatusChangedRecord
import app.errors7.DatabaseErrorMessageWithRelated
import app.errors7.ErrorMessageRecord
import app.errors7.ErrorMessageRecord2
import t.a_2
import tt.ExperienceTypeChoicesRecord
import tt.ExperienceTypeRecord
import tt.ExperienceTypeResponseRecord
import ut.FormInputs.TextInputRecord
import ut.InputSectionWithInput
import ut.SingleInputSectionRecord
import xt.DatabaseStreamingToken
import V2.u1
import V2.f1
import V2.p1
import V2.K
import t.d
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchMap
import app.database2.DatabaseItemWithInteractions
import app.database2.DatabaseItemWithInteractionsWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.ValueType
import converters.PreChatErrorTypes
import input.InputValueEntity
import input.InputValueWithDetails
import java.util.UUID
import model.ConversationDetails
import model.ConversationEntry2
import model.ConversationParticipant
import participant.ActiveParticipant
import dorveno.DorveNoTermsAndConditions
import prechatfield.DorveNoField
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import converter.PreChatErrorTypeConverter
import V2.j
import V2.l
import V2.n
import R2.a
import Ju.P_2
import Ju.u_2
import R2.n_2
import app.attachments.AttachmentError
import app.citations.CitationWithDetails
import app.converters.FormatTypeConverter
import app.database2.DatabaseAttachment
import app.database2.DatabaseCarouselWithRelated
import app.database2.DatabaseRichLink
import app.database2.WebViewRecord
import app.formresponses.FormResponseContainer
import app.forms.FormInputsWithSections
import app.messages.CancelActionRecord
import app.messages.MessageRecord
import app.related.RelatedEntry
import choicelist.ChoiceListValue
import citation.CitationRecord
import citation.CitedDetailsWithInlineMetadata
import citation.CitedReferenceRecord
import collection.SparseArrayMap
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import converter.JsonListConverter
import dbutil.ByteArrayKey
import dbutil.QueryUtil
import dbutil.RelationUtil
import dbutil.StatementUtil
import dbutil.UuidUtil
import app.database2.DatabaseCarousel
import db.sqlite.SqliteConnection
import db.sqlite.SqliteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import ct.EntryStatusConverter
import mt.ConversationEntryRecord
import mt.ConversationParticipantWrapper
import mt.DatabaseErrorRecord
import ot.ParticipantMenuRecord
import ot.UnknownEntryRecord
import rt.CitedDetailsRecord
import rt.CitedInlineMetadataRecord
import t.c
import t.f
import t.g
import t.p
import dorveno.DorveNoField2
import prechatrelation.DorveNoChoiceList
import prechatrelation.DorveNoFieldWithChoiceLists
import record.RecordResultRecord
import util.StringUtil
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import androidx.collection.arrayMapOf
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.conversation.entity.ConversationEntry
import app.conversation.entity.Participant
import app.conversation.entry.ParticipantChanged
import app.conversation.entry.RoutingResultObjectData
import app.conversation.entry.RoutingWorkResultObjectData
import app.conversation.entry.SessionStatusChanged
import app.conversation.entry.UnknownEntry
import app.conversation.message.MessageEntity
import app.conversation.streaming.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResultType
import kotlinx.coroutines.flow.Flow

/**
 * Cast and unchecked-generic warnings are silenced for the whole class, which passes many
 * generically typed relation maps from one loader to the next; removing the annotation only brings
 * the warnings back and changes no behaviour at run time.
 */
@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
)
/**
 * Holds one RoomDatabase and five entity adapters built in init. Every statement runs on a
 * connection handed in as a parameter, supplied by performSuspending or createFlow in the public
 * methods; no method here opens a connection of its own.
 */
public class ConversationEntryDao2(
    __db: RoomDatabase,
) : BaseDao2() {
    /**
     * Kept to pass to performSuspending and createFlow, which supply the connection that each
     * private query method then prepares its statements on; nothing is prepared on this reference
     * directly.
     */
    private val __db: RoomDatabase

    /**
     * Writes new ConversationEntity rows in batches; insertEntries returns exactly the list of
     * Long values that this adapter's d call yields for the list it is given, in the same order.
     */
    private val __insertionAdapterOfConversationEntity: EntityInsertAdapter<ConversationEntity>

    private val __updateAdapterOfConversationEntity: EntityDeleteOrUpdateAdapter<ConversationEntity>

    /**
     * Delete adapter for ConversationEntity, reached from the companion's deleteEntity, which
     * returns the Int from its c call unchanged to whoever asked for the delete.
     */
    private val __deleteAdapterOfConversationEntity: EntityDeleteOrUpdateAdapter<ConversationEntity>

    /**
     * Adapter for inbound high-watermark updates, built from ConversationDeletionAdapter; the
     * EntityDeleteOrUpdateAdapter base type serves both DELETE and UPDATE statements, so the type
     * alone does not settle which SQL it runs.
     */
    private val __deletionAdapterOfConversationInboundHighWatermarkUpdate:
            EntityDeleteOrUpdateAdapter<ConversationInboundHighWatermarkUpdate>

    /**
     * Adapter for outbound high-watermark updates, built from ConversationUpdateAdapter in init
     * and paired with the inbound adapter above; both are single instances for the life of the
     * DAO.
     */
    private val __updateAdapterOfConversationOutboundHighWatermarkUpdate:
            EntityDeleteOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate>
    /**
     * Runs once per DAO. The database reference is stored before any adapter is created, and each
     * adapter is a single instance shared by every later call, so adapters carry no per-call state
     * of their own.
     */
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
     * Turns stored text back into CitedDetailsType by exact, case-sensitive match. Only
     * "InlineMetadata" is known, so any other stored value throws IllegalArgumentException, which
     * ends the whole citation read that asked for it rather than skipping one row.
     */
    private fun toCitedDetailsType(_value: String): CitedDetailsType {
        when (_value) {
            "InlineMetadata" -> return CitedDetailsType.InlineMetadata
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Gives each section id already in the map its date picker input. Keys with no row in
     * DatabaseDatePickerInput keep the null placeholder the caller put there; if two rows share
     * one section id, the later row read overwrites the earlier one, so one input per section
     * survives.
     */
    private fun loadDatePickerInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<DatePickerInputEntity>,
    ) {
        // No keys means no query at all; returning here also avoids preparing a statement whose IN
        // list would be empty and therefore syntactically invalid.
        if (_map.isEmpty()) {
            return
        }
        // With more than 999 keys the map goes to recursiveFetchLongSparseArray with a callback
        // into this method, so each prepared query binds at most 999 parameters. false is passed
        // here, as it is for every other loader in this class whose values are single items rather
        // than lists.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadDatePickerInputs(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // parentSectionId is listed first in this SELECT, which is why it sits at index 0 and why
        // the fixed column indexes below start the remaining fields at 1 rather than reading them
        // in declaration order.
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (")
        val _inputSize: Int = _map.size()
        // Adds one ? per key, separated by commas: three section ids give IN (?,?,?). The binding
        // loop that follows must bind exactly that many values or the statement will have unbound
        // placeholders.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // SQLite parameter positions start at 1 while keyAt starts at 0, so _argIndex runs one
        // ahead of i. LongSparseArray keeps its keys sorted, so the smallest section id is bound
        // first; the order does not change which rows an IN filter returns.
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column is looked up by name here, while other columns use fixed positions. A
            // result of -1 means the column is absent; the early return then leaves every value at
            // null, and the finally still closes the statement.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These indexes mirror the SELECT list above exactly; reordering or inserting a column
            // in that list without changing these numbers would silently read the wrong columns
            // into the wrong fields.
            val _columnIndexOfId: Int = 1
            val _columnIndexOfLabel: Int = 2
            val _columnIndexOfHintText: Int = 3
            val _columnIndexOfRequired: Int = 4
            val _columnIndexOfParentSectionId: Int = 0
            val _columnIndexOfDateFormat: Int = 5
            val _columnIndexOfStartDate: Int = 6
            val _columnIndexOfMinimumDate: Int = 7
            val _columnIndexOfMaximumDate: Int = 8
            val _columnIndexOfInputType: Int = 9
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Only keys already present in the map are written, so a row can never add a new
                // section to the caller's map, only replace a placeholder that the caller created.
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
                    // toInputType accepts four exact names; an unknown stored string throws
                    // IllegalArgumentException, and that aborts the whole date picker load, not
                    // just this row.
                    _tmpInputType = toInputType(_stmt.getText(_columnIndexOfInputType))
                    _item_1 =
                        DatePickerInputEntity(_tmpParentSectionId, _tmpId, _tmpLabel,
                            _tmpHintText, _tmpRequired, _tmpDateFormat, _tmpStartDate,
                            _tmpMinimumDate, _tmpMaximumDate, _tmpInputType)
                    // Replaces the null placeholder for this section id with the fully built
                    // input; the key written is the one read from the row, which equals the
                    // parentSectionId stored inside the input.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves at most one routing result per parent entry id, replacing the caller's null
     * placeholder. Keys with no row keep null, and when two rows share a parent entry id the later
     * row read wins, because each one is written with put.
     */
    private fun loadRoutingResults(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, RoutingResultRecord?>,
    ) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // More than 999 keys are handed to recursiveFetchArrayMap with a callback into this
        // loader, keeping each IN list within the 999-parameter cap; false matches the
        // single-valued maps used throughout this class.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadRoutingResults(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // parentEntryId is column 5 here rather than 0, so the key index comes from
        // getColumnIndex, while the fixed indexes below follow this SELECT order from id at 0 to
        // estimatedWaitTimeInSeconds at 7.
        _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound in the map's key-set order starting at position 1; the order does not
        // affect which rows an IN filter returns, only which placeholder carries which key.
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
                    // Both enum conversions throw IllegalArgumentException on a stored string they
                    // do not know, which aborts this load and any read that called it;
                    // failureReason, by contrast, is read as plain text without conversion.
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
                        // The wait time object appears as soon as either column is set. With
                        // isEWTRequested 1 and estimatedWaitTimeInSeconds NULL this builds
                        // EstimatedWaitTime(true, null); with 0 and 90 it builds
                        // EstimatedWaitTime(false, 90).
                        _tmpEstimatedWaitTime =
                            EstimatedWaitTime(_tmpIsEWTRequested, _tmpEstimatedWaitTimeInSeconds)
                    } else {
                        _tmpEstimatedWaitTime = null
                    }
                    // The constructor takes the wait time before parentEntryId, unlike the column
                    // order of the SELECT, so arguments are passed by position in the
                    // constructor's own order rather than in the order they were read.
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

    /**
     * Accepts only "Link" as a cited reference type; any other stored value throws
     * IllegalArgumentException and stops the reference load that reached it.
     */
    private fun toCitedReferenceType(_value: String): CitedReferenceType {
        when (_value) {
            "Link" -> return CitedReferenceType.Link
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Maps six message type names to their enum values. Matching is exact and case-sensitive, so a
     * name that differs only in case from "FormMessage" would throw IllegalArgumentException.
     */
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
     * Appends participant-changed items to the list the caller prepared for each entry id. Before
     * building items it resolves two relations for every row: the participant by unitId, which
     * must exist, and the participant menu by entryId, which may be absent.
     */
    private fun loadEntries(_connection: SQLiteConnection,
            _map: ArrayMap<String, MutableList<ParticipantChangedWithParticipant>>) {
        val __mapKeySet: Set<String> = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // Passes true to recursiveFetchArrayMap, the same value used by every other loader in this
        // class whose map values are lists that gather many rows per key.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadEntries(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Columns come back in the order entryId, operation, displayName, unitId; the first pass
        // below reads unitId as column 3 and entryId as column 0 by those fixed positions.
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
            // -1 means entryId is absent from the result; the caller's lists then stay exactly as
            // they were handed in, which for most callers means empty.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Participants are keyed by the Long unitId and menus by the String entryId; both maps
            // start with null values that the two loaders below overwrite wherever they find rows.
            val _tmpRelationMap: LongSparseArray<Participant2?> = LongSparseArray<Participant2?>()
            val _tmpRelationMap_1: ArrayMap<String, ParticipantDetailsEntity?> =
                    ArrayMap<String, ParticipantDetailsEntity?>()
            // First pass collects the relation keys, the second pass builds the items.
            while (_stmt.step()) {
                _tmpRelationMap.put(_stmt.getLong(3), null)
                _tmpRelationMap_1.put(_stmt.getText(0), null)
            }
            // Rewinds the same prepared statement so the second pass reads the same rows again
            // with the bindings unchanged. The loaders must finish before that pass, because it
            // only reads the results they leave in the two maps.
            _stmt.reset()
            // fetchEntryParticipants and fetchParticipantMenus each fill their own map in place;
            // neither reads the other's map, so the order between these two calls does not matter.
            fetchEntryParticipants(_connection, _tmpRelationMap)
            fetchParticipantMenus(_connection, _tmpRelationMap_1)
            val _columnIndexOfEntryId: Int = 0
            val _columnIndexOfOperation: Int = 1
            val _columnIndexOfDisplayName: Int = 2
            val _columnIndexOfUnitId: Int = 3
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Items are added only for entry ids that already have a list; get returns null
                // for any other key and that row is skipped without building anything.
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
                    // unitId is read from the row a second time to look up the participant that
                    // fetchEntryParticipants loaded for it in the pass before.
                    _key_1 = _stmt.getLong(_columnIndexOfUnitId)
                    _tmpParticipantCollection = _tmpRelationMap.get(_key_1)
                    // A participant is required for every participant-changed row: if none was
                    // loaded, error throws IllegalStateException with this message, failing the
                    // whole read rather than producing an item without a participant.
                    if (_tmpParticipantCollection == null) {
                        error("Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'.")
                    }
                    val _tmpMenu: ParticipantDetailsEntity?
                    val _key_2: String
                    _key_2 = _stmt.getText(_columnIndexOfEntryId)
                    // The participant menu is optional; a null from the map passes straight into
                    // the item, so entries without a menu still appear in the list.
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
     * Resolves at most one routing work record per parent entry id, replacing the caller's null
     * placeholder; keys without rows keep null, and if two rows share a parent the later one wins.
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
            recursiveFetchArrayMap(_map, false) {
                loadRoutingWorkResults(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Only three columns are read: id, workType and parentEntryId, in positions 0 to 2, which
        // the fixed indexes below depend on.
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
                    // toRoutingWorkType turns the stored name back into RoutingWorkType; an
                    // unknown name throws IllegalArgumentException and ends the load.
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

    /**
     * Accepts seventeen exact entry type names. Matching is case-sensitive, and an unknown name
     * throws IllegalArgumentException; every loader that builds entries calls this for each row,
     * so one bad row fails the whole conversation read.
     */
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

    /**
     * Four form error names are accepted; any other stored string throws IllegalArgumentException.
     */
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
     * Appends every error detail row to the list under its parentErrorMessageId, so one message
     * can gather many details; keys without matching rows keep the empty lists the caller created.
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
            // true is passed because values here are lists that accumulate rows, as in every
            // list-valued loader in this class.
            recursiveFetchArrayMap(_map, true) {
                loadErrorDetails(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // parentErrorMessageId is selected first, so the fixed indexes below put it at 0,
        // errorMessage at 1 and the Long id at 2.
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
                // A null list means the row belongs to no requested key; such a row is skipped and
                // never creates a new entry in the caller's map.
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
                    // Rows are added in the order SQLite returns them. The query has no ORDER BY,
                    // so the order of details in each list is whatever the query yields, not
                    // sorted by id.
                    _collection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Gives each section id its select input together with the option items linked to that
     * section. The caller's null placeholders are replaced one row at a time, so if two select
     * rows share a section the later row is kept.
     */
    private fun loadSelectInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<SelectInputWithOptions>,
    ) {
        if (_map.isEmpty()) {
            return
        }
        // false is passed because each value here is one select input with its options, not a list
        // of inputs.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadSelectInputs(_connection, it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // parentSectionId is column 0; the first pass reads it directly to prepare option lists,
        // and the option lookup in the second pass reads column 0 again.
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
                // Only the first row seen for a section creates a list, so any number of rows for
                // one section still share a single option list that loadSectionOptions fills once.
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList<DatabaseOptionItem>())
                }
            }
            _stmt.reset()
            // loadSectionOptions appends into these lists in place; the second pass below depends
            // on that having happened before it reads them.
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
                    // multipleSelection is read as a plain Boolean with no NULL check, unlike
                    // required just above: 0 becomes false and any other integer true.
                    val _tmpMultipleSelection: Boolean
                    _tmpMultipleSelection =
                            _stmt.getLong(_columnIndexOfMultipleSelection).toInt() != 0
                    // selectedOptionIndex keeps NULL as null, so having no selection stays
                    // distinct from having selected the option at index 0.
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
                    // The option list is fetched by column 0, the same parentSectionId the first
                    // pass used, so the list prepared there is found for every row the second pass
                    // reads.
                    _key_1 = _stmt.getLong(0)
                    _tmpOptionsCollection = _tmpRelationMap.get(_key_1)
                    // The first pass creates a list for every section it reads, so this lookup
                    // finds one; if it did not, error would throw IllegalStateException and stop
                    // the read instead of yielding an input without options.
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

    /**
     * Only "ExperienceTypeChoicesResponseSelection" is accepted; anything else throws
     * IllegalArgumentException and ends the experience type response load.
     */
    private fun toExperienceTypeResponseType(_value: String): ExperienceTypeResponseType {
        when (_value) {
            "ExperienceTypeChoicesResponseSelection" ->
                    return ExperienceTypeResponseType.ExperienceTypeChoicesResponseSelection
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Maps "Inputs" and "ExperienceType" to FormFormatType; any other stored format name throws
     * IllegalArgumentException.
     */
    private fun toFormFormatType(_value: String): FormFormatType {
        when (_value) {
            "Inputs" -> return FormFormatType.Inputs
            "ExperienceType" -> return FormFormatType.ExperienceType
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Resolves one error message with its detail list per parent entry id, replacing null
     * placeholders. Detail lists are gathered first, keyed by the message's column-0 value, and
     * attached to each message in the second pass.
     */
    private fun loadErrorMessages(
        _connection: b_2,
        _map: a_2<String, DatabaseErrorMessageWithRelated?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        // Oversized key sets are fetched in smaller batches
        if (_map.size > 999) {
            // The callback routes each smaller map through loadErrorMessagesChunk, which does
            // nothing but call this method again with that piece.
            k_2.a(_map, false,
                { _tmpMap -> loadErrorMessagesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Columns are parentEntryId, title and errorCode at positions 0, 1 and 2; the record below
        // is built from them by those fixed positions rather than by name.
        _stringBuilder.append("SELECT `parentEntryId`,`title`,`errorCode` FROM `DatabaseErrorMessage` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Collect the related keys first so the related rows are loaded in one pass
            val _tmpRelationMap: a_2<String, MutableList<DatabaseErrorDetail>> =
                a_2<String, MutableList<DatabaseErrorDetail>>()
            // Detail lists are keyed by column 0, parentEntryId, and each distinct key gets
            // exactly one empty list however many rows share it.
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(0)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList<DatabaseErrorDetail>())
                }
            }
            _stmt.reset()
            // loadErrorDetails looks details up by parentErrorMessageId, so a list fills only
            // where a detail's parentErrorMessageId equals the message's parentEntryId value used
            // as the key here.
            loadErrorDetails(_connection, _tmpRelationMap)
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_key)) {
                    val _item_1: ErrorMessageRecord = ErrorMessageRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        _stmt.f1(2)
                    )
                    // The list is looked up with column 0, the same value every first-pass key
                    // came from, so each row reaches the list prepared for it.
                    val _tmpRelation: MutableList<DatabaseErrorDetail> =
                        _tmpRelationMap.getValue(
                            _stmt.f1(0)
                        )
                    val _item_2: DatabaseErrorMessageWithRelated = DatabaseErrorMessageWithRelated(
                        _item_1, _tmpRelation
                    )
                    // Overwrites the null placeholder for this entry; with two messages for one
                    // parent entry id, the later row read wins.
                    _map.put(_key, _item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one session status change per parent entry id, keyed by column 9, replacing the
     * caller's null placeholder; keys without rows keep null.
     */
    private fun loadSessionStatusChanges(
        _connection: b_2,
        _map: a_2<String, SessionStatusChangedRecord?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            k_2.a(_map, false,
                { _tmpMap -> loadSessionStatusChangesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Ten columns are read by fixed position below: 3 is the conversation id as a blob, 4 and
        // 6 are the current and previous statuses, 5 and 7 are start and end times, and 9 is
        // parentEntryId.
        _stringBuilder.append("SELECT `id`,`sessionId`,`channelAddressIdentifier`,`conversationId`,`sessionStatus`,`sessionStartTime`,`sessionStatusPrev`,`sessionEndTime`,`sessionEndedByRole`,`parentEntryId` FROM `DatabaseSessionStatusChanged` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_key)) {
                    // sessionEndTime keeps NULL as null, so a session that has not ended is not
                    // reported as ending at time 0.
                    val _tmpSessionEndTime: Long?
                    if (_stmt.isNull(7)) {
                        _tmpSessionEndTime = null
                    } else {
                        _tmpSessionEndTime = _stmt.getLong(7)
                    }
                    // Position 6, the previous status, and position 8, the role that ended the
                    // session, become null when NULL; position 4, the current status, is converted
                    // without that check, and column 3 goes through v_2.a as a blob.
                    val _item_1: SessionStatusChangedRecord = SessionStatusChangedRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        _stmt.f1(2),
                        v_2.a(_stmt.getBlob(3)),
                        toSessionStatus(_stmt.f1(4)),
                        _stmt.getLong(5),
                        (if (_stmt.isNull(6)) null else toSessionStatus(
                            _stmt.f1(6)
                        )),
                        _tmpSessionEndTime,
                        (if (_stmt.isNull(8)) null else _stmt.f1(8)),
                        _stmt.f1(9)
                    )
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one experience type record per parent entry id; column 2 holds the values as text
     * that JsonListConverter.fromString turns into the record's list.
     */
    private fun loadExperienceTypes(
        _connection: b_2,
        _map: a_2<String, ExperienceTypeRecord?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            k_2.a(_map, false,
                { _tmpMap -> loadExperienceTypesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // parentEntryId is column 0 and also the lookup key, found by name into _stmtIndex_0
        // before any row is read.
        _stringBuilder.append("SELECT `parentEntryId`,`message`,`values` FROM `DatabaseExperienceType` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _stmtIndex_0: Int = o_2.c(_stmt, "parentEntryId")
            if (_stmtIndex_0 == -1) {
                return
            }
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_stmtIndex_0)
                if (_map.containsKey(_key)) {
                    val _item_1: ExperienceTypeRecord = ExperienceTypeRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        JsonListConverter.fromString(_stmt.f1(2))
                    )
                    // Replaces the caller's null placeholder; keys with no row keep null, and a
                    // second row for the same parent would overwrite the first.
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds, for each parent entry id, the list of single-input sections, attaching whichever
     * select, date picker or text input each section id has; the three inputs are resolved before
     * the sections are assembled.
     */
    private fun loadSingleInputSections(
        _connection: b_2,
        _map: a_2<String, MutableList<InputSectionWithInput?>?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // Values are lists of sections, so true is passed to the chunking call, like the other
            // list-valued loaders.
            k_2.a(_map, true,
                { _tmpMap -> loadSingleInputSectionsChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Column 4 is the section id; the first pass reads it three times, once for each input
        // map, and the second pass reads it again for each lookup.
        _stringBuilder.append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Every section id gets a slot in each input map before the inputs are loaded
            val _tmpRelationMap: t.C_2<SelectInputWithOptions> =
                t.C_2<SelectInputWithOptions>()
            val _tmpRelationMap_1: t.C_2<DatePickerInputEntity> =
                t.C_2<DatePickerInputEntity>()
            val _tmpRelationMap_2: t.C_2<TextInputRecord> =
                t.C_2<TextInputRecord>()
            while (_stmt.p1()) {
                // The null slots let each of the three loaders below replace only the sections it
                // finds rows for; every other slot stays null.
                _tmpRelationMap.j(_stmt.getLong(4), null)
                _tmpRelationMap_1.j(
                    _stmt.getLong(4),
                    null
                )
                _tmpRelationMap_2.j(_stmt.getLong(4), null)
            }
            _stmt.reset()
            // Each loader queries its own table by parentSectionId; the three calls do not read
            // each other's maps, and all must finish before the second pass reads them.
            loadSelectInputs(_connection, _tmpRelationMap)
            loadDatePickerInputs(_connection, _tmpRelationMap_1)
            loadTextInputs(_connection, _tmpRelationMap_2)
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                val _tmpRelation: MutableList<InputSectionWithInput?>? = _map.get(_key)
                if (_tmpRelation != null) {
                    val _item_1: SingleInputSectionRecord = SingleInputSectionRecord(
                        _stmt.f1(0),
                        (if (_stmt.isNull(1)) null else _stmt.f1(1)),
                        (if (_stmt.isNull(2)) null else (_stmt.getLong(2).toInt() != 0)),
                        toSectionType(
                            _stmt.f1(3)
                        ),
                        _stmt.getLong(4)
                    )
                    val _tmpSelect: SelectInputWithOptions? = _tmpRelationMap.d(
                        _stmt.getLong(4)
                    )
                    val _tmpDatePickerInput: DatePickerInputEntity? =
                        _tmpRelationMap_1.d(_stmt.getLong(4))
                    val _tmpTextInput: TextInputRecord? = _tmpRelationMap_2.d(
                        _stmt.getLong(4)
                    )
                    // All three lookups are attached as they are, so a section with rows in none
                    // of the three input tables yields an item whose three inputs are all null.
                    val _item_2: InputSectionWithInput? = InputSectionWithInput(
                        _item_1, _tmpSelect,
                        _tmpDatePickerInput, _tmpTextInput
                    )
                    // Sections are appended under their parent entry id in the order the query
                    // returns them.
                    _tmpRelation.add(_item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one choices record per parent entry id; columns 2, 4 and 5 (message,
     * targetProperty, sourceType) are optional and become null when NULL.
     */
    private fun loadExperienceTypeChoices(
        _connection: b_2,
        _map: a_2<String, ExperienceTypeChoicesRecord?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            k_2.a(_map, false,
                { _tmpMap -> loadExperienceTypeChoicesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The key column parentEntryId is position 1 here, not 0, which is why it is found by name
        // into _stmtIndex_0.
        _stringBuilder.append("SELECT `id`,`parentEntryId`,`message`,`targetType`,`targetProperty`,`sourceType`,`optionType` FROM `DatabaseExperienceTypeChoices` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _stmtIndex_0: Int = o_2.c(_stmt, "parentEntryId")
            if (_stmtIndex_0 == -1) {
                return
            }
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_stmtIndex_0)
                if (_map.containsKey(_key)) {
                    val _item_1: ExperienceTypeChoicesRecord = ExperienceTypeChoicesRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        (if (_stmt.isNull(2)) null else _stmt.f1(2)),
                        _stmt.f1(3),
                        (if (_stmt.isNull(4)) null else _stmt.f1(4)),
                        (if (_stmt.isNull(5)) null else _stmt.f1(5)),
                        _stmt.f1(6)
                    )
                    // Replaces the null placeholder; with two rows for one parent the later one
                    // wins.
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects the streaming tokens of each message, keyed by targetMessageIdentifier, appending
     * every matching row to that message's list.
     */
    private fun loadStreamingTokens(
        _connection: b_2,
        _map: a_2<String, MutableList<DatabaseStreamingToken?>?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            k_2.a(_map, true,
                { _tmpMap -> loadStreamingTokensChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // targetMessageIdentifier is column 3 and the key; columns 7 and 8, valid and reason,
        // together form the optional validation result.
        _stringBuilder.append("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "targetMessageIdentifier")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                val _tmpRelation: MutableList<DatabaseStreamingToken?>? = _map.get(_key)
                if (_tmpRelation != null) {
                    val _tmpValidationResult: StreamingTokenValidationResult?
                    if (_stmt.isNull(7) && _stmt.isNull(8)) {
                        _tmpValidationResult = null
                    } else {
                        // valid 1 with reason NULL gives StreamingTokenValidationResult(true,
                        // null); valid 0 with a reason gives false with that reason. The result is
                        // null only when both columns are NULL.
                        _tmpValidationResult = StreamingTokenValidationResult(
                            (_stmt.getLong(7).toInt() != 0),
                            (if (_stmt.isNull(8)) null else _stmt.f1(8))
                        )
                    }
                    // sequenceNumber and batchNumber are read as 64-bit integers and narrowed with
                    // toInt, so a stored value above Int.MAX_VALUE would wrap to a negative
                    // number.
                    val _item_1: DatabaseStreamingToken = DatabaseStreamingToken(
                        toStreamingTokenType(
                            _stmt.f1(0)
                        ),
                        _stmt.getLong(1).toInt(),
                        _stmt.getLong(2),
                        _stmt.f1(3),
                        _stmt.getLong(4).toInt(),
                        _stmt.f1(5),
                        (if (_stmt.isNull(6)) null else _stmt.f1(6)),
                        _tmpValidationResult
                    )
                    // Tokens are appended in row order; no ORDER BY is given, so the list follows
                    // the query's row order rather than sequenceNumber.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one experience type response per parent entry id; the response type comes from
     * column 2 through toExperienceTypeResponseType and the selected values from the text in
     * column 3.
     */
    private fun loadExperienceTypeResponses(
        _connection: b_2,
        _map: a_2<String, ExperienceTypeResponseRecord?>
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            k_2.a(_map, false,
                { _tmpMap -> loadExperienceTypeResponsesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`parentEntryId`,`responseType`,`selectedValues` FROM `DatabaseExperienceTypeResponse` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _stmtIndex_0: Int = o_2.c(_stmt, "parentEntryId")
            if (_stmtIndex_0 == -1) {
                return
            }
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_stmtIndex_0)
                if (_map.containsKey(_key)) {
                    val _item_1: ExperienceTypeResponseRecord = ExperienceTypeResponseRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        toExperienceTypeResponseType(_stmt.f1(2)),
                        JsonListConverter.fromString(_stmt.f1(3))
                    )
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Target of the chunking callback in loadErrorMessages; it adds nothing but the re-entry with
     * one smaller map.
     */
    private fun loadErrorMessagesChunk(
        _connection: b_2,
        tmpMap: a_2<String, DatabaseErrorMessageWithRelated?>
    ) {
        loadErrorMessages(_connection, tmpMap)
    }

    /**
     * Re-enters loadSessionStatusChanges for one piece of an oversized key set.
     */
    private fun loadSessionStatusChangesChunk(
        _connection: b_2,
        tmpMap: a_2<String, SessionStatusChangedRecord?>
    ) {
        loadSessionStatusChanges(_connection, tmpMap)
    }

    /**
     * Callback target for loadExperienceTypes when its map holds more than 999 keys.
     */
    private fun loadExperienceTypesChunk(
        _connection: b_2,
        tmpMap: a_2<String, ExperienceTypeRecord?>
    ) {
        loadExperienceTypes(_connection, tmpMap)
    }

    /**
     * Chunk callback for loadSingleInputSections, forwarding the piece unchanged.
     */
    private fun loadSingleInputSectionsChunk(
        _connection: b_2,
        tmpMap: a_2<String, MutableList<InputSectionWithInput?>?>
    ) {
        loadSingleInputSections(_connection, tmpMap)
    }

    /**
     * Forwards one chunk of keys back to loadExperienceTypeChoices.
     */
    private fun loadExperienceTypeChoicesChunk(
        _connection: b_2,
        tmpMap: a_2<String, ExperienceTypeChoicesRecord?>
    ) {
        loadExperienceTypeChoices(_connection, tmpMap)
    }

    /**
     * Forwards one chunk of message identifiers back to loadStreamingTokens.
     */
    private fun loadStreamingTokensChunk(
        _connection: b_2,
        tmpMap: a_2<String, MutableList<DatabaseStreamingToken?>?>
    ) {
        loadStreamingTokens(_connection, tmpMap)
    }

    /**
     * Three participant change operations are known, with "Unknown" being a stored value of its
     * own; any other string throws IllegalArgumentException.
     */
    private fun toParticipantChangedOperation(_value: String): ParticipantChangedOperation {
        when (_value) {
            "Remove" -> {
                return ParticipantChangedOperation.Remove
            }
            "Add" -> {
                return ParticipantChangedOperation.Add
            }
            "Unknown" -> {
                return ParticipantChangedOperation.Unknown
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Only "AutomatedResponse" and "Consent" are known reasons. Both message loaders read this
     * column only when it is not NULL, so a message with no reason never reaches this method.
     */
    private fun toMessageReason(_value: String): MessageReason {
        when (_value) {
            "AutomatedResponse" -> {
                return MessageReason.AutomatedResponse
            }
            "Consent" -> {
                return MessageReason.Consent
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Four input type names are accepted. The date picker and select loaders both call it for
     * every row, so one unknown name fails either read entirely.
     */
    private fun toInputType(_value: String): InputType {
        when (_value) {
            "TextInput" -> {
                return InputType.TextInput
            }
            "SelectInput" -> {
                return InputType.SelectInput
            }
            "DatePickerInput" -> {
                return InputType.DatePickerInput
            }
            "OptionPickerInput" -> {
                return InputType.OptionPickerInput
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Three form result names are accepted; anything else throws IllegalArgumentException.
     */
    private fun toFormResultType(_value: String): FormResultType {
        when (_value) {
            "FormInputsResponse" -> {
                return FormResultType.FormInputsResponse
            }
            "FormRecordsResult" -> {
                return FormResultType.FormRecordsResult
            }
            "FormErrorResult" -> {
                return FormResultType.FormErrorResult
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Two input value type names are accepted; anything else throws IllegalArgumentException.
     */
    private fun toInputValueType(_value: String): InputValueType {
        when (_value) {
            "SelectedOptionsInputValue" -> {
                return InputValueType.SelectedOptionsInputValue
            }
            "SingleInputValue" -> {
                return InputValueType.SingleInputValue
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Converts the seven stored pre-chat error names. loadDorveNoFields calls it for every field
     * row, so one unknown name fails that whole load.
     */
    private fun toDorveNoErrorType(_value: String): PreChatErrorType {
        when (_value) {
            "None" -> {
                return PreChatErrorType.None
            }
            "RequiredField" -> {
                return PreChatErrorType.RequiredField
            }
            "MaxLength" -> {
                return PreChatErrorType.MaxLength
            }
            "RequiresTermsAccepted" -> {
                return PreChatErrorType.RequiresTermsAccepted
            }
            "NumberFormat" -> {
                return PreChatErrorType.NumberFormat
            }
            "PhoneFormat" -> {
                return PreChatErrorType.PhoneFormat
            }
            "EmailFormat" -> {
                return PreChatErrorType.EmailFormat
            }
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
            }
        }
    }

    /**
     * Maps twenty-seven text content names. "URL" and "EmailAddress" also appear in the keyboard
     * mapper below but resolve to a different enum there, so the two mappers are not
     * interchangeable.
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
     * Only "Singleline" and "Multiline" are known, spelled exactly; a name differing only in the
     * case of one letter would throw.
     */
    private fun __Input_TextInput_TextInputType_stringToEnum(_value: String): TextInputType = when (_value) {
            "Singleline" -> TextInputType.Singleline
            "Multiline" -> TextInputType.Multiline
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${_value}")
        }

    /**
     * Eleven keyboard type names are accepted; any other throws IllegalArgumentException.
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
     * Appends input values with their selected option items to the list under each parent entry
     * id; options are found through each value's own numeric id in column 6.
     */
    private fun loadInputValues(
        _connectionParam: SQLiteConnection,
        _map: ArrayMap<String, MutableList<InputValueWithDetails>>
    ) {
        if (_map.isEmpty()) {
            return
          }
        // Larger key sets are fetched in chunks.
        if (_map.size > 999) {
            // This loader chunks through recursiveFetchMap with true, a different helper from the
            // recursiveFetchArrayMap calls elsewhere, and the callback comes straight back here.
            recursiveFetchMap(_map, true)  {
                    _tmpMap ->loadInputValues(_connectionParam, _tmpMap)
            }
            return
          }
        val _stmtBuilder: StringBuilder = StringBuilder()
        // id is the last column, 6, and serves both as the value's own field and as the key for
        // its option items.
        _stmtBuilder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (")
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
            // Each distinct value id gets exactly one empty option list, however many rows repeat
            // it.
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(6)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList())
                }
            }
            _stmt.reset()
            // loadSelectionOptions fills these lists through a cross-reference table keyed by the
            // value id, appending in place before the second pass reads them.
            loadSelectionOptions(_connectionParam, _tmpRelationMap)
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _ktCol: MutableList<InputValueWithDetails>? = _map[_tmpKey]
                if (_ktCol != null) {
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(0)
                    val _tmpInputValueType: InputValueType
                    // inputValueType is converted without a NULL check, while valueType in column
                    // 4 is optional and stays null when NULL.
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
                    // checkNotNull throws IllegalStateException with this message if the list is
                    // absent; the first pass created one for every id, so each row finds its list.
                    val _tmpRelationChecked: MutableList<DatabaseOptionItem> = checkNotNull(_tmpRelation) { "Required value was null." }
                    _ktCol.add(InputValueWithDetails(_tmpInputValue,_tmpRelationChecked))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Passes the whole batch to the insertion adapter and returns its list of Long results in the
     * adapter's order.
     */
    private fun insertEntries(_connection: SQLiteConnection, _list: List<ConversationEntity>): List<Long> {
        return __insertionAdapterOfConversationEntity.d(_connection, _list)
    }

    /**
     * Appends carousel items, each with its option items, to the list under each parent entry id;
     * options are matched through the item's itemId in column 4.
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
            // Each distinct itemId gets one empty list before loadItemOptions fills it through the
            // item cross-reference table.
            val _tmpRelationMap: LongSparseArray<MutableList<DatabaseOptionItem>> = LongSparseArray()
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(4)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, mutableListOf())
                }
            }
            _stmt.reset()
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
                    // subTitle is the only optional column of an item; title, imageId and the two
                    // ids are read without NULL checks.
                    val _tmpItem: DatabaseItemWithInteractions = DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
                    val _tmpRelation: MutableList<DatabaseOptionItem>? = _tmpRelationMap.get(_stmt.getLong(4))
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
            // The statement is prepared before the try, and the finally closes it on every exit,
            // including when a getColumnIndexOrThrow lookup fails.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            return try {
                // The conversation id is stored as a blob, so it goes through convertUUIDToByte
                // before binding to the query's single parameter.
                _stmt.bindBlob(1, convertUUIDToByte(conversationId))
                // getColumnIndexOrThrow fails fast if a named column is absent, unlike the -1
                // checks used by the relation loaders, which quietly return.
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
                // Eight relation maps start empty; the first pass below gives each conversation
                // row a key in every one of them before any loader runs.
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
                while (_stmt.step()) {
                    // Blobs are wrapped in ByteArrayWrapper because JVM arrays compare by
                    // identity, so two reads of the same id would not match as raw ByteArray keys.
                    val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionParticipants.containsKey(_tmpKey_1)) {
                        _collectionParticipants.put(_tmpKey_1, ArrayList())
                    }
                    val _tmpKey_3: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    if (!_collectionDorveNoFields.containsKey(_tmpKey_3)) {
                        _collectionDorveNoFields.put(_tmpKey_3, ArrayList())
                    }
                    // Watermark ids are optional; only non-null ids are registered, so a
                    // conversation without one adds nothing to these maps.
                    val _tmpKey_4: String?
                    if (_stmt.isNull(_tmpInboundHighWatermarkEntryId)) {
                        _tmpKey_4 = null
                    } else {
                        _tmpKey_4 = _stmt.getText(_tmpInboundHighWatermarkEntryId)
                    }
                    if (_tmpKey_4 != null) {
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
                    // lastActivityTimestamp keys the last activity entry; loadConversationEntries
                    // matches these keys against DatabaseConversationEntry.transcriptedTimestamp.
                    _tmpKey_8 = _stmt.getLong(_tmpLastActivityTimeStamp)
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
                // Every relation loader must run after this reset and before the second pass,
                // which only reads their results.
                _stmt.reset()
                fetchConversationParticipants(_connection, _collectionParticipants)
                loadDorveNoFields(_connection, _collectionDorveNoFields)
                // The inbound and outbound watermark maps are filled by separate calls to the same
                // loader, so an id present in both is queried twice.
                fetchConversationEntries(_connection, _collectionInboundWatermarkEntry)
                fetchConversationEntries(_connection, _collectionOutboundWatermarkEntry)
                loadActiveParticipants(_connection, _collectionActiveParticipants)
                loadConversationEntries(_connection, _collectionLastActivityEntry)
                // Entries for the conversation and unread entries are loaded into separate lists
                // keyed by the same wrapped conversation id.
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
                    // Terms and conditions are absent only when all five columns are NULL. If any
                    // one is set, the object is built: required and label stay nullable, while
                    // enabled and checked are read as integers, 0 meaning false.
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
                        _tmp_1 = _stmt.getLong(_tmpIsTermsAndConditionsEnabled).toInt()
                        _tmpIsEnabled = _tmp_1 != 0
                        val _tmpIsRequired: Boolean?
                        val _tmp_2: Int?
                        if (_stmt.isNull(_tmpIsTermsAndConditionsRequired)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_tmpIsTermsAndConditionsRequired).toInt()
                        }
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
                        // PreChatErrorTypes.parse turns the stored error name into a
                        // PreChatErrorType.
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
                    // getValue finds each list because the first pass put every conversation id
                    // read from this statement into each of these maps.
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
                        // A watermark id can still give a null entry when no entry row carries
                        // that id; the id itself stays on the ConversationEntity either way.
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
                    // For a conversation with lastActivityTimestamp 1700, this finds the entry
                    // whose transcriptedTimestamp is 1700, or null if none has it.
                    _tmpLastActivityEntryId = _collectionLastActivityEntry.get(_tmpKey_22)
                    val _tmpConversationEntries: MutableList<ConversationEntry2>
                    val _tmpKey_23: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpConversationEntries = _collectionConversationEntries.getValue(_tmpKey_23)
                    val _tmpUnreadConversationEntries: MutableList<ConversationEntry2>
                    val _tmpKey_25: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_tmpConversationId))
                    _tmpUnreadConversationEntries =
                        _collectionUnreadConversationEntries.getValue(_tmpKey_25)
                    // The nine results are passed in constructor order: conversation,
                    // participants, fields, inbound and outbound watermark entries, active
                    // participants, last activity entry, entries and unread entries.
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
                _stmt.close()
            }
    }

    /**
     * Runs the listing query with eight positional values and turns each conversation row into
     * ConversationDetails. Relations are loaded for the whole page at once, one query per
     * relation, rather than once per conversation.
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
            // Position 1 chooses the comparison: 1 keeps rows with IFNULL(createdAt, 0) below the
            // timestamp, 0 keeps rows above it. getConversations passes isOlderThanTimestamp here,
            // into the parameter named includeEnded.
            val _tmp: Long = if (includeEnded) 1L else 0L
            _stmt.j(_argIndex, _tmp)
            _argIndex = 2
            // The timestamp goes to positions 2 and 3 because the CASE names it once in each
            // branch. With flag 1 and timestamp 1000, a row whose createdAt is NULL counts as 0
            // and is kept.
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 3
            _stmt.j(_argIndex, minTimestamp)
            _argIndex = 4
            // Positions 4 and 5 both carry the conversation id, since the SQL tests ? IS NOT NULL
            // and then compares identifier = ?. Passing null makes the test false, leaving
            // identifier = identifier, which holds for any non-null identifier.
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
            // Position 6 turns on ordering by lastActivityTimestamp DESC before createdAt DESC.
            // When it is 0, that CASE yields NULL for every row and only createdAt decides the
            // order.
            val _tmp_1: Long = if (includeAllAgentParticipants) 1L else 0L
            _stmt.j(_argIndex, _tmp_1)
            _argIndex = 7
            // The limit goes to positions 7 and 8: 0 makes the SQL use LIMIT -1, which SQLite
            // treats as no limit, while 20 gives LIMIT 20.
            val _tmp_2: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_2)
            _argIndex = 8
            val _tmp_3: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_3)
            // Columns are found by name because the query is SELECT *, whose column order comes
            // from the table, not from this method.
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
            val _collectionParticipants: t.a_2<ByteArrayWrapper, MutableList<ConversationParticipant>> = t.a_2()
            val _collectionDorveNoFields: t.a_2<ByteArrayWrapper, MutableList<DorveNoField>> = t.a_2()
            val _collectionFollowingEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionPreviousEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionOpenParticipants: t.a_2<ByteArrayWrapper, MutableList<ActiveParticipant>> = t.a_2()
            val _collectionOpenDraftEntries: t.C_2<ConversationEntry2?> = t.C_2()
            val _collectionEntries: t.a_2<ByteArrayWrapper, MutableList<ConversationEntry2>> = t.a_2()
            val _collectionUnreadEntries: t.a_2<ByteArrayWrapper, MutableList<ConversationEntry2>> = t.a_2()
            // First pass collects the keys of all related rows, the second pass builds the results.
            while (_stmt.p1()) {
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionParticipants.containsKey(_tmpKey)) {
                    _collectionParticipants.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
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
                val _tmpKey_4: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionOpenParticipants.containsKey(_tmpKey_4)) {
                    _collectionOpenParticipants.put(_tmpKey_4, ArrayList())
                }
                // Keyed by each conversation's lastActivityTimestamp; conversations sharing a
                // timestamp share one slot and so receive the same entry.
                val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                _collectionOpenDraftEntries.j(_tmpKey_5, null)
                val _tmpKey_6: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionEntries.containsKey(_tmpKey_6)) {
                    _collectionEntries.put(_tmpKey_6, ArrayList())
                }
                val _tmpKey_7: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionUnreadEntries.containsKey(_tmpKey_7)) {
                    _collectionUnreadEntries.put(_tmpKey_7, ArrayList())
                }
            }
            _stmt.reset()
            // The loaders are called through R__db; both public callers pass this same DAO, so
            // these are its own private loaders.
            R__db.fetchConversationParticipants(__connection, _collectionParticipants)
            R__db.loadDorveNoFields(__connection, _collectionDorveNoFields)
            R__db.fetchConversationEntries(__connection, _collectionFollowingEntries)
            R__db.fetchConversationEntries(__connection, _collectionPreviousEntries)
            R__db.fetchActiveParticipants(__connection, _collectionOpenParticipants)
            R__db.loadConversationEntries(__connection, _collectionOpenDraftEntries)
            R__db.loadEntriesByConversation(__connection, _collectionEntries)
            R__db.loadUnreadConversationEntries(__connection, _collectionUnreadEntries)
            val _result: MutableList<ConversationDetails> = ArrayList<ConversationDetails>()
            // Results are appended in the query's row order, so the ORDER BY of the SQL decides
            // the order of the returned list.
            while (_stmt.p1()) {
                val _item: ConversationDetails
                val _tmpConversation: ConversationEntity
                val _tmpIdentifier: UUID
                // The identifier blob is read again here and passed through v_2.a to build the
                // conversation's UUID field.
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
                    // PreChatErrorTypeConverter.fromString converts the error name here, while
                    // readConversationDetails uses PreChatErrorTypes.parse for the same column.
                    _tmpErrorType = PreChatErrorTypeConverter.fromString(_stmt.f1(_columnIndexOfErrorType))
                    _tmpDorveNoTermsAndConditions = DorveNoTermsAndConditions(_tmpIsEnabled, _tmpIsRequired,
                        _tmpLabel, _tmpIsChecked, _tmpErrorType)
                }
                _tmpConversation = ConversationEntity(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
                    _tmpEndedAt, _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
                    _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpDorveNoTermsAndConditions)
                // Each lookup is by a wrapper built from this row's identifier, which the first
                // pass registered in every map.
                val _tmpKey_8: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpParticipants = _collectionParticipants.getValue(_tmpKey_8)
                val _tmpKey_9: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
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
                val _tmpKey_12: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpOpenParticipants = _collectionOpenParticipants.getValue(_tmpKey_12)
                val _tmpOpenDraftEntry: ConversationEntry2?
                val _tmpKey_13: Long
                _tmpKey_13 = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                // Returns whatever loadConversationEntries stored under this timestamp, or null
                // when no entry matched it.
                _tmpOpenDraftEntry = _collectionOpenDraftEntries.d(_tmpKey_13)
                val _tmpEntries: MutableList<ConversationEntry2>
                val _tmpKey_14: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpEntries = _collectionEntries.getValue(_tmpKey_14)
                val _tmpUnreadEntries: MutableList<ConversationEntry2>
                val _tmpKey_15: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpUnreadEntries = _collectionUnreadEntries.getValue(_tmpKey_15)
                // One ConversationDetails per row, with all nine parts; the argument order matches
                // readConversationDetails.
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
     * Seven value type names are accepted; any other throws IllegalArgumentException.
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
     * Forwards one chunk to loadItemsWithInteractions.
     */
    private fun loadItemsWithInteractionsChunk(
        _connection: b_2,
        _tmpMap: t.a_2<String, MutableList<DatabaseItemWithInteractionsWithRelated>>,
    ) {
        loadItemsWithInteractions(_connection, _tmpMap)
    }

    /**
     * Has the same bindings and assembly as queryConversationRecords. observeConversations runs
     * this copy inside createFlow while getConversations runs the other, so a change to either
     * must be made in both to keep the two results alike.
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
        // Prepared on the connection createFlow supplies and closed in the finally, so every run
        // of the flow prepares the statement afresh.
        val _stmt: d_2 = __connection.u1(query)
        try {
            var _argIndex: Int = 1
            val _tmp: Long = if (includeEnded) 1L else 0L
            // The same eight positional values as the other listing query: flag, timestamp twice,
            // conversation id twice, ordering flag and limit twice.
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
            // A limit of 0 becomes LIMIT -1 in the SQL, so the flow emits every matching
            // conversation.
            val _tmp_2: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_2)
            _argIndex = 8
            val _tmp_3: Long = messageLimit.toLong()
            _stmt.j(_argIndex, _tmp_3)
            // Columns are found by name, as in the other listing query, because of SELECT *.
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
            val _collectionParticipants: t.a_2<ByteArrayWrapper, MutableList<ConversationParticipant>> = t.a_2()
            val _collectionDorveNoFields: t.a_2<ByteArrayWrapper, MutableList<DorveNoField>> = t.a_2()
            val _collectionFollowingEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionPreviousEntries: t.a_2<String, ConversationEntry2?> = t.a_2()
            val _collectionOpenParticipants: t.a_2<ByteArrayWrapper, MutableList<ActiveParticipant>> = t.a_2()
            val _collectionOpenDraftEntries: t.C_2<ConversationEntry2?> = t.C_2()
            val _collectionEntries: t.a_2<ByteArrayWrapper, MutableList<ConversationEntry2>> = t.a_2()
            val _collectionUnreadEntries: t.a_2<ByteArrayWrapper, MutableList<ConversationEntry2>> = t.a_2()
            // First pass collects the keys of all related rows, the second pass builds the results.
            while (_stmt.p1()) {
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionParticipants.containsKey(_tmpKey)) {
                    _collectionParticipants.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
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
                val _tmpKey_4: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionOpenParticipants.containsKey(_tmpKey_4)) {
                    _collectionOpenParticipants.put(_tmpKey_4, ArrayList())
                }
                // The last activity slot is keyed by timestamp, so two conversations with equal
                // lastActivityTimestamp share one entry.
                val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                _collectionOpenDraftEntries.j(_tmpKey_5, null)
                val _tmpKey_6: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionEntries.containsKey(_tmpKey_6)) {
                    _collectionEntries.put(_tmpKey_6, ArrayList())
                }
                val _tmpKey_7: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                if (!_collectionUnreadEntries.containsKey(_tmpKey_7)) {
                    _collectionUnreadEntries.put(_tmpKey_7, ArrayList())
                }
            }
            // The loaders run between the two passes, as in queryConversationRecords, each filling
            // its map in place.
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
            // A new list is built on every run, so each emission of the flow carries its own list.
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
                // The ConversationEntity is built from the same nine columns as in the non-flow
                // query.
                _tmpConversation = ConversationEntity(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
                    _tmpEndedAt, _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
                    _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpDorveNoTermsAndConditions)
                val _tmpKey_8: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpParticipants = _collectionParticipants.getValue(_tmpKey_8)
                val _tmpKey_9: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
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
                val _tmpKey_12: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpOpenParticipants = _collectionOpenParticipants.getValue(_tmpKey_12)
                val _tmpOpenDraftEntry: ConversationEntry2?
                val _tmpKey_13: Long
                _tmpKey_13 = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
                // Null when no entry has this timestamp as its transcriptedTimestamp.
                _tmpOpenDraftEntry = _collectionOpenDraftEntries.d(_tmpKey_13)
                val _tmpEntries: MutableList<ConversationEntry2>
                val _tmpKey_14: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpEntries = _collectionEntries.getValue(_tmpKey_14)
                val _tmpUnreadEntries: MutableList<ConversationEntry2>
                val _tmpKey_15: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
                _tmpUnreadEntries = _collectionUnreadEntries.getValue(_tmpKey_15)
                _item = ConversationDetails(_tmpConversation, _tmpParticipants, _tmpDorveNoFields,
                    _tmpFollowingEntry, _tmpPreviousEntry, _tmpOpenParticipants, _tmpOpenDraftEntry,
                    _tmpEntries, _tmpUnreadEntries)
                _result.add(_item)
            }
            // Returned to createFlow, which emits it.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends an ActiveParticipant for each row to the list under its conversation id;
     * conversations with no rows keep the empty lists the caller made.
     */
    private fun fetchActiveParticipants(
        _conn: b_2,
        _map: t.a_2<ByteArrayWrapper, MutableList<ActiveParticipant>>,
    ) {
        val _keySet: Set<ByteArrayWrapper> = _map.keys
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
        // conversationId is both the filter and column 0; it is read as a blob for the record and
        // wrapped again for the map lookup.
        _stmtBuilder.append("SELECT `conversationId`,`subject`,`entryId` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN (")
        val _inputSize: Int = _keySet.size
        s_2.a(_stmtBuilder, _inputSize)
        _stmtBuilder.append(")")
        val _sql: String = _stmtBuilder.toString()
        val _stmt: d_2 = _conn.u1(_sql)
        var _argIndex: Int = 1
        for (_item: ByteArrayWrapper in _keySet) {
            // Each key's blob is taken from the wrapper's a field for binding.
            _stmt.l(_argIndex, _item.a)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "conversationId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfConversationId: Int = 0
            val _columnIndexOfSubject: Int = 1
            val _columnIndexOfEntryId: Int = 2
            while (_stmt.p1()) {
                // A fresh wrapper is built from the row's blob for each lookup; matching relies on
                // ByteArrayWrapper comparing the wrapped bytes.
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
                val _tmpRelation: MutableList<ActiveParticipant>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: ActiveParticipant
                    val _tmpConversationId: UUID
                    _tmpConversationId = v_2.a(_stmt.getBlob(_columnIndexOfConversationId))
                    val _tmpSubject: String
                    _tmpSubject = _stmt.f1(_columnIndexOfSubject)
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.f1(_columnIndexOfEntryId)
                    // Subject and entryId are read without NULL checks.
                    _item_1 = ActiveParticipant(_tmpConversationId, _tmpSubject, _tmpEntryId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }


    /**
     * Resolves one MessageRecord per entry id together with fourteen kinds of related rows, all
     * keyed by the message's entryId in column 0.
     */
    private fun loadMessagesByEntryId(connection: b_2, map: a_2<String, MessageRecord?>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        // Over 999 keys, k_2.a gets a callback that reaches this method through the companion's
        // loadMessagesByEntryIdChunk.
        if (map.size > 999) {
            k_2.a(map, false) { chunk ->
                loadMessagesByEntryIdChunk(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        // Eight columns; entryId is column 0 and also the filter, so the key index found below is
        // 0.
        sb.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `entryId` IN (")
        
        val placeholderCount = keySet.size
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexEntryId = o_2.c(statement, "entryId")
            if (indexEntryId == -1) {
                return
            }
            
            // The maps whose values are lists (option items, entry options, citations) start each
            // key with an empty list; the others start with null.
            val tmpMap = a_2<String, DatabaseAttachment?>()
            val tmpMap2 = a_2<String, MutableList<DatabaseOptionItem>>()
            val tmpMap3 = a_2<String, MutableList<DatabaseOptionItem>>()
            val tmpMap4 = a_2<String, DatabaseCarouselWithRelated?>()
            val tmpMap5 = a_2<String, DatabaseRichLink?>()
            val tmpMap6 = a_2<String, WebViewRecord?>()
            val tmpMap7 = a_2<String, FormInputsWithSections?>()
            val tmpMap8 = a_2<String, FormResponseContainer?>()
            val tmpMap9 = a_2<String, MutableList<CitationWithDetails>>()
            val tmpMap10 = a_2<String, ExperienceTypeRecord?>()
            val tmpMap11 = a_2<String, ExperienceTypeChoicesRecord?>()
            val tmpMap12 = a_2<String, DatabaseErrorMessageWithRelated?>()
            val tmpMap13 = a_2<String, ExperienceTypeResponseRecord?>()
            val tmpMap14 = a_2<String, CancelActionRecord?>()

            // Collect the entry ids for the related lookups
            while (statement.p1()) {
                // entryId is read anew for each map; the same string goes into all fourteen.
                val entryId = statement.f1(0)
                tmpMap.put(entryId, null)
                val entryId2 = statement.f1(0)
                if (!tmpMap2.containsKey(entryId2)) {
                    tmpMap2.put(entryId2, ArrayList())
                }
                val entryId3 = statement.f1(0)
                if (!tmpMap3.containsKey(entryId3)) {
                    tmpMap3.put(entryId3, ArrayList())
                }
                tmpMap4.put(statement.f1(0), null)
                tmpMap5.put(statement.f1(0), null)
                tmpMap6.put(statement.f1(0), null)
                tmpMap7.put(statement.f1(0), null)
                tmpMap8.put(statement.f1(0), null)
                val entryId4 = statement.f1(0)
                if (!tmpMap9.containsKey(entryId4)) {
                    tmpMap9.put(entryId4, ArrayList())
                }
                tmpMap10.put(statement.f1(0), null)
                tmpMap11.put(statement.f1(0), null)
                tmpMap12.put(statement.f1(0), null)
                tmpMap13.put(statement.f1(0), null)
                tmpMap14.put(statement.f1(0), null)
            }
            
            // Rewinds before the loaders run; the loaders prepare their own statements on the same
            // connection while this one waits.
            statement.reset()
            // Each loader fills only its own map, so their order does not matter, but all must
            // finish before the second pass reads the maps.
            loadAttachments(connection, tmpMap)
            loadOptionItems(connection, tmpMap2)
            loadEntryOptions(connection, tmpMap3)
            loadCarousels(connection, tmpMap4)
            loadRichLinks(connection, tmpMap5)
            loadWebViews(connection, tmpMap6)
            loadFormInputs(connection, tmpMap7)
            loadFormResponses(connection, tmpMap8)
            loadCitations(connection, tmpMap9)
            loadExperienceTypes(connection, tmpMap10)
            loadExperienceTypeChoices(connection, tmpMap11)
            loadErrorMessages(connection, tmpMap12)
            loadExperienceTypeResponses(connection, tmpMap13)
            loadCancelActions(connection, tmpMap14)
            
            // Second pass: build the records with their relations
            while (statement.p1()) {
                val mapKey = statement.f1(indexEntryId)
                if (map.containsKey(mapKey)) {
                    val id = statement.f1(0)
                    // Message type and format type are converted without NULL checks; text,
                    // reply-to id, reason and wasRevised are optional.
                    val messageType = toConversationEntryMessageType(statement.f1(1))
                    val format = FormatTypeConverter.toFormatType(statement.f1(2))
                    var text: String? = null
                    if (!statement.isNull(3)) {
                        text = statement.f1(3)
                    }
                    var inReplyToMessageId: String? = null
                    if (!statement.isNull(4)) {
                        inReplyToMessageId = statement.f1(4)
                    }
                    var messageReason: MessageReason? = null
                    if (!statement.isNull(5)) {
                        messageReason = toMessageReason(statement.f1(5))
                    }
                    val identifier = statement.f1(6)
                    var wasRevised: Boolean? = null
                    if (!statement.isNull(7)) {
                        // wasRevised keeps NULL as null; 0 becomes false and any other integer
                        // true.
                        val intValue = statement.getLong(7).toInt()
                        wasRevised = intValue != 0
                    }
                    
                    val message = ConversationEntry2(
                        id = id,
                        messageType = messageType,
                        formatType = format,
                        text = text,
                        inReplyToMessageId = inReplyToMessageId,
                        messageReason = messageReason,
                        identifier = identifier,
                        wasRevised = wasRevised
                    )
                    
                    val attachment = tmpMap.get(statement.f1(0))
                    // The three list-valued relations are read through P_2.k with the same entryId
                    // key as the rest.
                    val optionItems = P_2.k(tmpMap2, statement.f1(0))
                    val entryOptions = P_2.k(tmpMap3, statement.f1(0))
                    val carousel = tmpMap4.get(statement.f1(0))
                    val richLink = tmpMap5.get(statement.f1(0))
                    val webView = tmpMap6.get(statement.f1(0))
                    val formInputs = tmpMap7.get(statement.f1(0))
                    val formResponse = tmpMap8.get(statement.f1(0))
                    val citations = P_2.k(tmpMap9, statement.f1(0))
                    val experienceType = tmpMap10.get(statement.f1(0))
                    val experienceTypeChoices = tmpMap11.get(statement.f1(0))
                    val errorMessage = tmpMap12.get(statement.f1(0))
                    val experienceTypeResponse = tmpMap13.get(statement.f1(0))
                    val cancelAction = tmpMap14.get(statement.f1(0))
                    
                    // Overwrites the null placeholder; if two message rows shared an entryId the
                    // later one would win.
                    map.put(mapKey, MessageRecord(
                        message = message,
                        attachment = attachment,
                        optionItems = optionItems,
                        entryOptions = entryOptions,
                        carousel = carousel,
                        richLink = richLink,
                        webView = webView,
                        formInputs = formInputs,
                        formResponse = formResponse,
                        citations = citations,
                        experienceType = experienceType,
                        experienceTypeChoices = experienceTypeChoices,
                        errorMessage = errorMessage,
                        experienceTypeResponses = experienceTypeResponse,
                        cancelAction = cancelAction
                    ))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Resolves one attachment per parent entry id, replacing the null placeholder; when several
     * attachments share a parent, the last row read is kept.
     */
    private fun loadAttachments(connection: b_2, map: a_2<String, DatabaseAttachment?>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        if (map.size > 999) {
            k_2.a(map, false) { chunk ->
                loadAttachmentsChunk(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        // parentEntryId is column 4 and the upload result fields are columns 5 to 8.
        sb.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId`,`resultType`,`referenceId`,`errorMessage`,`errorType` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
        
        val placeholderCount = keySet.size
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexParentEntryId = o_2.c(statement, "parentEntryId")
            if (indexParentEntryId == -1) {
                return
            }
            
            while (statement.p1()) {
                val mapKey = statement.f1(indexParentEntryId)
                if (map.containsKey(mapKey)) {
                    val id = statement.f1(0)
                    val name = statement.f1(1)
                    val mimeType = statement.f1(2)
                    var url: String? = null
                    if (!statement.isNull(3)) {
                        url = statement.f1(3)
                    }
                    // No upload result columns set means there is no attachment error
                    val attachmentError = if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7) && statement.isNull(8)) {
                        null
                    } else {
                        // Once any of columns 5 to 8 is set, the result type in column 5 is
                        // converted without a NULL check; with the other three NULL the error
                        // carries only the type.
                        val resultType = toAttachmentUploadResultType(statement.f1(5))
                        var referenceId: String? = null
                        var errorMessage: String? = null
                        var errorType: String? = null
                        if (!statement.isNull(6)) {
                            referenceId = statement.f1(6)
                        }
                        if (!statement.isNull(7)) {
                            errorMessage = statement.f1(7)
                        }
                        if (!statement.isNull(8)) {
                            errorType = statement.f1(8)
                        }
                        AttachmentError(
                            resultType = resultType,
                            referenceId = referenceId,
                            errorMessage = errorMessage,
                            errorType = errorType
                        )
                    }
                    val parentEntryId = statement.f1(4)
                    
                    // url is the only optional attachment field outside the error; name and
                    // mimeType are read without NULL checks.
                    map.put(mapKey, DatabaseAttachment(
                        id = id,
                        name = name,
                        mimeType = mimeType,
                        url = url,
                        attachmentError = attachmentError,
                        parentEntryId = parentEntryId
                    ))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Like loadMessagesByEntryId but grouped by inReplyToMessageId: each key is a message id and
     * receives the reply that points at it.
     */
    private fun loadMessagesByReplyTo(connection: b_2, map: a_2<String, MessageRecord?>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        if (map.size > 999) {
            k_2.a(map, false) { chunk ->
                loadMessagesByReplyToChunk(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        // Same columns as the entry-id query, filtered on inReplyToMessageId (column 4) instead of
        // entryId.
        sb.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (")
        
        val placeholderCount = keySet.size
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexInReplyToMessageId = o_2.c(statement, "inReplyToMessageId")
            if (indexInReplyToMessageId == -1) {
                return
            }
            
            val tmpMap = a_2<String, DatabaseAttachment?>()
            val tmpMap2 = a_2<String, MutableList<DatabaseOptionItem>>()
            val tmpMap3 = a_2<String, MutableList<DatabaseOptionItem>>()
            val tmpMap4 = a_2<String, DatabaseCarouselWithRelated?>()
            val tmpMap5 = a_2<String, DatabaseRichLink?>()
            val tmpMap6 = a_2<String, WebViewRecord?>()
            val tmpMap7 = a_2<String, FormInputsWithSections?>()
            val tmpMap8 = a_2<String, FormResponseContainer?>()
            val tmpMap9 = a_2<String, MutableList<CitationWithDetails>>()
            val tmpMap10 = a_2<String, ExperienceTypeRecord?>()
            val tmpMap11 = a_2<String, ExperienceTypeChoicesRecord?>()
            val tmpMap12 = a_2<String, DatabaseErrorMessageWithRelated?>()
            val tmpMap13 = a_2<String, ExperienceTypeResponseRecord?>()
            val tmpMap14 = a_2<String, CancelActionRecord?>()

            // Collect the entry ids for the related lookups
            while (statement.p1()) {
                // The related maps are keyed by the reply's own entryId in column 0, not by the id
                // it replies to.
                val entryId = statement.f1(0)
                tmpMap.put(entryId, null)
                val entryId2 = statement.f1(0)
                if (!tmpMap2.containsKey(entryId2)) {
                    tmpMap2.put(entryId2, ArrayList())
                }
                val entryId3 = statement.f1(0)
                if (!tmpMap3.containsKey(entryId3)) {
                    tmpMap3.put(entryId3, ArrayList())
                }
                tmpMap4.put(statement.f1(0), null)
                tmpMap5.put(statement.f1(0), null)
                tmpMap6.put(statement.f1(0), null)
                tmpMap7.put(statement.f1(0), null)
                tmpMap8.put(statement.f1(0), null)
                val entryId4 = statement.f1(0)
                if (!tmpMap9.containsKey(entryId4)) {
                    tmpMap9.put(entryId4, ArrayList())
                }
                tmpMap10.put(statement.f1(0), null)
                tmpMap11.put(statement.f1(0), null)
                tmpMap12.put(statement.f1(0), null)
                tmpMap13.put(statement.f1(0), null)
                tmpMap14.put(statement.f1(0), null)
            }
            
            statement.reset()
            loadAttachments(connection, tmpMap)
            loadOptionItems(connection, tmpMap2)
            loadEntryOptions(connection, tmpMap3)
            loadCarousels(connection, tmpMap4)
            loadRichLinks(connection, tmpMap5)
            loadWebViews(connection, tmpMap6)
            loadFormInputs(connection, tmpMap7)
            loadFormResponses(connection, tmpMap8)
            loadCitations(connection, tmpMap9)
            loadExperienceTypes(connection, tmpMap10)
            loadExperienceTypeChoices(connection, tmpMap11)
            loadErrorMessages(connection, tmpMap12)
            loadExperienceTypeResponses(connection, tmpMap13)
            loadCancelActions(connection, tmpMap14)
            
            // Second pass: build the records with their relations
            while (statement.p1()) {
                // Rows with a NULL inReplyToMessageId are skipped; the IN filter already excludes
                // them, so this only handles the nullable column.
                var mapKey: String? = null
                if (!statement.isNull(indexInReplyToMessageId)) {
                    mapKey = statement.f1(indexInReplyToMessageId)
                }
                if (mapKey == null) {
                    continue
                }
                
                if (map.containsKey(mapKey)) {
                    val id = statement.f1(0)
                    val messageType = toConversationEntryMessageType(statement.f1(1))
                    val format = FormatTypeConverter.toFormatType(statement.f1(2))
                    var text: String? = null
                    if (!statement.isNull(3)) {
                        text = statement.f1(3)
                    }
                    var inReplyToMessageId: String? = null
                    if (!statement.isNull(4)) {
                        inReplyToMessageId = statement.f1(4)
                    }
                    var messageReason: MessageReason? = null
                    if (!statement.isNull(5)) {
                        messageReason = toMessageReason(statement.f1(5))
                    }
                    val identifier = statement.f1(6)
                    var wasRevised: Boolean? = null
                    if (!statement.isNull(7)) {
                        val intValue = statement.getLong(7).toInt()
                        wasRevised = intValue != 0
                    }
                    
                    val message = ConversationEntry2(
                        id = id,
                        messageType = messageType,
                        formatType = format,
                        text = text,
                        inReplyToMessageId = inReplyToMessageId,
                        messageReason = messageReason,
                        identifier = identifier,
                        wasRevised = wasRevised
                    )
                    
                    val attachment = tmpMap.get(statement.f1(0))
                    val optionItems = P_2.k(tmpMap2, statement.f1(0))
                    val entryOptions = P_2.k(tmpMap3, statement.f1(0))
                    val carousel = tmpMap4.get(statement.f1(0))
                    val richLink = tmpMap5.get(statement.f1(0))
                    val webView = tmpMap6.get(statement.f1(0))
                    val formInputs = tmpMap7.get(statement.f1(0))
                    val formResponse = tmpMap8.get(statement.f1(0))
                    val citations = P_2.k(tmpMap9, statement.f1(0))
                    val experienceType = tmpMap10.get(statement.f1(0))
                    val experienceTypeChoices = tmpMap11.get(statement.f1(0))
                    val errorMessage = tmpMap12.get(statement.f1(0))
                    val experienceTypeResponse = tmpMap13.get(statement.f1(0))
                    val cancelAction = tmpMap14.get(statement.f1(0))
                    
                    // Stored under the id being replied to; with two replies to one message, the
                    // later row overwrites the earlier.
                    map.put(mapKey, MessageRecord(
                        message = message,
                        attachment = attachment,
                        optionItems = optionItems,
                        entryOptions = entryOptions,
                        carousel = carousel,
                        richLink = richLink,
                        webView = webView,
                        formInputs = formInputs,
                        formResponse = formResponse,
                        citations = citations,
                        experienceType = experienceType,
                        experienceTypeChoices = experienceTypeChoices,
                        errorMessage = errorMessage,
                        experienceTypeResponses = experienceTypeResponse,
                        cancelAction = cancelAction
                    ))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Runs a two-parameter update: position 1 takes the timestamp and position 2 the conversation
     * id as bytes from v_2.b. The returned Int comes from n_2.b on the same connection after the
     * statement runs.
     */
    private fun executeUpdateAndCount(query: String, timestamp: Long, conversationId: UUID, connection: b_2): Int {
        val statement = connection.u1(query)
        try {
            statement.j(1, timestamp)
            statement.l(2, v_2.b(conversationId))
            statement.p1()
            return n_2.b(connection)
        } finally {
            statement.close()
        }
    }

    /**
     * Passes the same timestamp at positions 1 and 3. With a stored 500, a new value of 600
     * satisfies lastActivityTimestamp < 600 and is written; 400 matches no row, so the value only
     * moves forward.
     */
    private fun executeUpdateWithTimestamps(query: String, timestamp: Long, conversationId: UUID, connection: b_2): Int {
        val statement = connection.u1(query)
        try {
            statement.j(1, timestamp)
            statement.l(2, v_2.b(conversationId))
            statement.j(3, timestamp)
            statement.p1()
            return n_2.b(connection)
        } finally {
            statement.close()
        }
    }

    /**
     * Appends every attachment row to the list under its parent entry id; carousels use it to
     * collect all attachments rather than one.
     */
    private fun loadAttachmentLists(connection: b_2, map: a_2<String, MutableList<DatabaseAttachment>>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        if (map.size > 999) {
            k_2.a(map, true) { chunk ->
                loadAttachmentsChunk2(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        sb.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId`,`resultType`,`referenceId`,`errorMessage`,`errorType` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
        
        val placeholderCount = keySet.size
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexParentEntryId = o_2.c(statement, "parentEntryId")
            if (indexParentEntryId == -1) {
                return
            }
            
            while (statement.p1()) {
                val mapKey = statement.f1(indexParentEntryId)
                // get returns null for an unrequested key, and continue skips that row.
                val list = map.get(mapKey) ?: continue
                
                val id = statement.f1(0)
                val name = statement.f1(1)
                val mimeType = statement.f1(2)
                var url: String? = null
                if (!statement.isNull(3)) {
                    url = statement.f1(3)
                }
                // No upload result columns set means there is no attachment error
                val attachmentError = if (statement.isNull(5) && statement.isNull(6) && statement.isNull(7) && statement.isNull(8)) {
                    null
                } else {
                    val resultType = toAttachmentUploadResultType(statement.f1(5))
                    var referenceId: String? = null
                    var errorMessage: String? = null
                    var errorType: String? = null
                    if (!statement.isNull(6)) {
                        referenceId = statement.f1(6)
                    }
                    if (!statement.isNull(7)) {
                        errorMessage = statement.f1(7)
                    }
                    if (!statement.isNull(8)) {
                        errorType = statement.f1(8)
                    }
                    AttachmentError(
                        resultType = resultType,
                        referenceId = referenceId,
                        errorMessage = errorMessage,
                        errorType = errorType
                    )
                }
                val parentEntryId = statement.f1(4)
                
                val attachment = DatabaseAttachment(
                    id = id,
                    name = name,
                    mimeType = mimeType,
                    url = url,
                    attachmentError = attachmentError,
                    parentEntryId = parentEntryId
                )
                
                // Adding at list.size appends, the same as add without an index.
                list.add(list.size, attachment)
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Appends option items to the list under their parentId; the callers fill the map with entry
     * ids.
     */
    private fun loadOptionItems(connection: b_2, map: a_2<String, MutableList<DatabaseOptionItem>>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        if (map.size > 999) {
            k_2.a(map, true) { chunk ->
                loadOptionsChunk(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        sb.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`experienceTypeValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
        
        val placeholderCount = keySet.size
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexParentId = o_2.c(statement, "parentId")
            if (indexParentId == -1) {
                return
            }
            
            while (statement.p1()) {
                val mapKey = statement.f1(indexParentId)
                val list = map.get(mapKey) ?: continue
                
                val optionId = statement.f1(0)
                var title: String? = null
                if (!statement.isNull(1)) {
                    title = statement.f1(1)
                }
                // The type column goes through FormatTypeConverter.toFormatType here, while the
                // cross-reference loaders use FormatTypeConverter.fromString for the same column.
                val type = FormatTypeConverter.toFormatType(statement.f1(2))
                val sortId = statement.getLong(3).toInt()
                var optionValue: String? = null
                if (!statement.isNull(4)) {
                    optionValue = statement.f1(4)
                }
                var experienceTypeValue: String? = null
                if (!statement.isNull(5)) {
                    experienceTypeValue = statement.f1(5)
                }
                // experienceTypeValue may be null and is passed to JsonListConverter.toMapList as
                // it is.
                val experienceTypeValues = JsonListConverter.toMapList(experienceTypeValue)
                val parentId = statement.f1(6)
                
                val optionItem = DatabaseOptionItem(
                    optionId = optionId,
                    title = title,
                    type = type,
                    sortId = sortId,
                    optionValue = optionValue,
                    experienceTypeValues = experienceTypeValues,
                    parentId = parentId
                )
                
                list.add(list.size, optionItem)
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Resolves one cancel action per message id, replacing the caller's null placeholder; rows for
     * keys not in the map are ignored.
     */
    private fun loadCancelActions(_connection: SqliteConnection,
                                  _map: ArrayMap<String, CancelActionRecord?>) {
        val _mapIndex_keySet: Set<String> = _map.keys
        if (_mapIndex_keySet.isEmpty()) {
            return
        }
        // Oversized key sets are fetched in chunks
        if (_map.size > 999) {
            RelationUtil.fetchInChunks(_map, false) { _tmpMap ->
                loadCancelActions(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // messageId is column 0, both filter and key; the other three columns are read without
        // NULL checks.
        _stringBuilder.append("SELECT `messageId`,`inReplyToMessageId`,`sequenceId`,`timestamp` FROM `DatabaseCancelAction` WHERE `messageId` IN (")
        val _inputSize: Int = _mapIndex_keySet.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapIndex_keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        val _columnIndexOfMessageId: Int = 0
        val _columnIndexOfInReplyToMessageId: Int = 1
        val _columnIndexOfSequenceId: Int = 2
        val _columnIndexOfTimestamp: Int = 3
        try {
            val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "messageId")
            // No key column in the result, nothing to map
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key: String
                _key = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_key)) {
                    val _tmpMessageId: String
                    _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
                    val _tmpInReplyToMessageId: String
                    _tmpInReplyToMessageId = _stmt.getText(_columnIndexOfInReplyToMessageId)
                    val _tmpSequenceId: Int
                    // sequenceId is narrowed from Long to Int with toInt, so a value above
                    // Int.MAX_VALUE would wrap.
                    _tmpSequenceId = _stmt.getLong(_columnIndexOfSequenceId).toInt()
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _map.put(_key, CancelActionRecord(_tmpMessageId, _tmpInReplyToMessageId,
                            _tmpSequenceId, _tmpTimestamp))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends option items to each section's list through DatabaseFormOptionItemCrossRef. The join
     * is on parentId, so every option item with a junction row's parentId goes into that junction
     * row's section.
     */
    private fun loadSectionOptions(
            _connection: SqliteConnection,
            _map: SparseArrayMap<MutableList<DatabaseOptionItem>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            RelationUtil.fetchSparseInChunks(_map, true) { _tmpMap ->
                loadSectionOptions(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The junction's parentSectionId is selected last, at column 7, and serves as the grouping
        // key.
        _stringBuilder.append("""SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`experienceTypeValue` AS `experienceTypeValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (""")
        val _inputSize: Int = _map.size()
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        val _size: Int = _map.size()
        var _argIndex: Int = 1
        for (_index_step: Int in 0 until _size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_index_step))
            _argIndex++
        }
        val _columnIndexOfOptionId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfSortId: Int = 3
        val _columnIndexOfOptionValue: Int = 4
        val _columnIndexOfExperienceTypeValue: Int = 5
        val _columnIndexOfParentId: Int = 6
        val _columnIndexOfParentSectionId: Int = 7
        try {
            while (_stmt.step()) {
                val _key: Long
                // The key comes from the junction column, not from the option item, so one option
                // item can land in several sections' lists.
                _key = _stmt.getLong(_columnIndexOfParentSectionId)
                val _item: MutableList<DatabaseOptionItem>?
                _item = _map.get(_key)
                if (_item != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpType: MessageFormat.FormatType
                    _tmpType = FormatTypeConverter.fromString(_stmt.getText(_columnIndexOfType))
                    val _tmpSortId: Int
                    _tmpSortId = _stmt.getLong(_columnIndexOfSortId).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(_columnIndexOfOptionValue)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
                    }
                    // JsonListConverter.toMapList receives the raw text or null.
                    val _tmpExperienceTypeValue = JsonListConverter.toMapList(_tmp)
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                    val _item_1: DatabaseOptionItem
                    _item_1 =
                            DatabaseOptionItem(
                                    optionId = _tmpOptionId,
                                    title = _tmpTitle,
                                    type = _tmpType,
                                    sortId = _tmpSortId,
                                    optionValue = _tmpOptionValue,
                                    experienceTypeValue = _tmpExperienceTypeValue,
                                    parentId = _tmpParentId
                            )
                    _item.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends citations, each with its cited reference and optional details, to the list under
     * each parent entry id.
     */
    private fun loadCitations(
            _connection: SqliteConnection,
            _map: ArrayMap<String, MutableList<CitationWithDetails>>) {
        val _mapIndex_keySet: Set<String> = _map.keys
        if (_mapIndex_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.fetchInChunks(_map, true) { _tmpMap ->
                loadCitations(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`id` FROM `DatabaseCitation` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _mapIndex_keySet.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapIndex_keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        val _columnIndexOfParentEntryId: Int = 0
        val _columnIndexOfId: Int = 1
        try {
            val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _tmpCitedReferenceMap: SparseArrayMap<CitedReferenceRecord?> = SparseArrayMap()
            val _tmpCitedDetailsMap: SparseArrayMap<CitedDetailsWithInlineMetadata?> = SparseArrayMap()
            while (_stmt.step()) {
                // Both maps are keyed by the citation id in column 1 and start with null; the two
                // loaders replace the nulls for which they find rows.
                _tmpCitedReferenceMap.put(_stmt.getLong(_columnIndexOfId), null)
                _tmpCitedDetailsMap.put(_stmt.getLong(_columnIndexOfId), null)
            }
            // Load the related rows, then rewind to build the results
            _stmt.reset()
            loadCitedReferences(_connection, _tmpCitedReferenceMap)
            loadCitedDetails(_connection, _tmpCitedDetailsMap)
            while (_stmt.step()) {
                val _item_1: MutableList<CitationWithDetails>?
                _item_1 = _map.get(_stmt.getText(_itemKeyIndex))
                if (_item_1 != null) {
                    val _item_2: CitationRecord
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    _item_2 = CitationRecord(_tmpParentEntryId, _tmpId)
                    val _item_3: CitedReferenceRecord?
                    _item_3 = _tmpCitedReferenceMap.get(_stmt.getLong(_columnIndexOfId))
                    // A citation without a cited reference is rejected with IllegalStateException,
                    // failing the read; details, by contrast, may be null.
                    if (_item_3 == null) {
                        throw IllegalStateException("Relationship item 'citedReference' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'parentId'.")
                    }
                    val _item_4: CitedDetailsWithInlineMetadata?
                    _item_4 = _tmpCitedDetailsMap.get(_stmt.getLong(_columnIndexOfId))
                    _item_1.add(CitationWithDetails(_item_2, _item_3, _item_4))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one carousel per parent entry id. The carousel table holds only parentEntryId;
     * items and attachments come from two other tables keyed by the same id.
     */
    private fun loadCarousels(_connection: SqliteConnection,
                              _map: ArrayMap<String, DatabaseCarouselWithRelated?>) {
        val _mapIndex_keySet_1: Set<String> = _map.keys
        if (_mapIndex_keySet_1.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.fetchInChunks(_map, false) { _tmpMap ->
                loadCarousels(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _mapIndex_keySet_1.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapIndex_keySet_1) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        val _columnIndexOfParentEntryId: Int = 0
        try {
            val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _tmpMap_1: ArrayMap<String, MutableList<DatabaseItemWithInteractionsWithRelated>>
            _tmpMap_1 = ArrayMap()
            val _tmpMap_2: ArrayMap<String, MutableList<DatabaseAttachment>>
            _tmpMap_2 = ArrayMap()
            // Each parent entry id gets one empty items list and one empty attachments list,
            // whatever the number of carousel rows.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfParentEntryId)
                if (!_tmpMap_1.containsKey(_tmpKey)) {
                    _tmpMap_1.put(_tmpKey, ArrayList())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_columnIndexOfParentEntryId)
                if (!_tmpMap_2.containsKey(_tmpKey_1)) {
                    _tmpMap_2.put(_tmpKey_1, ArrayList())
                }
            }
            // Load the related rows, then rewind to build the results
            _stmt.reset()
            // loadItemsWithInteractions and loadAttachmentLists fill these lists in place before
            // the second pass reads them.
            loadItemsWithInteractions(_connection, _tmpMap_1)
            loadAttachmentLists(_connection, _tmpMap_2)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_key_1)) {
                    val _item_1: DatabaseCarouselWithRelated
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpCarousel: DatabaseCarousel = DatabaseCarousel(_tmpParentEntryId)
                    val _tmpItems: MutableList<DatabaseItemWithInteractionsWithRelated>
                    // getValue finds the lists because the first pass registered every
                    // parentEntryId read here.
                    _tmpItems = _tmpMap_1.getValue(_stmt.getText(_columnIndexOfParentEntryId))
                    val _tmpAttachments: MutableList<DatabaseAttachment>
                    _tmpAttachments = _tmpMap_2.getValue(_stmt.getText(_columnIndexOfParentEntryId))
                    _item_1 = DatabaseCarouselWithRelated(_tmpCarousel, _tmpItems, _tmpAttachments)
                    _map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends selected option items to each input value's list through
     * DatabaseFormOptionItemSelectionCrossRef, joined on optionId and grouped by the junction's id
     * in column 7.
     */
    private fun loadSelectionOptions(_connection: SqliteConnection,
                                     _map: SparseArrayMap<MutableList<DatabaseOptionItem>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            RelationUtil.fetchSparseInChunks(_map, true) { _tmpMap ->
                loadSelectionOptions(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`experienceTypeValue` AS `experienceTypeValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (")
        val _inputSize: Int = _map.size()
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        val _size: Int = _map.size()
        var _argIndex: Int = 1
        for (_index_step: Int in 0 until _size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_index_step))
            _argIndex++
        }
        val _columnIndexOfOptionId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfSortId: Int = 3
        val _columnIndexOfOptionValue: Int = 4
        val _columnIndexOfExperienceTypeValue: Int = 5
        val _columnIndexOfParentId: Int = 6
        val _columnIndexOfId: Int = 7
        try {
            while (_stmt.step()) {
                val _key: Long
                // Grouping by the junction id ties each option to the input value that selected
                // it.
                _key = _stmt.getLong(_columnIndexOfId)
                val _item: MutableList<DatabaseOptionItem>?
                _item = _map.get(_key)
                if (_item != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpType: MessageFormat.FormatType
                    _tmpType = FormatTypeConverter.fromString(_stmt.getText(_columnIndexOfType))
                    val _tmpSortId: Int
                    _tmpSortId = _stmt.getLong(_columnIndexOfSortId).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(_columnIndexOfOptionValue)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
                    }
                    val _tmpExperienceTypeValue = JsonListConverter.toMapList(_tmp)
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                    val _item_1: DatabaseOptionItem
                    _item_1 =
                            DatabaseOptionItem(optionId = _tmpOptionId,
                                    title = _tmpTitle, type = _tmpType, sortId = _tmpSortId,
                                    optionValue = _tmpOptionValue,
                                    experienceTypeValue = _tmpExperienceTypeValue,
                                    parentId = _tmpParentId)
                    _item.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends option items to each carousel item's list through
     * DatabaseItemWithInteractionsCrossRef, joined on parentId and grouped by the junction's
     * itemId in column 7.
     */
    private fun loadItemOptions(_connection: SqliteConnection,
                                _map: SparseArrayMap<MutableList<DatabaseOptionItem>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            RelationUtil.fetchSparseInChunks(_map, true) { _tmpMap ->
                loadItemOptions(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`experienceTypeValue` AS `experienceTypeValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (")
        val _inputSize: Int = _map.size()
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        val _size: Int = _map.size()
        var _argIndex: Int = 1
        for (_index_step: Int in 0 until _size) {
            _stmt.bindLong(_argIndex, _map.keyAt(_index_step))
            _argIndex++
        }
        val _columnIndexOfOptionId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfSortId: Int = 3
        val _columnIndexOfOptionValue: Int = 4
        val _columnIndexOfExperienceTypeValue: Int = 5
        val _columnIndexOfParentId: Int = 6
        val _columnIndexOfItemId: Int = 7
        try {
            while (_stmt.step()) {
                val _key: Long
                _key = _stmt.getLong(_columnIndexOfItemId)
                val _item: MutableList<DatabaseOptionItem>?
                _item = _map.get(_key)
                if (_item != null) {
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpType: MessageFormat.FormatType
                    _tmpType = FormatTypeConverter.fromString(_stmt.getText(_columnIndexOfType))
                    val _tmpSortId: Int
                    _tmpSortId = _stmt.getLong(_columnIndexOfSortId).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(_columnIndexOfOptionValue)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
                    }
                    val _tmpExperienceTypeValue = JsonListConverter.toMapList(_tmp)
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                    val _item_1: DatabaseOptionItem
                    _item_1 =
                            DatabaseOptionItem(optionId = _tmpOptionId,
                                    title = _tmpTitle, type = _tmpType, sortId = _tmpSortId,
                                    optionValue = _tmpOptionValue,
                                    experienceTypeValue = _tmpExperienceTypeValue,
                                    parentId = _tmpParentId)
                    _item.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends choice list values to the list under each conversation id through
     * DatabaseChoiceListCrossRef, joined on choiceListId.
     */
    private fun loadChoiceListValues(_connection: SqliteConnection,
                                     _map: ArrayMap<ByteArrayKey, MutableList<ChoiceListValue>>) {
        val _mapIndex_keySet: Set<ByteArrayKey> = _map.keys
        if (_mapIndex_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.fetchInChunks(_map, true) { _tmpMap ->
                loadChoiceListValues(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // conversationId appears twice: column 6 from the value row, kept in the record, and
        // column 7 from the junction, used as the grouping key.
        _stringBuilder.append("""SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (""")
        val _inputSize: Int = _mapIndex_keySet.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: ByteArrayKey in _mapIndex_keySet) {
            // Keys are bound as blobs from each ByteArrayKey's bytes.
            _stmt.bindBlob(_argIndex, _item.bytes)
            _argIndex++
        }
        val _columnIndexOfOrder: Int = 0
        val _columnIndexOfChoiceListValueName: Int = 1
        val _columnIndexOfChoiceListValueId: Int = 2
        val _columnIndexOfIsDefaultValue: Int = 3
        val _columnIndexOfLabel: Int = 4
        val _columnIndexOfChoiceListId: Int = 5
        val _columnIndexOfConversationId: Int = 6
        val _columnIndexOfConversationId_1: Int = 7
        try {
            while (_stmt.step()) {
                val _key: ByteArrayKey
                // A new ByteArrayKey is built from the junction blob for each lookup; it matches
                // only if ByteArrayKey compares the bytes.
                _key = ByteArrayKey(_stmt.getBlob(_columnIndexOfConversationId_1))
                val _item_1: MutableList<ChoiceListValue>?
                _item_1 = _map.get(_key)
                if (_item_1 != null) {
                    val _item_2: ChoiceListValue
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpChoiceListValueName: String
                    _tmpChoiceListValueName = _stmt.getText(_columnIndexOfChoiceListValueName)
                    val _tmpChoiceListValueId: String
                    _tmpChoiceListValueId = _stmt.getText(_columnIndexOfChoiceListValueId)
                    val _tmpIsDefaultValue: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDefaultValue).toInt()
                    _tmpIsDefaultValue = _tmp != 0
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpChoiceListId: String
                    _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
                    val _tmpConversationId: UUID
                    _tmpConversationId = UuidUtil.fromBytes(_stmt.getBlob(_columnIndexOfConversationId))
                    _item_2 =
                            ChoiceListValue(order = _tmpOrder, choiceListValueName = _tmpChoiceListValueName, choiceListValueId = _tmpChoiceListValueId, isDefaultValue = _tmpIsDefaultValue, label = _tmpLabel, choiceListId = _tmpChoiceListId, conversationId = _tmpConversationId)
                    _item_1.add(_item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Relation loaders: each fills the values of its map for the keys it holds; maps with more
    // than 999 keys are split into chunks that are loaded recursively.
    private fun fetchCitedDetails(connection: b_2, _map: t.C_2<CitedDetailsWithInlineMetadata>) {
        // Fills cited-details slots keyed by citation id, each with its details record and the
        // inline metadata list gathered by fetchCitedInlineMetadata.
        if (_map.f()) { return }
        // Above 999 keys, k_2.b is called with false and a callback into this method, like the
        // other single-valued sparse loaders.
        if (_map.p() > 999) {
            k_2.b(_map, false) { fetchCitedDetails(connection, it) }
            return
        }
        val _stmt: d_2 = connection.u1(buildString {
            // parentId is column 0 and the key; citedDetailsType is column 1.
            append("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` WHERE `parentId` IN (")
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
            if (_itemKeyIndex == -1) { return }
            val _tmpInlineMetadataMap: t.C_2<MutableList<CitedInlineMetadataRecord>> =
                t.C_2<MutableList<CitedInlineMetadataRecord>>()
            while (_stmt.p1()) {
                // Each distinct parentId gets exactly one empty metadata list.
                val _tmpKey: Long = _stmt.getLong(0)
                if (_tmpInlineMetadataMap.c(_tmpKey) == false) {
                    _tmpInlineMetadataMap.j(_tmpKey, ArrayList<CitedInlineMetadataRecord>())
                }
            }
            _stmt.reset()
            // Fills the metadata lists in place before the second pass attaches them.
            fetchCitedInlineMetadata(connection, _tmpInlineMetadataMap)
            while (_stmt.p1()) {
                val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.c(_tmpKey_1)) {
                    val _tmpCitedDetails: CitedDetailsRecord
                    val _tmpParentId: Long
                    _tmpParentId = _stmt.getLong(0)
                    val _tmpCitedDetailsType: CitedDetailsType
                    // Only "InlineMetadata" converts; any other type throws.
                    _tmpCitedDetailsType = toCitedDetailsType(_stmt.f1(1))
                    _tmpCitedDetails = CitedDetailsRecord(_tmpParentId, _tmpCitedDetailsType)
                    // The elvis throws IllegalStateException through error if no list exists; the
                    // first pass created one per parentId, so rows read here find theirs.
                    val _tmpInlineMetadataCollection: MutableList<CitedInlineMetadataRecord> =
                        _tmpInlineMetadataMap.d(_stmt.getLong(0))
                            ?: error("Required value was null.")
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

    /**
     * Resolves the sender of each entry through DatabaseConversationEntryParticipantCrossRef
     * joined on subject; the junction's entryId at column 6 is the key.
     */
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
            // The key position is fixed at 6 instead of being looked up, so it must follow the
            // SELECT order above.
            val _itemKeyIndex: Int = 6
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_itemKeyIndex)
                // If an entry links to several participants, each matching row overwrites the
                // last, so the final one read is kept.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpRelation: Participant2
                    _tmpRelation = Participant2(
                        subject = _stmt.f1(0),
                        isLocal = _stmt.getLong(1).toInt() != 0,
                        app = if (_stmt.isNull(2)) null else _stmt.f1(2),
                        role = if (_stmt.isNull(3)) null else _stmt.f1(3),
                        context = if (_stmt.isNull(4)) null else _stmt.f1(4),
                        displayName = _stmt.f1(5),
                    )
                    _map.put(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends inline metadata rows to the list under their parentId, the cited-details id.
     */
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
                    // citedLocationOffset is narrowed with toInt, so values above Int.MAX_VALUE
                    // would wrap.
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
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends each conversation's participants to its list through
     * DatabaseConversationParticipantCrossRef joined on subject, grouped by the junction's
     * identifier blob at column 6.
     */
    private fun fetchConversationParticipants(connection: b_2, _map: t.a_2<ByteArrayWrapper, MutableList<ConversationParticipantWrapper>>) {
        val __mapKeySet: Set<ByteArrayWrapper> = _map.keys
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
        for (_item: ByteArrayWrapper in __mapKeySet) {
            // Each wrapper's a field supplies the blob bound at its position.
            _stmt.l(_argIndex, _item.a)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = 6
            val _columnIndexOfSubject: Int = 0
            val _columnIndexOfIsLocal: Int = 1
            val _columnIndexOfApp: Int = 2
            val _columnIndexOfRole: Int = 3
            val _columnIndexOfContext: Int = 4
            val _columnIndexOfDisplayName: Int = 5
            while (_stmt.p1()) {
                // The key is rebuilt from the blob in column 6. A row is used only if that ByteArrayWrapper
                // equals a key already present in the map.
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
                val _tmpRelation: MutableList<ConversationParticipantWrapper>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: ConversationParticipantWrapper
                    _item_1 = ConversationParticipantWrapper(
                        Participant2(
                            subject = _stmt.f1(_columnIndexOfSubject),
                            isLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0,
                            app = if (_stmt.isNull(_columnIndexOfApp)) null
                            else _stmt.f1(_columnIndexOfApp),
                            role = if (_stmt.isNull(_columnIndexOfRole)) null
                            else _stmt.f1(_columnIndexOfRole),
                            context = if (_stmt.isNull(_columnIndexOfContext)) null
                            else _stmt.f1(_columnIndexOfContext),
                            displayName = _stmt.f1(_columnIndexOfDisplayName),
                        )
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one cited reference per citation id, replacing the null slot; keys with no row keep
     * null.
     */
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
                    // Only "Link" is accepted as a reference type; url is required, while recordId
                    // and label are optional.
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
                    _map.j(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves one participant per unitId through DatabaseEntriesParticipantCrossRef joined on
     * subject; loadEntries uses these to attach participants to participant-changed records.
     */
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
            // Column 6 is the junction's unitId, used as the key by fixed position.
            val _itemKeyIndex: Int = 6
            while (_stmt.p1()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.c(_tmpKey)) {
                    val _tmpRelation: Participant2
                    _tmpRelation = Participant2(
                        subject = _stmt.f1(0),
                        isLocal = _stmt.getLong(1).toInt() != 0,
                        app = if (_stmt.isNull(2)) null else _stmt.f1(2),
                        role = if (_stmt.isNull(3)) null else _stmt.f1(3),
                        context = if (_stmt.isNull(4)) null else _stmt.f1(4),
                        displayName = _stmt.f1(5),
                    )
                    _map.j(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves full conversation entries keyed by identifier, loading ten relation kinds per entry
     * before assembling each ConversationEntry2.
     */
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
            // Eleven columns are read by fixed positions 0 to 10; entryId is 7 and identifier 2.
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
            // Most relations key on entryId, but the third message map and the streaming tokens
            // key on identifier. For an entry with entryId E and identifier I, the sender is
            // looked up under E and the tokens under I.
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_columnIndexOfEntryId)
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
            _stmt.reset()
            fetchSenderParticipants(connection, _tmpParticipantMap)
            loadMessagesByEntryId(connection, _tmpMessageRecordMap_1)
            loadEntries(connection, _tmpParticipantChangedWithParticipantCollectionMap)
            loadMessagesByReplyTo(connection, _tmpMessageRecordMap_2)
            loadMessagesByReplyTo(connection, _tmpMessageRecordMap_3)
            loadRoutingResults(connection, _tmpRoutingResultRecordMap)
            loadRoutingWorkResults(connection, _tmpRoutingWorkRecordMap)
            loadSessionStatusChanges(connection, _tmpSessionStatusChangedRecordMap)
            loadStreamingTokens(connection, _tmpStreamingTokenMap)
            loadUnknownEntries(connection, _tmpUnknownEntryRecordMap)
            while (_stmt.p1()) {
                val _tmpKey_10: String = _stmt.f1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_10)) {
                    val _tmpRelation: ConversationEntry2
                    val _tmpEntry: ConversationEntryRecord
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.f1(_columnIndexOfSenderDisplayName)
                    val _tmpConversationId: UUID
                    // conversationId is a blob converted by v_2.a into the UUID.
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
                    // status is stored as an integer and mapped by EntryStatusConverter.toStatus.
                    _tmpStatus = EntryStatusConverter
                        .toStatus(_stmt.getLong(_columnIndexOfStatus).toInt())
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.f1(_columnIndexOfEntryId)
                    val _tmpIsDirty: Boolean
                    _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
                    // The error record exists when either errorMessage or errorCode is set; code
                    // 404 with no message gives DatabaseErrorRecord(null, 404).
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
                    if (_tmpSenderCollection != null) {
                        _tmpSender = _tmpSenderCollection
                    } else {
                        // A missing sender throws IllegalStateException and ends the read; every
                        // entry must have one.
                        error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                    }
                    val _tmpMessageCollection: MessageRecord?
                    val _tmpKey_12: String = _stmt.f1(_columnIndexOfEntryId)
                    _tmpMessageCollection = _tmpMessageRecordMap_1.get(_tmpKey_12)
                    val _tmpEntriesCollection: MutableList<ParticipantChangedWithParticipant>
                    val _tmpKey_13: String = _stmt.f1(_columnIndexOfEntryId)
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
                    // getValue finds the token list because the first pass registered every
                    // identifier.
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
                    // Replaces the null placeholder under the identifier; keys with no entry row
                    // keep null.
                    _map.put(_tmpKey_10, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves participant menus keyed by entryId, each with its option items loaded from
     * DatabaseOptionItem by a parentId equal to that entryId.
     */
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
            // Only entryId is selected, so column 0 is both the key and the menu record's single
            // field.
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
            while (_stmt.p1()) {
                val _tmpKey: String = _stmt.f1(_columnIndexOfEntryId)
                if (_tmpOptionItemsMap.containsKey(_tmpKey) == false) {
                    _tmpOptionItemsMap.put(_tmpKey, ArrayList<DatabaseOptionItem>())
                }
            }
            _stmt.reset()
            // loadOptionItems matches the option parentId against these entry ids and appends in
            // place.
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
                    _tmpOptionItemsCollection = _tmpOptionItemsMap.getValue(_tmpKey_2)
                    _tmpRelation =
                        ParticipantDetailsEntity(participantMenuRecord = _tmpEntryId, optionItems =
                            _tmpOptionItemsCollection,
                    )
                    _map.put(_tmpKey_1, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

  /**
   * Resolves one conversation entry per transcriptedTimestamp key, so a caller asking by a time
   * gets the entry transcribed at exactly that time; when several share it, the later row wins.
   */
  private fun loadConversationEntries(
    _connection: SqliteConnection,
    _map: SparseArrayMap<ConversationEntry2>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are loaded in chunks.
    if (_map.size() > 999) {
      // The chunk callback returns through loadConversationEntriesChunk, which calls this method
      // with the piece.
      RelationUtil.fetchLongMapInChunks(_map, false) { _tmpMap ->
          loadConversationEntriesChunk(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder = StringBuilder()
    // The filter is on transcriptedTimestamp, a nullable column, and the keys are bound as Long
    // values.
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (")
    val _inputSize = _map.size()
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SqliteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = StatementUtil.getColumnIndex(_stmt, "transcriptedTimestamp")
      if (_itemKeyIndex == -1) {
        return
      }
      // These constants hold 7, the entryId column, or 2, the identifier column; the relations
      // keyed by 2 are the fifth message map and the streaming tokens, and all others use entryId.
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
      // The first pass registers each row's entryId or identifier in the ten relation maps,
      // whether or not its timestamp is a requested key.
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
      // The loaders run between the passes and fill the ten maps in place.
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
        val _key: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _key = null
        } else {
          _key = _stmt.getLong(_itemKeyIndex)
        }
        if (_key != null) {
          if (_map.containsKey(_key)) {
            val _tmpRecord: ConversationEntryRecord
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
            // status is mapped from its stored integer by EntryStatusConverter.toEntryStatus.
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
            _tmpRecord = ConversationEntryRecord(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
            val _tmpSender: Participant2?
            val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubject)
            _tmpSender = _tmpMap.get(_tmpKey_1)
            // A missing sender throws IllegalStateException; every entry needs one.
            if (_tmpSender == null) {
              error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
            }
            val _tmpTriggerMessage: MessageRecord?
            val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_1)
            _tmpTriggerMessage = _tmpMap_1.get(_tmpKey_2)
            val _tmpEntries: List<ParticipantChangedWithParticipant>
            val _tmpKey_3: String = _stmt.getText(_columnIndexOfSubject_2)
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
            val _item: ConversationEntry2 = ConversationEntry2(_tmpRecord,
                _tmpSender, _tmpTriggerMessage, _tmpEntries,
                _tmpParticipantChangedMessage, _tmpConversationEndedMessage,
                _tmpRoutingResult, _tmpRoutingWork, _tmpSessionStatusChanged,
                _tmpStreamingTokens, _tmpUnknownEntryRecord)
            // Stored under the timestamp key, replacing the null placeholder.
            _map.put(_key, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends pre-chat fields, each with its choice lists, to the list under its conversation id.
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
    // Eleven columns: conversationId at 8 is the key, choiceListId at 9 is optional, and display
    // at 10 is read by a literal index.
    _stringBuilder.append("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display` FROM `DatabaseDorveNoField` WHERE `conversationId` IN (")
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
        // Choice lists are keyed by conversation id, the same blob as the fields, so every field
        // of one conversation receives the same list instance.
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId))
        if (!_tmpMap.containsKey(_tmpKey)) {
          _tmpMap.put(_tmpKey, ArrayList<DorveNoChoiceList>())
        }
      }
      _stmt.reset()
      // loadChoiceListValues appends into these lists before the second pass attaches them.
      loadChoiceListValues(_connection, _tmpMap)
      while (_stmt.step()) {
        val _key: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
        val _tmpRelation: MutableList<DorveNoFieldWithChoiceLists>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _tmpLeft: DorveNoField2
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpType: PreChatFieldType
          // Both the field type and the error type are converted from names; an unknown name
          // throws and ends the load.
          _tmpType = toDorveNoFieldType(_stmt.getText(_columnIndexOfType))
          val _tmpRequired: Boolean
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
          _tmpDisplayText = _stmt.getText(10)
          // The display text is wrapped in PreChatLabels; maxLength and userInput are read without
          // NULL checks.
          val _tmpDisplay: PreChatLabels = PreChatLabels(_tmpDisplayText)
          _tmpLeft = DorveNoField2(_tmpName,_tmpOrder,_tmpDisplay,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
          val _tmpRelation_1: List<DorveNoChoiceList>
          _tmpRelation_1 = _tmpMap.getValue(
              ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId)))
          _tmpRelation.add(DorveNoFieldWithChoiceLists(_tmpLeft, _tmpRelation_1))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun loadConversationEntriesChunk(_connection: SqliteConnection,
      _tmpMap: SparseArrayMap<ConversationEntry2>) {
    loadConversationEntries(_connection, _tmpMap)
  }

  private fun loadDorveNoFieldsChunk(_connection: SqliteConnection, _tmpMap: ArrayMap<ByteArrayWrapper,
      MutableList<DorveNoFieldWithChoiceLists>>) {
    loadDorveNoFields(_connection, _tmpMap)
  }

  /**
   * Appends full conversation entries to the list under each conversation id, selecting entries
   * through DatabaseActiveParticipant joined on entryId.
   */
  private fun loadEntriesByConversation(
    _connection: SqliteConnection,
    _map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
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
      // Column 11 is the junction's conversationId and the grouping key; entry columns 0 to 10
      // follow the same layout as the other entry queries.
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
      // As in loadConversationEntries, relations key on column 7 (entryId) except the fifth and
      // ninth maps, which key on column 2 (identifier).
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
        // The grouping key is rebuilt from the junction blob on each row and wrapped so that the
        // lookup compares contents.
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
          if (_tmpSender == null) {
            error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
          }
          val _tmpTriggerMessage: MessageRecord?
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfSubject_1)
          _tmpTriggerMessage = _tmpMap_1.get(_tmpKey_2)
          val _tmpEntries: List<ParticipantChangedWithParticipant>
          val _tmpKey_3: String = _stmt.getText(_columnIndexOfSubject_2)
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
          // Entries are appended in row order; no ORDER BY is given.
          _tmpRelation.add(_item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends record results to the list under each parent entry id.
   */
  private fun loadRecordResults(_connection: SqliteConnection, _map: ArrayMap<String,
      MutableList<RecordResultRecord>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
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
          // recordReferenceId is read from the literal index 1; isCreated turns 0 into false and
          // any other integer into true.
          _tmpRecordReferenceId = _stmt.getText(1)
          val _tmpIsCreated: Boolean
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
   * Forwards one chunk back to loadEntriesByConversation.
   */
  private fun loadEntriesByConversationChunk(_connection: SqliteConnection,
      _tmpMap: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntry2>>) {
    loadEntriesByConversation(_connection, _tmpMap)
  }

  /**
   * Forwards one chunk back to loadRecordResults.
   */
  private fun loadRecordResultsChunk(_connection: SqliteConnection, _tmpMap: ArrayMap<String,
      MutableList<RecordResultRecord>>) {
    loadRecordResults(_connection, _tmpMap)
  }

    /**
     * Appends unread conversation entries to each conversation's list through
     * DatabaseUnreadMessageConversationEntries joined on entryId, grouped by the junction's
     * conversationId at column 11.
     */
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
            appendPlaceholders(this, _inputSize)
            append(")")}
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: ByteArrayWrapper in _map.keys) {
            _stmt.bindBlob(_argIndex, _item.array)
            _argIndex++}
        try {
            // The first pass reads relation keys from column 7 (entryId) and column 2
            // (identifier); grouping in the second pass uses column 11.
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
            _stmt.reset()
            // Ten loaders fill the ten maps in place before the second pass.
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
                // The grouping key comes from column 11 and is wrapped so the lookup compares blob
                // contents.
                val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(11))
                val _tmpRelation: MutableList<ConversationEntry>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpParentType: ConversationEntryRecord = ConversationEntryRecord(sender = _stmt.getText(0), conversationId
                        = convertByteToUUID(_stmt.getBlob(1)), recordId = _stmt.getText(2), entryType = toConversationEntryType(_stmt.getText(3)),
                        transcriptedTimestamp = if (_stmt.isNull(4)) null else _stmt.getLong(4), timestamp
                        = _stmt.getLong(5), status = EntryStatusConverter.toEntryStatus(_stmt.getLong(6).toInt()), error =
                        if (_stmt.isNull(9) && _stmt.isNull(10)) null else DatabaseErrorRecord(message = if
                            (_stmt.isNull(9)) null else _stmt.getText(9), code = if (_stmt.isNull(10))
                            null else _stmt.getLong(10).toInt()), entryId = _stmt.getText(7), isDirty = _stmt.getLong(8).toInt() !=
                            0)
                    val _pojoParticipant: Participant? = _mapSender.get(_stmt.getText(7))
                    // A missing sender throws IllegalStateException.
                    if (_pojoParticipant == null) {
                        error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")}
                    val _pojoMessageEntry: MessageEntity? = _mapSubject.get(_stmt.getText(7))
                    val _collectionParticipantChanges: MutableList<ParticipantChanged> = _mapSubject_1.getValue(_stmt.getText(7))
                    val _pojoMessageEntry_1: MessageEntity? = _collectionReplyToEntryRecords.get(_stmt.getText(7))
                    // The message record and the streaming tokens are looked up by identifier in
                    // column 2; all other relations by entryId in column 7.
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

    /**
     * Resolves one rich link per parent entry id; description is the only optional column.
     */
    private fun loadRichLinks(_connection: SQLiteConnection, _map: ArrayMap<String, DatabaseRichLink?>) {
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for a single query: fetch in chunks
        if (_map.size() > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadRichLinks(_connection, _tmpMap)}
            return}
        val _inputSize: Int = _map.size
        val _stmtBuilder: StringBuilder = StringBuilder()
        // The SELECT is assembled piece by piece; the column order it yields, imageId through
        // parentEntryId, is what the fixed indexes below read.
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
        // _stmt here is only the key count passed to appendPlaceholders; the prepared statement is
        // _stmt_1.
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
            val _parentKeyIndex: Int = getColumnIndex(_stmt_1, "parentEntryId")
            if (_parentKeyIndex == (-1)) {
                return}
            while (_stmt_1.step()) {
                val _tmpKey: String = _stmt_1.getText(_parentKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: DatabaseRichLink = DatabaseRichLink(imageId = _stmt_1.getText(0), title =
                        _stmt_1.getText(1), url = _stmt_1.getText(2), assetUrl = _stmt_1.getText(3), mimeType =
                        _stmt_1.getText(4), description = if (_stmt_1.isNull(5))
                            null else _stmt_1.getText(5), name = _stmt_1.getText(6), parentEntryId = _stmt_1.getText(7))
                    // Replaces the null placeholder; with two rich links for one parent the later
                    // row wins.
                    _map.put(_tmpKey, _item_1)}}
        } finally {
            _stmt_1.close()}
    }

    /**
     * Three upload result names are accepted; any other throws.
     */
    private fun toAttachmentUploadResultType(_value: String): AttachmentUploadResultType = when (_value) {
        "CompletedAttachmentUploadResult" -> AttachmentUploadResultType.CompletedAttachmentUploadResult
        "ErrorAttachmentUploadResult" -> AttachmentUploadResultType.ErrorAttachmentUploadResult
        "PendingAttachmentUploadResult" -> AttachmentUploadResultType.PendingAttachmentUploadResult
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
    }

    /**
     * Runs insertEntry in a writable transaction; performSuspending gets false for read-only and
     * true for in-transaction.
     */
    public override suspend fun insertConversation(obj: ConversationEntity): kotlin.Long = performSuspending(__db, false, true) { _connection ->
        insertEntry(this@ConversationEntryDao2, obj, _connection)}

    /**
     * Passes the update to updateMessage in a writable transaction and returns its Int.
     */
    public override suspend fun updateConversation(obj: ConversationEntity): Int = performSuspending(__db, false, true) { _connection ->
        updateMessage(this@ConversationEntryDao2, obj, _connection)}

    /**
     * Inserts the whole list in one writable transaction, so if one row throws, none of the rows
     * is kept.
     */
    public override suspend fun insertConversations(obj: List<ConversationEntity>): List<kotlin.Long> = performSuspending(__db, false, true) { _connection ->
        insertEntries(this@ConversationEntryDao2, obj, _connection)}

    /**
     * Reads in a read-only transaction; the SQL takes one identifier and has LIMIT 1, so at most
     * one conversation is returned, or null.
     */
    public override suspend fun getConversation(conversationId: UUID): ConversationDetails? = performSuspending(__db, true, true) { _connection ->
        findConversationById("SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1", conversationId, this@ConversationEntryDao2, _connection)}

    /**
     * Loads one page of conversations with all their relations. isOlderThanTimestamp picks < or >,
     * timestamp bounds createdAt, conversationId narrows the page to one conversation,
     * orderByActivityDescending adds ordering by activity, and a limit of 0 means all rows.
     */
    public override suspend fun getConversations(
        limit: Int,
        conversationId: UUID?,
        timestamp: Long,
        orderByActivityDescending: Boolean,
        isOlderThanTimestamp: Boolean,
    ): List<ConversationDetails> = performSuspending(__db, true, true) { _connection ->
        queryConversationRecords("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", isOlderThanTimestamp, timestamp, conversationId, orderByActivityDescending, limit, this@ConversationEntryDao2, _connection)}

    /**
     * Runs the listing query again whenever any listed table changes, emitting a new list each
     * time. Any new relation table the assembly reads must be added to this list, or changes to it
     * will not trigger a new run.
     */
    public override fun observeConversations(
        limit: Int,
        conversationId: UUID?,
        timestamp: Long,
        orderByActivityDescending: Boolean,
        isOlderThanTimestamp: Boolean,
    ): Flow<List<ConversationDetails>> = createFlow(__db, true, arrayOf<String>("DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabaseChoiceListCrossRef", "DatabaseChoiceListValue", "DatabaseDorveNoField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItem", "DatabaseChoicesResponse", "DatabaseItemWithInteractionsCrossRef", "DatabaseItemWithInteractions", "DatabaseCarousel", "DatabaseRichLink", "DatabaseWebView", "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult", "DatabaseFormError", "DatabaseFormResponse", "DatabaseCitedReference", "DatabaseCitedInlineMetadata", "DatabaseCitedDetails", "DatabaseCitation", "DatabaseExperienceType", "DatabaseExperienceTypeChoices", "DatabaseErrorDetail", "DatabaseErrorMessage", "DatabaseExperienceTypeResponse", "DatabaseCancelAction", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseParticipantMenu", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseSessionStatusChanged", "DatabaseStreamingToken", "DatabaseUnknownEntry", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseUnreadMessageConversationEntries", "DatabaseConversation")) { _connection ->
        queryConversationRecordsAlt("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", isOlderThanTimestamp, timestamp, conversationId, orderByActivityDescending, limit, this@ConversationEntryDao2, _connection)}

    /**
     * Writes endedAt for one conversation; the Int comes back from executeUpdateAndCount.
     */
    public override suspend fun updateEndedAt(conversationId: UUID, endedAt: Long): Int = performSuspending(__db, false, true) { _connection ->
        executeUpdateAndCount("UPDATE DatabaseConversation SET endedAt = ? WHERE identifier = ?", endedAt, conversationId, _connection)}

    /**
     * Passes lastActivityTimestamp as both the new value and the < guard, so the stored value
     * never moves backward.
     */
    public override suspend fun updateLastActivityTimestamp(conversationId: UUID, lastActivityTimestamp: Long): Int = performSuspending(__db, false, true) { _connection ->
        executeUpdateWithTimestamps("\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ?\n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    ", lastActivityTimestamp, conversationId, _connection)}

    /**
     * Passes the inbound watermark update to insertOptionItem within a writable transaction.
     */
    public override suspend fun updateInboundHighWatermark(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate): Int = performSuspending(__db, false, true) { _connection ->
        insertOptionItem(this@ConversationEntryDao2, conversationInboundHighWatermarkUpdate, _connection)}

    /**
     * Passes the outbound watermark update to insertChoiceValue within a writable transaction.
     */
    public override suspend fun updateOutboundHighWatermark(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate): Int = performSuspending(__db, false, true) { _connection ->
        insertChoiceValue(this@ConversationEntryDao2, conversationOutboundHighWatermarkUpdate, _connection)}


    /**
     * Holds converter lists and static helpers that let chunking callbacks reach the private
     * loaders of a given DAO instance.
     */
    public companion object {
        /**
         * Reports no type converter classes as required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()

        fun requiredConverters(): List<d_2> = u_2.n()

        /**
         * Forwards a chunk to the DAO's loadRelatedLists; being in the companion, it takes the DAO
         * as an argument.
         */
        private fun loadRelatedListsChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<R2.a_2, MutableList<RelatedEntry>>) {
            dao.loadRelatedLists(connection, tmpMap)
        }

        /**
         * Chunk callback used by loadMessagesByEntryId for key sets over 999.
         */
        private fun loadMessagesByEntryIdChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, MessageRecord?>) {
            dao.loadMessagesByEntryId(connection, tmpMap)
        }

        /**
         * Deletes one ConversationEntity through the DAO's delete adapter and returns the Int from
         * its c call.
         */
        private fun deleteEntity(dao: ConversationEntryDao2, entity: ConversationEntity, connection: b_2): Int {
            return dao.__deleteAdapterOfConversationEntity.c(connection, entity)
        }

        /**
         * Chunk callback used by loadAttachments.
         */
        private fun loadAttachmentsChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, DatabaseAttachment?>) {
            dao.loadAttachments(connection, tmpMap)
        }

        /**
         * Chunk callback used by loadMessagesByReplyTo.
         */
        private fun loadMessagesByReplyToChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, MessageRecord?>) {
            dao.loadMessagesByReplyTo(connection, tmpMap)
        }

        /**
         * Also returns an empty list, like getRequiredConverters.
         */
        fun getConverterClasses(): List<KClass<*>> = emptyList()
    }
}

