package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtPage;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.document.model.DocumentWithCounts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();
    private final DateConverter dateConverter = new DateConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<KtPage> pageInsertionAdapter;
    private final SharedSQLiteStatement sharedStatement;

    @Override
    public List<DocumentWithCounts> findByNoteBaseAndSearch(String s, String s1, int i) {
        // The query returns each non-deleted document linked directly to note s (formItemId IS
        // NULL) whose subject, name or reference contains s1, plus three derived columns that the
        // loop below reads by name.
        String _sql = "SELECT Document.*,  CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId JOIN NoteDocument ON NoteDocument.documentId = Document.entityId WHERE NoteDocument.noteId = ? AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND (Document.subject LIKE '%' || ? || '%' OR Document.name LIKE '%' || ? || '%' OR Document.reference LIKE '%' || ? || '%') ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC";
        // The 8 placeholders are: note id, the search text three times, then the sort mode four
        // times. This count must match the '?' marks in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // A null note id binds NULL. "noteId = NULL" is never true, so the result is then an empty
        // list.
        if(s == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s);
        }
        _argIndex = 2;
        // A null search text makes every LIKE evaluate to NULL, so no document matches.
        if(s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        _argIndex = 3;
        if(s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        _argIndex = 4;
        if(s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        // The sort mode is bound once for each ORDER BY case
        _argIndex = 5;
        _statement.bindLong(_argIndex, i);
        _argIndex = 6;
        _statement.bindLong(_argIndex, i);
        _argIndex = 7;
        _statement.bindLong(_argIndex, i);
        _argIndex = 8;
        _statement.bindLong(_argIndex, i);
        // This is Room's guard that throws if the method is called from inside a suspending
        // transaction. The query below runs synchronously on the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if Document.* or the aliases stop producing one
            // of these names. Renaming a Document column or a SQL alias means changing the
            // matching lookup.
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
            // The primary key column is read as "Id" with a capital I, unlike the other column
            // names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // The list is presized to the row count, and the rows keep the order set by ORDER BY.
            final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DocumentWithCounts _item;
                final KtDocument _tmpDocument;
                _tmpDocument = new KtDocument();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                // folderId, authorId and uploadedById are stored as strings and turned into ids
                // through idConverter. The same converter must be used when these columns are
                // written.
                _tmpDocument.setFolderId(idConverter.fromString(_tmp));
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
                // Integer flags map to Boolean: 0 becomes false, any other value becomes true, and
                // SQL NULL stays null instead of false.
                _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
                _tmpDocument.setArchived(_tmp_6);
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
                _tmpDocument.setDownloadedThumb(_tmp_10);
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
                // Dates are stored as long timestamps and converted by dateConverter. lastOpenDate
                // and date take the same path.
                _tmpDocument.setLastOpenDate(dateConverter.fromTimestamp(_tmp_13));
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _tmpDocument.setAuthorId(idConverter.fromString(_tmp_14));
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
                _tmpDocument.setDate(dateConverter.fromTimestamp(_tmp_16));
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _tmpDocument.setUploadedById(idConverter.fromString(_tmp_17));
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
                _tmpDocument.setReference(_tmp_29);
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
                _tmpDocument.setDeleted(_tmp_33);
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final int _tmpCountNotes;
                // countNotes and countVersions are read without a null check. COUNT always returns
                // a number, and countVersions is at least 1.
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                // The second and fourth constructor slots are left null because this query selects
                // no data for them.
                _item = new DocumentWithCounts(_tmpDocument, null, _tmpDocumentPreloadStatus, null, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DocumentWithCounts> findByNoteBaseListAndSearch(String s, ArrayList<String> list,
                                                                String s1, int i) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built piece by piece because the NOT IN list needs one placeholder per
        // element of list. The fixed text must stay the same as in findByNoteBaseAndSearch.
        stringBuilder.append("SELECT Document.*,  CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, (SELECT COUNT(DISTINCT noteId) FROM (SELECT Note.entityId as noteId FROM NoteDocument JOIN Note on Note.entityId = NoteDocument.noteId WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 UNION SELECT ReportRequestNote.noteId FROM ReportRequestNote JOIN Note ON Note.entityId = ReportRequestNote.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE ReportRequestNote.documentId = Document.entityId)) as countNotes, (SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions FROM Document LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId JOIN NoteDocument ON NoteDocument.documentId = Document.entityId WHERE NoteDocument.noteId = ");
        stringBuilder.append("?");
        stringBuilder.append(" AND NoteDocument.formItemId IS NULL AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND (Document.subject LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%' OR Document.name LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%' OR Document.reference LIKE '%' || ");
        stringBuilder.append("?");
        stringBuilder.append(" || '%') AND Document.entityId NOT IN (");
        // list must not be null, because size() is called on it directly.
        int _inputSize = list.size();
        // With an empty list this appends no placeholders, giving "NOT IN ()". SQLite accepts that
        // form and excludes nothing.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") ORDER BY CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 1 THEN Document.name COLLATE NOCASE END DESC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 2 THEN Document.date END ASC, CASE WHEN ");
        stringBuilder.append("?");
        stringBuilder.append(" = 3 THEN Document.date END DESC");
        final String _sql = stringBuilder.toString();
        // Example with 3 excluded ids: there are 11 arguments. The note id is at 1, the search
        // text at 2 to 4, the ids at 5 to 7, and the sort mode at 8 to 11.
        int _argCount = 8 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (s == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s);
        }
        _argIndex = 2;
        if (s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        _argIndex = 3;
        if (s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        _argIndex = 4;
        if (s1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s1);
        }
        _argIndex = 5;
        // Ids bind in list order from index 5, one placeholder each. A null entry binds NULL, and
        // then "NOT IN" containing NULL is never true, so no document is returned.
        for (String _item : list) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The sort mode is bound once for each ORDER BY case, after the excluded ids
        _argIndex = 5 + _inputSize;
        _statement.bindLong(_argIndex, i);
        _argIndex = 6 + _inputSize;
        _statement.bindLong(_argIndex, i);
        _argIndex = 7 + _inputSize;
        _statement.bindLong(_argIndex, i);
        _argIndex = 8 + _inputSize;
        _statement.bindLong(_argIndex, i);
        // This is the same guard against being called inside a suspending transaction. The query
        // runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
            final int _cursorIndexOfCountNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "countNotes");
            final int _cursorIndexOfCountVersions = CursorUtil.getColumnIndexOrThrow(_cursor, "countVersions");
            // The rest of this method maps rows exactly as findByNoteBaseAndSearch does. A change
            // to the columns must be made in both methods.
            final List<DocumentWithCounts> _result = new ArrayList<DocumentWithCounts>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DocumentWithCounts _item;
                final KtDocument _tmpDocument;
                _tmpDocument = new KtDocument();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFolderId);
                }
                _tmpDocument.setFolderId(idConverter.fromString(_tmp));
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
                _tmp_6 = _tmp_5 == null ? null : _tmp_5 != 0;
                _tmpDocument.setArchived(_tmp_6);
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
                _tmpDocument.setDownloadedThumb(_tmp_10);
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
                _tmpDocument.setLastOpenDate(dateConverter.fromTimestamp(_tmp_13));
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                _tmpDocument.setAuthorId(idConverter.fromString(_tmp_14));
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
                _tmpDocument.setDate(dateConverter.fromTimestamp(_tmp_16));
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUploadedById)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUploadedById);
                }
                _tmpDocument.setUploadedById(idConverter.fromString(_tmp_17));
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
                _tmpDocument.setReference(_tmp_29);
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
                _tmpDocument.setDeleted(_tmp_33);
                final String _tmpDocumentPreloadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
                    _tmpDocumentPreloadStatus = null;
                } else {
                    _tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
                }
                final int _tmpCountNotes;
                _tmpCountNotes = _cursor.getInt(_cursorIndexOfCountNotes);
                final int _tmpCountVersions;
                _tmpCountVersions = _cursor.getInt(_cursorIndexOfCountVersions);
                _item = new DocumentWithCounts(_tmpDocument, null, _tmpDocumentPreloadStatus, null, _tmpCountNotes, _tmpCountVersions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Completable insertDocument(KtDocument document) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws java.lang.Exception {
                // The insert is wrapped in an explicit transaction. If insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the write back. The
                // exception then reaches the subscriber as an error.
                DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).beginTransaction();
                try {
                    DocumentDaoImpl.accessDocumentInsertionAdapter(DocumentDaoImpl.this).insert(document);
                    DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction always runs, so the transaction never stays open on this
                    // thread after a failure.
                    DocumentDaoImpl.accessDatabase(DocumentDaoImpl.this).endTransaction();
                }
            }
        });
    }
}
