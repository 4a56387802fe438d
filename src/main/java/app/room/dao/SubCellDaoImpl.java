/*
 * Stores and reads sub-cell records in the SubCell table through Room on SQLite. The constructor
 * builds three statement adapters (insert-or-replace, delete by Id, update by Id) that bind a
 * KtSubCell's nine fields to fixed positions, and the write methods hand entities to these
 * adapters inside a transaction. Read methods either run a caller-supplied query and map its first
 * row or first column, or run fixed SQL and return an open Cursor that the caller must read and
 * close. The parent link is written as the string the shared ForeignKeyConverter produces, and the
 * same converter turns it back into a ForeignKey when rows are read.
 */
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

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Single;

/**
 * Maps KtSubCell rows of the `SubCell` table to and from statements and cursors. Every write
 * method uses the same pattern: assertNotSuspendingTransaction(), then beginTransaction(), then
 * the adapter call and setTransactionSuccessful() inside try, then endTransaction() in finally, so
 * endTransaction() runs even when the adapter throws.
 */
public final class SubCellDaoImpl implements SubCellDao {
    /**
     * Every adapter, transaction and query in this class runs against this one database instance.
     */
    private final RoomDatabase database;

    /**
     * One converter serves both directions: the insert and update binds write through
     * fromForeignKey, and readCell and findByCodeAndParent read through toForeignKey, so the
     * stored string form must be one that toForeignKey accepts.
     */
    private final ForeignKeyConverter converter = new ForeignKeyConverter();

    /**
     * Used by insert, insertAll, insertRx and insertAllRx; each call binds the entity into the
     * statement built from createQuery and runs it.
     */
    private final EntityInsertionAdapter<KtSubCell> insertionAdapter;

    /**
     * Used only by delete; it matches rows on Id alone, so every other field of the passed entity
     * is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<KtSubCell> deletionAdapter;

    /**
     * Used only by update; it binds all nine columns plus the Id for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<KtSubCell> updateAdapter;

    /**
     * The converter field is initialised before this body runs, so the anonymous adapters below
     * already see a non-null converter when they bind.
     */
    public SubCellDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<KtSubCell>(database) {
            @Override
            protected String createQuery() {
                // The column list and the bind slots 1 to 9 in bind() must stay in the same order.
                // OR REPLACE means a row that clashes on a key is replaced, not rejected.
                return "INSERT OR REPLACE INTO `SubCell` (`parentCellId`,`code`,`description`,`displayOrder`,`isDisabled`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtSubCell entity) {
                // Whatever string the converter returns is bound; if it returns null the column is
                // written as SQL NULL.
                final String _tmp = converter.fromForeignKey(entity.getParentCellId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                if (entity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCode());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(4);
                } else {
                    // The Integer is unboxed and widened to a long for binding, so a display order
                    // of 3 is stored as 3.
                    statement.bindLong(4, entity.getDisplayOrder().intValue());
                }
                // Booleans are stored as 0/1
                final Integer _tmp_1;
                // A null flag stays NULL rather than becoming false, so three states survive a
                // round trip: true is stored as 1, false as 0, and readers map any non-zero value
                // back to true.
                final Boolean _tmp_2 = entity.getIsDisabled();
                if (_tmp_2 == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _tmp_2 ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1.intValue());
                }
                // The key is read from the public field, not a getter; a null key binds NULL to
                // the Id column.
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
                    statement.bindLong(8, entity.getEntityVersion().intValue());
                }
                final Integer _tmp_3;
                // This column drives the isDeleted = 0 filters in the cursor queries, and a NULL
                // here fails those filters just as 1 does, because NULL = 0 is not true in SQL.
                final Boolean _tmp_4 = entity.isDeleted();
                if (_tmp_4 == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _tmp_4 ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3.intValue());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtSubCell>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `SubCell` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtSubCell entity) {
                // A null key binds NULL, and `Id = NULL` matches no row, so deleting an entity
                // without a key removes nothing.
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.primaryKey);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtSubCell>(database) {
            @Override
            protected String createQuery() {
                // Id is set to the value it is matched on, since both come from entity.primaryKey, so an
                // update never moves a row to a new Id. With a null id, `Id = NULL` is never true
                // in SQL, so no row is updated.
                return "UPDATE OR ABORT `SubCell` SET `parentCellId` = ?,`code` = ?,`description` = ?,`displayOrder` = ?,`isDisabled` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtSubCell entity) {
                // Slots 1 to 9 are bound exactly as in the insertion adapter and must stay in the
                // order of the SET list.
                final String _tmp = converter.fromForeignKey(entity.getParentCellId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                if (entity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCode());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDisplayOrder().intValue());
                }
                final Integer _tmp_1;
                final Boolean _tmp_2 = entity.getIsDisabled();
                if (_tmp_2 == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _tmp_2 ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1.intValue());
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
                    statement.bindLong(8, entity.getEntityVersion().intValue());
                }
                final Integer _tmp_3;
                final Boolean _tmp_4 = entity.isDeleted();
                if (_tmp_4 == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _tmp_4 ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3.intValue());
                }
                // WHERE `Id` = ?
                if (entity.primaryKey == null) {
                    // The tenth slot takes the same key as slot 6, which is why the SET on Id
                    // leaves the row's Id unchanged.
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.primaryKey);
                }
            }
        };
    }

    @Override
    public void insert(final KtSubCell subCell) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // With OR REPLACE, inserting an entity whose key clashes with an existing row replaces
            // that row instead of throwing.
            this.insertionAdapter.insert(subCell);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends KtSubCell> subCells) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element runs through the same statement inside one transaction; if any element
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows
            // already written, while an empty list opens and commits a transaction that writes
            // nothing.
            this.insertionAdapter.insert(subCells);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Completable insertRx(final KtSubCell subCell) {
        // The body runs only when the Completable is subscribed to, and again on each new
        // subscription. Unlike the synchronous insert, assertNotSuspendingTransaction() is not
        // called here.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // An exception thrown here reaches the subscriber through onError instead of
                    // being thrown to the caller of insertRx.
                    insertionAdapter.insert(subCell);
                    database.setTransactionSuccessful();
                    // Callable<Void> needs a return value; the Completable ignores it and only
                    // signals completion.
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insertAllRx(final List<? extends KtSubCell> subCells) {
        // The insert is deferred until subscription, as in insertRx. The whole list is written
        // between beginTransaction() and setTransactionSuccessful(), so one failing element throws
        // before setTransactionSuccessful().
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // Because setTransactionSuccessful is skipped on a failure, endTransaction
                    // rolls back the elements written before it, so the list lands all or nothing.
                    insertionAdapter.insert(subCells);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public void delete(final KtSubCell subCell) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // When no row has the entity's Id, the delete affects nothing and no exception is
            // raised.
            this.deletionAdapter.handle(subCell);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final KtSubCell subCell) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // UPDATE OR ABORT makes a constraint violation throw out of handle, which skips
            // setTransactionSuccessful so the transaction is rolled back; when no row matches the
            // Id, nothing changes and nothing is thrown.
            this.updateAdapter.handle(subCell);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int count(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        // The cursor is not copied first and no cancellation signal is passed, so it reads the
        // live query result.
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when getInt throws.
            _cursor.close();
        }
    }

    @Override
    public Single<KtSubCell> findSingle(final SupportSQLiteQuery query) {
        // The query runs only when the Single is subscribed, not when findSingle is called.
        return RxRoom.createSingle(new Callable<KtSubCell>() {
            @Override
            public KtSubCell call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final KtSubCell _result;
                    if (_cursor.moveToFirst()) {
                        // Only the first row is mapped; any further rows are ignored.
                        _result = readCell(_cursor);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so an empty result becomes an
                    // EmptyResultSetException whose message carries the SQL, and the Single fails
                    // with it.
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
    public KtSubCell findOne(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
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
    public boolean exists(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            boolean _result = false;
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
    public List<String> queryStrings(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // getCount gives the row total up front, so it is used as the list's initial capacity.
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
        // The title joins the two descriptions, so a parent of "Floor" and a sub-cell of "Room"
        // give "Floor – Room"; in SQLite a NULL on either side makes the whole title NULL, and
        // sub-cells without a matching parent row are dropped by the inner join.
        final String _sql = "SELECT SubCell.entityId, (ParentCell.description || ' – ' || SubCell.description) as title, 'header' as type FROM SubCell JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId WHERE SubCell.isDeleted = 0 ORDER BY ParentCell.displayOrder, SubCell.displayOrder";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The open cursor goes straight to the caller, who must close it.
        return this.database.query(_statement);
    }

    @Override
    public Cursor getCursorByParent(final String parentCellId) {
        final String _sql = "Select SubCell.entityId, 'title' as type, SubCell.description as title, SubCell.code from SubCell where SubCell.parentCellId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL turns the filter into `parentCellId = NULL`, which matches no row, so a
        // null id gives an empty cursor.
        if (parentCellId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentCellId);
        }
        return this.database.query(_statement);
    }

    @Override
    public Cursor getCursorByProject(final String projectId) {
        final String _sql = "SELECT SubCell.entityId, (ParentCell.description || ' – ' || SubCell.description) as title, 'header' as type FROM SubCell JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId WHERE SubCell.isDeleted = 0 AND ParentCell.projectId = ? ORDER BY ParentCell.displayOrder, SubCell.displayOrder";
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
    public KtSubCell findByCodeAndParent(final String code, final String parentId) {
        final String _sql = "Select * from SubCell where isDeleted = 0 and code = ? and parentCellId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null code or parentId becomes `= NULL`, which matches nothing, so the method returns
        // null.
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        _argIndex = 2;
        if (parentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentId);
        }
        this.database.assertNotSuspendingTransaction();
        final KtSubCell _result;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Unlike readCell, these lookups throw if a column is missing; SELECT * over SubCell
            // returns every column, so all nine indexes resolve.
            final int _cursorIndexOfParentCellId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCellId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfParentCellId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfParentCellId);
                }
                final ForeignKey _tmp_1 = this.converter.toForeignKey(_tmp);
                // The parent key has to go in through the constructor, while the other fields are
                // set afterwards by setters, and the key by direct field assignment.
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
                    // Any non-zero value maps to true, so a stored 2 would read back as true, and
                    // NULL stays null.
                    _tmp_5 = _tmp_6 != 0;
                }
                _result.setIsDisabled(_tmp_5);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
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
            _cursor.close();
            // The statement is released only after the cursor is closed, returning it to Room's
            // pool once nothing reads from it.
            _statement.release();
        }
        return _result;
    }

    @Override
    public Cursor getCursorByEntity(final String entityId) {
        final String _sql = "Select SubCell.code, SubCell.description, ParentCell.code as parentCode, ParentCell.description as parentDescription from SubCell inner join ParentCell on ParentCell.entityId = SubCell.parentCellId where SubCell.entityId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null entityId matches no row and gives an empty cursor.
        if (entityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityId);
        }
        return this.database.query(_statement);
    }

    // Columns absent from the cursor (index -1) are left unset
    private KtSubCell readCell(final Cursor _cursor) {
        // Mapping reads the row the cursor currently points at, so callers must position it first,
        // as findSingle and findOne do with moveToFirst.
        final int _cursorIndexOfParentCellId = CursorUtil.getColumnIndex(_cursor, "parentCellId");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
        final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
        final int _cursorIndexOfDisabled = CursorUtil.getColumnIndex(_cursor, "isDisabled");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        final ForeignKey _tmpParentCell;
        // An absent parent column gives the constructor a null ForeignKey, while a present column
        // holding NULL still goes through toForeignKey, so those two cases may produce different
        // results.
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
        // For example, a query of `SELECT code FROM SubCell` yields an entity with only its code
        // set and a null parent passed to the constructor.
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
            _result.setIsDisabled(_tmpDisabled);
        }
        // An absent Id column leaves primaryKey as the constructor set it, whereas a present NULL
        // explicitly sets it to null.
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
     * Returns an empty list because the converter is created directly as a field here rather than
     * supplied by the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
