package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.document.model.DocumentDetails;
import app.document.model.DocumentWithCounts;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Room DAO implementation: every query binds its arguments into a pooled RoomSQLiteQuery, reads
 * the cursor on the calling thread, and closes the cursor and releases the statement in a finally
 * block, so each pooled statement is returned even when mapping throws.
 */
public final class DocumentDaoImpl implements DocumentDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<KtDocument> __deletionAdapterOfKtDocument;

  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  private final DateConverter __dateConverter = new DateConverter();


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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<DocumentWithCounts> searchByUserProjectList(String userId, String projectId,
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentWithCounts _item;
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
        _tmpDocument.setFolderId(__foreignKeyConverter.toForeignKey(_tmp));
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
        // Dates are stored as longs and converted back through DateConverter; a NULL column is
        // passed through as null.
        _tmpDocument.setLastOpenDate(__dateConverter.toDate(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(__foreignKeyConverter.toForeignKey(_tmp_4));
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
        _tmpDocument.setUploadedById(__foreignKeyConverter.toForeignKey(_tmp_6));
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
        // The second constructor argument is always null in this query.
        _item = new DocumentWithCounts(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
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
  public void insert(KtDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This calls the deletion adapter's j method, even though the method is named insert.
      __deletionAdapterOfKtDocument.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
}
