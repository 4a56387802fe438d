/*
 * Stores and reads NoteProjectStatus rows in SQLite through Room, turning KtNoteProjectStatus
 * objects into bound statement parameters and turning cursor rows back into objects. Writes go
 * through three adapters built once in the constructor (insert-or-replace, delete by Id and update
 * by Id), and each write call runs in its own transaction; the RxJava variants defer the insert
 * until subscription. Reads take one of three forms: fixed SQL filtered by a project id string
 * that reads all fifteen columns by name, a raw Cursor the caller must close, or a caller-supplied
 * query mapped by a lenient row converter. Nullable Booleans are stored as 1, 0 or NULL and read
 * back with any nonzero value meaning true, and the project reference passes through one
 * ForeignKeyConverter in both directions.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set at construction, and every method reads or writes only through the
 * one RoomDatabase passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteProjectStatusDaoImpl implements NoteProjectStatusDao {
  // Every statement, cursor and transaction in this class runs against this database, and the
  // three adapters are bound to the same instance, so a transaction begun here covers their
  // statements.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so inserting an entity whose key collides with an
  // existing row replaces that row instead of failing.
  private final EntityInsertionAdapter<KtNoteProjectStatus> insertionAdapter;

  // Deletes a row matched only by its Id column; every other field of the passed entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<KtNoteProjectStatus> deletionAdapter;

  // Rewrites every column of the row whose Id equals the entity's primaryKey and aborts the
  // statement on a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<KtNoteProjectStatus> updateAdapter;

  // Both the write adapters and every reader use this one converter, so the string that
  // fromForeignKey writes for projectId is the form toForeignKey reads back. The fixed queries
  // compare that stored string directly against their projectId argument.
  private final ForeignKeyConverter typeConverter = new ForeignKeyConverter();

  // Builds the three adapters as anonymous classes: each keeps its SQL in createQuery and fills
  // placeholders in bind. They read typeConverter from this instance when binding, which works
  // because field initialisers run before this constructor body.
  public NoteProjectStatusDaoImpl(@NonNull final RoomDatabase database) {
    this.__db = database;
    // EntityInsertionAdapter compiles the SQL from createQuery once and reuses it, calling bind
    // for each entity before each execution.
    this.insertionAdapter = new EntityInsertionAdapter<KtNoteProjectStatus>(database) {
      // SQL of the insert statement
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder positions follow this column list: projectId is 1, the flag and text fields
        // are 2 to 11, Id is 12, entityId 13, entityVersion 14 and isDeleted 15. Both bind methods
        // must use the same numbering, because reordering either side shifts values into the wrong
        // columns without any error.
        return "INSERT OR REPLACE INTO `NoteProjectStatus` (`projectId`,`isDisabled`,`code`,`name`,`displayOrder`,`isOnlyUsedByMeetingManager`,`color`,`isTodo`,`isDone`,`isBlocked`,`doneAction`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all fifteen placeholders for one entity and binds SQL NULL for each null getter, so
      // optional values stay absent rather than becoming 0 or empty text.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtNoteProjectStatus entity) {
        final String _tmp;
        // The converter flattens the ForeignKey to a string. A null result is stored as NULL, and
        // such a row never matches the projectId = ? filters the readers use.
        _tmp = typeConverter.fromForeignKey(entity.getProjectId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // A nullable Boolean becomes 1 for true, 0 for false and NULL for null. For example,
        // isDisabled false binds 0 and so passes the isDisabled = 0 filter in the readers, while
        // null binds NULL and is excluded by that filter.
        final Integer _tmp_1;
        final Boolean _tmp_2;
        _tmp_2 = entity.isDisabled();
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          // code and name are stored as text; each getter is called twice, once for the null test
          // and once for the value bound.
          statement.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // displayOrder is bound as a long from its Integer value. The readers sort on this column,
        // and in ascending order SQLite places a NULL here before every number.
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDisplayOrder());
        }
        final Integer _tmp_3;
        final Boolean _tmp_4;
        // isOnlyUsedByMeetingManager uses the same 1/0/NULL encoding. findStandardStatuses keeps
        // only rows where it is 0, so storing null here hides the row from that query.
        _tmp_4 = entity.getIsOnlyUsedByMeetingManager();
        if (_tmp_4 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_3);
        }
        if (entity.getColor() == null) {
          statement.bindNull(7);
        } else {
          // color is written as whatever string the entity holds; nothing here checks its format.
          statement.bindString(7, entity.getColor());
        }
        final Integer _tmp_5;
        final Boolean _tmp_6;
        // isTodo, isDone and isBlocked are each encoded this way, and they are the columns that
        // findTodoStatuses, findDoneStatuses and findBlockedStatuses test for 1.
        _tmp_6 = entity.getIsTodo();
        if (_tmp_6 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_5);
        }
        final Integer _tmp_7;
        final Boolean _tmp_8;
        _tmp_8 = entity.getIsDone();
        if (_tmp_8 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_8 ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
        final Integer _tmp_9;
        final Boolean _tmp_10;
        _tmp_10 = entity.getIsBlocked();
        if (_tmp_10 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_9);
        }
        final Integer _tmp_11;
        final Boolean _tmp_12;
        // doneAction holds a Boolean and is stored as 1, 0 or NULL like the flags above.
        _tmp_12 = entity.getDoneAction();
        if (_tmp_12 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_11);
        }
        // primaryKey is a public field read directly rather than through a getter; a null binds
        // NULL into the Id column of the inserted row.
        if (entity.primaryKey == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.primaryKey);
        }
        // entityId is stored as text, and it is the first column of the cursors returned by
        // getStatusTitleCursor and both header cursor methods.
        if (entity.getEntityId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEntityId());
        }
        // entityVersion is bound as a long from its Integer value, and the readers bring it back
        // with getInt.
        if (entity.getEntityVersion() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getEntityVersion());
        }
        final Integer _tmp_13;
        final Boolean _tmp_14;
        // isDeleted fills the last placeholder. Every fixed query requires it to be 0, so rows
        // written with true or null are hidden from all of them; only the raw-query methods can
        // see such rows.
        _tmp_14 = entity.isDeleted();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_13);
        }
      }
    };
    // handle on this adapter binds the entity, runs the DELETE and returns the number of rows
    // changed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtNoteProjectStatus>(database) {
      // SQL of the delete statement
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `NoteProjectStatus` WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtNoteProjectStatus entity) {
        // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so the delete then
        // removes no row and raises no error.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // handle on this adapter binds the entity, runs the UPDATE and returns the number of rows
    // changed.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtNoteProjectStatus>(database) {
      // SQL of the update statement
      @Override
      @NonNull
      protected String createQuery() {
        // Sets Id to the entity's own primaryKey as well as matching on it, so the 16th
        // placeholder repeats the value bound at 12. With UPDATE OR ABORT, a constraint violation
        // undoes this statement's changes and throws.
        return "UPDATE OR ABORT `NoteProjectStatus` SET `projectId` = ?,`isDisabled` = ?,`code` = ?,`name` = ?,`displayOrder` = ?,`isOnlyUsedByMeetingManager` = ?,`color` = ?,`isTodo` = ?,`isDone` = ?,`isBlocked` = ?,`doneAction` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      // Binds placeholders 1 to 15 in the same order and encoding as the insert adapter's bind,
      // then the key for the WHERE clause. A column added to one of these methods has to be added
      // to both.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final KtNoteProjectStatus entity) {
        final String _tmp;
        // Uses the same projectId conversion as the insert, so an updated row stays comparable
        // with the projectId string used by the readers.
        _tmp = typeConverter.fromForeignKey(entity.getProjectId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final Integer _tmp_1;
        final Boolean _tmp_2;
        _tmp_2 = entity.isDisabled();
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDisplayOrder());
        }
        final Integer _tmp_3;
        final Boolean _tmp_4;
        // Flags in the update use the same 1/0/NULL encoding as the insert, so an entity that is
        // read, changed and updated keeps its NULL flags as NULL.
        _tmp_4 = entity.getIsOnlyUsedByMeetingManager();
        if (_tmp_4 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_3);
        }
        if (entity.getColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getColor());
        }
        final Integer _tmp_5;
        final Boolean _tmp_6;
        _tmp_6 = entity.getIsTodo();
        if (_tmp_6 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_5);
        }
        final Integer _tmp_7;
        final Boolean _tmp_8;
        _tmp_8 = entity.getIsDone();
        if (_tmp_8 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_8 ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
        final Integer _tmp_9;
        final Boolean _tmp_10;
        _tmp_10 = entity.getIsBlocked();
        if (_tmp_10 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_9);
        }
        final Integer _tmp_11;
        final Boolean _tmp_12;
        _tmp_12 = entity.getDoneAction();
        if (_tmp_12 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_11);
        }
        // Placeholder 12 writes the Id column itself. Because it receives the same primaryKey as
        // the WHERE clause, the row keeps its key.
        if (entity.primaryKey == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getEntityVersion());
        }
        final Integer _tmp_13;
        final Boolean _tmp_14;
        // isDeleted is written like any other column. Setting it to true and calling update hides
        // the row from every fixed query without removing it, whereas delete removes the row.
        _tmp_14 = entity.isDeleted();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_13);
        }
        // A null primaryKey makes the WHERE clause Id = NULL, which matches nothing, so the update
        // then changes no row.
        if (entity.primaryKey == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.primaryKey);
        }
      }
    };
  }

  // Inserts or replaces one row in its own transaction on the calling thread, and throws on that
  // thread if the statement fails.
  @Override
  public void insert(final KtNoteProjectStatus entity) {
    // Throws if the call comes from inside one of Room's suspending transactions, which blocking
    // calls like this one must not be mixed with.
    __db.assertNotSuspendingTransaction();
    // beginTransaction also makes Room check that this is not the main thread, unless the database
    // allows main-thread queries.
    __db.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is always closed; it commits or rolls back depending
      // on whether success was marked.
      __db.endTransaction();
    }
  }

  // Inserts every entity in the list in one transaction, so a failure on any row also rolls back
  // the rows inserted before it. An empty list commits a transaction with no changes.
  @Override
  public void insertAll(final List<? extends KtNoteProjectStatus> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for the whole list and rebinds it for each
      // entity.
      insertionAdapter.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes, inside a transaction, the row whose Id equals the entity's primaryKey; a missing row
  // is not an error.
  @Override
  public void delete(final KtNoteProjectStatus entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped here, so callers cannot tell a delete that
      // removed nothing from one that removed a row.
      deletionAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with the entity's current values in a transaction; no row is
  // inserted when the key is absent.
  @Override
  public void update(final KtNoteProjectStatus entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected count is dropped here too. A failing constraint throws out of handle before
      // success is marked, so the finally block rolls the change back.
      updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Completable that does nothing until subscribed. Each subscription runs the insert
  // again, in a fresh transaction, on the thread where subscription happens.
  @Override
  public Completable insertRx(final KtNoteProjectStatus entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // This path makes no suspending-transaction check before beginning. beginTransaction's own
        // thread check still applies, so subscribing on the main thread fails unless main-thread
        // queries are allowed.
        __db.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // A Callable<Void> needs a return value, and null is the only Void value. The Completable
        // ignores it: it completes normally, or signals onError with whatever the transaction
        // threw.
        return null;
      }
    });
  }

  // Deferred batch form of insertAll: each subscription runs one transaction covering the whole
  // list, with the same all-or-nothing outcome.
  @Override
  public Completable insertAllRx(final List<? extends KtNoteProjectStatus> entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          insertionAdapter.insert(entities);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Returns, wrapped in a list, the first enabled, not-deleted status of the project whose isTodo
  // flag is 1, so the list has zero or one element.
  @Override
  public List<KtNoteProjectStatus> findTodoStatuses(final String projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select distinct * from NoteProjectStatus where NoteProjectStatus.projectId = ? and NoteProjectStatus.isDeleted = 0 and NoteProjectStatus.isDisabled = 0 and NoteProjectStatus.IsTodo = 1 order by NoteProjectStatus.displayOrder limit 1", 1);
    int _argIndex = 1;
    // A null projectId binds NULL, and projectId = NULL never holds, so the method then returns an
    // empty list rather than matching rows that have no project.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // Reads are refused inside a suspending transaction, the same as the blocking writers.
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live SQLite cursor is used directly and must be closed in the
    // finally block below; the null argument means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, and the lookup throws if one is absent. Renaming a table
      // column without changing these names therefore fails at the first query rather than reading
      // wrong data.
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is sized from the row count, which is at most one for this query.
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        // The project reference is rebuilt from the stored string by the same converter the
        // adapters used to write it.
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          // Any nonzero integer decodes as true, so a stored 2 reads back as true; 0 is false and
          // NULL stays null.
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        // Only projectId and isDisabled go through the constructor; the remaining thirteen columns
        // are applied with setters or through the public primaryKey field.
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
        // Id is read with getLong into the public primaryKey field, which is the field the delete
        // and update adapters match on. A returned object can therefore be passed straight back to
        // update or delete.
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      // The list holds new objects built from this read; later changes to them reach the database
      // only through update or insert.
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is returned, on both normal and
      // exceptional exits.
      _cursor.close();
      // release hands the RoomSQLiteQuery back to Room's shared pool, so _statement must not be
      // used after this line.
      _statement.release();
    }
  }

  // Works like findTodoStatuses but filters on isDone = 1. It returns at most one status: the
  // project's enabled, not-deleted done status with the lowest displayOrder.
  @Override
  public List<KtNoteProjectStatus> findDoneStatuses(final String projectId) {
    // Rows whose isDone is NULL fail the IsDone = 1 test just as rows holding 0 do.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select distinct * from NoteProjectStatus where NoteProjectStatus.projectId = ? and NoteProjectStatus.isDeleted = 0 and NoteProjectStatus.isDisabled = 0 and NoteProjectStatus.IsDone = 1 order by NoteProjectStatus.displayOrder limit 1", 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Capacity comes from getCount, which for this query is 0 or 1.
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        // toForeignKey would receive null for a NULL projectId column, but the projectId = ?
        // filter keeps such rows out of this result.
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          // displayOrder is read with getInt to match the Integer that the adapters bind as a
          // long, so values written through this class read back unchanged.
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      // The list is empty when the project has no enabled, not-deleted done status.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a live Cursor over the project's enabled, not-deleted statuses in displayOrder. Its
  // columns are entityId, title (from name), code and a type column that always holds 'title'; the
  // caller owns the cursor and must close it.
  @Override
  public Cursor getStatusTitleCursor(final String projectId) {
    // The aliases make the cursor's column names title and type rather than the table's names, so
    // readers of this cursor must look up title, not name.
    final String _sql = "Select entityId, NoteProjectStatus.name as title, NoteProjectStatus.code as code, 'title' as type from NoteProjectStatus where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The cursor is returned open and unread; nothing here closes it, so it stays usable until the
    // caller closes it.
    return __db.query(_statement);
  }

  // Returns a cursor of header rows for one project: entityId, color, title and a type column that
  // always holds 'header', in displayOrder. Unlike getStatusTitleCursor it does not filter on
  // isDisabled, so disabled statuses appear here.
  @Override
  public Cursor getHeaderCursorForProject(final String projectId) {
    final String _sql = "SELECT NoteProjectStatus.entityId, NoteProjectStatus.color, NoteProjectStatus.name as title, 'header' as type FROM NoteProjectStatus WHERE NoteProjectStatus.isDeleted = 0 AND NoteProjectStatus.projectId = ? ORDER BY NoteProjectStatus.displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The caller must close the returned cursor.
    return __db.query(_statement);
  }

  // Uses the same header columns as getHeaderCursorForProject but spans every project, still
  // excluding deleted rows. Ordering is by displayOrder alone, so statuses from different projects
  // interleave where their orders overlap, for example 1, 1, 2, 2 for two projects.
  @Override
  public Cursor getHeaderCursor() {
    final String _sql = "SELECT NoteProjectStatus.entityId, NoteProjectStatus.color, NoteProjectStatus.name as title, 'header' as type FROM NoteProjectStatus WHERE NoteProjectStatus.isDeleted = 0 ORDER BY NoteProjectStatus.displayOrder";
    // Acquired with zero arguments because the SQL has no placeholders; this count must equal the
    // number of ? in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // Wraps a caller-built query in a Single that runs when subscribed. It emits the first row,
  // mapped by the lenient converter, or fails with EmptyResultSetException when there is no row.
  @Override
  public Single<KtNoteProjectStatus> findSingle(final SupportSQLiteQuery rawQuery) {
    // RxRoom.createSingle evaluates the callable for each subscription, so each subscriber runs
    // the query again and sees the data as it is then.
    return RxRoom.createSingle(new Callable<KtNoteProjectStatus>() {
      @Override
      public KtNoteProjectStatus call() throws Exception {
        // The rawQuery belongs to the caller, so only the cursor is closed afterwards; the query
        // object is not released.
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        try {
          final KtNoteProjectStatus _result;
          // Only the first row is used; any further rows from the query are ignored.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appRoomEntityProjectsKtNoteProjectStatus(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an error carrying the SQL text,
          // which subscribers receive through onError.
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

  // Returns the project's enabled, not-deleted status with the lowest displayOrder, or null when
  // the project has none or projectId is null.
  @Override
  public KtNoteProjectStatus getFirstActiveStatus(final String projectId) {
    // There is no flag test here, so any active status can be returned. With displayOrder values
    // 5, 2 and NULL, the NULL row comes first because SQLite sorts NULL before numbers in
    // ascending order.
    final String _sql = "Select * from NoteProjectStatus where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtNoteProjectStatus _result;
      // moveToFirst returns false for an empty result, which takes the null branch at the end
      // instead of building an object.
      if (_cursor.moveToFirst()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        // The object is built directly into _result, with the same split between constructor and
        // setters as in the list readers.
        _result = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _result.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _result.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _result.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _result.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _result.setDoneAction(_tmpDoneAction);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId(_tmpEntityId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion(_tmpEntityVersion);
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _result.setDeleted(_tmpDeleted);
      } else {
        // When no row matches, the caller receives null rather than an exception, unlike
        // findSingle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocked counterpart of findTodoStatuses: it filters on isBlocked = 1 and keeps at most one
  // row, the one with the lowest displayOrder, in the returned list.
  @Override
  public List<KtNoteProjectStatus> findBlockedStatuses(final String projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select distinct * from NoteProjectStatus where NoteProjectStatus.projectId = ? and NoteProjectStatus.isDeleted = 0 and NoteProjectStatus.isDisabled = 0 and NoteProjectStatus.IsBlocked = 1 order by NoteProjectStatus.displayOrder limit 1", 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      // This loop body is the same column mapping used by the other list readers, so a new column
      // must be added to each of them as well as to both adapters.
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every enabled, not-deleted status of the project whose isOnlyUsedByMeetingManager is 0,
  // in displayOrder, with no row limit.
  @Override
  public List<KtNoteProjectStatus> findStandardStatuses(final String projectId) {
    // The = 0 test drops rows where the flag is NULL as well as rows where it is 1, so only
    // statuses stored with the flag set to false appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from NoteProjectStatus where projectId = ? and isDeleted = 0 and isDisabled = 0 and isOnlyUsedByMeetingManager = 0 order by displayOrder", 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list is sized to the full row count, since this query has no LIMIT.
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every enabled, not-deleted status of the project in displayOrder, with no flag filter
  // and no limit; an unknown or null projectId gives an empty list.
  @Override
  public List<KtNoteProjectStatus> getActiveStatuses(final String projectId) {
    // findTodoStatuses, findDoneStatuses and findBlockedStatuses narrow this same active set with
    // a flag and LIMIT 1. When displayOrder has no ties, the first element here is the status that
    // getFirstActiveStatus returns.
    final String _sql = "Select * from NoteProjectStatus where projectId = ? and isDeleted = 0 and isDisabled = 0 order by displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    // Executes on the calling thread and blocks until the cursor is produced; Room's main-thread
    // check applies here too.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      // Each call returns a new list of new objects; nothing is cached between calls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query on the calling thread and maps its first row with the lenient
  // converter, so the query may select only some columns; it returns null when the result is
  // empty.
  @Override
  public KtNoteProjectStatus findOne(final SupportSQLiteQuery rawQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller keeps ownership of rawQuery, so only the cursor is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final KtNoteProjectStatus _result;
      if (_cursor.moveToFirst()) {
        // The converter looks up column positions on this cursor at each call, so the query may
        // list its columns in any order.
        _result = __entityCursorConverter_appRoomEntityProjectsKtNoteProjectStatus(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Lists the project's enabled, not-deleted statuses in displayOrder. The trailing condition and
  // 1 is always true, so the rows match those of getActiveStatuses.
  @Override
  public List<KtNoteProjectStatus> getAllActiveStatuses(final String projectId) {
    final String _sql = "Select * from NoteProjectStatus where projectId = ? and isDeleted = 0 and isDisabled = 0 and 1 order by displayOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUsedByMeetingManager");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "isTodo");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndexOrThrow(_cursor, "doneAction");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtNoteProjectStatus> _result = new ArrayList<KtNoteProjectStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForeignKey _tmpProject;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProject);
        }
        // The conversions are the same as in getActiveStatuses, so the two methods return equal
        // lists for the same data.
        _tmpProject = typeConverter.toForeignKey(_tmp);
        final Boolean _tmpIsDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        }
        if (_tmp_1 == null) {
          _tmpIsDisabled = null;
        } else {
          _tmpIsDisabled = _tmp_1 != 0;
        }
        final KtNoteProjectStatus _item;
        _item = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsOnlyUsedByMeetingManager;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
        }
        if (_tmp_2 == null) {
          _tmpIsOnlyUsedByMeetingManager = null;
        } else {
          _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
        }
        _item.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Boolean _tmpIsTodo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTodo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTodo);
        }
        if (_tmp_3 == null) {
          _tmpIsTodo = null;
        } else {
          _tmpIsTodo = _tmp_3 != 0;
        }
        _item.setIsTodo(_tmpIsTodo);
        final Boolean _tmpIsDone;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
        }
        if (_tmp_4 == null) {
          _tmpIsDone = null;
        } else {
          _tmpIsDone = _tmp_4 != 0;
        }
        _item.setIsDone(_tmpIsDone);
        final Boolean _tmpIsBlockedAction;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsBlockedAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlockedAction);
        }
        if (_tmp_5 == null) {
          _tmpIsBlockedAction = null;
        } else {
          _tmpIsBlockedAction = _tmp_5 != 0;
        }
        _item.setIsBlocked(_tmpIsBlockedAction);
        final Boolean _tmpDoneAction;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoneAction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoneAction);
        }
        if (_tmp_6 == null) {
          _tmpDoneAction = null;
        } else {
          _tmpDoneAction = _tmp_6 != 0;
        }
        _item.setDoneAction(_tmpDoneAction);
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
        final Boolean _tmpDeleted;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_7 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_7 != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and returns the integer in the first column of its first row, or 0
  // when the query yields no rows. For a SELECT COUNT(*), that integer is the count itself.
  @Override
  public int count(final SupportSQLiteQuery rawQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is read by position, so the query must put the count first; later columns and
        // rows are ignored.
        _result = _cursor.getInt(0);
      } else {
        // An empty result reads as 0, which callers cannot tell apart from a count of zero.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Treats the first column of the first row as a flag: a nonzero integer gives true, and 0 or no
  // rows at all gives false. For example, SELECT EXISTS(...) yields 1 or 0.
  @Override
  public boolean exists(final SupportSQLiteQuery simpleQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, simpleQuery, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The test is for nonzero, so 1, 5 and -1 all count as true.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Collects column 0 of every row as strings in cursor order, keeping SQL NULL as a null list
  // element rather than skipping it; an empty result gives an empty list.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery simpleQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, simpleQuery, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          // getString on a numeric column returns its text form, so a query that selects an
          // integer column still produces strings.
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps the current row; columns missing from the query result are left unset.
  private KtNoteProjectStatus __entityCursorConverter_appRoomEntityProjectsKtNoteProjectStatus(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 instead of throwing when a column is absent, which is what lets
    // findOne and findSingle accept queries that select only some columns.
    final int _cursorIndexOfProject = CursorUtil.getColumnIndex(cursor, "projectId");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "isDisabled");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int _cursorIndexOfIsOnlyUsedByMeetingManager = CursorUtil.getColumnIndex(cursor, "isOnlyUsedByMeetingManager");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(cursor, "color");
    final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndex(cursor, "isTodo");
    final int _cursorIndexOfIsDone = CursorUtil.getColumnIndex(cursor, "isDone");
    final int _cursorIndexOfIsBlockedAction = CursorUtil.getColumnIndex(cursor, "isBlocked");
    final int _cursorIndexOfDoneAction = CursorUtil.getColumnIndex(cursor, "doneAction");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtNoteProjectStatus _result;
    final ForeignKey _tmpProject;
    // Without a projectId column the constructor receives null for the project. The same holds for
    // isDisabled below, because those two values go through the constructor and cannot be skipped.
    if (_cursorIndexOfProject == -1) {
      _tmpProject = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfProject)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfProject);
      }
      _tmpProject = typeConverter.toForeignKey(_tmp);
    }
    final Boolean _tmpIsDisabled;
    // Each column from here on follows the same three-way rule: if it is absent the setter is not
    // called, if it is NULL null is passed, and otherwise the value is converted and set.
    if (_cursorIndexOfIsDisabled != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDisabled)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDisabled);
      }
      if (_tmp_1 == null) {
        _tmpIsDisabled = null;
      } else {
        _tmpIsDisabled = _tmp_1 != 0;
      }
    } else  {
      _tmpIsDisabled = null;
    }
    // For example, a query selecting just Id and name yields an object with primaryKey and name
    // set and every other field as the constructor leaves it.
    _result = new KtNoteProjectStatus(_tmpProject,_tmpIsDisabled);
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
      _result.setCode(_tmpCode);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _result.setName(_tmpName);
    }
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _result.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfIsOnlyUsedByMeetingManager != -1) {
      final Boolean _tmpIsOnlyUsedByMeetingManager;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsOnlyUsedByMeetingManager)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsOnlyUsedByMeetingManager);
      }
      if (_tmp_2 == null) {
        _tmpIsOnlyUsedByMeetingManager = null;
      } else {
        _tmpIsOnlyUsedByMeetingManager = _tmp_2 != 0;
      }
      _result.setIsOnlyUsedByMeetingManager(_tmpIsOnlyUsedByMeetingManager);
    }
    if (_cursorIndexOfColor != -1) {
      final String _tmpColor;
      if (cursor.isNull(_cursorIndexOfColor)) {
        _tmpColor = null;
      } else {
        _tmpColor = cursor.getString(_cursorIndexOfColor);
      }
      _result.setColor(_tmpColor);
    }
    if (_cursorIndexOfIsTodo != -1) {
      final Boolean _tmpIsTodo;
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsTodo)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsTodo);
      }
      if (_tmp_3 == null) {
        _tmpIsTodo = null;
      } else {
        _tmpIsTodo = _tmp_3 != 0;
      }
      _result.setIsTodo(_tmpIsTodo);
    }
    if (_cursorIndexOfIsDone != -1) {
      final Boolean _tmpIsDone;
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfIsDone)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfIsDone);
      }
      if (_tmp_4 == null) {
        _tmpIsDone = null;
      } else {
        _tmpIsDone = _tmp_4 != 0;
      }
      _result.setIsDone(_tmpIsDone);
    }
    if (_cursorIndexOfIsBlockedAction != -1) {
      final Boolean _tmpIsBlockedAction;
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfIsBlockedAction)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(_cursorIndexOfIsBlockedAction);
      }
      if (_tmp_5 == null) {
        _tmpIsBlockedAction = null;
      } else {
        _tmpIsBlockedAction = _tmp_5 != 0;
      }
      _result.setIsBlocked(_tmpIsBlockedAction);
    }
    if (_cursorIndexOfDoneAction != -1) {
      final Boolean _tmpDoneAction;
      final Integer _tmp_6;
      if (cursor.isNull(_cursorIndexOfDoneAction)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getInt(_cursorIndexOfDoneAction);
      }
      if (_tmp_6 == null) {
        _tmpDoneAction = null;
      } else {
        _tmpDoneAction = _tmp_6 != 0;
      }
      _result.setDoneAction(_tmpDoneAction);
    }
    // A present but NULL Id sets primaryKey to null explicitly, whereas an absent Id column leaves
    // the field untouched.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _result.setEntityVersion(_tmpEntityVersion);
    }
    // isDeleted is mapped as stored. A raw query can therefore return soft-deleted rows, which
    // callers must recognise through the object's deleted flag.
    if (_cursorIndexOfDeleted != -1) {
      final Boolean _tmpDeleted;
      final Integer _tmp_7;
      if (cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getInt(_cursorIndexOfDeleted);
      }
      if (_tmp_7 == null) {
        _tmpDeleted = null;
      } else {
        _tmpDeleted = _tmp_7 != 0;
      }
      _result.setDeleted(_tmpDeleted);
    }
    return _result;
  }

  // The list is empty because this DAO needs no type converters supplied by the database; it
  // creates its own ForeignKeyConverter in a field initialiser.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
