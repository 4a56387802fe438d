/*
 * Room implementation of FilterDao and of its inherited EntityDao members over the Filter table.
 * The constructor builds three entity adapters and one reusable UPDATE statement, all tied to the
 * shared database and to one ForeignKeyConverter. The adapters are insert or replace, delete by
 * Id, and update by Id. The converter turns userId and projectId to and from column strings.
 * Writes run in a transaction that commits only when the work finishes without throwing. Reads
 * bind their arguments, walk a Cursor, and in finally close it and release the pooled query.
 * Selection works in two steps: clearByProjectUserType resets a set's flags, and
 * findByProjectUserType reads the row still marked.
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

import app.document.model.FilterModel;

import com.solrefen.solrefen.room.models.filters.KtFilter;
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
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for saved list filters (table Filter).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDaoImpl implements FilterDao {
  // Every read and write goes through this database, and every write relies on its transaction
  // calls.
  private final RoomDatabase __db;

  // Writes all ten columns with INSERT OR REPLACE. It is used by insert, insertAll and their Rx
  // forms.
  private final EntityInsertionAdapter<KtFilter> __insertionAdapterOfKtFilter;

  // One instance serves every adapter and reader of the userId and projectId columns, so writes
  // and reads share the same conversion.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Deletes by the Id column alone; the entity's other fields play no part.
  private final EntityDeletionOrUpdateAdapter<KtFilter> __deletionAdapterOfKtFilter;

  // Rewrites every column of the row whose Id matches the entity's primaryKey.
  private final EntityDeletionOrUpdateAdapter<KtFilter> __updateAdapterOfKtFilter;

  // Pooled statement for clearByProjectUserType, acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfClearByProjectUserType;

  // The adapters and the shared statement are built once here and reused by every call.
  public FilterDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtFilter = new EntityInsertionAdapter<KtFilter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes bind indexes 1 to 10 below, so adding a column means changing
        // both this SQL and every bind. OR REPLACE means a row that breaks a uniqueness constraint
        // of the table is replaced by this one instead of the insert failing.
        return "INSERT OR REPLACE INTO `Filter` (`userId`,`projectId`,`type`,`name`,`filter`,`selected`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtFilter value) {
        // userId and projectId pass through the converter first; a null result is stored as SQL
        // NULL.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getUserId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(value.getProjectId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // The boxed getters can return null, so each is checked before bindLong or bindString; an
        // unset type, name, filter, entityId or entityVersion is stored as NULL.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFilter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilter());
        }
        // selected is a primitive boolean, so it is always stored as 1 or 0 and never as NULL.
        final int _tmp_2 = value.getSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // primaryKey is read as a field rather than through a getter; null binds NULL into Id.
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEntityVersion());
        }
        // isDeleted has three states: null stays NULL, true becomes 1, false becomes 0. A row left
        // NULL does not match the isDeleted = 0 conditions of the read queries.
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfKtFilter = new EntityDeletionOrUpdateAdapter<KtFilter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With a null primaryKey the condition becomes Id = NULL, which SQL never treats as true,
        // so nothing is deleted.
        return "DELETE FROM `Filter` WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtFilter value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtFilter = new EntityDeletionOrUpdateAdapter<KtFilter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error, instead
        // of replacing rows as the insertion adapter does.
        return "UPDATE OR ABORT `Filter` SET `userId` = ?,`projectId` = ?,`type` = ?,`name` = ?,`filter` = ?,`selected` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtFilter value) {
        // Parameters 1 to 10 are bound exactly as in the insertion adapter.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getUserId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(value.getProjectId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFilter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilter());
        }
        final int _tmp_2 = value.getSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEntityVersion());
        }
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The same primaryKey bound as parameter 7 fills the WHERE clause here, so the row is
        // found by its own Id and the Id written back does not change. A null primaryKey gives Id
        // = NULL, which matches no row, so the update changes nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.primaryKey);
        }
      }
    };
    this.__preparedStmtOfClearByProjectUserType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no isDeleted condition, so deleted filters of the set are cleared too.
        final String _query = "UPDATE Filter SET selected = 0 WHERE projectId = ? AND userId = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final KtFilter entity) {
    // Throws when called from a coroutine context that holds a suspending transaction, because
    // this blocking path runs its own transaction rather than joining that one.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtFilter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtFilter> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any row leaves none of them
      // stored. An empty list writes nothing.
      __insertionAdapterOfKtFilter.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtFilter entity) {
    // Nothing runs until the Completable is subscribed, and each subscription runs the insert
    // again. Unlike insert, this path has no suspending-transaction check.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFilter.insert(entity);
          __db.setTransactionSuccessful();
          // A Callable must return a value; Completable ignores it, so null is returned.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtFilter> entities) {
    // Same deferred, single-transaction behaviour as insertRx, applied to a whole list.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFilter.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(final KtFilter entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose Id matches no row leaves the table unchanged, and no error is raised.
      __updateAdapterOfKtFilter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtFilter entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row with the entity's Id; a missing row is not an error.
      __deletionAdapterOfKtFilter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtFilter findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtFilter _result;
      // Only the first row is read. Further rows are ignored, and a result with no rows gives
      // null.
      if (_cursor.moveToFirst()) {
        // The converter tolerates absent columns, so a query that selects only some columns still
        // yields a KtFilter, with the other fields left as the constructor set them.
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsfiltersKtFilter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtFilter> findSingle(final SupportSQLiteQuery query) {
    // RxRoom.createSingle runs the callable on subscription. An RxJava Single cannot emit null, so
    // an empty result is turned into EmptyResultSetException carrying the query's SQL text.
    return RxRoom.createSingle(new Callable<KtFilter>() {
      @Override
      @NonNull
      public KtFilter call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtFilter _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsfiltersKtFilter(_cursor);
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
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Reads column 0 of the first row as an int, and an empty result counts as 0. For example,
      // SELECT COUNT(*) over 12 matching rows returns 12.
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
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Any non-zero first column means true: a first value of 3 gives true, 0 gives false, and no
      // rows at all give false.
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
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is pre-sized to the row count. Each row adds its column 0, with SQL NULL kept as
      // a null entry, so the list length always equals the number of rows.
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
  public String getTitleById(final String entityId) {
    final String _sql = "SELECT name FROM Filter WHERE entityId = ? LIMIT 1";
    // Acquires a pooled query with one argument; it is released in finally together with the
    // cursor close.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null entityId binds NULL, and entityId = NULL is never true in SQL, so the call then
    // returns null.
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A missing row and a NULL name both return null, so the caller cannot tell them apart.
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

  @Override
  public List<FilterModel> findListByProjectUserType(final String projectId, final String userId, final int type) {
    // isDeleted = 0 excludes deleted rows and also rows whose isDeleted is NULL. Only entityId and
    // name are selected, which is why they are read at the fixed positions 0 and 1.
    final String _sql = "SELECT entityId, name FROM Filter WHERE projectId = ? AND userId = ? AND type = ? AND isDeleted = 0 ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null projectId or userId binds NULL and matches nothing, so the result is then an empty
    // list rather than null.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // type is a primitive int, so it is always bound as a number.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = 0;
      final int _cursorIndexOfName = 1;
      final List<FilterModel> _result = new ArrayList<FilterModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterModel _item;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // Each row becomes a FilterModel of id and name, and the rows arrive in name order from
        // the ORDER BY.
        _item = new FilterModel(_tmpEntityId, _tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KtFilter findByProjectUserType(final String projectId, final String userId, final int type) {
    // Returns the selected, not-deleted filter of the set. LIMIT 1 has no ORDER BY, so if more
    // than one row is marked selected, the query does not fix which one comes back.
    final String _sql = "SELECT * FROM Filter WHERE projectId = ? AND userId = ? AND type = ? AND selected = 1 AND isDeleted = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * must supply every column, so a missing column throws here, unlike the tolerant
      // converter used by findOne and findSingle.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtFilter _result;
      if (_cursor.moveToFirst()) {
        _result = new KtFilter();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserId);
        }
        // The column string is turned back into the entity's foreign key type by the same
        // converter that wrote it.
        _result.setUserId(__foreignKeyConverter.toForeignKey(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.setProjectId(__foreignKeyConverter.toForeignKey(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.setType(null);
        } else {
          _result.setType(_cursor.getInt(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _result.setFilter(null);
        } else {
          _result.setFilter(_cursor.getString(_cursorIndexOfFilter));
        }
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        _result.setSelected(_tmp_2 != 0);
        // The Id column maps to the primaryKey field, which is set directly rather than through a
        // setter.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _result.setEntityId(null);
        } else {
          _result.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _result.setEntityVersion(null);
        } else {
          _result.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // NULL stays null; otherwise any non-zero value reads as true.
        _tmpIsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setDeleted(_tmpIsDeleted);
      } else {
        // No matching row returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KtFilter findByTitleProjectUserType(final String title, final String projectId, final String userId, final int type) {
    // Looks up a name within one project, user and type, among rows whose isDeleted is 0; if
    // several rows match, LIMIT 1 returns only one of them.
    final String _sql = "SELECT * FROM Filter WHERE name = ? AND projectId = ? AND userId = ? AND type = ? AND isDeleted = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row maps onto KtFilter column for column, as in findByProjectUserType.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtFilter _result;
      if (_cursor.moveToFirst()) {
        _result = new KtFilter();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(__foreignKeyConverter.toForeignKey(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.setProjectId(__foreignKeyConverter.toForeignKey(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.setType(null);
        } else {
          _result.setType(_cursor.getInt(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _result.setFilter(null);
        } else {
          _result.setFilter(_cursor.getString(_cursorIndexOfFilter));
        }
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        _result.setSelected(_tmp_2 != 0);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _result.setEntityId(null);
        } else {
          _result.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _result.setEntityVersion(null);
        } else {
          _result.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearByProjectUserType(final String projectId, final String userId, final int type) {
    __db.assertNotSuspendingTransaction();
    // The shared statement comes from a pool and must go back even on failure. The outer finally
    // releases it after the transaction has closed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByProjectUserType.acquire();
    int _argIndex = 1;
    // A null projectId or userId makes the WHERE clause match nothing, so no flags change.
    if (projectId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    try {
      __db.beginTransaction();
      try {
        // Sets selected to 0 on every row of the set. To keep at most one filter selected, call
        // this before marking the new choice, and do not call it after.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearByProjectUserType.release(_stmt);
    }
  }

  // The list is empty because the ForeignKeyConverter is built by this class's own field
  // initializer, so nothing has to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds a KtFilter from whatever columns the cursor holds. getColumnIndex returns -1 for an
  // absent column, and each field is set only when its column is present.
  private KtFilter __entityCursorConverter_comSolrefenSolrefenRoomModelsfiltersKtFilter(@NonNull final Cursor cursor) {
    final KtFilter _entity;
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfFilter = CursorUtil.getColumnIndex(cursor, "filter");
    final int _cursorIndexOfSelected = CursorUtil.getColumnIndex(cursor, "selected");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    _entity = new KtFilter();
    if (_cursorIndexOfUserId != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(__foreignKeyConverter.toForeignKey(_tmp));
    }
    if (_cursorIndexOfProjectId != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfProjectId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfProjectId);
      }
      _entity.setProjectId(__foreignKeyConverter.toForeignKey(_tmp_1));
    }
    if (_cursorIndexOfType != -1) {
      if (cursor.isNull(_cursorIndexOfType)) {
        _entity.setType(null);
      } else {
        _entity.setType(cursor.getInt(_cursorIndexOfType));
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.setName(null);
      } else {
        _entity.setName(cursor.getString(_cursorIndexOfName));
      }
    }
    if (_cursorIndexOfFilter != -1) {
      if (cursor.isNull(_cursorIndexOfFilter)) {
        _entity.setFilter(null);
      } else {
        _entity.setFilter(cursor.getString(_cursorIndexOfFilter));
      }
    }
    if (_cursorIndexOfSelected != -1) {
      final int _tmp_2 = cursor.getInt(_cursorIndexOfSelected);
      _entity.setSelected(_tmp_2 != 0);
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
    // The same three-state reading as in the typed finders: NULL gives null, non-zero gives true,
    // zero gives false.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    // A cursor with none of the known columns still returns a new, unfilled KtFilter rather than
    // null.
    return _entity;
  }
}
