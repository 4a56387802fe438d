/*
 * Stores and reads KtFormSection rows in the FormSection table of a Room database, through
 * blocking calls and through RxJava Single and Completable wrappers. Writes go through three
 * statement adapters built once in the constructor: insert-or-replace, delete by _id and update by
 * _id. Each write runs in its own transaction, which commits only if the adapter returns without
 * throwing. Reads either run a fixed query by form id or run a caller-built SupportSQLiteQuery,
 * then map the first column or whole rows through __cursorToSection. One ForeignKeyConverter is
 * shared by all paths and turns the visibleCondition property into the text kept in
 * visibleConditionId and back.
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

import com.solrefen.solrefen.room.models.form.KtFormSection;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import androidx.sqlite.db.SupportSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormSectionDaoImpl implements FormSectionDao {
  // Shared by every adapter and every query, so all writes and reads in this class go to this one
  // database.
  private final RoomDatabase __db;

  // Reused by insert, insertAll and both Rx forms. The column list in its SQL is the one place
  // where the insert column order is defined.
  private final EntityInsertionAdapter<KtFormSection> __insertionAdapterOfKtFormSection;

  private final EntityDeletionOrUpdateAdapter<KtFormSection> __deletionAdapterOfKtFormSection;

  // Used only by update. Its SET list must name the same thirteen columns, in the same order, as
  // the insert adapter.
  private final EntityDeletionOrUpdateAdapter<KtFormSection> __updateAdapterOfKtFormSection;

  // One instance serves both directions. fromForeignKey fills slot 9 of insert and update, and
  // toForeignKey fills visibleCondition in both row readers.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Only builds the three adapters. No SQL runs here; statements run only when a write method
  // calls an adapter.
  public FormSectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtFormSection = new EntityInsertionAdapter<KtFormSection>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row whose key clashes with an existing row replace it instead
        // of failing, so insert also works as an upsert. The thirteen placeholders map in order to
        // the thirteen listed columns.
        return "INSERT OR REPLACE INTO `FormSection` (`formId`,`sectionRuleId`,`isVisible`,`itemsCount`,`title`,`displayOrder`,`code`,`description`,`visibleConditionId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtFormSection entity) {
        if (entity.getFormId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormId());
        }
        if (entity.getSectionRuleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSectionRuleId());
        }
        // Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL. The
        // readers turn any nonzero value back into true.
        final Integer _tmp;
        if (entity.getIsVisible() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIsVisible() ? 1 : 0;
        }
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
        // Whatever text the converter returns is stored in visibleConditionId, and a null result
        // binds NULL.
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(entity.getVisibleCondition());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // primaryKey is read as a field rather than through a getter. A null value binds NULL in
        // the _id slot.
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
        // isDeleted uses the same 1/0/NULL encoding. getSectionsByFormId depends on it, because it
        // keeps only rows where this column is 0.
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfKtFormSection = new EntityDeletionOrUpdateAdapter<KtFormSection>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on _id alone. A section whose primaryKey is null binds NULL, and `_id =
        // NULL` is never true in SQL, so nothing is deleted and no error is raised.
        return "DELETE FROM `FormSection` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtFormSection entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtFormSection = new EntityDeletionOrUpdateAdapter<KtFormSection>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw, so update never reaches
        // setTransactionSuccessful and the change rolls back. As with delete, a null primaryKey
        // makes the WHERE clause match no row.
        return "UPDATE OR ABORT `FormSection` SET `formId` = ?,`sectionRuleId` = ?,`isVisible` = ?,`itemsCount` = ?,`title` = ?,`displayOrder` = ?,`code` = ?,`description` = ?,`visibleConditionId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 13 follow the SET list and position 14 feeds the WHERE clause. Both `_id`
      // slots come from the same entity.primaryKey, so an update never moves a row to a new id. To change
      // an id, delete and insert instead.
      @Override
      protected void bind(SupportSQLiteStatement statement, KtFormSection entity) {
        if (entity.getFormId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormId());
        }
        if (entity.getSectionRuleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSectionRuleId());
        }
        final Integer _tmp;
        if (entity.getIsVisible() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIsVisible() ? 1 : 0;
        }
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
        final String _tmp_1 = __foreignKeyConverter.fromForeignKey(entity.getVisibleCondition());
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
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
        if (entity.primaryKey == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.primaryKey);
        }
      }
    };
  }

  // All sections are written in one transaction. If any one of them fails, the rows already
  // written from the same list are rolled back. An empty list commits nothing.
  @Override
  public void insertAll(List<? extends KtFormSection> sections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter rebinds one statement for each element, in list order. With INSERT OR REPLACE,
      // a later element that shares a key with an earlier one wins.
      __insertionAdapterOfKtFormSection.insert(sections);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached. Any
      // exception from insert skips that call and ends in a rollback, then propagates to the
      // caller.
      __db.endTransaction();
    }
  }

  // The query runs each time the Single is subscribed, not when findSingle is called. Only the
  // first row is mapped and later rows are ignored. No rows makes the Single fail with
  // EmptyResultSetException, whose message carries the SQL text.
  @Override
  public Single<KtFormSection> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtFormSection>() {
      @Override
      public KtFormSection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtFormSection _result = null;
          if(_cursor.moveToFirst()) {
            _result = __cursorToSection(_cursor);
          }
          // This is null only when the cursor had no row, because __cursorToSection always returns
          // a new object.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, whether mapping succeeds or throws.
          _cursor.close();
        }
      }
    });
  }

  // The single delete is wrapped in a transaction. The affected-row count from handle is dropped,
  // so a missing row looks the same as a deleted one.
  @Override
  public void delete(KtFormSection section) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtFormSection.handle(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Expects the count in the first column of the first row, as SELECT COUNT(*) gives. A result row
  // of 7 returns 7, and a query that yields no rows returns 0 instead of throwing.
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  // Uses the same mapping as findSingle but blocks, and it returns null for an empty result
  // instead of signalling an error. Columns the query does not select stay unset on the returned
  // section.
  @Override
  public KtFormSection findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      KtFormSection _result = null;
      if(_cursor.moveToFirst()) {
        _result = __cursorToSection(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void insert(KtFormSection section) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtFormSection.insert(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Nothing is written until the Completable is subscribed, and each subscription repeats the
  // insert. Transaction and rollback follow insertAll, and an exception from insert reaches the
  // subscriber as an error.
  @Override
  public Completable insertAllRx(final List<? extends KtFormSection> sections) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormSection.insert(sections);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Single-section form of insertAllRx. It is also deferred until subscription and rolls back on
  // failure.
  @Override
  public Completable insertRx(final KtFormSection section) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormSection.insert(section);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Finds the row by primaryKey and overwrites all thirteen columns. A property left null on the
  // section becomes NULL in the row instead of keeping its old value. The affected-row count is
  // dropped.
  @Override
  public void update(KtFormSection section) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtFormSection.handle(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns only rows whose isDeleted is exactly 0. Rows with 1 or NULL are left out, because NULL
  // = 0 is not true in SQL. A null formId binds NULL, which matches no row, so the result is an
  // empty list.
  @Override
  public List<KtFormSection> getSectionsByFormId(String formId) {
    final String _sql = "Select * from FormSection where formId = ? and isDeleted = 0";
    // acquire takes a pooled statement sized for one argument. It must be handed back through
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a column is absent, unlike __cursorToSection.
      // SELECT * returns every table column, so this holds while the table and these names agree.
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfSectionRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionRuleId");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVisibleCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleConditionId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Sized from the cursor's row count, so the list does not grow while it fills.
      final List<KtFormSection> _result = new ArrayList<KtFormSection>(_cursor.getCount());
      // Every column gets its own null check, so a NULL stays null in the boxed property instead
      // of becoming 0 or false.
      while(_cursor.moveToNext()) {
        final KtFormSection _item;
        _item = new KtFormSection();
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        _item.setFormId(_tmpFormId);
        final String _tmpSectionRuleId;
        if (_cursor.isNull(_cursorIndexOfSectionRuleId)) {
          _tmpSectionRuleId = null;
        } else {
          _tmpSectionRuleId = _cursor.getString(_cursorIndexOfSectionRuleId);
        }
        _item.setSectionRuleId(_tmpSectionRuleId);
        final Boolean _tmpIsVisible;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsVisible)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
        }
        if (_tmp == null) {
          _tmpIsVisible = null;
        } else {
          // Any nonzero stored value reads as true: 2 gives true and 0 gives false.
          _tmpIsVisible = _tmp != 0;
        }
        _item.setIsVisible(_tmpIsVisible);
        final Integer _tmpItemsCount;
        if (_cursor.isNull(_cursorIndexOfItemsCount)) {
          _tmpItemsCount = null;
        } else {
          _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
        }
        _item.setItemsCount(_tmpItemsCount);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpVisibleCondition;
        if (_cursor.isNull(_cursorIndexOfVisibleCondition)) {
          _tmpVisibleCondition = null;
        } else {
          _tmpVisibleCondition = _cursor.getString(_cursorIndexOfVisibleCondition);
        }
        // The stored text, null included, always passes through the converter, so the converter
        // decides what a NULL visibleConditionId becomes.
        _item.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmpVisibleCondition));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Assigned as a field, while the other properties go through setters.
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
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_1 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_1 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to the pool after the cursor is closed. It must not be used after
      // this point.
      _statement.release();
    }
  }

  // Collects column 0 of every row as text and ignores any other columns. NULL values stay as null
  // entries, so the list size always equals the row count.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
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

  // True only when the first column of the first row holds a nonzero integer. 1 or 5 give true, 0
  // gives false, and an empty result gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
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

  // Columns missing from a raw query's result are skipped (index -1).
  private KtFormSection __cursorToSection(Cursor _cursor) {
    // Indexes are looked up on every call because a caller-built query has no fixed column layout.
    // The method maps only the cursor's current row and never moves the cursor; findSingle and
    // findOne position it with moveToFirst first.
    final int _cursorIndexOfFormId = CursorUtil.getColumnIndex(_cursor, "formId");
    final int _cursorIndexOfSectionRuleId = CursorUtil.getColumnIndex(_cursor, "sectionRuleId");
    final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndex(_cursor, "isVisible");
    final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndex(_cursor, "itemsCount");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfVisibleCondition = CursorUtil.getColumnIndex(_cursor, "visibleConditionId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final KtFormSection _item;
    // Properties whose columns are absent keep whatever value the KtFormSection constructor gives
    // them.
    _item = new KtFormSection();
    if (_cursorIndexOfFormId != -1) {
      final String _tmpFormId;
      if (_cursor.isNull(_cursorIndexOfFormId)) {
        _tmpFormId = null;
      } else {
        _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
      }
      _item.setFormId(_tmpFormId);
    }
    if (_cursorIndexOfSectionRuleId != -1) {
      final String _tmpSectionRuleId;
      if (_cursor.isNull(_cursorIndexOfSectionRuleId)) {
        _tmpSectionRuleId = null;
      } else {
        _tmpSectionRuleId = _cursor.getString(_cursorIndexOfSectionRuleId);
      }
      _item.setSectionRuleId(_tmpSectionRuleId);
    }
    if (_cursorIndexOfIsVisible != -1) {
      final Boolean _tmpIsVisible;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfIsVisible)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
      }
      if (_tmp == null) {
        _tmpIsVisible = null;
      } else {
        _tmpIsVisible = _tmp != 0;
      }
      _item.setIsVisible(_tmpIsVisible);
    }
    if (_cursorIndexOfItemsCount != -1) {
      final Integer _tmpItemsCount;
      if (_cursor.isNull(_cursorIndexOfItemsCount)) {
        _tmpItemsCount = null;
      } else {
        _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
      }
      _item.setItemsCount(_tmpItemsCount);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      }
      _item.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _item.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
      }
      _item.setCode(_tmpCode);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      }
      _item.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfVisibleCondition != -1) {
      final String _tmpVisibleCondition;
      if (_cursor.isNull(_cursorIndexOfVisibleCondition)) {
        _tmpVisibleCondition = null;
      } else {
        _tmpVisibleCondition = _cursor.getString(_cursorIndexOfVisibleCondition);
      }
      // Same converter path as in getSectionsByFormId, so raw queries and the fixed query produce
      // the same visibleCondition for the same stored text.
      _item.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmpVisibleCondition));
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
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
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      if (_tmp_1 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_1 != 0;
      }
      _item.setDeleted(_tmpIsDeleted);
    }
    return _item;
  }

  // Reports an empty list of converters to be supplied from outside. The ForeignKeyConverter this
  // class uses is created by the class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
