package app.conversation.dao

import action.CancelActionRecord
import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import choicelist.ChoiceListValue
import citation.CitationRecord
import citation.CitationWithDetails
import citation.CitedDetailsWithInlineMetadata
import citation.CitedReferenceRecord
import collection.ArrayMap
import collection.SparseArrayMap
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import conversation.ConversationEntity
import converter.FormatTypeConverter
import converter.JsonListConverter
import dbutil.ByteArrayKey
import dbutil.QueryUtil
import dbutil.RelationUtil
import dbutil.StatementUtil
import dbutil.UuidUtil
import app.database2.DatabaseAttachment
import app.database2.DatabaseCarousel
import app.database2.DatabaseCarouselWithRelated
import app.database2.DatabaseItemWithInteractionsWithRelated
import app.database2.DatabaseOptionItem
import java.util.UUID
import kotlin.reflect.KClass
import db.sqlite.SqliteConnection
import db.sqlite.SqliteStatement
import app.conversation.update.ConversationInboundHighWatermarkUpdate
import app.conversation.update.ConversationOutboundHighWatermarkUpdate

/**
 * Loads related rows for conversation entries. Each loader fills a caller-supplied map keyed by
 * parent id, in place, and returns nothing. An empty map returns at once without touching the
 * connection.
 */
class ConversationEntryDao2 : BaseDao2() {

    private val database: C_2

    private val conversationEntityInsertAdapter: h_2<ConversationEntity>

    private val conversationEntityAdapter: f_2<ConversationEntity>

    private val inboundHighWatermarkAdapter: f_2<ConversationInboundHighWatermarkUpdate>

    private val outboundHighWatermarkAdapter: f_2<ConversationOutboundHighWatermarkUpdate>

    /**
     * Fills each requested messageId with its cancel action. Keys with no matching row keep their
     * existing value. If several rows share a messageId, the last one stepped wins because put
     * overwrites.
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
        _stringBuilder.append("SELECT `messageId`,`inReplyToMessageId`,`sequenceId`,`timestamp` FROM `DatabaseCancelAction` WHERE `messageId` IN (")
        val _inputSize: Int = _mapIndex_keySet.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        // SQLite bind indexes are 1-based, so the first key goes to parameter 1 and the last of n
        // keys to parameter n.
        var _argIndex: Int = 1
        for (_item: String in _mapIndex_keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        // These fixed indexes follow the SELECT column order. Reordering or adding columns in the
        // query means updating them together.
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
                // The IN clause only returns requested keys, so this guard only matters if the
                // query and the bound keys drift apart.
                if (_map.containsKey(_key)) {
                    val _tmpMessageId: String
                    _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
                    val _tmpInReplyToMessageId: String
                    _tmpInReplyToMessageId = _stmt.getText(_columnIndexOfInReplyToMessageId)
                    val _tmpSequenceId: Int
                    // sequenceId is read as a 64-bit integer and narrowed with toInt, which keeps
                    // only the low 32 bits. For example, a stored 4294967297 becomes 1.
                    _tmpSequenceId = _stmt.getLong(_columnIndexOfSequenceId).toInt()
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _map.put(_key, CancelActionRecord(_tmpMessageId, _tmpInReplyToMessageId,
                            _tmpSequenceId, _tmpTimestamp))
                }
            }
        } finally {
            // The statement is closed on every exit: after the loop, on the early return for a
            // missing key column, and when a row throws.
            _stmt.close()
        }
    }

    /**
     * Appends options to the list already stored under each parentSectionId, with keys bound as
     * integers. Options reach a section through the junction's parentId, so one option can land in
     * several sections' lists. A section with no rows keeps its list as it was.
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
                // The key is the junction's parentSectionId, the last selected column, not a
                // column of the option itself.
                _key = _stmt.getLong(_columnIndexOfParentSectionId)
                val _item: MutableList<DatabaseOptionItem>?
                _item = _map.get(_key)
                // Rows for keys outside this map or chunk are skipped. Lists are only appended to,
                // so loading twice into the same map duplicates entries.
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
     * Appends citations to the list stored under each parentEntryId. Each citation is paired with
     * its cited reference and, where present, its cited details, both looked up by citation id.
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
            // Both maps are keyed by citation id and start with null values. The related loaders
            // replace the values for ids they find; any id they miss stays null.
            val _tmpCitedReferenceMap: SparseArrayMap<CitedReferenceRecord?> = SparseArrayMap()
            val _tmpCitedDetailsMap: SparseArrayMap<CitedDetailsWithInlineMetadata?> = SparseArrayMap()
            while (_stmt.step()) {
                // A citation id seen twice only overwrites the same null placeholder, so
                // duplicates cost nothing here.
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
                    // Every citation needs a cited reference row. A missing one aborts the whole
                    // load with IllegalStateException instead of yielding a partial citation.
                    // Missing details are allowed and stay null.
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
     * Stores at most one carousel per parent entry id. Keys without a carousel row remain null.
     * Items and attachments are loaded per parent entry into the two temporary maps.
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
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfParentEntryId)
                // Each parent entry seen is seeded with an empty list before the related loaders
                // run. This lets the getValue calls in the second pass always find their key, so a
                // carousel with no items or attachments gets empty lists instead of throwing.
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
            loadItemsWithInteractions(_connection, _tmpMap_1)
            loadAttachmentLists(_connection, _tmpMap_2)
            while (_stmt.step()) {
                val _key_1: String
                _key_1 = _stmt.getText(_itemKeyIndex)
                // Only keys the caller asked for are written back, and the existing value for that
                // key is replaced.
                if (_map.containsKey(_key_1)) {
                    val _item_1: DatabaseCarouselWithRelated
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpCarousel: DatabaseCarousel = DatabaseCarousel(_tmpParentEntryId)
                    val _tmpItems: MutableList<DatabaseItemWithInteractionsWithRelated>
                    _tmpItems = _tmpMap_1.getValue(_stmt.getText(_columnIndexOfParentEntryId))
                    val _tmpAttachments: MutableList<DatabaseAttachment>
                    _tmpAttachments = _tmpMap_2.getValue(_stmt.getText(_columnIndexOfParentEntryId))
                    _item_1 = DatabaseCarouselWithRelated(_tmpCarousel, _tmpItems, _tmpAttachments)
                    // If several carousel rows share a parent entry id, the last one wins. All
                    // such rows would share the same item and attachment lists.
                    _map.put(_key_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends options per junction id, with keys bound as integers. The option is joined on
     * optionId here, not parentId, so each junction row contributes exactly one option.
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
                // The key is the junction's id, the last selected column; the option row itself
                // has no such column.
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
     * Appends options per junction itemId, with keys bound as integers. Options are joined on
     * parentId, so every option sharing a parent is added for each matching item.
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
     * Appends chosen options per entryId, with keys bound as text. Each response row in the
     * junction links one entryId to one optionId, so an entry with several responses gets several
     * options.
     */
    private fun loadOptionItems(_connection: SqliteConnection,
                                _map: ArrayMap<String, MutableList<DatabaseOptionItem>>) {
        val _mapIndex_keySet: Set<String> = _map.keys
        if (_mapIndex_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.fetchInChunks(_map, true) { _tmpMap ->
                loadOptionItems(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("""SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`experienceTypeValue` AS `experienceTypeValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (""")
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
        val _columnIndexOfOptionId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfSortId: Int = 3
        val _columnIndexOfOptionValue: Int = 4
        val _columnIndexOfExperienceTypeValue: Int = 5
        val _columnIndexOfParentId: Int = 6
        val _columnIndexOfEntryId: Int = 7
        try {
            while (_stmt.step()) {
                val _key: String
                // The key is the junction's entryId, the last selected column; the option's own
                // parentId is a different value.
                _key = _stmt.getText(_columnIndexOfEntryId)
                val _item_1: MutableList<DatabaseOptionItem>?
                _item_1 = _map.get(_key)
                if (_item_1 != null) {
                    val _item_2: DatabaseOptionItem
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
                    _item_2 =
                            DatabaseOptionItem(optionId = _tmpOptionId,
                                    title = _tmpTitle, type = _tmpType, sortId = _tmpSortId,
                                    optionValue = _tmpOptionValue,
                                    experienceTypeValue = _tmpExperienceTypeValue,
                                    parentId = _tmpParentId)
                    _item_1.add(_item_2)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends choice-list values per conversation id, with keys held as raw bytes. Values are
     * joined on choiceListId, so every value of a linked list is added for each matching
     * conversation.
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
        _stringBuilder.append("""SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (""")
        val _inputSize: Int = _mapIndex_keySet.size
        QueryUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqliteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: ByteArrayKey in _mapIndex_keySet) {
            // Keys are bound as blobs because SQLite never treats a TEXT value as equal to a BLOB.
            // Text-bound ids would match no rows.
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
        // Columns 6 and 7 are both named conversationId. Column 6 is the value row's own id and
        // column 7 is the junction's. Only column 7 is used as the map key, so the two indexes
        // must not be swapped.
        val _columnIndexOfConversationId_1: Int = 7
        try {
            while (_stmt.step()) {
                val _key: ByteArrayKey
                // Blobs are wrapped in ByteArrayKey before lookup because a bare ByteArray
                // compares by identity. Without the wrapper, equal conversation ids read from
                // separate rows would never match a map key.
                _key = ByteArrayKey(_stmt.getBlob(_columnIndexOfConversationId_1))
                val _item_1: MutableList<ChoiceListValue>?
                _item_1 = _map.get(_key)
                if (_item_1 != null) {
                    val _item_2: ChoiceListValue
                    val _tmpOrder: Int
                    // order and the other integer columns go through the same Long-to-Int
                    // narrowing as sequenceId. A value outside Int range wraps.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpChoiceListValueName: String
                    _tmpChoiceListValueName = _stmt.getText(_columnIndexOfChoiceListValueName)
                    val _tmpChoiceListValueId: String
                    _tmpChoiceListValueId = _stmt.getText(_columnIndexOfChoiceListValueId)
                    val _tmpIsDefaultValue: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDefaultValue).toInt()
                    // The flag is stored as an integer: 0 reads as false, and any other value,
                    // such as 1 or -1, reads as true.
                    _tmpIsDefaultValue = _tmp != 0
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpChoiceListId: String
                    _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
                    val _tmpConversationId: UUID
                    // The UUID comes from the value row's own conversationId in column 6, not from
                    // the junction key in column 7.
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

    companion object {
        /**
         * Always an empty list: this DAO reports no converter classes of its own.
         */
        fun getConverterClasses(): List<KClass<*>> = emptyList()
    }
}
