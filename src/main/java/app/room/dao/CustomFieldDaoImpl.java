/*
 * Stores and reads KtCustomField rows in the CustomField table of a RoomDatabase. The constructor
 * builds three statement adapters that turn an entity into bound parameters: one inserts or
 * replaces, one deletes by Id and one updates by Id. The write methods wrap these adapters in a
 * transaction, either blocking or as RxJava Completables. Reads run the other way: findByProject
 * maps a fixed query column by column, while findOne and findSingle send caller-built queries
 * through the shared row converter at the end. The single ForeignKeyConverter field handles the
 * project column in both directions, so it is written and parsed in one string form.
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

import com.solrefen.solrefen.room.models.customfields.KtCustomField;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomFieldDaoImpl implements CustomFieldDao {
  // Every adapter and query runs against this database, and each write method opens its own
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KtCustomField> __insertionAdapterOfKtCustomField;

  // One instance serves both bind paths (fromForeignKey) and both read paths (toForeignKey). Field
  // initializers run before the constructor body, so it exists before any adapter can bind.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  private final EntityDeletionOrUpdateAdapter<KtCustomField> __deletionAdapterOfKtCustomField;

  private final EntityDeletionOrUpdateAdapter<KtCustomField> __updateAdapterOfKtCustomField;

  public CustomFieldDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds ten parameters in the INSERT's column order. A Boolean becomes 1 or 0 and any null
    // becomes SQL NULL; for example isActive=true and isFirst=null bind 1 to slot 3 and NULL to
    // slot 5.
    this.__insertionAdapterOfKtCustomField = new EntityInsertionAdapter<KtCustomField>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts on a uniqueness constraint is removed and the new
        // row written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `CustomField` (`project`,`type`,`isActive`,`template`,`isFirst`,`title`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomField value) {
        // project goes through the converter first, and a null result binds NULL whether it came
        // from a null project or from the converter.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getProject());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer type is widened to a long for binding, so a value such as 3 is stored as
          // the integer 3.
          stmt.bindLong(2, value.getType());
        }
        final Integer _tmp_1;
        if (value.isActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplate());
        }
        final Integer _tmp_2;
        if (value.isFirst() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isFirst() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // primaryKey is read as a public field, not through a getter, and a null binds NULL to the
        // Id column.
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEntityVersion());
        }
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
      }
    };
    // Deletes by Id alone and ignores the entity's other fields. A null primaryKey binds NULL, and
    // Id = NULL is never true in SQL, so no row is removed.
    this.__deletionAdapterOfKtCustomField = new EntityDeletionOrUpdateAdapter<KtCustomField>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `CustomField` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomField value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    // OR ABORT makes a constraint violation throw out of the statement, and the enclosing
    // transaction in update() then rolls back.
    this.__updateAdapterOfKtCustomField = new EntityDeletionOrUpdateAdapter<KtCustomField>(__db) {
      @Override
      protected String createQuery() {
        // Id is bound twice: slot 7 writes the new value and slot 11 in the WHERE picks the row,
        // both from value.primaryKey, so this can never move a row to another Id. A row whose Id is
        // missing from the table updates nothing.
        return "UPDATE OR ABORT `CustomField` SET `project` = ?,`type` = ?,`isActive` = ?,`template` = ?,`isFirst` = ?,`title` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtCustomField value) {
        // Slots 1 to 10 are bound exactly as in the insert adapter, so each column keeps the same
        // stored form whether it was inserted or updated.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getProject());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        final Integer _tmp_1;
        if (value.isActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplate());
        }
        final Integer _tmp_2;
        if (value.isFirst() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isFirst() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEntityVersion());
        }
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // Slot 11 feeds the WHERE clause, so an entity whose primaryKey is null matches no row and
        // is never updated.
        if (value.primaryKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(KtCustomField element) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // if that is the case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfKtCustomField.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends KtCustomField> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if one element fails, every element
      // already inserted from the list is rolled back.
      __insertionAdapterOfKtCustomField.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtCustomField element) {
    // Nothing runs until the Completable is subscribed, and each subscription repeats the insert.
    // An exception from the adapter ends the Completable with that error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtCustomField.insert(element);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // A Void callable has to return something, and null is the only value; the Completable
        // ignores it.
        return null;
      }
    });
  }

  @Override
  public Completable insertAllRx(final List<? extends KtCustomField> elements) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // As in insertAll, the list succeeds or fails as a unit inside one transaction.
          __insertionAdapterOfKtCustomField.insert(elements);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void delete(KtCustomField element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the DELETE for this entity, and the row count it returns is not used here.
      __deletionAdapterOfKtCustomField.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(KtCustomField element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure in the UPDATE throws before setTransactionSuccessful, so the
      // transaction rolls back.
      __updateAdapterOfKtCustomField.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KtCustomField> findByProject(String project) {
    // Only rows whose isDeleted is exactly 0 match. Rows with NULL isDeleted are excluded as well,
    // because NULL = 0 is not true in SQL. The project argument must be the string form that the
    // converter writes.
    final String _sql = "Select * from CustomField where project = ? and isDeleted = 0";
    // A pooled statement with one argument slot; it is released in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null project binds NULL, and project = NULL matches no row, so the method returns an empty
    // list.
    if (project == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, project);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike the shared row converter, these lookups throw if a column is absent from the
      // result.
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfIsFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirst");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Sized to the row count up front; it stays empty when no row matches.
      final List<KtCustomField> _result = new ArrayList<KtCustomField>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtCustomField _item;
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = __foreignKeyConverter.toForeignKey(_tmp);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Boolean _tmpIsActive;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        // Any nonzero integer reads as true, so a stored 2 gives true, while NULL stays null and
        // is not read as false.
        _tmpIsActive = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        final Boolean _tmpIsFirst;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFirst)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFirst);
        }
        _tmpIsFirst = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // The constructor takes the six content columns, and Id, entityId, entityVersion and
        // isDeleted are assigned afterwards.
        _item = new KtCustomField(_tmpProject,_tmpType,_tmpIsActive,_tmpTemplate,_tmpIsFirst,_tmpTitle);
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
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, both on return and on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KtCustomField findOne(SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final KtCustomField _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomField(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtCustomField> findSingle(final SupportSQLiteQuery query) {
    // RxRoom.createSingle runs the callable for each subscription. A Single cannot emit null, so
    // an empty result becomes an EmptyResultSetException that carries the query's SQL text.
    return RxRoom.createSingle(new Callable<KtCustomField>() {
      @Override
      public KtCustomField call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtCustomField _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomField(_cursor);
          } else {
            _result = null;
          }
          if (_result != null) {
            return _result;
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
  public List<String> queryStrings(SupportSQLiteQuery queryString) {
    final List<String> _result;

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, queryString, false, null);
    try {
      _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
    }
    return _result;
  }

  @Override
  public int count(SupportSQLiteQuery queryString) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, queryString, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public boolean exists(SupportSQLiteQuery countQuery) {
    final boolean _result;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, countQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
    } finally {
      _cursor.close();
    }
    return _result;
  }

  // Reads one row; columns missing from the cursor are left unset.
  private KtCustomField __entityCursorConverter_comSolrefenSolrefenRoomModelsCustomfieldsKtCustomField(Cursor cursor) {
    final KtCustomField _entity;
    // getColumnIndex returns -1 for an absent column instead of throwing, and every branch below
    // tests for that -1.
    final int _cursorIndexOfProject = CursorUtil.getColumnIndex(cursor, "project");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(cursor, "isActive");
    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndex(cursor, "template");
    final int _cursorIndexOfIsFirst = CursorUtil.getColumnIndex(cursor, "isFirst");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final ForeignKey _tmpProject;
    // An absent project column gives null without calling the converter, whereas a present NULL
    // value still goes through toForeignKey.
    if (_cursorIndexOfProject == -1) {
      _tmpProject = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfProject)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfProject);
      }
      _tmpProject = __foreignKeyConverter.toForeignKey(_tmp);
    }
    final Integer _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getInt(_cursorIndexOfType);
    }
    final Boolean _tmpIsActive;
    if (_cursorIndexOfIsActive == -1) {
      _tmpIsActive = null;
    } else {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsActive)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsActive);
      }
      _tmpIsActive = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    final String _tmpTemplate;
    if (_cursorIndexOfTemplate == -1 || cursor.isNull(_cursorIndexOfTemplate)) {
      _tmpTemplate = null;
    } else {
      _tmpTemplate = cursor.getString(_cursorIndexOfTemplate);
    }
    final Boolean _tmpIsFirst;
    if (_cursorIndexOfIsFirst == -1) {
      _tmpIsFirst = null;
    } else {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsFirst)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsFirst);
      }
      _tmpIsFirst = _tmp_2 == null ? null : _tmp_2 != 0;
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    _entity = new KtCustomField(_tmpProject,_tmpType,_tmpIsActive,_tmpTemplate,_tmpIsFirst,_tmpTitle);
    // For the four fields set after construction, an absent column skips the assignment, so the
    // entity keeps whatever its constructor left there. A present NULL is assigned explicitly.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _entity.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _entity.setEntityVersion(_tmpEntityVersion);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // As in findByProject, any nonzero value reads as true and NULL stays null.
      _tmpIsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  // Reports no converters to be supplied from outside, since the ForeignKeyConverter this class
  // uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
