package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentIdentity;
import app.document.model.DocumentWithCounts;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO that reads documents together with derived counts; each query binds its arguments by
 * position and frees the cursor and statement in a finally block.
 */
public final class DocumentDaoImpl implements DocumentDao {
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();
    private final DateConverter dateConverter = new DateConverter();
    private final RoomDatabase database;

    @Override
    public List<DocumentWithCounts> findByUserProjectArchived(String userId, String projectId, int isArchived, int orderBy) {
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
        List<DocumentWithCounts> _result;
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
                entity.setFolderId(idConverter.fromString(_cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getString(_cursorIndexOfFolderId)));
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
                entity.setLastOpenDate(dateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfLastOpenDate) ? null : _cursor.getLong(_cursorIndexOfLastOpenDate)));
                entity.setAuthorId(idConverter.fromString(_cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId)));
                entity.setAuthorName(_cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName));
                entity.setDate(dateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate)));
                entity.setUploadedById(idConverter.fromString(_cursor.isNull(_cursorIndexOfUploadedById) ? null : _cursor.getString(_cursorIndexOfUploadedById)));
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
                    entity.id = null;
                } else {
                    entity.id = _cursor.getLong(_cursorIndexOfIdDoc);
                }
                entity.setEntityId(_cursor.isNull(_cursorIndexOfEntityId) ? null : _cursor.getString(_cursorIndexOfEntityId));
                entity.setEntityVersion(_cursor.isNull(_cursorIndexOfEntityVersion) ? null : _cursor.getInt(_cursorIndexOfEntityVersion));
                Integer _tmp_3 = _cursor.isNull(_cursorIndexOfIsDeleted) ? null : _cursor.getInt(_cursorIndexOfIsDeleted);
                entity.setIsDeleted(_tmp_3 == null ? null : _tmp_3 != 0);

                // The second constructor argument is always null from this query.
                _result.add(new DocumentWithCounts(entity, null, preloadStatusString, countFolderVisibilityInt, countNotesInt, countVersionsInt));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<DocumentIdentity> findDocumentAttachments(String documentId) {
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
        List<DocumentIdentity> _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String documentIdRes;
                // Columns are read by position, so index 0 must stay documentId and index 1
                // projectId in the select list.
                documentIdRes = _cursor.isNull(0) ? null : _cursor.getString(0);
                final String projectId;
                projectId = _cursor.isNull(1) ? null : _cursor.getString(1);
                final DocumentIdentity _item = new DocumentIdentity(documentIdRes, projectId);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
