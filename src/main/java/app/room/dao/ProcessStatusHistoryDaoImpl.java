/*
 * Reads and writes rows of the ProcessStatusHistory table through one RoomDatabase. Writes go
 * through three adapters built in the constructor. They share one column order (userId, date,
 * noteId, projectStatusId, Id, entityId, entityVersion, isDeleted) and turn the user, note and
 * project status references into strings, and the date into a Long, with the two converter fields.
 * Reads take either a caller-built SupportSQLiteQuery or the fixed note query, and map rows back
 * with the same converters in reverse. The blocking writes each run in their own transaction,
 * while the Rx variants do the same work only when subscribed.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.Void;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the status changes of notes (table ProcessStatusHistory).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessStatusHistoryDaoImpl implements ProcessStatusHistoryDao {
  // Database behind every transaction and cursor here; all adapters and the shared statement are
  // bound to it.
  private final RoomDatabase __db;

  // Writer for insert, insertAll and their Rx forms. With INSERT OR REPLACE, a row whose Id or
  // other unique key clashes is removed and the new row written, instead of the insert failing.
  private final EntityInsertionAdapter<KtProcessStatusHistory> __insertionAdapterOfKtProcessStatusHistory;

  // Turns the user, note and project status references into stored strings on write and back on
  // read; one instance serves all adapters and readers.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Converts the date to the Long kept in the date column and back; when toTimestamp returns null,
  // the binding code writes SQL NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes by Id alone; no other field of the passed entity is read.
  private final EntityDeletionOrUpdateAdapter<KtProcessStatusHistory> __deletionAdapterOfKtProcessStatusHistory;

  // Rewrites all eight columns of the row matched by the entity's current Id.
  private final EntityDeletionOrUpdateAdapter<KtProcessStatusHistory> __updateAdapterOfKtProcessStatusHistory;

  // Reusable statement behind updateUser, handed out by acquire and returned by release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  public ProcessStatusHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtProcessStatusHistory = new EntityInsertionAdapter<KtProcessStatusHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ProcessStatusHistory` (`userId`,`date`,`noteId`,`projectStatusId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 to 8 in the column order of the INSERT text; each null value becomes
      // SQL NULL rather than being skipped, so every placeholder is set.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtProcessStatusHistory value) {
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getUser());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final String _tmp_2 = __foreignKeyConverter.fromForeignKey(value.getNote());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = __foreignKeyConverter.fromForeignKey(value.getProjectStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEntityVersion());
        }
        // isDeleted is stored as a three-state integer: null gives NULL, true gives 1 and false
        // gives 0, which is the form findByNoteId filters on.
        final Integer _tmp_4;
        if (value.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfKtProcessStatusHistory = new EntityDeletionOrUpdateAdapter<KtProcessStatusHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ProcessStatusHistory` WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtProcessStatusHistory value) {
        // A null primaryKey binds NULL, and because Id = NULL is never true in SQL, such an entity
        // deletes no row.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtProcessStatusHistory = new EntityDeletionOrUpdateAdapter<KtProcessStatusHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `ProcessStatusHistory` SET `userId` = ?,`date` = ?,`noteId` = ?,`projectStatusId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtProcessStatusHistory value) {
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getUser());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final String _tmp_2 = __foreignKeyConverter.fromForeignKey(value.getNote());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = __foreignKeyConverter.fromForeignKey(value.getProjectStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEntityVersion());
        }
        final Integer _tmp_4;
        if (value.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        // Placeholder 9 binds Id again for the WHERE clause, so the row is found by the same key
        // that is written into Id; a null primaryKey matches nothing, as in delete.
        if (value.primaryKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.primaryKey);
        }
      }
    };
    // Moves every history row from one user id to another; updateUser decides which argument fills
    // which placeholder.
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ProcessStatusHistory SET userId = ? WHERE userId = ?";
        return _query;
      }
    };
  }

  // Runs the single-row insert in its own transaction. assertNotSuspendingTransaction is Room's
  // check against being called inside a suspending transaction. If the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
  @Override
  public void insert(final KtProcessStatusHistory entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtProcessStatusHistory.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all entities in one transaction, so a failure on any element leaves none of them
  // written; an empty list commits nothing.
  @Override
  public void insertAll(final List<? extends KtProcessStatusHistory> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtProcessStatusHistory.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Completable that inserts only when subscribed, on the subscribing thread, and
  // completes or errors with the adapter's outcome; unlike insert, it makes no
  // assertNotSuspendingTransaction check.
  @Override
  public Completable insertRx(final KtProcessStatusHistory entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtProcessStatusHistory.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // List form of insertRx: every entity goes in one transaction, run on subscription.
  @Override
  public Completable insertAllRx(final List<? extends KtProcessStatusHistory> entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtProcessStatusHistory.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Updates the row matched by the entity's Id inside a transaction; the row count from handle is
  // dropped, so an entity whose Id is absent changes nothing without any error.
  @Override
  public void update(final KtProcessStatusHistory entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtProcessStatusHistory.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by Id inside a transaction and, like update, ignores how many rows were removed.
  @Override
  public void delete(final KtProcessStatusHistory entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtProcessStatusHistory.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a caller-built query and maps only its first row; extra rows are ignored and an empty
  // result gives null. The cursor converter tolerates missing columns, so a query selecting only
  // some columns yields a partly filled entity.
  @Override
  public KtProcessStatusHistory findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtProcessStatusHistory _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsnotesKtProcessStatusHistory(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same lookup as findOne, wrapped in a Single from RxRoom: the query runs on subscription, and
  // an empty result becomes an EmptyResultSetException error carrying the SQL text instead of a
  // null value.
  @Override
  public Single<KtProcessStatusHistory> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtProcessStatusHistory>() {
      @Override
      @NonNull
      public KtProcessStatusHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtProcessStatusHistory _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsnotesKtProcessStatusHistory(_cursor);
          } else {
            _result = null;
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

  // Reads the first column of the first row as an int, so a query like SELECT COUNT(*) yields its
  // count; a result with no rows gives 0.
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

  // Treats the first column of the first row as a flag: any non-zero value, e.g. 1 or 5, gives
  // true, while 0 or no row gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Collects the first column of every row as a string and keeps SQL NULLs as null entries; the
  // list is presized to the row count, and an empty result gives an empty list.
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

  // newUserId fills the SET placeholder and toUpdateUserId the WHERE one. With a null
  // toUpdateUserId the test userId = NULL is never true, so no row changes.
  @Override
  public void updateUser(final String toUpdateUserId, final String newUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (toUpdateUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toUpdateUserId);
    }
    // Release sits in the outer finally, so the shared statement goes back for reuse even when the
    // update or the transaction fails.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  // Returns one note's rows that are not marked deleted, oldest date first. Only isDeleted = 0
  // passes, so rows whose flag is NULL or non-zero are left out, and SQLite sorts NULL dates
  // before all others. A null noteId binds NULL, which matches no row.
  @Override
  public List<KtProcessStatusHistory> findByNoteId(final String noteId) {
    final String _sql = "SELECT * FROM ProcessStatusHistory WHERE noteId = ? AND isDeleted = 0 ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if the result lacks any of the names, unlike the cursor converter used
      // by findOne, which skips missing columns.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfProjectStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectStatusId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtProcessStatusHistory> _result = new ArrayList<KtProcessStatusHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtProcessStatusHistory _item;
        _item = new KtProcessStatusHistory();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserId);
        }
        // toForeignKey is called even when the stored value is NULL, so the converter decides what
        // a missing user, note or project status becomes.
        _item.setUser(__foreignKeyConverter.toForeignKey(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(__dateConverter.toDate(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfNoteId);
        }
        _item.setNote(__foreignKeyConverter.toForeignKey(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfProjectStatusId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfProjectStatusId);
        }
        _item.setProjectStatus(__foreignKeyConverter.toForeignKey(_tmp_3));
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item.setEntityId(null);
        } else {
          _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _item.setEntityVersion(null);
        } else {
          // entityVersion is read with getInt, although the adapters bind it with bindLong.
          _item.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Boolean _tmpIsDeleted;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Rebuilds the three-state flag: NULL stays null, 0 gives false and any other integer
        // gives true.
        _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object is released only after its cursor is closed, returning it to
      // RoomSQLiteQuery for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters that must be supplied from outside; both converters used here are
  // created by this class as fields.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row into a new entity, looking up each column by name. A column that
  // is absent (index -1) leaves that field at the entity's default. The caller must first put the
  // cursor on a row, as findOne and findSingle do with moveToFirst.
  private KtProcessStatusHistory __entityCursorConverter_comSolrefenSolrefenRoomModelsnotesKtProcessStatusHistory(@NonNull final Cursor cursor) {
    final KtProcessStatusHistory _entity;
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(cursor, "noteId");
    final int _cursorIndexOfProjectStatusId = CursorUtil.getColumnIndex(cursor, "projectStatusId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    _entity = new KtProcessStatusHistory();
    if (_cursorIndexOfUserId != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUser(__foreignKeyConverter.toForeignKey(_tmp));
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfDate);
      }
      _entity.setDate(__dateConverter.toDate(_tmp_1));
    }
    if (_cursorIndexOfNoteId != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfNoteId)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfNoteId);
      }
      _entity.setNote(__foreignKeyConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfProjectStatusId != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfProjectStatusId)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfProjectStatusId);
      }
      _entity.setProjectStatus(__foreignKeyConverter.toForeignKey(_tmp_3));
    }
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _entity.setEntityId(null);
      } else {
        _entity.setEntityId(cursor.getString(_cursorIndexOfEntityId));
      }
    }
    if (_cursorIndexOfEntityVersion != -1) {
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _entity.setEntityVersion(null);
      } else {
        _entity.setEntityVersion(cursor.getInt(_cursorIndexOfEntityVersion));
      }
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }
}
