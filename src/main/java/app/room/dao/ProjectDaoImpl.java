/*
 * Stores and reads project rows through Room. Insertion, deletion and update adapters bind a
 * KtProject's fields to positional SQL parameters, and the query methods read cursors back into
 * KtProject, ShareOptions, FolderEntry or plain values. Every write runs between beginTransaction
 * and endTransaction, so a bind or statement that throws leaves nothing committed. Booleans are
 * stored as 1/0 integers and dates as Long timestamps through one shared DateConverter, and a null
 * field becomes SQL NULL in both directions. Selection lives in the isSelected column:
 * clearSelection and selectProject write it, and getSelectedProjectId reads it.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.document.model.FolderEntry;
import app.document.model.ShareOptions;

import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.projects.KtProjectVisibility;
import com.solrefen.solrefen.room.typeconverters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements ProjectDao over one RoomDatabase. The adapters and shared statements are built once
 * in the constructor and reused by every call, so all methods of an instance share the same
 * compiled statements and the same converter.
 */
public final class ProjectDaoImpl implements ProjectDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against. It also
   * owns the transactions that the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Writes Project rows with INSERT OR REPLACE. A project whose key collides with an existing row
   * therefore replaces that row instead of raising a constraint error, which lets insert and
   * insertAll also act as an upsert.
   */
  private final EntityInsertionAdapter<KtProject> __insertionAdapterOfKtProject;

  /**
   * Applies the same replace-on-conflict insert to ProjectVisibility rows, which tie a projectId
   * to an invited and an inviter user id.
   */
  private final EntityInsertionAdapter<KtProjectVisibility> __insertionAdapterOfKtProjectVisibility;

  /**
   * Deletes by the Id column only. Every other field of the passed project is ignored, so a stale
   * copy still deletes the row as long as its primaryKey matches.
   */
  private final EntityDeletionOrUpdateAdapter<KtProject> __deletionAdapterOfKtProject;

  /**
   * Rewrites all 17 Project columns of the row whose Id equals the project's primaryKey. OR ABORT
   * makes a constraint violation fail the statement, and that failure rolls back the enclosing
   * transaction in update().
   */
  private final EntityDeletionOrUpdateAdapter<KtProject> __updateAdapterOfKtProject;

  /**
   * Pooled statement that flags one project as selected by entityId. It leaves the flag on other
   * rows unchanged.
   */
  private final SharedSQLiteStatement __preparedStmtOfSelectProject;

  /**
   * Pooled statement that clears the selection flag on every row that currently has it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSelection;

  /**
   * Single converter shared by all binds and reads. It turns Date values into Long timestamps for
   * the Project date columns and turns timestamps back into Date on read.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Builds the adapters and statement factories without running any SQL. Each query string is
   * compiled later, when its adapter or statement is first used.
   */
  public ProjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtProject = new EntityInsertionAdapter<KtProject>(__db) {
      @Override
      protected String createQuery() {
        // The 17 placeholders are filled by bind below in exactly this column order. Adding or
        // moving a column means changing this list, every index in bind, and the update adapter as
        // well.
        return "INSERT OR REPLACE INTO `Project` (`code`,`isActive`,`fromDemo`,`hasToBeSynced`,`logoUrl`,`name`,`entityCreationDate`,`startDate`,`endDate`,`lastOpenedDate`,`hideParticipantVisibility`,`lastSyncDate`,`isSelected`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProject value) {
        // Each nullable field is bound as SQL NULL when it is null and by its type otherwise.
        // Indexes are 1-based and follow the column list above, so index 1 is code and index 17 is
        // isDeleted.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        // A Boolean becomes 1 or 0, and a null Boolean stays NULL instead of defaulting to false.
        // For example, isActive() true binds 1 at index 2, false binds 0, and null binds NULL.
        final Integer _tmp;
        if (value.isActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.isActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // fromDemo follows the same three-way Boolean rule at index 3, so a project with no demo
        // flag set stores NULL, not 0.
        final Integer _tmp_1;
        if (value.getFromDemo() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFromDemo() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // hasToBeSynced is stored at index 4. getUnsyncedProjects and searchProjects filter on
        // this column with = 1, so only a stored 1 makes the project count as needing sync there.
        final Integer _tmp_2;
        if (value.getHasToBeSynced() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHasToBeSynced() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Each date goes through the converter first, and the Long it returns is bound. A null
        // result is bound as NULL, so the column only ever holds integers or NULL.
        final Long _tmp_3 = __dateConverter.toTimestamp(value.getEntityCreationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Long _tmp_4 = __dateConverter.toTimestamp(value.getStartDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Long _tmp_5 = __dateConverter.toTimestamp(value.getEndDate());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        final Long _tmp_6 = __dateConverter.toTimestamp(value.getLastOpenedDate());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        // hideParticipantVisibility is stored at index 11 with the same 1/0/NULL encoding as the
        // other Booleans.
        final Integer _tmp_7;
        if (value.getHideParticipantVisibility() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getHideParticipantVisibility() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_7);
        }
        final Long _tmp_8 = __dateConverter.toTimestamp(value.getLastSyncDate());
        if (_tmp_8 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_8);
        }
        // isSelected is stored at index 13. Inserting a project with isSelected true flags it
        // directly, without going through selectProject or clearing the previous selection.
        final Integer _tmp_9;
        if (value.isSelected() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSelected() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_9);
        }
        // primaryKey fills the Id column at index 14. With REPLACE, a row carrying the same Id is
        // overwritten rather than duplicated.
        if (value.primaryKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEntityId());
        }
        // entityVersion is bound as a long at index 16 when present. It is read back with getInt,
        // so only values that fit in an int survive a round trip unchanged.
        if (value.getEntityVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getEntityVersion());
        }
        final Integer _tmp_10;
        if (value.isDeleted() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_10);
        }
      }
    };
    // Binds the eight ProjectVisibility columns in their listed order. The user ids and projectId
    // are bound as text, isCreator and isDeleted as 1/0/NULL, and primaryKey goes into Id at index
    // 5.
    this.__insertionAdapterOfKtProjectVisibility = new EntityInsertionAdapter<KtProjectVisibility>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ProjectVisibility` (`invitedUserId`,`inviterUserId`,`isCreator`,`projectId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProjectVisibility value) {
        if (value.getInvitedUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvitedUserId());
        }
        if (value.getInviterUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInviterUserId());
        }
        // isCreator = 1 is what the author LEFT JOIN in searchProjects looks for, so this flag
        // decides which visibility row supplies the author name.
        final Integer _tmp;
        if (value.isCreator() == null) {
          _tmp = null;
        } else {
          _tmp = value.isCreator() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // projectId holds the project's entityId, not its numeric Id. searchProjects joins on
        // ProjectVisibility.projectId = Project.entityId.
        if (value.getProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjectId());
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
        // isDeleted = 0 is required by both visibility joins in searchProjects, so a visibility
        // row stored with 1 or NULL hides that link from the search.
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
    this.__deletionAdapterOfKtProject = new EntityDeletionOrUpdateAdapter<KtProject>(__db) {
      @Override
      protected String createQuery() {
        // handle runs this statement once per project and returns the number of rows removed.
        // delete() discards that count.
        return "DELETE FROM `Project` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProject value) {
        // A null primaryKey binds NULL, and Id = NULL is never true in SQL, so such a project
        // deletes nothing and no error is raised.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtProject = new EntityDeletionOrUpdateAdapter<KtProject>(__db) {
      @Override
      protected String createQuery() {
        // Eighteen placeholders: the first 17 fill the SET list in the same order as the insert,
        // and the last one supplies the WHERE key.
        return "UPDATE OR ABORT `Project` SET `code` = ?,`isActive` = ?,`fromDemo` = ?,`hasToBeSynced` = ?,`logoUrl` = ?,`name` = ?,`entityCreationDate` = ?,`startDate` = ?,`endDate` = ?,`lastOpenedDate` = ?,`hideParticipantVisibility` = ?,`lastSyncDate` = ?,`isSelected` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProject value) {
        // Indexes 1 to 17 mirror the insertion adapter's bind exactly, so a schema change must be
        // made in both places to keep the two writes consistent.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        final Integer _tmp;
        if (value.isActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.isActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getFromDemo() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFromDemo() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getHasToBeSynced() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHasToBeSynced() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final Long _tmp_3 = __dateConverter.toTimestamp(value.getEntityCreationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Long _tmp_4 = __dateConverter.toTimestamp(value.getStartDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Long _tmp_5 = __dateConverter.toTimestamp(value.getEndDate());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        final Long _tmp_6 = __dateConverter.toTimestamp(value.getLastOpenedDate());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getHideParticipantVisibility() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getHideParticipantVisibility() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_7);
        }
        final Long _tmp_8 = __dateConverter.toTimestamp(value.getLastSyncDate());
        if (_tmp_8 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.isSelected() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSelected() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_9);
        }
        // Index 14 sets Id to the same primaryKey that the WHERE clause uses at index 18, so
        // update never changes a row's key.
        if (value.primaryKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.primaryKey);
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
        final Integer _tmp_10;
        if (value.isDeleted() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_10);
        }
        // This is the WHERE key. A null primaryKey matches no row, so the update changes nothing
        // and raises no error.
        if (value.primaryKey == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.primaryKey);
        }
      }
    };
    // Shared statement: acquire hands out a compiled instance and release returns it to the pool.
    // selectProject therefore releases it in a finally block on every path.
    this.__preparedStmtOfSelectProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only sets the flag. A project flagged earlier keeps isSelected = 1 unless clearSelection
        // has run first.
        final String _query = "Update Project set isSelected = 1 where entityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause limits the write to flagged rows, so the count returned by
        // clearSelection equals the number of projects that were selected.
        final String _query = "Update Project set isSelected = 0 where isSelected = 1";
        return _query;
      }
    };
  }

  // Reads a project from a cursor whose columns may be missing (raw queries).
  private KtProject __entityCursorConverterOfKtProject(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks. Each field below is set only when
    // its column is present, so a query that selects only some columns leaves the rest at
    // KtProject's defaults instead of failing.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(cursor, "isActive");
    final int _cursorIndexOfFromDemo = CursorUtil.getColumnIndex(cursor, "fromDemo");
    final int _cursorIndexOfHasToBeSynced = CursorUtil.getColumnIndex(cursor, "hasToBeSynced");
    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(cursor, "logoUrl");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndex(cursor, "entityCreationDate");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "endDate");
    final int _cursorIndexOfLastOpenedDate = CursorUtil.getColumnIndex(cursor, "lastOpenedDate");
    final int _cursorIndexOfHideParticipantVisibility = CursorUtil.getColumnIndex(cursor, "hideParticipantVisibility");
    final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndex(cursor, "lastSyncDate");
    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndex(cursor, "isSelected");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Builds one entity from the current row only. The caller must already have moved the cursor
    // to the wanted row; findSingle and findOne do this with moveToFirst.
    final KtProject _entity = new KtProject();
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      if (cursor.isNull(_cursorIndexOfCode)) {
        _tmpCode = null;
      } else {
        _tmpCode = cursor.getString(_cursorIndexOfCode);
      }
      _entity.setCode(_tmpCode);
    }
    // Stored integers become Booleans by a nonzero test: 1 gives true, 0 gives false, any other
    // nonzero value such as 2 also gives true, and NULL gives null.
    if (_cursorIndexOfIsActive != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsActive)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsActive);
      }
      final Boolean _tmpIsActive;
      if(_tmp == null) {
        _tmpIsActive = null;
      } else {
        _tmpIsActive = _tmp != 0;
      }
      _entity.setActive(_tmpIsActive);
    }
    if (_cursorIndexOfFromDemo != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfFromDemo)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfFromDemo);
      }
      final Boolean _tmpFromDemo;
      if(_tmp_1 == null) {
        _tmpFromDemo = null;
      } else {
        _tmpFromDemo = _tmp_1 != 0;
      }
      _entity.setFromDemo(_tmpFromDemo);
    }
    if (_cursorIndexOfHasToBeSynced != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfHasToBeSynced)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfHasToBeSynced);
      }
      final Boolean _tmpHasToBeSynced;
      if(_tmp_2 == null) {
        _tmpHasToBeSynced = null;
      } else {
        _tmpHasToBeSynced = _tmp_2 != 0;
      }
      _entity.setHasToBeSynced(_tmpHasToBeSynced);
    }
    if (_cursorIndexOfLogoUrl != -1) {
      final String _tmpLogoUrl;
      if (cursor.isNull(_cursorIndexOfLogoUrl)) {
        _tmpLogoUrl = null;
      } else {
        _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
      }
      _entity.setLogoUrl(_tmpLogoUrl);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // A NULL column reaches the converter as a null Long, and a stored value such as 1000 reaches
    // it as 1000L. Whatever Date the converter returns is set as it is.
    if (_cursorIndexOfEntityCreationDate != -1) {
      final Long _tmp_3;
      if (cursor.isNull(_cursorIndexOfEntityCreationDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_cursorIndexOfEntityCreationDate);
      }
      final Date _tmpEntityCreationDate;
      _tmpEntityCreationDate = __dateConverter.toDate(_tmp_3);
      _entity.setEntityCreationDate(_tmpEntityCreationDate);
    }
    if (_cursorIndexOfStartDate != -1) {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfStartDate);
      }
      final Date _tmpStartDate;
      _tmpStartDate = __dateConverter.toDate(_tmp_4);
      _entity.setStartDate(_tmpStartDate);
    }
    if (_cursorIndexOfEndDate != -1) {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfEndDate);
      }
      final Date _tmpEndDate;
      _tmpEndDate = __dateConverter.toDate(_tmp_5);
      _entity.setEndDate(_tmpEndDate);
    }
    if (_cursorIndexOfLastOpenedDate != -1) {
      final Long _tmp_6;
      if (cursor.isNull(_cursorIndexOfLastOpenedDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_cursorIndexOfLastOpenedDate);
      }
      final Date _tmpLastOpenedDate;
      _tmpLastOpenedDate = __dateConverter.toDate(_tmp_6);
      _entity.setLastOpenedDate(_tmpLastOpenedDate);
    }
    if (_cursorIndexOfHideParticipantVisibility != -1) {
      final Integer _tmp_7;
      if (cursor.isNull(_cursorIndexOfHideParticipantVisibility)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getInt(_cursorIndexOfHideParticipantVisibility);
      }
      final Boolean _tmpHideParticipantVisibility;
      if(_tmp_7 == null) {
        _tmpHideParticipantVisibility = null;
      } else {
        _tmpHideParticipantVisibility = _tmp_7 != 0;
      }
      _entity.setHideParticipantVisibility(_tmpHideParticipantVisibility);
    }
    if (_cursorIndexOfLastSyncDate != -1) {
      final Long _tmp_8;
      if (cursor.isNull(_cursorIndexOfLastSyncDate)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getLong(_cursorIndexOfLastSyncDate);
      }
      final Date _tmpLastSyncDate;
      _tmpLastSyncDate = __dateConverter.toDate(_tmp_8);
      _entity.setLastSyncDate(_tmpLastSyncDate);
    }
    if (_cursorIndexOfIsSelected != -1) {
      final Integer _tmp_9;
      if (cursor.isNull(_cursorIndexOfIsSelected)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getInt(_cursorIndexOfIsSelected);
      }
      final Boolean _tmpIsSelected;
      if(_tmp_9 == null) {
        _tmpIsSelected = null;
      } else {
        _tmpIsSelected = _tmp_9 != 0;
      }
      _entity.setSelected(_tmpIsSelected);
    }
    // Id is written directly into the public primaryKey field rather than through a setter. It is
    // left unchanged when the column is absent.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    // The entityId column is the text identifier used by findProjectById, selectProject and the
    // visibility joins. It is distinct from the numeric Id above.
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpId;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfEntityId);
      }
      _entity.setEntityId(_tmpId);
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
      final Integer _tmp_10;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmpIsDeleted;
      if(_tmp_10 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_10 != 0;
      }
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  /**
   * All projects go in under one transaction. If any row's insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back the whole list, so callers never see a partial batch.
   * An empty list commits an empty transaction.
   */
  @Override
  public void insertAll(final List<? extends KtProject> projects) {
    // Room's guard that rejects this blocking call when the current thread is inside a suspending,
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtProject.insert(projects);
      // Marking success must be the last step inside try. Anything placed after it that throws
      // would still let endTransaction commit the insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll, with the same transaction handling and replace-on-conflict
   * behaviour.
   */
  @Override
  public void insert(final KtProject project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtProject.insert(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Nothing runs when this method is called. The transaction opens each time the Completable is
   * subscribed, on the subscriber's thread, and an exception from the insert becomes onError
   * instead of being thrown to the caller.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtProject> projects) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtProject.insert(projects);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // fromCallable needs a return value. The null Void is discarded and the Completable
        // completes normally.
        return null;
      }
    });
  }

  /**
   * Reactive form of insert. Each subscription repeats the insert, which is harmless for the same
   * project because of INSERT OR REPLACE.
   */
  @Override
  public Completable insertRx(final KtProject project) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtProject.insert(project);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Writes ProjectVisibility rows only, in one transaction. It does not check or write the Project
   * rows that their projectId values refer to.
   */
  @Override
  public void insertProjectVisibilities(final List<KtProjectVisibility> visibilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtProjectVisibility.insert(visibilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the project's row by primaryKey in its own transaction. A project with no matching Id
   * is silently ignored.
   */
  @Override
  public void delete(final KtProject project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces every column of the row matching the project's primaryKey. Fields that are null on
   * the passed project overwrite stored values with NULL.
   */
  @Override
  public void update(final KtProject project) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of updated rows, 0 or 1 for a unique Id, and update() drops it,
      // so a missing row is not reported.
      __updateAdapterOfKtProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a project by entityId (text), not by the numeric Id. Returns null when no row
   * matches, including when id is null, because entityId = NULL never matches.
   */
  @Override
  public KtProject findProjectById(final String id) {
    final String _sql = "Select * from Project where entityId = ? limit 1";
    // Pooled query with one bind slot. It must be released in the finally block below so that the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it must be closed after reading;
    // null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a column, even
      // if no row matches. The raw-query converter above tolerates missing columns instead.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfFromDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDemo");
      final int _cursorIndexOfHasToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "hasToBeSynced");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entityCreationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfLastOpenedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedDate");
      final int _cursorIndexOfHideParticipantVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "hideParticipantVisibility");
      final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncDate");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final KtProject _result;
      // Only the first row is read, and limit 1 in the SQL already caps the result at one row.
      if(_cursor.moveToFirst()) {
        _result = new KtProject();
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        final Boolean _tmpIsActive;
        if(_tmp == null) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _tmp != 0;
        }
        _result.setActive(_tmpIsActive);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromDemo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFromDemo);
        }
        final Boolean _tmpFromDemo;
        if(_tmp_1 == null) {
          _tmpFromDemo = null;
        } else {
          _tmpFromDemo = _tmp_1 != 0;
        }
        _result.setFromDemo(_tmpFromDemo);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasToBeSynced)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasToBeSynced);
        }
        final Boolean _tmpHasToBeSynced;
        if(_tmp_2 == null) {
          _tmpHasToBeSynced = null;
        } else {
          _tmpHasToBeSynced = _tmp_2 != 0;
        }
        _result.setHasToBeSynced(_tmpHasToBeSynced);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntityCreationDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEntityCreationDate);
        }
        final Date _tmpEntityCreationDate;
        _tmpEntityCreationDate = __dateConverter.toDate(_tmp_3);
        _result.setEntityCreationDate(_tmpEntityCreationDate);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final Date _tmpStartDate;
        _tmpStartDate = __dateConverter.toDate(_tmp_4);
        _result.setStartDate(_tmpStartDate);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final Date _tmpEndDate;
        _tmpEndDate = __dateConverter.toDate(_tmp_5);
        _result.setEndDate(_tmpEndDate);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastOpenedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastOpenedDate);
        }
        final Date _tmpLastOpenedDate;
        _tmpLastOpenedDate = __dateConverter.toDate(_tmp_6);
        _result.setLastOpenedDate(_tmpLastOpenedDate);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfHideParticipantVisibility)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfHideParticipantVisibility);
        }
        final Boolean _tmpHideParticipantVisibility;
        if(_tmp_7 == null) {
          _tmpHideParticipantVisibility = null;
        } else {
          _tmpHideParticipantVisibility = _tmp_7 != 0;
        }
        _result.setHideParticipantVisibility(_tmpHideParticipantVisibility);
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLastSyncDate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastSyncDate);
        }
        final Date _tmpLastSyncDate;
        _tmpLastSyncDate = __dateConverter.toDate(_tmp_8);
        _result.setLastSyncDate(_tmpLastSyncDate);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        final Boolean _tmpIsSelected;
        if(_tmp_9 == null) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _tmp_9 != 0;
        }
        _result.setSelected(_tmpIsSelected);
        // As in the converter, Id goes straight into the public primaryKey field, so a project
        // read here can be passed back to update or delete.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _result.setEntityId(_tmpId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _result.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if(_tmp_10 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_10 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the found and the not-found
      // path and also when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns active, non-deleted projects flagged hasToBeSynced, newest entityCreationDate first.
   * Rows whose flags are NULL fail the = 1 and = 0 tests and are left out. An empty table gives an
   * empty list, never null.
   */
  @Override
  public List<KtProject> getUnsyncedProjects() {
    final String _sql = "Select * from Project where hasToBeSynced = 1 and isDeleted = 0 and isActive = 1 order by entityCreationDate desc";
    // No bind slots are needed because the filter values are literals in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfFromDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDemo");
      final int _cursorIndexOfHasToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "hasToBeSynced");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entityCreationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfLastOpenedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedDate");
      final int _cursorIndexOfHideParticipantVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "hideParticipantVisibility");
      final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncDate");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // The list capacity is taken from the row count, so it does not grow while it fills.
      final List<KtProject> _result = new ArrayList<KtProject>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once,
      // including the first, and stops returning true after the last.
      while(_cursor.moveToNext()) {
        final KtProject _item;
        _item = new KtProject();
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        final Boolean _tmpIsActive;
        if(_tmp == null) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _tmp != 0;
        }
        _item.setActive(_tmpIsActive);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromDemo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFromDemo);
        }
        final Boolean _tmpFromDemo;
        if(_tmp_1 == null) {
          _tmpFromDemo = null;
        } else {
          _tmpFromDemo = _tmp_1 != 0;
        }
        _item.setFromDemo(_tmpFromDemo);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasToBeSynced)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasToBeSynced);
        }
        final Boolean _tmpHasToBeSynced;
        if(_tmp_2 == null) {
          _tmpHasToBeSynced = null;
        } else {
          _tmpHasToBeSynced = _tmp_2 != 0;
        }
        _item.setHasToBeSynced(_tmpHasToBeSynced);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntityCreationDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEntityCreationDate);
        }
        final Date _tmpEntityCreationDate;
        _tmpEntityCreationDate = __dateConverter.toDate(_tmp_3);
        _item.setEntityCreationDate(_tmpEntityCreationDate);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final Date _tmpStartDate;
        _tmpStartDate = __dateConverter.toDate(_tmp_4);
        _item.setStartDate(_tmpStartDate);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final Date _tmpEndDate;
        _tmpEndDate = __dateConverter.toDate(_tmp_5);
        _item.setEndDate(_tmpEndDate);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastOpenedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastOpenedDate);
        }
        final Date _tmpLastOpenedDate;
        _tmpLastOpenedDate = __dateConverter.toDate(_tmp_6);
        _item.setLastOpenedDate(_tmpLastOpenedDate);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfHideParticipantVisibility)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfHideParticipantVisibility);
        }
        final Boolean _tmpHideParticipantVisibility;
        if(_tmp_7 == null) {
          _tmpHideParticipantVisibility = null;
        } else {
          _tmpHideParticipantVisibility = _tmp_7 != 0;
        }
        _item.setHideParticipantVisibility(_tmpHideParticipantVisibility);
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLastSyncDate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastSyncDate);
        }
        final Date _tmpLastSyncDate;
        _tmpLastSyncDate = __dateConverter.toDate(_tmp_8);
        _item.setLastSyncDate(_tmpLastSyncDate);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        final Boolean _tmpIsSelected;
        if(_tmp_9 == null) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _tmp_9 != 0;
        }
        _item.setSelected(_tmpIsSelected);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpId);
        final Integer _tmpEntityVersion;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmpEntityVersion = null;
        } else {
          _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmpEntityVersion);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted;
        if(_tmp_10 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_10 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a Single that lists the projects a given user is invited to, filtered by active and
   * sync flags and by a text match, and sorted by a numeric choice. All ten arguments are bound
   * right away, and the query runs on each subscription.
   */
  @Override
  public Single<List<ShareOptions>> searchProjects(final String authorId, final int withCode,
      final int withProjectId, final String searchText, final int orderBy, final String lastSynced) {
    // The inner JOIN keeps only projects with a non-deleted ProjectVisibility row for the invited
    // user. The LEFT JOINs find the creator's visibility row and the matching ContactDetails
    // entry, and author is NULL when either is missing. DISTINCT collapses identical rows that
    // several matching creator or contact rows could produce. A null searchText makes both LIKE
    // tests NULL, so no row passes the filter.
    final String _sql = "SELECT DISTINCT Project.entityId, Project.name, Project.code, Project.startDate, Project.hasToBeSynced , ContactDetailsAuthor.displayName as author, Project.logoUrl, Project.isActive, Project.lastOpenedDate, ? as type, 0 as canEditNameCode, Project.hasToBeSynced as isChecked FROM Project JOIN ProjectVisibility ON ProjectVisibility.projectId = Project.entityId AND ProjectVisibility.isDeleted = 0 AND ProjectVisibility.invitedUserId = ? LEFT JOIN ProjectVisibility as ProjectVisibilityAuthor ON ProjectVisibilityAuthor.projectId = Project.entityId AND ProjectVisibilityAuthor.isDeleted = 0 AND ProjectVisibilityAuthor.isCreator = 1 LEFT JOIN ContactDetails as ContactDetailsAuthor ON ContactDetailsAuthor.projectId = Project.entityId AND ContactDetailsAuthor.userId = ProjectVisibilityAuthor.inviterUserId AND ContactDetailsAuthor.isDeleted = 0 WHERE Project.isDeleted = 0 AND Project.isActive = ? AND Project.hasToBeSynced = ? AND (Project.name LIKE '%' || ? || '%' OR Project.code LIKE '%' || ? || '%') ORDER BY CASE WHEN ? = 0 then Project.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 then Project.code COLLATE NOCASE END ASC, CASE WHEN ? = 2 then Project.startDate end DESC, Project.name ASC, CASE WHEN ? = 3 then Project.endDate end DESC, Project.name ASC";
    // Ten bind slots, counted in the order of the ? marks in the SQL. The first mark is the type
    // column in the select list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    // lastSynced fills the '? as type' select column, so every result row carries it back as its
    // type value.
    if (lastSynced == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastSynced);
    }
    _argIndex = 2;
    // authorId is compared with ProjectVisibility.invitedUserId. A null authorId matches no row
    // and yields an empty list.
    if (authorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, authorId);
    }
    _argIndex = 3;
    // withCode is compared with Project.isActive and withProjectId with Project.hasToBeSynced.
    // Both are ints, so 1 or 0 selects the rows whose column holds that value.
    _statement.bindLong(_argIndex, withCode);
    _argIndex = 4;
    _statement.bindLong(_argIndex, withProjectId);
    _argIndex = 5;
    // The same searchText is bound twice, once for the name LIKE at slot 5 and once for the code
    // LIKE at slot 6.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 6;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // orderBy fills all four CASE slots. Only the CASE whose constant equals it yields a value;
    // the others are NULL on every row and do not reorder anything. For example, orderBy = 1 sorts
    // by code case-insensitively and then by name, orderBy = 2 sorts by startDate newest first
    // with ties broken by name, and a value such as 7 leaves Project.name ascending as the only
    // effective key.
    _argIndex = 7;
    _statement.bindLong(_argIndex, orderBy);
    _argIndex = 8;
    _statement.bindLong(_argIndex, orderBy);
    _argIndex = 9;
    _statement.bindLong(_argIndex, orderBy);
    _argIndex = 10;
    _statement.bindLong(_argIndex, orderBy);
    // RxRoom.createSingle runs the callable when the Single is subscribed and emits the list,
    // which may be empty.
    return RxRoom.createSingle(new Callable<List<ShareOptions>>() {
      @Override
      public List<ShareOptions> call() throws Exception {
        // Columns are read by position in the select list: 0 entityId, 1 name, 2 code, 3
        // startDate, 4 hasToBeSynced, 5 author, 6 logoUrl, 7 isActive, 8 lastOpenedDate, 9 type,
        // 10 canEditNameCode, 11 isChecked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ShareOptions> _result = new ArrayList<ShareOptions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShareOptions _item;
            _item = new ShareOptions();
            final String _tmpOwner;
            // Position 0 (entityId) goes to owner, position 1 (name) to name, and position 2
            // (code) to description.
            if (_cursor.isNull(0)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(0);
            }
            _item.setOwner(_tmpOwner);
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(2)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(2);
            }
            _item.setDescription(_tmpDescription);
            final boolean _tmpVisible;
            // Position 4, hasToBeSynced, becomes visible by a nonzero test, so a stored 1 gives
            // true.
            _tmpVisible = _cursor.getInt(4) != 0;
            _item.setVisible(_tmpVisible);
            final String _tmpComment;
            // Position 5 is the author display name from ContactDetails. It becomes comment, and
            // it is null when no creator contact matched.
            if (_cursor.isNull(5)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(5);
            }
            _item.setComment(_tmpComment);
            final String _tmpSharedWith;
            if (_cursor.isNull(6)) {
              _tmpSharedWith = null;
            } else {
              _tmpSharedWith = _cursor.getString(6);
            }
            _item.setSharedWith(_tmpSharedWith);
            final boolean _tmpReadOnly;
            // Position 7, isActive, becomes readOnly by a nonzero test. With withCode = 1, every
            // row has isActive = 1, so readOnly is true for all of them.
            _tmpReadOnly = _cursor.getInt(7) != 0;
            _item.setReadOnly(_tmpReadOnly);
            final Long _tmpLastOpenedDate;
            if (_cursor.isNull(8)) {
              _tmpLastOpenedDate = null;
            } else {
              _tmpLastOpenedDate = _cursor.getLong(8);
            }
            final Date _tmp;
            // Position 8, lastOpenedDate, passes through the converter and is stored as
            // expiryDate.
            _tmp = __dateConverter.toDate(_tmpLastOpenedDate);
            _item.setExpiryDate(_tmp);
            final String _tmpVersion;
            if (_cursor.isNull(9)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(9);
            }
            _item.setVersion(_tmpVersion);
            final boolean _tmpNotify;
            // canEditNameCode is the literal 0 in the SQL, so notify is false on every row this
            // method returns.
            _tmpNotify = _cursor.getInt(10) != 0;
            _item.setNotify(_tmpNotify);
            final boolean _tmpChecked;
            // isChecked is Project.hasToBeSynced again, and the WHERE clause requires it to equal
            // withProjectId. Checked is therefore true on every row when withProjectId is 1 and
            // false on every row when it is 0.
            _tmpChecked = _cursor.getInt(11) != 0;
            _item.setChecked(_tmpChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is released only when this callable is garbage-collected rather than
        // after each query. That lets the same Single be subscribed repeatedly with its bound
        // arguments intact.
        _statement.release();
      }
    });
  }

  /**
   * Flags the project with this entityId and returns the number of rows changed. 0 means no
   * project has that entityId or id is null, and more than 1 means several rows share it. Other
   * selected projects stay selected.
   */
  @Override
  public int selectProject(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared pool whether or not the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectProject.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      // The transaction opens inside the outer try, so the statement is still released even if
      // beginTransaction itself throws.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of changed rows, for example 1 when one matching
        // project was flagged.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSelectProject.release(_stmt);
    }
  }

  /**
   * Clears the flag on every selected project and returns how many were cleared, 0 when none was
   * selected. Calling it before selectProject leaves only the newly chosen entityId flagged.
   */
  @Override
  public int clearSelection() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSelection.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearSelection.release(_stmt);
    }
  }

  /**
   * Runs a query built by the caller, on subscription. Only the first row is mapped, and columns
   * it lacks keep KtProject defaults. An empty result ends the Single with EmptyResultSetException
   * naming the SQL, because a Single cannot emit null.
   */
  @Override
  public Single<KtProject> findSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<KtProject>() {
      @Override
      public KtProject call() throws Exception {
        // The passed query is not released here, because the caller built it and remains its
        // owner.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtProject _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfKtProject(_cursor);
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

  /**
   * Blocking counterpart of findSingle. It maps the first row the same way, but an empty result
   * returns null instead of failing.
   */
  @Override
  public KtProject findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtProject _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverterOfKtProject(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the entityId of one row with isSelected = 1, or null when none is selected or that
   * row's entityId is NULL. With several flagged rows, limit 1 without ORDER BY leaves the choice
   * of row to SQLite.
   */
  @Override
  public String getSelectedProjectId() {
    final String _sql = "Select Project.entityId from Project where isSelected = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Counts all Project rows, including those with isDeleted = 1 or isActive = 0. COUNT(*) always
   * yields one row, so the 0 fallback only covers an empty cursor.
   */
  @Override
  public int getCount() {
    final String _sql = "Select COUNT(*) from Project";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  /**
   * Maps each row of a caller-built query into ShareOptions by column name, on subscription. An
   * absent column leaves its field at the default, so the query may select any subset of the named
   * aliases.
   */
  @Override
  public Single<List<ShareOptions>> findProjectSummariesByQuery(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<List<ShareOptions>>() {
      @Override
      public List<ShareOptions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Column-to-field pairing: entityId to name, name to description, code to owner, author
          // to comment, logoUrl to sharedWith, isActive to readOnly, hasToBeSynced to visible,
          // isChecked to checked, lastOpenedDate to expiryDate, canEditNameCode to notify and type
          // to version.
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
          final int _cursorIndexOfHasToBeSynced = CursorUtil.getColumnIndex(_cursor, "hasToBeSynced");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
          final int _cursorIndexOfLastOpenedDate = CursorUtil.getColumnIndex(_cursor, "lastOpenedDate");
          final int _cursorIndexOfCanEditNameCode = CursorUtil.getColumnIndex(_cursor, "canEditNameCode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          // Capacity comes from the row count. An empty result gives an empty list, which the
          // Single emits normally.
          final List<ShareOptions> _result = new ArrayList<ShareOptions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShareOptions _item;
            _item = new ShareOptions();
            if (_cursorIndexOfEntityId != -1) {
              final String _tmpOwner;
              if (_cursor.isNull(_cursorIndexOfEntityId)) {
                _tmpOwner = null;
              } else {
                _tmpOwner = _cursor.getString(_cursorIndexOfEntityId);
              }
              _item.setName(_tmpOwner);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item.setDescription(_tmpName);
            }
            if (_cursorIndexOfCode != -1) {
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfCode);
              }
              _item.setOwner(_tmpDescription);
            }
            if (_cursorIndexOfAuthor != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfAuthor);
              }
              _item.setComment(_tmpComment);
            }
            if (_cursorIndexOfLogoUrl != -1) {
              final String _tmpSharedWith;
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpSharedWith = null;
              } else {
                _tmpSharedWith = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              _item.setSharedWith(_tmpSharedWith);
            }
            if (_cursorIndexOfIsActive != -1) {
              final boolean _tmpReadOnly;
              // An inactive project (isActive 0, or null) is read only.
              _tmpReadOnly = _cursor.getInt(_cursorIndexOfIsActive) == 0;
              _item.setReadOnly(_tmpReadOnly);
            }
            if (_cursorIndexOfHasToBeSynced != -1) {
              final boolean _tmpVisible;
              // Nonzero test: a stored 1 gives visible true, and 0 gives false.
              _tmpVisible = _cursor.getInt(_cursorIndexOfHasToBeSynced) != 0;
              _item.setVisible(_tmpVisible);
            }
            if (_cursorIndexOfIsChecked != -1) {
              final boolean _tmpChecked;
              // isChecked is read only when the query aliases a column under that exact name.
              // Otherwise checked keeps its default.
              _tmpChecked = _cursor.getInt(_cursorIndexOfIsChecked) != 0;
              _item.setChecked(_tmpChecked);
            }
            if (_cursorIndexOfLastOpenedDate != -1) {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfLastOpenedDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfLastOpenedDate);
              }
              // The timestamp, or null for a NULL column, passes through the shared converter and
              // is stored as expiryDate.
              final Date _tmp_1 = __dateConverter.toDate(_tmp);
              _item.setExpiryDate(_tmp_1);
            }
            if (_cursorIndexOfCanEditNameCode != -1) {
              final boolean _tmpNotify;
              // canEditNameCode becomes notify by a nonzero test, so a query that selects a
              // literal 1 under that alias yields notify true on every row.
              _tmpNotify = _cursor.getInt(_cursorIndexOfCanEditNameCode) != 0;
              _item.setNotify(_tmpNotify);
            }
            if (_cursorIndexOfType != -1) {
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfType);
              }
              _item.setVersion(_tmpVersion);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reads only the first row of a caller-built query into a FolderEntry, or returns null when the
   * query yields no row. Columns are matched by name, and each one is optional.
   */
  @Override
  public FolderEntry findNoteReferenceByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Column-to-field pairing: projectId to title, meetingId to owner, noteBaseId to status,
      // type to tag, gbTaskId to category and isCheckListFlow to selected.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(_cursor, "meetingId");
      final int _cursorIndexOfNoteBaseId = CursorUtil.getColumnIndex(_cursor, "noteBaseId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfGbTaskId = CursorUtil.getColumnIndex(_cursor, "gbTaskId");
      final int _cursorIndexOfIsCheckListFlow = CursorUtil.getColumnIndex(_cursor, "isCheckListFlow");
      final FolderEntry _result;
      if(_cursor.moveToFirst()) {
        _result = new FolderEntry();
        if (_cursorIndexOfProjectId != -1) {
          final String _tmpProjectId;
          if (_cursor.isNull(_cursorIndexOfProjectId)) {
            _tmpProjectId = null;
          } else {
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
          }
          _result.setTitle(_tmpProjectId);
        }
        if (_cursorIndexOfMeetingId != -1) {
          final String _tmpMeetingId;
          if (_cursor.isNull(_cursorIndexOfMeetingId)) {
            _tmpMeetingId = null;
          } else {
            _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
          }
          _result.setOwner(_tmpMeetingId);
        }
        if (_cursorIndexOfNoteBaseId != -1) {
          final String _tmpNoteBaseId;
          if (_cursor.isNull(_cursorIndexOfNoteBaseId)) {
            _tmpNoteBaseId = null;
          } else {
            _tmpNoteBaseId = _cursor.getString(_cursorIndexOfNoteBaseId);
          }
          _result.setStatus(_tmpNoteBaseId);
        }
        if (_cursorIndexOfType != -1) {
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _result.setTag(_tmpType);
        }
        if (_cursorIndexOfGbTaskId != -1) {
          final String _tmpGbTaskId;
          if (_cursor.isNull(_cursorIndexOfGbTaskId)) {
            _tmpGbTaskId = null;
          } else {
            _tmpGbTaskId = _cursor.getString(_cursorIndexOfGbTaskId);
          }
          _result.setCategory(_tmpGbTaskId);
        }
        if (_cursorIndexOfIsCheckListFlow != -1) {
          final boolean _tmpIsCheckListFlow;
          // A nonzero isCheckListFlow becomes selected true. The value is a primitive boolean, so
          // it has no null state.
          _tmpIsCheckListFlow = _cursor.getInt(_cursorIndexOfIsCheckListFlow) != 0;
          _result.setSelected(_tmpIsCheckListFlow);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects column 0 of every row as text, whatever the query selects in other columns. NULL
   * values become null entries, so the list size always equals the row count.
   */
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

  /**
   * Returns the int in column 0 of the first row, or 0 when there is no row. The query must
   * therefore select the count first; for example, a SELECT COUNT(*) that yields 5 returns 5.
   */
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

  /**
   * Returns true when column 0 of the first row is nonzero. For example, a SELECT EXISTS(...) that
   * returns 1 gives true, and one that returns 0, or no row at all, gives false.
   */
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

  /**
   * Returns an empty list because the only converter, DateConverter, is created directly in a
   * field rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
