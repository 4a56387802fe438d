/*
 * Stores and loads KtCustomFieldItem rows in the CustomFieldItem table through Room. Writes go
 * through three statement adapters built once in the constructor: an insert-or-replace, a delete
 * by Id and an update by Id. Each write runs inside its own database transaction. Reads either use
 * fixed SQL with bound note and field ids, or run caller-supplied queries that return a count, a
 * flag, strings or entities. ForeignKey columns are turned into strings on write and back on read
 * by one shared ForeignKeyConverter, so stored ids always use that converter's string form.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Implements CustomFieldItemDao; every blocking method runs on the calling thread, while the Rx
 * variants defer their work until subscription.
 */
@SuppressWarnings({"unchecked", "deprecation", "SimplifiableIfStatement"})
public final class CustomFieldItemDaoImpl implements CustomFieldItemDao {
  // Shared by all adapters and queries; it supplies the transactions and cursors used by every
  // method.
  private final RoomDatabase database;

  // Compiled lazily by Room and reused for each insert; binds seven parameters in the column order
  // of its INSERT statement.
  private final EntityInsertionAdapter<KtCustomFieldItem> insertionAdapter;

  // Binds only the Id, so deletion is matched purely by primary key, whatever the other fields
  // hold.
  private final EntityDeletionOrUpdateAdapter<KtCustomFieldItem> deletionAdapter;

  // Binds eight parameters: seven new column values, then the Id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<KtCustomFieldItem> updateAdapter;

  // One instance serves both directions, writing ForeignKey to string in the bind methods and
  // string to ForeignKey when reading rows.
  private final ForeignKeyConverter idConverter = new ForeignKeyConverter();

  // Only builds the adapters; no SQL runs until a DAO method is called.
  public CustomFieldItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtCustomFieldItem>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique constraint, such as an existing Id, is
        // deleted and rewritten rather than causing an error. The item's primaryKey field is not
        // updated by this insert.
        return "INSERT OR REPLACE INTO `CustomFieldItem` (`noteBaseId`,`customFieldId`,`value`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomFieldItem value) {
        // The converter's string goes into noteBaseId; a null result is stored as SQL NULL rather
        // than as an empty string.
        final String _tmp;
        _tmp = idConverter.fromForeignKey(value.getNoteBaseId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = idConverter.fromForeignKey(value.getCustomFieldId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        // A null primaryKey is bound as NULL, leaving the key choice to the table definition.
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
        // isDeleted is a nullable Boolean stored as three states: true as 1, false as 0, and null
        // as NULL. For example, Boolean.FALSE binds 0, which is the value the read queries below
        // filter on.
        final Integer _tmp_2;
        if (value.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = (value.isDeleted() ? 1 : 0);
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtCustomFieldItem>(database) {
      @Override
      protected String createQuery() {
        // With a null primaryKey this becomes Id = NULL, which matches no row in SQL, so nothing
        // is deleted.
        return "DELETE FROM `CustomFieldItem` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomFieldItem value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtCustomFieldItem>(database) {
      @Override
      protected String createQuery() {
        // Id appears in both SET and WHERE, and both are bound from the same value.primaryKey (params 4
        // and 8), so the row keeps its key. OR ABORT makes a constraint violation fail the
        // statement instead of replacing rows.
        return "UPDATE OR ABORT `CustomFieldItem` SET `noteBaseId` = ?,`customFieldId` = ?,`value` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomFieldItem value) {
        // Parameters 1 to 7 are bound exactly as in the insert adapter; any change to one bind
        // method must be mirrored in the other to keep columns aligned.
        final String _tmp;
        _tmp = idConverter.fromForeignKey(value.getNoteBaseId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = idConverter.fromForeignKey(value.getCustomFieldId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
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
        final Integer _tmp_2;
        if (value.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = (value.isDeleted() ? 1 : 0);
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // Parameter 8 selects the row. A null key binds NULL, so the update matches no row.
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
      }
    };
  }

  // Reads the first column of the first row as an int. It returns 0 when the query yields no rows,
  // so the query should put the count in its first column.
  @Override
  public int count(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  // Returns live items of one note, in cursor order, as a new list that is empty when nothing
  // matches. noteId must be in the same string form that idConverter writes to noteBaseId.
  @Override
  public List<KtCustomFieldItem> findByNoteId(String noteId) {
    // Although it is a left join, the CustomField.isDeleted = 0 test drops items with no matching
    // CustomField, because NULL = 0 is not true. Only CustomFieldItem columns are selected, so no
    // column names clash.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select CustomFieldItem.* from CustomFieldItem left join CustomField on CustomField.entityId = CustomFieldItem.customFieldId where CustomFieldItem.noteBaseId = ? and CustomFieldItem.isDeleted = 0 and CustomField.isDeleted = 0", 1);
    int _argIndex = 1;
    if (noteId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, noteId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBaseId");
      final int _cursorIndexOfCustomFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Pre-sizing with the cursor's row count avoids regrowing the list while it is filled.
      final List<KtCustomFieldItem> _result = new ArrayList<KtCustomFieldItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ForeignKey _item_1;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteBaseId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNoteBaseId);
        }
        _item_1 = idConverter.toForeignKey(_tmp);
        final ForeignKey _item_2;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCustomFieldId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCustomFieldId);
        }
        _item_2 = idConverter.toForeignKey(_tmp_1);
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfValue);
        }
        // The three constructor fields are set first; the key and bookkeeping fields are assigned
        // afterwards through the field or setters.
        final KtCustomFieldItem _item = new KtCustomFieldItem(_item_1,_item_2,_item_3);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId( _tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion( _tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Reverses the bind encoding: NULL becomes null, 0 becomes false, and any other integer,
        // such as 1 or 2, becomes true.
        _item.setDeleted( _tmp_4 == null ? null : _tmp_4 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object goes back to Room's pool only after the cursor is closed. It must
      // not be used after release.
      _sql.release();
    }
  }

  // Interprets the first column of the first row as a boolean, where any non-zero value is true.
  // It returns false when no row comes back.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  // Maps only the first row and returns null when there is none. It uses the lenient converter, so
  // a query that selects just some columns still works.
  @Override
  public KtCustomFieldItem findOne(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtCustomFieldItem _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomFieldItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The callable runs when the Single is subscribed. It is the Rx form of findOne, except that no
  // row turns into an error rather than null.
  @Override
  public Single<KtCustomFieldItem> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtCustomFieldItem>() {
      @Override
      public KtCustomFieldItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtCustomFieldItem _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomFieldItem(_cursor);
          } else {
            _result = null;
          }
          // EmptyResultSetException makes the Single fail, and its message carries the SQL text to
          // help find the query that came back empty.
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

  // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
  // back.
  @Override
  public void insert(KtCustomFieldItem item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // All items share one transaction, so one failing row rolls back the whole batch. An empty list
  // commits nothing.
  @Override
  public void insertAll(List<? extends KtCustomFieldItem> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // The affected-row count from handle is discarded, so deleting a missing row is silent.
  @Override
  public void delete(KtCustomFieldItem item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Collects the first column of every row, keeping SQL NULL values as null entries, in cursor
  // order.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  // Nothing is written until the Completable is subscribed. Each subscription runs the insert
  // again in a fresh transaction.
  @Override
  public Completable insertRx(final KtCustomFieldItem item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(item);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // The whole list is written in one transaction per subscription, so an error rolls back every
  // item and is passed to the Completable's error path.
  @Override
  public Completable insertAllRx(final List<? extends KtCustomFieldItem> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(items);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // The update matches on primaryKey, so an item with a null or unknown key changes no row and no
  // error is raised. OR ABORT fails the statement on a constraint violation, and the transaction
  // is then rolled back.
  @Override
  public void update(KtCustomFieldItem item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Both ids are compared with their stored string forms. It returns null when no live row
  // matches.
  @Override
  public KtCustomFieldItem findByNoteAndField(String noteId, String customFieldId) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select * from CustomFieldItem where noteBaseId = ? and customFieldId = ? and isDeleted = 0", 2);
    int _argIndex = 1;
    if (noteId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    if (customFieldId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, customFieldId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBaseId");
      final int _cursorIndexOfCustomFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtCustomFieldItem _result;
      // Only the first matching row is mapped; if several live rows share the note and field, the
      // others are ignored without notice.
      if (_cursor.moveToFirst()) {
        final ForeignKey _tmpNote;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteBaseId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNoteBaseId);
        }
        _tmpNote = idConverter.toForeignKey(_tmp);
        final ForeignKey _tmpCustomField;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCustomFieldId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCustomFieldId);
        }
        _tmpCustomField = idConverter.toForeignKey(_tmp_1);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result = new KtCustomFieldItem(_tmpNote,_tmpCustomField,_tmpValue);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId( _tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion( _tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _result.setDeleted( _tmp_4 == null ? null : _tmp_4 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  // Columns missing from the cursor (index -1) are left at their defaults.
  private KtCustomFieldItem __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomFieldItem(
      Cursor cursor) {
    // getColumnIndex is used here instead of the throwing variant because findOne and findSingle
    // pass arbitrary queries whose result sets may lack entity columns. For example, SELECT Id,
    // value leaves noteBaseId and customFieldId null.
    final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndex(cursor, "noteBaseId");
    final int _cursorIndexOfCustomFieldId = CursorUtil.getColumnIndex(cursor, "customFieldId");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtCustomFieldItem _item;
    final ForeignKey _tmpNote;
    if (_cursorIndexOfNoteBaseId == -1) {
      _tmpNote = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfNoteBaseId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfNoteBaseId);
      }
      _tmpNote = idConverter.toForeignKey(_tmp);
    }
    final ForeignKey _tmpCustomField;
    if (_cursorIndexOfCustomFieldId == -1) {
      _tmpCustomField = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfCustomFieldId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfCustomFieldId);
      }
      _tmpCustomField = idConverter.toForeignKey(_tmp_1);
    }
    final String _tmpValue;
    if (_cursorIndexOfValue == -1) {
      _tmpValue = null;
    } else {
      if (cursor.isNull(_cursorIndexOfValue)) {
        _tmpValue = null;
      } else {
        _tmpValue = cursor.getString(_cursorIndexOfValue);
      }
    }
    _item = new KtCustomFieldItem(_tmpNote,_tmpCustomField,_tmpValue);
    // The key and bookkeeping fields are only assigned when their column is present, so absent
    // columns keep whatever the KtCustomFieldItem constructor set.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _item.primaryKey = null;
      } else {
        _item.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId( _tmp_2);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion( _tmp_3);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _item.setDeleted( _tmp_4 == null ? null : _tmp_4 != 0);
    }
    return _item;
  }

  // Returns an empty, immutable list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
