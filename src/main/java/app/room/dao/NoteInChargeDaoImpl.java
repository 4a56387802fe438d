/*
 * Stores and reads NoteInCharge rows through a Room database. Each row links a note or form key to
 * a user id and a tag. The constructor builds the insert, delete and update adapters and a shared
 * statement once, and every write method wraps one of them in a transaction. Reads either map rows
 * into KtNoteInCharge objects, through a fixed query or through caller-supplied queries via
 * mapCursorToCharge, or return open Cursors for tag headers and summaries, which the caller must
 * close. One ForeignKeyConverter serves both binding and mapping, so the noteId column round-trips
 * as a string.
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

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteInChargeDaoImpl implements NoteInChargeDao {
  // Database that every adapter, shared statement and query runs against; write methods begin and
  // end their transactions on it.
  private final RoomDatabase __db;

  // Backs insert, insertAll, insertRx and insertAllRx, so all four share the same
  // replace-on-conflict behaviour.
  private final EntityInsertionAdapter<KtNoteInCharge> __insertionAdapterOfKtNoteInCharge;

  // Deletes by Id alone; the entity's other fields are not consulted.
  private final EntityDeletionOrUpdateAdapter<KtNoteInCharge> __deletionAdapterOfKtNoteInCharge;

  // Rewrites every column of the row whose Id matches the entity's primaryKey; a constraint
  // conflict aborts the statement.
  private final EntityDeletionOrUpdateAdapter<KtNoteInCharge> __updateAdapterOfKtNoteInCharge;

  // One compiled statement reused across calls to updateUserId; each use acquires it and releases
  // it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserId;

  // Turns a ForeignKey into the string kept in the noteId column and back; used when binding
  // writes and when mapping reads.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Builds the reusable statements only; none of them touches the database until a DAO method uses
  // it.
  public NoteInChargeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtNoteInCharge = new EntityInsertionAdapter<KtNoteInCharge>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a key replace the stored one, so
        // inserting an existing charge acts as an overwrite. The column order fixes the bind
        // indexes: 1 noteId, 2 userId, 3 tag, 4 Id, 5 entityId, 6 entityVersion, 7 isDeleted.
        return "INSERT OR REPLACE INTO `NoteInCharge` (`noteId`,`userId`,`tag`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteInCharge entity) {
        // The note key goes through the converter first; a null result is stored as SQL NULL
        // rather than as a string.
        final String _tmp = __foreignKeyConverter.fromForeignKey(entity.getNote());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (entity.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUserId());
        }
        if (entity.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTag());
        }
        // primaryKey is read as a public field, not through a getter, and a null value is bound as
        // NULL.
        if (entity.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getEntityVersion());
        }
        final Integer _tmp_1;
        // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null stays
        // NULL. This matters because the read queries filter on isDeleted = 0, so a row stored
        // with NULL never matches them.
        _tmp_1 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfKtNoteInCharge = new EntityDeletionOrUpdateAdapter<KtNoteInCharge>(__db) {
      @Override
      protected String createQuery() {
        // The single placeholder takes primaryKey. A null key binds NULL, and because Id = NULL is
        // never true in SQL, no row is deleted.
        return "DELETE FROM `NoteInCharge` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteInCharge entity) {
        if (entity.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtNoteInCharge = new EntityDeletionOrUpdateAdapter<KtNoteInCharge>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 7 match the insert order, and placeholder 8 is the WHERE Id. The key
        // is written back onto itself, so the update can't move a row to a new Id.
        return "UPDATE OR ABORT `NoteInCharge` SET `noteId` = ?,`userId` = ?,`tag` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteInCharge entity) {
        final String _tmp = __foreignKeyConverter.fromForeignKey(entity.getNote());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (entity.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUserId());
        }
        if (entity.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTag());
        }
        if (entity.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getEntityVersion());
        }
        final Integer _tmp_1;
        _tmp_1 = entity.isDeleted() == null ? null : (entity.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // The eighth binding repeats primaryKey for the WHERE clause; with a null key the update
        // matches no row.
        if (entity.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.primaryKey);
        }
      }
    };
    this.__preparedStmtOfUpdateUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames a user across every row at once; the first placeholder is the new id and the
        // second is the old one, matching the bind order in updateUserId.
        final String _query = "Update NoteInCharge set userId = ? where userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final KtNoteInCharge charge) {
    // Refuses to run inside a suspending (coroutine) transaction, because this blocking call would
    // run outside that transaction's scope.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfKtNoteInCharge.insert(charge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtNoteInCharge charge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns how many rows it affected, but the result is discarded here.
      __deletionAdapterOfKtNoteInCharge.handle(charge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtNoteInCharge charge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert: a failure inside handle leaves the table unchanged.
      __updateAdapterOfKtNoteInCharge.handle(charge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserId(final String oldUserId, final String newUserId) {
    __db.assertNotSuspendingTransaction();
    // Binding order follows the SQL, so the new id goes in slot 1 and the old id in slot 2.
    // Swapping them would rename users the wrong way round.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserId.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    // The release sits in the outer finally, so the shared statement goes back for reuse even when
    // the update or the transaction throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUserId.release(_stmt);
    }
  }

  @Override
  public List<KtNoteInCharge> getChargesByNoteId(final String noteId) {
    // Soft-deleted rows are excluded. A null noteId binds NULL, and noteId = NULL matches nothing,
    // so the result is an empty list.
    final String _sql = "Select * from NoteInCharge where noteId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is read directly rather than first copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The OrThrow lookups suit SELECT *: a missing column throws at once instead of yielding -1.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Presizes the list to the row count; zero rows yield an empty list, never null.
      final List<KtNoteInCharge> _result = new ArrayList<KtNoteInCharge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtNoteInCharge _item;
        final ForeignKey _tmpNote;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNoteId);
        }
        _tmpNote = __foreignKeyConverter.toForeignKey(_tmp);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        // The constructor takes only note, userId and tag; the key and the sync fields are
        // assigned after construction.
        _item = new KtNoteInCharge(_tmpNote,_tmpUserId,_tmpTag);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Turns the stored integer back into a Boolean: 0 gives false, any other number gives
        // true, and NULL gives null.
        _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public void insertAll(final List<? extends KtNoteInCharge> charges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so one failing row rolls back all of them;
      // an empty list commits nothing.
      __insertionAdapterOfKtNoteInCharge.insert(charges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtNoteInCharge findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return _cursor.moveToFirst() ? mapCursorToCharge(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      int _result = 0;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtNoteInCharge> findSingle(final SupportSQLiteQuery query) {
    // The query runs only when the Single is subscribed, and runs again on each subscription.
    // Instead of giving null, an empty result surfaces as an EmptyResultSetException error whose
    // message carries the SQL text.
    return RxRoom.createSingle(new Callable<KtNoteInCharge>() {
      @Override
      public KtNoteInCharge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtNoteInCharge _result = null;
          if (_cursor.moveToFirst()) {
            _result = mapCursorToCharge(_cursor);
          }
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

  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    // Treats column 0 of the first row as a flag, so SELECT EXISTS(...) returning 1 gives true; 0
    // or no rows gives false.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result = false;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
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
  public Completable insertRx(final KtNoteInCharge charge) {
    // Deferred like findSingle: nothing is inserted until subscription, and each subscription
    // inserts again, under the same commit-or-rollback transaction as insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteInCharge.insert(charge);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtNoteInCharge> charges) {
    // Same deferred pattern for a whole list; one transaction covers all rows of a subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteInCharge.insert(charges);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Cursor getNoteTagHeaders() {
    // The inner query joins charges to notes and drops soft-deleted rows, producing distinct tag,
    // userId and entityId combinations with the constant type 'header'. The outer GROUP BY title
    // leaves one row per tag, so two users sharing tag "A" yield a single header row. The returned
    // cursor stays open for the caller.
    final String _sql = "SELECT * FROM (SELECT DISTINCT NoteInCharge.tag as title, 'header' as type, userId, NoteInCharge.entityId FROM NoteInCharge JOIN Note on Note.entityId = NoteInCharge.noteId WHERE NoteInCharge.isDeleted = 0 ORDER BY tag, userId ASC) GROUP BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor getNoteTagHeadersByProject(final String projectId) {
    // Same header query, narrowed to notes whose projectId equals the bound value; a null
    // projectId binds NULL and matches no note.
    final String _sql = "SELECT * FROM (SELECT DISTINCT NoteInCharge.tag as title, 'header' as type, userId, NoteInCharge.entityId FROM NoteInCharge JOIN Note on Note.entityId = NoteInCharge.noteId WHERE NoteInCharge.isDeleted = 0 AND Note.projectId = ? ORDER BY tag, userId ASC) GROUP BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor getNoteSummaryByEntityId(final String entityId) {
    // The left joins keep the charge row even when no note or form matches, so noteSubject or
    // formSubject may be null. isNote is 1 when its subquery counts at least one row and 0
    // otherwise. LIMIT 1 returns at most one row for the given entityId.
    final String _sql = "Select Note.subject as noteSubject, Form.subject as formSubject, NoteInCharge.tag, NoteInCharge.noteId, (CASE WHEN (Select count(*) from Note where entityId = noteId) = 0 then 0 ELSE 1 END) as isNote  from NoteInCharge left join Note on NoteInCharge.noteId = Note.entityId left join Form on NoteInCharge.noteId = Form.entityId where NoteInCharge.entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor getFormTagHeaders() {
    // Mirrors getNoteTagHeaders but joins to Form instead of Note, giving one header row per tag
    // among charges on forms that aren't soft-deleted.
    final String _sql = "SELECT * FROM (SELECT DISTINCT NoteInCharge.tag as title, 'header' as type, userId, NoteInCharge.entityId FROM NoteInCharge JOIN Form on Form.entityId = NoteInCharge.noteId WHERE NoteInCharge.isDeleted = 0 ORDER BY tag, userId ASC) GROUP BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor getFormTagHeadersByProject(final String projectId) {
    // Project-filtered form headers; as with notes, a null projectId binds NULL and yields an
    // empty cursor.
    final String _sql = "SELECT * FROM (SELECT DISTINCT NoteInCharge.tag as title, 'header' as type, userId, NoteInCharge.entityId FROM NoteInCharge JOIN Form on Form.entityId = NoteInCharge.noteId WHERE NoteInCharge.isDeleted = 0 AND Form.projectId = ? ORDER BY tag, userId ASC) GROUP BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  // Maps the current row; columns missing from the result set are skipped.
  private KtNoteInCharge mapCursorToCharge(Cursor cursor) {
    // getColumnIndex returns -1 for a missing column instead of throwing, which lets caller
    // queries select a subset. For example, SELECT noteId, tag leaves userId null and primaryKey
    // untouched.
    final int _cursorIndexOfNoteId = CursorUtil.getColumnIndex(cursor, "noteId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfTag = CursorUtil.getColumnIndex(cursor, "tag");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtNoteInCharge _item;
    final ForeignKey _tmpNote;
    if (_cursorIndexOfNoteId == -1) {
      _tmpNote = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfNoteId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfNoteId);
      }
      _tmpNote = __foreignKeyConverter.toForeignKey(_tmp);
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
    }
    final String _tmpTag;
    if (_cursorIndexOfTag == -1) {
      _tmpTag = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTag)) {
        _tmpTag = null;
      } else {
        _tmpTag = cursor.getString(_cursorIndexOfTag);
      }
    }
    _item = new KtNoteInCharge(_tmpNote,_tmpUserId,_tmpTag);
    // When the Id column is absent, primaryKey keeps whatever value the KtNoteInCharge constructor
    // gave it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _item.primaryKey = null;
      } else {
        _item.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Same integer-to-Boolean rule as the list query: 0 gives false, other numbers give true,
      // NULL gives null.
      _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }

  // Returns an empty list of converter classes; the ForeignKeyConverter used above is created
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
