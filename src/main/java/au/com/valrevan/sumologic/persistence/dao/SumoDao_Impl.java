/*
 * Stores, deletes and reads AppEvent rows in the app_event table of a Room database, turning each
 * event's map to and from a string column with GenericConverters. The three write methods run on
 * the calling thread, each inside its own transaction. The read methods build their query at once
 * but run it only when the returned RxJava Single or Flowable is subscribed. Every read turns each
 * row into an AppEvent from its timestamp and map, then sets the id afterwards.
 */
package au.com.valrevan.sumologic.persistence.dao;

import R2.b_2;
import R2.c_2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import au.com.valrevan.sumologic.persistence.converter.GenericConverters;
import au.com.valrevan.sumologic.persistence.entity.AppEvent;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class SumoDao_Impl implements SumoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppEvent> __insertionAdapterOfAppEvent;

  /**
   * A single converter instance serves both the insert binding and the row mapping in the reads.
   */
  private final GenericConverters __genericConverters = new GenericConverters();

  private final EntityDeletionOrUpdateAdapter<AppEvent> __deletionAdapterOfAppEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppEvents;

  public SumoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppEvent = new EntityInsertionAdapter<AppEvent>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites any existing row that has the same key. nullif turns an id
        // of 0 into NULL, so an event with id 0 is never written with 0 as its id, while an event
        // with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `app_event` (`event_timestamp`,`event_values`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEvent value) {
        if (value.getEventTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventTimestamp());
        }
        final String _tmp;
        // The map is turned into a string first; a null result is stored as SQL NULL rather than
        // as text.
        _tmp = __genericConverters.toMap(value.getMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__deletionAdapterOfAppEvent = new EntityDeletionOrUpdateAdapter<AppEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the timestamp and map of the passed event do not affect
        // which row is deleted.
        return "DELETE FROM `app_event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllAppEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE from app_event";
        return _query;
      }
    };
  }

  @Override
  public void insertEvent(final AppEvent appEvent) {
    // The insert takes effect only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppEvent.insert(appEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final List<AppEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All events in the list are deleted inside this one transaction, one row per id. An id that
      // matches no row changes nothing, and an empty list runs no deletes.
      __deletionAdapterOfAppEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAppEvents() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it returns to its owner even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppEvents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAppEvents.release(_stmt);
    }
  }

  @Override
  public Single<List<AppEvent>> getAllAppEvents() {
    final String _sql = "SELECT * from app_event";
    // The query object is released only in finalize, not after each call, so the same Single can
    // run the query again on every new subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<AppEvent>>() {
      @Override
      public List<AppEvent> call() throws Exception {
        final Cursor _cursor = c_2.h(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventTimestamp = b_2.d(_cursor, "event_timestamp");
          final int _cursorIndexOfMap = b_2.d(_cursor, "event_values");
          final int _cursorIndexOfId = b_2.d(_cursor, "id");
          // The list is sized to the cursor's row count, so filling it does not need to grow it.
          final List<AppEvent> _result = new ArrayList<AppEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppEvent _item;
            final String _tmpEventTimestamp;
            // A NULL column becomes a null timestamp or a null map string; fromMap then receives
            // that null unchanged.
            if (_cursor.isNull(_cursorIndexOfEventTimestamp)) {
              _tmpEventTimestamp = null;
            } else {
              _tmpEventTimestamp = _cursor.getString(_cursorIndexOfEventTimestamp);
            }
            final String _tmpMap;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmpMap = null;
            } else {
              _tmpMap = _cursor.getString(_cursorIndexOfMap);
            }
            final Map<String, String> _tmpMap2;
            _tmpMap2 = __genericConverters.fromMap(_tmpMap);
            _item = new AppEvent(_tmpEventTimestamp,_tmpMap2);
            final long _tmpId;
            // The constructor takes only the timestamp and the map, so the stored id is read
            // separately and set on the new object.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<AppEvent>> getEvents(final int limit) {
    // Rows are ordered newest first by id before the limit applies. A negative limit
    // returns all rows.
    final String _sql = "SELECT * from app_event ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as a long at parameter 1; with ids 1 to 5 stored, a limit of 3 returns
    // the events with ids 5, 4 and 3.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<AppEvent>>() {
      @Override
      public List<AppEvent> call() throws Exception {
        final Cursor _cursor = c_2.h(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventTimestamp = b_2.d(_cursor, "event_timestamp");
          final int _cursorIndexOfMap = b_2.d(_cursor, "event_values");
          final int _cursorIndexOfId = b_2.d(_cursor, "id");
          final List<AppEvent> _result = new ArrayList<AppEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppEvent _item;
            final String _tmpEventTimestamp;
            if (_cursor.isNull(_cursorIndexOfEventTimestamp)) {
              _tmpEventTimestamp = null;
            } else {
              _tmpEventTimestamp = _cursor.getString(_cursorIndexOfEventTimestamp);
            }
            final String _tmpMap;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmpMap = null;
            } else {
              _tmpMap = _cursor.getString(_cursorIndexOfMap);
            }
            final Map<String, String> _tmpMap2;
            _tmpMap2 = __genericConverters.fromMap(_tmpMap);
            _item = new AppEvent(_tmpEventTimestamp,_tmpMap2);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<AppEvent>> watchAppEventsWithLimit(final int limit) {
    final String _sql = "SELECT * from app_event ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The Flowable watches the app_event table and runs the same query again whenever that table
    // changes. Each run emits a fresh list, so an insert or delete leads to a new emission that
    // holds the latest rows up to the limit.
    return RxRoom.createFlowable(__db, false, new String[]{"app_event"}, new Callable<List<AppEvent>>() {
      @Override
      public List<AppEvent> call() throws Exception {
        final Cursor _cursor = c_2.h(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventTimestamp = b_2.d(_cursor, "event_timestamp");
          final int _cursorIndexOfMap = b_2.d(_cursor, "event_values");
          final int _cursorIndexOfId = b_2.d(_cursor, "id");
          final List<AppEvent> _result = new ArrayList<AppEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppEvent _item;
            final String _tmpEventTimestamp;
            if (_cursor.isNull(_cursorIndexOfEventTimestamp)) {
              _tmpEventTimestamp = null;
            } else {
              _tmpEventTimestamp = _cursor.getString(_cursorIndexOfEventTimestamp);
            }
            final String _tmpMap;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmpMap = null;
            } else {
              _tmpMap = _cursor.getString(_cursorIndexOfMap);
            }
            final Map<String, String> _tmpMap2;
            _tmpMap2 = __genericConverters.fromMap(_tmpMap);
            _item = new AppEvent(_tmpEventTimestamp,_tmpMap2);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list, so no converter instances are listed as needed from outside; this
    // class creates its GenericConverters itself in the field above.
    return Collections.emptyList();
  }
}
