package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

// Room data access implementation for documents, their pages and their versions.
public final class DocumentDaoImpl implements DocumentDao {
    /**
     * Database these statements are compiled against. It is also exposed to the query helpers
     * below through a static accessor.
     */
    private final RoomDatabase database;

    /**
     * Turns foreign key objects into the string stored in the folder, author and uploader columns.
     * One instance is shared by all adapters of this DAO.
     */
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

    /**
     * Turns dates into the long timestamps stored in the date columns.
     */
    private final DateConverter dateConverter = new DateConverter();

    /**
     * Each adapter holds one compiled statement that is rebound for every entity written, so bind
     * must set every placeholder each time.
     */
    private final EntityInsertionAdapter<KtDocument> documentInsertionAdapter;

    private final EntityInsertionAdapter<KtPage> pageInsertionAdapter;

    private final EntityInsertionAdapter<KtVersion> versionInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<KtDocument> documentDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter<KtDocument> documentUpdateAdapter;

    /**
     * Sets the same preload status on all documents that already have one.
     */
    private final SharedSQLiteStatement setPreloadStatusStatement;

    /**
     * Resets failed or paused preloads to pending.
     */
    private final SharedSQLiteStatement resetPreloadStatusStatement;

    /**
     * All statements are built here but compiled only when first used. The adapters capture the
     * converters above, so those fields must be set before any write runs.
     */
    public DocumentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.documentInsertionAdapter = new EntityInsertionAdapter<KtDocument>(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE means a row that conflicts on the primary key or a unique
                // column is deleted and the new one inserted in its place. Any column not in this
                // list is then reset to its default, not kept. The column order here fixes the
                // bind index used for each field below.
                return "INSERT OR REPLACE INTO `Document` (`folderId`,`name`,`pagesCount`,`status`,`planStatus`,`isArchived`,`displayOrder`,`preloadStatus`,`isDownloadedThumb`,`rotateAngle`,`physicalFolderId`,`lastOpenDate`,`authorId`,`authorName`,`date`,`uploadedById`,`subject`,`fileType`,`width`,`height`,`zoomLevelNumber`,`tileSize`,`bigThumbWidth`,`bigThumbHeight`,`smallThumbWidth`,`smallThumbHeight`,`tilesPath`,`reference`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtDocument value) {
                // The folder reference is stored as the string form from the foreign key
                // converter. When the converter yields null, the column gets NULL.
                final String _tmp = idConverter.fromForeignKey(value.getFolder());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPagesCount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPagesCount());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getStatus());
                }
                if (value.getPlanStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPlanStatus());
                }
                // Nullable Booleans are stored as 1 for true, 0 for false and NULL when unset, so
                // the three states stay distinct when read back.
                final Integer _tmp_1;
                if (value.getIsArchived() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getIsArchived() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                if (value.getDisplayOrder() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDisplayOrder());
                }
                if (value.getPreloadStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPreloadStatus());
                }
                final Integer _tmp_2;
                if (value.getIsDownloadedThumb() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getIsDownloadedThumb() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                if (value.getRotateAngle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getRotateAngle());
                }
                if (value.getPhysicalFolderId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPhysicalFolderId());
                }
                // Dates are stored as the long timestamp returned by the date converter. A null
                // date, or a null result from the converter, is stored as NULL.
                final Long _tmp_3 = dateConverter.toTimestamp(value.getLastOpenDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }
                final String _tmp_4 = idConverter.fromForeignKey(value.getAuthorId());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAuthorName());
                }
                final Long _tmp_5 = dateConverter.toTimestamp(value.getDate());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_5);
                }
                final String _tmp_6 = idConverter.fromForeignKey(value.getUploadedById());
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_6);
                }
                if (value.getSubject() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSubject());
                }
                if (value.getFileType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getFileType());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getHeight());
                }
                if (value.getZoomLevelNumber() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getZoomLevelNumber());
                }
                if (value.getTileSize() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getTileSize());
                }
                if (value.getBigThumbWidth() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getBigThumbWidth());
                }
                if (value.getBigThumbHeight() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getBigThumbHeight());
                }
                if (value.getSmallThumbWidth() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getSmallThumbWidth());
                }
                if (value.getSmallThumbHeight() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getSmallThumbHeight());
                }
                if (value.getTilesPath() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getTilesPath());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getReference());
                }
                // The primary key is read straight from the `id` field, not through a getter. A
                // null id is bound as NULL.
                if (value.id == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, value.id);
                }
                if (value.getEntityId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getEntityId());
                }
                if (value.getEntityVersion() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindLong(31, value.getEntityVersion());
                }
                final Integer _tmp_7;
                if (value.getIsDeleted() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, _tmp_7);
                }
            }
        };
        // Pages are written with INSERT OR REPLACE, so writing a page whose key already exists
        // replaces the stored page as a whole.
        this.pageInsertionAdapter = new EntityInsertionAdapter<KtPage>(database) {
            @Override
            protected String createQuery() {
                // The 17 placeholders follow this column list one for one. The bind method below
                // uses the same order, with `Id` at 14 and `isDeleted` at 17.
                return "INSERT OR REPLACE INTO `Page` (`documentId`,`versionId`,`pageIndex`,`width`,`height`,`zoomLevelNumber`,`tileSize`,`bigThumbWidth`,`bigThumbHeight`,`smallThumbWidth`,`smallThumbHeight`,`tilesPath`,`reference`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtPage value) {
                // `documentId` and `versionId` are bound as plain strings, without the foreign key
                // converter used for the document's folder and author.
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                if (value.getVersionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVersionId());
                }
                if (value.getPageIndex() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPageIndex());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getHeight());
                }
                if (value.getZoomLevelNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getZoomLevelNumber());
                }
                if (value.getTileSize() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getTileSize());
                }
                if (value.getBigThumbWidth() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getBigThumbWidth());
                }
                if (value.getBigThumbHeight() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getBigThumbHeight());
                }
                if (value.getSmallThumbWidth() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getSmallThumbWidth());
                }
                if (value.getSmallThumbHeight() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getSmallThumbHeight());
                }
                if (value.getTilesPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTilesPath());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getReference());
                }
                if (value.id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.id);
                }
                if (value.getEntityId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getEntityId());
                }
                if (value.getEntityVersion() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getEntityVersion());
                }
                // Same tri-state encoding as for documents: 1, 0 or NULL for an unset flag.
                final Integer _tmp_8;
                if (value.getIsDeleted() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, _tmp_8);
                }
            }
        };
        // Versions also use INSERT OR REPLACE, so a version with an existing key replaces the
        // stored one.
        this.versionInsertionAdapter = new EntityInsertionAdapter<KtVersion>(database) {
            @Override
            protected String createQuery() {
                // 23 placeholders in this column order. `Id` is at 20 and `isDeleted` at 23, and
                // the bind method must keep the same positions.
                return "INSERT OR REPLACE INTO `Version` (`documentId`,`versionIndex`,`rotateAngle`,`authorId`,`authorName`,`date`,`uploadedById`,`subject`,`fileType`,`width`,`height`,`zoomLevelNumber`,`tileSize`,`bigThumbWidth`,`bigThumbHeight`,`smallThumbWidth`,`smallThumbHeight`,`tilesPath`,`reference`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtVersion value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                if (value.getVersionIndex() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getVersionIndex());
                }
                if (value.getRotateAngle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getRotateAngle());
                }
                // Author and uploader references go through the same foreign key converter as in
                // documents, so both tables store them in the same string form.
                final String _tmp = idConverter.fromForeignKey(value.getAuthorId());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAuthorName());
                }
                // Stored as the converter's long timestamp, or NULL when absent.
                final Long _tmp_1 = dateConverter.toTimestamp(value.getDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                final String _tmp_2 = idConverter.fromForeignKey(value.getUploadedById());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                if (value.getSubject() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSubject());
                }
                if (value.getFileType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getFileType());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getHeight());
                }
                if (value.getZoomLevelNumber() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getZoomLevelNumber());
                }
                if (value.getTileSize() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getTileSize());
                }
                if (value.getBigThumbWidth() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getBigThumbWidth());
                }
                if (value.getBigThumbHeight() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getBigThumbHeight());
                }
                if (value.getSmallThumbWidth() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getSmallThumbWidth());
                }
                if (value.getSmallThumbHeight() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getSmallThumbHeight());
                }
                if (value.getTilesPath() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTilesPath());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getReference());
                }
                if (value.id == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.id);
                }
                if (value.getEntityId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getEntityId());
                }
                if (value.getEntityVersion() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getEntityVersion());
                }
                // Tri-state flag: 1, 0 or NULL.
                final Integer _tmp_3;
                if (value.getIsDeleted() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_3);
                }
            }
        };
        // Deletes by primary key only; every other field of the passed document is ignored. A null
        // id binds NULL, and since `Id = NULL` is never true in SQL, no row is deleted in that
        // case.
        this.documentDeletionAdapter = new EntityDeletionOrUpdateAdapter<KtDocument>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Document` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtDocument value) {
                // The single placeholder is the `Id` in the WHERE clause, so index 1 here has
                // nothing to do with index 1 in the insert and update statements.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        // Updates every column of the matching row from the passed document, so any field left
        // null on the object overwrites the stored value with NULL rather than keeping it.
        this.documentUpdateAdapter = new EntityDeletionOrUpdateAdapter<KtDocument>(database) {
            @Override
            protected String createQuery() {
                // The statement has 33 placeholders: 1 to 32 follow the same column order as the
                // document insert, and 33 is the `Id` of the WHERE clause. `Id` is also set to
                // itself at 29, so both bindings must come from the same value. With OR ABORT, a
                // constraint violation fails this statement and undoes its changes, but earlier
                // statements in the same transaction are kept.
                return "UPDATE OR ABORT `Document` SET `folderId` = ?,`name` = ?,`pagesCount` = ?,`status` = ?,`planStatus` = ?,`isArchived` = ?,`displayOrder` = ?,`preloadStatus` = ?,`isDownloadedThumb` = ?,`rotateAngle` = ?,`physicalFolderId` = ?,`lastOpenDate` = ?,`authorId` = ?,`authorName` = ?,`date` = ?,`uploadedById` = ?,`subject` = ?,`fileType` = ?,`width` = ?,`height` = ?,`zoomLevelNumber` = ?,`tileSize` = ?,`bigThumbWidth` = ?,`bigThumbHeight` = ?,`smallThumbWidth` = ?,`smallThumbHeight` = ?,`tilesPath` = ?,`reference` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KtDocument value) {
                final String _tmp = idConverter.fromForeignKey(value.getFolder());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPagesCount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPagesCount());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getStatus());
                }
                if (value.getPlanStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPlanStatus());
                }
                final Integer _tmp_1;
                if (value.getIsArchived() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getIsArchived() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                if (value.getDisplayOrder() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDisplayOrder());
                }
                if (value.getPreloadStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPreloadStatus());
                }
                final Integer _tmp_2;
                if (value.getIsDownloadedThumb() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getIsDownloadedThumb() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                if (value.getRotateAngle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getRotateAngle());
                }
                if (value.getPhysicalFolderId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPhysicalFolderId());
                }
                final Long _tmp_3 = dateConverter.toTimestamp(value.getLastOpenDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }
                final String _tmp_4 = idConverter.fromForeignKey(value.getAuthorId());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAuthorName());
                }
                final Long _tmp_5 = dateConverter.toTimestamp(value.getDate());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_5);
                }
                final String _tmp_6 = idConverter.fromForeignKey(value.getUploadedById());
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_6);
                }
                if (value.getSubject() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSubject());
                }
                if (value.getFileType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getFileType());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getHeight());
                }
                if (value.getZoomLevelNumber() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getZoomLevelNumber());
                }
                if (value.getTileSize() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getTileSize());
                }
                if (value.getBigThumbWidth() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getBigThumbWidth());
                }
                if (value.getBigThumbHeight() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getBigThumbHeight());
                }
                if (value.getSmallThumbWidth() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getSmallThumbWidth());
                }
                if (value.getSmallThumbHeight() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getSmallThumbHeight());
                }
                if (value.getTilesPath() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getTilesPath());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getReference());
                }
                if (value.id == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, value.id);
                }
                if (value.getEntityId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getEntityId());
                }
                if (value.getEntityVersion() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindLong(31, value.getEntityVersion());
                }
                final Integer _tmp_7;
                if (value.getIsDeleted() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.getIsDeleted() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, _tmp_7);
                }
                // This binds the WHERE `Id` for placeholder 33. It repeats the id bound at 29; if
                // they differed, the row would move to a new key. A null id binds NULL and matches
                // no row, so the update then changes nothing.
                if (value.id == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, value.id);
                }
            }
        };
        // A shared statement compiles its SQL once and reuses it, so the query text must not
        // depend on call arguments. The new status is supplied as the only bound parameter.
        this.setPreloadStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows that already carry a preload status are changed. Rows with NULL stay
                // NULL, so documents never queued for preload are not pulled into the preload flow
                // by this update.
                final String _query = "Update Document set preloadStatus = ? where preloadStatus is not null";
                return _query;
            }
        };
        this.resetPreloadStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Moves rows from 'fail' or 'pausing' back to 'pending'. Every other value, and
                // NULL, is left unchanged. The string literals must match the exact values stored
                // in `preloadStatus`, including case, or no rows are affected.
                final String _query = "Update Document set preloadStatus = 'pending' where preloadStatus = 'fail' or preloadStatus= 'pausing'";
                return _query;
            }
        };
    }

    // Static accessors to the private members, for the query helpers of this class.
    static DateConverter accessDateConverter(DocumentDaoImpl dao) {
        return dao.dateConverter;
    }

    static RoomDatabase accessDatabase(DocumentDaoImpl dao) {
        return dao.database;
    }

    static ForeignKeyConverter accessIdConverter(DocumentDaoImpl dao) {
        return dao.idConverter;
    }

    /**
     * Returns the document insertion adapter with its OR REPLACE behaviour, so writes made through
     * it replace existing rows on key conflict.
     */
    static EntityInsertionAdapter accessDocumentInsertionAdapter(DocumentDaoImpl dao) {
        return dao.documentInsertionAdapter;
    }

    /**
     * Reads a document from the cursor's current row. The cursor must already be positioned on a
     * row.
     */
    static KtDocument accessReadDocument(DocumentDaoImpl dao, Cursor cursor) {
        return dao.readDocument(cursor);
    }
}
