package app.conversation.dao

import Ju.P_2
import Ju.u_2
import R2.k_2
import R2.n_2
import R2.o_2
import R2.s_2
import R2.v_2
import V2.b_2
import androidx.room.C_2
import androidx.room.f_2
import androidx.room.h_2
import app.attachments.AttachmentError
import app.citations.CitationWithDetails
import app.converters.FormatTypeConverter
import app.converters.JsonListConverter
import app.database2.DatabaseAttachment
import app.database2.DatabaseCarouselWithRelated
import app.database2.DatabaseOptionItem
import app.database2.DatabaseRichLink
import app.database2.WebViewRecord
import app.entities.ConversationEntity
import app.errors7.DatabaseErrorMessageWithRelated
import app.experiencetypes.ExperienceTypeChoicesRecord
import app.experiencetypes.ExperienceTypeRecord
import app.experiencetypes.ExperienceTypeResponseRecord
import app.formresponses.FormResponseContainer
import app.forms.FormInputsWithSections
import app.messages.CancelActionRecord
import app.messages.ConversationEntry2
import app.messages.MessageRecord
import app.related.RelatedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import dv.d_2
import t.a_2
import java.util.UUID
import V2.u1
import V2.f1
import V2.p1
import V2.K
import V2.j
import V2.l

/**
 * Room-style DAO that reads conversation entries and their related rows with explicit SQL, filling
 * caller-supplied maps in place. Keys are requested ids and values start as null or empty lists.
 */
class ConversationEntryDao2 : BaseDao2() {
    /**
     * These must be assigned before any method uses them. Reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var database: C_2
    private lateinit var insertionAdapter: h_2<ConversationEntity>
    private lateinit var deleteAdapter: f_2<ConversationEntity>


    /**
     * Each key of map is an entryId. Its null value is replaced by a MessageRecord built from the
     * matching DatabaseMessage row plus every related row. A key with no matching row keeps its
     * null value.
     */
    private fun loadMessagesByEntryId(connection: b_2, map: a_2<String, MessageRecord?>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        // SQLite's classic default cap on bound parameters is 999, so larger key sets go to k_2.a.
        // Its callback re-enters this method with each subset, so a single query never binds more
        // than 999 keys.
        if (map.size > 999) {
            k_2.a(map, false) { chunk ->
                loadMessagesByEntryIdChunk(this, connection, chunk)
            }
            return
        }
        
        val sb = StringBuilder()
        sb.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `entryId` IN (")
        
        val placeholderCount = keySet.size
        // The placeholder count and the binding loop below must both come from this same keySet.
        // Otherwise the statement's parameter count and the bound values disagree.
        s_2.a(sb, placeholderCount)
        sb.append(")")
        
        val statement = connection.u1(sb.toString())
        // SQLite parameter indexes are 1-based. Keys are bound in keySet iteration order.
        var argIndex = 1
        for (key in keySet) {
            statement.K(argIndex, key)
            argIndex++
        }
        
        try {
            val indexEntryId = o_2.c(statement, "entryId")
            // Without an entryId column no row can be matched, so the map is left as it was. The
            // finally block still closes the statement.
            if (indexEntryId == -1) {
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
                // All fourteen related maps are keyed by the row's entryId (column 0).
                // Single-valued maps get a null placeholder, and list-valued maps get an empty
                // list.
                val entryId = statement.f1(0)
                tmpMap.put(entryId, null)
                val entryId2 = statement.f1(0)
                // The guard keeps a list that an earlier row already seeded. A second put of an
                // empty list would be harmless here, but it would replace the existing instance.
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
            
            // This rewinds the same statement so the second loop re-reads every row from the
            // start. Without it, the second while would find the cursor already exhausted and
            // build nothing.
            statement.reset()
            // Each loader fills its map in place and must finish before the second pass reads
            // these maps. A single-valued key still null afterwards means no related row exists.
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
                // indexEntryId names the same column as index 0, so mapKey and the id used for the
                // related lookups are equal.
                val mapKey = statement.f1(indexEntryId)
                // Rows whose key was not requested are skipped, and no new keys are added to map.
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
                        // wasRevised is stored as an integer. Any nonzero value becomes true, 0
                        // becomes false, and SQL NULL stays null, so the field has three states.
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
                    
                    // These lookups read the maps filled between the passes. A list-valued entry
                    // seeded in the first pass stays an empty list when no child rows exist.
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
                    
                    // If several rows share a key, the later row overwrites the earlier record.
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
     * Single-valued variant keyed by parentEntryId. Each parent ends with at most one
     * DatabaseAttachment. When several rows share a parent, the last row read wins, and a parent
     * with no row keeps null.
     */
    private fun loadAttachments(connection: b_2, map: a_2<String, DatabaseAttachment?>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        // This is the same 999-parameter split as above, with the callback re-entering this method
        // per subset.
        if (map.size > 999) {
            k_2.a(map, false) { chunk ->
                loadAttachmentsChunk(this, connection, chunk)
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
     * Keys here are message ids that other messages reply to, matched against
     * `inReplyToMessageId`. Each key receives a record for a reply, not for the message itself.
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
            // Without the reply column no row can be matched, so the map is left unchanged and the
            // statement is still closed.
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
                var mapKey: String? = null
                // The reply column is nullable, so it is read through isNull. A null key cannot
                // equal any requested id, so that row is skipped.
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
                    
                    // The related maps are keyed by the reply's own entryId (column 0), not by
                    // mapKey.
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
                    
                    // Only one record is kept per replied-to id. When several replies point to the
                    // same message, the row read last replaces the earlier ones.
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
     * The query must have exactly two placeholders: 1 is the timestamp and 2 is the conversation
     * id, converted by v_2.b before binding. A single p1() step executes the statement, and its
     * return value is ignored.
     */
    private fun executeUpdateAndCount(query: String, timestamp: Long, conversationId: UUID, connection: b_2): Int {
        val statement = connection.u1(query)
        try {
            statement.j(1, timestamp)
            statement.l(2, v_2.b(conversationId))
            statement.p1()
            // The returned count comes from n_2.b on the same connection, read right after the
            // step.
            return n_2.b(connection)
        } finally {
            statement.close()
        }
    }

    /**
     * Same as executeUpdateAndCount, but the query has three placeholders. The timestamp is bound
     * at both 1 and 3, and the conversation id at 2.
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
     * List-valued variant. Every attachment row for a requested parent is appended, so a parent
     * can collect many attachments.
     */
    private fun loadAttachmentLists(connection: b_2, map: a_2<String, MutableList<DatabaseAttachment>>) {
        val keySet = map.keys
        
        if (keySet.isEmpty()) {
            return
        }
        
        if (map.size > 999) {
            // Unlike the single-valued loaders, k_2.a gets true for list maps.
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
                // Only parents present in map receive rows. The list must be seeded beforehand,
                // because a missing key is skipped rather than created.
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
                
                // add(list.size, x) appends. There is no ORDER BY, so list order is whatever order
                // SQLite returns the rows in.
                list.add(list.size, attachment)
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Appends every DatabaseOptionItem whose parentId is a key of map. Callers seed each key with
     * an empty list first, as the message loaders do.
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
                val type = FormatTypeConverter.toFormatType(statement.f1(2))
                // sortId is read as a Long and narrowed with toInt(), so values outside the Int
                // range wrap. The list is not sorted by it here.
                val sortId = statement.getLong(3).toInt()
                var optionValue: String? = null
                if (!statement.isNull(4)) {
                    optionValue = statement.f1(4)
                }
                var experienceTypeValue: String? = null
                if (!statement.isNull(5)) {
                    experienceTypeValue = statement.f1(5)
                }
                // experienceTypeValue holds JSON text decoded by JsonListConverter. When the
                // column is NULL, null is passed to the converter.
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
     * The chunk helpers take the DAO explicitly so the k_2.a callbacks can call back into the
     * private instance loaders.
     */
    companion object {
        fun requiredConverters(): List<d_2<*>> = u_2.n()

        private fun loadRelatedListsChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<R2.a_2, MutableList<RelatedEntry>>) {
            dao.loadRelatedLists(connection, tmpMap)
        }

        private fun loadMessagesByEntryIdChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, MessageRecord?>) {
            dao.loadMessagesByEntryId(connection, tmpMap)
        }

        /**
         * This delegates to deleteAdapter.c on the given connection and returns its Int result
         * unchanged.
         */
        private fun deleteEntity(dao: ConversationEntryDao2, entity: ConversationEntity, connection: b_2): Int {
            return dao.deleteAdapter.c(connection, entity)
        }

        private fun loadAttachmentsChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, DatabaseAttachment?>) {
            dao.loadAttachments(connection, tmpMap)
        }

        private fun loadMessagesByReplyToChunk(dao: ConversationEntryDao2, connection: b_2, tmpMap: a_2<String, MessageRecord?>) {
            dao.loadMessagesByReplyTo(connection, tmpMap)
        }
    }
}
