/*
 * Stores and loads form item records in the FormItem table through Room, translating between
 * KtFormItem objects and table rows. The constructor builds three statement adapters:
 * insert-or-replace, delete by `_id`, and update by `_id`. All three bind the same 23 columns in
 * one fixed order, and the write methods run them inside a transaction on the shared database.
 * Read methods bind a form id or take a caller-built query, walk the cursor and rebuild entities.
 * Along the way they turn 0/1 integers into Booleans and pass the user and visible-condition
 * references through the shared ForeignKeyConverter. Blocking methods check the transaction
 * context first, while the Rx variants do nothing until subscribed.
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

import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormItemDaoImpl implements FormItemDao {
  // Database that every statement, query and transaction in this class runs against. The three
  // adapters built in the constructor are tied to it as well, so all writes go through one
  // connection owner.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder. It is shared by insert, insertAll,
  // insertRx and insertAllRx, so a change to its column list affects all four.
  private final EntityInsertionAdapter<KtFormItem> __insertionAdapterOfKtFormItem;

  // Deletes by the `_id` column only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<KtFormItem> __deletionAdapterOfKtFormItem;

  // Rewrites every column of the row whose `_id` matches the entity's primaryKey.
  private final EntityDeletionOrUpdateAdapter<KtFormItem> __updateAdapterOfKtFormItem;

  // One converter instance shared by all binders and readers. fromForeignKey turns the user and
  // visibleCondition references into the string stored in `userId` and `visibleConditionId`, and
  // toForeignKey turns those strings back on read.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Builds the adapters up front so each write method only has to call insert or handle. The
  // column order in each query string must match the parameter numbers in its bind method.
  public FormItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtFormItem = new EntityInsertionAdapter<KtFormItem>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness or primary-key conflict, SQLite's REPLACE removes the conflicting row
        // and inserts this one instead of failing. Re-inserting an item with an existing key
        // therefore overwrites it. There are 23 columns and 23 placeholders, and their positions
        // are the parameter numbers used in bind below.
        return "INSERT OR REPLACE INTO `FormItem` (`formId`,`isConform`,`notApplicable`,`userId`,`value`,`questionId`,`sectionId`,`isVisible`,`key`,`template`,`itemType`,`conformityRules`,`allowAttachPicture`,`allowAttachComment`,`title`,`displayOrder`,`code`,`description`,`visibleConditionId`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtFormItem value) {
        if (value.getFormId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFormId());
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0, and null
        // becomes NULL. All three states survive a round trip, and the readers map any nonzero
        // value back to true.
        final Integer _tmp;
        if (value.getIsConform() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsConform() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getNotApplicable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getNotApplicable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        // The user reference is not stored as is. The converter reduces it to a string, and a null
        // result binds NULL into `userId`.
        _tmp_2 = __foreignKeyConverter.fromForeignKey(value.getUser());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestionId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSectionId());
        }
        final Integer _tmp_3;
        if (value.getIsVisible() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsVisible() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKey());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemplate());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemType());
        }
        if (value.getConformityRules() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConformityRules());
        }
        final Integer _tmp_4;
        if (value.getAllowAttachPicture() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAllowAttachPicture() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getAllowAttachComment() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAllowAttachComment() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        // displayOrder is a nullable Integer, unboxed and widened to long for bindLong. A value of
        // 5 is bound as 5L.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDisplayOrder());
        }
        if (value.getCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDescription());
        }
        final String _tmp_6;
        // The visible-condition reference goes through the same converter as the user and lands in
        // `visibleConditionId`.
        _tmp_6 = __foreignKeyConverter.fromForeignKey(value.getVisibleCondition());
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        // The key is read straight from the public primaryKey field rather than through a getter,
        // and is bound into `_id`.
        if (value.primaryKey == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEntityId());
        }
        // entityVersion is a nullable Integer bound as a long, like displayOrder.
        if (value.getEntityVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getEntityVersion());
        }
        final Integer _tmp_7;
        // isDeleted uses the same 1/0/NULL encoding as the other flags. The read queries below
        // filter on `isDeleted = 0`, so an item written with null here will not appear in them.
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfKtFormItem = new EntityDeletionOrUpdateAdapter<KtFormItem>(__db) {
      @Override
      public String createQuery() {
        // Only the key identifies the row, so an entity with stale field values still deletes the
        // right row.
        return "DELETE FROM `FormItem` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtFormItem value) {
        // With a null primaryKey the clause becomes `_id = NULL`, which is never true in SQL, so
        // no row is deleted and no error is raised.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtFormItem = new EntityDeletionOrUpdateAdapter<KtFormItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and undo its own changes; the
        // enclosing transaction in update then ends without being marked successful. `_id` appears
        // both in the SET list (parameter 20) and in the WHERE clause (parameter 24).
        return "UPDATE OR ABORT `FormItem` SET `formId` = ?,`isConform` = ?,`notApplicable` = ?,`userId` = ?,`value` = ?,`questionId` = ?,`sectionId` = ?,`isVisible` = ?,`key` = ?,`template` = ?,`itemType` = ?,`conformityRules` = ?,`allowAttachPicture` = ?,`allowAttachComment` = ?,`title` = ?,`displayOrder` = ?,`code` = ?,`description` = ?,`visibleConditionId` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KtFormItem value) {
        // Parameters 1 to 23 follow the SET list in the same order and encoding as the insert
        // binder. Only parameter 24, the WHERE key, is extra.
        if (value.getFormId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFormId());
        }
        final Integer _tmp;
        if (value.getIsConform() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsConform() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getNotApplicable() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getNotApplicable() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __foreignKeyConverter.fromForeignKey(value.getUser());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestionId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSectionId());
        }
        final Integer _tmp_3;
        if (value.getIsVisible() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsVisible() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKey());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemplate());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemType());
        }
        if (value.getConformityRules() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConformityRules());
        }
        final Integer _tmp_4;
        if (value.getAllowAttachPicture() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAllowAttachPicture() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getAllowAttachComment() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAllowAttachComment() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitle());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDisplayOrder());
        }
        if (value.getCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDescription());
        }
        final String _tmp_6;
        _tmp_6 = __foreignKeyConverter.fromForeignKey(value.getVisibleCondition());
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        // Parameter 20 sets `_id` to the entity's own primaryKey. Since parameter 24 matches on
        // that same value, the key column is rewritten to what it already holds.
        if (value.primaryKey == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getEntityVersion());
        }
        final Integer _tmp_7;
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_7);
        }
        // Binds the key a second time for the WHERE clause. Both bindings read primaryKey, so
        // parameters 20 and 24 always agree within one call.
        if (value.primaryKey == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.primaryKey);
        }
      }
    };
  }

  // Builds an entity from the current row, filling only the columns the cursor contains.
  private KtFormItem __cursorToFormItem(Cursor cursor) {
    // CursorUtil.getColumnIndex gives -1 for a column the query did not select, which the checks
    // below rely on. This lets findOne and findSingle accept caller queries that project only some
    // columns.
    final int _cursorIndexOfFormId = CursorUtil.getColumnIndex(cursor, "formId");
    final int _cursorIndexOfIsConform = CursorUtil.getColumnIndex(cursor, "isConform");
    final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndex(cursor, "notApplicable");
    final int _cursorIndexOfUser = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndex(cursor, "questionId");
    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "sectionId");
    final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndex(cursor, "isVisible");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndex(cursor, "template");
    final int _cursorIndexOfItemType = CursorUtil.getColumnIndex(cursor, "itemType");
    final int _cursorIndexOfConformityRules = CursorUtil.getColumnIndex(cursor, "conformityRules");
    final int _cursorIndexOfAllowAttachPicture = CursorUtil.getColumnIndex(cursor, "allowAttachPicture");
    final int _cursorIndexOfAllowAttachComment = CursorUtil.getColumnIndex(cursor, "allowAttachComment");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfVisibleCondition = CursorUtil.getColumnIndex(cursor, "visibleConditionId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtFormItem _entity = new KtFormItem();
    // Each field is set only when its column exists. Columns left out of the query keep whatever a
    // fresh KtFormItem holds instead of being forced to null.
    if (_cursorIndexOfFormId != -1) {
      _entity.setFormId(cursor.isNull(_cursorIndexOfFormId) ? null : cursor.getString(_cursorIndexOfFormId));
    }
    if (_cursorIndexOfIsConform != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsConform)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsConform);
      }
      // Any nonzero integer counts as true. A stored 2 reads back as true, and a NULL cell stays
      // null rather than false.
      _entity.setIsConform(_tmp == null ? null : _tmp != 0);
    }
    if (_cursorIndexOfNotApplicable != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfNotApplicable)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfNotApplicable);
      }
      _entity.setNotApplicable(_tmp_1 == null ? null : _tmp_1 != 0);
    }
    if (_cursorIndexOfUser != -1) {
      final String _tmp_2 = cursor.isNull(_cursorIndexOfUser) ? null : cursor.getString(_cursorIndexOfUser);
      // The raw string, possibly null, is handed to the converter, which rebuilds the user
      // reference.
      _entity.setUser(__foreignKeyConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfValue != -1) {
      _entity.setValue(cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue));
    }
    if (_cursorIndexOfQuestionId != -1) {
      _entity.setQuestionId(cursor.isNull(_cursorIndexOfQuestionId) ? null : cursor.getString(_cursorIndexOfQuestionId));
    }
    if (_cursorIndexOfSectionId != -1) {
      _entity.setSectionId(cursor.isNull(_cursorIndexOfSectionId) ? null : cursor.getString(_cursorIndexOfSectionId));
    }
    if (_cursorIndexOfIsVisible != -1) {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsVisible)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsVisible);
      }
      _entity.setIsVisible(_tmp_3 == null ? null : _tmp_3 != 0);
    }
    if (_cursorIndexOfKey != -1) {
      _entity.setKey(cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey));
    }
    if (_cursorIndexOfTemplate != -1) {
      _entity.setTemplate(cursor.isNull(_cursorIndexOfTemplate) ? null : cursor.getString(_cursorIndexOfTemplate));
    }
    if (_cursorIndexOfItemType != -1) {
      _entity.setItemType(cursor.isNull(_cursorIndexOfItemType) ? null : cursor.getString(_cursorIndexOfItemType));
    }
    if (_cursorIndexOfConformityRules != -1) {
      _entity.setConformityRules(cursor.isNull(_cursorIndexOfConformityRules) ? null : cursor.getString(_cursorIndexOfConformityRules));
    }
    if (_cursorIndexOfAllowAttachPicture != -1) {
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfAllowAttachPicture)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfAllowAttachPicture);
      }
      _entity.setAllowAttachPicture(_tmp_4 == null ? null : _tmp_4 != 0);
    }
    if (_cursorIndexOfAllowAttachComment != -1) {
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfAllowAttachComment)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(_cursorIndexOfAllowAttachComment);
      }
      _entity.setAllowAttachComment(_tmp_5 == null ? null : _tmp_5 != 0);
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDisplayOrder != -1) {
      // Integer.valueOf boxes the int because the setter takes a nullable Integer; NULL cells give
      // null.
      _entity.setDisplayOrder(cursor.isNull(_cursorIndexOfDisplayOrder) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDisplayOrder)));
    }
    if (_cursorIndexOfCode != -1) {
      _entity.setCode(cursor.isNull(_cursorIndexOfCode) ? null : cursor.getString(_cursorIndexOfCode));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfVisibleCondition != -1) {
      final String _tmp_6 = cursor.isNull(_cursorIndexOfVisibleCondition) ? null : cursor.getString(_cursorIndexOfVisibleCondition);
      // Rebuilds the visible-condition reference from `visibleConditionId` through the shared
      // converter.
      _entity.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmp_6));
    }
    // The key is assigned to the public field directly, mirroring how the binders read it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      _entity.setEntityId(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId));
    }
    if (_cursorIndexOfEntityVersion != -1) {
      _entity.setEntityVersion(cursor.isNull(_cursorIndexOfEntityVersion) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfEntityVersion)));
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_7;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Completes the entity with the soft-delete flag. Rows come back whatever their isDeleted
      // value, because these callers supply their own query.
      _entity.setDeleted(_tmp_7 == null ? null : _tmp_7 != 0);
    }
    return _entity;
  }

  @Override
  public void insert(final KtFormItem value) {
    // Room throws here when the call comes from inside a suspending (coroutine) transaction, where
    // this blocking path must not be used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtFormItem.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtFormItem> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtFormItem.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KtFormItem value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtFormItem.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KtFormItem value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtFormItem.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getEntityIds(final String formId) {
    final String _sql = "Select FormItem.entityId from FormItem where formId = ? and isDeleted = 0";
    // Takes a statement with one argument slot; it is returned in the finally block with release.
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
      // The list is sized to the row count up front, so it never grows while the cursor is walked.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column, `FormItem.entityId`.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps a shared statement from going back
      // while its results are still being read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KtFormItem> getItemsByFormId(final String formId) {
    final String _sql = "Select * from FormItem where formId = ? and isDeleted = 0";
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
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfIsConform = CursorUtil.getColumnIndexOrThrow(_cursor, "isConform");
      final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "notApplicable");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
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
      // Each pass of the loop builds one entity from the current row. Every column goes through
      // the same null check before its setter, so NULL cells give null fields.
      final List<KtFormItem> _result = new ArrayList<KtFormItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtFormItem _item;
        _item = new KtFormItem();
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        _item.setFormId(_tmpFormId);
        final Boolean _tmpIsConform;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConform)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConform);
        }
        // Same 0/nonzero/NULL decoding as the shared row reader: 0 gives false, 1 gives true, NULL
        // gives null.
        _tmpIsConform = _tmp == null ? null : _tmp != 0;
        _item.setIsConform(_tmpIsConform);
        final Boolean _tmpNotApplicable;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotApplicable)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNotApplicable);
        }
        _tmpNotApplicable = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setNotApplicable(_tmpNotApplicable);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUser);
        }
        // Passes the raw `userId` string through the converter to rebuild the user reference.
        _item.setUser(__foreignKeyConverter.toForeignKey(_tmp_2));
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        _item.setSectionId(_tmpSectionId);
        final Boolean _tmpIsVisible;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsVisible)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
        }
        _tmpIsVisible = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsVisible(_tmpIsVisible);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        _item.setTemplate(_tmpTemplate);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _item.setItemType(_tmpItemType);
        final String _tmpConformityRules;
        if (_cursor.isNull(_cursorIndexOfConformityRules)) {
          _tmpConformityRules = null;
        } else {
          _tmpConformityRules = _cursor.getString(_cursorIndexOfConformityRules);
        }
        _item.setConformityRules(_tmpConformityRules);
        final Boolean _tmpAllowAttachPicture;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAllowAttachPicture)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAllowAttachPicture);
        }
        _tmpAllowAttachPicture = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setAllowAttachPicture(_tmpAllowAttachPicture);
        final Boolean _tmpAllowAttachComment;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAllowAttachComment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAllowAttachComment);
        }
        _tmpAllowAttachComment = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setAllowAttachComment(_tmpAllowAttachComment);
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
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVisibleCondition)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfVisibleCondition);
        }
        _item.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmp_6));
        // The key goes straight into the public field, as in the binders.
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
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
        // The filter only lets through rows stored with isDeleted 0, so this always reads back
        // false here.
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
  public List<KtFormItem> getNonConformItemsByFormId(final String formId) {
    final String _sql = "Select * from FormItem where formId = ? and isDeleted = 0 and isConform = 0";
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
      // Column lookup and row decoding repeat getItemsByFormId, so a change to the entity's
      // columns must be made in both readers and in the shared row reader.
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfIsConform = CursorUtil.getColumnIndexOrThrow(_cursor, "isConform");
      final int _cursorIndexOfNotApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "notApplicable");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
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
      final List<KtFormItem> _result = new ArrayList<KtFormItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtFormItem _item;
        _item = new KtFormItem();
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        _item.setFormId(_tmpFormId);
        final Boolean _tmpIsConform;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConform)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConform);
        }
        // Given the filter, isConform is always false for returned rows.
        _tmpIsConform = _tmp == null ? null : _tmp != 0;
        _item.setIsConform(_tmpIsConform);
        final Boolean _tmpNotApplicable;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotApplicable)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNotApplicable);
        }
        _tmpNotApplicable = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setNotApplicable(_tmpNotApplicable);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUser);
        }
        _item.setUser(__foreignKeyConverter.toForeignKey(_tmp_2));
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        _item.setSectionId(_tmpSectionId);
        final Boolean _tmpIsVisible;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsVisible)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
        }
        _tmpIsVisible = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsVisible(_tmpIsVisible);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        _item.setTemplate(_tmpTemplate);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _item.setItemType(_tmpItemType);
        final String _tmpConformityRules;
        if (_cursor.isNull(_cursorIndexOfConformityRules)) {
          _tmpConformityRules = null;
        } else {
          _tmpConformityRules = _cursor.getString(_cursorIndexOfConformityRules);
        }
        _item.setConformityRules(_tmpConformityRules);
        final Boolean _tmpAllowAttachPicture;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAllowAttachPicture)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAllowAttachPicture);
        }
        _tmpAllowAttachPicture = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setAllowAttachPicture(_tmpAllowAttachPicture);
        final Boolean _tmpAllowAttachComment;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAllowAttachComment)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAllowAttachComment);
        }
        _tmpAllowAttachComment = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setAllowAttachComment(_tmpAllowAttachComment);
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
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVisibleCondition)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfVisibleCondition);
        }
        _item.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmp_6));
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
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp_7 == null ? null : _tmp_7 != 0;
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
  public KtFormItem findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object, so unlike the fixed-SQL readers there is no release step
    // afterwards.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtFormItem _result;
      if(_cursor.moveToFirst()) {
        // The shared row reader tolerates missing columns, so the query may select only some
        // fields.
        _result = __cursorToFormItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtFormItem> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtFormItem>() {
      @Override
      public KtFormItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtFormItem _result;
          if(_cursor.moveToFirst()) {
            _result = __cursorToFormItem(_cursor);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException carrying the SQL text, which the
          // Single emits as an error instead of a null value.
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

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  @Override
  public Completable insertAllRx(final List<? extends KtFormItem> values) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Begins the transaction inside call, so it opens on whichever thread the subscription
        // runs.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormItem.insert(values);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertRx(final KtFormItem value) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormItem.insert(value);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
