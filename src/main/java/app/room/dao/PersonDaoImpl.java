/*
 * Moves KtPerson and KtPhone objects to and from SQLite rows through one RoomDatabase. The
 * constructor builds four statement adapters: person insert, phone insert, person delete and
 * person update. Each adapter maps an entity's fields to numbered SQL parameters. Blocking writes
 * first assert that no suspending transaction is active, then wrap the adapter call in begin,
 * mark-successful and end, so any exception rolls back. The Rx inserts run the same steps inside a
 * Callable when subscribed. Reads either run a caller's query and map its columns by name,
 * skipping absent ones, or run fixed SQL whose columns must all be present.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.peripheral.KtPerson;
import com.solrefen.solrefen.room.models.peripheral.KtPhone;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.Void;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for persons (table Person) and their phones (table Phone, one row per KtPhone).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonDaoImpl implements PersonDao {
  // The single database behind all reads and writes. The adapters are created against it, so their
  // statements run inside the transactions the write methods open on it.
  private final RoomDatabase __db;

  // Shared by insert, insertAll, insertRx and insertAllRx, so all four write persons with the same
  // INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<KtPerson> __insertionAdapterOfKtPerson;

  // Used only by insertPhones; this class has no update or delete for phones.
  private final EntityInsertionAdapter<KtPhone> __insertionAdapterOfKtPhone;

  // Used only by delete; it binds nothing but the primary key.
  private final EntityDeletionOrUpdateAdapter<KtPerson> __deletionAdapterOfKtPerson;

  // Used only by update; it rewrites every column of the row it matches.
  private final EntityDeletionOrUpdateAdapter<KtPerson> __updateAdapterOfKtPerson;

  // All adapters are created here once and reused by every call. Changing a column therefore means
  // editing both the SQL text and the matching bind indices.
  public PersonDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtPerson = new EntityInsertionAdapter<KtPerson>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The eight placeholders map in order to code 1, name 2, languageCode 3, email 4, Id 5,
        // entityId 6, entityVersion 7 and isDeleted 8, the indices used in bind below. Inserting a
        // person whose Id already exists overwrites that row.
        return "INSERT OR REPLACE INTO `Person` (`code`,`name`,`languageCode`,`email`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtPerson value) {
        // Each nullable field goes through bindNull when it is null, so a missing value is stored
        // as SQL NULL and bindString only ever receives a non-null string.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLanguageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguageCode());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        // Id comes from the public primaryKey field rather than a getter and is bound as a 64-bit
        // long.
        if (value.primaryKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEntityVersion());
        }
        // isDeleted has three values: true is stored as 1, false as 0 and null as NULL. The
        // readers below turn any nonzero integer back into true.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__insertionAdapterOfKtPhone = new EntityInsertionAdapter<KtPhone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Five placeholders map to number 1, Id 2, entityId 3, entityVersion 4 and isDeleted 5. As
        // with persons, an existing Id is overwritten.
        return "INSERT OR REPLACE INTO `Phone` (`number`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtPhone value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEntityVersion());
        }
        // Same three-valued isDeleted mapping as for persons, here at position 5.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfKtPerson = new EntityDeletionOrUpdateAdapter<KtPerson>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key matters here. A KtPerson with just primaryKey set deletes its row, and
        // every other field of the argument is ignored.
        return "DELETE FROM `Person` WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtPerson value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtPerson = new EntityDeletionOrUpdateAdapter<KtPerson>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Replaces all eight columns of the row whose Id equals primaryKey, so a null field in the
        // entity clears the stored value. For example, a KtPerson with primaryKey 42 and email
        // null binds 42 to positions 5 and 9 and sets row 42's email to NULL. OR ABORT undoes only
        // this statement on a constraint failure.
        return "UPDATE OR ABORT `Person` SET `code` = ?,`name` = ?,`languageCode` = ?,`email` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final KtPerson value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLanguageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguageCode());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEntityVersion());
        }
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // Position 9 is the WHERE key and carries the same primaryKey as position 5. Adding a
        // column to SET shifts this index up by one.
        if (value.primaryKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtPerson entity) {
    // The check comes before beginTransaction, so a call from inside a suspending transaction
    // fails without opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtPerson.insert(entity);
      // Reached only if the adapter did not throw; without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path. It commits when the transaction was marked successful and rolls back
      // otherwise; leaving it out would keep the transaction open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtPerson> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list commits a transaction that writes no rows. Two elements with the same Id end
      // with the later one's values, since each replace overwrites the previous row. For example,
      // Id 5 named "x" then Id 5 named "y" leaves row 5 named "y".
      __insertionAdapterOfKtPerson.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtPerson entity) {
    // Each subscription reruns the insert. Subscribing twice therefore writes the person twice,
    // the second write replacing the first by Id.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtPerson.insert(entity);
          __db.setTransactionSuccessful();
          // Returning inside try still runs finally, so endTransaction commits after the success
          // mark. fromCallable ignores the null value.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtPerson> entities) {
    // Same deferred pattern as insertRx, writing the whole list in one transaction per
    // subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtPerson.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The count of changed rows is not returned. A primaryKey that matches no row, or a null one,
  // completes silently with nothing updated.
  @Override
  public void update(final KtPerson entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtPerson.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // As with update, a key that matches no row is not an error; the method simply deletes nothing.
  @Override
  public void delete(final KtPerson entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtPerson.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only Phone rows, in one transaction with INSERT OR REPLACE; no Person row is read or
  // written.
  @Override
  public void insertPhones(final List<KtPhone> phones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtPhone.insert(phones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps only the first row, leniently by column name, and returns null when the query yields no
  // rows.
  @Override
  public KtPerson findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the cursor as it is, without a copy or a cancellation
    // signal; finally closes it.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtPerson _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsperipheralKtPerson(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs when subscribed, without the suspending-transaction check the blocking reads make.
  @Override
  public Single<KtPerson> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtPerson>() {
      @Override
      @NonNull
      public KtPerson call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtPerson _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsperipheralKtPerson(_cursor);
          } else {
            _result = null;
          }
          // The converter never returns null, so this branch fires only when the cursor had no
          // first row.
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

  // Returns the integer in the first column of the first row, or 0 for no rows. For example,
  // SELECT COUNT(*) over three matching persons returns 3; extra columns and rows are ignored.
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

  // True only when the first column of the first row is nonzero. A SELECT EXISTS(...) yielding 1
  // gives true, while 0 or no row at all gives false.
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

  // Collects column 0 of every row in cursor order. NULLs are kept as null entries, so each row
  // yields exactly one element.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front to the row count.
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

  // Returns every Phone row; there is no WHERE clause, so rows with isDeleted set to 1 are
  // included.
  @Override
  public List<KtPhone> getAllPhones() {
    final String _sql = "SELECT * FROM Phone";
    // The statement comes from a shared pool with zero arguments and goes back through release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. A result lacking any of these five
      // columns fails here with an exception rather than partway through a row.
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtPhone> _result = new ArrayList<KtPhone>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtPhone _item;
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        // KtPhone takes the number in its constructor; the key and the common entity fields are
        // set afterwards.
        _item = new KtPhone(_tmpNumber);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item.setEntityId(null);
        } else {
          _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _item.setEntityVersion(null);
        } else {
          _item.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Boolean _tmpIsDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // 0 becomes false, any other integer becomes true, and NULL stays null.
        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LIMIT 1 keeps one person even if several share the code, and soft-deleted rows are not
  // excluded. A null code binds NULL, and code = NULL is never true, so the result is null rather
  // than a person without a code.
  @Override
  public KtPerson findByCode(final String code) {
    final String _sql = "SELECT * FROM Person WHERE code = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This fixed query must return all eight columns, or the lookup throws.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtPerson _result;
      // No row yields null; otherwise only the first row is mapped.
      if (_cursor.moveToFirst()) {
        // Unlike KtPhone, KtPerson is built with a no-argument constructor and filled through one
        // setter per column.
        _result = new KtPerson();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.setCode(null);
        } else {
          _result.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
          _result.setLanguageCode(null);
        } else {
          _result.setLanguageCode(_cursor.getString(_cursorIndexOfLanguageCode));
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.setEmail(null);
        } else {
          _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _result.setEntityId(null);
        } else {
          _result.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _result.setEntityVersion(null);
        } else {
          _result.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Boolean _tmpIsDeleted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is text or integer, and the boolean isDeleted is converted inline
  // to 0, 1 or NULL.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps one row for caller-supplied queries. getColumnIndex gives -1 for a column that is not in
  // the result, and that field's setter is then skipped, so the entity keeps KtPerson's default.
  // For example, SELECT name, email FROM Person yields a KtPerson with only name and email set.
  private KtPerson __entityCursorConverter_comSolrefenSolrefenRoomModelsperipheralKtPerson(@NonNull final Cursor cursor) {
    final KtPerson _entity;
    // Indices are resolved on each call, since each query may have a different projection.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndex(cursor, "languageCode");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "email");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Created before any column is read, so even a projection with none of these columns yields a
    // non-null KtPerson with default fields.
    _entity = new KtPerson();
    if (_cursorIndexOfCode != -1) {
      if (cursor.isNull(_cursorIndexOfCode)) {
        _entity.setCode(null);
      } else {
        _entity.setCode(cursor.getString(_cursorIndexOfCode));
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.setName(null);
      } else {
        _entity.setName(cursor.getString(_cursorIndexOfName));
      }
    }
    if (_cursorIndexOfLanguageCode != -1) {
      if (cursor.isNull(_cursorIndexOfLanguageCode)) {
        _entity.setLanguageCode(null);
      } else {
        _entity.setLanguageCode(cursor.getString(_cursorIndexOfLanguageCode));
      }
    }
    if (_cursorIndexOfEmail != -1) {
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _entity.setEmail(null);
      } else {
        _entity.setEmail(cursor.getString(_cursorIndexOfEmail));
      }
    }
    // primaryKey is set directly on the field, the same field the adapters bind from.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _entity.setEntityId(null);
      } else {
        _entity.setEntityId(cursor.getString(_cursorIndexOfEntityId));
      }
    }
    if (_cursorIndexOfEntityVersion != -1) {
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _entity.setEntityVersion(null);
      } else {
        _entity.setEntityVersion(cursor.getInt(_cursorIndexOfEntityVersion));
      }
    }
    // isDeleted follows the same mapping as in findByCode and getAllPhones: 0 is false, nonzero is
    // true, NULL is null.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }
}
