package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.document.model.DocumentWithCounts;
import app.document.model.DocumentWithPreload;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;

public final class DocumentDaoImpl implements DocumentDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement sharedStatement;
    private final ForeignKeyConverter foreignKeyConverter = new ForeignKeyConverter();
    private final DateConverter dateConverter = new DateConverter();

    @Override
    public List<DocumentWithPreload> findAllVersionsSummary() {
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
            final List<DocumentWithPreload> _result = new ArrayList<DocumentWithPreload>(_cursor.getCount());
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
                    _tmpDocument.setFolderId(foreignKeyConverter.fromString(_tmp));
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
                    _tmpDocument.setArchived(_tmpIsArchived);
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
                    _tmpDocument.setDownloadedThumb(_tmpIsDownloadedThumb);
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
                    _tmpDocument.setLastOpenDate(dateConverter.fromTimestamp(_tmp_3));
                    final String _tmp_4;
                    _tmp_4 = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                    _tmpDocument.setAuthorId(foreignKeyConverter.fromString(_tmp_4));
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
                    _tmpDocument.setDate(dateConverter.fromTimestamp(_tmp_5));
                    final String _tmp_6;
                    _tmp_6 = _cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById);
                    _tmpDocument.setUploadedById(foreignKeyConverter.fromString(_tmp_6));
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
                        _tmpDocument.id = null;
                    } else {
                        _tmpDocument.id = _cursor.getLong(_cursorIndexOfId);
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
                final DocumentWithPreload _item = new DocumentWithPreload(_tmpDocument,_tmpDocumentProjectId,_tmpDocumentPreloadStatus,_tmpDocumentId,_tmpPath,_tmpWsPreloadStatus,_tmpPrimaryUrl,_tmpSecondaryUrl);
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
    public void updateStatus(String preloadStatus) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = sharedStatement.acquire();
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
            sharedStatement.release(_stmt);
        }
    }

    @Override
    public List<DocumentWithCounts> searchByUserProjectFolderType(String invitedUserId,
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
            final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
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
                _tmpDocument.setFolderId(foreignKeyConverter.fromString(_tmp));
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
                _tmpDocument.setArchived(_tmpIsArchived);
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
                _tmpDocument.setDownloadedThumb(_tmpIsDownloadedThumb);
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
                _tmpDocument.setLastOpenDate(dateConverter.fromTimestamp(_tmp_3));
                final String _tmp_4;
                _tmp_4 = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                _tmpDocument.setAuthorId(foreignKeyConverter.fromString(_tmp_4));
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
                _tmpDocument.setDate(dateConverter.fromTimestamp(_tmp_5));
                final String _tmp_6;
                _tmp_6 = _cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById);
                _tmpDocument.setUploadedById(foreignKeyConverter.fromString(_tmp_6));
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
                    _tmpDocument.id = null;
                } else {
                    _tmpDocument.id = _cursor.getLong(_cursorIndexOfId);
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
                final DocumentWithCounts _item = new DocumentWithCounts(_tmpDocument,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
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
}
