/*
 * Stores and reads KtFormFilterProperty rows in the FormFilterProperty SQLite table through Room,
 * implementing FormFilterDao. The constructor builds three statement adapters over one
 * RoomDatabase: an INSERT OR REPLACE upsert, a delete by _id, and a full-row update by _id. The
 * write methods run these adapters inside a transaction, either blocking or deferred in RxJava
 * Completables. Reads use either fixed SQL with strict column lookup or caller-supplied
 * SupportSQLiteQuery objects, whose rows mapCursorToProperty turns into objects while tolerating
 * absent columns. Nullable Booleans are stored as 1, 0 or NULL, and any nonzero value reads back
 * as true.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.form.KtFormFilterProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@SuppressWarnings("ALL")
public final class FormFilterPropertyDaoImpl implements FormFilterDao {
  /**
   * Shared by every adapter and method here. All reads and writes go through this one database,
   * and its transaction calls bracket every write.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter used by insert, insertAll, insertRx and insertAllRx. It is built once in the
   * constructor and reused across calls.
   */
  private final EntityInsertionAdapter<KtFormFilterProperty> __upsertAdapterOfKtFormFilterProperty;

  /**
   * Delete adapter keyed only on the entity's primaryKey. The other fields of the passed entity
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormFilterProperty> __deletionAdapterOfKtFormFilterProperty;

  /**
   * Update adapter that rewrites all eleven columns of the row whose _id equals the entity's
   * primaryKey.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormFilterProperty> __updateAdapterOfKtFormFilterProperty;

  public FormFilterPropertyDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfKtFormFilterProperty = new EntityInsertionAdapter<KtFormFilterProperty>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing one on a unique
        // constraint makes SQLite delete the old row and write this one, so one call serves as
        // both insert and overwrite. The bind method below fills the eleven placeholders in the
        // order of this column list.
        return "INSERT OR REPLACE INTO `FormFilterProperty` (`notApplicable`,`value`,`isConform`,`itemId`,`linkedFormId`,`formElementId`,`originFilterId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtFormFilterProperty entity) {
        // Nullable Booleans map to three SQL values: true binds 1, false binds 0 and null binds
        // NULL. This keeps an unknown state distinct from false when the row is read back.
        final Integer _tmp;
        if (entity.getNotApplicable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getNotApplicable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
        final Integer _tmp_1;
        if (entity.isConform() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isConform() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemId());
        }
        // The label property is written to the linkedFormId column, and below, helpText is written
        // to originFilterId. The read methods use the same pairing, so a round trip returns each
        // value in the same property.
        if (entity.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLabel());
        }
        if (entity.getFormElementId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFormElementId());
        }
        if (entity.getHelpText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHelpText());
        }
        // primaryKey is read as a public field, not through a getter. A null key binds NULL to
        // _id.
        if (entity.primaryKey == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfKtFormFilterProperty = new EntityDeletionOrUpdateAdapter<KtFormFilterProperty>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only _id decides which row is removed. A null primaryKey binds NULL, and _id = NULL is
        // never true in SQL, so such a delete removes nothing.
        return "DELETE FROM `FormFilterProperty` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtFormFilterProperty entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtFormFilterProperty = new EntityDeletionOrUpdateAdapter<KtFormFilterProperty>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 11 carry the new values in the same order as the insert, and the
        // twelfth, in the WHERE clause, selects the row. _id is also rewritten with the same key,
        // so the row keeps its identity. OR ABORT makes a constraint violation fail the statement,
        // which surfaces as an exception from handle.
        return "UPDATE OR ABORT `FormFilterProperty` SET `notApplicable` = ?,`value` = ?,`isConform` = ?,`itemId` = ?,`linkedFormId` = ?,`formElementId` = ?,`originFilterId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtFormFilterProperty entity) {
        final Integer _tmp;
        if (entity.getNotApplicable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getNotApplicable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
        final Integer _tmp_1;
        if (entity.isConform() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isConform() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemId());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLabel());
        }
        if (entity.getFormElementId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFormElementId());
        }
        if (entity.getHelpText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHelpText());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        // The twelfth placeholder is the WHERE key, bound from the same primaryKey as placeholder
        // 8. With a null key no row matches and the update changes nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtFormFilterProperty entity) {
    // Room throws here when called on the main thread unless the database was built to allow it.
    // Callers must therefore dispatch these blocking writes to a background thread.
    __db.assertNotMainThread();
    // Each blocking write follows the same pattern: begin, run the adapter, mark success, and end
    // in finally. If the adapter throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the work back.
    __db.beginTransaction();
    try {
      __upsertAdapterOfKtFormFilterProperty.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtFormFilterProperty> list) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every element is written or, if one
      // insert throws, none are. An empty list commits an empty transaction.
      __upsertAdapterOfKtFormFilterProperty.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtFormFilterProperty entity) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but the count is discarded here. Deleting an
      // entity that is not stored therefore passes silently.
      __deletionAdapterOfKtFormFilterProperty.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtFormFilterProperty entity) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is discarded. Updating an entity whose key is not
      // in the table changes nothing and raises no error.
      __updateAdapterOfKtFormFilterProperty.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtFormFilterProperty findByFormElementId(final String formId) {
    // isDeleted = 0 excludes soft-deleted rows, and it also excludes rows whose isDeleted is NULL,
    // since NULL = 0 is not true. With several matches, limit 1 keeps one row, and the query sets
    // no order deciding which.
    final String _sql = "Select * from FormFilterProperty where formElementId = ? and isDeleted = 0 limit 1";
    // Acquires a pooled query object sized for one argument. The release call in the finally block
    // hands it back to the pool, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null formId binds NULL, and formElementId = NULL matches no row, so the method then
    // returns null.
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotMainThread();
    // Passing false means the cursor is not copied into memory first, and the null argument means
    // there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups are strict: this fixed SELECT * must yield every mapped column. A missing
      // column makes the call throw rather than return a half-filled object.
      final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "notApplicable");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfIsConform = CursorUtil.getColumnIndexOrThrow(_cursor, "isConform");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedFormId");
      final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "formElementId");
      final int _cursorIndexOfHelpText = CursorUtil.getColumnIndexOrThrow(_cursor, "originFilterId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtFormFilterProperty _result;
      // Only the first row is read. When there is no row the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNotApplicable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNotApplicable);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          // Any nonzero integer reads as true: a stored 1 gives true, 0 gives false, and NULL
          // stays null.
          _tmp_1 = _tmp != 0;
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfValue);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsConform)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsConform);
        }
        final Boolean _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_3 != 0;
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfItemId);
        }
        // The four leading columns go to the constructor. The rest are applied afterwards through
        // setters and the public primaryKey field.
        _result = new KtFormFilterProperty(_tmp_1,_tmp_2,_tmp_4,_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFormElementId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFormElementId);
        }
        _result.setFormElementId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfHelpText)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfHelpText);
        }
        _result.setHelpText(_tmp_8);
        // _id is read as a long, and a NULL _id leaves primaryKey null.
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
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_9 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_9 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled statement is released, and both steps run even when
      // mapping throws.
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps only its first row through mapCursorToProperty, so the
   * query may select a subset of columns. No row gives null.
   */
  @Override
  public KtFormFilterProperty findOne(final SupportSQLiteQuery rawQuery) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final KtFormFilterProperty _result;
      if (_cursor.moveToFirst()) {
        _result = mapCursorToProperty(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<KtFormFilterProperty> findByLinkedFormId(final String linkedFormId) {
    // Unlike findByFormElementId there is no limit. Every matching row that is not soft-deleted is
    // returned, in an order the query leaves unspecified.
    final String _sql = "Select * from FormFilterProperty where linkedFormId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (linkedFormId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkedFormId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "notApplicable");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfIsConform = CursorUtil.getColumnIndexOrThrow(_cursor, "isConform");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedFormId");
      final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "formElementId");
      final int _cursorIndexOfHelpText = CursorUtil.getColumnIndexOrThrow(_cursor, "originFilterId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is presized to the row count to avoid regrowth. With no matches the result is an
      // empty list, never null.
      final List<KtFormFilterProperty> _result = new ArrayList<KtFormFilterProperty>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once. The mapping inside repeats
      // findByFormElementId column by column.
      while (_cursor.moveToNext()) {
        final KtFormFilterProperty _item;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNotApplicable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNotApplicable);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfValue);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsConform)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsConform);
        }
        final Boolean _tmp_4;
        if (_tmp_3 == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmp_3 != 0;
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfItemId);
        }
        _item = new KtFormFilterProperty(_tmp_1,_tmp_2,_tmp_4,_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFormElementId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFormElementId);
        }
        _item.setFormElementId(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfHelpText)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfHelpText);
        }
        _item.setHelpText(_tmp_8);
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
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_9 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_9 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects column 0 of every row as a string, whatever else the query selects. SQL NULLs become
   * null entries, so the list can hold nulls and its size equals the row count.
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery simpleSQLiteQuery) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, simpleSQLiteQuery, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is read by position, not by name, so the caller's query decides which value
        // lands in the list.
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
  public boolean exists(final SupportSQLiteQuery simpleSQLiteQuery) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, simpleSQLiteQuery, false, null);
    try {
      final boolean _result;
      // Reads the first column of the first row as an integer: 0 gives false and any other number
      // gives true, so a COUNT of 3 gives true. A query that returns no row gives false.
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
   * Returns the integer in column 0 of the first row, such as the result of a SELECT COUNT(*). A
   * query that yields no row returns 0.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Nothing runs until the Completable is subscribed. The insert then runs on the thread chosen by
   * the caller's scheduler, and a thrown exception reaches the subscriber as an error after
   * rollback.
   */
  @Override
  public Completable insertRx(final KtFormFilterProperty c) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Uses the same begin, mark success, end in finally pattern as the blocking writes.
        // Returning null completes the Completable.
        __db.beginTransaction();
        try {
          __upsertAdapterOfKtFormFilterProperty.insert(c);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtFormFilterProperty> c) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All elements share one transaction, so a failure partway through leaves none of the
          // list written.
          __upsertAdapterOfKtFormFilterProperty.insert(c);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * This read is deferred: the query runs on each subscription, and the Single emits the first row
   * mapped through mapCursorToProperty.
   */
  @Override
  public Single<KtFormFilterProperty> findSingle(final SupportSQLiteQuery rawQuery) {
    return RxRoom.createSingle(new Callable<KtFormFilterProperty>() {
      @Override
      public KtFormFilterProperty call() throws Exception {
        // The caller's query object is used as given and is not released here, unlike the pooled
        // statements of the fixed queries.
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        try {
          final KtFormFilterProperty _result;
          if (_cursor.moveToFirst()) {
            _result = mapCursorToProperty(_cursor);
          } else {
            _result = null;
          }
          // mapCursorToProperty always returns an object, so this check fires exactly when the
          // cursor has no row. A Single cannot emit null, so it then fails with
          // EmptyResultSetException, whose message carries the query's SQL.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Columns missing from the cursor are left at their defaults.
  private KtFormFilterProperty mapCursorToProperty(Cursor cursor) {
    // These lookups are lenient: getColumnIndex gives -1 for a column the query did not select. A
    // raw query such as SELECT _id, value FROM FormFilterProperty still maps, with only those two
    // fields filled.
    final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndex(cursor, "notApplicable");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final int _cursorIndexOfIsConform = CursorUtil.getColumnIndex(cursor, "isConform");
    final int _cursorIndexOfItemId = CursorUtil.getColumnIndex(cursor, "itemId");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(cursor, "linkedFormId");
    final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndex(cursor, "formElementId");
    final int _cursorIndexOfHelpText = CursorUtil.getColumnIndex(cursor, "originFilterId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtFormFilterProperty _item;
    final Boolean _tmpNotApplicable;
    // For the four constructor arguments, an absent column is treated like NULL and passed as
    // null.
    if (_cursorIndexOfNotApplicable != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfNotApplicable)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfNotApplicable);
      }
      _tmpNotApplicable = _tmp == null ? null : _tmp != 0;
    } else {
      _tmpNotApplicable = null;
    }
    final String _tmpValue;
    if (_cursorIndexOfValue == -1 || cursor.isNull(_cursorIndexOfValue)) {
      _tmpValue = null;
    } else {
      _tmpValue = cursor.getString(_cursorIndexOfValue);
    }
    final Boolean _tmpIsConform;
    if (_cursorIndexOfIsConform != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsConform)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsConform);
      }
      _tmpIsConform = _tmp_1 == null ? null : _tmp_1 != 0;
    } else {
      _tmpIsConform = null;
    }
    final String _tmpItemId;
    if (_cursorIndexOfItemId == -1 || cursor.isNull(_cursorIndexOfItemId)) {
      _tmpItemId = null;
    } else {
      _tmpItemId = cursor.getString(_cursorIndexOfItemId);
    }
    // The constructor receives the four leading values, whether read or defaulted to null, before
    // any setter runs.
    _item = new KtFormFilterProperty(_tmpNotApplicable,_tmpValue,_tmpIsConform,_tmpItemId);
    final String _tmpLabel;
    // From here on, an absent column skips the setter entirely instead of passing null, unlike the
    // constructor fields above.
    if (_cursorIndexOfLabel != -1) {
      if (cursor.isNull(_cursorIndexOfLabel)) {
        _tmpLabel = null;
      } else {
        _tmpLabel = cursor.getString(_cursorIndexOfLabel);
      }
      _item.setLabel(_tmpLabel);
    }
    final String _tmpFormElementId;
    if (_cursorIndexOfFormElementId != -1) {
      if (cursor.isNull(_cursorIndexOfFormElementId)) {
        _tmpFormElementId = null;
      } else {
        _tmpFormElementId = cursor.getString(_cursorIndexOfFormElementId);
      }
      _item.setFormElementId(_tmpFormElementId);
    }
    final String _tmpHelpText;
    if (_cursorIndexOfHelpText != -1) {
      if (cursor.isNull(_cursorIndexOfHelpText)) {
        _tmpHelpText = null;
      } else {
        _tmpHelpText = cursor.getString(_cursorIndexOfHelpText);
      }
      _item.setHelpText(_tmpHelpText);
    }
    // When _id is absent, primaryKey is not touched. When _id is present but NULL, primaryKey is
    // set to null.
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
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }

  /**
   * No type converters are needed, because the binders and mappers above convert Booleans to and
   * from integers inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
