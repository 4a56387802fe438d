/*
 * Maps KtChapter objects to and from rows of the Chapter table in a Room database. Writes go
 * through three statement adapters built once in the constructor. Each adapter binds the entity's
 * nine columns, or only its Id, to positional parameters. Every blocking write wraps its adapter
 * call in a begin, mark-successful, end transaction. Reads either walk a cursor column by column
 * into KtChapter objects, reuse a lenient single-row converter for caller-supplied queries, or
 * hand the raw cursor back to the caller. The Rx variants defer the same work into a Single or
 * Completable, so it runs on subscription rather than at call time.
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

import com.solrefen.solrefen.room.models.projects.KtChapter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and three statement adapters tied to it; every method in the class runs
 * against that same database.
 */
public final class ChapterDaoImpl implements ChapterDao {
  /**
   * Shared by every query and by all three adapters, and also provides transaction control and the
   * assertNotSuspendingTransaction guard used before blocking work.
   */
  private final RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so inserting a chapter whose Id already exists replaces that row
   * instead of failing on the conflict.
   */
  private final EntityInsertionAdapter<KtChapter> insertionAdapter;

  /**
   * Deletes by Id only; every other field of the passed chapter is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<KtChapter> deletionAdapter;

  /**
   * Uses UPDATE OR ABORT keyed on Id, so a chapter with no matching row changes nothing, while a
   * constraint violation aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter<KtChapter> updateAdapter;

  public ChapterDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<KtChapter>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indices below: displayOrder 1, projectId 2,
        // isDisabled 3, code 4, description 5, Id 6, entityId 7, entityVersion 8, isDeleted 9.
        return "INSERT OR REPLACE INTO `Chapter` (`displayOrder`,`projectId`,`isDisabled`,`code`,`description`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtChapter entity) {
        // Every index is bound on each call, with NULL for a null field, so a value from a
        // previous entity cannot carry over when the statement is reused, as happens when a list
        // is inserted.
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDisplayOrder());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProjectId());
        }
        // Booleans are stored as integers: true binds 1, false binds 0, and a null Boolean stays
        // NULL instead of defaulting to false. For example, isDisabled() returning TRUE gives _tmp
        // = 1, bound at index 3.
        final Integer _tmp;
        if (entity.isDisabled() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDisabled() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        // primaryKey is read as a public field rather than through a getter, and it fills the Id
        // column at index 6.
        if (entity.primaryKey == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEntityVersion());
        }
        // isDeleted follows the same 1/0/NULL mapping as isDisabled and fills the last
        // placeholder.
        final Integer _tmp_1;
        if (entity.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtChapter>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is bound. A chapter with a null primaryKey binds NULL, and because Id =
        // NULL is never true in SQL, that chapter deletes nothing.
        return "DELETE FROM `Chapter` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtChapter entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtChapter>(__db) {
      @Override
      protected String createQuery() {
        // Ten placeholders: the nine SET columns in the same order as the insert, then the Id
        // again for the WHERE clause, so Id is rewritten with its own value.
        return "UPDATE OR ABORT `Chapter` SET `displayOrder` = ?,`projectId` = ?,`isDisabled` = ?,`code` = ?,`description` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtChapter entity) {
        // Indices 1 to 9 mirror the insert binder exactly. A column added to one binder must be
        // added to the other at the matching position.
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDisplayOrder());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProjectId());
        }
        final Integer _tmp;
        if (entity.isDisabled() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDisabled() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEntityVersion());
        }
        final Integer _tmp_1;
        if (entity.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        // Index 10 is the WHERE key. With a null primaryKey it binds NULL and the update matches
        // no row.
        if (entity.primaryKey == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.primaryKey);
        }
      }
    };
  }

  // Columns missing from the cursor are left unset on the result.
  private KtChapter __entityCursorConverter_comSolrefenSolrefenRoomModelsProjectsKtChapter(
      Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, which lets this
    // converter accept any projection from a caller-supplied query.
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "isDisabled");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtChapter _result;
    final Integer _tmpDisplayOrder;
    // The constructor fields fall back to null both when the column is absent and when its value
    // is NULL.
    if (_cursorIndexOfDisplayOrder == -1 || cursor.isNull(_cursorIndexOfDisplayOrder)) {
      _tmpDisplayOrder = null;
    } else {
      _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
    }
    final String _tmpProjectId;
    if (_cursorIndexOfProjectId == -1 || cursor.isNull(_cursorIndexOfProjectId)) {
      _tmpProjectId = null;
    } else {
      _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
    }
    final Boolean _tmpIsDisabled;
    // A present isDisabled integer becomes true for any nonzero value: 2 gives true, 0 gives
    // false, and NULL gives null.
    if (_cursorIndexOfIsDisabled != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDisabled)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDisabled);
      }
      _tmpIsDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
    } else {
      _tmpIsDisabled = null;
    }
    // The three constructor arguments must be resolved before the object exists; every other
    // column is then applied through a setter or the primaryKey field.
    _result = new KtChapter(_tmpDisplayOrder,_tmpProjectId,_tmpIsDisabled);
    // For the fields set after construction, a missing column skips the setter entirely, while a
    // present NULL column calls the setter with null.
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
      _result.setCode(_tmpCode);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
      _result.setDescription(_tmpDescription);
    }
    // Id is read as a long and written straight to the public primaryKey field.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Uses the same nonzero-is-true mapping as isDisabled.
      _result.setDeleted(_tmp_2 == null ? null : _tmp_2 != 0);
    }
    return _result;
  }

  /**
   * An empty list, because every column maps to a String, Integer, Long or Boolean and all of them
   * are converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    // Reads only column 0 of the first row, so the query must put the number there, as in SELECT
    // COUNT(*). An empty result yields 0 rather than an exception.
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      if (_cursor.moveToFirst()) {
        final int _tmpResult;
        _tmpResult = _cursor.getInt(0);
        return _tmpResult;
      } else  {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<List<KtChapter>> getChaptersByProjectId(String
      projectId) {
    // projectId is bound now, but the query runs only when the Single is subscribed. A null
    // projectId binds NULL, and projectId = NULL matches no row, so the result is an empty list.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select * from Chapter where projectId = ?", 1);
    int _argIndex = 1;
    if (projectId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, projectId);
    }
    // RxRoom.createSingle runs the callable on subscription, and each subscription runs the same
    // bound statement again.
    return RxRoom.createSingle(new Callable<List<KtChapter>>() {
      @Override
      public List<KtChapter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _sql, false, null);
        try {
          // getColumnIndexOrThrow fails fast if SELECT * ever lacks a mapped column, unlike the
          // lenient converter used by findOne and findSingle.
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // getCount pre-sizes the list; a query with no matching rows gives an empty list, not an
          // error.
          final List<KtChapter> _result = new ArrayList<KtChapter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KtChapter _item;
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final Boolean _tmpIsDisabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
            }
            _tmpIsDisabled = _tmp == null ? null : _tmp != 0;
            _item = new KtChapter(_tmpDisplayOrder,_tmpProjectId,_tmpIsDisabled);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item.setCode(_tmpCode);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.primaryKey = null;
            } else {
              _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            _item.setEntityId(_tmpEntityId);
            final Integer _tmpEntityVersion;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
              _tmpEntityVersion = null;
            } else {
              _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _item.setEntityVersion(_tmpEntityVersion);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDeleted(_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled RoomSQLiteQuery goes back to Room's pool only when this callable is
        // finalized, which keeps it bound for repeated subscriptions.
        _sql.release();
      }
    });
  }

  @Override
  public void insertAll(List<? extends KtChapter> chapters) {
    // The whole list is inserted inside one transaction, so either every chapter is written or, if
    // any insert throws, none are.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(chapters);
      // Success is marked only after all inserts; reaching finally without it rolls the
      // transaction back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<KtChapter> findSingle(SupportSQLiteQuery
      query) {
    // Unlike findOne, an empty result surfaces as an EmptyResultSetException through onError, with
    // the query's SQL in the message, because a Single cannot emit null.
    return RxRoom.createSingle(new Callable<KtChapter>() {
      @Override
      public KtChapter call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtChapter _result;
          if (_cursor.moveToFirst()) {
            // Only the first row is converted; any further rows are ignored.
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsProjectsKtChapter(_cursor);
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

  @Override
  public void delete(KtChapter chapter) {
    // Deletes the one row matching the chapter's primaryKey inside a transaction; the row count
    // returned by handle is discarded.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(chapter);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtChapter findOne(SupportSQLiteQuery query) {
    // Returns null when the query yields no row. Otherwise only the first row is converted with
    // the lenient converter, so a partial projection leaves the unselected setter fields
    // untouched.
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtChapter _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsProjectsKtChapter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(KtChapter chapter) {
    // Single-entity form of insertAll. Because of INSERT OR REPLACE, a row with the same Id is
    // replaced instead of raising a conflict.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(chapter);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Cursor getChapterTextsCursor(String projectId) {
    // The aliases text and extra expose description and code under those names to cursor readers.
    // Rows come back in displayOrder, with deleted and disabled chapters left out; a row whose
    // isDeleted or isDisabled is NULL is also left out, since NULL = 0 is not true.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select Chapter.description as text, Chapter.code as extra, Chapter.entityId from Chapter where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder", 1);
    int _argIndex = 1;
    if (projectId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, projectId);
    }
    // The cursor is neither read nor closed here, so the caller is responsible for closing it.
    return database.query(_sql);
  }

  @Override
  public Completable insertRx(KtChapter chapter) {
    // Nothing runs until subscription, and each subscription repeats the insert in its own
    // transaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(chapter);
          database.setTransactionSuccessful();
          // Returning null completes the Completable. An exception from insert ends the
          // transaction without success and reaches onError.
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(List<? extends KtChapter> chapters) {
    // The list is read at subscription time, so any change made to it before subscribing is
    // included in the insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(chapters);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(KtChapter chapter) {
    // Rewrites every column of the row whose Id equals chapter.primaryKey; if no row matches,
    // nothing is added.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(chapter);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<KtChapter> getEnabledChapters(String projectId) {
    // Unlike the two cursor queries, this one does not filter on isDeleted, so rows flagged
    // isDeleted are still returned if enabled. A row with NULL isDisabled is excluded, since NULL
    // = 0 is not true.
    final String _sql = "Select * from Chapter where projectId = ? and isDisabled = 0 order by displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The guard runs after binding but before the query touches the database.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtChapter> _result = new ArrayList<KtChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtChapter _item;
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final Boolean _tmpIsDisabled;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        // Uses the same nonzero-is-true mapping: 1 becomes true and NULL stays null.
        _tmpIsDisabled = _tmp == null ? null : _tmp != 0;
        _item = new KtChapter(_tmpDisplayOrder,_tmpProjectId,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Rx query, the statement goes back to the pool right after use, because this
      // method cannot run it again.
      _statement.release();
    }
  }

  @Override
  public Cursor searchChapterTexts(String projectId, String searchText) {
    // The search term is matched as a substring: with searchText "intro", '%' || ? || '%' becomes
    // '%intro%'. A % or _ inside searchText keeps its LIKE meaning, because nothing escapes it. A
    // null searchText makes the whole pattern NULL, so no row matches.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select Chapter.description as text, Chapter.code as extra, Chapter.entityId from Chapter where projectId = ? and isDeleted = 0 and description like '%' || ? || '%' and isDisabled = 0 order by displayOrder", 2);
    int _argIndex = 1;
    if (projectId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (searchText == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, searchText);
    }
    // As with getChapterTextsCursor, the returned cursor is unread and the caller must close it.
    return database.query(_sql);
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery
      query) {
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Collects column 0 of every row and keeps NULL values as null entries, so the list length
      // equals the row count.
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

  @Override
  public boolean exists(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // Treats column 0 of the first row as a truth value, so any nonzero integer, such as the 1
      // from SELECT EXISTS(...), gives true. A result with no rows gives false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else  {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
