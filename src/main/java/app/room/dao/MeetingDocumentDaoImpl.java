/*
 * Stores and reads the link rows of the MeetingDocument table, each pairing a meeting key with a
 * document key and an ordering value, through Android Room and RxJava 3. The constructor builds
 * three prepared-statement adapters: insert-or-replace, delete by Id and update by Id. The insert
 * and update adapters share one ForeignKeyConverter to write key objects as text. Each write
 * method runs its adapter inside its own transaction. Read methods take a caller-built
 * SupportSQLiteQuery and map the first column, the first row or every row, with row mapping done
 * by readDocument. Two fixed joins look up the project name for a document and the document name,
 * meeting title and code tied to a link row.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class MeetingDocumentDaoImpl implements MeetingDocumentDao {
  private final RoomDatabase database;

  /**
   * Shared by the insert and update binders and by readDocument, so a key is written to text and
   * read back through the same conversion.
   */
  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  /**
   * Binds all seven columns. INSERT OR REPLACE means a row that clashes on Id or another unique
   * key replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter<KtMeetingDocument> insertionAdapter;

  /**
   * Matches on Id only, so an item whose primaryKey is null binds NULL and, since NULL = NULL is
   * never true in SQL, deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<KtMeetingDocument> deletionAdapter;

  /**
   * UPDATE OR ABORT makes a constraint conflict fail the statement and undo its changes instead of
   * replacing another row.
   */
  private final EntityDeletionOrUpdateAdapter<KtMeetingDocument> updateAdapter;

  public MeetingDocumentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtMeetingDocument>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `MeetingDocument` (`meetingId`,`documentId`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtMeetingDocument value) {
        final String _tmp = idConverter.fromForeignKey(value.getMeetingId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = idConverter.fromForeignKey(value.getDocumentId());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (value.getDisplayOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getDisplayOrder());
        }
        if (value.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getEntityVersion());
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
        // NULL.
        final Integer _tmp_2 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingDocument>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MeetingDocument` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtMeetingDocument value) {
        if (value.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingDocument>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `MeetingDocument` SET `meetingId` = ?,`documentId` = ?,`displayOrder` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtMeetingDocument value) {
        final String _tmp = idConverter.fromForeignKey(value.getMeetingId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = idConverter.fromForeignKey(value.getDocumentId());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (value.getDisplayOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getDisplayOrder());
        }
        if (value.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getEntityVersion());
        }
        final Integer _tmp_2 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        // Position 8 is the WHERE Id value and repeats the key bound at position 4, so the row
        // keeps its Id while the other columns are overwritten. A null primaryKey matches no row,
        // so nothing changes.
        if (value.primaryKey == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.primaryKey);
        }
      }
    };
  }

  /**
   * The whole batch runs in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful and every row already inserted in this call is rolled back.
   */
  @Override
  public void insertAll(final List<? extends KtMeetingDocument> items) {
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
   * Same transaction pattern as insertAll, for a single item.
   */
  @Override
  public void insert(final KtMeetingDocument item) {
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
   * Nothing runs until the Completable is subscribed, and each subscription repeats the batch
   * insert in a new transaction. Since no scheduler is set here, the work runs on the subscribing
   * thread, and failures reach the subscriber through onError.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtMeetingDocument> items) {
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
   * Deferred single-item counterpart of insertAllRx, with the same subscription and threading
   * behaviour.
   */
  @Override
  public Completable insertRx(final KtMeetingDocument item) {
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
   * Runs the delete-by-Id statement in its own transaction. An item with no matching row leaves
   * the table unchanged and raises no error.
   */
  @Override
  public void delete(final KtMeetingDocument item) {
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
   * Rewrites every column of the row whose Id equals item.primaryKey. A conflict under UPDATE OR
   * ABORT propagates as an exception and the transaction is rolled back.
   */
  @Override
  public void update(final KtMeetingDocument item) {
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
   * Reads column 0 of the first row as an int, so the query must put the number there, as in
   * SELECT COUNT(*) FROM MeetingDocument WHERE meetingId = ?. A query that yields no rows gives 0.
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
   * Any non-zero value in column 0 of the first row counts as true. So SELECT EXISTS(...)
   * returning 1 gives true, while 0 or no rows at all gives false.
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
   * The query runs on each subscription and maps only the first row. With no rows, the Single
   * fails with EmptyResultSetException carrying the SQL text, because an RxJava Single cannot emit
   * null.
   */
  @Override
  public Single<KtMeetingDocument> findSingle(final SupportSQLiteQuery query) {
      return RxRoom.createSingle(new Callable<KtMeetingDocument>() {
          @Override
          public KtMeetingDocument call() throws Exception {
              final Cursor _cursor = DBUtil.query(database, query, false, null);
              try {
                  final KtMeetingDocument _result;
                  if (_cursor.moveToFirst()) {
                      _result = readDocument(_cursor);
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
   * Blocking variant of findSingle that returns null instead of failing when there is no row. Any
   * rows after the first are ignored.
   */
  @Override
  public KtMeetingDocument findOne(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtMeetingDocument _result;
      if (_cursor.moveToFirst()) {
        _result = readDocument(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects column 0 of every row in cursor order and keeps SQL NULL as a null element. An empty
   * result gives an empty list, never null.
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
     * Follows a link row to its Meeting through meetingId, then to that meeting's Project through
     * projectId, and returns the first project name. The result is null both when nothing matches
     * and when the name is NULL. A null documentId binds NULL, which matches no row, so it also
     * yields null. The pooled statement is released after the cursor is closed.
     */
    @Override
    public String getNameByDocumentId(String documentId) {
        final String _sql = "SELECT Project.name FROM MeetingDocument JOIN Meeting ON Meeting.entityId = MeetingDocument.meetingId JOIN Project ON Project.entityId = Meeting.projectId WHERE MeetingDocument.documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the open cursor with columns name, title and code in that order, so the caller owns
     * it and must close it. Rows are selected by MeetingDocument.entityId, not by Id.
     */
    @Override
  public Cursor getCursorByEntity(final String entityId) {
    final String _sql = "Select Document.name, Meeting.title, Meeting.code from Meeting join MeetingDocument on MeetingDocument.meetingId = Meeting.entityId join Document on Document.entityId = MeetingDocument.documentId where MeetingDocument.entityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }

    Cursor _result = database.query(_statement);
    return _result;
  }

  /**
   * Maps the current row without moving the cursor. Columns are found by name, and a column the
   * query did not select leaves its value null or unset. For example, SELECT meetingId, documentId
   * still yields an object, with displayOrder null and primaryKey left as the constructor set it.
   */
  private KtMeetingDocument readDocument(final Cursor _cursor) {
    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(_cursor, "meetingId");
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(_cursor, "documentId");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");;
    final ForeignKey _tmpMeetingId;
    if (_cursorIndexOfMeetingId == -1) {
      _tmpMeetingId = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfMeetingId)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfMeetingId);
      }
      // Turns the stored text back into a ForeignKey with the same converter the binders use, so a
      // round trip keeps the key.
      _tmpMeetingId = this.idConverter.toForeignKey(_tmp);
    }
    final ForeignKey _tmpDocumentId;
    if (_cursorIndexOfDocumentId == -1) {
      _tmpDocumentId = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfDocumentId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfDocumentId);
      }
      _tmpDocumentId = this.idConverter.toForeignKey(_tmp_1);
    }
    final Integer _tmpDisplayOrder;
    if (_cursorIndexOfDisplayOrder == -1) {
      _tmpDisplayOrder = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
      }
    }
    // Only the three constructor values are passed in. The other fields are set afterwards, and
    // only when their column is present.
    final KtMeetingDocument _result = new KtMeetingDocument(_tmpMeetingId,_tmpDocumentId,_tmpDisplayOrder);
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Reverses the binder's mapping: 0 gives false, any other integer gives true, and NULL stays
      // null.
      _tmpIsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
      _result.setDeleted(_tmpIsDeleted);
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
