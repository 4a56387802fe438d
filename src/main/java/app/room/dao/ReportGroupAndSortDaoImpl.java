/*
 * Saves, updates, deletes and reads ReportGroupAndSort rows through a RoomDatabase, converting
 * between the KtReportGroupAndSort entity and the table's eight columns. The constructor builds
 * three statement adapters that bind entity fields to positional parameters. The write methods
 * wrap each adapter call in a transaction, either at once or later inside an RxJava Completable.
 * The read methods run either a caller-supplied raw query or a fixed query by report id, and
 * rebuild entities from the rows. A single ForeignKeyConverter handles the reportId column in both
 * directions, and nullable Boolean fields are stored as 1, 0 or NULL.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReportGroupAndSortDaoImpl implements ReportGroupAndSortDao {
  /**
   * Every adapter, query and transaction in this class runs against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtReportGroupAndSort> __insertionAdapterOfKtReportGroupAndSort;

  /**
   * One converter instance serves the insert, update and read paths, so reportId text is written
   * and parsed the same way everywhere.
   */
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  /**
   * Deletes match on Id alone. An entity whose primaryKey is null binds NULL, and because `Id =
   * NULL` is never true in SQL, no row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<KtReportGroupAndSort> __deletionAdapterOfKtReportGroupAndSort;

  /**
   * Rewrites all eight columns of the row whose Id equals the entity's primaryKey.
   */
  private final EntityDeletionOrUpdateAdapter<KtReportGroupAndSort> __updateAdapterOfKtReportGroupAndSort;
  public ReportGroupAndSortDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtReportGroupAndSort = new EntityInsertionAdapter<KtReportGroupAndSort>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a key conflict removes the existing row and writes this one in its
        // place instead of failing the insert.
        return "INSERT OR REPLACE INTO `ReportGroupAndSort` (`propertyName`,`displayOrder`,`isAscending`,`reportId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportGroupAndSort entity) {
        // Parameter indexes 1 to 8 follow the column order in the INSERT text, so changing one
        // without the other would store values in the wrong columns.
        if (entity.getPropertyName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPropertyName());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDisplayOrder());
        }
        // A nullable Boolean is kept three-valued: true binds 1, false binds 0 and null binds
        // NULL.
        final Integer _tmp;
        if (entity.isAscending() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isAscending() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // The converter turns the ForeignKey into the text stored in reportId, and a null result
        // is bound as NULL.
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(entity.getReportId());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfKtReportGroupAndSort = new EntityDeletionOrUpdateAdapter<KtReportGroupAndSort>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ReportGroupAndSort` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportGroupAndSort entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtReportGroupAndSort = new EntityDeletionOrUpdateAdapter<KtReportGroupAndSort>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT cancels this statement on a constraint violation instead of replacing
        // rows. Id is set to itself, and the WHERE clause takes parameter 9.
        return "UPDATE OR ABORT `ReportGroupAndSort` SET `propertyName` = ?,`displayOrder` = ?,`isAscending` = ?,`reportId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtReportGroupAndSort entity) {
        if (entity.getPropertyName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPropertyName());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDisplayOrder());
        }
        final Integer _tmp;
        if (entity.isAscending() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isAscending() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(entity.getReportId());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        // Parameter 9 fills the WHERE clause and repeats primaryKey, so the row is found by the
        // same Id that parameter 5 writes back.
        if (entity.primaryKey == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtReportGroupAndSort sort) {
    // Fails fast when called inside a suspending transaction. endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception from the adapter rolls the insert
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtReportGroupAndSort.insert(sort);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtReportGroupAndSort sort) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so deleting a missing
      // row passes silently.
      __deletionAdapterOfKtReportGroupAndSort.handle(sort);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtReportGroupAndSort sort) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this Id, nothing changes and no error is raised.
      __updateAdapterOfKtReportGroupAndSort.handle(sort);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Reads only column 0 of each row, whatever the query selects. A NULL cell becomes a null list
    // element, and the cursor is always closed in finally.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Only the first row's first column counts: any nonzero integer gives true and no rows gives
      // false. For example, a COUNT(*) that returns 3 yields true.
      if(_cursor.moveToFirst()) {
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
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // An empty result gives 0. Only the first row's first column is read, so the query should
      // return a single number.
      if(_cursor.moveToFirst()) {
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
  public Single<KtReportGroupAndSort> findSingle(final SupportSQLiteQuery query) {
    // The query does not run when this method is called. It runs each time the Single is
    // subscribed, and its failure or result reaches the subscriber.
    return RxRoom.createSingle(new Callable<KtReportGroupAndSort>() {
      @Override
      public KtReportGroupAndSort call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtReportGroupAndSort _result = null;
          if(_cursor.moveToFirst()) {
            _result = __readSort(_cursor);
          }
          // __readSort never returns null, so this error is raised only when the query returned no
          // rows. The message includes the SQL text.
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
  public KtReportGroupAndSort findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtReportGroupAndSort _result;
      // Returns null when there is no row. Any rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = __readSort(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<KtReportGroupAndSort> getSortsByReportId(final String id) {
    // Soft-deleted rows are left out. Rows whose isDeleted is NULL are also left out, because
    // `NULL = 0` is not true. The id is compared with the stored converter text, so it must be in
    // that same text form.
    final String _sql = "Select * from ReportGroupAndSort where reportId = ? and isDeleted = 0";
    // Takes a pooled statement with one argument slot. It goes back to the pool in finally, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing. SELECT * always supplies all eight,
      // unlike the arbitrary projections that __readSort accepts.
      final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsAscending = CursorUtil.getColumnIndexOrThrow(_cursor, "isAscending");
      final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtReportGroupAndSort> _result = new ArrayList<KtReportGroupAndSort>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtReportGroupAndSort _item;
        final String _tmpPropertyName;
        if (_cursor.isNull(_cursorIndexOfPropertyName)) {
          _tmpPropertyName = null;
        } else {
          _tmpPropertyName = _cursor.getString(_cursorIndexOfPropertyName);
        }
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        final Boolean _tmpIsAscending;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsAscending)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsAscending);
        }
        if (_tmp == null) {
          _tmpIsAscending = null;
        } else {
          _tmpIsAscending = _tmp != 0;
        }
        final ForeignKey _tmpReportId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReportId);
        }
        _tmpReportId = __foreignKeyConverter.toForeignKey(_tmp_1);
        // The constructor takes the four report-specific fields. Id, entityId, entityVersion and
        // isDeleted are set on the object afterwards.
        _item = new KtReportGroupAndSort(_tmpPropertyName,_tmpDisplayOrder,_tmpIsAscending,_tmpReportId);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_2 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_2 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<? extends KtReportGroupAndSort> sorts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element also undoes the
      // earlier rows inserted by this call.
      __insertionAdapterOfKtReportGroupAndSort.insert(sorts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtReportGroupAndSort> sorts) {
    // Nothing is written until subscription, and each subscription inserts the list again. An
    // exception from the insert reaches the subscriber as onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtReportGroupAndSort.insert(sorts);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable insertRx(final KtReportGroupAndSort sort) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same transaction pattern as insert, but run on whichever thread subscribes unless the
        // caller applies a scheduler.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtReportGroupAndSort.insert(sort);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Columns absent from the cursor are skipped; their entity values are left untouched.
  private KtReportGroupAndSort __readSort(final Cursor _cursor) {
    // Reads only the current row, so callers must position the cursor first, as findSingle and
    // findOne do with moveToFirst. getColumnIndex returns -1 for a column missing from the
    // projection, which is what each branch below tests.
    final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndex(_cursor, "propertyName");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfIsAscending = CursorUtil.getColumnIndex(_cursor, "isAscending");
    final int _cursorIndexOfReportId = CursorUtil.getColumnIndex(_cursor, "reportId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final KtReportGroupAndSort _result;
    final String _tmpPropertyName;
    if (_cursorIndexOfPropertyName == -1) {
      _tmpPropertyName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfPropertyName)) {
        _tmpPropertyName = null;
      } else {
        _tmpPropertyName = _cursor.getString(_cursorIndexOfPropertyName);
      }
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
    final Boolean _tmpIsAscending;
    if (_cursorIndexOfIsAscending == -1) {
      _tmpIsAscending = null;
    } else {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfIsAscending)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfIsAscending);
      }
      if (_tmp == null) {
        _tmpIsAscending = null;
      } else {
        _tmpIsAscending = _tmp != 0;
      }
    }
    final ForeignKey _tmpReportId;
    // A missing reportId column gives a null ForeignKey without calling the converter. A present
    // but NULL column passes null to the converter, and whatever it returns is used.
    if (_cursorIndexOfReportId == -1) {
      _tmpReportId = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfReportId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfReportId);
      }
      _tmpReportId = __foreignKeyConverter.toForeignKey(_tmp_1);
    }
    // For a projection such as `SELECT propertyName, displayOrder`, the entity gets those two
    // values plus null isAscending and null reportId.
    _result = new KtReportGroupAndSort(_tmpPropertyName,_tmpDisplayOrder,_tmpIsAscending,_tmpReportId);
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
      if (_tmp_2 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_2 != 0;
      }
      _result.setDeleted(_tmpIsDeleted);
    }
    return _result;
  }

  /**
   * Lists no type converters that the database must supply, since this class creates its
   * ForeignKeyConverter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
