/*
 * Moves KtForm objects in and out of the `Form` table of a Room database, and runs several
 * read-only reporting queries over Form and the tables around it. Writes go through three adapters
 * built once in the constructor: an insert-or-replace, a delete keyed on `_id`, and an update
 * keyed on `_id`. Every blocking write wraps its adapter call in a begin, set-successful, end
 * transaction, and the Rx variants do the same lazily when subscribed. Reads either return a raw
 * Cursor that the caller must close, or walk a cursor here and close it in a finally block;
 * caller-supplied queries that yield whole forms are mapped by one shared row reader. The same
 * converter instances turn foreign keys into text and dates into Long timestamps on the way in and
 * back on the way out, and Booleans are stored as 1, 0 or NULL.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormDaoImpl implements FormDao {
  // Database that every query and transaction in this class runs against; the adapters below are
  // created with this same instance, so their statements run inside the transactions that the
  // write methods open on it.
  private final RoomDatabase __db;

  // Writes whole forms with INSERT OR REPLACE; shared by insert, insertAll, insertRx and
  // insertAllRx.
  private final EntityInsertionAdapter<KtForm> __insertionAdapterOfKtForm;

  // One converter instance serves both directions: fromForeignKey when binding insert and update
  // parameters, and toForeignKey when reading rows back. The stored text for language, report,
  // cellId, fromId, projectId, issueTypeId, meetingId and languageId must therefore round-trip
  // through this pair.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Turns Date properties into Long timestamps for binding and back into Date when reading; it
  // covers doneDate, date, modificationDate, archivedDate and dueDate, and a null timestamp from
  // it is bound as NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes one row matched only on `_id`; used by delete.
  private final EntityDeletionOrUpdateAdapter<KtForm> __deletionAdapterOfKtForm;

  // Rewrites every column of the row whose `_id` equals the entity's primaryKey; used by update.
  private final EntityDeletionOrUpdateAdapter<KtForm> __updateAdapterOfKtForm;

  // Builds the three write adapters once. Each pairs a SQL string from createQuery with a bind
  // method whose parameter positions must match the column order in that string, so adding or
  // reordering a column means changing the SQL and every bind index together, in both the insert
  // and the update adapter.
  public FormDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtForm = new EntityInsertionAdapter<KtForm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a primary or unique key and
        // inserts the new one, so saving an already stored form overwrites it instead of failing.
        // The 37 placeholders line up one-to-one with the column list: formStatus is 1, `_id` is
        // 34 and isDeleted is 37.
        return "INSERT OR REPLACE INTO `Form` (`formStatus`,`templateType`,`language`,`isConform`,`isSignatureAllowed`,`templateId`,`mustDisplayElementsCode`,`report`,`doneDate`,`cellId`,`codeNum`,`date`,`modificationDate`,`fromId`,`subject`,`projectId`,`isArchived`,`archivedDate`,`isUrgent`,`dueDate`,`issueTypeId`,`meetingId`,`numberCreation`,`numberModification`,`occurrenceCreation`,`occurrenceModification`,`meetingNumSeq`,`projectNumSeq`,`code`,`isReadOnly`,`noteType`,`languageId`,`source`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each KtForm property to its placeholder. Every nullable value is checked first, so a
      // null becomes SQL NULL rather than a default, which keeps an unknown value distinct from 0
      // or false.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KtForm entity) {
        if (entity.getFormStatus() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getFormStatus());
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTemplateType());
        }
        // Foreign-key objects are stored as the text the converter produces; when it yields null
        // the column gets NULL.
        final String _tmp = __foreignKeyConverter.fromForeignKey(entity.getLanguage());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Booleans have three states here: true binds 1, false binds 0 and null binds NULL. For
        // example isConform = false stores 0 and reads back as false, while an unset isConform
        // stores NULL and reads back as null.
        final Integer _tmp_1;
        if (entity.isConform() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isConform() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.isSignatureAllowed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isSignatureAllowed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTemplateId());
        }
        final Integer _tmp_3;
        if (entity.getMustDisplayElementsCode() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getMustDisplayElementsCode() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        final String _tmp_4 = __foreignKeyConverter.fromForeignKey(entity.getReport());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        // Dates are stored as the Long the converter returns, so SQL that sorts or compares these
        // columns, such as the ORDER BY on modificationDate in getLinkedForms, works on those
        // numbers.
        final Long _tmp_5 = __dateConverter.toTimestamp(entity.getDoneDate());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_5);
        }
        final String _tmp_6 = __foreignKeyConverter.fromForeignKey(entity.getCellId());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        if (entity.getCodeNum() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCodeNum());
        }
        final Long _tmp_7 = __dateConverter.toTimestamp(entity.getDate());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __dateConverter.toTimestamp(entity.getModificationDate());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_8);
        }
        // The getter is getFrom but the column is `fromId`; getVisibleFormCursor joins
        // ContactDetails.userId against this stored text to find the author.
        final String _tmp_9 = __foreignKeyConverter.fromForeignKey(entity.getFrom());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_9);
        }
        if (entity.getSubject() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSubject());
        }
        final String _tmp_10 = __foreignKeyConverter.fromForeignKey(entity.getProject());
        if (_tmp_10 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_10);
        }
        final Integer _tmp_11;
        if (entity.getIsArchived() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.getIsArchived() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_11);
        }
        final Long _tmp_12 = __dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp_12 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_12);
        }
        final Integer _tmp_13;
        if (entity.getIsUrgent() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.getIsUrgent() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_13);
        }
        final Long _tmp_14 = __dateConverter.toTimestamp(entity.getDueDate());
        if (_tmp_14 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_14);
        }
        final String _tmp_15 = __foreignKeyConverter.fromForeignKey(entity.getIssueType());
        if (_tmp_15 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_15);
        }
        final String _tmp_16 = __foreignKeyConverter.fromForeignKey(entity.getMeeting());
        if (_tmp_16 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_16);
        }
        if (entity.getNumberCreation() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getNumberCreation());
        }
        if (entity.getNumberModification() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getNumberModification());
        }
        if (entity.getOccurrenceCreation() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getOccurrenceCreation());
        }
        if (entity.getOccurrenceModification() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getOccurrenceModification());
        }
        if (entity.getMeetingNumSeq() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getMeetingNumSeq());
        }
        if (entity.getProjectNumSeq() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getProjectNumSeq());
        }
        if (entity.getCode() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getCode());
        }
        final Integer _tmp_17;
        if (entity.getIsReadOnly() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = entity.getIsReadOnly() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_17);
        }
        if (entity.getNoteType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getNoteType());
        }
        final String _tmp_18 = __foreignKeyConverter.fromForeignKey(entity.getLanguageId());
        if (_tmp_18 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_18);
        }
        if (entity.getSource() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getSource());
        }
        // The key is read from the public primaryKey field rather than a getter. Binding it lets
        // an insert keep a caller-chosen `_id` and lets OR REPLACE hit the existing row with that
        // `_id`.
        if (entity.primaryKey == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getEntityVersion());
        }
        // Soft-delete flag at position 37: the reporting queries below filter on Form.isDeleted =
        // 0, so a form saved with isDeleted true (stored as 1) drops out of them while its row
        // stays in the table.
        final Integer _tmp_19;
        if (entity.isDeleted() == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, _tmp_19);
        }
      }
    };
    this.__deletionAdapterOfKtForm = new EntityDeletionOrUpdateAdapter<KtForm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only `_id` identifies the row; every other property of the entity is ignored. Because
        // `_id = NULL` is never true in SQL, an entity with a null primaryKey deletes nothing.
        return "DELETE FROM `Form` WHERE `_id` = ?";
      }

      // The single placeholder takes primaryKey, the same value the update adapter uses in its
      // WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KtForm entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtForm = new EntityDeletionOrUpdateAdapter<KtForm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which leaves
        // update before setTransactionSuccessful, so the surrounding transaction rolls back. The
        // SET list has the same 37 columns in the same order as the insert, including `_id`
        // itself, plus a 38th placeholder for the WHERE key.
        return "UPDATE OR ABORT `Form` SET `formStatus` = ?,`templateType` = ?,`language` = ?,`isConform` = ?,`isSignatureAllowed` = ?,`templateId` = ?,`mustDisplayElementsCode` = ?,`report` = ?,`doneDate` = ?,`cellId` = ?,`codeNum` = ?,`date` = ?,`modificationDate` = ?,`fromId` = ?,`subject` = ?,`projectId` = ?,`isArchived` = ?,`archivedDate` = ?,`isUrgent` = ?,`dueDate` = ?,`issueTypeId` = ?,`meetingId` = ?,`numberCreation` = ?,`numberModification` = ?,`occurrenceCreation` = ?,`occurrenceModification` = ?,`meetingNumSeq` = ?,`projectNumSeq` = ?,`code` = ?,`isReadOnly` = ?,`noteType` = ?,`languageId` = ?,`source` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 37 are bound exactly as in the insert adapter; the key is then bound a
      // second time at position 38 for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final KtForm entity) {
        if (entity.getFormStatus() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getFormStatus());
        }
        if (entity.getTemplateType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTemplateType());
        }
        final String _tmp = __foreignKeyConverter.fromForeignKey(entity.getLanguage());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isConform() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isConform() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.isSignatureAllowed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isSignatureAllowed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTemplateId());
        }
        final Integer _tmp_3;
        if (entity.getMustDisplayElementsCode() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getMustDisplayElementsCode() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        final String _tmp_4 = __foreignKeyConverter.fromForeignKey(entity.getReport());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        final Long _tmp_5 = __dateConverter.toTimestamp(entity.getDoneDate());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_5);
        }
        final String _tmp_6 = __foreignKeyConverter.fromForeignKey(entity.getCellId());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        if (entity.getCodeNum() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCodeNum());
        }
        final Long _tmp_7 = __dateConverter.toTimestamp(entity.getDate());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __dateConverter.toTimestamp(entity.getModificationDate());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_8);
        }
        final String _tmp_9 = __foreignKeyConverter.fromForeignKey(entity.getFrom());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_9);
        }
        if (entity.getSubject() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSubject());
        }
        final String _tmp_10 = __foreignKeyConverter.fromForeignKey(entity.getProject());
        if (_tmp_10 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_10);
        }
        final Integer _tmp_11;
        if (entity.getIsArchived() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.getIsArchived() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_11);
        }
        final Long _tmp_12 = __dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp_12 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_12);
        }
        final Integer _tmp_13;
        if (entity.getIsUrgent() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.getIsUrgent() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_13);
        }
        final Long _tmp_14 = __dateConverter.toTimestamp(entity.getDueDate());
        if (_tmp_14 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_14);
        }
        final String _tmp_15 = __foreignKeyConverter.fromForeignKey(entity.getIssueType());
        if (_tmp_15 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_15);
        }
        final String _tmp_16 = __foreignKeyConverter.fromForeignKey(entity.getMeeting());
        if (_tmp_16 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_16);
        }
        if (entity.getNumberCreation() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getNumberCreation());
        }
        if (entity.getNumberModification() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getNumberModification());
        }
        if (entity.getOccurrenceCreation() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getOccurrenceCreation());
        }
        if (entity.getOccurrenceModification() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getOccurrenceModification());
        }
        if (entity.getMeetingNumSeq() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getMeetingNumSeq());
        }
        if (entity.getProjectNumSeq() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getProjectNumSeq());
        }
        if (entity.getCode() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getCode());
        }
        final Integer _tmp_17;
        if (entity.getIsReadOnly() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = entity.getIsReadOnly() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_17);
        }
        if (entity.getNoteType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getNoteType());
        }
        final String _tmp_18 = __foreignKeyConverter.fromForeignKey(entity.getLanguageId());
        if (_tmp_18 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_18);
        }
        if (entity.getSource() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getSource());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getEntityVersion());
        }
        final Integer _tmp_19;
        if (entity.isDeleted() == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, _tmp_19);
        }
        // Position 38 is the `WHERE _id = ?` placeholder; it must stay last so the earlier indexes
        // line up. With a null primaryKey the update matches no row and changes nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(38);
        } else {
          statement.bindLong(38, entity.primaryKey);
        }
      }
    };
  }

  // Nothing has to be supplied from outside: both converters used here are created directly as
  // fields, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs a caller-built query and returns the first column of the first row as an int, or 0 when
  // there are no rows. It suits a SELECT COUNT(*) query, which yields one row; for example 12
  // matching forms returns 12.
  @Override
  public int count(@NonNull final SupportSQLiteQuery query) {
    // Room check that this blocking read is not running inside a suspending transaction; the other
    // blocking methods make the same check before touching the database.
    __db.assertNotSuspendingTransaction();
    // Passing false asks DBUtil not to copy the rows into a separate cursor, and null means no
    // cancellation signal; the finally block closes the cursor even when reading throws.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  // Returns the summary row for one form id, with item progress counts worked out in SQL. The
  // returned Cursor is not closed here and belongs to the caller.
  @Override
  public Cursor getFormSummary(final String formId) {
    // Meeting is an inner JOIN, so a form whose meetingId has no Meeting row gives an empty
    // cursor, while IssueType, SubCell and ParentCell are LEFT JOINs that only leave category,
    // room and parentRoom NULL. The three subqueries count only FormItem rows with isVisible = 1.
    final String _sql = "Select distinct Form.entityId, Form.entityVersion as formVersion, Form.subject, Form.projectId, Form.fromId, Form.meetingId, Form.cellId as roomId, Meeting.title as meetingTitle, Form.dueDate, Form.isUrgent, Form.templateType, Form.isSignatureAllowed as isSignatureAllowed, Form.formStatus, Form.isDeleted, Form.issueTypeId AS categoryId, Form.isArchived AS isArchived, IssueType.description AS category, Form.report AS reportId, ParentCell.description AS parentRoom, SubCell.description AS room, SubCell.code AS roomCode,(SELECT COUNT(*) FROM FormItem WHERE FormItem.formId = Form.entityId AND ((FormItem.value IS NOT NULL AND FormItem.value != \"\" AND FormItem.value != \"[]\") OR FormItem.notApplicable = 1) AND FormItem.isVisible = 1) as completedItems,(SELECT COUNT(*) FROM FormItem WHERE FormItem.formId = Form.entityId AND FormItem.isVisible = 1)  as totalItems, (SELECT COUNT(*) FROM FormItem WHERE FormItem.formId = Form.entityId AND NOT FormItem.isConform AND FormItem.isVisible = 1)  as nonConformItems FROM Form LEFT JOIN IssueType ON IssueType.entityId = Form.issueTypeId LEFT JOIN SubCell ON SubCell.entityId = Form.cellId LEFT JOIN ParentCell ON ParentCell.entityId = SubCell.parentCellId JOIN Meeting ON Meeting.entityId = Form.meetingId  where Form.entityId = ?";
    // completedItems counts items whose value is present and neither "" nor "[]", or that are
    // notApplicable; totalItems counts all visible items; nonConformItems counts those where NOT
    // isConform holds, which leaves out NULL isConform. Example: 10 visible items, 6 with values
    // and 1 other marked not applicable gives 7 and 10.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null formId binds NULL, and `entityId = NULL` matches nothing, so the cursor comes back
    // empty.
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    // RoomDatabase.query runs the statement and hands back the open cursor; whoever calls
    // getFormSummary must close it.
    return __db.query(_statement);
  }

  // Maps each row of a caller-built query onto a FormDocumentViewModelKt. Columns are matched by
  // name, so the query may select any subset of templateType, formStatus, formNumber, subject,
  // formId, drawingPageIndex and drawingShapesXml, in any order.
  @Override
  public List<FormDocumentViewModelKt> getFormDocuments(
      @NonNull final SupportSQLiteQuery strSqlQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, strSqlQuery, false, null);
    try {
      // getColumnIndex returns -1 for a column the query did not select; each -1 is checked below
      // so a missing column skips its setter instead of throwing.
      final int _cursorIndexOfTemplateTypeDocument = CursorUtil.getColumnIndex(_cursor, "templateType");
      final int _cursorIndexOfFormStatus = CursorUtil.getColumnIndex(_cursor, "formStatus");
      final int _cursorIndexOfNoteNumberDocument = CursorUtil.getColumnIndex(_cursor, "formNumber");
      final int _cursorIndexOfSubjectDocument = CursorUtil.getColumnIndex(_cursor, "subject");
      final int _cursorIndexOfNoteIdDocument = CursorUtil.getColumnIndex(_cursor, "formId");
      final int _cursorIndexOfDrawingPageIndex = CursorUtil.getColumnIndex(_cursor, "drawingPageIndex");
      final int _cursorIndexOfDrawingShapesXml = CursorUtil.getColumnIndex(_cursor, "drawingShapesXml");
      // Sized to the row count so the list does not have to grow while it is filled.
      final List<FormDocumentViewModelKt> _result = new ArrayList<FormDocumentViewModelKt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpTemplateTypeDocument;
        // templateType and formStatus are constructor arguments, so when either column is absent
        // it falls back to 0 rather than being left unset.
        if (_cursorIndexOfTemplateTypeDocument == -1) {
          _tmpTemplateTypeDocument = 0;
        } else {
          _tmpTemplateTypeDocument = _cursor.getInt(_cursorIndexOfTemplateTypeDocument);
        }
        final int _tmpFormStatus;
        if (_cursorIndexOfFormStatus == -1) {
          _tmpFormStatus = 0;
        } else {
          _tmpFormStatus = _cursor.getInt(_cursorIndexOfFormStatus);
        }
        final FormDocumentViewModelKt _item = new FormDocumentViewModelKt(_tmpTemplateTypeDocument,_tmpFormStatus);
        // Column formNumber is stored through setNoteNumber and formId through setNoteId; the
        // query's column aliases, not the property names, decide what is read.
        if (_cursorIndexOfNoteNumberDocument != -1) {
          final String _tmpNoteNumber;
          if (_cursor.isNull(_cursorIndexOfNoteNumberDocument)) {
            _tmpNoteNumber = null;
          } else {
            _tmpNoteNumber = _cursor.getString(_cursorIndexOfNoteNumberDocument);
          }
          _item.setNoteNumber(_tmpNoteNumber);
        }
        if (_cursorIndexOfSubjectDocument != -1) {
          final String _tmpSubject;
          if (_cursor.isNull(_cursorIndexOfSubjectDocument)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _cursor.getString(_cursorIndexOfSubjectDocument);
          }
          _item.setSubject(_tmpSubject);
        }
        if (_cursorIndexOfNoteIdDocument != -1) {
          final String _tmpNoteId;
          if (_cursor.isNull(_cursorIndexOfNoteIdDocument)) {
            _tmpNoteId = null;
          } else {
            _tmpNoteId = _cursor.getString(_cursorIndexOfNoteIdDocument);
          }
          _item.setNoteId(_tmpNoteId);
        }
        // drawingPageIndex is read as a plain int with no null branch, so it is set whenever the
        // column is present.
        if (_cursorIndexOfDrawingPageIndex != -1) {
          _item.setPageIndex(_cursor.getInt(_cursorIndexOfDrawingPageIndex));
        }
        if (_cursorIndexOfDrawingShapesXml != -1) {
          final String _tmpDrawingShapesXml;
          if (_cursor.isNull(_cursorIndexOfDrawingShapesXml)) {
            _tmpDrawingShapesXml = null;
          } else {
            _tmpDrawingShapesXml = _cursor.getString(_cursorIndexOfDrawingShapesXml);
          }
          _item.setDrawingShapesXml(_tmpDrawingShapesXml);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Writes the whole list in one transaction. setTransactionSuccessful is reached only if every
  // insert succeeds, and endTransaction in the finally block then commits; if any insert throws,
  // all of them roll back. An empty list commits an empty transaction, and a form whose key is
  // already stored replaces that row.
  @Override
  public void insertAll(final List<? extends KtForm> forms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtForm.insert(forms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the highest displayOrder among a note's NoteDocument rows that are not deleted and not
  // attached to a form item (formItemId IS NULL). A null noteId binds NULL and matches no row.
  @Override
  public int getMaxDisplayOrder(final String noteId) {
    final String _sql = "SELECT MAX(displayOrder) FROM NoteDocument WHERE noteId = ? AND formItemId IS NULL AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // MAX without GROUP BY returns exactly one row even when no row matches, and its value is
      // then NULL; the else branch only covers a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the pooled RoomSQLiteQuery for reuse, and runs after the cursor that used
      // it has been closed.
      _statement.release();
    }
  }

  // Defers the query until subscription through RxRoom.createSingle and emits the first row mapped
  // to a KtForm; any further rows are ignored. The work runs on whichever thread or scheduler the
  // subscriber uses.
  @Override
  public Single<KtForm> findSingle(@NonNull final SupportSQLiteQuery strSqlQuery) {
    return RxRoom.createSingle(new Callable<KtForm>() {
      @Override
      public KtForm call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, strSqlQuery, false, null);
        try {
          final KtForm _result;
          if (_cursor.moveToFirst()) {
            _result = __readForm(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException
          // carrying the SQL text, which reaches subscribers through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + strSqlQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Deletes the row by primaryKey inside a transaction. The adapter's affected-row count is
  // dropped, so deleting a form that is not stored ends without error.
  @Override
  public void delete(final KtForm form) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtForm.handle(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking counterpart of findSingle: it maps the first row with __readForm and returns null
  // instead of an error when the query matches nothing.
  @Override
  public KtForm findOne(@NonNull final SupportSQLiteQuery strSqlQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, strSqlQuery, false, null);
    try {
      final KtForm _result;
      if (_cursor.moveToFirst()) {
        _result = __readForm(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns null both when no form has this entityId and when its subject is NULL, so callers
  // cannot tell the two cases apart from the result alone.
  @Override
  public String getFormSubject(final String formId) {
    final String _sql = "Select Form.subject from Form where entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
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

  // Builds a Completable that does nothing until subscribed. Each subscription runs the same
  // one-transaction insert of the whole list, and a failure rolls back and ends in onError.
  @Override
  public Completable insertAllRx(final List<? extends KtForm> forms) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtForm.insert(forms);
          __db.setTransactionSuccessful();
          // Completable ignores the value returned by call; null only satisfies Callable<Void>.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Single-form version of insertAll, with the same replace-on-conflict and rollback behaviour.
  @Override
  public void insert(final KtForm form) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtForm.insert(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the stored row with the same `_id`. A missing row or a null
  // primaryKey updates nothing and does not throw, while a constraint violation aborts and rolls
  // the transaction back.
  @Override
  public void update(final KtForm form) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtForm.handle(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lazy, single-form version of insertAllRx: nothing is written until subscription, and each
  // subscription writes again.
  @Override
  public Completable insertRx(final KtForm form) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtForm.insert(form);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns the form whose entityId is noteId, with author, category, in-charge list and computed
  // number, only if the given user may see it in the given project; otherwise the cursor is empty.
  // The caller closes the cursor.
  @Override
  public Cursor getVisibleFormCursor(final String noteId, final String userId,
      final String projectId) {
    // The author join is an inner join on a non-deleted ContactDetails row in projectId, so a form
    // whose fromId has no such contact is hidden, and Meeting is inner-joined as well. inCharge
    // joins all live NoteInCharge tags with ', ', e.g. tags A and B give 'A, B'. formNumber
    // follows the same rule as getFormNumber.
    final String _sql = "SELECT DISTINCT Form.entityId as formId, Form.entityVersion as formVersion, Form.subject as subject, Form.isArchived as isArchived, Form.modificationDate as modificationDate, Form.date as date, Form.dueDate as dueDate, Form.isUrgent as isUrgent, Form.isReadOnly as isReadOnly, Form.fromId as fromId, Form.meetingId as meetingId, Form.templateType as templateType, ContactDetails.displayName as author, ContactDetails.role as role, ContactDetails.company as company, Form.formStatus as formStatus, IssueType.description as category, IssueType.parentChapterId as chapter, (SELECT GROUP_CONCAT(NoteInCharge.tag, ', ') FROM NoteInCharge WHERE NoteInCharge.noteId = Form.entityId AND NoteInCharge.isDeleted = 0) as inCharge, CASE (Form.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Form.projectNumSeq WHEN 1 THEN Form.codeNum WHEN 2 THEN Meeting.code || '.' || Form.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Form.codeNum ELSE '*' END END as formNumber, 'note' as type FROM Form JOIN ContactDetails ON ContactDetails.userId = Form.fromId AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 JOIN Meeting ON Meeting.entityId = Form.meetingId LEFT JOIN IssueType ON IssueType.entityId = Form.issueTypeId WHERE Form.entityId = ? AND Form.isDeleted = 0 AND ( Form.meetingId IN ( SELECT Meeting.entityId FROM Meeting WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.isPublic = 1 AND Meeting.projectId = ? ) OR Form.meetingId IN ( SELECT Meeting.entityId FROM Meeting JOIN MeetingConcern ON MeetingConcern.meetingId = Meeting.entityId AND MeetingConcern.userId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 JOIN AccessRightEntity ON AccessRightEntity.moduleName = 'Meeting' AND AccessRightEntity.level = MeetingConcern.accessRightLevel AND AccessRightEntity.isDeleted = 0 AND AccessRightEntity.canViewOnlyPointInCharge = 0 WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.projectId = ? ) OR Form.meetingId IN ( SELECT Meeting.entityId FROM Meeting JOIN MeetingConcern ON MeetingConcern.meetingId = Meeting.entityId AND MeetingConcern.userId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 JOIN AccessRightEntity ON AccessRightEntity.moduleName = 'Meeting' AND AccessRightEntity.level = MeetingConcern.accessRightLevel AND AccessRightEntity.isDeleted = 0 AND AccessRightEntity.canViewOnlyPointInCharge = 1 WHERE Meeting.isDeleted = 0 AND Meeting.isArchived = 0 AND Meeting.projectId = ? ) AND EXISTS  ( SELECT * FROM NoteInCharge WHERE NoteInCharge.noteId = Form.entityId AND NoteInCharge.isDeleted = 0 AND ( NoteInCharge.userId = ? OR NoteInCharge.tag IN  ( SELECT ContactDetails.role FROM ContactDetails WHERE ContactDetails.userId = ? AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 AND ContactDetails.role IS NOT NULL AND ContactDetails.role != '' UNION SELECT ContactDetails.company FROM ContactDetails WHERE ContactDetails.userId = ? AND ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 AND ContactDetails.company IS NOT NULL AND ContactDetails.company != '' ) ) ) )";
    // AND binds tighter than OR, so the meeting filter reads: public meeting, OR user concerns the
    // meeting with an access level whose canViewOnlyPointInCharge is 0, OR (user concerns it with
    // a level whose canViewOnlyPointInCharge is 1 AND a live NoteInCharge names the user, the
    // user's role or the user's company). Each branch also requires the meeting to be in
    // projectId, not deleted and not archived.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 12);
    // Twelve placeholders are filled in SQL order: 1 projectId, 2 noteId, then projectId and
    // userId alternating for the three meeting subqueries (3 to 7), 8 and 9 userId, 10 projectId,
    // 11 userId, 12 projectId. Moving a condition in the SQL means renumbering these binds.
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 3;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 6;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 7;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 8;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 9;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 10;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 11;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 12;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  // Collects the first column of every row and keeps NULLs as null entries; other columns are
  // ignored, and an empty result gives an empty list.
  @Override
  public List<String> queryStrings(@NonNull final SupportSQLiteQuery strSqlQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, strSqlQuery, false, null);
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

  // Lists the forms that LinkedFormItem rows with this noteBaseId point to through parentNoteId,
  // skipping deleted links and deleted or archived forms, newest modificationDate first. DISTINCT
  // folds several links to the same form into one row. The caller closes the returned cursor.
  @Override
  public Cursor getLinkedForms(final String noteBaseId) {
    final String _sql = "SELECT DISTINCT Form.entityId as formId, Form.subject as subject, Form.formStatus as formStatus, Form.isUrgent as isUrgent, Form.dueDate as dueDate, 'note' as type, IssueType.description as category, Form.templateType as templateType, CASE(Form.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Form.projectNumSeq WHEN 1 THEN Form.codeNum WHEN 2 THEN Meeting.code || '.' || Form.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Form.codeNum ELSE '*' END END as formNumber FROM LinkedFormItem JOIN Form ON LinkedFormItem.parentNoteId = Form.entityId JOIN Meeting ON Meeting.entityId = Form.meetingId LEFT JOIN IssueType ON IssueType.entityId = Form.issueTypeId WHERE LinkedFormItem.noteBaseId = ? AND LinkedFormItem.isDeleted = 0 AND Form.isDeleted = 0 AND Form.isArchived = 0 ORDER BY Form.modificationDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteBaseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteBaseId);
    }
    return __db.query(_statement);
  }

  // Treats the first column of the first row as a flag: any nonzero value gives true, 0 gives
  // false, and no rows gives false. A SELECT EXISTS(...) or SELECT COUNT(*) query fits, and a
  // count of 3 also returns true.
  @Override
  public boolean exists(@NonNull final SupportSQLiteQuery strSqlQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, strSqlQuery, false, null);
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

  @Override
  public String getFormNumber(final String formId) {
    // A projectNumSeq of 0 gives '*'. Otherwise Meeting.numberingType picks the format: 0
    // projectNumSeq, 1 codeNum, 2 meeting code, a dot and meetingNumSeq, 3 meeting code, a dot and
    // codeNum, anything else '*'. Example: projectNumSeq 5, numberingType 2, code 'M1',
    // meetingNumSeq 3 gives 'M1.3'. A NULL projectNumSeq matches no WHEN and falls into the inner
    // CASE.
    final String _sql = "SELECT CASE(Form.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Form.projectNumSeq WHEN 1 THEN Form.codeNum WHEN 2 THEN Meeting.code || '.' || Form.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Form.codeNum ELSE '*' END END as number FROM Form JOIN Meeting on Meeting.entityId = Form.meetingId WHERE Form.entityId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Type 0 yields a number, which getString returns as text, e.g. '5'; the result is null
        // when the form or its meeting is missing or the chosen value is NULL.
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

  // Columns missing from the query (index -1) leave the matching field unset.
  private KtForm __readForm(final Cursor _cursor) {
    // Looks up every column index by name on each call, so findOne and findSingle accept queries
    // that select columns in any order or only some of them. The cursor must already be positioned
    // on the row to read, and the names here match those used by the insert adapter.
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "formStatus");
    final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndex(_cursor, "templateType");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
    final int _cursorIndexOfIsConform = CursorUtil.getColumnIndex(_cursor, "isConform");
    final int _cursorIndexOfSignatureAllowed = CursorUtil.getColumnIndex(_cursor, "isSignatureAllowed");
    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndex(_cursor, "templateId");
    final int _cursorIndexOfMustDisplayElementsCode = CursorUtil.getColumnIndex(_cursor, "mustDisplayElementsCode");
    final int _cursorIndexOfReport = CursorUtil.getColumnIndex(_cursor, "report");
    final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndex(_cursor, "doneDate");
    final int _cursorIndexOfCellId = CursorUtil.getColumnIndex(_cursor, "cellId");
    final int _cursorIndexOfCodeNum = CursorUtil.getColumnIndex(_cursor, "codeNum");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndex(_cursor, "modificationDate");
    final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(_cursor, "fromId");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(_cursor, "subject");
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "isArchived");
    final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(_cursor, "archivedDate");
    final int _cursorIndexOfIsUrgent = CursorUtil.getColumnIndex(_cursor, "isUrgent");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfIssueTypeId = CursorUtil.getColumnIndex(_cursor, "issueTypeId");
    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(_cursor, "meetingId");
    final int _cursorIndexOfNumberCreation = CursorUtil.getColumnIndex(_cursor, "numberCreation");
    final int _cursorIndexOfNumberModification = CursorUtil.getColumnIndex(_cursor, "numberModification");
    final int _cursorIndexOfOccurrenceCreation = CursorUtil.getColumnIndex(_cursor, "occurrenceCreation");
    final int _cursorIndexOfOccurrenceModification = CursorUtil.getColumnIndex(_cursor, "occurrenceModification");
    final int _cursorIndexOfMeetingNumSeq = CursorUtil.getColumnIndex(_cursor, "meetingNumSeq");
    final int _cursorIndexOfProjectNumSeq = CursorUtil.getColumnIndex(_cursor, "projectNumSeq");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
    final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndex(_cursor, "isReadOnly");
    final int _cursorIndexOfNoteType = CursorUtil.getColumnIndex(_cursor, "noteType");
    final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndex(_cursor, "languageId");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final KtForm _item;
    // Starts from a no-argument KtForm, so a field skipped below keeps whatever value that
    // constructor gives it.
    _item = new KtForm();
    if (_cursorIndexOfStatus != -1) {
      final Integer _tmpStatus;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
      }
      _item.setFormStatus(_tmpStatus);
    }
    if (_cursorIndexOfTemplateType != -1) {
      final Integer _tmpTemplateType;
      if (_cursor.isNull(_cursorIndexOfTemplateType)) {
        _tmpTemplateType = null;
      } else {
        _tmpTemplateType = _cursor.getInt(_cursorIndexOfTemplateType);
      }
      _item.setTemplateType(_tmpTemplateType);
    }
    if (_cursorIndexOfLanguage != -1) {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfLanguage)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfLanguage);
      }
      // Stored text is turned back into a foreign-key object by the same converter that produced
      // it when binding.
      _item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp));
    }
    if (_cursorIndexOfIsConform != -1) {
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfIsConform)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsConform);
      }
      final Boolean _tmpIsConform;
      if (_tmp_1 == null) {
        _tmpIsConform = null;
      } else {
        // Any nonzero integer reads as true, not only 1, and NULL stays null, mirroring the 1, 0
        // or NULL written by the adapters.
        _tmpIsConform = _tmp_1 != 0;
      }
      _item.setConform(_tmpIsConform);
    }
    if (_cursorIndexOfSignatureAllowed != -1) {
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfSignatureAllowed)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfSignatureAllowed);
      }
      final Boolean _tmpSignatureAllowed;
      if (_tmp_2 == null) {
        _tmpSignatureAllowed = null;
      } else {
        _tmpSignatureAllowed = _tmp_2 != 0;
      }
      _item.setSignatureAllowed(_tmpSignatureAllowed);
    }
    if (_cursorIndexOfTemplateId != -1) {
      final String _tmpTemplateId;
      if (_cursor.isNull(_cursorIndexOfTemplateId)) {
        _tmpTemplateId = null;
      } else {
        _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
      }
      _item.setTemplateId(_tmpTemplateId);
    }
    if (_cursorIndexOfMustDisplayElementsCode != -1) {
      final Integer _tmp_3;
      if (_cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
      }
      final Boolean _tmpMustDisplayElementsCode;
      if (_tmp_3 == null) {
        _tmpMustDisplayElementsCode = null;
      } else {
        _tmpMustDisplayElementsCode = _tmp_3 != 0;
      }
      _item.setMustDisplayElementsCode(_tmpMustDisplayElementsCode);
    }
    if (_cursorIndexOfReport != -1) {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfReport)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfReport);
      }
      _item.setReport(__foreignKeyConverter.toForeignKey(_tmp_4));
    }
    if (_cursorIndexOfDoneDate != -1) {
      final Long _tmp_5;
      if (_cursor.isNull(_cursorIndexOfDoneDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getLong(_cursorIndexOfDoneDate);
      }
      // The timestamp is read as a Long, with NULL kept as null, before the date converter turns
      // it into a Date.
      _item.setDoneDate(__dateConverter.toDate(_tmp_5));
    }
    if (_cursorIndexOfCellId != -1) {
      final String _tmp_6;
      if (_cursor.isNull(_cursorIndexOfCellId)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getString(_cursorIndexOfCellId);
      }
      _item.setCellId(__foreignKeyConverter.toForeignKey(_tmp_6));
    }
    if (_cursorIndexOfCodeNum != -1) {
      final String _tmpCodeNum;
      if (_cursor.isNull(_cursorIndexOfCodeNum)) {
        _tmpCodeNum = null;
      } else {
        _tmpCodeNum = _cursor.getString(_cursorIndexOfCodeNum);
      }
      _item.setCodeNum(_tmpCodeNum);
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp_7;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getLong(_cursorIndexOfDate);
      }
      _item.setDate(__dateConverter.toDate(_tmp_7));
    }
    if (_cursorIndexOfModificationDate != -1) {
      final Long _tmp_8;
      if (_cursor.isNull(_cursorIndexOfModificationDate)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getLong(_cursorIndexOfModificationDate);
      }
      _item.setModificationDate(__dateConverter.toDate(_tmp_8));
    }
    if (_cursorIndexOfFromId != -1) {
      final String _tmp_9;
      if (_cursor.isNull(_cursorIndexOfFromId)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfFromId);
      }
      // Column fromId feeds setFrom, mirroring getFrom on the write side.
      _item.setFrom(__foreignKeyConverter.toForeignKey(_tmp_9));
    }
    if (_cursorIndexOfSubject != -1) {
      final String _tmpSubject;
      if (_cursor.isNull(_cursorIndexOfSubject)) {
        _tmpSubject = null;
      } else {
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
      }
      _item.setSubject(_tmpSubject);
    }
    if (_cursorIndexOfProjectId != -1) {
      final String _tmp_10;
      if (_cursor.isNull(_cursorIndexOfProjectId)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getString(_cursorIndexOfProjectId);
      }
      _item.setProject(__foreignKeyConverter.toForeignKey(_tmp_10));
    }
    if (_cursorIndexOfIsArchived != -1) {
      final Integer _tmp_11;
      if (_cursor.isNull(_cursorIndexOfIsArchived)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsArchived);
      }
      final Boolean _tmpIsArchived;
      if (_tmp_11 == null) {
        _tmpIsArchived = null;
      } else {
        _tmpIsArchived = _tmp_11 != 0;
      }
      _item.setIsArchived(_tmpIsArchived);
    }
    if (_cursorIndexOfArchivedDate != -1) {
      final Long _tmp_12;
      if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = _cursor.getLong(_cursorIndexOfArchivedDate);
      }
      _item.setArchivedDate(__dateConverter.toDate(_tmp_12));
    }
    if (_cursorIndexOfIsUrgent != -1) {
      final Integer _tmp_13;
      if (_cursor.isNull(_cursorIndexOfIsUrgent)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsUrgent);
      }
      final Boolean _tmpIsUrgent;
      if (_tmp_13 == null) {
        _tmpIsUrgent = null;
      } else {
        _tmpIsUrgent = _tmp_13 != 0;
      }
      _item.setIsUrgent(_tmpIsUrgent);
    }
    if (_cursorIndexOfDueDate != -1) {
      final Long _tmp_14;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      _item.setDueDate(__dateConverter.toDate(_tmp_14));
    }
    if (_cursorIndexOfIssueTypeId != -1) {
      final String _tmp_15;
      if (_cursor.isNull(_cursorIndexOfIssueTypeId)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getString(_cursorIndexOfIssueTypeId);
      }
      _item.setIssueType(__foreignKeyConverter.toForeignKey(_tmp_15));
    }
    if (_cursorIndexOfMeetingId != -1) {
      final String _tmp_16;
      if (_cursor.isNull(_cursorIndexOfMeetingId)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _cursor.getString(_cursorIndexOfMeetingId);
      }
      _item.setMeeting(__foreignKeyConverter.toForeignKey(_tmp_16));
    }
    if (_cursorIndexOfNumberCreation != -1) {
      final String _tmpNumberCreation;
      if (_cursor.isNull(_cursorIndexOfNumberCreation)) {
        _tmpNumberCreation = null;
      } else {
        _tmpNumberCreation = _cursor.getString(_cursorIndexOfNumberCreation);
      }
      _item.setNumberCreation(_tmpNumberCreation);
    }
    if (_cursorIndexOfNumberModification != -1) {
      final String _tmpNumberModification;
      if (_cursor.isNull(_cursorIndexOfNumberModification)) {
        _tmpNumberModification = null;
      } else {
        _tmpNumberModification = _cursor.getString(_cursorIndexOfNumberModification);
      }
      _item.setNumberModification(_tmpNumberModification);
    }
    if (_cursorIndexOfOccurrenceCreation != -1) {
      final Integer _tmpOccurrenceCreation;
      if (_cursor.isNull(_cursorIndexOfOccurrenceCreation)) {
        _tmpOccurrenceCreation = null;
      } else {
        _tmpOccurrenceCreation = _cursor.getInt(_cursorIndexOfOccurrenceCreation);
      }
      _item.setOccurrenceCreation(_tmpOccurrenceCreation);
    }
    if (_cursorIndexOfOccurrenceModification != -1) {
      final Integer _tmpOccurrenceModification;
      if (_cursor.isNull(_cursorIndexOfOccurrenceModification)) {
        _tmpOccurrenceModification = null;
      } else {
        _tmpOccurrenceModification = _cursor.getInt(_cursorIndexOfOccurrenceModification);
      }
      _item.setOccurrenceModification(_tmpOccurrenceModification);
    }
    if (_cursorIndexOfMeetingNumSeq != -1) {
      final Integer _tmpMeetingNumSeq;
      if (_cursor.isNull(_cursorIndexOfMeetingNumSeq)) {
        _tmpMeetingNumSeq = null;
      } else {
        _tmpMeetingNumSeq = _cursor.getInt(_cursorIndexOfMeetingNumSeq);
      }
      _item.setMeetingNumSeq(_tmpMeetingNumSeq);
    }
    if (_cursorIndexOfProjectNumSeq != -1) {
      final Integer _tmpProjectNumSeq;
      if (_cursor.isNull(_cursorIndexOfProjectNumSeq)) {
        _tmpProjectNumSeq = null;
      } else {
        _tmpProjectNumSeq = _cursor.getInt(_cursorIndexOfProjectNumSeq);
      }
      _item.setProjectNumSeq(_tmpProjectNumSeq);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
      }
      _item.setCode(_tmpCode);
    }
    if (_cursorIndexOfIsReadOnly != -1) {
      final Integer _tmp_17;
      if (_cursor.isNull(_cursorIndexOfIsReadOnly)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsReadOnly);
      }
      final Boolean _tmpIsReadOnly;
      if (_tmp_17 == null) {
        _tmpIsReadOnly = null;
      } else {
        _tmpIsReadOnly = _tmp_17 != 0;
      }
      _item.setIsReadOnly(_tmpIsReadOnly);
    }
    if (_cursorIndexOfNoteType != -1) {
      final String _tmpNoteType;
      if (_cursor.isNull(_cursorIndexOfNoteType)) {
        _tmpNoteType = null;
      } else {
        _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
      }
      _item.setNoteType(_tmpNoteType);
    }
    if (_cursorIndexOfLanguageId != -1) {
      final String _tmp_18;
      if (_cursor.isNull(_cursorIndexOfLanguageId)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = _cursor.getString(_cursorIndexOfLanguageId);
      }
      _item.setLanguageId(__foreignKeyConverter.toForeignKey(_tmp_18));
    }
    if (_cursorIndexOfSource != -1) {
      final String _tmpSource;
      if (_cursor.isNull(_cursorIndexOfSource)) {
        _tmpSource = null;
      } else {
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
      }
      _item.setSource(_tmpSource);
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      // `_id` goes straight into the public primaryKey field, which delete and update later bind
      // as their WHERE key, so a form read without this column cannot be deleted or updated by
      // key.
      _item.primaryKey = _tmpId;
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_19;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmpIsDeleted;
      if (_tmp_19 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_19 != 0;
      }
      // Each field is set independently, so the order of these blocks does not change the result.
      _item.setDeleted(_tmpIsDeleted);
    }
    // The returned KtForm is never null, even if no column matched; findSingle's empty check
    // therefore fires only when the cursor has no rows.
    return _item;
  }
}
