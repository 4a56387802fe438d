/*
 * Stores and reads folder rows in a Room-managed SQLite database and builds per-user folder
 * listings. The constructor sets up four statement adapters that share one database and one
 * converter: insert-or-replace for folders, insert-or-replace for folder visibility grants, delete
 * by Id, and a full-row update keyed by Id. The write methods wrap those adapters in a transaction
 * that commits only if the adapter call returns normally. Reads either run a caller-built
 * SupportSQLiteQuery or fixed SQL whose positional arguments are bound in the order they appear in
 * the text. The four listing queries return each folder with its document count, visible subfolder
 * count, and creator's user id and alias, sorted by folder type and then display order.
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

import app.document.model.FolderAndCount;

import com.solrefen.solrefen.room.models.folders.KtFolder;
import com.solrefen.solrefen.room.models.folders.KtFolderVisibility;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Each blocking query or write method calls assertNotSuspendingTransaction before touching the
 * database and runs on the calling thread. The two Rx insert methods and findSingle do nothing
 * until subscribed, and they skip that assertion.
 */
public final class FolderDaoImpl implements FolderDao {
    /**
     * Shared by every adapter and query here. The adapters build their statements against it, and
     * the transaction calls in the write methods act on it, so all writes through this DAO join
     * whatever transaction state it holds.
     */
    private final RoomDatabase database;

    /**
     * Writes all ten Folder columns. On a primary-key or unique conflict, SQLite removes the old
     * row and inserts the new one, so inserting a folder that already exists overwrites every
     * column instead of failing.
     */
    private final EntityInsertionAdapter<KtFolder> folderInsertionAdapter;

    /**
     * Same replace-on-conflict behaviour, for FolderVisibility rows. Only insertVisibilities uses
     * it.
     */
    private final EntityInsertionAdapter<KtFolderVisibility> folderVisibilityInsertionAdapter;

    /**
     * Matches by Id alone; no other field of the passed folder is read.
     */
    private final EntityDeletionOrUpdateAdapter<KtFolder> folderDeletionAdapter;

    /**
     * Rewrites all ten columns of the row whose Id equals the folder's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter<KtFolder> folderUpdateAdapter;

    /**
     * A single instance used by every bind and every row read. It turns the project and user
     * foreign-key values into the string stored in their columns and turns that string back into a
     * value on read.
     */
    private final ForeignKeyConverter converter = new ForeignKeyConverter();

    /**
     * Each adapter holds its SQL text and its bind logic. The statements are created through
     * database when an adapter is first used, so building the DAO does not touch the database
     * itself.
     */
    public FolderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.folderInsertionAdapter = new EntityInsertionAdapter<KtFolder>(database) {
            // Placeholders 1 to 10 follow the column list in this text, and bind below uses the
            // same numbering. Reordering only one side would store values in the wrong columns
            // without any error, because most of them are plain strings or integers.
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Folder` (`parentFolderId`,`projectId`,`folderType`,`displayOrder`,`isPublic`,`name`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Every nullable field becomes SQL NULL, not a default value. A folder without a
            // parent is therefore stored with a NULL parentFolderId, which is exactly what the
            // project-level listings select with IS NULL.
            @Override
            protected void bind(SupportSQLiteStatement statement,
                    KtFolder entity) {
                if (entity.getParentFolderId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getParentFolderId());
                }
                // The project reference is stored in the converter's string form. Whatever the
                // converter returns, including null, is bound as is, and the project listings
                // compare their projectId argument against this stored string.
                final String _tmp = converter.fromForeignKey(entity.getProjectId());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // folderType and displayOrder are the two sort keys of every listing query. In
                // SQLite ascending order NULL sorts before any number, so folders missing either
                // value come first.
                if (entity.getFolderType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getFolderType());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDisplayOrder());
                }
                // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays
                // NULL, so all three states survive a round trip. The listing queries test
                // isPublic = 1 and = 0, so a folder with NULL isPublic matches neither test.
                final Integer _tmp_1;
                if (entity.isPublic() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isPublic() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getName());
                }
                // primaryKey is a public field, not a getter, and it fills the numeric Id column.
                // It is distinct from entityId, which the queries use for every relation.
                if (entity.primaryKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.primaryKey);
                }
                // entityId, not Id, is what FolderVisibility.folderId, Document.folderId and a
                // child's parentFolderId are compared with in the listing queries.
                if (entity.getEntityId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEntityVersion());
                }
                // isDeleted is stored as 1 or 0. Every query here filters with isDeleted = 0, so a
                // folder saved with NULL here is excluded just like a deleted one.
                final Integer _tmp_2;
                if (entity.isDeleted() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_2);
                }
            }
        };
        // Placeholders 1 to 8 follow the column list. Both the inviter and the invited user go
        // through the converter, so the invitedUserId values compared with userId in the listing
        // queries are in the converter's string form.
        this.folderVisibilityInsertionAdapter = new EntityInsertionAdapter<KtFolderVisibility>(database) {
          @Override
          protected String createQuery() {
            return "INSERT OR REPLACE INTO `FolderVisibility` (`inviterUserId`,`invitedUserId`,`isCreator`,`folderId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(SupportSQLiteStatement statement, KtFolderVisibility entity) {
            final String _tmp = converter.fromForeignKey(entity.getInviterUser());
            if (_tmp == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, _tmp);
            }
            final String _tmp_1 = converter.fromForeignKey(entity.getInvitedUser());
            if (_tmp_1 == null) {
              statement.bindNull(2);
            } else {
              statement.bindString(2, _tmp_1);
            }
            // Stored as 1, 0 or NULL. The listing joins and findByProjectAndUser accept only rows
            // where isCreator = 1, so a false or null flag never marks a creator.
            final Integer _tmp_2;
            if (entity.isCreator() == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = entity.isCreator() ? 1 : 0;
            }
            if (_tmp_2 == null) {
              statement.bindNull(3);
            } else {
              statement.bindLong(3, _tmp_2);
            }
            // The folder reference is a plain string that the queries compare with
            // Folder.entityId, not with the numeric Folder.Id.
            if (entity.getFolderId() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getFolderId());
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
            final Integer _tmp_3;
            if (entity.isDeleted() == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = entity.isDeleted() ? 1 : 0;
            }
            if (_tmp_3 == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, _tmp_3);
            }
          }
        };
        this.folderDeletionAdapter = new EntityDeletionOrUpdateAdapter<KtFolder>(database) {
            @Override
            protected String createQuery() {
                // With a null primaryKey the statement becomes WHERE Id = NULL, which matches no
                // row in SQL. The call then deletes nothing and raises no error.
                return "DELETE FROM `Folder` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    KtFolder entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.primaryKey);
                }
            }
        };
        this.folderUpdateAdapter = new EntityDeletionOrUpdateAdapter<KtFolder>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception. The
                // surrounding transaction in update then ends without being marked successful and
                // is rolled back.
                return "UPDATE OR ABORT `Folder` SET `parentFolderId` = ?,`projectId` = ?,`folderType` = ?,`displayOrder` = ?,`isPublic` = ?,`name` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    KtFolder entity) {
                if (entity.getParentFolderId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getParentFolderId());
                }
                final String _tmp = converter.fromForeignKey(entity.getProjectId());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getFolderType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getFolderType());
                }
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDisplayOrder());
                }
                final Integer _tmp_1;
                if (entity.isPublic() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isPublic() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getName());
                }
                // Id is written back to itself at position 7 and bound again at 11 for the WHERE
                // clause, so an update can never change a folder's Id. With a null primaryKey both
                // positions get NULL and no row matches.
                if (entity.primaryKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.primaryKey);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEntityVersion());
                }
                final Integer _tmp_2;
                if (entity.isDeleted() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_2);
                }
                if (entity.primaryKey == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.primaryKey);
                }
            }
        };
    }

    /**
     * Returns an empty list, so no converter class has to be supplied to this DAO from outside;
     * the ForeignKeyConverter field is created here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Maps the current row of a raw query; columns missing from the result are left unset.
    private KtFolder readFolder(Cursor cursor) {
        // Lookups use getColumnIndex, which yields -1 for an absent column instead of throwing, so
        // findOne and findSingle accept queries that select only some columns. The listing readers
        // and findByProjectAndUser use getColumnIndexOrThrow instead, because their SQL always
        // selects Folder.*.
        int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndex(cursor, "parentFolderId");
        int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
        int _cursorIndexOfFolderType = CursorUtil.getColumnIndex(cursor, "folderType");
        int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
        int _cursorIndexOfIsPublic = CursorUtil.getColumnIndex(cursor, "isPublic");
        int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
        int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
        int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
        int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
        KtFolder folder = new KtFolder();
        if (_cursorIndexOfParentFolderId != -1) {
            folder.setParentFolderId(cursor.isNull(_cursorIndexOfParentFolderId) ? null : cursor.getString(_cursorIndexOfParentFolderId));
        }
        if (_cursorIndexOfProjectId != -1) {
            final String _tmp;
            _tmp = cursor.isNull(_cursorIndexOfProjectId)?null:cursor.getString(_cursorIndexOfProjectId);
            // The stored project string goes back through the converter, the inverse of the bind
            // step in the adapters.
            folder.setProjectId(converter.toForeignKey(_tmp));
        }
        if (_cursorIndexOfFolderType != -1) {
            folder.setFolderType(cursor.isNull(_cursorIndexOfFolderType) ? null : cursor.getInt(_cursorIndexOfFolderType));
        }
        if (_cursorIndexOfDisplayOrder != -1) {
            folder.setDisplayOrder(cursor.isNull(_cursorIndexOfDisplayOrder) ? null : cursor.getInt(_cursorIndexOfDisplayOrder));
        }
        if (_cursorIndexOfIsPublic != -1) {
            final Integer _tmp_1;
            if (cursor.isNull(_cursorIndexOfIsPublic)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
            }
            // Any nonzero integer reads as true. For example, a stored 2 becomes true, 0 becomes
            // false and NULL stays null.
            folder.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
        }
        if (_cursorIndexOfName != -1) {
            folder.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
        }
        // A NULL Id leaves primaryKey null. Passing such a folder to delete or update later
        // matches no row.
        if (_cursorIndexOfId != -1) {
            if (cursor.isNull(_cursorIndexOfId)) {
                folder.primaryKey = null;
            } else {
                folder.primaryKey = cursor.getLong(_cursorIndexOfId);
            }
        }
        if (_cursorIndexOfEntityId != -1) {
            folder.setEntityId(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursorIndexOfEntityVersion != -1) {
            folder.setEntityVersion(cursor.isNull(_cursorIndexOfEntityVersion) ? null : cursor.getInt(_cursorIndexOfEntityVersion));
        }
        if (_cursorIndexOfIsDeleted != -1) {
            final Integer _tmp_2;
            if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
            }
            folder.setDeleted(_tmp_2 == null ? null : _tmp_2 != 0);
        }
        return folder;
    }

    @Override
    public int count(SupportSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal. The cursor stays open until closed, so the finally block is what frees it even
        // when reading throws.
        Cursor cursor = DBUtil.query(this.database, rawQuery, false, null);
        try {
            int result;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }

            return result;
        } finally {
            cursor.close();
        }

    }

    /**
     * Lists the non-deleted child folders of folderId as userId sees them. A folder with isPublic
     * = 0 appears only if userId has a non-deleted visibility row on it. A folder with isPublic =
     * 1 appears only if userId is its creator, and it must also have documents, visible subfolders
     * or a visibility row for userId. A folder with NULL isPublic never appears. Results are
     * ordered by folderType, then displayOrder.
     */
    @Override
    public List<FolderAndCount> findByUserAndFolder(String userId, String folderId) {
        // countVisibility counts userId's non-deleted visibility rows on the folder. documentCount
        // counts its non-deleted, unarchived documents. subFolderCount counts non-deleted children
        // that are public or visible to userId. The LEFT JOIN brings in the creator row, so a
        // folder with two non-deleted creator rows comes back twice. The number 4 passed to
        // acquire must equal the count of ? in the text.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select Folder.*, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countVisibility, (SELECT COUNT(*) FROM Document WHERE Document.folderId = Folder.entityId AND Document.isDeleted = 0 AND Document.isArchived = 0) as documentCount, (SELECT countSubFolders FROM (SELECT COUNT(*) as countSubFolders, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = SubFolder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as visibilityCount FROM Folder as SubFolder WHERE SubFolder.parentFolderId = Folder.entityId AND SubFolder.isDeleted = 0 AND (SubFolder.isPublic = 1 OR visibilityCount > 0))) as subFolderCount, FolderVisibility.invitedUserId as userId, User.alias as userAlias from Folder LEFT JOIN FolderVisibility ON FolderVisibility.folderId = Folder.entityId AND FolderVisibility.isCreator = 1 AND FolderVisibility.isDeleted = 0 LEFT JOIN User ON User.entityId = FolderVisibility.invitedUserId WHERE Folder.parentFolderId = ? AND ((Folder.isPublic = 1 AND FolderVisibility.isCreator = 1 AND FolderVisibility.invitedUserId = ?) OR Folder.isPublic = 0 ) and Folder.isDeleted = 0 AND ((Folder.isPublic = 1 AND documentCount + subFolderCount > 0) OR countVisibility > 0) ORDER BY Folder.folderType, Folder.displayOrder",4);
        // The placeholders appear in the text in this order: countVisibility's user, the subfolder
        // visibility user, the parent folder, and the creator check. For example, the arguments
        // ("u1", "f9") bind u1, u1, f9, u1. Because = NULL never matches, a null folderId returns
        // an empty list, not the top-level folders.
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        if (userId == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, userId);
        }
        if (folderId == null) {
            roomSQLiteQuery.bindNull(3);
        } else {
            roomSQLiteQuery.bindString(3, folderId);
        }
        if (userId == null) {
            roomSQLiteQuery.bindNull(4);
        } else {
            roomSQLiteQuery.bindString(4, userId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
        List<FolderAndCount> folders = null;
        try {
            // getColumnIndexOrThrow throws if a name is missing, so renaming a Folder column or an
            // alias such as documentCount breaks this method at run time. Only Folder.* and
            // aliased columns are selected, so names like Id and isDeleted resolve to Folder's own
            // columns and not to FolderVisibility's.
            int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "parentFolderId");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(cursor, "folderType");
            int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(cursor, "displayOrder");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(cursor, "documentCount");
            int _cursorIndexOfSubFolderCount = CursorUtil.getColumnIndexOrThrow(cursor, "subFolderCount");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int _cursorIndexOfUserAlias = CursorUtil.getColumnIndexOrThrow(cursor, "userAlias");
            // The list is sized to the row count and created before the loop. An empty result
            // therefore returns an empty list, never null.
            folders = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext advances to the next row and
            // ends the loop once the rows are used up.
            while (cursor.moveToNext()) {
                // Both counts come from COUNT(*) in aggregates without GROUP BY, which always
                // produce a number, so they are read without a null check. userId and userAlias
                // come from LEFT JOINs and are null when the folder has no non-deleted creator row
                // or no matching User.
                int _tmpDocumentCount = cursor.getInt(_cursorIndexOfDocumentCount);
                int _tmpSubFolderCount = cursor.getInt(_cursorIndexOfSubFolderCount);
                String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
                String _tmpUserAlias = cursor.isNull(_cursorIndexOfUserAlias) ? null : cursor.getString(_cursorIndexOfUserAlias);
                final KtFolder folder;
                folder = new KtFolder();
                final String _tmpParentFolderId;
                if (cursor.isNull(_cursorIndexOfParentFolderId)) {
                    _tmpParentFolderId = null;
                } else {
                    _tmpParentFolderId = cursor.getString(_cursorIndexOfParentFolderId);
                }
                folder.setParentFolderId(_tmpParentFolderId);
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfProjectId);
                }
                folder.setProjectId(converter.toForeignKey(_tmp));
                final Integer _tmpFolderType;
                if (cursor.isNull(_cursorIndexOfFolderType)) {
                    _tmpFolderType = null;
                } else {
                    _tmpFolderType = cursor.getInt(_cursorIndexOfFolderType);
                }
                folder.setFolderType(_tmpFolderType);
                final Integer _tmpDisplayOrder;
                if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                folder.setDisplayOrder(_tmpDisplayOrder);
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
                }
                folder.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }
                folder.setName(_tmpName);
                final Long _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                }
                folder.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
                }
                folder.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
                }
                folder.setEntityVersion(_tmpEntityVersion);
                final Integer _tmpIsDeleted;
                if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                }
                folder.setDeleted(_tmpIsDeleted == null ? null : _tmpIsDeleted != 0);
                // Each row becomes one FolderAndCount built, in constructor order, from the
                // folder, documentCount, subFolderCount, the creator's user id and the alias.
                folders.add(new FolderAndCount(folder, _tmpDocumentCount, _tmpSubFolderCount, _tmpUserId, _tmpUserAlias));
            }
        } finally {
            // The cursor is closed and the pooled statement released even if mapping throws. The
            // query object must not be used after release, because acquire may hand it to another
            // caller.
            cursor.close();
            roomSQLiteQuery.release();
        }

        return folders;
    }

    /**
     * Uses the same computed columns, visibility rules and ordering as findByUserAndFolder, but
     * returns the project's top-level folders: Folder.projectId must equal projectId and
     * parentFolderId must be NULL. projectId is compared with the stored column as given, and
     * writes store that column through the converter, so callers must pass the converter's string
     * form.
     */
    @Override
    public List<FolderAndCount>  findByUserAndProject(String userId, String projectId) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select Folder.*, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countVisibility, (SELECT COUNT(*) FROM Document WHERE Document.folderId = Folder.entityId AND Document.isDeleted = 0 AND Document.isArchived = 0) as documentCount, (SELECT countSubFolders FROM (SELECT COUNT(*) as countSubFolders, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = SubFolder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as visibilityCount FROM Folder as SubFolder WHERE SubFolder.parentFolderId = Folder.entityId AND SubFolder.isDeleted = 0 AND (SubFolder.isPublic = 1 OR visibilityCount > 0))) as subFolderCount, FolderVisibility.invitedUserId as userId, User.alias as userAlias from Folder LEFT JOIN FolderVisibility ON FolderVisibility.folderId = Folder.entityId AND FolderVisibility.isCreator = 1 AND FolderVisibility.isDeleted = 0 LEFT JOIN User ON User.entityId = FolderVisibility.invitedUserId WHERE Folder.projectId = ? AND Folder.parentFolderId IS NULL AND ((Folder.isPublic = 1 AND FolderVisibility.isCreator = 1 AND FolderVisibility.invitedUserId = ?) OR Folder.isPublic = 0 ) and Folder.isDeleted = 0 AND ((Folder.isPublic = 1 AND documentCount + subFolderCount > 0) OR countVisibility > 0) ORDER BY Folder.folderType, Folder.displayOrder",4);
        // Bound in text order: userId for countVisibility, userId for the subfolder count,
        // projectId for the WHERE clause, and userId for the creator check. A null projectId binds
        // NULL, which matches no folder.
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        if (userId == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, userId);
        }
        if (projectId == null) {
            roomSQLiteQuery.bindNull(3);
        } else {
            roomSQLiteQuery.bindString(3, projectId);
        }
        if (userId == null) {
            roomSQLiteQuery.bindNull(4);
        } else {
            roomSQLiteQuery.bindString(4, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        List<FolderAndCount> folders = null;

        try {
            int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "parentFolderId");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(cursor, "folderType");
            int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(cursor, "displayOrder");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(cursor, "documentCount");
            int _cursorIndexOfSubFolderCount = CursorUtil.getColumnIndexOrThrow(cursor, "subFolderCount");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int _cursorIndexOfUserAlias = CursorUtil.getColumnIndexOrThrow(cursor, "userAlias");
            folders = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int _tmpDocumentCount = cursor.getInt(_cursorIndexOfDocumentCount);
                int _tmpSubFolderCount = cursor.getInt(_cursorIndexOfSubFolderCount);
                String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
                String _tmpUserAlias = cursor.isNull(_cursorIndexOfUserAlias) ? null : cursor.getString(_cursorIndexOfUserAlias);
                final KtFolder folder;
                // The per-row copy is the same in all four listing readers and in
                // findByProjectAndUser. A change to Folder's columns must be repeated in each of
                // them and in readFolder, or those readers will drop the new field.
                folder = new KtFolder();
                final String _tmpParentFolderId;
                if (cursor.isNull(_cursorIndexOfParentFolderId)) {
                    _tmpParentFolderId = null;
                } else {
                    _tmpParentFolderId = cursor.getString(_cursorIndexOfParentFolderId);
                }
                folder.setParentFolderId(_tmpParentFolderId);
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfProjectId);
                }
                folder.setProjectId(converter.toForeignKey(_tmp));
                final Integer _tmpFolderType;
                if (cursor.isNull(_cursorIndexOfFolderType)) {
                    _tmpFolderType = null;
                } else {
                    _tmpFolderType = cursor.getInt(_cursorIndexOfFolderType);
                }
                folder.setFolderType(_tmpFolderType);
                final Integer _tmpDisplayOrder;
                if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                folder.setDisplayOrder(_tmpDisplayOrder);
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
                }
                folder.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }
                folder.setName(_tmpName);
                final Long _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                }
                folder.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
                }
                folder.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
                }
                folder.setEntityVersion(_tmpEntityVersion);
                final Integer _tmpIsDeleted;
                if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                }
                folder.setDeleted(_tmpIsDeleted == null ? null : _tmpIsDeleted != 0);
                folders.add(new FolderAndCount(folder, _tmpDocumentCount, _tmpSubFolderCount, _tmpUserId, _tmpUserAlias));
            }
        } finally {
            // Closing and releasing happen even if mapping throws, as in findByUserAndFolder.
            cursor.close();
            roomSQLiteQuery.release();
        }

        return folders;
    }

    /**
     * Lists the non-deleted children of folderId; the filter argument decides what documentCount
     * counts. A value of 2 counts only archived documents, 0 counts only unarchived ones, and any
     * other value counts both. A folder appears when it is public with documents or visible
     * subfolders counted, or when userId has a visibility row on it. This WHERE clause has no term
     * requiring userId to be the creator of a public folder.
     */
    @Override
    public List<FolderAndCount>  findByUserFolderFilter(String userId, String folderId, int filter) {
        // Worked example: a folder holding one archived and two active documents gets
        // documentCount 1 with filter 2, 2 with filter 0, and 3 with filter 1. A public folder
        // whose only documents are archived therefore drops out under filter 0 unless it has
        // visible subfolders or a visibility row for userId.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select Folder.*, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countVisibility, (SELECT COUNT(*) FROM Document WHERE Document.folderId = Folder.entityId AND Document.isDeleted = 0 AND CASE WHEN ? = 2 THEN Document.isArchived = 1 WHEN ? = 0 THEN Document.isArchived = 0 ELSE Document.isArchived IN (0,1) END ) as documentCount, (SELECT countSubFolders FROM (SELECT COUNT(*) as countSubFolders, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = SubFolder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as visibilityCount FROM Folder as SubFolder WHERE SubFolder.parentFolderId = Folder.entityId AND SubFolder.isDeleted = 0 AND (SubFolder.isPublic = 1 OR visibilityCount > 0))) as subFolderCount, FolderVisibility.invitedUserId as userId, User.alias as userAlias from Folder LEFT JOIN FolderVisibility ON FolderVisibility.folderId = Folder.entityId AND FolderVisibility.isCreator = 1 AND FolderVisibility.isDeleted = 0 LEFT JOIN User ON User.entityId = FolderVisibility.invitedUserId WHERE Folder.parentFolderId = ? and Folder.isDeleted = 0 AND ((Folder.isPublic = 1 AND documentCount + subFolderCount > 0) OR countVisibility > 0) ORDER BY Folder.folderType, Folder.displayOrder",5);
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        // filter is bound twice because the CASE expression tests it in two separate placeholders,
        // and both must carry the same value. The full binding order is userId, filter, filter,
        // userId, folderId, which matches the text.
        roomSQLiteQuery.bindLong(2, (long) filter);
        roomSQLiteQuery.bindLong(3, (long) filter);
        if (userId == null) {
            roomSQLiteQuery.bindNull(4);
        } else {
            roomSQLiteQuery.bindString(4, userId);
        }
        if (folderId == null) {
            roomSQLiteQuery.bindNull(5);
        } else {
            roomSQLiteQuery.bindString(5, folderId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        List<FolderAndCount> folders = null;

        try {
            int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "parentFolderId");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(cursor, "folderType");
            int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(cursor, "displayOrder");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(cursor, "documentCount");
            int _cursorIndexOfSubFolderCount = CursorUtil.getColumnIndexOrThrow(cursor, "subFolderCount");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int _cursorIndexOfUserAlias = CursorUtil.getColumnIndexOrThrow(cursor, "userAlias");
            folders = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Here documentCount reflects the filter, so FolderAndCount carries the filtered
                // number and not the unarchived-only count of findByUserAndFolder.
                int _tmpDocumentCount = cursor.getInt(_cursorIndexOfDocumentCount);
                int _tmpSubFolderCount = cursor.getInt(_cursorIndexOfSubFolderCount);
                String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
                String _tmpUserAlias = cursor.isNull(_cursorIndexOfUserAlias) ? null : cursor.getString(_cursorIndexOfUserAlias);
                final KtFolder folder;
                folder = new KtFolder();
                final String _tmpParentFolderId;
                if (cursor.isNull(_cursorIndexOfParentFolderId)) {
                    _tmpParentFolderId = null;
                } else {
                    _tmpParentFolderId = cursor.getString(_cursorIndexOfParentFolderId);
                }
                folder.setParentFolderId(_tmpParentFolderId);
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfProjectId);
                }
                folder.setProjectId(converter.toForeignKey(_tmp));
                final Integer _tmpFolderType;
                if (cursor.isNull(_cursorIndexOfFolderType)) {
                    _tmpFolderType = null;
                } else {
                    _tmpFolderType = cursor.getInt(_cursorIndexOfFolderType);
                }
                folder.setFolderType(_tmpFolderType);
                final Integer _tmpDisplayOrder;
                if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                folder.setDisplayOrder(_tmpDisplayOrder);
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
                }
                folder.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }
                folder.setName(_tmpName);
                final Long _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                }
                folder.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
                }
                folder.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
                }
                folder.setEntityVersion(_tmpEntityVersion);
                final Integer _tmpIsDeleted;
                if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                }
                folder.setDeleted(_tmpIsDeleted == null ? null : _tmpIsDeleted != 0);
                folders.add(new FolderAndCount(folder, _tmpDocumentCount, _tmpSubFolderCount, _tmpUserId, _tmpUserAlias));
            }
        } finally {
            // Closing and releasing happen even if mapping throws.
            cursor.close();
            roomSQLiteQuery.release();
        }

        return folders;
    }

    /**
     * Returns the top-level folders of projectId (parentFolderId IS NULL). It uses the same
     * filter-driven documentCount and the same creator-free visibility rule as
     * findByUserFolderFilter and is sorted by folderType, then displayOrder. As in
     * findByUserAndProject, projectId must already be in the stored string form.
     */
    @Override
    public List<FolderAndCount>  findByUserProjectFilter(String userId, String projectId, int filter) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select Folder.*, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countVisibility, (SELECT COUNT(*) FROM Document WHERE Document.folderId = Folder.entityId AND Document.isDeleted = 0 AND  CASE WHEN ? = 2 THEN Document.isArchived = 1 WHEN ? = 0 THEN Document.isArchived = 0 ELSE Document.isArchived IN (0,1) END ) as documentCount, (SELECT countSubFolders FROM (SELECT COUNT(*) as countSubFolders, (SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = SubFolder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as visibilityCount FROM Folder as SubFolder WHERE SubFolder.parentFolderId = Folder.entityId AND SubFolder.isDeleted = 0 AND (SubFolder.isPublic = 1 OR visibilityCount > 0))) as subFolderCount, FolderVisibility.invitedUserId as userId, User.alias as userAlias from Folder LEFT JOIN FolderVisibility ON FolderVisibility.folderId = Folder.entityId AND FolderVisibility.isCreator = 1 AND FolderVisibility.isDeleted = 0 LEFT JOIN User ON User.entityId = FolderVisibility.invitedUserId WHERE Folder.projectId = ? AND Folder.parentFolderId IS NULL and Folder.isDeleted = 0 AND ((Folder.isPublic = 1 AND documentCount + subFolderCount > 0) OR countVisibility > 0) ORDER BY Folder.folderType, Folder.displayOrder",5);
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        // The CASE expression reads filter at positions 2 and 3. The full binding order is userId,
        // filter, filter, userId, projectId.
        roomSQLiteQuery.bindLong(2, (long) filter);
        roomSQLiteQuery.bindLong(3, (long) filter);
        if (userId == null) {
            roomSQLiteQuery.bindNull(4);
        } else {
            roomSQLiteQuery.bindString(4, userId);
        }
        if (projectId == null) {
            roomSQLiteQuery.bindNull(5);
        } else {
            roomSQLiteQuery.bindString(5, projectId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        List<FolderAndCount> folders = null;

        try {
            int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "parentFolderId");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(cursor, "folderType");
            int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(cursor, "displayOrder");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(cursor, "documentCount");
            int _cursorIndexOfSubFolderCount = CursorUtil.getColumnIndexOrThrow(cursor, "subFolderCount");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int _cursorIndexOfUserAlias = CursorUtil.getColumnIndexOrThrow(cursor, "userAlias");
            folders = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Same non-null reading of the counts as in the other listings; documentCount here
                // reflects the filter.
                int _tmpDocumentCount = cursor.getInt(_cursorIndexOfDocumentCount);
                int _tmpSubFolderCount = cursor.getInt(_cursorIndexOfSubFolderCount);
                String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
                String _tmpUserAlias = cursor.isNull(_cursorIndexOfUserAlias) ? null : cursor.getString(_cursorIndexOfUserAlias);
                final KtFolder folder;
                folder = new KtFolder();
                final String _tmpParentFolderId;
                if (cursor.isNull(_cursorIndexOfParentFolderId)) {
                    _tmpParentFolderId = null;
                } else {
                    _tmpParentFolderId = cursor.getString(_cursorIndexOfParentFolderId);
                }
                folder.setParentFolderId(_tmpParentFolderId);
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfProjectId);
                }
                folder.setProjectId(converter.toForeignKey(_tmp));
                final Integer _tmpFolderType;
                if (cursor.isNull(_cursorIndexOfFolderType)) {
                    _tmpFolderType = null;
                } else {
                    _tmpFolderType = cursor.getInt(_cursorIndexOfFolderType);
                }
                folder.setFolderType(_tmpFolderType);
                final Integer _tmpDisplayOrder;
                if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                folder.setDisplayOrder(_tmpDisplayOrder);
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
                }
                folder.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }
                folder.setName(_tmpName);
                final Long _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                }
                folder.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
                }
                folder.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
                }
                folder.setEntityVersion(_tmpEntityVersion);
                final Integer _tmpIsDeleted;
                if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                }
                folder.setDeleted(_tmpIsDeleted == null ? null : _tmpIsDeleted != 0);
                folders.add(new FolderAndCount(folder, _tmpDocumentCount, _tmpSubFolderCount, _tmpUserId, _tmpUserAlias));
            }
        } finally {
            // Closing and releasing happen even if mapping throws.
            cursor.close();
            roomSQLiteQuery.release();
        }

        return folders;
    }

    /**
     * Inserts or replaces the whole list in one transaction. setTransactionSuccessful is reached
     * only after every row is written, so an exception part-way ends the transaction unmarked and
     * rolls back every row of this call. An empty list commits an empty transaction.
     */
    @Override
    public void insertAll(List<? extends KtFolder> folder) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.folderInsertionAdapter.insert(folder);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing transaction as insertAll, for a single folder. An existing row with the
     * same key is replaced, not kept.
     */
    @Override
    public void insert(KtFolder folder) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.folderInsertionAdapter.insert(folder);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Nothing runs until the Completable is subscribed, and each subscription repeats the insert.
     * The list reference is read at that moment, so whatever it holds then is what gets written.
     * Failures reach the subscriber through onError.
     */
    @Override
    public Completable insertAllRx(List<? extends KtFolder> foldes) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    folderInsertionAdapter.insert(foldes);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // A Void callable can only return null. Completable cares only whether the call
                // finishes or throws.
                return null;
            }
        });
    }

    /**
     * Same deferred behaviour as insertAllRx, for a single folder. Each subscription writes the
     * folder's current field values again.
     */
    @Override
    public Completable insertRx(KtFolder folder) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    folderInsertionAdapter.insert(folder);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Deletes the row whose Id equals folder.primaryKey, inside a transaction. A folder without a
     * primaryKey deletes nothing. The row count from handle is discarded, so callers cannot tell
     * whether a row was removed.
     */
    @Override
    public void delete(KtFolder folder) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.folderDeletionAdapter.handle(folder);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row matching primaryKey. Fields left null on the passed
     * folder become NULL in the table, so a partly loaded folder erases data. If no row matches
     * the Id, nothing changes and no error is raised.
     */
    @Override
    public void update(KtFolder folder) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.folderUpdateAdapter.handle(folder);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the caller's query when subscribed and emits the first row as mapped by readFolder;
     * later rows are ignored. readFolder always returns an object, so the exception branch is
     * reached only when the query has no row. The Single then fails with EmptyResultSetException,
     * and its message includes the SQL.
     */
    @Override
    public Single<KtFolder> findSingle(SupportSQLiteQuery rawQuery) {
        final SupportSQLiteQuery _statement = rawQuery;
        return RxRoom.createSingle(new Callable<KtFolder>() {
            @Override
            public KtFolder call() throws Exception {
                // The cursor is opened on the subscribing thread and closed in finally, whether
                // mapping succeeds or the empty-result exception is thrown.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    KtFolder _result = null;
                    if(_cursor.moveToFirst()) {
                        _result = readFolder(_cursor);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Blocking counterpart of findSingle: it returns the first row mapped by readFolder, or null
     * when there is no row, instead of failing. Columns missing from the caller's projection leave
     * the matching fields unset.
     */
    @Override
    public KtFolder findOne(SupportSQLiteQuery rawQuery) {
        this.database.assertNotSuspendingTransaction();
        KtFolder folder = null;
        Cursor cursor = DBUtil.query(this.database, rawQuery, false, null);

        try {
            if (cursor.moveToFirst()) {
                folder = readFolder(cursor);
            }
        } finally {
            cursor.close();
        }
        return folder;
    }

    /**
     * Inserts or replaces all visibility grants in one transaction, all or nothing per call. These
     * rows drive every visibility count and creator join in the listing queries, and the creator
     * lookup in findByProjectAndUser.
     */
    @Override
    public void insertVisibilities(List<KtFolderVisibility> visibilities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.folderVisibilityInsertionAdapter.insert(visibilities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a non-deleted folder of type 1 in projectId for which userId holds a non-deleted
     * creator visibility row, or null if there is none. The inner join drops folders without such
     * a row. With LIMIT 1 and no ORDER BY, if several folders match, which one is returned depends
     * on SQLite's scan order.
     */
    @Override
    public KtFolder findByProjectAndUser(String projectId, String userId) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select Folder.* from Folder join FolderVisibility on FolderVisibility.folderId = Folder.entityId and FolderVisibility.isDeleted = 0 and FolderVisibility.invitedUserId = ? and FolderVisibility.isCreator = 1 where Folder.projectId = ? and Folder.isDeleted = 0 and Folder.folderType = 1 limit 1",2);
        // The method takes projectId first, but the SQL uses userId in its join before projectId
        // in its WHERE clause. So userId binds to position 1 and projectId to position 2.
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        if (projectId == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, projectId);
        }
        this.database.assertNotSuspendingTransaction();
        KtFolder folder = null;
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);

        try {
            int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "parentFolderId");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(cursor, "projectId");
            int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(cursor, "folderType");
            int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(cursor, "displayOrder");
            int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(cursor, "entityVersion");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
            // At most one row exists because of LIMIT 1. If the cursor has no row, folder stays
            // null and is returned as null.
            if (cursor.moveToFirst()) {
                final KtFolder folder_tmp;
                folder_tmp = new KtFolder();
                final String _tmpParentFolderId;
                if (cursor.isNull(_cursorIndexOfParentFolderId)) {
                    _tmpParentFolderId = null;
                } else {
                    _tmpParentFolderId = cursor.getString(_cursorIndexOfParentFolderId);
                }
                folder_tmp.setParentFolderId(_tmpParentFolderId);
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfProjectId);
                }
                folder_tmp.setProjectId(converter.toForeignKey(_tmp));
                final Integer _tmpFolderType;
                if (cursor.isNull(_cursorIndexOfFolderType)) {
                    _tmpFolderType = null;
                } else {
                    _tmpFolderType = cursor.getInt(_cursorIndexOfFolderType);
                }
                folder_tmp.setFolderType(_tmpFolderType);
                final Integer _tmpDisplayOrder;
                if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                folder_tmp.setDisplayOrder(_tmpDisplayOrder);
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
                }
                folder_tmp.setPublic(_tmp_1 == null ? null : _tmp_1 != 0);
                final String _tmpName;
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                }
                folder_tmp.setName(_tmpName);
                final Long _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getLong(_cursorIndexOfId);
                }
                folder_tmp.primaryKey = _tmpId;
                final String _tmpEntityId;
                if (cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = cursor.getString(_cursorIndexOfEntityId);
                }
                folder_tmp.setEntityId(_tmpEntityId);
                final Integer _tmpEntityVersion;
                if (cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = cursor.getInt(_cursorIndexOfEntityVersion);
                }
                folder_tmp.setEntityVersion(_tmpEntityVersion);
                final Integer _tmpIsDeleted;
                if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted);
                }
                folder_tmp.setDeleted(_tmpIsDeleted == null ? null : _tmpIsDeleted != 0);
                folder = folder_tmp;
            }
        } finally {
            cursor.close();
            // The pooled statement is released even if mapping throws, so it can be reused by
            // later calls to acquire.
            roomSQLiteQuery.release();
        }

        return folder;
    }

    /**
     * Collects the first column of every row as a string and keeps SQL NULL as a null element.
     * Other columns are ignored. For example, a query selecting entityId from three folders yields
     * a three-element list in cursor order, and an empty result yields an empty list.
     */
    @Override
    public List<String> queryStrings(SupportSQLiteQuery simpleSqliteQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, simpleSqliteQuery, false, null);

        try {
            List<String> _result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String _item;
                _item = cursor.isNull(0) ? null : cursor.getString(0);
                _result.add(_item);
            }

            return _result;
        } finally {
            cursor.close();
        }

    }

    /**
     * Returns true when the first column of the first row is a nonzero integer and false
     * otherwise, including when there is no row. For example, a SELECT COUNT(*) query returning 3
     * gives true and one returning 0 gives false. Only the first row is examined.
     */
    @Override
    public boolean exists(SupportSQLiteQuery simpleSqliteQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, simpleSqliteQuery, false, null);

        try {
            boolean _result = false;
            if (cursor.moveToFirst()) {
                int _tmp = cursor.getInt(0);
                _result = _tmp != 0;
            }

            return _result;
        } finally {
            cursor.close();
        }

    }
}
