/*
 * Maps KtReportRequest objects to and from rows of the ReportRequest table, using a RoomDatabase
 * passed to the constructor. The constructor builds statement adapters once. Each adapter pairs an
 * SQL text with a bind method that fills its placeholders from an entity, and the write methods
 * run these adapters inside a transaction. The reads take a query built by the caller and turn its
 * cursor into an entity, a string list, a flag or a count, closing the cursor in a finally block.
 * The blocking methods assert that they are not inside a suspending transaction, while the Rx
 * methods wrap the same work in a Completable or Single.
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

import com.solrefen.solrefen.room.models.report.KtReportRequest;
import com.solrefen.solrefen.room.models.report.KtReportRequestNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import androidx.sqlite.db.SupportSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportRequestDaoImpl implements ReportRequestDao {
  // Every adapter, cursor query and transaction in this class goes through this one database
  // handle.
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<KtReportRequest> __deletionAdapterOfKtReportRequest;

  private final EntityInsertionAdapter<KtReportRequest> __insertionAdapterOfKtReportRequest;

  private final EntityInsertionAdapter<KtReportRequestNote> __insertionAdapterOfKtReportRequestNote;

  private final EntityDeletionOrUpdateAdapter<KtReportRequest> __updateAdapterOfKtReportRequest;

  public ReportRequestDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The DELETE binds only the primary key, so every other field of the passed entity is ignored.
    // A null key is bound as NULL, and `Id` = NULL matches no row, so nothing is deleted.
    this.__deletionAdapterOfKtReportRequest = new EntityDeletionOrUpdateAdapter<KtReportRequest>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ReportRequest` WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportRequest entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // With INSERT OR REPLACE, a row whose key clashes with a stored row replaces that row instead
    // of failing. The bind indexes 1 to 7 must stay in the same order as the column list in this
    // SQL.
    this.__insertionAdapterOfKtReportRequest = new EntityInsertionAdapter<KtReportRequest>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ReportRequest` (`documentId`,`meetingId`,`status`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportRequest entity) {
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getMeetingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMeetingId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getStatus());
        }
        // primaryKey is read as a field, not through a getter. A null key is still bound as NULL,
        // so all seven placeholders are always filled.
        if (entity.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEntityVersion());
        }
        // isDeleted is a nullable Boolean stored as an integer: true becomes 1, false becomes 0,
        // and null stays NULL. __readRequest reverses this.
        final Integer _tmp;
        if (entity.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
      }
    };
    // Fills the three placeholders of the ReportRequestNote insert from documentId, noteId and
    // primaryKey, binding each null as NULL. It uses the same replace-on-conflict rule as the
    // request insert.
    this.__insertionAdapterOfKtReportRequestNote = new EntityInsertionAdapter<KtReportRequestNote>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ReportRequestNote` (`documentId`,`noteId`,`Id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportRequestNote entity) {
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getNoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNoteId());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.primaryKey);
        }
      }
    };
    // Binds the same seven values, in the same order, as the insert adapter, then binds the key a
    // second time at index 8 for the WHERE clause. With UPDATE OR ABORT, a constraint violation
    // aborts the statement instead of replacing other rows.
    this.__updateAdapterOfKtReportRequest = new EntityDeletionOrUpdateAdapter<KtReportRequest>(__db) {
      @Override
      protected String createQuery() {
        // Id appears both in SET and in WHERE, and bind fills both from entity.primaryKey, so an update
        // never moves a row to a new key. A null id matches no row, because `Id` = NULL is never
        // true, so nothing is updated.
        return "UPDATE OR ABORT `ReportRequest` SET `documentId` = ?,`meetingId` = ?,`status` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportRequest entity) {
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getMeetingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMeetingId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getStatus());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEntityVersion());
        }
        final Integer _tmp;
        if (entity.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        if (entity.primaryKey == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.primaryKey);
        }
      }
    };
  }

  // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
  // the adapter throws, the delete is rolled back and the exception reaches the caller.
  @Override
  public void delete(final KtReportRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtReportRequest.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same transaction pattern as delete. A key clash replaces the stored row instead of
  // throwing.
  @Override
  public void insert(final KtReportRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtReportRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All items share one transaction, so if any insert throws, none of the rows are kept. An empty
  // list commits an empty transaction.
  @Override
  public void insertAll(final List<? extends KtReportRequest> requests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtReportRequest.insert(requests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The row is matched by primaryKey. If no row matches, nothing changes and no error is raised,
  // because the count returned by handle is dropped.
  @Override
  public void update(final KtReportRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtReportRequest.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only the first row is read; any further rows are ignored, and an empty result gives null.
  // Fields are filled only for columns whose names match the table, because __readRequest looks
  // each one up by name.
  @Override
  public KtReportRequest findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtReportRequest _result;
      if (_cursor.moveToFirst()) {
        _result = __readRequest(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Unlike findOne, an empty result becomes an EmptyResultSetException error that carries the
  // query's SQL, since a Single cannot emit null. The query runs when the Single is subscribed,
  // not when this method returns.
  @Override
  public Single<KtReportRequest> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtReportRequest>() {
      @Override
      public KtReportRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtReportRequest _result;
          if (_cursor.moveToFirst()) {
            _result = __readRequest(_cursor);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Collects column 0 of every row in order and keeps SQL NULL as null entries. Other columns are
  // ignored, and a query with no rows gives an empty list.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front, so it does not regrow while the rows are added.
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

  // Completable.fromCallable defers the insert and its transaction until subscription, and each
  // subscription inserts the row again. The completion carries no value, because the callable
  // returns null.
  @Override
  public Completable insertRx(final KtReportRequest request) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtReportRequest.insert(request);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Works like insertAll but is deferred to subscription. If one element fails, the Completable
  // ends with that error and the shared transaction keeps none of the rows.
  @Override
  public Completable insertAllRx(final List<? extends KtReportRequest> requests) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtReportRequest.insert(requests);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Reads the first column of the first row as an int. Any nonzero value gives true, for example 1
  // from SELECT EXISTS(...) or 3 from a COUNT. A 0, or a query with no rows, gives false.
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

  // Returns the int in the first column of the first row, so the query must select the count
  // itself, as in SELECT COUNT(*). A query with no rows gives 0 rather than an error.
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

  // Columns missing from a raw query's projection are skipped and leave the field unset.
  private KtReportRequest __readRequest(final Cursor _cursor) {
    // Builds the entity with its no-argument constructor, then copies in each column that is
    // present in the cursor's projection.
    final KtReportRequest _result = new KtReportRequest();
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(_cursor, "documentId");
    if (_cursorIndexOfDocumentId != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfDocumentId)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfDocumentId);
      }
      _result.setDocumentId(_tmp);
    }
    // A NULL column is passed on as null, not as an empty string or 0, so the stored nullness
    // survives the round trip.
    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(_cursor, "meetingId");
    if (_cursorIndexOfMeetingId != -1) {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfMeetingId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfMeetingId);
      }
      _result.setMeetingId(_tmp_1);
    }
    // status and entityVersion are read with getInt, even though the adapters write them with
    // bindLong.
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    if (_cursorIndexOfStatus != -1) {
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
      }
      _result.setStatus(_tmp_2);
    }
    // Id is assigned straight to the primaryKey field, unlike the other columns, which go through
    // setters. For example, a stored 42 becomes primaryKey 42, and NULL becomes null.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    if (_cursorIndexOfId != -1) {
      Long _tmp_3;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getLong(_cursorIndexOfId);
      }
      if (_tmp_3 == null) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _tmp_3;
      }
    }
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    if (_cursorIndexOfEntityId != -1) {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmp_4);
    }
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmp_5;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmp_5);
    }
    // Reverses the write encoding: any nonzero int reads as true, 0 as false, and NULL as null.
    // For example, a stored 1 gives setDeleted(true).
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_6;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _result.setDeleted(_tmp_6 == null ? null : _tmp_6 != 0);
    }
    return _result;
  }

  // Returns an empty list because the adapters and __readRequest handle every column directly as a
  // String, Integer, Long or Boolean, with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
