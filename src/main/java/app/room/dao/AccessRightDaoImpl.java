/*
 * Stores and reads access-right rows of the `AccessRightEntity` table through an Android Room
 * database. Each KtAccessRightEntity maps to 42 columns: 36 nullable permission flags stored as
 * 1/0, a level, a module name, the `Id` key, an entityId, an entityVersion and an isDeleted flag.
 * The constructor builds three statement adapters (insert-or-replace, delete by `Id`, update by
 * `Id`) on one shared database handle. The blocking write methods and their Completable twins wrap
 * those adapters in a transaction. The read methods run a caller-supplied SupportSQLiteQuery and
 * either map whole rows through the private row reader or read only column 0 as a string, a
 * boolean or a count.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.users.KtAccessRightEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The suppressions only silence unchecked-generics and deprecation warnings for the library calls
 * below; they change nothing at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessRightDaoImpl implements AccessRightDao {
  // Shared by the three adapters and every query method. Each write opens a transaction on this
  // handle, so a failure part-way through a call rolls back everything that call did.
  private final RoomDatabase __db;

  // Reused for every insert. It binds all 42 columns and runs INSERT OR REPLACE, so inserting an
  // entity whose key conflicts with an existing row replaces that row instead of failing.
  private final EntityInsertionAdapter<KtAccessRightEntity> __insertionAdapterOfKtAccessRightEntity;

  // Deletes by `Id` alone; no other field of the passed entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<KtAccessRightEntity> __deletionAdapterOfKtAccessRightEntity;

  // Rewrites all 42 columns of the row whose `Id` equals the entity's primaryKey. OR ABORT makes a
  // constraint violation fail the statement instead of skipping it silently.
  private final EntityDeletionOrUpdateAdapter<KtAccessRightEntity> __updateAdapterOfKtAccessRightEntity;

  // Only stores the handle and builds the adapter objects. No SQL runs until one of the DAO
  // methods is called.
  public AccessRightDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter shared by insert, insertRx, insertAll and insertAllRx.
    this.__insertionAdapterOfKtAccessRightEntity = new EntityInsertionAdapter<KtAccessRightEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column names and the 42 placeholders are positional: the n-th name receives the
        // value bound at index n in bind below. Adding, removing or reordering a column means
        // changing this string, both bind methods and the row reader together.
        return "INSERT OR REPLACE INTO `AccessRightEntity` (`canConfig`,`canAddFolder`,`canUploadDoc`,`canDownloadDoc`,`canArchiveDoc`,`canDeleteFolder`,`canEditFolder`,`canEditAllFolder`,`canEditDoc`,`canDeleteDoc`,`canEditAllDoc`,`canAddMeeting`,`canEditAllList`,`canSkipFolderVisibility`,`canAddVersion`,`canDeleteVersion`,`canMoveDoc`,`canViewContactStats`,`canAddPoint`,`canEditPoint`,`canDeletePoint`,`canEditPointStatus`,`canEditPointIssueType`,`canEditPointInCharge`,`canAddComment`,`canDeleteComment`,`canArchiveComment`,`canAddPointDocument`,`canDeletePointDocument`,`canAddDoc`,`canGenerateReport`,`canCreateNextMeeting`,`canEditAllPoint`,`canEdit`,`canViewParticipant`,`canViewOnlyPointInCharge`,`level`,`moduleName`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 42 in the order of the column list. Each Boolean goes through an
      // Integer, so null stays SQL NULL, true becomes 1 and false becomes 0; the row reader maps
      // these back to the same three states. Strings go through bindString and numbers through
      // bindLong.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtAccessRightEntity entity) {
        // Example: getCanConfig() returning Boolean.FALSE gives _tmp = 0 and binds 0 at position
        // 1. Returning null binds NULL rather than 0, which keeps "unset" distinct from false in
        // the stored row.
        final Integer _tmp;
        if (entity.getCanConfig() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getCanConfig() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        // Each temporary's suffix is one less than its bind position (_tmp_1 goes to 2, _tmp_13 to
        // 14, _tmp_35 to 36). Checking this pairing is a quick way to catch a misaligned column
        // after an edit.
        final Integer _tmp_1;
        if (entity.getCanAddFolder() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getCanAddFolder() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getCanUploadDoc() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getCanUploadDoc() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getCanDownloadDoc() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getCanDownloadDoc() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCanArchiveDoc() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCanArchiveDoc() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getCanDeleteFolder() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getCanDeleteFolder() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getCanEditFolder() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getCanEditFolder() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_6);
        }
        final Integer _tmp_7;
        if (entity.getCanEditAllFolder() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getCanEditAllFolder() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getCanEditDoc() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getCanEditDoc() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getCanDeleteDoc() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getCanDeleteDoc() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getCanEditAllDoc() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getCanEditAllDoc() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_10);
        }
        final Integer _tmp_11;
        if (entity.getCanAddMeeting() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.getCanAddMeeting() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_11);
        }
        final Integer _tmp_12;
        if (entity.getCanEditAllList() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = entity.getCanEditAllList() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_12);
        }
        // The flag at position 14 follows the same null/1/0 mapping; its column name in the SQL
        // string is the 14th entry.
        final Integer _tmp_13;
        if (entity.getCanSkipFolderVisibility() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.getCanSkipFolderVisibility() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_13);
        }
        final Integer _tmp_14;
        if (entity.getCanAddVersion() == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = entity.getCanAddVersion() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_14);
        }
        final Integer _tmp_15;
        if (entity.getCanDeleteVersion() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = entity.getCanDeleteVersion() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_15);
        }
        final Integer _tmp_16;
        if (entity.getCanMoveDoc() == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = entity.getCanMoveDoc() ? 1 : 0;
        }
        if (_tmp_16 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_16);
        }
        // Position 18 onward continues the flag sequence unchanged; the order here must stay
        // identical to the SET list in the update adapter.
        final Integer _tmp_17;
        if (entity.getCanViewContactStats() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = entity.getCanViewContactStats() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_17);
        }
        final Integer _tmp_18;
        if (entity.getCanAddPoint() == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = entity.getCanAddPoint() ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_18);
        }
        final Integer _tmp_19;
        if (entity.getCanEditPoint() == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = entity.getCanEditPoint() ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_19);
        }
        final Integer _tmp_20;
        if (entity.getCanDeletePoint() == null) {
          _tmp_20 = null;
        } else {
          _tmp_20 = entity.getCanDeletePoint() ? 1 : 0;
        }
        if (_tmp_20 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_20);
        }
        final Integer _tmp_21;
        if (entity.getCanEditPointStatus() == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = entity.getCanEditPointStatus() ? 1 : 0;
        }
        if (_tmp_21 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_21);
        }
        final Integer _tmp_22;
        if (entity.getCanEditPointIssueType() == null) {
          _tmp_22 = null;
        } else {
          _tmp_22 = entity.getCanEditPointIssueType() ? 1 : 0;
        }
        if (_tmp_22 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_22);
        }
        final Integer _tmp_23;
        if (entity.getCanEditPointInCharge() == null) {
          _tmp_23 = null;
        } else {
          _tmp_23 = entity.getCanEditPointInCharge() ? 1 : 0;
        }
        if (_tmp_23 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_23);
        }
        final Integer _tmp_24;
        if (entity.getCanAddComment() == null) {
          _tmp_24 = null;
        } else {
          _tmp_24 = entity.getCanAddComment() ? 1 : 0;
        }
        if (_tmp_24 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_24);
        }
        final Integer _tmp_25;
        if (entity.getCanDeleteComment() == null) {
          _tmp_25 = null;
        } else {
          _tmp_25 = entity.getCanDeleteComment() ? 1 : 0;
        }
        if (_tmp_25 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_25);
        }
        final Integer _tmp_26;
        if (entity.getCanArchiveComment() == null) {
          _tmp_26 = null;
        } else {
          _tmp_26 = entity.getCanArchiveComment() ? 1 : 0;
        }
        if (_tmp_26 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_26);
        }
        final Integer _tmp_27;
        if (entity.getCanAddPointDocument() == null) {
          _tmp_27 = null;
        } else {
          _tmp_27 = entity.getCanAddPointDocument() ? 1 : 0;
        }
        if (_tmp_27 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_27);
        }
        final Integer _tmp_28;
        if (entity.getCanDeletePointDocument() == null) {
          _tmp_28 = null;
        } else {
          _tmp_28 = entity.getCanDeletePointDocument() ? 1 : 0;
        }
        if (_tmp_28 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_28);
        }
        final Integer _tmp_29;
        if (entity.getCanAddDoc() == null) {
          _tmp_29 = null;
        } else {
          _tmp_29 = entity.getCanAddDoc() ? 1 : 0;
        }
        if (_tmp_29 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_29);
        }
        final Integer _tmp_30;
        if (entity.getCanGenerateReport() == null) {
          _tmp_30 = null;
        } else {
          _tmp_30 = entity.getCanGenerateReport() ? 1 : 0;
        }
        if (_tmp_30 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_30);
        }
        final Integer _tmp_31;
        if (entity.getCanCreateNextMeeting() == null) {
          _tmp_31 = null;
        } else {
          _tmp_31 = entity.getCanCreateNextMeeting() ? 1 : 0;
        }
        if (_tmp_31 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_31);
        }
        final Integer _tmp_32;
        if (entity.getCanEditAllPoint() == null) {
          _tmp_32 = null;
        } else {
          _tmp_32 = entity.getCanEditAllPoint() ? 1 : 0;
        }
        if (_tmp_32 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_32);
        }
        // This flag fills position 34. The reader passes it as the 34th constructor argument, so
        // the two orders must agree.
        final Integer _tmp_33;
        if (entity.getCanEdit() == null) {
          _tmp_33 = null;
        } else {
          _tmp_33 = entity.getCanEdit() ? 1 : 0;
        }
        if (_tmp_33 == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, _tmp_33);
        }
        final Integer _tmp_34;
        if (entity.getCanViewParticipant() == null) {
          _tmp_34 = null;
        } else {
          _tmp_34 = entity.getCanViewParticipant() ? 1 : 0;
        }
        if (_tmp_34 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_34);
        }
        final Integer _tmp_35;
        if (entity.getCanViewOnlyPointInCharge() == null) {
          _tmp_35 = null;
        } else {
          _tmp_35 = entity.getCanViewOnlyPointInCharge() ? 1 : 0;
        }
        if (_tmp_35 == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, _tmp_35);
        }
        // level is an Integer widened to long for bindLong; for example, level 3 binds 3. Null
        // binds NULL.
        if (entity.getLevel() == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, entity.getLevel());
        }
        // moduleName is bound as text at position 38; null binds NULL.
        if (entity.getModuleName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getModuleName());
        }
        // The key is read from the public primaryKey field rather than a getter and bound as a
        // long at position 39. The delete and update adapters read the same field for their WHERE
        // clause.
        if (entity.primaryKey == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, entity.primaryKey);
        }
        // entityId is text at position 40; null binds NULL.
        if (entity.getEntityId() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getEntityId());
        }
        // entityVersion is an Integer widened to long at position 41; null binds NULL.
        if (entity.getEntityVersion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, entity.getEntityVersion());
        }
        // isDeleted uses the same null/1/0 mapping as the permission flags at the last position,
        // 42. The reader restores it through setDeleted.
        final Integer _tmp_36;
        if (entity.isDeleted() == null) {
          _tmp_36 = null;
        } else {
          _tmp_36 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_36 == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, _tmp_36);
        }
      }
    };
    // Deletion adapter used by delete; it binds only the key.
    this.__deletionAdapterOfKtAccessRightEntity = new EntityDeletionOrUpdateAdapter<KtAccessRightEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only `Id` picks the row. With a null primaryKey the bound NULL makes `Id = ?` never true
        // in SQL, so nothing is deleted.
        return "DELETE FROM `AccessRightEntity` WHERE `Id` = ?";
      }

      // Fills the single placeholder from primaryKey and reads no other field.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtAccessRightEntity entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.primaryKey);
        }
      }
    };
    // Update adapter used by update. It binds the same 42 values as the insert adapter, plus the
    // key once more.
    this.__updateAdapterOfKtAccessRightEntity = new EntityDeletionOrUpdateAdapter<KtAccessRightEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list names the same 42 columns in the same order as the insert, followed by a
        // 43rd placeholder for WHERE `Id`. `Id` is also assigned here, and it gets the same value
        // because both positions come from primaryKey.
        return "UPDATE OR ABORT `AccessRightEntity` SET `canConfig` = ?,`canAddFolder` = ?,`canUploadDoc` = ?,`canDownloadDoc` = ?,`canArchiveDoc` = ?,`canDeleteFolder` = ?,`canEditFolder` = ?,`canEditAllFolder` = ?,`canEditDoc` = ?,`canDeleteDoc` = ?,`canEditAllDoc` = ?,`canAddMeeting` = ?,`canEditAllList` = ?,`canSkipFolderVisibility` = ?,`canAddVersion` = ?,`canDeleteVersion` = ?,`canMoveDoc` = ?,`canViewContactStats` = ?,`canAddPoint` = ?,`canEditPoint` = ?,`canDeletePoint` = ?,`canEditPointStatus` = ?,`canEditPointIssueType` = ?,`canEditPointInCharge` = ?,`canAddComment` = ?,`canDeleteComment` = ?,`canArchiveComment` = ?,`canAddPointDocument` = ?,`canDeletePointDocument` = ?,`canAddDoc` = ?,`canGenerateReport` = ?,`canCreateNextMeeting` = ?,`canEditAllPoint` = ?,`canEdit` = ?,`canViewParticipant` = ?,`canViewOnlyPointInCharge` = ?,`level` = ?,`moduleName` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      // Positions 1 to 42 are bound exactly as in the insert adapter, then primaryKey again at 43
      // for the WHERE clause. A change to either bind method must be mirrored in the other.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KtAccessRightEntity entity) {
        // Same null/1/0 flag mapping as the insert binding; position 1 here must match the first
        // column of the SET list.
        final Integer _tmp;
        if (entity.getCanConfig() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getCanConfig() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getCanAddFolder() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getCanAddFolder() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getCanUploadDoc() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getCanUploadDoc() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getCanDownloadDoc() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getCanDownloadDoc() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCanArchiveDoc() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCanArchiveDoc() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getCanDeleteFolder() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getCanDeleteFolder() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getCanEditFolder() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getCanEditFolder() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_6);
        }
        final Integer _tmp_7;
        if (entity.getCanEditAllFolder() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getCanEditAllFolder() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getCanEditDoc() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getCanEditDoc() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getCanDeleteDoc() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getCanDeleteDoc() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getCanEditAllDoc() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getCanEditAllDoc() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_10);
        }
        final Integer _tmp_11;
        if (entity.getCanAddMeeting() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.getCanAddMeeting() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_11);
        }
        final Integer _tmp_12;
        if (entity.getCanEditAllList() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = entity.getCanEditAllList() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_12);
        }
        final Integer _tmp_13;
        if (entity.getCanSkipFolderVisibility() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.getCanSkipFolderVisibility() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_13);
        }
        final Integer _tmp_14;
        if (entity.getCanAddVersion() == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = entity.getCanAddVersion() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_14);
        }
        final Integer _tmp_15;
        if (entity.getCanDeleteVersion() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = entity.getCanDeleteVersion() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_15);
        }
        final Integer _tmp_16;
        if (entity.getCanMoveDoc() == null) {
          _tmp_16 = null;
        } else {
          _tmp_16 = entity.getCanMoveDoc() ? 1 : 0;
        }
        if (_tmp_16 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_16);
        }
        final Integer _tmp_17;
        if (entity.getCanViewContactStats() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = entity.getCanViewContactStats() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_17);
        }
        final Integer _tmp_18;
        if (entity.getCanAddPoint() == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = entity.getCanAddPoint() ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_18);
        }
        final Integer _tmp_19;
        if (entity.getCanEditPoint() == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = entity.getCanEditPoint() ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_19);
        }
        final Integer _tmp_20;
        if (entity.getCanDeletePoint() == null) {
          _tmp_20 = null;
        } else {
          _tmp_20 = entity.getCanDeletePoint() ? 1 : 0;
        }
        if (_tmp_20 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_20);
        }
        final Integer _tmp_21;
        if (entity.getCanEditPointStatus() == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = entity.getCanEditPointStatus() ? 1 : 0;
        }
        if (_tmp_21 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_21);
        }
        final Integer _tmp_22;
        if (entity.getCanEditPointIssueType() == null) {
          _tmp_22 = null;
        } else {
          _tmp_22 = entity.getCanEditPointIssueType() ? 1 : 0;
        }
        if (_tmp_22 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_22);
        }
        final Integer _tmp_23;
        if (entity.getCanEditPointInCharge() == null) {
          _tmp_23 = null;
        } else {
          _tmp_23 = entity.getCanEditPointInCharge() ? 1 : 0;
        }
        if (_tmp_23 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_23);
        }
        final Integer _tmp_24;
        if (entity.getCanAddComment() == null) {
          _tmp_24 = null;
        } else {
          _tmp_24 = entity.getCanAddComment() ? 1 : 0;
        }
        if (_tmp_24 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_24);
        }
        final Integer _tmp_25;
        if (entity.getCanDeleteComment() == null) {
          _tmp_25 = null;
        } else {
          _tmp_25 = entity.getCanDeleteComment() ? 1 : 0;
        }
        if (_tmp_25 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_25);
        }
        final Integer _tmp_26;
        if (entity.getCanArchiveComment() == null) {
          _tmp_26 = null;
        } else {
          _tmp_26 = entity.getCanArchiveComment() ? 1 : 0;
        }
        if (_tmp_26 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_26);
        }
        final Integer _tmp_27;
        if (entity.getCanAddPointDocument() == null) {
          _tmp_27 = null;
        } else {
          _tmp_27 = entity.getCanAddPointDocument() ? 1 : 0;
        }
        if (_tmp_27 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_27);
        }
        final Integer _tmp_28;
        if (entity.getCanDeletePointDocument() == null) {
          _tmp_28 = null;
        } else {
          _tmp_28 = entity.getCanDeletePointDocument() ? 1 : 0;
        }
        if (_tmp_28 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_28);
        }
        final Integer _tmp_29;
        if (entity.getCanAddDoc() == null) {
          _tmp_29 = null;
        } else {
          _tmp_29 = entity.getCanAddDoc() ? 1 : 0;
        }
        if (_tmp_29 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_29);
        }
        final Integer _tmp_30;
        if (entity.getCanGenerateReport() == null) {
          _tmp_30 = null;
        } else {
          _tmp_30 = entity.getCanGenerateReport() ? 1 : 0;
        }
        if (_tmp_30 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_30);
        }
        final Integer _tmp_31;
        if (entity.getCanCreateNextMeeting() == null) {
          _tmp_31 = null;
        } else {
          _tmp_31 = entity.getCanCreateNextMeeting() ? 1 : 0;
        }
        if (_tmp_31 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_31);
        }
        final Integer _tmp_32;
        if (entity.getCanEditAllPoint() == null) {
          _tmp_32 = null;
        } else {
          _tmp_32 = entity.getCanEditAllPoint() ? 1 : 0;
        }
        if (_tmp_32 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_32);
        }
        final Integer _tmp_33;
        if (entity.getCanEdit() == null) {
          _tmp_33 = null;
        } else {
          _tmp_33 = entity.getCanEdit() ? 1 : 0;
        }
        if (_tmp_33 == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, _tmp_33);
        }
        final Integer _tmp_34;
        if (entity.getCanViewParticipant() == null) {
          _tmp_34 = null;
        } else {
          _tmp_34 = entity.getCanViewParticipant() ? 1 : 0;
        }
        if (_tmp_34 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_34);
        }
        final Integer _tmp_35;
        if (entity.getCanViewOnlyPointInCharge() == null) {
          _tmp_35 = null;
        } else {
          _tmp_35 = entity.getCanViewOnlyPointInCharge() ? 1 : 0;
        }
        if (_tmp_35 == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, _tmp_35);
        }
        // level, moduleName, the key, entityId and entityVersion occupy positions 37 to 41, as in
        // the insert binding.
        if (entity.getLevel() == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, entity.getLevel());
        }
        if (entity.getModuleName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getModuleName());
        }
        if (entity.primaryKey == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, entity.primaryKey);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, entity.getEntityVersion());
        }
        final Integer _tmp_36;
        if (entity.isDeleted() == null) {
          _tmp_36 = null;
        } else {
          _tmp_36 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_36 == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, _tmp_36);
        }
        // Position 43 is the WHERE key. Because it repeats primaryKey from position 39, the
        // matched row keeps its `Id`. A null primaryKey matches no row, so the update changes
        // nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.primaryKey);
        }
      }
    };
  }

  // Blocking single insert on the calling thread, replacing any row with a conflicting key.
  @Override
  public void insert(final KtAccessRightEntity accessRightEntity) {
    // Check run before the blocking write; the Rx variants below do not call it.
    __db.assertNotSuspendingTransaction();
    // Android transaction contract: the work commits only if setTransactionSuccessful is reached
    // before endTransaction. If the insert throws, that call is skipped, and endTransaction in the
    // finally block rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtAccessRightEntity.insert(accessRightEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred insert. The transaction and the insert run only when the Completable is subscribed,
  // on the subscribing thread unless the caller adds a scheduler. Each new subscription inserts
  // again, and an exception thrown in call reaches the subscriber as onError.
  @Override
  public Completable insertRx(final KtAccessRightEntity accessRightEntity) {
    // Completable.fromCallable ignores the returned value, so returning null from a Void callable
    // simply signals completion.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // Same begin/succeed/end sequence as insert, so a failed insert inside a subscription is
        // rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtAccessRightEntity.insert(accessRightEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // A single transaction covers the whole list, and each element goes through insert-or-replace.
  // If any element fails, the elements already written are rolled back too. An empty list writes
  // nothing and commits an empty transaction. Two elements with the same key leave only the later
  // one stored.
  @Override
  public void insertAll(final List<? extends KtAccessRightEntity> accessRightEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's list overload reuses one prepared statement for every element, rebinding it
      // each time.
      __insertionAdapterOfKtAccessRightEntity.insert(accessRightEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred form of insertAll. The whole list is written in one transaction per subscription, and
  // a failure is delivered as onError after rollback.
  @Override
  public Completable insertAllRx(final List<? extends KtAccessRightEntity> accessRightEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // Transaction bracketing matches insertAll, so a partial list is never left committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtAccessRightEntity.insert(accessRightEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes the row whose `Id` equals the entity's primaryKey. handle returns the number of
  // affected rows, but that count is discarded, so deleting an absent row completes without error.
  @Override
  public void delete(final KtAccessRightEntity accessRightEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deletion runs inside the transaction begun above and commits only if it does not
      // throw.
      __deletionAdapterOfKtAccessRightEntity.handle(accessRightEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the matching row with every field of the entity, nulls included, so an entity with a
  // null flag clears that column. If no row has the key, nothing changes and no error is raised,
  // because the affected count from handle is dropped.
  @Override
  public void update(final KtAccessRightEntity accessRightEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure here aborts the statement (OR ABORT), the success flag is never set
      // and the transaction rolls back.
      __updateAdapterOfKtAccessRightEntity.handle(accessRightEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a caller-built query and maps only its first row. Further rows are ignored, and an empty
  // result returns null. The query may select any subset of columns, because the row reader looks
  // columns up by name.
  @Override
  public KtAccessRightEntity findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // moveToFirst returns false exactly when the result has no rows, which is the null case.
      if (_cursor.moveToFirst()) {
        final KtAccessRightEntity _result = __readEntity(_cursor);
        return _result;
      } else {
        return null;
      }
    } finally {
      // Closing in finally releases the cursor even if mapping the row throws.
      _cursor.close();
    }
  }

  // Unlike findOne, an empty result is an error here: the Single fails with
  // EmptyResultSetException, whose message carries the query's SQL text. Otherwise it emits the
  // first row. The query runs when the Single is subscribed, not when this method is called.
  @Override
  public Single<KtAccessRightEntity> findSingle(final SupportSQLiteQuery query) {
    // RxRoom.createSingle turns the callable's return value into onSuccess and any thrown
    // exception, including the empty-result one, into onError.
    return RxRoom.createSingle(new Callable<KtAccessRightEntity>() {
      @Override
      public KtAccessRightEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtAccessRightEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __readEntity(_cursor);
          } else {
            _result = null;
          }
          // _result can be null only when the cursor had no rows, because __readEntity always
          // returns a constructed entity.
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

  // Maps every row of the query into a list. Starting from the cursor's initial position before
  // the first row, moveToNext visits each row exactly once. An empty result yields an empty list
  // rather than null. For example, a query matching 3 rows returns 3 entities in cursor order.
  @Override
  public List<KtAccessRightEntity> findAllByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presizing to getCount avoids growing the list as rows are added; the capacity does not
      // limit how many rows are added.
      final List<KtAccessRightEntity> _result = new ArrayList<KtAccessRightEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtAccessRightEntity _item;
        _item = __readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads column 0 of every row as text, whatever that column is named, and ignores any further
  // columns. NULL cells become null elements, so the list always has one element per row. For
  // example, two rows holding a module name and NULL give a two-element list whose second element
  // is null.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Checking isNull first keeps NULL distinct from an empty string in the result.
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

  // Reads column 0 of the first row as an integer and treats any nonzero value as true. This fits
  // queries such as SELECT COUNT(*) or SELECT EXISTS(...): a count of 5 gives true, 0 gives false,
  // and a result with no row at all also gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Only the first row is consulted, so a query returning several rows is decided by its first
      // one alone.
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

  // Returns column 0 of the first row as an int, and 0 when the query returns no row. An empty
  // result and a true count of zero therefore look the same to the caller.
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

  // Maps the row the cursor is currently on, so callers must position the cursor first. Columns
  // are located by name, which lets a query select any subset in any order. A missing column
  // leaves its constructor argument null, or leaves one of the four fields set after construction
  // at whatever the constructor gave it. The index lookups repeat on every call, which means once
  // per row in findAllByQuery.
  private KtAccessRightEntity __readEntity(final Cursor _cursor) {
    final KtAccessRightEntity _entity;
    // Each index is -1 when the query did not select that column. Every read below tests for -1
    // before touching the cursor, so a narrow SELECT never fails with a bad column index.
    final int _cursorIndexOfCanConfig = CursorUtil.getColumnIndex(_cursor, "canConfig");
    final int _cursorIndexOfCanAddFolder = CursorUtil.getColumnIndex(_cursor, "canAddFolder");
    final int _cursorIndexOfCanUploadDoc = CursorUtil.getColumnIndex(_cursor, "canUploadDoc");
    final int _cursorIndexOfCanDownloadDoc = CursorUtil.getColumnIndex(_cursor, "canDownloadDoc");
    final int _cursorIndexOfCanArchiveDoc = CursorUtil.getColumnIndex(_cursor, "canArchiveDoc");
    final int _cursorIndexOfCanDeleteFolder = CursorUtil.getColumnIndex(_cursor, "canDeleteFolder");
    final int _cursorIndexOfCanEditFolder = CursorUtil.getColumnIndex(_cursor, "canEditFolder");
    final int _cursorIndexOfCanEditAllFolder = CursorUtil.getColumnIndex(_cursor, "canEditAllFolder");
    final int _cursorIndexOfCanEditDoc = CursorUtil.getColumnIndex(_cursor, "canEditDoc");
    final int _cursorIndexOfCanDeleteDoc = CursorUtil.getColumnIndex(_cursor, "canDeleteDoc");
    final int _cursorIndexOfCanEditAllDoc = CursorUtil.getColumnIndex(_cursor, "canEditAllDoc");
    final int _cursorIndexOfCanAddMeeting = CursorUtil.getColumnIndex(_cursor, "canAddMeeting");
    final int _cursorIndexOfCanEditAllList = CursorUtil.getColumnIndex(_cursor, "canEditAllList");
    final int _cursorIndexOfCanSkipFolderVisibility = CursorUtil.getColumnIndex(_cursor, "canSkipFolderVisibility");
    final int _cursorIndexOfCanAddVersion = CursorUtil.getColumnIndex(_cursor, "canAddVersion");
    final int _cursorIndexOfCanDeleteVersion = CursorUtil.getColumnIndex(_cursor, "canDeleteVersion");
    final int _cursorIndexOfCanMoveDoc = CursorUtil.getColumnIndex(_cursor, "canMoveDoc");
    final int _cursorIndexOfCanViewContactStats = CursorUtil.getColumnIndex(_cursor, "canViewContactStats");
    final int _cursorIndexOfCanAddPoint = CursorUtil.getColumnIndex(_cursor, "canAddPoint");
    final int _cursorIndexOfCanEditPoint = CursorUtil.getColumnIndex(_cursor, "canEditPoint");
    final int _cursorIndexOfCanDeletePoint = CursorUtil.getColumnIndex(_cursor, "canDeletePoint");
    final int _cursorIndexOfCanEditPointStatus = CursorUtil.getColumnIndex(_cursor, "canEditPointStatus");
    final int _cursorIndexOfCanEditPointIssueType = CursorUtil.getColumnIndex(_cursor, "canEditPointIssueType");
    final int _cursorIndexOfCanEditPointInCharge = CursorUtil.getColumnIndex(_cursor, "canEditPointInCharge");
    final int _cursorIndexOfCanAddComment = CursorUtil.getColumnIndex(_cursor, "canAddComment");
    final int _cursorIndexOfCanDeleteComment = CursorUtil.getColumnIndex(_cursor, "canDeleteComment");
    final int _cursorIndexOfCanArchiveComment = CursorUtil.getColumnIndex(_cursor, "canArchiveComment");
    final int _cursorIndexOfCanAddPointDocument = CursorUtil.getColumnIndex(_cursor, "canAddPointDocument");
    final int _cursorIndexOfCanDeletePointDocument = CursorUtil.getColumnIndex(_cursor, "canDeletePointDocument");
    final int _cursorIndexOfCanAddDoc = CursorUtil.getColumnIndex(_cursor, "canAddDoc");
    final int _cursorIndexOfCanGenerateReport = CursorUtil.getColumnIndex(_cursor, "canGenerateReport");
    final int _cursorIndexOfCanCreateNextMeeting = CursorUtil.getColumnIndex(_cursor, "canCreateNextMeeting");
    final int _cursorIndexOfCanEditAllPoint = CursorUtil.getColumnIndex(_cursor, "canEditAllPoint");
    final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndex(_cursor, "canEdit");
    final int _cursorIndexOfCanViewParticipant = CursorUtil.getColumnIndex(_cursor, "canViewParticipant");
    final int _cursorIndexOfCanViewOnlyPointInCharge = CursorUtil.getColumnIndex(_cursor, "canViewOnlyPointInCharge");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(_cursor, "level");
    final int _cursorIndexOfModuleName = CursorUtil.getColumnIndex(_cursor, "moduleName");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    // Each flag passes through an Integer: a missing column or a NULL cell gives null, 0 gives
    // false, and any other number gives true. Examples: a stored 1 becomes true, a stored 2
    // becomes true, and a stored 0 becomes false.
    final Boolean _tmpCanConfig;
    if (_cursorIndexOfCanConfig == -1) {
      _tmpCanConfig = null;
    } else {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfCanConfig)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfCanConfig);
      }
      _tmpCanConfig = _tmp == null ? null : _tmp != 0;
    }
    // Same mapping for the second flag. The temporary's suffix again sits one below the bind
    // position used when writing (_tmp_1 is position 2).
    final Boolean _tmpCanAddFolder;
    if (_cursorIndexOfCanAddFolder == -1) {
      _tmpCanAddFolder = null;
    } else {
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfCanAddFolder)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanAddFolder);
      }
      _tmpCanAddFolder = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    final Boolean _tmpCanUploadDoc;
    if (_cursorIndexOfCanUploadDoc == -1) {
      _tmpCanUploadDoc = null;
    } else {
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfCanUploadDoc)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanUploadDoc);
      }
      _tmpCanUploadDoc = _tmp_2 == null ? null : _tmp_2 != 0;
    }
    final Boolean _tmpCanDownloadDoc;
    if (_cursorIndexOfCanDownloadDoc == -1) {
      _tmpCanDownloadDoc = null;
    } else {
      final Integer _tmp_3;
      if (_cursor.isNull(_cursorIndexOfCanDownloadDoc)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getInt(_cursorIndexOfCanDownloadDoc);
      }
      _tmpCanDownloadDoc = _tmp_3 == null ? null : _tmp_3 != 0;
    }
    final Boolean _tmpCanArchiveDoc;
    if (_cursorIndexOfCanArchiveDoc == -1) {
      _tmpCanArchiveDoc = null;
    } else {
      final Integer _tmp_4;
      if (_cursor.isNull(_cursorIndexOfCanArchiveDoc)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getInt(_cursorIndexOfCanArchiveDoc);
      }
      _tmpCanArchiveDoc = _tmp_4 == null ? null : _tmp_4 != 0;
    }
    final Boolean _tmpCanDeleteFolder;
    if (_cursorIndexOfCanDeleteFolder == -1) {
      _tmpCanDeleteFolder = null;
    } else {
      final Integer _tmp_5;
      if (_cursor.isNull(_cursorIndexOfCanDeleteFolder)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getInt(_cursorIndexOfCanDeleteFolder);
      }
      _tmpCanDeleteFolder = _tmp_5 == null ? null : _tmp_5 != 0;
    }
    final Boolean _tmpCanEditFolder;
    if (_cursorIndexOfCanEditFolder == -1) {
      _tmpCanEditFolder = null;
    } else {
      final Integer _tmp_6;
      if (_cursor.isNull(_cursorIndexOfCanEditFolder)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getInt(_cursorIndexOfCanEditFolder);
      }
      _tmpCanEditFolder = _tmp_6 == null ? null : _tmp_6 != 0;
    }
    final Boolean _tmpCanEditAllFolder;
    if (_cursorIndexOfCanEditAllFolder == -1) {
      _tmpCanEditAllFolder = null;
    } else {
      final Integer _tmp_7;
      if (_cursor.isNull(_cursorIndexOfCanEditAllFolder)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanEditAllFolder);
      }
      _tmpCanEditAllFolder = _tmp_7 == null ? null : _tmp_7 != 0;
    }
    final Boolean _tmpCanEditDoc;
    if (_cursorIndexOfCanEditDoc == -1) {
      _tmpCanEditDoc = null;
    } else {
      final Integer _tmp_8;
      if (_cursor.isNull(_cursorIndexOfCanEditDoc)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getInt(_cursorIndexOfCanEditDoc);
      }
      _tmpCanEditDoc = _tmp_8 == null ? null : _tmp_8 != 0;
    }
    final Boolean _tmpCanDeleteDoc;
    if (_cursorIndexOfCanDeleteDoc == -1) {
      _tmpCanDeleteDoc = null;
    } else {
      final Integer _tmp_9;
      if (_cursor.isNull(_cursorIndexOfCanDeleteDoc)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getInt(_cursorIndexOfCanDeleteDoc);
      }
      _tmpCanDeleteDoc = _tmp_9 == null ? null : _tmp_9 != 0;
    }
    final Boolean _tmpCanEditAllDoc;
    if (_cursorIndexOfCanEditAllDoc == -1) {
      _tmpCanEditAllDoc = null;
    } else {
      final Integer _tmp_10;
      if (_cursor.isNull(_cursorIndexOfCanEditAllDoc)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getInt(_cursorIndexOfCanEditAllDoc);
      }
      _tmpCanEditAllDoc = _tmp_10 == null ? null : _tmp_10 != 0;
    }
    final Boolean _tmpCanAddMeeting;
    if (_cursorIndexOfCanAddMeeting == -1) {
      _tmpCanAddMeeting = null;
    } else {
      final Integer _tmp_11;
      if (_cursor.isNull(_cursorIndexOfCanAddMeeting)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getInt(_cursorIndexOfCanAddMeeting);
      }
      _tmpCanAddMeeting = _tmp_11 == null ? null : _tmp_11 != 0;
    }
    final Boolean _tmpCanEditAllList;
    if (_cursorIndexOfCanEditAllList == -1) {
      _tmpCanEditAllList = null;
    } else {
      final Integer _tmp_12;
      if (_cursor.isNull(_cursorIndexOfCanEditAllList)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = _cursor.getInt(_cursorIndexOfCanEditAllList);
      }
      _tmpCanEditAllList = _tmp_12 == null ? null : _tmp_12 != 0;
    }
    // Position 14 in the writers; the null/0/nonzero rule is unchanged.
    final Boolean _tmpCanSkipFolderVisibility;
    if (_cursorIndexOfCanSkipFolderVisibility == -1) {
      _tmpCanSkipFolderVisibility = null;
    } else {
      final Integer _tmp_13;
      if (_cursor.isNull(_cursorIndexOfCanSkipFolderVisibility)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _cursor.getInt(_cursorIndexOfCanSkipFolderVisibility);
      }
      _tmpCanSkipFolderVisibility = _tmp_13 == null ? null : _tmp_13 != 0;
    }
    final Boolean _tmpCanAddVersion;
    if (_cursorIndexOfCanAddVersion == -1) {
      _tmpCanAddVersion = null;
    } else {
      final Integer _tmp_14;
      if (_cursor.isNull(_cursorIndexOfCanAddVersion)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getInt(_cursorIndexOfCanAddVersion);
      }
      _tmpCanAddVersion = _tmp_14 == null ? null : _tmp_14 != 0;
    }
    final Boolean _tmpCanDeleteVersion;
    if (_cursorIndexOfCanDeleteVersion == -1) {
      _tmpCanDeleteVersion = null;
    } else {
      final Integer _tmp_15;
      if (_cursor.isNull(_cursorIndexOfCanDeleteVersion)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getInt(_cursorIndexOfCanDeleteVersion);
      }
      _tmpCanDeleteVersion = _tmp_15 == null ? null : _tmp_15 != 0;
    }
    final Boolean _tmpCanMoveDoc;
    if (_cursorIndexOfCanMoveDoc == -1) {
      _tmpCanMoveDoc = null;
    } else {
      final Integer _tmp_16;
      if (_cursor.isNull(_cursorIndexOfCanMoveDoc)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _cursor.getInt(_cursorIndexOfCanMoveDoc);
      }
      _tmpCanMoveDoc = _tmp_16 == null ? null : _tmp_16 != 0;
    }
    final Boolean _tmpCanViewContactStats;
    if (_cursorIndexOfCanViewContactStats == -1) {
      _tmpCanViewContactStats = null;
    } else {
      final Integer _tmp_17;
      if (_cursor.isNull(_cursorIndexOfCanViewContactStats)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getInt(_cursorIndexOfCanViewContactStats);
      }
      _tmpCanViewContactStats = _tmp_17 == null ? null : _tmp_17 != 0;
    }
    final Boolean _tmpCanAddPoint;
    if (_cursorIndexOfCanAddPoint == -1) {
      _tmpCanAddPoint = null;
    } else {
      final Integer _tmp_18;
      if (_cursor.isNull(_cursorIndexOfCanAddPoint)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanAddPoint);
      }
      _tmpCanAddPoint = _tmp_18 == null ? null : _tmp_18 != 0;
    }
    final Boolean _tmpCanEditPoint;
    if (_cursorIndexOfCanEditPoint == -1) {
      _tmpCanEditPoint = null;
    } else {
      final Integer _tmp_19;
      if (_cursor.isNull(_cursorIndexOfCanEditPoint)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _cursor.getInt(_cursorIndexOfCanEditPoint);
      }
      _tmpCanEditPoint = _tmp_19 == null ? null : _tmp_19 != 0;
    }
    final Boolean _tmpCanDeletePoint;
    if (_cursorIndexOfCanDeletePoint == -1) {
      _tmpCanDeletePoint = null;
    } else {
      final Integer _tmp_20;
      if (_cursor.isNull(_cursorIndexOfCanDeletePoint)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = _cursor.getInt(_cursorIndexOfCanDeletePoint);
      }
      _tmpCanDeletePoint = _tmp_20 == null ? null : _tmp_20 != 0;
    }
    // Position 22 in the writers; the null/0/nonzero rule is unchanged.
    final Boolean _tmpCanEditPointStatus;
    if (_cursorIndexOfCanEditPointStatus == -1) {
      _tmpCanEditPointStatus = null;
    } else {
      final Integer _tmp_21;
      if (_cursor.isNull(_cursorIndexOfCanEditPointStatus)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = _cursor.getInt(_cursorIndexOfCanEditPointStatus);
      }
      _tmpCanEditPointStatus = _tmp_21 == null ? null : _tmp_21 != 0;
    }
    final Boolean _tmpCanEditPointIssueType;
    if (_cursorIndexOfCanEditPointIssueType == -1) {
      _tmpCanEditPointIssueType = null;
    } else {
      final Integer _tmp_22;
      if (_cursor.isNull(_cursorIndexOfCanEditPointIssueType)) {
        _tmp_22 = null;
      } else {
        _tmp_22 = _cursor.getInt(_cursorIndexOfCanEditPointIssueType);
      }
      _tmpCanEditPointIssueType = _tmp_22 == null ? null : _tmp_22 != 0;
    }
    final Boolean _tmpCanEditPointInCharge;
    if (_cursorIndexOfCanEditPointInCharge == -1) {
      _tmpCanEditPointInCharge = null;
    } else {
      final Integer _tmp_23;
      if (_cursor.isNull(_cursorIndexOfCanEditPointInCharge)) {
        _tmp_23 = null;
      } else {
        _tmp_23 = _cursor.getInt(_cursorIndexOfCanEditPointInCharge);
      }
      _tmpCanEditPointInCharge = _tmp_23 == null ? null : _tmp_23 != 0;
    }
    final Boolean _tmpCanAddComment;
    if (_cursorIndexOfCanAddComment == -1) {
      _tmpCanAddComment = null;
    } else {
      final Integer _tmp_24;
      if (_cursor.isNull(_cursorIndexOfCanAddComment)) {
        _tmp_24 = null;
      } else {
        _tmp_24 = _cursor.getInt(_cursorIndexOfCanAddComment);
      }
      _tmpCanAddComment = _tmp_24 == null ? null : _tmp_24 != 0;
    }
    final Boolean _tmpCanDeleteComment;
    if (_cursorIndexOfCanDeleteComment == -1) {
      _tmpCanDeleteComment = null;
    } else {
      final Integer _tmp_25;
      if (_cursor.isNull(_cursorIndexOfCanDeleteComment)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = _cursor.getInt(_cursorIndexOfCanDeleteComment);
      }
      _tmpCanDeleteComment = _tmp_25 == null ? null : _tmp_25 != 0;
    }
    final Boolean _tmpCanArchiveComment;
    if (_cursorIndexOfCanArchiveComment == -1) {
      _tmpCanArchiveComment = null;
    } else {
      final Integer _tmp_26;
      if (_cursor.isNull(_cursorIndexOfCanArchiveComment)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = _cursor.getInt(_cursorIndexOfCanArchiveComment);
      }
      _tmpCanArchiveComment = _tmp_26 == null ? null : _tmp_26 != 0;
    }
    final Boolean _tmpCanAddPointDocument;
    if (_cursorIndexOfCanAddPointDocument == -1) {
      _tmpCanAddPointDocument = null;
    } else {
      final Integer _tmp_27;
      if (_cursor.isNull(_cursorIndexOfCanAddPointDocument)) {
        _tmp_27 = null;
      } else {
        _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddPointDocument);
      }
      _tmpCanAddPointDocument = _tmp_27 == null ? null : _tmp_27 != 0;
    }
    final Boolean _tmpCanDeletePointDocument;
    if (_cursorIndexOfCanDeletePointDocument == -1) {
      _tmpCanDeletePointDocument = null;
    } else {
      final Integer _tmp_28;
      if (_cursor.isNull(_cursorIndexOfCanDeletePointDocument)) {
        _tmp_28 = null;
      } else {
        _tmp_28 = _cursor.getInt(_cursorIndexOfCanDeletePointDocument);
      }
      _tmpCanDeletePointDocument = _tmp_28 == null ? null : _tmp_28 != 0;
    }
    final Boolean _tmpCanAddDoc;
    if (_cursorIndexOfCanAddDoc == -1) {
      _tmpCanAddDoc = null;
    } else {
      final Integer _tmp_29;
      if (_cursor.isNull(_cursorIndexOfCanAddDoc)) {
        _tmp_29 = null;
      } else {
        _tmp_29 = _cursor.getInt(_cursorIndexOfCanAddDoc);
      }
      _tmpCanAddDoc = _tmp_29 == null ? null : _tmp_29 != 0;
    }
    final Boolean _tmpCanGenerateReport;
    if (_cursorIndexOfCanGenerateReport == -1) {
      _tmpCanGenerateReport = null;
    } else {
      final Integer _tmp_30;
      if (_cursor.isNull(_cursorIndexOfCanGenerateReport)) {
        _tmp_30 = null;
      } else {
        _tmp_30 = _cursor.getInt(_cursorIndexOfCanGenerateReport);
      }
      _tmpCanGenerateReport = _tmp_30 == null ? null : _tmp_30 != 0;
    }
    final Boolean _tmpCanCreateNextMeeting;
    if (_cursorIndexOfCanCreateNextMeeting == -1) {
      _tmpCanCreateNextMeeting = null;
    } else {
      final Integer _tmp_31;
      if (_cursor.isNull(_cursorIndexOfCanCreateNextMeeting)) {
        _tmp_31 = null;
      } else {
        _tmp_31 = _cursor.getInt(_cursorIndexOfCanCreateNextMeeting);
      }
      _tmpCanCreateNextMeeting = _tmp_31 == null ? null : _tmp_31 != 0;
    }
    final Boolean _tmpCanEditAllPoint;
    if (_cursorIndexOfCanEditAllPoint == -1) {
      _tmpCanEditAllPoint = null;
    } else {
      final Integer _tmp_32;
      if (_cursor.isNull(_cursorIndexOfCanEditAllPoint)) {
        _tmp_32 = null;
      } else {
        _tmp_32 = _cursor.getInt(_cursorIndexOfCanEditAllPoint);
      }
      _tmpCanEditAllPoint = _tmp_32 == null ? null : _tmp_32 != 0;
    }
    // Position 34 in the writers and the 34th constructor argument below.
    final Boolean _tmpCanEdit;
    if (_cursorIndexOfCanEdit == -1) {
      _tmpCanEdit = null;
    } else {
      final Integer _tmp_33;
      if (_cursor.isNull(_cursorIndexOfCanEdit)) {
        _tmp_33 = null;
      } else {
        _tmp_33 = _cursor.getInt(_cursorIndexOfCanEdit);
      }
      _tmpCanEdit = _tmp_33 == null ? null : _tmp_33 != 0;
    }
    final Boolean _tmpCanViewParticipant;
    if (_cursorIndexOfCanViewParticipant == -1) {
      _tmpCanViewParticipant = null;
    } else {
      final Integer _tmp_34;
      if (_cursor.isNull(_cursorIndexOfCanViewParticipant)) {
        _tmp_34 = null;
      } else {
        _tmp_34 = _cursor.getInt(_cursorIndexOfCanViewParticipant);
      }
      _tmpCanViewParticipant = _tmp_34 == null ? null : _tmp_34 != 0;
    }
    final Boolean _tmpCanViewOnlyPointInCharge;
    if (_cursorIndexOfCanViewOnlyPointInCharge == -1) {
      _tmpCanViewOnlyPointInCharge = null;
    } else {
      final Integer _tmp_35;
      if (_cursor.isNull(_cursorIndexOfCanViewOnlyPointInCharge)) {
        _tmp_35 = null;
      } else {
        _tmp_35 = _cursor.getInt(_cursorIndexOfCanViewOnlyPointInCharge);
      }
      _tmpCanViewOnlyPointInCharge = _tmp_35 == null ? null : _tmp_35 != 0;
    }
    // level is only 37th among the constructor arguments. An absent column and a NULL cell are
    // folded into one test because both yield null.
    final Integer _tmpLevel;
    if (_cursorIndexOfLevel == -1 || _cursor.isNull(_cursorIndexOfLevel)) {
      _tmpLevel = null;
    } else {
      _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
    }
    // Same folded test for the text column; an empty string is kept as an empty string, not turned
    // into null.
    final String _tmpModuleName;
    if (_cursorIndexOfModuleName == -1 || _cursor.isNull(_cursorIndexOfModuleName)) {
      _tmpModuleName = null;
    } else {
      _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
    }
    // The constructor takes the 36 flags, then level and moduleName, in the same order as the
    // first 38 columns of the writers. The key, entityId, entityVersion and isDeleted are not
    // constructor arguments and are assigned below.
    _entity = new KtAccessRightEntity(_tmpCanConfig,_tmpCanAddFolder,_tmpCanUploadDoc,_tmpCanDownloadDoc,_tmpCanArchiveDoc,_tmpCanDeleteFolder,_tmpCanEditFolder,_tmpCanEditAllFolder,_tmpCanEditDoc,_tmpCanDeleteDoc,_tmpCanEditAllDoc,_tmpCanAddMeeting,_tmpCanEditAllList,_tmpCanSkipFolderVisibility,_tmpCanAddVersion,_tmpCanDeleteVersion,_tmpCanMoveDoc,_tmpCanViewContactStats,_tmpCanAddPoint,_tmpCanEditPoint,_tmpCanDeletePoint,_tmpCanEditPointStatus,_tmpCanEditPointIssueType,_tmpCanEditPointInCharge,_tmpCanAddComment,_tmpCanDeleteComment,_tmpCanArchiveComment,_tmpCanAddPointDocument,_tmpCanDeletePointDocument,_tmpCanAddDoc,_tmpCanGenerateReport,_tmpCanCreateNextMeeting,_tmpCanEditAllPoint,_tmpCanEdit,_tmpCanViewParticipant,_tmpCanViewOnlyPointInCharge,_tmpLevel,_tmpModuleName);
    // The key goes straight into the public primaryKey field as a long. If the column was not
    // selected, the field keeps its constructor value; only a selected NULL sets it to null
    // explicitly.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    // The setter runs only when the column was selected, so an absent column leaves entityId as
    // the constructor set it.
    if (_cursorIndexOfEntityId != -1) {
      final String _tmpEntityId;
      if (_cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
      }
      _entity.setEntityId(_tmpEntityId);
    }
    // entityVersion is read as int and boxed; as with entityId, an absent column means no setter
    // call.
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmpEntityVersion;
      if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmpEntityVersion = null;
      } else {
        _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
      }
      _entity.setEntityVersion(_tmpEntityVersion);
    }
    // Same null/0/nonzero mapping as the flags, applied through setDeleted and only when the
    // column is present.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_36;
      if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_36 = null;
      } else {
        _tmp_36 = _cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_36 == null ? null : _tmp_36 != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  // Empty list: every column maps directly to a SQLite integer or text value, so this DAO needs no
  // type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
