package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.projects.KtSubCell;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps KtSubCell rows of the `SubCell` table to and from statements and cursors. Every write
 * method uses the same pattern: d(), then e(), then the adapter call and F() inside try, then j()
 * in finally, so j() runs even when the adapter throws.
 */
public final class SubCellDaoImpl implements SubCellDao {
    private final Q2.s_2 database;

    private final ForeignKeyConverter converter = new ForeignKeyConverter();

    private final Q2.k_2<KtSubCell> insertionAdapter;

    private final Q2.j_2<KtSubCell> deletionAdapter;

    private final Q2.j_2<KtSubCell> updateAdapter;

    public SubCellDaoImpl(Q2.s_2 database) {
        this.database = database;
        this.insertionAdapter = new Q2.k_2<KtSubCell>(database) {
            @Override
            protected String e() {
                // The column list and the bind slots 1 to 9 in i() must stay in the same order. OR
                // REPLACE means a row that clashes on a key is replaced, not rejected.
                return "INSERT OR REPLACE INTO `SubCell` (`parentCellId`,`code`,`description`,`displayOrder`,`isDisabled`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(V2.k_2 statement, KtSubCell entity) {
                // The parent key is stored as the string from the converter. A null result binds
                // NULL, and rows with a NULL parent never match the parent-based queries below.
                final String _tmp = converter.fromForeignKey(entity.getParentCell());
                if (_tmp == null) {
                    statement.F0(1);
                } else {
                    statement.e0(1, _tmp);
                }
                if (entity.getCode() == null) {
                    statement.F0(2);
                } else {
                    statement.e0(2, entity.getCode());
                }
                if (entity.getDescription() == null) {
                    statement.F0(3);
                } else {
                    statement.e0(3, entity.getDescription());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.F0(4);
                } else {
                    statement.p0(4, entity.getDisplayOrder().intValue());
                }
                // Booleans are stored as 0/1
                final Integer _tmp_1;
                final Boolean _tmp_2 = entity.getDisabled();
                if (_tmp_2 == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _tmp_2 ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.F0(5);
                } else {
                    statement.p0(5, _tmp_1.intValue());
                }
                if (entity.id == null) {
                    statement.F0(6);
                } else {
                    statement.p0(6, entity.id);
                }
                if (entity.getEntityId() == null) {
                    statement.F0(7);
                } else {
                    statement.e0(7, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.F0(8);
                } else {
                    statement.p0(8, entity.getEntityVersion().intValue());
                }
                final Integer _tmp_3;
                final Boolean _tmp_4 = entity.isDeleted();
                if (_tmp_4 == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _tmp_4 ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.F0(9);
                } else {
                    statement.p0(9, _tmp_3.intValue());
                }
            }
        };
        this.deletionAdapter = new Q2.j_2<KtSubCell>(database) {
            @Override
            protected String e() {
                // A null id is bound as NULL. `Id = NULL` matches nothing, so deleting an entity
                // with no id removes no rows.
                return "DELETE FROM `SubCell` WHERE `Id` = ?";
            }

            @Override
            protected void i(V2.k_2 statement, KtSubCell entity) {
                if (entity.id == null) {
                    statement.F0(1);
                } else {
                    statement.p0(1, entity.id);
                }
            }
        };
        this.updateAdapter = new Q2.j_2<KtSubCell>(database) {
            @Override
            protected String e() {
                // Id is set to the value it is matched on, since both come from entity.id, so an
                // update never moves a row to a new Id. With a null id, `Id = NULL` is never true
                // in SQL, so no row is updated.
                return "UPDATE OR ABORT `SubCell` SET `parentCellId` = ?,`code` = ?,`description` = ?,`displayOrder` = ?,`isDisabled` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void i(V2.k_2 statement, KtSubCell entity) {
                final String _tmp = converter.fromForeignKey(entity.getParentCell());
                if (_tmp == null) {
                    statement.F0(1);
                } else {
                    statement.e0(1, _tmp);
                }
                if (entity.getCode() == null) {
                    statement.F0(2);
                } else {
                    statement.e0(2, entity.getCode());
                }
                if (entity.getDescription() == null) {
                    statement.F0(3);
                } else {
                    statement.e0(3, entity.getDescription());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.F0(4);
                } else {
                    statement.p0(4, entity.getDisplayOrder().intValue());
                }
                final Integer _tmp_1;
                final Boolean _tmp_2 = entity.getDisabled();
                if (_tmp_2 == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _tmp_2 ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.F0(5);
                } else {
                    statement.p0(5, _tmp_1.intValue());
                }
                if (entity.id == null) {
                    statement.F0(6);
                } else {
                    statement.p0(6, entity.id);
                }
                if (entity.getEntityId() == null) {
                    statement.F0(7);
                } else {
                    statement.e0(7, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.F0(8);
                } else {
                    statement.p0(8, entity.getEntityVersion().intValue());
                }
                final Integer _tmp_3;
                final Boolean _tmp_4 = entity.isDeleted();
                if (_tmp_4 == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _tmp_4 ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.F0(9);
                } else {
                    statement.p0(9, _tmp_3.intValue());
                }
                // WHERE `Id` = ?
                if (entity.id == null) {
                    statement.F0(10);
                } else {
                    statement.p0(10, entity.id);
                }
            }
        };
    }

    @Override
    public void insert(final KtSubCell subCell) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.k(subCell);
            this.database.F();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(final List<? extends KtSubCell> subCells) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.j(subCells);
            this.database.F();
        } finally {
            this.database.j();
        }
    }

    @Override
    public Completable insertRx(final KtSubCell subCell) {
        // The body runs only when the Completable is subscribed to, and again on each new
        // subscription. Unlike the synchronous insert, d() is not called here.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.e();
                try {
                    insertionAdapter.k(subCell);
                    database.F();
                    return null;
                } finally {
                    database.j();
                }
            }
        });
    }

    @Override
    public Completable insertAllRx(final List<? extends KtSubCell> subCells) {
        // The insert is deferred until subscription, as in insertRx. The whole list is written
        // between e() and F(), so one failing element throws before F().
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.e();
                try {
                    insertionAdapter.j(subCells);
                    database.F();
                    return null;
                } finally {
                    database.j();
                }
            }
        });
    }

    @Override
    public void delete(final KtSubCell subCell) {
        this.database.d();
        this.database.e();
        try {
            this.deletionAdapter.j(subCell);
            this.database.F();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void update(final KtSubCell subCell) {
        this.database.d();
        this.database.e();
        try {
            this.updateAdapter.j(subCell);
            this.database.F();
        } finally {
            this.database.j();
        }
    }

    @Override
    public int count(final V2.a_2 query) {
        this.database.d();
        final Cursor _cursor = T2.b_2.c(this.database, query, false, null);
        try {
            int _result = 0;
            // An empty result set gives 0, not an error.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public io.reactivex.rxjava3.core.u_2<KtSubCell> findSingle(final V2.a_2 query) {
        // When no row comes back, this throws EmptyResultSetException instead of emitting null, so
        // subscribers get an error rather than an empty value.
        return S2.b_2.b(new Callable<KtSubCell>() {
            @Override
            public KtSubCell call() throws Exception {
                final Cursor _cursor = T2.b_2.c(database, query, false, null);
                try {
                    final KtSubCell _result;
                    if (_cursor.moveToFirst()) {
                        _result = readCell(_cursor);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.a());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public KtSubCell findFirst(final V2.a_2 query) {
        this.database.d();
        final Cursor _cursor = T2.b_2.c(this.database, query, false, null);
        try {
            final KtSubCell _result;
            if (_cursor.moveToFirst()) {
                _result = readCell(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public boolean exists(final V2.j_2 query) {
        this.database.d();
        final Cursor _cursor = T2.b_2.c(this.database, query, false, null);
        try {
            boolean _result = false;
            // Only the first column of the first row is read. Any non-zero value counts as true,
            // and no rows gives false.
            if (_cursor.moveToFirst()) {
                final int _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<String> queryStrings(final V2.j_2 query) {
        this.database.d();
        final Cursor _cursor = T2.b_2.c(this.database, query, false, null);
        try {
            // The list is sized to the row count. NULL cells are kept as null entries, so the size
            // always equals the number of rows, and no rows gives an empty list.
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
    public Cursor getAllCursor() {
        // In SQLite, `||` with a NULL gives NULL. If either description is NULL, title is NULL for
        // that row. The inner JOIN drops sub-cells whose parent row is missing, and rows with
        // isDeleted NULL are dropped because `NULL = 0` is not true. The caller owns the returned
        // cursor and must close it.
        final String _sql = "SELECT SubCell.entityId, (ParentCell.description || ' – ' || SubCell.description) as title, 'header' as type FROM SubCell JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId WHERE SubCell.isDeleted = 0 ORDER BY ParentCell.displayOrder, SubCell.displayOrder";
        final Q2.v_2 _statement = Q2.v_2.c(_sql, 0);
        return this.database.B(_statement);
    }

    @Override
    public Cursor getCursorByParent(final String parentCellId) {
        // isDisabled NULL and isDeleted NULL both fail the `= 0` tests, so such rows are left out.
        // In ascending order SQLite puts NULL displayOrder values first.
        final String _sql = "Select SubCell.entityId, 'title' as type, SubCell.description as title, SubCell.code from SubCell where SubCell.parentCellId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
        final Q2.v_2 _statement = Q2.v_2.c(_sql, 1);
        int _argIndex = 1;
        // A null parentCellId binds NULL, and `parentCellId = NULL` never matches, so the returned
        // cursor is empty rather than listing unparented rows.
        if (parentCellId == null) {
            _statement.F0(_argIndex);
        } else {
            _statement.e0(_argIndex, parentCellId);
        }
        return this.database.B(_statement);
    }

    @Override
    public Cursor getCursorByProject(final String projectId) {
        // This is the same shape as getAllCursor, limited to one project through the parent's
        // projectId. A null projectId gives an empty cursor.
        final String _sql = "SELECT SubCell.entityId, (ParentCell.description || ' – ' || SubCell.description) as title, 'header' as type FROM SubCell JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId WHERE SubCell.isDeleted = 0 AND ParentCell.projectId = ? ORDER BY ParentCell.displayOrder, SubCell.displayOrder";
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
    public KtSubCell findByCodeAndParent(final String code, final String parentId) {
        // `limit 1` with no ORDER BY means that if several live rows share code and parent, which
        // one is returned is not fixed.
        final String _sql = "Select * from SubCell where isDeleted = 0 and code = ? and parentCellId = ? limit 1";
        final Q2.v_2 _statement = Q2.v_2.c(_sql, 2);
        int _argIndex = 1;
        // Null arguments bind NULL and can never match with `=`, so this returns null.
        if (code == null) {
            _statement.F0(_argIndex);
        } else {
            _statement.e0(_argIndex, code);
        }
        _argIndex = 2;
        if (parentId == null) {
            _statement.F0(_argIndex);
        } else {
            _statement.e0(_argIndex, parentId);
        }
        this.database.d();
        final KtSubCell _result;
        final Cursor _cursor = T2.b_2.c(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfParentCellId = T2.a_2.e(_cursor, "parentCellId");
            final int _cursorIndexOfCode = T2.a_2.e(_cursor, "code");
            final int _cursorIndexOfDescription = T2.a_2.e(_cursor, "description");
            final int _cursorIndexOfDisplayOrder = T2.a_2.e(_cursor, "displayOrder");
            final int _cursorIndexOfDisabled = T2.a_2.e(_cursor, "isDisabled");
            final int _cursorIndexOfId = T2.a_2.e(_cursor, "Id");
            final int _cursorIndexOfEntityId = T2.a_2.e(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = T2.a_2.e(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = T2.a_2.e(_cursor, "isDeleted");
            // The parent key is read first because KtSubCell takes it in its constructor. The
            // other fields are then set one by one, keeping NULL as null.
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfParentCellId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfParentCellId);
                }
                final ForeignKey _tmp_1 = this.converter.toForeignKey(_tmp);
                _result = new KtSubCell(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCode);
                }
                _result.setCode(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmp_3);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _result.setDisplayOrder(_tmp_4);
                final Boolean _tmp_5;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfDisabled)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfDisabled);
                }
                if (_tmp_6 == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _tmp_6 != 0;
                }
                _result.setDisabled(_tmp_5);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmp_7);
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmp_8);
                final Boolean _tmp_9;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                if (_tmp_10 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_10 != 0;
                }
                _result.setDeleted(_tmp_9);
            } else {
                _result = null;
            }
        } finally {
            // The cursor and the statement are both released here, on success and on failure,
            // before the result is returned.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public Cursor getCursorByEntity(final String entityId) {
        // The inner join returns no row when the sub-cell's parent is missing. parentCode and
        // parentDescription are aliased so they don't clash with the sub-cell's own columns.
        final String _sql = "Select SubCell.code, SubCell.description, ParentCell.code as parentCode, ParentCell.description as parentDescription from SubCell inner join ParentCell on ParentCell.entityId = SubCell.parentCellId where SubCell.entityId = ?";
        final Q2.v_2 _statement = Q2.v_2.c(_sql, 1);
        int _argIndex = 1;
        if (entityId == null) {
            _statement.F0(_argIndex);
        } else {
            _statement.e0(_argIndex, entityId);
        }
        return this.database.B(_statement);
    }

    // Columns absent from the cursor (index -1) are left unset
    private KtSubCell readCell(final Cursor _cursor) {
        final int _cursorIndexOfParentCellId = T2.a_2.d(_cursor, "parentCellId");
        final int _cursorIndexOfCode = T2.a_2.d(_cursor, "code");
        final int _cursorIndexOfDescription = T2.a_2.d(_cursor, "description");
        final int _cursorIndexOfDisplayOrder = T2.a_2.d(_cursor, "displayOrder");
        final int _cursorIndexOfDisabled = T2.a_2.d(_cursor, "isDisabled");
        final int _cursorIndexOfId = T2.a_2.d(_cursor, "Id");
        final int _cursorIndexOfEntityId = T2.a_2.d(_cursor, "entityId");
        final int _cursorIndexOfEntityVersion = T2.a_2.d(_cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = T2.a_2.d(_cursor, "isDeleted");
        final ForeignKey _tmpParentCell;
        if (_cursorIndexOfParentCellId == -1) {
            _tmpParentCell = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfParentCellId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfParentCellId);
            }
            _tmpParentCell = this.converter.toForeignKey(_tmp);
        }
        final KtSubCell _result = new KtSubCell(_tmpParentCell);
        if (_cursorIndexOfCode != -1) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
            } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
        }
        if (_cursorIndexOfDescription != -1) {
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
            } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                _tmpDisplayOrder = null;
            } else {
                _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _result.setDisplayOrder(_tmpDisplayOrder);
        }
        if (_cursorIndexOfDisabled != -1) {
            final Boolean _tmpDisabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisabled)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
            }
            if (_tmp_1 == null) {
                _tmpDisabled = null;
            } else {
                _tmpDisabled = _tmp_1 != 0;
            }
            _result.setDisabled(_tmpDisabled);
        }
        if (_cursorIndexOfId != -1) {
            // A NULL Id is copied as null, not as 0, so callers can tell an unsaved id from a real
            // one.
            if (_cursor.isNull(_cursorIndexOfId)) {
                _result.id = null;
            } else {
                _result.id = _cursor.getLong(_cursorIndexOfId);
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

    public static List<Class<?>> getRequiredTypeConverters() {
        return Collections.emptyList();
    }
}
