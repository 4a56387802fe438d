/*
 * Maps rows of the LinkedFormItem table to and from KtLinkedFormItem objects through one
 * RoomDatabase. The constructor builds three adapters and one shared statement once. Each write
 * method then runs one of them inside its own transaction, and the Rx variants run the same insert
 * only when the Completable is subscribed. Reads come in two kinds: fixed queries that bind one id
 * and require every column, and caller-supplied raw queries whose rows go through a lenient
 * converter. formItemId is stored as text through ForeignKeyConverter in both directions, and
 * isDeleted is stored as 1, 0 or NULL.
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

import com.solrefen.solrefen.room.models.notes.KtLinkedFormItem;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LinkedFormItemDaoImpl implements LinkedFormItemDao {
  // Shared by every method here, which all begin and end transactions or open cursors against it.
  private final RoomDatabase __db;

  // One converter instance serves every bind and read path, so a ForeignKey is written and read
  // back through the same pair of methods.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Uses INSERT OR REPLACE, so a row that hits an existing key or unique constraint replaces the
  // old row instead of failing.
  private final EntityInsertionAdapter<KtLinkedFormItem> __insertionAdapterOfKtLinkedFormItem;

  // Removes rows matched by Id alone; no other field of the entity is consulted.
  private final EntityDeletionOrUpdateAdapter<KtLinkedFormItem> __deletionAdapterOfKtLinkedFormItem;

  // Uses UPDATE OR ABORT, so a constraint violation aborts the statement and throws instead of
  // silently replacing another row.
  private final EntityDeletionOrUpdateAdapter<KtLinkedFormItem> __updateAdapterOfKtLinkedFormItem;

  // Reused across calls through acquire and release rather than compiled for each call.
  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  public LinkedFormItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtLinkedFormItem = new EntityInsertionAdapter<KtLinkedFormItem>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 7 used in bind below, so changing one
        // requires changing the other.
        return "INSERT OR REPLACE INTO `LinkedFormItem` (`noteBaseId`,`parentNoteId`,`formItemId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLinkedFormItem value) {
        if (value.getNoteBaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteBaseId());
        }
        if (value.getParentNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentNoteId());
        }
        // The ForeignKey is turned into text first; if the converter returns null, the column gets
        // NULL.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getFormItemId());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEntityVersion());
        }
        // Keeps the flag three-valued: null binds NULL, true binds 1 and false binds 0.
        final Integer _tmp_1;
        if (value.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfKtLinkedFormItem = new EntityDeletionOrUpdateAdapter<KtLinkedFormItem>(__db) {
      @Override
      protected String createQuery() {
        // An entity whose primaryKey is null binds NULL here, and in SQL `Id = NULL` matches no
        // row, so nothing is deleted.
        return "DELETE FROM `LinkedFormItem` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLinkedFormItem value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtLinkedFormItem = new EntityDeletionOrUpdateAdapter<KtLinkedFormItem>(__db) {
      @Override
      protected String createQuery() {
        // Indexes 1 to 7 set the new values and index 8 selects the row; both bind the same
        // primaryKey, so Id is rewritten to its own value.
        return "UPDATE OR ABORT `LinkedFormItem` SET `noteBaseId` = ?,`parentNoteId` = ?,`formItemId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLinkedFormItem value) {
        if (value.getNoteBaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteBaseId());
        }
        if (value.getParentNoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentNoteId());
        }
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getFormItemId());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEntityVersion());
        }
        final Integer _tmp_1;
        if (value.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Index 8 fills the WHERE clause with the same key bound at index 4, so the update targets
        // the row that already has this Id.
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks rows deleted instead of removing them, and only rows matching both ids;
        // getNoteBaseIdsByFormItemId skips such rows through its isDeleted = 0 filter.
        final String _query = "Update LinkedFormItem set isDeleted = 1 where noteBaseId = ? and formItemId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends KtLinkedFormItem> list) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row throws, endTransaction runs without
      // setTransactionSuccessful and every row of the batch is rolled back; an empty list commits
      // nothing.
      __insertionAdapterOfKtLinkedFormItem.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final KtLinkedFormItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLinkedFormItem.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtLinkedFormItem> list) {
    // Nothing touches the database until subscription, and each new subscription runs the insert
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtLinkedFormItem.insert(list);
          __db.setTransactionSuccessful();
          // Returning null completes the Completable; a thrown exception skips the success mark,
          // so the batch rolls back and the error goes to the subscriber.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertRx(final KtLinkedFormItem model) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtLinkedFormItem.insert(model);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final KtLinkedFormItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE by Id; if no row matches, nothing changes and no error is raised.
      __deletionAdapterOfKtLinkedFormItem.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtLinkedFormItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE by Id; a model whose Id is not in the table changes nothing.
      __updateAdapterOfKtLinkedFormItem.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDeleted(final String noteBaseId, final String formItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and `= NULL` never matches, so passing null for either id marks
    // no rows.
    if (noteBaseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, noteBaseId);
    }
    _argIndex = 2;
    if (formItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formItemId);
    }
    // The inner finally commits or rolls back the transaction, and the outer finally hands the
    // shared statement back, so the next caller can acquire it.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  @Override
  public List<KtLinkedFormItem> getAllByNoteBaseId(final String noteBaseId) {
      final String _sql = "Select * from LinkedFormItem where noteBaseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteBaseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteBaseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * must yield every entity column; if one is missing, getColumnIndexOrThrow throws
      // before any row is read.
      final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBaseId");
      final int _cursorIndexOfParentNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNoteId");
      final int _cursorIndexOfFormItem = CursorUtil.getColumnIndexOrThrow(_cursor, "formItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is sized from the row count; no matching rows give an empty list, never null.
      final List<KtLinkedFormItem> _result = new ArrayList<KtLinkedFormItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtLinkedFormItem _item;
        final String _tmpNoteBaseId;
        if (_cursor.isNull(_cursorIndexOfNoteBaseId)) {
          _tmpNoteBaseId = null;
        } else {
          _tmpNoteBaseId = _cursor.getString(_cursorIndexOfNoteBaseId);
        }
        final String _tmpParentNoteId;
        if (_cursor.isNull(_cursorIndexOfParentNoteId)) {
          _tmpParentNoteId = null;
        } else {
          _tmpParentNoteId = _cursor.getString(_cursorIndexOfParentNoteId);
        }
        final ForeignKey _tmpFormItem;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFormItem)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFormItem);
        }
        _tmpFormItem = __foreignKeyConverter.toForeignKey(_tmp);
        // The constructor takes only the three identifying fields; Id, entityId, entityVersion and
        // isDeleted are filled in afterwards from their own columns.
        _item = new KtLinkedFormItem(_tmpNoteBaseId,_tmpParentNoteId,_tmpFormItem);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.primaryKey = _tmpId;
        _item.setEntityId(_cursor.isNull(_cursorIndexOfEntityId) ? null : _cursor.getString(_cursorIndexOfEntityId));
        _item.setEntityVersion(_cursor.isNull(_cursorIndexOfEntityVersion) ? null : _cursor.getInt(_cursorIndexOfEntityVersion));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Restores the three-valued flag: NULL becomes null, 0 becomes false and any other integer
        // becomes true, so a stored 2 also reads as deleted.
        _item.setDeleted(_tmp_1 == null ? null : _tmp_1 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions: closes the cursor and returns the query object
      // to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getNoteBaseIdsByFormItemId(final String formItemId) {
      // Returns the noteBaseId of every live link to the form item. Rows whose isDeleted is NULL
      // fail `isDeleted = 0` and are left out, while duplicates and NULL noteBaseIds are kept as
      // separate entries.
      final String _sql = "Select LinkedFormItem.noteBaseId from LinkedFormItem where formItemId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formItemId);
    }
    __db.assertNotSuspendingTransaction();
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
      _statement.release();
    }
  }

  @Override
  public KtLinkedFormItem findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtLinkedFormItem _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appRoomNotesKtLinkedFormItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtLinkedFormItem> findSingle(final SupportSQLiteQuery query) {
    // RxRoom runs the callable when the Single is subscribed; the query and the mapping are as in
    // findOne.
    return RxRoom.createSingle(new Callable<KtLinkedFormItem>() {
      @Override
      public KtLinkedFormItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtLinkedFormItem _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appRoomNotesKtLinkedFormItem(_cursor);
          } else {
            _result = null;
          }
          // The converter always returns an object, so this fires only when the query returned no
          // row. Because a Single cannot emit null, the empty case reaches the subscriber as an
          // EmptyResultSetException error that carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " +query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Integer _result;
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

  // Builds an entity from a raw-query cursor; columns missing from the result stay unset.
  private KtLinkedFormItem __entityCursorConverter_appRoomNotesKtLinkedFormItem(
      final Cursor cursor) {
    final KtLinkedFormItem entity;
    // getColumnIndex returns -1 for an absent column instead of throwing, so raw queries that
    // project only some columns can still be mapped.
    final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndex(cursor, "noteBaseId");
    final int _cursorIndexOfParentNoteId = CursorUtil.getColumnIndex(cursor, "parentNoteId");
    final int _cursorIndexOfFormItem = CursorUtil.getColumnIndex(cursor, "formItemId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final String _tmpNoteBaseId;
    if (_cursorIndexOfNoteBaseId == -1) {
      _tmpNoteBaseId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfNoteBaseId)) {
        _tmpNoteBaseId = null;
      } else {
        _tmpNoteBaseId = cursor.getString(_cursorIndexOfNoteBaseId);
      }
    }
    final String _tmpParentNoteId;
    if (_cursorIndexOfParentNoteId == -1) {
      _tmpParentNoteId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfParentNoteId)) {
        _tmpParentNoteId = null;
      } else {
        _tmpParentNoteId = cursor.getString(_cursorIndexOfParentNoteId);
      }
    }
    final ForeignKey _tmpFormItem;
    // An absent formItemId column yields null without calling the converter, while a present NULL
    // value is still passed through toForeignKey(null).
    if (_cursorIndexOfFormItem == -1) {
      _tmpFormItem = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfFormItem)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfFormItem);
      }
      _tmpFormItem = __foreignKeyConverter.toForeignKey(_tmp);
    }
    entity = new KtLinkedFormItem(_tmpNoteBaseId,_tmpParentNoteId,_tmpFormItem);
    // An absent Id column leaves primaryKey however the constructor set it, while a present NULL
    // sets it to null explicitly; the other optional columns follow the same rule.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        entity.primaryKey = null;
      } else {
        entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      entity.setEntityId(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId));
    }
    if (_cursorIndexOfEntityVersion != -1) {
      entity.setEntityVersion(cursor.isNull(_cursorIndexOfEntityVersion) ? null : cursor.getInt(_cursorIndexOfEntityVersion));
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      entity.setDeleted(_tmp_1 == null ? null : _tmp_1 != 0);
    }
    return entity;
  }

  // Reports no converter that must be supplied from outside; the one this class uses is created
  // directly in its field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
