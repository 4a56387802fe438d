package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.document.model.DocumentAndAuthorName;
import app.document.model.DocumentAndCount;
import app.document.model.DocumentAndPreload;
import app.document.model.DocumentAndProjectId;
import app.document.model.DocumentDetails;
import app.document.model.DocumentIDAndProjectID;
import app.document.model.EditorState;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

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
     * Deletes every document row.
     */
    private final SharedSQLiteStatement deleteAllStatement;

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
                if (value.primaryKey == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, value.primaryKey);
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
                if (value.isDeleted() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.isDeleted() ? 1 : 0;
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
                if (value.primaryKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.primaryKey);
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
                if (value.isDeleted() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.isDeleted() ? 1 : 0;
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
                if (value.primaryKey == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.primaryKey);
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
                if (value.isDeleted() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.isDeleted() ? 1 : 0;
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
                if (value.primaryKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.primaryKey);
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
                if (value.primaryKey == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, value.primaryKey);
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
                if (value.isDeleted() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.isDeleted() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, _tmp_7);
                }
                // This binds the WHERE `Id` for placeholder 33. It repeats the id bound at 29; if
                // they differed, the row would move to a new key. A null id binds NULL and matches
                // no row, so the update then changes nothing.
                if (value.primaryKey == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, value.primaryKey);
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
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Document";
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
        return dao.__entityCursorConverter_appRoomModelsDocumentsKtDocument(cursor);
    }

    
    // Fills only the document fields whose columns are present in the cursor.
    private KtDocument __entityCursorConverter_appRoomModelsDocumentsKtDocument(Cursor cursor) {
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(cursor, "folderId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndex(cursor, "pagesCount");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
        final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndex(cursor, "planStatus");
        final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
        final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
        final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndex(cursor, "preloadStatus");
        final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndex(cursor, "isDownloadedThumb");
        final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndex(cursor, "rotateAngle");
        final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndex(cursor, "physicalFolderId");
        final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndex(cursor, "lastOpenDate");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "authorId");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "authorName");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
        final int _cursorIndexOfUploadedBy = CursorUtil.getColumnIndex(cursor, "uploadedById");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(cursor, "subject");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(cursor, "fileType");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(cursor, "width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(cursor, "height");
        final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndex(cursor, "zoomLevelNumber");
        final int _cursorIndexOfTileSize = CursorUtil.getColumnIndex(cursor, "tileSize");
        final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndex(cursor, "bigThumbWidth");
        final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndex(cursor, "bigThumbHeight");
        final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndex(cursor, "smallThumbWidth");
        final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndex(cursor, "smallThumbHeight");
        final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndex(cursor, "tilesPath");
        final int _cursorIndexOfReferences = CursorUtil.getColumnIndex(cursor, "reference");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
        final KtDocument _entity = new KtDocument();
        // A -1 index means the column is absent from this cursor, so the field keeps the default
        // of a new KtDocument. That lets this converter serve queries that select only some
        // Document columns.
        if (_cursorIndexOfFolderId != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfFolderId)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfFolderId);
            }
            // Folder, author and uploader ids are stored as plain strings and wrapped by the
            // shared converter on the way in.
            _entity.setFolder(idConverter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _entity.setName(_tmpName);
        }
        if (_cursorIndexOfPagesCount != -1) {
            final Integer _tmpPagesCount;
            if (cursor.isNull(_cursorIndexOfPagesCount)) {
                _tmpPagesCount = null;
            } else {
                _tmpPagesCount = cursor.getInt(_cursorIndexOfPagesCount);
            }
            _entity.setPagesCount(_tmpPagesCount);
        }
        if (_cursorIndexOfStatus != -1) {
            final Integer _tmpStatus;
            if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
            }
            _entity.setStatus(_tmpStatus);
        }
        if (_cursorIndexOfPlanStatus != -1) {
            final String _tmpPlanStatus;
            if (cursor.isNull(_cursorIndexOfPlanStatus)) {
                _tmpPlanStatus = null;
            } else {
                _tmpPlanStatus = cursor.getString(_cursorIndexOfPlanStatus);
            }
            _entity.setPlanStatus(_tmpPlanStatus);
        }
        if (_cursorIndexOfIsArchived != -1) {
            final Boolean _tmpIsArchived;
            final Integer _tmp_1;
            if (cursor.isNull(_cursorIndexOfIsArchived)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsArchived);
            }
            // SQLite stores booleans as integers. NULL stays null, 0 maps to false and any other
            // value to true.
            _tmpIsArchived = _tmp_1 == null ? null : _tmp_1 != 0;
            _entity.setIsArchived(_tmpIsArchived);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
            final Integer _tmpDisplayOrder;
            if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                _tmpDisplayOrder = null;
            } else {
                _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _entity.setDisplayOrder(_tmpDisplayOrder);
        }
        if (_cursorIndexOfPreloadStatus != -1) {
            final String _tmpPreloadStatus;
            if (cursor.isNull(_cursorIndexOfPreloadStatus)) {
                _tmpPreloadStatus = null;
            } else {
                _tmpPreloadStatus = cursor.getString(_cursorIndexOfPreloadStatus);
            }
            _entity.setPreloadStatus(_tmpPreloadStatus);
        }
        if (_cursorIndexOfIsDownloadedThumb != -1) {
            final Boolean _tmpIsDownloadedThumb;
            final Integer _tmp_2;
            if (cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsDownloadedThumb);
            }
            _tmpIsDownloadedThumb = _tmp_2 == null ? null : _tmp_2 != 0;
            _entity.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        }
        if (_cursorIndexOfRotateAngle != -1) {
            final Integer _tmpRotateAngle;
            if (cursor.isNull(_cursorIndexOfRotateAngle)) {
                _tmpRotateAngle = null;
            } else {
                _tmpRotateAngle = cursor.getInt(_cursorIndexOfRotateAngle);
            }
            _entity.setRotateAngle(_tmpRotateAngle);
        }
        if (_cursorIndexOfPhysicalFolderId != -1) {
            final String _tmpPhysicalFolderId;
            if (cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                _tmpPhysicalFolderId = null;
            } else {
                _tmpPhysicalFolderId = cursor.getString(_cursorIndexOfPhysicalFolderId);
            }
            _entity.setPhysicalFolderId(_tmpPhysicalFolderId);
        }
        if (_cursorIndexOfLastOpenDate != -1) {
            final Date _tmpLastOpenDate;
            final Long _tmp_3;
            if (cursor.isNull(_cursorIndexOfLastOpenDate)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastOpenDate);
            }
            // Dates are stored as longs. A NULL column passes null to the converter.
            _tmpLastOpenDate = dateConverter.toDate(_tmp_3);
            _entity.setLastOpenDate(_tmpLastOpenDate);
        }
        if (_cursorIndexOfAuthor != -1) {
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfAuthor)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfAuthor);
            }
            _entity.setAuthorId(idConverter.toForeignKey(_tmp_4));
        }
        if (_cursorIndexOfFileName != -1) {
            final String _tmpFileName;
            if (cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
            } else {
                _tmpFileName = cursor.getString(_cursorIndexOfFileName);
            }
            _entity.setAuthorName(_tmpFileName);
        }
        if (_cursorIndexOfDate != -1) {
            final Date _tmpDate;
            final Long _tmp_5;
            if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = dateConverter.toDate(_tmp_5);
            _entity.setDate(_tmpDate);
        }
        if (_cursorIndexOfUploadedBy != -1) {
            final String _tmp_6;
            if (cursor.isNull(_cursorIndexOfUploadedBy)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = cursor.getString(_cursorIndexOfUploadedBy);
            }
            _entity.setUploadedById(idConverter.toForeignKey(_tmp_6));
        }
        if (_cursorIndexOfSubject != -1) {
            final String _tmpSubject;
            if (cursor.isNull(_cursorIndexOfSubject)) {
                _tmpSubject = null;
            } else {
                _tmpSubject = cursor.getString(_cursorIndexOfSubject);
            }
            _entity.setSubject(_tmpSubject);
        }
        if (_cursorIndexOfFileType != -1) {
            final Integer _tmpFileType;
            if (cursor.isNull(_cursorIndexOfFileType)) {
                _tmpFileType = null;
            } else {
                _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
            }
            _entity.setFileType(_tmpFileType);
        }
        if (_cursorIndexOfWidth != -1) {
            final Integer _tmpWidth;
            if (cursor.isNull(_cursorIndexOfWidth)) {
                _tmpWidth = null;
            } else {
                _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
            }
            _entity.setWidth(_tmpWidth);
        }
        if (_cursorIndexOfHeight != -1) {
            final Integer _tmpHeight;
            if (cursor.isNull(_cursorIndexOfHeight)) {
                _tmpHeight = null;
            } else {
                _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
            }
            _entity.setHeight(_tmpHeight);
        }
        if (_cursorIndexOfZoomLevelNumber != -1) {
            final Integer _tmpZoomLevelNumber;
            if (cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                _tmpZoomLevelNumber = null;
            } else {
                _tmpZoomLevelNumber = cursor.getInt(_cursorIndexOfZoomLevelNumber);
            }
            _entity.setZoomLevelNumber(_tmpZoomLevelNumber);
        }
        if (_cursorIndexOfTileSize != -1) {
            final Integer _tmpTileSize;
            if (cursor.isNull(_cursorIndexOfTileSize)) {
                _tmpTileSize = null;
            } else {
                _tmpTileSize = cursor.getInt(_cursorIndexOfTileSize);
            }
            _entity.setTileSize(_tmpTileSize);
        }
        if (_cursorIndexOfBigThumbWidth != -1) {
            final Integer _tmpBigThumbWidth;
            if (cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                _tmpBigThumbWidth = null;
            } else {
                _tmpBigThumbWidth = cursor.getInt(_cursorIndexOfBigThumbWidth);
            }
            _entity.setBigThumbWidth(_tmpBigThumbWidth);
        }
        if (_cursorIndexOfBigThumbHeight != -1) {
            final Integer _tmpBigThumbHeight;
            if (cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                _tmpBigThumbHeight = null;
            } else {
                _tmpBigThumbHeight = cursor.getInt(_cursorIndexOfBigThumbHeight);
            }
            _entity.setBigThumbHeight(_tmpBigThumbHeight);
        }
        if (_cursorIndexOfSmallThumbWidth != -1) {
            final Integer _tmpSmallThumbWidth;
            if (cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                _tmpSmallThumbWidth = null;
            } else {
                _tmpSmallThumbWidth = cursor.getInt(_cursorIndexOfSmallThumbWidth);
            }
            _entity.setSmallThumbWidth(_tmpSmallThumbWidth);
        }
        if (_cursorIndexOfSmallThumbHeight != -1) {
            final Integer _tmpSmallThumbHeight;
            if (cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                _tmpSmallThumbHeight = null;
            } else {
                _tmpSmallThumbHeight = cursor.getInt(_cursorIndexOfSmallThumbHeight);
            }
            _entity.setSmallThumbHeight(_tmpSmallThumbHeight);
        }
        if (_cursorIndexOfTilesPath != -1) {
            final String _tmpTilesPath;
            if (cursor.isNull(_cursorIndexOfTilesPath)) {
                _tmpTilesPath = null;
            } else {
                _tmpTilesPath = cursor.getString(_cursorIndexOfTilesPath);
            }
            _entity.setTilesPath(_tmpTilesPath);
        }
        if (_cursorIndexOfReferences != -1) {
            final String _tmpReferences;
            if (cursor.isNull(_cursorIndexOfReferences)) {
                _tmpReferences = null;
            } else {
                _tmpReferences = cursor.getString(_cursorIndexOfReferences);
            }
            _entity.setReference(_tmpReferences);
        }
        if (_cursorIndexOfId != -1) {
            final Long _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
            }
            // The row id is assigned to the field directly rather than through a setter.
            _entity.primaryKey = _tmpId;
        }
        if (_cursorIndexOfEntityId != -1) {
            final String _tmpEntityId;
            if (cursor.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
            } else {
                _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
            }
            _entity.setEntityId(_tmpEntityId);
        }
        if (_cursorIndexOfEntityVersion != -1) {
            final Integer _tmpEntityVersion;
            if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                _tmpEntityVersion = null;
            } else {
                _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _entity.setEntityVersion(_tmpEntityVersion);
        }
        if (_cursorIndexOfIsDeleted != -1) {
            final Boolean _tmpIsDeleted;
            final Integer _tmp_7;
            if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_7 = null;
            } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
            _entity.setDeleted(_tmpIsDeleted);
        }
        return _entity;
    }

    @Override
    public List<EditorState> findFormItemsByForm(String noteId, String formItemId) {
        // Result columns are read back by position 0 to 12 in the loop below, so the select list
        // must keep this exact order. The preload CASE matches the one in
        // findByUserProjectAndList, except that its last branch yields 'pending' instead of
        // 'preloaded'. The inner joins drop any document whose uploader has no User row, or no
        // undeleted ContactDetails row in the form's project. hasDrawings counts only undeleted
        // drawings with a non-empty shapes XML.
        final String _sql = "Select Document.entityId as documentId, Document.name, Document.fileType, ContactDetails.displayName as uploadedByName, Document.tilesPath, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'pending' END END END as preloadStatus, Document.planStatus, Document.date, NoteDocument.entityId as noteDocumentId, EXISTS (SELECT * FROM Drawing WHERE Drawing.noteDocumentId = NoteDocument.entityId AND Drawing.drawingShapesXml <> '' AND Drawing.isDeleted = 0) as hasDrawings, Document.rotateAngle, User.avatarFileName as authorAvatar, User.entityId as authorId from Document left join DocumentPreload on DocumentPreload.documentId = Document.entityId join NoteDocument on NoteDocument.documentId = Document.entityId join Form on Form.entityId = NoteDocument.noteId join User on Document.uploadedById = User.entityId join ContactDetails on User.entityId = ContactDetails.userId AND ContactDetails.projectId = Form.projectId  AND ContactDetails.isDeleted = 0 where NoteDocument.noteId = ? and NoteDocument.formItemId = ? and NoteDocument.isDeleted = 0 and Document.isDeleted = 0 order by Document.date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null noteId is bound as SQL NULL. NULL never equals anything, so that call returns an
        // empty list.
        if (noteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, noteId);
        }
        _argIndex = 2;
        if (formItemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formItemId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The list is pre-sized to the row count. Rows keep the SQL order, oldest document
            // date first.
            final List<EditorState> _result = new ArrayList<EditorState>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EditorState _item = new EditorState();
                final String _tmpDocumentId;
                if (_cursor.isNull(0)) {
                    _tmpDocumentId = null;
                } else {
                    _tmpDocumentId = _cursor.getString(0);
                }
                _item.setTitle(_tmpDocumentId);
                final String _tmpName;
                if (_cursor.isNull(1)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(1);
                }
                _item.setSubtitle(_tmpName);
                final int _tmpFileType;
                // fileType is read as a primitive int. A NULL column arrives as 0 from the cursor,
                // with no null marker.
                _tmpFileType = _cursor.getInt(2);
                _item.setCount(_tmpFileType);
                final String _tmpUploadedByName;
                if (_cursor.isNull(3)) {
                    _tmpUploadedByName = null;
                } else {
                    _tmpUploadedByName = _cursor.getString(3);
                }
                _item.setPath(_tmpUploadedByName);
                final String _tmpTilesPath;
                if (_cursor.isNull(4)) {
                    _tmpTilesPath = null;
                } else {
                    _tmpTilesPath = _cursor.getString(4);
                }
                _item.setDescription(_tmpTilesPath);
                final String _tmpPreloadStatus;
                if (_cursor.isNull(5)) {
                    _tmpPreloadStatus = null;
                } else {
                    _tmpPreloadStatus = _cursor.getString(5);
                }
                _item.setLabel(_tmpPreloadStatus);
                final String _tmpPlanStatus;
                if (_cursor.isNull(6)) {
                    _tmpPlanStatus = null;
                } else {
                    _tmpPlanStatus = _cursor.getString(6);
                }
                _item.setTag(_tmpPlanStatus);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(7)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(7);
                }
                _tmpDate = dateConverter.toDate(_tmp);
                _item.setModifiedDate(_tmpDate);
                final String _tmpNoteDocumentId;
                if (_cursor.isNull(8)) {
                    _tmpNoteDocumentId = null;
                } else {
                    _tmpNoteDocumentId = _cursor.getString(8);
                }
                _item.setOwner(_tmpNoteDocumentId);
                // EXISTS always yields 0 or 1, so no null check is needed. Any non-zero value
                // means at least one undeleted drawing with shapes.
                final boolean _tmpHasDrawings;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(9);
                _tmpHasDrawings = _tmp_1 != 0;
                _item.setSelected(_tmpHasDrawings);
                final int _tmpRotateAngle;
                // rotateAngle is read as a primitive int, so a NULL angle becomes 0.
                _tmpRotateAngle = _cursor.getInt(10);
                _item.setPosition(_tmpRotateAngle);
                final String _tmpAuthorAvatar;
                if (_cursor.isNull(11)) {
                    _tmpAuthorAvatar = null;
                } else {
                    _tmpAuthorAvatar = _cursor.getString(11);
                }
                _item.setSummary(_tmpAuthorAvatar);
                final String _tmpAuthorId;
                if (_cursor.isNull(12)) {
                    _tmpAuthorId = null;
                } else {
                    _tmpAuthorId = _cursor.getString(12);
                }
                _item.setQuery(_tmpAuthorId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor and statement even when a column read throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Recently opened documents of the project visible to the user, excluding the given ids, at most 20.
    @Override
    public List<DocumentAndCount> findByUserProjectAndList(String userId, String projectId, List<String> noteDocumentIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Preload status rule: a stored Document.preloadStatus wins. Otherwise, with no
        // DocumentPreload row the value is NULL. A preload tilesPath that differs from the
        // document's gives 'preloading', and anything else gives 'preloaded'. Example:
        // preloadStatus NULL, preload path "a", document path "b" gives 'preloading'. If
        // Document.tilesPath is NULL, the != test is NULL, so the result falls through to
        // 'preloaded'.
        _stringBuilder.append("SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ");
        _stringBuilder.append("?");
        // countNotes merges notes linked through NoteDocument with notes linked through
        // ReportRequestNote. UNION plus COUNT(DISTINCT) counts a note found both ways once.
        // Example: one note linked both ways plus another linked once gives 2. countVersions adds
        // 1 so that a document with no undeleted Version rows still reports 1.
        _stringBuilder.append(" AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ");
        _stringBuilder.append("?");
        // countFolderVisibility is the alias from the select list, reused here. A document passes
        // if its folder is public or the user has at least one undeleted visibility row on it.
        // Only documents that have been opened (lastOpenDate set), are not archived and are not
        // deleted are kept.
        _stringBuilder.append(" LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.lastOpenDate IS NOT NULL AND Document.isArchived = 0 AND Document.entityId NOT IN (");
        final int _inputSize = noteDocumentIds.size();
        // Appends one placeholder per excluded id. They are bound from index 3 on, after the two
        // fixed parameters.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Most recently opened first. Ties on lastOpenDate are ordered by ascending document date,
        // and at most 20 rows come back.
        _stringBuilder.append(") ORDER BY Document.lastOpenDate DESC, Document.date LIMIT 20");
        final String _sql = _stringBuilder.toString();
        // Two fixed parameters (user, then project) plus one per excluded id. Example: 3 ids gives
        // 5 arguments.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Binding order must follow placeholder order in the SQL text. The user id sits in the
        // visibility subquery, before the project id in the Folder join. A null argument is bound
        // as SQL NULL.
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex = 3;
        // Ids are bound in list iteration order, matching the placeholders appended above.
        for (String _item : noteDocumentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The computed columns come after Document.*, so they are looked up by name rather
            // than by position.
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final Integer _tmpCountFolderVisibility;
                if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
                    _tmpCountFolderVisibility = null;
                } else {
                    _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
                }
                final int _tmpCountNotes;
                // countNotes and countVersions are COUNT expressions and never NULL, so they are
                // read as primitive ints.
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                final KtDocument _tmpDocument;
                final String _tmpFolderId;
                // Unlike the partial converter above, this mapping assumes every Document column
                // is present, because the query selects Document.*.
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpFolderId = null;
                } else {
                    _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
                }
                _tmpDocument = new KtDocument();
                _tmpDocument.setFolder(idConverter.toForeignKey(_tmpFolderId));
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpDocument.setName(_tmpName);
                final Integer _tmpPagesCount;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmpPagesCount = null;
                } else {
                    _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _tmpDocument.setPagesCount(_tmpPagesCount);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpDocument.setStatus(_tmpStatus);
                final String _tmpPlanStatus;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmpPlanStatus = null;
                } else {
                    _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _tmpDocument.setPlanStatus(_tmpPlanStatus);
                final Boolean _tmpIsArchived;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                // Same integer to Boolean rule as the partial converter: NULL stays null, non-zero
                // is true.
                _tmpIsArchived = _tmp == null ? null : _tmp != 0;
                _tmpDocument.setIsArchived(_tmpIsArchived);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
                final String _tmpPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmpPreloadStatus = null;
                } else {
                    _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
                final Boolean _tmpIsDownloadedThumb;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                _tmpIsDownloadedThumb = _tmp_1 == null ? null : _tmp_1 != 0;
                _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
                final Integer _tmpRotateAngle;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmpRotateAngle = null;
                } else {
                    _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _tmpDocument.setRotateAngle(_tmpRotateAngle);
                final String _tmpPhysicalFolderId;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmpPhysicalFolderId = null;
                } else {
                    _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
                final Date _tmpLastOpenDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                _tmpLastOpenDate = dateConverter.toDate(_tmp_2);
                _tmpDocument.setLastOpenDate(_tmpLastOpenDate);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmpAuthor));
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _tmpDocument.setAuthorName(_tmpFileName);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = dateConverter.toDate(_tmp_3);
                _tmpDocument.setDate(_tmpDate);
                final String _tmpUploadedBy;
                if (_cursor.isNull(_cursorIndexOfUploadedBy)) {
                    _tmpUploadedBy = null;
                } else {
                    _tmpUploadedBy = _cursor.getString(_cursorIndexOfUploadedBy);
                }
                _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmpUploadedBy));
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmpSubject = null;
                } else {
                    _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                _tmpDocument.setSubject(_tmpSubject);
                final Integer _tmpFileType;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmpFileType = null;
                } else {
                    _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                }
                _tmpDocument.setFileType(_tmpFileType);
                final Integer _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                _tmpDocument.setWidth(_tmpWidth);
                final Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                _tmpDocument.setHeight(_tmpHeight);
                final Integer _tmpZoomLevelNumber;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmpZoomLevelNumber = null;
                } else {
                    _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
                final Integer _tmpTileSize;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmpTileSize = null;
                } else {
                    _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _tmpDocument.setTileSize(_tmpTileSize);
                final Integer _tmpBigThumbWidth;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmpBigThumbWidth = null;
                } else {
                    _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
                final Integer _tmpBigThumbHeight;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmpBigThumbHeight = null;
                } else {
                    _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
                final Integer _tmpSmallThumbWidth;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmpSmallThumbWidth = null;
                } else {
                    _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
                final Integer _tmpSmallThumbHeight;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmpSmallThumbHeight = null;
                } else {
                    _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
                final String _tmpTilesPath;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmpTilesPath = null;
                } else {
                    _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _tmpDocument.setTilesPath(_tmpTilesPath);
                final String _tmpReferences;
                if (_cursor.isNull(_cursorIndexOfReferences)) {
                    _tmpReferences = null;
                } else {
                    _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
                }
                _tmpDocument.setReference(_tmpReferences);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _tmpDocument.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                _tmpDocument.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _tmpDocument.setEntityVersion(_tmpEntityVersion);
                final Boolean _tmpIsDeleted;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
                _tmpDocument.setDeleted(_tmpIsDeleted);
                // The second constructor argument is always null here. The preload status passed
                // is the computed one, not the stored Document.preloadStatus.
                final DocumentAndCount _item_1 = new DocumentAndCount(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the statement released on
            // every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Always returns an empty, unmodifiable list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  @Override
  public List<DocumentAndCount> searchByMeeting(String meetingId, String searchQuery) {
    // The search string is bound to both the second and third placeholders, so a row matches when
    // either its subject or its name contains it. The '%' || ? || '%' pattern makes this a
    // substring match, and any '%' or '_' typed by the user still acts as a LIKE wildcard.
    // SQLite's LIKE ignores case only for ASCII letters. A null query makes the concatenation
    // NULL, so no row matches. An empty string matches every document whose subject or name is not
    // NULL.
    final String _sql = "SELECT Document.*, MeetingDocument.entityId as extraId, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%') ORDER BY MeetingDocument.displayOrder";
    // The 3 must equal the number of '?' placeholders in the SQL above. Adding a filter means
    // raising it and binding the new index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (meetingId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, meetingId);
    }
    // Placeholders 2 and 3 carry the same value, one for the subject test and one for the name
    // test.
    int _argIndex = 2;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfextraId = CursorUtil.getColumnIndexOrThrow(_cursor, "extraId");
      final int _cursorIndexOfdocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfcountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfcountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // The list is presized from the row count. Rows are added in cursor order, so the SQL ORDER
      // BY is the order callers see.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpExtraId;
        if (_cursor.isNull(_cursorIndexOfextraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = _cursor.getString(_cursorIndexOfextraId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfdocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfdocumentPreloadStatus);
        }
        final int _tmpCountNotes;
        // COUNT never yields NULL, so these counts are read as plain ints without a null check.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfcountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfcountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        // Booleans are stored as integers. Any nonzero value reads as true, and a NULL column
        // stays null rather than becoming false.
        _tmpDocument.setIsArchived(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1 != 0));
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        _tmpDocument.setIsDownloadedThumb(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2 != 0));
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        // Id is read by its exact column name "Id", and a NULL stays a null id instead of becoming
        // 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_7 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_7 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // The fourth argument is null because this query does not compute folder visibility.
        // extraId is the MeetingDocument link id, not a document field.
        _item = new DocumentAndCount(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,null,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, so a failing row
      // does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the integer in the first column of the first row, or 0 when the query yields no rows.
   * The query's first column must therefore be the count. Only the cursor is closed here; the
   * passed-in query is left to the caller.
   */
  @Override
  public int count(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      int _result = 0;
      // An empty result is treated as a count of 0 rather than an error.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<DocumentAndCount> findByUserProjectSorted(String userId, String projectId,
      int sortMode) {
    // Placeholder order follows their textual position. The userId inside the
    // countFolderVisibility subquery comes first, projectId in the Folder join second, and the
    // four sort placeholders after. Moving the subquery or the join changes which index each value
    // must use.
    final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
    // The 6 must match the placeholder count: userId, projectId and the four sort slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    int _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The sort mode fills each of the four ORDER BY placeholders
    _argIndex = 3;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 4;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 5;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 6;
    _statement.bindLong(_argIndex, sortMode);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfdocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfcountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfcountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfcountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfdocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfdocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursor.isNull(_cursorIndexOfcountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          // countFolderVisibility is read as a nullable Integer, although COUNT(*) in the query
          // always produces a number.
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfcountFolderVisibility);
        }
        final int _tmpCountNotes;
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfcountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfcountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        _tmpDocument.setIsArchived(_tmp_1 == null ? null : Boolean.valueOf(_tmp_1 != 0));
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        _tmpDocument.setIsDownloadedThumb(_tmp_2 == null ? null : Boolean.valueOf(_tmp_2 != 0));
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_7 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_7 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // The second argument is null because this query has no meeting link, and the fourth
        // carries the visibility count that searchByMeeting leaves out.
        _item = new DocumentAndCount(_tmpDocument,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing happen in finally, so an exception while mapping rows still frees
      // the cursor and the statement.
      _cursor.close();
      _statement.release();
    }
  }

    @Override
    public List<DocumentAndCount> searchByUserProjectFolder(final String userId,
            final String projectId, final int folderType, final int isArchive,
            final String searchText, final int sortType) {
        // Bound parameters in SQL order: 1 userId, 2 projectId, 3 isArchive, 4-6 searchText, 7
        // folderType, 8-11 sortType. The acquire count below and the _argIndex values must change
        // together with any edit to the placeholders.
        final String sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.isArchived = ? AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') AND Folder.folderType = ? ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
        // 11 must equal the number of ? in sql. Binding past that count fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 11);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, isArchive);
        // the search text is matched against subject, name and reference
        _argIndex = 4;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 5;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 6;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 7;
        _statement.bindLong(_argIndex, folderType);
        // the sort type selects one of the four ORDER BY clauses
        _argIndex = 8;
        _statement.bindLong(_argIndex, sortType);
        _argIndex = 9;
        _statement.bindLong(_argIndex, sortType);
        _argIndex = 10;
        _statement.bindLong(_argIndex, sortType);
        _argIndex = 11;
        _statement.bindLong(_argIndex, sortType);
        // Room refuses a blocking query while a suspending transaction is open on this thread.
        database.assertNotSuspendingTransaction();
        // Not cancellable and not wrapped in a transaction. Each call reads a single snapshot
        // through one cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each lookup throws if the column is absent, so renaming a Document column or an
            // alias breaks this mapping at run time.
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // Presized to the row count, which is at most 500 because of the LIMIT.
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _tmpCountFolderVisibility;
                if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
                    _tmpCountFolderVisibility = null;
                } else {
                    _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
                }
                // COUNT never yields NULL, so the note and version counts are read as plain ints
                // without a null check.
                final int _tmpCountNotes;
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                final KtDocument _item;
                _item = new KtDocument();
                final String _tmpTmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpTmp = null;
                } else {
                    _tmpTmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                // IDs are stored as text and turned back into foreign-key objects by idConverter.
                // The same applies to authorId and uploadedById below.
                _item.setFolder(idConverter.toForeignKey(_tmpTmp));
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Integer _tmpPagesCount;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmpPagesCount = null;
                } else {
                    _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _item.setPagesCount(_tmpPagesCount);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final String _tmpPlanStatus;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmpPlanStatus = null;
                } else {
                    _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _item.setPlanStatus(_tmpPlanStatus);
                final Integer _tmpIsArchived;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmpIsArchived = null;
                } else {
                    _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                // A stored integer maps to true for any non-zero value and to false for 0. NULL
                // stays null rather than becoming false.
                final Boolean _tmpIsArchived_1;
                if (_tmpIsArchived == null) {
                    _tmpIsArchived_1 = null;
                } else {
                    _tmpIsArchived_1 = _tmpIsArchived != 0;
                }
                _item.setIsArchived(_tmpIsArchived_1);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _item.setDisplayOrder(_tmpDisplayOrder);
                final String _tmpPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmpPreloadStatus = null;
                } else {
                    _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _item.setPreloadStatus(_tmpPreloadStatus);
                final Integer _tmpIsDownloadedThumb;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmpIsDownloadedThumb = null;
                } else {
                    _tmpIsDownloadedThumb = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                final Boolean _tmpIsDownloadedThumb_1;
                if (_tmpIsDownloadedThumb == null) {
                    _tmpIsDownloadedThumb_1 = null;
                } else {
                    _tmpIsDownloadedThumb_1 = _tmpIsDownloadedThumb != 0;
                }
                _item.setIsDownloadedThumb(_tmpIsDownloadedThumb_1);
                final Integer _tmpRotateAngle;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmpRotateAngle = null;
                } else {
                    _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _item.setRotateAngle(_tmpRotateAngle);
                final String _tmpPhysicalFolderId;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmpPhysicalFolderId = null;
                } else {
                    _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _item.setPhysicalFolderId(_tmpPhysicalFolderId);
                final Long _tmpLastOpenDate;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmpLastOpenDate = null;
                } else {
                    _tmpLastOpenDate = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                // Dates are stored as long timestamps, and dateConverter receives null for a
                // missing value.
                _item.setLastOpenDate(dateConverter.toDate(_tmpLastOpenDate));
                final String _tmpTmp_1;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpTmp_1 = null;
                } else {
                    _tmpTmp_1 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _item.setAuthorId(idConverter.toForeignKey(_tmpTmp_1));
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _item.setAuthorName(_tmpAuthorName);
                final Long _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.setDate(dateConverter.toDate(_tmpDate));
                final String _tmpTmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmpTmp_2 = null;
                } else {
                    _tmpTmp_2 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _item.setUploadedById(idConverter.toForeignKey(_tmpTmp_2));
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmpSubject = null;
                } else {
                    _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                _item.setSubject(_tmpSubject);
                final Integer _tmpFileType;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmpFileType = null;
                } else {
                    _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                }
                _item.setFileType(_tmpFileType);
                final Integer _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                _item.setWidth(_tmpWidth);
                final Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                _item.setHeight(_tmpHeight);
                final Integer _tmpZoomLevelNumber;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmpZoomLevelNumber = null;
                } else {
                    _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _item.setZoomLevelNumber(_tmpZoomLevelNumber);
                final Integer _tmpTileSize;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmpTileSize = null;
                } else {
                    _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _item.setTileSize(_tmpTileSize);
                final Integer _tmpBigThumbWidth;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmpBigThumbWidth = null;
                } else {
                    _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _item.setBigThumbWidth(_tmpBigThumbWidth);
                final Integer _tmpBigThumbHeight;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmpBigThumbHeight = null;
                } else {
                    _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _item.setBigThumbHeight(_tmpBigThumbHeight);
                final Integer _tmpSmallThumbWidth;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmpSmallThumbWidth = null;
                } else {
                    _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _item.setSmallThumbWidth(_tmpSmallThumbWidth);
                final Integer _tmpSmallThumbHeight;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmpSmallThumbHeight = null;
                } else {
                    _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _item.setSmallThumbHeight(_tmpSmallThumbHeight);
                final String _tmpTilesPath;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmpTilesPath = null;
                } else {
                    _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _item.setTilesPath(_tmpTilesPath);
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                _item.setReference(_tmpReference);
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
                final Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmpIsDeleted_1;
                if (_tmpIsDeleted == null) {
                    _tmpIsDeleted_1 = null;
                } else {
                    _tmpIsDeleted_1 = _tmpIsDeleted != 0;
                }
                _item.setDeleted(_tmpIsDeleted_1);
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final DocumentAndCount _item_1;
                _item_1 = new DocumentAndCount(_item, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists up to 20 recently opened, non-archived, non-deleted documents that are visible to the
     * user in the project. Documents never opened (null lastOpenDate) are excluded.
     */
    @Override
    public List<DocumentAndCount> findByUserAndProject(final String userId, final String projectId
    ) {
        // Visibility rules and counts match searchByUserProjectFolder. The computed status is
        // aliased documentPreloadStatus, so it does not collide with Document.preloadStatus.
        final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.lastOpenDate IS NOT NULL AND Document.isArchived = 0 ORDER BY Document.lastOpenDate DESC, Document.date LIMIT 20";
        // Two placeholders: 1 is the invited user, 2 is the project.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The computed status is read separately and passed to the wrapper, while the stored
            // column still fills KtDocument.preloadStatus.
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final Integer _tmpCountFolderVisibility;
                if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
                    _tmpCountFolderVisibility = null;
                } else {
                    _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
                }
                final int _tmpCountNotes;
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                final KtDocument _item;
                _item = new KtDocument();
                final String _tmpTmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpTmp = null;
                } else {
                    _tmpTmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                _item.setFolder(idConverter.toForeignKey(_tmpTmp));
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Integer _tmpPagesCount;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmpPagesCount = null;
                } else {
                    _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _item.setPagesCount(_tmpPagesCount);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final String _tmpPlanStatus;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmpPlanStatus = null;
                } else {
                    _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _item.setPlanStatus(_tmpPlanStatus);
                final Integer _tmpIsArchived;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmpIsArchived = null;
                } else {
                    _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                final Boolean _tmpIsArchived_1;
                if (_tmpIsArchived == null) {
                    _tmpIsArchived_1 = null;
                } else {
                    _tmpIsArchived_1 = _tmpIsArchived != 0;
                }
                _item.setIsArchived(_tmpIsArchived_1);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _item.setDisplayOrder(_tmpDisplayOrder);
                final String _tmpPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmpPreloadStatus = null;
                } else {
                    _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _item.setPreloadStatus(_tmpPreloadStatus);
                final Integer _tmpIsDownloadedThumb;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmpIsDownloadedThumb = null;
                } else {
                    _tmpIsDownloadedThumb = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                final Boolean _tmpIsDownloadedThumb_1;
                if (_tmpIsDownloadedThumb == null) {
                    _tmpIsDownloadedThumb_1 = null;
                } else {
                    _tmpIsDownloadedThumb_1 = _tmpIsDownloadedThumb != 0;
                }
                _item.setIsDownloadedThumb(_tmpIsDownloadedThumb_1);
                final Integer _tmpRotateAngle;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmpRotateAngle = null;
                } else {
                    _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _item.setRotateAngle(_tmpRotateAngle);
                final String _tmpPhysicalFolderId;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmpPhysicalFolderId = null;
                } else {
                    _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _item.setPhysicalFolderId(_tmpPhysicalFolderId);
                final Long _tmpLastOpenDate;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmpLastOpenDate = null;
                } else {
                    _tmpLastOpenDate = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                _item.setLastOpenDate(dateConverter.toDate(_tmpLastOpenDate));
                final String _tmpTmp_1;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpTmp_1 = null;
                } else {
                    _tmpTmp_1 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _item.setAuthorId(idConverter.toForeignKey(_tmpTmp_1));
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _item.setAuthorName(_tmpAuthorName);
                final Long _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.setDate(dateConverter.toDate(_tmpDate));
                final String _tmpTmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmpTmp_2 = null;
                } else {
                    _tmpTmp_2 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _item.setUploadedById(idConverter.toForeignKey(_tmpTmp_2));
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmpSubject = null;
                } else {
                    _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                _item.setSubject(_tmpSubject);
                final Integer _tmpFileType;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmpFileType = null;
                } else {
                    _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                }
                _item.setFileType(_tmpFileType);
                final Integer _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                _item.setWidth(_tmpWidth);
                final Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                _item.setHeight(_tmpHeight);
                final Integer _tmpZoomLevelNumber;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmpZoomLevelNumber = null;
                } else {
                    _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _item.setZoomLevelNumber(_tmpZoomLevelNumber);
                final Integer _tmpTileSize;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmpTileSize = null;
                } else {
                    _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _item.setTileSize(_tmpTileSize);
                final Integer _tmpBigThumbWidth;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmpBigThumbWidth = null;
                } else {
                    _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _item.setBigThumbWidth(_tmpBigThumbWidth);
                final Integer _tmpBigThumbHeight;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmpBigThumbHeight = null;
                } else {
                    _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _item.setBigThumbHeight(_tmpBigThumbHeight);
                final Integer _tmpSmallThumbWidth;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmpSmallThumbWidth = null;
                } else {
                    _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _item.setSmallThumbWidth(_tmpSmallThumbWidth);
                final Integer _tmpSmallThumbHeight;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmpSmallThumbHeight = null;
                } else {
                    _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _item.setSmallThumbHeight(_tmpSmallThumbHeight);
                final String _tmpTilesPath;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmpTilesPath = null;
                } else {
                    _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _item.setTilesPath(_tmpTilesPath);
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                _item.setReference(_tmpReference);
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
                final Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmpIsDeleted_1;
                if (_tmpIsDeleted == null) {
                    _tmpIsDeleted_1 = null;
                } else {
                    _tmpIsDeleted_1 = _tmpIsDeleted != 0;
                }
                _item.setDeleted(_tmpIsDeleted_1);
                final DocumentAndCount _item_1;
                _item_1 = new DocumentAndCount(_item, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes every page inside one transaction, so either all pages are stored or, when an insert
     * throws, none are.
     */
    @Override
    public void updatePages(final List<KtPage> pages) {
        database.assertNotSuspendingTransaction();
        // Must be paired with endTransaction in finally, or the database stays locked.
        database.beginTransaction();
        try {
            pageInsertionAdapter.insert(pages);
            // Without this mark, endTransaction rolls back every insert in the batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

  @Override
  public List<String> findPreloadingReportIds(String meetingId, String required) {
    // Ids of documents linked to live report requests of the meeting that still need preloading.
    // The LEFT JOIN on DocumentManuallyUnloaded with "IS NULL" keeps only documents that have no
    // such row. When there is no DocumentPreload row, "tilesPath != tilesPath" compares against
    // NULL and is never true, so only the 'preloading' or 'pending' status terms can select that
    // document. DISTINCT collapses a document that appears under several report requests to one
    // id.
    final String _sql = "SELECT DISTINCT Document.entityId FROM Document JOIN ReportRequest ON Document.entityId = ReportRequest.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE ReportRequest.meetingId = ? AND ReportRequest.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath)";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. "meetingId = NULL" never matches, so a null argument returns
    // an empty list.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (required == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, required);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is pre-sized from the row count. An empty result gives an empty list, never null.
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
      // The cursor is closed and the statement released in finally, so both happen even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentAndCount> findByUserProjectFolder(String contactId, String projectId,
      int folderTypeId, int isFlatView, int sortId) {
    // documentPreloadStatus takes Document.preloadStatus when it is set. Otherwise it is NULL when
    // there is no DocumentPreload row, 'preloading' when the two tilesPath values differ, and
    // 'preloaded' when they are equal. countNotes joins notes linked directly with notes linked
    // through ReportRequestNote; UNION plus COUNT(DISTINCT) counts a note found both ways once.
    // countVersions adds 1 to the live Version rows, so two versions give 3 and none gives 1. A
    // folder is shown when it is public or when the contact has at least one live visibility row
    // for it. Each ORDER BY case yields a value only when sortId equals its number: 0 is name A-Z,
    // 1 name Z-A, 2 oldest first, 3 newest first. Any other sortId leaves the order unspecified.
    // At most 500 rows are returned.
    final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.isArchived = ? AND Folder.folderType = ? ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
    final int _argCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    // Placeholder 3 is the "Document.isArchived = ?" test and placeholder 4 is "Folder.folderType
    // = ?". The position in the SQL string decides which value fills which test.
    _statement.bindLong(_argIndex, isFlatView);
    _argIndex = 4;
    _statement.bindLong(_argIndex, folderTypeId);
    // The sort order is matched against each of the four ORDER BY cases
    _argIndex = 5;
    _statement.bindLong(_argIndex, sortId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, sortId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, sortId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, sortId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // Column indexes are looked up by name once, before the loop, so they do not depend on
      // column order in Document.*.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDocumentPreloadStatus_;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus_ = null;
        } else {
          _tmpDocumentPreloadStatus_ = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          // COUNT(*) in a scalar subquery always yields a row, so in practice this column is 0 or
          // more rather than NULL.
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        final int _tmpCountNotes;
        // Both counts come from COUNT subqueries, which return 0 rather than NULL, so reading them
        // as plain int is sound.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived;
        if (_tmp_1 == null) {
          _tmpIsArchived = null;
        } else {
          // Stored integers become Boolean: 0 maps to false, any other value to true, and NULL
          // stays null instead of becoming false.
          _tmpIsArchived = _tmp_1 != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmpIsDownloadedThumb;
        if (_tmp_2 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_2 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_7 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_7 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        final DocumentAndCount _item;
        // The second constructor argument is always null for rows from this query.
        _item = new DocumentAndCount(_tmpDocument,null,_tmpDocumentPreloadStatus_,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> findProcessedMeetingIds(String meetingId, String required) {
    // Ids of live documents linked to the meeting whose planStatus matches, excluding manually
    // unloaded ones. The DocumentPreload join adds no condition here, so preload state does not
    // filter. DISTINCT keeps one id per document even if it is linked more than once.
    final String _sql = "SELECT DISTINCT MeetingDocument.documentId FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (required == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, required);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public List<EditorState> findFormItemsByNote(String noteId) {
    // Unlike findByUserProjectFolder, equal tilesPath values here yield 'pending', not
    // 'preloaded'. The inner joins on User and ContactDetails drop any document whose uploader has
    // no live contact details in the note's project. hasDrawings is 1 when at least one live
    // drawing with non-empty XML exists, otherwise 0. Rows are ordered by date, oldest first.
    final String _sql = "Select Document.entityId as documentId, Document.name, Document.fileType, ContactDetails.displayName as uploadedByName, Document.tilesPath, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'pending' END END END as preloadStatus, Document.planStatus, Document.date, NoteDocument.entityId as noteDocumentId, EXISTS (SELECT * FROM Drawing WHERE Drawing.noteDocumentId = NoteDocument.entityId AND Drawing.drawingShapesXml <> '' AND Drawing.isDeleted = 0) as hasDrawings, Document.rotateAngle, User.avatarFileName as authorAvatar, User.entityId as authorId from Document left join DocumentPreload on DocumentPreload.documentId = Document.entityId join NoteDocument on NoteDocument.documentId = Document.entityId join Note on Note.entityId = NoteDocument.noteId join User on Document.uploadedById = User.entityId join ContactDetails on User.entityId = ContactDetails.userId AND ContactDetails.projectId = Note.projectId  AND ContactDetails.isDeleted = 0 where NoteDocument.noteId = ? and NoteDocument.isDeleted = 0 and Document.isDeleted = 0 order by Document.date";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are read by position, so the select list order is binding. Position 0 is
      // documentId, 1 name, 2 fileType, 3 uploadedByName, 4 tilesPath, 5 preloadStatus, 6
      // planStatus, 7 date, 8 noteDocumentId, 9 hasDrawings, 10 rotateAngle, 11 authorAvatar, 12
      // authorId. Reordering the SQL silently shifts every setter.
      final List<EditorState> _result = new ArrayList<EditorState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EditorState _item;
        _item = new EditorState();
        final String _tmpTitle;
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(1)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(1);
        }
        _item.setSubtitle(_tmpSubtitle);
        final int _tmpCount;
        // Position 2 is read without a null check, unlike the text columns around it.
        _tmpCount = _cursor.getInt(2);
        _item.setCount(_tmpCount);
        final String _tmpPath;
        if (_cursor.isNull(3)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(3);
        }
        _item.setPath(_tmpPath);
        final String _tmpDescription;
        if (_cursor.isNull(4)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(4);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpLabel;
        if (_cursor.isNull(5)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(5);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpTag;
        if (_cursor.isNull(6)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(6);
        }
        _item.setTag(_tmpTag);
        final Long _tmp;
        if (_cursor.isNull(7)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(7);
        }
        _item.setModifiedDate(dateConverter.toDate(_tmp));
        final String _tmpOwner;
        if (_cursor.isNull(8)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(8);
        }
        _item.setOwner(_tmpOwner);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(9);
        // hasDrawings comes from EXISTS, which is always 0 or 1, so no null check is made.
        _tmpSelected = _tmp_1 != 0;
        _item.setSelected(_tmpSelected);
        final int _tmpPosition;
        // rotateAngle is read without a null check.
        _tmpPosition = _cursor.getInt(10);
        _item.setPosition(_tmpPosition);
        final String _tmpSummary;
        if (_cursor.isNull(11)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(11);
        }
        _item.setSummary(_tmpSummary);
        final String _tmpQuery;
        if (_cursor.isNull(12)) {
          _tmpQuery = null;
        } else {
          _tmpQuery = _cursor.getString(12);
        }
        _item.setQuery(_tmpQuery);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearDocuments() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // The acquired statement is handed back in finally, so it is released even if executing it
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  // Runs a caller-supplied query and maps whatever columns it returns. Missing document columns
  // leave the KtDocument field at its constructor default. Missing extra columns become null, or 0
  // for the two counts. The query object is not released here, so the caller keeps ownership of
  // it.
  @Override
  public List<DocumentAndCount> queryList(SupportSQLiteQuery query) {
    // Room forbids a blocking query inside a suspending transaction on this thread, so this check
    // fails fast instead of risking a deadlock.
    database.assertNotSuspendingTransaction();
    // The cursor is always closed in the finally block, even if mapping a row throws.
    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // A raw query may not return every column, so each one is read only when present.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndex(cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndex(cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndex(cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndex(cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndex(cursor, "countVersions");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndex(cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndex(cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndex(cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndex(cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndex(cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndex(cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndex(cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndex(cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndex(cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndex(cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndex(cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndex(cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndex(cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndex(cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndex(cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndex(cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
      // The list is presized to the row count. A query with no rows returns an empty list, never
      // null.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(cursor.getCount());
      while(cursor.moveToNext()) {
        final String _tmpExtraId;
        if (_cursorIndexOfExtraId == -1 || cursor.isNull(_cursorIndexOfExtraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursorIndexOfDocumentPreloadStatus == -1 || cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        // Stays boxed so a missing column and a NULL value both surface as null. This is the only
        // extra column that keeps that distinction.
        final Integer _tmpCountFolderVisibility;
        if (_cursorIndexOfCountFolderVisibility == -1 || cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          _tmpCountFolderVisibility = cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        // A primitive int, so an absent countNotes column reads as 0 rather than null.
        final int _tmpCountNotes;
        if (_cursorIndexOfCountNotes == -1) {
          _tmpCountNotes = 0;
        } else {
          _tmpCountNotes = cursor.getInt(_cursorIndexOfCountNotes);
        }
        // As with countNotes, an absent column yields 0.
        final int _tmpCountVersions;
        if (_cursorIndexOfCountVersions == -1) {
          _tmpCountVersions = 0;
        } else {
          _tmpCountVersions = cursor.getInt(_cursorIndexOfCountVersions);
        }
        final KtDocument _tmpDocument = new KtDocument();
        // Each setter runs only when its column exists, so a narrow projection cannot overwrite
        // defaults with null.
        if (_cursorIndexOfFolderId != -1) {
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfFolderId)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfFolderId);
          }
          _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfName != -1) {
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfName);
          }
          _tmpDocument.setName(_tmp_1);
        }
        if (_cursorIndexOfPagesCount != -1) {
          final Integer _tmp_2;
          if (cursor.isNull(_cursorIndexOfPagesCount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getInt(_cursorIndexOfPagesCount);
          }
          _tmpDocument.setPagesCount(_tmp_2);
        }
        if (_cursorIndexOfStatus != -1) {
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfStatus);
          }
          _tmpDocument.setStatus(_tmp_3);
        }
        if (_cursorIndexOfPlanStatus != -1) {
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfPlanStatus)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfPlanStatus);
          }
          _tmpDocument.setPlanStatus(_tmp_4);
        }
        // SQLite has no boolean type. Any nonzero integer maps to true, so 2 becomes true, 0
        // becomes false, and NULL stays null.
        if (_cursorIndexOfIsArchived != -1) {
          final Integer _tmp_5;
          if (cursor.isNull(_cursorIndexOfIsArchived)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getInt(_cursorIndexOfIsArchived);
          }
          final Boolean _tmp_6;
          _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
          _tmpDocument.setIsArchived(_tmp_6);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
          final Integer _tmp_7;
          if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          _tmpDocument.setDisplayOrder(_tmp_7);
        }
        if (_cursorIndexOfPreloadStatus != -1) {
          final String _tmp_8;
          if (cursor.isNull(_cursorIndexOfPreloadStatus)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getString(_cursorIndexOfPreloadStatus);
          }
          _tmpDocument.setPreloadStatus(_tmp_8);
        }
        if (_cursorIndexOfIsDownloadedThumb != -1) {
          final Integer _tmp_9;
          if (cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = cursor.getInt(_cursorIndexOfIsDownloadedThumb);
          }
          final Boolean _tmp_10;
          _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
          _tmpDocument.setIsDownloadedThumb(_tmp_10);
        }
        if (_cursorIndexOfRotateAngle != -1) {
          final Integer _tmp_11;
          if (cursor.isNull(_cursorIndexOfRotateAngle)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = cursor.getInt(_cursorIndexOfRotateAngle);
          }
          _tmpDocument.setRotateAngle(_tmp_11);
        }
        if (_cursorIndexOfPhysicalFolderId != -1) {
          final String _tmp_12;
          if (cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = cursor.getString(_cursorIndexOfPhysicalFolderId);
          }
          _tmpDocument.setPhysicalFolderId(_tmp_12);
        }
        // A NULL date is handed to the converter as null, and the converter decides the result.
        if (_cursorIndexOfLastOpenDate != -1) {
          final Long _tmp_13;
          if (cursor.isNull(_cursorIndexOfLastOpenDate)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = cursor.getLong(_cursorIndexOfLastOpenDate);
          }
          _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
        }
        if (_cursorIndexOfAuthorId != -1) {
          final String _tmp_14;
          if (cursor.isNull(_cursorIndexOfAuthorId)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = cursor.getString(_cursorIndexOfAuthorId);
          }
          _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_14));
        }
        if (_cursorIndexOfAuthorName != -1) {
          final String _tmp_15;
          if (cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = cursor.getString(_cursorIndexOfAuthorName);
          }
          _tmpDocument.setAuthorName(_tmp_15);
        }
        if (_cursorIndexOfDate != -1) {
          final Long _tmp_16;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
        }
        if (_cursorIndexOfUploadedById != -1) {
          final String _tmp_17;
          if (cursor.isNull(_cursorIndexOfUploadedById)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = cursor.getString(_cursorIndexOfUploadedById);
          }
          _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_17));
        }
        if (_cursorIndexOfSubject != -1) {
          final String _tmp_18;
          if (cursor.isNull(_cursorIndexOfSubject)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = cursor.getString(_cursorIndexOfSubject);
          }
          _tmpDocument.setSubject(_tmp_18);
        }
        if (_cursorIndexOfFileType != -1) {
          final Integer _tmp_19;
          if (cursor.isNull(_cursorIndexOfFileType)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = cursor.getInt(_cursorIndexOfFileType);
          }
          _tmpDocument.setFileType(_tmp_19);
        }
        if (_cursorIndexOfWidth != -1) {
          final Integer _tmp_20;
          if (cursor.isNull(_cursorIndexOfWidth)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpDocument.setWidth(_tmp_20);
        }
        if (_cursorIndexOfHeight != -1) {
          final Integer _tmp_21;
          if (cursor.isNull(_cursorIndexOfHeight)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpDocument.setHeight(_tmp_21);
        }
        if (_cursorIndexOfZoomLevelNumber != -1) {
          final Integer _tmp_22;
          if (cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
            _tmp_22 = null;
          } else {
            _tmp_22= cursor.getInt(_cursorIndexOfZoomLevelNumber);
          }
          _tmpDocument.setZoomLevelNumber(_tmp_22);
        }
        if (_cursorIndexOfTileSize != -1) {
          final Integer _tmp_23;
          if (cursor.isNull(_cursorIndexOfTileSize)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = cursor.getInt(_cursorIndexOfTileSize);
          }
          _tmpDocument.setTileSize(_tmp_23);
        }
        if (_cursorIndexOfBigThumbWidth != -1) {
          final Integer _tmp_24;
          if (cursor.isNull(_cursorIndexOfBigThumbWidth)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = cursor.getInt(_cursorIndexOfBigThumbWidth);
          }
          _tmpDocument.setBigThumbWidth(_tmp_24);
        }
        if (_cursorIndexOfBigThumbHeight != -1) {
          final Integer _tmp_25;
          if (cursor.isNull(_cursorIndexOfBigThumbHeight)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = cursor.getInt(_cursorIndexOfBigThumbHeight);
          }
          _tmpDocument.setBigThumbHeight(_tmp_25);
        }
        if (_cursorIndexOfSmallThumbWidth != -1) {
          final Integer _tmp_26;
          if (cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = cursor.getInt(_cursorIndexOfSmallThumbWidth);
          }
          _tmpDocument.setSmallThumbWidth(_tmp_26);
        }
        if (_cursorIndexOfSmallThumbHeight != -1) {
          final Integer _tmp_27;
          if (cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = cursor.getInt(_cursorIndexOfSmallThumbHeight);
          }
          _tmpDocument.setSmallThumbHeight(_tmp_27);
        }
        if (_cursorIndexOfTilesPath != -1) {
          final String _tmp_28;
          if (cursor.isNull(_cursorIndexOfTilesPath)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = cursor.getString(_cursorIndexOfTilesPath);
          }
          _tmpDocument.setTilesPath(_tmp_28);
        }
        // The column is named "reference" but is stored through setReferences.
        if (_cursorIndexOfReference != -1) {
          final String _tmp_29;
          if (cursor.isNull(_cursorIndexOfReference)) {
            _tmp_29 = null;
          } else {
            _tmp_29 = cursor.getString(_cursorIndexOfReference);
          }
          _tmpDocument.setReference(_tmp_29);
        }
        // The primary-key column is spelled "Id" with a capital I. Renaming it in the query would
        // silently leave id unset here.
        if (_cursorIndexOfId != -1) {
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpDocument.primaryKey = null;
          } else {
            _tmpDocument.primaryKey = cursor.getLong(_cursorIndexOfId);
          }
        }
        if (_cursorIndexOfEntityId != -1) {
          final String _tmp_30;
          if (cursor.isNull(_cursorIndexOfEntityId)) {
            _tmp_30 = null;
          } else {
            _tmp_30 = cursor.getString(_cursorIndexOfEntityId);
          }
          _tmpDocument.setEntityId(_tmp_30);
        }
        if (_cursorIndexOfEntityVersion != -1) {
          final Integer _tmp_31;
          if (cursor.isNull(_cursorIndexOfEntityVersion)) {
            _tmp_31 = null;
          } else {
            _tmp_31 = cursor.getInt(_cursorIndexOfEntityVersion);
          }
          _tmpDocument.setEntityVersion(_tmp_31);
        }
        if (_cursorIndexOfIsDeleted != -1) {
          final Integer _tmp_32;
          if (cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final Boolean _tmp_33;
          _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
          _tmpDocument.setDeleted(_tmp_33);
        }
        // Extra values are passed in the constructor's order: extraId, preload status,
        // folder-visibility count, note count, version count. Swapping two String or int arguments
        // would still compile.
        _result.add(new DocumentAndCount(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions));
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // Lists the documents attached to a meeting, ordered by the link's displayOrder. Each document
  // carries the link's entityId as extraId, a derived preload status, and note and version counts.
  @Override
  public List<DocumentAndCount> findByMeeting(String meetingId) {
    // documentPreloadStatus: the document's own preloadStatus wins when set. Otherwise a missing
    // DocumentPreload row or a NULL preload tilesPath gives NULL. The LEFT JOIN makes both cases
    // look the same. Differing tile paths give 'preloading', and equal paths give 'preloaded'.
    // countNotes merges notes linked through NoteDocument with those linked through
    // ReportRequestNote. UNION plus COUNT(DISTINCT) counts a note once even if it is linked both
    // ways, and deleted or archived notes are excluded. countVersions is one more than the
    // non-deleted Version rows: 0 rows gives 1, and 2 rows gives 3.
    final String _sql = "SELECT Document.*, MeetingDocument.entityId as extraId, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 ORDER BY MeetingDocument.displayOrder";
    // The statement comes from Room's pool with one bind slot. It is returned in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meetingId is bound as SQL NULL. Since "meetingId = NULL" is never true, the result is
    // an empty list rather than an error.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    // Same guard as in queryList. It must run before the query executes.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Unlike queryList, these lookups throw if a column is missing. The fixed SQL above always
      // supplies them, so a renamed entity field or alias fails loudly here.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // These four columns come from the aliases in the SQL string, not from Document.*. They must
      // be kept in step with it.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // Empty when the meeting has no linked, non-deleted documents.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpExtraId;
        if (_cursor.isNull(_cursorIndexOfExtraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        // The counts are read with getInt directly, with no NULL check. Both subqueries are
        // aggregates that return a number on every row.
        final int _tmpCountNotes;
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmp_4);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_6;
        // Nonzero maps to true and NULL stays null, matching queryList.
        _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
        _tmpDocument.setIsArchived(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmp_10;
        _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
        _tmpDocument.setIsDownloadedThumb(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmp_12);
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_14));
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmp_15);
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_17));
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmp_18);
        final Integer _tmp_19;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmp_19);
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmp_20);
        final Integer _tmp_21;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmp_21);
        final Integer _tmp_22;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmp_22);
        final Integer _tmp_23;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmp_23);
        final Integer _tmp_24;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmp_24);
        final Integer _tmp_25;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmp_25);
        final Integer _tmp_26;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmp_26);
        final Integer _tmp_27;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmp_27);
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmp_28);
        final String _tmp_29;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmp_29 = null;
        } else {
          _tmp_29 = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmp_29);
        // "Id" is the primary-key column. It is assigned to the public field because no setter is
        // used.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_30;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmp_30);
        final Integer _tmp_31;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmp_31);
        final Integer _tmp_32;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_33;
        _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
        _tmpDocument.setDeleted(_tmp_33);
        // This query never selects countFolderVisibility, so that slot is always null for meeting
        // documents.
        _result.add(new DocumentAndCount(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,null,_tmpCountNotes,_tmpCountVersions));
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the statement is never handed
      // back to the pool while a cursor still reads from it. Both run whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

    @Override
    public List<DocumentAndCount> findByUserProjectArchived(String userId, String projectId, int isArchived, int orderBy) {
        // The preload status comes from the document's own preloadStatus when set. Otherwise it is
        // NULL when there is no DocumentPreload row or its tilesPath is NULL, 'preloading' when
        // that path differs from the document's, and 'preloaded' when they match.
        final String sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus " +
                "ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath " +
                "ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' " +
                "END END END as documentPreloadStatus, " +
                "(SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, " +
                "(SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, " +
                "(SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions " +
                "FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? " +
                "LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId " +
                "WHERE Document.isDeleted = 0 " +
                "AND (Folder.isPublic = 1 OR countFolderVisibility > 0) " +
                "AND Document.isArchived = ? " +
                "ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, " +
                "CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, " +
                "CASE WHEN ? = 2 THEN Document.date END ASC, " +
                "CASE WHEN ? = 3 THEN Document.date END DESC " +
                "LIMIT 500";

        // The seven placeholders are bound in the order they appear in the SQL. userId comes first
        // because the visibility subquery sits in the select list, before the join that uses
        // projectId. Reordering the SQL means reordering these binds.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 7);
        int _argIndex = 1;
        if (userId == null) _statement.bindNull(_argIndex);
        else _statement.bindString(_argIndex, userId);
        _argIndex = 2;
        if (projectId == null) _statement.bindNull(_argIndex);
        else _statement.bindString(_argIndex, projectId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isArchived);
        _argIndex = 4;
        // orderBy is bound four times, once for each CASE in ORDER BY.
        _statement.bindLong(_argIndex, (long) orderBy);
        _argIndex = 5;
        _statement.bindLong(_argIndex, (long) orderBy);
        _argIndex = 6;
        _statement.bindLong(_argIndex, (long) orderBy);
        _argIndex = 7;
        _statement.bindLong(_argIndex, (long) orderBy);

        final RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        // Column indices are looked up by name below, so the select column order does not matter
        // here.
        final android.database.Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        List<DocumentAndCount> _result;
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfIdDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // This reads the computed documentPreloadStatus column, not Document.preloadStatus,
            // which fills the entity's own field.
            final int _cursorIndexOfPreloadStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");

            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String preloadStatusString = _cursor.isNull(_cursorIndexOfPreloadStatus2) ? null : _cursor.getString(_cursorIndexOfPreloadStatus2);
                // COUNT never yields NULL, so in practice this is always non-null; the two counts
                // after it are read directly.
                Integer countFolderVisibilityInt = _cursor.isNull(_cursorIndexOfCountFolderVisibility) ? null : _cursor.getInt(_cursorIndexOfCountFolderVisibility);
                int countNotesInt = _cursor.getInt(_cursorIndexOfCountNotes);
                int countVersionsInt = _cursor.getInt(_cursorIndexOfCountVersions);

                final KtDocument entity = new KtDocument();
                entity.setFolder(idConverter.toForeignKey(_cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getString(_cursorIndexOfFolderId)));
                entity.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                entity.setPagesCount(_cursor.isNull(_cursorIndexOfPagesCount) ? null : _cursor.getInt(_cursorIndexOfPagesCount));
                entity.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus));
                entity.setPlanStatus(_cursor.isNull(_cursorIndexOfPlanStatus) ? null : _cursor.getString(_cursorIndexOfPlanStatus));
                Integer _tmp_1 = _cursor.isNull(_cursorIndexOfIsArchived) ? null : _cursor.getInt(_cursorIndexOfIsArchived);
                // Booleans are stored as integers: NULL stays null, 0 is false and any other value
                // is true.
                entity.setIsArchived(_tmp_1 == null ? null : _tmp_1 != 0);
                entity.setDisplayOrder(_cursor.isNull(_cursorIndexOfDisplayOrder) ? null : _cursor.getInt(_cursorIndexOfDisplayOrder));
                entity.setPreloadStatus(_cursor.isNull(_cursorIndexOfPreloadStatus) ? null : _cursor.getString(_cursorIndexOfPreloadStatus));
                Integer _tmp_2 = _cursor.isNull(_cursorIndexOfIsDownloadedThumb) ? null : _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                entity.setIsDownloadedThumb(_tmp_2 == null ? null : _tmp_2 != 0);
                entity.setRotateAngle(_cursor.isNull(_cursorIndexOfRotateAngle) ? null : _cursor.getInt(_cursorIndexOfRotateAngle));
                entity.setPhysicalFolderId(_cursor.isNull(_cursorIndexOfPhysicalFolderId) ? null : _cursor.getString(_cursorIndexOfPhysicalFolderId));
                entity.setLastOpenDate(dateConverter.toDate(_cursor.isNull(_cursorIndexOfLastOpenDate) ? null : _cursor.getLong(_cursorIndexOfLastOpenDate)));
                entity.setAuthorId(idConverter.toForeignKey(_cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId)));
                entity.setAuthorName(_cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName));
                entity.setDate(dateConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate)));
                entity.setUploadedById(idConverter.toForeignKey(_cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById)));
                entity.setSubject(_cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject));
                entity.setFileType(_cursor.isNull(_cursorIndexOfFileType) ? null : _cursor.getInt(_cursorIndexOfFileType));
                entity.setWidth(_cursor.isNull(_cursorIndexOfWidth) ? null : _cursor.getInt(_cursorIndexOfWidth));
                entity.setHeight(_cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getInt(_cursorIndexOfHeight));
                entity.setZoomLevelNumber(_cursor.isNull(_cursorIndexOfZoomLevelNumber) ? null : _cursor.getInt(_cursorIndexOfZoomLevelNumber));
                entity.setTileSize(_cursor.isNull(_cursorIndexOfTileSize) ? null : _cursor.getInt(_cursorIndexOfTileSize));
                entity.setBigThumbWidth(_cursor.isNull(_cursorIndexOfBigThumbWidth) ? null : _cursor.getInt(_cursorIndexOfBigThumbWidth));
                entity.setBigThumbHeight(_cursor.isNull(_cursorIndexOfBigThumbHeight) ? null : _cursor.getInt(_cursorIndexOfBigThumbHeight));
                entity.setSmallThumbWidth(_cursor.isNull(_cursorIndexOfSmallThumbWidth) ? null : _cursor.getInt(_cursorIndexOfSmallThumbWidth));
                entity.setSmallThumbHeight(_cursor.isNull(_cursorIndexOfSmallThumbHeight) ? null : _cursor.getInt(_cursorIndexOfSmallThumbHeight));
                entity.setTilesPath(_cursor.isNull(_cursorIndexOfTilesPath) ? null : _cursor.getString(_cursorIndexOfTilesPath));
                entity.setReference(_cursor.isNull(_cursorIndexOfReference) ? null : _cursor.getString(_cursorIndexOfReference));
                if (_cursor.isNull(_cursorIndexOfIdDoc)) {
                    entity.primaryKey = null;
                } else {
                    entity.primaryKey = _cursor.getLong(_cursorIndexOfIdDoc);
                }
                entity.setEntityId(_cursor.isNull(_cursorIndexOfEntityId) ? null : _cursor.getString(_cursorIndexOfEntityId));
                entity.setEntityVersion(_cursor.isNull(_cursorIndexOfEntityVersion) ? null : _cursor.getInt(_cursorIndexOfEntityVersion));
                Integer _tmp_3 = _cursor.isNull(_cursorIndexOfIsDeleted) ? null : _cursor.getInt(_cursorIndexOfIsDeleted);
                entity.setDeleted(_tmp_3 == null ? null : _tmp_3 != 0);

                // The second constructor argument is always null from this query.
                _result.add(new DocumentAndCount(entity, null, preloadStatusString, countFolderVisibilityInt, countNotesInt, countVersionsInt));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<DocumentIDAndProjectID> findDocumentAttachments(String documentId) {
        // Yields the project of the document's folder. An unknown id, or a document with no
        // matching folder, gives an empty list. A null id binds NULL, which matches no row.
        final String _sql = "Select Document.entityId as documentId, Folder.projectId as projectId from Folder inner join Document on Document.folderId = Folder.entityId and Document.entityId = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }
        final RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        List<DocumentIDAndProjectID> _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String documentIdRes;
                // Columns are read by position, so index 0 must stay documentId and index 1
                // projectId in the select list.
                documentIdRes = _cursor.isNull(0) ? null : _cursor.getString(0);
                final String projectId;
                projectId = _cursor.isNull(1) ? null : _cursor.getString(1);
                final DocumentIDAndProjectID _item = new DocumentIDAndProjectID(documentIdRes, projectId);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<DocumentAndPreload> findAllVersionsSummary() {
        // Rows need a DocumentPreload match because of the inner join, must not be deleted, and
        // need wsPreloadStatus 1 or 2. A row also qualifies only when its preload is 'preloading'
        // or 'pending', or when the two tilesPath values differ. If either tilesPath is NULL, the
        // != test yields NULL, so that branch alone never admits the row.
        final String _sql = "SELECT Document.*, DocumentPreload.documentId as documentId, DocumentPreload.projectId as documentProjectId, DocumentPreload.tilesPath as path, DocumentPreload.wsPreloadStatus as wsPreloadStatus, DocumentPreload.webSocketURL as primaryUrl, DocumentPreload.secondaryWebSocketURL as secondaryUrl, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus FROM Document JOIN DocumentPreload ON Document.entityId = DocumentPreload.documentId WHERE Document.isDeleted = 0 AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath) AND (DocumentPreload.wsPreloadStatus = 1 OR DocumentPreload.wsPreloadStatus = 2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfDocumentProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentProjectId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfWsPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wsPreloadStatus");
            final int _cursorIndexOfPrimaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryUrl");
            final int _cursorIndexOfSecondaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryUrl");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            // The list is presized to the row count, so an empty result returns an empty list,
            // never null.
            final List<DocumentAndPreload> _result = new ArrayList<DocumentAndPreload>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The document stays null when every one of its columns is null.
                final KtDocument _tmpDocument;
                // The document stays null when every one of its columns is null
                if (_cursor.isNull(_cursorIndexOfFolderId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPagesCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPlanStatus) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfPreloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadedThumb) && _cursor.isNull(_cursorIndexOfRotateAngle) && _cursor.isNull(_cursorIndexOfPhysicalFolderId) && _cursor.isNull(_cursorIndexOfLastOpenDate) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUploadedById) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfZoomLevelNumber) && _cursor.isNull(_cursorIndexOfTileSize) && _cursor.isNull(_cursorIndexOfBigThumbWidth) && _cursor.isNull(_cursorIndexOfBigThumbHeight) && _cursor.isNull(_cursorIndexOfSmallThumbWidth) && _cursor.isNull(_cursorIndexOfSmallThumbHeight) && _cursor.isNull(_cursorIndexOfTilesPath) && _cursor.isNull(_cursorIndexOfReference) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfEntityVersion) && _cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpDocument = null;
                } else {
                    _tmpDocument = new KtDocument();
                    final String _tmp;
                    _tmp = _cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getString(_cursorIndexOfFolderId);
                    // A NULL folderId is passed to the converter as null rather than being
                    // skipped, so the converter decides what a missing key becomes.
                    _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpDocument.setName(_tmpName);
                    final Integer _tmpPagesCount;
                    if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                        _tmpPagesCount = null;
                    } else {
                        _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                    }
                    _tmpDocument.setPagesCount(_tmpPagesCount);
                    final Integer _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    }
                    _tmpDocument.setStatus(_tmpStatus);
                    final String _tmpPlanStatus;
                    if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                        _tmpPlanStatus = null;
                    } else {
                        _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
                    }
                    _tmpDocument.setPlanStatus(_tmpPlanStatus);
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                    }
                    final Boolean _tmpIsArchived;
                    if (_tmp_1 == null) {
                        _tmpIsArchived = null;
                    } else {
                        // Any nonzero stored value counts as true, so 2 maps to true just as 1
                        // does; only 0 maps to false.
                        _tmpIsArchived = _tmp_1 != 0;
                    }
                    _tmpDocument.setIsArchived(_tmpIsArchived);
                    final Integer _tmpDisplayOrder;
                    if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                        _tmpDisplayOrder = null;
                    } else {
                        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                    }
                    _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
                    final String _tmpPreloadStatus;
                    if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                        _tmpPreloadStatus = null;
                    } else {
                        _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
                    }
                    _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                    }
                    final Boolean _tmpIsDownloadedThumb;
                    if (_tmp_2 == null) {
                        _tmpIsDownloadedThumb = null;
                    } else {
                        _tmpIsDownloadedThumb = _tmp_2 != 0;
                    }
                    _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
                    final Integer _tmpRotateAngle;
                    if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                        _tmpRotateAngle = null;
                    } else {
                        _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
                    }
                    _tmpDocument.setRotateAngle(_tmpRotateAngle);
                    final String _tmpPhysicalFolderId;
                    if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                        _tmpPhysicalFolderId = null;
                    } else {
                        _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                    }
                    _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
                    }
                    // Dates are stored as long timestamps, and a NULL column reaches the converter
                    // as a null Long.
                    _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
                    final String _tmp_4;
                    _tmp_4 = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                    _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
                    final String _tmpAuthorName;
                    if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                        _tmpAuthorName = null;
                    } else {
                        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                    }
                    _tmpDocument.setAuthorName(_tmpAuthorName);
                    final Long _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
                    }
                    _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
                    final String _tmp_6;
                    _tmp_6 = _cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById);
                    _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
                    final String _tmpSubject;
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null;
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                    }
                    _tmpDocument.setSubject(_tmpSubject);
                    final Integer _tmpFileType;
                    if (_cursor.isNull(_cursorIndexOfFileType)) {
                        _tmpFileType = null;
                    } else {
                        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                    }
                    _tmpDocument.setFileType(_tmpFileType);
                    final Integer _tmpWidth;
                    if (_cursor.isNull(_cursorIndexOfWidth)) {
                        _tmpWidth = null;
                    } else {
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                    }
                    _tmpDocument.setWidth(_tmpWidth);
                    final Integer _tmpHeight;
                    if (_cursor.isNull(_cursorIndexOfHeight)) {
                        _tmpHeight = null;
                    } else {
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                    }
                    _tmpDocument.setHeight(_tmpHeight);
                    final Integer _tmpZoomLevelNumber;
                    if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                        _tmpZoomLevelNumber = null;
                    } else {
                        _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                    }
                    _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
                    final Integer _tmpTileSize;
                    if (_cursor.isNull(_cursorIndexOfTileSize)) {
                        _tmpTileSize = null;
                    } else {
                        _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
                    }
                    _tmpDocument.setTileSize(_tmpTileSize);
                    final Integer _tmpBigThumbWidth;
                    if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                        _tmpBigThumbWidth = null;
                    } else {
                        _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                    }
                    _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
                    final Integer _tmpBigThumbHeight;
                    if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                        _tmpBigThumbHeight = null;
                    } else {
                        _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                    }
                    _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
                    final Integer _tmpSmallThumbWidth;
                    if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                        _tmpSmallThumbWidth = null;
                    } else {
                        _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                    }
                    _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
                    final Integer _tmpSmallThumbHeight;
                    if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                        _tmpSmallThumbHeight = null;
                    } else {
                        _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                    }
                    _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
                    final String _tmpTilesPath;
                    if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                        _tmpTilesPath = null;
                    } else {
                        _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
                    }
                    _tmpDocument.setTilesPath(_tmpTilesPath);
                    final String _tmpReference;
                    if (_cursor.isNull(_cursorIndexOfReference)) {
                        _tmpReference = null;
                    } else {
                        _tmpReference = _cursor.getString(_cursorIndexOfReference);
                    }
                    _tmpDocument.setReference(_tmpReference);
                    // id is assigned as a field rather than through a setter; a NULL Id leaves it
                    // null.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpDocument.primaryKey = null;
                    } else {
                        _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
                    }
                    final String _tmpEntityId;
                    if (_cursor.isNull(_cursorIndexOfEntityId)) {
                        _tmpEntityId = null;
                    } else {
                        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                    }
                    _tmpDocument.setEntityId(_tmpEntityId);
                    final Integer _tmpEntityVersion;
                    if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                        _tmpEntityVersion = null;
                    } else {
                        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                    }
                    _tmpDocument.setEntityVersion(_tmpEntityVersion);
                    final Integer _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
                    }
                    final Boolean _tmpIsDeleted;
                    if (_tmp_7 == null) {
                        _tmpIsDeleted = null;
                    } else {
                        _tmpIsDeleted = _tmp_7 != 0;
                    }
                    _tmpDocument.setDeleted(_tmpIsDeleted);
                }
                final String _tmpDocumentId;
                if (_cursor.isNull(_cursorIndexOfDocumentId)) {
                    _tmpDocumentId = null;
                } else {
                    _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
                }
                final String _tmpDocumentProjectId;
                if (_cursor.isNull(_cursorIndexOfDocumentProjectId)) {
                    _tmpDocumentProjectId = null;
                } else {
                    _tmpDocumentProjectId = _cursor.getString(_cursorIndexOfDocumentProjectId);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                // This is read as a primitive without a null check. The WHERE clause admits only
                // rows where wsPreloadStatus is 1 or 2, so the column is never NULL here.
                // Loosening that filter would need a null check.
                final int _tmpWsPreloadStatus;
                _tmpWsPreloadStatus = _cursor.getInt(_cursorIndexOfWsPreloadStatus);
                final String _tmpPrimaryUrl;
                if (_cursor.isNull(_cursorIndexOfPrimaryUrl)) {
                    _tmpPrimaryUrl = null;
                } else {
                    _tmpPrimaryUrl = _cursor.getString(_cursorIndexOfPrimaryUrl);
                }
                final String _tmpSecondaryUrl;
                if (_cursor.isNull(_cursorIndexOfSecondaryUrl)) {
                    _tmpSecondaryUrl = null;
                } else {
                    _tmpSecondaryUrl = _cursor.getString(_cursorIndexOfSecondaryUrl);
                }
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                // The constructor is positional and its order differs from the SELECT order:
                // document, project id, preload status, document id, path, ws status, primary URL,
                // secondary URL. Swapping two String arguments would still compile.
                final DocumentAndPreload _item = new DocumentAndPreload(_tmpDocument,_tmpDocumentProjectId,_tmpDocumentPreloadStatus,_tmpDocumentId,_tmpPath,_tmpWsPreloadStatus,_tmpPrimaryUrl,_tmpSecondaryUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping throws. Neither may be
            // used after this block, and the statement returns to Room's shared pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void resetPreloadStatus() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = resetPreloadStatusStatement.acquire();
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            resetPreloadStatusStatement.release(_stmt);
        }
    }

    @Override
    public void updateStatus(String preloadStatus) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setPreloadStatusStatement.acquire();
        // The statement has exactly one placeholder, at index 1.
        int _argIndex = 1;
        if (preloadStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, preloadStatus);
        }
        // The statement is obtained and bound before this try. The outer finally hands it back to
        // the shared holder on every path, including when the inner steps throw.
        try {
            database.beginTransaction();
            // The inner finally runs whether or not executing the statement succeeds, so the step
            // before it is always paired with the step in the finally.
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            setPreloadStatusStatement.release(_stmt);
        }
    }

    @Override
    public List<DocumentAndCount> searchByUserProjectFolderType(String invitedUserId,
            String projectId, int folderType, String searchText, int sortOrder) {
        // A folder is visible when it is public or when the user has at least one non-deleted
        // FolderVisibility row for it. A null invitedUserId compares as NULL, matches no rows, and
        // so leaves only public folders.
        final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') AND Folder.folderType = ? ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
        // There are 10 placeholders, bound in textual order. They are user id, project id, search
        // text three times, folder type, and sort order four times. Adding a "?" to the SQL shifts
        // every later index.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
        int _argIndex = 1;
        if (invitedUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invitedUserId);
        }
        _argIndex = 2;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        // The same searchText fills the subject, name and reference LIKE tests, in that order.
        _argIndex = 3;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 4;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 5;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, folderType);
        _argIndex = 7;
        // The same sortOrder fills each of the four ORDER BY CASE tests.
        _statement.bindLong(_argIndex, sortOrder);
        _argIndex = 8;
        _statement.bindLong(_argIndex, sortOrder);
        _argIndex = 9;
        _statement.bindLong(_argIndex, sortOrder);
        _argIndex = 10;
        _statement.bindLong(_argIndex, sortOrder);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                // COUNT never returns NULL, so this boxed value is always set on rows produced by
                // the query. countNotes and countVersions below are read as primitives for the
                // same reason.
                final Integer _tmpCountFolderVisibility;
                if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
                    _tmpCountFolderVisibility = null;
                } else {
                    _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
                }
                final int _tmpCountNotes;
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                final KtDocument _tmpDocument;
                // Unlike the preload summary, no all-NULL check is made here. Document is the
                // driving table of the join, so every row carries a real document.
                _tmpDocument = new KtDocument();
                final String _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getString(_cursorIndexOfFolderId);
                _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpDocument.setName(_tmpName);
                final Integer _tmpPagesCount;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmpPagesCount = null;
                } else {
                    _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _tmpDocument.setPagesCount(_tmpPagesCount);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpDocument.setStatus(_tmpStatus);
                final String _tmpPlanStatus;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmpPlanStatus = null;
                } else {
                    _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _tmpDocument.setPlanStatus(_tmpPlanStatus);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                final Boolean _tmpIsArchived;
                if (_tmp_1 == null) {
                    _tmpIsArchived = null;
                } else {
                    _tmpIsArchived = _tmp_1 != 0;
                }
                _tmpDocument.setIsArchived(_tmpIsArchived);
                final Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
                final String _tmpPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmpPreloadStatus = null;
                } else {
                    _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                final Boolean _tmpIsDownloadedThumb;
                if (_tmp_2 == null) {
                    _tmpIsDownloadedThumb = null;
                } else {
                    _tmpIsDownloadedThumb = _tmp_2 != 0;
                }
                _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
                final Integer _tmpRotateAngle;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmpRotateAngle = null;
                } else {
                    _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _tmpDocument.setRotateAngle(_tmpRotateAngle);
                final String _tmpPhysicalFolderId;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmpPhysicalFolderId = null;
                } else {
                    _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _tmpDocument.setAuthorName(_tmpAuthorName);
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
                final String _tmp_6;
                _tmp_6 = _cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById);
                _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmpSubject = null;
                } else {
                    _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                _tmpDocument.setSubject(_tmpSubject);
                final Integer _tmpFileType;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmpFileType = null;
                } else {
                    _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                }
                _tmpDocument.setFileType(_tmpFileType);
                final Integer _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                _tmpDocument.setWidth(_tmpWidth);
                final Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                _tmpDocument.setHeight(_tmpHeight);
                final Integer _tmpZoomLevelNumber;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmpZoomLevelNumber = null;
                } else {
                    _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
                final Integer _tmpTileSize;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmpTileSize = null;
                } else {
                    _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _tmpDocument.setTileSize(_tmpTileSize);
                final Integer _tmpBigThumbWidth;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmpBigThumbWidth = null;
                } else {
                    _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
                final Integer _tmpBigThumbHeight;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmpBigThumbHeight = null;
                } else {
                    _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
                final Integer _tmpSmallThumbWidth;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmpSmallThumbWidth = null;
                } else {
                    _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
                final Integer _tmpSmallThumbHeight;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmpSmallThumbHeight = null;
                } else {
                    _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
                final String _tmpTilesPath;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmpTilesPath = null;
                } else {
                    _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _tmpDocument.setTilesPath(_tmpTilesPath);
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                _tmpDocument.setReference(_tmpReference);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpDocument.primaryKey = null;
                } else {
                    _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                _tmpDocument.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _tmpDocument.setEntityVersion(_tmpEntityVersion);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmpIsDeleted;
                if (_tmp_7 == null) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _tmp_7 != 0;
                }
                _tmpDocument.setDeleted(_tmpIsDeleted);
                // The second constructor argument is always null from this query; the counts
                // follow in SELECT order, with folder visibility first, then notes, then versions.
                final DocumentAndCount _item = new DocumentAndCount(_tmpDocument,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and query are released even if mapping throws, so the pooled statement is
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

  @Override
  public List<DocumentAndCount> searchByUserProjectArchived(String userId, String projectId,
      int isArchived, String searchText, int sortType) {
    // documentPreloadStatus takes Document.preloadStatus when it is set. Otherwise it is NULL when
    // there is no DocumentPreload row or that row has no tilesPath, 'preloading' when the two
    // tilesPath values differ, and 'preloaded' when they match. If Document.tilesPath is NULL but
    // DocumentPreload.tilesPath is not, the != test yields NULL and the CASE falls through to
    // 'preloaded'. The WHERE clause filters on the countFolderVisibility alias, so the subquery
    // and its filter must keep that name. countNotes merges notes linked through NoteDocument with
    // notes linked through ReportRequestNote, and the UNION with COUNT(DISTINCT) counts a note
    // found both ways once. countVersions adds 1 to the number of live Version rows, so a document
    // with no versions reports 1 and one with two versions reports 3. At most 500 rows are
    // returned.
    final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.isArchived = ? AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
    // The 10 placeholders are, in order: the user for FolderVisibility, projectId, isArchived,
    // searchText three times, then sortType four times. Each bind index below must stay in step
    // with the position of its "?" in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    // A null userId binds NULL, and "= NULL" never matches, so countFolderVisibility is 0 and only
    // documents in public folders can pass.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null projectId matches no Folder row, so the result is empty.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    // Compared against Document.isArchived, so callers pass 0 or 1 rather than a Boolean.
    _statement.bindLong(_argIndex, isArchived);
    _argIndex = 4;
    // The same text fills the subject, name and reference LIKE patterns. A null searchText makes
    // every pattern NULL, so no row matches. An empty string gives '%%', which matches any
    // non-null value. The characters % and _ inside searchText act as LIKE wildcards, and SQLite's
    // LIKE ignores case only for ASCII letters.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 6;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 7;
    // sortType picks one ORDER BY term: 0 sorts by name ascending, 1 by name descending, both
    // ignoring case; 2 sorts by date ascending, 3 by date descending. Any other value leaves every
    // CASE NULL, so row order is not defined.
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 8;
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 9;
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 10;
    _statement.bindLong(_argIndex, sortType);
    // Throws if called inside a suspending transaction, so blocking callers and coroutine callers
    // cannot mix transactions on the same thread.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so a renamed column in Document or in the SELECT list
      // throws here before any row is read.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      // The column is "reference", but it is stored through setReferences.
      final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      // The row id column is looked up as "Id", with that exact name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The computed columns are read through their SQL aliases, so the aliases in the query must
      // not change.
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // Sized from the row count, which the LIMIT caps at 500.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpDocumentPreloadStatus;
        // documentPreloadStatus is NULL whenever the CASE falls through to
        // DocumentPreload.tilesPath and that value is NULL, so null is a normal value here.
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          // COUNT never yields NULL, so this is always set in practice, even though the field
          // allows null.
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        final int _tmpCountNotes;
        // The note and version counts come from COUNT and are never NULL, so they are read as
        // plain ints.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        // Foreign-key columns are stored as raw ids, and the converter turns each id into the
        // reference type the entity expects.
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmpFolderId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        // The flag columns are stored as integers. NULL stays null, and any non-zero value becomes
        // true, not just 1.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived;
        if(_tmp == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmpIsDownloadedThumb;
        if(_tmp_1 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_1 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        // Date columns are stored as longs. NULL reaches the converter as null.
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_2));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmpAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_3));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmpUploadedById));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReferences;
        if (_cursor.isNull(_cursorIndexOfReferences)) {
          _tmpReferences = null;
        } else {
          _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
        }
        _tmpDocument.setReference(_tmpReferences);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpDocument.primaryKey = _tmpId;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if(_tmp_4 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_4 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // The second constructor argument is always null here, because this query supplies no
        // value for it.
        _item = new DocumentAndCount(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends KtDocument> documents) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      documentInsertionAdapter.insert(documents);
      // Without this call, endTransaction rolls back everything inserted above.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtDocument findById(String documentId) {
    // entityId is expected to be unique. LIMIT 1 keeps only the first row if duplicates exist, and
    // that row is not chosen in a defined order.
    final String _sql = "Select * from Document where entityId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtDocument _result;
      // Only the first row is mapped, and an empty cursor leaves the result null.
      if (_cursor.moveToFirst()) {
        _result = new KtDocument();
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        _result.setFolder(idConverter.toForeignKey(_tmpFolderId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _result.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _result.setPlanStatus(_tmpPlanStatus);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived;
        if(_tmp == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp != 0;
        }
        _result.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _result.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmpIsDownloadedThumb;
        if(_tmp_1 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_1 != 0;
        }
        _result.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _result.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _result.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _result.setLastOpenDate(dateConverter.toDate(_tmp_2));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _result.setAuthorId(idConverter.toForeignKey(_tmpAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _result.setAuthorName(_tmpAuthorName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(dateConverter.toDate(_tmp_3));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _result.setUploadedById(idConverter.toForeignKey(_tmpUploadedById));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _result.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _result.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _result.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _result.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _result.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _result.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _result.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _result.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _result.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _result.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _result.setTilesPath(_tmpTilesPath);
        final String _tmpReferences;
        if (_cursor.isNull(_cursorIndexOfReferences)) {
          _tmpReferences = null;
        } else {
          _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
        }
        _result.setReference(_tmpReferences);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.primaryKey = _tmpId;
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
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if(_tmp_4 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_4 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool, on both the found
      // and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // order: 0 = name ascending, 1 = name descending, 2 = date ascending, 3 = date descending
  @Override
  public List<DocumentAndCount> searchByUserProject(String userId, String projectId,
      String search, int order) {
    // The preload status column prefers the document's own preloadStatus. Without one, it is null
    // when there is no DocumentPreload row, since the LEFT JOIN gives a null tilesPath. Otherwise
    // it is 'preloaded' when the preloaded tilesPath equals the document's tilesPath, and
    // 'preloading' when they differ.
    final String _sql = "SELECT Document.*,"
            + " CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus"
            + " ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath"
            + " ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus"
            + ", (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility"
            + ", (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument"
            + " JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0"
            + " UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0"
            + " WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes"
            + ", (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions"
            + " FROM Document"
            + " JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ?"
            + " LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId"
            + " WHERE Document.isDeleted = 0"
            + " AND (Folder.isPublic = 1 OR countFolderVisibility > 0)"
            + " AND (Document.subject LIKE '%' || ? || '%'"
            + " OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%')"
            + " ORDER BY"
            + " CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC,"
            + " CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC,"
            + " CASE WHEN ? = 2 THEN Document.date END ASC,"
            + " CASE WHEN ? = 3 THEN Document.date END DESC"
            + " LIMIT 500";
    // There are 9 placeholders, and they are bound in the order the '?' marks appear in the SQL.
    // Index 1 is the user inside the visibility subquery, 2 is the project in the Folder join, 3
    // to 5 are the search text, and 6 to 9 are the order. Moving a '?' in the SQL means
    // renumbering these binds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (projectId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, projectId);
    }
    // The same search value fills three placeholders, one for each column searched.
    if (search == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, search);
    }
    if (search == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, search);
    }
    if (search == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, search);
    }
    // The order value is bound once for each CASE in ORDER BY. All four must receive the same
    // value, or two sort keys could apply at once.
    _statement.bindLong(6, order);
    _statement.bindLong(7, order);
    _statement.bindLong(8, order);
    _statement.bindLong(9, order);
    // Room rejects a blocking query made while a suspending transaction is open on this thread,
    // and throws instead of risking a deadlock.
    database.assertNotSuspendingTransaction();
    // The query runs directly, without a cancellation signal, and the whole result is read before
    // returning.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so a column missing from Document.* or from the aliases
      // throws here rather than reading a wrong column.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      // The row id column is named "Id", unlike the other, camel-case columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // The list is sized from the cursor count, which is at most 500 for this query.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpPreloadStatus1;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpPreloadStatus1 = null;
        } else {
          _tmpPreloadStatus1 = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        // countFolderVisibility is a COUNT and so is never null in SQL. The null check only guards
        // the boxed Integer the wrapper expects.
        final Integer _tmpCountPermission;
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountPermission = null;
        } else {
          _tmpCountPermission = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        final int _tmpCountNotes;
        // countNotes and countVersions come from COUNT expressions and are never null, so they are
        // read as plain ints.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        // Id columns holding foreign keys go through the shared converter, so a null id is passed
        // to it as null.
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmpFolderId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        // Booleans are stored as integers. Null stays null, 0 becomes false, and any other value
        // becomes true.
        if (_tmp == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        if (_tmp_1 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_1 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmpLastOpenDate;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmpLastOpenDate = null;
        } else {
          _tmpLastOpenDate = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        // Dates are stored as long timestamps and converted back. A null column gives a null
        // timestamp to the converter.
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmpLastOpenDate));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmpAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmpDate));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmpUploadedById));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpDocument.primaryKey = _tmpId;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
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
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // The second wrapper argument is always null here.
        _item = new DocumentAndCount(_tmpDocument,null,_tmpPreloadStatus1,_tmpCountPermission,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      // Returns an empty list, never null, when no row matches.
      return _result;
    } finally {
      // The cursor is closed and the statement is returned to Room's pool even when mapping
      // throws. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentAndCount> findByNoteBaseSorted(String noteId, int order) {
    // Same preload-status, note-count and version-count columns as the project search. There is no
    // folder visibility check and no row limit.
    final String _sql = "SELECT Document.*,"
            + "  CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus"
            + " ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath"
            + " ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus"
            + ", (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument"
            + " JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0"
            + " UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0"
            + " WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes"
            + ", (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions"
            + " FROM Document"
            + " LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId"
            + " JOIN NoteDocument ON NoteDocument.documentId = Document.entityId"
            + " WHERE NoteDocument.noteId = ? AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0"
            + " ORDER BY"
            + " CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC,"
            + " CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC,"
            + " CASE WHEN ? = 2 THEN Document.date END ASC,"
            + " CASE WHEN ? = 3 THEN Document.date END DESC";
    // There are 5 placeholders: the note id, then the order value four times, once for each ORDER
    // BY CASE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // A null noteId binds NULL, and "= NULL" matches nothing, so the result is empty.
    if (noteId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, noteId);
    }
    _statement.bindLong(2, order);
    _statement.bindLong(3, order);
    _statement.bindLong(4, order);
    _statement.bindLong(5, order);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpPreloadStatus1;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpPreloadStatus1 = null;
        } else {
          _tmpPreloadStatus1 = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final int _tmpCountNotes;
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmpFolderId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        if (_tmp == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        if (_tmp_1 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_1 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmpLastOpenDate;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmpLastOpenDate = null;
        } else {
          _tmpLastOpenDate = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmpLastOpenDate));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmpAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmpDate));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmpUploadedById));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpDocument.primaryKey = _tmpId;
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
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
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // This query computes no folder visibility count, so that wrapper field is null. The
        // second argument is null as in the project search.
        _item = new DocumentAndCount(_tmpDocument,null,_tmpPreloadStatus1,null,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<KtDocument> findSingle(SupportSQLiteQuery query) {
    // The callable runs when the Single is subscribed, not when this method is called.
    return RxRoom.createSingle(new Callable<KtDocument>() {
      @Override
      public KtDocument call() throws Exception {
        final RoomDatabase _database = DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this);
        final Cursor _cursor = DBUtil.query(_database, query, false, null);
        try {
          final KtDocument _result;
          // Only the first row is mapped. An empty cursor leaves the result null.
          if(_cursor.moveToFirst()) {
            _result = DocumentDaoImpl.accessReadDocument(DocumentDaoImpl.this, _cursor);
          } else {
            _result = null;
          }
          // An empty result signals an error through the Single instead of emitting null, which
          // RxJava does not allow. The exception message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object belongs to the caller and is not
          // released.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Binds noteId as the only argument and maps each row to a DocumentDetails by fixed column
   * position, not by name, so the order of the SELECT list decides which value lands in which
   * setter.
   */
  @Override
  public List<DocumentDetails> findNoteAttachments(final String noteId) {
    // The left join on Drawing can yield one row per drawing of the same NoteDocument, so a
    // document with several drawings may be returned more than once. hasDrawings is computed
    // separately through EXISTS, so it does not depend on that join. The nested CASE yields the
    // stored preloadStatus when set; otherwise NULL when there is no DocumentPreload row;
    // otherwise 'preloading' when the preload tiles path differs from the document's, and
    // 'preloaded' when it matches.
    final String _sql = "Select Document.entityId as documentId, Document.name, Document.fileType, Document.tilesPath, Drawing.pageIndex as drawingPageIndex, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as preloadStatus, Document.planStatus, Document.pagesCount, Document.date, NoteDocument.formItemId, NoteDocument.entityId as noteDocumentId, EXISTS (SELECT * FROM Drawing WHERE Drawing.noteDocumentId = NoteDocument.entityId AND Drawing.drawingShapesXml <> '' AND Drawing.isDeleted = 0) as hasDrawings, Document.rotateAngle from Document left join DocumentPreload on DocumentPreload.documentId = Document.entityId join NoteDocument on NoteDocument.documentId = Document.entityId left join Drawing on Drawing.noteDocumentId = NoteDocument.entityId join Form on Form.entityId = NoteDocument.noteId where NoteDocument.noteId = ? and NoteDocument.formItemId IS NULL and NoteDocument.isDeleted = 0 and Document.isDeleted = 0 and Document.date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null noteId is bound as SQL NULL, and "noteId = NULL" matches no row, so the result is
    // then an empty list.
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    // Room rejects blocking queries inside a suspending transaction; this check fails fast instead
    // of risking a deadlock.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getCount() only sizes the list up front; rows are still added one by one as the cursor
      // advances.
      final List<DocumentDetails> _result = new ArrayList<DocumentDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentDetails _item;
        _item = new DocumentDetails();
        final String _tmpDescription;
        // Column 0 is documentId in the SELECT list, so the description field receives the
        // document's entityId.
        if (_cursor.isNull(0)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(0);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpTitle;
        if (_cursor.isNull(1)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(1);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpPreviewUrl;
        // Column 2 (fileType) is never read. Columns 3 through 7 map in order: tilesPath,
        // drawingPageIndex, preloadStatus, planStatus, pagesCount.
        if (_cursor.isNull(3)) {
          _tmpPreviewUrl = null;
        } else {
          _tmpPreviewUrl = _cursor.getString(3);
        }
        _item.setPreviewUrl(_tmpPreviewUrl);
        final int _tmpPageCount;
        // getInt on a NULL column returns 0, so every int field mapped without an isNull check
        // reads a missing value as 0.
        _tmpPageCount = _cursor.getInt(4);
        _item.setPageCount(_tmpPageCount);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(5)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(5);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpNote;
        if (_cursor.isNull(6)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(6);
        }
        _item.setNote(_tmpNote);
        final int _tmpVersionCount;
        _tmpVersionCount = _cursor.getInt(7);
        _item.setVersionCount(_tmpVersionCount);
        final String _tmpFileName;
        // Columns 8 and 9 (date, formItemId) are skipped. Columns 10 to 12 are noteDocumentId,
        // hasDrawings and rotateAngle.
        if (_cursor.isNull(10)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(10);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(11);
        _item.setShareCount(_tmpShareCount);
        final int _tmpLockState;
        _tmpLockState = _cursor.getInt(12);
        _item.setLockState(_tmpLockState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 20 documents that belong to projectId, were opened at least once, are neither
   * deleted nor archived, and are not in existingIds. A document matches when its subject, name or
   * reference contains query. Results are ordered by most recently opened.
   */
  @Override
  public List<DocumentAndCount> searchByUserProjectList(String userId, String projectId,
      String query, List<String> existingIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The preload CASE here follows the same rules as in findNoteAttachments. Its result is
    // aliased documentPreloadStatus so it does not collide with Document.preloadStatus, which
    // Document.* already returns.
    _stringBuilder.append("SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ");
    _stringBuilder.append("?");
    // countNotes counts distinct notes linked either through NoteDocument or through
    // ReportRequestNote; the UNION and COUNT(DISTINCT) keep a note linked both ways from counting
    // twice. countVersions adds 1 so the document itself is counted: two live Version rows give 3.
    _stringBuilder.append(" AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ");
    _stringBuilder.append("?");
    // The countFolderVisibility alias is referenced in WHERE, which SQLite allows. A folder is
    // visible to userId when it is public or has a live visibility row for that user.
    _stringBuilder.append(" LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.lastOpenDate IS NOT NULL AND Document.isArchived = 0 AND Document.entityId NOT IN (");
    // Each id in existingIds gets its own placeholder. An empty list produces "NOT IN ()", which
    // SQLite treats as always true, so nothing is excluded.
    final int _inputSize = existingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (Document.subject LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Document.name LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Document.reference LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%') ORDER BY Document.lastOpenDate DESC, Document.date LIMIT 20");
    final String _sql = _stringBuilder.toString();
    // Five fixed arguments (userId, projectId and query three times) plus one per excluded id:
    // with 2 ids, 7 arguments.
    final int _argCount = 4 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Binding order must follow placeholder order in the SQL: userId, projectId, the ids, then
    // query three times. Reordering the appended fragments requires moving these indexes to match.
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    for (String _item : existingIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The search text is bound once for each LIKE clause (subject, name, reference).
    _argIndex = 3 + _inputSize;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4 + _inputSize;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4 + _inputSize + 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name here, so Document.* may change its column order; a column
      // that is missing throws instead of being silently skipped.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      // The column is named "Id" with a capital I; SQLite matches column names without regard to
      // case.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentAndCount _item;
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          // countFolderVisibility is kept nullable, although COUNT(*) always returns a number.
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        final int _tmpCountNotes;
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Integer _tmp_1;
        // Booleans are stored as integers: NULL stays null, 0 becomes false, and any other value
        // becomes true.
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived;
        if (_tmp_1 == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp_1 != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmpIsDownloadedThumb;
        if (_tmp_2 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_2 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        // Dates are stored as longs and converted back through DateConverter; a NULL column is
        // passed through as null.
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReferences;
        if (_cursor.isNull(_cursorIndexOfReferences)) {
          _tmpReferences = null;
        } else {
          _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
        }
        _tmpDocument.setReference(_tmpReferences);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_7 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_7 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        // The second constructor argument is always null in this query.
        _item = new DocumentAndCount(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the adapter call inside a transaction, so a failure rolls back instead of leaving a
   * partial write.
   */
  @Override
  public void delete(KtDocument document) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      documentDeletionAdapter.handle(document);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the entityId of the Project reached through the document's first MeetingDocument and
   * Meeting, not a name. Returns null when no row matches or when the column is NULL.
   */
  @Override
  public String getNameByDocumentId(final String documentId) {
    // Without ORDER BY, LIMIT 1 picks an unspecified row when the document belongs to meetings of
    // several projects.
    final String _sql = "SELECT Project.entityId FROM MeetingDocument JOIN Meeting ON Meeting.entityId = MeetingDocument.meetingId JOIN Project ON Project.entityId = Meeting.projectId WHERE MeetingDocument.documentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<DocumentAndCount> findByNoteBaseAndList(String noteId, ArrayList<String> excludedIds,
      int sortType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT Document.*, ");
    // A stored Document.preloadStatus always wins. Otherwise the result is NULL when there is no
    // DocumentPreload row or it has no tilesPath. It is 'preloading' when both paths are set and
    // differ, and 'preloaded' otherwise. A NULL Document.tilesPath makes "!=" NULL, so that case
    // also falls to 'preloaded'.
    _stringBuilder.append(" CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE ");
    _stringBuilder.append("CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE");
    _stringBuilder.append(" CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END");
    _stringBuilder.append(" END");
    _stringBuilder.append(" END as documentPreloadStatus, ");
    _stringBuilder.append("(SELECT COUNT(DISTINCT noteId) FROM ");
    _stringBuilder.append("(SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on ");
    _stringBuilder.append("Note.entityId = NoteDocument.noteId WHERE ");
    _stringBuilder.append("NoteDocument.documentId = Document.entityId AND ");
    _stringBuilder.append("NoteDocument.isDeleted = 0 AND ");
    _stringBuilder.append("Note.isDeleted = 0 AND ");
    _stringBuilder.append("Note.isArchived = 0 ");
    // UNION removes rows that are repeated between the two sources. Together with COUNT(DISTINCT),
    // a note linked both directly and through a report request is counted once.
    _stringBuilder.append("UNION ");
    _stringBuilder.append("SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON ");
    // The deleted and archived filters sit in the ON clause here, while the first branch puts them
    // in WHERE. With an inner JOIN both forms exclude the same notes.
    _stringBuilder.append("Note.entityId = ReportRequestNote.noteId AND ");
    _stringBuilder.append("Note.isDeleted = 0 AND ");
    _stringBuilder.append("Note.isArchived = 0 ");
    _stringBuilder.append("WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, ");
    // The +1 counts the document itself as a version. A document with no live Version rows reports
    // 1, never 0.
    _stringBuilder.append("(SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions ");
    _stringBuilder.append("FROM Document ");
    _stringBuilder.append("LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId ");
    _stringBuilder.append("JOIN NoteDocument ON NoteDocument.documentId = Document.entityId ");
    _stringBuilder.append("WHERE NoteDocument.noteId = ");
    _stringBuilder.append("?");
    // An empty excludedIds list makes this "NOT IN ()", which SQLite accepts as always true, so no
    // document is filtered out. A null entry in the list binds NULL, and "NOT IN" with a NULL
    // member is never true, so the query then returns no rows at all.
    _stringBuilder.append(" AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND Document.entityId NOT IN (");
    final int _inputSize = excludedIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Each CASE yields NULL unless its own number matches, so only one of the four sort keys is in
    // effect. For example, sortType 2 leaves keys 1, 2 and 4 NULL for every row and orders by date
    // ascending. A sortType outside 0 to 3 makes every key NULL, and the row order is then
    // unspecified.
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 THEN Document.date END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 THEN Document.date END DESC");
    final String _sql = _stringBuilder.toString();
    // There is one placeholder for noteId, one per excluded id and four for the sort type. For
    // example, with 3 excluded ids there are 1 + 3 + 4 = 8 arguments, and the sort type fills
    // positions 5 to 8. If this count disagrees with the placeholders in _sql, binding goes to the
    // wrong index.
    final int _argCount = 1 + _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null noteId binds NULL, and "= NULL" is never true, so the method then returns an empty
    // list.
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    for (String _item : excludedIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // the sort type is bound once for each ORDER BY case
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 1 + _inputSize + 3;
    _statement.bindLong(_argIndex, sortType);
    _argIndex = 1 + _inputSize + 4;
    _statement.bindLong(_argIndex, sortType);
    // Room requires this blocking query not to run while a suspending transaction is open. The
    // check fails fast instead of deadlocking.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result. Renaming a selected column or
      // alias breaks this method at run time, not at compile time.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // getCount() sizes the list once. An empty result gives an empty list, never null.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final int _tmpCountNotes;
        // COUNT always yields a number, so countNotes and countVersions are read without a null
        // check.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        // A NULL column stays a null Boolean rather than false. Any non-zero integer maps to true.
        if (_tmp_1 == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp_1 != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumb;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        if (_tmp_2 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_2 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_5));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_7));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_8 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_8 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        final DocumentAndCount _item_1;
        // The two nulls are fields this query does not select. Callers must not expect them to be
        // filled from here.
        _item_1 = new DocumentAndCount(_tmpDocument,null,_tmpDocumentPreloadStatus,null,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KtDocument findOne(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtDocument _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appRoomModelsDocumentsKtDocument(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> findUnloadedMeetingIds(String meetingId, String planStatus) {
    // "NOT preloadStatus = 'preloaded'" is NULL when the status is NULL, so the explicit "IS NULL"
    // test is what keeps never-preloaded documents. The LEFT JOIN to DocumentManuallyUnloaded plus
    // "documentId IS NULL" keeps only documents with no such row. DISTINCT collapses duplicate
    // MeetingDocument links to one id.
    final String _sql = "SELECT DISTINCT MeetingDocument.documentId FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (NOT Document.preloadStatus = 'preloaded' OR Document.preloadStatus IS NULL OR DocumentPreload.tilesPath IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    // A null planStatus binds NULL, which no "=" comparison matches, so the result is then empty.
    if (planStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, planStatus);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  @Override
  public DocumentAndAuthorName findDocumentVersion(String projectId, String docId) {
    // The projectId and deleted filters are in the ON clause, so a document whose author has no
    // live contact in that project is still returned, with a null displayName. LIMIT 1 keeps one
    // row even if several contact rows match.
    final String _sql = "SELECT Document.*, ContactDetails.displayName FROM Document LEFT JOIN ContactDetails ON ContactDetails.userId = Document.authorId AND ContactDetails.isDeleted = 0 AND ContactDetails.projectId = ? WHERE Document.entityId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind order follows the SQL text: projectId comes first because its placeholder is in the
    // JOIN, before the WHERE.
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final DocumentAndAuthorName _result;
      if (_cursor.moveToFirst()) {
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        if (_tmp_1 == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp_1 != 0;
        }
        _tmpDocument.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumb;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        if (_tmp_2 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_2 != 0;
        }
        _tmpDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmpRotateAngle);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_5));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmpAuthorName);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_7));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReference(_tmpReference);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.primaryKey = null;
        } else {
          _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_8 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_8 != 0;
        }
        _tmpDocument.setDeleted(_tmpIsDeleted);
        _result = new DocumentAndAuthorName(_tmpDocument,_tmpDisplayName);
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
  public void insertVersions(List<KtVersion> versions) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      versionInsertionAdapter.insert(versions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(List<? extends KtDocument> documents) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list commits or none of it does. A thrown exception skips
        // setTransactionSuccessful and reaches the subscriber as an error.
        database.beginTransaction();
        try {
          documentInsertionAdapter.insert(documents);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(KtDocument document) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      documentInsertionAdapter.insert(document);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

    @Override
    public List<DocumentAndCount> findByNoteBaseAndSearch(String noteId, String searchText, int sortMode) {
        // The query returns each non-deleted document linked directly to note noteId (formItemId
        // IS NULL) whose subject, name or reference contains searchText, plus three derived columns
        // that the loop below reads by name.
        String _sql = "SELECT Document.*,  CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId JOIN NoteDocument ON NoteDocument.documentId = Document.entityId WHERE NoteDocument.noteId = ? AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC";
        // The 8 placeholders are: note id, the search text three times, then the sort mode four
        // times. This count must match the '?' marks in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // A null note id binds NULL. "noteId = NULL" is never true, so the result is then an empty
        // list.
        if(noteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, noteId);
        }
        _argIndex = 2;
        // A null search text makes every LIKE evaluate to NULL, so no document matches.
        if(searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 3;
        if(searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 4;
        if(searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        // The sort mode is bound once for each ORDER BY case
        _argIndex = 5;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 6;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 7;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 8;
        _statement.bindLong(_argIndex, sortMode);
        // This is Room's guard that throws if the method is called from inside a suspending
        // transaction. The query below runs synchronously on the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if Document.* or the aliases stop producing one
            // of these names. Renaming a Document column or a SQL alias means changing the
            // matching lookup.
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            // The primary key column is read as "Id" with a capital I, unlike the other column
            // names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // The list is presized to the row count, and the rows keep the order set by ORDER BY.
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DocumentAndCount _item;
                final KtDocument _tmpDocument;
                _tmpDocument = new KtDocument();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                // folderId, authorId and uploadedById are stored as strings and turned into ids
                // through idConverter. The same converter must be used when these columns are
                // written.
                _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfName);
                }
                _tmpDocument.setName(_tmp_1);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _tmpDocument.setPagesCount(_tmp_2);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpDocument.setStatus(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _tmpDocument.setPlanStatus(_tmp_4);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                final Boolean _tmp_6;
                // Integer flags map to Boolean: 0 becomes false, any other value becomes true, and
                // SQL NULL stays null instead of false.
                _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
                _tmpDocument.setIsArchived(_tmp_6);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _tmpDocument.setDisplayOrder(_tmp_7);
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _tmpDocument.setPreloadStatus(_tmp_8);
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                final Boolean _tmp_10;
                _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
                _tmpDocument.setIsDownloadedThumb(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _tmpDocument.setRotateAngle(_tmp_11);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _tmpDocument.setPhysicalFolderId(_tmp_12);
                final Long _tmp_13;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                // Dates are stored as long timestamps and converted by dateConverter. lastOpenDate
                // and date take the same path.
                _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_14));
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _tmpDocument.setAuthorName(_tmp_15);
                final Long _tmp_16;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
                }
                _tmpDocument.setSubject(_tmp_18);
                final Integer _tmp_19;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
                }
                _tmpDocument.setFileType(_tmp_19);
                final Integer _tmp_20;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
                }
                _tmpDocument.setWidth(_tmp_20);
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
                }
                _tmpDocument.setHeight(_tmp_21);
                final Integer _tmp_22;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _tmpDocument.setZoomLevelNumber(_tmp_22);
                final Integer _tmp_23;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmp_23 = null;
                } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _tmpDocument.setTileSize(_tmp_23);
                final Integer _tmp_24;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _tmpDocument.setBigThumbWidth(_tmp_24);
                final Integer _tmp_25;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _tmpDocument.setBigThumbHeight(_tmp_25);
                final Integer _tmp_26;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmp_26 = null;
                } else {
                    _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _tmpDocument.setSmallThumbWidth(_tmp_26);
                final Integer _tmp_27;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmp_27 = null;
                } else {
                    _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _tmpDocument.setSmallThumbHeight(_tmp_27);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _tmpDocument.setTilesPath(_tmp_28);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfReference);
                }
                _tmpDocument.setReference(_tmp_29);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpDocument.primaryKey = null;
                } else {
                    _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_30;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_30 = null;
                } else {
                    _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _tmpDocument.setEntityId(_tmp_30);
                final Integer _tmp_31;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _tmpDocument.setEntityVersion(_tmp_31);
                final Integer _tmp_32;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_33;
                _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
                _tmpDocument.setDeleted(_tmp_33);
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final int _tmpCountNotes;
                // countNotes and countVersions are read without a null check. COUNT always returns
                // a number, and countVersions is at least 1.
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                // The second and fourth constructor slots are left null because this query selects
                // no data for them.
                _item = new DocumentAndCount(_tmpDocument, null, _tmpDocumentPreloadStatus, null, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DocumentAndCount> findByNoteBaseListAndSearch(String noteId, ArrayList<String> excludedIds,
                                                                String searchText, int sortMode) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built piece by piece because the NOT IN list needs one placeholder per
        // element of excludedIds. The fixed text must stay the same as in findByNoteBaseAndSearch.
        stringBuilder.append("SELECT Document.*,  CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId JOIN NoteDocument ON NoteDocument.documentId = Document.entityId WHERE NoteDocument.noteId = ");
        stringBuilder.append("?");
        stringBuilder.append(" AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND (Document.subject LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%' OR Document.name LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%' OR Document.reference LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%') AND Document.entityId NOT IN (");
        // excludedIds must not be null, because size() is called on it directly.
        int _inputSize = excludedIds.size();
        // With an empty list this appends no placeholders, giving "NOT IN ()". SQLite accepts that
        // form and excludes nothing.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") ORDER BY CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 2 THEN Document.date END ASC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 3 THEN Document.date END DESC");
        final String _sql = stringBuilder.toString();
        // Example with 3 excluded ids: there are 11 arguments. The note id is at 1, the search
        // text at 2 to 4, the ids at 5 to 7, and the sort mode at 8 to 11.
        int _argCount = 8 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (noteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, noteId);
        }
        _argIndex = 2;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 3;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 4;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 5;
        // Ids bind in list order from index 5, one placeholder each. A null entry binds NULL, and
        // then "NOT IN" containing NULL is never true, so no document is returned.
        for (String _item : excludedIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The sort mode is bound once for each ORDER BY case, after the excluded ids
        _argIndex = 5 + _inputSize;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 6 + _inputSize;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 7 + _inputSize;
        _statement.bindLong(_argIndex, sortMode);
        _argIndex = 8 + _inputSize;
        _statement.bindLong(_argIndex, sortMode);
        // This is the same guard against being called inside a suspending transaction. The query
        // runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
            final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
            final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
            final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
            final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
            final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
            final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
            final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
            final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
            final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
            final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
            final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // The rest of this method maps rows exactly as findByNoteBaseAndSearch does. A change
            // to the columns must be made in both methods.
            final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DocumentAndCount _item;
                final KtDocument _tmpDocument;
                _tmpDocument = new KtDocument();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfName);
                }
                _tmpDocument.setName(_tmp_1);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPagesCount)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
                }
                _tmpDocument.setPagesCount(_tmp_2);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpDocument.setStatus(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
                }
                _tmpDocument.setPlanStatus(_tmp_4);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfIsArchived)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
                }
                final Boolean _tmp_6;
                _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
                _tmpDocument.setIsArchived(_tmp_6);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                _tmpDocument.setDisplayOrder(_tmp_7);
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
                }
                _tmpDocument.setPreloadStatus(_tmp_8);
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
                }
                final Boolean _tmp_10;
                _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
                _tmpDocument.setIsDownloadedThumb(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
                }
                _tmpDocument.setRotateAngle(_tmp_11);
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
                }
                _tmpDocument.setPhysicalFolderId(_tmp_12);
                final Long _tmp_13;
                if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
                }
                _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_14));
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
                }
                _tmpDocument.setAuthorName(_tmp_15);
                final Long _tmp_16;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
                }
                _tmpDocument.setSubject(_tmp_18);
                final Integer _tmp_19;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
                }
                _tmpDocument.setFileType(_tmp_19);
                final Integer _tmp_20;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
                }
                _tmpDocument.setWidth(_tmp_20);
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
                }
                _tmpDocument.setHeight(_tmp_21);
                final Integer _tmp_22;
                if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
                }
                _tmpDocument.setZoomLevelNumber(_tmp_22);
                final Integer _tmp_23;
                if (_cursor.isNull(_cursorIndexOfTileSize)) {
                    _tmp_23 = null;
                } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
                }
                _tmpDocument.setTileSize(_tmp_23);
                final Integer _tmp_24;
                if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
                }
                _tmpDocument.setBigThumbWidth(_tmp_24);
                final Integer _tmp_25;
                if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
                }
                _tmpDocument.setBigThumbHeight(_tmp_25);
                final Integer _tmp_26;
                if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
                    _tmp_26 = null;
                } else {
                    _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
                }
                _tmpDocument.setSmallThumbWidth(_tmp_26);
                final Integer _tmp_27;
                if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
                    _tmp_27 = null;
                } else {
                    _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
                }
                _tmpDocument.setSmallThumbHeight(_tmp_27);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfTilesPath)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
                }
                _tmpDocument.setTilesPath(_tmp_28);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfReference);
                }
                _tmpDocument.setReference(_tmp_29);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpDocument.primaryKey = null;
                } else {
                    _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_30;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_30 = null;
                } else {
                    _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _tmpDocument.setEntityId(_tmp_30);
                final Integer _tmp_31;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _tmpDocument.setEntityVersion(_tmp_31);
                final Integer _tmp_32;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_33;
                _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
                _tmpDocument.setDeleted(_tmp_33);
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final int _tmpCountNotes;
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                _item = new DocumentAndCount(_tmpDocument, null, _tmpDocumentPreloadStatus, null, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Completable insertRx(KtDocument document) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws java.lang.Exception {
                // The insert is wrapped in an explicit transaction. If insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the write back. The
                // exception then reaches the subscriber as an error.
                DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).beginTransaction();
                try {
                    DocumentDaoImpl.accessDocumentInsertionAdapter(DocumentDaoImpl.this).insert(document);
                    DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction always runs, so the transaction never stays open on this
                    // thread after a failure.
                    DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).endTransaction();
                }
            }
        });
    }

  /**
   * Returns every Version row for the document, including rows flagged isDeleted. A null
   * documentId is bound as NULL, and `= NULL` matches nothing, so the list is empty.
   */
  @Override
  public List<KtVersion> findVersions(final String documentId) {
    final String _sql = "Select * from Version where documentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfVersionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "versionIndex");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is presized from the row count. An empty result gives an empty list, never null.
      final List<KtVersion> _result = new ArrayList<KtVersion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtVersion _item;
        final String _tmpDocumentId;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final Integer _tmpVersionIndex;
        if (_cursor.isNull(_cursorIndexOfVersionIndex)) {
          _tmpVersionIndex = null;
        } else {
          _tmpVersionIndex = _cursor.getInt(_cursorIndexOfVersionIndex);
        }
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        // Only documentId, versionIndex and rotateAngle go through the constructor. Every other
        // column is applied afterwards with setters, so a new column needs a matching setter call
        // here.
        _item = new KtVersion(_tmpDocumentId,_tmpVersionIndex,_tmpRotateAngle);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        // Stored ids are strings and are turned into the model's foreign-key type by the
        // converter. A NULL column passes null to the converter.
        _item.setAuthorId(idConverter.toForeignKey(_tmpAuthor));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setAuthorName(_tmpFileName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // The date is stored as a long and converted back to a date here. A NULL column passes
        // null to the converter.
        _item.setDate(dateConverter.toDate(_tmp));
        final String _tmpUploadedBy;
        if (_cursor.isNull(_cursorIndexOfUploadedBy)) {
          _tmpUploadedBy = null;
        } else {
          _tmpUploadedBy = _cursor.getString(_cursorIndexOfUploadedBy);
        }
        _item.setUploadedById(idConverter.toForeignKey(_tmpUploadedBy));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _item.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _item.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _item.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _item.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _item.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _item.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _item.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _item.setTilesPath(_tmpTilesPath);
        final String _tmpReferences;
        if (_cursor.isNull(_cursorIndexOfReferences)) {
          _tmpReferences = null;
        } else {
          _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
        }
        _item.setReference(_tmpReferences);
        if (_cursor.isNull(_cursorIndexOfId)) {
          // id is assigned directly and left null when the column is NULL, as for a row that was
          // never given one.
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
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_1 == null) {
          _tmpIsDeleted = null;
        } else {
          // Booleans are stored as integers. Any nonzero value reads as true, and NULL stays null
          // rather than false.
          _tmpIsDeleted = _tmp_1 != 0;
        }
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
   * Runs the insert inside a transaction.
   */
  @Override
  public void update(final KtDocument entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      documentUpdateAdapter.handle(entity);
      // The transaction is marked successful only when the insert did not throw. If it did throw,
      // ending the transaction in finally rolls it back.
      database.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is never left open.
      database.endTransaction();
    }
  }

  @Override
  public Cursor getCursorByEntity(final String entityId) {
    // Rows come only from documents whose folderId matches a Folder entityId, because of the inner
    // join. A document without such a folder yields an empty cursor.
    final String _sql = "Select Document.name, Folder.name as folderName from Document join Folder on Document.folderId = Folder.entityId where Document.entityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    // The cursor is returned open. The caller owns it and must close it.
    final Cursor _result = database.query(_statement);
    return _result;
  }

  @Override
  public List<String> findPreloadingNoteIds(final String meetingId, final String planStatus) {
    // A document is picked when it is attached to a live, unarchived note of the given meeting,
    // has the given plan status, and has not been manually unloaded. It must also still need
    // preloading: either its status is 'preloading' or 'pending', or its preloaded tiles point at
    // a different tilesPath. When no DocumentPreload row exists, the != comparison yields NULL and
    // that branch does not match. DISTINCT removes the duplicates that occur when one document is
    // linked to several notes.
    final String _sql = "SELECT DISTINCT NoteDocument.documentId from NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId JOIN Note ON NoteDocument.noteId = Note.entityId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE Note.meetingId = ? AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND Note.isDeleted = 0 AND Note.isArchived = 0 AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (planStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, planStatus);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // One entry per result row. A NULL documentId is added as null rather than skipped.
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
      _statement.release();
    }
  }

  /**
   * This is a suspending query. The callable runs the lookup and returns the fileType of the first
   * matching document, or null when no row matches or the column is NULL.
   */
  @Override
  public Object countByEntity(final String entityId, final Continuation<? super Integer> $completion) {
    final String _sql = "Select fileType from Document where entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    // The signal is passed with the callable so the query can be cancelled when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // An empty result and a stored NULL both give null, so the caller cannot tell them
          // apart.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside the callable because that is where the statement is
          // last used.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<String> findByDocumentAndUser(final String documentId, final String authorId) {
    // The query returns the given documentId at most once, because of the GROUP BY, and only when
    // that document is not deleted, is authored by authorId and has at least one NoteDocument
    // link. Otherwise the list is empty.
    final String _sql = "Select NoteDocument.documentId from NoteDocument inner join Document on NoteDocument.documentId = Document.entityId where Document.isDeleted = 0 and NoteDocument.documentId = ? and Document.authorId = ? group by NoteDocument.documentId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    _argIndex = 2;
    if (authorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, authorId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public List<DocumentAndCount> searchByUserProjectText(final String userId,
      final String projectId, final String text) {
    // The derived documentPreloadStatus takes Document.preloadStatus when it is set. Otherwise it
    // is NULL when no DocumentPreload row matched (or its tilesPath is NULL), 'preloading' when
    // the preloaded tilesPath differs from the document's, and 'preloaded' when they match.
    // countVersions adds 1 to the count of live Version rows, so a document with two live versions
    // reports 3. countNotes merges note ids linked through NoteDocument and through
    // ReportRequestNote with UNION and COUNT(DISTINCT), so a note reached both ways counts once.
    // The WHERE clause filters on the countFolderVisibility alias, which lets an invited user see
    // documents in a non-public folder. Only documents that have a lastOpenDate are returned, most
    // recently opened first, with ties ordered by date, and at most 20 rows.
    final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.lastOpenDate IS NOT NULL AND Document.isArchived = 0 AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') ORDER BY Document.lastOpenDate DESC, Document.date LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Placeholders are numbered in the order they appear in the SQL text. The userId placeholder
    // sits inside the countFolderVisibility subquery, so it comes before projectId in the join.
    // Moving either part of the query shifts these indices.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The same search text fills placeholders 3, 4 and 5, which match subject, name and reference
    // in that order. A null text is bound as NULL, and LIKE against NULL matches no row.
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 5;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          // The value is kept nullable here, although a COUNT subquery returns 0 rather than NULL
          // when nothing matches.
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        final int _tmpCountNotes;
        // Read without a null check because a COUNT subquery always yields a number, with 0 when
        // nothing matches. The same holds for countVersions, which is therefore at least 1.
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final DocumentAndCount _item;
        final KtDocument _item_1;
        // The document is built with the no-argument constructor and filled entirely by setters.
        // Its column indices come from the joined SELECT Document.* result.
        _item_1 = new KtDocument();
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _item_1.setFolder(idConverter.toForeignKey(_tmpFolder));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _item_1.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _item_1.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        if (_tmp == null) {
          _tmpIsArchived = null;
        } else {
          // A nonzero value reads as true and 0 as false. NULL stays null.
          _tmpIsArchived = _tmp != 0;
        }
        _item_1.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item_1.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _item_1.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        if (_tmp_1 == null) {
          _tmpIsDownloadedThumb = null;
        } else {
          _tmpIsDownloadedThumb = _tmp_1 != 0;
        }
        _item_1.setIsDownloadedThumb(_tmpIsDownloadedThumb);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _item_1.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _item_1.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _item_1.setLastOpenDate(dateConverter.toDate(_tmp_2));
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item_1.setAuthorId(idConverter.toForeignKey(_tmpAuthor));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.setAuthorName(_tmpFileName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item_1.setDate(dateConverter.toDate(_tmp_3));
        final String _tmpUploadedBy;
        if (_cursor.isNull(_cursorIndexOfUploadedBy)) {
          _tmpUploadedBy = null;
        } else {
          _tmpUploadedBy = _cursor.getString(_cursorIndexOfUploadedBy);
        }
        _item_1.setUploadedById(idConverter.toForeignKey(_tmpUploadedBy));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _item_1.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item_1.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item_1.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item_1.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _item_1.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _item_1.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _item_1.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _item_1.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _item_1.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _item_1.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _item_1.setTilesPath(_tmpTilesPath);
        final String _tmpReferences;
        if (_cursor.isNull(_cursorIndexOfReferences)) {
          _tmpReferences = null;
        } else {
          _tmpReferences = _cursor.getString(_cursorIndexOfReferences);
        }
        _item_1.setReference(_tmpReferences);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.primaryKey = null;
        } else {
          _item_1.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item_1.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item_1.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_4 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_4 != 0;
        }
        _item_1.setDeleted(_tmpIsDeleted);
        // The second constructor argument is always null for rows built by this query.
        _item = new DocumentAndCount(_item_1,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

	@Override
	public List<DocumentAndPreload> findAllSummaries() {
		// Preload status is resolved in three steps. A non-null Document.preloadStatus always
		// wins. Otherwise the result is NULL when DocumentPreload.tilesPath is NULL, 'preloading'
		// when the two tilesPath values differ, and 'preloaded' when they match. For example, a
		// null document status with tilesPath "a" on Document and "b" on DocumentPreload gives
		// 'preloading'. The inner JOIN drops documents that have no DocumentPreload row. In SQL,
		// != against NULL is never true, so a null tilesPath on either side cannot satisfy the
		// path-difference branch of the WHERE.
		final String _sql = "SELECT Document.*, DocumentPreload.documentId as documentId, DocumentPreload.projectId as documentProjectId, DocumentPreload.tilesPath as path, DocumentPreload.wsPreloadStatus as wsPreloadStatus, DocumentPreload.webSocketURL as primaryUrl, DocumentPreload.secondaryWebSocketURL as secondaryUrl, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus FROM Document JOIN DocumentPreload ON Document.entityId = DocumentPreload.documentId WHERE Document.isDeleted = 0 AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath) AND (DocumentPreload.wsPreloadStatus = 4)";
		// Statements come from a shared pool. The argument count must equal the number of "?"
		// placeholders, and every acquired statement must be released in the finally block.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Room rejects this blocking call when it is made inside a suspending transaction.
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Every name below must match a column or alias in the SELECT, or
			// getColumnIndexOrThrow throws. "path" is the alias for DocumentPreload.tilesPath, so
			// "tilesPath" resolves only to Document.tilesPath from Document.*. Renaming an alias
			// in the SQL requires the matching change here.
			final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
			final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
			final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
			final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
			final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
			final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
			final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
			final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
			final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
			final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
			final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _cursorIndexOfUploadedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
			final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
			final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
			final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
			final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
			final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
			final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
			final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
			final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
			final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
			final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
			final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
			final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
			final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
			final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
			final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentProjectId");
			final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			final int _cursorIndexOfWsPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wsPreloadStatus");
			final int _cursorIndexOfPrimaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryUrl");
			final int _cursorIndexOfSecondaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryUrl");
			final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
			// The row count only pre-sizes the list. Rows are still added one by one as the cursor
			// advances.
			final List<DocumentAndPreload> _result = new ArrayList<DocumentAndPreload>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _tmpDocumentId;
				if (_cursor.isNull(_cursorIndexOfDocumentId)) {
					_tmpDocumentId = null;
				} else {
					_tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
				}
				final String _tmpProjectId;
				if (_cursor.isNull(_cursorIndexOfProjectId)) {
					_tmpProjectId = null;
				} else {
					_tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
				}
				final String _tmpPath;
				if (_cursor.isNull(_cursorIndexOfPath)) {
					_tmpPath = null;
				} else {
					_tmpPath = _cursor.getString(_cursorIndexOfPath);
				}
				final int _tmpWsPreloadStatus;
				// Read as a plain int with no null check. The WHERE clause only admits rows where
				// wsPreloadStatus = 4, so the column is never NULL here.
				_tmpWsPreloadStatus = _cursor.getInt(_cursorIndexOfWsPreloadStatus);
				final String _tmpPrimaryUrl;
				if (_cursor.isNull(_cursorIndexOfPrimaryUrl)) {
					_tmpPrimaryUrl = null;
				} else {
					_tmpPrimaryUrl = _cursor.getString(_cursorIndexOfPrimaryUrl);
				}
				final String _tmpSecondaryUrl;
				if (_cursor.isNull(_cursorIndexOfSecondaryUrl)) {
					_tmpSecondaryUrl = null;
				} else {
					_tmpSecondaryUrl = _cursor.getString(_cursorIndexOfSecondaryUrl);
				}
				final String _tmpDocumentPreloadStatus;
				if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
					_tmpDocumentPreloadStatus = null;
				} else {
					_tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
				}
				final KtDocument _tmpKtDocument;
				// The embedded document stays null when every one of its columns is null.
				if (_cursor.isNull(_cursorIndexOfFolderId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPagesCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPlanStatus) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfPreloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadedThumb) && _cursor.isNull(_cursorIndexOfRotateAngle) && _cursor.isNull(_cursorIndexOfPhysicalFolderId) && _cursor.isNull(_cursorIndexOfLastOpenDate) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUploadedBy) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfZoomLevelNumber) && _cursor.isNull(_cursorIndexOfTileSize) && _cursor.isNull(_cursorIndexOfBigThumbWidth) && _cursor.isNull(_cursorIndexOfBigThumbHeight) && _cursor.isNull(_cursorIndexOfSmallThumbWidth) && _cursor.isNull(_cursorIndexOfSmallThumbHeight) && _cursor.isNull(_cursorIndexOfTilesPath) && _cursor.isNull(_cursorIndexOfReferences) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfEntityVersion) && _cursor.isNull(_cursorIndexOfIsDeleted)) {
					_tmpKtDocument = null;
				} else {
					_tmpKtDocument = new com.solrefen.solrefen.room.models.documents.KtDocument();
					final String _tmp;
					if (_cursor.isNull(_cursorIndexOfFolderId)) {
						_tmp = null;
					} else {
						_tmp = _cursor.getString(_cursorIndexOfFolderId);
					}
					// The folder id is stored as a string and only becomes a foreign key through
					// the converter. A NULL column passes null into the converter.
					_tmpKtDocument.setFolder(idConverter.toForeignKey(_tmp));
					final String _tmpName;
					if (_cursor.isNull(_cursorIndexOfName)) {
						_tmpName = null;
					} else {
						_tmpName = _cursor.getString(_cursorIndexOfName);
					}
					_tmpKtDocument.setName(_tmpName);
					final Integer _tmpPagesCount;
					if (_cursor.isNull(_cursorIndexOfPagesCount)) {
						_tmpPagesCount = null;
					} else {
						_tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
					}
					_tmpKtDocument.setPagesCount(_tmpPagesCount);
					final Integer _tmpStatus;
					if (_cursor.isNull(_cursorIndexOfStatus)) {
						_tmpStatus = null;
					} else {
						_tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
					}
					_tmpKtDocument.setStatus(_tmpStatus);
					final String _tmpPlanStatus;
					if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
						_tmpPlanStatus = null;
					} else {
						_tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
					}
					_tmpKtDocument.setPlanStatus(_tmpPlanStatus);
					final Integer _tmp_1;
					if (_cursor.isNull(_cursorIndexOfIsArchived)) {
						_tmp_1 = null;
					} else {
						_tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
					}
					final Boolean _tmpIsArchived;
					if (_tmp_1 == null) {
						_tmpIsArchived = null;
					} else {
						// Booleans are stored as integers. Any non-zero value reads as true, and a
						// NULL stays null rather than becoming false.
						_tmpIsArchived = _tmp_1 != 0;
					}
					_tmpKtDocument.setIsArchived(_tmpIsArchived);
					final Integer _tmpDisplayOrder;
					if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
						_tmpDisplayOrder = null;
					} else {
						_tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
					}
					_tmpKtDocument.setDisplayOrder(_tmpDisplayOrder);
					final String _tmpPreloadStatus;
					if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
						_tmpPreloadStatus = null;
					} else {
						_tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
					}
					_tmpKtDocument.setPreloadStatus(_tmpPreloadStatus);
					final Integer _tmp_2;
					if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
						_tmp_2 = null;
					} else {
						_tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
					}
					final Boolean _tmpIsDownloadedThumb;
					if (_tmp_2 == null) {
						_tmpIsDownloadedThumb = null;
					} else {
						_tmpIsDownloadedThumb = _tmp_2 != 0;
					}
					_tmpKtDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
					final Integer _tmpRotateAngle;
					if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
						_tmpRotateAngle = null;
					} else {
						_tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
					}
					_tmpKtDocument.setRotateAngle(_tmpRotateAngle);
					final String _tmpPhysicalFolderId;
					if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
						_tmpPhysicalFolderId = null;
					} else {
						_tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
					}
					_tmpKtDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
					final Long _tmp_3;
					if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
						_tmp_3 = null;
					} else {
						_tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
					}
					// Dates are stored as longs. A NULL column passes null into the converter
					// instead of a zero timestamp.
					_tmpKtDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfAuthor)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
					}
					_tmpKtDocument.setAuthorId(idConverter.toForeignKey(_tmp_4));
					final String _tmpFileName;
					if (_cursor.isNull(_cursorIndexOfFileName)) {
						_tmpFileName = null;
					} else {
						_tmpFileName = _cursor.getString(_cursorIndexOfFileName);
					}
					_tmpKtDocument.setAuthorName(_tmpFileName);
					final Long _tmp_5;
					if (_cursor.isNull(_cursorIndexOfDate)) {
						_tmp_5 = null;
					} else {
						_tmp_5 = _cursor.getLong(_cursorIndexOfDate);
					}
					_tmpKtDocument.setDate(dateConverter.toDate(_tmp_5));
					final String _tmp_6;
					if (_cursor.isNull(_cursorIndexOfUploadedBy)) {
						_tmp_6 = null;
					} else {
						_tmp_6 = _cursor.getString(_cursorIndexOfUploadedBy);
					}
					_tmpKtDocument.setUploadedById(idConverter.toForeignKey(_tmp_6));
					final String _tmpSubject;
					if (_cursor.isNull(_cursorIndexOfSubject)) {
						_tmpSubject = null;
					} else {
						_tmpSubject = _cursor.getString(_cursorIndexOfSubject);
					}
					_tmpKtDocument.setSubject(_tmpSubject);
					final Integer _tmpFileType;
					if (_cursor.isNull(_cursorIndexOfFileType)) {
						_tmpFileType = null;
					} else {
						_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
					}
					_tmpKtDocument.setFileType(_tmpFileType);
					final Integer _tmpWidth;
					if (_cursor.isNull(_cursorIndexOfWidth)) {
						_tmpWidth = null;
					} else {
						_tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
					}
					_tmpKtDocument.setWidth(_tmpWidth);
					final Integer _tmpHeight;
					if (_cursor.isNull(_cursorIndexOfHeight)) {
						_tmpHeight = null;
					} else {
						_tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
					}
					_tmpKtDocument.setHeight(_tmpHeight);
					final Integer _tmpZoomLevelNumber;
					if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
						_tmpZoomLevelNumber = null;
					} else {
						_tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
					}
					_tmpKtDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
					final Integer _tmpTileSize;
					if (_cursor.isNull(_cursorIndexOfTileSize)) {
						_tmpTileSize = null;
					} else {
						_tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
					}
					_tmpKtDocument.setTileSize(_tmpTileSize);
					final Integer _tmpBigThumbWidth;
					if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
						_tmpBigThumbWidth = null;
					} else {
						_tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
					}
					_tmpKtDocument.setBigThumbWidth(_tmpBigThumbWidth);
					final Integer _tmpBigThumbHeight;
					if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
						_tmpBigThumbHeight = null;
					} else {
						_tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
					}
					_tmpKtDocument.setBigThumbHeight(_tmpBigThumbHeight);
					final Integer _tmpSmallThumbWidth;
					if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
						_tmpSmallThumbWidth = null;
					} else {
						_tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
					}
					_tmpKtDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
					final Integer _tmpSmallThumbHeight;
					if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
						_tmpSmallThumbHeight = null;
					} else {
						_tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
					}
					_tmpKtDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
					final String _tmpTilesPath;
					if (_cursor.isNull(_cursorIndexOfTilesPath)) {
						_tmpTilesPath = null;
					} else {
						_tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
					}
					_tmpKtDocument.setTilesPath(_tmpTilesPath);
					final String _tmpReferences;
					if (_cursor.isNull(_cursorIndexOfReferences)) {
						_tmpReferences = null;
					} else {
						_tmpReferences = _cursor.getString(_cursorIndexOfReferences);
					}
					_tmpKtDocument.setReference(_tmpReferences);
					// The id is assigned to the field directly, not through a setter. A NULL
					// column leaves it null.
					if (_cursor.isNull(_cursorIndexOfId)) {
						_tmpKtDocument.primaryKey = null;
					} else {
						_tmpKtDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
					}
					final String _tmpEntityId;
					if (_cursor.isNull(_cursorIndexOfEntityId)) {
						_tmpEntityId = null;
					} else {
						_tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
					}
					_tmpKtDocument.setEntityId(_tmpEntityId);
					final Integer _tmpEntityVersion;
					if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
						_tmpEntityVersion = null;
					} else {
						_tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
					}
					_tmpKtDocument.setEntityVersion(_tmpEntityVersion);
					final Integer _tmp_7;
					if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
						_tmp_7 = null;
					} else {
						_tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
					}
					final Boolean _tmpIsDeleted;
					if (_tmp_7 == null) {
						_tmpIsDeleted = null;
					} else {
						_tmpIsDeleted = _tmp_7 != 0;
					}
					_tmpKtDocument.setDeleted(_tmpIsDeleted);
				}
				final DocumentAndPreload _item;
				// The argument order must match the DocumentAndPreload constructor. Several
				// arguments are Strings, so a swap compiles but mixes up the values.
				_item = new DocumentAndPreload(_tmpKtDocument, _tmpProjectId, _tmpDocumentPreloadStatus, _tmpDocumentId, _tmpPath, _tmpWsPreloadStatus, _tmpPrimaryUrl, _tmpSecondaryUrl);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing the cursor comes before releasing the statement back to the pool. The
			// finally block runs both even if the mapping throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> findUnloadedNoteIds(final String meetingId, final String planStatus) {
		// DISTINCT collapses a document attached to several notes into one id. The LEFT JOIN on
		// DocumentManuallyUnloaded combined with "documentId IS NULL" keeps only documents that
		// have no manually-unloaded row. NOT (x = 'preloaded') is NULL when x is NULL, so the
		// explicit IS NULL check is needed to keep documents that have no status at all. A
		// document is also kept when it has no preload tiles path.
		final String _sql = "SELECT DISTINCT NoteDocument.documentId from NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId JOIN Note ON NoteDocument.noteId = Note.entityId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE Note.meetingId = ? AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND Note.isDeleted = 0 AND Note.isArchived = 0 AND (NOT Document.preloadStatus = 'preloaded' OR Document.preloadStatus IS NULL OR DocumentPreload.tilesPath IS NULL)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// Binding NULL makes "Note.meetingId = ?" unknown for every row, so a null meetingId
		// returns an empty list rather than matching notes without a meeting. The same applies to
		// a null planStatus.
		if (meetingId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, meetingId);
		}
		_argIndex = 2;
		if (planStatus == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, planStatus);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// A single-column result, so column 0 is the only one read.
			final List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				// A NULL id is added to the list as null rather than skipped.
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
			_statement.release();
		}
	}

	@Override
	public List<String> findProcessedNoteIds(final String meetingId, final String planStatus) {
		// Same joins and filters as findUnloadedNoteIds, but without the preload-state condition.
		// Every eligible attached document is returned, whatever its preload status. Extra rows
		// produced by the DocumentPreload LEFT JOIN are removed by DISTINCT.
		final String _sql = "SELECT DISTINCT NoteDocument.documentId from NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId JOIN Note ON NoteDocument.noteId = Note.entityId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE Note.meetingId = ? AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND Note.isDeleted = 0 AND Note.isArchived = 0";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (meetingId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, meetingId);
		}
		_argIndex = 2;
		if (planStatus == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, planStatus);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
			_statement.release();
		}
	}

	@Override
	public List<DocumentDetails> findNoteAttachmentsByBase(final String noteId) {
		// The preload status uses the same three-step CASE as findAllSummaries, except that the
		// DocumentPreload join is LEFT here, so documents with no preload row still appear with a
		// NULL status unless Document.preloadStatus is set. EXISTS yields 0 or 1. It only counts
		// drawings that are not deleted and have non-empty shape XML. The LEFT JOIN on Drawing has
		// no DISTINCT, so a note document with several drawing rows appears once per drawing.
		final String _sql = "Select Document.entityId as documentId, Document.name, Document.fileType, Document.tilesPath, Drawing.pageIndex as drawingPageIndex, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as preloadStatus, Document.planStatus, Document.pagesCount, Document.date, NoteDocument.formItemId, NoteDocument.entityId as noteDocumentId, EXISTS (SELECT * FROM Drawing WHERE Drawing.noteDocumentId = NoteDocument.entityId AND Drawing.drawingShapesXml <> '' AND Drawing.isDeleted = 0) as hasDrawings, Document.rotateAngle from Document left join DocumentPreload on DocumentPreload.documentId = Document.entityId join NoteDocument on NoteDocument.documentId = Document.entityId left join Drawing on Drawing.noteDocumentId = NoteDocument.entityId join Note on Note.entityId = NoteDocument.noteId where NoteDocument.noteId = ? and NoteDocument.formItemId IS NULL and NoteDocument.isDeleted = 0 and Document.isDeleted = 0 and Document.date";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// A null noteId binds NULL, which matches no NoteDocument row, so the result is empty.
		int _argIndex = 1;
		if (noteId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, noteId);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// These are fixed positions in the SELECT list, not names. Columns 2, 8 and 9 are
			// selected but not read. Reordering or inserting a column in the SQL shifts every
			// index after it.
			final int _cursorIndexOfDocumentId = 0;
			final int _cursorIndexOfName = 1;
			final int _cursorIndexOfTilesPath = 3;
			final int _cursorIndexOfDrawingPageIndex = 4;
			final int _cursorIndexOfPreloadStatus = 5;
			final int _cursorIndexOfPlanStatus = 6;
			final int _cursorIndexOfPagesCount = 7;
			final int _cursorIndexOfNoteDocumentId = 10;
			final int _cursorIndexOfHasDrawings = 11;
			final int _cursorIndexOfRotateAngle = 12;
			final List<DocumentDetails> _result = new ArrayList<DocumentDetails>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DocumentDetails _item;
				_item = new DocumentDetails();
				final String _tmpEntityId;
				if (_cursor.isNull(_cursorIndexOfDocumentId)) {
					_tmpEntityId = null;
				} else {
					_tmpEntityId = _cursor.getString(_cursorIndexOfDocumentId);
				}
				// Each setter receives the column read just above it. The pairings follow the
				// column positions chosen at the top of the block.
				_item.setDescription(_tmpEntityId);
				final String _tmpName;
				if (_cursor.isNull(_cursorIndexOfName)) {
					_tmpName = null;
				} else {
					_tmpName = _cursor.getString(_cursorIndexOfName);
				}
				_item.setTitle(_tmpName);
				final String _tmpPreviewUrl;
				if (_cursor.isNull(_cursorIndexOfTilesPath)) {
					_tmpPreviewUrl = null;
				} else {
					_tmpPreviewUrl = _cursor.getString(_cursorIndexOfTilesPath);
				}
				_item.setPreviewUrl(_tmpPreviewUrl);
				final int _tmpPageCount;
				_tmpPageCount = _cursor.getInt(_cursorIndexOfDrawingPageIndex);
				_item.setPageCount(_tmpPageCount);
				final String _tmpThumbnailUrl;
				if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
					_tmpThumbnailUrl = null;
				} else {
					_tmpThumbnailUrl = _cursor.getString(_cursorIndexOfPreloadStatus);
				}
				_item.setThumbnailUrl(_tmpThumbnailUrl);
				final String _tmpNote;
				if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
					_tmpNote = null;
				} else {
					_tmpNote = _cursor.getString(_cursorIndexOfPlanStatus);
				}
				_item.setNote(_tmpNote);
				final int _tmpVersionCount;
				_tmpVersionCount = _cursor.getInt(_cursorIndexOfPagesCount);
				_item.setVersionCount(_tmpVersionCount);
				final String _tmpFileName;
				if (_cursor.isNull(_cursorIndexOfNoteDocumentId)) {
					_tmpFileName = null;
				} else {
					_tmpFileName = _cursor.getString(_cursorIndexOfNoteDocumentId);
				}
				_item.setFileName(_tmpFileName);
				final int _tmpShareCount;
				// hasDrawings comes from EXISTS, so this value is always 0 or 1.
				_tmpShareCount = _cursor.getInt(_cursorIndexOfHasDrawings);
				_item.setShareCount(_tmpShareCount);
				final int _tmpLockState;
				_tmpLockState = _cursor.getInt(_cursorIndexOfRotateAngle);
				_item.setLockState(_tmpLockState);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> findProcessedReportIds(final String meetingId, final String planStatus) {
		// Ids come through ReportRequest rather than NoteDocument. DISTINCT removes duplicates
		// when one document has several requests for the meeting. The DocumentPreload LEFT JOIN
		// adds no filter. Only the manually-unloaded anti-join and the deleted and planStatus
		// checks narrow the result.
		final String _sql = "SELECT DISTINCT Document.entityId FROM Document JOIN ReportRequest ON Document.entityId = ReportRequest.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE ReportRequest.meetingId = ? AND ReportRequest.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// A null meetingId or planStatus is bound as NULL, and "= NULL" never matches, so the
		// result is empty.
		if (meetingId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, meetingId);
		}
		_argIndex = 2;
		if (planStatus == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, planStatus);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
			_statement.release();
		}
	}

  @Override
  public Single<List<KtDocument>> observeByFileType(final int fileType) {
    // The inner JOIN on DocumentPreload keeps only documents that have a preload row. A document
    // qualifies when it is marked 'preloaded' or its preload row still matches its current
    // tilesPath. The NOT EXISTS clause then drops any document linked, through a NoteDocument link
    // that is not deleted, to a Note that is neither deleted nor archived.
    final String _sql = "Select Document.* from Document join DocumentPreload on DocumentPreload.documentId = Document.entityId where Document.fileType = ? and (Document.preloadStatus = 'preloaded' OR DocumentPreload.tilesPath = Document.tilesPath) and NOT EXISTS (SELECT 1 FROM Note JOIN NoteDocument ON NoteDocument.noteId = Note.entityId AND NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 WHERE Note.isDeleted = 0 AND Note.isArchived = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    // Emits a single list when subscribed and does not re-query on table changes, despite the
    // method's "observe" name.
    return RxRoom.createSingle(new Callable<List<KtDocument>>() {
      @Override
      public List<KtDocument> call() throws Exception {
        // The Callable runs on the subscriber's thread for each subscription. The same bound
        // statement is reused each time, which is why it is released in finalize rather than after
        // the first query.
        final Cursor _cursor = DBUtil.query(DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
          final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
          final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
          final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
          final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
          final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
          final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
          final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
          final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
          final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
          final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // Sizing the list by getCount() forces the cursor to count all rows up front. An empty
          // result yields an empty list, never null.
          final List<KtDocument> _result = new ArrayList<KtDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KtDocument _item;
            _item = new KtDocument();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFolderId);
            }
            // Foreign-key columns are stored as plain strings and wrapped by ForeignKeyConverter
            // when read. A NULL column passes null to the converter.
            _item.setFolder(DocumentDaoImpl.accessIdConverter(DocumentDaoImpl.this).toForeignKey(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmp_1);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPagesCount)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
            }
            _item.setPagesCount(_tmp_2);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
            }
            _item.setPlanStatus(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsArchived)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
            }
            final Boolean _tmp_6;
            // A NULL integer becomes a null Boolean, not false. Any nonzero stored value maps to
            // true, for example 2 gives true and 0 gives false.
            if (_tmp_5 == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmp_5 != 0;
            }
            _item.setIsArchived(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
            }
            _item.setPreloadStatus(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
            }
            final Boolean _tmp_10;
            if (_tmp_9 == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmp_9 != 0;
            }
            _item.setIsDownloadedThumb(_tmp_10);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
            }
            _item.setRotateAngle(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
            }
            _item.setPhysicalFolderId(_tmp_12);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
            }
            // Dates are stored as long values, and a NULL column passes null to DateConverter.
            _item.setLastOpenDate(DocumentDaoImpl.accessDateConverter(DocumentDaoImpl.this).toDate(_tmp_13));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
            }
            _item.setAuthorId(DocumentDaoImpl.accessIdConverter(DocumentDaoImpl.this).toForeignKey(_tmp_14));
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
            }
            _item.setAuthorName(_tmp_15);
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(DocumentDaoImpl.accessDateConverter(DocumentDaoImpl.this).toDate(_tmp_16));
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfUploadedById)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
            }
            _item.setUploadedById(DocumentDaoImpl.accessIdConverter(DocumentDaoImpl.this).toForeignKey(_tmp_17));
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
            }
            _item.setSubject(_tmp_18);
            final Integer _tmp_19;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
            }
            _item.setFileType(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
            }
            _item.setWidth(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
            }
            _item.setHeight(_tmp_21);
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
            }
            _item.setZoomLevelNumber(_tmp_22);
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTileSize)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
            }
            _item.setTileSize(_tmp_23);
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
            }
            _item.setBigThumbWidth(_tmp_24);
            final Integer _tmp_25;
            if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
            }
            _item.setBigThumbHeight(_tmp_25);
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
            }
            _item.setSmallThumbWidth(_tmp_26);
            final Integer _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
            }
            _item.setSmallThumbHeight(_tmp_27);
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfTilesPath)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
            }
            _item.setTilesPath(_tmp_28);
            final String _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getString(_cursorIndexOfReference);
            }
            _item.setReference(_tmp_29);
            // id is a nullable Long assigned directly to the field, so a NULL column keeps it null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.primaryKey = null;
            } else {
              _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_30;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
            }
            _item.setEntityId(_tmp_30);
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _item.setEntityVersion(_tmp_31);
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmp_33;
            if (_tmp_32 == null) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _tmp_32 != 0;
            }
            _item.setDeleted(_tmp_33);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned to the pool only when this Callable is
        // garbage-collected. Releasing it inside call() would break a second subscription to the
        // same Single.
        _statement.release();
      }
    });
  }

  @Override
  public List<DocumentAndCount> queryListSummary(SupportSQLiteQuery query) {
    // Runs synchronously on the calling thread, and Room's check throws if that is the main
    // thread. This is unlike observeByFileType, which defers its work to a Single.
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing when a name is absent. That suits
      // caller-built queries that select only part of the columns, whereas observeByFileType uses
      // getColumnIndexOrThrow because its SQL always selects Document.*.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndex(_cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndex(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndex(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndex(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndex(_cursor, "countVersions");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndex(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndex(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndex(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndex(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndex(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndex(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndex(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndex(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndex(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndex(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndex(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndex(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndex(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndex(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndex(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpExtraId;
        // A column that the caller's query does not select has index -1, so the extra fields fall
        // back to null instead of throwing. This is how one mapper serves queries with different
        // column lists.
        if (_cursorIndexOfExtraId == -1) {
          _tmpExtraId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
          }
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursorIndexOfDocumentPreloadStatus == -1) {
          _tmpDocumentPreloadStatus = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
            _tmpDocumentPreloadStatus = null;
          } else {
            _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
          }
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursorIndexOfCountFolderVisibility == -1) {
          _tmpCountFolderVisibility = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
            _tmpCountFolderVisibility = null;
          } else {
            _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
          }
        }
        // countNotes and countVersions are primitive ints, so a missing column gives 0. A SQL NULL
        // value also reads as 0 through getInt, unlike the nullable Integer count above.
        final int _tmpCountNotes;
        if (_cursorIndexOfCountNotes == -1) {
          _tmpCountNotes = 0;
        } else {
          _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        }
        final int _tmpCountVersions;
        if (_cursorIndexOfCountVersions == -1) {
          _tmpCountVersions = 0;
        } else {
          _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        }
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        // Each entity field is set only when its column is present. A field whose column was not
        // selected keeps whatever the KtDocument constructor gave it, rather than being forced to
        // null.
        if (_cursorIndexOfFolderId != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFolderId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFolderId);
          }
          _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfName != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfName);
          }
          _tmpDocument.setName(_tmp_1);
        }
        if (_cursorIndexOfPagesCount != -1) {
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPagesCount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
          }
          _tmpDocument.setPagesCount(_tmp_2);
        }
        if (_cursorIndexOfStatus != -1) {
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
          }
          _tmpDocument.setStatus(_tmp_3);
        }
        if (_cursorIndexOfPlanStatus != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
          }
          _tmpDocument.setPlanStatus(_tmp_4);
        }
        if (_cursorIndexOfIsArchived != -1) {
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsArchived)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
          }
          final Boolean _tmp_6;
          if (_tmp_5 == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmp_5 != 0;
          }
          _tmpDocument.setIsArchived(_tmp_6);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          _tmpDocument.setDisplayOrder(_tmp_7);
        }
        if (_cursorIndexOfPreloadStatus != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
          }
          _tmpDocument.setPreloadStatus(_tmp_8);
        }
        if (_cursorIndexOfIsDownloadedThumb != -1) {
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
          }
          final Boolean _tmp_10;
          if (_tmp_9 == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmp_9 != 0;
          }
          _tmpDocument.setIsDownloadedThumb(_tmp_10);
        }
        if (_cursorIndexOfRotateAngle != -1) {
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
          }
          _tmpDocument.setRotateAngle(_tmp_11);
        }
        if (_cursorIndexOfPhysicalFolderId != -1) {
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
          }
          _tmpDocument.setPhysicalFolderId(_tmp_12);
        }
        if (_cursorIndexOfLastOpenDate != -1) {
          final Long _tmp_13;
          if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
          }
          _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
        }
        if (_cursorIndexOfAuthorId != -1) {
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfAuthorId)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
          }
          _tmpDocument.setAuthorId(idConverter.toForeignKey(_tmp_14));
        }
        if (_cursorIndexOfAuthorName != -1) {
          final String _tmp_15;
          if (_cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
          }
          _tmpDocument.setAuthorName(_tmp_15);
        }
        if (_cursorIndexOfDate != -1) {
          final Long _tmp_16;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
        }
        if (_cursorIndexOfUploadedById != -1) {
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfUploadedById)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
          }
          _tmpDocument.setUploadedById(idConverter.toForeignKey(_tmp_17));
        }
        if (_cursorIndexOfSubject != -1) {
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
          }
          _tmpDocument.setSubject(_tmp_18);
        }
        if (_cursorIndexOfFileType != -1) {
          final Integer _tmp_19;
          if (_cursor.isNull(_cursorIndexOfFileType)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
          }
          _tmpDocument.setFileType(_tmp_19);
        }
        if (_cursorIndexOfWidth != -1) {
          final Integer _tmp_20;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpDocument.setWidth(_tmp_20);
        }
        if (_cursorIndexOfHeight != -1) {
          final Integer _tmp_21;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpDocument.setHeight(_tmp_21);
        }
        if (_cursorIndexOfZoomLevelNumber != -1) {
          final Integer _tmp_22;
          if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
          }
          _tmpDocument.setZoomLevelNumber(_tmp_22);
        }
        if (_cursorIndexOfTileSize != -1) {
          final Integer _tmp_23;
          if (_cursor.isNull(_cursorIndexOfTileSize)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
          }
          _tmpDocument.setTileSize(_tmp_23);
        }
        if (_cursorIndexOfBigThumbWidth != -1) {
          final Integer _tmp_24;
          if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
          }
          _tmpDocument.setBigThumbWidth(_tmp_24);
        }
        if (_cursorIndexOfBigThumbHeight != -1) {
          final Integer _tmp_25;
          if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
          }
          _tmpDocument.setBigThumbHeight(_tmp_25);
        }
        if (_cursorIndexOfSmallThumbWidth != -1) {
          final Integer _tmp_26;
          if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
          }
          _tmpDocument.setSmallThumbWidth(_tmp_26);
        }
        if (_cursorIndexOfSmallThumbHeight != -1) {
          final Integer _tmp_27;
          if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
          }
          _tmpDocument.setSmallThumbHeight(_tmp_27);
        }
        if (_cursorIndexOfTilesPath != -1) {
          final String _tmp_28;
          if (_cursor.isNull(_cursorIndexOfTilesPath)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
          }
          _tmpDocument.setTilesPath(_tmp_28);
        }
        if (_cursorIndexOfReference != -1) {
          final String _tmp_29;
          if (_cursor.isNull(_cursorIndexOfReference)) {
            _tmp_29 = null;
          } else {
            _tmp_29 = _cursor.getString(_cursorIndexOfReference);
          }
          _tmpDocument.setReference(_tmp_29);
        }
        if (_cursorIndexOfId != -1) {
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpDocument.primaryKey = null;
          } else {
            _tmpDocument.primaryKey = _cursor.getLong(_cursorIndexOfId);
          }
        }
        if (_cursorIndexOfEntityId != -1) {
          final String _tmp_30;
          if (_cursor.isNull(_cursorIndexOfEntityId)) {
            _tmp_30 = null;
          } else {
            _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
          }
          _tmpDocument.setEntityId(_tmp_30);
        }
        if (_cursorIndexOfEntityVersion != -1) {
          final Integer _tmp_31;
          if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
            _tmp_31 = null;
          } else {
            _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
          }
          _tmpDocument.setEntityVersion(_tmp_31);
        }
        if (_cursorIndexOfIsDeleted != -1) {
          final Integer _tmp_32;
          if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final Boolean _tmp_33;
          if (_tmp_32 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_32 != 0;
          }
          _tmpDocument.setDeleted(_tmp_33);
        }
        final DocumentAndCount _item;
        _item = new DocumentAndCount(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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
  public boolean exists(SupportSQLiteQuery query) {
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // getInt on a NULL value returns 0, so a NULL result also yields false.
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
  public String getProjectIdByDocumentId(final String id) {
    final String _sql = "SELECT Project.entityId FROM NoteDocument JOIN Note ON Note.entityId = NoteDocument.noteId JOIN Project ON Project.entityId = Note.projectId WHERE NoteDocument.documentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and the equality test then matches no row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, so its pooled buffer is not
      // reused while it is still being read.
      _statement.release();
    }
  }

  @Override
  public List<String> findPreloadingMeetingDocumentIds(final String meetingId, final String status) {
    // A document counts as still preloading when its status is 'preloading' or 'pending', or when
    // its DocumentPreload row points at a different tilesPath than the document now has. Because
    // DocumentPreload is a LEFT JOIN, a document with no preload row has a NULL tilesPath there,
    // so the '!=' test is NULL rather than true and only the status checks can select it.
    final String _sql = "SELECT DISTINCT MeetingDocument.documentId FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null meetingId or status binds SQL NULL, and the '= ?' comparison then matches nothing, so
    // the result is an empty list.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public List<String> findUnloadedReportDocumentIds(final String meetingId, final String status) {
    // A report document counts as unloaded when its preloadStatus is anything but 'preloaded', is
    // NULL, or has no DocumentPreload row at all. The explicit IS NULL test is needed because NOT
    // (NULL = 'preloaded') evaluates to NULL in SQL and would drop the row.
    final String _sql = "SELECT DISTINCT Document.entityId FROM Document JOIN ReportRequest ON Document.entityId = ReportRequest.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE ReportRequest.meetingId = ? AND ReportRequest.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (NOT Document.preloadStatus = 'preloaded' OR Document.preloadStatus IS NULL OR DocumentPreload.tilesPath IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public List<DocumentAndCount> findByUserProjectFolderSorted(String userId, String projectId,
      int folderType, int orderType) {
    // The preload status resolves in order. A non-null Document.preloadStatus always wins. If
    // there is no preload row, or its tilesPath is NULL, the result is NULL. If the preload
    // tilesPath differs from the document's, the result is 'preloading', otherwise 'preloaded'.
    // Because of the LEFT JOIN, a document without a DocumentPreload row still lists, with the
    // DocumentPreload columns NULL.
    final String _sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Folder.folderType = ? ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
    // The argument count must match the seven '?' placeholders in the order they appear. These are
    // userId, projectId, folderType, and then orderType four times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and "invitedUserId = NULL" is never true. So every visibility
    // count is 0 and only public folders list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null projectId binds NULL, so the Folder join matches nothing and the result is empty.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, folderType);
    // The same orderType is bound to each of the four ORDER BY placeholders. Exactly one CASE can
    // be non-NULL for a given value, so at most one sort key is active.
    _argIndex = 4;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 6;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, orderType);
    // Room rejects this blocking query when it is called inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The query runs without cancellation support, and the cursor is not copied into memory.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    // The finally block closes the cursor and releases the pooled statement, even when a column
    // lookup or a read throws.
    try {
      // Columns are looked up by name, so the order of Document.* does not matter.
      // getColumnIndexOrThrow fails fast if a renamed or dropped column leaves the result.
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      // The primary key column is spelled "Id" with a capital I. It must match the name the query
      // actually returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountLinkedNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // Presizing the list to the cursor count avoids regrowth. The list can hold at most 500
      // entries because of the LIMIT.
      final List<DocumentAndCount> _result = new ArrayList<DocumentAndCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDocumentPreloadStatus;
        // Each nullable column is checked with isNull first. Cursor getters return 0 or an empty
        // value for SQL NULL, which would lose the difference between unset and zero.
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final Integer _tmpCountFolderVisibility;
        // This count is boxed and null-checked, although COUNT(*) never yields NULL.
        if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        // COUNT always returns a number, so these two counts are read as primitive ints with no
        // null check.
        final int _tmpCountLinkedNotes;
        _tmpCountLinkedNotes = _cursor.getInt(_cursorIndexOfCountLinkedNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _item;
        _item = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        // Foreign-key ids pass through the converter instead of being set as raw strings. A NULL
        // column hands the converter null.
        _item.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _item.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _item.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
        }
        // Integer flags become Boolean. Any non-zero value is true, 0 is false, and NULL stays
        // null.
        _tmpIsArchived = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _item.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumbnail;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumbnail)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumbnail);
        }
        _tmpIsDownloadedThumbnail = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsDownloadedThumb(_tmpIsDownloadedThumbnail);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _item.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _item.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        // Dates are stored as longs, and the converter maps them to date objects. A NULL column
        // passes null through.
        _item.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _item.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _item.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _item.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _item.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _item.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _item.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _item.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _item.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _item.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _item.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _item.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _item.setReference(_tmpReference);
        // The id field is assigned directly, not through a setter, and keeps null when the column
        // is NULL.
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
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
        _item.setDeleted(_tmpIsDeleted);
        // Each row becomes one DocumentAndCount that pairs the document with its derived status
        // and the three counts.
        _result.add(new DocumentAndCount(_item,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountLinkedNotes,_tmpCountVersions));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of documents that still need preloading, together with the project id stored
  // on their preload row.
  @Override
  public List<DocumentAndProjectId> findPagedSummaries(int limit, int offset) {
    // The inner JOIN keeps only documents that have a DocumentPreload row, unlike the folder
    // listing. A row qualifies if its status is 'preloading' or 'pending', or if its tiles paths
    // differ. It must also have wsPreloadStatus -1 or 0. A NULL preloadStatus or tilesPath makes
    // that comparison unknown, so such a term never selects the row.
    final String _sql = "SELECT Document.*, DocumentPreload.projectId, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus FROM Document JOIN DocumentPreload ON Document.entityId = DocumentPreload.documentId WHERE Document.isDeleted = 0 AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath) AND (DocumentPreload.wsPreloadStatus = -1 OR DocumentPreload.wsPreloadStatus = 0) LIMIT ? OFFSET ?";
    // There are two placeholders, LIMIT and then OFFSET. A limit of 20 with an offset of 40 asks
    // for rows 41 to 60 of the filtered set.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQLite a negative LIMIT means no limit, so passing -1 returns every remaining row.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "planStatus");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // projectId comes from the DocumentPreload column selected after Document.*.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      // The list holds at most the limit number of rows. A page past the end returns an empty
      // list, not null.
      final List<DocumentAndProjectId> _result = new ArrayList<DocumentAndProjectId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The project id and derived status are read before the document so they can be passed to
        // the wrapper together.
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        final KtDocument _nestedItem;
        _nestedItem = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _nestedItem.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _nestedItem.setName(_tmpName);
        final Integer _tmpPagesCount;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmpPagesCount = null;
        } else {
          _tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _nestedItem.setPagesCount(_tmpPagesCount);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _nestedItem.setStatus(_tmpStatus);
        final String _tmpPlanStatus;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmpPlanStatus = null;
        } else {
          _tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _nestedItem.setPlanStatus(_tmpPlanStatus);
        final Boolean _tmpIsArchived;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfArchived)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
        }
        _tmpIsArchived = _tmp_1 == null ? null : _tmp_1 != 0;
        _nestedItem.setIsArchived(_tmpIsArchived);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _nestedItem.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmpPreloadStatus = null;
        } else {
          _tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _nestedItem.setPreloadStatus(_tmpPreloadStatus);
        final Boolean _tmpIsDownloadedThumbnail;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumbnail)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadedThumbnail);
        }
        _tmpIsDownloadedThumbnail = _tmp_2 == null ? null : _tmp_2 != 0;
        _nestedItem.setIsDownloadedThumb(_tmpIsDownloadedThumbnail);
        final Integer _tmpRotateAngle;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmpRotateAngle = null;
        } else {
          _tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _nestedItem.setRotateAngle(_tmpRotateAngle);
        final String _tmpPhysicalFolderId;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmpPhysicalFolderId = null;
        } else {
          _tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _nestedItem.setPhysicalFolderId(_tmpPhysicalFolderId);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _nestedItem.setLastOpenDate(dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _nestedItem.setAuthorId(idConverter.toForeignKey(_tmp_4));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _nestedItem.setAuthorName(_tmpAuthorName);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
        }
        _nestedItem.setDate(dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _nestedItem.setUploadedById(idConverter.toForeignKey(_tmp_6));
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _nestedItem.setSubject(_tmpSubject);
        final Integer _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        }
        _nestedItem.setFileType(_tmpFileType);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _nestedItem.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _nestedItem.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _nestedItem.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _nestedItem.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _nestedItem.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _nestedItem.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _nestedItem.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _nestedItem.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _nestedItem.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _nestedItem.setReference(_tmpReference);
        // As in the folder listing, the id field is set directly and stays null for a NULL column.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _nestedItem.primaryKey = null;
        } else {
          _nestedItem.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _nestedItem.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _nestedItem.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
        _nestedItem.setDeleted(_tmpIsDeleted);
        // A null project id or status is passed through to the wrapper as null.
        _result.add(new DocumentAndProjectId(_nestedItem,_tmpProjectId,_tmpDocumentPreloadStatus));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
