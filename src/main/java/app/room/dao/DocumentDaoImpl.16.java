package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentWithCounts;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtDocument> __insertionAdapterOfKtDocument;

  private final EntityInsertionAdapter<KtPage> __insertionAdapterOfKtPage;

  private final ForeignKeyConverter __stringConverter = new ForeignKeyConverter();

  private final DateConverter __dateConverter = new DateConverter();

  @Override
  public Single<List<KtDocument>> observeByFileType(final int fileType) {
    // The inner JOIN on DocumentPreload keeps only documents that have a preload row. A document
    // qualifies when it is marked 'preloaded' or its preload row still matches its current
    // tilesPath. The NOT EXISTS clause then drops any document linked, through a NoteDocument link
    // that is not deleted, to a Note that is neither deleted nor archived.
    final String _sql = "Select Document.* from Document join DocumentPreload on DocumentPreload.documentId = Document.entityId where Document.fileType = ? and (Document.preloadStatus = 'preloaded' OR DocumentPreload.tilesPath = Document.tilesPath) and NOT EXISTS (SELECT 1 FROM Note JOIN NoteDocument ON NoteDocument.noteId = Note.entityId AND NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 WHERE Note.isDeleted = 0 AND Note.isArchived = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    // Emits a single list when subscribed and does not re-query on table changes, despite the
    // method's "observe" name.
    return RxRoom.createSingle(new Callable<List<KtDocument>>() {
      @Override
      public List<KtDocument> call() throws Exception {
        // The Callable runs on the subscriber's thread for each subscription. The same bound
        // statement is reused each time, which is why it is released in finalize rather than after
        // the first query.
        final Cursor _cursor = DBUtil.query(DocumentDaoImpl.getDatabase(DocumentDaoImpl.this), _statement, false, null);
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
          // Sizing the list by getCount() forces the cursor to count all rows up front. An empty
          // result yields an empty list, never null.
          final List<KtDocument> _result = new ArrayList<KtDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KtDocument _item;
            _item = new KtDocument();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFolderId);
            }
            // Foreign-key columns are stored as plain strings and wrapped by ForeignKeyConverter
            // when read. A NULL column passes null to the converter.
            _item.setFolder(DocumentDaoImpl.getStringConverter(DocumentDaoImpl.this).toForeignKey(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmp_1);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPagesCount)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
            }
            _item.setPagesCount(_tmp_2);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
            }
            _item.setPlanStatus(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsArchived)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
            }
            final Boolean _tmp_6;
            // A NULL integer becomes a null Boolean, not false. Any nonzero stored value maps to
            // true, for example 2 gives true and 0 gives false.
            if (_tmp_5 == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmp_5 != 0;
            }
            _item.setIsArchived(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
            }
            _item.setPreloadStatus(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
            }
            final Boolean _tmp_10;
            if (_tmp_9 == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmp_9 != 0;
            }
            _item.setIsDownloadedThumb(_tmp_10);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
            }
            _item.setRotateAngle(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
            }
            _item.setPhysicalFolderId(_tmp_12);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
            }
            // Dates are stored as long values, and a NULL column passes null to DateConverter.
            _item.setLastOpenDate(DocumentDaoImpl.getDateConverter(DocumentDaoImpl.this).toDate(_tmp_13));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
            }
            _item.setAuthor(DocumentDaoImpl.getStringConverter(DocumentDaoImpl.this).toForeignKey(_tmp_14));
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
            }
            _item.setAuthorName(_tmp_15);
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(DocumentDaoImpl.getDateConverter(DocumentDaoImpl.this).toDate(_tmp_16));
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfUploadedById)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
            }
            _item.setUploadedBy(DocumentDaoImpl.getStringConverter(DocumentDaoImpl.this).toForeignKey(_tmp_17));
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
            }
            _item.setSubject(_tmp_18);
            final Integer _tmp_19;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
            }
            _item.setFileType(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
            }
            _item.setWidth(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
            }
            _item.setHeight(_tmp_21);
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
            }
            _item.setZoomLevelNumber(_tmp_22);
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfTileSize)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
            }
            _item.setTileSize(_tmp_23);
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
            }
            _item.setBigThumbWidth(_tmp_24);
            final Integer _tmp_25;
            if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
            }
            _item.setBigThumbHeight(_tmp_25);
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
            }
            _item.setSmallThumbWidth(_tmp_26);
            final Integer _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
            }
            _item.setSmallThumbHeight(_tmp_27);
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfTilesPath)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
            }
            _item.setTilesPath(_tmp_28);
            final String _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getString(_cursorIndexOfReference);
            }
            _item.setReferences(_tmp_29);
            // id is a nullable Long assigned directly to the field, so a NULL column keeps it null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_30;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
            }
            _item.setEntityId(_tmp_30);
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _item.setEntityVersion(_tmp_31);
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmp_33;
            if (_tmp_32 == null) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _tmp_32 != 0;
            }
            _item.setIsDeleted(_tmp_33);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned to the pool only when this Callable is
        // garbage-collected. Releasing it inside call() would break a second subscription to the
        // same Single.
        _statement.release();
      }
    });
  }

  @Override
  public List<DocumentWithCounts> queryListSummary(SimpleSQLiteQuery query) {
    // Runs synchronously on the calling thread, and Room's check throws if that is the main
    // thread. This is unlike observeByFileType, which defers its work to a Single.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing when a name is absent. That suits
      // caller-built queries that select only part of the columns, whereas observeByFileType uses
      // getColumnIndexOrThrow because its SQL always selects Document.*.
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndex(_cursor, "extraId");
      final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndex(_cursor, "documentPreloadStatus");
      final int _cursorIndexOfCountFolderVisibility = CursorUtil.getColumnIndex(_cursor, "countFolderVisibility");
      final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndex(_cursor, "countNotes");
      final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndex(_cursor, "countVersions");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndex(_cursor, "pagesCount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfPlanStatus = CursorUtil.getColumnIndex(_cursor, "planStatus");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "isArchived");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
      final int _cursorIndexOfPreloadStatus = CursorUtil.getColumnIndex(_cursor, "preloadStatus");
      final int _cursorIndexOfIsDownloadedThumb = CursorUtil.getColumnIndex(_cursor, "isDownloadedThumb");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndex(_cursor, "rotateAngle");
      final int _cursorIndexOfPhysicalFolderId = CursorUtil.getColumnIndex(_cursor, "physicalFolderId");
      final int _cursorIndexOfLastOpenDate = CursorUtil.getColumnIndex(_cursor, "lastOpenDate");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(_cursor, "authorId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfUploadedById = CursorUtil.getColumnIndex(_cursor, "uploadedById");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(_cursor, "subject");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "fileType");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndex(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndex(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndex(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndex(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndex(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndex(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndex(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
      final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpExtraId;
        // A column that the caller's query does not select has index -1, so the extra fields fall
        // back to null instead of throwing. This is how one mapper serves queries with different
        // column lists.
        if (_cursorIndexOfExtraId == -1) {
          _tmpExtraId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
          }
        }
        final String _tmpDocumentPreloadStatus;
        if (_cursorIndexOfDocumentPreloadStatus == -1) {
          _tmpDocumentPreloadStatus = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
            _tmpDocumentPreloadStatus = null;
          } else {
            _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
          }
        }
        final Integer _tmpCountFolderVisibility;
        if (_cursorIndexOfCountFolderVisibility == -1) {
          _tmpCountFolderVisibility = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCountFolderVisibility)) {
            _tmpCountFolderVisibility = null;
          } else {
            _tmpCountFolderVisibility = _cursor.getInt(_cursorIndexOfCountFolderVisibility);
          }
        }
        // countNotes and countVersions are primitive ints, so a missing column gives 0. A SQL NULL
        // value also reads as 0 through getInt, unlike the nullable Integer count above.
        final int _tmpCountNotes;
        if (_cursorIndexOfCountNotes == -1) {
          _tmpCountNotes = 0;
        } else {
          _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
        }
        final int _tmpCountVersions;
        if (_cursorIndexOfCountVersions == -1) {
          _tmpCountVersions = 0;
        } else {
          _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
        }
        final KtDocument _tmpDocument;
        _tmpDocument = new KtDocument();
        // Each entity field is set only when its column is present. A field whose column was not
        // selected keeps whatever the KtDocument constructor gave it, rather than being forced to
        // null.
        if (_cursorIndexOfFolderId != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFolderId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFolderId);
          }
          _tmpDocument.setFolder(__stringConverter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfName != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfName);
          }
          _tmpDocument.setName(_tmp_1);
        }
        if (_cursorIndexOfPagesCount != -1) {
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPagesCount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfPagesCount);
          }
          _tmpDocument.setPagesCount(_tmp_2);
        }
        if (_cursorIndexOfStatus != -1) {
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
          }
          _tmpDocument.setStatus(_tmp_3);
        }
        if (_cursorIndexOfPlanStatus != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfPlanStatus);
          }
          _tmpDocument.setPlanStatus(_tmp_4);
        }
        if (_cursorIndexOfIsArchived != -1) {
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsArchived)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsArchived);
          }
          final Boolean _tmp_6;
          if (_tmp_5 == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmp_5 != 0;
          }
          _tmpDocument.setIsArchived(_tmp_6);
        }
        if (_cursorIndexOfDisplayOrder != -1) {
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          _tmpDocument.setDisplayOrder(_tmp_7);
        }
        if (_cursorIndexOfPreloadStatus != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfPreloadStatus);
          }
          _tmpDocument.setPreloadStatus(_tmp_8);
        }
        if (_cursorIndexOfIsDownloadedThumb != -1) {
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsDownloadedThumb)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDownloadedThumb);
          }
          final Boolean _tmp_10;
          if (_tmp_9 == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmp_9 != 0;
          }
          _tmpDocument.setIsDownloadedThumb(_tmp_10);
        }
        if (_cursorIndexOfRotateAngle != -1) {
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfRotateAngle);
          }
          _tmpDocument.setRotateAngle(_tmp_11);
        }
        if (_cursorIndexOfPhysicalFolderId != -1) {
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfPhysicalFolderId);
          }
          _tmpDocument.setPhysicalFolderId(_tmp_12);
        }
        if (_cursorIndexOfLastOpenDate != -1) {
          final Long _tmp_13;
          if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getLong(_cursorIndexOfLastOpenDate);
          }
          _tmpDocument.setLastOpenDate(__dateConverter.toDate(_tmp_13));
        }
        if (_cursorIndexOfAuthorId != -1) {
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfAuthorId)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
          }
          _tmpDocument.setAuthor(__stringConverter.toForeignKey(_tmp_14));
        }
        if (_cursorIndexOfAuthorName != -1) {
          final String _tmp_15;
          if (_cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getString(_cursorIndexOfAuthorName);
          }
          _tmpDocument.setAuthorName(_tmp_15);
        }
        if (_cursorIndexOfDate != -1) {
          final Long _tmp_16;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDocument.setDate(__dateConverter.toDate(_tmp_16));
        }
        if (_cursorIndexOfUploadedById != -1) {
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfUploadedById)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
          }
          _tmpDocument.setUploadedBy(__stringConverter.toForeignKey(_tmp_17));
        }
        if (_cursorIndexOfSubject != -1) {
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfSubject);
          }
          _tmpDocument.setSubject(_tmp_18);
        }
        if (_cursorIndexOfFileType != -1) {
          final Integer _tmp_19;
          if (_cursor.isNull(_cursorIndexOfFileType)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getInt(_cursorIndexOfFileType);
          }
          _tmpDocument.setFileType(_tmp_19);
        }
        if (_cursorIndexOfWidth != -1) {
          final Integer _tmp_20;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpDocument.setWidth(_tmp_20);
        }
        if (_cursorIndexOfHeight != -1) {
          final Integer _tmp_21;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpDocument.setHeight(_tmp_21);
        }
        if (_cursorIndexOfZoomLevelNumber != -1) {
          final Integer _tmp_22;
          if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
          }
          _tmpDocument.setZoomLevelNumber(_tmp_22);
        }
        if (_cursorIndexOfTileSize != -1) {
          final Integer _tmp_23;
          if (_cursor.isNull(_cursorIndexOfTileSize)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _cursor.getInt(_cursorIndexOfTileSize);
          }
          _tmpDocument.setTileSize(_tmp_23);
        }
        if (_cursorIndexOfBigThumbWidth != -1) {
          final Integer _tmp_24;
          if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _cursor.getInt(_cursorIndexOfBigThumbWidth);
          }
          _tmpDocument.setBigThumbWidth(_tmp_24);
        }
        if (_cursorIndexOfBigThumbHeight != -1) {
          final Integer _tmp_25;
          if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _cursor.getInt(_cursorIndexOfBigThumbHeight);
          }
          _tmpDocument.setBigThumbHeight(_tmp_25);
        }
        if (_cursorIndexOfSmallThumbWidth != -1) {
          final Integer _tmp_26;
          if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
          }
          _tmpDocument.setSmallThumbWidth(_tmp_26);
        }
        if (_cursorIndexOfSmallThumbHeight != -1) {
          final Integer _tmp_27;
          if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
          }
          _tmpDocument.setSmallThumbHeight(_tmp_27);
        }
        if (_cursorIndexOfTilesPath != -1) {
          final String _tmp_28;
          if (_cursor.isNull(_cursorIndexOfTilesPath)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _cursor.getString(_cursorIndexOfTilesPath);
          }
          _tmpDocument.setTilesPath(_tmp_28);
        }
        if (_cursorIndexOfReference != -1) {
          final String _tmp_29;
          if (_cursor.isNull(_cursorIndexOfReference)) {
            _tmp_29 = null;
          } else {
            _tmp_29 = _cursor.getString(_cursorIndexOfReference);
          }
          _tmpDocument.setReferences(_tmp_29);
        }
        if (_cursorIndexOfId != -1) {
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpDocument.id = null;
          } else {
            _tmpDocument.id = _cursor.getLong(_cursorIndexOfId);
          }
        }
        if (_cursorIndexOfEntityId != -1) {
          final String _tmp_30;
          if (_cursor.isNull(_cursorIndexOfEntityId)) {
            _tmp_30 = null;
          } else {
            _tmp_30 = _cursor.getString(_cursorIndexOfEntityId);
          }
          _tmpDocument.setEntityId(_tmp_30);
        }
        if (_cursorIndexOfEntityVersion != -1) {
          final Integer _tmp_31;
          if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
            _tmp_31 = null;
          } else {
            _tmp_31 = _cursor.getInt(_cursorIndexOfEntityVersion);
          }
          _tmpDocument.setEntityVersion(_tmp_31);
        }
        if (_cursorIndexOfIsDeleted != -1) {
          final Integer _tmp_32;
          if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final Boolean _tmp_33;
          if (_tmp_32 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_32 != 0;
          }
          _tmpDocument.setIsDeleted(_tmp_33);
        }
        final DocumentWithCounts _item;
        _item = new DocumentWithCounts(_tmpDocument,_tmpExtraId,_tmpDocumentPreloadStatus,_tmpCountFolderVisibility,_tmpCountNotes,_tmpCountVersions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> getDocumentIds(SimpleSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
    }
  }

  @Override
  public boolean hasDocuments(SimpleSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // getInt on a NULL value returns 0, so a NULL result also yields false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public String getProjectIdByDocumentId(final String id) {
    final String _sql = "SELECT Project.entityId FROM NoteDocument JOIN Note ON Note.entityId = NoteDocument.noteId JOIN Project ON Project.entityId = Note.projectId WHERE NoteDocument.documentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and the equality test then matches no row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotMainThread();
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
      // The statement is released only after the cursor is closed, so its pooled buffer is not
      // reused while it is still being read.
      _statement.release();
    }
  }

  @Override
  public List<String> findPreloadingMeetingDocumentIds(final String meetingId, final String status) {
    // A document counts as still preloading when its status is 'preloading' or 'pending', or when
    // its DocumentPreload row points at a different tilesPath than the document now has. Because
    // DocumentPreload is a LEFT JOIN, a document with no preload row has a NULL tilesPath there,
    // so the '!=' test is NULL rather than true and only the status checks can select it.
    final String _sql = "SELECT DISTINCT MeetingDocument.documentId FROM MeetingDocument JOIN Document ON Document.entityId = MeetingDocument.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE MeetingDocument.meetingId = ? AND MeetingDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null meetingId or status binds SQL NULL, and the '= ?' comparison then matches nothing, so
    // the result is an empty list.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotMainThread();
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
  public List<String> findUnloadedReportDocumentIds(final String meetingId, final String status) {
    // A report document counts as unloaded when its preloadStatus is anything but 'preloaded', is
    // NULL, or has no DocumentPreload row at all. The explicit IS NULL test is needed because NOT
    // (NULL = 'preloaded') evaluates to NULL in SQL and would drop the row.
    final String _sql = "SELECT DISTINCT Document.entityId FROM Document JOIN ReportRequest ON Document.entityId = ReportRequest.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE ReportRequest.meetingId = ? AND ReportRequest.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND (NOT Document.preloadStatus = 'preloaded' OR Document.preloadStatus IS NULL OR DocumentPreload.tilesPath IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotMainThread();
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
}
