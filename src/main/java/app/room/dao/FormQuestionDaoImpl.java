/*
 * Writes, updates, deletes and reads question rows of the `FormQuestion` table through a Room
 * database. The constructor builds three statement adapters (insert-or-replace, delete by `_id`,
 * update by `_id`). Every write method wraps one adapter call in a transaction, either directly or
 * inside an RxJava `Completable` that runs on subscription. Reads either run a caller-supplied
 * query through one cursor mapper that tolerates missing columns, or run the fixed per-template
 * query, which maps columns by name and throws if any is absent. Every cursor opened here is
 * closed in a `finally` block.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.solrefen.solrefen.room.models.form.KtFormQuestion;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements `FormQuestionDao` over the given database. All fields are final and set during
 * construction, so one instance can serve every call. Only the adapters and converters here touch
 * the table's column layout.
 */
public final class FormQuestionDaoImpl implements FormQuestionDao {
  /**
   * Database every method runs against: it supplies transactions for the writes and cursors for
   * the reads.
   */
  private final RoomDatabase __db;

  /**
   * Converts `archivedDate` between `Date` and a `Long` timestamp. On writes its result decides
   * whether column 3 is bound as NULL; on reads it receives the possibly null `Long` from the
   * cursor.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Converts the entity's `visibleCondition` to the string stored in column `visibleConditionId`,
   * and converts that string back on reads. It is used by all three mapping paths: both bind
   * methods and both cursor readers.
   */
  private final ForeignKeyConverter __listConverter = new ForeignKeyConverter();

  /**
   * Insert-or-replace adapter. `insert`, `insertAll` and both Rx insert methods share it, so they
   * all bind values the same way.
   */
  private final EntityInsertionAdapter<KtFormQuestion> __insertionAdapterOfKtFormQuestion;

  /**
   * Delete adapter. It matches on `_id` only, so no other field of the passed entity affects which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormQuestion> __deletionAdapterOfKtFormQuestion;

  /**
   * Update adapter. It rewrites all 19 columns of the row whose `_id` equals the entity's
   * `primaryKey`.
   */
  private final EntityDeletionOrUpdateAdapter<KtFormQuestion> __updateAdapterOfKtFormQuestion;

  /**
   * Builds the three adapters against the same database. Each adapter's `bind` must list its
   * values in exactly the order of the columns named in its own `createQuery` string.
   */
  public FormQuestionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtFormQuestion = new EntityInsertionAdapter<KtFormQuestion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an insert that conflicts with an existing row on a uniqueness
        // constraint replaces that row instead of failing. The 19 placeholders follow the column
        // list, so `bind` puts `_id` at position 16, after `visibleConditionId` and before
        // `entityId`.
        return "INSERT OR REPLACE INTO `FormQuestion` (`formTemplateId`,`isArchived`,`archivedDate`,`sectionRuleId`,`key`,`template`,`itemType`,`conformityRules`,`allowAttachPicture`,`allowAttachComment`,`title`,`displayOrder`,`code`,`description`,`visibleConditionId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field to its placeholder position. Every nullable field is bound as SQL NULL
      // when it is null, so no position is ever left unbound and earlier values cannot leak in
      // from a reused statement.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtFormQuestion entity) {
        if (entity.getFormTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormTemplateId());
        }
        // A nullable `Boolean` is stored as an integer with three states. For example, true is
        // bound as 1, false as 0, and null as NULL. The same pattern is used for
        // `allowAttachPicture`, `allowAttachComment` and `isDeleted`.
        final Integer _tmp;
        if (entity.isArchived() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isArchived() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // The date passes through the converter first, and only the converter's result is tested
        // for null.
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getSectionRuleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSectionRuleId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getKey());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTemplate());
        }
        if (entity.getItemType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getItemType());
        }
        if (entity.getConformityRules() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getConformityRules());
        }
        final Integer _tmp_2;
        if (entity.getAllowAttachPicture() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getAllowAttachPicture() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getAllowAttachComment() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getAllowAttachComment() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTitle());
        }
        // `displayOrder` is bound through `bindLong`, so the boxed integer widens to a long. On
        // reads it comes back through `getInt`.
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDisplayOrder());
        }
        if (entity.getCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescription());
        }
        // `visibleCondition` is stored as the converter's string in column `visibleConditionId`.
        // If the converter returns null, position 15 is bound as NULL.
        final String _tmp_4 = __listConverter.fromForeignKey(entity.getVisibleCondition());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        // `primaryKey` is read as a public field rather than through a getter, in all three
        // adapters and in both readers.
        if (entity.primaryKey == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getEntityVersion());
        }
        final Integer _tmp_5;
        if (entity.isDeleted() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_5);
        }
      }
    };
    // Deletes by key alone. All other fields of the entity are ignored, so an entity that is stale
    // in every other column still deletes the row with its `_id`.
    this.__deletionAdapterOfKtFormQuestion = new EntityDeletionOrUpdateAdapter<KtFormQuestion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `FormQuestion` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtFormQuestion entity) {
        // A null `primaryKey` binds NULL. In SQL, `_id = NULL` is never true, so such a delete
        // removes no row.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // Update adapter. Its `bind` repeats the insert binding for positions 1 to 19 and then adds
    // the key for the WHERE clause.
    this.__updateAdapterOfKtFormQuestion = new EntityDeletionOrUpdateAdapter<KtFormQuestion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation aborts the statement, and the error surfaces from
        // `handle` as an exception. There are 20 placeholders: 19 for the SET list and a 20th for
        // the WHERE key.
        return "UPDATE OR ABORT `FormQuestion` SET `formTemplateId` = ?,`isArchived` = ?,`archivedDate` = ?,`sectionRuleId` = ?,`key` = ?,`template` = ?,`itemType` = ?,`conformityRules` = ?,`allowAttachPicture` = ?,`allowAttachComment` = ?,`title` = ?,`displayOrder` = ?,`code` = ?,`description` = ?,`visibleConditionId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtFormQuestion entity) {
        if (entity.getFormTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFormTemplateId());
        }
        final Integer _tmp;
        if (entity.isArchived() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isArchived() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.toTimestamp(entity.getArchivedDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getSectionRuleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSectionRuleId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getKey());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTemplate());
        }
        if (entity.getItemType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getItemType());
        }
        if (entity.getConformityRules() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getConformityRules());
        }
        final Integer _tmp_2;
        if (entity.getAllowAttachPicture() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getAllowAttachPicture() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getAllowAttachComment() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getAllowAttachComment() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTitle());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDisplayOrder());
        }
        if (entity.getCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescription());
        }
        final String _tmp_4 = __listConverter.fromForeignKey(entity.getVisibleCondition());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        if (entity.primaryKey == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getEntityVersion());
        }
        final Integer _tmp_5;
        if (entity.isDeleted() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_5);
        }
        // Position 20 is the WHERE key. It uses the same `primaryKey` as position 16, so `_id` is
        // set to the value it already has. For example, `primaryKey` 7 updates the row with `_id`
        // 7 and leaves its key as 7. A null key matches no row.
        if (entity.primaryKey == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.primaryKey);
        }
      }
    };
  }

  /**
   * Inserts or replaces one question in its own transaction. The adapter call and the success mark
   * must both sit inside `try` so that `endTransaction` commits only after a successful write.
   */
  @Override
  public void insert(final KtFormQuestion question) {
    // Room throws here if the calling thread is inside a suspending (coroutine) transaction,
    // because a blocking transaction must not begin there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The finally block runs endTransaction() even when the adapter throws. In that case
    // setTransactionSuccessful() is skipped, so the failing write is not followed by
    // setTransactionSuccessful().
    try {
      __insertionAdapterOfKtFormQuestion.insert(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the list elements in iteration order with one reused statement. An empty list still
   * opens and commits a transaction that writes nothing.
   */
  @Override
  public void insertAll(final List<? extends KtFormQuestion> questions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one try block, so an exception on any element skips
      // setTransactionSuccessful() for the entire batch.
      __insertionAdapterOfKtFormQuestion.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same write as `insertAll`, deferred. Each new subscription runs the whole batch again.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtFormQuestion> questions) {
    // Nothing runs until the Completable is subscribed. Unlike the synchronous methods, this path
    // does not call assertNotSuspendingTransaction() before beginTransaction().
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The transaction is opened on whatever thread subscribes to the `Completable`.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormQuestion.insert(questions);
          __db.setTransactionSuccessful();
          // `Callable<Void>` must return null, and `Completable.fromCallable` ignores the returned
          // value; only normal completion or an exception matters.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Single-entity form of `insertAllRx`. Nothing is written until subscription, and subscribing
   * twice inserts twice; with OR REPLACE, the second insert replaces any row it conflicts with.
   */
  @Override
  public Completable insertRx(final KtFormQuestion question) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormQuestion.insert(question);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes the row whose `_id` equals `question.primaryKey`. `handle` returns a changed-row count
   * that is discarded here, so deleting a row that does not exist completes without error.
   */
  @Override
  public void delete(final KtFormQuestion question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtFormQuestion.handle(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose `_id` equals `question.primaryKey`. If no row matches, nothing changes
   * and no exception is thrown, because the affected-row count is discarded.
   */
  @Override
  public void update(final KtFormQuestion question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtFormQuestion.handle(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the caller's query when the `Single` is subscribed and emits the entity built from the
   * first row. Any further rows are ignored.
   */
  @Override
  public Single<KtFormQuestion> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtFormQuestion>() {
      @Override
      @Nullable
      public KtFormQuestion call() throws Exception {
        // `false` asks for the cursor without copying it, and `null` means no cancellation signal,
        // so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          KtFormQuestion _result = null;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_KtFormQuestion(_cursor);
          }
          // The mapper never returns null, so `_result` is null only when the cursor had no rows.
          // An empty result is reported as an error carrying the query's SQL, not as an empty
          // success.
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
   * Collects column 0 of every row as a string, whatever the column is named. NULL cells become
   * null entries, so the list size always equals the row count. For example, rows "a" and NULL
   * give the list ["a", null].
   */
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Pre-sizing to the cursor's count avoids regrowing the list.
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
   * Returns the entity from the first row, or null when the query matches nothing. Unlike
   * `findSingle`, an empty result is not an error. Extra rows are ignored.
   */
  @Override
  public KtFormQuestion findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtFormQuestion _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_KtFormQuestion(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads column 0 of the first row as an int and returns 0 when there are no rows. For example, a
   * `SELECT COUNT(*)` query always yields one row, so its count is returned as is.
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

  /**
   * Reads column 0 of the first row and treats any non-zero value as true. For example, a count of
   * 3 gives true, and no rows at all gives false.
   */
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  /**
   * Returns the questions of one template, excluding archived and deleted ones.
   */
  @Override
  public List<KtFormQuestion> getQuestionsByTemplate(final String formTemplateId) {
    // `isArchived = 0 and isDeleted = 0` also excludes rows where either column is NULL, because a
    // comparison with NULL is never true. A null `formTemplateId` is bound as NULL and likewise
    // matches nothing, which yields an empty list.
    final String _sql = "Select * from FormQuestion where formTemplateId = ? and isArchived = 0 and isDeleted = 0";
    // Takes a pooled statement sized for one argument. It is given back to the pool by `release()`
    // in the `finally` block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (formTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formTemplateId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With `select *`, every column of the table is present, so these lookups throw only if the
      // table lacks a column this mapping expects.
      final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "formTemplateId");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archivedDate");
      final int _cursorIndexOfSectionRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionRuleId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfConformityRules = CursorUtil.getColumnIndexOrThrow(_cursor, "conformityRules");
      final int _cursorIndexOfAllowAttachPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAttachPicture");
      final int _cursorIndexOfAllowAttachComment = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAttachComment");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVisibleCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleConditionId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is pre-sized to the row count, and rows are added in cursor order. The query has
      // no ORDER BY, so that order is whatever SQLite returns.
      final List<KtFormQuestion> _result = new ArrayList<KtFormQuestion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormQuestion _item;
        final String _tmpFormTemplateId;
        if (_cursor.isNull(_cursorIndexOfFormTemplateId)) {
          _tmpFormTemplateId = null;
        } else {
          _tmpFormTemplateId = _cursor.getString(_cursorIndexOfFormTemplateId);
        }
        final Boolean _tmpIsArchived;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        if (_tmp == null) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _tmp != 0;
        }
        final Date _tmpArchivedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        _tmpArchivedDate = __dateConverter.toDate(_tmp_1);
        final String _tmpSectionRuleId;
        if (_cursor.isNull(_cursorIndexOfSectionRuleId)) {
          _tmpSectionRuleId = null;
        } else {
          _tmpSectionRuleId = _cursor.getString(_cursorIndexOfSectionRuleId);
        }
        // Only these four values go through the constructor. Every other column is applied
        // afterwards through a setter or, for the key, by direct field assignment.
        _item = new KtFormQuestion(_tmpFormTemplateId,_tmpIsArchived,_tmpArchivedDate,_tmpSectionRuleId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item.setKey(null);
        } else {
          _item.setKey(_cursor.getString(_cursorIndexOfKey));
        }
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _item.setTemplate(null);
        } else {
          _item.setTemplate(_cursor.getString(_cursorIndexOfTemplate));
        }
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _item.setItemType(null);
        } else {
          _item.setItemType(_cursor.getString(_cursorIndexOfItemType));
        }
        if (_cursor.isNull(_cursorIndexOfConformityRules)) {
          _item.setConformityRules(null);
        } else {
          _item.setConformityRules(_cursor.getString(_cursorIndexOfConformityRules));
        }
        final Boolean _tmpAllowAttachPicture;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllowAttachPicture)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowAttachPicture);
        }
        if (_tmp_2 == null) {
          _tmpAllowAttachPicture = null;
        } else {
          _tmpAllowAttachPicture = _tmp_2 != 0;
        }
        _item.setAllowAttachPicture(_tmpAllowAttachPicture);
        final Boolean _tmpAllowAttachComment;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllowAttachComment)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAttachComment);
        }
        if (_tmp_3 == null) {
          _tmpAllowAttachComment = null;
        } else {
          _tmpAllowAttachComment = _tmp_3 != 0;
        }
        _item.setAllowAttachComment(_tmpAllowAttachComment);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfVisibleCondition)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfVisibleCondition);
        }
        // The stored string is turned back into the entity's `visibleCondition` value by the same
        // converter used by the bind methods.
        _item.setVisibleCondition(__listConverter.toForeignKey(_tmp_4));
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          // `_id` is read as a long into the public `primaryKey` field, mirroring how `bind`
          // writes it.
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item.setEntityId(null);
        } else {
          _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_5 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_5 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, because the cursor was produced
      // by this statement. It must not be used after release, since the pool may hand it to
      // another query.
      _statement.release();
    }
  }

  // Builds a question from the current row; columns missing from the query are left unset.
  private KtFormQuestion __entityCursorConverter_KtFormQuestion(
      @NonNull final Cursor cursor) {
    // `getColumnIndex` returns -1 for a column that the query did not select. Every value below is
    // guarded by that check instead of throwing.
    final int cursorIndexOfFormTemplateId = CursorUtil.getColumnIndex(cursor, "formTemplateId");
    final int cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
    final int cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(cursor, "archivedDate");
    final int cursorIndexOfSectionRuleId = CursorUtil.getColumnIndex(cursor, "sectionRuleId");
    final int cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int cursorIndexOfTemplate = CursorUtil.getColumnIndex(cursor, "template");
    final int cursorIndexOfItemType = CursorUtil.getColumnIndex(cursor, "itemType");
    final int cursorIndexOfConformityRules = CursorUtil.getColumnIndex(cursor, "conformityRules");
    final int cursorIndexOfAllowAttachPicture = CursorUtil.getColumnIndex(cursor, "allowAttachPicture");
    final int cursorIndexOfAllowAttachComment = CursorUtil.getColumnIndex(cursor, "allowAttachComment");
    final int cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int cursorIndexOfVisibleCondition = CursorUtil.getColumnIndex(cursor, "visibleConditionId");
    final int cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtFormQuestion _entity;
    final String _tmpFormTemplateId;
    // A constructor argument whose column is absent is passed as null. It is therefore
    // indistinguishable from a stored NULL.
    if (cursorIndexOfFormTemplateId == -1) {
      _tmpFormTemplateId = null;
    } else {
      if (cursor.isNull(cursorIndexOfFormTemplateId)) {
        _tmpFormTemplateId = null;
      } else {
        _tmpFormTemplateId = cursor.getString(cursorIndexOfFormTemplateId);
      }
    }
    final Boolean _tmpIsArchived;
    final Integer _tmp;
    if (cursorIndexOfIsArchived != -1) {
      if (cursor.isNull(cursorIndexOfIsArchived)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(cursorIndexOfIsArchived);
      }
      if (_tmp == null) {
        _tmpIsArchived = null;
      } else {
        _tmpIsArchived = _tmp != 0;
      }
    } else {
      _tmpIsArchived = null;
    }
    final Date _tmpArchivedDate;
    if (cursorIndexOfArchivedDate == -1) {
      _tmpArchivedDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(cursorIndexOfArchivedDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(cursorIndexOfArchivedDate);
      }
      _tmpArchivedDate = __dateConverter.toDate(_tmp_1);
    }
    final String _tmpSectionRuleId;
    if (cursorIndexOfSectionRuleId == -1) {
      _tmpSectionRuleId = null;
    } else {
      if (cursor.isNull(cursorIndexOfSectionRuleId)) {
        _tmpSectionRuleId = null;
      } else {
        _tmpSectionRuleId = cursor.getString(cursorIndexOfSectionRuleId);
      }
    }
    // Built with four possibly null values, because the constructor needs them before any setter
    // runs.
    _entity = new KtFormQuestion(_tmpFormTemplateId,_tmpIsArchived,_tmpArchivedDate,_tmpSectionRuleId);
    // When a column is absent, its setter is skipped, so the field keeps whatever the constructor
    // gave it. For example, `SELECT _id, title FROM FormQuestion` yields an entity with
    // `primaryKey` and title set, null for the four constructor values, and constructor defaults
    // for everything else.
    if (cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (cursor.isNull(cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(cursorIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (cursorIndexOfTemplate != -1) {
      final String _tmpTemplate;
      if (cursor.isNull(cursorIndexOfTemplate)) {
        _tmpTemplate = null;
      } else {
        _tmpTemplate = cursor.getString(cursorIndexOfTemplate);
      }
      _entity.setTemplate(_tmpTemplate);
    }
    if (cursorIndexOfItemType != -1) {
      final String _tmpItemType;
      if (cursor.isNull(cursorIndexOfItemType)) {
        _tmpItemType = null;
      } else {
        _tmpItemType = cursor.getString(cursorIndexOfItemType);
      }
      _entity.setItemType(_tmpItemType);
    }
    if (cursorIndexOfConformityRules != -1) {
      final String _tmpConformityRules;
      if (cursor.isNull(cursorIndexOfConformityRules)) {
        _tmpConformityRules = null;
      } else {
        _tmpConformityRules = cursor.getString(cursorIndexOfConformityRules);
      }
      _entity.setConformityRules(_tmpConformityRules);
    }
    if (cursorIndexOfAllowAttachPicture != -1) {
      final Boolean _tmpAllowAttachPicture;
      final Integer _tmp_2;
      if (cursor.isNull(cursorIndexOfAllowAttachPicture)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(cursorIndexOfAllowAttachPicture);
      }
      if (_tmp_2 == null) {
        _tmpAllowAttachPicture = null;
      } else {
        _tmpAllowAttachPicture = _tmp_2 != 0;
      }
      _entity.setAllowAttachPicture(_tmpAllowAttachPicture);
    }
    if (cursorIndexOfAllowAttachComment != -1) {
      final Boolean _tmpAllowAttachComment;
      final Integer _tmp_3;
      if (cursor.isNull(cursorIndexOfAllowAttachComment)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(cursorIndexOfAllowAttachComment);
      }
      if (_tmp_3 == null) {
        _tmpAllowAttachComment = null;
      } else {
        _tmpAllowAttachComment = _tmp_3 != 0;
      }
      _entity.setAllowAttachComment(_tmpAllowAttachComment);
    }
    if (cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(cursorIndexOfTitle);
      }
      _entity.setTitle(_tmpTitle);
    }
    if (cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = cursor.getInt(cursorIndexOfDisplayOrder);
      }
      _entity.setDisplayOrder(_tmpDisplayOrder);
    }
    if (cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(cursorIndexOfCode);
      }
      _entity.setCode(_tmpCode);
    }
    if (cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (cursor.isNull(cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(cursorIndexOfDescription);
      }
      _entity.setDescription(_tmpDescription);
    }
    if (cursorIndexOfVisibleCondition != -1) {
      final String _tmpVisibleConditionId;
      if (cursor.isNull(cursorIndexOfVisibleCondition)) {
        _tmpVisibleConditionId = null;
      } else {
        _tmpVisibleConditionId = cursor.getString(cursorIndexOfVisibleCondition);
      }
      // The converter runs only when the column was selected. An absent column leaves
      // `visibleCondition` as the constructor left it.
      _entity.setVisibleCondition(__listConverter.toForeignKey(_tmpVisibleConditionId));
    }
    // An absent `_id` column leaves `primaryKey` untouched. An entity read without it cannot be
    // matched by `delete` or `update` unless a key is set later.
    if (cursorIndexOfId != -1) {
      if (cursor.isNull(cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(cursorIndexOfId);
      }
    }
    if (cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(cursorIndexOfEntityId);
      }
      _entity.setEntityId(_tmpEntityId);
    }
    if (cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(cursorIndexOfEntityVersion);
      }
      _entity.setEntityVersion(_tmpEntityVersion);
    }
    // The `isDeleted` read uses the same three-state integer rule as the bind methods: NULL stays
    // null, 0 is false, and any other value is true.
    if (cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_4;
      if (cursor.isNull(cursorIndexOfIsDeleted)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(cursorIndexOfIsDeleted);
      }
      if (_tmp_4 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_4 != 0;
      }
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  /**
   * Returns an empty list, because both converters used here are created directly as fields of
   * each instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
