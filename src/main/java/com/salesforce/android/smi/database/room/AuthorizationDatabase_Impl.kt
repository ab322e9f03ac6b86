/*
 * Implements AuthorizationDatabase for Room at schema version 1, with a single table of
 * authorization tokens and one lazily built AuthDao. When Room opens a connection it gets this
 * delegate, calls createAllTables for a new file, checks the on-disk table in onValidateSchema,
 * then starts change tracking in onOpen. The same table name is registered with the invalidation
 * tracker and with clearAllTables, and no migrations or auto-migrations are declared.
 */
package com.salesforce.android.smi.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.conversation.dao.AuthDao
import app.conversation.dao.AuthorizationDaoImpl
import kotlin.Lazy
import kotlin.lazy
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST"])
public class AuthorizationDatabase_Impl : AuthorizationDatabase() {
  /**
   * Built on the first call to authorizationDao and then reused, so all callers of this database
   * instance share one DAO.
   */
  private val _authorizationDao: Lazy<AuthDao> = lazy {
    AuthorizationDaoImpl(this)
  }


  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the declared schema version; the first hash is the value written into
    // room_master_table below, and Room compares the stored copy with it when it opens an existing
    // file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "011ff6707b1816ff75f2855ad308d145", "ebbdd03c4b5a55c8eb0b4ef569b55b66") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // isAuthenticated is the only primary-key column, so the table holds at most one row per
        // Boolean value, two rows in all; lastEventId defaults to '0' and isAuthenticated to
        // false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011ff6707b1816ff75f2855ad308d145')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `DatabaseAuthorizationToken`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so observers of DatabaseAuthorizationToken are
        // notified when it is written.
        internalInitInvalidationTracker(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsDatabaseAuthorizationToken: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // Arguments are name, SQL type, not-null, primary-key position (0 means not in the key)
        // and default text; all must equal what SQLite reports, including the quotes around '0'.
        _columnsDatabaseAuthorizationToken.put("jwt", TableInfo.Column("jwt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDatabaseAuthorizationToken.put("refreshToken", TableInfo.Column("refreshToken",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDatabaseAuthorizationToken.put("lastEventId", TableInfo.Column("lastEventId", "TEXT",
            true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY))
        _columnsDatabaseAuthorizationToken.put("isAuthenticated", TableInfo.Column("isAuthenticated",
            "INTEGER", true, 1, "false", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDatabaseAuthorizationToken: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesDatabaseAuthorizationToken: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDatabaseAuthorizationToken: TableInfo =
            TableInfo("DatabaseAuthorizationToken", _columnsDatabaseAuthorizationToken,
            _foreignKeysDatabaseAuthorizationToken, _indicesDatabaseAuthorizationToken)
        val _existingDatabaseAuthorizationToken: TableInfo =
            read(connection, "DatabaseAuthorizationToken")
        // Any difference, such as a missing column or another default, fails validation, and Room
        // stops the open with this expected-versus-found message.
        if (!_infoDatabaseAuthorizationToken.equals(_existingDatabaseAuthorizationToken)) {
          return ValidationResult(false,
              "DatabaseAuthorizationToken(com.salesforce.android.smi.database.room.model.DatabaseAuthorizationToken).\n Expected:\n" +
              _infoDatabaseAuthorizationToken + "\n Found:\n" + _existingDatabaseAuthorizationToken)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so DatabaseAuthorizationToken is the only table watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseAuthorizationToken")
  }

  public override fun clearAllTables() {
    // false tells Room the table has no foreign keys, so rows are deleted without foreign-key
    // handling.
    super.performClear(false, "DatabaseAuthorizationToken")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO to the converter classes its implementation needs, so Room can match them
    // against converters given to the builder.
    _typeConvertersMap.put(AuthDao::class, AuthorizationDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun authorizationDao(): AuthDao = _authorizationDao.value
}
