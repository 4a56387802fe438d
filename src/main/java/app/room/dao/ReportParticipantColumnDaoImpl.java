/*
 * Maps rows of the ReportParticipantColumn table to KtReportParticipantColumn objects and back, on
 * a Room database, for the ReportParticipantColumnDao interface. The constructor builds three
 * statement adapters: insert-or-replace, delete by Id, and update by Id. The insert and update
 * adapters bind the seven columns in one shared order, and a ForeignKeyConverter turns reportId
 * into text and back. Write methods wrap an adapter call in a begin, mark-successful, end
 * transaction. Read methods run a query, walk the cursor and close it in a finally block. Readers
 * for caller-supplied queries map rows through readColumn, which tolerates missing columns, while
 * the two template queries demand every column; the Rx variants do nothing until subscribed.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import app.model.ForeignKey;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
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
 * Every operation goes through the single RoomDatabase held in __db, so an instance is bound to
 * that database for its whole lifetime and shares its transaction state with any other code using
 * it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportParticipantColumnDaoImpl implements ReportParticipantColumnDao {
    // Used by the adapters and every query; the assertNotSuspendingTransaction calls on it guard
    // the blocking methods against being run from a context inherited from a suspending
    // transaction.
    private final RoomDatabase __db;

    // Writes with INSERT OR REPLACE, so a row that collides on a unique key such as Id replaces
    // the stored row instead of failing.
    private final EntityInsertionAdapter<KtReportParticipantColumn> __insertionAdapterOfKtReportParticipantColumn;

    // Deletes by matching Id alone; every other field of the passed object is ignored.
    private final EntityDeletionOrUpdateAdapter<KtReportParticipantColumn> __deletionAdapterOfKtReportParticipantColumn;

    // Uses UPDATE OR ABORT, so a constraint violation aborts the statement and surfaces as an
    // exception instead of being skipped.
    private final EntityDeletionOrUpdateAdapter<KtReportParticipantColumn> __updateAdapterOfKtReportParticipantColumn;

    // One converter instance serves both directions: fromForeignKey when binding reportId as text,
    // toForeignKey when reading it back in every read path.
    private final ForeignKeyConverter typeConverter = new ForeignKeyConverter();

    // Only builds the adapters around rdk; no statement is compiled or run until a DAO method uses
    // an adapter.
    public ReportParticipantColumnDaoImpl(RoomDatabase rdk) {
        this.__db = rdk;
        this.__insertionAdapterOfKtReportParticipantColumn = new EntityInsertionAdapter<KtReportParticipantColumn>(rdk) {
            @Override
            protected String createQuery() {
                // The column order in this string fixes bind indexes 1 to 7 used below; reordering
                // one without the other would write values into the wrong columns. Readers look
                // columns up by name, so they do not depend on this order.
                return "INSERT OR REPLACE INTO `ReportParticipantColumn` (`reportId`,`propertyName`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement pr, KtReportParticipantColumn ktReportParticipantColumn) {
                String _tmp;
                // The ForeignKey is stored as the string the converter produces; a null result
                // from the converter is written as SQL NULL.
                _tmp = typeConverter.fromForeignKey(ktReportParticipantColumn.getReportId());
                if(_tmp == null) {
                    pr.bindNull(1);
                } else {
                    pr.bindString(1, _tmp);
                }

                if(ktReportParticipantColumn.getPropertyName() == null) {
                    pr.bindNull(2);
                } else {
                    pr.bindString(2, ktReportParticipantColumn.getPropertyName());
                }

                // The Integer displayOrder is widened to long for binding; a null stays NULL so it
                // sorts first in findAllByTemplateId's ascending order.
                if(ktReportParticipantColumn.getDisplayOrder() == null) {
                    pr.bindNull(3);
                } else {
                    pr.bindLong(3, ktReportParticipantColumn.getDisplayOrder());
                }

                // primaryKey is read as a field, not through a getter; a null key is bound as SQL
                // NULL.
                if(ktReportParticipantColumn.primaryKey == null) {
                    pr.bindNull(4);
                } else {
                    pr.bindLong(4, ktReportParticipantColumn.primaryKey);
                }

                if(ktReportParticipantColumn.getEntityId() == null) {
                    pr.bindNull(5);
                } else {
                    pr.bindString(5, ktReportParticipantColumn.getEntityId());
                }

                if(ktReportParticipantColumn.getEntityVersion() == null) {
                    pr.bindNull(6);
                } else {
                    pr.bindLong(6, ktReportParticipantColumn.getEntityVersion());
                }

                // Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
                // NULL. The readers map any nonzero value back to true.
                Integer tmp = ktReportParticipantColumn.isDeleted() == null ? null : (ktReportParticipantColumn.isDeleted() ? 1:0);
                if(tmp == null) {
                    pr.bindNull(7);
                } else {
                    pr.bindLong(7, tmp);
                }

            }
        };
        this.__deletionAdapterOfKtReportParticipantColumn = new EntityDeletionOrUpdateAdapter<KtReportParticipantColumn>(rdk) {
            @Override
            protected String createQuery() {
                // A null primaryKey binds NULL, and Id = NULL never matches in SQL, so such an
                // object deletes nothing.
                return "DELETE FROM `ReportParticipantColumn` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement pr, KtReportParticipantColumn ktReportParticipantColumn) {
                if(ktReportParticipantColumn.primaryKey == null) {
                    pr.bindNull(1);
                } else {
                    pr.bindLong(1, ktReportParticipantColumn.primaryKey);
                }

            }
        };
        this.__updateAdapterOfKtReportParticipantColumn = new EntityDeletionOrUpdateAdapter<KtReportParticipantColumn>(rdk) {
            @Override
            protected String createQuery() {
                // Parameter 8, the WHERE Id, is bound from the same primaryKey as parameter 4, so
                // Id is set to its own value. A row changes only if that Id already exists.
                return "UPDATE OR ABORT `ReportParticipantColumn` SET `reportId` = ?,`propertyName` = ?,`displayOrder` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement pr, KtReportParticipantColumn ktReportParticipantColumn) {
                // Indexes 1 to 7 follow the same order and null handling as the insertion
                // adapter's bind.
                String _tmp;
                _tmp = typeConverter.fromForeignKey(ktReportParticipantColumn.getReportId());
                if(_tmp == null) {
                    pr.bindNull(1);
                } else {
                    pr.bindString(1, _tmp);
                }

                if(ktReportParticipantColumn.getPropertyName() == null) {
                    pr.bindNull(2);
                } else {
                    pr.bindString(2, ktReportParticipantColumn.getPropertyName());
                }

                if(ktReportParticipantColumn.getDisplayOrder() == null) {
                    pr.bindNull(3);
                } else {
                    pr.bindLong(3, ktReportParticipantColumn.getDisplayOrder());
                }

                if(ktReportParticipantColumn.primaryKey == null) {
                    pr.bindNull(4);
                } else {
                    pr.bindLong(4, ktReportParticipantColumn.primaryKey);
                }

                if(ktReportParticipantColumn.getEntityId() == null) {
                    pr.bindNull(5);
                } else {
                    pr.bindString(5, ktReportParticipantColumn.getEntityId());
                }

                if(ktReportParticipantColumn.getEntityVersion() == null) {
                    pr.bindNull(6);
                } else {
                    pr.bindLong(6, ktReportParticipantColumn.getEntityVersion());
                }

                Integer tmp = ktReportParticipantColumn.isDeleted() == null ? null : (ktReportParticipantColumn.isDeleted() ? 1:0);
                if(tmp == null) {
                    pr.bindNull(7);
                } else {
                    pr.bindLong(7, tmp);
                }

                // Binds the WHERE key; a null primaryKey matches no row, so the update changes
                // nothing.
                if(ktReportParticipantColumn.primaryKey == null) {
                    pr.bindNull(8);
                } else {
                    pr.bindLong(8, ktReportParticipantColumn.primaryKey);
                }

            }
        };
    }

    // Builds one entity from the row the cursor is already positioned on. getColumnIndex returns
    // -1 for a column the query did not select, so a caller's query with fewer columns still maps;
    // the skipped properties keep whatever the constructor gave them.
    private KtReportParticipantColumn readColumn(Cursor c) {
        final int _cursorIndexOfReportId = CursorUtil.getColumnIndex(c, "reportId");
        final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndex(c, "propertyName");
        final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(c, "displayOrder");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(c, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(c, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(c, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(c, "isDeleted");
        final KtReportParticipantColumn _item;
        final ForeignKey _tmpReportId;
        // reportId is a constructor argument, so a missing column cannot be skipped like the
        // others; a null ForeignKey is passed instead.
        if (_cursorIndexOfReportId == -1) {
            _tmpReportId = null;
        } else {
            final String _tmp;
            if (c.isNull(_cursorIndexOfReportId)) {
                _tmp = null;
            } else {
                _tmp = c.getString(_cursorIndexOfReportId);
            }
            // A NULL column value is also handed to the converter, so what reportId becomes for
            // NULL depends on toForeignKey.
            _tmpReportId = typeConverter.toForeignKey(_tmp);
        }
        _item = new KtReportParticipantColumn(_tmpReportId);
        final String _tmpPropertyName;
        // Each optional column is handled the same way: the setter runs only when the column
        // exists, and receives null when the column is present but NULL.
        if (_cursorIndexOfPropertyName != -1) {
            if (c.isNull(_cursorIndexOfPropertyName)) {
                _tmpPropertyName = null;
            } else {
                _tmpPropertyName = c.getString(_cursorIndexOfPropertyName);
            }
            _item.setPropertyName(_tmpPropertyName);
        }
        final Integer _tmpDisplayOrder;
        if (_cursorIndexOfDisplayOrder != -1) {
            if (c.isNull(_cursorIndexOfDisplayOrder)) {
                _tmpDisplayOrder = null;
            } else {
                _tmpDisplayOrder = c.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmpDisplayOrder);
        }
        // Id is assigned straight to the primaryKey field, mirroring how the adapters read it.
        if (_cursorIndexOfId != -1) {
            if (c.isNull(_cursorIndexOfId)) {
                _item.primaryKey = null;
            } else {
                _item.primaryKey = c.getLong(_cursorIndexOfId);
            }
        }
        final String _tmpEntityId;
        if (_cursorIndexOfEntityId != -1) {
            if (c.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
            } else {
                _tmpEntityId = c.getString(_cursorIndexOfEntityId);
            }
            _item.setEntityId(_tmpEntityId);
        }
        final Integer _tmpEntityVersion;
        if (_cursorIndexOfEntityVersion != -1) {
            if (c.isNull(_cursorIndexOfEntityVersion)) {
                _tmpEntityVersion = null;
            } else {
                _tmpEntityVersion = c.getInt(_cursorIndexOfEntityVersion);
            }
            _item.setEntityVersion(_tmpEntityVersion);
        }
        final Boolean _tmpIsDeleted;
        if (_cursorIndexOfIsDeleted != -1) {
            final Integer _tmp_1;
            if (c.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = c.getInt(_cursorIndexOfIsDeleted);
            }
            // Example: stored 0 gives false, 1 or 2 gives true, and NULL gives null.
            _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDeleted(_tmpIsDeleted);
        }
        return _item;
    }

    // Returns an empty list: no converter instance needs supplying from outside, since the one in
    // use is created in this class's field initializer.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Reads the first column of the first row as an int. The caller's query must put the count in
    // column 0; an empty result yields 0, and any rows past the first are ignored.
    @Override
    public int count(SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        int _starResult = 0;
        // false means the cursor is used directly, without first being copied; null means no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _starResult = _tmp;
            }
        } finally {
            // Closing in finally releases the cursor even when getInt throws, for example on a
            // column that is not numeric.
            _cursor.close();
        }
        return _starResult;
    }

    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
    // back. An object matching no Id completes without error.
    @Override
    public void delete(KtReportParticipantColumn obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfKtReportParticipantColumn.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Maps only the first row through readColumn, so a partial select list is accepted. No rows
    // gives null, and extra rows are ignored.
    @Override
    public KtReportParticipantColumn findOne(SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        KtReportParticipantColumn _starResult = null;
        Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _starResult = readColumn(_cursor);
            } else {
                _starResult = null;
            }
        } finally {
            _cursor.close();
        }
        return _starResult;
    }

    // The query runs on each subscription through RxRoom.createSingle. A Single cannot emit null,
    // so an empty result becomes an EmptyResultSetException error carrying the query's SQL.
    @Override
    public Single<KtReportParticipantColumn> findSingle(SupportSQLiteQuery query) {
        return RxRoom.createSingle(new Callable<KtReportParticipantColumn>() {
            @Override
            public KtReportParticipantColumn call() throws Exception {
                KtReportParticipantColumn _starResult = null;
                Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        _starResult = readColumn(_cursor);
                    } else {
                        _starResult = null;
                    }
                    // readColumn always returns an object, so this fires only when moveToFirst
                    // found no row.
                    if (_starResult == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                } finally {
                    _cursor.close();
                }
                return _starResult;
            }
        });
    }

    // With INSERT OR REPLACE, inserting an object whose Id already exists overwrites that row
    // instead of failing.
    @Override
    public void insert(KtReportParticipantColumn obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfKtReportParticipantColumn.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // All rows go in one transaction: a failure on any element rolls back the ones already
    // inserted, and an empty list commits nothing.
    @Override
    public void insertAll(List<? extends KtReportParticipantColumn> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfKtReportParticipantColumn.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Nothing runs until subscription, and each subscription repeats the whole insert. The
    // callable runs on the subscribing thread, and an exception reaches the subscriber as onError
    // after the rollback in finally.
    @Override
    public Completable insertAllRx(List<? extends KtReportParticipantColumn> obj) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfKtReportParticipantColumn.insert(obj);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    // Same deferred, per-subscription behaviour as insertAllRx, for a single object.
    @Override
    public Completable insertRx(KtReportParticipantColumn obj) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfKtReportParticipantColumn.insert(obj);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        });
    }

    // Returns every row whose stored reportId text equals templateId and that is not soft-deleted,
    // mapped in full. The SQL has no ORDER BY, so row order is whatever SQLite yields.
    @Override
    public List<KtReportParticipantColumn> findByTemplateId(String templateId) {
        // isDeleted = 0 also drops rows whose isDeleted is NULL, since NULL = 0 is not true. A
        // null templateId binds NULL, which matches nothing, so the list comes back empty.
        final String _sql = "Select * from ReportParticipantColumn where reportId = ? and isDeleted = 0 ";
        // The statement comes from Room's pool with one argument slot and is released in finally,
        // after the cursor closes, so it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (templateId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, templateId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Unlike readColumn, a missing column throws here; with Select * over this table all
            // seven are present.
            final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
            final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // getCount sizes the list up front. An empty result still returns an empty list, not
            // null.
            final List<KtReportParticipantColumn> _result = new ArrayList<KtReportParticipantColumn>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KtReportParticipantColumn _item;
                final ForeignKey _tmpReportId;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfReportId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfReportId);
                }
                // Row mapping mirrors readColumn, minus the missing-column checks that the lookups
                // above make unnecessary.
                _tmpReportId = typeConverter.toForeignKey(_tmp);
                _item = new KtReportParticipantColumn(_tmpReportId);
                final String _tmpPropertyName;
                if (_cursor.isNull(_cursorIndexOfPropertyName)) {
                    _tmpPropertyName = null;
                } else {
                    _tmpPropertyName = _cursor.getString(_cursorIndexOfPropertyName);
                }
                _item.setPropertyName(_tmpPropertyName);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _item.setDisplayOrder(_tmpDisplayOrder);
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
            _statement.release();
        }
    }

    // Runs in its own transaction like delete. A missing Id changes zero rows without an
    // exception, because the count from handle is not checked.
    @Override
    public void update(KtReportParticipantColumn obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfKtReportParticipantColumn.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Returns the template's live columns that have a matching definition row that is visible and
    // not deleted, sorted ascending by displayOrder. Because of the inner join, a column with no
    // such definition is dropped, and one whose propertyName matches several definitions appears
    // once per match.
    @Override
    public List<KtReportParticipantColumn> findAllByTemplateId(String templateId) {
        final String _sql = "Select ReportParticipantColumn.*, ReportColumnDefParticipant.canHideCol from ReportParticipantColumn join ReportColumnDefParticipant on ReportColumnDefParticipant.propertyName = ReportParticipantColumn.propertyName and ReportColumnDefParticipant.isDeleted = 0 and ReportColumnDefParticipant.isVisible = 1 where ReportParticipantColumn.isDeleted = 0 and ReportParticipantColumn.reportId = ? order by ReportParticipantColumn.displayOrder";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (templateId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, templateId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The select list is ReportParticipantColumn.* plus canHideCol, so these names resolve
            // to the participant table's columns. Only those seven are mapped onto the entity.
            final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
            final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // As in findByTemplateId, the list is pre-sized and each row builds a fresh entity,
            // with reportId passed through the shared converter.
            final List<KtReportParticipantColumn> _result = new ArrayList<KtReportParticipantColumn>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KtReportParticipantColumn _item;
                final ForeignKey _tmpReportId;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfReportId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfReportId);
                }
                _tmpReportId = typeConverter.toForeignKey(_tmp);
                _item = new KtReportParticipantColumn(_tmpReportId);
                final String _tmpPropertyName;
                if (_cursor.isNull(_cursorIndexOfPropertyName)) {
                    _tmpPropertyName = null;
                } else {
                    _tmpPropertyName = _cursor.getString(_cursorIndexOfPropertyName);
                }
                _item.setPropertyName(_tmpPropertyName);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _item.setDisplayOrder(_tmpDisplayOrder);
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
            _statement.release();
        }
    }

    // Collects column 0 of every row as a string, keeping NULLs as null entries, so the list can
    // contain nulls. No rows gives an empty list.
    @Override
    public List<String> queryStrings(SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final List<String> _result;
        Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }
        return _result;
    }

    // True when column 0 of the first row is nonzero. Example: a query returning 1 or a count of 3
    // gives true, 0 gives false, and no rows gives false.
    @Override
    public boolean exists(SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            boolean _result = false;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result =  _tmp != 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
