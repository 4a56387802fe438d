/*
 * Stores and loads License and LicensePackage rows in a Room-managed SQLite database, implementing
 * LicenseDao. The constructor builds four statement adapters (two insert-or-replace, one delete,
 * one update). All of them share the database handle and the two converter fields. Every write
 * method wraps its adapter call in a begin, mark-successful, end transaction, so a failure rolls
 * back the whole call. The fixed queries bind arguments into a pooled RoomSQLiteQuery, map at most
 * one row with strict column lookups and release the statement in finally. The raw-query methods
 * accept any SupportSQLiteQuery and map rows through __readLicense, which tolerates missing
 * columns.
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

import com.solrefen.solrefen.room.models.licenses.KtLicense;
import com.solrefen.solrefen.room.models.licenses.KtLicensePackage;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Implements LicenseDao against one RoomDatabase; all fields are final and assigned during
 * construction, and unchecked and deprecation warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LicenseDaoImpl implements LicenseDao {
  // The database that every statement, cursor and transaction in this class runs against; each
  // adapter below is bound to it in the constructor.
  private final RoomDatabase __db;

  // Writes a KtLicense into the License table with INSERT OR REPLACE; insert, insertRx, insertAll
  // and insertAllRx all go through this one adapter.
  private final EntityInsertionAdapter<KtLicense> __insertionAdapterOfKtLicense;

  // Writes KtLicensePackage rows into LicensePackage with INSERT OR REPLACE; only
  // insertLicensePackages uses it.
  private final EntityInsertionAdapter<KtLicensePackage> __insertionAdapterOfKtLicensePackage;

  // Turns the entity's start and end dates into the Long stored in the date columns and back;
  // whatever Long it returns decides whether a date column is bound as a number or as NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Turns ForeignKey values into the strings stored in userId, buyerId, contactDetailsId,
  // packageId and licenseId, and turns those strings back when rows are read.
  private final ForeignKeyConverter __uuidConverter = new ForeignKeyConverter();

  // Deletes a License row matched only by its Id column; every other property of the entity passed
  // in is ignored.
  private final EntityDeletionOrUpdateAdapter<KtLicense> __deletionAdapterOfKtLicense;

  // Rewrites all columns of the License row whose Id equals the entity's primaryKey; update is its
  // only user.
  private final EntityDeletionOrUpdateAdapter<KtLicense> __updateAdapterOfKtLicense;

  // Builds the four adapters once. In each one, the bind method's placeholder positions must stay
  // in step with the column list in that adapter's SQL string.
  public LicenseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtLicense = new EntityInsertionAdapter<KtLicense>(__db) {
      @Override
      public String createQuery() {
        // Seventeen columns and seventeen placeholders: bind fills position 1 with endDate through
        // position 17 with isDeleted, so adding or moving a column means changing both the list
        // and every bind index after it. With OR REPLACE, a row that collides on a uniqueness
        // constraint such as the Id key is deleted and the new row is written in its place.
        // Re-inserting an existing license therefore overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `License` (`endDate`,`startDate`,`userId`,`downloadSize`,`storageSize`,`maxProject`,`maxRemarksByYear`,`canShare`,`currentRemarksByYear`,`nbReport`,`buyerId`,`licenseType`,`contactDetailsId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable property is tested before binding and sent as bindNull when absent, because
      // bindLong takes a primitive long and unboxing a null Long would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, KtLicense value) {
        // The converter's result, not the raw property, decides between NULL and a number: a null
        // Long from toTimestamp is bound as NULL at position 1.
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getEndDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final String _tmp_2;
        // Foreign keys are stored as text; the converter's string is bound, and a null result
        // leaves userId NULL.
        _tmp_2 = __uuidConverter.fromForeignKey(value.getUserId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        if (value.getDownloadSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDownloadSize());
        }
        if (value.getStorageSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStorageSize());
        }
        if (value.getMaxProject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMaxProject());
        }
        if (value.getMaxRemarksByYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMaxRemarksByYear());
        }
        // Boolean to integer: true binds 1, false binds 0 and null binds NULL, so canShare keeps
        // three states in its column. isDeleted at position 17 uses the same scheme.
        final Integer _tmp_3;
        if (value.getCanShare() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getCanShare() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getCurrentRemarksByYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrentRemarksByYear());
        }
        if (value.getNbReport() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getNbReport());
        }
        final String _tmp_4;
        _tmp_4 = __uuidConverter.fromForeignKey(value.getBuyerId());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getLicenseType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLicenseType());
        }
        final String _tmp_5;
        _tmp_5 = __uuidConverter.fromForeignKey(value.getContactDetailsId());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        // primaryKey is a public field read directly rather than through a getter; it fills the Id
        // column at position 14.
        if (value.primaryKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getEntityVersion());
        }
        final Integer _tmp_6;
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
      }
    };
    // The same null-checked binding, applied to LicensePackage with eight columns in the order
    // quantity, packageId, licenseId, description, Id, entityId, entityVersion, isDeleted.
    this.__insertionAdapterOfKtLicensePackage = new EntityInsertionAdapter<KtLicensePackage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LicensePackage` (`quantity`,`packageId`,`licenseId`,`description`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtLicensePackage value) {
        if (value.getQuantity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getQuantity());
        }
        final String _tmp;
        // packageId and licenseId are stored as the converter's strings, so findPackageByLicenseId
        // only matches when the caller passes licenseId in that same text form.
        _tmp = __uuidConverter.fromForeignKey(value.getPackageId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __uuidConverter.fromForeignKey(value.getLicenseId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Id sits at position 5 in this table, not at position 14 as in the License adapters.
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
        final Integer _tmp_2;
        if (value.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfKtLicense = new EntityDeletionOrUpdateAdapter<KtLicense>(__db) {
      @Override
      public String createQuery() {
        // A null primaryKey binds NULL, and `Id = NULL` is never true in SQL, so such a delete
        // removes nothing and raises no error.
        return "DELETE FROM `License` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtLicense value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtLicense = new EntityDeletionOrUpdateAdapter<KtLicense>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts the statement and undoes its changes, and
        // the exception leaves update before setTransactionSuccessful is reached. Positions 1 to
        // 17 follow the insert order exactly; the eighteenth placeholder belongs to the WHERE
        // clause.
        return "UPDATE OR ABORT `License` SET `endDate` = ?,`startDate` = ?,`userId` = ?,`downloadSize` = ?,`storageSize` = ?,`maxProject` = ?,`maxRemarksByYear` = ?,`canShare` = ?,`currentRemarksByYear` = ?,`nbReport` = ?,`buyerId` = ?,`licenseType` = ?,`contactDetailsId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtLicense value) {
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getEndDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __uuidConverter.fromForeignKey(value.getUserId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        if (value.getDownloadSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDownloadSize());
        }
        if (value.getStorageSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStorageSize());
        }
        if (value.getMaxProject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMaxProject());
        }
        if (value.getMaxRemarksByYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMaxRemarksByYear());
        }
        final Integer _tmp_3;
        if (value.getCanShare() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getCanShare() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getCurrentRemarksByYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrentRemarksByYear());
        }
        if (value.getNbReport() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getNbReport());
        }
        final String _tmp_4;
        _tmp_4 = __uuidConverter.fromForeignKey(value.getBuyerId());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getLicenseType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLicenseType());
        }
        final String _tmp_5;
        _tmp_5 = __uuidConverter.fromForeignKey(value.getContactDetailsId());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getEntityVersion());
        }
        final Integer _tmp_6;
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        // primaryKey is bound a second time here for WHERE `Id` = ?, so the row is found by its
        // current Id and Id is rewritten to the same value; with a null primaryKey no row matches
        // and nothing changes.
        if (value.primaryKey == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.primaryKey);
        }
      }
    };
  }

  // Blocking single insert on the caller's thread, committed in its own transaction.
  @Override
  public void insert(final KtLicense ktLicense) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it throws in that case instead of running the write.
    __db.assertNotSuspendingTransaction();
    // Starting the transaction before the write and ending it in finally gives all-or-nothing
    // behaviour: if the adapter throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLicense.insert(ktLicense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred variant of insert: nothing runs until the Completable is subscribed, and each
  // subscription repeats the insert in a new transaction on whatever scheduler the subscriber
  // chooses.
  @Override
  public Completable insertRx(final KtLicense license) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtLicense.insert(license);
          __db.setTransactionSuccessful();
          // Completable ignores the Callable's value, so null is returned; an exception thrown by
          // the insert reaches subscribers as onError instead.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes the whole list under one transaction, so a row that fails rolls back the rows already
  // written in this call; an empty list writes nothing.
  @Override
  public void insertAll(final List<? extends KtLicense> ktLicenses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLicense.insert(ktLicenses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rx form of insertAll with the same single-transaction rule. The list reference is captured now
  // but only read at subscription, so the list's contents at that moment are what gets written.
  @Override
  public Completable insertAllRx(
      final List<? extends KtLicense> ktLicenses) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtLicense.insert(ktLicenses);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes the row whose Id equals ktLicense.primaryKey. handle's affected-row count is
  // discarded, so deleting a license that has no row gives no signal.
  @Override
  public void delete(final KtLicense ktLicense) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtLicense.handle(ktLicense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the matching row in one transaction. As with delete, the affected
  // count is dropped, so updating a license that was never stored silently does nothing.
  @Override
  public void update(final KtLicense ktLicense) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtLicense.handle(ktLicense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every package in one transaction; a failure on any package rolls back the
  // whole list.
  @Override
  public void insertLicensePackages(
      final List<KtLicensePackage> ktLicensePackages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLicensePackage.insert(ktLicensePackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the newest live license with licenseType 2 that is linked, through contactDetailsId,
  // to a non-deleted ContactDetails row of the given user and project, or null when none matches.
  @Override
  public KtLicense findLicenseForProject(final String userId, final String projectId,
      final long date) {
    // The License filters sit in the ON clause of an inner join, which filters the same way a
    // WHERE clause would. The date window is inclusive at both ends and needs a non-null endDate.
    // With date = 100, start 50/end 200 matches and start 50/end 100 matches. End NULL fails,
    // because NULL >= 100 is not true. Among the matches, the largest startDate wins through order
    // by desc limit 1.
    final String _sql = "Select License.* from License join ContactDetails on contactDetailsId = ContactDetails.entityId and License.isDeleted = 0 and License.endDate >= ? and License.startDate <= ? and License.licenseType = 2 where ContactDetails.userId = ? and ContactDetails.projectId = ? and ContactDetails.isDeleted = 0 order by License.startDate desc limit 1";
    // acquire takes the placeholder count, 4 here, and hands back a pooled statement that must be
    // released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // One date fills both placeholders 1 and 2, so it has to be in the same unit that
    // DateConverter.toTimestamp writes into the columns, or the comparisons test nothing useful.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    // A null userId or projectId binds NULL, and equality with NULL never holds, so the method
    // then returns null rather than matching every contact.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, without copying the cursor and without a cancellation
    // signal; the finally block below closes the cursor on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if a column is missing. Only License.* is selected, so shared names
      // such as entityId and isDeleted resolve to the License columns, not to ContactDetails.
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfStorageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "storageSize");
      final int _cursorIndexOfMaxProject = CursorUtil.getColumnIndexOrThrow(_cursor, "maxProject");
      final int _cursorIndexOfMaxRemarksByYear = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRemarksByYear");
      final int _cursorIndexOfCanShare = CursorUtil.getColumnIndexOrThrow(_cursor, "canShare");
      final int _cursorIndexOfCurrentRemarksByYear = CursorUtil.getColumnIndexOrThrow(_cursor, "currentRemarksByYear");
      final int _cursorIndexOfNbReport = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReport");
      final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerId");
      final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseType");
      final int _cursorIndexOfContactDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactDetailsId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtLicense _result;
      // Only the first row is mapped, and limit 1 means there is at most one; an empty cursor
      // makes the method return null.
      if(_cursor.moveToFirst()) {
        _result = new KtLicense();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEndDate);
        }
        // The column's long, or null for SQL NULL, goes through the converter, so the date read
        // back is whatever DateConverter.toDate builds from it.
        _result.setEndDate(__dateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(__dateConverter.toDate(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
        }
        // The stored string, or null, is handed to the converter to rebuild the ForeignKey.
        _result.setUserId(__uuidConverter.toForeignKey(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDownloadSize);
        }
        _result.setDownloadSize(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStorageSize)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStorageSize);
        }
        _result.setStorageSize(_tmp_4);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMaxProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfMaxProject);
        }
        _result.setMaxProject(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMaxRemarksByYear)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfMaxRemarksByYear);
        }
        _result.setMaxRemarksByYear(_tmp_6);
        // Integer to Boolean: NULL stays null, 0 becomes false, and any other value, such as 1 or
        // 5, becomes true, matching the 1/0 binding in the adapters.
        final Boolean _tmp_7;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCanShare)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfCanShare);
        }
        if (_tmp_8 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_8 != 0;
        }
        _result.setCanShare(_tmp_7);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCurrentRemarksByYear)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfCurrentRemarksByYear);
        }
        _result.setCurrentRemarksByYear(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNbReport)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfNbReport);
        }
        _result.setNbReport(_tmp_10);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfBuyerId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfBuyerId);
        }
        _result.setBuyerId(__uuidConverter.toForeignKey(_tmp_11));
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfLicenseType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfLicenseType);
        }
        _result.setLicenseType(_tmp_12);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfContactDetailsId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfContactDetailsId);
        }
        _result.setContactDetailsId(__uuidConverter.toForeignKey(_tmp_13));
        // Id is read as a long and assigned straight to the public primaryKey field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId(_tmp_14);
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion(_tmp_15);
        final Boolean _tmp_16;
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_17 == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _tmp_17 != 0;
        }
        _result.setDeleted(_tmp_16);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, on both the return path and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest live license of the user whose licenseType is not 2 and whose period covers
  // date, or null.
  @Override
  public KtLicense findCurrentLicense(final String userId, final long date) {
    // Unlike the project query, a NULL endDate counts as open-ended. With date = 100, start 50/end
    // NULL matches, start 50/end 80 fails and start 150 fails. A NULL licenseType fails `<> 2`
    // just as it fails `= 2`, so neither query ever returns a license without a type.
    final String _sql = "Select * from License where isDeleted = 0 and licenseType <> 2 and (endDate >= ? or endDate is null) and startDate <= ? and userId = ? order by startDate desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    // A null userId binds NULL, and `userId = NULL` matches no row, so the result is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfStorageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "storageSize");
      final int _cursorIndexOfMaxProject = CursorUtil.getColumnIndexOrThrow(_cursor, "maxProject");
      final int _cursorIndexOfMaxRemarksByYear = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRemarksByYear");
      final int _cursorIndexOfCanShare = CursorUtil.getColumnIndexOrThrow(_cursor, "canShare");
      final int _cursorIndexOfCurrentRemarksByYear = CursorUtil.getColumnIndexOrThrow(_cursor, "currentRemarksByYear");
      final int _cursorIndexOfNbReport = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReport");
      final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerId");
      final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseType");
      final int _cursorIndexOfContactDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactDetailsId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtLicense _result;
      // The row mapping is the same as in findLicenseForProject; a change to KtLicense's columns
      // needs the same edit there, here and in __readLicense.
      if(_cursor.moveToFirst()) {
        _result = new KtLicense();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _result.setEndDate(__dateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(__dateConverter.toDate(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(__uuidConverter.toForeignKey(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDownloadSize);
        }
        _result.setDownloadSize(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStorageSize)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStorageSize);
        }
        _result.setStorageSize(_tmp_4);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMaxProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfMaxProject);
        }
        _result.setMaxProject(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMaxRemarksByYear)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfMaxRemarksByYear);
        }
        _result.setMaxRemarksByYear(_tmp_6);
        final Boolean _tmp_7;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCanShare)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfCanShare);
        }
        if (_tmp_8 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_8 != 0;
        }
        _result.setCanShare(_tmp_7);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCurrentRemarksByYear)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfCurrentRemarksByYear);
        }
        _result.setCurrentRemarksByYear(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfNbReport)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfNbReport);
        }
        _result.setNbReport(_tmp_10);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfBuyerId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfBuyerId);
        }
        _result.setBuyerId(__uuidConverter.toForeignKey(_tmp_11));
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfLicenseType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfLicenseType);
        }
        _result.setLicenseType(_tmp_12);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfContactDetailsId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfContactDetailsId);
        }
        _result.setContactDetailsId(__uuidConverter.toForeignKey(_tmp_13));
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId(_tmp_14);
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion(_tmp_15);
        final Boolean _tmp_16;
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_17 == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _tmp_17 != 0;
        }
        _result.setDeleted(_tmp_16);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one non-deleted package whose stored licenseId text equals the argument, or null. The
  // query has no order by, so if several packages match, SQLite decides which one comes back.
  @Override
  public KtLicensePackage findPackageByLicenseId(final String licenseId) {
    final String _sql = "Select * from LicensePackage where isDeleted = 0 and licenseId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (licenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, licenseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtLicensePackage _result;
      // KtLicensePackage is built with its four-argument constructor, so quantity, packageId,
      // licenseId and description are read into locals first and the remaining fields are set
      // after construction.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfQuantity);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPackageId);
        }
        final ForeignKey _tmp_2;
        // The converter receives the raw string even when the column was NULL, so how a missing
        // packageId is represented is up to toForeignKey.
        _tmp_2 = __uuidConverter.toForeignKey(_tmp_1);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLicenseId);
        }
        final ForeignKey _tmp_4;
        _tmp_4 = __uuidConverter.toForeignKey(_tmp_3);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDescription);
        }
        // Constructor order is quantity, packageId, licenseId, description, the same order as the
        // first four columns of the insert statement.
        _result = new KtLicensePackage(_tmp,_tmp_2,_tmp_4,_tmp_5);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion(_tmp_7);
        final Boolean _tmp_8;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_9 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_9 != 0;
        }
        _result.setDeleted(_tmp_8);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs any caller-built query as a Single; RxRoom.createSingle defers the Callable until
  // subscription. The Single emits the first row mapped by __readLicense, or fails when there are
  // no rows.
  @Override
  public Single<KtLicense> findSingle(final SupportSQLiteQuery sql) {
    return RxRoom.createSingle(new Callable<KtLicense>() {
      @Override
      public KtLicense call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        try {
          final KtLicense _result;
          if (_cursor.moveToFirst()) {
            _result = __readLicense(_cursor);
          } else {
            _result = null;
          }
          // __readLicense returns a new object each time it is called, so this branch is reached
          // only when moveToFirst found no row. Throwing EmptyResultSetException with the SQL text
          // turns that case into onError, because a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + sql.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing or reusing the query object passed in is
          // left to the caller.
          _cursor.close();
        }
      }
    });
  }

  // Returns the first column of the first row as an int, which fits queries such as SELECT
  // COUNT(*) FROM License; no rows gives 0, and extra columns or rows are ignored.
  @Override
  public int count(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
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

  // Collects column 0 of every row in cursor order, keeping SQL NULLs as null entries.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // The list is sized to the cursor's row count up front; an empty result returns an empty
      // list, not null.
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

  // Blocking form of findSingle: maps only the first row through __readLicense and returns null
  // instead of failing when the query finds nothing.
  @Override
  public KtLicense findOne(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final KtLicense _result;
      if (_cursor.moveToFirst()) {
        _result = __readLicense(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // True when the first column of the first row is nonzero; for example, SELECT EXISTS(...)
  // yielding 1 gives true, while 0 or no rows at all gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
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

  // Maps the cursor's current row into a new KtLicense using whichever columns the query
  // projected. The caller must already have moved the cursor onto a row; this method never moves
  // it.
  private KtLicense __readLicense(final Cursor _cursor) {
    final KtLicense _result;
    // getColumnIndex returns -1 instead of throwing for a missing column, which lets raw queries
    // select a subset. For example, SELECT Id, entityId FROM License fills only primaryKey and
    // entityId.
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(_cursor, "endDate");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(_cursor, "startDate");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndex(_cursor, "downloadSize");
    final int _cursorIndexOfStorageSize = CursorUtil.getColumnIndex(_cursor, "storageSize");
    final int _cursorIndexOfMaxProject = CursorUtil.getColumnIndex(_cursor, "maxProject");
    final int _cursorIndexOfMaxRemarksByYear = CursorUtil.getColumnIndex(_cursor, "maxRemarksByYear");
    final int _cursorIndexOfCanShare = CursorUtil.getColumnIndex(_cursor, "canShare");
    final int _cursorIndexOfCurrentRemarksByYear = CursorUtil.getColumnIndex(_cursor, "currentRemarksByYear");
    final int _cursorIndexOfNbReport = CursorUtil.getColumnIndex(_cursor, "nbReport");
    final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndex(_cursor, "buyerId");
    final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndex(_cursor, "licenseType");
    final int _cursorIndexOfContactDetailsId = CursorUtil.getColumnIndex(_cursor, "contactDetailsId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    _result = new KtLicense();
    // Each property is set only when its column is present; properties whose columns are missing
    // keep whatever value new KtLicense() gave them.
    if (_cursorIndexOfEndDate != -1) {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfEndDate);
      }
      _result.setEndDate(__dateConverter.toDate(_tmp));
    }
    if (_cursorIndexOfStartDate != -1) {
      final Long _tmp_1;
      if (_cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
      }
      _result.setStartDate(__dateConverter.toDate(_tmp_1));
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfUserId)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfUserId);
      }
      _result.setUserId(__uuidConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfDownloadSize != -1) {
      final Long _tmp_3;
      if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getLong(_cursorIndexOfDownloadSize);
      }
      _result.setDownloadSize(_tmp_3);
    }
    if (_cursorIndexOfStorageSize != -1) {
      final Long _tmp_4;
      if (_cursor.isNull(_cursorIndexOfStorageSize)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getLong(_cursorIndexOfStorageSize);
      }
      _result.setStorageSize(_tmp_4);
    }
    if (_cursorIndexOfMaxProject != -1) {
      final Long _tmp_5;
      if (_cursor.isNull(_cursorIndexOfMaxProject)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getLong(_cursorIndexOfMaxProject);
      }
      _result.setMaxProject(_tmp_5);
    }
    if (_cursorIndexOfMaxRemarksByYear != -1) {
      final Integer _tmp_6;
      if (_cursor.isNull(_cursorIndexOfMaxRemarksByYear)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getInt(_cursorIndexOfMaxRemarksByYear);
      }
      _result.setMaxRemarksByYear(_tmp_6);
    }
    // The same NULL/0/nonzero rule as the fixed queries turns canShare into a three-state Boolean.
    if (_cursorIndexOfCanShare != -1) {
      final Boolean _tmp_7;
      final Integer _tmp_8;
      if (_cursor.isNull(_cursorIndexOfCanShare)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getInt(_cursorIndexOfCanShare);
      }
      if (_tmp_8 == null) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _tmp_8 != 0;
      }
      _result.setCanShare(_tmp_7);
    }
    if (_cursorIndexOfCurrentRemarksByYear != -1) {
      final Integer _tmp_9;
      if (_cursor.isNull(_cursorIndexOfCurrentRemarksByYear)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getInt(_cursorIndexOfCurrentRemarksByYear);
      }
      _result.setCurrentRemarksByYear(_tmp_9);
    }
    if (_cursorIndexOfNbReport != -1) {
      final Integer _tmp_10;
      if (_cursor.isNull(_cursorIndexOfNbReport)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getInt(_cursorIndexOfNbReport);
      }
      _result.setNbReport(_tmp_10);
    }
    if (_cursorIndexOfBuyerId != -1) {
      final String _tmp_11;
      if (_cursor.isNull(_cursorIndexOfBuyerId)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getString(_cursorIndexOfBuyerId);
      }
      _result.setBuyerId(__uuidConverter.toForeignKey(_tmp_11));
    }
    if (_cursorIndexOfLicenseType != -1) {
      final Integer _tmp_12;
      if (_cursor.isNull(_cursorIndexOfLicenseType)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = _cursor.getInt(_cursorIndexOfLicenseType);
      }
      _result.setLicenseType(_tmp_12);
    }
    if (_cursorIndexOfContactDetailsId != -1) {
      final String _tmp_13;
      if (_cursor.isNull(_cursorIndexOfContactDetailsId)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _cursor.getString(_cursorIndexOfContactDetailsId);
      }
      _result.setContactDetailsId(__uuidConverter.toForeignKey(_tmp_13));
    }
    // Id is mapped to the public primaryKey field only when the query selected it. Without it, the
    // entity cannot later be matched by delete or update.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmp_14;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmp_14);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmp_15;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmp_15);
    }
    if (_cursorIndexOfDeleted != -1) {
      final Boolean _tmp_16;
      final Integer _tmp_17;
      if (_cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getInt(_cursorIndexOfDeleted);
      }
      if (_tmp_17 == null) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _tmp_17 != 0;
      }
      _result.setDeleted(_tmp_16);
    }
    return _result;
  }

  // Returns an empty list, since the two converters this class uses are created by the class
  // itself rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
