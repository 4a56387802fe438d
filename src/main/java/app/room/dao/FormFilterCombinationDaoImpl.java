/*
 * Reads and writes KtFormFilterCombination objects in the FormFilterCombination table through
 * Room. The constructor builds three statement adapters whose bind methods write entity fields
 * into positional placeholders, and the insert, delete and update methods run them inside a
 * transaction that is committed only when the adapter returns. Reads take either a caller-built
 * SupportSQLiteQuery, mapped by readCombination, which tolerates missing columns, or one of two
 * fixed Select * queries mapped inline with every column required. One converter instance is
 * shared by the bindings and the mappers. Blocking methods first check that no suspending
 * transaction is open on the thread, while the Rx variants defer their work until subscription and
 * skip that check.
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

import com.solrefen.solrefen.room.models.form.KtFormFilterCombination;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class FormFilterCombinationDaoImpl implements FormFilterCombinationDao {
  /**
   * Every adapter, transaction and query in this class goes through this one database, and the
   * adapters receive it in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Field initializers run before the constructor body, so this converter exists by the time the
   * anonymous adapters below are created and later call it from bind.
   */
  private final ForeignKeyConverter converter = new ForeignKeyConverter();

  /**
   * Built once in the constructor and shared by insert, insertAll, insertRx and insertAllRx, so
   * all four write with the same INSERT OR REPLACE text and binding.
   */
  private final EntityInsertionAdapter<KtFormFilterCombination> insertionAdapter;

  /**
   * Used only by delete, and its binding fills nothing but the id.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormFilterCombination> deletionAdapter;

  /**
   * Used only by update. Its binding repeats the insert layout and adds the id as the WHERE key,
   * so a column change must be made in both bindings.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormFilterCombination> updateAdapter;

  /**
   * All three adapters are bound to the given database here and nothing else is set up, so the DAO
   * is ready for any call once the constructor returns.
   */
  public FormFilterCombinationDaoImpl(final RoomDatabase database) {
    this.database = database;
    // bind runs once for each entity handed to the adapter, so a list insert binds and executes
    // every element in turn on the same statement text.
    this.insertionAdapter = new EntityInsertionAdapter<KtFormFilterCombination>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row whose `_id` matches an existing row replaces that row
        // instead of failing, so re-inserting a synced entity overwrites it in place.
        return "INSERT OR REPLACE INTO `FormFilterCombination` (`type`,`leftFilterId`,`rightFilterId`,`linkedFormId`,`formElementId`,`originFilterId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtFormFilterCombination entity) {
        // Placeholders are bound by position, so each index here must match the column order in
        // the INSERT text: 1 type, 2 leftFilterId, 3 rightFilterId, 4 linkedFormId, 5
        // formElementId, 6 originFilterId, 7 _id, 8 entityId, 9 entityVersion, 10 isDeleted.
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          // getType returns an Integer that is unboxed and widened to long here, so a type of 3 is
          // stored as the integer 3.
          statement.bindLong(1, entity.getType());
        }
        // Both filter references go through the same converter that readCombination uses with
        // toForeignKey, so stored strings round-trip through one format.
        final String _tmp = converter.fromForeignKey(entity.getLeftFilterId());
        // A null result from the converter is stored as NULL rather than as text.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = converter.fromForeignKey(entity.getRightFilterId());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The label value is what fills the linkedFormId column, and readCombination reads that
        // column back into setLabel.
        if (entity.getLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLabel());
        }
        if (entity.getFormElementId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormElementId());
        }
        // The help text value is what fills the originFilterId column, and readCombination reads
        // it back into setHelpText.
        if (entity.getHelpText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHelpText());
        }
        // A null id is bound as NULL, so SQLite can assign a rowid if `_id` is the integer primary
        // key.
        if (entity.primaryKey == null) {
          statement.bindNull(7);
        } else {
          // primaryKey is read as a public field rather than through a getter, so the binding sees
          // whatever value the field holds at insert time.
          statement.bindLong(7, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getEntityVersion());
        }
        // The Boolean is stored as 1 or 0 and a null flag stays NULL. Queries that filter on
        // isDeleted = 0 therefore skip rows whose flag is NULL as well as rows marked deleted.
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
      }
    };
    // Deletion needs only the key, so this binding fills a single placeholder and ignores every
    // other field of the entity.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtFormFilterCombination>(database) {
      @Override
      protected String createQuery() {
        // Deletion matches on `_id` only, so an entity whose id is null binds NULL and deletes
        // nothing.
        return "DELETE FROM `FormFilterCombination` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtFormFilterCombination entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // Like the other two adapters, it is created once here and reused by every update call.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtFormFilterCombination>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT rolls back this statement on a constraint violation. The WHERE key is
        // the entity's own id, so the row is found by the id it already holds.
        return "UPDATE OR ABORT `FormFilterCombination` SET `type` = ?,`leftFilterId` = ?,`rightFilterId` = ?,`linkedFormId` = ?,`formElementId` = ?,`originFilterId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtFormFilterCombination entity) {
        // Indexes 1 to 10 follow the SET order, which is the same layout as the insert binding.
        // Index 11 is the WHERE key.
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getType());
        }
        final String _tmp = converter.fromForeignKey(entity.getLeftFilterId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = converter.fromForeignKey(entity.getRightFilterId());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLabel());
        }
        if (entity.getFormElementId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormElementId());
        }
        if (entity.getHelpText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHelpText());
        }
        // Binding the same id to SET position 7 and WHERE position 11 rewrites `_id` to its own
        // value, so the row keeps its key. For example, an id of 42 gives SET `_id` = 42 WHERE
        // `_id` = 42.
        if (entity.primaryKey == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        // A null id here matches no row, so the update changes nothing and raises no error.
        if (entity.primaryKey == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.primaryKey);
        }
      }
    };
  }

  // Maps the current row; columns missing from the cursor are left unset.
  private KtFormFilterCombination readCombination(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column, which lets this mapper serve queries that
    // select only some columns.
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfLeftFilterId = CursorUtil.getColumnIndex(cursor, "leftFilterId");
    final int _cursorIndexOfRightFilterId = CursorUtil.getColumnIndex(cursor, "rightFilterId");
    final int _cursorIndexOfLinkedFormId = CursorUtil.getColumnIndex(cursor, "linkedFormId");
    final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndex(cursor, "formElementId");
    final int _cursorIndexOfOriginFilterId = CursorUtil.getColumnIndex(cursor, "originFilterId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // The object is created before any column is checked, so a cursor with none of these columns
    // still yields an object whose fields keep their constructor defaults.
    final KtFormFilterCombination _result = new KtFormFilterCombination();
    // Each block runs only for a selected column. A selected column holding NULL sets the field to
    // null, which differs from an absent column, which leaves the field untouched.
    if (_cursorIndexOfType != -1) {
      final Integer _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getInt(_cursorIndexOfType);
      }
      _result.setType(_tmpType);
    }
    if (_cursorIndexOfLeftFilterId != -1) {
      final String tmpFormFilterId;
      if (cursor.isNull(_cursorIndexOfLeftFilterId)) {
        tmpFormFilterId = null;
      } else {
        tmpFormFilterId = cursor.getString(_cursorIndexOfLeftFilterId);
      }
      // The converter turns the stored text back into the type setLeftFilterId takes. A NULL cell
      // still passes null through the converter rather than skipping the setter.
      _result.setLeftFilterId(this.converter.toForeignKey(tmpFormFilterId));
    }
    if (_cursorIndexOfRightFilterId != -1) {
      final String tmpFormFilterId_1;
      if (cursor.isNull(_cursorIndexOfRightFilterId)) {
        tmpFormFilterId_1 = null;
      } else {
        tmpFormFilterId_1 = cursor.getString(_cursorIndexOfRightFilterId);
      }
      _result.setRightFilterId(this.converter.toForeignKey(tmpFormFilterId_1));
    }
    if (_cursorIndexOfLinkedFormId != -1) {
      final String _tmpLabel;
      if (cursor.isNull(_cursorIndexOfLinkedFormId)) {
        _tmpLabel = null;
      } else {
        _tmpLabel = cursor.getString(_cursorIndexOfLinkedFormId);
      }
      _result.setLabel(_tmpLabel);
    }
    if (_cursorIndexOfFormElementId != -1) {
      final String _tmpFormElementId;
      if (cursor.isNull(_cursorIndexOfFormElementId)) {
        _tmpFormElementId = null;
      } else {
        _tmpFormElementId = cursor.getString(_cursorIndexOfFormElementId);
      }
      _result.setFormElementId(_tmpFormElementId);
    }
    if (_cursorIndexOfOriginFilterId != -1) {
      final String _tmpHelpText;
      if (cursor.isNull(_cursorIndexOfOriginFilterId)) {
        _tmpHelpText = null;
      } else {
        _tmpHelpText = cursor.getString(_cursorIndexOfOriginFilterId);
      }
      _result.setHelpText(_tmpHelpText);
    }
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        // getLong keeps the full 64-bit id, while type and entityVersion are read with getInt.
        _result.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        // getInt narrows the stored integer to int, matching the Integer that the insert binding
        // widened to long.
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    // Any nonzero stored value reads as true. For example 2 maps to true, 0 maps to false and NULL
    // maps to null.
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmpIsDeleted;
      if (_tmp_2 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_2 != 0;
      }
      _result.setDeleted(_tmpIsDeleted);
    }
    // The cursor is neither moved nor closed here. findSingle and findOne position it on the first
    // row before the call and close it afterwards.
    return _result;
  }

  /**
   * The converter is created by this class itself, so no converters need to be supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns column 0 of the first row as an int, so the query must put the count first. A row
   * holding 7 gives 7, and a query returning no rows gives 0 rather than an error.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    // Blocking call. Room rejects it while a suspending transaction is open on this thread.
    this.database.assertNotSuspendingTransaction();
    // The false and null arguments request no in-memory copy of the cursor and no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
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
   * The whole list goes through one transaction. If the third of three rows fails, endTransaction
   * runs without setTransactionSuccessful and the first two are rolled back too. An empty list
   * commits a transaction that writes nothing.
   */
  @Override
  public void insertAll(final List<? extends KtFormFilterCombination> combinations) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(combinations);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * A combination with no matching row deletes nothing and still commits without error.
   */
  @Override
  public void delete(final KtFormFilterCombination combination) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // endTransaction without setTransactionSuccessful rolls back, so a thrown exception undoes
      // the delete.
      this.deletionAdapter.handle(combination);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The callable runs only when the Single is subscribed, and again on each subscription, so the
   * captured query is executed once per subscriber. Unlike the blocking reads, it does not call
   * assertNotSuspendingTransaction.
   */
  @Override
  public Single<KtFormFilterCombination> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtFormFilterCombination>() {
      @Override
      public KtFormFilterCombination call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          KtFormFilterCombination _result = null;
          if (_cursor.moveToFirst()) {
            // Only the first row is mapped, and any further rows are ignored.
            _result = readCombination(_cursor);
          }
          if (_result == null) {
            // The message includes the query text that getSql() returns, to identify which lookup
            // came back empty.
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Closing in finally also covers the path where EmptyResultSetException is thrown.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking counterpart of findSingle with the same first-row mapping through readCombination. An
   * empty result gives null instead of an exception, so callers must handle null.
   */
  @Override
  public KtFormFilterCombination findOne(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final KtFormFilterCombination _result;
      if (_cursor.moveToFirst()) {
        _result = readCombination(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The row goes through INSERT OR REPLACE inside its own transaction. Nothing here writes the row
   * id assigned by SQLite back into the passed object, so a combination inserted with a null
   * primaryKey keeps it null.
   */
  @Override
  public void insert(final KtFormFilterCombination combination) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(combination);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction as insertAll, but deferred: nothing is written until the
   * Completable is subscribed, each subscription repeats the inserts, and the work runs on
   * whichever thread the subscription uses.
   */
  @Override
  public Completable insertAllRx(
      final List<? extends KtFormFilterCombination> combinations) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(combinations);
          database.setTransactionSuccessful();
          // Callable<Void> must return a value, and fromCallable ignores it and signals
          // completion. An exception thrown by insert reaches the subscriber as an error after the
          // finally block ends the transaction without committing.
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Single-entity form of insertAllRx. When primaryKey is set, a repeated subscription replaces
   * the row it wrote before instead of failing on the key.
   */
  @Override
  public Completable insertRx(final KtFormFilterCombination combination) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(combination);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * The count of changed rows returned by handle is discarded, so updating a combination that is
   * not stored, or that has a null primaryKey, completes silently.
   */
  @Override
  public void update(final KtFormFilterCombination combination) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(combination);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns at most one non-deleted row whose formElementId equals id. With no ORDER BY, SQLite
   * decides which row comes back when several match.
   */
  @Override
  public KtFormFilterCombination findByFormElementId(final String id) {
    final String _sql = "Select * from FormFilterCombination where formElementId = ? and isDeleted = 0 limit 1";
    // acquire borrows a query object from Room's shared pool sized for one argument, which must
    // match the single ? in _sql. The finally block below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `formElementId = NULL` is never true in SQL, so the result is
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Unlike readCombination, every column must be present and a missing one throws. This is
      // reliable here because the query is `Select *`.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLeftFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "leftFilterId");
      final int _cursorIndexOfRightFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "rightFilterId");
      final int _cursorIndexOfLinkedFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedFormId");
      final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "formElementId");
      final int _cursorIndexOfOriginFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "originFilterId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtFormFilterCombination _result;
      // No matching row gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        // This mapping repeats readCombination column by column, and findByLinkedFormId repeats it
        // again, so a new or renamed column must be handled in all three places.
        _result = new KtFormFilterCombination();
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String tmpFormFilterId;
        if (_cursor.isNull(_cursorIndexOfLeftFilterId)) {
          tmpFormFilterId = null;
        } else {
          tmpFormFilterId = _cursor.getString(_cursorIndexOfLeftFilterId);
        }
        _result.setLeftFilterId(this.converter.toForeignKey(tmpFormFilterId));
        final String tmpFormFilterId_1;
        if (_cursor.isNull(_cursorIndexOfRightFilterId)) {
          tmpFormFilterId_1 = null;
        } else {
          tmpFormFilterId_1 = _cursor.getString(_cursorIndexOfRightFilterId);
        }
        _result.setRightFilterId(this.converter.toForeignKey(tmpFormFilterId_1));
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLinkedFormId)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLinkedFormId);
        }
        _result.setLabel(_tmpLabel);
        final String _tmpFormElementId;
        if (_cursor.isNull(_cursorIndexOfFormElementId)) {
          _tmpFormElementId = null;
        } else {
          _tmpFormElementId = _cursor.getString(_cursorIndexOfFormElementId);
        }
        _result.setFormElementId(_tmpFormElementId);
        final String _tmpHelpText;
        if (_cursor.isNull(_cursorIndexOfOriginFilterId)) {
          _tmpHelpText = null;
        } else {
          _tmpHelpText = _cursor.getString(_cursorIndexOfOriginFilterId);
        }
        _result.setHelpText(_tmpHelpText);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_2 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_2 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released only after the cursor is closed, and both steps run even
      // when mapping throws.
      _statement.release();
    }
  }

  /**
   * Returns every non-deleted row whose linkedFormId equals the argument, in no declared order. No
   * match gives an empty list, never null, and a null argument binds NULL and so also yields an
   * empty list.
   */
  @Override
  public List<KtFormFilterCombination> findByLinkedFormId(final String linkedFormId) {
    final String _sql = "Select * from FormFilterCombination where linkedFormId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (linkedFormId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkedFormId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLeftFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "leftFilterId");
      final int _cursorIndexOfRightFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "rightFilterId");
      final int _cursorIndexOfLinkedFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedFormId");
      final int _cursorIndexOfFormElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "formElementId");
      final int _cursorIndexOfOriginFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "originFilterId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The initial capacity is only a hint taken from the row count. Rows are added while
      // moveToNext advances from before the first row.
      final List<KtFormFilterCombination> _result = new ArrayList<KtFormFilterCombination>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormFilterCombination _item;
        _item = new KtFormFilterCombination();
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String tmpFormFilterId;
        if (_cursor.isNull(_cursorIndexOfLeftFilterId)) {
          tmpFormFilterId = null;
        } else {
          tmpFormFilterId = _cursor.getString(_cursorIndexOfLeftFilterId);
        }
        _item.setLeftFilterId(this.converter.toForeignKey(tmpFormFilterId));
        final String tmpFormFilterId_1;
        if (_cursor.isNull(_cursorIndexOfRightFilterId)) {
          tmpFormFilterId_1 = null;
        } else {
          tmpFormFilterId_1 = _cursor.getString(_cursorIndexOfRightFilterId);
        }
        _item.setRightFilterId(this.converter.toForeignKey(tmpFormFilterId_1));
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLinkedFormId)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLinkedFormId);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpFormElementId;
        if (_cursor.isNull(_cursorIndexOfFormElementId)) {
          _tmpFormElementId = null;
        } else {
          _tmpFormElementId = _cursor.getString(_cursorIndexOfFormElementId);
        }
        _item.setFormElementId(_tmpFormElementId);
        final String _tmpHelpText;
        if (_cursor.isNull(_cursorIndexOfOriginFilterId)) {
          _tmpHelpText = null;
        } else {
          _tmpHelpText = _cursor.getString(_cursorIndexOfOriginFilterId);
        }
        _item.setHelpText(_tmpHelpText);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if (_tmp_2 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_2 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        // Each row gets a fresh object, so the returned items share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects column 0 of every row as text and ignores any other columns. NULL cells stay as null
   * entries, so rows a, NULL, b give a list of three with null in the middle.
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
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

  /**
   * True only when column 0 of the first row is nonzero. A query returning 1 gives true, one
   * returning 0 gives false, and one returning no rows gives false without an error. Only that
   * first cell is read.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, query, false, null);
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
}
