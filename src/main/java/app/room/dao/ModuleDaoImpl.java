/*
 * Maps KtModuleEntity objects to and from rows of the ModuleEntity table through Room. The
 * constructor builds three statement adapters that hold the insert, delete and update SQL and bind
 * an entity's fields to positional parameters. Write methods run one adapter call inside a
 * database transaction, either at once or deferred inside an RxJava Completable. Read methods run
 * a caller-supplied query and reduce its cursor to a count, a flag, a string list or one entity
 * built by moduleEntityFromCursor, while findByLicenseId runs a fixed join. Each read closes its
 * cursor in a finally block before returning.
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

import com.solrefen.solrefen.room.models.licenses.KtModuleEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ModuleDaoImpl implements ModuleDao {
  /**
   * Shared by the three adapters and by every query and transaction below.
   */
  private final RoomDatabase database;

  /**
   * With OR REPLACE, a new row whose Id or other unique column collides with an existing row
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<KtModuleEntity> insertionAdapter;

  /**
   * Deletes by primary key alone; the entity's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<KtModuleEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtModuleEntity> updateAdapter;

  public ModuleDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtModuleEntity>(database) {
      @Override
      protected String createQuery() {
  // The six placeholders are filled by bind below in this column order, so a column added here
  // needs a matching bind index.
  return "INSERT OR REPLACE INTO `ModuleEntity` (`code`,`description`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtModuleEntity value) {
        // SQLite indexes are 1-based, and a null field must be bound with bindNull explicitly
        // rather than passed to bindString.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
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
        // Booleans are stored as integers: true becomes 1, false 0 and null stays NULL, which is
        // what the isDeleted = 0 filters in findByLicenseId test against.
        _tmp = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtModuleEntity>(database) {
      @Override
      protected String createQuery() {
  return "DELETE FROM `ModuleEntity` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtModuleEntity value) {
        // In SQL, Id = NULL is never true, so deleting an entity whose primaryKey is null removes
        // no row.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtModuleEntity>(database) {
      @Override
      protected String createQuery() {
  // OR ABORT makes a constraint violation fail this statement with an exception, which also skips
  // setTransactionSuccessful in update and rolls the transaction back.
  return "UPDATE OR ABORT `ModuleEntity` SET `code` = ?,`description` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtModuleEntity value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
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
        _tmp = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // The key is bound twice: position 3 rewrites Id with its current value and position 7
        // picks the row, so a null key updates nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
      }
    };
  }

  /**
   * Lists the type converters this DAO needs from the database; it needs none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final KtModuleEntity moduleEntity) {
    // Room check that throws if this blocking call is made while a suspending transaction is in
    // progress.
    this.database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back before the exception propagates.
    database.beginTransaction();
    try {
      insertionAdapter.insert(moduleEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtModuleEntity> moduleEntities) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing row discards the rows already
      // inserted; an empty list commits nothing.
      insertionAdapter.insert(moduleEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final KtModuleEntity moduleEntity) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(moduleEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final KtModuleEntity moduleEntity) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An entity whose Id matches no row changes nothing and raises no error.
      updateAdapter.handle(moduleEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int count(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // The query must put the number in its first column, as SELECT COUNT(*) does; only the first
      // row is read, and no rows gives 0.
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
  public boolean exists(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // Any nonzero first column counts as true, so SELECT EXISTS(...) or SELECT 1 both work; a
      // value of 3 gives true, and a query with no rows gives false.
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

  @Override
  public KtModuleEntity findOne(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtModuleEntity _result;
      // Only the first row is mapped; further rows are ignored and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = moduleEntityFromCursor(_cursor);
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
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Each row contributes its first column, with NULL kept as a null element, so the list has
      // one entry per row.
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
  public Completable insertRx(KtModuleEntity moduleEntity) {
    // Nothing is written until subscription, and each subscription repeats the insert; an
    // exception from the callable reaches the subscriber through onError rather than being thrown
    // here.
    return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          database.beginTransaction();
          try {
            insertionAdapter.insert(moduleEntity);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return null;
        }
      });
  }

  @Override
  public Completable insertAllRx(List<? extends KtModuleEntity> moduleEntities) {
    return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          database.beginTransaction();
          try {
            insertionAdapter.insert(moduleEntities);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return null;
        }
      });
  }

  @Override
  public Single<KtModuleEntity> findSingle(SupportSQLiteQuery query) {
    // Runs the query on subscription; unlike findOne, an empty result is an error, an
    // EmptyResultSetException whose message carries the SQL.
    return RxRoom.createSingle(new Callable<KtModuleEntity>() {
      @Override
      public KtModuleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtModuleEntity _result;
          if(_cursor.moveToFirst()) {
            _result = moduleEntityFromCursor(_cursor);
          } else {
            _result = null;
          }
          if(_result == null) {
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
  public List<KtModuleEntity> findByLicenseId(final String id) {
    // Returns non-deleted modules linked by a non-deleted PackageModule row to a package that
    // LicensePackage ties to the licence id. Without DISTINCT, a module reached through two
    // packages of that licence appears twice. A null id binds NULL, which licenseId = ? never
    // equals, so the list is empty.
    final String _sql = "Select ModuleEntity.* from ModuleEntity join PackageModule on PackageModule.moduleId = ModuleEntity.entityId and PackageModule.isDeleted = 0 join LicensePackage on LicensePackage.packageId = PackageModule.packageId and LicensePackage.licenseId = ? where ModuleEntity.isDeleted = 0";
    // Borrows a pooled statement sized for one argument; release in the finally block returns it
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // These lookups throw when a column is missing; ModuleEntity.* always supplies all six.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtModuleEntity> _result = new ArrayList<KtModuleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtModuleEntity _item;
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Code and description go through the constructor; the other columns are set afterwards
        // through setters and the public primaryKey field.
        _item = new KtModuleEntity(_tmpCode,_tmpDescription);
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Zero reads back as false, any other value as true and NULL as null.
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

  // Columns absent from the cursor are left unset on the entity.
  private KtModuleEntity moduleEntityFromCursor(
      Cursor cursor) {
    final KtModuleEntity entity;
    // getColumnIndex gives -1 for a column the query did not select, so findOne and findSingle
    // accept projections that leave columns out.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final String _tmpCode;
    // Whether the code column is absent or holds NULL, the constructor receives null.
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    entity = new KtModuleEntity(_tmpCode,_tmpDescription);
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      entity.primaryKey = _tmpId;
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      entity.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      entity.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      entity.setDeleted(_tmpIsDeleted);
    }
    return entity;
  }
}
