/*
 * Room data-access implementation for the NoteDocument table, mapping KtNoteDocument objects to
 * rows and back. Writes go through three prepared adapters, and each write runs inside a
 * transaction that is committed only when the adapter call returns normally. ForeignKey fields are
 * stored as strings through ForeignKeyConverter, and isDeleted is stored as 1 or 0. Reads run
 * either fixed SQL with one bound string or a query supplied by the caller, and turn the cursor
 * into entities, strings, counts or booleans. Rx variants defer the same work until subscription.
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

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDocumentDaoImpl implements NoteDocumentDao {
  // Every query and transaction runs against this database, and the three adapters are built on
  // it.
  private final RoomDatabase __db;

  // Reused for insert, insertAll and both Rx inserts, so all four share the same
  // replace-on-conflict SQL.
  private final EntityInsertionAdapter<KtNoteDocument> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<KtNoteDocument> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<KtNoteDocument> updateAdapter;

  // Turns the note and document ForeignKey fields into the strings stored in noteId and
  // documentId, and turns those strings back on read.
  private final ForeignKeyConverter typeConverters = new ForeignKeyConverter();

  public NoteDocumentDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.insertAdapter = new EntityInsertionAdapter<KtNoteDocument>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE: a row that clashes on a unique or primary key is deleted and the new
        // row is written in its place.
        return "INSERT OR REPLACE INTO `NoteDocument` (`noteId`,`formItemId`,`documentId`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteDocument entity) {
        // Parameter indexes follow the column list in the query, from 1 for noteId to 8 for
        // isDeleted; every null value is bound as SQL NULL.
        final String __tmpNoteId = typeConverters.fromForeignKey(entity.getNote());
        if (__tmpNoteId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, __tmpNoteId);
        }
        if (entity.getFormItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFormItemId());
        }
        final String __tmpDocumentId = typeConverters.fromForeignKey(entity.getDocument());
        if (__tmpDocumentId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __tmpDocumentId);
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDisplayOrder());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEntityVersion());
        }
        // isDeleted is stored as 1 for true and 0 for false, and null stays NULL.
        final Integer __tmp;
        if (entity.isDeleted() == null) {
          __tmp = null;
        } else {
          __tmp = entity.isDeleted() ? 1 : 0;
        }
        if (__tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, __tmp);
        }
      }
    };
    // Deletes by Id alone; the entity's other fields play no part in matching.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtNoteDocument>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `NoteDocument` WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteDocument entity) {
        // A null primaryKey binds NULL, and since Id = NULL is never true in SQL, no row is
        // deleted.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtNoteDocument>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts this statement and raises an error rather
        // than replacing rows.
        return "UPDATE OR ABORT `NoteDocument` SET `noteId` = ?,`formItemId` = ?,`documentId` = ?,`displayOrder` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtNoteDocument entity) {
        final String __tmpNoteId = typeConverters.fromForeignKey(entity.getNote());
        if (__tmpNoteId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, __tmpNoteId);
        }
        if (entity.getFormItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFormItemId());
        }
        final String __tmpDocumentId = typeConverters.fromForeignKey(entity.getDocument());
        if (__tmpDocumentId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __tmpDocumentId);
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDisplayOrder());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getEntityVersion());
        }
        final Integer __tmp;
        if (entity.isDeleted() == null) {
          __tmp = null;
        } else {
          __tmp = entity.isDeleted() ? 1 : 0;
        }
        if (__tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, __tmp);
        }
        // Parameter 9 is the WHERE Id and is the same primaryKey bound at 5, so the row is matched
        // by its own Id and that Id is rewritten unchanged.
        if (entity.primaryKey == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.primaryKey);
        }
      }
    };
  }

  // Fails fast if called inside a suspending Room transaction. If the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction in finally rolls the write back.
  @Override
  public void insert(final KtNoteDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertAdapter.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in one transaction, so a failure on any row rolls back the whole list.
  @Override
  public void insertAll(final List<? extends KtNoteDocument> document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertAdapter.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The affected-row count from handle is discarded, so an entity whose Id matches no row is a
  // silent no-op.
  @Override
  public void update(final KtNoteDocument noteDocument) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapter.handle(noteDocument);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // As with update, a missing row is not reported; nothing is deleted and the transaction still
  // commits.
  @Override
  public void delete(final KtNoteDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      deleteAdapter.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an open cursor without the thread assertion the other reads make; the caller owns it
  // and must close it.
  @Override
  public Cursor rawQuery(final SupportSQLiteQuery query) {
    return __db.query(query);
  }

  // Reads only the first row, and no row gives null rather than an error. Columns absent from the
  // query's projection are tolerated by __readDocument.
  @Override
  public KtNoteDocument findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtNoteDocument _result;
      if (_cursor.moveToFirst()) {
        _result = __readDocument(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<KtNoteDocument> findByNote(final String id) {
    // Keeps only rows with isDeleted = 0; rows whose isDeleted is NULL are left out too, because
    // NULL = 0 is not true. A null id binds NULL, which matches nothing and gives an empty list.
    final String _sql = "Select * from NoteDocument where noteId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow requires every column to be in the result, so SELECT * must cover
      // all eight.
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfFormItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "formItemId");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // getCount presizes the list, and moveToNext from the start position visits each row exactly
      // once.
      final List<KtNoteDocument> _result = new ArrayList<KtNoteDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtNoteDocument _item;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final ForeignKey _tmpNote_1 = typeConverters.toForeignKey(_tmpNote);
        final String _tmpFormItemId;
        if (_cursor.isNull(_cursorIndexOfFormItemId)) {
          _tmpFormItemId = null;
        } else {
          _tmpFormItemId = _cursor.getString(_cursorIndexOfFormItemId);
        }
        final String _tmpDocument;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocument = null;
        } else {
          _tmpDocument = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final ForeignKey _tmpDocument_1 = typeConverters.toForeignKey(_tmpDocument);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        // The four domain columns go through the constructor, and the remaining four are set on
        // the object afterwards.
        _item = new KtNoteDocument(_tmpNote_1,_tmpFormItemId,_tmpDocument_1,_tmpDisplayOrder);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setEntityId(_cursor.isNull(_cursorIndexOfEntityId) ? null : _cursor.getString(_cursorIndexOfEntityId));
        _item.setEntityVersion(_cursor.isNull(_cursorIndexOfEntityVersion) ? null : _cursor.getInt(_cursorIndexOfEntityVersion));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // Any non-zero stored value reads as true, so a stored 2 becomes true and 0 becomes false.
        _item.setDeleted(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the pooled statement is handed back to Room.
      _statement.release();
    }
  }

  @Override
  public Cursor getCursorByEntity(final String id) {
    // Builds one summary row for the NoteDocument with the given entityId. The left joins keep the
    // row even when the form item, note, form or document is missing, and those columns then come
    // back NULL. Form is joined on noteId as well, so one id may resolve to a note, a form or
    // both. isNote is 0 when the count subquery on Note finds nothing, otherwise 1.
    final String _sql = "Select Note.subject as noteSubject, Form.subject as formSubject, FormItem.code as formItemCode, FormItem.title as formItemTitle , NoteDocument.noteId, Document.name as documentName, (CASE WHEN (Select count(*) from Note where entityId = noteId) = 0 then 0 ELSE 1 END) as isNote  from NoteDocument Left JOIN FormItem on NoteDocument.formItemId = FormItem.entityId left join Note on NoteDocument.noteId = Note.entityId left join Form on NoteDocument.noteId = Form.entityId left join Document on NoteDocument.documentId = Document.entityId where NoteDocument.entityId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The cursor is returned open, and the caller must close it.
    return __db.query(_statement);
  }

  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Takes the first column of every row as text and keeps NULL values as null entries, so the
      // list size always equals the row count.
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

  // Expects the query's first column to be numeric, as from SELECT COUNT(*) or EXISTS(...). Zero
  // or no row gives false and any other value gives true, so a count of 3 gives true.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  @Override
  public io.reactivex.rxjava3.core.Single<KtNoteDocument> findSingle(final SupportSQLiteQuery query) {
    // Runs the query again on each subscription. Unlike findOne, no row ends the Single with
    // EmptyResultSetException, because a Single cannot emit null.
    return RxRoom.createSingle(new Callable<KtNoteDocument>() {
      @Override
      public KtNoteDocument call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtNoteDocument _result;
          if (_cursor.moveToFirst()) {
            _result = __readDocument(_cursor);
          } else {
            _result = null;
          }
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
  public io.reactivex.rxjava3.core.Completable insertRx(final KtNoteDocument document) {
    // Nothing is written until subscription, and the write runs on whatever thread subscribes,
    // with no thread assertion. An exception rolls the transaction back and completes with an
    // error.
    return io.reactivex.rxjava3.core.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          insertAdapter.insert(document);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.rxjava3.core.Completable insertAllRx(final List<? extends KtNoteDocument> document) {
    // Same as insertRx but for a list in one transaction, so either every row is written or none
    // is.
    return io.reactivex.rxjava3.core.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          insertAdapter.insert(document);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns the first column of the first row as an int, or 0 when the query yields no row.
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  @Override
  public String findNoteIdByDocument(final String documentId) {
    // Returns the name of the Project reached through Note.projectId for a note linked to this
    // document, not a note id. Inner joins drop links whose note or project is missing, and with
    // no ORDER BY the chosen link is unspecified when there are several. The result is null when
    // no link exists.
    final String _sql = "SELECT Project.name FROM NoteDocument JOIN Note ON Note.entityId = NoteDocument.noteId JOIN Project ON Project.entityId = Note.projectId WHERE NoteDocument.documentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (documentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, documentId);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByNoteId(final String id) {
    // Returns the largest displayOrder among the note's live rows, not a row count; for example,
    // orders 0, 1 and 3 give 3.
    final String _sql = "Select MAX(displayOrder) from NoteDocument where noteId = ? and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  // Columns missing from the result are left unset
  private KtNoteDocument __readDocument(final Cursor _cursor) {
    final KtNoteDocument _result;
    // getColumnIndex returns -1 for an absent column instead of throwing, which lets narrower
    // projections still map.
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "noteId");
    final int _cursorIndexOfFormItemId = CursorUtil.getColumnIndex(_cursor, "formItemId");
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(_cursor, "documentId");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    final ForeignKey _tmpNote;
    // An absent noteId gives a null ForeignKey without calling the converter, while a NULL value
    // that is present is still passed to toForeignKey.
    if (_cursorIndexOfNote == -1) {
      _tmpNote = null;
    } else {
      final String _tmpNote_1;
      if (_cursor.isNull(_cursorIndexOfNote)) {
        _tmpNote_1 = null;
      } else {
        _tmpNote_1 = _cursor.getString(_cursorIndexOfNote);
      }
      _tmpNote = typeConverters.toForeignKey(_tmpNote_1);
    }
    final String _tmpFormItemId;
    if (_cursorIndexOfFormItemId == -1) {
      _tmpFormItemId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFormItemId)) {
        _tmpFormItemId = null;
      } else {
        _tmpFormItemId = _cursor.getString(_cursorIndexOfFormItemId);
      }
    }
    final ForeignKey _tmpDocument;
    if (_cursorIndexOfDocumentId == -1) {
      _tmpDocument = null;
    } else {
      final String _tmpDocument_1;
      if (_cursor.isNull(_cursorIndexOfDocumentId)) {
        _tmpDocument_1 = null;
      } else {
        _tmpDocument_1 = _cursor.getString(_cursorIndexOfDocumentId);
      }
      _tmpDocument = typeConverters.toForeignKey(_tmpDocument_1);
    }
    final Integer _tmpDisplayOrder;
    if (_cursorIndexOfDisplayOrder == -1) {
      _tmpDisplayOrder = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
      }
    }
    // For example, SELECT Id, noteId yields an entity whose primaryKey and note come from the row,
    // with the other constructor fields null.
    _result = new KtNoteDocument(_tmpNote,_tmpFormItemId,_tmpDocument,_tmpDisplayOrder);
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmp_id;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmp_id = null;
      } else {
        _tmp_id = _cursor.getString(_cursorIndexOfEntityId);
      }
      _result.setEntityId(_tmp_id);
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
      final Integer _tmpIsDeleted;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmp;
      _tmp = _tmpIsDeleted == null ? null : _tmpIsDeleted != 0;
      _result.setDeleted(_tmp);
    }
    return _result;
  }

  // Empty, so no converter has to be supplied from outside; ForeignKeyConverter is created
  // directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
