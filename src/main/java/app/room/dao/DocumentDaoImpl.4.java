package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentWithCounts;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for documents. The two queries return one row per visible document, each carrying its
 * folder-visibility count, note count and version count. The page write is done as a single
 * transaction.
 */
public final class DocumentDaoImpl implements DocumentDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<KtPage> pageInsertionAdapter;

    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

    private final DateConverter dateConverter = new DateConverter();

    @Override
    public List<DocumentWithCounts> searchByUserProjectFolder(final String userId,
            final String projectId, final int folderType, final int isArchive,
            final String searchText, final int sortType) {
        // Bound parameters in SQL order: 1 userId, 2 projectId, 3 isArchive, 4-6 searchText, 7
        // folderType, 8-11 sortType. The acquire count below and the _argIndex values must change
        // together with any edit to the placeholders.
        final String sql = "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as preloadStatus, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document JOIN Folder ON Folder.entityId = Document.folderId AND Folder.projectId = ? LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND Document.isArchived = ? AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') AND Folder.folderType = ? ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC LIMIT 500";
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
            // The SQL alias preloadStatus shares its name with the Document column. This index
            // resolves to only one of the two.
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
            final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "countFolderVisibility");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // Presized to the row count, which is at most 500 because of the LIMIT.
            final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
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
                _item.setFolderId(idConverter.fromString(_tmpTmp));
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
                _item.setArchived(_tmpIsArchived_1);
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
                _item.setDownloadedThumb(_tmpIsDownloadedThumb_1);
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
                _item.setLastOpenDate(dateConverter.fromTimestamp(_tmpLastOpenDate));
                final String _tmpTmp_1;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpTmp_1 = null;
                } else {
                    _tmpTmp_1 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _item.setAuthorId(idConverter.fromString(_tmpTmp_1));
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
                _item.setDate(dateConverter.fromTimestamp(_tmpDate));
                final String _tmpTmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmpTmp_2 = null;
                } else {
                    _tmpTmp_2 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _item.setUploadedById(idConverter.fromString(_tmpTmp_2));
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
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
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
                // This query has no documentPreloadStatus column, so the wrapper gets null here.
                // The computed status reaches only the KtDocument through the preloadStatus
                // column.
                final String _tmpDocumentPreloadStatus = null;
                final DocumentWithCounts _item_1;
                _item_1 = new DocumentWithCounts(_item, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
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
    public List<DocumentWithCounts> findByUserAndProject(final String userId, final String projectId
    ) {
        // Visibility rules and counts match searchByUserProjectFolder. Here the computed status is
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
            final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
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
                _item.setFolderId(idConverter.fromString(_tmpTmp));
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
                _item.setArchived(_tmpIsArchived_1);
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
                _item.setDownloadedThumb(_tmpIsDownloadedThumb_1);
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
                _item.setLastOpenDate(dateConverter.fromTimestamp(_tmpLastOpenDate));
                final String _tmpTmp_1;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpTmp_1 = null;
                } else {
                    _tmpTmp_1 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _item.setAuthorId(idConverter.fromString(_tmpTmp_1));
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
                _item.setDate(dateConverter.fromTimestamp(_tmpDate));
                final String _tmpTmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmpTmp_2 = null;
                } else {
                    _tmpTmp_2 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _item.setUploadedById(idConverter.fromString(_tmpTmp_2));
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
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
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
                final DocumentWithCounts _item_1;
                _item_1 = new DocumentWithCounts(_item, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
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
}
