/*
 * Stores and reads KtReportLogo rows in the ReportLogo table of a Room database. The constructor
 * builds three statement adapters once, and the write methods reuse them. Blocking writes wrap
 * each adapter call in a transaction that commits only if the call returns; the Rx variants run
 * the same work only when subscribed. Reads either take a caller-built query and map rows through
 * cursorToLogo, which tolerates missing columns, or run the fixed report-id query in
 * getLogosByReportId, which requires every column. Each cursor is closed in a finally block, and
 * typeConverter turns the report id into its stored string and back.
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

import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Every method works against the single RoomDatabase handed to the constructor, and the three
 * adapters are bound to that same database.
 */
@SuppressWarnings({"unchecked"})
public final class ReportLogoDaoImpl implements ReportLogoDao {
    // Used both to open the write transactions and as the target of every read query.
    private final RoomDatabase database;

    // Uses INSERT OR REPLACE, so inserting an entity whose Id already exists replaces that row
    // instead of failing with a constraint error.
    private final EntityInsertionAdapter<KtReportLogo> insertionAdapter;

    // Matches rows by Id and rewrites all nine columns; see the SQL below for how a conflict is
    // handled.
    private final EntityDeletionOrUpdateAdapter<KtReportLogo> updateAdapter;

    // Matches only by Id, so every field of the passed entity except primaryKey is ignored when
    // deleting.
    private final EntityDeletionOrUpdateAdapter<KtReportLogo> deletionAdapter;

    // Shared by both write binders and both row mappers; a saved report id reads back unchanged
    // only if toForeignKey reverses fromForeignKey.
    private final ForeignKeyConverter typeConverter = new ForeignKeyConverter();

    // Only builds the adapters; no statement is compiled or run until a write method first uses an
    // adapter.
    public ReportLogoDaoImpl(RoomDatabase __db) {
        this.database = __db;
        insertionAdapter = new EntityInsertionAdapter<KtReportLogo>(__db) {
            @Override
            protected String createQuery() {
                // The order of this column list fixes placeholder indexes 1 to 9 used in bind
                // below; reordering one without the other writes values into the wrong columns.
                return "INSERT OR REPLACE INTO `ReportLogo` (`type`,`isAllPages`,`position`,`path`,`reportId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtReportLogo value) {
                // Every placeholder is bound on each call, with NULL whenever the getter returns
                // null.
                if (value.getType() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getType());
                }
                final Integer _tmp;
                // Booleans are stored as integers: true binds 1, false binds 0, and null binds
                // NULL, so isAllPages=false is written as 0.
                if (value.isAllPages() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isAllPages() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPosition());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                // The report id goes through the converter before binding; if the converter yields
                // null, the column is written as NULL.
                final String _tmp_1 = typeConverter.fromForeignKey(value.getReportId());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                // primaryKey is read as a field rather than through a getter and fills placeholder
                // 6, the Id column.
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
                // Same encoding as isAllPages. A row written with NULL here never comes back from
                // getLogosByReportId, because NULL = 0 is not true in SQL.
                final Integer _tmp_2;
                if (value.isDeleted() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.isDeleted() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<KtReportLogo>(__db) {
            @Override
            protected String createQuery() {
                // With a null primaryKey this binds NULL, and `Id = NULL` matches no row, so
                // nothing is deleted.
                return "DELETE FROM `ReportLogo` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtReportLogo value) {
                if (value.primaryKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.primaryKey);
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<KtReportLogo>(__db) {
            @Override
            protected String createQuery() {
                // SET rewrites Id itself, and the WHERE clause uses placeholder 10. Both are bound
                // from the same primaryKey, so the Id never changes. OR ABORT makes a constraint
                // violation throw, which rolls back the surrounding transaction in update().
                return "UPDATE OR ABORT `ReportLogo` SET `type` = ?,`isAllPages` = ?,`position` = ?,`path` = ?,`reportId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtReportLogo value) {
                if (value.getType() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getType());
                }
                final Integer _tmp;
                if (value.isAllPages() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isAllPages() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPosition());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPath());
                }
                final String _tmp_1 = typeConverter.fromForeignKey(value.getReportId());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                // Placeholder 6 is the SET value for Id, kept equal to the WHERE value bound at
                // index 10.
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
                final Integer _tmp_2;
                if (value.isDeleted() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.isDeleted() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                // WHERE key; if primaryKey is null, no row matches and the update changes nothing.
                if (value.primaryKey == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.primaryKey);
                }
            }
        };
    }

    @Override
    public void insert(KtReportLogo logo) {
        // Rejects this blocking call when it is made while a suspending transaction is active on
        // the database.
        database.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; if insert throws, the row is rolled back and the exception propagates to the
        // caller.
        database.beginTransaction();
        try {
            insertionAdapter.insert(logo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(KtReportLogo logo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count returned by handle is discarded, so updating an entity whose
            // Id has no row returns normally without writing anything.
            updateAdapter.handle(logo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(KtReportLogo logo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // As with update, a missing Id deletes nothing and raises no error.
            deletionAdapter.handle(logo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public KtReportLogo findOne(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // Runs the caller's query as given. The query must select from ReportLogo for the column
        // lookups in cursorToLogo to find anything.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Only the first row is mapped and any further rows are ignored; an empty result
            // returns null instead of throwing.
            if (cursor.moveToFirst()) {
                return cursorToLogo(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Single<KtReportLogo> findSingle(SupportSQLiteQuery query) {
        // The query runs only when the Single is subscribed, and again on each later subscription.
        // An empty result is signalled as an error, because a Single cannot emit null.
        return RxRoom.createSingle(new Callable<KtReportLogo>() {
            @Override
            public KtReportLogo call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    KtReportLogo _result = null;
                    if (cursor.moveToFirst()) {
                        _result = cursorToLogo(cursor);
                    }
                    // cursorToLogo never returns null, so this throws only when the cursor had no
                    // first row.
                    if (_result == null) {
                        // The message carries the SQL text of the caller's query to help locate
                        // which lookup came back empty.
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Completable insertRx(KtReportLogo logo) {
        // Nothing is written until subscription, and each subscription inserts again. Returning
        // null is how a Void callable finishes.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(logo);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Completable insertAllRx(List<? extends KtReportLogo> logos) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The whole list is inserted inside one transaction, so a failure on any element
                // rolls back all of them. An empty list commits with no rows written.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(logos);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public int count(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The query is expected to return a number in its first column, such as SELECT COUNT(*).
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int _result;
            // Takes column 0 of the first row: a COUNT query giving 5 returns 5, and a query with
            // no rows returns 0.
            if (cursor.moveToFirst()) {
                _result = cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void insertAll(List<? extends KtReportLogo> logos) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Blocking form of insertAllRx: one transaction for the whole list, with
            // all-or-nothing rollback on failure.
            insertionAdapter.insert(logos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> queryStrings(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // The list is sized from the row count. Column 0 of each row is added, and a NULL
            // stays as a null entry, so the list length always equals the number of rows.
            List<String> _result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _item;
                if (cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean exists(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final boolean _result;
            // The first column of the first row decides the result: SELECT EXISTS(...) giving 1
            // returns true, while 0 or an empty result returns false.
            if (cursor.moveToFirst()) {
                final int _tmp;
                _tmp = cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public List<KtReportLogo> getLogosByReportId(String reportId) {
        // Returns only rows whose isDeleted is exactly 0; rows with isDeleted 1 or NULL are left
        // out.
        final String _sql = "Select * from ReportLogo where reportId = ? and isDeleted = 0";
        // Takes a pooled statement with one argument slot. It is released in the finally block,
        // after the cursor closes, so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null reportId binds NULL, and `reportId = NULL` is never true, so the result is an
        // empty list.
        if (reportId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reportId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Unlike cursorToLogo, a missing column throws here. With SELECT * every table column
            // is present, so a lookup fails only if the table lacks one of these names.
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isAllPagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAllPages");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int reportIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int entityVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            List<KtReportLogo> _result = new ArrayList<KtReportLogo>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row becomes a fresh entity. Fields are set through setters, except
                // primaryKey, which is assigned directly as a field.
                final KtReportLogo _item = new KtReportLogo();
                final Integer _tmpType;
                if (cursor.isNull(typeIndex)) {
                    _tmpType = null;
                } else {
                    _tmpType = cursor.getInt(typeIndex);
                }
                _item.setType(_tmpType);
                final Integer _tmp;
                if (cursor.isNull(isAllPagesIndex)) {
                    _tmp = null;
                } else {
                    // Any non-zero stored value counts as true, so 2 maps to true, 0 to false, and
                    // NULL to null.
                    _tmp = cursor.getInt(isAllPagesIndex);
                }
                final Boolean _tmpIsAllPages;
                if (_tmp == null) {
                    _tmpIsAllPages = null;
                } else {
                    _tmpIsAllPages = _tmp != 0;
                }
                _item.setAllPages(_tmpIsAllPages);
                final Integer _tmpPosition;
                if (cursor.isNull(positionIndex)) {
                    _tmpPosition = null;
                } else {
                    _tmpPosition = cursor.getInt(positionIndex);
                }
                _item.setPosition(_tmpPosition);
                final String _tmpPath;
                if (cursor.isNull(pathIndex)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = cursor.getString(pathIndex);
                }
                _item.setPath(_tmpPath);
                final String _tmpReportId;
                if (cursor.isNull(reportIdIndex)) {
                    _tmpReportId = null;
                } else {
                    _tmpReportId = cursor.getString(reportIdIndex);
                }
                // Reverses the conversion made when binding the report id on insert or update.
                _item.setReportId(typeConverter.toForeignKey(_tmpReportId));
                final Long _tmpId;
                if (cursor.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    // Id is read as a long, matching bindLong on write.
                    _tmpId = cursor.getLong(idIndex);
                }
                _item.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(entityIdIndex)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(entityIdIndex);
                }
                _item.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(entityVersionIndex)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(entityVersionIndex);
                }
                _item.setEntityVersion(_tmpEntityVersion);
                final Integer _tmp_1;
                if (cursor.isNull(isDeletedIndex)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(isDeletedIndex);
                }
                final Boolean _tmpIsDeleted;
                if (_tmp_1 == null) {
                    _tmpIsDeleted = null;
                } else {
                    // Always false for rows from this query, since the WHERE clause keeps only
                    // isDeleted = 0.
                    _tmpIsDeleted = _tmp_1 != 0;
                }
                _item.setDeleted(_tmpIsDeleted);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            // Closing the cursor before releasing the statement keeps the pooled statement from
            // being handed out while its results are still open.
            _statement.release();
        }
    }

    // Maps the current row; columns missing from the query's projection are left unset.
    private KtReportLogo cursorToLogo(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select. For example, SELECT
        // path FROM ReportLogo produces an entity with only path set and every other field left at
        // the KtReportLogo constructor default.
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfIsAllPages = CursorUtil.getColumnIndex(cursor, "isAllPages");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
        final int _cursorIndexOfReportId = CursorUtil.getColumnIndex(cursor, "reportId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");

        final KtReportLogo _item = new KtReportLogo();
        // Each block below runs only for a column present in the cursor, so an absent column and a
        // NULL column are handled differently: the first is skipped, the second sets null.
        if (_cursorIndexOfType != -1) {
            final Integer _tmpType;
            if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
        }
        if (_cursorIndexOfIsAllPages != -1) {
            final Integer _tmp;
            if (cursor.isNull(_cursorIndexOfIsAllPages)) {
                _tmp = null;
            } else {
                _tmp = cursor.getInt(_cursorIndexOfIsAllPages);
            }
            final Boolean _tmpIsAllPages;
            if (_tmp == null) {
                _tmpIsAllPages = null;
            } else {
                // As in getLogosByReportId, any non-zero integer becomes true.
                _tmpIsAllPages = _tmp != 0;
            }
            _item.setAllPages(_tmpIsAllPages);
        }
        if (_cursorIndexOfPosition != -1) {
            final Integer _tmpPosition;
            if (cursor.isNull(_cursorIndexOfPosition)) {
                _tmpPosition = null;
            } else {
                _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
            }
            _item.setPosition(_tmpPosition);
        }
        if (_cursorIndexOfPath != -1) {
            final String _tmpPath;
            if (cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
            } else {
                _tmpPath = cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
        }
        if (_cursorIndexOfReportId != -1) {
            final String _tmpReportId;
            if (cursor.isNull(_cursorIndexOfReportId)) {
                _tmpReportId = null;
            } else {
                _tmpReportId = cursor.getString(_cursorIndexOfReportId);
            }
            // Goes through the same converter as the writers, so partial queries decode the report
            // id the same way as full ones.
            _item.setReportId(typeConverter.toForeignKey(_tmpReportId));
        }
        if (_cursorIndexOfId != -1) {
            final Long _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
            }
            // primaryKey is assigned directly, as in getLogosByReportId.
            _item.primaryKey = _tmpId;
        }
        if (_cursorIndexOfEntityId != -1) {
            final String _tmpEntityId;
            if (cursor.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
            } else {
                _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
            }
            _item.setEntityId(_tmpEntityId);
        }
        if (_cursorIndexOfEntityVersion != -1) {
            final Integer _tmpEntityVersion;
            if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                _tmpEntityVersion = null;
            } else {
                _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _item.setEntityVersion(_tmpEntityVersion);
        }
        if (_cursorIndexOfIsDeleted != -1) {
            final Integer _tmp_1;
            if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmpIsDeleted;
            if (_tmp_1 == null) {
                _tmpIsDeleted = null;
            } else {
                // Non-zero means deleted; NULL stays null rather than false.
                _tmpIsDeleted = _tmp_1 != 0;
            }
            _item.setDeleted(_tmpIsDeleted);
        }
        // Never null, even when no column matched, in which case every field keeps its default.
        return _item;
    }

    // Always returns an empty, immutable list; typeConverter is created inside this class rather
    // than supplied from outside.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
