/*
 * Stores and reads ReportRequestNote rows, each pairing a documentId string with a noteId string
 * under a numeric Id, through Android Room and RxJava 3. The constructor prepares three
 * statements: insert-or-replace, delete by Id and update by Id. The write methods run each
 * statement inside its own transaction, and the Rx variants defer that work until subscription.
 * Reads take a caller-built SupportSQLiteQuery and return a count, a flag, one row mapped by
 * readNote, or the first column of every row. No type converter is involved, since both ids are
 * bound and read as plain strings.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.report.KtReportRequestNote;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class ReportRequestNoteDaoImpl implements ReportRequestNoteDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<KtReportRequestNote> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtReportRequestNote> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtReportRequestNote> updateAdapter;

  public ReportRequestNoteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtReportRequestNote>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces an existing row on a unique-key conflict, such as an equal
        // Id, instead of failing.
        return "INSERT OR REPLACE INTO `ReportRequestNote` (`documentId`,`noteId`,`Id`) VALUES (?,?,?)";
      }

      // Positions follow createQuery: 1 documentId, 2 noteId, 3 Id. A null value binds SQL NULL,
      // so every placeholder is set.
      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportRequestNote value) {
        if (value.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getDocumentId());
        }
        if (value.getNoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNoteId());
        }
        if (value.primaryKey == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.primaryKey);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtReportRequestNote>(database) {
      @Override
      protected String createQuery() {
        // Matches on Id only. A note with a null primaryKey binds NULL, which equals no row, so
        // nothing is deleted.
        return "DELETE FROM `ReportRequestNote` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportRequestNote value) {
        if (value.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtReportRequestNote>(database) {
      @Override
      protected String createQuery() {
        // Both the SET list and the WHERE clause use Id. A constraint conflict aborts the
        // statement instead of replacing another row.
        return "UPDATE OR ABORT `ReportRequestNote` SET `documentId` = ?,`noteId` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportRequestNote value) {
        if (value.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getDocumentId());
        }
        if (value.getNoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNoteId());
        }
        if (value.primaryKey == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.primaryKey);
        }
        // Position 4 repeats the primary key for WHERE Id = ?, so the row keeps its Id while
        // documentId and noteId are overwritten.
        if (value.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.primaryKey);
        }
      }
    };
  }

  /**
   * One transaction covers the whole list, so a failure on any row rolls back the rows already
   * inserted in this call.
   */
  @Override
  public void insertAll(final List<? extends KtReportRequestNote> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertAll, for one note.
   */
  @Override
  public void insert(final KtReportRequestNote item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deferred until subscription and repeated on each subscription. Since no scheduler is set, it
   * runs on the subscribing thread, and errors reach onError.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtReportRequestNote> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(items);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Deferred single-note counterpart of insertAllRx, with the same threading.
   */
  @Override
  public Completable insertRx(final KtReportRequestNote item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(item);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Deletes the row whose Id equals item.primaryKey in its own transaction. No match means no
   * change and no error.
   */
  @Override
  public void delete(final KtReportRequestNote item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Overwrites the row whose Id equals item.primaryKey. A conflict propagates as an exception and
   * the transaction is rolled back.
   */
  @Override
  public void update(final KtReportRequestNote item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns column 0 of the first row, as in SELECT COUNT(*) FROM ReportRequestNote WHERE
   * documentId = ?, or 0 when the query yields no rows.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  /**
   * True only when the first row exists and its column 0 is non-zero. So 1 gives true, while 0 or
   * an empty result gives false.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  /**
   * Runs on each subscription and maps only the first row. With no rows, the Single fails with
   * EmptyResultSetException naming the SQL, because a Single cannot emit null.
   */
  @Override
  public Single<KtReportRequestNote> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtReportRequestNote>() {
      @Override
      public KtReportRequestNote call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtReportRequestNote _result;
          if (_cursor.moveToFirst()) {
            _result = readNote(_cursor);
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

  /**
   * Blocking lookup that maps the first row, or returns null when there is none. Later rows are
   * ignored.
   */
  @Override
  public KtReportRequestNote findOne(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtReportRequestNote _result;
      if (_cursor.moveToFirst()) {
        _result = readNote(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects column 0 of every row in order and keeps NULL as a null element. With no rows, the
   * list is empty rather than null.
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
   * Looks up columns by name, so a column missing from the projection leaves that value null, and
   * a missing Id leaves primaryKey as the constructor set it. For example, SELECT noteId FROM
   * ReportRequestNote gives an object with documentId null and only noteId filled.
   */
  private KtReportRequestNote readNote(final Cursor _cursor) {
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(_cursor, "documentId");
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(_cursor, "noteId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");;
    final String _tmpDocumentId;
    if (_cursorIndexOfDocumentId == -1) {
      _tmpDocumentId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDocumentId)) {
        _tmpDocumentId = null;
      } else {
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
      }
    }
    final String _tmpNoteId;
    if (_cursorIndexOfNoteId == -1) {
      _tmpNoteId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfNoteId)) {
        _tmpNoteId = null;
      } else {
        _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
      }
    }
    final KtReportRequestNote _result = new KtReportRequestNote(_tmpDocumentId,_tmpNoteId);
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    return _result;
  }

  /**
   * Always returns an empty, unmodifiable list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
