/*
 * Maps KtTag objects to and from rows of the Tags table through Room. The constructor builds
 * insert, delete and update adapters whose bind methods put a tag's fields on positional
 * parameters, turning the company ForeignKey into text through the shared ForeignKeyConverter;
 * tagFromCursor turns that text back when reading. Write methods wrap one adapter call in a
 * transaction, at once or inside a deferred RxJava Completable, and read methods reduce a
 * caller-supplied query to a count, a flag, strings or one tag. getCursorByTemplateType instead
 * hands its open cursor to the caller, who must close it.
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

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.form.KtTag;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagDaoImpl implements TagDao {
  /**
   * Backs the adapters, the transactions and every query in this DAO.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<KtTag> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtTag> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtTag> updateAdapter;

  /**
   * One instance serves both write adapters and tagFromCursor, so companyId is written and read in
   * the same text form.
   */
  private final ForeignKeyConverter converter = new ForeignKeyConverter();

  public TagDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtTag>(database) {
      @Override
      protected String createQuery() {
  // Nine placeholders filled by bind in this column order; OR REPLACE swaps out an existing row on
  // a unique-key clash instead of failing.
  return "INSERT OR REPLACE INTO `Tags` (`name`,`companyId`,`entityCreationDate`,`entityCreationUser`,`isSelected`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtTag value) {
        // Positions are 1-based, and null fields need an explicit bindNull because bindString
        // takes only a value.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final String _tmp;
        // The converter decides the stored text; when it returns null the column is bound as NULL.
        _tmp = converter.fromForeignKey(value.getCompanyId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getEntityCreationDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntityCreationDate());
        }
        if (value.getEntityCreationUser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityCreationUser());
        }
        if (value.isSelected() == null) {
          stmt.bindNull(5);
        } else {
          // isSelected is already an Integer and is stored unchanged, unlike isDeleted below,
          // which is converted from a Boolean.
          stmt.bindLong(5, value.isSelected());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEntityVersion());
        }
        final Integer _tmp_1;
        // true is stored as 1, false as 0, null as NULL; tagFromCursor reads any nonzero value
        // back as true.
        _tmp_1 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtTag>(database) {
      @Override
      protected String createQuery() {
  return "DELETE FROM `Tags` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtTag value) {
        // A null primaryKey binds NULL, and Id = NULL never matches, so such a tag deletes
        // nothing.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtTag>(database) {
      @Override
      protected String createQuery() {
  // Rewrites every column, Id included, on the row whose Id equals the tag's key; OR ABORT turns a
  // constraint clash into an exception.
  return "UPDATE OR ABORT `Tags` SET `name` = ?,`companyId` = ?,`entityCreationDate` = ?,`entityCreationUser` = ?,`isSelected` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtTag value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final String _tmp;
        _tmp = converter.fromForeignKey(value.getCompanyId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getEntityCreationDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntityCreationDate());
        }
        if (value.getEntityCreationUser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityCreationUser());
        }
        if (value.isSelected() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.isSelected());
        }
        if (value.primaryKey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEntityVersion());
        }
        final Integer _tmp_1;
        _tmp_1 = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Parameter 10 repeats the key for the WHERE clause, so position 6 writes back the same Id
        // it looks up.
        if (value.primaryKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.primaryKey);
        }
      }
    };
  }

  /**
   * Reports that the database need not supply any type converter for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final KtTag tag) {
    // Room check that throws if this blocking call runs while a suspending transaction is in
    // progress.
    this.database.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the write did not throw; otherwise
    // endTransaction rolls it back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(tag);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final KtTag tag) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the tag's primaryKey is bound; a tag with no matching row changes nothing.
      deletionAdapter.handle(tag);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final KtTag tag) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If no row has the tag's Id, nothing changes and no error is raised.
      updateAdapter.handle(tag);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Cursor getCursorByTemplateType(final int templateType) {
    // Lists tags linked by non-deleted TemplateTag rows to form templates of the given type,
    // skipping deleted tags. DISTINCT over the three selected columns folds a tag linked to
    // several such templates into one row.
    final String _sql = "Select distinct Tags.entityId, Tags.name, Tags.isSelected from Tags inner join TemplateTag on TemplateTag.tagId = Tags.entityId inner join FormTemplate on FormTemplate.entityId = TemplateTag.templateId where FormTemplate.templateType = ? and Tags.isDeleted = 0 and TemplateTag.isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, templateType);
    // The cursor is returned open and holds only entityId, name and isSelected; closing it falls
    // to the caller.
    return database.query(_statement);
  }

  @Override
  public int count(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      // Reads the first column of the first row, as from SELECT COUNT(*); a query with no rows
      // yields 0.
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
      // Any nonzero first column means true, so a first column of 1 or 5 gives true, while 0 or no
      // rows gives false.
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
  public KtTag findOne(final SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtTag _result;
      // Maps only the first row; an empty result returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = tagFromCursor(_cursor);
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
      // One entry per row from column 0, with NULL values kept as null elements.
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
  public Completable insertAllRx(List<? extends KtTag> formTag) {
    // Deferred until subscription; each subscription rewrites the whole list in one transaction
    // and reports failure through onError.
    return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          database.beginTransaction();
          try {
            insertionAdapter.insert(formTag);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return null;
        }
      });
  }

  @Override
  public Completable insertRx(KtTag formTag) {
    // Same deferred, single-transaction path as insertAllRx, for one tag.
    return Completable.fromCallable(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          database.beginTransaction();
          try {
            insertionAdapter.insert(formTag);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return null;
        }
      });
  }

  @Override
  public void insertAll(final List<? extends KtTag> tags) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure part way through discards the tags
      // already written.
      insertionAdapter.insert(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<KtTag> findSingle(SupportSQLiteQuery query) {
    // Runs on subscription; an empty result becomes an EmptyResultSetException naming the SQL
    // instead of a null value.
    return RxRoom.createSingle(new Callable<KtTag>() {
      @Override
      public KtTag call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtTag _result;
          if(_cursor.moveToFirst()) {
            _result = tagFromCursor(_cursor);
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

  // Columns absent from the cursor are left unset on the tag.
  private KtTag tagFromCursor(
      Cursor cursor) {
    final KtTag entity;
    // An index of -1 marks a column the query did not select; for name, companyId, the creation
    // fields and isSelected, the constructor then receives null.
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(cursor, "companyId");
    final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndex(cursor, "entityCreationDate");
    final int _cursorIndexOfEntityCreationUser = CursorUtil.getColumnIndex(cursor, "entityCreationUser");
    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndex(cursor, "isSelected");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName =  cursor.getString(_cursorIndexOfName);
      }
    }
    final ForeignKey _tmpCompany;
    if (_cursorIndexOfCompany == -1) {
      _tmpCompany = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfCompany)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfCompany);
      }
      // A present but NULL companyId still passes null through toForeignKey, so the converter
      // decides that value; only an absent column skips the converter.
      _tmpCompany = converter.toForeignKey(_tmp);
    }
    final String _tmpEntityCreationDate;
    if (_cursorIndexOfEntityCreationDate == -1) {
      _tmpEntityCreationDate = null;
    } else {
      if (cursor.isNull(_cursorIndexOfEntityCreationDate)) {
        _tmpEntityCreationDate = null;
      } else {
        _tmpEntityCreationDate =  cursor.getString(_cursorIndexOfEntityCreationDate);
      }
    }
    final String _tmpEntityCreationUser;
    if (_cursorIndexOfEntityCreationUser == -1) {
      _tmpEntityCreationUser = null;
    } else {
      if (cursor.isNull(_cursorIndexOfEntityCreationUser)) {
        _tmpEntityCreationUser = null;
      } else {
        _tmpEntityCreationUser =  cursor.getString(_cursorIndexOfEntityCreationUser);
      }
    }
    final Integer _tmpIsSelected;
    if (_cursorIndexOfIsSelected == -1) {
      _tmpIsSelected = null;
    } else {
      if (cursor.isNull(_cursorIndexOfIsSelected)) {
        _tmpIsSelected = null;
      } else {
        // isSelected stays an Integer; no boolean conversion is applied on read.
        _tmpIsSelected =  cursor.getInt(_cursorIndexOfIsSelected);
      }
    }
    // The five constructor values come first; key, entity id, version and deletion flag are set
    // afterwards, each only when its column is present.
    entity = new KtTag(_tmpName,_tmpCompany,_tmpEntityCreationDate,_tmpEntityCreationUser,_tmpIsSelected);
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId =  cursor.getLong(_cursorIndexOfId);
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
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Zero becomes false, any other value true, and NULL null.
      _tmpIsDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
      entity.setDeleted(_tmpIsDeleted);
    }
    return entity;
  }
}
