/*
 * Writes and reads folder visibility rows in the FolderVisibility table of a Room database. The
 * constructor builds three statement adapters that share one converter and map each entity field
 * to a numbered placeholder. The blocking write methods wrap each adapter call in a begin,
 * mark-successful, end transaction, and the Rx write methods defer that same work until
 * subscription. Reads run caller-built queries and turn the first column, or whole rows through
 * the private cursor converter, into strings, counts, flags or entities. Every cursor is closed in
 * a finally block, so a read that throws still releases it.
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

import com.solrefen.solrefen.room.models.folders.KtFolderVisibility;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import app.model.ForeignKey;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FolderVisibilityDaoImpl implements FolderVisibilityDao {
  /**
   * The same database instance the three adapters are built on; every transaction and query below
   * goes through it.
   */
  private final RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so inserting an entity whose key clashes with an existing row replaces
   * that row instead of failing.
   */
  private final EntityInsertionAdapter<KtFolderVisibility> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtFolderVisibility> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<KtFolderVisibility> updateAdapter;

  /**
   * Turns the inviter and invited ForeignKey values into strings when binding and back into
   * ForeignKey values when reading rows, so both directions go through this one instance.
   */
  private final ForeignKeyConverter typeConverter = new ForeignKeyConverter();

  public FolderVisibilityDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtFolderVisibility>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FolderVisibility` (`inviterUserId`,`invitedUserId`,`isCreator`,`folderId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtFolderVisibility value) {
        // Placeholder numbers follow the column list in createQuery: 1 inviter, 2 invited, 3
        // isCreator, 4 folderId, 5 Id, 6 entityId, 7 entityVersion, 8 isDeleted; changing the
        // order on one side only would store values in the wrong columns without any error.
        final String _tmp = typeConverter.fromForeignKey(value.getInviterUser());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = typeConverter.fromForeignKey(value.getInvitedUser());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL, so all three states survive a write and a later read.
        final Integer _tmp_2;
        if (value.isCreator() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isCreator() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        if (value.getFolderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFolderId());
        }
        // The key is read from the public primaryKey field rather than through a getter, and a
        // null key is bound as NULL.
        if (value.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.primaryKey);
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
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
      }
    };
    // Only the key is bound, so every other field of the passed entity is ignored; an entity with
    // stale fields but the right key still deletes its row, and a null key deletes nothing because
    // Id = NULL never matches.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtFolderVisibility>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `FolderVisibility` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtFolderVisibility value) {
        if (value.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtFolderVisibility>(database) {
      @Override
      protected String createQuery() {
        // The Id column appears twice: position 5 rewrites Id itself and position 9 selects the
        // row. Both take value.primaryKey, so the key never changes. A null id matches no row, since Id =
        // NULL is never true, and the update then changes nothing.
        return "UPDATE OR ABORT `FolderVisibility` SET `inviterUserId` = ?,`invitedUserId` = ?,`isCreator` = ?,`folderId` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, KtFolderVisibility value) {
        // Placeholders 1 to 8 are bound exactly as in the insertion adapter; only placeholder 9,
        // for the WHERE clause, is added below.
        final String _tmp = typeConverter.fromForeignKey(value.getInviterUser());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = typeConverter.fromForeignKey(value.getInvitedUser());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isCreator() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isCreator() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        if (value.getFolderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFolderId());
        }
        if (value.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.primaryKey);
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
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
        // The ninth placeholder repeats the key so the WHERE clause picks the row with that key.
        if (value.primaryKey == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.primaryKey);
        }
      }
    };
  }

  @Override
  public void insert(final KtFolderVisibility visibility) {
    // endTransaction without a prior setTransactionSuccessful rolls the work back, so if the
    // adapter throws, nothing is written and the exception still reaches the caller.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(visibility);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends KtFolderVisibility> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtFolderVisibility> list) {
    // Nothing touches the database until the Completable is subscribed; each subscription repeats
    // the inserts, and an exception thrown inside the callable is delivered as the Completable's
    // error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(list);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable insertRx(final KtFolderVisibility list) {
    // Same deferred, single-transaction insert as insertAllRx, applied to one entity.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(list);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void update(final KtFolderVisibility folderVisibility) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of changed rows, which is discarded here, so updating an entity
      // whose key matches no row completes without any signal. Because the statement uses UPDATE
      // OR ABORT, a constraint violation throws, and the transaction is rolled back.
      updateAdapter.handle(folderVisibility);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final KtFolderVisibility folderVisibility) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by key inside its own transaction, so a throwing delete is rolled back before the
      // exception leaves the method.
      deletionAdapter.handle(folderVisibility);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    // Only column 0 of each row is read. NULL cells become null entries rather than being skipped,
    // so the list always has one entry per row, and it is pre-sized to the cursor's row count.
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public KtFolderVisibility findOne(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final KtFolderVisibility _result;
      // Only the first row is converted; later rows are ignored, and an empty result yields null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appRoomModelsFoldersKtFolderVisibility(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Single<KtFolderVisibility> findSingle(final SupportSQLiteQuery query) {
    // The callable runs on each subscription. Because an empty result throws
    // EmptyResultSetException carrying the query's SQL, the Single never emits null; callers see
    // an error instead.
    return RxRoom.createSingle(new Callable<KtFolderVisibility>() {
      @Override
      public KtFolderVisibility call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final KtFolderVisibility _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appRoomModelsFoldersKtFolderVisibility(_cursor);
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

  @Override
  public boolean exists(SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final boolean _result;
      // Reads the first column of the first row as an integer and treats any nonzero value as
      // true, so a SELECT COUNT(*) giving 3 returns true, 0 returns false, and a query with no
      // rows also returns false.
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
  public int count(SupportSQLiteQuery rawQuery) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, rawQuery, false, null);
    try {
      final int _result;
      // The first column of the first row is the result; a query that returns no rows yields 0
      // instead of failing.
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
  public int countInvitations(String folderId, String userId) {
    // isDeleted = 0 skips soft-deleted rows and also rows whose isDeleted is NULL, since NULL = 0
    // is never true; for example, three matching rows with isDeleted 0, 1 and NULL give a count of
    // 1.
    final String _sql = "Select count(*) from FolderVisibility where FolderVisibility.folderId = ? and FolderVisibility.invitedUserId = ? and FolderVisibility.isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null folder or user id is bound as NULL, and a comparison with NULL never matches, so such
    // a call always counts 0.
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      // The pooled query object is released only after the cursor is closed, and in the finally
      // block, so it goes back to the pool even when the read throws.
      _statement.release();
    }
  }

  /**
   * Lists no converter classes; the ForeignKeyConverter this class uses is created directly as a
   * field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Columns are found by name rather than position, so a caller's query may select them in any
   * order or select only some of them; an index of -1 means the column is absent.
   */
  private KtFolderVisibility __entityCursorConverter_appRoomModelsFoldersKtFolderVisibility(
      Cursor cursor) {
    final int _cursorIndexOfInviterUserId = CursorUtil.getColumnIndex(cursor, "inviterUserId");
    final int _cursorIndexOfInvitedUserId = CursorUtil.getColumnIndex(cursor, "invitedUserId");
    final int _cursorIndexOfIsCreator = CursorUtil.getColumnIndex(cursor, "isCreator");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(cursor, "folderId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // The four constructor arguments fall back to null when their column is absent from the query,
    // and a NULL cell also gives null.
    final ForeignKey _tmpInviterUser;
    if (_cursorIndexOfInviterUserId == -1) {
      _tmpInviterUser = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfInviterUserId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfInviterUserId);
      }
      _tmpInviterUser = typeConverter.toForeignKey(_tmp);
    }
    final ForeignKey _tmpInvitedUser;
    if (_cursorIndexOfInvitedUserId == -1) {
      _tmpInvitedUser = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfInvitedUserId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfInvitedUserId);
      }
      _tmpInvitedUser = typeConverter.toForeignKey(_tmp_1);
    }
    final Boolean _tmpIsCreator;
    if (_cursorIndexOfIsCreator != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsCreator)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsCreator);
      }
      final Integer _tmp_3 = _tmp_2;
      _tmpIsCreator = _tmp_3 == null ? null : _tmp_3 != 0;
    } else {
      _tmpIsCreator = null;
    }
    final String _tmpFolderId;
    if (_cursorIndexOfFolderId == -1) {
      _tmpFolderId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFolderId)) {
        _tmpFolderId = null;
      } else {
        _tmpFolderId = cursor.getString(_cursorIndexOfFolderId);
      }
    }

    // Only the four constructor fields are passed here; key, entityId, entityVersion and isDeleted
    // are set afterwards, and only when their column is present, so a query without them leaves
    // whatever values the constructor gave.
    final KtFolderVisibility _entity = new KtFolderVisibility(
            _tmpInviterUser,
            _tmpInvitedUser,
            _tmpIsCreator,
            _tmpFolderId
    );
    if (_cursorIndexOfId != -1) {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfId);
      }
      _entity.primaryKey = _tmp_4;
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
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Any nonzero stored value reads as true, so a stored 2 comes back as true and is written
      // again as 1 on the next insert or update.
      _tmpIsDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }
}
