/*
 * Stores and wipes rows of the LocalUploadPriority table through the Room database passed to the
 * constructor. The constructor builds two reusable statements, an insert-or-replace adapter and a
 * delete-all statement. Each public method runs one of them inside its own transaction.
 */
package app.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.upload.KtLocalUploadPriority;

import java.util.Collections;
import java.util.List;

public final class LocalUploadPriorityDaoImpl implements UploadPriorityDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfClearPriorities;

  private final EntityInsertionAdapter<KtLocalUploadPriority> __insertionAdapterOfKtLocalUploadPriority;

  public LocalUploadPriorityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtLocalUploadPriority = new EntityInsertionAdapter<KtLocalUploadPriority>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes below: 1 is uploadEntityType, 2 is level, 3
        // is Id. OR REPLACE means a row that conflicts, for example on the same Id, is overwritten
        // instead of failing.
        return "INSERT OR REPLACE INTO `LocalUploadPriority` (`uploadEntityType`,`level`,`Id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtLocalUploadPriority value) {
        if (value.getUploadEntityType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUploadEntityType());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLevel());
        }
        // primaryKey is read directly as a field, not through a getter; a null key is bound as SQL
        // NULL.
        if (value.primaryKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.primaryKey);
        }
      }
    };
    this.__preparedStmtOfClearPriorities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from LocalUploadPriority";
        return _query;
      }
    };
  }

  @Override
  public void insertPriority(final KtLocalUploadPriority entityPriority) {
    __db.assertNotSuspendingTransaction();
    // Success must be marked before endTransaction runs; if insert throws, the finally block ends
    // the transaction unmarked and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtLocalUploadPriority.insert(entityPriority);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPriorities() {
    __db.assertNotSuspendingTransaction();
    // The statement comes from a shared holder and must be handed back through release in the
    // outer finally, even when the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPriorities.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearPriorities.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
