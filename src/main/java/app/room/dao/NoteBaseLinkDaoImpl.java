/*
 * Stores and reads KtNoteBaseLink rows in the `NoteBaseLink` table of a RoomDatabase. The
 * constructor builds three statement adapters (insert-or-replace, delete by Id, update by Id), and
 * each one binds the entity's fields to positional parameters. The blocking write methods run an
 * adapter between beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * exception ends the transaction without marking it successful. The read methods take a
 * caller-built SupportSQLiteQuery, run it through DBUtil.query, and either read column 0 or map
 * the first row with the private cursor converter. The Rx variants wrap the same work so that it
 * runs only when subscribed.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.base.KtNoteBaseLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteBaseLinkDaoImpl implements NoteBaseLinkDao {
  // The database that every adapter and query in this class runs against.
  private final RoomDatabase __db;

  // Shared insert statement; with REPLACE, inserting an entity whose Id already exists overwrites
  // that row instead of failing on the key conflict.
  private final EntityInsertionAdapter<KtNoteBaseLink> __insertionAdapterOfKtNoteBaseLink;

  // Delete statement keyed only on the Id column; the other fields of the entity are ignored.
  private final EntityDeletionOrUpdateAdapter<KtNoteBaseLink> __deletionAdapterOfKtNoteBaseLink;

  // Update statement that rewrites all seven columns of the row matched by Id.
  private final EntityDeletionOrUpdateAdapter<KtNoteBaseLink> __updateAdapterOfKtNoteBaseLink;

  public NoteBaseLinkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtNoteBaseLink = new EntityInsertionAdapter<KtNoteBaseLink>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes parameters 1 to 7 used by bind below; reordering one without
        // the other would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `NoteBaseLink` (`noteBaseId`,`linkedNoteBaseId`,`linkType`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteBaseLink value) {
        // Each nullable field is checked before binding, because passing a null Integer to
        // bindLong would unbox it and throw NullPointerException; null values become SQL NULL
        // instead.
        if (value.getNoteBaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteBaseId());
        }
        if (value.getLinkedNoteBaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLinkedNoteBaseId());
        }
        if (value.getLinkType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLinkType());
        }
        // The Id is read from the public primaryKey field rather than a getter, and a null key
        // binds NULL at position 4.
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
        // The Boolean is stored as an integer: true binds 1, false binds 0, and null binds NULL at
        // position 7.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfKtNoteBaseLink = new EntityDeletionOrUpdateAdapter<KtNoteBaseLink>(__db) {
      @Override
      protected String createQuery() {
        // If primaryKey is null, NULL is bound, and since `Id = NULL` is never true in SQL, no row
        // is deleted.
        return "DELETE FROM `NoteBaseLink` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteBaseLink value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtNoteBaseLink = new EntityDeletionOrUpdateAdapter<KtNoteBaseLink>(__db) {
      @Override
      protected String createQuery() {
        // Eight parameters: seven SET values followed by the WHERE key at position 8. OR ABORT
        // makes a constraint violation abort this statement with an error.
        return "UPDATE OR ABORT `NoteBaseLink` SET `noteBaseId` = ?,`linkedNoteBaseId` = ?,`linkType` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtNoteBaseLink value) {
        if (value.getNoteBaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteBaseId());
        }
        if (value.getLinkedNoteBaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLinkedNoteBaseId());
        }
        if (value.getLinkType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLinkType());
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
        // Same Boolean-to-integer mapping as the insert adapter, so both writes store isDeleted
        // identically.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // Position 8 repeats primaryKey as the WHERE key. The row is therefore found by the
        // entity's own Id, and position 4 writes the same Id back.
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
      }
    };
  }

  // Returns an empty list because no type converter classes are needed; the Boolean column is
  // converted inline in the adapters and the cursor converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int count(final SupportSQLiteQuery rawQuery) {
    // Guards this blocking query from being run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final int _result;
      // Reads column 0 of the first row, as a query like SELECT COUNT(*) returns; an empty result
      // yields 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when getInt throws.
      _cursor.close();
    }
  }

  @Override
  public void insertAll(final List<? extends KtNoteBaseLink> links) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the list insert in one transaction makes all rows commit together or none do; an
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteBaseLink.insert(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<KtNoteBaseLink> findSingle(final SupportSQLiteQuery rawQuery) {
    // The callable runs the query each time the Single is subscribed to, not when findSingle is
    // called.
    return RxRoom.createSingle(new Callable<KtNoteBaseLink>() {
      @Override
      public KtNoteBaseLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        try {
          final KtNoteBaseLink _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appRoomModelsBaseKtNoteBaseLink(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException error
          // whose message carries the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(final KtNoteBaseLink link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's Id and executes the delete inside the surrounding transaction.
      __deletionAdapterOfKtNoteBaseLink.handle(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtNoteBaseLink findOne(final SupportSQLiteQuery rawQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final KtNoteBaseLink _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appRoomModelsBaseKtNoteBaseLink(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(final KtNoteBaseLink link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtNoteBaseLink.insert(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtNoteBaseLink link) {
    // fromCallable defers the insert until subscription, so each subscriber inserts again. The
    // null return only satisfies Callable<Void>.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteBaseLink.insert(link);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtNoteBaseLink> links) {
    // Same deferred transaction as insertRx, but the whole list is inserted in one transaction per
    // subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtNoteBaseLink.insert(links);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void update(final KtNoteBaseLink link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's Id, the update changes nothing and no exception is raised.
      __updateAdapterOfKtNoteBaseLink.handle(link);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery simpleQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, simpleQuery, false, null);
    try {
      // Presized to the row count. The loop takes column 0 from every row and keeps NULL cells as
      // null entries, so rows ('a', NULL, 'b') give [a, null, b].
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
  public boolean exists(final SupportSQLiteQuery simpleQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, simpleQuery, false, null);
    try {
      final boolean _result;
      // Any nonzero value in column 0 of the first row means true, as SELECT EXISTS(...) returns
      // 1; no rows means false.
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

  // Columns absent from the query result (index -1) are left unset on the entity.
  private KtNoteBaseLink __entityCursorConverter_appRoomModelsBaseKtNoteBaseLink(
      final Cursor cursor) {
    // Columns are looked up by name, so the caller's query may select them in any order or only
    // some of them.
    final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndex(cursor, "noteBaseId");
    final int _cursorIndexOfLinkedNoteBaseId = CursorUtil.getColumnIndex(cursor, "linkedNoteBaseId");
    final int _cursorIndexOfLinkType = CursorUtil.getColumnIndex(cursor, "linkType");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtNoteBaseLink _item;
    _item = new KtNoteBaseLink();
    final String _tmpNoteBaseId;
    if (_cursorIndexOfNoteBaseId != -1) {
      if (cursor.isNull(_cursorIndexOfNoteBaseId)) {
        _tmpNoteBaseId = null;
      } else {
        _tmpNoteBaseId = cursor.getString(_cursorIndexOfNoteBaseId);
      }
      _item.setNoteBaseId(_tmpNoteBaseId);
    }
    final String _tmpLinkedNoteBaseId;
    if (_cursorIndexOfLinkedNoteBaseId != -1) {
      if (cursor.isNull(_cursorIndexOfLinkedNoteBaseId)) {
        _tmpLinkedNoteBaseId = null;
      } else {
        _tmpLinkedNoteBaseId = cursor.getString(_cursorIndexOfLinkedNoteBaseId);
      }
      _item.setLinkedNoteBaseId(_tmpLinkedNoteBaseId);
    }
    final Integer _tmpLinkType;
    if (_cursorIndexOfLinkType != -1) {
      if (cursor.isNull(_cursorIndexOfLinkType)) {
        _tmpLinkType = null;
      } else {
        _tmpLinkType = cursor.getInt(_cursorIndexOfLinkType);
      }
      _item.setLinkType(_tmpLinkType);
    }
    // The Id column is assigned straight to the primaryKey field, matching how the adapters read
    // it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _item.primaryKey = null;
      } else {
        _item.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    final String _tmpEntityId;
    if (_cursorIndexOfEntityId != -1) {
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId(_tmpEntityId);
    }
    final Integer _tmpEntityVersion;
    if (_cursorIndexOfEntityVersion != -1) {
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion(_tmpEntityVersion);
    }
    final Boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Maps 0 to false, any nonzero value to true, and NULL to null; for example, a stored 2
      // reads back as true.
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }
}
