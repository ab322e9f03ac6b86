/*
 * Stores conversation message entries in the DatabaseMessage table through Room's connection API.
 * Each public write (insert, insertAll, update) opens a write transaction with performSuspending
 * and passes the connection to a companion helper, which runs one of the adapters held in this
 * instance's fields. The adapters turn a ConversationEntry2 into bound SQL parameters. Enum fields
 * become their constant names through the private converters, booleans become 1 or 0, and absent
 * optional values become NULL. Rows are keyed by entryId, which both the update and the delete
 * statements match on.
 */
package app.conversation.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import converters.FormatTypeConverter
import kotlin.reflect.KClass
import messages.ConversationEntry2

public class ConversationMessageDao public constructor(
  private val __db: RoomDatabase,
) : BaseMessageDao() {
  /**
   * INSERT OR IGNORE means an entry that clashes with a constraint on an existing row is skipped
   * instead of failing the transaction. Room then reports -1 as that entry's row id, so changing a
   * stored message needs update instead.
   */
  private val insertionAdapter: EntityInsertAdapter<ConversationEntry2> = object :
      EntityInsertAdapter<ConversationEntry2>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised`) VALUES (?,?,?,?,?,?,?,?)"

    // Binds the eight columns in the order the query lists them. The parameter indexes must match
    // that column list, so adding a column means editing the query and every index after it.
    protected override fun bind(statement: SQLiteStatement, entity: ConversationEntry2) {
      statement.bindText(1, entity.entryId)
      statement.bindText(2, ConversationMessageDao.messageTypeToString(this@ConversationMessageDao,
          entity.messageType))
      statement.bindText(3, FormatTypeConverter.formatTypeToString(entity.formatType))
      val _tmpText: String? = entity.text
      if (_tmpText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpText)
      }
      val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
      if (_tmpInReplyToMessageId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpInReplyToMessageId)
      }
      val _tmpMessageReason: MessageReason? = entity.messageReason
      if (_tmpMessageReason == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, ConversationMessageDao.messageReasonToString(this@ConversationMessageDao,
            _tmpMessageReason))
      }
      statement.bindText(7, entity.identifier)
      // wasRevised has three states: true binds 1, false binds 0, and null stores NULL rather than
      // either number.
      val _tmp: Int? = entity.wasRevised?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmp.toLong())
      }
    }
  }

  private val deletionAdapter: EntityDeleteOrUpdateAdapter<ConversationEntry2> = MessageDeleter()

  /**
   * Matches the row by entryId and binds the entity's own entryId both into the SET list and into
   * the WHERE clause, so the key never changes. An entry with no stored row updates nothing and
   * yields 0. OR ABORT makes a constraint violation throw, which rolls back the enclosing
   * transaction.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<ConversationEntry2> = object :
      EntityDeleteOrUpdateAdapter<ConversationEntry2>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ?,`wasRevised` = ? WHERE `entryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ConversationEntry2) {
      statement.bindText(1, entity.entryId)
      statement.bindText(2, ConversationMessageDao.messageTypeToString(this@ConversationMessageDao,
          entity.messageType))
      statement.bindText(3, FormatTypeConverter.formatTypeToString(entity.formatType))
      val _tmpText: String? = entity.text
      if (_tmpText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpText)
      }
      val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
      if (_tmpInReplyToMessageId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpInReplyToMessageId)
      }
      val _tmpMessageReason: MessageReason? = entity.messageReason
      if (_tmpMessageReason == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, ConversationMessageDao.messageReasonToString(this@ConversationMessageDao,
            _tmpMessageReason))
      }
      statement.bindText(7, entity.identifier)
      val _tmp: Int? = entity.wasRevised?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmp.toLong())
      }
      statement.bindText(9, entity.entryId)
    }
  }

  /**
   * Maps each message type to its constant name, for example ChoicesMessage to "ChoicesMessage".
   * The when has no else branch, so a new constant without a branch fails to compile instead of
   * writing an unknown value.
   */
  private fun toMessageTypeString(messageType: ConversationEntryMessageType): String = when (messageType)
      {
    ConversationEntryMessageType.StaticContentMessage -> "StaticContentMessage"
    ConversationEntryMessageType.ChoicesMessage -> "ChoicesMessage"
    ConversationEntryMessageType.ChoicesResponseMessage -> "ChoicesResponseMessage"
    ConversationEntryMessageType.FormMessage -> "FormMessage"
    ConversationEntryMessageType.FormResponseMessage -> "FormResponseMessage"
    ConversationEntryMessageType.StreamingToken -> "StreamingToken"
  }

  /**
   * Same mapping for message reasons. It is only called for non-null reasons, because the bind
   * code stores NULL itself.
   */
  private fun toMessageReasonString(messageReason: MessageReason): String = when (messageReason) {
    MessageReason.AutomatedResponse -> "AutomatedResponse"
    MessageReason.Consent -> "Consent"
  }

  /**
   * Inserts the whole list in one transaction, so an exception on any entry rolls back the entries
   * before it. The returned ids follow the input order, with -1 for entries the IGNORE clause
   * skipped.
   */
  public override suspend fun insertAll(entries: List<ConversationEntry2>): List<Long> = performSuspending(__db,
      isReadOnly = false, inTransaction = true) { _connection ->
    ConversationMessageDao.insertAllInTransaction(this@ConversationMessageDao, entries, _connection)
  }

  public override suspend fun insert(entry: ConversationEntry2): Long = performSuspending(__db,
      isReadOnly = false, inTransaction = true) { _connection ->
    ConversationMessageDao.insertSingle(this@ConversationMessageDao, entry, _connection)
  }

  public override suspend fun update(entry: ConversationEntry2): Int = performSuspending(__db,
      isReadOnly = false, inTransaction = true) { _connection ->
    ConversationMessageDao.updateSingle(this@ConversationMessageDao, entry, _connection)
  }

  /**
   * Deletes by entryId alone, so only the key of the passed entity decides which row goes.
   */
  private class MessageDeleter : EntityDeleteOrUpdateAdapter<ConversationEntry2>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ConversationEntry2) {
      statement.bindText(1, entity.entryId)
    }
  }

  public companion object {
    public fun messageConverters(): List<KClass<*>> = emptyList()

    /**
     * Bridges that let the adapter objects reach this instance's private converters through an
     * explicit receiver.
     */
    private fun messageTypeToString(_this: ConversationMessageDao,
        messageType: ConversationEntryMessageType): String =
        _this.toMessageTypeString(messageType)

    private fun messageReasonToString(_this: ConversationMessageDao, messageReason: MessageReason):
        String = _this.toMessageReasonString(messageReason)

    private fun insertSingle(
      _this: ConversationMessageDao,
      entry: ConversationEntry2,
      _connection: SQLiteConnection,
    ): Long = _this.insertionAdapter.insertAndReturnId(_connection, entry)

    private fun insertAllInTransaction(
      _this: ConversationMessageDao,
      entries: List<ConversationEntry2>,
      _connection: SQLiteConnection,
    ): List<Long> = _this.insertionAdapter.insertAndReturnIdsList(_connection, entries)

    /**
     * Returns the number of rows the UPDATE statement changed.
     */
    private fun updateSingle(
      _this: ConversationMessageDao,
      entry: ConversationEntry2,
      _connection: SQLiteConnection,
    ): Int = _this.updateAdapter.handle(_connection, entry)
  }
}
