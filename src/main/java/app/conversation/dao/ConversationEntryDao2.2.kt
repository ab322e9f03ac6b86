package app.conversation.dao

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
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import ct.JsonListConverter
import mt.ConversationEntity
import ot.SessionStatusChangedRecord
import app.errors7.DatabaseErrorMessageWithRelated
import app.errors7.ErrorMessageRecord
import app.errors7.ErrorMessageRecord2
import t.a_2
import tt.ExperienceTypeChoicesRecord
import tt.ExperienceTypeRecord
import tt.ExperienceTypeResponseRecord
import ut.FormInputs.DatePickerInputEntity
import ut.FormInputs.SelectInput.SelectInputWithOptions
import ut.FormInputs.TextInputRecord
import ut.InputSectionWithInput
import ut.SingleInputSectionRecord
import xt.DatabaseStreamingToken
import V2.u1
import V2.f1
import V2.p1
import V2.K
import t.d
import t.j

/**
 * Reads the rows related to conversation entries in bulk. Each loader takes a map keyed by parent
 * id, runs one IN query per batch and fills the map values in place.
 */
class ConversationEntryDao2(
    private val __db: C_2
) : BaseDao2() {
    private val __insertAdapterOfDatabaseConversationEntity: h_2<ConversationEntity>

    private val __updateAdapterOfDatabaseConversationEntity: f_2<ConversationEntity>


    companion object {
        fun getRequiredConverters(): List<dv.d_2<*>> {
            return Ju.u_2.n()
        }
    }

    /**
     * Fills each key with its error message plus that message's related details. Keys with no row
     * keep the value the caller put in.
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
            k_2.a(_map, false,
                { _tmpMap -> loadErrorMessagesChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`title`,`errorCode` FROM `DatabaseErrorMessage` WHERE `parentEntryId` IN (")
        s_2.a(_stringBuilder, _mapKeySet.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = _connection.u1(_sql)
        // Arguments are numbered from 1, one per key in set iteration order, so n keys fill
        // indices 1..n of the IN list.
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.K(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = o_2.c(_stmt, "parentEntryId")
            // Without a parentEntryId column nothing can be matched. Returning leaves every map
            // value as the caller set it, and the finally block still closes the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            // Collect the related keys first so the related rows are loaded in one pass
            val _tmpRelationMap: a_2<String, MutableList<ErrorMessageRecord2>> =
                a_2<String, MutableList<ErrorMessageRecord2>>()
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(0)
                if (!_tmpRelationMap.containsKey(_key)) {
                    _tmpRelationMap.put(_key, ArrayList<ErrorMessageRecord2>())
                }
            }
            // The statement is rewound so that the second loop walks the same rows again, now that
            // the related details are loaded.
            _stmt.reset()
            loadErrorDetails(_connection, _tmpRelationMap)
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                // Rows whose key is not in the map are skipped. If several rows share a key, the
                // last one read wins.
                if (_map.containsKey(_key)) {
                    val _item_1: ErrorMessageRecord = ErrorMessageRecord(
                        _stmt.f1(0),
                        _stmt.f1(1),
                        _stmt.f1(2)
                    )
                    // getValue cannot miss here. The first pass put a list for every parentEntryId
                    // this statement returns, and both passes read the same rows.
                    val _tmpRelation: MutableList<ErrorMessageRecord2> =
                        _tmpRelationMap.getValue(
                            _stmt.f1(0)
                        )
                    val _item_2: DatabaseErrorMessageWithRelated = DatabaseErrorMessageWithRelated(
                        _item_1, _tmpRelation
                    )
                    _map.put(_key, _item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * One pass is enough here because session status changes have no nested relation. The last row
     * per parentEntryId wins.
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
                    // Columns 6, 7 and 8 are nullable and are checked with isNull before reading,
                    // so absent values reach the record as null.
                    val _tmpSessionEndTime: Long?
                    if (_stmt.isNull(7)) {
                        _tmpSessionEndTime = null
                    } else {
                        _tmpSessionEndTime = _stmt.getLong(7)
                    }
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
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends every section of each entry to that entry's list, with its select, date picker and
     * text input attached by section id.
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
            // The flag is true here and for streaming tokens, the two loaders whose map values are
            // lists. The single-record loaders pass false.
            k_2.a(_map, true,
                { _tmpMap -> loadSingleInputSectionsChunk(_connection, _tmpMap) })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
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
                // The slots are keyed by the section's own id (column 4), not by parentEntryId, so
                // inputs attach to sections.
                _tmpRelationMap.j(_stmt.getLong(4), null)
                _tmpRelationMap_1.j(
                    _stmt.getLong(4),
                    null
                )
                _tmpRelationMap_2.j(_stmt.getLong(4), null)
            }
            // Rewound so the second loop reads every section row again, now that all three input
            // maps are filled.
            _stmt.reset()
            loadSelectInputs(_connection, _tmpRelationMap)
            loadDatePickerInputs(_connection, _tmpRelationMap_1)
            loadTextInputs(_connection, _tmpRelationMap_2)
            while (_stmt.p1()) {
                val _key: String = _stmt.f1(_itemKeyIndex)
                // Each matching row is appended, so one entry can collect several sections. A key
                // whose list is null is skipped, so the caller must supply a list for every key it
                // wants filled.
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
                    // All three inputs are passed as read from their maps and may each be null.
                    val _item_2: InputSectionWithInput? = InputSectionWithInput(
                        _item_1, _tmpSelect,
                        _tmpDatePickerInput, _tmpTextInput
                    )
                    _tmpRelation.add(_item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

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
                    // When several choice rows share a parentEntryId, only the last one read is
                    // kept.
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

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
        // Tokens are matched on targetMessageIdentifier, so the map keys here are message
        // identifiers rather than parentEntryIds.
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
                        _tmpValidationResult = StreamingTokenValidationResult(
                            (_stmt.getLong(7).toInt() != 0),
                            (if (_stmt.isNull(8)) null else _stmt.f1(8))
                        )
                    }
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
                    // Every matching token row is appended, so a message collects all its tokens
                    // in the order the query returns them.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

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
     * The chunk helpers only hand each batch back to the matching loader, so the query and mapping
     * logic for a relation lives in one method.
     */
    private fun loadErrorMessagesChunk(
        _connection: b_2,
        tmpMap: a_2<String, DatabaseErrorMessageWithRelated?>
    ) {
        loadErrorMessages(_connection, tmpMap)
    }

    private fun loadSessionStatusChangesChunk(
        _connection: b_2,
        tmpMap: a_2<String, SessionStatusChangedRecord?>
    ) {
        loadSessionStatusChanges(_connection, tmpMap)
    }

    private fun loadExperienceTypesChunk(
        _connection: b_2,
        tmpMap: a_2<String, ExperienceTypeRecord?>
    ) {
        loadExperienceTypes(_connection, tmpMap)
    }

    private fun loadSingleInputSectionsChunk(
        _connection: b_2,
        tmpMap: a_2<String, MutableList<InputSectionWithInput?>?>
    ) {
        loadSingleInputSections(_connection, tmpMap)
    }

    private fun loadExperienceTypeChoicesChunk(
        _connection: b_2,
        tmpMap: a_2<String, ExperienceTypeChoicesRecord?>
    ) {
        loadExperienceTypeChoices(_connection, tmpMap)
    }

    private fun loadStreamingTokensChunk(
        _connection: b_2,
        tmpMap: a_2<String, MutableList<DatabaseStreamingToken?>?>
    ) {
        loadStreamingTokens(_connection, tmpMap)
    }

    /**
     * The enum converters match stored names exactly and case-sensitively. Any other string throws
     * IllegalArgumentException, which aborts mapping of the row being read.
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

}
