package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.projects.KtParentCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link ParentCellDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentCellDaoImpl implements ParentCellDao {
  // Wrapped by every adapter below; each insert, delete and update runs inside one of its
  // transactions.
  private final Q2.s_2 database;

  private final Q2.k_2<KtParentCell> insertAdapter;

  private final Q2.j_2<KtParentCell> deleteAdapter;

  private final Q2.j_2<KtParentCell> updateAdapter;

  public ParentCellDaoImpl(Q2.s_2 database) {
    this.database = database;
    this.insertAdapter = new Q2.k_2<KtParentCell>(database) {
      @Override
      protected String e() {
        // INSERT OR REPLACE: a row with the same key is replaced wholesale, so columns left null
        // in the value overwrite stored data.
        return "INSERT OR REPLACE INTO `ParentCell` (`projectId`,`code`,`description`,`displayOrder`,`isDisabled`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(V2.k_2 stmt, KtParentCell value) {
        if (value.getProjectId() == null) {
          stmt.F0(1);
        } else {
          stmt.e0(1, value.getProjectId());
        }

        if (value.getCode() == null) {
          stmt.F0(2);
        } else {
          stmt.e0(2, value.getCode());
        }

        if (value.getDescription() == null) {
          stmt.F0(3);
        } else {
          stmt.e0(3, value.getDescription());
        }

        if (value.getDisplayOrder() == null) {
          stmt.F0(4);
        } else {
          stmt.p0(4, value.getDisplayOrder());
        }

        // Booleans are stored as 1/0 and a null Boolean stays NULL; reads below map any non-zero
        // back to true.
        final Integer _tmp;
        _tmp = value.getDisabled() == null ? null : (value.getDisabled() ? 1 : 0);
        if (_tmp == null) {
          stmt.F0(5);
        } else {
          stmt.p0(5, _tmp);
        }

        if (value.id == null) {
          stmt.F0(6);
        } else {
          stmt.p0(6, value.id);
        }

        if (value.getEntityId() == null) {
          stmt.F0(7);
        } else {
          stmt.e0(7, value.getEntityId());
        }

        if (value.getEntityVersion() == null) {
          stmt.F0(8);
        } else {
          stmt.p0(8, value.getEntityVersion());
        }

        final Integer _tmp_1;
        _tmp_1 = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.F0(9);
        } else {
          stmt.p0(9, _tmp_1);
        }
      }
    };
    this.deleteAdapter = new Q2.j_2<KtParentCell>(database) {
      @Override
      protected String e() {
        return "DELETE FROM `ParentCell` WHERE `Id` = ?";
      }

      @Override
      protected void i(V2.k_2 stmt, KtParentCell value) {
        // A null id binds NULL, and `Id` = NULL matches no row, so deleting an unsaved cell
        // removes nothing.
        if (value.id == null) {
          stmt.F0(1);
        } else {
          stmt.p0(1, value.id);
        }
      }
    };
    this.updateAdapter = new Q2.j_2<KtParentCell>(database) {
      @Override
      protected String e() {
        // UPDATE OR ABORT: a constraint failure aborts this statement and the enclosing
        // transaction's F() is never reached.
        return "UPDATE OR ABORT `ParentCell` SET `projectId` = ?,`code` = ?,`description` = ?,`displayOrder` = ?,`isDisabled` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void i(V2.k_2 stmt, KtParentCell value) {
        if (value.getProjectId() == null) {
          stmt.F0(1);
        } else {
          stmt.e0(1, value.getProjectId());
        }

        if (value.getCode() == null) {
          stmt.F0(2);
        } else {
          stmt.e0(2, value.getCode());
        }

        if (value.getDescription() == null) {
          stmt.F0(3);
        } else {
          stmt.e0(3, value.getDescription());
        }

        if (value.getDisplayOrder() == null) {
          stmt.F0(4);
        } else {
          stmt.p0(4, value.getDisplayOrder());
        }

        final Integer _tmp;
        _tmp = value.getDisabled() == null ? null : (value.getDisabled() ? 1 : 0);
        if (_tmp == null) {
          stmt.F0(5);
        } else {
          stmt.p0(5, _tmp);
        }

        if (value.id == null) {
          stmt.F0(6);
        } else {
          stmt.p0(6, value.id);
        }

        if (value.getEntityId() == null) {
          stmt.F0(7);
        } else {
          stmt.e0(7, value.getEntityId());
        }

        if (value.getEntityVersion() == null) {
          stmt.F0(8);
        } else {
          stmt.p0(8, value.getEntityVersion());
        }

        final Integer _tmp_1;
        _tmp_1 = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.F0(9);
        } else {
          stmt.p0(9, _tmp_1);
        }

        // Parameter 10 is the WHERE key and takes the id again, so parameter 6 rewrites Id to the
        // value it already has.
        if (value.id == null) {
          stmt.F0(10);
        } else {
          stmt.p0(10, value.id);
        }
      }
    };
  }

  // Maps the current row of a caller-supplied query, so every column may be absent: an index of -1
  // leaves that field at whatever the constructor set, unlike the fixed-query loops below, which
  // assume all columns exist.
  private KtParentCell buildCell(final Cursor _cursor) {
    final int _cursorIndexOfProjectId = T2.a_2.d(_cursor, "projectId");
    final int _cursorIndexOfCode = T2.a_2.d(_cursor, "code");
    final int _cursorIndexOfDescription = T2.a_2.d(_cursor, "description");
    final int _cursorIndexOfDisplayOrder = T2.a_2.d(_cursor, "displayOrder");
    final int _cursorIndexOfDisabled = T2.a_2.d(_cursor, "isDisabled");
    final int _cursorIndexOfId = T2.a_2.d(_cursor, "Id");
    final int _cursorIndexOfEntityId = T2.a_2.d(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = T2.a_2.d(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = T2.a_2.d(_cursor, "isDeleted");
    final String _tmpProjectId;
    // projectId is a constructor argument, so a missing column yields a cell built with null
    // instead of being skipped.
    if (_cursorIndexOfProjectId == -1 || _cursor.isNull(_cursorIndexOfProjectId)) {
      _tmpProjectId = null;
    } else {
      _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
    }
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
      // Any non-zero stored value reads as true, e.g. 2 becomes true; NULL stays null, not false.
      _tmpDisabled = _tmp == null ? null : _tmp != 0;

      _item.setDisabled(_tmpDisabled);
    }

    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _item.id = null;
      } else {
        // Read as long since the id may exceed the int range.
        _item.id = _cursor.getLong(_cursorIndexOfId);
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

  public static List<Class<?>> __converters() {
    return Collections.emptyList();
  }

  @Override
  public int executeCount(V2.a_2 query) {
    // Called before every synchronous query, ahead of opening the cursor, to check the calling
    // context.
    this.database.d();
    final Cursor cursor = T2.b_2.c(database, query, false, null);
    try {
      int result = 0;
      // An empty result counts as 0; only the first column of the first row is read.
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
    // The text argument is wrapped in % on both sides, so an empty string matches every
    // description; % and _ in the text act as wildcards. Rows whose isDeleted or isDisabled is
    // NULL are excluded because NULL = 0 is not true.
    final String _sql = "Select ParentCell.description as text, ParentCell.code as extra, ParentCell.entityId from ParentCell where projectId = ? and description like '%' || ? || '%' and isDeleted = 0 and isDisabled = 0";
    final Q2.v_2 _statement = Q2.v_2.c(_sql, 2);

    int _argIndex = 1;

    if (projectId == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.e0(_argIndex, projectId);
    }

    if (text == null) {
      _statement.F0(2);
    } else {
      _statement.e0(2, text);
    }

    // The cursor is returned open; the caller owns it and must close it. The statement is not
    // released here.
    return this.database.B(_statement);
  }

  @Override
  public Cursor getCellTextsByProject(String projectId) {
    final String _sql = "Select ParentCell.description as text, ParentCell.code as extra, ParentCell.entityId from ParentCell where projectId = ? and isDeleted = 0 and isDisabled = 0";
    final Q2.v_2 _statement = Q2.v_2.c(_sql, 1);

    int _argIndex = 1;
    if (projectId == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.e0(_argIndex, projectId);
    }

    return this.database.B(_statement);
  }

  @Override
  public List<KtParentCell> getCellsByProject(String projectId) {
    // Disabled cells are included here; only deleted ones are filtered out. Order is unspecified.
    final String _sql = "Select * from ParentCell where projectId = ? and isDeleted = 0";
    final Q2.v_2 _statement = Q2.v_2.c(_sql, 1);
    int _argIndex = 1;

    if (projectId == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.e0(_argIndex, projectId);
    }

    this.database.d();

    final Cursor _cursor = T2.b_2.c(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = T2.a_2.e(_cursor, "projectId");
      final int _cursorIndexOfCode = T2.a_2.e(_cursor, "code");
      final int _cursorIndexOfDescription = T2.a_2.e(_cursor, "description");
      final int _cursorIndexOfDisplayOrder = T2.a_2.e(_cursor, "displayOrder");
      final int _cursorIndexOfDisabled = T2.a_2.e(_cursor, "isDisabled");
      final int _cursorIndexOfId = T2.a_2.e(_cursor, "Id");
      final int _cursorIndexOfEntityId = T2.a_2.e(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = T2.a_2.e(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = T2.a_2.e(_cursor, "isDeleted");
      // Sized from the row count to avoid regrowth; an empty result gives an empty list, never
      // null.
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
        _item.setDisabled(_tmpDisabled);

        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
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
      // Cursor closed before the statement is released, on success or failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends KtParentCell> cells) {
    // The check runs before the transaction begins; F() marks success and j() ends the
    // transaction, so any exception between rolls all rows back.
    this.database.d();
    this.database.e();
    try {
      // All cells go in one transaction: one failure means none are stored.
      this.insertAdapter.j(cells);
      this.database.F();
    } finally {
      this.database.j();
    }
  }

  @Override
  public io.reactivex.rxjava3.core.u_2<KtParentCell> observeFirst(V2.a_2 query) {
    final Callable<KtParentCell> callable = new Callable<KtParentCell>() {
      @Override
      public KtParentCell call() throws Exception {
        final Cursor _cursor = T2.b_2.c(database, query, false, null);

        try {
          final KtParentCell _result;
          if (_cursor.moveToFirst()) {
            _result = buildCell(_cursor);
          } else {
            _result = null;
          }

          // A first row is never mapped to null, so an empty result always surfaces as an
          // EmptyResultSetException carrying the SQL text rather than a null item.
          if(_result != null) {
            return _result;
          } else {
            throw new EmptyResultSetException("Query returned empty result set: " + query.a());
          }
        } finally {
          _cursor.close();
        }
      }
    };

    return S2.b_2.b(callable);
  }

  @Override
  public void deleteCell(KtParentCell cell) {
    this.database.d();
    this.database.e();

    try {
      this.deleteAdapter.j(cell);
      this.database.F();
    } finally {
      this.database.j();
    }
  }

  @Override
  public KtParentCell getFirstCell(V2.a_2 query) {
    this.database.d();

    final Cursor cursor = T2.b_2.c(database, query, false, null);
    try {
      // No row gives null here, unlike observeFirst, which errors instead.
      return cursor.moveToFirst() ? buildCell(cursor) : null;
    } finally {
      cursor.close();
    }
  }

  @Override
  public void insertCell(KtParentCell cell) {
    this.database.d();
    this.database.e();
    try {
      this.insertAdapter.k(cell);
      this.database.F();
    } finally {
      this.database.j();
    }
  }

  @Override
  public io.reactivex.rxjava3.core.b_2 insertCellAsync(KtParentCell cell) {
    // Nothing happens until the Completable is subscribed, and it repeats on each subscription;
    // with INSERT OR REPLACE a repeat overwrites rather than duplicates.
    return io.reactivex.rxjava3.core.b_2.v(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.e();
        try {
           insertAdapter.k(cell);
          database.F();
        } finally {
          database.j();
        }
        return null;
      }
    });
  }

  @Override
  public io.reactivex.rxjava3.core.b_2 insertCellsAsync(List<? extends KtParentCell> cells) {
    return io.reactivex.rxjava3.core.b_2.v(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.e();
        try {
          insertAdapter.j(cells);
          database.F();
        } finally {
          database.j();
        }
        return null;
      }
    });
  }

  @Override
  public void updateCell(KtParentCell cell) {
    this.database.d();
    this.database.e();
    try {
      this.updateAdapter.j(cell);
      this.database.F();
    } finally {
      this.database.j();
    }
  }

  @Override
  public List<KtParentCell> getActiveCellsByProject(String projectId) {
    // Same filter as getCellsByProject plus isDisabled = 0, sorted by displayOrder; in SQLite NULL
    // display orders sort first.
    final String _sql = "Select * from ParentCell where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
    final Q2.v_2 _statement = Q2.v_2.c(_sql, 1);

    int _argIndex = 1;
    if (projectId == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.e0(_argIndex, projectId);
    }

    this.database.d();

    final Cursor _cursor = T2.b_2.c(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = T2.a_2.e(_cursor, "projectId");
      final int _cursorIndexOfCode = T2.a_2.e(_cursor, "code");
      final int _cursorIndexOfDescription = T2.a_2.e(_cursor, "description");
      final int _cursorIndexOfDisplayOrder = T2.a_2.e(_cursor, "displayOrder");
      final int _cursorIndexOfDisabled = T2.a_2.e(_cursor, "isDisabled");
      final int _cursorIndexOfId = T2.a_2.e(_cursor, "Id");
      final int _cursorIndexOfEntityId = T2.a_2.e(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = T2.a_2.e(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = T2.a_2.e(_cursor, "isDeleted");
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
        _item.setDisabled(_tmpDisabled);

        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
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
  public List<String> queryStrings(V2.j_2 query) {
    database.d();

    List<String> items = new ArrayList<>();

    final Cursor cursor = T2.b_2.c(database, query, false, null);

    try {
      while (cursor.moveToNext()) {
        final String _tmpItem;

        // Only column 0 is read; NULL values are kept as null entries, so the list can hold nulls
        // and the size equals the row count.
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
  public boolean queryExists(V2.j_2 query) {
    database.d();

    final Cursor _cursor = T2.b_2.c(database, query, false, null);

    try {
      boolean _result;

      if (_cursor.moveToFirst()) {
        // True only when the first row's first column is non-zero; an empty result gives false.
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
