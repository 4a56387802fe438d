/*
 * Maps KtParentCell objects to and from rows of the ParentCell table in a Room database. The
 * constructor builds three statement adapters once: insert-or-replace, delete by Id and update by
 * Id. Each blocking write wraps its adapter call in a begin, setTransactionSuccessful, end
 * sequence, so a thrown exception leaves no partial change. Reads either run fixed SQL bound to a
 * project id and return cursors or fully built lists, or run caller-supplied queries whose rows go
 * through buildCell. Booleans are stored as 0/1 integers and read back with nonzero meaning true,
 * while SQL NULL stays Java null in both directions.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.projects.KtParentCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Room implementation of {@link ParentCellDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentCellDaoImpl implements ParentCellDao {
  // Shared database that every method queries and whose transaction calls bracket each write.
  private final RoomDatabase database;

  // Writes all nine columns with INSERT OR REPLACE, so a row that conflicts on a unique key is
  // replaced instead of the insert failing. Used by insert, insertAll and both Rx inserts.
  private final EntityInsertionAdapter<KtParentCell> insertAdapter;

  // Deletes the row whose Id equals the cell's primaryKey. Used only by delete.
  private final EntityDeletionOrUpdateAdapter<KtParentCell> deleteAdapter;

  // Rewrites every column of the row matched by the cell's primaryKey. Used only by update.
  private final EntityDeletionOrUpdateAdapter<KtParentCell> updateAdapter;

  // Each adapter gets its SQL from createQuery and fills the placeholders through bind, so the
  // bind positions must follow the column order written in that SQL.
  public ParentCellDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<KtParentCell>(database) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 9 follow this column list exactly, so adding or moving a column means
        // changing both this string and every matching bind call below.
        return "INSERT OR REPLACE INTO `ParentCell` (`projectId`,`code`,`description`,`displayOrder`,`isDisabled`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtParentCell value) {
        // Each nullable getter binds SQL NULL when it returns null, so absent values are stored as
        // NULL rather than as an empty string or zero.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }

        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }

        if (value.getDisplayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDisplayOrder());
        }

        final Integer _tmp;
        // Boolean to column: null stays NULL, true becomes 1 and false becomes 0. For example,
        // isDisabled = false binds 0, which the read queries' "isDisabled = 0" filter then
        // matches.
        _tmp = value.getIsDisabled() == null ? null : (value.getIsDisabled() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }

        // primaryKey is read as a field, not through a getter, and fills the Id column at position
        // 6.
        if (value.primaryKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.primaryKey);
        }

        if (value.getEntityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntityId());
        }

        if (value.getEntityVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEntityVersion());
        }

        final Integer _tmp_1;
        // Uses the same three-way mapping as isDisabled. A row stored with NULL here never
        // satisfies the "isDeleted = 0" filters in the project queries, because NULL = 0 is not
        // true in SQL.
        _tmp_1 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtParentCell>(database) {
      @Override
      protected String createQuery() {
        // The key is the only placeholder. A null primaryKey binds NULL, and since "Id = NULL" is
        // never true in SQL, no row is deleted.
        return "DELETE FROM `ParentCell` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtParentCell value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtParentCell>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT: a constraint failure aborts this statement and the enclosing
        // transaction's setTransactionSuccessful() is never reached.
        return "UPDATE OR ABORT `ParentCell` SET `projectId` = ?,`code` = ?,`description` = ?,`displayOrder` = ?,`isDisabled` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtParentCell value) {
        // Positions 1 to 9 carry the new values, including Id itself, and position 10 is the key
        // in the WHERE clause.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }

        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }

        if (value.getDisplayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDisplayOrder());
        }

        final Integer _tmp;
        _tmp = value.getIsDisabled() == null ? null : (value.getIsDisabled() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }

        if (value.primaryKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.primaryKey);
        }

        if (value.getEntityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntityId());
        }

        if (value.getEntityVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEntityVersion());
        }

        final Integer _tmp_1;
        _tmp_1 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }

        // Binds the same primaryKey as position 6, so an update never changes a row's Id. A null
        // key matches no row and updates nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.primaryKey);
        }
      }
    };
  }

  // Turns the cursor's current row into a KtParentCell for findOne and findSingle, whose queries
  // come from callers. Each column is looked up by name with getColumnIndex, which gives -1 when
  // the query did not select that column. Such fields are skipped and keep whatever the
  // constructor set, so a projection naming only "code" still builds a cell. The caller must
  // already have moved the cursor onto a row.
  private KtParentCell buildCell(final Cursor _cursor) {
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfDisabled = CursorUtil.getColumnIndex(_cursor, "isDisabled");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final String _tmpProjectId;
    if (_cursorIndexOfProjectId == -1 || _cursor.isNull(_cursorIndexOfProjectId)) {
      _tmpProjectId = null;
    } else {
      _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
    }
    // projectId is the only constructor argument, so it is read before any setter runs. A missing
    // column passes null.
    final KtParentCell _item = new KtParentCell(_tmpProjectId);

    if(_cursorIndexOfCode != -1) {
      final String _tmpCode;

      if (_cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
      }

      _item.setCode(_tmpCode);
    }

    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;

      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      }

      _item.setDescription(_tmpDescription);
    }

    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
      }

      _item.setDisplayOrder(_tmpDisplayOrder);
    }

    if (_cursorIndexOfDisabled != -1) {
      final Boolean _tmpDisabled;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfDisabled)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
      }
      // Integer to Boolean: NULL stays null, 0 is false and any other value is true. For example,
      // a stored 2 reads back as true.
      _tmpDisabled = _tmp == null ? null : _tmp != 0;

      _item.setIsDisabled(_tmpDisabled);
    }

    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        // primaryKey is set directly as a field, mirroring how the adapters read it.
        _item.primaryKey = null;
      } else {
        _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }

    if (_cursorIndexOfEntityId != -1) {
      String _tmpEntityId;

      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId  = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }

      _item.setEntityId(_tmpEntityId);
    }

    if (_cursorIndexOfEntityVersion != -1) {
      Integer _tmpEntityVersion;

      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion  = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }

      _item.setEntityVersion(_tmpEntityVersion);
    }

    if(_cursorIndexOfDeleted != -1) {
      final Boolean _tmpDeleted;
      final Integer _tmp;

      if (_cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
      }

      _tmpDeleted = _tmp == null ? null : _tmp != 0;
      _item.setDeleted(_tmpDeleted);
    }

    return _item;
  }

  // Every column here converts inline to String, Integer, Long or Boolean, so the list of
  // converter classes is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the first column of the first row as an int, as from a "select count(*)" query. An
  // empty result gives 0. The cursor is closed in the finally block whether or not the read
  // throws.
  @Override
  public int count(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int result = 0;
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  public Cursor searchCellTexts(String projectId, String text) {
    // Keeps the project's cells that are neither deleted nor disabled and whose description
    // contains text anywhere, by wrapping the argument in % on both sides. For example, "pump"
    // matches "Main pump A", and SQLite's LIKE ignores ASCII case by default. Any % or _ inside
    // text keeps its wildcard meaning. A null text binds NULL, which makes LIKE yield NULL, so no
    // row matches. The aliases text and extra give callers fixed column names.
    final String _sql = "Select ParentCell.description as text, ParentCell.code as extra, ParentCell.entityId from ParentCell where projectId = ? and description like '%' || ? || '%' and isDeleted = 0 and isDisabled = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

    int _argIndex = 1;

    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }

    if (text == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, text);
    }

    // The open cursor goes back to the caller, who must close it.
    return this.database.query(_statement);
  }

  @Override
  public Cursor getCellTextsByProject(String projectId) {
    // Same projection and filters as searchCellTexts but without the text match. Rows with NULL in
    // isDeleted or isDisabled are excluded too.
    final String _sql = "Select ParentCell.description as text, ParentCell.code as extra, ParentCell.entityId from ParentCell where projectId = ? and isDeleted = 0 and isDisabled = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }

    return this.database.query(_statement);
  }

  @Override
  public List<KtParentCell> getCellsByProject(String projectId) {
    // Drops only deleted cells, so disabled ones are included. There is no ORDER BY, so the row
    // order is not fixed.
    final String _sql = "Select * from ParentCell where projectId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;

    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }

    this.database.assertNotSuspendingTransaction();

    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Unlike buildCell, these lookups throw if a column is absent. That cannot happen here
      // because "Select *" returns every column of the table.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // getCount sizes the list up front. No matching rows gives an empty list, never null.
      final List<KtParentCell> _result = new ArrayList<KtParentCell>(_cursor.getCount());

      while (_cursor.moveToNext()) {
        final String _tmpProjectId;

        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }

        final KtParentCell _item = new KtParentCell(_tmpProjectId);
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

        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }

        _item.setDisplayOrder(_tmpDisplayOrder);

        final Boolean _tmpDisabled;
        final Integer _tmp;

        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        }

        _tmpDisabled = _tmp == null ? null : _tmp != 0;
        _item.setIsDisabled(_tmpDisabled);

        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }

        String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpEntityId);

        Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }

        _item.setEntityVersion(_tmpEntityVersion);

        final Boolean _tmpDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }

        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }

      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when reading throws.
      // The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends KtParentCell> cells) {
    // The check runs before the transaction begins; setTransactionSuccessful() marks success and
    // endTransaction() ends the transaction, so any exception between rolls all rows back.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All elements go through the one INSERT OR REPLACE statement inside a single transaction.
      // An empty list commits without writing any row.
      this.insertAdapter.insert(cells);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<KtParentCell> findSingle(SupportSQLiteQuery query) {
    // The callable runs only when the Single is subscribed, and again for each subscription, on
    // whatever scheduler the subscriber uses.
    final Callable<KtParentCell> callable = new Callable<KtParentCell>() {
      @Override
      public KtParentCell call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);

        try {
          final KtParentCell _result;
          if (_cursor.moveToFirst()) {
            // Only the first row is read; any further rows are ignored.
            _result = buildCell(_cursor);
          } else {
            _result = null;
          }

          if(_result != null) {
            return _result;
          } else {
            // An empty result becomes an error on the Single, with the query's SQL in the message,
            // because an RxJava Single cannot emit null.
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
        } finally {
          _cursor.close();
        }
      }
    };

    return RxRoom.createSingle(callable);
  }

  @Override
  public void delete(KtParentCell cell) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();

    try {
      // A cell with a null primaryKey deletes nothing, yet the transaction still commits.
      this.deleteAdapter.handle(cell);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public KtParentCell findOne(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();

    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // Unlike findSingle, an empty result returns null here instead of an error. Only the first
      // row is read.
      return cursor.moveToFirst() ? buildCell(cursor) : null;
    } finally {
      cursor.close();
    }
  }

  @Override
  public void insert(KtParentCell cell) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // One INSERT OR REPLACE inside its own transaction, so an existing row with the same key is
      // replaced.
      this.insertAdapter.insert(cell);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Completable insertRx(KtParentCell cell) {
    // Nothing is written until subscription, and each subscription runs the insert again in a
    // fresh transaction. Any exception thrown inside reaches the subscriber through onError. This
    // path does not call assertNotSuspendingTransaction, unlike the blocking insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
           insertAdapter.insert(cell);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable insertAllRx(List<? extends KtParentCell> cells) {
    // Deferred like insertRx. The whole list is written in one transaction per subscription, so a
    // failure on any element rolls back every row from that run.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(cells);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void update(KtParentCell cell) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Matches by the cell's primaryKey. A key with no stored row changes nothing and still
      // commits; only the insert path creates missing rows.
      this.updateAdapter.handle(cell);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<KtParentCell> getActiveCellsByProject(String projectId) {
    // Same row mapping as getCellsByProject, but it also excludes disabled cells and sorts by
    // displayOrder ascending. In SQLite, NULL displayOrder values sort first in ascending order.
    final String _sql = "Select * from ParentCell where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }

    this.database.assertNotSuspendingTransaction();

    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtParentCell> _result = new ArrayList<KtParentCell>(_cursor.getCount());

      while (_cursor.moveToNext()) {
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }

        final KtParentCell _item = new KtParentCell(_tmpProjectId);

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

        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }

        _item.setDisplayOrder(_tmpDisplayOrder);

        final Boolean _tmpDisabled;
        final Integer _tmp;

        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        }

        _tmpDisabled = _tmp == null ? null : _tmp != 0;
        _item.setIsDisabled(_tmpDisabled);

        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }

        String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }

        _item.setEntityId(_tmpEntityId);

        Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion= null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }

        _item.setEntityVersion(_tmpEntityVersion);

        final Boolean _tmpDeleted;
        final Integer _tmp_1;

        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();

    List<String> items = new ArrayList<>();

    final Cursor cursor = DBUtil.query(database, query, false, null);

    try {
      while (cursor.moveToNext()) {
        final String _tmpItem;

        if (cursor.isNull(0)) {
          _tmpItem = null;
        } else {
          _tmpItem  = cursor.getString(0);
        }
        items.add(_tmpItem);
      }
      return items;
    } finally {
      cursor.close();
    }
  }

  @Override
  public boolean exists(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();

    final Cursor _cursor = DBUtil.query(database, query, false, null);

    try {
      boolean _result;

      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }

      return _result;

    } finally {
      _cursor.close();
    }
  }
}
