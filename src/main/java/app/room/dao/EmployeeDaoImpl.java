/*
 * Stores KtEmployee rows in the Employee table through Room and reads them back, either as
 * KtEmployee objects or as ParticipantDetails rows for a project. The constructor builds three
 * statement adapters: insert-or-replace, delete by Id and update by Id. Each binds entity fields
 * to positional parameters in the column order of its SQL. The write methods run an adapter inside
 * a database transaction that commits only if the adapter returns normally. Reads open a Cursor
 * that is closed in a finally block, and employeeFromCursor is the shared row mapper for
 * findSingle and findOne; methods returning Single or Completable defer their database work until
 * subscription, while the others run on the calling thread.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import app.document.model.ParticipantDetails;
import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.report.KtEmployee;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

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

public final class EmployeeDaoImpl implements EmployeeDao {

    /**
     * The database every adapter and query runs against; it also owns the transactions begun by
     * the write methods.
     */
    private final RoomDatabase database;

    /**
     * Writes whole entities with INSERT OR REPLACE; used by insert, insertAll, insertRx and
     * insertAllRx, so each of them overwrites rather than fails on a clashing key.
     */
    private final EntityInsertionAdapter<KtEmployee> insertionAdapter;

    /**
     * Deletes by Id alone; no other field of the passed entity affects which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<KtEmployee> deletionAdapter;

    /**
     * Rewrites every column of the row whose Id matches the entity's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter<KtEmployee> updateAdapter;

    /**
     * One converter instance shared by the adapters' bind methods and by employeeFromCursor, so
     * projectId is written and read with the same ForeignKey-to-string mapping.
     */
    private final ForeignKeyConverter converter = new ForeignKeyConverter();

    public EmployeeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<KtEmployee>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that collides on a unique key such as Id is removed and
                // the new one written in its place. The column list fixes the bind indices: name
                // is 1, projectId 2, and so on up to isDeleted at 9.
                return "INSERT OR REPLACE INTO `Employee` (`name`,`projectId`,`email`,`jobTitle`,`companyName`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtEmployee entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                // projectId is stored as text produced by the converter; if the converter returns
                // null the column gets NULL.
                final String _tmp = EmployeeDaoImpl.this.converter.fromForeignKey(entity.getProjectId());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getJobTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJobTitle());
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCompanyName());
                }
                // primaryKey is read as a public field rather than through a getter, and is stored
                // as an integer in the Id column.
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
                // isDeleted is three-valued: null binds NULL, true binds 1 and false binds 0,
                // which is what the isDeleted = 0 filters in the queries below compare against.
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
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtEmployee>(database) {
            @Override
            protected String createQuery() {
                // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so such an
                // entity deletes nothing.
                return "DELETE FROM `Employee` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtEmployee entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.primaryKey);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtEmployee>(database) {
            @Override
            protected String createQuery() {
                // All nine columns are set, Id included, and the row is chosen by the extra tenth
                // parameter; OR ABORT makes a constraint violation fail this statement instead of
                // replacing another row.
                return "UPDATE OR ABORT `Employee` SET `name` = ?,`projectId` = ?,`email` = ?,`jobTitle` = ?,`companyName` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtEmployee entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                final String _tmp = EmployeeDaoImpl.this.converter.fromForeignKey(entity.getProjectId());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getJobTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJobTitle());
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCompanyName());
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
                // The key is bound twice, at 6 for SET and at 10 for WHERE, from the same field,
                // so Id never changes: primaryKey 42 gives SET Id = 42 … WHERE Id = 42, and a null
                // key matches no row.
                if (entity.primaryKey == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.primaryKey);
                }
            }
        };
    }

    /**
     * Maps the cursor's current row without moving the cursor, so callers position it first.
     * Columns are looked up by name, so a query returning only some columns still maps; a missing
     * column yields null for constructor fields and leaves the matching setter uncalled.
     */
    private KtEmployee employeeFromCursor(final Cursor cursor) {
        // getColumnIndex returns -1 for a column absent from the result, and every branch below
        // tests for that before reading.
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "email");
        final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndex(cursor, "jobTitle");
        final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(cursor, "companyName");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
        final String _tmpMName;
        if (_cursorIndexOfName == -1) {
            _tmpMName = null;
        } else {
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpMName = null;
            } else {
                _tmpMName = cursor.getString(_cursorIndexOfName);
            }
        }
        final ForeignKey _tmpMProjectId;
        if (_cursorIndexOfProjectId == -1) {
            _tmpMProjectId = null;
        } else {
            // A NULL cell reaches the converter as a null string; the converter decides what
            // ForeignKey, if any, that becomes.
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfProjectId)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfProjectId);
            }
            _tmpMProjectId = this.converter.toForeignKey(_tmp_1);
        }
        final String _tmpMEmail;
        if (_cursorIndexOfEmail == -1) {
            _tmpMEmail = null;
        } else {
            if (cursor.isNull(_cursorIndexOfEmail)) {
                _tmpMEmail = null;
            } else {
                _tmpMEmail = cursor.getString(_cursorIndexOfEmail);
            }
        }
        final String _tmpMJobTitle;
        if (_cursorIndexOfJobTitle == -1) {
            _tmpMJobTitle = null;
        } else {
            if (cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpMJobTitle = null;
            } else {
                _tmpMJobTitle = cursor.getString(_cursorIndexOfJobTitle);
            }
        }
        final String _tmpMCompanyName;
        if (_cursorIndexOfCompanyName == -1) {
            _tmpMCompanyName = null;
        } else {
            if (cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpMCompanyName = null;
            } else {
                _tmpMCompanyName = cursor.getString(_cursorIndexOfCompanyName);
            }
        }
        // Only the first five fields go through the constructor; Id, entityId, entityVersion and
        // isDeleted are assigned afterwards and only when their column exists.
        final com.solrefen.solrefen.room.models.report.KtEmployee _result = new com.solrefen.solrefen.room.models.report.KtEmployee(_tmpMName,_tmpMProjectId,_tmpMEmail,_tmpMJobTitle,_tmpMCompanyName);
        // When the Id column is absent, primaryKey keeps whatever the constructor gave it rather
        // than being forced to null.
        if (_cursorIndexOfId != -1) {
            final Long _tmpMId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpMId = null;
            } else {
                _tmpMId = cursor.getLong(_cursorIndexOfId);
            }
            _result.primaryKey = _tmpMId;
        }
        if (_cursorIndexOfEntityId != -1) {
            final String _tmpMEntityId;
            if (cursor.isNull(_cursorIndexOfEntityId)) {
                _tmpMEntityId = null;
            } else {
                _tmpMEntityId = cursor.getString(_cursorIndexOfEntityId);
            }
            _result.setEntityId(_tmpMEntityId);
        }
        // entityVersion is written with bindLong but read back with getInt, so it maps into an
        // Integer.
        if (_cursorIndexOfEntityVersion != -1) {
            final Integer _tmpMEntityVersion;
            if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                _tmpMEntityVersion = null;
            } else {
                _tmpMEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _result.setEntityVersion(_tmpMEntityVersion);
        }
        // Reverses the write mapping: NULL gives null, 0 gives false and any other integer, 1 or 2
        // alike, gives true.
        if (_cursorIndexOfIsDeleted != -1) {
            final Boolean _tmpMIsDeleted;
            final Integer _tmp_2;
            if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_2 == null) {
                _tmpMIsDeleted = null;
            } else {
                _tmpMIsDeleted = _tmp_2 != 0;
            }
            _result.setDeleted(_tmpMIsDeleted);
        }
        return _result;
    }

    /**
     * Reports no converters that must be supplied from outside; the one ForeignKeyConverter in use
     * is created by this class's own field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count(final SupportSQLiteQuery query) {
        // Room rejects this blocking call while a suspending transaction is active, so the check
        // runs before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public Single<Integer> countEmployees() {
        // Counts only rows whose isDeleted equals 0; rows with NULL there are not counted either,
        // since NULL = 0 is not true in SQL.
        final String _sql = "Select COUNT(*) from Employee where isDeleted = 0";
        // The statement is acquired when the method is called and released in finalize once the
        // Callable is collected, so one returned Single can be subscribed to more than once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) yields one row even for an empty table, so this normally produces a
                    // number, 0 included; a missing row or NULL would become an
                    // EmptyResultSetException delivered as the Single's error.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(List<? extends com.solrefen.solrefen.room.models.report.KtEmployee> employees) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(employees);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<com.solrefen.solrefen.room.models.report.KtEmployee> findSingle(
            final SupportSQLiteQuery query) {
        return RxRoom.createSingle(new Callable<com.solrefen.solrefen.room.models.report.KtEmployee>() {
            @Override
            public com.solrefen.solrefen.room.models.report.KtEmployee call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final com.solrefen.solrefen.room.models.report.KtEmployee _result;
                    if (_cursor.moveToFirst()) {
                        _result = employeeFromCursor(_cursor);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        // findSingle fails the Single on no match, while findOne returns null
                        // for the same case; callers must pick the one whose empty behaviour they
                        // handle.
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
    public void delete(final com.solrefen.solrefen.room.models.report.KtEmployee employee) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(employee);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public com.solrefen.solrefen.room.models.report.KtEmployee findOne(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            final com.solrefen.solrefen.room.models.report.KtEmployee _result;
            if (_cursor.moveToFirst()) {
                _result = employeeFromCursor(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void insert(final com.solrefen.solrefen.room.models.report.KtEmployee employee) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(employee);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Completable insertAllRx(final List<? extends com.solrefen.solrefen.room.models.report.KtEmployee> employees) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(employees);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insertRx(final com.solrefen.solrefen.room.models.report.KtEmployee employee) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(employee);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public void update(final com.solrefen.solrefen.room.models.report.KtEmployee employee) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(employee);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> queryStrings(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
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
    public boolean exists(final SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            final boolean _result;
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
    public Single<List<ParticipantDetails>> searchByProject(final String projectId,
            final String query) {
        // The pattern '%' || ? || '%' matches the text anywhere in name, so "an" matches "Anna"
        // and "Dan". A null projectId or a null search text makes the comparison NULL and the
        // result empty. Columns the Employee table lacks are filled with constants: 0 for
        // accessRightLevel and empty strings for phone, userId and avatarFileName.
        final String _sql = "Select Employee.name as displayName, Employee.companyName as company, Employee.jobTitle as role, Employee.email as alias, 0 as accessRightLevel, '' as phone, '' as userId, '' as avatarFileName from Employee where projectId = ? and name like '%' || ? || '%' and isDeleted = 0 order by name collate nocase";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments are bound when the method is called, not at subscription, so every
        // subscription of the returned Single searches with these same values.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each subscription runs the query afresh and builds a new list; no matches
                    // gives an empty list, not an error.
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ParticipantDetails _item;
                        final String _tmpDisplayName;
                        if (_cursor.isNull(0)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(0);
                        }
                        final String _tmpCompany;
                        if (_cursor.isNull(1)) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(1);
                        }
                        final String _tmpRole;
                        if (_cursor.isNull(2)) {
                            _tmpRole = null;
                        } else {
                            _tmpRole = _cursor.getString(2);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(3)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(3);
                        }
                        final int _tmpAccessRightLevel;
                        // Read without a null check because the query supplies the constant 0 in
                        // this column.
                        _tmpAccessRightLevel = _cursor.getInt(4);
                        final String _tmpPhone;
                        if (_cursor.isNull(5)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(5);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(6)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(6);
                        }
                        final String _tmpAvatarFileName;
                        if (_cursor.isNull(7)) {
                            _tmpAvatarFileName = null;
                        } else {
                            _tmpAvatarFileName = _cursor.getString(7);
                        }
                        // The constructor's order differs from the column order: accessRightLevel
                        // from column 4 is passed fourth and alias from column 3 fifth.
                        _item = new ParticipantDetails(_tmpDisplayName,_tmpCompany,_tmpRole,_tmpAccessRightLevel,_tmpAlias,_tmpPhone,_tmpUserId,_tmpAvatarFileName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<ParticipantDetails>> observeByProject(final String projectId) {
        final String _sql = "Select Employee.name as displayName, Employee.companyName as company, Employee.jobTitle as role, Employee.email as alias, 0 as accessRightLevel, '' as phone, '' as userId, '' as avatarFileName from Employee where projectId = ? and isDeleted = 0 order by name collate nocase";
        // One argument, the projectId, bound now; a null projectId matches no row and gives an
        // empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ParticipantDetails _item;
                        final String _tmpDisplayName;
                        if (_cursor.isNull(0)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(0);
                        }
                        final String _tmpCompany;
                        if (_cursor.isNull(1)) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(1);
                        }
                        final String _tmpRole;
                        if (_cursor.isNull(2)) {
                            _tmpRole = null;
                        } else {
                            _tmpRole = _cursor.getString(2);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(3)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(3);
                        }
                        final int _tmpAccessRightLevel;
                        // Column 4 is the constant 0 from the SELECT, so every ParticipantDetails
                        // built here has accessRightLevel 0.
                        _tmpAccessRightLevel = _cursor.getInt(4);
                        final String _tmpPhone;
                        if (_cursor.isNull(5)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(5);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(6)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(6);
                        }
                        final String _tmpAvatarFileName;
                        if (_cursor.isNull(7)) {
                            _tmpAvatarFileName = null;
                        } else {
                            _tmpAvatarFileName = _cursor.getString(7);
                        }
                        _item = new ParticipantDetails(_tmpDisplayName,_tmpCompany,_tmpRole,_tmpAccessRightLevel,_tmpAlias,_tmpPhone,_tmpUserId,_tmpAvatarFileName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the acquired statement to Room when the Callable is collected, not after
                // each query, since the same bound statement serves every subscription.
                _statement.release();
            }
        });
    }
}
