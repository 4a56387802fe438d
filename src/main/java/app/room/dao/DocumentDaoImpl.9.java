package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentWithCounts;

import java.util.ArrayList;
import java.util.List;

public final class DocumentDaoImpl implements DocumentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtDocument> __insertionAdapterOfKtDocument;

  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  private final DateConverter __dateConverter = new DateConverter();

  @Override
  public List<DocumentWithCounts> searchByUserProjectArchived(String userId, String projectId,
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentWithCounts _item;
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
        _tmpDocument.setFolder(__foreignKeyConverter.toForeignKey(_tmpFolderId));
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
        _tmpDocument.setLastOpenDate(__dateConverter.toDate(_tmp_2));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthor(__foreignKeyConverter.toForeignKey(_tmpAuthorId));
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
        _tmpDocument.setDate(__dateConverter.toDate(_tmp_3));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedBy(__foreignKeyConverter.toForeignKey(_tmpUploadedById));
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
        _tmpDocument.setIsDeleted(_tmpIsDeleted);
        // The second constructor argument is always null here, because this query supplies no
        // value for it.
        _item = new DocumentWithCounts(_tmpDocument, null, _tmpDocumentPreloadStatus, _tmpCountFolderVisibility, _tmpCountNotes, _tmpCountVersions);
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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtDocument.insert(documents);
      // Without this call, endTransaction rolls back everything inserted above.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
        _result.setFolder(__foreignKeyConverter.toForeignKey(_tmpFolderId));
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
        _result.setLastOpenDate(__dateConverter.toDate(_tmp_2));
        final String _tmpAuthorId;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _result.setAuthor(__foreignKeyConverter.toForeignKey(_tmpAuthorId));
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
        _result.setDate(__dateConverter.toDate(_tmp_3));
        final String _tmpUploadedById;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmpUploadedById = null;
        } else {
          _tmpUploadedById = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _result.setUploadedBy(__foreignKeyConverter.toForeignKey(_tmpUploadedById));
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
        _result.setReferences(_tmpReferences);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.id = _tmpId;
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
        _result.setIsDeleted(_tmpIsDeleted);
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
}
