/*
 * Stores and reads MeetingPreload rows, which pair a meetingId string with a numeric Id key,
 * through a Room database. The constructor builds three statement adapters, for insert-or-replace,
 * delete by Id and update by Id, that bind entity fields to positional parameters. The write
 * methods run those adapters between beginTransaction and endTransaction, and mark success only
 * after the adapter returns. Reads either run the fixed meetingId lookup or a query supplied by
 * the caller, turning the first row into an entity through a converter that tolerates missing
 * columns. The Rx methods wrap the same steps, so nothing touches the database until subscription.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.meetings.KtMeetingPreload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class MeetingPreloadDaoImpl implements MeetingPreloadDao {
  /**
   * Shared by all three adapters and every read; transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Because of OR REPLACE, inserting an entity that conflicts with an existing row, such as one
   * with the same Id, replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<KtMeetingPreload> __insertionAdapterOfKtMeetingPreload;

  /**
   * Deletes by Id alone, so the entity's meetingId plays no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<KtMeetingPreload> __deletionAdapterOfKtMeetingPreload;

  private final EntityDeletionOrUpdateAdapter<KtMeetingPreload> __updateAdapterOfKtMeetingPreload;

  public MeetingPreloadDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Parameter order must follow the column list in createQuery: meetingId is parameter 1, Id is
    // parameter 2.
    this.__insertionAdapterOfKtMeetingPreload = new EntityInsertionAdapter<KtMeetingPreload>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `MeetingPreload` (`meetingId`,`Id`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtMeetingPreload entity) {
        // Null fields go through bindNull, since bindString and bindLong take non-null values; a
        // null meetingId is stored as SQL NULL.
        if (entity.getMeetingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeetingId());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.primaryKey);
        }
      }
    };
    this.__deletionAdapterOfKtMeetingPreload = new EntityDeletionOrUpdateAdapter<KtMeetingPreload>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MeetingPreload` WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtMeetingPreload entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // Under OR ABORT a constraint violation stops the statement with an exception, which the
    // caller's finally block turns into a rollback.
    this.__updateAdapterOfKtMeetingPreload = new EntityDeletionOrUpdateAdapter<KtMeetingPreload>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `MeetingPreload` SET `meetingId` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtMeetingPreload entity) {
        if (entity.getMeetingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeetingId());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.primaryKey);
        }
        // The same primaryKey fills parameter 3, the WHERE value, so an update keeps the key it
        // matched on; when it is null the clause reads Id = NULL, which SQL never treats as true,
        // so no row changes.
        if (entity.primaryKey == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.primaryKey);
        }
      }
    };
  }

  /**
   * Returns no converter classes, as both columns map straight to String and Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends KtMeetingPreload> meetings) {
    // Throws when a suspending transaction is active, because this blocking transaction cannot
    // join one.
    __db.assertNotSuspendingTransaction();
    // A throw from the adapter skips setTransactionSuccessful, so endTransaction rolls back and
    // the list is stored all or nothing; a failure on the third of five entities leaves none of
    // them written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtMeetingPreload.insert(meetings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final KtMeetingPreload meeting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtMeetingPreload.insert(meeting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The query runs when the Single is subscribed; an empty result becomes an
   * EmptyResultSetException error carrying the SQL text, since a Single cannot emit null.
   */
  @Override
  public Single<KtMeetingPreload> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtMeetingPreload>() {
      @Override
      public KtMeetingPreload call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtMeetingPreload _result = null;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_KtMeetingPreload(_cursor);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Defers the insert until subscription; the Callable returns null only to satisfy Void, and
   * Completable.fromCallable ignores that value.
   */
  @Override
  public Completable insertRx(final KtMeetingPreload meeting) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtMeetingPreload.insert(meeting);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same deferred transaction as insertRx, applied to the whole list at once, with a failure
   * reported as the Completable's error after rollback.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtMeetingPreload> meetings) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtMeetingPreload.insert(meetings);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The count of changed rows from handle is dropped here, so callers cannot tell whether any row
   * matched the entity's Id.
   */
  @Override
  public void update(final KtMeetingPreload meeting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtMeetingPreload.handle(meeting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as update; deleting an entity whose Id matches no row changes
   * nothing and raises nothing.
   */
  @Override
  public void delete(final KtMeetingPreload meeting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtMeetingPreload.handle(meeting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose meetingId matches, or null when none does; LIMIT 1 means further
   * matching rows are ignored, in whatever order SQLite yields them.
   */
  @Override
  public KtMeetingPreload findByMeetingId(final String meetingId) {
    final String _sql = "Select * from MeetingPreload where meetingId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and meetingId = NULL matches nothing, so a null meetingId
    // returns null.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * guarantees both columns, so the throwing lookup is used here rather than the
      // lenient one in the converter.
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtMeetingPreload _result;
      if (_cursor.moveToFirst()) {
        final String _meetingId;
        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
          _meetingId = null;
        } else {
          _meetingId = _cursor.getString(_cursorIndexOfMeetingId);
        }
        // The constructor takes only meetingId; primaryKey is assigned as a field afterwards.
        _result = new KtMeetingPreload(_meetingId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to RoomSQLiteQuery's shared
      // pool, and both happen even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of findSingle, returning null instead of failing when the query yields no
   * rows.
   */
  @Override
  public KtMeetingPreload findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      KtMeetingPreload _result = null;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_KtMeetingPreload(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads only column 0 of each row, keeping NULL values as null entries; the list is presized
   * from getCount.
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * True only when the first column of the first row is nonzero; for example SELECT COUNT(*)
   * yielding 3 gives true, while 0 or no rows give false.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result = false;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns column 0 of the first row, or 0 when the query yields no rows.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the current row; columns absent from the projection are left unset.
  private KtMeetingPreload __entityCursorConverter_KtMeetingPreload(final Cursor cursor) {
    // Called by findSingle and findOne, whose caller-built queries may select only some columns.
    final KtMeetingPreload entity;
    // getColumnIndex returns -1 for a column missing from the projection instead of throwing.
    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(cursor, "meetingId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final String _meetingId;
    // Without a meetingId column the entity is still built, with a null meetingId.
    if (_cursorIndexOfMeetingId == -1) {
      _meetingId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMeetingId)) {
        _meetingId = null;
      } else {
        _meetingId = cursor.getString(_cursorIndexOfMeetingId);
      }
    }
    entity = new KtMeetingPreload(_meetingId);
    // Without an Id column, primaryKey keeps whatever the constructor left in it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        entity.primaryKey = null;
      } else {
        entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    return entity;
  }
}
