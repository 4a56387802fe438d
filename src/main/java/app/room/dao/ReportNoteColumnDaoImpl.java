/*
 * Maps KtReportNoteColumn objects to and from the ReportNoteColumn table of a Room database. The
 * constructor prepares three statement adapters: insert-or-replace, delete by Id and update by Id.
 * One ForeignKeyConverter turns the reportId foreign key into a string for writing and back into a
 * key for reading. Two fixed queries fetch the non-deleted columns of one report, while count,
 * exists, queryStrings, findOne and findSingle run a query built by the caller and read either its
 * first column or whole entities. Blocking writes each open their own transaction, and the Rx
 * variants defer the same work until subscription.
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

import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReportNoteColumnDaoImpl implements ReportNoteColumnDao {
  private final RoomDatabase __db;

  /**
   * Deletes by Id only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<KtReportNoteColumn> __deletionAdapterOfKtReportNoteColumn;

  /**
   * Rewrites all seven columns of the row whose Id matches the entity's key.
   */
  private final EntityDeletionOrUpdateAdapter<KtReportNoteColumn> __updateAdapterOfKtReportNoteColumn;

  /**
   * Shared by the insert and update binders and by every cursor reader, so reportId is written and
   * read back in the same string form.
   */
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  private final EntityInsertionAdapter<KtReportNoteColumn> __db_insertAdapter;

  public ReportNoteColumnDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__db_insertAdapter = new EntityInsertionAdapter<KtReportNoteColumn>(__db) {
      @Override
      protected String createQuery() {
        // The parameter order fixes the bind indexes: 1 reportId, 2 propertyName, 3 displayOrder,
        // 4 Id, 5 entityId, 6 entityVersion, 7 isDeleted. OR REPLACE overwrites any row that
        // conflicts, for example one with the same Id.
        return "INSERT OR REPLACE INTO `ReportNoteColumn` (`reportId`,`propertyName`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtReportNoteColumn value) {
        // reportId is stored as the converter's string; a null string from the converter is
        // written as SQL NULL.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getReportId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Every nullable field follows the same rule: null binds NULL, otherwise the value is
        // bound with the matching string or long binder.
        if (value.getPropertyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPropertyName());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDisplayOrder());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEntityVersion());
        }
        // The Boolean is stored as an integer. True becomes 1, false becomes 0 and null stays
        // NULL, so a later read using != 0 gives back the same value.
        final Integer _tmp_1;
        if (value.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfKtReportNoteColumn = new EntityDeletionOrUpdateAdapter<KtReportNoteColumn>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ReportNoteColumn` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtReportNoteColumn value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtReportNoteColumn = new EntityDeletionOrUpdateAdapter<KtReportNoteColumn>(__db) {
      @Override
      protected String createQuery() {
        // The SET list repeats the insert's seven bindings, and the eighth parameter is the Id in
        // the WHERE clause, so the row is found by its current Id. OR ABORT makes a constraint
        // violation fail the statement instead of replacing rows.
        return "UPDATE OR ABORT `ReportNoteColumn` SET `reportId` = ?,`propertyName` = ?,`displayOrder` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtReportNoteColumn value) {
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getReportId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getPropertyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPropertyName());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDisplayOrder());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEntityVersion());
        }
        final Integer _tmp_1;
        if (value.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // This is the second binding of the same primaryKey, used for WHERE. With a null key the
        // clause becomes Id = NULL, which matches no row in SQL, so nothing is updated.
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
      }
    };
  }

  /**
   * Reads only the first column of the first row; a query that returns no rows yields 0 rather
   * than an error.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in the finally block whether reading succeeds or throws.
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      int _result;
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
  public List<KtReportNoteColumn> getByTemplateId(String reportId) {
    // The inner join keeps only note columns whose propertyName has a ReportColumnDefNote row that
    // is not deleted and is visible. Rows come back in ascending displayOrder. The 1 reserves a
    // single argument slot.
    final RoomSQLiteQuery _db_statement = RoomSQLiteQuery.acquire("Select ReportNoteColumn.*, ReportColumnDefNote.canHideCol from ReportNoteColumn join ReportColumnDefNote on ReportColumnDefNote.propertyName = ReportNoteColumn.propertyName and ReportColumnDefNote.isDeleted = 0 and ReportColumnDefNote.isVisible = 1 where ReportNoteColumn.isDeleted = 0 and ReportNoteColumn.reportId = ? order by ReportNoteColumn.displayOrder", 1);
    int _db_argIndex = 1;
    // A null reportId binds NULL, and reportId = NULL is never true in SQL, so the result is then
    // an empty list.
    if (reportId == null)  {
      _db_statement.bindNull(_db_argIndex);
    } else {
      _db_statement.bindString(_db_argIndex, reportId);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _db_cursor = DBUtil.query(__db, _db_statement, false, null);
    try {
      // The OrThrow lookups fail at once if the result lacks any mapped column, unlike the lenient
      // reader at the end of the class.
      final int _db_cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "reportId");
      // _db_cursorIndexOfReportId_1 holds the position of propertyName, not reportId.
      final int _db_cursorIndexOfReportId_1 = CursorUtil.getColumnIndexOrThrow(_db_cursor, "propertyName");
      final int _db_cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_db_cursor, "displayOrder");
      final int _db_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "Id");
      final int _db_cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "entityId");
      final int _db_cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_db_cursor, "entityVersion");
      final int _db_cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_db_cursor, "isDeleted");
      // getCount presizes the list; moveToNext starts before the first row, so each row is visited
      // exactly once.
      final List<KtReportNoteColumn> _db_result = new ArrayList<KtReportNoteColumn>(_db_cursor.getCount());
      while (_db_cursor.moveToNext()) {
        final KtReportNoteColumn _db_item;
        final String _db_tmpReportId;
        if (_db_cursor.isNull(_db_cursorIndexOfReportId)) {
          _db_tmpReportId = null;
        } else {
          _db_tmpReportId = _db_cursor.getString(_db_cursorIndexOfReportId);
        }
        // The report key is rebuilt through the converter and passed to the constructor; the
        // remaining fields are then set through setters.
        final ForeignKey _db_foreignKey = __foreignKeyConverter.toForeignKey(_db_tmpReportId);
        _db_item = new KtReportNoteColumn(_db_foreignKey);
        final String _db_tmpPropertyName;
        if (_db_cursor.isNull(_db_cursorIndexOfReportId_1)) {
          _db_tmpPropertyName = null;
        } else {
          _db_tmpPropertyName = _db_cursor.getString(_db_cursorIndexOfReportId_1);
        }
        _db_item.setPropertyName(_db_tmpPropertyName);
        final Integer _db_tmpDisplayOrder;
        if (_db_cursor.isNull(_db_cursorIndexOfDisplayOrder)) {
          _db_tmpDisplayOrder = null;
        } else {
          _db_tmpDisplayOrder = _db_cursor.getInt(_db_cursorIndexOfDisplayOrder);
        }
        _db_item.setDisplayOrder(_db_tmpDisplayOrder);
        if (_db_cursor.isNull(_db_cursorIndexOfId)) {
          _db_item.primaryKey = null;
        } else {
          _db_item.primaryKey = _db_cursor.getLong(_db_cursorIndexOfId);
        }
        final String _db_tmpEntityId;
        if (_db_cursor.isNull(_db_cursorIndexOfEntityId)) {
          _db_tmpEntityId = null;
        } else {
          _db_tmpEntityId = _db_cursor.getString(_db_cursorIndexOfEntityId);
        }
        _db_item.setEntityId(_db_tmpEntityId);
        final Integer _db_tmpEntityVersion;
        if (_db_cursor.isNull(_db_cursorIndexOfEntityVersion)) {
          _db_tmpEntityVersion = null;
        } else {
          _db_tmpEntityVersion = _db_cursor.getInt(_db_cursorIndexOfEntityVersion);
        }
        _db_item.setEntityVersion(_db_tmpEntityVersion);
        final Integer _db_tmpIsDeleted;
        if (_db_cursor.isNull(_db_cursorIndexOfIsDeleted)) {
          _db_tmpIsDeleted = null;
        } else {
          _db_tmpIsDeleted = _db_cursor.getInt(_db_cursorIndexOfIsDeleted);
        }
        final Boolean _db_tmpIsDeleted_1;
        if (_db_tmpIsDeleted == null) {
          _db_tmpIsDeleted_1 = null;
        } else {
          // Any nonzero integer reads as true: 1 or 5 both give true, 0 gives false, and NULL
          // stays null.
          _db_tmpIsDeleted_1 = _db_tmpIsDeleted != 0;
        }
        _db_item.setDeleted(_db_tmpIsDeleted_1);
        _db_result.add(_db_item);
      }
      return _db_result;
    } finally {
      _db_cursor.close();
      // The cursor is closed before the pooled query object is released, and both happen even when
      // mapping throws.
      _db_statement.release();
    }
  }

  @Override
  public List<KtReportNoteColumn> findByTemplateId(String reportId) {
    // Unlike getByTemplateId there is no join and no ORDER BY, so every non-deleted row for the
    // report is returned in the order SQLite yields them.
    final RoomSQLiteQuery _db_statement = RoomSQLiteQuery.acquire("Select * from ReportNoteColumn where reportId = ? and isDeleted = 0 ", 1);
    int _db_argIndex = 1;
    if (reportId == null)  {
      _db_statement.bindNull(_db_argIndex);
    } else {
      _db_statement.bindString(_db_argIndex, reportId);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _db_cursor = DBUtil.query(__db, _db_statement, false, null);
    try {
      // The mapping below is identical to getByTemplateId's, field by field.
      final int _db_cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "reportId");
      final int _db_cursorIndexOfReportId_1 = CursorUtil.getColumnIndexOrThrow(_db_cursor, "propertyName");
      final int _db_cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_db_cursor, "displayOrder");
      final int _db_cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "Id");
      final int _db_cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_db_cursor, "entityId");
      final int _db_cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_db_cursor, "entityVersion");
      final int _db_cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_db_cursor, "isDeleted");
      final List<KtReportNoteColumn> _db_result = new ArrayList<KtReportNoteColumn>(_db_cursor.getCount());
      while (_db_cursor.moveToNext()) {
        final KtReportNoteColumn _db_item;
        final String _db_tmpReportId;
        if (_db_cursor.isNull(_db_cursorIndexOfReportId)) {
          _db_tmpReportId = null;
        } else {
          _db_tmpReportId = _db_cursor.getString(_db_cursorIndexOfReportId);
        }
        final ForeignKey _db_foreignKey = __foreignKeyConverter.toForeignKey(_db_tmpReportId);
        _db_item = new KtReportNoteColumn(_db_foreignKey);
        final String _db_tmpPropertyName;
        if (_db_cursor.isNull(_db_cursorIndexOfReportId_1)) {
          _db_tmpPropertyName = null;
        } else {
          _db_tmpPropertyName = _db_cursor.getString(_db_cursorIndexOfReportId_1);
        }
        _db_item.setPropertyName(_db_tmpPropertyName);
        final Integer _db_tmpDisplayOrder;
        if (_db_cursor.isNull(_db_cursorIndexOfDisplayOrder)) {
          _db_tmpDisplayOrder = null;
        } else {
          _db_tmpDisplayOrder = _db_cursor.getInt(_db_cursorIndexOfDisplayOrder);
        }
        _db_item.setDisplayOrder(_db_tmpDisplayOrder);
        if (_db_cursor.isNull(_db_cursorIndexOfId)) {
          _db_item.primaryKey = null;
        } else {
          _db_item.primaryKey = _db_cursor.getLong(_db_cursorIndexOfId);
        }
        final String _db_tmpEntityId;
        if (_db_cursor.isNull(_db_cursorIndexOfEntityId)) {
          _db_tmpEntityId = null;
        } else {
          _db_tmpEntityId = _db_cursor.getString(_db_cursorIndexOfEntityId);
        }
        _db_item.setEntityId(_db_tmpEntityId);
        final Integer _db_tmpEntityVersion;
        if (_db_cursor.isNull(_db_cursorIndexOfEntityVersion)) {
          _db_tmpEntityVersion = null;
        } else {
          _db_tmpEntityVersion = _db_cursor.getInt(_db_cursorIndexOfEntityVersion);
        }
        _db_item.setEntityVersion(_db_tmpEntityVersion);
        final Integer _db_tmpIsDeleted;
        if (_db_cursor.isNull(_db_cursorIndexOfIsDeleted)) {
          _db_tmpIsDeleted = null;
        } else {
          _db_tmpIsDeleted = _db_cursor.getInt(_db_cursorIndexOfIsDeleted);
        }
        final Boolean _db_tmpIsDeleted_1;
        if (_db_tmpIsDeleted == null) {
          _db_tmpIsDeleted_1 = null;
        } else {
          _db_tmpIsDeleted_1 = _db_tmpIsDeleted != 0;
        }
        _db_item.setDeleted(_db_tmpIsDeleted_1);
        _db_result.add(_db_item);
      }
      return _db_result;
    } finally {
      _db_cursor.close();
      _db_statement.release();
    }
  }

  /**
   * The first column of the first row decides the result: a count query returning 3 gives true, 0
   * gives false, and a query with no rows gives false.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result;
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
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Column 0 of each row is collected in cursor order; NULL values are kept as null entries
      // rather than skipped.
      List<String> _result = new ArrayList<String>(_cursor.getCount());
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
   * Only the first row is mapped and any extra rows are ignored; no rows gives null.
   */
  @Override
  public KtReportNoteColumn findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      KtReportNoteColumn _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appProomReportcom_jvmCompanionObjectsDaoReportNoteColumnDaoIImpl_com_solrefen_solrefen_room_models_report_KtReportNoteColumn(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtReportNoteColumn> findSingle(final SupportSQLiteQuery query) {
    // createSingle runs the callable when the Single is subscribed. Unlike findOne, an empty
    // result does not produce null: it throws EmptyResultSetException carrying the query's SQL, so
    // subscribers see an error instead of an item.
    return RxRoom.createSingle(new Callable<KtReportNoteColumn>() {
      @Override
      public KtReportNoteColumn call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtReportNoteColumn _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appProomReportcom_jvmCompanionObjectsDaoReportNoteColumnDaoIImpl_com_solrefen_solrefen_room_models_report_KtReportNoteColumn(_cursor);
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
  public void insert(final KtReportNoteColumn entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the insert-or-replace; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the insert back.
      __db_insertAdapter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtReportNoteColumn entity) {
    // fromCallable does nothing until subscribed, and each subscription repeats the insert in a
    // fresh transaction; an exception fails the Completable.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __db_insertAdapter.insert(entity);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void insertAll(final List<? extends KtReportNoteColumn> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part way through also undoes
      // the rows already inserted by this call.
      __db_insertAdapter.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtReportNoteColumn> entityList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Same as insertAll, but deferred until subscription.
          __db_insertAdapter.insert(entityList);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void delete(final KtReportNoteColumn entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE with the entity's Id; if no row has that Id, the table is left
      // unchanged.
      __deletionAdapterOfKtReportNoteColumn.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtReportNoteColumn entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same transaction pattern as delete, with the UPDATE statement bound with both
      // copies of the Id.
      __updateAdapterOfKtReportNoteColumn.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A lenient reader used by findOne and findSingle: getColumnIndex returns -1 for a column the
   * caller's query did not select, and that field is then skipped. A query that selects only
   * propertyName, for example, yields an entity built with a null foreign key and with only
   * propertyName set.
   */
  private KtReportNoteColumn __entityCursorConverter_appProomReportcom_jvmCompanionObjectsDaoReportNoteColumnDaoIImpl_com_solrefen_solrefen_room_models_report_KtReportNoteColumn(
      Cursor cursor) {
    final int columnIndexOfReportId = CursorUtil.getColumnIndex(cursor, "reportId");
    final int columnIndexOfPropertyName = CursorUtil.getColumnIndex(cursor, "propertyName");
    final int columnIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int columnIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int columnIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int columnIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int columnIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtReportNoteColumn _entity;
    final ForeignKey _foreignKey;
    // A missing reportId column passes a null ForeignKey straight to the constructor without
    // calling the converter.
    if (columnIndexOfReportId == -1) {
      _foreignKey = null;
    } else {
      final String _tmpReportId;
      if (cursor.isNull(columnIndexOfReportId)) {
        _tmpReportId = null;
      } else {
        _tmpReportId = cursor.getString(columnIndexOfReportId);
      }
      _foreignKey = __foreignKeyConverter.toForeignKey(_tmpReportId);
    }
    _entity = new KtReportNoteColumn(_foreignKey);
    if (columnIndexOfPropertyName != -1) {
      final String _tmpPropertyName;
      if (cursor.isNull(columnIndexOfPropertyName)) {
        _tmpPropertyName = null;
      } else {
        _tmpPropertyName = cursor.getString(columnIndexOfPropertyName);
      }
      _entity.setPropertyName(_tmpPropertyName);
    }
    if (columnIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(columnIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = cursor.getInt(columnIndexOfDisplayOrder);
      }
      _entity.setDisplayOrder(_tmpDisplayOrder);
    }
    if (columnIndexOfId != -1) {
      if (cursor.isNull(columnIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(columnIndexOfId);
      }
    }
    if (columnIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(columnIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(columnIndexOfEntityId);
      }
      _entity.setEntityId(_tmpEntityId);
    }
    if (columnIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(columnIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(columnIndexOfEntityVersion);
      }
      _entity.setEntityVersion(_tmpEntityVersion);
    }
    // isDeleted uses the same integer-to-Boolean rule as the fixed queries: nonzero is true, 0 is
    // false and NULL stays null.
    if (columnIndexOfIsDeleted != -1) {
      final Integer _tmpIsDeleted;
      if (cursor.isNull(columnIndexOfIsDeleted)) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = cursor.getInt(columnIndexOfIsDeleted);
      }
      final Boolean _tmpIsDeleted_1;
      if (_tmpIsDeleted == null) {
        _tmpIsDeleted_1 = null;
      } else {
        _tmpIsDeleted_1 = _tmpIsDeleted != 0;
      }
      _entity.setDeleted(_tmpIsDeleted_1);
    }
    return _entity;
  }

  /**
   * Returns an empty list, so no converter classes are named as required for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
