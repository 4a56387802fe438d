/*
 * Stores and reads Signature rows: twelve columns covering signer details, a drawing string, two
 * dates, a creation user, a numeric _id key, an entityId, a version and a deleted flag. The
 * constructor builds insert-or-replace, delete-by-_id and update-by-_id adapters that bind entity
 * fields in column order, turning dates into Long timestamps through one shared DateConverter and
 * the Boolean flag into 1, 0 or NULL; the readers reverse those conversions. Write methods run the
 * adapters inside a transaction that commits only if the adapter returns. findByFormId lists the
 * signatures linked to a form through FormSignature, while the other reads run a caller's query
 * and map its first row or first column.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.room.typeconverters.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class SignatureDaoImpl implements SignatureDao {
  /**
   * Shared by the three adapters and every read; transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Because of OR REPLACE, inserting an entity whose primaryKey matches an existing _id overwrites
   * that whole row instead of failing.
   */
  private final EntityInsertionAdapter<KtSignature> __insertionAdapterOfKtSignature;

  /**
   * Deletes by _id alone; the other fields of the passed entity are not consulted.
   */
  private final EntityDeletionOrUpdateAdapter<KtSignature> __deletionAdapterOfKtSignature;

  /**
   * Rewrites all twelve columns of the row whose _id equals the entity's primaryKey.
   */
  private final EntityDeletionOrUpdateAdapter<KtSignature> __updateAdapterOfKtSignature;

  /**
   * One converter instance serves every adapter and reader, mapping Date to a Long timestamp when
   * binding and Long back to Date when reading.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public SignatureDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtSignature = new EntityInsertionAdapter<KtSignature>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders are bound by position in bind below; adding or reordering a column
        // means changing both this list and every index in bind.
        return "INSERT OR REPLACE INTO `Signature` (`displayName`,`email`,`role`,`company`,`signatureDrawing`,`signatureDate`,`entityCreationDate`,`entityCreationUser`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtSignature entity) {
        // Each nullable String goes through bindNull when absent, as bindString does not accept
        // null.
        if (entity.getDisplayName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDisplayName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        if (entity.getRole() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRole());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCompany());
        }
        if (entity.getSignatureDrawing() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSignatureDrawing());
        }
        // The converter's result, not the Date itself, is tested for null, so whatever it returns
        // decides between bindNull and bindLong.
        final Long _tmp = __dateConverter.toTimestamp(entity.getSignatureDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getEntityCreationDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        if (entity.getEntityCreationUser() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEntityCreationUser());
        }
        // Parameter 9 is the _id key, taken from the primaryKey field rather than a getter.
        if (entity.primaryKey == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEntityId());
        }
        // The version is written through bindLong and read back as Integer in the readers below.
        if (entity.getEntityVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getEntityVersion());
        }
        // The Boolean flag is stored as an integer: true becomes 1, false 0, and null stays NULL,
        // keeping the three states apart.
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfKtSignature = new EntityDeletionOrUpdateAdapter<KtSignature>(__db) {
      @Override
      protected String createQuery() {
        // Deleting an entity whose primaryKey is null binds NULL, and _id = NULL matches no row.
        return "DELETE FROM `Signature` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtSignature entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtSignature = new EntityDeletionOrUpdateAdapter<KtSignature>(__db) {
      @Override
      protected String createQuery() {
        // Thirteen placeholders: the twelve columns in insert order, then the WHERE _id; under OR
        // ABORT a constraint violation throws, and the caller's transaction rolls back.
        return "UPDATE OR ABORT `Signature` SET `displayName` = ?,`email` = ?,`role` = ?,`company` = ?,`signatureDrawing` = ?,`signatureDate` = ?,`entityCreationDate` = ?,`entityCreationUser` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtSignature entity) {
        if (entity.getDisplayName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDisplayName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        if (entity.getRole() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRole());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCompany());
        }
        if (entity.getSignatureDrawing() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSignatureDrawing());
        }
        final Long _tmp = __dateConverter.toTimestamp(entity.getSignatureDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getEntityCreationDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        if (entity.getEntityCreationUser() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEntityCreationUser());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        // Parameter 13 repeats primaryKey for the WHERE clause, the same value written to _id as
        // parameter 9, so an update leaves the key unchanged.
        if (entity.primaryKey == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.primaryKey);
        }
      }
    };
  }

  /**
   * Returns no classes; the DateConverter is held directly as a field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<? extends KtSignature> signatures) {
    // Throws when a suspending transaction is active, as this blocking transaction cannot nest in
    // one.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // a batch of four signatures that fails on the fourth leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtSignature.insert(signatures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of insertAll, with the same all-or-nothing transaction.
   */
  @Override
  public void insert(final KtSignature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtSignature.insert(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs on subscription; an empty result turns into an EmptyResultSetException error naming the
   * SQL, because a Single cannot emit null.
   */
  @Override
  public Single<KtSignature> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtSignature>() {
      @Override
      public KtSignature call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtSignature _result = null;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_KtSignature(_cursor);
          }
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

  /**
   * Nothing happens until the Completable is subscribed; then the whole list is inserted in one
   * transaction, and a failure is reported as the Completable's error after rollback.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtSignature> signatures) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtSignature.insert(signatures);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deferred single insert; the null return only satisfies Callable<Void>.
   */
  @Override
  public Completable insertRx(final KtSignature signature) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtSignature.insert(signature);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The changed-row count from handle is discarded, so an entity whose primaryKey matches no row
   * leaves the table untouched with no sign to the caller.
   */
  @Override
  public void update(final KtSignature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtSignature.handle(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row holding the entity's primaryKey inside a transaction; a missing row changes
   * nothing.
   */
  @Override
  public void delete(final KtSignature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtSignature.handle(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Lists the signatures linked to formId through FormSignature rows whose isDeleted is 0, sorted
   * by signatureDate ascending; the Signature row's own isDeleted is not part of the filter.
   * SQLite sorts NULL before other values, so undated signatures come first. A Signature joined by
   * two live FormSignature rows for the same form appears twice.
   */
  @Override
  public List<KtSignature> findByFormId(final String formId) {
    final String _sql = "Select Signature.* from Signature join FormSignature on Signature.entityId = FormSignature.signatureId where FormSignature.formId = ? and FormSignature.isDeleted = 0 order by signatureDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null formId binds NULL; FormSignature.formId = NULL is never true, so the result is an
    // empty list.
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Signature.* supplies every column, so the throwing lookup is used; a column absent from
      // the table fails here before any row is read.
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSignatureDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDrawing");
      final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDate");
      final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entityCreationDate");
      final int _cursorIndexOfEntityCreationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "entityCreationUser");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Presized from the row count; an empty join returns an empty list, not null.
      final List<KtSignature> _result = new ArrayList<KtSignature>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtSignature _item;
        // Built with the no-arg constructor and filled through setters, except primaryKey, which
        // is set as a field.
        _item = new KtSignature();
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item.setRole(_tmpRole);
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        _item.setCompany(_tmpCompany);
        final String _tmpSignatureDrawing;
        if (_cursor.isNull(_cursorIndexOfSignatureDrawing)) {
          _tmpSignatureDrawing = null;
        } else {
          _tmpSignatureDrawing = _cursor.getString(_cursorIndexOfSignatureDrawing);
        }
        _item.setSignatureDrawing(_tmpSignatureDrawing);
        // Timestamps are read as Long, with NULL kept as null, then handed to the converter to
        // rebuild the Date.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSignatureDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSignatureDate);
        }
        _item.setSignatureDate(__dateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEntityCreationDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEntityCreationDate);
        }
        _item.setEntityCreationDate(__dateConverter.toDate(_tmp_1));
        final String _tmpEntityCreationUser;
        if (_cursor.isNull(_cursorIndexOfEntityCreationUser)) {
          _tmpEntityCreationUser = null;
        } else {
          _tmpEntityCreationUser = _cursor.getString(_cursorIndexOfEntityCreationUser);
        }
        _item.setEntityCreationUser(_tmpEntityCreationUser);
        // _id feeds primaryKey directly, mirroring how bind reads it.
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
        // Two steps turn the stored integer back into a tri-state Boolean: NULL gives null, 0
        // gives false, and any other value such as 1 gives true.
        final Boolean _tmpIsDeleted;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_2 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_2 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released to RoomSQLiteQuery's pool; both
      // run even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of findSingle; returns null when the query yields no rows and ignores
   * rows after the first.
   */
  @Override
  public KtSignature findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      KtSignature _result = null;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_KtSignature(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects column 0 of every row as a String, keeping NULLs as null entries; the caller's query
   * decides which column that is.
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
   * Reads the first column of the first row as an integer; nonzero means true, so SELECT COUNT(*)
   * giving 2 yields true, while 0 or no row at all yields false.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      boolean _result = false;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the first column of the first row, falling back to 0 when the query yields nothing.
   */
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

  // Reads the current row; columns absent from the projection are left unset.
  private KtSignature __entityCursorConverter_KtSignature(final Cursor cursor) {
    // Used by findSingle and findOne, whose caller-built queries may select only some columns.
    final KtSignature entity;
    // Each lookup returns -1 for a column missing from the projection, which the checks below use
    // to skip that field.
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "email");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndex(cursor, "role");
    final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(cursor, "company");
    final int _cursorIndexOfSignatureDrawing = CursorUtil.getColumnIndex(cursor, "signatureDrawing");
    final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndex(cursor, "signatureDate");
    final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndex(cursor, "entityCreationDate");
    final int _cursorIndexOfEntityCreationUser = CursorUtil.getColumnIndex(cursor, "entityCreationUser");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Fields whose column is absent keep whatever the no-arg constructor gave them.
    entity = new KtSignature();
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      entity.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfEmail != -1) {
      final String _tmpEmail;
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _tmpEmail = null;
      } else {
        _tmpEmail = cursor.getString(_cursorIndexOfEmail);
      }
      entity.setEmail(_tmpEmail);
    }
    if (_cursorIndexOfRole != -1) {
      final String _tmpRole;
      if (cursor.isNull(_cursorIndexOfRole)) {
        _tmpRole = null;
      } else {
        _tmpRole = cursor.getString(_cursorIndexOfRole);
      }
      entity.setRole(_tmpRole);
    }
    if (_cursorIndexOfCompany != -1) {
      final String _tmpCompany;
      if (cursor.isNull(_cursorIndexOfCompany)) {
        _tmpCompany = null;
      } else {
        _tmpCompany = cursor.getString(_cursorIndexOfCompany);
      }
      entity.setCompany(_tmpCompany);
    }
    if (_cursorIndexOfSignatureDrawing != -1) {
      final String _tmpSignatureDrawing;
      if (cursor.isNull(_cursorIndexOfSignatureDrawing)) {
        _tmpSignatureDrawing = null;
      } else {
        _tmpSignatureDrawing = cursor.getString(_cursorIndexOfSignatureDrawing);
      }
      entity.setSignatureDrawing(_tmpSignatureDrawing);
    }
    // Dates go through the same DateConverter used when binding, with a NULL column passed to it
    // as null.
    if (_cursorIndexOfSignatureDate != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfSignatureDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfSignatureDate);
      }
      entity.setSignatureDate(__dateConverter.toDate(_tmp));
    }
    if (_cursorIndexOfEntityCreationDate != -1) {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfEntityCreationDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfEntityCreationDate);
      }
      entity.setEntityCreationDate(__dateConverter.toDate(_tmp_1));
    }
    if (_cursorIndexOfEntityCreationUser != -1) {
      final String _tmpEntityCreationUser;
      if (cursor.isNull(_cursorIndexOfEntityCreationUser)) {
        _tmpEntityCreationUser = null;
      } else {
        _tmpEntityCreationUser = cursor.getString(_cursorIndexOfEntityCreationUser);
      }
      entity.setEntityCreationUser(_tmpEntityCreationUser);
    }
    // primaryKey is assigned only when _id is projected; a projected but NULL _id sets it to null.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        entity.primaryKey = null;
      } else {
        entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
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
    // Same decoding as in findByFormId: a stored 0 sets false, a NULL sets null, and any nonzero
    // value sets true.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      if (_tmp_2 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_2 != 0;
      }
      entity.setDeleted(_tmpIsDeleted);
    }
    return entity;
  }
}
