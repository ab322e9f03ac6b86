/*
 * Reads and writes the token rows of the DatabaseAuthorizationToken table through prepared SQLite
 * statements. Writes go through three adapters: one for inserts, one for whole-row updates and one
 * for the lastEventId update, each binding the entity's fields to its placeholders. getAuthState
 * prepares its own query. Because the key is the isAuthenticated flag, the table holds at most two
 * rows, one for each flag value.
 */
package app.conversation.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.conversation.update.AuthorizationLastEventIdUpdate
import entities.AuthState
import kotlin.reflect.KClass

/**
 * Room's implementation of [AuthDao] over the `DatabaseAuthorizationToken` table that
 * AuthorizationDatabase_Impl creates (`jwt`, `refreshToken`, `lastEventId`, `isAuthenticated`;
 * the key is `isAuthenticated`, stored as 0/1).
 */
public class AuthorizationDaoImpl(
  private val __db: RoomDatabase,
) : AuthDao() {
  // INSERT OR IGNORE, as BaseDao's @Insert(onConflict = IGNORE) asks: a row whose key exists is
  // skipped and reports -1.
  private val __insertAdapterOfAuthState: EntityInsertAdapter<AuthState> =
      object : EntityInsertAdapter<AuthState>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)"

    // The flag is bound as 1 or 0, the integers that the query in getAuthState compares against.
    protected override fun bind(statement: SQLiteStatement, entity: AuthState) {
      statement.bindText(1, entity.jwt)
      statement.bindText(2, entity.refreshToken)
      statement.bindText(3, entity.lastEventId)
      statement.bindLong(4, if (entity.isAuthenticated) 1L else 0L)
    }
  }

  private val __updateAdapterOfAuthState: EntityDeleteOrUpdateAdapter<AuthState> =
      object : EntityDeleteOrUpdateAdapter<AuthState>() {
    // The WHERE matches the entity's own flag, so a whole-row update can't move a row to the other
    // key. An entity with isAuthenticated true rewrites only the row stored with 1, and when that
    // row is absent it changes nothing and returns 0. OR ABORT makes a constraint failure undo
    // this statement and throw.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AuthState) {
      statement.bindText(1, entity.jwt)
      statement.bindText(2, entity.refreshToken)
      statement.bindText(3, entity.lastEventId)
      statement.bindLong(4, if (entity.isAuthenticated) 1L else 0L)
      // The fifth binding is the WHERE key and repeats the fourth.
      statement.bindLong(5, if (entity.isAuthenticated) 1L else 0L)
    }
  }

  // The partial update entity: only lastEventId changes, on the row with the same key.
  private val __updateAdapterOfLastEventId: EntityDeleteOrUpdateAdapter<AuthorizationLastEventIdUpdate> =
      object : EntityDeleteOrUpdateAdapter<AuthorizationLastEventIdUpdate>() {
    // isAuthenticated is set to the same value it is matched on, so in effect only lastEventId
    // changes.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AuthorizationLastEventIdUpdate) {
      statement.bindLong(1, if (entity.isAuthenticated) 1L else 0L)
      statement.bindText(2, entity.lastEventId)
      statement.bindLong(3, if (entity.isAuthenticated) 1L else 0L)
    }
  }

  /**
   * Writes pass isReadOnly false and inTransaction true to performSuspending, so each one runs on
   * a writing connection inside a transaction and suspends the caller until it ends.
   */
  public override suspend fun insert(entry: AuthState): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAuthState.insertAndReturnId(_connection, entry)
  }

  /**
   * The whole list goes through one transaction, and the ids come back in input order.
   */
  public override suspend fun insertAll(entries: List<AuthState>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAuthState.insertAndReturnIdsList(_connection, entries)
  }

  public override suspend fun update(entry: AuthState): Int =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAuthState.handle(_connection, entry)
  }

  public override suspend fun updateAuth(update: AuthorizationLastEventIdUpdate): Int =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLastEventId.handle(_connection, update)
  }

  /** Returns null when no row carries this flag. */
  public override suspend fun getAuthState(isAuthenticated: Boolean): AuthState? =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement =
        _connection.prepare("SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated = ?")
    // The finally closes the statement even when a column lookup or a read throws.
    try {
      _stmt.bindLong(1, if (isAuthenticated) 1L else 0L)
      val _columnIndexOfJwt: Int = getColumnIndexOrThrow(_stmt, "jwt")
      val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
      val _columnIndexOfLastEventId: Int = getColumnIndexOrThrow(_stmt, "lastEventId")
      val _columnIndexOfIsAuthenticated: Int = getColumnIndexOrThrow(_stmt, "isAuthenticated")
      // Only the first row is read; with the flag as the key there is at most one.
      if (_stmt.step()) {
        // The flag comes back as a long, and any nonzero value reads as true.
        AuthState(
          _stmt.getText(_columnIndexOfJwt),
          _stmt.getText(_columnIndexOfRefreshToken),
          _stmt.getText(_columnIndexOfLastEventId),
          _stmt.getLong(_columnIndexOfIsAuthenticated).toInt() != 0,
        )
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /** This DAO needs no type converters. */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
