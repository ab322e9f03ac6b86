/*
 * Persists a device registration token in the DatabaseNotificationToken table and reads it back.
 * Every query addresses the row with id 1, so an inserted token is only visible to getToken and
 * the update methods if its id is 1. Each public method runs inside performSuspending, read-only
 * for getToken and as a write transaction for the rest. It then hands off to a companion helper
 * that prepares, binds, steps and closes one statement. RegistrationStatus is stored as its
 * constant name and parsed back by stringToStatus, and the read path depends on that round trip.
 */
package app.conversation.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entities.DeviceRegistrationToken
import kotlin.reflect.KClass
import registration.RegistrationStatus

public class NotificationTokenDao public constructor(
  private val __db: RoomDatabase,
) : TokenDao() {
  /**
   * The insert binds the entity's own id, so inserting over a conflicting row leaves the stored
   * token untouched and returns -1. Use update to change an existing token.
   */
  private val insertionAdapter: EntityInsertAdapter<DeviceRegistrationToken> = object :
      EntityInsertAdapter<DeviceRegistrationToken>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceRegistrationToken) {
      statement.bindText(1, entity.deviceId)
      statement.bindText(2, entity.deviceToken)
      val _tmpAppVersion: String? = entity.appVersion
      if (_tmpAppVersion == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpAppVersion)
      }
      // Status is stored as text and must stay one of the two names stringToStatus accepts, or
      // later reads throw.
      statement.bindText(4, NotificationTokenDao.statusToStringStatic(this@NotificationTokenDao,
          entity.status))
      statement.bindText(5, entity.capabilitiesVersion)
      statement.bindLong(6, entity.id)
    }
  }

  private val deletionAdapter: EntityDeleteOrUpdateAdapter<DeviceRegistrationToken> = NotificationTokenDeleter()

  /**
   * Matches on id and binds the same id into the SET list, so the key stays unchanged. OR ABORT
   * turns a constraint violation into an exception that rolls back the transaction.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<DeviceRegistrationToken> = object :
      EntityDeleteOrUpdateAdapter<DeviceRegistrationToken>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceRegistrationToken) {
      statement.bindText(1, entity.deviceId)
      statement.bindText(2, entity.deviceToken)
      val _tmpAppVersion: String? = entity.appVersion
      if (_tmpAppVersion == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpAppVersion)
      }
      statement.bindText(4, NotificationTokenDao.statusToStringStatic(this@NotificationTokenDao,
          entity.status))
      statement.bindText(5, entity.capabilitiesVersion)
      statement.bindLong(6, entity.id)
      statement.bindLong(7, entity.id)
    }
  }

  /**
   * The when has no else branch, so a new RegistrationStatus constant fails to compile here until
   * it is given a name.
   */
  private fun statusToString(status: RegistrationStatus): String = when (status) {
    RegistrationStatus.Unregistered -> "Unregistered"
    RegistrationStatus.Registered -> "Registered"
  }

  /**
   * Inverse of statusToString. Matching is exact and case-sensitive, so stored text such as
   * "registered" throws IllegalArgumentException, and that exception escapes from getToken.
   */
  private fun stringToStatus(status: String): RegistrationStatus = when (status) {
    "Unregistered" -> RegistrationStatus.Unregistered
    "Registered" -> RegistrationStatus.Registered
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + status)
  }

  /**
   * Returns null when no row has id 1; LIMIT 1 stops the read after the first match.
   */
  public override suspend fun getToken(): DeviceRegistrationToken? = performSuspending(__db,
      isReadOnly = true, inTransaction = false) { _connection ->
    NotificationTokenDao.queryToken("SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1",
        this@NotificationTokenDao, _connection)
  }

  /**
   * Writes only the capabilitiesVersion column of row 1 and returns the changed-row count. The
   * count is 0 when that row is absent, so callers can tell that nothing was stored.
   */
  public override suspend fun updateCapabilitiesVersion(capabilitiesVersion: String): Int =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    NotificationTokenDao.updateCapabilitiesVersionQuery("UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1",
        capabilitiesVersion, _connection)
  }

  /**
   * Converts the enum to its stored name before writing. For example, Registered writes
   * "Registered" and returns 1 if row 1 exists, or 0 otherwise.
   */
  public override suspend fun updateStatus(status: RegistrationStatus): Int =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    NotificationTokenDao.updateStatusQuery("UPDATE DatabaseNotificationToken SET status=? WHERE id=1",
        this@NotificationTokenDao, status, _connection)
  }

  public override suspend fun insert(entry: DeviceRegistrationToken): Long =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    NotificationTokenDao.insertSingle(this@NotificationTokenDao, entry, _connection)
  }

  public override suspend fun update(entry: DeviceRegistrationToken): Int =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    NotificationTokenDao.updateSingle(this@NotificationTokenDao, entry, _connection)
  }

  /**
   * Runs all inserts in one transaction; the ids come back in input order, with -1 for ignored
   * entries.
   */
  public override suspend fun insertAll(entries: List<DeviceRegistrationToken>): List<Long> =
      performSuspending(__db, isReadOnly = false, inTransaction = true) { _connection ->
    NotificationTokenDao.insertAllInTransaction(this@NotificationTokenDao, entries, _connection)
  }

  /**
   * Deletes by id only, so the other fields of the passed token do not affect which row is
   * removed.
   */
  private class NotificationTokenDeleter : EntityDeleteOrUpdateAdapter<DeviceRegistrationToken>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DeviceRegistrationToken) {
      statement.bindLong(1, entity.id)
    }
  }

  public companion object {
    public fun entityConverters(): List<KClass<*>> = emptyList()

    private fun updateSingle(
      _this: NotificationTokenDao,
      entry: DeviceRegistrationToken,
      _connection: SQLiteConnection,
    ): Int = _this.updateAdapter.handle(_connection, entry)

    /**
     * Binds the single placeholder and steps once to execute the UPDATE. It reads SQLite's change
     * count from the connection before the finally block closes the statement, and that block runs
     * even when step throws.
     */
    private fun updateCapabilitiesVersionQuery(_sql: String, capabilitiesVersion: String,
        _connection: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, capabilitiesVersion)
        _stmt.step()
        return getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

    private fun updateStatusQuery(
      _sql: String,
      _this: NotificationTokenDao,
      status: RegistrationStatus,
      _connection: SQLiteConnection,
    ): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, _this.statusToString(status))
        _stmt.step()
        return getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

    private fun statusToStringStatic(_this: NotificationTokenDao, status: RegistrationStatus):
        String = _this.statusToString(status)

    private fun insertSingle(
      _this: NotificationTokenDao,
      entry: DeviceRegistrationToken,
      _connection: SQLiteConnection,
    ): Long = _this.insertionAdapter.insertAndReturnId(_connection, entry)

    private fun insertAllInTransaction(
      _this: NotificationTokenDao,
      entries: List<DeviceRegistrationToken>,
      _connection: SQLiteConnection,
    ): List<Long> = _this.insertionAdapter.insertAndReturnIdsList(_connection, entries)

    /**
     * Resolves each column index by name, so the mapping does not depend on column order in SELECT
     * *, and getColumnIndexOrThrow throws if a column is missing. It steps at most once: a true
     * step maps the row into a DeviceRegistrationToken, and a false step yields null.
     */
    private fun queryToken(
      _sql: String,
      _this: NotificationTokenDao,
      _connection: SQLiteConnection,
    ): DeviceRegistrationToken? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfDeviceToken: Int = getColumnIndexOrThrow(_stmt, "deviceToken")
        val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCapabilitiesVersion: Int = getColumnIndexOrThrow(_stmt, "capabilitiesVersion")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: DeviceRegistrationToken? = if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpDeviceToken: String
          _tmpDeviceToken = _stmt.getText(_columnIndexOfDeviceToken)
          // appVersion is the only nullable column read here, so it is checked with isNull before
          // its text is read.
          val _tmpAppVersion: String?
          if (_stmt.isNull(_columnIndexOfAppVersion)) {
            _tmpAppVersion = null
          } else {
            _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
          }
          val _tmpStatus: RegistrationStatus
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStatus)
          // Unknown status text throws here, after the row has been stepped; the finally block
          // still closes the statement.
          _tmpStatus = _this.stringToStatus(_tmp)
          val _tmpCapabilitiesVersion: String
          _tmpCapabilitiesVersion = _stmt.getText(_columnIndexOfCapabilitiesVersion)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          DeviceRegistrationToken(
            deviceId = _tmpDeviceId,
            deviceToken = _tmpDeviceToken,
            appVersion = _tmpAppVersion,
            status = _tmpStatus,
            capabilitiesVersion = _tmpCapabilitiesVersion,
            id = _tmpId,
          )
        } else {
          null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
