/*
 * Maps KtNote objects to and from rows of the Note table and runs note queries against a
 * Room-managed SQLite database. Writes go through three entity adapters built in the constructor.
 * Their bind methods use the same idConverter and dateConverter instances as cursorToNote, which
 * applies the reverse calls toForeignKey and toDate when reading. Blocking writes wrap each
 * adapter call in a transaction that commits only if the call returns normally, and the Rx
 * variants do the same work only when their Completable is subscribed. Read methods either build
 * results from a cursor they close themselves, or return an open Cursor that the caller must
 * close.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements NoteDao on one RoomDatabase. Between calls it keeps only the converter instances and
 * the adapter and statement objects created in the constructor, and every query or write goes
 * through __db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
  // Database used for every query, statement and transaction; adapters and the shared statement
  // are bound to this same instance.
  private final RoomDatabase __db;

  // Writes a full KtNote as one row with INSERT OR REPLACE, so a row that conflicts on a key is
  // replaced instead of making the insert fail.
  private final EntityInsertionAdapter<KtNote> __insertionAdapterOfKtNote;

  // Deletes the single row whose `_id` equals the note's primaryKey; no other field of the note is
  // consulted.
  private final EntityDeletionOrUpdateAdapter<KtNote> __deletionAdapterOfKtNote;

  // Rewrites all 32 columns of the row whose `_id` equals the note's primaryKey.
  private final EntityDeletionOrUpdateAdapter<KtNote> __updateAdapterOfKtNote;

  // Reusable statement that sets isDeleted on every Note row of one project. Placeholder 1 takes
  // the flag value and placeholder 2 takes the project id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsDeletedByProject;

  // Turns reference-typed note fields into the String stored in the column (fromForeignKey) and
  // back (toForeignKey). It is used for cellId, statusId, fromId, projectId, issueTypeId,
  // meetingId and languageId, in both directions.
  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  // Stores dates as Long timestamps through toTimestamp and rebuilds them through toDate. A null
  // result from toTimestamp is written as SQL NULL.
  private final DateConverter dateConverter = new DateConverter();

  // Only constructs the adapter and statement objects. Each one obtains its SQL from createQuery
  // when a compiled statement is first needed, and SharedSQLiteStatement-based objects keep that
  // compiled statement for reuse.
  public NoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtNote = new EntityInsertionAdapter<KtNote>(__db) {
      @Override
      protected String createQuery() {
        // The 32 listed columns and 32 placeholders must stay in the same order as the bind calls
        // below. Bind index n fills the nth column, so adding a column means editing this string,
        // both bind methods and the update query together.
        return "INSERT OR REPLACE INTO `Note` (`cellId`,`problemLocation`,`statusId`,`formItemId`,`parentNoteId`,`codeNum`,`date`,`modificationDate`,`fromId`,`subject`,`projectId`,`isArchived`,`archivedDate`,`isUrgent`,`dueDate`,`issueTypeId`,`meetingId`,`numberCreation`,`numberModification`,`occurrenceCreation`,`occurrenceModification`,`meetingNumSeq`,`projectNumSeq`,`code`,`isReadOnly`,`noteType`,`languageId`,`source`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // For each nullable field, binds SQL NULL when it is null and otherwise binds the typed
      // value. Checking before binding avoids unboxing a null Integer or Long, which would throw
      // NullPointerException.
      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtNote e) {
        // Null checks run on the converter's output, not on the raw field, so NULL is written
        // whenever fromForeignKey returns null.
        final String _tmpCell = idConverter.fromForeignKey(e.getCellId());
        if (_tmpCell == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpCell);
        }
        if (e.getProblemLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, e.getProblemLocation());
        }
        final String _tmpStatus = idConverter.fromForeignKey(e.getStatusId());
        if (_tmpStatus == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpStatus);
        }
        if (e.getFormItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, e.getFormItemId());
        }
        if (e.getParentNoteId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, e.getParentNoteId());
        }
        if (e.getCodeNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, e.getCodeNum());
        }
        // Dates are written as whatever Long toTimestamp produces, or NULL when it returns null.
        // cursorToNote reads the same column back through toDate.
        final Long _tmpDate = dateConverter.toTimestamp(e.getDate());
        if (_tmpDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpDate);
        }
        final Long _tmpModificationDate = dateConverter.toTimestamp(e.getModificationDate());
        if (_tmpModificationDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmpModificationDate);
        }
        final String _tmpFrom = idConverter.fromForeignKey(e.getFrom());
        if (_tmpFrom == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpFrom);
        }
        if (e.getSubject() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, e.getSubject());
        }
        final String _tmpProject = idConverter.fromForeignKey(e.getProject());
        if (_tmpProject == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpProject);
        }
        // Nullable Boolean flags keep three states. True binds 1, false binds 0, and null binds
        // SQL NULL. Queries that filter with `isArchived = 0` match only rows written from false,
        // because a NULL column never equals 0.
        final Integer _tmp;
        if (e.getIsArchived() == null) {
          _tmp = null;
        } else {
          _tmp = e.getIsArchived() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Long _tmpArchivedDate = dateConverter.toTimestamp(e.getArchivedDate());
        if (_tmpArchivedDate == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmpArchivedDate);
        }
        final Integer _tmp_1;
        if (e.getIsUrgent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = e.getIsUrgent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        final Long _tmpDueDate = dateConverter.toTimestamp(e.getDueDate());
        if (_tmpDueDate == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmpDueDate);
        }
        final String _tmpIssueType = idConverter.fromForeignKey(e.getIssueType());
        if (_tmpIssueType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpIssueType);
        }
        final String _tmpMeeting = idConverter.fromForeignKey(e.getMeeting());
        if (_tmpMeeting == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmpMeeting);
        }
        if (e.getNumberCreation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, e.getNumberCreation());
        }
        if (e.getNumberModification() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, e.getNumberModification());
        }
        if (e.getOccurrenceCreation() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, e.getOccurrenceCreation());
        }
        if (e.getOccurrenceModification() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, e.getOccurrenceModification());
        }
        if (e.getMeetingNumSeq() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, e.getMeetingNumSeq());
        }
        if (e.getProjectNumSeq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, e.getProjectNumSeq());
        }
        if (e.getCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, e.getCode());
        }
        final Integer _tmp_2;
        if (e.getIsReadOnly() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = e.getIsReadOnly() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_2);
        }
        if (e.getNoteType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, e.getNoteType());
        }
        final String _tmpLanguageId = idConverter.fromForeignKey(e.getLanguageId());
        if (_tmpLanguageId == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpLanguageId);
        }
        if (e.getSource() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, e.getSource());
        }
        // primaryKey is read as a field rather than through a getter and is bound to `_id`.
        // Together with INSERT OR REPLACE, inserting a note whose primaryKey already exists
        // replaces that stored row.
        if (e.primaryKey == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, e.primaryKey);
        }
        if (e.getEntityId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, e.getEntityId());
        }
        if (e.getEntityVersion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, e.getEntityVersion());
        }
        final Integer _tmp_3;
        // The deleted flag goes through the same true/1, false/0, null/NULL mapping; cursorToNote
        // restores it through setDeleted.
        if (e.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = e.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_3);
        }
      }
    };
    // Deletion needs only the key, so this adapter binds a single value.
    this.__deletionAdapterOfKtNote = new EntityDeletionOrUpdateAdapter<KtNote>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Note` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtNote e) {
        // A null primaryKey binds NULL, and `_id = NULL` is never true in SQL, so deleting a note
        // without a key removes no row and raises no error.
        if (e.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, e.primaryKey);
        }
      }
    };
    // Update adapter. It shares its column order with the insertion adapter and adds a trailing
    // key parameter.
    this.__updateAdapterOfKtNote = new EntityDeletionOrUpdateAdapter<KtNote>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw and undo this statement. There are 33
        // placeholders: 32 for the SET list and the last one for the WHERE clause.
        return "UPDATE OR ABORT `Note` SET `cellId` = ?,`problemLocation` = ?,`statusId` = ?,`formItemId` = ?,`parentNoteId` = ?,`codeNum` = ?,`date` = ?,`modificationDate` = ?,`fromId` = ?,`subject` = ?,`projectId` = ?,`isArchived` = ?,`archivedDate` = ?,`isUrgent` = ?,`dueDate` = ?,`issueTypeId` = ?,`meetingId` = ?,`numberCreation` = ?,`numberModification` = ?,`occurrenceCreation` = ?,`occurrenceModification` = ?,`meetingNumSeq` = ?,`projectNumSeq` = ?,`code` = ?,`isReadOnly` = ?,`noteType` = ?,`languageId` = ?,`source` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 32 repeat the insertion binding exactly. Any change to one of the two bind
      // methods must be mirrored in the other, or values will land in the wrong columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtNote e) {
        final String _tmpCell = idConverter.fromForeignKey(e.getCellId());
        if (_tmpCell == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpCell);
        }
        if (e.getProblemLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, e.getProblemLocation());
        }
        final String _tmpStatus = idConverter.fromForeignKey(e.getStatusId());
        if (_tmpStatus == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpStatus);
        }
        if (e.getFormItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, e.getFormItemId());
        }
        if (e.getParentNoteId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, e.getParentNoteId());
        }
        if (e.getCodeNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, e.getCodeNum());
        }
        final Long _tmpDate = dateConverter.toTimestamp(e.getDate());
        if (_tmpDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpDate);
        }
        final Long _tmpModificationDate = dateConverter.toTimestamp(e.getModificationDate());
        if (_tmpModificationDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmpModificationDate);
        }
        final String _tmpFrom = idConverter.fromForeignKey(e.getFrom());
        if (_tmpFrom == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpFrom);
        }
        if (e.getSubject() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, e.getSubject());
        }
        final String _tmpProject = idConverter.fromForeignKey(e.getProject());
        if (_tmpProject == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpProject);
        }
        final Integer _tmp;
        if (e.getIsArchived() == null) {
          _tmp = null;
        } else {
          _tmp = e.getIsArchived() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Long _tmpArchivedDate = dateConverter.toTimestamp(e.getArchivedDate());
        if (_tmpArchivedDate == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmpArchivedDate);
        }
        final Integer _tmp_1;
        if (e.getIsUrgent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = e.getIsUrgent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        final Long _tmpDueDate = dateConverter.toTimestamp(e.getDueDate());
        if (_tmpDueDate == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmpDueDate);
        }
        final String _tmpIssueType = idConverter.fromForeignKey(e.getIssueType());
        if (_tmpIssueType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpIssueType);
        }
        final String _tmpMeeting = idConverter.fromForeignKey(e.getMeeting());
        if (_tmpMeeting == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmpMeeting);
        }
        if (e.getNumberCreation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, e.getNumberCreation());
        }
        if (e.getNumberModification() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, e.getNumberModification());
        }
        if (e.getOccurrenceCreation() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, e.getOccurrenceCreation());
        }
        if (e.getOccurrenceModification() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, e.getOccurrenceModification());
        }
        if (e.getMeetingNumSeq() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, e.getMeetingNumSeq());
        }
        if (e.getProjectNumSeq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, e.getProjectNumSeq());
        }
        if (e.getCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, e.getCode());
        }
        final Integer _tmp_2;
        if (e.getIsReadOnly() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = e.getIsReadOnly() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_2);
        }
        if (e.getNoteType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, e.getNoteType());
        }
        final String _tmpLanguageId = idConverter.fromForeignKey(e.getLanguageId());
        if (_tmpLanguageId == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpLanguageId);
        }
        if (e.getSource() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, e.getSource());
        }
        if (e.primaryKey == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, e.primaryKey);
        }
        if (e.getEntityId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, e.getEntityId());
        }
        if (e.getEntityVersion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, e.getEntityVersion());
        }
        final Integer _tmp_3;
        if (e.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = e.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_3);
        }
        // Position 33 fills `WHERE _id = ?` with the same primaryKey as position 29, so the row's
        // key is set to its own value. A null key matches no row, and nothing is updated.
        if (e.primaryKey == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, e.primaryKey);
        }
      }
    };
    // Statement object created once and shared; its query is fixed and has no per-call text.
    this.__preparedStmtOfUpdateIsDeletedByProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is the isDeleted value first, then the projectId. Every matching
        // row is changed, whatever its archived state.
        final String _query = "Update Note set isDeleted = ? where projectId = ?";
        return _query;
      }
    };
  }

  // The `finally` block makes sure `endTransaction()` runs even when the insert throws.
  // `setTransactionSuccessful()` is reached only after the write succeeded.
  @Override
  public void insert(final KtNote note) {
    // Room checks that the caller is not inside a suspending transaction before this blocking
    // write opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the note through the insertion adapter and runs one INSERT OR REPLACE.
      __insertionAdapterOfKtNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written within one `beginTransaction()`/`endTransaction()` bracket. If one
  // item fails, the exception propagates before `setTransactionSuccessful()` is called.
  @Override
  public void insertAll(final List<? extends KtNote> notes) {
    // Same guard as insert. It runs before beginTransaction, so a failed check leaves no
    // transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, binding and running it once per element in list
      // order. An empty list opens and commits a transaction without writing anything.
      __insertionAdapterOfKtNote.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one note inside its own transaction. If no row has the note's `_id`, nothing changes
  // and no exception is thrown. An aborting conflict throws before setTransactionSuccessful, so
  // endTransaction rolls the transaction back.
  @Override
  public void update(final KtNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds all 33 parameters from this note and runs the UPDATE once.
      __updateAdapterOfKtNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one note by `_id` inside a transaction; the outcome for a missing or null key is
  // described on the deletion adapter.
  @Override
  public void delete(final KtNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Defers the insert: nothing is written until the Completable is subscribed, and every
  // subscription inserts again. Exceptions from the insert reach the subscriber as onError instead
  // of being thrown to the caller.
  @Override
  public Completable insertRx(final KtNote note) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is opened on the thread that subscribes, so the scheduler chosen by the
        // caller decides where the write runs.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNote.insert(note);
          __db.setTransactionSuccessful();
          // Callable<Void> requires a return value; the Completable ignores it and only reports
          // completion.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deferred form of insertAll. The whole list is written in one transaction when subscribed, and
  // a failing element ends the transaction without committing.
  @Override
  public Completable insertAllRx(final List<? extends KtNote> notes) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is read when the Completable is subscribed, not when this method is called,
          // so later changes to the list before subscription are included.
          __insertionAdapterOfKtNote.insert(notes);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Counts live notes of one meeting, meaning rows whose isDeleted and isArchived are both exactly
  // 0.
  @Override
  public int countByMeeting(final String meetingId) {
    // Rows whose flags are NULL are not counted, because `NULL = 0` is not true.
    final String _sql = "Select COUNT(*) from Note where meetingId = ? and isDeleted = 0 and isArchived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meetingId binds NULL. `meetingId = NULL` matches nothing, so the result is 0.
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    // The check runs after binding but before the cursor is opened; the pooled statement is still
    // released in the finally block if it throws later.
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns its cursor directly; the false argument asks DBUtil not to copy
    // the cursor first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the else branch only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to RoomSQLiteQuery's pool, and
      // both happen even when reading throws. A released statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps only its first row. It returns null when there are no rows
  // and ignores any extra rows.
  @Override
  public KtNote findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtNote _result;
      if (_cursor.moveToFirst()) {
        // cursorToNote finds columns by name, so the query may select all of Note's columns or
        // only some of them.
        _result = cursorToNote(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns entityId values of live notes in one meeting, using the same deleted and archived
  // filters as countByMeeting.
  @Override
  public List<String> findIdsByMeeting(final String meetingId) {
    final String _sql = "Select entityId from Note where meetingId = ? and isDeleted = 0 and isArchived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meetingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count. A row whose entityId is NULL adds a null
      // element instead of being skipped.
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

  // Returns entityIds of notes whose formItemId is in the given list. Unlike findIdsByMeeting,
  // this SQL has no isDeleted or isArchived filter, so deleted and archived notes are included.
  @Override
  public List<String> findIdsByFormItems(final List<String> formIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select Note.entityId from Note where Note.formItemId IN (");
    // formIds must not be null, because size() is called on it before any query work.
    final int _inputSize = formIds.size();
    // Adds one placeholder per id. For three ids the SQL ends in `IN (?,?,?)`, and those
    // placeholders are bound to indexes 1, 2 and 3 in list order. An empty list adds no
    // placeholders and binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 0 counts fixed parameters outside the IN list, and this query has none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL. It never matches inside IN, so it adds no result rows.
    for (String _item : formIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Single that runs the caller's query when subscribed. Its first row becomes the
  // success value, and an empty result becomes an error.
  @Override
  public Single<KtNote> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtNote>() {
      @Override
      public KtNote call() throws Exception {
        // The query runs once per subscription on the subscribing thread. The cursor is closed in
        // the finally block whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtNote _result;
          if (_cursor.moveToFirst()) {
            _result = cursorToNote(_cursor);
          } else {
            _result = null;
          }
          // Single cannot emit null, so an empty cursor turns into EmptyResultSetException. The
          // exception message carries the SQL text, and the subscriber receives it through
          // onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Collects the first column of every row as a String, in cursor order. A NULL value becomes a
  // null list element, and the caller's query decides which column comes first.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
    }
  }

  // Reads the first column of the first row as an int and returns 0 when the query yields no rows.
  // Intended for caller-supplied aggregate queries such as COUNT.
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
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

  // Treats the first column of the first row as a number and returns true for any nonzero value. A
  // result of 1 from `SELECT EXISTS(...)` or 3 from a COUNT both give true, while 0 or no rows
  // give false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  // Opens a cursor of live notes linked through NoteBaseLink to the given form id, newest
  // modification first. The caller owns the cursor and must close it.
  @Override
  public Cursor getCursorByForm(final String formId) {
    // Inner joins drop notes that have no matching NoteProjectStatus or Meeting row. noteNumber is
    // '*' when projectNumSeq is 0; otherwise it follows Meeting.numberingType. For example, with
    // type 2, Meeting.code 'B' and meetingNumSeq 4 it gives 'B.4'; with type 0 and projectNumSeq
    // 12 it gives 12.
    final String _sql = "SELECT 'note' as type, Note.entityId as noteId, Note.entityVersion as noteVersion, Note.subject as subject, Note.isArchived as isArchived, Note.formItemId as formItemId, Note.parentNoteId as parentNoteId, CASE(Note.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Note.projectNumSeq WHEN 1 THEN Note.codeNum WHEN 2 THEN Meeting.code || '.' || Note.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Note.codeNum ELSE '*' END END as noteNumber, Note.statusId as statusId, NoteProjectStatus.name as status, Note.meetingId as meetingId, NoteProjectStatus.isDone as statusIsDone, NoteProjectStatus.isTodo as statusIsTodo, NoteProjectStatus.isBlocked as statusIsBlocked, NoteProjectStatus.color as color, Note.isUrgent FROM NoteBaseLink JOIN Note ON NoteBaseLink.noteBaseId = Note.entityId JOIN NoteProjectStatus ON NoteProjectStatus.entityId = Note.statusId JOIN Meeting ON Meeting.entityId = Note.meetingId WHERE NoteBaseLink.linkedNoteBaseId = ? AND NoteBaseLink.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0 ORDER BY Note.modificationDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    // The statement is not released here, because it must stay valid while the returned cursor is
    // read.
    return __db.query(_statement);
  }

  // Opens a cursor over one note's activity, with comments and status changes merged and ordered
  // by date ascending. The caller must close it.
  @Override
  public Cursor getCursorByNote(final String noteId) {
    // The comment branch skips deleted and empty comments, and the status branch puts '' in
    // comment. UNION removes identical rows. LEFT JOIN keeps comments with null statusName and
    // statusColor. The inner joins drop any entry whose user lacks a User row or a non-deleted
    // ContactDetails row in the note's project.
    final String _sql = "Select ActivityView.type, ActivityView.entityId, ActivityView.date, ActivityView.userId, ContactDetails.displayName, User.avatarFileName, ActivityView.comment, NoteProjectStatus.name as 'statusName', NoteProjectStatus.color as 'statusColor', ActivityView.isFirst, ActivityView.isRead FROM (SELECT 'comment' as 'type', NoteComment.entityId as 'entityId', NoteComment.fromId as 'userId', NoteComment.comment as 'comment', '' as 'projectStatusId', NoteComment.date as 'date', NoteComment.isFirst as 'isFirst', NoteComment.isRead as 'isRead' FROM NoteComment WHERE NoteComment.isDeleted = 0 AND NoteComment.comment != '' AND NoteComment.noteId = ? UNION SELECT 'status' as 'type', ProcessStatusHistory.entityId as 'entityId', ProcessStatusHistory.userId as 'userId', '' as 'comment',  ProcessStatusHistory.projectStatusId as 'projectStatusId', ProcessStatusHistory.date as 'date', 0 as 'isFirst', 1 as isRead FROM ProcessStatusHistory WHERE ProcessStatusHistory.isDeleted = 0 AND noteId = ? ) as ActivityView JOIN Note ON Note.entityId = ? LEFT JOIN NoteProjectStatus ON ActivityView.projectStatusId IS NOT NULL AND ActivityView.projectStatusId != '' AND NoteProjectStatus.entityId = ActivityView.projectStatusId JOIN ContactDetails ON ContactDetails.userId = ActivityView.userId AND ContactDetails.projectId = Note.projectId AND ContactDetails.isDeleted = 0 JOIN User ON User.entityId = ActivityView.userId ORDER BY ActivityView.date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same noteId fills all three placeholders. The first filters comments, the second filters
    // status history, and the third selects the Note row whose projectId the contact join uses.
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 3;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    return __db.query(_statement);
  }

  // Returns the subject of the note with this entityId. The result is null both when no note
  // matches and when the subject is NULL, and callers cannot tell these apart.
  @Override
  public String getTextById(final String noteId) {
    final String _sql = "Select Note.subject from Note where entityId = ? limit 1";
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
      String _result;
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

  // Builds the display number of one note with the same CASE expression as getCursorByForm. It
  // returns null when the note or its Meeting row is missing.
  @Override
  public String getTitleById(final String noteId) {
    // With numberingType 3, Meeting.code 'A' and codeNum '7', the result is 'A.7'. If Meeting.code
    // is NULL, the `||` concatenation yields NULL, so the method returns null instead of a partial
    // number.
    final String _sql = "SELECT CASE(Note.projectNumSeq) WHEN 0 THEN '*' ELSE CASE(Meeting.numberingType) WHEN 0 THEN Note.projectNumSeq WHEN 1 THEN Note.codeNum WHEN 2 THEN Meeting.code || '.' || Note.meetingNumSeq WHEN 3 THEN Meeting.code || '.' || Note.codeNum ELSE '*' END END as number FROM Note JOIN Meeting ON Meeting.entityId = Note.meetingId WHERE Note.entityId = ? limit 1";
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
      String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // A numeric result, such as projectNumSeq under type 0, is read here as a String.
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

  // Opens a cursor of distinct subjects that one user wrote in one project and that contain the
  // search text. Each subject comes with its use count, the most frequent first. The caller must
  // close the cursor.
  @Override
  public Cursor searchCursorByUserProject(final String userId, final String projectId,
      final String subject) {
    // NULLIF turns empty subjects into NULL so that both empty and NULL subjects are excluded.
    // `'%' || ? || '%'` makes LIKE match the text anywhere, so '%' or '_' typed into it act as
    // wildcards. A null search text makes the pattern NULL, which matches nothing.
    final String _sql = "Select N.subject, count(N.subject) from Note as N where fromId = ? and projectId = ? and isDeleted = 0 and NULLIF(N.subject, '') IS NOT NULL and subject like '%' || ? || '%' group by subject order by count(N.subject) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Binding order follows the placeholders: user id, then project id, then search text.
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    return __db.query(_statement);
  }

  // Same grouping as searchCursorByUserProject without a text filter. For example, subjects "Leak"
  // three times and "Paint" once give rows ("Leak", 3) and ("Paint", 1), and a null id matches no
  // rows. The caller must close the cursor.
  @Override
  public Cursor getCursorByUserProject(final String fromId, final String projectId) {
    final String _sql = "Select N.subject, count(N.subject) from Note as N where fromId = ? and projectId = ? and isDeleted = 0 and NULLIF(N.subject, '') IS NOT NULL group by subject order by count(N.subject) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fromId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  // Opens a cursor with one note's editable fields and display names from related tables, under
  // the alias names in the SELECT. The caller must close it.
  @Override
  public Cursor getCursorByEntity(final String entityId) {
    // Left joins keep the note when its IssueType, SubCell or ParentCell row is missing, with
    // those names returned as NULL. The inner join on Meeting returns no row when the note's
    // meeting is missing.
    final String _sql = "Select Note.entityId, Note.subject, Note.projectId, Note.fromId, Note.statusId, Note.meetingId, Note.dueDate, Note.isUrgent, Note.issueTypeId AS categoryId, Meeting.title as meetingTitle, IssueType.description as category, ParentCell.description as parentRoom, problemLocation as location, Note.cellId as roomId, Note.source as source, SubCell.description AS room from Note left join IssueType on IssueType.entityId = Note.issueTypeId left join SubCell on SubCell.entityId = Note.cellId left join ParentCell on ParentCell.entityId = SubCell.parentCellId join Meeting on Meeting.entityId = Note.meetingId where Note.entityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    return __db.query(_statement);
  }

  // Passes any caller-built query straight to the database and returns its open cursor. Closing
  // it, and any transaction guard, is left to the caller.
  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    return __db.query(query);
  }

  // Builds a KtNote from the cursor's current row without moving the cursor. Each column is looked
  // up by name, so the same code serves full rows and partial projections.
  private KtNote cursorToNote(final Cursor _cursor) {
    // CursorUtil.getColumnIndex returns -1 for a column the query did not select, and each block
    // below is skipped for such a column.
    final int _cursorIndexOfCell = CursorUtil.getColumnIndex(_cursor, "cellId");
    final int _cursorIndexOfProblemLocation = CursorUtil.getColumnIndex(_cursor, "problemLocation");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "statusId");
    final int _cursorIndexOfFormItemId = CursorUtil.getColumnIndex(_cursor, "formItemId");
    final int _cursorIndexOfParentNoteId = CursorUtil.getColumnIndex(_cursor, "parentNoteId");
    final int _cursorIndexOfCodeNum = CursorUtil.getColumnIndex(_cursor, "codeNum");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndex(_cursor, "modificationDate");
    final int _cursorIndexOfFrom = CursorUtil.getColumnIndex(_cursor, "fromId");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(_cursor, "subject");
    final int _cursorIndexOfProject = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(_cursor, "isArchived");
    final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(_cursor, "archivedDate");
    final int _cursorIndexOfIsUrgent = CursorUtil.getColumnIndex(_cursor, "isUrgent");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfIssueType = CursorUtil.getColumnIndex(_cursor, "issueTypeId");
    final int _cursorIndexOfMeeting = CursorUtil.getColumnIndex(_cursor, "meetingId");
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
    // Fields whose columns are absent keep whatever KtNote's constructor gives them. A query
    // selecting only entityId and subject therefore sets just those two fields.
    final KtNote _item = new KtNote();
    if (_cursorIndexOfCell != -1) {
      final String _tmpCell;
      if (_cursor.isNull(_cursorIndexOfCell)) {
        _tmpCell = null;
      } else {
        _tmpCell = _cursor.getString(_cursorIndexOfCell);
      }
      // The stored String is turned back into the reference type with toForeignKey, the inverse of
      // the call used when binding.
      _item.setCellId(idConverter.toForeignKey(_tmpCell));
    }
    if (_cursorIndexOfProblemLocation != -1) {
      final Integer _tmpProblemLocation;
      if (_cursor.isNull(_cursorIndexOfProblemLocation)) {
        _tmpProblemLocation = null;
      } else {
        // NULL is tested first because getInt would return a number for a NULL column. This keeps
        // a missing value as null instead of 0.
        _tmpProblemLocation = _cursor.getInt(_cursorIndexOfProblemLocation);
      }
      _item.setProblemLocation(_tmpProblemLocation);
    }
    if (_cursorIndexOfStatus != -1) {
      final String _tmpStatus;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
      }
      _item.setStatusId(idConverter.toForeignKey(_tmpStatus));
    }
    if (_cursorIndexOfFormItemId != -1) {
      final String _tmpFormItemId;
      if (_cursor.isNull(_cursorIndexOfFormItemId)) {
        _tmpFormItemId = null;
      } else {
        _tmpFormItemId = _cursor.getString(_cursorIndexOfFormItemId);
      }
      _item.setFormItemId(_tmpFormItemId);
    }
    if (_cursorIndexOfParentNoteId != -1) {
      final String _tmpParentNoteId;
      if (_cursor.isNull(_cursorIndexOfParentNoteId)) {
        _tmpParentNoteId = null;
      } else {
        _tmpParentNoteId = _cursor.getString(_cursorIndexOfParentNoteId);
      }
      _item.setParentNoteId(_tmpParentNoteId);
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
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfDate);
      }
      // A NULL timestamp passes null to toDate; what that yields is decided by DateConverter.
      _item.setDate(dateConverter.toDate(_tmp));
    }
    if (_cursorIndexOfModificationDate != -1) {
      final Long _tmp_1;
      if (_cursor.isNull(_cursorIndexOfModificationDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getLong(_cursorIndexOfModificationDate);
      }
      _item.setModificationDate(dateConverter.toDate(_tmp_1));
    }
    if (_cursorIndexOfFrom != -1) {
      final String _tmpFrom;
      if (_cursor.isNull(_cursorIndexOfFrom)) {
        _tmpFrom = null;
      } else {
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
      }
      _item.setFrom(idConverter.toForeignKey(_tmpFrom));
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
    if (_cursorIndexOfProject != -1) {
      final String _tmpProject;
      if (_cursor.isNull(_cursorIndexOfProject)) {
        _tmpProject = null;
      } else {
        _tmpProject = _cursor.getString(_cursorIndexOfProject);
      }
      _item.setProject(idConverter.toForeignKey(_tmpProject));
    }
    if (_cursorIndexOfIsArchived != -1) {
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfIsArchived)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
      }
      final Boolean _tmpIsArchived;
      if (_tmp_2 == null) {
        _tmpIsArchived = null;
      } else {
        // Any nonzero stored value reads as true, so 2 gives true as well as 1, while NULL stays
        // null.
        _tmpIsArchived = _tmp_2 != 0;
      }
      _item.setIsArchived(_tmpIsArchived);
    }
    if (_cursorIndexOfArchivedDate != -1) {
      final Long _tmp_3;
      if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getLong(_cursorIndexOfArchivedDate);
      }
      _item.setArchivedDate(dateConverter.toDate(_tmp_3));
    }
    if (_cursorIndexOfIsUrgent != -1) {
      final Integer _tmp_4;
      if (_cursor.isNull(_cursorIndexOfIsUrgent)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUrgent);
      }
      final Boolean _tmpIsUrgent;
      if (_tmp_4 == null) {
        _tmpIsUrgent = null;
      } else {
        _tmpIsUrgent = _tmp_4 != 0;
      }
      _item.setIsUrgent(_tmpIsUrgent);
    }
    if (_cursorIndexOfDueDate != -1) {
      final Long _tmp_5;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      _item.setDueDate(dateConverter.toDate(_tmp_5));
    }
    if (_cursorIndexOfIssueType != -1) {
      final String _tmpIssueType;
      if (_cursor.isNull(_cursorIndexOfIssueType)) {
        _tmpIssueType = null;
      } else {
        _tmpIssueType = _cursor.getString(_cursorIndexOfIssueType);
      }
      _item.setIssueType(idConverter.toForeignKey(_tmpIssueType));
    }
    if (_cursorIndexOfMeeting != -1) {
      final String _tmpMeeting;
      if (_cursor.isNull(_cursorIndexOfMeeting)) {
        _tmpMeeting = null;
      } else {
        _tmpMeeting = _cursor.getString(_cursorIndexOfMeeting);
      }
      _item.setMeeting(idConverter.toForeignKey(_tmpMeeting));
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
      final Integer _tmp_6;
      if (_cursor.isNull(_cursorIndexOfIsReadOnly)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsReadOnly);
      }
      final Boolean _tmpIsReadOnly;
      if (_tmp_6 == null) {
        _tmpIsReadOnly = null;
      } else {
        _tmpIsReadOnly = _tmp_6 != 0;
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
      final String _tmpLanguageId;
      if (_cursor.isNull(_cursorIndexOfLanguageId)) {
        _tmpLanguageId = null;
      } else {
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
      }
      _item.setLanguageId(idConverter.toForeignKey(_tmpLanguageId));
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
      if (_cursor.isNull(_cursorIndexOfId)) {
        // primaryKey is assigned as a field to match how the adapters read it. It becomes null
        // when `_id` is NULL.
        _item.primaryKey = null;
      } else {
        _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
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
      // The flag is restored through setDeleted, the counterpart of the isDeleted() getter used in
      // the bind methods.
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }

  // Reports no required converter classes. The returned Collections.emptyList() is immutable, and
  // both converters this class uses come from its own field initializers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
