package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.models.documents.KtVersion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.IdConverter;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.document.model.DocumentWithAuthor;
import model.DocumentWithStats;

public final class DocumentDaoImpl implements DocumentDao {
  private final IdConverter __idConverter = new IdConverter();

  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtDocument> __insertionAdapterOfKtDocument;

  private final EntityInsertionAdapter<KtVersion> __insertionAdapterOfKtVersion;

  private final EntityInsertionAdapter<KtPage> __insertionAdapterOfKtPage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllKtDocument;

  @Override
  public List<DocumentWithStats> findByNoteBaseAndList(String noteId, ArrayList<String> excludedIds,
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<DocumentWithStats> _result = new ArrayList<DocumentWithStats>(_cursor.getCount());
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
        _tmpDocument.setFolderId(__idConverter.fromString(_tmp));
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
        _tmpDocument.setDownloadedThumb(_tmpIsDownloadedThumb);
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
        _tmpDocument.setLastOpenDate(__dateConverter.fromTimestamp(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(__idConverter.fromString(_tmp_5));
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
        _tmpDocument.setDate(__dateConverter.fromTimestamp(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(__idConverter.fromString(_tmp_7));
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
        final DocumentWithStats _item_1;
        // The two nulls are fields this query does not select. Callers must not expect them to be
        // filled from here.
        _item_1 = new DocumentWithStats(_tmpDocument,null,_tmpDocumentPreloadStatus,null,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KtDocument findDocument(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtDocument _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverterKtDocument(_cursor);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public DocumentWithAuthor findDocumentVersion(String projectId, String docId) {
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
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final DocumentWithAuthor _result;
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
        _tmpDocument.setFolderId(__idConverter.fromString(_tmp));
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
        _tmpDocument.setDownloadedThumb(_tmpIsDownloadedThumb);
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
        _tmpDocument.setLastOpenDate(__dateConverter.fromTimestamp(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthorId(__idConverter.fromString(_tmp_5));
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
        _tmpDocument.setDate(__dateConverter.fromTimestamp(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedById(__idConverter.fromString(_tmp_7));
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
        _result = new DocumentWithAuthor(_tmpDocument,_tmpDisplayName);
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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtVersion.insert(versions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertDocumentsCompletable(List<? extends KtDocument> documents) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list commits or none of it does. A thrown exception skips
        // setTransactionSuccessful and reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtDocument.insert(documents);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertDocument(KtDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtDocument.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
