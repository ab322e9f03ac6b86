/*
 * Writes Participant2 rows to the DatabaseParticipant table, keyed by subject. insert, insertAll
 * and update each open a write transaction through performSuspending. Each then passes the
 * connection to a companion helper that runs one of three adapter classes built once per instance.
 * The adapters store isLocal as 1 or 0 and bind NULL for a missing app, role or context.
 */
package app.conversation.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entities.Participant2
import kotlin.reflect.KClass

/**
 * Default implementation of [ParticipantBaseDao].
 */
public class ParticipantDao public constructor(
  private val __db: RoomDatabase,
) : ParticipantBaseDao() {
  private val insertionAdapter: EntityInsertAdapter<Participant2> = ParticipantInserter()

  private val deletionAdapter: EntityDeleteOrUpdateAdapter<Participant2> = ParticipantDeleter()

  private val updateAdapter: EntityDeleteOrUpdateAdapter<Participant2> = ParticipantUpdater()

  /**
   * All entries share one transaction, so an exception rolls back the whole batch; returned ids
   * follow the input order.
   */
  public override suspend fun insertAll(entries: List<Participant2>): List<Long> =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    ParticipantDao.insertAllInTransaction(this@ParticipantDao, entries, _connection)
  }

  public override suspend fun insert(entry: Participant2): Long =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    ParticipantDao.insertSingle(this@ParticipantDao, entry, _connection)
  }

  public override suspend fun update(entry: Participant2): Int =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    ParticipantDao.updateSingle(this@ParticipantDao, entry, _connection)
  }

  /**
   * INSERT OR IGNORE skips an entry that conflicts with an existing row and reports -1 for it, so
   * changing a stored participant needs update instead.
   */
  private class ParticipantInserter : EntityInsertAdapter<Participant2>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Participant2) {
      statement.bindText(1, entity.subject)
      // Booleans become integers: true is stored as 1 and false as 0.
      statement.bindLong(2, (if (entity.isLocal) 1 else 0).toLong())
      val _tmpApp: String? = entity.app
      if (_tmpApp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpApp)
      }
      val _tmpRole: String? = entity.role
      if (_tmpRole == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpRole)
      }
      val _tmpContext: String? = entity.context
      if (_tmpContext == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpContext)
      }
      statement.bindText(6, entity.displayName)
    }
  }

  /**
   * Only subject is bound, so the other fields of the passed participant do not affect which row
   * is deleted.
   */
  private class ParticipantDeleter : EntityDeleteOrUpdateAdapter<Participant2>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Participant2) {
      statement.bindText(1, entity.subject)
    }
  }

  /**
   * Binds subject both as the new value and in the WHERE clause, so the key cannot change here. A
   * participant whose subject is not stored updates 0 rows. OR ABORT throws on a constraint
   * violation, which rolls back the transaction.
   */
  private class ParticipantUpdater : EntityDeleteOrUpdateAdapter<Participant2>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Participant2) {
      statement.bindText(1, entity.subject)
      statement.bindLong(2, (if (entity.isLocal) 1 else 0).toLong())
      val _tmpApp: String? = entity.app
      if (_tmpApp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpApp)
      }
      val _tmpRole: String? = entity.role
      if (_tmpRole == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpRole)
      }
      val _tmpContext: String? = entity.context
      if (_tmpContext == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpContext)
      }
      statement.bindText(6, entity.displayName)
      statement.bindText(7, entity.subject)
    }
  }

  public companion object {
    public fun entityConverters(): List<KClass<*>> = emptyList()

    private fun insertSingle(
      _this: ParticipantDao,
      entry: Participant2,
      _connection: SQLiteConnection,
    ): Long = _this.insertionAdapter.insertAndReturnId(_connection, entry)

    private fun insertAllInTransaction(
      _this: ParticipantDao,
      entries: List<Participant2>,
      _connection: SQLiteConnection,
    ): List<Long> = _this.insertionAdapter.insertAndReturnIdsList(_connection, entries)

    private fun updateSingle(
      _this: ParticipantDao,
      entry: Participant2,
      _connection: SQLiteConnection,
    ): Int = _this.updateAdapter.handle(_connection, entry)
  }
}
