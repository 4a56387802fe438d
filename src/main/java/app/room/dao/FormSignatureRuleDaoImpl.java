/*
 * Stores KtFormSignatureRule objects in the FormSignatureRule table of a Room database and reads
 * them back through raw queries supplied by the caller. The constructor builds three statement
 * adapters over the same database. They bind an entity's fields to INSERT OR REPLACE, DELETE by
 * _id, and UPDATE OR ABORT statements. The blocking write methods wrap each adapter call in a
 * transaction, and the Rx variants put off the same work until subscription. The read methods run
 * a SupportSQLiteQuery, read either the first row or the first column of every row, and always
 * close the cursor in a finally block. Whole rows go through one mapping helper, and booleans
 * travel as 1/0 integers and dates as longs.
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

import com.solrefen.solrefen.room.models.form.KtFormSignatureRule;
import com.solrefen.solrefen.room.typeconverters.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class FormSignatureRuleDaoImpl implements FormSignatureRuleDao {
     /**
      * Shared by the insert and update binders and by mapCursorToRule, so a Date is written and
      * read back with the same timestamp mapping; its output is checked for null before binding.
      */
     private final DateConverter converter = new DateConverter();

     private final RoomDatabase database;

     private final EntityInsertionAdapter<KtFormSignatureRule> insertionAdapter;

     private final EntityDeletionOrUpdateAdapter<KtFormSignatureRule> deletionAdapter;

     private final EntityDeletionOrUpdateAdapter<KtFormSignatureRule> updateAdapter;

     public FormSignatureRuleDaoImpl(RoomDatabase database) {
          this.database = database;
          // INSERT OR REPLACE means a row that collides on a unique constraint such as _id is
          // deleted and replaced instead of making the insert fail. The bind indexes 1 to 8 must
          // follow the column order in createQuery exactly, or values land in the wrong columns.
          this.insertionAdapter = new EntityInsertionAdapter<KtFormSignatureRule>(database) {
               @Override
               protected String createQuery() {
                    return "INSERT OR REPLACE INTO `FormSignatureRule` (`title`,`isArchived`,`archivedDate`,`isMandatory`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
               }

               @Override
               protected void bind(SupportSQLiteStatement statement, KtFormSignatureRule value) {
                    if (value.getTitle() == null) {
                         statement.bindNull(1);
                    } else {
                         statement.bindString(1, value.getTitle());
                    }

                    // The nullable Boolean is stored in three states: null binds SQL NULL, true
                    // binds 1 and false binds 0, so the read side can tell "unset" apart from
                    // false.
                    final Integer _tmp;
                    if (value.isArchived() == null) {
                         _tmp = null;
                    } else {
                         _tmp = value.isArchived() ? 1 : 0;
                    }
                    if (_tmp == null) {
                         statement.bindNull(2);
                    } else {
                         statement.bindLong(2, _tmp);
                    }

                    // The archived date goes through the shared converter, and a null result binds
                    // SQL NULL rather than a timestamp.
                    final Long _tmp_1 = converter.toTimestamp(value.getArchivedDate());
                    if (_tmp_1 == null) {
                         statement.bindNull(3);
                    } else {
                         statement.bindLong(3, _tmp_1);
                    }

                    final Integer _tmp_2;
                    if (value.isMandatory() == null) {
                         _tmp_2 = null;
                    } else {
                         _tmp_2 = value.isMandatory() ? 1 : 0;
                    }
                    if (_tmp_2 == null) {
                         statement.bindNull(4);
                    } else {
                         statement.bindLong(4, _tmp_2);
                    }

                    // The primary key is bound as an ordinary column; a null primaryKey binds NULL
                    // into _id.
                    final Long _tmp_3 = value.primaryKey;
                    if (_tmp_3 == null) {
                         statement.bindNull(5);
                    } else {
                         statement.bindLong(5, _tmp_3);
                    }

                    if (value.getEntityId() == null) {
                         statement.bindNull(6);
                    } else {
                         statement.bindString(6, value.getEntityId());
                    }

                    // The entity version is bound with bindLong, so the integer value is widened
                    // to a long for SQLite.
                    if (value.getEntityVersion() == null) {
                         statement.bindNull(7);
                    } else {
                         statement.bindLong(7, value.getEntityVersion());
                    }

                    final Integer _tmp_4;
                    if (value.isDeleted() == null) {
                         _tmp_4 = null;
                    } else {
                         _tmp_4 = value.isDeleted() ? 1 : 0;
                    }
                    if (_tmp_4 == null) {
                         statement.bindNull(8);
                    } else {
                         statement.bindLong(8, _tmp_4);
                    }
               }
          };
          // Only the primary key is bound, so the other fields of the passed object do not affect
          // which row is deleted. A null key binds `_id = NULL`, which SQL never treats as true,
          // so nothing is deleted.
          this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtFormSignatureRule>(database) {
               @Override
               protected String createQuery() {
                    return "DELETE FROM `FormSignatureRule` WHERE `_id` = ?";
               }

               @Override
               protected void bind(SupportSQLiteStatement statement, KtFormSignatureRule value) {
                    final Long _tmp = value.primaryKey;
                    if (_tmp == null) {
                         statement.bindNull(1);
                    } else {
                         statement.bindLong(1, _tmp);
                    }
               }
          };
          // The first eight parameters repeat the insert binding in the same order, and the ninth
          // fills the WHERE clause. With OR ABORT, a constraint violation aborts this statement
          // and undoes its changes instead of replacing another row.
          this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtFormSignatureRule>(database) {
               @Override
               protected String createQuery() {
                    return "UPDATE OR ABORT `FormSignatureRule` SET `title` = ?,`isArchived` = ?,`archivedDate` = ?,`isMandatory` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
               }

               @Override
               protected void bind(SupportSQLiteStatement statement, KtFormSignatureRule value) {
                    if (value.getTitle() == null) {
                         statement.bindNull(1);
                    } else {
                         statement.bindString(1, value.getTitle());
                    }

                    final Integer _tmp;
                    if (value.isArchived() == null) {
                         _tmp = null;
                    } else {
                         _tmp = value.isArchived() ? 1 : 0;
                    }
                    if (_tmp == null) {
                         statement.bindNull(2);
                    } else {
                         statement.bindLong(2, _tmp);
                    }

                    final Long _tmp_1 = converter.toTimestamp(value.getArchivedDate());
                    if (_tmp_1 == null) {
                         statement.bindNull(3);
                    } else {
                         statement.bindLong(3, _tmp_1);
                    }

                    final Integer _tmp_2;
                    if (value.isMandatory() == null) {
                         _tmp_2 = null;
                    } else {
                         _tmp_2 = value.isMandatory() ? 1 : 0;
                    }
                    if (_tmp_2 == null) {
                         statement.bindNull(4);
                    } else {
                         statement.bindLong(4, _tmp_2);
                    }

                    final Long _tmp_3 = value.primaryKey;
                    if (_tmp_3 == null) {
                         statement.bindNull(5);
                    } else {
                         statement.bindLong(5, _tmp_3);
                    }

                    if (value.getEntityId() == null) {
                         statement.bindNull(6);
                    } else {
                         statement.bindString(6, value.getEntityId());
                    }

                    if (value.getEntityVersion() == null) {
                         statement.bindNull(7);
                    } else {
                         statement.bindLong(7, value.getEntityVersion());
                    }

                    final Integer _tmp_4;
                    if (value.isDeleted() == null) {
                         _tmp_4 = null;
                    } else {
                         _tmp_4 = value.isDeleted() ? 1 : 0;
                    }
                    if (_tmp_4 == null) {
                         statement.bindNull(8);
                    } else {
                         statement.bindLong(8, _tmp_4);
                    }

                    // The ninth parameter reads the same primaryKey field as parameter 5, so the
                    // SET for _id always writes the value it matched on and an update never moves
                    // a row to a new key.
                    final Long _tmp_5 = value.primaryKey;
                    if (_tmp_5 == null) {
                         statement.bindNull(9);
                    } else {
                         statement.bindLong(9, _tmp_5);
                    }
               }
          };
     }

     /**
      * Reports no converter classes the database must provide; the DateConverter used here is
      * created directly by this class.
      */
     public static List<Class<?>> getRequiredConverters() {
          return Collections.emptyList();
     }

     @Override
     public void insert(final KtFormSignatureRule rule) {
          // Room guard that rejects a blocking call made inside a suspending transaction.
          database.assertNotSuspendingTransaction();
          // If the adapter throws, setTransactionSuccessful is skipped and the endTransaction in
          // finally rolls the insert back.
          database.beginTransaction();
          try {
               insertionAdapter.insert(rule);
               database.setTransactionSuccessful();
          } finally {
               database.endTransaction();
          }
     }

     @Override
     public void insertAll(final List<? extends KtFormSignatureRule> rules) {
          database.assertNotSuspendingTransaction();
          database.beginTransaction();
          try {
               // The whole list shares one transaction, so a failure on any element rolls back
               // every row inserted before it; an empty list commits without writing anything.
               insertionAdapter.insert(rules);
               database.setTransactionSuccessful();
          } finally {
               database.endTransaction();
          }
     }

     @Override
     public void delete(final KtFormSignatureRule rule) {
          database.assertNotSuspendingTransaction();
          database.beginTransaction();
          try {
               // The affected-row count from handle is discarded, so deleting a rule whose key is
               // not in the table completes silently.
               deletionAdapter.handle(rule);
               database.setTransactionSuccessful();
          } finally {
               database.endTransaction();
          }
     }

     @Override
     public void update(final KtFormSignatureRule rule) {
          database.assertNotSuspendingTransaction();
          database.beginTransaction();
          try {
               // As with delete, an update whose key matches no row changes nothing and raises no
               // error.
               updateAdapter.handle(rule);
               database.setTransactionSuccessful();
          } finally {
               database.endTransaction();
          }
     }

     @Override
     public KtFormSignatureRule findOne(final SupportSQLiteQuery query) {
          database.assertNotSuspendingTransaction();
          final Cursor cursor = DBUtil.query(database, query, false, null);
          try {
               // Only the first row is mapped and any further rows are ignored; an empty result
               // gives null rather than an exception.
               if (cursor.moveToFirst()) {
                    return mapCursorToRule(cursor);
               } else {
                    return null;
               }
          } finally {
               cursor.close();
          }
     }

     @Override
     public Single<KtFormSignatureRule> findSingle(final SupportSQLiteQuery query) {
          // The query runs on subscription, not when this method is called. An RxJava Single
          // cannot emit null, so an empty result is delivered as an error instead.
          return RxRoom.createSingle(new Callable<KtFormSignatureRule>() {
               @Override
               public KtFormSignatureRule call() throws Exception {
                    final Cursor cursor = DBUtil.query(database, query, false, null);
                    try {
                         final KtFormSignatureRule result;
                         if (cursor.moveToFirst()) {
                              result = mapCursorToRule(cursor);
                         } else {
                              result = null;
                         }
                         // Because mapCursorToRule always returns an object, result is null here
                         // only when the cursor had no rows.
                         if (result == null) {
                              // The message carries the query's SQL text, so the failing query can
                              // be identified from the error alone.
                              throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                         }
                         return result;
                    } finally {
                         cursor.close();
                    }
               }
          });
     }

     @Override
     public List<String> queryStrings(final SupportSQLiteQuery query) {
          database.assertNotSuspendingTransaction();
          final Cursor cursor = DBUtil.query(database, query, false, null);
          try {
               // The list is presized to the row count, and moveToNext starts before the first
               // row, so each row is visited once. An empty cursor yields an empty list.
               final List<String> results = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                    final String result;
                    // Only column 0 is read. A NULL value adds a null entry, so the returned list
                    // can contain nulls and keeps one entry for each row.
                    if (cursor.isNull(0)) {
                         result = null;
                    } else {
                         result = cursor.getString(0);
                    }
                    results.add(result);
               }
               return results;
          } finally {
               cursor.close();
          }
     }

     @Override
     public boolean exists(final SupportSQLiteQuery query) {
          database.assertNotSuspendingTransaction();
          final Cursor cursor = DBUtil.query(database, query, false, null);
          try {
               final boolean result;
               // Any nonzero value in the first column of the first row counts as true. For
               // example, a count query returning 3 gives true and one returning 0 gives false. A
               // query that returns no rows also gives false.
               if (cursor.moveToFirst()) {
                    final int _tmp;
                    _tmp = cursor.getInt(0);
                    result = _tmp != 0;
               } else {
                    result = false;
               }
               return result;
          } finally {
               cursor.close();
          }
     }

     @Override
     public int count(final SupportSQLiteQuery query) {
          database.assertNotSuspendingTransaction();
          final Cursor cursor = DBUtil.query(database, query, false, null);
          try {
               // Returns the first column of the first row as an int, and 0 when the query yields
               // no rows, so "no rows" and a counted zero look the same.
               if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
               } else {
                    return 0;
               }
          } finally {
               cursor.close();
          }
     }

     @Override
     public Completable insertRx(final KtFormSignatureRule item) {
          // Each subscription runs a fresh insert in its own transaction. A failure rolls that
          // transaction back and reaches the subscriber as onError. Unlike insert, no
          // suspending-transaction guard runs first.
          return Completable.fromCallable(new Callable<Void>() {
               @Override
               public Void call() throws Exception {
                    database.beginTransaction();
                    try {
                         insertionAdapter.insert(item);
                         database.setTransactionSuccessful();
                         return null;
                    } finally {
                         database.endTransaction();
                    }
               }
          });
     }

     @Override
     public Completable insertAllRx(final List<? extends KtFormSignatureRule> items) {
          // The whole list is inserted in one transaction per subscription, so a failing element
          // rolls back the entire batch.
          return Completable.fromCallable(new Callable<Void>() {
               @Override
               public Void call() throws Exception {
                    database.beginTransaction();
                    try {
                         insertionAdapter.insert(items);
                         database.setTransactionSuccessful();
                         return null;
                    } finally {
                         database.endTransaction();
                    }
               }
          });
     }

     // Columns absent from the query result are left at their defaults.
     private KtFormSignatureRule mapCursorToRule(final Cursor cursor) {
          // Columns are found by name, so the query may select them in any order or leave some
          // out; a missing column gives index -1, which every branch below checks before reading.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
          final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(cursor, "archivedDate");
          final int _cursorIndexOfIsMandatory = CursorUtil.getColumnIndex(cursor, "isMandatory");
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
          final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");

          final String _tmpTitle;
          if (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
          } else {
               _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }

          // A missing column and a NULL value both give null. Any nonzero stored value maps to
          // true, so 2 reads as true and only 0 reads as false.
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
                    _tmpIsArchived = _tmp != 0;
               }
          } else {
               _tmpIsArchived = null;
          }

          final Date _tmpArchivedDate;
          // A NULL timestamp is still passed to the converter as a null Long, so the resulting
          // Date is whatever toDate returns for null.
          if (_cursorIndexOfArchivedDate == -1) {
               _tmpArchivedDate = null;
          } else {
               final Long _tmp_1;
               if (cursor.isNull(_cursorIndexOfArchivedDate)) {
                    _tmp_1 = null;
               } else {
                    _tmp_1 = cursor.getLong(_cursorIndexOfArchivedDate);
               }
               _tmpArchivedDate = converter.toDate(_tmp_1);
          }

          final Boolean _tmpIsMandatory;
          if (_cursorIndexOfIsMandatory != -1) {
               final Integer _tmp_2;
               if (cursor.isNull(_cursorIndexOfIsMandatory)) {
                    _tmp_2 = null;
               } else {
                    _tmp_2 = cursor.getInt(_cursorIndexOfIsMandatory);
               }
               if (_tmp_2 == null) {
                    _tmpIsMandatory = null;
               } else {
                    _tmpIsMandatory = _tmp_2 != 0;
               }
          } else {
               _tmpIsMandatory = null;
          }

          // The constructor takes only these four values. The key, entity id, version and deleted
          // flag are applied afterwards, and only when their columns are present in the result.
          final KtFormSignatureRule item = new KtFormSignatureRule(_tmpTitle, _tmpIsArchived, _tmpArchivedDate, _tmpIsMandatory);

          // When the `_id` column is absent, item.primaryKey keeps whatever the constructor left.
          if (_cursorIndexOfId != -1) {
               // An explicit NULL in the result overrides the constructor's value, which differs
               // from the absent-column case above.
               if (cursor.isNull(_cursorIndexOfId)) {
                    item.primaryKey = null;
               } else {
                    item.primaryKey = cursor.getLong(_cursorIndexOfId);
               }
          }

          if (_cursorIndexOfEntityId != -1) {
               // Sets entityId only when the column is present, and a NULL column sets null.
               item.setEntityId(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId));
          }

          if (_cursorIndexOfEntityVersion != -1) {
               // The version is read with getInt, and a NULL column sets null instead of 0.
               item.setEntityVersion(cursor.isNull(_cursorIndexOfEntityVersion) ? null : cursor.getInt(_cursorIndexOfEntityVersion));
          }

          if (_cursorIndexOfIsDeleted != -1) {
               final Integer _tmp_3;
               if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_3 = null;
               } else {
                    _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
               }
               // The same three-state decoding as isArchived: NULL sets null, 0 sets false and any
               // other value sets true.
               item.setDeleted(_tmp_3 == null ? null : _tmp_3 != 0);
          }

          // The helper never returns null, which is what lets findOne and findSingle treat a null
          // result as "no row".
          return item;
     }
}
