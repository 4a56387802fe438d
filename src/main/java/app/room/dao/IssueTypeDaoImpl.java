/*
 * Stores and reads issue types and their note subjects in a SQLite database through Room. The
 * constructor builds four reusable statement adapters that copy entity fields into numbered
 * placeholders. Each write method runs one adapter inside a transaction that is marked successful
 * only if no exception escapes, so a failed write rolls back. Read methods either return an open
 * Cursor that the caller must close, or run a caller-supplied query and map the first row through
 * one shared column-by-column mapper. One ForeignKeyConverter instance turns parent references
 * into stored strings on write and back into references on read.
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

import com.solrefen.solrefen.room.models.projects.KtIssueType;
import com.solrefen.solrefen.room.models.projects.KtIssueTypeNoteSubject;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Every statement, transaction and thread check goes through the single database handle given to
 * the constructor, and no rows are cached between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IssueTypeDaoImpl implements IssueTypeDao {
  private final RoomDatabase __db;

  // Shared by the insert and update adapters and by the row mapper, so the string written to
  // parentChapterId or issueTypeId is the one later turned back into a reference.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Performs an upsert. With INSERT OR REPLACE, a row that breaks a uniqueness constraint is
  // deleted and rewritten instead of raising an error, so inserting an already-stored issue type
  // overwrites it.
  private final EntityInsertionAdapter<KtIssueType> __insertionAdapterOfKtIssueType;

  // Upserts note subjects with the same replace-on-conflict rule. This is the only write path for
  // that table here, because the class has no update or delete for it.
  private final EntityInsertionAdapter<KtIssueTypeNoteSubject> __insertionAdapterOfKtIssueTypeNoteSubject;

  // Matches on Id alone, so only primaryKey has to be set on the entity passed to delete. Its
  // other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<KtIssueType> __deletionAdapterOfKtIssueType;

  // UPDATE OR ABORT makes a constraint conflict abort the statement and throw. The exception
  // leaves the surrounding transaction unmarked, so nothing is committed.
  private final EntityDeletionOrUpdateAdapter<KtIssueType> __updateAdapterOfKtIssueType;

  // The adapters are built once against the same database and then reused for every call, so their
  // bind order must stay in step with their SQL text.
  public IssueTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtIssueType = new EntityInsertionAdapter<KtIssueType>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order must match the bind indexes below: 1 displayOrder, 2 parentChapterId,
        // 3 isDisabled, 4 code, 5 description, 6 Id, 7 entityId, 8 entityVersion, 9 isDeleted.
        // Reordering one column without the other shifts every value into the wrong column.
        return "INSERT OR REPLACE INTO `IssueType` (`displayOrder`,`parentChapterId`,`isDisabled`,`code`,`description`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtIssueType value) {
        // Boxed values that are null are written as SQL NULL, not 0, so a missing display order
        // stays distinguishable from order 0.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDisplayOrder());
        }
        // The parent reference is converted to its stored string first. A null string binds NULL,
        // which the inner joins in the listing queries cannot match, so such an issue type is left
        // out of them.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getParentChapterId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // A Boolean is stored as 1, 0 or NULL: TRUE becomes 1, FALSE becomes 0, and null becomes
        // NULL. The mapper reads any nonzero value back as true.
        final Integer _tmp_1;
        if (value.isDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // primaryKey is read as a public field instead of through a getter. It fills both the Id
        // column and, in the update adapter, the WHERE key.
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
        // isDeleted uses the same 1/0/NULL encoding. The queries here filter with isDeleted = 0,
        // and NULL = 0 is not true, so a row written with null isDeleted drops out of every
        // listing.
        final Integer _tmp_2;
        if (value.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfKtIssueTypeNoteSubject = new EntityInsertionAdapter<KtIssueTypeNoteSubject>(__db) {
      @Override
      protected String createQuery() {
        // Bind order for this table: 1 issueTypeId, 2 defaultDescription, 3 subject, 4
        // displayOrder, 5 Id, 6 entityId, 7 entityVersion, 8 isDeleted.
        return "INSERT OR REPLACE INTO `IssueTypeNoteSubject` (`issueTypeId`,`defaultDescription`,`subject`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtIssueTypeNoteSubject value) {
        // The note subject queries join issueTypeId to IssueType.entityId. The converted string
        // must therefore equal the parent's entityId for the subject to appear in them.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getIssueTypeId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getDefaultDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDefaultDescription());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDisplayOrder());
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
        final Integer _tmp_1;
        if (value.isDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfKtIssueType = new EntityDeletionOrUpdateAdapter<KtIssueType>(__db) {
      @Override
      protected String createQuery() {
        // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so deleting an entity
        // without a key removes nothing and raises no error.
        return "DELETE FROM `IssueType` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtIssueType value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtIssueType = new EntityDeletionOrUpdateAdapter<KtIssueType>(__db) {
      @Override
      protected String createQuery() {
        // Id is both set and matched, and both placeholders take the same value.primaryKey. The row key
        // therefore never changes through this update, and a null id matches no row.
        return "UPDATE OR ABORT `IssueType` SET `displayOrder` = ?,`parentChapterId` = ?,`isDisabled` = ?,`code` = ?,`description` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtIssueType value) {
        // Indexes 1 to 9 bind exactly as in the insert adapter. Index 10 repeats the key for the
        // WHERE clause.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDisplayOrder());
        }
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getParentChapterId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.isDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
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
        final Integer _tmp_2;
        if (value.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // WHERE `Id` = ?
        if (value.primaryKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.primaryKey);
        }
      }
    };
  }

  // Reads the first column of the first row as an int, so the caller's query must put the count
  // there. An empty result returns 0. The cursor is not copied and is always closed in finally.
  @Override
  public int count(SupportSQLiteQuery rawQuery) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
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

  @Override
  public Cursor getIssueTypeListing() {
    // Builds one header row per live issue type. The inner join drops issue types with no matching
    // Chapter. The title is joined with ||, so "Walls" and "Crack" give "Walls - Crack", and a
    // NULL description on either side makes the whole title NULL. Rows are ordered by chapter
    // first, then by issue type.
    final String _sql = "SELECT IssueType.entityId, IssueType.code, 'header' as type, (Chapter.description || ' - ' || IssueType.description) as title FROM IssueType JOIN Chapter ON Chapter.entityId = IssueType.parentChapterId WHERE IssueType.isDeleted = 0 ORDER BY Chapter.displayOrder, IssueType.displayOrder";
    // Acquires a pooled statement with no arguments. The returned Cursor stays open, and no
    // main-thread check is made here, so the caller owns both the thread and closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // The whole list is written in one transaction, so an exception partway through leaves none of
  // the rows written. An empty list commits without changing anything.
  @Override
  public void insertAll(List<? extends KtIssueType> issueType) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtIssueType.insert(issueType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<KtIssueType> findSingle(SupportSQLiteQuery rawQuery) {
    // The query runs only when the Single is subscribed. A Single cannot emit null, so an empty
    // result becomes an EmptyResultSetException delivered through onError, with the SQL text in
    // the message.
    return RxRoom.createSingle(new Callable<KtIssueType>() {
      @Override
      public KtIssueType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        try {
          final KtIssueType _result;
          if(_cursor.moveToFirst()) {
            _result = __cursorToIssueType(_cursor);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Cursor getNoteSubjects(String issueTypeId, String projectId) {
    // Returns only subjects whose issue type and chapter are both live and enabled within the
    // given project. NULLIF(subject, '') IS NOT NULL drops both NULL and empty subjects. GROUP BY
    // collapses duplicate subjects into one row, and for those SQLite takes defaultDescription
    // from an arbitrary row of the group. IFNULL turns a missing description into ''.
    final String _sql = "SELECT IssueTypeNoteSubject.subject, IFNULL(IssueTypeNoteSubject.defaultDescription, '') as 'defaultDescription' From IssueTypeNoteSubject JOIN IssueType ON IssueTypeNoteSubject.issueTypeId = IssueType.entityId JOIN Chapter ON IssueType.parentChapterId = Chapter.entityId WHERE IssueTypeNoteSubject.issueTypeId = ? and Chapter.projectId = ? and IssueTypeNoteSubject.isDeleted = 0 and IssueType.isDeleted = 0 and IssueType.isDisabled = 0 and Chapter.isDeleted = 0 and Chapter.isDisabled = 0 AND NULLIF(IssueTypeNoteSubject.subject, '') IS NOT NULL GROUP BY IssueTypeNoteSubject.subject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, which never equals anything, so the cursor comes back empty instead of
    // throwing.
    if (issueTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueTypeId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor getIssueTypeLabels(String entityId) {
    final String _sql = "Select IssueType.code, IssueType.description, Chapter.code as parentCode, Chapter.description as parentDescription from IssueType join Chapter on Chapter.entityId = IssueType.parentChapterId where IssueType.entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    return __db.query(_statement);
  }

  // The count of rows deleted is discarded, so deleting a row that does not exist looks the same
  // as a successful delete.
  @Override
  public void delete(KtIssueType issueType) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtIssueType.handle(issueType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KtIssueType findOne(SupportSQLiteQuery rawQuery) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final KtIssueType _result;
      if (_cursor.moveToFirst()) {
        _result = __cursorToIssueType(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs the same replace-on-conflict insert as insertAll, for one entity in its own transaction.
  @Override
  public void insert(KtIssueType issueType) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtIssueType.insert(issueType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtIssueType> issueType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtIssueType.insert(issueType);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same deferred, once-per-subscription behaviour as insertAllRx, for a single entity.
  @Override
  public Completable insertRx(final KtIssueType issueType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtIssueType.insert(issueType);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // An entity whose key matches no row changes zero rows and returns normally, so update never
  // creates a row. Use insert for that.
  @Override
  public void update(KtIssueType issueType) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfKtIssueType.handle(issueType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts all subjects in one transaction, so either every subject is written or none are.
  @Override
  public void insertNoteSubjects(List<KtIssueTypeNoteSubject> noteSubject) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtIssueTypeNoteSubject.insert(noteSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor searchNoteSubjects(String issueTypeId, String projectId, String query) {
    final String _sql = "SELECT IssueTypeNoteSubject.subject, IFNULL(IssueTypeNoteSubject.defaultDescription, '') as 'defaultDescription' From IssueTypeNoteSubject JOIN IssueType ON IssueTypeNoteSubject.issueTypeId = IssueType.entityId JOIN Chapter ON IssueType.parentChapterId = Chapter.entityId WHERE IssueTypeNoteSubject.issueTypeId = ? and Chapter.projectId = ? and IssueTypeNoteSubject.isDeleted = 0 and IssueType.isDeleted = 0 and IssueType.isDisabled = 0 and Chapter.isDeleted = 0 and Chapter.isDisabled = 0 AND NULLIF(IssueTypeNoteSubject.subject, '') IS NOT NULL AND IssueTypeNoteSubject.subject LIKE '%' || ? || '%' GROUP BY IssueTypeNoteSubject.subject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (issueTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueTypeId);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return __db.query(_statement);
  }

  // Collects the first column of every row, keeping SQL NULLs as null list entries. The list is
  // sized up front from the cursor's row count.
  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    __db.assertNotMainThread();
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

  // True only when the first column of the first row is nonzero. For example, SELECT EXISTS(...)
  // yields 1 or 0. An empty result gives false.
  @Override
  public boolean exists(SupportSQLiteQuery query) {
    __db.assertNotMainThread();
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

  // Same header rows and ordering as getIssueTypeListing, limited to chapters of one project. A
  // null projectId returns no rows.
  @Override
  public Cursor getIssueTypeHeadersByProject(String projectId) {
    final String _sql = "SELECT IssueType.entityId, IssueType.code, 'header' as type, (Chapter.description || ' - ' || IssueType.description) as title FROM IssueType JOIN Chapter ON Chapter.entityId = IssueType.parentChapterId WHERE IssueType.isDeleted = 0 AND Chapter.projectId = ? ORDER BY Chapter.displayOrder, IssueType.displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    return __db.query(_statement);
  }

  // Column positions are looked up by name on every call, so column order in a raw query does not
  // matter, but names must match exactly, including "Id".
  private KtIssueType __cursorToIssueType(final Cursor _cursor) {
    // Raw queries may return only some columns; missing ones (-1) are left unset.
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfParentChapter = CursorUtil.getColumnIndex(_cursor, "parentChapterId");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(_cursor, "isDisabled");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final KtIssueType _result = new KtIssueType();
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _result.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfParentChapter != -1) {
      final String _tmpParentChapter;
      if (_cursor.isNull(_cursorIndexOfParentChapter)) {
        _tmpParentChapter = null;
      } else {
        _tmpParentChapter = _cursor.getString(_cursorIndexOfParentChapter);
      }
      // The stored string goes through the same converter that wrote it, so the parent reference
      // round-trips.
      _result.setParentChapterId(__foreignKeyConverter.toForeignKey(_tmpParentChapter));
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final Boolean _tmpIsDisabled;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
      }
      if (_tmp == null) {
        _tmpIsDisabled = null;
      } else {
        // Any nonzero integer reads as true, so a stored 2 becomes true, and NULL stays null.
        _tmpIsDisabled = _tmp != 0;
      }
      _result.setDisabled(_tmpIsDisabled);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (_cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
      }
      _result.setCode(_tmpCode);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      }
      _result.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      // The key is assigned directly to the field, like the read in the adapters, so the Id column
      // fills primaryKey.
      _result.primaryKey = _tmpId;
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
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
      _result.setDeleted(_tmpIsDeleted);
    }
    return _result;
  }

  // Declares no converters to be supplied from outside. ForeignKeyConverter is instead created
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
