package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.document.model.DocumentDetails;
import app.document.model.DocumentWithPreload;

import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation. Each query runs synchronously on the calling thread and returns a list,
 * which is empty when no row matches and is never null.
 */
public final class DocumentDaoImpl implements DocumentDao {
	private final RoomDatabase database;
	/**
	 * Converters are held per DAO instance and used to turn stored strings and longs into
	 * foreign-key and date values.
	 */
	private final ForeignKeyConverter foreignKeyConverter = new ForeignKeyConverter();

	private final DateConverter dateConverter = new DateConverter();

	@Override
	public List<DocumentWithPreload> findAllSummaries() {
		// Preload status is resolved in three steps. A non-null Document.preloadStatus always
		// wins. Otherwise the result is NULL when DocumentPreload.tilesPath is NULL, 'preloading'
		// when the two tilesPath values differ, and 'preloaded' when they match. For example, a
		// null document status with tilesPath "a" on Document and "b" on DocumentPreload gives
		// 'preloading'. The inner JOIN drops documents that have no DocumentPreload row. In SQL,
		// != against NULL is never true, so a null tilesPath on either side cannot satisfy the
		// path-difference branch of the WHERE.
		final String _sql = "SELECT Document.*, DocumentPreload.documentId as documentId, DocumentPreload.projectId as documentProjectId, DocumentPreload.tilesPath as path, DocumentPreload.wsPreloadStatus as wsPreloadStatus, DocumentPreload.webSocketURL as primaryUrl, DocumentPreload.secondaryWebSocketURL as secondaryUrl, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus FROM Document JOIN DocumentPreload ON Document.entityId = DocumentPreload.documentId WHERE Document.isDeleted = 0 AND (Document.preloadStatus = 'preloading' OR Document.preloadStatus = 'pending' OR DocumentPreload.tilesPath != Document.tilesPath) AND (DocumentPreload.wsPreloadStatus = 4)";
		// Statements come from a shared pool. The argument count must equal the number of "?"
		// placeholders, and every acquired statement must be released in the finally block.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Room rejects this blocking call when it is made inside a suspending transaction.
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Every name below must match a column or alias in the SELECT, or
			// getColumnIndexOrThrow throws. "path" is the alias for DocumentPreload.tilesPath, so
			// "tilesPath" resolves only to Document.tilesPath from Document.*. Renaming an alias
			// in the SQL requires the matching change here.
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
			final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
			final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentProjectId");
			final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			final int _cursorIndexOfWsPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wsPreloadStatus");
			final int _cursorIndexOfPrimaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryUrl");
			final int _cursorIndexOfSecondaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryUrl");
			final int _cursorIndexOfDocumentPreloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPreloadStatus");
			// The row count only pre-sizes the list. Rows are still added one by one as the cursor
			// advances.
			final List<DocumentWithPreload> _result = new ArrayList<DocumentWithPreload>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _tmpDocumentId;
				if (_cursor.isNull(_cursorIndexOfDocumentId)) {
					_tmpDocumentId = null;
				} else {
					_tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
				}
				final String _tmpProjectId;
				if (_cursor.isNull(_cursorIndexOfProjectId)) {
					_tmpProjectId = null;
				} else {
					_tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
				}
				final String _tmpPath;
				if (_cursor.isNull(_cursorIndexOfPath)) {
					_tmpPath = null;
				} else {
					_tmpPath = _cursor.getString(_cursorIndexOfPath);
				}
				final int _tmpWsPreloadStatus;
				// Read as a plain int with no null check. The WHERE clause only admits rows where
				// wsPreloadStatus = 4, so the column is never NULL here.
				_tmpWsPreloadStatus = _cursor.getInt(_cursorIndexOfWsPreloadStatus);
				final String _tmpPrimaryUrl;
				if (_cursor.isNull(_cursorIndexOfPrimaryUrl)) {
					_tmpPrimaryUrl = null;
				} else {
					_tmpPrimaryUrl = _cursor.getString(_cursorIndexOfPrimaryUrl);
				}
				final String _tmpSecondaryUrl;
				if (_cursor.isNull(_cursorIndexOfSecondaryUrl)) {
					_tmpSecondaryUrl = null;
				} else {
					_tmpSecondaryUrl = _cursor.getString(_cursorIndexOfSecondaryUrl);
				}
				final String _tmpDocumentPreloadStatus;
				if (_cursor.isNull(_cursorIndexOfDocumentPreloadStatus)) {
					_tmpDocumentPreloadStatus = null;
				} else {
					_tmpDocumentPreloadStatus = _cursor.getString(_cursorIndexOfDocumentPreloadStatus);
				}
				final KtDocument _tmpKtDocument;
				// The embedded document stays null when every one of its columns is null.
				if (_cursor.isNull(_cursorIndexOfFolderId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPagesCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPlanStatus) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfPreloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadedThumb) && _cursor.isNull(_cursorIndexOfRotateAngle) && _cursor.isNull(_cursorIndexOfPhysicalFolderId) && _cursor.isNull(_cursorIndexOfLastOpenDate) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfUploadedBy) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfZoomLevelNumber) && _cursor.isNull(_cursorIndexOfTileSize) && _cursor.isNull(_cursorIndexOfBigThumbWidth) && _cursor.isNull(_cursorIndexOfBigThumbHeight) && _cursor.isNull(_cursorIndexOfSmallThumbWidth) && _cursor.isNull(_cursorIndexOfSmallThumbHeight) && _cursor.isNull(_cursorIndexOfTilesPath) && _cursor.isNull(_cursorIndexOfReferences) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEntityId) && _cursor.isNull(_cursorIndexOfEntityVersion) && _cursor.isNull(_cursorIndexOfIsDeleted)) {
					_tmpKtDocument = null;
				} else {
					_tmpKtDocument = new com.solrefen.solrefen.room.models.documents.KtDocument();
					final String _tmp;
					if (_cursor.isNull(_cursorIndexOfFolderId)) {
						_tmp = null;
					} else {
						_tmp = _cursor.getString(_cursorIndexOfFolderId);
					}
					// The folder id is stored as a string and only becomes a foreign key through
					// the converter. A NULL column passes null into the converter.
					_tmpKtDocument.setFolder(foreignKeyConverter.toForeignKey(_tmp));
					final String _tmpName;
					if (_cursor.isNull(_cursorIndexOfName)) {
						_tmpName = null;
					} else {
						_tmpName = _cursor.getString(_cursorIndexOfName);
					}
					_tmpKtDocument.setName(_tmpName);
					final Integer _tmpPagesCount;
					if (_cursor.isNull(_cursorIndexOfPagesCount)) {
						_tmpPagesCount = null;
					} else {
						_tmpPagesCount = _cursor.getInt(_cursorIndexOfPagesCount);
					}
					_tmpKtDocument.setPagesCount(_tmpPagesCount);
					final Integer _tmpStatus;
					if (_cursor.isNull(_cursorIndexOfStatus)) {
						_tmpStatus = null;
					} else {
						_tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
					}
					_tmpKtDocument.setStatus(_tmpStatus);
					final String _tmpPlanStatus;
					if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
						_tmpPlanStatus = null;
					} else {
						_tmpPlanStatus = _cursor.getString(_cursorIndexOfPlanStatus);
					}
					_tmpKtDocument.setPlanStatus(_tmpPlanStatus);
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
						// Booleans are stored as integers. Any non-zero value reads as true, and a
						// NULL stays null rather than becoming false.
						_tmpIsArchived = _tmp_1 != 0;
					}
					_tmpKtDocument.setIsArchived(_tmpIsArchived);
					final Integer _tmpDisplayOrder;
					if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
						_tmpDisplayOrder = null;
					} else {
						_tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
					}
					_tmpKtDocument.setDisplayOrder(_tmpDisplayOrder);
					final String _tmpPreloadStatus;
					if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
						_tmpPreloadStatus = null;
					} else {
						_tmpPreloadStatus = _cursor.getString(_cursorIndexOfPreloadStatus);
					}
					_tmpKtDocument.setPreloadStatus(_tmpPreloadStatus);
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
					_tmpKtDocument.setIsDownloadedThumb(_tmpIsDownloadedThumb);
					final Integer _tmpRotateAngle;
					if (_cursor.isNull(_cursorIndexOfRotateAngle)) {
						_tmpRotateAngle = null;
					} else {
						_tmpRotateAngle = _cursor.getInt(_cursorIndexOfRotateAngle);
					}
					_tmpKtDocument.setRotateAngle(_tmpRotateAngle);
					final String _tmpPhysicalFolderId;
					if (_cursor.isNull(_cursorIndexOfPhysicalFolderId)) {
						_tmpPhysicalFolderId = null;
					} else {
						_tmpPhysicalFolderId = _cursor.getString(_cursorIndexOfPhysicalFolderId);
					}
					_tmpKtDocument.setPhysicalFolderId(_tmpPhysicalFolderId);
					final Long _tmp_3;
					if (_cursor.isNull(_cursorIndexOfLastOpenDate)) {
						_tmp_3 = null;
					} else {
						_tmp_3 = _cursor.getLong(_cursorIndexOfLastOpenDate);
					}
					// Dates are stored as longs. A NULL column passes null into the converter
					// instead of a zero timestamp.
					_tmpKtDocument.setLastOpenDate(dateConverter.toDate(_tmp_3));
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfAuthor)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
					}
					_tmpKtDocument.setAuthor(foreignKeyConverter.toForeignKey(_tmp_4));
					final String _tmpFileName;
					if (_cursor.isNull(_cursorIndexOfFileName)) {
						_tmpFileName = null;
					} else {
						_tmpFileName = _cursor.getString(_cursorIndexOfFileName);
					}
					_tmpKtDocument.setFileName(_tmpFileName);
					final Long _tmp_5;
					if (_cursor.isNull(_cursorIndexOfDate)) {
						_tmp_5 = null;
					} else {
						_tmp_5 = _cursor.getLong(_cursorIndexOfDate);
					}
					_tmpKtDocument.setDate(dateConverter.toDate(_tmp_5));
					final String _tmp_6;
					if (_cursor.isNull(_cursorIndexOfUploadedBy)) {
						_tmp_6 = null;
					} else {
						_tmp_6 = _cursor.getString(_cursorIndexOfUploadedBy);
					}
					_tmpKtDocument.setUploadedBy(foreignKeyConverter.toForeignKey(_tmp_6));
					final String _tmpSubject;
					if (_cursor.isNull(_cursorIndexOfSubject)) {
						_tmpSubject = null;
					} else {
						_tmpSubject = _cursor.getString(_cursorIndexOfSubject);
					}
					_tmpKtDocument.setSubject(_tmpSubject);
					final Integer _tmpFileType;
					if (_cursor.isNull(_cursorIndexOfFileType)) {
						_tmpFileType = null;
					} else {
						_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
					}
					_tmpKtDocument.setFileType(_tmpFileType);
					final Integer _tmpWidth;
					if (_cursor.isNull(_cursorIndexOfWidth)) {
						_tmpWidth = null;
					} else {
						_tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
					}
					_tmpKtDocument.setWidth(_tmpWidth);
					final Integer _tmpHeight;
					if (_cursor.isNull(_cursorIndexOfHeight)) {
						_tmpHeight = null;
					} else {
						_tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
					}
					_tmpKtDocument.setHeight(_tmpHeight);
					final Integer _tmpZoomLevelNumber;
					if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
						_tmpZoomLevelNumber = null;
					} else {
						_tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
					}
					_tmpKtDocument.setZoomLevelNumber(_tmpZoomLevelNumber);
					final Integer _tmpTileSize;
					if (_cursor.isNull(_cursorIndexOfTileSize)) {
						_tmpTileSize = null;
					} else {
						_tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
					}
					_tmpKtDocument.setTileSize(_tmpTileSize);
					final Integer _tmpBigThumbWidth;
					if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
						_tmpBigThumbWidth = null;
					} else {
						_tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
					}
					_tmpKtDocument.setBigThumbWidth(_tmpBigThumbWidth);
					final Integer _tmpBigThumbHeight;
					if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
						_tmpBigThumbHeight = null;
					} else {
						_tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
					}
					_tmpKtDocument.setBigThumbHeight(_tmpBigThumbHeight);
					final Integer _tmpSmallThumbWidth;
					if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
						_tmpSmallThumbWidth = null;
					} else {
						_tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
					}
					_tmpKtDocument.setSmallThumbWidth(_tmpSmallThumbWidth);
					final Integer _tmpSmallThumbHeight;
					if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
						_tmpSmallThumbHeight = null;
					} else {
						_tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
					}
					_tmpKtDocument.setSmallThumbHeight(_tmpSmallThumbHeight);
					final String _tmpTilesPath;
					if (_cursor.isNull(_cursorIndexOfTilesPath)) {
						_tmpTilesPath = null;
					} else {
						_tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
					}
					_tmpKtDocument.setTilesPath(_tmpTilesPath);
					final String _tmpReferences;
					if (_cursor.isNull(_cursorIndexOfReferences)) {
						_tmpReferences = null;
					} else {
						_tmpReferences = _cursor.getString(_cursorIndexOfReferences);
					}
					_tmpKtDocument.setReferences(_tmpReferences);
					// The id is assigned to the field directly, not through a setter. A NULL
					// column leaves it null.
					if (_cursor.isNull(_cursorIndexOfId)) {
						_tmpKtDocument.id = null;
					} else {
						_tmpKtDocument.id = _cursor.getLong(_cursorIndexOfId);
					}
					final String _tmpEntityId;
					if (_cursor.isNull(_cursorIndexOfEntityId)) {
						_tmpEntityId = null;
					} else {
						_tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
					}
					_tmpKtDocument.setEntityId(_tmpEntityId);
					final Integer _tmpEntityVersion;
					if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
						_tmpEntityVersion = null;
					} else {
						_tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
					}
					_tmpKtDocument.setEntityVersion(_tmpEntityVersion);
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
					_tmpKtDocument.setIsDeleted(_tmpIsDeleted);
				}
				final DocumentWithPreload _item;
				// The argument order must match the DocumentWithPreload constructor. Several
				// arguments are Strings, so a swap compiles but mixes up the values.
				_item = new DocumentWithPreload(_tmpKtDocument, _tmpProjectId, _tmpDocumentPreloadStatus, _tmpDocumentId, _tmpPath, _tmpWsPreloadStatus, _tmpPrimaryUrl, _tmpSecondaryUrl);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing the cursor comes before releasing the statement back to the pool. The
			// finally block runs both even if the mapping throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> findUnloadedNoteIds(final String meetingId, final String planStatus) {
		// DISTINCT collapses a document attached to several notes into one id. The LEFT JOIN on
		// DocumentManuallyUnloaded combined with "documentId IS NULL" keeps only documents that
		// have no manually-unloaded row. NOT (x = 'preloaded') is NULL when x is NULL, so the
		// explicit IS NULL check is needed to keep documents that have no status at all. A
		// document is also kept when it has no preload tiles path.
		final String _sql = "SELECT DISTINCT NoteDocument.documentId from NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId JOIN Note ON NoteDocument.noteId = Note.entityId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE Note.meetingId = ? AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND Note.isDeleted = 0 AND Note.isArchived = 0 AND (NOT Document.preloadStatus = 'preloaded' OR Document.preloadStatus IS NULL OR DocumentPreload.tilesPath IS NULL)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// Binding NULL makes "Note.meetingId = ?" unknown for every row, so a null meetingId
		// returns an empty list rather than matching notes without a meeting. The same applies to
		// a null planStatus.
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
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// A single-column result, so column 0 is the only one read.
			final List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				// A NULL id is added to the list as null rather than skipped.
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
	public List<String> findUnloadedReportIds(final String meetingId, final String planStatus) {
		// Same joins and filters as findUnloadedNoteIds, but without the preload-state condition.
		// Every eligible attached document is returned, whatever its preload status. Extra rows
		// produced by the DocumentPreload LEFT JOIN are removed by DISTINCT.
		final String _sql = "SELECT DISTINCT NoteDocument.documentId from NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId JOIN Note ON NoteDocument.noteId = Note.entityId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE Note.meetingId = ? AND NoteDocument.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ? AND Note.isDeleted = 0 AND Note.isArchived = 0";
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
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
	public List<DocumentDetails> findNoteAttachmentsByBase(final String noteId) {
		// The preload status uses the same three-step CASE as findAllSummaries, except that the
		// DocumentPreload join is LEFT here, so documents with no preload row still appear with a
		// NULL status unless Document.preloadStatus is set. EXISTS yields 0 or 1. It only counts
		// drawings that are not deleted and have non-empty shape XML. The LEFT JOIN on Drawing has
		// no DISTINCT, so a note document with several drawing rows appears once per drawing.
		final String _sql = "Select Document.entityId as documentId, Document.name, Document.fileType, Document.tilesPath, Drawing.pageIndex as drawingPageIndex, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as preloadStatus, Document.planStatus, Document.pagesCount, Document.date, NoteDocument.formItemId, NoteDocument.entityId as noteDocumentId, EXISTS (SELECT * FROM Drawing WHERE Drawing.noteDocumentId = NoteDocument.entityId AND Drawing.drawingShapesXml <> '' AND Drawing.isDeleted = 0) as hasDrawings, Document.rotateAngle from Document left join DocumentPreload on DocumentPreload.documentId = Document.entityId join NoteDocument on NoteDocument.documentId = Document.entityId left join Drawing on Drawing.noteDocumentId = NoteDocument.entityId join Note on Note.entityId = NoteDocument.noteId where NoteDocument.noteId = ? and NoteDocument.formItemId IS NULL and NoteDocument.isDeleted = 0 and Document.isDeleted = 0 and Document.date";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// A null noteId binds NULL, which matches no NoteDocument row, so the result is empty.
		int _argIndex = 1;
		if (noteId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, noteId);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// These are fixed positions in the SELECT list, not names. Columns 2, 8 and 9 are
			// selected but not read. Reordering or inserting a column in the SQL shifts every
			// index after it.
			final int _cursorIndexOfDocumentId = 0;
			final int _cursorIndexOfName = 1;
			final int _cursorIndexOfTilesPath = 3;
			final int _cursorIndexOfDrawingPageIndex = 4;
			final int _cursorIndexOfPreloadStatus = 5;
			final int _cursorIndexOfPlanStatus = 6;
			final int _cursorIndexOfPagesCount = 7;
			final int _cursorIndexOfNoteDocumentId = 10;
			final int _cursorIndexOfHasDrawings = 11;
			final int _cursorIndexOfRotateAngle = 12;
			final List<DocumentDetails> _result = new ArrayList<DocumentDetails>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DocumentDetails _item;
				_item = new DocumentDetails();
				final String _tmpEntityId;
				if (_cursor.isNull(_cursorIndexOfDocumentId)) {
					_tmpEntityId = null;
				} else {
					_tmpEntityId = _cursor.getString(_cursorIndexOfDocumentId);
				}
				// Each setter receives the column read just above it. The pairings follow the
				// column positions chosen at the top of the block.
				_item.setDescription(_tmpEntityId);
				final String _tmpName;
				if (_cursor.isNull(_cursorIndexOfName)) {
					_tmpName = null;
				} else {
					_tmpName = _cursor.getString(_cursorIndexOfName);
				}
				_item.setTitle(_tmpName);
				final String _tmpPreviewUrl;
				if (_cursor.isNull(_cursorIndexOfTilesPath)) {
					_tmpPreviewUrl = null;
				} else {
					_tmpPreviewUrl = _cursor.getString(_cursorIndexOfTilesPath);
				}
				_item.setPreviewUrl(_tmpPreviewUrl);
				final int _tmpPageCount;
				_tmpPageCount = _cursor.getInt(_cursorIndexOfDrawingPageIndex);
				_item.setPageCount(_tmpPageCount);
				final String _tmpThumbnailUrl;
				if (_cursor.isNull(_cursorIndexOfPreloadStatus)) {
					_tmpThumbnailUrl = null;
				} else {
					_tmpThumbnailUrl = _cursor.getString(_cursorIndexOfPreloadStatus);
				}
				_item.setThumbnailUrl(_tmpThumbnailUrl);
				final String _tmpNote;
				if (_cursor.isNull(_cursorIndexOfPlanStatus)) {
					_tmpNote = null;
				} else {
					_tmpNote = _cursor.getString(_cursorIndexOfPlanStatus);
				}
				_item.setNote(_tmpNote);
				final int _tmpVersionCount;
				_tmpVersionCount = _cursor.getInt(_cursorIndexOfPagesCount);
				_item.setVersionCount(_tmpVersionCount);
				final String _tmpFileName;
				if (_cursor.isNull(_cursorIndexOfNoteDocumentId)) {
					_tmpFileName = null;
				} else {
					_tmpFileName = _cursor.getString(_cursorIndexOfNoteDocumentId);
				}
				_item.setFileName(_tmpFileName);
				final int _tmpShareCount;
				// hasDrawings comes from EXISTS, so this value is always 0 or 1.
				_tmpShareCount = _cursor.getInt(_cursorIndexOfHasDrawings);
				_item.setShareCount(_tmpShareCount);
				final int _tmpLockState;
				_tmpLockState = _cursor.getInt(_cursorIndexOfRotateAngle);
				_item.setLockState(_tmpLockState);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> findPreloadingReportIds2(final String meetingId, final String planStatus) {
		// Ids come through ReportRequest rather than NoteDocument. DISTINCT removes duplicates
		// when one document has several requests for the meeting. The DocumentPreload LEFT JOIN
		// adds no filter. Only the manually-unloaded anti-join and the deleted and planStatus
		// checks narrow the result.
		final String _sql = "SELECT DISTINCT Document.entityId FROM Document JOIN ReportRequest ON Document.entityId = ReportRequest.documentId LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId LEFT JOIN DocumentManuallyUnloaded ON Document.entityId = DocumentManuallyUnloaded.documentId WHERE ReportRequest.meetingId = ? AND ReportRequest.isDeleted = 0 AND Document.isDeleted = 0 AND DocumentManuallyUnloaded.documentId IS NULL AND Document.planStatus = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// A null meetingId or planStatus is bound as NULL, and "= NULL" never matches, so the
		// result is empty.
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
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
