/*
 * Maps `KtVersion` objects to and from the `Version` table through Room. The constructor builds
 * every write path once and reuses it: an insert-or-replace adapter, an update adapter, a delete
 * adapter, and a shared statement that rewrites rotation per document. Each write runs inside its
 * own transaction on `database`. Reads come in two kinds. Caller-supplied raw queries go through
 * `readVersion`, which accepts partial projections. Two fixed joins attach each version's author
 * display name from `ContactDetails`. Every blocking method first asserts it is not inside a
 * suspending transaction. The Rx methods do nothing until subscribed, and then do the same work
 * without that assertion.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.VersionAndAuthor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * One instance per database, because every adapter and shared statement below is bound to the
 * `RoomDatabase` passed to the constructor. The converter instances are owned here and shared by
 * every bind and read.
 */
public final class VersionDaoImpl implements VersionDao {
    /**
     * All queries and transactions run against this database, and it is also the database the
     * adapters and the shared statement were built with, so transactions begun here cover their
     * writes.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole `KtVersion` with INSERT OR REPLACE. SQLite deletes any existing row that
     * would break a uniqueness constraint before inserting, so writing an already stored version
     * replaces it instead of failing.
     */
    private final EntityInsertionAdapter<KtVersion> versionInsertionAdapter;

    /**
     * Turns the author and uploader keys into the strings stored in `authorId` and `uploadedById`,
     * and back when reading.
     */
    private final ForeignKeyConverter foreignKeyConverter = new ForeignKeyConverter();

    /**
     * Converts the `date` value to the Long timestamp stored in the `date` column and back; a null
     * result from the converter is written as SQL NULL.
     */
    private final DateConverter dateConverter = new DateConverter();

    /**
     * Deletes by `Id` alone; every other field of the passed object is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<KtVersion> versionDeletionAdapter;

    /**
     * Rewrites every column of the row whose `Id` matches the object's `primaryKey`.
     */
    private final EntityDeletionOrUpdateAdapter<KtVersion> versionUpdateAdapter;

    /**
     * One compiled statement that is handed out by `acquire` and returned by `release`; every
     * acquire in `updateRotation` is paired with a release in a finally block so the statement can
     * be reused.
     */
    private final SharedSQLiteStatement updateRotationStatement;

    /**
     * Only builds the adapter and statement objects; no SQL runs until one of the DAO methods is
     * called.
     */
    public VersionDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.versionInsertionAdapter = new EntityInsertionAdapter<KtVersion>(roomDatabase) {
            @Override
            protected String createQuery() {
                // The column order here fixes the bind indices used in `bind` below: `Id` is
                // placeholder 20 and `isDeleted` is 23. Adding or moving a column means changing
                // both lists together, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `Version` (`documentId`,`versionIndex`,`rotateAngle`,`authorId`,`authorName`,`date`,`uploadedById`,`subject`,`fileType`,`width`,`height`,`zoomLevelNumber`,`tileSize`,`bigThumbWidth`,`bigThumbHeight`,`smallThumbWidth`,`smallThumbHeight`,`tilesPath`,`reference`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtVersion ktVersion) {
                if (ktVersion.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktVersion.getDocumentId());
                }
                if (ktVersion.getVersionIndex() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, ktVersion.getVersionIndex().intValue());
                }
                if (ktVersion.getRotateAngle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, ktVersion.getRotateAngle().intValue());
                }
                // The key object is converted to its stored string first; the null check is on the
                // converted value, so a converter that yields null also produces NULL.
                String authorId = VersionDaoImpl.this.foreignKeyConverter.fromForeignKey(ktVersion.getAuthorId());
                if (authorId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, authorId);
                }
                if (ktVersion.getAuthorName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktVersion.getAuthorName());
                }
                // Stored as an integer timestamp, so date ordering and comparison in SQL work on
                // numbers.
                Long date = VersionDaoImpl.this.dateConverter.toTimestamp(ktVersion.getDate());
                if (date == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, date);
                }
                String uploadedById = VersionDaoImpl.this.foreignKeyConverter.fromForeignKey(ktVersion.getUploadedById());
                if (uploadedById == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, uploadedById);
                }
                if (ktVersion.getSubject() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ktVersion.getSubject());
                }
                if (ktVersion.getFileType() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ktVersion.getFileType().intValue());
                }
                if (ktVersion.getWidth() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ktVersion.getWidth().intValue());
                }
                if (ktVersion.getHeight() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, ktVersion.getHeight().intValue());
                }
                if (ktVersion.getZoomLevelNumber() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, ktVersion.getZoomLevelNumber().intValue());
                }
                if (ktVersion.getTileSize() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, ktVersion.getTileSize().intValue());
                }
                if (ktVersion.getBigThumbWidth() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, ktVersion.getBigThumbWidth().intValue());
                }
                if (ktVersion.getBigThumbHeight() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, ktVersion.getBigThumbHeight().intValue());
                }
                if (ktVersion.getSmallThumbWidth() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ktVersion.getSmallThumbWidth().intValue());
                }
                if (ktVersion.getSmallThumbHeight() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ktVersion.getSmallThumbHeight().intValue());
                }
                if (ktVersion.getTilesPath() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, ktVersion.getTilesPath());
                }
                if (ktVersion.getReference() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, ktVersion.getReference());
                }
                // `primaryKey` is read as a public field rather than through a getter, and fills
                // the `Id` column at placeholder 20.
                Long id = ktVersion.primaryKey;
                if (id == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, id.longValue());
                }
                if (ktVersion.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, ktVersion.getEntityId());
                }
                if (ktVersion.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, ktVersion.getEntityVersion().intValue());
                }
                // The tri-state Boolean is stored as an integer: true becomes 1, false becomes 0,
                // null stays NULL. `readVersion` and the join readers reverse this by treating any
                // non-zero value as true.
                Boolean isDeleted = ktVersion.isDeleted();
                Integer isDeletedValue = isDeleted == null ? null : isDeleted.booleanValue() ? 1 : 0;
                if (isDeletedValue == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, isDeletedValue.intValue());
                }
            }
        };
        this.versionDeletionAdapter = new EntityDeletionOrUpdateAdapter<KtVersion>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Matches on `Id` only; in SQL `Id = NULL` is never true, so an object with a null
                // `primaryKey` deletes nothing.
                return "DELETE FROM `Version` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtVersion ktVersion) {
                // The same `primaryKey` field the insert binds at placeholder 20 is the only value
                // bound here.
                Long id = ktVersion.primaryKey;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, id.longValue());
                }
            }
        };
        this.versionUpdateAdapter = new EntityDeletionOrUpdateAdapter<KtVersion>(roomDatabase) {
            @Override
            protected String createQuery() {
                // `Id` appears both in SET and in WHERE, and both take the same `ktVersion.primaryKey`.
                // The key therefore never changes, and a row is updated only if it already exists.
                // There is no insert fallback.
                return "UPDATE OR ABORT `Version` SET `documentId` = ?,`versionIndex` = ?,`rotateAngle` = ?,`authorId` = ?,`authorName` = ?,`date` = ?,`uploadedById` = ?,`subject` = ?,`fileType` = ?,`width` = ?,`height` = ?,`zoomLevelNumber` = ?,`tileSize` = ?,`bigThumbWidth` = ?,`bigThumbHeight` = ?,`smallThumbWidth` = ?,`smallThumbHeight` = ?,`tilesPath` = ?,`reference` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtVersion ktVersion) {
                if (ktVersion.getDocumentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktVersion.getDocumentId());
                }
                if (ktVersion.getVersionIndex() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, ktVersion.getVersionIndex().intValue());
                }
                if (ktVersion.getRotateAngle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, ktVersion.getRotateAngle().intValue());
                }
                String authorId = VersionDaoImpl.this.foreignKeyConverter.fromForeignKey(ktVersion.getAuthorId());
                if (authorId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, authorId);
                }
                if (ktVersion.getAuthorName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktVersion.getAuthorName());
                }
                Long date = VersionDaoImpl.this.dateConverter.toTimestamp(ktVersion.getDate());
                if (date == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, date);
                }
                String uploadedById = VersionDaoImpl.this.foreignKeyConverter.fromForeignKey(ktVersion.getUploadedById());
                if (uploadedById == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, uploadedById);
                }
                if (ktVersion.getSubject() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, ktVersion.getSubject());
                }
                if (ktVersion.getFileType() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ktVersion.getFileType().intValue());
                }
                if (ktVersion.getWidth() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ktVersion.getWidth().intValue());
                }
                if (ktVersion.getHeight() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, ktVersion.getHeight().intValue());
                }
                if (ktVersion.getZoomLevelNumber() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, ktVersion.getZoomLevelNumber().intValue());
                }
                if (ktVersion.getTileSize() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, ktVersion.getTileSize().intValue());
                }
                if (ktVersion.getBigThumbWidth() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, ktVersion.getBigThumbWidth().intValue());
                }
                if (ktVersion.getBigThumbHeight() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, ktVersion.getBigThumbHeight().intValue());
                }
                if (ktVersion.getSmallThumbWidth() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ktVersion.getSmallThumbWidth().intValue());
                }
                if (ktVersion.getSmallThumbHeight() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ktVersion.getSmallThumbHeight().intValue());
                }
                if (ktVersion.getTilesPath() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, ktVersion.getTilesPath());
                }
                if (ktVersion.getReference() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, ktVersion.getReference());
                }
                Long id = ktVersion.primaryKey;
                if (id == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, id.longValue());
                }
                if (ktVersion.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, ktVersion.getEntityId());
                }
                if (ktVersion.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, ktVersion.getEntityVersion().intValue());
                }
                Boolean isDeleted = ktVersion.isDeleted();
                Integer isDeletedValue = isDeleted == null ? null : isDeleted.booleanValue() ? 1 : 0;
                if (isDeletedValue == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, isDeletedValue.intValue());
                }
                // A null `primaryKey` binds `WHERE Id = NULL`, which matches no row, so the update
                // then changes nothing.
                Long whereId = ktVersion.primaryKey;
                if (whereId == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, whereId.longValue());
                }
            }
        };
        this.updateRotationStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches on `documentId`, so it sets the same angle on every version row of that
                // document, including rows flagged deleted, not on a single version.
                return "Update Version set rotateAngle = ? where documentId = ?";
            }
        };
    }

    // Columns that the query did not select are left unset.
    private KtVersion readVersion(Cursor cursor) {
        // `getColumnIndex` returns -1 for a column missing from the result, and each field below
        // is guarded by that check. A raw query selecting only some columns still produces an
        // object instead of throwing.
        int columnIndex = CursorUtil.getColumnIndex(cursor, "documentId");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "versionIndex");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "rotateAngle");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "authorId");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "authorName");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "date");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "uploadedById");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "subject");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "fileType");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "width");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "height");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "zoomLevelNumber");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "tileSize");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "bigThumbWidth");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "bigThumbHeight");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "smallThumbWidth");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor, "smallThumbHeight");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor, "tilesPath");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor, "reference");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor, "Id");
        int columnIndex21 = CursorUtil.getColumnIndex(cursor, "entityId");
        int columnIndex22 = CursorUtil.getColumnIndex(cursor, "entityVersion");
        int columnIndex23 = CursorUtil.getColumnIndex(cursor, "isDeleted");
        // The three constructor arguments must be read before the object exists. When a column is
        // absent or NULL, the argument is null.
        String documentId = (columnIndex == -1 || cursor.isNull(columnIndex)) ? null : cursor.getString(columnIndex);
        Integer versionIndex = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : Integer.valueOf(cursor.getInt(columnIndex2));
        Integer rotateAngle = (columnIndex3 == -1 || cursor.isNull(columnIndex3)) ? null : Integer.valueOf(cursor.getInt(columnIndex3));
        KtVersion ktVersion = new KtVersion(documentId, versionIndex, rotateAngle);
        if (columnIndex4 != -1) {
            // The converter is called even for a NULL column, with a null argument, so what a
            // missing author becomes is up to `toForeignKey`.
            ktVersion.setAuthorId(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4)));
        }
        if (columnIndex5 != -1) {
            ktVersion.setAuthorName(cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            // NULL passes null to `toDate`; otherwise the stored integer timestamp is handed over
            // as a Long.
            ktVersion.setDate(this.dateConverter.toDate(cursor.isNull(columnIndex6) ? null : Long.valueOf(cursor.getLong(columnIndex6))));
        }
        if (columnIndex7 != -1) {
            ktVersion.setUploadedById(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7)));
        }
        if (columnIndex8 != -1) {
            ktVersion.setSubject(cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8));
        }
        if (columnIndex9 != -1) {
            ktVersion.setFileType(cursor.isNull(columnIndex9) ? null : Integer.valueOf(cursor.getInt(columnIndex9)));
        }
        if (columnIndex10 != -1) {
            ktVersion.setWidth(cursor.isNull(columnIndex10) ? null : Integer.valueOf(cursor.getInt(columnIndex10)));
        }
        if (columnIndex11 != -1) {
            ktVersion.setHeight(cursor.isNull(columnIndex11) ? null : Integer.valueOf(cursor.getInt(columnIndex11)));
        }
        if (columnIndex12 != -1) {
            ktVersion.setZoomLevelNumber(cursor.isNull(columnIndex12) ? null : Integer.valueOf(cursor.getInt(columnIndex12)));
        }
        if (columnIndex13 != -1) {
            ktVersion.setTileSize(cursor.isNull(columnIndex13) ? null : Integer.valueOf(cursor.getInt(columnIndex13)));
        }
        if (columnIndex14 != -1) {
            ktVersion.setBigThumbWidth(cursor.isNull(columnIndex14) ? null : Integer.valueOf(cursor.getInt(columnIndex14)));
        }
        if (columnIndex15 != -1) {
            ktVersion.setBigThumbHeight(cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)));
        }
        if (columnIndex16 != -1) {
            ktVersion.setSmallThumbWidth(cursor.isNull(columnIndex16) ? null : Integer.valueOf(cursor.getInt(columnIndex16)));
        }
        if (columnIndex17 != -1) {
            ktVersion.setSmallThumbHeight(cursor.isNull(columnIndex17) ? null : Integer.valueOf(cursor.getInt(columnIndex17)));
        }
        if (columnIndex18 != -1) {
            ktVersion.setTilesPath(cursor.isNull(columnIndex18) ? null : cursor.getString(columnIndex18));
        }
        if (columnIndex19 != -1) {
            ktVersion.setReference(cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19));
        }
        if (columnIndex20 != -1) {
            // Assigned directly to the public field, matching how the adapters read it when
            // binding `Id`.
            ktVersion.primaryKey = cursor.isNull(columnIndex20) ? null : Long.valueOf(cursor.getLong(columnIndex20));
        }
        if (columnIndex21 != -1) {
            ktVersion.setEntityId(cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21));
        }
        if (columnIndex22 != -1) {
            ktVersion.setEntityVersion(cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22)));
        }
        if (columnIndex23 != -1) {
            // Read as an integer and mapped to Boolean: 0 gives false, 1 or any other non-zero
            // value gives true, and NULL gives null.
            Integer isDeleted = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
            ktVersion.setDeleted(isDeleted == null ? null : Boolean.valueOf(isDeleted.intValue() != 0));
        }
        return ktVersion;
    }

    /**
     * Returns an empty list, since the converters this class uses are created directly as fields
     * rather than supplied through the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count(SupportSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        // The `false` argument reads through the live cursor rather than a copied one. No
        // cancellation signal is passed, so the query cannot be cancelled once started.
        Cursor cursor = DBUtil.query(this.database, rawQuery, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
        }
    }

    @Override
    public List<VersionAndAuthor> findByDocumentAndProject(String documentId, String projectId) {
        String versionDocumentId;
        // The LEFT JOIN keeps a version even when no contact matches, and `displayName` is then
        // NULL. The project and deleted filters on `ContactDetails` sit in the ON clause so they
        // cannot drop the version row. A version appears once per matching contact row. Only
        // non-deleted versions are returned, ordered by ascending `versionIndex`.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT Version.*, ContactDetails.displayName FROM Version LEFT JOIN ContactDetails ON ContactDetails.userId = Version.authorId AND ContactDetails.isDeleted = 0 AND ContactDetails.projectId = ? WHERE Version.documentId = ? AND Version.isDeleted = 0 ORDER BY Version.versionIndex ASC", 2);
        // Placeholder 1 is the project id because it occurs first in the SQL, inside the ON
        // clause. A null project binds `projectId = NULL`, which never matches, so every row then
        // has a null display name.
        if (projectId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, projectId);
        }
        // A null document id makes `Version.documentId = NULL` match nothing, so the result is an
        // empty list.
        if (documentId == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, documentId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Unlike `readVersion`, these lookups throw if a column is missing; the fixed
            // `Version.*` projection guarantees all of them are present.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "documentId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "versionIndex");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "rotateAngle");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedById");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "zoomLevelNumber");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "tileSize");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "bigThumbWidth");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "bigThumbHeight");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "smallThumbWidth");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "smallThumbHeight");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "tilesPath");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            // The column added by the join; it is not part of `KtVersion` and is carried next to
            // it in `VersionAndAuthor`.
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            // Pre-sized to the row count so the list does not grow while rows are added.
            ArrayList<VersionAndAuthor> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL here means no contact matched the author in the given project, not that the
                // version has no author.
                String displayName = cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24);
                if (cursor.isNull(columnIndexOrThrow)) {
                    versionDocumentId = null;
                } else {
                    versionDocumentId = cursor.getString(columnIndexOrThrow);
                }
                Integer rotateAngle = null;
                Integer versionIndex = cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2));
                if (!cursor.isNull(columnIndexOrThrow3)) {
                    rotateAngle = Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                }
                // Rows are rebuilt field by field with the same null handling and converters as
                // `readVersion`, but without the missing-column checks.
                KtVersion ktVersion = new KtVersion(versionDocumentId, versionIndex, rotateAngle);
                ktVersion.setAuthorId(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4)));
                ktVersion.setAuthorName(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                ktVersion.setDate(this.dateConverter.toDate(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6))));
                ktVersion.setUploadedById(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7)));
                ktVersion.setSubject(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                ktVersion.setFileType(cursor.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow9)));
                ktVersion.setWidth(cursor.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow10)));
                ktVersion.setHeight(cursor.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow11)));
                ktVersion.setZoomLevelNumber(cursor.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow12)));
                ktVersion.setTileSize(cursor.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow13)));
                ktVersion.setBigThumbWidth(cursor.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow14)));
                ktVersion.setBigThumbHeight(cursor.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow15)));
                ktVersion.setSmallThumbWidth(cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16)));
                ktVersion.setSmallThumbHeight(cursor.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow17)));
                ktVersion.setTilesPath(cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18));
                ktVersion.setReference(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                ktVersion.primaryKey = cursor.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow20));
                ktVersion.setEntityId(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
                ktVersion.setEntityVersion(cursor.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow22)));
                // Same 0/1/NULL mapping as the writers: 0 gives false, non-zero gives true, NULL
                // gives null.
                Integer isDeleted = cursor.isNull(columnIndexOrThrow23) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow23));
                ktVersion.setDeleted(isDeleted == null ? null : Boolean.valueOf(isDeleted.intValue() != 0));
                arrayList.add(new VersionAndAuthor(ktVersion, displayName));
            }
            // On success the cursor is closed and the pooled query is released before returning.
            // The catch block does the same and rethrows, so both are freed whichever way the
            // method leaves.
            cursor.close();
            roomQuery.release();
            return arrayList;
        } catch (Throwable throwable) {
            cursor.close();
            roomQuery.release();
            throw throwable;
        }
    }

    @Override
    public void updateRotation(String documentId, int rotateAngle) {
        // Values are bound before the transaction opens. The outer finally releases the shared
        // statement even if beginning, executing or ending the transaction throws.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateRotationStatement.acquire();
        // The int angle is widened to long for binding.
        statement.bindLong(1, (long) rotateAngle);
        if (documentId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, documentId);
        }
        try {
            this.database.beginTransaction();
            try {
                // The number of changed rows is discarded; a document with no rows is not an
                // error.
                statement.executeUpdateDelete();
                // Marking the transaction successful only after the update means an exception
                // skips this line, and `endTransaction` then rolls the change back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateRotationStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<? extends KtVersion> list) {
        // The whole list is inserted in one transaction. If any element fails, the exception skips
        // `setTransactionSuccessful` and none of the list is kept. An empty list commits with
        // nothing written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.versionInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<KtVersion> findSingle(final SupportSQLiteQuery rawQuery) {
        // The callable runs only when the Single is subscribed, and again for each new
        // subscription, on whatever scheduler the subscriber uses.
        return RxRoom.createSingle(new Callable<KtVersion>() {
            @Override
            public KtVersion call() throws Exception {
                Cursor cursor = DBUtil.query(VersionDaoImpl.this.database, rawQuery, false, null);
                try {
                    // Only the first row is read; any further rows are ignored.
                    KtVersion ktVersion = cursor.moveToFirst() ? VersionDaoImpl.this.readVersion(cursor) : null;
                    if (ktVersion != null) {
                        return ktVersion;
                    }
                    // An empty result becomes an EmptyResultSetException, which the Single
                    // delivers as an error instead of emitting null. The exception message
                    // includes the text returned by `rawQuery.getSql()`.
                    throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Removes the row whose Id equals `ktVersion.primaryKey`. No row matching is not treated as an error.
     */
    @Override
    public void delete(KtVersion ktVersion) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds the object's `primaryKey` and runs the delete once inside this method's
            // transaction.
            this.versionDeletionAdapter.handle(ktVersion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same first-row rule as `findSingle`, but blocking and returning null for an empty result
     * instead of signalling an error.
     */
    @Override
    public KtVersion findOne(SupportSQLiteQuery rawQuery) {
        KtVersion ktVersion;
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, rawQuery, false, null);
        try {
            if (cursor.moveToFirst()) {
                // Goes through `readVersion`, so the caller's query may select only some columns;
                // unselected fields stay unset.
                ktVersion = readVersion(cursor);
                return ktVersion;
            }
            ktVersion = null;
            return ktVersion;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Completable insertAllRx(final List<? extends KtVersion> list) {
        // Nothing is written until subscription. The list is inserted in one transaction, exactly
        // as in `insertAll`. Completion is signalled when the callable returns, and an exception
        // reaches the subscriber as an error after the transaction rolls back.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                VersionDaoImpl.this.database.beginTransaction();
                try {
                    // Uses the same insert-or-replace adapter as the blocking variants, so the
                    // conflict behaviour is identical.
                    VersionDaoImpl.this.versionInsertionAdapter.insert(list);
                    VersionDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    VersionDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public void insert(KtVersion ktVersion) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single object still gets its own transaction, so a failed bind or insert leaves no
            // partial row.
            this.versionInsertionAdapter.insert(ktVersion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Completable insertRx(final KtVersion ktVersion) {
        // Deferred single-object counterpart of `insert`; each subscription performs the insert
        // again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                VersionDaoImpl.this.database.beginTransaction();
                try {
                    VersionDaoImpl.this.versionInsertionAdapter.insert(ktVersion);
                    VersionDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    VersionDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public void update(KtVersion ktVersion) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // `UPDATE OR ABORT` stops the statement on a constraint violation and throws, which
            // skips `setTransactionSuccessful` so the transaction rolls back. If `primaryKey`
            // matches no row, nothing changes and no error is raised.
            this.versionUpdateAdapter.handle(ktVersion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> queryStrings(SupportSQLiteQuery sqliteQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sqliteQuery, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean exists(SupportSQLiteQuery sqliteQuery) {
        boolean exists = false;
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sqliteQuery, false, null);
        try {
            // The short-circuit `&&` means `getInt` is never called on an empty cursor.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                exists = true;
            }
        } finally {
            cursor.close();
        }
        return exists;
    }

    @Override
    public List<VersionAndAuthor> findByDocumentAndProjectAll(String documentId, String projectId) {
        String versionDocumentId;
        // Same join, filters and null handling as `findByDocumentAndProject`, including excluding
        // deleted versions. It differs only in ordering by descending `versionIndex`, so the
        // highest index comes first.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT Version.*, ContactDetails.displayName FROM Version LEFT JOIN ContactDetails ON ContactDetails.userId = Version.authorId AND ContactDetails.isDeleted = 0 AND ContactDetails.projectId = ? WHERE Version.documentId = ? AND Version.isDeleted = 0 ORDER BY Version.versionIndex DESC", 2);
        if (projectId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, projectId);
        }
        if (documentId == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, documentId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "documentId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "versionIndex");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "rotateAngle");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedById");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "zoomLevelNumber");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "tileSize");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "bigThumbWidth");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "bigThumbHeight");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "smallThumbWidth");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "smallThumbHeight");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "tilesPath");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            // The joined display name column, read per row exactly as in the ascending variant.
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            ArrayList<VersionAndAuthor> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String displayName = cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24);
                if (cursor.isNull(columnIndexOrThrow)) {
                    versionDocumentId = null;
                } else {
                    versionDocumentId = cursor.getString(columnIndexOrThrow);
                }
                Integer rotateAngle = null;
                Integer versionIndex = cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2));
                if (!cursor.isNull(columnIndexOrThrow3)) {
                    rotateAngle = Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                }
                // Built from the three constructor columns, then filled field by field with the
                // same converters as the other readers.
                KtVersion ktVersion = new KtVersion(versionDocumentId, versionIndex, rotateAngle);
                ktVersion.setAuthorId(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4)));
                ktVersion.setAuthorName(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                ktVersion.setDate(this.dateConverter.toDate(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6))));
                ktVersion.setUploadedById(this.foreignKeyConverter.toForeignKey(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7)));
                ktVersion.setSubject(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                ktVersion.setFileType(cursor.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow9)));
                ktVersion.setWidth(cursor.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow10)));
                ktVersion.setHeight(cursor.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow11)));
                ktVersion.setZoomLevelNumber(cursor.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow12)));
                ktVersion.setTileSize(cursor.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow13)));
                ktVersion.setBigThumbWidth(cursor.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow14)));
                ktVersion.setBigThumbHeight(cursor.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow15)));
                ktVersion.setSmallThumbWidth(cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16)));
                ktVersion.setSmallThumbHeight(cursor.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow17)));
                ktVersion.setTilesPath(cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18));
                ktVersion.setReference(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                ktVersion.primaryKey = cursor.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow20));
                ktVersion.setEntityId(cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21));
                ktVersion.setEntityVersion(cursor.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow22)));
                Integer isDeleted = cursor.isNull(columnIndexOrThrow23) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow23));
                ktVersion.setDeleted(isDeleted == null ? null : Boolean.valueOf(isDeleted.intValue() != 0));
                arrayList.add(new VersionAndAuthor(ktVersion, displayName));
            }
            // Cleanup mirrors the ascending variant: the cursor is closed and the pooled query
            // released on both the success and the exception path.
            cursor.close();
            roomQuery.release();
            return arrayList;
        } catch (Throwable throwable) {
            cursor.close();
            roomQuery.release();
            throw throwable;
        }
    }
}
