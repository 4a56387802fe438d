/*
 * Stores and reads FormSectionRule rows in a Room database, mapping each KtFormSectionRule to
 * thirteen columns and back again. The constructor builds three statement adapters that share one
 * column order: insert-or-replace, update keyed on `_id`, and delete keyed on `_id`. Each write
 * method runs its adapter call inside a transaction on the shared RoomDatabase. Read methods take
 * a caller-built SupportSQLiteQuery and run it through DBUtil.query. They either map rows through
 * the cursor converter or read column 0 as a count, a flag or a string. The Rx variants do the
 * same work, but only when they are subscribed.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.form.KtFormSectionRule;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class FormSectionRuleDaoImpl implements FormSectionRuleDao {
  /**
   * Both write adapters and the cursor converter use this one instance, so archivedDate is written
   * as a Long through toTimestamp and read back through toDate.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * Turns the visible condition into the string stored in visibleConditionId, and that string back
   * into a value, in both bind methods and the cursor converter.
   */
  private final ForeignKeyConverter listConverter = new ForeignKeyConverter();

  /**
   * Every adapter, transaction and query in this class goes through this one database.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<KtFormSectionRule> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtFormSectionRule> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtFormSectionRule> updateAdapter;

  public FormSectionRuleDaoImpl(RoomDatabase database) {
    this.database = database;
    // With INSERT OR REPLACE, a row that conflicts with an existing one, such as on `_id`,
    // replaces it instead of failing. So inserting the same rule twice leaves one row.
    this.insertionAdapter = new EntityInsertionAdapter<KtFormSectionRule>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FormSectionRule` (`formTemplateId`,`isArchived`,`archivedDate`,`itemsCount`,`title`,`displayOrder`,`code`,`description`,`visibleConditionId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          KtFormSectionRule entity) {
        // Placeholder positions 1 to 13 follow the column list in createQuery. Adding or
        // reordering a column means changing the SQL and every index here and in the update
        // adapter together.
        if (entity.getFormTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormTemplateId());
        }

        // Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL, so all
        // three states survive a write.
        final Integer tmp;
        if (entity.isArchived() == null) {
          tmp = null;
        } else {
          tmp = entity.isArchived() ? 1 : 0;
        }
        if (tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, tmp);
        }

        final Long _tmp;
        // The date is converted first; when the converter yields null, the column gets NULL.
        _tmp = dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }

        if (entity.getItemsCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getItemsCount());
        }

        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }

        if (entity.getDisplayOrder() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDisplayOrder());
        }

        if (entity.getCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCode());
        }

        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }

        final String _tmp_1;
        // The converted visible condition string lands in the visibleConditionId column.
        _tmp_1 = listConverter.fromForeignKey(entity.getVisibleCondition());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }

        // The key comes from the public primaryKey field rather than a getter, and it binds to
        // `_id`.
        if (entity.primaryKey == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.primaryKey);
        }

        if (entity.getEntityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEntityId());
        }

        if (entity.getEntityVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getEntityVersion());
        }

        final Integer tmp_2;
        if (entity.isDeleted() == null) {
          tmp_2 = null;
        } else {
          tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, tmp_2);
        }
      }
    };
    // Only primaryKey is bound, so all other fields of the passed rule are ignored. A null key
    // gives `_id = NULL`, which in SQL matches no row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtFormSectionRule>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `FormSectionRule` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          KtFormSectionRule entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // The SQL sets columns 1 to 13 in the same order as the insert and adds a 14th placeholder for
    // the WHERE key. Both `_id` positions come from primaryKey, so an update never moves a row to
    // a different key. UPDATE OR ABORT stops the statement on a constraint violation.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtFormSectionRule>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `FormSectionRule` SET `formTemplateId` = ?,`isArchived` = ?,`archivedDate` = ?,`itemsCount` = ?,`title` = ?,`displayOrder` = ?,`code` = ?,`description` = ?,`visibleConditionId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          KtFormSectionRule entity) {
        if (entity.getFormTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormTemplateId());
        }

        final Integer tmp;
        if (entity.isArchived() == null) {
          tmp = null;
        } else {
          tmp = entity.isArchived() ? 1 : 0;
        }
        if (tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, tmp);
        }

        final Long _tmp;
        _tmp = dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }

        if (entity.getItemsCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getItemsCount());
        }

        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }

        if (entity.getDisplayOrder() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDisplayOrder());
        }

        if (entity.getCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCode());
        }

        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }

        final String _tmp_1;
        _tmp_1 = listConverter.fromForeignKey(entity.getVisibleCondition());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }

        if (entity.primaryKey == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.primaryKey);
        }

        if (entity.getEntityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEntityId());
        }

        if (entity.getEntityVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getEntityVersion());
        }

        final Integer tmp_2;
        if (entity.isDeleted() == null) {
          tmp_2 = null;
        } else {
          tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, tmp_2);
        }

        // Parameter 14 picks the row to change; the same value was bound to the SET `_id` at
        // position 10.
        if (entity.primaryKey == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.primaryKey);
        }
      }
    };
  }

  /**
   * The empty list shows that no converters need to be supplied from outside; both converters this
   * class uses are created as its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the query result (index -1) are left unset.
  private KtFormSectionRule __entityCursorConverter_liakCtformsectionrule(
      Cursor cursor) {
    // Columns are found by name, so a query may select them in any order or leave some out. Only
    // the current row is read; the cursor is not moved.
    final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndex(cursor, "formTemplateId");
    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
    final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(cursor, "archivedDate");
    final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndex(cursor, "itemsCount");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfVisibleConditionId = CursorUtil.getColumnIndex(cursor, "visibleConditionId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final String _tmpFormTemplateId;
    // The first three values go to the constructor, so a missing or NULL column becomes a null
    // constructor argument rather than being skipped.
    if (_cursorIndexOfFormTemplateId == -1 || cursor.isNull(_cursorIndexOfFormTemplateId)) {
      _tmpFormTemplateId = null;
    } else {
      _tmpFormTemplateId = cursor.getString(_cursorIndexOfFormTemplateId);
    }
    final Boolean _tmpIsArchived;
    if (_cursorIndexOfIsArchived != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsArchived)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsArchived);
      }
      if (_tmp == null) {
        _tmpIsArchived = null;
      } else {
        // Any nonzero integer reads as true, for example 2 gives true and 0 gives false.
        _tmpIsArchived = _tmp != 0;
      }
    } else {
      _tmpIsArchived = null;
    }
    final Date _tmpArchivedDate;
    if (_cursorIndexOfArchivedDate == -1) {
      _tmpArchivedDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfArchivedDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfArchivedDate);
      }
      // toDate is called even when the stored value is NULL, so the converter decides what a null
      // timestamp becomes.
      final Date _result = dateConverter.toDate(_tmp_1);
      _tmpArchivedDate = _result;
    }
    // The remaining columns are applied through setters after construction. A column absent from
    // the result leaves whatever the constructor set.
    final KtFormSectionRule _entity = new KtFormSectionRule(_tmpFormTemplateId,_tmpIsArchived,_tmpArchivedDate);
    if (_cursorIndexOfItemsCount != -1) {
      final Integer _tmpItemsCount;
      if (cursor.isNull(_cursorIndexOfItemsCount)) {
        _tmpItemsCount = null;
      } else {
        _tmpItemsCount = cursor.getInt(_cursorIndexOfItemsCount);
      }
      _entity.setItemsCount(_tmpItemsCount);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _entity.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
      _entity.setCode(_tmpCode);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
      _entity.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfVisibleConditionId != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfVisibleConditionId)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfVisibleConditionId);
      }
      // The stored string, possibly null, passes through listConverter before reaching the entity.
      _entity.setVisibleCondition(listConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      // This writes the public key field directly, matching how the adapters read it.
      _entity.primaryKey = _tmpId;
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
      if (_tmp_3 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_3 != 0;
      }
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  @Override
  public void insertAll(List<? extends KtFormSectionRule> rules) {
    // The whole list goes in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and none of the rows are kept. The assert stops this blocking call
    // from running inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(rules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAllRules(List<? extends KtFormSectionRule> entries) {
    // Same steps as insertAll: one transaction for the list, and a rollback if any row fails.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entries);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<KtFormSectionRule> findSingle(SupportSQLiteQuery query) {
    // Nothing runs until subscription. Only the first row is mapped. A Single cannot emit null, so
    // an empty result becomes an EmptyResultSetException that carries the query's SQL text.
    return RxRoom.createSingle(new Callable<KtFormSectionRule>() {
      @Override
      public KtFormSectionRule call() throws Exception {
        // The cursor is used as returned, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          KtFormSectionRule _result = null;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_liakCtformsectionrule(_cursor);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Closing happens in finally, so the cursor is released even when the empty-result
          // exception is thrown.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(KtFormSectionRule rule) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds primaryKey and runs the delete. When no row matches, nothing is removed and
      // no error is raised.
      deletionAdapter.handle(rule);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtFormSectionRule findOne(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    // Unlike findSingle, this runs at once on the calling thread.
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Returns the first row mapped to an entity, or null when the result is empty. Any later
      // rows are ignored.
      if(_cursor.moveToFirst()) {
        final KtFormSectionRule _result;
        _result = __entityCursorConverter_liakCtformsectionrule(_cursor);
        return _result;
      } else  {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int count(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // Reads column 0 of the first row, as a `SELECT COUNT(*)` query produces. An empty result
      // gives 0.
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
  public Completable insertAllRx(List<? extends KtFormSectionRule> entries) {
    // The insert is deferred until subscription. The Callable returns null because the type is
    // Void. The Completable completes on success, or errors with the exception after the
    // transaction ends without being marked successful.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(entries);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(KtFormSectionRule rule) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserting a single rule still opens its own transaction, so it joins a caller's open
      // transaction or commits on its own.
      insertionAdapter.insert(rule);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertRx(KtFormSectionRule rule) {
    // This is the single-rule counterpart of insertAllRx: deferred, run in one transaction, and
    // completing or erroring the same way.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(rule);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(KtFormSectionRule rule) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The row is found by primaryKey. If no row has that key, the update changes nothing and
      // raises no error.
      updateAdapter.handle(rule);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // getCount pre-sizes the list so it does not grow while rows are added.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited. Only column 0 is read,
      // and NULL values are kept as null entries, so the list size equals the row count.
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // Column 0 of the first row decides the result. For example, `SELECT EXISTS(...)` returning
      // 1 gives true. An empty result gives false, not an exception.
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
