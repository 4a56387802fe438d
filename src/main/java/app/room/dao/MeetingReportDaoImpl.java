/*
 * Reads and writes templates in the MeetingReportTemplate SQLite table through Room, and lists
 * rows of ReportColumnDefParticipant. Three adapters built in the constructor bind a template's
 * getters to numbered parameters in a fixed column order, and each public write wraps its adapter
 * call in a transaction that rolls back if an exception escapes. Reads open a cursor with
 * DBUtil.query, turn 0/1 integers into Booleans and userId or companyId text into references
 * through one shared converter, and close the cursor afterwards. Caller-built queries go through
 * the lenient readTemplate mapper, fixed queries through strict column lookups, and the Rx methods
 * defer their work until subscription.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The blocking methods run their SQL on the calling thread; findSingle, insertAllRx and insertRx
 * instead run nothing until an Rx subscriber arrives, and then do the same work on the thread that
 * subscribes.
 */
public final class MeetingReportDaoImpl implements MeetingReportTemplateDao {
	/**
	 * Handle used by every method for transactions, query execution and the suspending-transaction
	 * check; the three adapters are built against this same instance, so their statements run on
	 * the same database as the reads.
	 */
	private final RoomDatabase database;

	/**
	 * One converter instance is shared by the insert and update bind code and by both row readers,
	 * so userId and companyId are written with fromForeignKey and read back with toForeignKey
	 * through the same object.
	 */
	private final ForeignKeyConverter converter = new ForeignKeyConverter();

	/**
	 * Writes all 30 columns with INSERT OR REPLACE, so a row that clashes on a primary key or
	 * unique constraint is deleted and replaced by the new one instead of raising an error.
	 */
	private final EntityInsertionAdapter<KtMeetingReportTemplate> insertionAdapter;

	/**
	 * Deletes by `Id` alone; every other field of the template passed in is ignored.
	 */
	private final EntityDeletionOrUpdateAdapter<KtMeetingReportTemplate> deletionAdapter;

	/**
	 * Rewrites all 30 columns of the row whose `Id` equals the template's primaryKey, aborting the
	 * statement if a constraint is violated.
	 */
	private final EntityDeletionOrUpdateAdapter<KtMeetingReportTemplate> updateAdapter;

	/**
	 * Only constructs the adapters; createQuery is consulted when an adapter needs its statement,
	 * so no SQL runs while this constructor executes.
	 */
	public MeetingReportDaoImpl(final RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<KtMeetingReportTemplate>(database) {
			@Override
			protected String createQuery() {
				// The 30 column names and the 30 placeholders are paired by position, and bind
				// below fills placeholder n from the getter for the nth column; adding, removing
				// or reordering a column here without the same change in bind shifts every later
				// value into the wrong column.
				return "INSERT OR REPLACE INTO `MeetingReportTemplate` (`hasMeetingHeader`,`hasMeetingFooter`,`hasParticipants`,`hasTransferredDocs`,`code`,`isSystem`,`name`,`noteList`,`commentAuthor`,`planPreviewPin`,`notesDetail`,`isOnePointPerPage`,`hasSubjectLikeRow`,`isPictureA5`,`joinOriginalPlanSize`,`joinExcel`,`hasAdditionalInformation`,`additionalInformation`,`hideDateTimePhoto`,`coverPdfPath`,`userId`,`companyId`,`isReportActive`,`entityDiscriminator`,`isReportV2`,`reportV2TemplatePath`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Fills placeholders 1 to 30 from the entity. Each value is null-checked first because
			// SupportSQLiteStatement needs an explicit bindNull; Integer values go through
			// bindLong by widening and Strings through bindString.
			@Override
			protected void bind(final SupportSQLiteStatement statement, final KtMeetingReportTemplate entity) {
				// Booleans are stored as integers: true becomes 1, false becomes 0 and null stays
				// NULL, so all three states survive a round trip; for example getMeetingHeader()
				// returning false binds 0 to parameter 1.
				final Integer _tmp;
				_tmp = entity.getMeetingHeader() == null ? null : (entity.getMeetingHeader() ? 1 : 0);
				if (_tmp == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, _tmp);
				}
				final Integer _tmp_1;
				_tmp_1 = entity.getMeetingFooter() == null ? null : (entity.getMeetingFooter() ? 1 : 0);
				if (_tmp_1 == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2, _tmp_1);
				}
				final Integer _tmp_2;
				_tmp_2 = entity.getParticipants() == null ? null : (entity.getParticipants() ? 1 : 0);
				if (_tmp_2 == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, _tmp_2);
				}
				final Integer _tmp_3;
				_tmp_3 = entity.getTransferredDocs() == null ? null : (entity.getTransferredDocs() ? 1 : 0);
				if (_tmp_3 == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, _tmp_3);
				}
				// Text columns skip the integer step and bind the String as is, with NULL for a
				// null getter.
				if (entity.getCode() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCode());
				}
				final Integer _tmp_4;
				_tmp_4 = entity.getSystem() == null ? null : (entity.getSystem() ? 1 : 0);
				if (_tmp_4 == null) {
					statement.bindNull(6);
				} else {
					statement.bindLong(6, _tmp_4);
				}
				if (entity.getName() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.getName());
				}
				// noteList, commentAuthor, planPreviewPin and notesDetail hold Integer values
				// rather than flags, so they are bound unchanged without the 1/0 mapping; a
				// noteList of 3 binds 3.
				if (entity.getNoteList() == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, entity.getNoteList());
				}
				if (entity.getCommentAuthor() == null) {
					statement.bindNull(9);
				} else {
					statement.bindLong(9, entity.getCommentAuthor());
				}
				if (entity.getPlanPreviewPin() == null) {
					statement.bindNull(10);
				} else {
					statement.bindLong(10, entity.getPlanPreviewPin());
				}
				if (entity.getNotesDetail() == null) {
					statement.bindNull(11);
				} else {
					statement.bindLong(11, entity.getNotesDetail());
				}
				// The isOnePointPerPage column is filled from getNdOneNoteByPage, and readTemplate
				// writes it back through setNdOneNoteByPage, so this pairing must be changed in
				// both places together.
				final Integer _tmp_5;
				_tmp_5 = entity.getNdOneNoteByPage() == null ? null : (entity.getNdOneNoteByPage() ? 1 : 0);
				if (_tmp_5 == null) {
					statement.bindNull(12);
				} else {
					statement.bindLong(12, _tmp_5);
				}
				final Integer _tmp_6;
				_tmp_6 = entity.getSubjectLikeRow() == null ? null : (entity.getSubjectLikeRow() ? 1 : 0);
				if (_tmp_6 == null) {
					statement.bindNull(13);
				} else {
					statement.bindLong(13, _tmp_6);
				}
				final Integer _tmp_7;
				_tmp_7 = entity.getPictureA5() == null ? null : (entity.getPictureA5() ? 1 : 0);
				if (_tmp_7 == null) {
					statement.bindNull(14);
				} else {
					statement.bindLong(14, _tmp_7);
				}
				final Integer _tmp_8;
				_tmp_8 = entity.getJoinOriginalPlanSize() == null ? null : (entity.getJoinOriginalPlanSize() ? 1 : 0);
				if (_tmp_8 == null) {
					statement.bindNull(15);
				} else {
					statement.bindLong(15, _tmp_8);
				}
				final Integer _tmp_9;
				_tmp_9 = entity.getJoinExcel() == null ? null : (entity.getJoinExcel() ? 1 : 0);
				if (_tmp_9 == null) {
					statement.bindNull(16);
				} else {
					statement.bindLong(16, _tmp_9);
				}
				// Parameter 17, hasAdditionalInformation, is the flag from
				// isAdditionalInformationA, while parameter 18 carries the text from
				// getAdditionalInformation; they are separate columns with separate accessors.
				final Integer _tmp_10;
				_tmp_10 = entity.isAdditionalInformationA() == null ? null : (entity.isAdditionalInformationA() ? 1 : 0);
				if (_tmp_10 == null) {
					statement.bindNull(17);
				} else {
					statement.bindLong(17, _tmp_10);
				}
				if (entity.getAdditionalInformation() == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.getAdditionalInformation());
				}
				final Integer _tmp_11;
				_tmp_11 = entity.isHideDateTimePhoto() == null ? null : (entity.isHideDateTimePhoto() ? 1 : 0);
				if (_tmp_11 == null) {
					statement.bindNull(19);
				} else {
					statement.bindLong(19, _tmp_11);
				}
				if (entity.getCoverPdfPath() == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, entity.getCoverPdfPath());
				}
				// userId is not taken from the entity as a plain value: getUser() is passed
				// through the converter and the string it yields is bound, or NULL when it yields
				// null.
				final String _tmp_12 = converter.fromForeignKey(entity.getUser());
				if (_tmp_12 == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, _tmp_12);
				}
				final String _tmp_13 = converter.fromForeignKey(entity.getCompany());
				if (_tmp_13 == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, _tmp_13);
				}
				final Integer _tmp_14;
				_tmp_14 = entity.isActive() == null ? null : (entity.isActive() ? 1 : 0);
				if (_tmp_14 == null) {
					statement.bindNull(23);
				} else {
					statement.bindLong(23, _tmp_14);
				}
				if (entity.getEntityDiscriminator() == null) {
					statement.bindNull(24);
				} else {
					statement.bindString(24, entity.getEntityDiscriminator());
				}
				final Integer _tmp_15;
				_tmp_15 = entity.isReportV2() == null ? null : (entity.isReportV2() ? 1 : 0);
				if (_tmp_15 == null) {
					statement.bindNull(25);
				} else {
					statement.bindLong(25, _tmp_15);
				}
				// Column reportV2TemplatePath is fed by getTemplatePath; readTemplate reads it
				// back through setTemplatePath.
				if (entity.getTemplatePath() == null) {
					statement.bindNull(26);
				} else {
					statement.bindString(26, entity.getTemplatePath());
				}
				// The key comes from the public primaryKey field rather than a getter; a null key
				// binds NULL to `Id`.
				final Long _tmpId = entity.primaryKey;
				if (_tmpId == null) {
					statement.bindNull(27);
				} else {
					statement.bindLong(27, _tmpId);
				}
				if (entity.getEntityId() == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, entity.getEntityId());
				}
				if (entity.getEntityVersion() == null) {
					statement.bindNull(29);
				} else {
					statement.bindLong(29, entity.getEntityVersion());
				}
				// isDeleted is the last column, so its placeholder index 30 must equal the number
				// of columns listed in createQuery.
				final Integer _tmp_16;
				_tmp_16 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
				if (_tmp_16 == null) {
					statement.bindNull(30);
				} else {
					statement.bindLong(30, _tmp_16);
				}
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingReportTemplate>(database) {
			@Override
			protected String createQuery() {
				// Targets one row by key; with a null primaryKey the parameter is NULL, and `Id` =
				// NULL is never true in SQL, so nothing is deleted.
				return "DELETE FROM `MeetingReportTemplate` WHERE `Id` = ?";
			}

			@Override
			protected void bind(final SupportSQLiteStatement statement, final KtMeetingReportTemplate entity) {
				final Long _tmpId = entity.primaryKey;
				if (_tmpId == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, _tmpId);
				}
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingReportTemplate>(database) {
			@Override
			protected String createQuery() {
				// SET lists the same 30 columns in the same order as the insert, including `Id`
				// itself, and WHERE adds a 31st placeholder; bind supplies primaryKey for both, so
				// `Id` is assigned its current value and the row is matched by that same value.
				return "UPDATE OR ABORT `MeetingReportTemplate` SET `hasMeetingHeader` = ?,`hasMeetingFooter` = ?,`hasParticipants` = ?,`hasTransferredDocs` = ?,`code` = ?,`isSystem` = ?,`name` = ?,`noteList` = ?,`commentAuthor` = ?,`planPreviewPin` = ?,`notesDetail` = ?,`isOnePointPerPage` = ?,`hasSubjectLikeRow` = ?,`isPictureA5` = ?,`joinOriginalPlanSize` = ?,`joinExcel` = ?,`hasAdditionalInformation` = ?,`additionalInformation` = ?,`hideDateTimePhoto` = ?,`coverPdfPath` = ?,`userId` = ?,`companyId` = ?,`isReportActive` = ?,`entityDiscriminator` = ?,`isReportV2` = ?,`reportV2TemplatePath` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
			}

			// Parameters 1 to 30 repeat the insertion adapter's binding exactly, so a column
			// change must be mirrored in both bind methods and in both queries.
			@Override
			protected void bind(final SupportSQLiteStatement statement, final KtMeetingReportTemplate entity) {
				final Integer _tmp;
				_tmp = entity.getMeetingHeader() == null ? null : (entity.getMeetingHeader() ? 1 : 0);
				if (_tmp == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, _tmp);
				}
				final Integer _tmp_1;
				_tmp_1 = entity.getMeetingFooter() == null ? null : (entity.getMeetingFooter() ? 1 : 0);
				if (_tmp_1 == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2, _tmp_1);
				}
				final Integer _tmp_2;
				_tmp_2 = entity.getParticipants() == null ? null : (entity.getParticipants() ? 1 : 0);
				if (_tmp_2 == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, _tmp_2);
				}
				final Integer _tmp_3;
				_tmp_3 = entity.getTransferredDocs() == null ? null : (entity.getTransferredDocs() ? 1 : 0);
				if (_tmp_3 == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, _tmp_3);
				}
				if (entity.getCode() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCode());
				}
				final Integer _tmp_4;
				_tmp_4 = entity.getSystem() == null ? null : (entity.getSystem() ? 1 : 0);
				if (_tmp_4 == null) {
					statement.bindNull(6);
				} else {
					statement.bindLong(6, _tmp_4);
				}
				if (entity.getName() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.getName());
				}
				if (entity.getNoteList() == null) {
					statement.bindNull(8);
				} else {
					statement.bindLong(8, entity.getNoteList());
				}
				if (entity.getCommentAuthor() == null) {
					statement.bindNull(9);
				} else {
					statement.bindLong(9, entity.getCommentAuthor());
				}
				if (entity.getPlanPreviewPin() == null) {
					statement.bindNull(10);
				} else {
					statement.bindLong(10, entity.getPlanPreviewPin());
				}
				if (entity.getNotesDetail() == null) {
					statement.bindNull(11);
				} else {
					statement.bindLong(11, entity.getNotesDetail());
				}
				final Integer _tmp_5;
				_tmp_5 = entity.getNdOneNoteByPage() == null ? null : (entity.getNdOneNoteByPage() ? 1 : 0);
				if (_tmp_5 == null) {
					statement.bindNull(12);
				} else {
					statement.bindLong(12, _tmp_5);
				}
				final Integer _tmp_6;
				_tmp_6 = entity.getSubjectLikeRow() == null ? null : (entity.getSubjectLikeRow() ? 1 : 0);
				if (_tmp_6 == null) {
					statement.bindNull(13);
				} else {
					statement.bindLong(13, _tmp_6);
				}
				final Integer _tmp_7;
				_tmp_7 = entity.getPictureA5() == null ? null : (entity.getPictureA5() ? 1 : 0);
				if (_tmp_7 == null) {
					statement.bindNull(14);
				} else {
					statement.bindLong(14, _tmp_7);
				}
				final Integer _tmp_8;
				_tmp_8 = entity.getJoinOriginalPlanSize() == null ? null : (entity.getJoinOriginalPlanSize() ? 1 : 0);
				if (_tmp_8 == null) {
					statement.bindNull(15);
				} else {
					statement.bindLong(15, _tmp_8);
				}
				final Integer _tmp_9;
				_tmp_9 = entity.getJoinExcel() == null ? null : (entity.getJoinExcel() ? 1 : 0);
				if (_tmp_9 == null) {
					statement.bindNull(16);
				} else {
					statement.bindLong(16, _tmp_9);
				}
				final Integer _tmp_10;
				_tmp_10 = entity.isAdditionalInformationA() == null ? null : (entity.isAdditionalInformationA() ? 1 : 0);
				if (_tmp_10 == null) {
					statement.bindNull(17);
				} else {
					statement.bindLong(17, _tmp_10);
				}
				if (entity.getAdditionalInformation() == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.getAdditionalInformation());
				}
				final Integer _tmp_11;
				_tmp_11 = entity.isHideDateTimePhoto() == null ? null : (entity.isHideDateTimePhoto() ? 1 : 0);
				if (_tmp_11 == null) {
					statement.bindNull(19);
				} else {
					statement.bindLong(19, _tmp_11);
				}
				if (entity.getCoverPdfPath() == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, entity.getCoverPdfPath());
				}
				final String _tmp_12 = converter.fromForeignKey(entity.getUser());
				if (_tmp_12 == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, _tmp_12);
				}
				final String _tmp_13 = converter.fromForeignKey(entity.getCompany());
				if (_tmp_13 == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, _tmp_13);
				}
				final Integer _tmp_14;
				_tmp_14 = entity.isActive() == null ? null : (entity.isActive() ? 1 : 0);
				if (_tmp_14 == null) {
					statement.bindNull(23);
				} else {
					statement.bindLong(23, _tmp_14);
				}
				if (entity.getEntityDiscriminator() == null) {
					statement.bindNull(24);
				} else {
					statement.bindString(24, entity.getEntityDiscriminator());
				}
				final Integer _tmp_15;
				_tmp_15 = entity.isReportV2() == null ? null : (entity.isReportV2() ? 1 : 0);
				if (_tmp_15 == null) {
					statement.bindNull(25);
				} else {
					statement.bindLong(25, _tmp_15);
				}
				if (entity.getTemplatePath() == null) {
					statement.bindNull(26);
				} else {
					statement.bindString(26, entity.getTemplatePath());
				}
				final Long _tmpId = entity.primaryKey;
				if (_tmpId == null) {
					statement.bindNull(27);
				} else {
					statement.bindLong(27, _tmpId);
				}
				if (entity.getEntityId() == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, entity.getEntityId());
				}
				if (entity.getEntityVersion() == null) {
					statement.bindNull(29);
				} else {
					statement.bindLong(29, entity.getEntityVersion());
				}
				final Integer _tmp_16;
				_tmp_16 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
				if (_tmp_16 == null) {
					statement.bindNull(30);
				} else {
					statement.bindLong(30, _tmp_16);
				}
				// Parameter 31 is the WHERE key, read again from primaryKey; with a key of 42,
				// parameters 27 and 31 are both 42 and the row with Id 42 is overwritten in place.
				final Long _tmpId_1 = entity.primaryKey;
				if (_tmpId_1 == null) {
					statement.bindNull(31);
				} else {
					statement.bindLong(31, _tmpId_1);
				}
			}
		};
	}

	// Columns missing from the cursor (index -1) are left unset on the template.
	private KtMeetingReportTemplate readTemplate(final Cursor cursor) {
		// Indices are looked up by name rather than position, so a caller query may return the
		// columns in any order or only a subset of them, for example just code and name.
		final int _cursorIndexOfHasMeetingHeader = CursorUtil.getColumnIndex(cursor, "hasMeetingHeader");
		final int _cursorIndexOfHasMeetingFooter = CursorUtil.getColumnIndex(cursor, "hasMeetingFooter");
		final int _cursorIndexOfHasParticipants = CursorUtil.getColumnIndex(cursor, "hasParticipants");
		final int _cursorIndexOfHasTransferredDocs = CursorUtil.getColumnIndex(cursor, "hasTransferredDocs");
		final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
		final int _cursorIndexOfSystem = CursorUtil.getColumnIndex(cursor, "isSystem");
		final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
		final int _cursorIndexOfNoteList = CursorUtil.getColumnIndex(cursor, "noteList");
		final int _cursorIndexOfCommentAuthor = CursorUtil.getColumnIndex(cursor, "commentAuthor");
		final int _cursorIndexOfPlanPreviewPin = CursorUtil.getColumnIndex(cursor, "planPreviewPin");
		final int _cursorIndexOfNotesDetail = CursorUtil.getColumnIndex(cursor, "notesDetail");
		final int _cursorIndexOfOnePointPerPage = CursorUtil.getColumnIndex(cursor, "isOnePointPerPage");
		final int _cursorIndexOfSubjectLikeRow = CursorUtil.getColumnIndex(cursor, "hasSubjectLikeRow");
		final int _cursorIndexOfPictureA5 = CursorUtil.getColumnIndex(cursor, "isPictureA5");
		final int _cursorIndexOfJoinOriginalPlanSize = CursorUtil.getColumnIndex(cursor, "joinOriginalPlanSize");
		final int _cursorIndexOfJoinExcel = CursorUtil.getColumnIndex(cursor, "joinExcel");
		final int _cursorIndexOfHasAdditionalInformation = CursorUtil.getColumnIndex(cursor, "hasAdditionalInformation");
		final int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndex(cursor, "additionalInformation");
		final int _cursorIndexOfHideDateTimePhoto = CursorUtil.getColumnIndex(cursor, "hideDateTimePhoto");
		final int _cursorIndexOfCoverPdfPath = CursorUtil.getColumnIndex(cursor, "coverPdfPath");
		final int _cursorIndexOfUser = CursorUtil.getColumnIndex(cursor, "userId");
		final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(cursor, "companyId");
		final int _cursorIndexOfActive = CursorUtil.getColumnIndex(cursor, "isReportActive");
		final int _cursorIndexOfEntityDiscriminator = CursorUtil.getColumnIndex(cursor, "entityDiscriminator");
		final int _cursorIndexOfReportV2 = CursorUtil.getColumnIndex(cursor, "isReportV2");
		final int _cursorIndexOfReportV2TemplatePath = CursorUtil.getColumnIndex(cursor, "reportV2TemplatePath");
		final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
		final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
		final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
		final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
		final KtMeetingReportTemplate item = new KtMeetingReportTemplate();
		// Reading a flag reverses the bind mapping: SQL NULL gives null and any non-zero integer
		// gives true, so a stored 2 also reads as true while only 0 reads as false.
		if (_cursorIndexOfHasMeetingHeader != -1) {
			final Integer _tmp;
			if (cursor.isNull(_cursorIndexOfHasMeetingHeader)) {
				_tmp = null;
			} else {
				_tmp = cursor.getInt(_cursorIndexOfHasMeetingHeader);
			}
			final Boolean _tmp_1;
			if (_tmp == null) {
				_tmp_1 = null;
			} else {
				_tmp_1 = _tmp != 0;
			}
			item.setMeetingHeader(_tmp_1);
		}
		if (_cursorIndexOfHasMeetingFooter != -1) {
			final Integer _tmp_2;
			if (cursor.isNull(_cursorIndexOfHasMeetingFooter)) {
				_tmp_2 = null;
			} else {
				_tmp_2 = cursor.getInt(_cursorIndexOfHasMeetingFooter);
			}
			final Boolean _tmp_3;
			if (_tmp_2 == null) {
				_tmp_3 = null;
			} else {
				_tmp_3 = _tmp_2 != 0;
			}
			item.setMeetingFooter(_tmp_3);
		}
		if (_cursorIndexOfHasParticipants != -1) {
			final Integer _tmp_4;
			if (cursor.isNull(_cursorIndexOfHasParticipants)) {
				_tmp_4 = null;
			} else {
				_tmp_4 = cursor.getInt(_cursorIndexOfHasParticipants);
			}
			final Boolean _tmp_5;
			if (_tmp_4 == null) {
				_tmp_5 = null;
			} else {
				_tmp_5 = _tmp_4 != 0;
			}
			item.setParticipants(_tmp_5);
		}
		if (_cursorIndexOfHasTransferredDocs != -1) {
			final Integer _tmp_6;
			if (cursor.isNull(_cursorIndexOfHasTransferredDocs)) {
				_tmp_6 = null;
			} else {
				_tmp_6 = cursor.getInt(_cursorIndexOfHasTransferredDocs);
			}
			final Boolean _tmp_7;
			if (_tmp_6 == null) {
				_tmp_7 = null;
			} else {
				_tmp_7 = _tmp_6 != 0;
			}
			item.setTransferredDocs(_tmp_7);
		}
		// Strings are copied as read, with SQL NULL passed on to the setter as null.
		if (_cursorIndexOfCode != -1) {
			final String _tmp_8;
			if (cursor.isNull(_cursorIndexOfCode)) {
				_tmp_8 = null;
			} else {
				_tmp_8 = cursor.getString(_cursorIndexOfCode);
			}
			item.setCode(_tmp_8);
		}
		if (_cursorIndexOfSystem != -1) {
			final Integer _tmp_9;
			if (cursor.isNull(_cursorIndexOfSystem)) {
				_tmp_9 = null;
			} else {
				_tmp_9 = cursor.getInt(_cursorIndexOfSystem);
			}
			final Boolean _tmp_10;
			if (_tmp_9 == null) {
				_tmp_10 = null;
			} else {
				_tmp_10 = _tmp_9 != 0;
			}
			item.setSystem(_tmp_10);
		}
		if (_cursorIndexOfName != -1) {
			final String _tmp_11;
			if (cursor.isNull(_cursorIndexOfName)) {
				_tmp_11 = null;
			} else {
				_tmp_11 = cursor.getString(_cursorIndexOfName);
			}
			item.setName(_tmp_11);
		}
		// Integer-valued columns are read with getInt and kept as Integer, so NULL stays null
		// instead of turning into 0.
		if (_cursorIndexOfNoteList != -1) {
			final Integer _tmp_12;
			if (cursor.isNull(_cursorIndexOfNoteList)) {
				_tmp_12 = null;
			} else {
				_tmp_12 = cursor.getInt(_cursorIndexOfNoteList);
			}
			item.setNoteList(_tmp_12);
		}
		if (_cursorIndexOfCommentAuthor != -1) {
			final Integer _tmp_13;
			if (cursor.isNull(_cursorIndexOfCommentAuthor)) {
				_tmp_13 = null;
			} else {
				_tmp_13 = cursor.getInt(_cursorIndexOfCommentAuthor);
			}
			item.setCommentAuthor(_tmp_13);
		}
		if (_cursorIndexOfPlanPreviewPin != -1) {
			final Integer _tmp_14;
			if (cursor.isNull(_cursorIndexOfPlanPreviewPin)) {
				_tmp_14 = null;
			} else {
				_tmp_14 = cursor.getInt(_cursorIndexOfPlanPreviewPin);
			}
			item.setPlanPreviewPin(_tmp_14);
		}
		if (_cursorIndexOfNotesDetail != -1) {
			final Integer _tmp_15;
			if (cursor.isNull(_cursorIndexOfNotesDetail)) {
				_tmp_15 = null;
			} else {
				_tmp_15 = cursor.getInt(_cursorIndexOfNotesDetail);
			}
			item.setNotesDetail(_tmp_15);
		}
		if (_cursorIndexOfOnePointPerPage != -1) {
			final Integer _tmp_16;
			if (cursor.isNull(_cursorIndexOfOnePointPerPage)) {
				_tmp_16 = null;
			} else {
				_tmp_16 = cursor.getInt(_cursorIndexOfOnePointPerPage);
			}
			final Boolean _tmp_17;
			if (_tmp_16 == null) {
				_tmp_17 = null;
			} else {
				_tmp_17 = _tmp_16 != 0;
			}
			item.setNdOneNoteByPage(_tmp_17);
		}
		if (_cursorIndexOfSubjectLikeRow != -1) {
			final Integer _tmp_18;
			if (cursor.isNull(_cursorIndexOfSubjectLikeRow)) {
				_tmp_18 = null;
			} else {
				_tmp_18 = cursor.getInt(_cursorIndexOfSubjectLikeRow);
			}
			final Boolean _tmp_19;
			if (_tmp_18 == null) {
				_tmp_19 = null;
			} else {
				_tmp_19 = _tmp_18 != 0;
			}
			item.setSubjectLikeRow(_tmp_19);
		}
		if (_cursorIndexOfPictureA5 != -1) {
			final Integer _tmp_20;
			if (cursor.isNull(_cursorIndexOfPictureA5)) {
				_tmp_20 = null;
			} else {
				_tmp_20 = cursor.getInt(_cursorIndexOfPictureA5);
			}
			final Boolean _tmp_21;
			if (_tmp_20 == null) {
				_tmp_21 = null;
			} else {
				_tmp_21 = _tmp_20 != 0;
			}
			item.setPictureA5(_tmp_21);
		}
		if (_cursorIndexOfJoinOriginalPlanSize != -1) {
			final Integer _tmp_22;
			if (cursor.isNull(_cursorIndexOfJoinOriginalPlanSize)) {
				_tmp_22 = null;
			} else {
				_tmp_22 = cursor.getInt(_cursorIndexOfJoinOriginalPlanSize);
			}
			final Boolean _tmp_23;
			if (_tmp_22 == null) {
				_tmp_23 = null;
			} else {
				_tmp_23 = _tmp_22 != 0;
			}
			item.setJoinOriginalPlanSize(_tmp_23);
		}
		if (_cursorIndexOfJoinExcel != -1) {
			final Integer _tmp_24;
			if (cursor.isNull(_cursorIndexOfJoinExcel)) {
				_tmp_24 = null;
			} else {
				_tmp_24 = cursor.getInt(_cursorIndexOfJoinExcel);
			}
			final Boolean _tmp_25;
			if (_tmp_24 == null) {
				_tmp_25 = null;
			} else {
				_tmp_25 = _tmp_24 != 0;
			}
			item.setJoinExcel(_tmp_25);
		}
		if (_cursorIndexOfHasAdditionalInformation != -1) {
			final Integer _tmp_26;
			if (cursor.isNull(_cursorIndexOfHasAdditionalInformation)) {
				_tmp_26 = null;
			} else {
				_tmp_26 = cursor.getInt(_cursorIndexOfHasAdditionalInformation);
			}
			final Boolean _tmp_27;
			if (_tmp_26 == null) {
				_tmp_27 = null;
			} else {
				_tmp_27 = _tmp_26 != 0;
			}
			item.setAdditionalInformationA(_tmp_27);
		}
		if (_cursorIndexOfAdditionalInformation != -1) {
			final String _tmp_28;
			if (cursor.isNull(_cursorIndexOfAdditionalInformation)) {
				_tmp_28 = null;
			} else {
				_tmp_28 = cursor.getString(_cursorIndexOfAdditionalInformation);
			}
			item.setAdditionalInformation(_tmp_28);
		}
		if (_cursorIndexOfHideDateTimePhoto != -1) {
			final Integer _tmp_29;
			if (cursor.isNull(_cursorIndexOfHideDateTimePhoto)) {
				_tmp_29 = null;
			} else {
				_tmp_29 = cursor.getInt(_cursorIndexOfHideDateTimePhoto);
			}
			final Boolean _tmp_30;
			if (_tmp_29 == null) {
				_tmp_30 = null;
			} else {
				_tmp_30 = _tmp_29 != 0;
			}
			item.setHideDateTimePhoto(_tmp_30);
		}
		if (_cursorIndexOfCoverPdfPath != -1) {
			final String _tmp_31;
			if (cursor.isNull(_cursorIndexOfCoverPdfPath)) {
				_tmp_31 = null;
			} else {
				_tmp_31 = cursor.getString(_cursorIndexOfCoverPdfPath);
			}
			item.setCoverPdfPath(_tmp_31);
		}
		// The stored userId string goes through toForeignKey before reaching setUser, the
		// counterpart of the fromForeignKey call in the bind code.
		if (_cursorIndexOfUser != -1) {
			final String _tmp_32;
			if (cursor.isNull(_cursorIndexOfUser)) {
				_tmp_32 = null;
			} else {
				_tmp_32 = cursor.getString(_cursorIndexOfUser);
			}
			item.setUser(converter.toForeignKey(_tmp_32));
		}
		if (_cursorIndexOfCompany != -1) {
			final String _tmp_33;
			if (cursor.isNull(_cursorIndexOfCompany)) {
				_tmp_33 = null;
			} else {
				_tmp_33 = cursor.getString(_cursorIndexOfCompany);
			}
			item.setCompany(converter.toForeignKey(_tmp_33));
		}
		if (_cursorIndexOfActive != -1) {
			final Integer _tmp_34;
			if (cursor.isNull(_cursorIndexOfActive)) {
				_tmp_34 = null;
			} else {
				_tmp_34 = cursor.getInt(_cursorIndexOfActive);
			}
			final Boolean _tmp_35;
			if (_tmp_34 == null) {
				_tmp_35 = null;
			} else {
				_tmp_35 = _tmp_34 != 0;
			}
			item.setActive(_tmp_35);
		}
		if (_cursorIndexOfEntityDiscriminator != -1) {
			final String _tmp_36;
			if (cursor.isNull(_cursorIndexOfEntityDiscriminator)) {
				_tmp_36 = null;
			} else {
				_tmp_36 = cursor.getString(_cursorIndexOfEntityDiscriminator);
			}
			item.setEntityDiscriminator(_tmp_36);
		}
		if (_cursorIndexOfReportV2 != -1) {
			final Integer _tmp_37;
			if (cursor.isNull(_cursorIndexOfReportV2)) {
				_tmp_37 = null;
			} else {
				_tmp_37 = cursor.getInt(_cursorIndexOfReportV2);
			}
			final Boolean _tmp_38;
			if (_tmp_37 == null) {
				_tmp_38 = null;
			} else {
				_tmp_38 = _tmp_37 != 0;
			}
			item.setReportV2(_tmp_38);
		}
		if (_cursorIndexOfReportV2TemplatePath != -1) {
			final String _tmp_39;
			if (cursor.isNull(_cursorIndexOfReportV2TemplatePath)) {
				_tmp_39 = null;
			} else {
				_tmp_39 = cursor.getString(_cursorIndexOfReportV2TemplatePath);
			}
			item.setTemplatePath(_tmp_39);
		}
		// The key is written straight into the public primaryKey field and read with getLong,
		// matching the bindLong used when writing.
		if (_cursorIndexOfId != -1) {
			if (cursor.isNull(_cursorIndexOfId)) {
				item.primaryKey = null;
			} else {
				item.primaryKey = cursor.getLong(_cursorIndexOfId);
			}
		}
		if (_cursorIndexOfEntityId != -1) {
			final String _tmp_40;
			if (cursor.isNull(_cursorIndexOfEntityId)) {
				_tmp_40 = null;
			} else {
				_tmp_40 = cursor.getString(_cursorIndexOfEntityId);
			}
			item.setEntityId(_tmp_40);
		}
		if (_cursorIndexOfEntityVersion != -1) {
			final Integer _tmp_41;
			if (cursor.isNull(_cursorIndexOfEntityVersion)) {
				_tmp_41 = null;
			} else {
				_tmp_41 = cursor.getInt(_cursorIndexOfEntityVersion);
			}
			item.setEntityVersion(_tmp_41);
		}
		if (_cursorIndexOfDeleted != -1) {
			final Integer _tmp_42;
			if (cursor.isNull(_cursorIndexOfDeleted)) {
				_tmp_42 = null;
			} else {
				_tmp_42 = cursor.getInt(_cursorIndexOfDeleted);
			}
			final Boolean _tmp_43;
			if (_tmp_42 == null) {
				_tmp_43 = null;
			} else {
				_tmp_43 = _tmp_42 != 0;
			}
			item.setDeleted(_tmp_43);
		}
		// A new template is returned on every call, even when none of the expected columns were
		// present in the cursor.
		return item;
	}

	/**
	 * Returns an empty list: the only converter used here is the ForeignKeyConverter this class
	 * creates itself, so none has to be supplied from outside.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	/**
	 * Runs the insert inside a transaction: setTransactionSuccessful is reached only if insert
	 * returns normally, so an exception makes endTransaction roll back. The first call checks that
	 * this is not being run from inside a suspending Room transaction.
	 */
	@Override
	public void insert(final KtMeetingReportTemplate data) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// insert acquires the adapter's statement, binds this entity through the bind method
			// above and executes it.
			insertionAdapter.insert(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * All elements are inserted in one transaction, so if any row fails none of them remain; an
	 * empty list commits nothing. Two elements with the same key are resolved by INSERT OR
	 * REPLACE, the later element replacing the earlier.
	 */
	@Override
	public void insertAll(final List<? extends KtMeetingReportTemplate> data) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// The list overload reuses the one prepared statement, rebinding and executing it for
			// each element in list order.
			insertionAdapter.insert(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * The affected-row count returned by handle is not passed on; a template whose Id matches no
	 * row completes without any error.
	 */
	@Override
	public void delete(final KtMeetingReportTemplate data) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// handle binds primaryKey as the only parameter and then executes the DELETE.
			deletionAdapter.handle(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * UPDATE OR ABORT makes a constraint violation throw; the exception skips
	 * setTransactionSuccessful, so endTransaction rolls back. A template whose Id matches no row
	 * changes nothing and raises nothing.
	 */
	@Override
	public void update(final KtMeetingReportTemplate data) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// All 31 parameters are bound from the same entity before the statement executes.
			updateAdapter.handle(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Runs any caller-built query and maps only its first row through readTemplate; further rows
	 * are ignored, which row comes first depends on the query's own ORDER BY, and an empty result
	 * returns null.
	 */
	@Override
	public KtMeetingReportTemplate findOne(final SupportSQLiteQuery query) {
		database.assertNotSuspendingTransaction();
		// maybeCopy is false and no cancellation signal is passed, so the cursor reads the
		// database result directly and cannot be cancelled from outside.
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		try {
			final KtMeetingReportTemplate _result;
			// moveToFirst returns false for an empty result, which leads to the null branch.
			if (_cursor.moveToFirst()) {
				_result = readTemplate(_cursor);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Same first-row mapping as findOne, but wrapped in a Single: nothing runs until subscription,
	 * the row is delivered as the success value, and an empty result becomes an
	 * EmptyResultSetException error instead of null, since a Single cannot emit null.
	 */
	@Override
	public Single<KtMeetingReportTemplate> findSingle(final SupportSQLiteQuery query) {
		// The callable runs once per subscription, on the subscribing thread, so each subscriber
		// re-runs the query against the current table contents.
		return RxRoom.createSingle(new Callable<KtMeetingReportTemplate>() {
			@Override
			public KtMeetingReportTemplate call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, query, false, null);
				try {
					final KtMeetingReportTemplate _result;
					if (_cursor.moveToFirst()) {
						_result = readTemplate(_cursor);
					} else {
						_result = null;
					}
					if(_result == null) {
						// The error message includes `query.getSql()` so the failing query can be
						// identified in the stack trace.
						throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}
		});
	}

	/**
	 * Reads the first column of the first row as an int, so the query is expected to put a number
	 * there, as SELECT COUNT(*) does; an empty result gives 0, and a first row of 7 and 'x' gives
	 * 7.
	 */
	@Override
	public int count(final SupportSQLiteQuery query) {
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		try {
			final int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Returns code and name joined by ' - ', e.g. code A1 and name Weekly give "A1 - Weekly".
	 * SQLite's || yields NULL when either side is NULL, so a row missing code or name returns
	 * null, the same as when no row matches.
	 */
	@Override
	public String getNameByEntity(final String entityId) {
		final String _sql = "Select code || ' - ' || name from MeetingReportTemplate where entityId = ? limit 1";
		// The statement is taken from Room's pool with one argument slot and is released in the
		// finally block so it returns to the pool.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null entityId binds NULL, and entityId = NULL is never true in SQL, so a call with
		// null always returns null.
		if (entityId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, entityId);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				final String _tmp;
				if (_cursor.isNull(0)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(0);
				}
				_result = _tmp;
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed before the statement is released, on normal return and on
			// exception alike.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Reads every non-deleted participant column definition, highest displayOrder first. isDeleted
	 * = 0 excludes rows where isDeleted is NULL as well as 1, and since SQLite sorts NULL lowest,
	 * orders 3, NULL, 5 come back as 5, 3, NULL.
	 */
	@Override
	public List<KtReportColumnDefParticipant> findAllParticipantColumns() {
		final String _sql = "Select * from ReportColumnDefParticipant where isDeleted = 0 order by displayOrder desc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Strict lookups: SELECT * on this table must contain each named column, otherwise
			// getColumnIndexOrThrow throws before any row is read.
			final int _cursorIndexOfCanUseSort = CursorUtil.getColumnIndexOrThrow(_cursor, "canUseSort");
			final int _cursorIndexOfCanHideCol = CursorUtil.getColumnIndexOrThrow(_cursor, "canHideCol");
			final int _cursorIndexOfCanOrderCol = CursorUtil.getColumnIndexOrThrow(_cursor, "canOrderCol");
			final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
			final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
			final int _cursorIndexOfEntityDiscriminator = CursorUtil.getColumnIndexOrThrow(_cursor, "entityDiscriminator");
			final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
			final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
			final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
			// getCount sizes the list up front; with no rows the loop body never runs and an empty
			// list, not null, is returned.
			final List<KtReportColumnDefParticipant> _result = new ArrayList<KtReportColumnDefParticipant>(_cursor.getCount());
			// moveToNext starts from before the first row, so its first call lands on row one
			// without a moveToFirst.
			while(_cursor.moveToNext()) {
				final KtReportColumnDefParticipant _item;
				_item = new KtReportColumnDefParticipant();
				final Integer _tmp;
				// Flag columns use the same NULL, 0 and non-zero to null, false and true mapping
				// as readTemplate.
				if (_cursor.isNull(_cursorIndexOfCanUseSort)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getInt(_cursorIndexOfCanUseSort);
				}
				final Boolean _tmp_1;
				if (_tmp == null) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _tmp != 0;
				}
				_item.setCanUseSort(_tmp_1);
				final Integer _tmp_2;
				if (_cursor.isNull(_cursorIndexOfCanHideCol)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getInt(_cursorIndexOfCanHideCol);
				}
				final Boolean _tmp_3;
				if (_tmp_2 == null) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _tmp_2 != 0;
				}
				_item.setCanHideCol(_tmp_3);
				final Integer _tmp_4;
				if (_cursor.isNull(_cursorIndexOfCanOrderCol)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getInt(_cursorIndexOfCanOrderCol);
				}
				final Boolean _tmp_5;
				if (_tmp_4 == null) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _tmp_4 != 0;
				}
				_item.setCanOrderCol(_tmp_5);
				final String _tmp_6;
				if (_cursor.isNull(_cursorIndexOfPropertyName)) {
					_tmp_6 = null;
				} else {
					_tmp_6 = _cursor.getString(_cursorIndexOfPropertyName);
				}
				_item.setPropertyName(_tmp_6);
				final Integer _tmp_7;
				if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
					_tmp_7 = null;
				} else {
					_tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
				}
				_item.setDisplayOrder(_tmp_7);
				final String _tmp_8;
				if (_cursor.isNull(_cursorIndexOfEntityDiscriminator)) {
					_tmp_8 = null;
				} else {
					_tmp_8 = _cursor.getString(_cursorIndexOfEntityDiscriminator);
				}
				_item.setEntityDiscriminator(_tmp_8);
				final Integer _tmp_9;
				if (_cursor.isNull(_cursorIndexOfIsVisible)) {
					_tmp_9 = null;
				} else {
					_tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
				}
				final Boolean _tmp_10;
				if (_tmp_9 == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _tmp_9 != 0;
				}
				_item.setVisible(_tmp_10);
				// Id is read with getLong into the public primaryKey field, as it is for
				// templates.
				if (_cursor.isNull(_cursorIndexOfId)) {
					_item.primaryKey = null;
				} else {
					_item.primaryKey = _cursor.getLong(_cursorIndexOfId);
				}
				final String _tmp_11;
				if (_cursor.isNull(_cursorIndexOfEntityId)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getString(_cursorIndexOfEntityId);
				}
				_item.setEntityId(_tmp_11);
				final Integer _tmp_12;
				if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
					_tmp_12 = null;
				} else {
					_tmp_12 = _cursor.getInt(_cursorIndexOfEntityVersion);
				}
				_item.setEntityVersion(_tmp_12);
				final Integer _tmp_13;
				if (_cursor.isNull(_cursorIndexOfDeleted)) {
					_tmp_13 = null;
				} else {
					_tmp_13 = _cursor.getInt(_cursorIndexOfDeleted);
				}
				final Boolean _tmp_14;
				if (_tmp_13 == null) {
					_tmp_14 = null;
				} else {
					_tmp_14 = _tmp_13 != 0;
				}
				_item.setDeleted(_tmp_14);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Lists active, non-deleted templates. The filters test isDeleted = 0 and isReportActive = 1
	 * exactly, so a row with NULL in either column, or with isReportActive stored as 2, is left
	 * out even though readTemplate would read 2 as true.
	 */
	@Override
	public List<KtMeetingReportTemplate> findAll() {
		// companyId descending puts NULL companyId last, since SQLite treats NULL as the smallest
		// value; within one company, isSystem 0 comes before 1, with NULL first; remaining ties
		// sort by name ignoring ASCII case, so "alpha" precedes "Beta".
		final String _sql = "Select * from MeetingReportTemplate where isDeleted = 0 and isReportActive = 1 order by companyId desc, isSystem, name collate nocase";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Unlike readTemplate, these lookups throw when a column is missing, since this query
			// selects every column of the table itself.
			final int _cursorIndexOfHasMeetingHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMeetingHeader");
			final int _cursorIndexOfHasMeetingFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMeetingFooter");
			final int _cursorIndexOfHasParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "hasParticipants");
			final int _cursorIndexOfHasTransferredDocs = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTransferredDocs");
			final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
			final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "noteList");
			final int _cursorIndexOfCommentAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentAuthor");
			final int _cursorIndexOfPlanPreviewPin = CursorUtil.getColumnIndexOrThrow(_cursor, "planPreviewPin");
			final int _cursorIndexOfNotesDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "notesDetail");
			final int _cursorIndexOfOnePointPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnePointPerPage");
			final int _cursorIndexOfSubjectLikeRow = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSubjectLikeRow");
			final int _cursorIndexOfPictureA5 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPictureA5");
			final int _cursorIndexOfJoinOriginalPlanSize = CursorUtil.getColumnIndexOrThrow(_cursor, "joinOriginalPlanSize");
			final int _cursorIndexOfJoinExcel = CursorUtil.getColumnIndexOrThrow(_cursor, "joinExcel");
			final int _cursorIndexOfHasAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdditionalInformation");
			final int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInformation");
			final int _cursorIndexOfHideDateTimePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDateTimePhoto");
			final int _cursorIndexOfCoverPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPdfPath");
			final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
			final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
			final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isReportActive");
			final int _cursorIndexOfEntityDiscriminator = CursorUtil.getColumnIndexOrThrow(_cursor, "entityDiscriminator");
			final int _cursorIndexOfReportV2 = CursorUtil.getColumnIndexOrThrow(_cursor, "isReportV2");
			final int _cursorIndexOfReportV2TemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reportV2TemplatePath");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
			final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
			final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
			// The per-row mapping below repeats readTemplate's conversions without the -1 checks;
			// a change to how a column is read must be made in both places.
			final List<KtMeetingReportTemplate> _result = new ArrayList<KtMeetingReportTemplate>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final KtMeetingReportTemplate _item;
				_item = new KtMeetingReportTemplate();
				final Integer _tmp;
				if (_cursor.isNull(_cursorIndexOfHasMeetingHeader)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getInt(_cursorIndexOfHasMeetingHeader);
				}
				final Boolean _tmp_1;
				if (_tmp == null) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _tmp != 0;
				}
				_item.setMeetingHeader(_tmp_1);
				final Integer _tmp_2;
				if (_cursor.isNull(_cursorIndexOfHasMeetingFooter)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getInt(_cursorIndexOfHasMeetingFooter);
				}
				final Boolean _tmp_3;
				if (_tmp_2 == null) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _tmp_2 != 0;
				}
				_item.setMeetingFooter(_tmp_3);
				final Integer _tmp_4;
				if (_cursor.isNull(_cursorIndexOfHasParticipants)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getInt(_cursorIndexOfHasParticipants);
				}
				final Boolean _tmp_5;
				if (_tmp_4 == null) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _tmp_4 != 0;
				}
				_item.setParticipants(_tmp_5);
				final Integer _tmp_6;
				if (_cursor.isNull(_cursorIndexOfHasTransferredDocs)) {
					_tmp_6 = null;
				} else {
					_tmp_6 = _cursor.getInt(_cursorIndexOfHasTransferredDocs);
				}
				final Boolean _tmp_7;
				if (_tmp_6 == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = _tmp_6 != 0;
				}
				_item.setTransferredDocs(_tmp_7);
				final String _tmp_8;
				if (_cursor.isNull(_cursorIndexOfCode)) {
					_tmp_8 = null;
				} else {
					_tmp_8 = _cursor.getString(_cursorIndexOfCode);
				}
				_item.setCode(_tmp_8);
				final Integer _tmp_9;
				if (_cursor.isNull(_cursorIndexOfSystem)) {
					_tmp_9 = null;
				} else {
					_tmp_9 = _cursor.getInt(_cursorIndexOfSystem);
				}
				final Boolean _tmp_10;
				if (_tmp_9 == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = _tmp_9 != 0;
				}
				_item.setSystem(_tmp_10);
				final String _tmp_11;
				if (_cursor.isNull(_cursorIndexOfName)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getString(_cursorIndexOfName);
				}
				_item.setName(_tmp_11);
				final Integer _tmp_12;
				if (_cursor.isNull(_cursorIndexOfNoteList)) {
					_tmp_12 = null;
				} else {
					_tmp_12 = _cursor.getInt(_cursorIndexOfNoteList);
				}
				_item.setNoteList(_tmp_12);
				final Integer _tmp_13;
				if (_cursor.isNull(_cursorIndexOfCommentAuthor)) {
					_tmp_13 = null;
				} else {
					_tmp_13 = _cursor.getInt(_cursorIndexOfCommentAuthor);
				}
				_item.setCommentAuthor(_tmp_13);
				final Integer _tmp_14;
				if (_cursor.isNull(_cursorIndexOfPlanPreviewPin)) {
					_tmp_14 = null;
				} else {
					_tmp_14 = _cursor.getInt(_cursorIndexOfPlanPreviewPin);
				}
				_item.setPlanPreviewPin(_tmp_14);
				final Integer _tmp_15;
				if (_cursor.isNull(_cursorIndexOfNotesDetail)) {
					_tmp_15 = null;
				} else {
					_tmp_15 = _cursor.getInt(_cursorIndexOfNotesDetail);
				}
				_item.setNotesDetail(_tmp_15);
				final Integer _tmp_16;
				if (_cursor.isNull(_cursorIndexOfOnePointPerPage)) {
					_tmp_16 = null;
				} else {
					_tmp_16 = _cursor.getInt(_cursorIndexOfOnePointPerPage);
				}
				final Boolean _tmp_17;
				if (_tmp_16 == null) {
					_tmp_17 = null;
				} else {
					_tmp_17 = _tmp_16 != 0;
				}
				_item.setNdOneNoteByPage(_tmp_17);
				final Integer _tmp_18;
				if (_cursor.isNull(_cursorIndexOfSubjectLikeRow)) {
					_tmp_18 = null;
				} else {
					_tmp_18 = _cursor.getInt(_cursorIndexOfSubjectLikeRow);
				}
				final Boolean _tmp_19;
				if (_tmp_18 == null) {
					_tmp_19 = null;
				} else {
					_tmp_19 = _tmp_18 != 0;
				}
				_item.setSubjectLikeRow(_tmp_19);
				final Integer _tmp_20;
				if (_cursor.isNull(_cursorIndexOfPictureA5)) {
					_tmp_20 = null;
				} else {
					_tmp_20 = _cursor.getInt(_cursorIndexOfPictureA5);
				}
				final Boolean _tmp_21;
				if (_tmp_20 == null) {
					_tmp_21 = null;
				} else {
					_tmp_21 = _tmp_20 != 0;
				}
				_item.setPictureA5(_tmp_21);
				final Integer _tmp_22;
				if (_cursor.isNull(_cursorIndexOfJoinOriginalPlanSize)) {
					_tmp_22 = null;
				} else {
					_tmp_22 = _cursor.getInt(_cursorIndexOfJoinOriginalPlanSize);
				}
				final Boolean _tmp_23;
				if (_tmp_22 == null) {
					_tmp_23 = null;
				} else {
					_tmp_23 = _tmp_22 != 0;
				}
				_item.setJoinOriginalPlanSize(_tmp_23);
				final Integer _tmp_24;
				if (_cursor.isNull(_cursorIndexOfJoinExcel)) {
					_tmp_24 = null;
				} else {
					_tmp_24 = _cursor.getInt(_cursorIndexOfJoinExcel);
				}
				final Boolean _tmp_25;
				if (_tmp_24 == null) {
					_tmp_25 = null;
				} else {
					_tmp_25 = _tmp_24 != 0;
				}
				_item.setJoinExcel(_tmp_25);
				final Integer _tmp_26;
				if (_cursor.isNull(_cursorIndexOfHasAdditionalInformation)) {
					_tmp_26 = null;
				} else {
					_tmp_26 = _cursor.getInt(_cursorIndexOfHasAdditionalInformation);
				}
				final Boolean _tmp_27;
				if (_tmp_26 == null) {
					_tmp_27 = null;
				} else {
					_tmp_27 = _tmp_26 != 0;
				}
				_item.setAdditionalInformationA(_tmp_27);
				final String _tmp_28;
				if (_cursor.isNull(_cursorIndexOfAdditionalInformation)) {
					_tmp_28 = null;
				} else {
					_tmp_28 = _cursor.getString(_cursorIndexOfAdditionalInformation);
				}
				_item.setAdditionalInformation(_tmp_28);
				final Integer _tmp_29;
				if (_cursor.isNull(_cursorIndexOfHideDateTimePhoto)) {
					_tmp_29 = null;
				} else {
					_tmp_29 = _cursor.getInt(_cursorIndexOfHideDateTimePhoto);
				}
				final Boolean _tmp_30;
				if (_tmp_29 == null) {
					_tmp_30 = null;
				} else {
					_tmp_30 = _tmp_29 != 0;
				}
				_item.setHideDateTimePhoto(_tmp_30);
				final String _tmp_31;
				if (_cursor.isNull(_cursorIndexOfCoverPdfPath)) {
					_tmp_31 = null;
				} else {
					_tmp_31 = _cursor.getString(_cursorIndexOfCoverPdfPath);
				}
				_item.setCoverPdfPath(_tmp_31);
				final String _tmp_32;
				if (_cursor.isNull(_cursorIndexOfUser)) {
					_tmp_32 = null;
				} else {
					_tmp_32 = _cursor.getString(_cursorIndexOfUser);
				}
				// userId text is turned back into the user reference through the shared converter,
				// as in readTemplate.
				_item.setUser(converter.toForeignKey(_tmp_32));
				final String _tmp_33;
				if (_cursor.isNull(_cursorIndexOfCompany)) {
					_tmp_33 = null;
				} else {
					_tmp_33 = _cursor.getString(_cursorIndexOfCompany);
				}
				_item.setCompany(converter.toForeignKey(_tmp_33));
				final Integer _tmp_34;
				if (_cursor.isNull(_cursorIndexOfActive)) {
					_tmp_34 = null;
				} else {
					_tmp_34 = _cursor.getInt(_cursorIndexOfActive);
				}
				final Boolean _tmp_35;
				if (_tmp_34 == null) {
					_tmp_35 = null;
				} else {
					_tmp_35 = _tmp_34 != 0;
				}
				_item.setActive(_tmp_35);
				final String _tmp_36;
				if (_cursor.isNull(_cursorIndexOfEntityDiscriminator)) {
					_tmp_36 = null;
				} else {
					_tmp_36 = _cursor.getString(_cursorIndexOfEntityDiscriminator);
				}
				_item.setEntityDiscriminator(_tmp_36);
				final Integer _tmp_37;
				if (_cursor.isNull(_cursorIndexOfReportV2)) {
					_tmp_37 = null;
				} else {
					_tmp_37 = _cursor.getInt(_cursorIndexOfReportV2);
				}
				final Boolean _tmp_38;
				if (_tmp_37 == null) {
					_tmp_38 = null;
				} else {
					_tmp_38 = _tmp_37 != 0;
				}
				_item.setReportV2(_tmp_38);
				final String _tmp_39;
				if (_cursor.isNull(_cursorIndexOfReportV2TemplatePath)) {
					_tmp_39 = null;
				} else {
					_tmp_39 = _cursor.getString(_cursorIndexOfReportV2TemplatePath);
				}
				_item.setTemplatePath(_tmp_39);
				if (_cursor.isNull(_cursorIndexOfId)) {
					_item.primaryKey = null;
				} else {
					_item.primaryKey = _cursor.getLong(_cursorIndexOfId);
				}
				final String _tmp_40;
				if (_cursor.isNull(_cursorIndexOfEntityId)) {
					_tmp_40 = null;
				} else {
					_tmp_40 = _cursor.getString(_cursorIndexOfEntityId);
				}
				_item.setEntityId(_tmp_40);
				final Integer _tmp_41;
				if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
					_tmp_41 = null;
				} else {
					_tmp_41 = _cursor.getInt(_cursorIndexOfEntityVersion);
				}
				_item.setEntityVersion(_tmp_41);
				final Integer _tmp_42;
				if (_cursor.isNull(_cursorIndexOfDeleted)) {
					_tmp_42 = null;
				} else {
					_tmp_42 = _cursor.getInt(_cursorIndexOfDeleted);
				}
				final Boolean _tmp_43;
				if (_tmp_42 == null) {
					_tmp_43 = null;
				} else {
					_tmp_43 = _tmp_42 != 0;
				}
				_item.setDeleted(_tmp_43);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Deferred form of insertAll: the transaction runs only when the Completable is subscribed,
	 * and again on each new subscription; a failure inside it is rolled back and delivered to the
	 * subscriber as an error.
	 */
	@Override
	public Completable insertAllRx(final List<? extends KtMeetingReportTemplate> data) {
		// fromCallable ignores the Void result and completes as soon as call returns normally.
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				database.beginTransaction();
				try {
					insertionAdapter.insert(data);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				// null is the only value a Callable<Void> can return.
				return null;
			}
		});
	}

	/**
	 * Single-row counterpart of insertAllRx, with the same deferred transaction and rollback on
	 * failure; because the statement is INSERT OR REPLACE, subscribing twice with a set primaryKey
	 * replaces the same row rather than failing.
	 */
	@Override
	public Completable insertRx(final KtMeetingReportTemplate data) {
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				database.beginTransaction();
				try {
					insertionAdapter.insert(data);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}

	/**
	 * Collects column 0 of every row as a String, in the query's order; other columns are ignored,
	 * SQL NULLs become null list elements, and an empty result gives an empty list.
	 */
	@Override
	public List<String> queryStrings(final SupportSQLiteQuery query) {
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		try {
			// The list is sized from getCount, so its capacity matches the number of rows before
			// the loop starts.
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
		}
	}

	/**
	 * Treats column 0 of the first row as a boolean, so a query such as SELECT EXISTS(...) or
	 * SELECT COUNT(*) fits: 0 gives false, 3 gives true, and no row at all gives false.
	 */
	@Override
	public boolean exists(final SupportSQLiteQuery query) {
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		try {
			final boolean _result;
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
}
