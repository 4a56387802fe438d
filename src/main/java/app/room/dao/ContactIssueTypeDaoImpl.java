/*
 * Reads and writes contact–issue-type link rows in the `ContactIssueType` table through a Room
 * database. The constructor builds three adapters that share the database: one for insert, one for
 * delete and one for update. Each adapter binds the entity's nullable fields to `?` placeholders
 * by position, storing Boolean flags as 1, 0 or NULL. The write methods run their adapter inside a
 * transaction that commits only if the adapter call returns normally. The read methods run a
 * caller-supplied query, map its first row or first column to an entity, count, string list or
 * boolean, and always close the cursor in a `finally` block.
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

import com.solrefen.solrefen.room.models.contacts.KtContactIssueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactIssueTypeDaoImpl implements ContactIssueTypeDao {
  // Database shared by every adapter and query; all transactions begin and end on this instance.
  private final RoomDatabase __db;

  // Uses `INSERT OR REPLACE`, so a row that clashes on a unique key such as `Id` is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<KtContactIssueType> __insertionAdapterOfKtContactIssueType;

  // Deletes by `Id` alone, so the other fields of the entity passed in have no effect on which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<KtContactIssueType> __deletionAdapterOfKtContactIssueType;

  // Uses `OR ABORT`, so a constraint violation fails the statement and throws instead of being
  // skipped.
  private final EntityDeletionOrUpdateAdapter<KtContactIssueType> __updateAdapterOfKtContactIssueType;

  public ContactIssueTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtContactIssueType = new EntityInsertionAdapter<KtContactIssueType>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indices below: contactId=1, issueTypeId=2, Id=3,
        // entityId=4, entityVersion=5, isDeleted=6.
        return "INSERT OR REPLACE INTO `ContactIssueType` (`contactId`,`issueTypeId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtContactIssueType value) {
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactId());
        }
        if (value.getIssueTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssueTypeId());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEntityVersion());
        }
        // Three-state flag: null is stored as NULL, true as 1 and false as 0, so "unknown" stays
        // distinct from "not deleted".
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfKtContactIssueType = new EntityDeletionOrUpdateAdapter<KtContactIssueType>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ContactIssueType` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtContactIssueType value) {
        // A null key binds NULL, and `Id = NULL` is never true in SQL, so the delete then matches
        // no row.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtContactIssueType = new EntityDeletionOrUpdateAdapter<KtContactIssueType>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, including `Id`, but the WHERE clause uses the same key, so
        // the row keeps its identity.
        return "UPDATE OR ABORT `ContactIssueType` SET `contactId` = ?,`issueTypeId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtContactIssueType value) {
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactId());
        }
        if (value.getIssueTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssueTypeId());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEntityVersion());
        }
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Parameter 7 is the WHERE key and repeats parameter 3; a null key matches no row, so
        // nothing is updated.
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtContactIssueType entity) {
    // Room's guard: this blocking call fails if made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtContactIssueType.insert(entity);
      // Only marks the transaction for commit; if `insert` throws, this is skipped and
      // `endTransaction` rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtContactIssueType entity) {
    // Nothing runs until subscription, and this path skips the suspending-transaction guard;
    // failures reach the subscriber's `onError`.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtContactIssueType.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtContactIssueType> entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction: if the second of three entities fails,
          // none of the three is kept.
          __insertionAdapterOfKtContactIssueType.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertAll(final List<? extends KtContactIssueType> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as `insertAllRx`, but run at once on the calling thread.
      __insertionAdapterOfKtContactIssueType.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtContactIssueType entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows affected; it is discarded, so deleting a missing row
      // passes silently.
      __deletionAdapterOfKtContactIssueType.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtContactIssueType entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key with no matching row updates nothing and raises no error.
      __updateAdapterOfKtContactIssueType.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtContactIssueType findOne(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Only the first row is mapped and any further rows are ignored; an empty result gives null.
      if (_cursor.moveToFirst()) {
        return __entityCursorConverter_KtContactIssueType(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtContactIssueType> findSingle(SupportSQLiteQuery query) {
    // A `Single` cannot emit null, so an empty result becomes an `EmptyResultSetException` that
    // carries the SQL text.
    return RxRoom.createSingle(new Callable<KtContactIssueType>() {
      @Override
      public KtContactIssueType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return __entityCursorConverter_KtContactIssueType(_cursor);
          } else {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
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
      final int _result;
      // Reads column 0 of the first row as the count; a query that returns no rows counts as 0.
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
  public List<String> queryStrings(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized from the row count, and a NULL in column 0 is kept as a null entry
      // rather than skipped.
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
  public boolean exists(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Any nonzero value in the first column is true: 2 gives true, 0 gives false, and no rows
      // gives false.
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

  // Builds an entity from the current cursor row; columns absent from the projection are left unset.
  private KtContactIssueType __entityCursorConverter_KtContactIssueType(
      Cursor cursor) {
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndex(cursor, "contactId");
    final int _cursorIndexOfIssueTypeId = CursorUtil.getColumnIndex(cursor, "issueTypeId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final String _tmpContactId;
    if (_cursorIndexOfContactId == -1 || cursor.isNull(_cursorIndexOfContactId)) {
      _tmpContactId = null;
    } else {
      _tmpContactId = cursor.getString(_cursorIndexOfContactId);
    }
    final String _tmpIssueTypeId;
    if (_cursorIndexOfIssueTypeId == -1 || cursor.isNull(_cursorIndexOfIssueTypeId)) {
      _tmpIssueTypeId = null;
    } else {
      _tmpIssueTypeId = cursor.getString(_cursorIndexOfIssueTypeId);
    }
    // `contactId` and `issueTypeId` go through the constructor, so they become null when their
    // columns are absent. The fields set below are left at the entity's defaults in that case.
    final KtContactIssueType _result = new KtContactIssueType(_tmpContactId,_tmpIssueTypeId);
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    final String _tmpEntityId;
    if (_cursorIndexOfEntityId != -1) {
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    final Integer _tmpEntityVersion;
    if (_cursorIndexOfEntityVersion != -1) {
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    final Boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      if (_tmp == null) {
        _tmpIsDeleted = null;
      } else {
        // Any nonzero stored value reads as true, matching the 1/0 encoding used when binding.
        _tmpIsDeleted = _tmp != 0;
      }
      _result.setDeleted(_tmpIsDeleted);
    }
    return _result;
  }

  // Returns an empty list because every column maps directly to a string, an integer or a 0/1
  // flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
