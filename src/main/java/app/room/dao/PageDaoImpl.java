/*
 * Stores KtPage records in the Page table through Room and reads them back as pages, strings,
 * counts or flags. The constructor builds three statement adapters that bind a page's seventeen
 * fields by position: one inserts or replaces, one deletes by Id, and one updates by Id. Each
 * blocking write wraps its adapter call in begin, mark-successful and end, so a thrown error rolls
 * the whole call back. Reads run a query through DBUtil.query and map rows either with fixed
 * column lookups or with the lenient __pageFromCursor used for caller-supplied queries. The Rx
 * methods defer the same work until subscription, and the only state shared between methods is the
 * database handle and the three adapters.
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

import com.solrefen.solrefen.room.models.documents.KtPage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Every method goes through the one RoomDatabase handle, so transaction state is shared across all
 * of them on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PageDaoImpl implements PageDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement; insert, insertAll, insertRx and insertAllRx all reuse
  // it, binding one entity at a time.
  private final EntityInsertionAdapter<KtPage> __insertionAdapter;

  // Binds only the primary key; delete is its sole user.
  private final EntityDeletionOrUpdateAdapter<KtPage> __deletionAdapter;

  // Binds all seventeen columns plus the key again for the WHERE clause; update is its sole user.
  private final EntityDeletionOrUpdateAdapter<KtPage> __updateAdapter;

  // Building the adapters only supplies SQL text and bind logic, so construction touches no data.
  public PageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<KtPage>(__db) {
      @Override
      protected String createQuery() {
        // A new row that collides with an existing one on a unique constraint deletes that row and
        // inserts this one, so insert doubles as an upsert. The column order here fixes the
        // positional indexes used in bind below, and a column added or moved here must be moved
        // there too.
        return "INSERT OR REPLACE INTO `Page` (`documentId`,`versionId`,`pageIndex`,`width`,`height`,`zoomLevelNumber`,`tileSize`,`bigThumbWidth`,`bigThumbHeight`,`smallThumbWidth`,`smallThumbHeight`,`tilesPath`,`reference`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter is checked first because the statement can bind a null only through
      // bindNull. Integer values go through bindLong by widening, so a pageIndex of 7 is stored as
      // the integer 7.
      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPage value) {
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionId());
        }
        if (value.getPageIndex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPageIndex());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHeight());
        }
        if (value.getZoomLevelNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getZoomLevelNumber());
        }
        if (value.getTileSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTileSize());
        }
        if (value.getBigThumbWidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBigThumbWidth());
        }
        if (value.getBigThumbHeight() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBigThumbHeight());
        }
        if (value.getSmallThumbWidth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSmallThumbWidth());
        }
        if (value.getSmallThumbHeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSmallThumbHeight());
        }
        if (value.getTilesPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTilesPath());
        }
        if (value.getReference() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReference());
        }
        // primaryKey is read as a field rather than through a getter; a null key binds NULL and
        // leaves the choice of Id to SQLite.
        final Long _tmpId = value.primaryKey;
        if (_tmpId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmpId);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getEntityVersion());
        }
        // Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays NULL
        // rather than turning into false.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<KtPage>(__db) {
      @Override
      protected String createQuery() {
        // With a null primaryKey the clause reads Id = NULL, which matches no row in SQL, so
        // deleting an unsaved page changes nothing.
        return "DELETE FROM `Page` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPage value) {
        final Long _tmpId = value.primaryKey;
        if (_tmpId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmpId);
        }
      }
    };
    // The SET list re-binds Id from the same primaryKey used in the WHERE clause, so a page's Id
    // never changes through update.
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<KtPage>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; update then ends
        // its transaction without marking success.
        return "UPDATE OR ABORT `Page` SET `documentId` = ?,`versionId` = ?,`pageIndex` = ?,`width` = ?,`height` = ?,`zoomLevelNumber` = ?,`tileSize` = ?,`bigThumbWidth` = ?,`bigThumbHeight` = ?,`smallThumbWidth` = ?,`smallThumbHeight` = ?,`tilesPath` = ?,`reference` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtPage value) {
        if (value.getDocumentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDocumentId());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionId());
        }
        if (value.getPageIndex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPageIndex());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHeight());
        }
        if (value.getZoomLevelNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getZoomLevelNumber());
        }
        if (value.getTileSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTileSize());
        }
        if (value.getBigThumbWidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBigThumbWidth());
        }
        if (value.getBigThumbHeight() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBigThumbHeight());
        }
        if (value.getSmallThumbWidth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSmallThumbWidth());
        }
        if (value.getSmallThumbHeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSmallThumbHeight());
        }
        if (value.getTilesPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTilesPath());
        }
        if (value.getReference() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReference());
        }
        final Long _tmpId = value.primaryKey;
        if (_tmpId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmpId);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getEntityVersion());
        }
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        // This is the 18th placeholder, the WHERE Id. A null key matches no row, so updating a
        // page that was never stored writes nothing and raises no error.
        final Long _tmpWhereId = value.primaryKey;
        if (_tmpWhereId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmpWhereId);
        }
      }
    };
  }

  // An empty list means that every column maps directly to a String, Integer, Long or 0/1 value,
  // with no type converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Used for caller-supplied queries whose column set is unknown. getColumnIndex returns -1 for an
  // absent column instead of throwing, so a query selecting only a few columns still yields a
  // page.
  private KtPage __pageFromCursor(final Cursor _cursor) {
    final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndex(_cursor, "documentId");
    final int _cursorIndexOfVersionId = CursorUtil.getColumnIndex(_cursor, "versionId");
    final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndex(_cursor, "pageIndex");
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
    final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
    final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndex(_cursor, "zoomLevelNumber");
    final int _cursorIndexOfTileSize = CursorUtil.getColumnIndex(_cursor, "tileSize");
    final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndex(_cursor, "bigThumbWidth");
    final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndex(_cursor, "bigThumbHeight");
    final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndex(_cursor, "smallThumbWidth");
    final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndex(_cursor, "smallThumbHeight");
    final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndex(_cursor, "tilesPath");
    final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "reference");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");

    final KtPage _result;
    final String _tmpDocumentId;
    // The three constructor arguments fall back to null when their column is missing or holds
    // NULL; a query without documentId still builds a page with a null documentId.
    if (_cursorIndexOfDocumentId == -1 || _cursor.isNull(_cursorIndexOfDocumentId)) {
      _tmpDocumentId = null;
    } else {
      _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
    }
    final String _tmpVersionId;
    if (_cursorIndexOfVersionId == -1 || _cursor.isNull(_cursorIndexOfVersionId)) {
      _tmpVersionId = null;
    } else {
      _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
    }
    final Integer _tmpPageIndex;
    if (_cursorIndexOfPageIndex == -1 || _cursor.isNull(_cursorIndexOfPageIndex)) {
      _tmpPageIndex = null;
    } else {
      _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
    }
    // For the setter-backed fields below, a missing column skips the setter, so the field keeps
    // whatever the constructor left in it. A NULL in a present column, by contrast, sets the field
    // to null.
    _result = new KtPage(_tmpDocumentId,_tmpVersionId,_tmpPageIndex);
    if (_cursorIndexOfWidth != -1) {
      final Integer _tmpWidth;
      if (_cursor.isNull(_cursorIndexOfWidth)) {
        _tmpWidth = null;
      } else {
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
      }
      _result.setWidth(_tmpWidth);
    }
    if (_cursorIndexOfHeight != -1) {
      final Integer _tmpHeight;
      if (_cursor.isNull(_cursorIndexOfHeight)) {
        _tmpHeight = null;
      } else {
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
      }
      _result.setHeight(_tmpHeight);
    }
    if (_cursorIndexOfZoomLevelNumber != -1) {
      final Integer _tmpZoomLevelNumber;
      if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
        _tmpZoomLevelNumber = null;
      } else {
        _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
      }
      _result.setZoomLevelNumber(_tmpZoomLevelNumber);
    }
    if (_cursorIndexOfTileSize != -1) {
      final Integer _tmpTileSize;
      if (_cursor.isNull(_cursorIndexOfTileSize)) {
        _tmpTileSize = null;
      } else {
        _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
      }
      _result.setTileSize(_tmpTileSize);
    }
    if (_cursorIndexOfBigThumbWidth != -1) {
      final Integer _tmpBigThumbWidth;
      if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
        _tmpBigThumbWidth = null;
      } else {
        _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
      }
      _result.setBigThumbWidth(_tmpBigThumbWidth);
    }
    if (_cursorIndexOfBigThumbHeight != -1) {
      final Integer _tmpBigThumbHeight;
      if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
        _tmpBigThumbHeight = null;
      } else {
        _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
      }
      _result.setBigThumbHeight(_tmpBigThumbHeight);
    }
    if (_cursorIndexOfSmallThumbWidth != -1) {
      final Integer _tmpSmallThumbWidth;
      if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
        _tmpSmallThumbWidth = null;
      } else {
        _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
      }
      _result.setSmallThumbWidth(_tmpSmallThumbWidth);
    }
    if (_cursorIndexOfSmallThumbHeight != -1) {
      final Integer _tmpSmallThumbHeight;
      if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
        _tmpSmallThumbHeight = null;
      } else {
        _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
      }
      _result.setSmallThumbHeight(_tmpSmallThumbHeight);
    }
    if (_cursorIndexOfTilesPath != -1) {
      final String _tmpTilesPath;
      if (_cursor.isNull(_cursorIndexOfTilesPath)) {
        _tmpTilesPath = null;
      } else {
        _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
      }
      _result.setTilesPath(_tmpTilesPath);
    }
    if (_cursorIndexOfReference != -1) {
      final String _tmpReference;
      if (_cursor.isNull(_cursorIndexOfReference)) {
        _tmpReference = null;
      } else {
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
      }
      _result.setReference(_tmpReference);
    }
    // The key is assigned directly to the field; a projection without Id leaves it untouched, and
    // update or delete on such a page then matches no row.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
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
    // Any nonzero stored integer reads back as true, so 1 and 5 both give true, 0 gives false, and
    // NULL gives null.
    if (_cursorIndexOfDeleted != -1) {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
      }
      final Boolean _tmpDeleted;
      if (_tmp == null) {
        _tmpDeleted = null;
      } else {
        _tmpDeleted = _tmp != 0;
      }
      _result.setDeleted(_tmpDeleted);
    }
    return _result;
  }

  // Returns the live pages of one document in page order, reading every row into memory before
  // returning.
  @Override
  public List<KtPage> getPagesForDocument(final String docId) {
    // isDeleted = 0 also leaves out rows whose isDeleted is NULL, because NULL = 0 is not true in
    // SQL. Rows with equal pageIndex come back in no fixed order relative to each other.
    final String _sql = "Select * from Page where documentId = ? and isDeleted = 0 order by pageIndex";
    // The statement comes from a shared pool sized for one argument and must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null docId binds NULL, and documentId = NULL matches nothing, so the result is an empty
    // list rather than every page without a document.
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    // Fails fast when a suspending transaction is open on this thread, instead of running this
    // blocking read inside it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * always returns every Page column, so each lookup throws if the table lacks one
      // rather than silently yielding null fields.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pageIndex");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfZoomLevelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevelNumber");
      final int _cursorIndexOfTileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tileSize");
      final int _cursorIndexOfBigThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbWidth");
      final int _cursorIndexOfBigThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigThumbHeight");
      final int _cursorIndexOfSmallThumbWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbWidth");
      final int _cursorIndexOfSmallThumbHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "smallThumbHeight");
      final int _cursorIndexOfTilesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tilesPath");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // getCount only presizes the list, and each loop pass appends exactly one page per row.
      final List<KtPage> _result = new ArrayList<KtPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtPage _item;
        final String _tmpDocumentId;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final String _tmpVersionId;
        if (_cursor.isNull(_cursorIndexOfVersionId)) {
          _tmpVersionId = null;
        } else {
          _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        }
        final Integer _tmpPageIndex;
        if (_cursor.isNull(_cursorIndexOfPageIndex)) {
          _tmpPageIndex = null;
        } else {
          _tmpPageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        }
        // Unlike __pageFromCursor, every setter below runs for each row, so a NULL column always
        // overwrites the constructor's value with null.
        _item = new KtPage(_tmpDocumentId,_tmpVersionId,_tmpPageIndex);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpZoomLevelNumber;
        if (_cursor.isNull(_cursorIndexOfZoomLevelNumber)) {
          _tmpZoomLevelNumber = null;
        } else {
          _tmpZoomLevelNumber = _cursor.getInt(_cursorIndexOfZoomLevelNumber);
        }
        _item.setZoomLevelNumber(_tmpZoomLevelNumber);
        final Integer _tmpTileSize;
        if (_cursor.isNull(_cursorIndexOfTileSize)) {
          _tmpTileSize = null;
        } else {
          _tmpTileSize = _cursor.getInt(_cursorIndexOfTileSize);
        }
        _item.setTileSize(_tmpTileSize);
        final Integer _tmpBigThumbWidth;
        if (_cursor.isNull(_cursorIndexOfBigThumbWidth)) {
          _tmpBigThumbWidth = null;
        } else {
          _tmpBigThumbWidth = _cursor.getInt(_cursorIndexOfBigThumbWidth);
        }
        _item.setBigThumbWidth(_tmpBigThumbWidth);
        final Integer _tmpBigThumbHeight;
        if (_cursor.isNull(_cursorIndexOfBigThumbHeight)) {
          _tmpBigThumbHeight = null;
        } else {
          _tmpBigThumbHeight = _cursor.getInt(_cursorIndexOfBigThumbHeight);
        }
        _item.setBigThumbHeight(_tmpBigThumbHeight);
        final Integer _tmpSmallThumbWidth;
        if (_cursor.isNull(_cursorIndexOfSmallThumbWidth)) {
          _tmpSmallThumbWidth = null;
        } else {
          _tmpSmallThumbWidth = _cursor.getInt(_cursorIndexOfSmallThumbWidth);
        }
        _item.setSmallThumbWidth(_tmpSmallThumbWidth);
        final Integer _tmpSmallThumbHeight;
        if (_cursor.isNull(_cursorIndexOfSmallThumbHeight)) {
          _tmpSmallThumbHeight = null;
        } else {
          _tmpSmallThumbHeight = _cursor.getInt(_cursorIndexOfSmallThumbHeight);
        }
        _item.setSmallThumbHeight(_tmpSmallThumbHeight);
        final String _tmpTilesPath;
        if (_cursor.isNull(_cursorIndexOfTilesPath)) {
          _tmpTilesPath = null;
        } else {
          _tmpTilesPath = _cursor.getString(_cursorIndexOfTilesPath);
        }
        _item.setTilesPath(_tmpTilesPath);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _item.setReference(_tmpReference);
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
        // A nonzero stored integer becomes true here too, though the WHERE clause means only rows
        // stored as 0 reach this point.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        final Boolean _tmpDeleted;
        if (_tmp == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp != 0;
        }
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled statement only after
      // its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the integer in the first column of the first row, for example 12 for a counting query
  // that finds twelve rows. An empty result gives 0, and any further rows or columns are ignored.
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

  // All entities are written in one transaction, so an exception on the fifth of ten leaves none
  // of the ten stored. An empty list commits an empty transaction.
  @Override
  public void insertAll(final List<? extends KtPage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(entities);
      // Marking success must come after every write and before endTransaction; without it
      // endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Nothing runs at call time; RxRoom.createSingle runs the callable on subscription and each new
  // subscriber runs the query again.
  @Override
  public Single<KtPage> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtPage>() {
      @Override
      public KtPage call() throws Exception {
        // This path skips assertNotSuspendingTransaction, unlike findOne, and relies on the
        // Single's scheduling for which thread runs it.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtPage _result;
          // Only the first row is mapped and later rows are ignored, so an unordered query can
          // hand back a different page on each run.
          if(_cursor.moveToFirst()) {
            _result = __pageFromCursor(_cursor);
          } else {
            _result = null;
          }
          if (_result == null) {
            // The message carries query.getSql(), so whatever that method returns appears in the
            // exception text.
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Removes the row whose Id equals entity.primaryKey; the other fields of the entity play no part
  // in matching.
  @Override
  public void delete(final KtPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that number is dropped here, so callers
      // cannot tell a real delete from a no-op.
      __deletionAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking counterpart of findSingle: an empty result returns null instead of raising an error,
  // and rows beyond the first are ignored.
  @Override
  public KtPage findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtPage _result;
      if(_cursor.moveToFirst()) {
        _result = __pageFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Takes the same insert-or-replace path as insertAll but for one entity in its own transaction.
  @Override
  public void insert(final KtPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Completable.fromCallable defers the write until subscription, so calling insertRx alone stores
  // nothing. Each subscription runs its own transaction.
  @Override
  public Completable insertRx(final KtPage entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // This callable skips assertNotSuspendingTransaction, which the blocking insert performs.
        __db.beginTransaction();
        try {
          __insertionAdapter.insert(entity);
          __db.setTransactionSuccessful();
          // Returning null is how a Callable of Void completes; the Completable turns that into
          // completion, and a thrown exception into an error.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Combines the deferred start of insertRx with the all-or-nothing batch behaviour of insertAll.
  @Override
  public Completable insertAllRx(final List<? extends KtPage> entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapter.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Rewrites all columns of the row whose Id matches entity.primaryKey, so null fields on the
  // entity overwrite stored values with NULL.
  @Override
  public void update(final KtPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded; an entity with no matching row leaves the table
      // unchanged without an error.
      __updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Collects column 0 of every row in row order, keeping database NULLs as null entries; any other
  // columns are ignored.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // An empty result gives an empty list, never null.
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

  // Reads the first column of the first row as an integer, so a query yielding 0 gives false, one
  // yielding 3 gives true, and a query with no rows gives false.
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
}
