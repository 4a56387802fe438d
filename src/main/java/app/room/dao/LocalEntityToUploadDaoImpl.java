/*
 * Keeps the upload queue in a Room database table and reads and writes it through the single
 * RoomDatabase passed to the constructor. Writes use objects built once in the constructor: an
 * insertion adapter that binds all twelve columns, a deletion adapter keyed on Id, and shared
 * update and delete statements reused across calls. Statements whose placeholder count depends on
 * a list are built anew on each call instead. Reads acquire a pooled RoomSQLiteQuery, bind its
 * arguments, run it through DBUtil.query, map each row field by field into a
 * KtLocalEntityToUpload, then close the cursor and release the query in a finally block. Most
 * blocking methods assert they are off the main thread. The suspend-style method hands its query
 * to CoroutinesRoom, and the two cursor-returning methods do no thread check and leave closing to
 * the caller.
 */
package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.UploadCount;

import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Its only state is the database handle plus the adapters and statements created in the
 * constructor. Methods share nothing else, so each call builds, runs and releases its own query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalEntityToUploadDaoImpl implements UploadEntityDao {
  // Every query and transaction goes through this database. It is also passed to each adapter and
  // shared statement so they compile against the same database.
  private final RoomDatabase __db;

  // Binds all twelve columns in the order of the INSERT column list. insertEntity is its only
  // user.
  private final EntityInsertionAdapter<KtLocalEntityToUpload> __insertionAdapterOfKtLocalEntityToUpload;

  // Removes rows by the Id primary key alone. insertAll calls it through handleMultiple.
  private final EntityDeletionOrUpdateAdapter<KtLocalEntityToUpload> __deletionAdapterOfKtLocalEntityToUpload;

  // Sets linkedToEntityId to the first argument on every row whose entityId equals the second
  // argument.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLinkedToEntityId;

  // Resets hasFailed to 0 on every row of the table. clearAll runs it.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Deletes all rows with the given entityId, whatever their action type or flags. deleteById runs
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only creates the adapters and statements. Room compiles their SQL when a statement is first
  // acquired, so building this object does not touch the database.
  public LocalEntityToUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtLocalEntityToUpload = new EntityInsertionAdapter<KtLocalEntityToUpload>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique constraint removes
        // the old row instead of failing the insert. The placeholder order here fixes the indexes
        // 1 to 12 that bind uses below.
        return "INSERT OR REPLACE INTO `LocalEntityToUpload` (`entityId`,`uploadActionType`,`uploadEntityType`,`entityVersion`,`transactionId`,`dependentEntityId`,`hasFailed`,`linkedToEntityId`,`projectId`,`apiVersionToSend`,`mustWaitBeforeSending`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLocalEntityToUpload value) {
        // Each nullable property is bound as SQL NULL when absent. Passing a null Integer to
        // bindLong would throw on unboxing.
        if (value.getEntityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntityId());
        }
        if (value.getUploadActionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUploadActionType());
        }
        if (value.getUploadEntityType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUploadEntityType());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEntityVersion());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransactionId());
        }
        if (value.getDependentEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDependentEntityId());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL,
        // so the column has three states.
        final Integer _tmp;
        if (value.getHasFailed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasFailed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getLinkedToEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLinkedToEntityId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProjectId());
        }
        if (value.getApiVersionToSend() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getApiVersionToSend());
        }
        // Uses the same three-state mapping as hasFailed. countAll, countByProjectId, getAllCursor
        // and getBatchForVersion all test this column for 0, so a NULL here keeps the row out of
        // all of them.
        final Integer _tmp_1;
        if (value.getMustWaitBeforeSending() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMustWaitBeforeSending() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // A null primaryKey binds NULL into Id. insert returns nothing, so any key SQLite assigns
        // is not copied back into the passed object.
        if (value.primaryKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.primaryKey);
        }
      }
    };
    this.__deletionAdapterOfKtLocalEntityToUpload = new EntityDeletionOrUpdateAdapter<KtLocalEntityToUpload>(__db) {
      @Override
      protected String createQuery() {
        // The match uses Id only, so the other fields of the passed object play no part in which
        // row is removed.
        return "DELETE FROM `LocalEntityToUpload` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLocalEntityToUpload value) {
        // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so such an object
        // deletes nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__preparedStmtOfUpdateLinkedToEntityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new linkedToEntityId and parameter 2 is the entityId filter. Every
        // row carrying that entityId is updated.
        final String _query = "Update LocalEntityToUpload set linkedToEntityId = ? where entityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so rows with hasFailed 1 and rows with hasFailed NULL both end
        // up 0.
        final String _query = "Update LocalEntityToUpload set hasFailed = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL argument matches nothing, since entityId = NULL is never true.
        final String _query = "Delete from LocalEntityToUpload where entityId = ?";
        return _query;
      }
    };
  }

  // Runs the single insert inside a transaction. setTransactionSuccessful must come before
  // endTransaction in the finally block. Otherwise endTransaction rolls the insert back, which is
  // also what happens when insert throws.
  @Override
  public void insertEntity(final KtLocalEntityToUpload localEntityToUpload) {
    // Throws IllegalStateException when called on the main thread, unless the database was built
    // to allow main-thread queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLocalEntityToUpload.insert(localEntityToUpload);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Passes any prepared query straight to the database. The cursor comes back open and is owned by
  // the caller, and this method does no main-thread check.
  @Override
  public Cursor queryCursor(final SupportSQLiteQuery sql) {
    return __db.query(sql);
  }

  // Counts queued rows whose mustWaitBeforeSending is 0, leaving out rows holding 1 or NULL. For
  // example, three rows with the values 0, 1 and NULL give a count of 1.
  @Override
  public int countAll() {
    final String _sql = "Select COUNT(*) from LocalEntityToUpload where mustWaitBeforeSending = 0";
    // acquire takes a query object from Room's shared pool. The release in the finally block
    // returns it, so every acquire must be paired with exactly one release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // The false argument asks for a cursor that reads the database directly instead of an
    // in-memory copy. The null cancellation signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY always yields one row, so moveToFirst normally succeeds. The 0
      // fallback covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs on every path, including when getInt throws, so the cursor is closed before the
      // pooled query goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query built by the caller and maps each row with the tolerant converter below, so the
  // query may select any subset of the columns. Unlike the fixed queries, it does not release the
  // query object, which stays with the caller.
  @Override
  public List<KtLocalEntityToUpload> queryList(final SupportSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount makes the cursor count all its rows up front. The value only sets the list's
      // starting capacity.
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        _item = __entityCursorConverterKtLocalEntityToUpload(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Columns missing from a raw query result are read as null; a missing Id column leaves the id untouched.
  private KtLocalEntityToUpload __entityCursorConverterKtLocalEntityToUpload(final Cursor _cursor) {
    // Column indexes are looked up by name on every call, and this converter is called once per
    // row. The fixed queries below resolve their indexes once per cursor instead.
    final KtLocalEntityToUpload _entity;
    // getColumnIndex returns -1 for an absent column instead of throwing. That is what lets each
    // field below fall back to null.
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndex(_cursor, "uploadActionType");
    final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndex(_cursor, "uploadEntityType");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndex(_cursor, "transactionId");
    final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndex(_cursor, "dependentEntityId");
    final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndex(_cursor, "hasFailed");
    final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndex(_cursor, "linkedToEntityId");
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndex(_cursor, "apiVersionToSend");
    final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndex(_cursor, "mustWaitBeforeSending");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final String _tmpEntityId;
    // Two cases give null for every field here: the column is missing from the result, or its
    // value is SQL NULL.
    if (_cursorIndexOfEntityId == -1) {
      _tmpEntityId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
    }
    final Integer _tmpUploadActionType;
    if (_cursorIndexOfUploadActionType == -1) {
      _tmpUploadActionType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
        _tmpUploadActionType = null;
      } else {
        // The action code is read as an int. NULL is kept as null rather than read as 0.
        _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
      }
    }
    final String _tmpUploadEntityType;
    if (_cursorIndexOfUploadEntityType == -1) {
      _tmpUploadEntityType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
        _tmpUploadEntityType = null;
      } else {
        _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
      }
    }
    final Integer _tmpEntityVersion;
    if (_cursorIndexOfEntityVersion == -1) {
      _tmpEntityVersion = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
    }
    final String _tmpTransactionId;
    if (_cursorIndexOfTransactionId == -1) {
      _tmpTransactionId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTransactionId)) {
        _tmpTransactionId = null;
      } else {
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
      }
    }
    final String _tmpDependentEntityId;
    if (_cursorIndexOfDependentEntityId == -1) {
      _tmpDependentEntityId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
        _tmpDependentEntityId = null;
      } else {
        _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
      }
    }
    final Boolean _tmpHasFailed;
    if (_cursorIndexOfHasFailed == -1) {
      _tmpHasFailed = null;
    } else {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfHasFailed)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
      }
      // Any nonzero integer reads as true, so a stored 2 also becomes true, while NULL stays null.
      _tmpHasFailed = _tmp == null ? null : _tmp != 0;
    }
    final String _tmpLinkedToEntityId;
    if (_cursorIndexOfLinkedToEntityId == -1) {
      _tmpLinkedToEntityId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
        _tmpLinkedToEntityId = null;
      } else {
        _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
      }
    }
    final String _tmpProjectId;
    if (_cursorIndexOfProjectId == -1) {
      _tmpProjectId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfProjectId)) {
        _tmpProjectId = null;
      } else {
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
      }
    }
    final Integer _tmpApiVersionToSend;
    if (_cursorIndexOfApiVersionToSend == -1) {
      _tmpApiVersionToSend = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
        _tmpApiVersionToSend = null;
      } else {
        _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
      }
    }
    final Boolean _tmpMustWaitBeforeSending;
    if (_cursorIndexOfMustWaitBeforeSending == -1) {
      _tmpMustWaitBeforeSending = null;
    } else {
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
      }
      // Same decoding as hasFailed: 0 gives false, any other integer gives true, and NULL gives
      // null.
      _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    // primaryKey is not a constructor argument, so it is assigned on the finished object
    // afterwards.
    _entity = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    return _entity;
  }

  // Returns every queued row regardless of its flags. The query has no ORDER BY, so rows come in
  // whatever order SQLite yields them.
  @Override
  public List<KtLocalEntityToUpload> getAll() {
    final String _sql = "Select * from LocalEntityToUpload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if Select * lacks one of these columns, so the table must
      // keep all twelve. The indexes are resolved once and reused for every row.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // Each row is decoded inline with the same null and boolean rules as the converter, then
      // added in cursor order.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        // hasFailed decodes to null, to true for any nonzero value, or to false for 0.
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        // Id is read after construction. A NULL Id leaves primaryKey null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row with this entityId, or null when there is none. If several rows share
  // the entityId, only the first one the cursor yields is mapped. A null argument binds NULL,
  // matches no row, and so returns null.
  @Override
  public KtLocalEntityToUpload findById(final String entityId) {
    final String _sql = "Select * from LocalEntityToUpload where entityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite numbers placeholders from 1, so the single argument goes at index 1.
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtLocalEntityToUpload _result;
      // moveToFirst fails on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _result = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        // The key is set the same way as in the list readers, after the object is built.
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the rows of this project whose hasFailed is 1. Rows holding 0 or NULL are
  // excluded.
  @Override
  public List<KtLocalEntityToUpload> findAllByProjectId(final String projectId) {
    final String _sql = "Select * from LocalEntityToUpload where projectId = ? and hasFailed = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // One object is built per failed row of the project, in the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the entityId of each row whose linkedToEntityId contains the given id as a substring
  // and whose hasFailed equals the flag. For example, id a1 with flag 0 matches linkedToEntityId
  // values a1 and b,a1,c on unfailed rows. It also matches xa12, because LIKE tests containment,
  // not list membership.
  @Override
  public List<String> getLinkedEntityIds(final String entityId, final int hasFailed) {
    // The pattern is built in SQL by concatenating '%' around the bound value. Any % or _ inside
    // the argument also acts as a wildcard, and SQLite's LIKE ignores ASCII case by default. A
    // NULL argument makes the whole pattern NULL, so nothing matches.
    final String _sql = "Select entityId from LocalEntityToUpload where linkedToEntityId like '%' || ? || '%' and hasFailed = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    _argIndex = 2;
    // hasFailed is passed as a plain int. With the 1/0 encoding used by insertEntity and the
    // update statements, 1 selects failed rows, 0 selects the rest, and NULL rows never match.
    _statement.bindLong(_argIndex, hasFailed);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only column selected. A NULL entityId is kept in the list as null.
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
      _statement.release();
    }
  }

  // Returns one row of the project, or null. LIMIT 1 without ORDER BY leaves the choice among
  // several rows to SQLite.
  @Override
  public KtLocalEntityToUpload findByProjectId(final String projectId) {
    final String _sql = "Select * from LocalEntityToUpload where projectId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtLocalEntityToUpload _result;
      // With LIMIT 1 the cursor holds at most one row, so only moveToFirst is needed.
      if(_cursor.moveToFirst()) {
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _result = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a row matching both the entityId and the action code, or null. When several rows
  // match, LIMIT 1 without ORDER BY takes whichever SQLite yields first.
  @Override
  public KtLocalEntityToUpload findByIdAndActionType(final String entityId, final int action) {
    final String _sql = "Select * from LocalEntityToUpload where entityId = ? and uploadActionType = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    _argIndex = 2;
    // The action code is bound as a long and compared with the integer uploadActionType column.
    _statement.bindLong(_argIndex, action);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtLocalEntityToUpload _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _result = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the project's rows with mustWaitBeforeSending 0, ignoring hasFailed. For example,
  // project rows flagged (wait 0, failed), (wait 0, not failed) and (wait 1) give 2.
  @Override
  public int countByProjectId(final String projectId) {
    final String _sql = "Select COUNT(*) from LocalEntityToUpload where projectId = ? and mustWaitBeforeSending = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects queue rows tied to a form through FormItem. The subquery gathers the entityIds of
  // queued rows that have a FormItem whose formid is the given Form.entityId. The outer query then
  // returns every queue row carrying one of those ids. Using IN rather than a direct join means a
  // queue row appears once even if several FormItems share its entityId.
  @Override
  public List<KtLocalEntityToUpload> findByFormId(final String formId) {
    final String _sql = "Select LocalEntityToUpload.* from LocalEntityToUpload where entityId in (select LocalEntityToUpload.entityId from LocalEntityToUpload inner join FormItem on LocalEntityToUpload.entityId = FormItem.entityId inner join Form on FormItem.formid = Form.entityId where Form.entityId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // The outer query has no ORDER BY, so list order is whatever SQLite yields.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL as findByIdAndActionType, with no ORDER BY. Its choice among several
  // matching rows is the same unordered LIMIT 1 pick.
  @Override
  public KtLocalEntityToUpload findLatestByIdAndActionType(final String entityId, final int uploadActionType) {
    final String _sql = "Select * from LocalEntityToUpload where entityId = ? and uploadActionType = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    _argIndex = 2;
    // The second placeholder receives the action code, after the entityId at index 1.
    _statement.bindLong(_argIndex, uploadActionType);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final KtLocalEntityToUpload _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _result = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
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
      _cursor.close();
      _statement.release();
    }
  }

  // Joins on Note.entityId, so a queue row is returned once for each Note row that shares its
  // entityId and has this meetingId. Queue rows without such a Note are left out.
  @Override
  public List<KtLocalEntityToUpload> findByMeetingId(final String meetingId) {
    final String _sql = "Select LocalEntityToUpload.* from LocalEntityToUpload join Note on Note.entityId = LocalEntityToUpload.entityId where Note.meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // Because of the join, the same queue row can be mapped more than once here, yielding
      // separate equal objects.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the given entities from the upload queue.
  @Override
  public void insertAll(final List<KtLocalEntityToUpload> localEntityToUploads) {
    __db.assertNotMainThread();
    // All deletions run in one transaction, so either every matching row is removed or, if
    // handleMultiple throws, none are. handleMultiple deletes each object by its Id in turn, and
    // its affected-row total is discarded.
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtLocalEntityToUpload.handleMultiple(localEntityToUploads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Selects the next batch of sendable rows. A row qualifies when it is not waiting, has not
  // failed, has apiVersionToSend below currentVersion, and no other queued row has this row's
  // dependentEntityId as its entityId. Rows are ordered by the priority level of their
  // uploadEntityType, then by action code, and capped at batchSize.
  @Override
  public List<KtLocalEntityToUpload> getBatchForVersion(final int batchSize, final String currentVersion) {
    // The inner join drops rows whose uploadEntityType has no LocalUploadPriority entry. For
    // example, if row A has dependentEntityId B and a row with entityId B is still queued, A is
    // held back until B's rows are deleted. A NULL dependentEntityId makes NOT EXISTS true, so
    // such a row is never held back. A NULL apiVersionToSend never passes the comparison.
    final String _sql = "Select LocalEntityToUpload.* from LocalEntityToUpload join LocalUploadPriority on LocalEntityToUpload.uploadEntityType = LocalUploadPriority.uploadEntityType where NOT EXISTS(SELECT * FROM LocalEntityToUpload as DependentEntityToUpload WHERE DependentEntityToUpload.entityId = LocalEntityToUpload.dependentEntityId) and LocalEntityToUpload.mustWaitBeforeSending = 0 and LocalEntityToUpload.hasFailed = 0 and LocalEntityToUpload.apiVersionToSend < ? order by LocalUploadPriority.level, LocalEntityToUpload.uploadActionType limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding follows placeholder order in the SQL. The version comparison comes first and the
    // LIMIT second, even though batchSize is the first Java parameter.
    int _argIndex = 1;
    if (currentVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentVersion);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so a negative batchSize returns every eligible
    // row. A batchSize of 0 returns none.
    _statement.bindLong(_argIndex, batchSize);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // Rows arrive already sorted by priority level and action code, and the loop keeps that
      // order in the list.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts a project's rows among the given entity types and returns the total, the failed count
  // (hasFailed 1) and the remaining count (hasFailed 0). For example, five matching rows flagged
  // 1, 1, 0, 0, 0 give 5, 2 and 3. A row with NULL hasFailed adds to the total only.
  @Override
  public UploadCount getUploadProgress(final String projectId, final List<String> entityTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is assembled in a StringBuilder because the IN list needs one placeholder per entity
    // type, which fixed SQL cannot express.
    _stringBuilder.append("Select count(*) as totalCount, SUM(CASE WHEN hasFailed = 1 THEN 1 ELSE 0 END) as failedCount, SUM(CASE WHEN hasFailed = 0 THEN 1 ELSE 0 END) as remainingCount from LocalEntityToUpload where projectId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and uploadEntityType in (");
    // An empty list gives IN (), which SQLite accepts and which matches nothing, so the total is
    // 0.
    final int _inputSize = entityTypes.size();
    // Appends comma-separated question marks, so three types produce ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for projectId plus one per entity type. For example, three types give four
    // arguments, bound at indexes 1 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    // Type values start at index 2 because index 1 holds projectId. A null type binds NULL and
    // matches nothing.
    for (String _item : entityTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UploadCount _result;
      // An aggregate without GROUP BY yields one row even when nothing matches. In that case COUNT
      // gives 0, while both SUMs are NULL.
      if(_cursor.moveToFirst()) {
        final int _tmpTotalCount;
        // Columns are read by position 0, 1 and 2, which follows the order totalCount,
        // failedCount, remainingCount in the SELECT.
        _tmpTotalCount = _cursor.getInt(0);
        final int _tmpFailedCount;
        _tmpFailedCount = _cursor.getInt(1);
        final int _tmpRemainingCount;
        _tmpRemainingCount = _cursor.getInt(2);
        _result = new UploadCount(_tmpTotalCount,_tmpFailedCount,_tmpRemainingCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Kotlin suspend entry point that returns all rows of one uploadEntityType. Following Kotlin's
  // continuation convention, it returns either the result or the suspension marker. The statement
  // is bound here on the caller's thread, while the query itself runs inside the Callable that
  // CoroutinesRoom executes.
  @Override
  public Object getNotUploadedEntitiesByType(final String uploadEntity,
      final Continuation<? super List<KtLocalEntityToUpload>> continuation) {
    final String _sql = "Select * from LocalEntityToUpload where uploadEntityType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uploadEntity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadEntity);
    }
    // The cancellation signal lets CoroutinesRoom abort the running query if the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the callable outside a transaction. There is no assertNotMainThread here
    // because CoroutinesRoom moves the work onto a background dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<KtLocalEntityToUpload>>() {
      @Override
      public List<KtLocalEntityToUpload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
          final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
          final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
          final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
          final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
          final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
          // The mapping matches the blocking readers, but it runs on the background thread chosen
          // by CoroutinesRoom.
          while(_cursor.moveToNext()) {
            final KtLocalEntityToUpload _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final Integer _tmpUploadActionType;
            if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
              _tmpUploadActionType = null;
            } else {
              _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
            }
            final String _tmpUploadEntityType;
            if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
              _tmpUploadEntityType = null;
            } else {
              _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
            }
            final Integer _tmpEntityVersion;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
              _tmpEntityVersion = null;
            } else {
              _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            final String _tmpDependentEntityId;
            if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
              _tmpDependentEntityId = null;
            } else {
              _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
            }
            final Boolean _tmpHasFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
            }
            _tmpHasFailed = _tmp == null ? null : _tmp != 0;
            final String _tmpLinkedToEntityId;
            if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
              _tmpLinkedToEntityId = null;
            } else {
              _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final Integer _tmpApiVersionToSend;
            if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
              _tmpApiVersionToSend = null;
            } else {
              _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
            }
            final Boolean _tmpMustWaitBeforeSending;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
            }
            _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
            _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.primaryKey = null;
            } else {
              _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The pooled statement is released inside the callable, once the query has run.
          // Releasing it outside would return it to the pool before the deferred query used its
          // bound argument.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the form's signatures that have a queue row with the same entityId. A signature with
  // two queue rows counts twice, and signatures with none are not counted.
  @Override
  public int countByFormId(final String formId) {
    final String _sql = "Select COUNT(FormSignature.entityId) from FormSignature join LocalEntityToUpload on FormSignature.entityId = LocalEntityToUpload.entityId WHERE FormSignature.formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists failed rows (hasFailed 1) whose dependency is not queued, in priority-level then
  // action-code order. Unlike getBatchForVersion, it ignores mustWaitBeforeSending and
  // apiVersionToSend and has no limit. Rows whose type has no priority entry are dropped by the
  // join.
  @Override
  public List<KtLocalEntityToUpload> findAllNotUploaded() {
    final String _sql = "Select LocalEntityToUpload.* from LocalEntityToUpload join LocalUploadPriority on LocalEntityToUpload.uploadEntityType = LocalUploadPriority.uploadEntityType where not exists(select * from LocalEntityToUpload as DependentEntityToUpload where DependentEntityToUpload.entityId = LocalEntityToUpload.dependentEntityId) and LocalEntityToUpload.hasFailed = 1 order by LocalUploadPriority.level, LocalEntityToUpload.uploadActionType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // The list keeps the ORDER BY sequence, so earlier entries have lower priority levels.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with hasFailed 1, without the dependency, priority or project filters of the
  // other failed-row queries.
  @Override
  public List<KtLocalEntityToUpload> findAllFailed() {
    final String _sql = "Select * from LocalEntityToUpload where hasFailed = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfUploadActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadActionType");
      final int _cursorIndexOfUploadEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEntityType");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfDependentEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentEntityId");
      final int _cursorIndexOfHasFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFailed");
      final int _cursorIndexOfLinkedToEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedToEntityId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfApiVersionToSend = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersionToSend");
      final int _cursorIndexOfMustWaitBeforeSending = CursorUtil.getColumnIndexOrThrow(_cursor, "mustWaitBeforeSending");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final List<KtLocalEntityToUpload> _result = new ArrayList<KtLocalEntityToUpload>(_cursor.getCount());
      // Each failed row becomes one object, in the order SQLite yields since no ORDER BY is given.
      while(_cursor.moveToNext()) {
        final KtLocalEntityToUpload _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final Integer _tmpUploadActionType;
        if (_cursor.isNull(_cursorIndexOfUploadActionType)) {
          _tmpUploadActionType = null;
        } else {
          _tmpUploadActionType = _cursor.getInt(_cursorIndexOfUploadActionType);
        }
        final String _tmpUploadEntityType;
        if (_cursor.isNull(_cursorIndexOfUploadEntityType)) {
          _tmpUploadEntityType = null;
        } else {
          _tmpUploadEntityType = _cursor.getString(_cursorIndexOfUploadEntityType);
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpDependentEntityId;
        if (_cursor.isNull(_cursorIndexOfDependentEntityId)) {
          _tmpDependentEntityId = null;
        } else {
          _tmpDependentEntityId = _cursor.getString(_cursorIndexOfDependentEntityId);
        }
        final Boolean _tmpHasFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasFailed);
        }
        _tmpHasFailed = _tmp == null ? null : _tmp != 0;
        final String _tmpLinkedToEntityId;
        if (_cursor.isNull(_cursorIndexOfLinkedToEntityId)) {
          _tmpLinkedToEntityId = null;
        } else {
          _tmpLinkedToEntityId = _cursor.getString(_cursorIndexOfLinkedToEntityId);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Integer _tmpApiVersionToSend;
        if (_cursor.isNull(_cursorIndexOfApiVersionToSend)) {
          _tmpApiVersionToSend = null;
        } else {
          _tmpApiVersionToSend = _cursor.getInt(_cursorIndexOfApiVersionToSend);
        }
        final Boolean _tmpMustWaitBeforeSending;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMustWaitBeforeSending)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMustWaitBeforeSending);
        }
        _tmpMustWaitBeforeSending = _tmp_1 == null ? null : _tmp_1 != 0;
        _item = new KtLocalEntityToUpload(_tmpEntityId,_tmpUploadActionType,_tmpUploadEntityType,_tmpEntityVersion,_tmpTransactionId,_tmpDependentEntityId,_tmpHasFailed,_tmpLinkedToEntityId,_tmpProjectId,_tmpApiVersionToSend,_tmpMustWaitBeforeSending);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts NoteDocument rows of any listed note that have a queue row with the same entityId. A
  // document with two queue rows adds two. A note id repeated in the list does not double the
  // count, because IN only tests membership.
  @Override
  public int countByNoteIds(final List<String> notes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select COUNT(NoteDocument.entityId) From NoteDocument JOIN LocalEntityToUpload on NoteDocument.entityId = LocalEntityToUpload.entityId WHERE NoteDocument.noteId in (");
    final int _inputSize = notes.size();
    // An empty list produces IN (), which SQLite evaluates as matching nothing, giving 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed argument precedes the list, so the count is just the list size and binding starts
    // at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : notes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Resets the failed flag of every queued entity.
  @Override
  public void clearAll() {
    __db.assertNotMainThread();
    // The shared statement is acquired outside the transaction and released in the outer finally
    // block. It is handed back even when the update or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed, and the count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Returns an open cursor with one row per projectId, holding the count of that project's rows
  // where mustWaitBeforeSending is 0, in columns nbr and projectId. The caller must close it.
  // COUNT(ProjectId) skips NULLs, so the group of rows with no projectId reports 0.
  @Override
  public Cursor getAllCursor() {
    // SQLite matches column names case-insensitively, so ProjectId refers to the projectId column.
    final String _sql = "SELECT COUNT(ProjectId) as nbr, ProjectId as projectId FROM LocalEntityToUpload WHERE LocalEntityToUpload.mustWaitBeforeSending = 0 GROUP BY ProjectId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // Deletes every row with this entityId in one transaction. The argument is bound on the acquired
  // shared statement before the transaction begins.
  @Override
  public void deleteById(final String entityId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (entityId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, entityId);
    }
    // The outer finally returns the shared statement for the next call whether or not the delete
    // succeeds.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Flags the given entities as failed.
  @Override
  public void deleteByIds(final LinkedHashSet<String> entityIds) {
    __db.assertNotMainThread();
    // The statement is compiled fresh on each call because its placeholder count follows the set
    // size. A LinkedHashSet holds no duplicates, so each id is bound once, in insertion order. For
    // example, ids {a, b} produce IN (?,?) bound at indexes 1 and 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Update LocalEntityToUpload set hasFailed = 1 where entityId in (");
    final int _inputSize = entityIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : entityIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Ids not present in the table are ignored, and an empty set gives IN (), which changes
    // nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because no type converters are needed: booleans are turned into and out
  // of 0/1 inline in the binding and reading code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
