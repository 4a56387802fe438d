package app.room.dao;

import android.database.Cursor;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentWithCounts;
import app.document.model.EditorState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

// Document data access: maps cursor rows to documents and runs the document queries.
public final class DocumentDaoImpl implements DocumentDao {
    private final RoomDatabase database;

    /**
     * Converter instances are shared by every row and query in this DAO.
     */
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();
    private final DateConverter dateConverter = new DateConverter();
    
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
            _entity.setAuthor(idConverter.toForeignKey(_tmp_4));
        }
        if (_cursorIndexOfFileName != -1) {
            final String _tmpFileName;
            if (cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
            } else {
                _tmpFileName = cursor.getString(_cursorIndexOfFileName);
            }
            _entity.setFileName(_tmpFileName);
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
            _entity.setUploadedBy(idConverter.toForeignKey(_tmp_6));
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
            _entity.setReferences(_tmpReferences);
        }
        if (_cursorIndexOfId != -1) {
            final Long _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
            }
            // The row id is assigned to the field directly rather than through a setter.
            _entity.id = _tmpId;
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
            _entity.setIsDeleted(_tmpIsDeleted);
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
                _item.setSummary(_tmpDocumentId);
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
                _item.setTitle(_tmpAuthorAvatar);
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
    public List<DocumentWithCounts> findByUserProjectAndList(String userId, String projectId, List<String> noteDocumentIds) {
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
                _tmpDocument.setAuthor(idConverter.toForeignKey(_tmpAuthor));
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _tmpDocument.setFileName(_tmpFileName);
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
                _tmpDocument.setUploadedBy(idConverter.toForeignKey(_tmpUploadedBy));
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
                _tmpDocument.setReferences(_tmpReferences);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _tmpDocument.id = _tmpId;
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
                _tmpDocument.setIsDeleted(_tmpIsDeleted);
                // The second constructor argument is always null here. The preload status passed
                // is the computed one, not the stored Document.preloadStatus.
                final DocumentWithCounts _item_1 = new DocumentWithCounts(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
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
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
