/*
 * Inserts report column definitions for notes and participants into two tables,
 * `ReportColumnDefNote` and `ReportColumnDefParticipant`, which share an identical 11-column
 * layout. The constructor builds one insertion adapter per table on the shared database. Both
 * adapters bind the same getters to the same placeholder positions and store four nullable Boolean
 * flags as 1, 0 or NULL. Each insert method writes one entity in its own transaction with `INSERT
 * OR REPLACE`, so a row that clashes on a unique key is overwritten. The class has no read, update
 * or delete paths.
 */
package app.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote;
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportColumnDefDaoImpl implements ReportColumnDefDao {
  // Database used by both adapters and by every transaction in this class.
  private final RoomDatabase __db;

  // Writes only to `ReportColumnDefNote`; participant definitions go through the separate adapter
  // below.
  private final EntityInsertionAdapter<KtReportColumnDefNote> __insertionAdapterOfKtReportColumnDefNote;

  // Writes to its own table, so a participant definition and a note definition with the same `Id`
  // never replace each other.
  private final EntityInsertionAdapter<KtReportColumnDefParticipant> __insertionAdapterOfKtReportColumnDefParticipant;

  public ReportColumnDefDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtReportColumnDefNote = new EntityInsertionAdapter<KtReportColumnDefNote>(__db) {
      @Override
      protected String createQuery() {
        // The bind indices follow this order: three permission flags at 1–3, propertyName 4,
        // displayOrder 5, entityDiscriminator 6, isVisible 7, Id 8, entityId 9, entityVersion 10,
        // isDeleted 11.
        return "INSERT OR REPLACE INTO `ReportColumnDefNote` (`canUseSort`,`canHideCol`,`canOrderCol`,`propertyName`,`displayOrder`,`entityDiscriminator`,`isVisible`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtReportColumnDefNote value) {
        // Each flag keeps three states: null binds NULL, true binds 1 and false binds 0, so an
        // unset flag stays distinguishable from false.
        final Integer _tmp;
        if (value.getCanUseSort() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCanUseSort() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCanHideCol() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCanHideCol() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isCanOrderCol() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isCanOrderCol() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        if (value.getPropertyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPropertyName());
        }
        // A null display order is stored as NULL rather than 0, so it stays distinct from a real
        // first position.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDisplayOrder());
        }
        if (value.getEntityDiscriminator() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityDiscriminator());
        }
        final Integer _tmp_3;
        if (value.isVisible() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isVisible() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        // Binds the key into `Id`, which `INSERT OR REPLACE` uses to decide whether an existing
        // row is overwritten.
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getEntityVersion());
        }
        final Integer _tmp_4;
        if (value.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
      }
    };
    // Mirrors the note adapter index for index; if a column is added to either query, its bind
    // positions must shift to match.
    this.__insertionAdapterOfKtReportColumnDefParticipant = new EntityInsertionAdapter<KtReportColumnDefParticipant>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ReportColumnDefParticipant` (`canUseSort`,`canHideCol`,`canOrderCol`,`propertyName`,`displayOrder`,`entityDiscriminator`,`isVisible`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtReportColumnDefParticipant value) {
        final Integer _tmp;
        if (value.getCanUseSort() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCanUseSort() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCanHideCol() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCanHideCol() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isCanOrderCol() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isCanOrderCol() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        if (value.getPropertyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPropertyName());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDisplayOrder());
        }
        if (value.getEntityDiscriminator() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEntityDiscriminator());
        }
        final Integer _tmp_3;
        if (value.isVisible() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isVisible() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getEntityVersion());
        }
        final Integer _tmp_4;
        if (value.isDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
      }
    };
  }

  @Override
  public void insertNoteDef(final KtReportColumnDefNote entity) {
    // Room's guard: this blocking insert fails if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtReportColumnDefNote.insert(entity);
      // Commits only if the insert returned normally; an exception skips this line, so the write
      // is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, whether it commits or rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertParticipantDef(final KtReportColumnDefParticipant entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-entity transaction as `insertNoteDef`, but it targets the participant table.
      __insertionAdapterOfKtReportColumnDefParticipant.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every field binds directly as a string, an integer or a 0/1
  // flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
