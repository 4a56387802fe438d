/*
 * Reads and writes KtFormSignature rows in the FormSignature table on top of a RoomDatabase. The
 * constructor builds three prepared-statement adapters: insert-or-replace, delete by _id, and
 * update by _id. They share one DateConverter that stores creationDate as a long timestamp. Each
 * write method runs its adapter call inside a begin/successful/end transaction. Readers that take
 * a caller-supplied query map rows through __readSignature, which tolerates missing columns; the
 * fixed-SQL finders bind their arguments and require every column. The Rx variants defer all work
 * until subscription, and queryFormSubjects hands back an open cursor that the caller owns.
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

import com.solrefen.solrefen.room.models.form.KtFormSignature;
import com.solrefen.solrefen.room.typeconverters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FormSignatureDao with hand-written binding and mapping. Every column of FormSignature
 * appears in the bind code and in each reader, so adding or renaming a column means touching the
 * insert, update and read paths together.
 */
public final class FormSignatureDaoImpl implements FormSignatureDao {
    /**
     * Single database handle used for every transaction and query; all adapters are bound to it in
     * the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes every column with INSERT OR REPLACE, so a row that conflicts on a unique key such as
     * _id is replaced instead of making the insert fail.
     */
    private final EntityInsertionAdapter<KtFormSignature> __insertionAdapterOfKtFormSignature;

    /**
     * Deletes by primary key only; no other field of the passed entity is read.
     */
    private final EntityDeletionOrUpdateAdapter<KtFormSignature> __deletionAdapterOfKtFormSignature;

    /**
     * Rewrites every column of the row whose _id matches the entity's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter<KtFormSignature> __updateAdapterOfKtFormSignature;

    /**
     * Converts between Date and a Long timestamp in both directions; shared by the insert and
     * update binders and by all three row readers, so all of them agree on the stored format.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * Only stores the database and builds the adapters; no SQL runs until a DAO method is called.
     */
    public FormSignatureDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKtFormSignature = new EntityInsertionAdapter<KtFormSignature>(__db) {
            @Override
            protected String createQuery() {
                // Placeholders 1 to 7 follow this column order exactly, and the bind method below
                // must use the same positions, e.g. position 4 is _id.
                return "INSERT OR REPLACE INTO `FormSignature` (`formId`,`signatureId`,`creationDate`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtFormSignature entity) {
                // Each nullable field gets an explicit bindNull when absent, because the typed
                // bind calls only accept values.
                if (entity.getFormId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFormId());
                }
                if (entity.getSignatureId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSignatureId());
                }
                // creationDate is stored as the converter's Long; when the converter yields null,
                // the column is stored as SQL NULL.
                final Long _tmp = __dateConverter.toTimestamp(entity.getCreationDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                // A null primaryKey binds NULL into _id rather than skipping the column, so the
                // column list never changes between rows.
                if (entity.primaryKey == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.primaryKey);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEntityVersion());
                }
                // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null
                // stays NULL so the three states survive a round trip.
                final Integer _tmp_1 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfKtFormSignature = new EntityDeletionOrUpdateAdapter<KtFormSignature>(__db) {
            @Override
            protected String createQuery() {
                // When primaryKey is null, the bound value makes the test `_id = NULL`, which is
                // never true in SQL, so no row is deleted.
                return "DELETE FROM `FormSignature` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtFormSignature entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.primaryKey);
                }
            }
        };
        this.__updateAdapterOfKtFormSignature = new EntityDeletionOrUpdateAdapter<KtFormSignature>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation abort this statement. _id is both set and
                // used as the key, with the same value, so the row keeps its identity.
                return "UPDATE OR ABORT `FormSignature` SET `formId` = ?,`signatureId` = ?,`creationDate` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtFormSignature entity) {
                if (entity.getFormId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFormId());
                }
                if (entity.getSignatureId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSignatureId());
                }
                final Long _tmp = __dateConverter.toTimestamp(entity.getCreationDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                if (entity.primaryKey == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.primaryKey);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEntityVersion());
                }
                final Integer _tmp_1 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
                // Parameter 8 is the WHERE key and repeats primaryKey from parameter 4. A null key
                // matches no row, so nothing is updated.
                if (entity.primaryKey == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.primaryKey);
                }
            }
        };
    }

    /**
     * Synchronous single insert on the calling thread, inside its own transaction.
     */
    @Override
    public void insert(final KtFormSignature formSignature) {
        // Room's guard against calling this blocking method while a suspending transaction is open
        // on the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKtFormSignature.insert(formSignature);
            // Marked successful only after the insert returns; if the insert throws,
            // endTransaction in finally rolls the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deferred form of insert; the transaction runs when the Completable is subscribed, on
     * whatever thread subscribes.
     */
    @Override
    public Completable insertRx(final KtFormSignature formSignature) {
        // fromCallable runs the body once per subscription, so subscribing twice inserts twice.
        // Because the statement is INSERT OR REPLACE, the second run replaces the row instead of
        // failing.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfKtFormSignature.insert(formSignature);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * The whole list is written in one transaction, so a failure on any element rolls back the
     * elements already inserted; an empty list commits with no change.
     */
    @Override
    public void insertAll(final List<? extends KtFormSignature> formSignature) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKtFormSignature.insert(formSignature);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deferred list insert with the same all-or-nothing transaction as insertAll, run at
     * subscription time.
     */
    @Override
    public Completable insertAllRx(final List<? extends KtFormSignature> formSignature) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfKtFormSignature.insert(formSignature);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Removes the row whose _id equals the entity's primaryKey; a missing row is not an error
     * here.
     */
    @Override
    public void delete(final KtFormSignature formSignature) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKtFormSignature.handle(formSignature);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The adapter's affected-row count is discarded, so updating a row that does not exist
     * completes without any signal.
     */
    @Override
    public void update(final KtFormSignature formSignature) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKtFormSignature.handle(formSignature);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs any caller query and maps only its first row; an empty result returns null. Columns the
     * query does not select are left unset instead of throwing.
     */
    @Override
    public KtFormSignature findOne(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final KtFormSignature _result;
            if (_cursor.moveToFirst()) {
                _result = __readSignature(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Reads column 0 of the first row as an int. For example, SELECT COUNT(*) FROM FormSignature
     * returns one row such as 5, which is returned as 5. An empty result gives 0.
     */
    @Override
    public int count(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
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

    /**
     * Emits the first mapped row. Because a Single cannot emit null, an empty result fails with
     * EmptyResultSetException that carries the query's SQL.
     */
    @Override
    public Single<KtFormSignature> findSingle(final SupportSQLiteQuery query) {
        // RxRoom.createSingle defers the query until subscription, so each subscriber runs it
        // afresh.
        return RxRoom.createSingle(new Callable<KtFormSignature>() {
            @Override
            public KtFormSignature call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final KtFormSignature _result;
                    if (_cursor.moveToFirst()) {
                        _result = __readSignature(_cursor);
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

    /**
     * Returns every row with the given formId in cursor order. A null formId binds NULL, and
     * `formId = NULL` matches nothing, so the result is an empty list.
     */
    @Override
    public List<KtFormSignature> findByFormId(final String formId) {
        final String _sql = "Select * from FormSignature where formId = ?";
        // The statement comes from Room's shared pool and is handed back by release in the finally
        // block, so it must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (formId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Unlike __readSignature, these lookups throw IllegalArgumentException if a column is
            // missing; SELECT * returns all seven as long as the table schema matches.
            final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
            final int _cursorIndexOfSignatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureId");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // Sized from the row count so the list does not grow while rows are added.
            final List<KtFormSignature> _result = new ArrayList<KtFormSignature>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KtFormSignature _item;
                final String _tmpFormId;
                if (_cursor.isNull(_cursorIndexOfFormId)) {
                    _tmpFormId = null;
                } else {
                    _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
                }
                final String _tmpSignatureId;
                if (_cursor.isNull(_cursorIndexOfSignatureId)) {
                    _tmpSignatureId = null;
                } else {
                    _tmpSignatureId = _cursor.getString(_cursorIndexOfSignatureId);
                }
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = __dateConverter.toDate(_tmp);
                // The constructor takes only formId, signatureId and creationDate; _id, entityId,
                // entityVersion and isDeleted are set on the object afterwards.
                _item = new KtFormSignature(_tmpFormId, _tmpSignatureId, _tmpCreationDate);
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
                    // entityVersion is read as an int, although the binders write it with
                    // bindLong.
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
                // Any nonzero stored value reads as true: 1 or 2 gives true, 0 gives false, and
                // NULL gives null.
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

    /**
     * Looks up at most one row for the pair; null is returned when nothing matches, and a null for
     * either argument matches no row.
     */
    @Override
    public KtFormSignature findByFormAndSignature(final String formId, final String signatureId) {
        final String _sql = "Select * from FormSignature where formId = ? and signatureId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (formId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formId);
        }
        // Placeholders are numbered from 1 in SQL order, so signatureId takes position 2.
        _argIndex = 2;
        if (signatureId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, signatureId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
            final int _cursorIndexOfSignatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureId");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final KtFormSignature _result;
            // Only the first row is read; LIMIT 1 means there is at most one anyway.
            if (_cursor.moveToFirst()) {
                final String _tmpFormId;
                if (_cursor.isNull(_cursorIndexOfFormId)) {
                    _tmpFormId = null;
                } else {
                    _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
                }
                final String _tmpSignatureId;
                if (_cursor.isNull(_cursorIndexOfSignatureId)) {
                    _tmpSignatureId = null;
                } else {
                    _tmpSignatureId = _cursor.getString(_cursorIndexOfSignatureId);
                }
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = __dateConverter.toDate(_tmp);
                _result = new KtFormSignature(_tmpFormId, _tmpSignatureId, _tmpCreationDate);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmpEntityVersion);
                final Boolean _tmpIsDeleted;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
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
    public Cursor queryFormSubjects(final String entityId) {
        // The filter is on FormSignature.entityId, not on formId. Signature rows are joined by
        // FormSignature.signatureId, so each result row pairs a form subject with the display name
        // of the linked signature.
        final String _sql = "Select Form.subject, Signature.displayName from Form inner join FormSignature on FormSignature.formId = Form.entityId inner join Signature on FormSignature.signatureId = Signature.entityId where FormSignature.entityId = ?";
        // The statement is taken from the pool here, and this method does not release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (entityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityId);
        }
        // The cursor is returned still open and unread. The caller must close it, and reads
        // subject from column 0 and displayName from column 1.
        return __db.query(_statement);
    }

    /**
     * Collects column 0 of every row as a String. SQL NULLs become null entries, so the list can
     * contain nulls and its size equals the row count.
     */
    @Override
    public List<String> queryStrings(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

    /**
     * True only when the first row's column 0 is nonzero. For example, SELECT EXISTS(...) yields 1
     * for true, and an empty result gives false.
     */
    @Override
    public boolean exists(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

    /**
     * Maps the row at the cursor's current position and does not move the cursor, so callers must
     * position it first, as findOne and findSingle do with moveToFirst.
     */
    private KtFormSignature __readSignature(final Cursor _cursor) {
        final KtFormSignature _result;
        // getColumnIndex returns -1 for a column the query did not select, which lets projections
        // narrower than SELECT * still map.
        final int _cursorIndexOfFormId = CursorUtil.getColumnIndex(_cursor, "formId");
        final int _cursorIndexOfSignatureId = CursorUtil.getColumnIndex(_cursor, "signatureId");
        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        {
            final String _tmpFormId;
            // A missing column and a NULL value both give null here, so the caller cannot tell
            // them apart.
            if (_cursorIndexOfFormId == -1) {
                _tmpFormId = null;
            } else {
                if (_cursor.isNull(_cursorIndexOfFormId)) {
                    _tmpFormId = null;
                } else {
                    _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
                }
            }
            final String _tmpSignatureId;
            if (_cursorIndexOfSignatureId == -1) {
                _tmpSignatureId = null;
            } else {
                if (_cursor.isNull(_cursorIndexOfSignatureId)) {
                    _tmpSignatureId = null;
                } else {
                    _tmpSignatureId = _cursor.getString(_cursorIndexOfSignatureId);
                }
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate == -1) {
                _tmpCreationDate = null;
            } else {
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = __dateConverter.toDate(_tmp);
            }
            // The entity is built before the remaining fields, because those are set through
            // setters and the primaryKey field.
            _result = new KtFormSignature(_tmpFormId, _tmpSignatureId, _tmpCreationDate);
            // When _id is not selected, primaryKey is left as the constructor set it, instead of
            // being forced to null.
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
            // Same decoding as the other readers: nonzero is true, 0 is false, NULL is null, and a
            // missing column leaves the flag untouched.
            if (_cursorIndexOfIsDeleted != -1) {
                final Boolean _tmpIsDeleted;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.setDeleted(_tmpIsDeleted);
            }
        }
        return _result;
    }

    /**
     * Returns an empty list because the DateConverter is created directly in this class rather
     * than supplied by the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
