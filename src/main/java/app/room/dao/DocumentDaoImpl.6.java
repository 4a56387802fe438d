package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.document.model.DocumentWithCounts;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Room-style DAO that maps Document rows plus derived per-row columns into DocumentWithCounts.
 * Column names read here must match the SQL aliases and entity column names exactly, because
 * lookup is by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
  // One converter instance serves every row. It turns folderId, authorId and uploadedById strings
  // into the foreign-key objects the document setters take.
  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  // Turns stored epoch longs back into dates for lastOpenDate and date. A NULL column is passed in
  // as a null Long, not skipped.
  private final DateConverter dateConverter = new DateConverter();

  private final RoomDatabase database;

  // Runs a caller-supplied query and maps whatever columns it returns. Missing document columns
  // leave the KtDocument field at its constructor default. Missing extra columns become null, or 0
  // for the two counts. The query object is not released here, so the caller keeps ownership of
  // it.
  @Override
  public List<DocumentWithCounts> queryList(SupportSQLiteQuery query) {
    // Room forbids a blocking query inside a suspending transaction on this thread, so this check
    // fails fast instead of risking a deadlock.
    database.assertNotSuspendingTransaction();
    // The cursor is always closed in the finally block, even if mapping a row throws.
    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // A raw query may not return every column, so each one is read only when present.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndex(cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndex(cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndex(cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndex(cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndex(cursor, "countVersions");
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
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndex(cursor, "uploadedById");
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
      final int _cursorIndexOfReference = CursorUtil.getColumnIndex(cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
      // The list is presized to the row count. A query with no rows returns an empty list, never
      // null.
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(cursor.getCount());
      while(cursor.moveToNext()) {
        final String _tmpExtraId;
        if (_cursorIndexOfExtraId == -1 || cursor.isNull(_cursorIndexOfExtraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursorIndexOfDocumentPreloadStatus == -1 || cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        // Stays boxed so a missing column and a NULL value both surface as null. This is the only
        // extra column that keeps that distinction.
        final Integer _tmpCountFolderVisibility;
        if (_cursorIndexOfCountFolderVisibility == -1 || cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
          _tmpCountFolderVisibility = null;
        } else {
          _tmpCountFolderVisibility = cursor.getInt(_cursorIndexOfCountFolderVisibility);
        }
        // A primitive int, so an absent countNotes column reads as 0 rather than null.
        final int _tmpCountNotes;
        if (_cursorIndexOfCountNotes == -1) {
          _tmpCountNotes = 0;
        } else {
          _tmpCountNotes = cursor.getInt(_cursorIndexOfCountNotes);
        }
        // As with countNotes, an absent column yields 0.
        final int _tmpCountVersions;
        if (_cursorIndexOfCountVersions == -1) {
          _tmpCountVersions = 0;
        } else {
          _tmpCountVersions = cursor.getInt(_cursorIndexOfCountVersions);
        }
        final KtDocument _tmpDocument = new KtDocument();
        // Each setter runs only when its column exists, so a narrow projection cannot overwrite
        // defaults with null.
        if (_cursorIndexOfFolderId != -1) {
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfFolderId)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfFolderId);
          }
          _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfName != -1) {
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfName);
          }
          _tmpDocument.setName(_tmp_1);
        }
        if (_cursorIndexOfPagesCount != -1) {
          final Integer _tmp_2;
          if (cursor.isNull(_cursorIndexOfPagesCount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getInt(_cursorIndexOfPagesCount);
          }
          _tmpDocument.setPagesCount(_tmp_2);
        }
        if (_cursorIndexOfStatus != -1) {
          final Integer _tmp_3;
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getInt(_cursorIndexOfStatus);
          }
          _tmpDocument.setStatus(_tmp_3);
        }
        if (_cursorIndexOfPlanStatus != -1) {
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfPlanStatus)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfPlanStatus);
          }
          _tmpDocument.setPlanStatus(_tmp_4);
        }
        // SQLite has no boolean type. Any nonzero integer maps to true, so 2 becomes true, 0
        // becomes false, and NULL stays null.
        if (_cursorIndexOfIsArchived != -1) {
          final Integer _tmp_5;
          if (cursor.isNull(_cursorIndexOfIsArchived)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getInt(_cursorIndexOfIsArchived);
          }
          final Boolean _tmp_6;
          _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
          _tmpDocument.setIsArchived(_tmp_6);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
          final Integer _tmp_7;
          if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          _tmpDocument.setDisplayOrder(_tmp_7);
        }
        if (_cursorIndexOfPreloadStatus != -1) {
          final String _tmp_8;
          if (cursor.isNull(_cursorIndexOfPreloadStatus)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getString(_cursorIndexOfPreloadStatus);
          }
          _tmpDocument.setPreloadStatus(_tmp_8);
        }
        if (_cursorIndexOfIsDownloadedThumb != -1) {
          final Integer _tmp_9;
          if (cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = cursor.getInt(_cursorIndexOfIsDownloadedThumb);
          }
          final Boolean _tmp_10;
          _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
          _tmpDocument.setIsDownloadedThumb(_tmp_10);
        }
        if (_cursorIndexOfRotateAngle != -1) {
          final Integer _tmp_11;
          if (cursor.isNull(_cursorIndexOfRotateAngle)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = cursor.getInt(_cursorIndexOfRotateAngle);
          }
          _tmpDocument.setRotateAngle(_tmp_11);
        }
        if (_cursorIndexOfPhysicalFolderId != -1) {
          final String _tmp_12;
          if (cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = cursor.getString(_cursorIndexOfPhysicalFolderId);
          }
          _tmpDocument.setPhysicalFolderId(_tmp_12);
        }
        // A NULL date is handed to the converter as null, and the converter decides the result.
        if (_cursorIndexOfLastOpenDate != -1) {
          final Long _tmp_13;
          if (cursor.isNull(_cursorIndexOfLastOpenDate)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = cursor.getLong(_cursorIndexOfLastOpenDate);
          }
          _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
        }
        if (_cursorIndexOfAuthorId != -1) {
          final String _tmp_14;
          if (cursor.isNull(_cursorIndexOfAuthorId)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = cursor.getString(_cursorIndexOfAuthorId);
          }
          _tmpDocument.setAuthor(idConverter.toForeignKey(_tmp_14));
        }
        if (_cursorIndexOfAuthorName != -1) {
          final String _tmp_15;
          if (cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = cursor.getString(_cursorIndexOfAuthorName);
          }
          _tmpDocument.setAuthorName(_tmp_15);
        }
        if (_cursorIndexOfDate != -1) {
          final Long _tmp_16;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
        }
        if (_cursorIndexOfUploadedById != -1) {
          final String _tmp_17;
          if (cursor.isNull(_cursorIndexOfUploadedById)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = cursor.getString(_cursorIndexOfUploadedById);
          }
          _tmpDocument.setUploadedBy(idConverter.toForeignKey(_tmp_17));
        }
        if (_cursorIndexOfSubject != -1) {
          final String _tmp_18;
          if (cursor.isNull(_cursorIndexOfSubject)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = cursor.getString(_cursorIndexOfSubject);
          }
          _tmpDocument.setSubject(_tmp_18);
        }
        if (_cursorIndexOfFileType != -1) {
          final Integer _tmp_19;
          if (cursor.isNull(_cursorIndexOfFileType)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = cursor.getInt(_cursorIndexOfFileType);
          }
          _tmpDocument.setFileType(_tmp_19);
        }
        if (_cursorIndexOfWidth != -1) {
          final Integer _tmp_20;
          if (cursor.isNull(_cursorIndexOfWidth)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpDocument.setWidth(_tmp_20);
        }
        if (_cursorIndexOfHeight != -1) {
          final Integer _tmp_21;
          if (cursor.isNull(_cursorIndexOfHeight)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpDocument.setHeight(_tmp_21);
        }
        if (_cursorIndexOfZoomLevelNumber != -1) {
          final Integer _tmp_22;
          if (cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
            _tmp_22 = null;
          } else {
            _tmp_22= cursor.getInt(_cursorIndexOfZoomLevelNumber);
          }
          _tmpDocument.setZoomLevelNumber(_tmp_22);
        }
        if (_cursorIndexOfTileSize != -1) {
          final Integer _tmp_23;
          if (cursor.isNull(_cursorIndexOfTileSize)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = cursor.getInt(_cursorIndexOfTileSize);
          }
          _tmpDocument.setTileSize(_tmp_23);
        }
        if (_cursorIndexOfBigThumbWidth != -1) {
          final Integer _tmp_24;
          if (cursor.isNull(_cursorIndexOfBigThumbWidth)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = cursor.getInt(_cursorIndexOfBigThumbWidth);
          }
          _tmpDocument.setBigThumbWidth(_tmp_24);
        }
        if (_cursorIndexOfBigThumbHeight != -1) {
          final Integer _tmp_25;
          if (cursor.isNull(_cursorIndexOfBigThumbHeight)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = cursor.getInt(_cursorIndexOfBigThumbHeight);
          }
          _tmpDocument.setBigThumbHeight(_tmp_25);
        }
        if (_cursorIndexOfSmallThumbWidth != -1) {
          final Integer _tmp_26;
          if (cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = cursor.getInt(_cursorIndexOfSmallThumbWidth);
          }
          _tmpDocument.setSmallThumbWidth(_tmp_26);
        }
        if (_cursorIndexOfSmallThumbHeight != -1) {
          final Integer _tmp_27;
          if (cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = cursor.getInt(_cursorIndexOfSmallThumbHeight);
          }
          _tmpDocument.setSmallThumbHeight(_tmp_27);
        }
        if (_cursorIndexOfTilesPath != -1) {
          final String _tmp_28;
          if (cursor.isNull(_cursorIndexOfTilesPath)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = cursor.getString(_cursorIndexOfTilesPath);
          }
          _tmpDocument.setTilesPath(_tmp_28);
        }
        // The column is named "reference" but is stored through setReferences.
        if (_cursorIndexOfReference != -1) {
          final String _tmp_29;
          if (cursor.isNull(_cursorIndexOfReference)) {
            _tmp_29 = null;
          } else {
            _tmp_29 = cursor.getString(_cursorIndexOfReference);
          }
          _tmpDocument.setReferences(_tmp_29);
        }
        // The primary-key column is spelled "Id" with a capital I. Renaming it in the query would
        // silently leave id unset here.
        if (_cursorIndexOfId != -1) {
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpDocument.id = null;
          } else {
            _tmpDocument.id = cursor.getLong(_cursorIndexOfId);
          }
        }
        if (_cursorIndexOfEntityId != -1) {
          final String _tmp_30;
          if (cursor.isNull(_cursorIndexOfEntityId)) {
            _tmp_30 = null;
          } else {
            _tmp_30 = cursor.getString(_cursorIndexOfEntityId);
          }
          _tmpDocument.setEntityId(_tmp_30);
        }
        if (_cursorIndexOfEntityVersion != -1) {
          final Integer _tmp_31;
          if (cursor.isNull(_cursorIndexOfEntityVersion)) {
            _tmp_31 = null;
          } else {
            _tmp_31 = cursor.getInt(_cursorIndexOfEntityVersion);
          }
          _tmpDocument.setEntityVersion(_tmp_31);
        }
        if (_cursorIndexOfIsDeleted != -1) {
          final Integer _tmp_32;
          if (cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final Boolean _tmp_33;
          _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
          _tmpDocument.setIsDeleted(_tmp_33);
        }
        // Extra values are passed in the constructor's order: extraId, preload status,
        // folder-visibility count, note count, version count. Swapping two String or int arguments
        // would still compile.
        _result.add(new DocumentWithCounts(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions));
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // Lists the documents attached to a meeting, ordered by the link's displayOrder. Each document
  // carries the link's entityId as extraId, a derived preload status, and note and version counts.
  @Override
  public List<DocumentWithCounts> findByMeeting(String meetingId) {
    // documentPreloadStatus: the document's own preloadStatus wins when set. Otherwise a missing
    // DocumentPreload row or a NULL preload tilesPath gives NULL. The LEFT JOIN makes both cases
    // look the same. Differing tile paths give 'preloading', and equal paths give 'preloaded'.
    // countNotes merges notes linked through NoteDocument with those linked through
    // ReportRequestNote. UNION plus COUNT(DISTINCT) counts a note once even if it is linked both
    // ways, and deleted or archived notes are excluded. countVersions is one more than the
    // non-deleted Version rows: 0 rows gives 1, and 2 rows gives 3.
    final String _sql = "SELECT Document.*, MeetingDocument.entityId as extraId, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 ORDER BY MeetingDocument.displayOrder";
    // The statement comes from Room's pool with one bind slot. It is returned in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meetingId is bound as SQL NULL. Since "meetingId = NULL" is never true, the result is
    // an empty list rather than an error.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    // Same guard as in queryList. It must run before the query executes.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Unlike queryList, these lookups throw if a column is missing. The fixed SQL above always
      // supplies them, so a renamed entity field or alias fails loudly here.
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
      // These four columns come from the aliases in the SQL string, not from Document.*. They must
      // be kept in step with it.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
      // Empty when the meeting has no linked, non-deleted documents.
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpExtraId;
        if (_cursor.isNull(_cursorIndexOfExtraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
          _tmpDocumentPreloadStatus = null;
        } else {
          _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
        }
        // The counts are read with getInt directly, with no NULL check. Both subqueries are
        // aggregates that return a number on every row.
        final int _tmpCountNotes;
        _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        final int _tmpCountVersions;
        _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        final KtDocument _tmpDocument = new KtDocument();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFolderId);
        }
        _tmpDocument.setFolder(idConverter.toForeignKey(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
        }
        _tmpDocument.setName(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPagesCount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
        }
        _tmpDocument.setPagesCount(_tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpDocument.setStatus(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
        }
        _tmpDocument.setPlanStatus(_tmp_4);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_6;
        // Nonzero maps to true and NULL stays null, matching queryList.
        _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
        _tmpDocument.setIsArchived(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _tmpDocument.setDisplayOrder(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
        }
        _tmpDocument.setPreloadStatus(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
        }
        final Boolean _tmp_10;
        _tmp_10 = _tmp_9 == null ? null : _tmp_9 != 0;
        _tmpDocument.setIsDownloadedThumb(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
        }
        _tmpDocument.setRotateAngle(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
        }
        _tmpDocument.setPhysicalFolderId(_tmp_12);
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
        }
        _tmpDocument.setLastOpenDate(dateConverter.toDate(_tmp_13));
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
        }
        _tmpDocument.setAuthor(idConverter.toForeignKey(_tmp_14));
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _tmpDocument.setAuthorName(_tmp_15);
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDocument.setDate(dateConverter.toDate(_tmp_16));
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfUploadedById)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
        }
        _tmpDocument.setUploadedBy(idConverter.toForeignKey(_tmp_17));
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
        }
        _tmpDocument.setSubject(_tmp_18);
        final Integer _tmp_19;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _tmpDocument.setFileType(_tmp_19);
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
        }
        _tmpDocument.setWidth(_tmp_20);
        final Integer _tmp_21;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
        }
        _tmpDocument.setHeight(_tmp_21);
        final Integer _tmp_22;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _tmpDocument.setZoomLevelNumber(_tmp_22);
        final Integer _tmp_23;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _tmpDocument.setTileSize(_tmp_23);
        final Integer _tmp_24;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _tmpDocument.setBigThumbWidth(_tmp_24);
        final Integer _tmp_25;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _tmpDocument.setBigThumbHeight(_tmp_25);
        final Integer _tmp_26;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _tmpDocument.setSmallThumbWidth(_tmp_26);
        final Integer _tmp_27;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _tmpDocument.setSmallThumbHeight(_tmp_27);
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _tmpDocument.setTilesPath(_tmp_28);
        final String _tmp_29;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmp_29 = null;
        } else {
          _tmp_29 = _cursor.getString(_cursorIndexOfReference);
        }
        _tmpDocument.setReferences(_tmp_29);
        // "Id" is the primary-key column. It is assigned to the public field because no setter is
        // used.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpDocument.id = null;
        } else {
          _tmpDocument.id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_30;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _tmpDocument.setEntityId(_tmp_30);
        final Integer _tmp_31;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _tmpDocument.setEntityVersion(_tmp_31);
        final Integer _tmp_32;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_33;
        _tmp_33 = _tmp_32 == null ? null : _tmp_32 != 0;
        _tmpDocument.setIsDeleted(_tmp_33);
        // This query never selects countFolderVisibility, so that slot is always null for meeting
        // documents.
        _result.add(new DocumentWithCounts(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,null,_tmpCountNotes,_tmpCountVersions));
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the statement is never handed
      // back to the pool while a cursor still reads from it. Both run whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
