package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.document.model.DocumentWithCounts;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class DocumentDaoImpl implements DocumentDao {
  private final RoomDatabase __db;

  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  private final EntityDeletionOrUpdateAdapter<KtDocument> documentInsertionAdapter2;

  private final DateConverter dateConverter = new DateConverter();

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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item.setAuthor(idConverter.toForeignKey(_tmpAuthor));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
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
        _item.setUploadedBy(idConverter.toForeignKey(_tmpUploadedBy));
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
        _item.setReferences(_tmpReferences);
        if (_cursor.isNull(_cursorIndexOfId)) {
          // id is assigned directly and left null when the column is NULL, as for a row that was
          // never given one.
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
        _item.setIsDeleted(_tmpIsDeleted);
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
  public void insertDocument2(final KtDocument entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      documentInsertionAdapter2.handle(entity);
      // The transaction is marked successful only when the insert did not throw. If it did throw,
      // ending the transaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is never left open.
      __db.endTransaction();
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
    final Cursor _result = __db.query(_statement);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<DocumentWithCounts> searchByUserProjectText(final String userId,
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        final DocumentWithCounts _item;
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
        _item_1.setAuthor(idConverter.toForeignKey(_tmpAuthor));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.setFileName(_tmpFileName);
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
        _item_1.setUploadedBy(idConverter.toForeignKey(_tmpUploadedBy));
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
        _item_1.setReferences(_tmpReferences);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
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
        _item_1.setIsDeleted(_tmpIsDeleted);
        // The second constructor argument is always null for rows built by this query.
        _item = new DocumentWithCounts(_item_1,null,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
