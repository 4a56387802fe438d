/*
 * Stores and reads KtActivt rows in the Activt SQLite table through a Room database. Writes use
 * three statement adapters built once in the constructor: an INSERT OR REPLACE, a DELETE keyed by
 * Id, and an UPDATE OR ABORT keyed by Id. Each blocking write runs inside its own transaction.
 * Reads either run fixed SQL with a bound projectId and status and map every row, or run a query
 * supplied by the caller and read its first row or first column as an entity, count, string list
 * or boolean. The three converter fields are shared by binding and reading, so a foreign key, a
 * date and the two maps convert the same way in both directions, while the Rx variants defer their
 * work until subscription.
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

import com.solrefen.solrefen.room.models.tordafen.KtActivt;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;
import com.solrefen.solrefen.room.typeconverters.MapConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every method goes through the single database reference given to the constructor, so all reads
 * and writes here share that database's transactions and connection handling.
 */
public final class ActivtDaoImpl implements ActivtDao {
  private final RoomDatabase database;

  /**
   * The statement uses INSERT OR REPLACE, so inserting an entity whose Id already exists replaces
   * that row instead of failing with a constraint error.
   */
  private final EntityInsertionAdapter<KtActivt> insertionAdapter;

  /**
   * Matches rows by the Id column only, so only the entity's primaryKey matters when deleting;
   * every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<KtActivt> deletionAdapter;

  /**
   * Rewrites all eleven columns of the row whose Id equals the entity's primaryKey. OR ABORT makes
   * a constraint conflict abort the statement with an exception rather than replace or skip the
   * row.
   */
  private final EntityDeletionOrUpdateAdapter<KtActivt> updateAdapter;

  /**
   * Converts the assigner user ForeignKey to the string kept in the assignerUserId column and back
   * again. The insert and update binders and every read path use it, so both directions must stay
   * consistent.
   */
  private final ForeignKeyConverter assignerIdConverter = new ForeignKeyConverter();

  /**
   * Converts createdAt between Date and the Long stored in the column: toTimestamp when binding,
   * toDate when reading.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * Converts the metaData and templateData string maps to the text produced by toJson and parses
   * that text back with toMap when rows are read.
   */
  private final MapConverter mapConverter = new MapConverter();

  /**
   * The SQL strings below are fixed text, so the column order in each string must match the bind
   * positions in the matching bind method. Adding or reordering a column means changing the string
   * and the binder together.
   */
  public ActivtDaoImpl(final RoomDatabase _db) {
    this.database = _db;
    this.insertionAdapter = new EntityInsertionAdapter<KtActivt>(_db) {
      @Override
      protected String createQuery() {
        // Eleven placeholders, filled in this column order by bind positions 1 to 11. The Id
        // column comes eighth, not first.
        return "INSERT OR REPLACE INTO `Activt` (`projectId`,`assignerUserId`,`createdAt`,`status`,`type`,`metaData`,`templateData`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final KtActivt entity) {
        // Each nullable value is checked first and bound as SQL NULL, because the bindString and
        // bindLong calls need a non-null value.
        if (entity.getProjectId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProjectId());
        }
        // The converter's result decides the binding: a null string from fromForeignKey is stored
        // as NULL in position 2.
        final String _tmp = assignerIdConverter.fromForeignKey(entity.getAssignerUserId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // A null Long from toTimestamp, for example when createdAt is absent, binds NULL in
        // position 3.
        final Long _tmp_1 = dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          // status and type are Integer values that are widened to long for bindLong. A status of
          // 3, for example, is stored as the integer 3.
          statement.bindLong(4, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getType());
        }
        // Both maps pass through the same converter. A null JSON result binds NULL, otherwise the
        // text goes into positions 6 and 7.
        final String _tmp_2 = mapConverter.toJson(entity.getMetaData());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = mapConverter.toJson(entity.getTemplateData());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // primaryKey is read as a public field, not through a getter, and fills the Id column at
        // position 8.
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
        // The nullable Boolean becomes 1 for true and 0 for false, and stays NULL when unset.
        // SQLite has no separate boolean type, and the readers turn it back with a nonzero test.
        final Integer _tmp_4;
        if (entity.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtActivt>(_db) {
      @Override
      protected String createQuery() {
        // One placeholder, bound from primaryKey.
        return "DELETE FROM `Activt` WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final KtActivt entity) {
        // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so such a delete
        // removes no rows.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtActivt>(_db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders: 1 to 11 set the columns in the same order as the insert, and the
        // twelfth is the WHERE key.
        return "UPDATE OR ABORT `Activt` SET `projectId` = ?,`assignerUserId` = ?,`createdAt` = ?,`status` = ?,`type` = ?,`metaData` = ?,`templateData` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final KtActivt entity) {
        // Positions 1 to 11 repeat the insert binder exactly. A change to one binder must be
        // mirrored in the other.
        if (entity.getProjectId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProjectId());
        }
        final String _tmp = assignerIdConverter.fromForeignKey(entity.getAssignerUserId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final Long _tmp_1 = dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getType());
        }
        final String _tmp_2 = mapConverter.toJson(entity.getMetaData());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = mapConverter.toJson(entity.getTemplateData());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // Id is set to the entity's own primaryKey, so an update never changes the row's key.
        // Position 12 below, which finds the row, receives the same value.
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
        final Integer _tmp_4;
        if (entity.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        // The WHERE key is bound last, matching the twelfth placeholder. A null key matches no
        // row, so the update changes nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.primaryKey);
        }
      }
    };
  }

  /**
   * Returns an empty list because the converters are created here as fields rather than supplied
   * from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(KtActivt activt) {
    // Fails fast if a suspending transaction is active. After that, beginTransaction,
    // setTransactionSuccessful and endTransaction in finally make the insert commit only when it
    // did not throw, and roll back otherwise.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(activt);
      // Reached only when the insert succeeded. Without this mark, endTransaction rolls the insert
      // back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtActivt activt) {
    // Nothing touches the database until subscription. Each subscription runs a fresh insert in
    // its own transaction and completes with no value, or signals the exception thrown by the
    // insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(activt);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertAll(List<? extends KtActivt> activt) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The list overload runs the same compiled statement once per element inside the one
      // transaction. An exception on any element rolls back every row of the list, and an empty
      // list commits nothing.
      insertionAdapter.insert(activt);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtActivt> activt) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // Same all-or-nothing list insert as insertAll, deferred until subscription. Like
          // insertRx, it does not run the suspending-transaction check.
          insertionAdapter.insert(activt);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(KtActivt activt) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method drops, so deleting an entity
      // that is not stored passes without any signal.
      deletionAdapter.handle(activt);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(KtActivt activt) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The affected-row count is dropped here as well, so updating a row that does not exist
      // completes silently.
      updateAdapter.handle(activt);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtActivt findOne(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteQuery compiledQuery = query;
    // The false argument means the cursor is not copied into memory, and null means no
    // cancellation signal, so the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(database, compiledQuery, false, null);
    try {
      final KtActivt _result;
      if (_cursor.moveToFirst()) {
        // readActivt looks up columns leniently, so the query may select any subset of the Activt
        // columns.
        _result = readActivt(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtActivt> findSingle(SupportSQLiteQuery query) {
    final SupportSQLiteQuery compiledQuery = query;
    // Unlike findOne, an empty result cannot be returned as null, because a Single cannot emit
    // null. It turns into an EmptyResultSetException error that carries the SQL text.
    return RxRoom.createSingle(new Callable<KtActivt>() {
      @Override
      public KtActivt call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, compiledQuery, false, null);
        try {
          final KtActivt _result;
          if (_cursor.moveToFirst()) {
            _result = readActivt(_cursor);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + compiledQuery.getSql());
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
    database.assertNotSuspendingTransaction();
    final SupportSQLiteQuery compiledQuery = query;
    final Cursor _cursor = DBUtil.query(database, compiledQuery, false, null);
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

  @Override
  public List<KtActivt> findByProjectId(String projectId) {
    // With a null projectId the bound NULL makes projectId = NULL never true, so the result is an
    // empty list, not the rows whose projectId is NULL.
    final String _sql = "Select * from Activt where projectId = ?";
    // acquire borrows a statement from a shared pool with one argument slot. The release in
    // finally returns it, and after that the statement must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Unlike readActivt, these lookups throw when a column is absent. SELECT * on Activt always
      // returns all eleven columns, so they succeed.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfAssignerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // getCount sizes the list to the exact row count before iterating.
      final List<KtActivt> _result = new ArrayList<KtActivt>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops
      // returning true after the last.
      while (_cursor.moveToNext()) {
        final KtActivt _item;
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final ForeignKey _tmpAssignerUserId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAssignerUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAssignerUserId);
        }
        _tmpAssignerUserId = assignerIdConverter.toForeignKey(_tmp);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = dateConverter.toDate(_tmp_1);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Map<String, String> _tmpMetaData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMetaData);
        }
        _tmpMetaData = mapConverter.toMap(_tmp_2);
        final Map<String, String> _tmpTemplateData;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTemplateData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTemplateData);
        }
        _tmpTemplateData = mapConverter.toMap(_tmp_3);
        // The constructor takes only the first seven columns. Id, entityId, entityVersion and
        // isDeleted are assigned afterwards through the field and the setters.
        _item = new KtActivt(_tmpProjectId, _tmpAssignerUserId, _tmpCreatedAt, _tmpStatus, _tmpType, _tmpMetaData, _tmpTemplateData);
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
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Any nonzero stored value counts as true, so 1 or 2 gives true and 0 gives false, while
        // NULL stays null and does not become false.
        _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both steps run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KtActivt> findByProjectIdAndStatus(String projectId, int status) {
    // Same mapping as findByProjectId, with status bound as the second argument. Rows with a NULL
    // status never match.
    final String _sql = "Select * from Activt where projectId = ? and status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfAssignerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtActivt> _result = new ArrayList<KtActivt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtActivt _item;
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final ForeignKey _tmpAssignerUserId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAssignerUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAssignerUserId);
        }
        _tmpAssignerUserId = assignerIdConverter.toForeignKey(_tmp);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = dateConverter.toDate(_tmp_1);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Map<String, String> _tmpMetaData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMetaData);
        }
        _tmpMetaData = mapConverter.toMap(_tmp_2);
        final Map<String, String> _tmpTemplateData;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTemplateData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTemplateData);
        }
        _tmpTemplateData = mapConverter.toMap(_tmp_3);
        _item = new KtActivt(_tmpProjectId, _tmpAssignerUserId, _tmpCreatedAt, _tmpStatus, _tmpType, _tmpMetaData, _tmpTemplateData);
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
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KtActivt> findByProjectIdExcludingStatus(String projectId, int status) {
    // <> removes rows equal to status, and it also removes rows whose status is NULL, because NULL
    // <> 3 is not true in SQL. With status 3, rows of status 1 and 2 are returned.
    final String _sql = "Select * from Activt where projectId = ? and status <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfAssignerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignerUserId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtActivt> _result = new ArrayList<KtActivt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtActivt _item;
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final ForeignKey _tmpAssignerUserId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAssignerUserId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAssignerUserId);
        }
        _tmpAssignerUserId = assignerIdConverter.toForeignKey(_tmp);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = dateConverter.toDate(_tmp_1);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Map<String, String> _tmpMetaData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMetaData);
        }
        _tmpMetaData = mapConverter.toMap(_tmp_2);
        final Map<String, String> _tmpTemplateData;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTemplateData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTemplateData);
        }
        _tmpTemplateData = mapConverter.toMap(_tmp_3);
        _item = new KtActivt(_tmpProjectId, _tmpAssignerUserId, _tmpCreatedAt, _tmpStatus, _tmpType, _tmpMetaData, _tmpTemplateData);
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
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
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
   * Returns the raw open cursor rather than entities. The caller owns it and must close it, and
   * its columns are the Activt columns plus ActivtEntityId and name.
   */
  @Override
  public Cursor getTordafenWithContacts(String projectId) {
    // The inner join to ContactDetails drops any activity whose assigner has no contact detail in
    // the same project, even though User is left-joined. isDeleted = 0 excludes both deleted rows
    // and NULL values. Rows come newest first by createdAt, ties are ordered by ActivtEntityId,
    // and at most 1000 are returned.
    final String _sql = "Select Activt.*, Activt.entityId as ActivtEntityId, User.displayName as name from Activt left join User on assignerUserId = User.entityId join ContactDetails on User.entityId = ContactDetails.userId where Activt.projectId = ? and ContactDetails.projectId = ? and Activt.isDeleted = 0 order by Activt.createdAt DESC, ActivtEntityId limit 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    // Both placeholders receive the same projectId, one for Activt.projectId and one for
    // ContactDetails.projectId.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // Runs through database.query directly, without the suspending-transaction check that the
    // other blocking reads perform.
    final Cursor _result = database.query(_statement);
    return _result;
  }

  // Columns missing from the cursor (index -1) yield null constructor values or are left unset.
  private KtActivt readActivt(final Cursor _cursor) {
    final KtActivt _result;
    // getColumnIndex returns -1 for an absent column instead of throwing, and every branch below
    // tests for that -1 before touching the cursor.
    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
    final int _cursorIndexOfAssignerUserId = CursorUtil.getColumnIndex(_cursor, "assignerUserId");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfMetaData = CursorUtil.getColumnIndex(_cursor, "metaData");
    final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndex(_cursor, "templateData");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final String _tmpProjectId;
    if (_cursorIndexOfProjectId == -1 || _cursor.isNull(_cursorIndexOfProjectId)) {
      _tmpProjectId = null;
    } else {
      _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
    }
    final ForeignKey _tmpAssignerUserId;
    // A present column holding NULL still passes null through toForeignKey. Only an absent column
    // skips the converter and yields null directly.
    if (_cursorIndexOfAssignerUserId == -1) {
      _tmpAssignerUserId = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfAssignerUserId)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfAssignerUserId);
      }
      _tmpAssignerUserId = assignerIdConverter.toForeignKey(_tmp);
    }
    final Date _tmpCreatedAt;
    // The same rule applies to createdAt: an absent column gives a null Date, while a present NULL
    // passes null through toDate.
    if (_cursorIndexOfCreatedAt == -1) {
      _tmpCreatedAt = null;
    } else {
      final Long _tmp_1;
      if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
      }
      _tmpCreatedAt = dateConverter.toDate(_tmp_1);
    }
    final Integer _tmpStatus;
    if (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
    }
    final Integer _tmpType;
    if (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = _cursor.getInt(_cursorIndexOfType);
    }
    final Map<String, String> _tmpMetaData;
    // Absent map columns give null maps. Present columns, even NULL ones, are handed to toMap,
    // which decides what a null text becomes.
    if (_cursorIndexOfMetaData == -1) {
      _tmpMetaData = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfMetaData)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfMetaData);
      }
      _tmpMetaData = mapConverter.toMap(_tmp_2);
    }
    final Map<String, String> _tmpTemplateData;
    if (_cursorIndexOfTemplateData == -1) {
      _tmpTemplateData = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfTemplateData)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfTemplateData);
      }
      _tmpTemplateData = mapConverter.toMap(_tmp_3);
    }
    // Built from whatever the seven lookups produced, so a query that selects only Id still
    // creates an entity, with null constructor values.
    _result = new KtActivt(_tmpProjectId, _tmpAssignerUserId, _tmpCreatedAt, _tmpStatus, _tmpType, _tmpMetaData, _tmpTemplateData);
    // An absent Id column leaves primaryKey as the constructor set it, while a present NULL sets
    // it to null explicitly.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    // Uses the same nonzero-is-true rule as the list readers: 0 gives false, any other integer
    // gives true, and NULL gives null.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_4;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
      _result.setDeleted(_tmpIsDeleted);
    }
    return _result;
  }

  @Override
  public long countByProjectAndStatus(String projectId, int status) {
    // COUNT(entityId) counts only rows whose entityId is not NULL, so rows lacking an entityId are
    // left out of the total.
    final String _sql = "Select COUNT(entityId) from Activt where projectId = ? and status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY always returns one row. The 0L branch only covers a cursor
      // that unexpectedly has no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteQuery compiledQuery = query;
    final Cursor _cursor = DBUtil.query(database, compiledQuery, false, null);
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

  @Override
  public boolean exists(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteQuery compiledQuery = query;
    final Cursor _cursor = DBUtil.query(database, compiledQuery, false, null);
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
