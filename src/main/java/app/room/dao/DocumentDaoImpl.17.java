package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.document.model.DocumentWithCounts;
import app.document.model.DocumentWithProjectId;
import com.solrefen.solrefen.room.models.documents.KtDocument;

import java.util.ArrayList;
import java.util.List;

// Runs the document queries for sorted folder listings and paged preload summaries,
// and maps their cursor rows to documents.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
  private final RoomDatabase __db;

  private final com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter __foreignKeyConverter = new com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter();

  private final com.solrefen.solrefen.room.typeconverters.DateConverter __dateConverter = new com.solrefen.solrefen.room.typeconverters.DateConverter();

  @Override
  public List<DocumentWithCounts> findByUserProjectFolderSorted(String userId, String projectId,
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
    __db.assertNotSuspendingTransaction();
    // The query runs without cancellation support, and the cursor is not copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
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
        _item.setFolderId(__foreignKeyConverter.toForeignKey(_tmp));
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
        _item.setArchived(_tmpIsArchived);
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
        _item.setDownloadedThumb(_tmpIsDownloadedThumbnail);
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
        _item.setLastOpenDate(__dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _item.setAuthorId(__foreignKeyConverter.toForeignKey(_tmp_4));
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
        _item.setDate(__dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _item.setUploadedById(__foreignKeyConverter.toForeignKey(_tmp_6));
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
        final Boolean _tmpIsDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
        _item.setDeleted(_tmpIsDeleted);
        // Each row becomes one DocumentWithCounts that pairs the document with its derived status
        // and the three counts.
        _result.add(new DocumentWithCounts(_item,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountLinkedNotes,_tmpCountVersions));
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
  public List<DocumentWithProjectId> findPagedSummaries(int limit, int offset) {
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithProjectId> _result = new ArrayList<DocumentWithProjectId>(_cursor.getCount());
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
        _nestedItem.setFolderId(__foreignKeyConverter.toForeignKey(_tmp));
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
        _nestedItem.setArchived(_tmpIsArchived);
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
        _nestedItem.setDownloadedThumb(_tmpIsDownloadedThumbnail);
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
        _nestedItem.setLastOpenDate(__dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _nestedItem.setAuthorId(__foreignKeyConverter.toForeignKey(_tmp_4));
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
        _nestedItem.setDate(__dateConverter.toDate(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _nestedItem.setUploadedById(__foreignKeyConverter.toForeignKey(_tmp_6));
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
          _nestedItem.id = null;
        } else {
          _nestedItem.id = _cursor.getLong(_cursorIndexOfId);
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
        _result.add(new DocumentWithProjectId(_nestedItem,_tmpProjectId,_tmpDocumentPreloadStatus));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
