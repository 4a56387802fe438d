package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.document.model.DocumentWithCounts;
import app.document.model.EditorState;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style data access for documents. Each query binds its parameters in order, reads the cursor
 * into model objects, and closes the cursor and releases the statement before returning.
 */
public final class DocumentDaoImpl implements DocumentDao {
  private final ForeignKeyConverter __idConverter = new ForeignKeyConverter();

  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<DocumentWithCounts> findByUserProjectFolder(String contactId, String projectId,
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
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
        _tmpDocument.setFolderId(__idConverter.toForeignKey(_tmp));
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
        _tmpDocument.setLastOpenDate(__dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(__idConverter.toForeignKey(_tmp_4));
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
        _tmpDocument.setDate(__dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(__idConverter.toForeignKey(_tmp_6));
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
        final DocumentWithCounts _item;
        // The second constructor argument is always null for rows from this query.
        _item = new DocumentWithCounts(_tmpDocument,null,_tmpDocumentPreloadStatus_,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item.setModifiedDate(__dateConverter.toDate(_tmp));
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
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The acquired statement is handed back in finally, so it is released even if executing it
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
