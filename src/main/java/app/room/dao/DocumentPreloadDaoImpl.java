/*
 * Stores and reads DocumentPreload rows through a Room database, mapping each KtDocumentPreload to
 * ten columns and back. The constructor builds three entity adapters (insert-or-replace, delete by
 * Id, update by Id) and one reusable status-update statement. Every write method runs its adapter
 * or statement inside a database transaction, which commits only once setTransactionSuccessful has
 * been reached. Read methods run either a fixed query or a caller-supplied SupportSQLiteQuery, and
 * map rows through readPreload, which tolerates absent columns, or through findByDocumentId's own
 * strict mapping. The blocking methods first assert that no suspending transaction is active,
 * while the Rx methods defer the same work until subscription.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.documents.KtDocumentPreload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Implements DocumentPreloadDao on top of one RoomDatabase, which all adapters and statements
 * built in the constructor share.
 */
public final class DocumentPreloadDaoImpl implements DocumentPreloadDao {
    /**
     * The database that every query, adapter and transaction in this class goes through; it is
     * also passed to each adapter so they compile their statements against it.
     */
    private final RoomDatabase database;

    /**
     * Writes whole entities with INSERT OR REPLACE; used by insert, insertAll and both Rx insert
     * methods.
     */
    private final EntityInsertionAdapter<KtDocumentPreload> insertionAdapter;

    /**
     * Deletes one row, identified only by the entity's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter<KtDocumentPreload> deletionAdapter;

    /**
     * Rewrites all ten columns of the row whose Id equals the entity's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter<KtDocumentPreload> updateAdapter;

    /**
     * A single compiled statement reused across calls; updateStatus must acquire it before binding
     * and release it afterwards so later calls can reuse it.
     */
    private final SharedSQLiteStatement updateStatusStatement;

    /**
     * Only stores the database and builds the adapters; no SQL runs until a DAO method is called.
     */
    public DocumentPreloadDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<KtDocumentPreload>(roomDatabase) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE means a row whose key already exists is overwritten rather
                // than rejected. The column list order defines bind positions 1 to 10 used below,
                // so any column added or reordered here must be matched in bind().
                return "INSERT OR REPLACE INTO `DocumentPreload` (`documentId`,`tilesPath`,`wsPreloadStatus`,`webSocketURL`,`secondaryWebSocketURL`,`projectId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement,
                             KtDocumentPreload ktDocumentPreload) {
                // Each nullable property is bound as SQL NULL when absent, because the typed bind
                // calls take non-null values.
                if (ktDocumentPreload.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktDocumentPreload.getDocumentId());
                }
                if (ktDocumentPreload.getTilesPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ktDocumentPreload.getTilesPath());
                }
                if (ktDocumentPreload.getWsPreloadStatus() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // The Integer status is widened to a long for binding, so it is stored as an
                    // INTEGER column value.
                    supportSQLiteStatement.bindLong(3, ktDocumentPreload.getWsPreloadStatus().intValue());
                }
                if (ktDocumentPreload.getWebSocketURL() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ktDocumentPreload.getWebSocketURL());
                }
                if (ktDocumentPreload.getSecondaryWebSocketURL() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktDocumentPreload.getSecondaryWebSocketURL());
                }
                if (ktDocumentPreload.getProjectId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, ktDocumentPreload.getProjectId());
                }
                // The key is read from the public primaryKey field rather than a getter and bound
                // to the Id column at position 7.
                if (ktDocumentPreload.primaryKey == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, ktDocumentPreload.primaryKey.longValue());
                }
                if (ktDocumentPreload.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ktDocumentPreload.getEntityId());
                }
                if (ktDocumentPreload.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ktDocumentPreload.getEntityVersion().intValue());
                }
                // The Boolean is stored as an integer: true binds 1, false binds 0, and null stays
                // NULL rather than defaulting to 0.
                Integer isDeletedValue = ktDocumentPreload.isDeleted() == null ? null : Integer.valueOf(ktDocumentPreload.isDeleted().booleanValue() ? 1 : 0);
                if (isDeletedValue == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, isDeletedValue.intValue());
                }
            }
        };
        // Deletion needs only the key, so bind() fills the single placeholder. With a null
        // primaryKey the condition becomes `Id` = NULL, which matches no row in SQL, so nothing is
        // deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtDocumentPreload>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Rows are matched by the Id column alone; other columns of the passed entity are
                // ignored.
                return "DELETE FROM `DocumentPreload` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement,
                             KtDocumentPreload ktDocumentPreload) {
                if (ktDocumentPreload.primaryKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, ktDocumentPreload.primaryKey.longValue());
                }
            }
        };
        // UPDATE OR ABORT makes a constraint conflict abort the statement with an error. The
        // statement has eleven placeholders: ten SET values in the same order as the insert, then
        // the key for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtDocumentPreload>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Id appears in both SET and WHERE, and both are bound from the same primaryKey,
                // so the key value itself is rewritten unchanged.
                return "UPDATE OR ABORT `DocumentPreload` SET `documentId` = ?,`tilesPath` = ?,`wsPreloadStatus` = ?,`webSocketURL` = ?,`secondaryWebSocketURL` = ?,`projectId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement,
                             KtDocumentPreload ktDocumentPreload) {
                // Positions 1 to 10 are bound exactly as in the insertion adapter, so the two bind
                // methods must change together when columns change.
                if (ktDocumentPreload.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktDocumentPreload.getDocumentId());
                }
                if (ktDocumentPreload.getTilesPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ktDocumentPreload.getTilesPath());
                }
                if (ktDocumentPreload.getWsPreloadStatus() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, ktDocumentPreload.getWsPreloadStatus().intValue());
                }
                if (ktDocumentPreload.getWebSocketURL() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ktDocumentPreload.getWebSocketURL());
                }
                if (ktDocumentPreload.getSecondaryWebSocketURL() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktDocumentPreload.getSecondaryWebSocketURL());
                }
                if (ktDocumentPreload.getProjectId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, ktDocumentPreload.getProjectId());
                }
                if (ktDocumentPreload.primaryKey == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, ktDocumentPreload.primaryKey.longValue());
                }
                if (ktDocumentPreload.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ktDocumentPreload.getEntityId());
                }
                if (ktDocumentPreload.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ktDocumentPreload.getEntityVersion().intValue());
                }
                Integer isDeletedValue = ktDocumentPreload.isDeleted() == null ? null : Integer.valueOf(ktDocumentPreload.isDeleted().booleanValue() ? 1 : 0);
                if (isDeletedValue == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, isDeletedValue.intValue());
                }
                // Position 11 is the WHERE `Id` = ? placeholder, so the row is located by the
                // entity's current primaryKey.
                if (ktDocumentPreload.primaryKey == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, ktDocumentPreload.primaryKey.longValue());
                }
            }
        };
        // Changes only wsPreloadStatus, and matches by documentId rather than Id, so every row
        // sharing that documentId is updated.
        this.updateStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "Update DocumentPreload set wsPreloadStatus = ? where documentId = ?";
            }
        };
    }

    // Columns may be missing from a raw query result, so each one is optional here.
    private final KtDocumentPreload readPreload(Cursor cursor) {
        // Maps the current cursor row to an entity without requiring any column to exist.
        // getColumnIndex returns -1 for a column the query did not select, and each field then
        // stays unset.
        String entityId;
        Boolean isDeleted = null;
        int documentIdIndex = CursorUtil.getColumnIndex(cursor, "documentId");
        int tilesPathIndex = CursorUtil.getColumnIndex(cursor, "tilesPath");
        int statusIndex = CursorUtil.getColumnIndex(cursor, "wsPreloadStatus");
        int webSocketUrlIndex = CursorUtil.getColumnIndex(cursor, "webSocketURL");
        int secondaryWebSocketUrlIndex = CursorUtil.getColumnIndex(cursor, "secondaryWebSocketURL");
        int projectIdIndex = CursorUtil.getColumnIndex(cursor, "projectId");
        int idIndex = CursorUtil.getColumnIndex(cursor, "Id");
        int entityIdIndex = CursorUtil.getColumnIndex(cursor, "entityId");
        int entityVersionIndex = CursorUtil.getColumnIndex(cursor, "entityVersion");
        int isDeletedIndex = CursorUtil.getColumnIndex(cursor, "isDeleted");
        // A value is read only when its column exists and is not NULL. For example, a query
        // selecting just documentId gives -1 for the other nine indexes, so tilesPath through
        // projectId come out null.
        String documentId = (documentIdIndex == -1 || cursor.isNull(documentIdIndex)) ? null : cursor.getString(documentIdIndex);
        String tilesPath = (tilesPathIndex == -1 || cursor.isNull(tilesPathIndex)) ? null : cursor.getString(tilesPathIndex);
        Integer status = (statusIndex == -1 || cursor.isNull(statusIndex)) ? null : Integer.valueOf(cursor.getInt(statusIndex));
        String webSocketUrl = (webSocketUrlIndex == -1 || cursor.isNull(webSocketUrlIndex)) ? null : cursor.getString(webSocketUrlIndex);
        String secondaryWebSocketUrl = (secondaryWebSocketUrlIndex == -1 || cursor.isNull(secondaryWebSocketUrlIndex)) ? null : cursor.getString(secondaryWebSocketUrlIndex);
        String projectId = (projectIdIndex == -1 || cursor.isNull(projectIdIndex)) ? null : cursor.getString(projectIdIndex);
        // The constructor takes only the first six columns; the other four are applied afterwards
        // through the field and setters, and only when their column is present.
        KtDocumentPreload ktDocumentPreload = new KtDocumentPreload(documentId, tilesPath, status, webSocketUrl, secondaryWebSocketUrl, projectId);
        // An absent Id column leaves primaryKey as the constructor set it, while a present NULL
        // sets it to null explicitly.
        if (idIndex != -1) {
            if (cursor.isNull(idIndex)) {
                ktDocumentPreload.primaryKey = null;
            } else {
                ktDocumentPreload.primaryKey = Long.valueOf(cursor.getLong(idIndex));
            }
        }
        if (entityIdIndex != -1) {
            if (cursor.isNull(entityIdIndex)) {
                entityId = null;
            } else {
                entityId = cursor.getString(entityIdIndex);
            }
            ktDocumentPreload.setEntityId(entityId);
        }
        Integer isDeletedValue = null;
        // The setter is skipped entirely when entityVersion was not selected, again separating an
        // absent column from a NULL value.
        if (entityVersionIndex != -1) {
            ktDocumentPreload.setEntityVersion(cursor.isNull(entityVersionIndex) ? null : Integer.valueOf(cursor.getInt(entityVersionIndex)));
        }
        if (isDeletedIndex != -1) {
            // Any non-zero stored integer reads back as true, for example 1 or 2, and 0 as false;
            // NULL leaves isDeleted null.
            if (!cursor.isNull(isDeletedIndex)) {
                isDeletedValue = Integer.valueOf(cursor.getInt(isDeletedIndex));
            }
            if (isDeletedValue != null) {
                isDeleted = Boolean.valueOf(isDeletedValue.intValue() != 0);
            }
            ktDocumentPreload.setDeleted(isDeleted);
        }
        return ktDocumentPreload;
    }

    /**
     * Reports that no type converter classes are needed, since every column maps to a String,
     * Integer, Long or Boolean directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the integer in the first column of the first row, which fits a query such as SELECT
     * COUNT(*). An empty result gives 0.
     */
    @Override
    public int count(SupportSQLiteQuery supportSQLiteQuery) {
        this.database.assertNotSuspendingTransaction();
        // The cursor is closed in the finally block below whether or not reading succeeds.
        Cursor query = DBUtil.query(this.database, supportSQLiteQuery, false, null);
        try {
            int count = 0;
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
        }
    }

    /**
     * The delete runs inside its own transaction; if handle throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the work back.
     */
    @Override
    public void delete(KtDocumentPreload ktDocumentPreload) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(ktDocumentPreload);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Treats the first column of the first row as a flag: any non-zero value returns true, while 0
     * or an empty result returns false.
     */
    @Override
    public boolean exists(SupportSQLiteQuery simpleSQLiteQuery) {
        this.database.assertNotSuspendingTransaction();
        boolean exists = false;
        Cursor query = DBUtil.query(this.database, simpleSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                exists = query.getInt(0) != 0;
            }
            return exists;
        } finally {
            query.close();
        }
    }

    /**
     * Unlike readPreload, this mapping uses getColumnIndexOrThrow, so a table missing any of the
     * ten columns raises an error instead of yielding null fields.
     */
    @Override
    public KtDocumentPreload findByDocumentId(String documentId) {
        // limit 1 means at most one row is read even if several share the documentId. The pooled
        // query object is released in the finally block after the cursor closes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from DocumentPreload where documentId = ? limit 1", 1);
        // A null documentId binds NULL, and documentId = NULL matches no row in SQL, so the method
        // returns null.
        if (documentId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, documentId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int documentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentId");
            int tilesPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tilesPath");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wsPreloadStatus");
            int webSocketUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "webSocketURL");
            int secondaryWebSocketUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryWebSocketURL");
            int projectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int entityVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            // Stays null when the cursor has no rows, which is how a missing document is reported
            // to the caller.
            KtDocumentPreload ktDocumentPreload = null;
            Integer isDeletedValue = null;
            if (cursor.moveToFirst()) {
                String rowDocumentId = cursor.isNull(documentIdIndex) ? null : cursor.getString(documentIdIndex);
                String tilesPath = cursor.isNull(tilesPathIndex) ? null : cursor.getString(tilesPathIndex);
                Integer status = cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex));
                String webSocketUrl = cursor.isNull(webSocketUrlIndex) ? null : cursor.getString(webSocketUrlIndex);
                String secondaryWebSocketUrl = cursor.isNull(secondaryWebSocketUrlIndex) ? null : cursor.getString(secondaryWebSocketUrlIndex);
                String projectId = cursor.isNull(projectIdIndex) ? null : cursor.getString(projectIdIndex);
                KtDocumentPreload rowPreload = new KtDocumentPreload(rowDocumentId, tilesPath, status, webSocketUrl, secondaryWebSocketUrl, projectId);
                if (cursor.isNull(idIndex)) {
                    rowPreload.primaryKey = null;
                } else {
                    rowPreload.primaryKey = Long.valueOf(cursor.getLong(idIndex));
                }
                rowPreload.setEntityId(cursor.isNull(entityIdIndex) ? null : cursor.getString(entityIdIndex));
                rowPreload.setEntityVersion(cursor.isNull(entityVersionIndex) ? null : Integer.valueOf(cursor.getInt(entityVersionIndex)));
                // NULL in isDeleted yields a null Boolean; otherwise non-zero maps to true and
                // zero to false, as in readPreload.
                if (!cursor.isNull(isDeletedIndex)) {
                    isDeletedValue = Integer.valueOf(cursor.getInt(isDeletedIndex));
                }
                rowPreload.setDeleted(isDeletedValue == null ? null : Boolean.valueOf(isDeletedValue.intValue() != 0));
                ktDocumentPreload = rowPreload;
            }
            return ktDocumentPreload;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Because the insert adapter uses INSERT OR REPLACE, a row whose key already exists is
     * overwritten rather than rejected.
     */
    @Override
    public void insert(KtDocumentPreload ktDocumentPreload) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(ktDocumentPreload);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All entities are written in one transaction, so an exception on any element skips
     * setTransactionSuccessful and none of the list is committed.
     */
    @Override
    public void insertAll(List<? extends KtDocumentPreload> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Nothing touches the database until the Completable is subscribed; the insert then runs on
     * the subscribing thread, and any exception is delivered as onError. Unlike insert, it makes
     * no assertNotSuspendingTransaction check.
     */
    @Override
    public Completable insertRx(KtDocumentPreload ktDocumentPreload) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction gives the same commit-or-roll-back behaviour as insert.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(ktDocumentPreload);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * The list counterpart of insertRx: deferred until subscription, and committed as one
     * transaction or not at all.
     */
    @Override
    public Completable insertAllRx(List<? extends KtDocumentPreload> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(list);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Uses only the first row of the caller's query and maps it with readPreload, so the query may
     * select any subset of columns. An empty result returns null.
     */
    @Override
    public KtDocumentPreload findOne(SupportSQLiteQuery supportSQLiteQuery) {
        KtDocumentPreload ktDocumentPreload;
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, supportSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                ktDocumentPreload = readPreload(query);
            } else {
                ktDocumentPreload = null;
            }
            return ktDocumentPreload;
        } finally {
            query.close();
        }
    }

    /**
     * The query runs each time the Single is subscribed. An empty result is reported as an error
     * instead of null, because a Single cannot emit null.
     */
    @Override
    public Single<KtDocumentPreload> findSingle(SupportSQLiteQuery supportSQLiteQuery) {
        return RxRoom.createSingle(new Callable<KtDocumentPreload>() {
            @Override
            public KtDocumentPreload call() throws Exception {
                KtDocumentPreload ktDocumentPreload = null;
                Cursor query = DBUtil.query(database, supportSQLiteQuery, false, null);
                try {
                    if (query.moveToFirst()) {
                        ktDocumentPreload = readPreload(query);
                    }
                    // The error message includes the SQL text of the caller's query, to identify
                    // which lookup came back empty.
                    if (ktDocumentPreload == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + supportSQLiteQuery.getSql());
                    }
                } finally {
                    query.close();
                }
                return ktDocumentPreload;
            }
        });
    }

    /**
     * Updates the row whose Id equals the entity's primaryKey. If no row matches, nothing changes
     * and no error is raised, because the affected-row count from handle is ignored.
     */
    @Override
    public void update(KtDocumentPreload ktDocumentPreload) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(ktDocumentPreload);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets the status on every row whose documentId matches, without loading or rewriting the
     * other columns.
     */
    @Override
    public void updateStatus(String documentId, int status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateStatusStatement.acquire();
        // Binding order follows the placeholders: status fills the SET placeholder first, then
        // documentId fills the WHERE placeholder.
        statement.bindLong(1, status);
        // A null documentId binds NULL, which matches no row, so the update then changes nothing.
        if (documentId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, documentId);
        }
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Release sits in the outer finally so the shared statement is returned even when the
            // update or transaction fails.
            this.updateStatusStatement.release(statement);
        }
    }

    /**
     * Collects the first column of every row as a string, keeping SQL NULL as a null element. An
     * empty result returns an empty list.
     */
    @Override
    public List<String> queryStrings(SupportSQLiteQuery simpleSQLiteQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, simpleSQLiteQuery, false, null);
        try {
            // The list capacity is sized from the cursor's row count, so rows are appended without
            // regrowth.
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }
}
