/*
 * Stores and reads rows of the DocumentManuallyUnloaded table, mapping each row's documentId
 * string and Id key onto KtDocumentManuallyUnloaded. The constructor builds three statement
 * adapters over one RoomDatabase. The insert, delete and update methods hand entities to those
 * adapters between beginTransaction and endTransaction, so a thrown error leaves the transaction
 * unmarked and rolls it back. Read methods run a query through DBUtil, map the first row or every
 * row, and close the cursor in finally. Synchronous methods call assertNotSuspendingTransaction
 * first, while the Rx variants defer the same work until subscription.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.documents.KtDocumentManuallyUnloaded;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DocumentManuallyUnloadedDaoImpl implements ManuallyUnloadedDocumentDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<KtDocumentManuallyUnloaded> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<KtDocumentManuallyUnloaded> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<KtDocumentManuallyUnloaded> updateAdapter;

  public DocumentManuallyUnloadedDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<KtDocumentManuallyUnloaded>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an insert whose Id already exists overwrite that row instead of
        // failing, so insert, insertAll and the Rx variants all act as upserts on Id.
        return "INSERT OR REPLACE INTO `DocumentManuallyUnloaded` (`documentId`,`Id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDocumentManuallyUnloaded value) {
        // Parameter positions follow the column list in createQuery: 1 is documentId and 2 is Id.
        // Each position is bound on every call, with NULL when the field is null.
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.primaryKey);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtDocumentManuallyUnloaded>(database) {
      @Override
      protected String createQuery() {
        // Only Id is matched, so documentId plays no part in deletion. A null primaryKey binds
        // NULL, and in SQL `Id = NULL` matches no row, so such an entity deletes nothing.
        return "DELETE FROM `DocumentManuallyUnloaded` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDocumentManuallyUnloaded value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtDocumentManuallyUnloaded>(database) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw out of update(), so setTransactionSuccessful
        // is skipped and the transaction rolls back.
        return "UPDATE OR ABORT `DocumentManuallyUnloaded` SET `documentId` = ?,`Id` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDocumentManuallyUnloaded value) {
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.primaryKey);
        }
        // primaryKey is bound both as the new Id and as the WHERE key, so the row keeps its key.
        // For example, documentId "a" with primaryKey 5 binds ("a", 5, 5) and rewrites documentId
        // on row 5.
        if (value.primaryKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.primaryKey);
        }
      }
    };
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final int _result;
      // Reads only column 0 of the first row. A COUNT(*) query always yields one row and takes
      // this branch, and an empty result gives 0.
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

  @Override
  public void insertAll(List<? extends KtDocumentManuallyUnloaded> t) {
    this.database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any element fails, none of the list is
    // kept.
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(t);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public KtDocumentManuallyUnloaded findByDocumentId(String documentId) {
    // The statement comes from Room's pool and is released in finally after the cursor closes, so
    // the pooled object is not reused while still bound.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("Select * from DocumentManuallyUnloaded where documentId = ? limit 1", 1);
    if (documentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, documentId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      // Because the query is `Select *`, both columns must exist, and a missing one throws here,
      // unlike readEntity, which tolerates absent columns.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtDocumentManuallyUnloaded _result;
      if (_cursor.moveToFirst()) {
        final String _tmpDocumentId;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        // documentId goes through the constructor, while primaryKey is a public field set
        // afterwards from the Id column.
        _result = new KtDocumentManuallyUnloaded(_tmpDocumentId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
      } else {
        // No matching row returns null rather than throwing, unlike findSingle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public void delete(KtDocumentManuallyUnloaded entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteAdapter.handle(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public KtDocumentManuallyUnloaded findOne(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final KtDocumentManuallyUnloaded _result;
      if (_cursor.moveToFirst()) {
        // Only the first row is mapped, and any further rows the query returns are ignored.
        _result = readEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(KtDocumentManuallyUnloaded entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtDocumentManuallyUnloaded entity) {
    // fromCallable runs nothing until subscription and repeats the insert on each subscription.
    // The thread is whatever scheduler the subscriber uses, and exceptions reach it as onError. No
    // assertNotSuspendingTransaction check is made on this path.
    return Completable.fromCallable(
        new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            database.beginTransaction();
            try {
              insertAdapter.insert(entity);
              database.setTransactionSuccessful();
            } finally {
              database.endTransaction();
            }
            return null;
          }
        });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtDocumentManuallyUnloaded> entity) {
    return Completable.fromCallable(
        new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            database.beginTransaction();
            try {
              insertAdapter.insert(entity);
              database.setTransactionSuccessful();
            } finally {
              database.endTransaction();
            }
            return null;
          }
        });
  }

  @Override
  public void update(KtDocumentManuallyUnloaded entities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Zero matching rows is not an error, and the changed-row count from handle is discarded.
      this.updateAdapter.handle(entities);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      // The list is presized from the row count and gets one entry per row, in cursor order, taken
      // from column 0. SQL NULLs become null entries instead of being skipped.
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

  @Override
  public boolean exists(SupportSQLiteQuery check) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, check, false, null);
    try {
      final boolean _result;
      // True only when the first column of the first row is nonzero. For example, `SELECT
      // EXISTS(...)` returning 0 gives false, and a query returning no rows also gives false.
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

  @Override
  public Single<KtDocumentManuallyUnloaded> findSingle(final SupportSQLiteQuery query) {
    // RxJava 3 does not allow a Single to emit null, so an empty result is turned into
    // EmptyResultSetException carrying the SQL text. Subscribers then get onError instead.
    return RxRoom.createSingle(new Callable<KtDocumentManuallyUnloaded>() {
      @Override
      public KtDocumentManuallyUnloaded call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtDocumentManuallyUnloaded _result;
          if (_cursor.moveToFirst()) {
            _result = readEntity(_cursor);
          } else {
            _result = null;
          }
          if(_result == null){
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
   * Both columns are a String and a long, which map directly, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor leave the matching values unset.
  private KtDocumentManuallyUnloaded readEntity(Cursor cursor) {
    final KtDocumentManuallyUnloaded _entity;
    // Columns are looked up by name, so findOne and findSingle accept queries in any column order.
    // A result of -1 marks a column the query did not select.
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(cursor, "documentId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final String _tmpDocumentId;
    if (_cursorIndexOfDocumentId == -1) {
      _tmpDocumentId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDocumentId)) {
        _tmpDocumentId = null;
      } else {
        _tmpDocumentId = cursor.getString(_cursorIndexOfDocumentId);
      }
    }
    _entity = new KtDocumentManuallyUnloaded(_tmpDocumentId);
    // When Id was not selected, primaryKey is not assigned here at all, rather than being set to
    // null.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    return _entity;
  }
}
