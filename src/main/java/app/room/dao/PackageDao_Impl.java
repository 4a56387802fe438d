/*
 * Stores and loads Package rows, and stores PackageModule rows, through Room over one shared
 * RoomDatabase. The constructor builds four statement adapters: insert-or-replace for Package and
 * for PackageModule, delete-by-Id for Package and update-by-Id for Package. Each write method
 * wraps a single adapter call in a transaction. Read methods take either a caller-built
 * SupportSQLiteQuery or, for the license lookup, a fixed join, and turn cursor rows into KtPackage
 * objects via readPackage or an inline loop. Blocking methods refuse the main thread, while
 * findSingle, insertRx and insertAllRx wait for an RxJava subscription before touching the
 * database.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.packages.KtPackage;
import com.solrefen.solrefen.room.models.packages.KtPackageModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@SuppressWarnings("unchecked")
public final class PackageDao_Impl implements PackageDao {
  /**
   * Every query, transaction and adapter in this class goes through this one database, so all
   * writes here share its transaction state.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<KtPackage> insertionAdapterOfKtPackage;

  private final EntityInsertionAdapter<KtPackageModule> insertionAdapterOfKtPackageModule;

  private final EntityDeletionOrUpdateAdapter<KtPackage> deletionAdapterOfKtPackage;

  private final EntityDeletionOrUpdateAdapter<KtPackage> updateAdapterOfKtPackage;

  /**
   * Turns the package and module references of a KtPackageModule into the strings stored in its
   * first two columns; a null result is written as SQL NULL.
   */
  private final ForeignKeyConverter converter = new ForeignKeyConverter();

  /**
   * Builds all adapters up front, so each method only binds values and runs a statement the
   * adapter already holds.
   */
  public PackageDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfKtPackage = new EntityInsertionAdapter<KtPackage>(__db) {
      @Override
      protected String createQuery() {
        // Bind positions follow this column list exactly: name is 1, maxProject 2,
        // maxRemarksByYear 3, nbReport 4, Id 5, entityId 6, entityVersion 7, isDeleted 8.
        // Reordering columns here means renumbering every bind below. OR REPLACE makes a row that
        // clashes with a unique constraint overwrite the old one instead of failing.
        return "INSERT OR REPLACE INTO `Package` (`name`,`maxProject`,`maxRemarksByYear`,`nbReport`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPackage value) {
        // Every nullable getter is checked first, because the bind methods take non-null values; a
        // null field is stored as SQL NULL rather than a default.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getMaxProject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMaxProject());
        }
        if (value.getMaxRemarksByYear() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMaxRemarksByYear());
        }
        if (value.getNbReport() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNbReport());
        }
        // The public primaryKey field feeds the Id column.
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
        // Boolean flags are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL, so three states survive the round trip.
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
    this.insertionAdapterOfKtPackageModule = new EntityInsertionAdapter<KtPackageModule>(__db) {
      @Override
      protected String createQuery() {
        // Same scheme as the Package insert, with seven positions: packageId 1, moduleId 2,
        // canShare 3, Id 4, entityId 5, entityVersion 6, isDeleted 7.
        return "INSERT OR REPLACE INTO `PackageModule` (`packageId`,`moduleId`,`canShare`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPackageModule value) {
        final String _tmp;
        // Both references pass through the converter rather than being bound directly, so the
        // stored form is whatever fromForeignKey returns.
        _tmp = converter.fromForeignKey(value.getPackageId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converter.fromForeignKey(value.getModuleId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getCanShare() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCanShare() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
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
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
      }
    };
    this.deletionAdapterOfKtPackage = new EntityDeletionOrUpdateAdapter<KtPackage>(__db) {
      @Override
      protected String createQuery() {
        // A model whose primaryKey is null binds NULL here, and `Id = NULL` is never true in SQL,
        // so nothing is deleted.
        return "DELETE FROM `Package` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPackage value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapterOfKtPackage = new EntityDeletionOrUpdateAdapter<KtPackage>(__db) {
      @Override
      protected String createQuery() {
        // Rewrites every column, Id included, with the row found by its current Id. Since slots 5
        // and 9 both come from primaryKey, the Id never actually changes. OR ABORT makes a
        // constraint violation fail the statement instead of replacing anything.
        return "UPDATE OR ABORT `Package` SET `name` = ?,`maxProject` = ?,`maxRemarksByYear` = ?,`nbReport` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPackage value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getMaxProject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMaxProject());
        }
        if (value.getMaxRemarksByYear() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMaxRemarksByYear());
        }
        if (value.getNbReport() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNbReport());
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
        // Slot 9 is the WHERE key. A null primaryKey binds NULL here, which matches no row, so the
        // update quietly changes nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.primaryKey);
        }
      }
    };
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    // Fails fast when called on the main thread, unless the database was built to allow
    // main-thread queries.
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // Takes column 0 of the first row as an int. For example, a `SELECT COUNT(*)` yielding 3
      // returns 3, while a query with no rows returns 0 instead of failing.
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
  public void insertPackageModules(List<KtPackageModule> models) {
    database.assertNotMainThread();
    // Calling setTransactionSuccessful only after the insert succeeds means a thrown exception
    // skips it, and endTransaction then rolls back.
    database.beginTransaction();
    try {
      // The whole list is written inside the one transaction, so either every module row lands or
      // none does.
      insertionAdapterOfKtPackageModule.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends KtPackage> models) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // As with modules, a failure partway through the list rolls back the rows already inserted
      // in this call.
      insertionAdapterOfKtPackage.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<KtPackage> findSingle(SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // The callable runs on each subscription, so the query is re-executed every time the Single is
    // subscribed to.
    return RxRoom.createSingle(new Callable<KtPackage>() {
      @Override
      public KtPackage call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _internalQuery, false, null);
        try {
          final KtPackage _result;
          if (_cursor.moveToFirst()) {
            _result = readPackage(_cursor);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException carrying the SQL, delivered as the
          // Single's error rather than a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _internalQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(KtPackage model) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The count of affected rows that handle returns is ignored, so deleting a missing row is
      // not reported.
      deletionAdapterOfKtPackage.handle(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtPackage findOne(SupportSQLiteQuery query) {
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtPackage _result;
      // Only the first row is read and any further rows are ignored; no row gives null rather than
      // an exception.
      if (_cursor.moveToFirst()) {
        _result = readPackage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(KtPackage model) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Goes through the same insert-or-replace statement as insertAll, so re-inserting a package
      // with an existing key replaces it.
      insertionAdapterOfKtPackage.insert(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(List<? extends KtPackage> models) {
    // Nothing runs until subscription, and each subscription repeats the insert. An exception
    // rolls back the transaction and reaches the subscriber as onError.
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfKtPackage.insert(models);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable insertRx(KtPackage model) {
    // Single-model counterpart of insertAllRx, with the same deferred, per-subscription
    // transaction.
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfKtPackage.insert(model);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void update(KtPackage model) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a row that does not exist
      // looks the same as success.
      updateAdapterOfKtPackage.handle(model);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<KtPackage> findPackagesByLicenseId(String licenseId) {
    // A package is returned when a non-deleted LicensePackage row links the license to the
    // package's entityId (not its Id) and the package itself is not deleted. If several such link
    // rows match, the package appears once per link.
    final String _sql = "Select Package.* from Package join LicensePackage on LicensePackage.packageId = Package.entityId and LicensePackage.isDeleted = 0 and LicensePackage.licenseId = ? where Package.isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null licenseId binds NULL, and `licenseId = NULL` is never true, so the result is an empty
    // list.
    if (licenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, licenseId);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Unlike readPackage, these lookups throw if a column is absent, since `Package.*` is
      // expected to supply every entity column.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMaxProject = CursorUtil.getColumnIndexOrThrow(_cursor, "maxProject");
      final int _cursorIndexOfMaxRemarksByYear = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRemarksByYear");
      final int _cursorIndexOfNbReport = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReport");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is sized from the row count up front; rows are then read in cursor order from
      // before the first row.
      final List<KtPackage> _result = new ArrayList<KtPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtPackage _item;
        _item = new KtPackage();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpMaxProject;
        if (_cursor.isNull(_cursorIndexOfMaxProject)) {
          _tmpMaxProject = null;
        } else {
          _tmpMaxProject = _cursor.getInt(_cursorIndexOfMaxProject);
        }
        _item.setMaxProject(_tmpMaxProject);
        final Integer _tmpMaxRemarksByYear;
        if (_cursor.isNull(_cursorIndexOfMaxRemarksByYear)) {
          _tmpMaxRemarksByYear = null;
        } else {
          _tmpMaxRemarksByYear = _cursor.getInt(_cursorIndexOfMaxRemarksByYear);
        }
        _item.setMaxRemarksByYear(_tmpMaxRemarksByYear);
        final Integer _tmpNbReport;
        if (_cursor.isNull(_cursorIndexOfNbReport)) {
          _tmpNbReport = null;
        } else {
          _tmpNbReport = _cursor.getInt(_cursorIndexOfNbReport);
        }
        _item.setNbReport(_tmpNbReport);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.primaryKey = _tmpId;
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
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // Any nonzero stored value reads back as true, 0 as false and NULL as null, so for example
        // 2 becomes true.
        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement came from RoomSQLiteQuery's shared pool, so it is returned there only after
      // the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Reads column 0 of every row in order; NULL cells become null entries instead of being
      // skipped, so the list length always equals the row count.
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
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // True when the first row's column 0 is nonzero, so a count of 2 gives true. A 0, or no rows
      // at all, gives false.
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

  // Columns missing from the result set leave the entity's defaults untouched.
  private KtPackage readPackage(Cursor _cursor) {
    // The caller must already have the cursor on a row. getColumnIndex returns -1 for a missing
    // column, and each block below checks for that before reading, so partial projections are
    // accepted.
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfMaxProject = CursorUtil.getColumnIndex(_cursor, "maxProject");
    final int _cursorIndexOfMaxRemarksByYear = CursorUtil.getColumnIndex(_cursor, "maxRemarksByYear");
    final int _cursorIndexOfNbReport = CursorUtil.getColumnIndex(_cursor, "nbReport");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final KtPackage _item;
    _item = new KtPackage();
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmpName);
    }
    if (_cursorIndexOfMaxProject != -1) {
      final Integer _tmpMaxProject;
      if (_cursor.isNull(_cursorIndexOfMaxProject)) {
        _tmpMaxProject = null;
      } else {
        _tmpMaxProject = _cursor.getInt(_cursorIndexOfMaxProject);
      }
      _item.setMaxProject(_tmpMaxProject);
    }
    if (_cursorIndexOfMaxRemarksByYear != -1) {
      final Integer _tmpMaxRemarksByYear;
      if (_cursor.isNull(_cursorIndexOfMaxRemarksByYear)) {
        _tmpMaxRemarksByYear = null;
      } else {
        _tmpMaxRemarksByYear = _cursor.getInt(_cursorIndexOfMaxRemarksByYear);
      }
      _item.setMaxRemarksByYear(_tmpMaxRemarksByYear);
    }
    if (_cursorIndexOfNbReport != -1) {
      final Integer _tmpNbReport;
      if (_cursor.isNull(_cursorIndexOfNbReport)) {
        _tmpNbReport = null;
      } else {
        _tmpNbReport = _cursor.getInt(_cursorIndexOfNbReport);
      }
      _item.setNbReport(_tmpNbReport);
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      // Id is read as a long into primaryKey, matching the bindLong used on the write side.
      _item.primaryKey = _tmpId;
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
      }
      // Same three-way decoding as the list query: NULL to null, 0 to false, anything else to
      // true.
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }

  /**
   * Returns an immutable empty list, so this method declares no converter classes; the
   * ForeignKeyConverter used above is created directly in its field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
