/*
 * Room-style database implementation for one app_event table at schema version 5. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates, drops, validates and opens the table and passes
 * lifecycle events to any registered callbacks. The configuration's helper factory then builds the
 * actual open helper. The invalidation tracker watches only app_event, clearAllTables empties it,
 * and sumoDao lazily creates one shared SumoDao_Impl for this database. No auto-migrations or
 * auto-migration specs are declared.
 */
package au.com.valrevan.sumologic.persistence.db;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import au.com.valrevan.sumologic.persistence.dao.SumoDao;
import au.com.valrevan.sumologic.persistence.dao.SumoDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SumoDatabase_Impl extends SumoDatabase {
  // Volatile so that the unlocked read in sumoDao sees a DAO that another thread has fully
  // published.
  private volatile SumoDao _sumoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The identity hash passed here must match the one that createAllTables writes, because
    // RoomOpenHelper compares it with the stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_event` (`event_timestamp` TEXT NOT NULL, `event_values` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash given to the RoomOpenHelper constructor, and INSERT OR
        // REPLACE keeps a single row on repeated runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a882cd5ca9becf346150cfeae0554437')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `app_event`");
        // Callbacks hear of the destructive migration only after the table is dropped, and the
        // list is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set up before any user callback
        // receives the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected schema: both TEXT columns not null, id an INTEGER primary key at
        // position 1, and no foreign keys or indices. That schema is then compared with what
        // TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsAppEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsAppEvent.put("event_timestamp", new TableInfo.Column("event_timestamp", "TEXT", true, 0, null, 1));
        _columnsAppEvent.put("event_values", new TableInfo.Column("event_values", "TEXT", true, 0, null, 1));
        _columnsAppEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppEvent = new TableInfo("app_event", _columnsAppEvent, _foreignKeysAppEvent, _indicesAppEvent);
        final TableInfo _existingAppEvent = TableInfo.read(db, "app_event");
        // Any difference, such as a missing column or a changed type, fails validation with a
        // message showing the expected and found table info.
        if (!_infoAppEvent.equals(_existingAppEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "app_event(au.com.valrevan.sumologic.persistence.entity.AppEvent).\n"
                  + " Expected:\n" + _infoAppEvent + "\n"
                  + " Found:\n" + _existingAppEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a882cd5ca9becf346150cfeae0554437", "570d60a15235af9f9e021b8c89d9caf1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, only changes to app_event invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_event");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_event`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction, checkpointing the WAL and vacuuming sit in finally, so they run
      // even if the delete throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation reports it needs.
    _typeConvertersMap.put(SumoDao.class, SumoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public SumoDao sumoDao() {
    // The fast path skips the lock once the DAO exists, and the synchronized recheck ensures only
    // one SumoDao_Impl is made per database instance.
    if (_sumoDao != null) {
      return _sumoDao;
    } else {
      synchronized(this) {
        if(_sumoDao == null) {
          _sumoDao = new SumoDao_Impl(this);
        }
        return _sumoDao;
      }
    }
  }
}
