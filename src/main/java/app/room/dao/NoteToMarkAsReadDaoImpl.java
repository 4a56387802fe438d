/*
 * Stores and reads `KtNoteToMarkAsRead` rows in the `NoteToMarkAsRead` table through one shared
 * `RoomDatabase`. The constructor builds three statement adapters (insert-or-replace, delete by
 * `_id`, update by `_id`). Each write method wraps its adapter call in its own transaction. Reads
 * either run a caller-supplied `SupportSQLiteQuery` and map rows through `__cursorToNote` or
 * column 0, or run the one fixed upload-readiness query. The synchronous methods check Room's
 * suspending-transaction guard first, while the Rx variants defer all work until subscription.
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

import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class NoteToMarkAsReadDaoImpl implements NoteToMarkAsReadDao {
  /**
   * Shared by all adapters and queries; every write opens, commits and ends its own transaction on
   * it, so a call made inside a caller's outer transaction nests in it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtNoteToMarkAsRead> __insertionAdapterOfKtNoteToMarkAsRead;

  private final EntityDeletionOrUpdateAdapter<KtNoteToMarkAsRead> __deletionAdapterOfKtNoteToMarkAsRead;

  private final EntityDeletionOrUpdateAdapter<KtNoteToMarkAsRead> __updateAdapterOfKtNoteToMarkAsRead;

  public NoteToMarkAsReadDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtNoteToMarkAsRead = new EntityInsertionAdapter<KtNoteToMarkAsRead>(__db) {
      @Override
      protected String createQuery() {
        // On a conflict with an existing row's unique key, the old row is replaced instead of the
        // insert failing; the four placeholders follow the column list in this order.
        return "INSERT OR REPLACE INTO `NoteToMarkAsRead` (`noteId`,`date`,`projectId`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteToMarkAsRead entity) {
        // Each nullable String is bound as NULL explicitly rather than passed to `bindString`.
        if (entity.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNoteId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProjectId());
        }
        // `primaryKey` is a boxed field read directly, so a null check must come before `bindLong`
        // unboxes it.
        if (entity.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.primaryKey);
        }
      }
    };
    this.__deletionAdapterOfKtNoteToMarkAsRead = new EntityDeletionOrUpdateAdapter<KtNoteToMarkAsRead>(__db) {
      @Override
      protected String createQuery() {
        // Only `_id` identifies the row. An entity whose `primaryKey` is null binds NULL, and `_id
        // = NULL` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `NoteToMarkAsRead` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteToMarkAsRead entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtNoteToMarkAsRead = new EntityDeletionOrUpdateAdapter<KtNoteToMarkAsRead>(__db) {
      @Override
      protected String createQuery() {
        // `_id` is set to the same value that the WHERE clause matches, so an update rewrites the
        // three data columns in place; OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `NoteToMarkAsRead` SET `noteId` = ?,`date` = ?,`projectId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteToMarkAsRead entity) {
        if (entity.getNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNoteId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProjectId());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.primaryKey);
        }
        // Parameter 5 is the WHERE key, bound from the same `primaryKey` as parameter 4; a null
        // key matches no row.
        if (entity.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtNoteToMarkAsRead note) {
    // Room throws here if this blocking call runs while a suspending transaction is active on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteToMarkAsRead.insert(note);
      // Must run before `endTransaction`; if `insert` throws, this is skipped and the finally
      // block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtNoteToMarkAsRead note) {
    // Nothing touches the database until subscription, and the work runs on the subscriber's
    // scheduler; unlike `insert`, there is no suspending-transaction check.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteToMarkAsRead.insert(note);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtNoteToMarkAsRead> notes) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction, so a failure on any element rolls back the ones
          // already inserted.
          __insertionAdapterOfKtNoteToMarkAsRead.insert(notes);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(final KtNoteToMarkAsRead note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of affected rows, which is discarded; an entity with no
      // matching `_id` changes nothing and raises no error.
      __updateAdapterOfKtNoteToMarkAsRead.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtNoteToMarkAsRead note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with `update`, deleting an entity that has no matching row completes silently.
      __deletionAdapterOfKtNoteToMarkAsRead.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<KtNoteToMarkAsRead> findSingle(final SupportSQLiteQuery query) {
    // Runs the query on subscription and emits the mapped row, or the exception thrown below, as
    // the Single's error.
    return RxRoom.createSingle(new Callable<KtNoteToMarkAsRead>() {
      @Override
      public KtNoteToMarkAsRead call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtNoteToMarkAsRead _result = null;
          if(_cursor.moveToFirst()) {
            _result = __cursorToNote(_cursor);
          }
          // `__cursorToNote` never returns null, so this fires only when the cursor has no rows,
          // unlike `findOne`, which returns null in that case; rows after the first are ignored.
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

  /**
   * Returns at most 50 notes, oldest first, for which neither the note itself nor any of its
   * comments is still waiting to be uploaded.
   */
  @Override
  public List<KtNoteToMarkAsRead> getNotesReadyToUpload() {
    // For each row, the first subquery counts queued upload entries of type 1001 that belong to
    // comments on the same note, and the second counts such entries for the note itself. Example:
    // a note with one comment still queued has NotUploadedCommentsCount = 1 and is left out until
    // that entry is gone. `date` is text, so the ordering is by string comparison.
    final String _sql = "Select NoteToMarkAsRead.*, (SELECT COUNT(*) FROM LocalEntityToUpload JOIN NoteComment ON NoteComment.entityId = LocalEntityToUpload.entityId AND NoteComment.noteId = NoteToMarkAsRead.noteId WHERE LocalEntityToUpload.uploadActionType = 1001) as NotUploadedCommentsCount, (SELECT COUNT(*) FROM LocalEntityToUpload WHERE LocalEntityToUpload.entityId = NoteToMarkAsRead.noteId AND LocalEntityToUpload.uploadActionType = 1001) as NotUploadedNotesCount from NoteToMarkAsRead where NotUploadedCommentsCount = 0 and NotUploadedNotesCount = 0 order by NoteToMarkAsRead.date limit 50";
    // Zero bind arguments because the SQL has no placeholders; the pooled statement must be
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Strict lookups suit this query because `NoteToMarkAsRead.*` always supplies these columns;
      // the two count columns are selected only for filtering and are never read.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // `getCount` sizes the list exactly; the LIMIT keeps it to at most 50.
      final List<KtNoteToMarkAsRead> _result = new ArrayList<KtNoteToMarkAsRead>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtNoteToMarkAsRead _item;
        final String _tmpNoteId;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        // The constructor takes only the three data fields, so `primaryKey` is assigned
        // afterwards.
        _item = new KtNoteToMarkAsRead(_tmpNoteId,_tmpDate,_tmpProjectId);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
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
  public int count(final SupportSQLiteQuery query) {
    // The caller's query must put the count in column 0 of its first row, e.g. `SELECT COUNT(*)
    // …`; a result with no rows yields 0 rather than an error.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public KtNoteToMarkAsRead findOne(final SupportSQLiteQuery query) {
    // Returns null for an empty result; only the first row is mapped, and any column the query
    // omits is left unset.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtNoteToMarkAsRead _result;
      if(_cursor.moveToFirst()) {
        _result = __cursorToNote(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Takes column 0 of every row; NULL values become null entries, so the list size always
      // equals the row count.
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

  @Override
  public void insertAll(final List<? extends KtNoteToMarkAsRead> notes) {
    // Synchronous counterpart of `insertAllRx`, with the same all-or-nothing transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteToMarkAsRead.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Any nonzero value in column 0 of the first row means true. Example: `SELECT COUNT(*)`
      // returning 3 gives true, returning 0 gives false, and no rows at all also gives false.
      if(_cursor.moveToFirst()) {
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

  // Columns missing from a raw query's result leave the matching values unset.
  private KtNoteToMarkAsRead __cursorToNote(final Cursor _cursor) {
    // Columns are looked up on every call because each caller's query may select a different set.
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(_cursor, "noteId");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
    final KtNoteToMarkAsRead _item;
    final String _tmpNoteId;
    if (_cursorIndexOfNoteId == -1 || _cursor.isNull(_cursorIndexOfNoteId)) {
      _tmpNoteId = null;
    } else {
      _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
    }
    final String _tmpDate;
    if (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)) {
      _tmpDate = null;
    } else {
      _tmpDate = _cursor.getString(_cursorIndexOfDate);
    }
    final String _tmpProjectId;
    if (_cursorIndexOfProjectId == -1 || _cursor.isNull(_cursorIndexOfProjectId)) {
      _tmpProjectId = null;
    } else {
      _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
    }
    _item = new KtNoteToMarkAsRead(_tmpNoteId,_tmpDate,_tmpProjectId);
    // A present but NULL `_id` sets `primaryKey` to null explicitly; an absent column skips the
    // assignment entirely.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _item.primaryKey = null;
      } else {
        _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    return _item;
  }

  /**
   * Room reads this to learn which type converters the DAO needs; none are listed because every
   * column maps directly to String or Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
