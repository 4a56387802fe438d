/*
 * Maps KtNoteComment objects to and from the NoteComment table of a Room database, and runs the
 * fixed and caller-supplied queries of NoteCommentDao against it. The constructor builds four
 * statement objects on the same database: an insert-or-replace, a delete by Id, an update by Id
 * and a shared "mark read" update. The two converter fields turn foreign keys into strings and
 * dates into longs for writing, and back again when rows are read. Writes run inside a database
 * transaction. Reads either map rows into entities, hand back open cursors, or wrap the work in an
 * RxJava Single or Completable that runs only when subscribed.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class NoteCommentDaoImpl implements NoteCommentDao {
  /**
   * The database that every adapter, shared statement and query in this class is bound to; it also
   * supplies the transactions used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert, insertAll and their Rx variants. Because the SQL is "INSERT OR REPLACE", a row
   * whose key already exists is replaced instead of causing a constraint error.
   */
  private final EntityInsertionAdapter<KtNoteComment> __insertionAdapterOfKtNoteComment;

  /**
   * Used only by delete; matches on the Id column alone.
   */
  private final EntityDeletionOrUpdateAdapter<KtNoteComment> __deletionAdapterOfKtNoteComment;

  /**
   * Used only by update; "UPDATE OR ABORT" makes a constraint conflict abort the statement and
   * raise an exception out of handle.
   */
  private final EntityDeletionOrUpdateAdapter<KtNoteComment> __updateAdapterOfKtNoteComment;

  /**
   * One compiled statement reused by every markReadByNote call; each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetIsRead;

  /**
   * Turns the note and sender keys into the strings stored in the noteId and fromId columns, and
   * turns those strings back into keys when reading.
   */
  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  /**
   * Turns date and lastModificationDate into Long timestamps for storage, and back into dates when
   * reading.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * Field initializers run before this body, so idConverter and dateConverter already exist when
   * any adapter below binds values.
   */
  public NoteCommentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtNoteComment = new EntityInsertionAdapter<KtNoteComment>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes placeholder indexes 1 to 16 used in bind below; adding or
        // reordering a column means renumbering every bind call here and in the update adapter.
        return "INSERT OR REPLACE INTO `NoteComment` (`noteId`,`formItemId`,`fromId`,`comment`,`date`,`lastModificationDate`,`isFirst`,`isRead`,`meetingOccurrence`,`meetingPointNumber`,`isArchived`,`code`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteComment value) {
        // noteId is stored in its converted string form; a null result from the converter becomes
        // a NULL column.
        final String _tmp = idConverter.fromForeignKey(value.getNoteId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getFormItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormItemId());
        }
        final String _tmp_1 = idConverter.fromForeignKey(value.getFromId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        // Dates are stored as Long timestamps via dateConverter; a null timestamp binds NULL.
        final Long _tmp_2 = dateConverter.toTimestamp(value.getDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3 = dateConverter.toTimestamp(value.getLastModificationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        // Boolean flags are stored as integers: true binds 1, false binds 0 and null binds NULL.
        // For example, isFirst() returning true puts 1 at index 7.
        final Integer _tmp_4;
        if (value.isFirst() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isFirst() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isRead() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isRead() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        // meetingOccurrence is bound as a long; null binds NULL.
        if (value.getMeetingOccurrence() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMeetingOccurrence());
        }
        if (value.getMeetingPointNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeetingPointNumber());
        }
        final Integer _tmp_6;
        if (value.isArchived() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isArchived() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        if (value.getCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCode());
        }
        // The key is read from the primaryKey field directly rather than through a getter, and
        // fills the Id column at index 13.
        if (value.primaryKey == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getEntityVersion());
        }
        final Integer _tmp_7;
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfKtNoteComment = new EntityDeletionOrUpdateAdapter<KtNoteComment>(__db) {
      @Override
      protected String createQuery() {
        // Only Id is compared, so the entity's other fields do not affect which row goes. A null
        // primaryKey binds NULL, and "Id = NULL" is never true in SQL, so nothing is deleted.
        return "DELETE FROM `NoteComment` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteComment value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtNoteComment = new EntityDeletionOrUpdateAdapter<KtNoteComment>(__db) {
      @Override
      protected String createQuery() {
        // There are 17 placeholders: 1 to 16 set the same columns in the same order as the insert,
        // and 17 is the WHERE key. Id is both set and matched with the same value, so the row
        // keeps its key.
        return "UPDATE OR ABORT `NoteComment` SET `noteId` = ?,`formItemId` = ?,`fromId` = ?,`comment` = ?,`date` = ?,`lastModificationDate` = ?,`isFirst` = ?,`isRead` = ?,`meetingOccurrence` = ?,`meetingPointNumber` = ?,`isArchived` = ?,`code` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteComment value) {
        // Indexes 1 to 16 are bound exactly as in the insertion adapter; any change there must be
        // mirrored here.
        final String _tmp = idConverter.fromForeignKey(value.getNoteId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getFormItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormItemId());
        }
        final String _tmp_1 = idConverter.fromForeignKey(value.getFromId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        final Long _tmp_2 = dateConverter.toTimestamp(value.getDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3 = dateConverter.toTimestamp(value.getLastModificationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.isFirst() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isFirst() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isRead() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isRead() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        if (value.getMeetingOccurrence() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMeetingOccurrence());
        }
        if (value.getMeetingPointNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeetingPointNumber());
        }
        final Integer _tmp_6;
        if (value.isArchived() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isArchived() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        if (value.getCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCode());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getEntityVersion());
        }
        final Integer _tmp_7;
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
        // The key is bound a second time at index 17 for the WHERE clause. With a null primaryKey
        // no row matches and the update changes nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.primaryKey);
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire and release, so concurrent callers do not rebuild it.
    this.__preparedStmtOfSetIsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows of the given note with isDeleted exactly 0 are changed. Rows whose isDeleted
        // is NULL are skipped, because "NULL = 0" is not true in SQL.
        final String _query = "Update NoteComment set isRead = 1 where noteId = ? and isDeleted = 0";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: this DAO needs no type converters from the database builder, because it
   * creates its own converter instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor (index -1) are left unset.
  private KtNoteComment __entityCursorConverter_KtNoteComment(Cursor cursor) {
    // getColumnIndex returns -1 instead of throwing. This lets findSingle and findOne map
    // caller-written queries that select only some of the columns.
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(cursor, "noteId");
    final int _cursorIndexOfFormItemId = CursorUtil.getColumnIndex(cursor, "formItemId");
    final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(cursor, "fromId");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfLastModificationDate = CursorUtil.getColumnIndex(cursor, "lastModificationDate");
    final int _cursorIndexOfIsFirst = CursorUtil.getColumnIndex(cursor, "isFirst");
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(cursor, "isRead");
    final int _cursorIndexOfMeetingOccurrence = CursorUtil.getColumnIndex(cursor, "meetingOccurrence");
    final int _cursorIndexOfMeetingPointNumber = CursorUtil.getColumnIndex(cursor, "meetingPointNumber");
    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Built with the no-argument constructor; any property whose column is absent keeps whatever
    // default KtNoteComment gives it.
    final KtNoteComment _entityInstance = new KtNoteComment();
    if (_cursorIndexOfNoteId != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfNoteId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfNoteId);
      }
      // The stored string is passed through idConverter, so a NULL column reaches the converter as
      // null.
      _entityInstance.setNoteId(idConverter.toForeignKey(_tmp));
    }
    if (_cursorIndexOfFormItemId != -1) {
      final String _tmpFormItemId;
      if (cursor.isNull(_cursorIndexOfFormItemId)) {
        _tmpFormItemId = null;
      } else {
        _tmpFormItemId = cursor.getString(_cursorIndexOfFormItemId);
      }
      _entityInstance.setFormItemId(_tmpFormItemId);
    }
    if (_cursorIndexOfFromId != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfFromId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfFromId);
      }
      _entityInstance.setFromId(idConverter.toForeignKey(_tmp_1));
    }
    if (_cursorIndexOfComment != -1) {
      final String _tmpComment;
      if (cursor.isNull(_cursorIndexOfComment)) {
        _tmpComment = null;
      } else {
        _tmpComment = cursor.getString(_cursorIndexOfComment);
      }
      _entityInstance.setComment(_tmpComment);
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp_2;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfDate);
      }
      // A NULL timestamp is passed to dateConverter as null, and its result is stored as is.
      _entityInstance.setDate(dateConverter.toDate(_tmp_2));
    }
    if (_cursorIndexOfLastModificationDate != -1) {
      final Long _tmp_3;
      if (cursor.isNull(_cursorIndexOfLastModificationDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_cursorIndexOfLastModificationDate);
      }
      _entityInstance.setLastModificationDate(dateConverter.toDate(_tmp_3));
    }
    if (_cursorIndexOfIsFirst != -1) {
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfIsFirst)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfIsFirst);
      }
      final Boolean _tmpIsFirst;
      if (_tmp_4 == null) {
        _tmpIsFirst = null;
      } else {
        // Any non-zero integer reads as true: 1 gives true, 0 gives false, 2 also gives true, and
        // NULL stays null.
        _tmpIsFirst = _tmp_4 != 0;
      }
      _entityInstance.setFirst(_tmpIsFirst);
    }
    if (_cursorIndexOfIsRead != -1) {
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfIsRead)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(_cursorIndexOfIsRead);
      }
      final Boolean _tmpIsRead;
      if (_tmp_5 == null) {
        _tmpIsRead = null;
      } else {
        _tmpIsRead = _tmp_5 != 0;
      }
      _entityInstance.setRead(_tmpIsRead);
    }
    if (_cursorIndexOfMeetingOccurrence != -1) {
      final Integer _tmpMeetingOccurrence;
      if (cursor.isNull(_cursorIndexOfMeetingOccurrence)) {
        _tmpMeetingOccurrence = null;
      } else {
        _tmpMeetingOccurrence = cursor.getInt(_cursorIndexOfMeetingOccurrence);
      }
      _entityInstance.setMeetingOccurrence(_tmpMeetingOccurrence);
    }
    if (_cursorIndexOfMeetingPointNumber != -1) {
      final String _tmpMeetingPointNumber;
      if (cursor.isNull(_cursorIndexOfMeetingPointNumber)) {
        _tmpMeetingPointNumber = null;
      } else {
        _tmpMeetingPointNumber = cursor.getString(_cursorIndexOfMeetingPointNumber);
      }
      _entityInstance.setMeetingPointNumber(_tmpMeetingPointNumber);
    }
    if (_cursorIndexOfIsArchived != -1) {
      final Integer _tmp_6;
      if (cursor.isNull(_cursorIndexOfIsArchived)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getInt(_cursorIndexOfIsArchived);
      }
      final Boolean _tmpIsArchived;
      if (_tmp_6 == null) {
        _tmpIsArchived = null;
      } else {
        _tmpIsArchived = _tmp_6 != 0;
      }
      _entityInstance.setArchived(_tmpIsArchived);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
      _entityInstance.setCode(_tmpCode);
    }
    // The Id column is written straight into the primaryKey field, mirroring how the adapters read
    // it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        ((KtNoteComment) _entityInstance).primaryKey = null;
      } else {
        ((KtNoteComment) _entityInstance).primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _entityInstance.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _entityInstance.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_7;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmpIsDeleted;
      if (_tmp_7 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_7 != 0;
      }
      _entityInstance.setDeleted(_tmpIsDeleted);
    }
    return _entityInstance;
  }

  /**
   * Reads column 0 of the first row as an int and returns 0 when the query yields no rows. The
   * cursor is closed in finally even if reading throws.
   */
  @Override
  public int count(SupportSQLiteQuery query) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query without copying the cursor and with no cancellation signal.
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

  /**
   * Returns an open cursor that the caller must close. It selects comments on the form itself
   * (formItemId NULL), excluding the first comment and deleted or archived ones, newest first.
   * Inner joins drop any comment whose author has no User row or no ContactDetails row for the
   * project. The comment text is exposed a second time under the alias type.
   */
  @Override
  public Cursor getCursorByFormAndProject(String formEntityId, String projectId) {
    final String _sql = "Select User.avatarFileName as authorAvatar, User.entityId as authorId, NoteComment.*, ContactDetails.*, NoteComment.entityId as noteCommentId, NoteComment.comment as type from NoteComment join User on NoteComment.fromId = User.entityId join ContactDetails on User.entityId = ContactDetails.userId where NoteComment.noteId = ? and NoteComment.formItemId is NULL and ContactDetails.projectId = ? and NoteComment.isFirst = 0 and NoteComment.isDeleted = 0 and NoteComment.isArchived = 0 order by NoteComment.date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // formEntityId is matched against NoteComment.noteId and projectId against
    // ContactDetails.projectId, in that placeholder order.
    int _argIndex = 1;
    if (formEntityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formEntityId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  /**
   * Like getCursorByFormAndProject, but it selects the comments of one form item and does not
   * filter on isFirst. There is no ORDER BY, so row order is left to SQLite. The caller must close
   * the returned cursor.
   */
  @Override
  public Cursor getCursorByFormItemAndProject(String formItemId, String projectId) {
    final String _sql = "Select User.avatarFileName as authorAvatar, User.entityId as authorId, NoteComment.*, ContactDetails.*, NoteComment.entityId as noteCommentId, NoteComment.comment as type from NoteComment join User on NoteComment.fromId = User.entityId join ContactDetails on User.entityId = ContactDetails.userId where NoteComment.formItemId = ? and ContactDetails.projectId = ? and NoteComment.isDeleted = 0 and NoteComment.isArchived = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (formItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formItemId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  /**
   * Returns the comment of the note flagged isFirst = 1 and not deleted, or null when there is
   * none. "limit 1" means that if several rows qualify, one of them is returned with no defined
   * ordering.
   */
  @Override
  public KtNoteComment findByNoteId(String noteId) {
    final String _sql = "Select * from NoteComment where noteId = ? and isFirst = 1 and isDeleted = 0 limit 1";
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
      // getColumnIndexOrThrow is used because "Select *" must contain every mapped column; a table
      // missing one throws IllegalArgumentException instead of leaving a property unset.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfFormItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "formItemId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLastModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModificationDate");
      final int _cursorIndexOfIsFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirst");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfMeetingOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingOccurrence");
      final int _cursorIndexOfMeetingPointNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingPointNumber");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtNoteComment _result;
      // When there is no matching row the result stays null instead of an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new KtNoteComment();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNoteId);
        }
        _result.setNoteId(idConverter.toForeignKey(_tmp));
        final String _tmpFormItemId;
        if (_cursor.isNull(_cursorIndexOfFormItemId)) {
          _tmpFormItemId = null;
        } else {
          _tmpFormItemId = _cursor.getString(_cursorIndexOfFormItemId);
        }
        _result.setFormItemId(_tmpFormItemId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFromId);
        }
        _result.setFromId(idConverter.toForeignKey(_tmp_1));
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _result.setComment(_tmpComment);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(dateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastModificationDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastModificationDate);
        }
        _result.setLastModificationDate(dateConverter.toDate(_tmp_3));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsFirst)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsFirst);
        }
        final Boolean _tmpIsFirst;
        if (_tmp_4 == null) {
          _tmpIsFirst = null;
        } else {
          _tmpIsFirst = _tmp_4 != 0;
        }
        _result.setFirst(_tmpIsFirst);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        final Boolean _tmpIsRead;
        if (_tmp_5 == null) {
          _tmpIsRead = null;
        } else {
          _tmpIsRead = _tmp_5 != 0;
        }
        _result.setRead(_tmpIsRead);
        final Integer _tmpMeetingOccurrence;
        if (_cursor.isNull(_cursorIndexOfMeetingOccurrence)) {
          _tmpMeetingOccurrence = null;
        } else {
          _tmpMeetingOccurrence = _cursor.getInt(_cursorIndexOfMeetingOccurrence);
        }
        _result.setMeetingOccurrence(_tmpMeetingOccurrence);
        final String _tmpMeetingPointNumber;
        if (_cursor.isNull(_cursorIndexOfMeetingPointNumber)) {
          _tmpMeetingPointNumber = null;
        } else {
          _tmpMeetingPointNumber = _cursor.getString(_cursorIndexOfMeetingPointNumber);
        }
        _result.setMeetingPointNumber(_tmpMeetingPointNumber);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived;
        if (_tmp_6 == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp_6 != 0;
        }
        _result.setArchived(_tmpIsArchived);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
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
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled query object goes back to Room's pool; both
      // run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
   * is never reached and endTransaction rolls everything back. An empty list commits an empty
   * transaction.
   */
  @Override
  public void insertAll(List<? extends KtNoteComment> comments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteComment.insert(comments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the caller's query in a Single that runs on each subscription. It emits the mapped first
   * row and ignores any later rows. An empty result signals EmptyResultSetException, carrying the
   * SQL, to onError.
   */
  @Override
  public Single<KtNoteComment> findSingle(SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtNoteComment>() {
      @Override
      public KtNoteComment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtNoteComment _result = null;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_KtNoteComment(_cursor);
          }
          // The converter always returns an object, so the result is null only when the cursor had
          // no row.
          if (null == _result) {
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
   * Returns a cursor of at most one row for the comment with the given entityId. Left joins keep
   * the comment even when no form item, note or form matches, and leave those columns NULL. isNote
   * is 0 when its count subquery returns 0 and 1 otherwise. The caller must close the cursor.
   */
  @Override
  public Cursor getCursorByEntity(String entityId) {
    final String _sql = "Select Note.subject as noteSubject,  Form.subject as formSubject, FormItem.title as formItemTitle , NoteComment.comment, NoteComment.noteId, NoteComment.formItemId, (CASE WHEN (Select count(*) from Note where entityId = noteId) = 0 then 0 ELSE 1 END) as isNote  from NoteComment Left JOIN FormItem on NoteComment.formItemId = FormItem.entityId left join Note on NoteComment.noteId = Note.entityId left join Form on NoteComment.noteId = Form.entityId where NoteComment.entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    return __db.query(_statement);
  }

  /**
   * Deletes in its own transaction. A comment whose key matches no row deletes nothing and raises
   * no error, because the affected-row count from handle is discarded.
   */
  @Override
  public void delete(KtNoteComment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtNoteComment.handle(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The blocking counterpart of findSingle: it maps the first row with the lenient converter and
   * returns null on an empty result instead of failing.
   */
  @Override
  public KtNoteComment findOne(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtNoteComment _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_KtNoteComment(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Nothing is written until subscription, and each subscription inserts the whole list again in a
   * fresh transaction. A failure rolls back and reaches the subscriber's onError.
   */
  @Override
  public Completable insertAllRx(List<? extends KtNoteComment> comments) {
      return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteComment.insert(comments);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts or replaces a single comment in its own transaction.
   */
  @Override
  public void insert(KtNoteComment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteComment.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The deferred form of insert: the write runs on each subscription, and errors are delivered to
   * onError instead of being thrown to the caller.
   */
  @Override
  public Completable insertRx(KtNoteComment comment) {
      return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteComment.insert(comment);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Overwrites the row whose Id equals the comment's primaryKey. A missing row means nothing
   * changes and no error is raised. A constraint conflict aborts, and the exception leaves through
   * finally, where endTransaction rolls back.
   */
  @Override
  public void update(KtNoteComment comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtNoteComment.handle(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Collects column 0 of every row in cursor order, keeping NULL values as null entries. The list
   * is presized to the row count, and an empty result gives an empty list.
   */
  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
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

  /**
   * Counts unread, non-deleted comments of the note; rows whose isRead or isDeleted is NULL are
   * not counted. count(*) without GROUP BY always yields one row, so the Single emits 0 rather
   * than failing when none match. The arguments are bound once here and reused on every
   * subscription.
   */
  @Override
  public Single<Integer> observeCountByNote(String noteId) {
    final String _sql = "Select count(*) from NoteComment where noteId = ? and isDeleted = 0 and isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          Integer _result = null;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          }
          if (null == _result) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is garbage-collected, because the
      // Single may run the same bound statement on several subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns true when column 0 of the first row is non-zero. For example, a count query yielding 3
   * gives true, and one yielding 0 gives false. No rows at all also gives false.
   */
  @Override
  public boolean exists(SupportSQLiteQuery query) {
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

  /**
   * Emits the distinct document ids linked to the note whose Document has the given fileType. NOT
   * EXISTS drops any document that still has a non-deleted NoteDocument link to a note with
   * isDeleted = 0 and isArchived = 0, and that includes this note itself. As a result, only
   * documents whose links all point to deleted or archived notes, or are themselves deleted, come
   * through.
   */
  @Override
  public Single<List<String>> observeTextsByNote(String noteId, int fileType) {
    final String _sql = "SELECT DISTINCT NoteDocument.documentId as documentId FROM NoteDocument JOIN Document ON Document.entityId = NoteDocument.documentId WHERE NoteDocument.noteId = ? AND Document.fileType = ? AND NOT EXISTS (SELECT 1 FROM NoteDocument as NoteDocument2 JOIN Note ON Note.entityId = NoteDocument2.noteId AND Note.isDeleted = 0 AND Note.isArchived = 0 WHERE NoteDocument2.documentId = Document.entityId AND NoteDocument2.isDeleted = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    // fileType is a primitive int, so it is always bound as a long and never as NULL.
    _statement.bindLong(_argIndex, fileType);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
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
        }
      }

      // Releases the pooled statement once the callable is collected, since every subscription
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an open cursor of the note's unread, non-deleted comments with the author's display
   * name for the project. The inner join drops comments whose sender has no ContactDetails row in
   * that project. type is the constant 'comment'. projectId is bound first because its placeholder
   * sits in the JOIN, which comes before the WHERE.
   */
  @Override
  public Cursor getCursorByProjectAndNote(String projectId, String noteId) {
    final String _sql = "SELECT NoteComment.entityId, NoteComment.comment, ContactDetails.displayName as author, NoteComment.date, NoteComment.isRead, 'comment' as type FROM NoteComment JOIN ContactDetails ON ContactDetails.userId = NoteComment.fromId AND ContactDetails.projectId = ? WHERE NoteComment.noteId = ? AND NoteComment.isRead = 0 AND NoteComment.isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    return __db.query(_statement);
  }

  // Marks every non-deleted comment of the note as read.
  @Override
  public Completable markReadByNote(String noteId) {
    // The update runs only on subscription, and again on each new subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquires the shared compiled statement; the outer finally hands it back even when the
        // update or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsRead.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction starts, so binding sits outside the
        // rollback scope.
        if (noteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, noteId);
        }
        try {
          __db.beginTransaction();
          try {
            // The number of affected rows is discarded; a note with no matching comments completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement is released only after endTransaction, so the next caller never receives
          // it while this transaction is still open.
          __preparedStmtOfSetIsRead.release(_stmt);
        }
      }
    });
  }
}
