/*
 * Stores and loads KtDrawing rows in a Room database, implementing DrawingDao. The constructor
 * builds three statement adapters once: an insert-or-replace, a delete by Id and an update by Id,
 * each binding a KtDrawing's properties to numbered parameters. Every write method wraps its
 * adapter call in a transaction that commits only if the call returns normally. Read methods run
 * SQL through DBUtil.query, walk the Cursor and rebuild KtDrawing or LoadDrawing objects column by
 * column, mapping SQL NULL to Java null and the integer isDeleted column to a Boolean. The Rx
 * variants defer all database work until subscription, and the raw-query methods share
 * readDrawing, which tolerates absent columns.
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

import app.document.model.LoadDrawing;

import com.solrefen.solrefen.room.models.notes.KtDrawing;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrawingDaoImpl implements DrawingDao {
  // Shared by all three adapters and every query, so all transactions, statements and cursors in
  // this class go through this one database.
  private final RoomDatabase database;

  // Compiles the INSERT OR REPLACE statement and binds one KtDrawing per execution; insert,
  // insertRx, insertAll and insertAllRx all reuse it.
  private final EntityInsertionAdapter<KtDrawing> insertionAdapter;

  // Deletes the row whose Id equals the entity's primaryKey; only delete uses it.
  private final EntityDeletionOrUpdateAdapter<KtDrawing> deletionAdapter;

  // Rewrites every column of the row whose Id equals the entity's primaryKey; only update uses it.
  private final EntityDeletionOrUpdateAdapter<KtDrawing> updateAdapter;

  // Only builds the adapters. No SQL runs until one of the DAO methods is called.
  public DrawingDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KtDrawing>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE removes a conflicting row and writes the new one instead of failing the
        // insert. The column order in this list fixes the 1-based parameter numbers that bind uses
        // below, so both must change together.
        return "INSERT OR REPLACE INTO `Drawing` (`noteCommentId`,`noteDocumentId`,`left`,`top`,`pageIndex`,`drawingShapesXml`,`drawingAnnotationsJson`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDrawing entity) {
        // Each nullable property binds SQL NULL when it is null, so the column is written as NULL
        // rather than left at a default.
        if (entity.getNoteCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getNoteCommentId());
        }
        if (entity.getNoteDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getNoteDocumentId());
        }
        if (entity.getLeft() == null) {
          stmt.bindNull(3);
        } else {
          // The Integer value is unboxed and widened to long, because SupportSQLiteStatement has
          // no int binder.
          stmt.bindLong(3, entity.getLeft());
        }
        if (entity.getTop() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getTop());
        }
        if (entity.getPageIndex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getPageIndex());
        }
        if (entity.getDrawingShapesXml() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDrawingShapesXml());
        }
        if (entity.getDrawingAnnotationsJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDrawingAnnotationsJson());
        }
        // primaryKey is read as a public field rather than through a getter. It is bound at
        // parameter 8 because Id is the eighth column in the INSERT list.
        if (entity.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getEntityVersion());
        }
        // isDeleted is stored as an integer: true becomes 1, false becomes 0 and null stays NULL.
        // The read paths reverse this mapping.
        final Integer _tmp;
        if (entity.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KtDrawing>(database) {
      @Override
      protected String createQuery() {
        // If primaryKey is null, the bound NULL makes Id = NULL unknown in SQL, so the statement
        // matches no row and deletes nothing.
        return "DELETE FROM `Drawing` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDrawing entity) {
        if (entity.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtDrawing>(database) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. Parameters 1 to 11
        // set every column, Id included, and parameter 12 picks the row by its current Id.
        return "UPDATE OR ABORT `Drawing` SET `noteCommentId` = ?,`noteDocumentId` = ?,`left` = ?,`top` = ?,`pageIndex` = ?,`drawingShapesXml` = ?,`drawingAnnotationsJson` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtDrawing entity) {
        if (entity.getNoteCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getNoteCommentId());
        }
        if (entity.getNoteDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getNoteDocumentId());
        }
        if (entity.getLeft() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getLeft());
        }
        if (entity.getTop() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getTop());
        }
        if (entity.getPageIndex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getPageIndex());
        }
        if (entity.getDrawingShapesXml() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDrawingShapesXml());
        }
        if (entity.getDrawingAnnotationsJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDrawingAnnotationsJson());
        }
        if (entity.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getEntityVersion());
        }
        final Integer _tmp;
        if (entity.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // The WHERE parameter takes the same primaryKey as the SET Id parameter, so the key is
        // written back unchanged. A null primaryKey matches no row and updates nothing.
        if (entity.primaryKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.primaryKey);
        }
      }
    };
  }

  // Returns an empty list because every column maps directly to String, Integer, Long or Boolean,
  // so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final KtDrawing drawing) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(drawing);
      // This runs only if insert returned normally. endTransaction in finally then commits, or
      // rolls back when an exception skipped this line.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertRx(final KtDrawing drawing) {
    // Nothing touches the database until the Completable is subscribed, and each subscription runs
    // the insert again in its own transaction. The caller picks the thread with subscribeOn, and
    // exceptions reach the subscriber through onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(drawing);
          database.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value, so null only signals completion.
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertAll(final List<? extends KtDrawing> drawings) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every entity shares one transaction, so a failure on any row also rolls back the rows
      // already written. An empty list commits an empty transaction.
      insertionAdapter.insert(drawings);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtDrawing> drawings) {
    // Deferred like insertRx: each subscription writes the whole list in one transaction, and any
    // failure rolls it back and goes to onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(drawings);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final KtDrawing drawing) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds primaryKey and runs the DELETE. A missing row is not an error: zero rows are
      // affected and the transaction still commits.
      deletionAdapter.handle(drawing);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final KtDrawing drawing) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Like delete, an Id that matches no row updates nothing and raises no error.
      updateAdapter.handle(drawing);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public KtDrawing findOne(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final KtDrawing _result;
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      if (_cursor.moveToFirst()) {
        _result = readDrawing(_cursor);
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
    }
    return _result;
  }

  // RxRoom.createSingle defers the query until subscription. A Single cannot emit null, so an
  // empty result is delivered as EmptyResultSetException through onError, with the SQL in its
  // message.
  @Override
  public Single<KtDrawing> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtDrawing>() {
      @Override
      public KtDrawing call() throws Exception {
        final KtDrawing _result;
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          if (_cursor.moveToFirst()) {
            _result = readDrawing(_cursor);
          } else {
            _result = null;
          }
          // readDrawing always returns an object, so this throw is reached only when moveToFirst
          // found no row.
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

  // Emits one list per subscription; createSingle runs the query once and does not watch the table
  // for later changes. Only rows whose isDeleted is 0 are returned, so rows with isDeleted NULL
  // are excluded too, because NULL = 0 is not true in SQL.
  @Override
  public Single<List<KtDrawing>> observeByNoteDocument(String noteDocumentId) {
    // acquire takes a pooled statement sized for one argument, which must be handed back with
    // release once it is no longer needed.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select * from Drawing where noteDocumentId = ? and isDeleted = 0", 1);
    int _argIndex = 1;
    // A null id binds NULL, and noteDocumentId = NULL never matches, so the Single then emits an
    // empty list.
    if (noteDocumentId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, noteDocumentId);
    }
    return RxRoom.createSingle(new Callable<List<KtDrawing>>() {
      // Release waits until the Callable is garbage collected, because every subscription runs
      // call again with the same bound statement.
      @Override
      protected void finalize() {
        _sql.release();
      }

      @Override
      public List<KtDrawing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _sql, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the result lacks an expected column. The
          // indexes are looked up once, before the loop.
          final int _cursorIndexOfNoteCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCommentId");
          final int _cursorIndexOfNoteDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteDocumentId");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIndex");
          final int _cursorIndexOfDrawingShapesXml = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingShapesXml");
          final int _cursorIndexOfDrawingAnnotationsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingAnnotationsJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // getCount presizes the list to the number of rows the query matched.
          final List<KtDrawing> _result = new ArrayList<KtDrawing>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and returns
          // an empty list.
          while (_cursor.moveToNext()) {
            final KtDrawing _item;
            final String _tmpNoteCommentId;
            if (_cursor.isNull(_cursorIndexOfNoteCommentId)) {
              _tmpNoteCommentId = null;
            } else {
              _tmpNoteCommentId = _cursor.getString(_cursorIndexOfNoteCommentId);
            }
            final String _tmpNoteDocumentId;
            if (_cursor.isNull(_cursorIndexOfNoteDocumentId)) {
              _tmpNoteDocumentId = null;
            } else {
              _tmpNoteDocumentId = _cursor.getString(_cursorIndexOfNoteDocumentId);
            }
            final Integer _tmpLeft;
            if (_cursor.isNull(_cursorIndexOfLeft)) {
              _tmpLeft = null;
            } else {
              _tmpLeft = _cursor.getInt(_cursorIndexOfLeft);
            }
            final Integer _tmpTop;
            if (_cursor.isNull(_cursorIndexOfTop)) {
              _tmpTop = null;
            } else {
              _tmpTop = _cursor.getInt(_cursorIndexOfTop);
            }
            final Integer _tmpPageIndex;
            if (_cursor.isNull(_cursorIndexOfPageIndex)) {
              _tmpPageIndex = null;
            } else {
              _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
            }
            final String _tmpDrawingShapesXml;
            if (_cursor.isNull(_cursorIndexOfDrawingShapesXml)) {
              _tmpDrawingShapesXml = null;
            } else {
              _tmpDrawingShapesXml = _cursor.getString(_cursorIndexOfDrawingShapesXml);
            }
            final String _tmpDrawingAnnotationsJson;
            if (_cursor.isNull(_cursorIndexOfDrawingAnnotationsJson)) {
              _tmpDrawingAnnotationsJson = null;
            } else {
              _tmpDrawingAnnotationsJson = _cursor.getString(_cursorIndexOfDrawingAnnotationsJson);
            }
            // The constructor takes only the seven drawing columns. Id, entityId, entityVersion
            // and isDeleted are set afterwards through the primaryKey field and the setters.
            _item = new KtDrawing(_tmpNoteCommentId,_tmpNoteDocumentId,_tmpLeft,_tmpTop,_tmpPageIndex,_tmpDrawingShapesXml,_tmpDrawingAnnotationsJson);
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
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            // For example, a stored 1 gives true, 0 gives false, any other nonzero value such as 2
            // also gives true, and NULL stays null.
            _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
            _item.setDeleted(_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<KtDrawing> findByNote(String noteId) {
    // The inner join keeps only drawings on NoteDocument rows of this note where both the note
    // document and the drawing have isDeleted = 0. For an inner join, filters in the ON clause act
    // the same as a WHERE clause.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select Drawing.* from Drawing join NoteDocument on NoteDocument.entityId = Drawing.noteDocumentId and NoteDocument.noteId = ? and NoteDocument.isDeleted = 0 and Drawing.isDeleted = 0", 1);
    int _argIndex = 1;
    if (noteId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, noteId);
    }
    database.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until every row has been mapped.
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfNoteCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCommentId");
      final int _cursorIndexOfNoteDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteDocumentId");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIndex");
      final int _cursorIndexOfDrawingShapesXml = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingShapesXml");
      final int _cursorIndexOfDrawingAnnotationsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingAnnotationsJson");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtDrawing> _result = new ArrayList<KtDrawing>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtDrawing _item;
        final String _tmpNoteCommentId;
        if (_cursor.isNull(_cursorIndexOfNoteCommentId)) {
          _tmpNoteCommentId = null;
        } else {
          _tmpNoteCommentId = _cursor.getString(_cursorIndexOfNoteCommentId);
        }
        final String _tmpNoteDocumentId;
        if (_cursor.isNull(_cursorIndexOfNoteDocumentId)) {
          _tmpNoteDocumentId = null;
        } else {
          _tmpNoteDocumentId = _cursor.getString(_cursorIndexOfNoteDocumentId);
        }
        final Integer _tmpLeft;
        if (_cursor.isNull(_cursorIndexOfLeft)) {
          _tmpLeft = null;
        } else {
          _tmpLeft = _cursor.getInt(_cursorIndexOfLeft);
        }
        final Integer _tmpTop;
        if (_cursor.isNull(_cursorIndexOfTop)) {
          _tmpTop = null;
        } else {
          _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        }
        final Integer _tmpPageIndex;
        if (_cursor.isNull(_cursorIndexOfPageIndex)) {
          _tmpPageIndex = null;
        } else {
          _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        }
        final String _tmpDrawingShapesXml;
        if (_cursor.isNull(_cursorIndexOfDrawingShapesXml)) {
          _tmpDrawingShapesXml = null;
        } else {
          _tmpDrawingShapesXml = _cursor.getString(_cursorIndexOfDrawingShapesXml);
        }
        final String _tmpDrawingAnnotationsJson;
        if (_cursor.isNull(_cursorIndexOfDrawingAnnotationsJson)) {
          _tmpDrawingAnnotationsJson = null;
        } else {
          _tmpDrawingAnnotationsJson = _cursor.getString(_cursorIndexOfDrawingAnnotationsJson);
        }
        _item = new KtDrawing(_tmpNoteCommentId,_tmpNoteDocumentId,_tmpLeft,_tmpTop,_tmpPageIndex,_tmpDrawingShapesXml,_tmpDrawingAnnotationsJson);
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single methods, this method releases the pooled statement itself, because it
      // runs only once.
      _sql.release();
    }
  }

  @Override
  public List<KtDrawing> findByEntity(String entityId) {
    // Finds drawings linked to the id as either their note comment or their note document. Deleted
    // rows are included, because there is no isDeleted filter.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select * from Drawing where noteCommentId = ? or noteDocumentId = ?", 2);
    int _argIndex = 1;
    if (entityId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, entityId);
    }
    // The second placeholder gets the same id. A null id makes both comparisons unknown, so no row
    // matches.
    _argIndex = 2;
    if (entityId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, entityId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfNoteCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCommentId");
      final int _cursorIndexOfNoteDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteDocumentId");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "left");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIndex");
      final int _cursorIndexOfDrawingShapesXml = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingShapesXml");
      final int _cursorIndexOfDrawingAnnotationsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "drawingAnnotationsJson");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtDrawing> _result = new ArrayList<KtDrawing>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtDrawing _item;
        final String _tmpNoteCommentId;
        if (_cursor.isNull(_cursorIndexOfNoteCommentId)) {
          _tmpNoteCommentId = null;
        } else {
          _tmpNoteCommentId = _cursor.getString(_cursorIndexOfNoteCommentId);
        }
        final String _tmpNoteDocumentId;
        if (_cursor.isNull(_cursorIndexOfNoteDocumentId)) {
          _tmpNoteDocumentId = null;
        } else {
          _tmpNoteDocumentId = _cursor.getString(_cursorIndexOfNoteDocumentId);
        }
        final Integer _tmpLeft;
        if (_cursor.isNull(_cursorIndexOfLeft)) {
          _tmpLeft = null;
        } else {
          _tmpLeft = _cursor.getInt(_cursorIndexOfLeft);
        }
        final Integer _tmpTop;
        if (_cursor.isNull(_cursorIndexOfTop)) {
          _tmpTop = null;
        } else {
          _tmpTop = _cursor.getInt(_cursorIndexOfTop);
        }
        final Integer _tmpPageIndex;
        if (_cursor.isNull(_cursorIndexOfPageIndex)) {
          _tmpPageIndex = null;
        } else {
          _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        }
        final String _tmpDrawingShapesXml;
        if (_cursor.isNull(_cursorIndexOfDrawingShapesXml)) {
          _tmpDrawingShapesXml = null;
        } else {
          _tmpDrawingShapesXml = _cursor.getString(_cursorIndexOfDrawingShapesXml);
        }
        final String _tmpDrawingAnnotationsJson;
        if (_cursor.isNull(_cursorIndexOfDrawingAnnotationsJson)) {
          _tmpDrawingAnnotationsJson = null;
        } else {
          _tmpDrawingAnnotationsJson = _cursor.getString(_cursorIndexOfDrawingAnnotationsJson);
        }
        _item = new KtDrawing(_tmpNoteCommentId,_tmpNoteDocumentId,_tmpLeft,_tmpTop,_tmpPageIndex,_tmpDrawingShapesXml,_tmpDrawingAnnotationsJson);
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public Cursor getCursorByEntity(final String entityId) {
    // Inner joins follow Drawing to NoteDocument, Document and NoteComment, so a drawing missing
    // any link in that chain yields no row. Each row carries the document name, note id and form
    // item id.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("Select Document.name, NoteComment.noteId, NoteComment.formItemId from Document join NoteDocument on NoteDocument.documentId = Document.entityId join Drawing on Drawing.noteDocumentId = NoteDocument.entityId join NoteComment on NoteComment.entityId = Drawing.noteCommentId where Drawing.entityId = ?", 1);
    int _argIndex = 1;
    if (entityId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, entityId);
    }
    // Returns an open Cursor that the caller owns and must close. The query runs on the calling
    // thread.
    return database.query(_sql);
  }

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    // Reads column 0 of every row as a String, whatever its name. NULL cells become null entries
    // rather than being skipped, so the list has one entry per row.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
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

  @Override
  public Single<List<LoadDrawing>> observeByNote(String noteId) {
    // The LEFT JOIN keeps each document of the note even without drawings, giving one row with
    // NULL drawing columns. A document with several drawings gives one row per drawing. Neither
    // table's isDeleted column is checked here.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT NoteDocument.noteId, Document.entityId as documentId, Drawing.drawingShapesXml as drawingXML, Drawing.drawingAnnotationsJson as drawingJSON, Drawing.pageIndex, Document.tilesPath, Document.rotateAngle FROM Document JOIN NoteDocument ON NoteDocument.documentId = Document.entityId LEFT JOIN Drawing ON Drawing.noteDocumentId = NoteDocument.entityId WHERE NoteDocument.noteId = ?", 1);
    int _argIndex = 1;
    if (noteId == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, noteId);
    }
    return RxRoom.createSingle(new Callable<List<LoadDrawing>>() {
      @Override
      protected void finalize() {
        _sql.release();
      }

      @Override
      public List<LoadDrawing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _sql, false, null);
        try {
          // Columns are read by position 0 to 6, so the SELECT list order must match the
          // LoadDrawing constructor's argument order.
          final List<LoadDrawing> _result = new ArrayList<LoadDrawing>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LoadDrawing _item;
            final String _tmpNoteId;
            if (_cursor.isNull(0)) {
              _tmpNoteId = null;
            } else {
              _tmpNoteId = _cursor.getString(0);
            }
            final String _tmpDocumentId;
            if (_cursor.isNull(1)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getString(1);
            }
            final String _tmpDrawingXML;
            if (_cursor.isNull(2)) {
              _tmpDrawingXML = null;
            } else {
              _tmpDrawingXML = _cursor.getString(2);
            }
            final String _tmpDrawingJSON;
            if (_cursor.isNull(3)) {
              _tmpDrawingJSON = null;
            } else {
              _tmpDrawingJSON = _cursor.getString(3);
            }
            final int _tmpPageIndex;
            // pageIndex and rotateAngle are read as primitive ints without the null check the text
            // columns get. pageIndex comes from the LEFT JOINed Drawing, so it is NULL for a
            // document with no drawing.
            _tmpPageIndex = _cursor.getInt(4);
            final String _tmpPath;
            if (_cursor.isNull(5)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(5);
            }
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(6);
            _item = new LoadDrawing(_tmpNoteId,_tmpDocumentId,_tmpDrawingXML,_tmpDrawingJSON,_tmpPageIndex,_tmpPath,_tmpAngle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Treats the first column of the first row as a flag. For example, SELECT EXISTS(...) returning
  // 1 gives true, and COUNT(*) returning 3 also gives true; 0 or an empty result gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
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

  // Returns the first column of the first row as an int, or 0 when the query returned no rows;
  // further rows and columns are ignored.
  @Override
  public int count(final SupportSQLiteQuery query) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Raw queries may not return every column, so missing ones (index -1) are skipped.
  private KtDrawing readDrawing(final Cursor cursor) {
    // Reads only the row the cursor currently points at and never moves it, so callers must
    // position the cursor first, as findOne and findSingle do with moveToFirst.
    final int _cursorIndexOfNoteCommentId = CursorUtil.getColumnIndex(cursor, "noteCommentId");
    final int _cursorIndexOfNoteDocumentId = CursorUtil.getColumnIndex(cursor, "noteDocumentId");
    final int _cursorIndexOfLeft = CursorUtil.getColumnIndex(cursor, "left");
    final int _cursorIndexOfTop = CursorUtil.getColumnIndex(cursor, "top");
    final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndex(cursor, "pageIndex");
    final int _cursorIndexOfDrawingShapesXml = CursorUtil.getColumnIndex(cursor, "drawingShapesXml");
    final int _cursorIndexOfDrawingAnnotationsJson = CursorUtil.getColumnIndex(cursor, "drawingAnnotationsJson");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtDrawing _item;
    final String _tmpNoteCommentId;
    // For example, a raw query that selects only Id and entityId gives null for all seven
    // constructor arguments here, while primaryKey and entityId are still set below.
    if (_cursorIndexOfNoteCommentId == -1 || cursor.isNull(_cursorIndexOfNoteCommentId)) {
      _tmpNoteCommentId = null;
    } else {
      _tmpNoteCommentId = cursor.getString(_cursorIndexOfNoteCommentId);
    }
    final String _tmpNoteDocumentId;
    if (_cursorIndexOfNoteDocumentId == -1 || cursor.isNull(_cursorIndexOfNoteDocumentId)) {
      _tmpNoteDocumentId = null;
    } else {
      _tmpNoteDocumentId = cursor.getString(_cursorIndexOfNoteDocumentId);
    }
    final Integer _tmpLeft;
    if (_cursorIndexOfLeft == -1 || cursor.isNull(_cursorIndexOfLeft)) {
      _tmpLeft = null;
    } else {
      _tmpLeft = cursor.getInt(_cursorIndexOfLeft);
    }
    final Integer _tmpTop;
    if (_cursorIndexOfTop == -1 || cursor.isNull(_cursorIndexOfTop)) {
      _tmpTop = null;
    } else {
      _tmpTop = cursor.getInt(_cursorIndexOfTop);
    }
    final Integer _tmpPageIndex;
    if (_cursorIndexOfPageIndex == -1 || cursor.isNull(_cursorIndexOfPageIndex)) {
      _tmpPageIndex = null;
    } else {
      _tmpPageIndex = cursor.getInt(_cursorIndexOfPageIndex);
    }
    final String _tmpDrawingShapesXml;
    if (_cursorIndexOfDrawingShapesXml == -1 || cursor.isNull(_cursorIndexOfDrawingShapesXml)) {
      _tmpDrawingShapesXml = null;
    } else {
      _tmpDrawingShapesXml = cursor.getString(_cursorIndexOfDrawingShapesXml);
    }
    final String _tmpDrawingAnnotationsJson;
    if (_cursorIndexOfDrawingAnnotationsJson == -1 || cursor.isNull(_cursorIndexOfDrawingAnnotationsJson)) {
      _tmpDrawingAnnotationsJson = null;
    } else {
      _tmpDrawingAnnotationsJson = cursor.getString(_cursorIndexOfDrawingAnnotationsJson);
    }
    _item = new KtDrawing(_tmpNoteCommentId,_tmpNoteDocumentId,_tmpLeft,_tmpTop,_tmpPageIndex,_tmpDrawingShapesXml,_tmpDrawingAnnotationsJson);
    // An absent Id column leaves primaryKey at whatever the KtDrawing constructor set, whereas a
    // present NULL sets it to null explicitly.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _item.primaryKey = null;
      } else {
        _item.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    // As with Id, the setter runs only when the column is present, so an absent entityId leaves
    // the constructed value untouched.
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
      }
      _item.setEntityId(_tmpEntityId);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _item.setEntityVersion(_tmpEntityVersion);
    }
    // Uses the same mapping as the list queries: NULL stays null and any nonzero integer becomes
    // true.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    // Always returns an object, even when none of the expected columns were present.
    return _item;
  }
}
