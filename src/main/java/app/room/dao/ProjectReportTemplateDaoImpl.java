/*
 * Stores and reads report template rows in the ProjectReportTemplate table through Room, and also
 * reads rows of ReportColumnDefNote. The constructor builds three statement adapters on the shared
 * RoomDatabase: insert-or-replace, delete by Id and update by Id. The write methods run these
 * inside a transaction, either at once or, for the Rx variants, when the returned Completable is
 * subscribed. Read methods turn cursor rows back into entities: boolean columns come back from 0/1
 * integers, user and company columns pass through one shared ForeignKeyConverter, and SQL NULL
 * becomes a Java null. Caller-supplied queries go through a mapper that skips absent columns,
 * while the two fixed entity queries fail on a missing column.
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

import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * DAO whose three adapters are created once per instance and reused by the write methods. The read
 * methods open a cursor, map it and close it in a finally block, so the cursor is released even
 * when mapping a row throws.
 */
public final class ProjectReportTemplateDaoImpl implements ProjectReportTemplateDao {
  /**
   * Database that every statement and transaction here runs against; it is supplied to the
   * constructor and also passed to each adapter built there.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions. On writes it turns the user and company objects
   * into the strings stored in userId and companyId, and on reads it turns those strings back. A
   * null result on write puts NULL in the column.
   */
  private final ForeignKeyConverter converters = new ForeignKeyConverter();

  /**
   * Insert statement built in the constructor and shared by the four insert methods.
   */
  private final EntityInsertionAdapter<KtProjectReportTemplate> insertAdapter;

  /**
   * Delete statement keyed on Id, used by delete().
   */
  private final EntityDeletionOrUpdateAdapter<KtProjectReportTemplate> deleteAdapter;

  /**
   * Update statement keyed on Id, used by update().
   */
  private final EntityDeletionOrUpdateAdapter<KtProjectReportTemplate> updateAdapter;

  public ProjectReportTemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds 26 values. The position numbers in bind must follow the column list
    // in createQuery exactly, because SQLite's loose typing accepts most values, so a value bound
    // at the wrong index lands in the wrong column without an error.
    this.insertAdapter = new EntityInsertionAdapter<KtProjectReportTemplate>(__db) {
      // createQuery supplies the SQL text; the adapter turns it into a statement whose
      // placeholders bind fills for each entity passed in.
      @Override
      protected String createQuery() {
        // OR REPLACE makes SQLite remove an existing row that would break a uniqueness constraint
        // and insert this one in its place. Re-inserting a template whose key is already present
        // therefore overwrites that row instead of throwing.
        return "INSERT OR REPLACE INTO `ProjectReportTemplate` (`code`,`isSystem`,`name`,`noteList`,`commentAuthor`,`planPreviewPin`,`notesDetail`,`isOnePointPerPage`,`hasSubjectLikeRow`,`isPictureA5`,`joinOriginalPlanSize`,`joinExcel`,`hasAdditionalInformation`,`additionalInformation`,`hideDateTimePhoto`,`coverPdfPath`,`userId`,`companyId`,`isReportActive`,`entityDiscriminator`,`isReportV2`,`reportV2TemplatePath`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable property maps to NULL when absent. Otherwise strings go through bindString
      // and numbers through bindLong, and Booleans are first turned into 1 or 0. Example: system =
      // true binds 1 at position 2, and system = null binds NULL there.
      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProjectReportTemplate value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        // The Integer holder keeps three states apart, so a null flag stays NULL in the column
        // rather than collapsing to false (0).
        final Integer _tmp;
        if (value.getSystem() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSystem() ? 1 : 0;
        }
        // Position 2 because isSystem is the second column in the list; SQLite placeholder
        // positions count from 1.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // noteList, commentAuthor, planPreviewPin and notesDetail are bound as integers through
        // bindLong; the read paths take them back with getInt.
        if (value.getNoteList() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNoteList());
        }
        if (value.getCommentAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCommentAuthor());
        }
        if (value.getPlanPreviewPin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPlanPreviewPin());
        }
        if (value.getNotesDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNotesDetail());
        }
        final Integer _tmp_1;
        // The property read here is getNdOneNoteByPage, but the column it fills is
        // isOnePointPerPage. The read paths restore it through setNdOneNoteByPage, so renaming
        // either side has to keep this pairing intact.
        if (value.getNdOneNoteByPage() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getNdOneNoteByPage() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getSubjectLikeRow() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSubjectLikeRow() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getPictureA5() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getPictureA5() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getJoinOriginalPlanSize() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getJoinOriginalPlanSize() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getJoinExcel() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getJoinExcel() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final Integer _tmp_6;
        // isAdditionalInformationA feeds the hasAdditionalInformation flag, while position 14
        // carries the text stored in additionalInformation. The flag and the text are bound
        // independently, so one can be set without the other.
        if (value.isAdditionalInformationA() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAdditionalInformationA() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        if (value.getAdditionalInformation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdditionalInformation());
        }
        final Integer _tmp_7;
        if (value.isHideDateTimePhoto() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isHideDateTimePhoto() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }
        if (value.getCoverPdfPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoverPdfPath());
        }
        // User and company are stored as the strings produced by the converter. A null result
        // leaves userId NULL.
        final String _tmp_8 = converters.fromForeignKey(value.getUser());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // The value stored in companyId is the first sort key in getAllTemplates, so it decides
        // where this template appears in that list.
        final String _tmp_9 = converters.fromForeignKey(value.getCompany());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final Integer _tmp_10;
        // isActive() fills isReportActive, the column getAllTemplates filters on. A template saved
        // with null or false here is left out of that list.
        if (value.isActive() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isActive() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        if (value.getEntityDiscriminator() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEntityDiscriminator());
        }
        final Integer _tmp_11;
        if (value.isReportV2() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.isReportV2() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_11);
        }
        // getTemplatePath() fills the reportV2TemplatePath column.
        if (value.getTemplatePath() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTemplatePath());
        }
        // primaryKey is a public field rather than a getter, and it fills the Id column. When it
        // is null, the Id column receives NULL, and what SQLite then stores depends on how the
        // table declares Id.
        if (value.primaryKey == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getEntityVersion());
        }
        // isDeleted is written as 1/0 like the other flags. getAllTemplates filters on it, whereas
        // delete() removes the row outright.
        final Integer _tmp_12;
        if (value.isDeleted() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_12);
        }
      }
    };
    // The delete adapter binds only primaryKey. A null key binds NULL, and since Id = NULL is
    // never true in SQL, no row is deleted in that case.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtProjectReportTemplate>(__db) {
      @Override
      protected String createQuery() {
        // Matches on Id alone, so the other properties of the passed template have no effect on
        // which row is removed.
        return "DELETE FROM `ProjectReportTemplate` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProjectReportTemplate value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    // The update statement has 27 placeholders: the 26 column values in the same order as the
    // insert, then the key again for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtProjectReportTemplate>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and raise an error. This
        // differs from the insert's OR REPLACE, which silently removes the conflicting row
        // instead.
        return "UPDATE OR ABORT `ProjectReportTemplate` SET `code` = ?,`isSystem` = ?,`name` = ?,`noteList` = ?,`commentAuthor` = ?,`planPreviewPin` = ?,`notesDetail` = ?,`isOnePointPerPage` = ?,`hasSubjectLikeRow` = ?,`isPictureA5` = ?,`joinOriginalPlanSize` = ?,`joinExcel` = ?,`hasAdditionalInformation` = ?,`additionalInformation` = ?,`hideDateTimePhoto` = ?,`coverPdfPath` = ?,`userId` = ?,`companyId` = ?,`isReportActive` = ?,`entityDiscriminator` = ?,`isReportV2` = ?,`reportV2TemplatePath` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      // Positions 1 to 26 repeat the insert binding one for one. Both bind methods must stay in
      // step with their column lists for inserts and updates to write the same data.
      @Override
      protected void bind(SupportSQLiteStatement stmt, KtProjectReportTemplate value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        final Integer _tmp;
        if (value.getSystem() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSystem() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNoteList() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNoteList());
        }
        if (value.getCommentAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCommentAuthor());
        }
        if (value.getPlanPreviewPin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPlanPreviewPin());
        }
        if (value.getNotesDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNotesDetail());
        }
        final Integer _tmp_1;
        if (value.getNdOneNoteByPage() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getNdOneNoteByPage() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getSubjectLikeRow() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSubjectLikeRow() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getPictureA5() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getPictureA5() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getJoinOriginalPlanSize() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getJoinOriginalPlanSize() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getJoinExcel() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getJoinExcel() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isAdditionalInformationA() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAdditionalInformationA() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_6);
        }
        if (value.getAdditionalInformation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdditionalInformation());
        }
        final Integer _tmp_7;
        if (value.isHideDateTimePhoto() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isHideDateTimePhoto() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }
        if (value.getCoverPdfPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoverPdfPath());
        }
        final String _tmp_8 = converters.fromForeignKey(value.getUser());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final String _tmp_9 = converters.fromForeignKey(value.getCompany());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.isActive() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isActive() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        if (value.getEntityDiscriminator() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEntityDiscriminator());
        }
        final Integer _tmp_11;
        if (value.isReportV2() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.isReportV2() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_11);
        }
        if (value.getTemplatePath() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTemplatePath());
        }
        // Id is set to primaryKey and also matched against primaryKey at position 27, so the row's
        // key is rewritten to the value it already has. Example: primaryKey 42 binds 42 at
        // positions 23 and 27 and updates the row with Id 42. A null primaryKey matches no row.
        if (value.primaryKey == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getEntityVersion());
        }
        final Integer _tmp_12;
        if (value.isDeleted() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_12);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.primaryKey);
        }
      }
    };
  }

  /**
   * Writes one template in its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back before the exception propagates to the caller.
   */
  @Override
  public void insert(final KtProjectReportTemplate template) {
    // Room checks that this blocking call is not being made from within a suspending transaction
    // before it opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertAdapter.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction opened above is closed on both the
      // success and the failure path.
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes into one transaction, so if one element fails to insert, the earlier
   * elements of the same call are rolled back too. An empty list opens and commits a transaction
   * that writes nothing.
   */
  @Override
  public void insertAll(final List<? extends KtProjectReportTemplate> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertAdapter.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Nothing runs until the returned Completable is subscribed. Each subscription inserts the list
   * again in a fresh transaction, and an exception from the insert reaches the subscriber as an
   * error. The thread is whichever one the subscriber's scheduler provides.
   */
  @Override
  public Completable insertAllRx(final List<? extends KtProjectReportTemplate> templates) {
    // fromCallable ignores the Void value; returning null from call is how the callable signals
    // plain completion.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          insertAdapter.insert(templates);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Deferred form of insert(): the single entity is written inside a transaction when the
   * Completable is subscribed, once per subscription.
   */
  @Override
  public Completable insertRx(final KtProjectReportTemplate template) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          insertAdapter.insert(template);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Removes the row whose Id equals template.primaryKey, inside a transaction. The affected-row
   * count from handle is not returned, so to the caller a call that matched no row looks the same
   * as one that did.
   */
  @Override
  public void delete(final KtProjectReportTemplate template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      deleteAdapter.handle(template);
      // Marking success before endTransaction is what commits the delete; without this call the
      // change would be rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose Id equals template.primaryKey. A missing row changes nothing.
   */
  @Override
  public void update(final KtProjectReportTemplate template) {
    // Same transaction pattern as insert. An abort raised by the OR ABORT update unwinds through
    // the finally block, and the update is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the 27 values and executes the UPDATE; any row count it reports is discarded
      // here.
      updateAdapter.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns templates stored with isDeleted = 0 and isReportActive = 1. A row where either flag is
   * NULL fails its comparison and is excluded. The result is ordered by companyId descending, then
   * isSystem ascending, then name compared case-insensitively.
   */
  @Override
  public List<KtProjectReportTemplate> getAllTemplates() {
    // SQLite sorts NULL before other values, so with desc the rows without a companyId come last.
    // Within one company, isSystem 0 precedes 1. NOCASE folds ASCII letters only, so 'b' and 'B'
    // tie while accented letters still compare by code.
    final String _sql = "Select * from ProjectReportTemplate where isDeleted = 0 and isReportActive = 1 order by companyId desc, isSystem, name collate nocase";
    // The statement comes from Room's shared pool sized for zero arguments. It is handed back with
    // release() in the finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks the column. A schema change that drops or
      // renames one of these 26 columns therefore breaks this query, rather than silently leaving
      // properties unset.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNoteList = CursorUtil.getColumnIndexOrThrow(_cursor, "noteList");
      final int _cursorIndexOfCommentAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentAuthor");
      final int _cursorIndexOfPlanPreviewPin = CursorUtil.getColumnIndexOrThrow(_cursor, "planPreviewPin");
      final int _cursorIndexOfNotesDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "notesDetail");
      final int _cursorIndexOfIsOnePointPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnePointPerPage");
      final int _cursorIndexOfHasSubjectLikeRow = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSubjectLikeRow");
      final int _cursorIndexOfIsPictureA5 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPictureA5");
      final int _cursorIndexOfJoinOriginalPlanSize = CursorUtil.getColumnIndexOrThrow(_cursor, "joinOriginalPlanSize");
      final int _cursorIndexOfJoinExcel = CursorUtil.getColumnIndexOrThrow(_cursor, "joinExcel");
      final int _cursorIndexOfHasAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdditionalInformation");
      final int _cursorIndexOfAdditionalInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInformation");
      final int _cursorIndexOfHideDateTimePhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDateTimePhoto");
      final int _cursorIndexOfCoverPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPdfPath");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIsReportActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isReportActive");
      final int _cursorIndexOfEntityDiscriminator = CursorUtil.getColumnIndexOrThrow(_cursor, "entityDiscriminator");
      final int _cursorIndexOfIsReportV2 = CursorUtil.getColumnIndexOrThrow(_cursor, "isReportV2");
      final int _cursorIndexOfReportV2TemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "reportV2TemplatePath");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // getCount sizes the list up front. For a cursor with no rows the loop is skipped and an
      // empty list, not null, is returned.
      final List<KtProjectReportTemplate> _result = new ArrayList<KtProjectReportTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtProjectReportTemplate _item;
        // A fresh entity is created for each row. Its properties are set one column at a time, and
        // an SQL NULL is passed to the setter as a Java null.
        _item = new KtProjectReportTemplate();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSystem)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
        }
        // Integer to Boolean: 0 becomes false, any other value becomes true, and NULL stays null.
        // Example: a stored 2 reads back as true, and saving that entity again writes 1.
        final Boolean _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 != 0;
        }
        _item.setSystem(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNoteList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfNoteList);
        }
        _item.setNoteList(_tmp_4);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCommentAuthor)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCommentAuthor);
        }
        _item.setCommentAuthor(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPlanPreviewPin)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfPlanPreviewPin);
        }
        _item.setPlanPreviewPin(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNotesDetail)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNotesDetail);
        }
        _item.setNotesDetail(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsOnePointPerPage)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnePointPerPage);
        }
        final Boolean _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 != 0;
        }
        // isOnePointPerPage is read back through setNdOneNoteByPage, mirroring how the insert
        // binding pairs them.
        _item.setNdOneNoteByPage(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHasSubjectLikeRow)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHasSubjectLikeRow);
        }
        final Boolean _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 != 0;
        }
        _item.setSubjectLikeRow(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfIsPictureA5)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsPictureA5);
        }
        final Boolean _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 != 0;
        }
        _item.setPictureA5(_tmp_13);
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfJoinOriginalPlanSize)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfJoinOriginalPlanSize);
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        _item.setJoinOriginalPlanSize(_tmp_15);
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfJoinExcel)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfJoinExcel);
        }
        final Boolean _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 != 0;
        }
        _item.setJoinExcel(_tmp_17);
        final Integer _tmp_18;
        if (_cursor.isNull(_cursorIndexOfHasAdditionalInformation)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getInt(_cursorIndexOfHasAdditionalInformation);
        }
        final Boolean _tmp_19;
        if (_tmp_18 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_18 != 0;
        }
        _item.setAdditionalInformationA(_tmp_19);
        final String _tmp_20;
        if (_cursor.isNull(_cursorIndexOfAdditionalInformation)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getString(_cursorIndexOfAdditionalInformation);
        }
        _item.setAdditionalInformation(_tmp_20);
        final Integer _tmp_21;
        if (_cursor.isNull(_cursorIndexOfHideDateTimePhoto)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getInt(_cursorIndexOfHideDateTimePhoto);
        }
        final Boolean _tmp_22;
        if (_tmp_21 == null) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _tmp_21 != 0;
        }
        _item.setHideDateTimePhoto(_tmp_22);
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfCoverPdfPath)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfCoverPdfPath);
        }
        _item.setCoverPdfPath(_tmp_23);
        final String _tmp_24;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getString(_cursorIndexOfUserId);
        }
        // The stored userId string is handed to the converter to rebuild the user reference. A
        // NULL column passes null to toForeignKey.
        _item.setUser(converters.toForeignKey(_tmp_24));
        final String _tmp_25;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getString(_cursorIndexOfCompanyId);
        }
        _item.setCompany(converters.toForeignKey(_tmp_25));
        final Integer _tmp_26;
        if (_cursor.isNull(_cursorIndexOfIsReportActive)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getInt(_cursorIndexOfIsReportActive);
        }
        final Boolean _tmp_27;
        if (_tmp_26 == null) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _tmp_26 != 0;
        }
        _item.setActive(_tmp_27);
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfEntityDiscriminator)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfEntityDiscriminator);
        }
        _item.setEntityDiscriminator(_tmp_28);
        final Integer _tmp_29;
        if (_cursor.isNull(_cursorIndexOfIsReportV2)) {
          _tmp_29 = null;
        } else {
          _tmp_29 = _cursor.getInt(_cursorIndexOfIsReportV2);
        }
        final Boolean _tmp_30;
        if (_tmp_29 == null) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _tmp_29 != 0;
        }
        _item.setReportV2(_tmp_30);
        final String _tmp_31;
        if (_cursor.isNull(_cursorIndexOfReportV2TemplatePath)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getString(_cursorIndexOfReportV2TemplatePath);
        }
        _item.setTemplatePath(_tmp_31);
        // Id is read with getLong straight into the public primaryKey field. That is the same
        // value the delete and update statements match against.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmp_32);
        final Integer _tmp_33;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmp_33);
        final Integer _tmp_34;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_34 = null;
        } else {
          _tmp_34 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_35;
        if (_tmp_34 == null) {
          _tmp_35 = null;
        } else {
          _tmp_35 = _tmp_34 != 0;
        }
        _item.setDeleted(_tmp_35);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both, even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps its first row only. Extra rows are ignored, and an empty
   * result yields null. Because the mapper tolerates missing columns, a query that selects a
   * subset of columns returns a partly filled entity.
   */
  @Override
  public KtProjectReportTemplate findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtProjectReportTemplate _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ktmobileProjectReportTemplateDao(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reactive counterpart of findOne. The query runs when the Single is subscribed, and an empty
   * result ends the Single with EmptyResultSetException instead of producing null.
   */
  @Override
  public Single<KtProjectReportTemplate> findSingle(final SupportSQLiteQuery query) {
    // RxRoom.createSingle wraps the callable, so a thrown exception, including the empty-result
    // one below, becomes the Single's error.
    return RxRoom.createSingle(new Callable<KtProjectReportTemplate>() {
      @Override
      public KtProjectReportTemplate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtProjectReportTemplate _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_ktmobileProjectReportTemplateDao(_cursor);
          } else {
            _result = null;
          }
          // The mapper returns a new entity for any row it is given, so this branch is reached
          // only when the cursor had no first row.
          if (_result == null) {
            // The message includes the text returned by query.getSql() so that the failing query can be
            // identified.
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
   * Expects a query whose first column in the first row holds a number, such as a COUNT(*). Only
   * that value is read, and a result without rows gives 0.
   */
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads by position, so the number must be the first selected column whatever
        // its name.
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
   * Reads the first column of the first row as an integer and treats any non-zero value as true.
   * Example: SELECT EXISTS(...) yielding 1 returns true, and a query returning no rows returns
   * false.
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
   * Collects column 0 of each row as a string, in cursor order. NULL cells become null entries
   * rather than being skipped, so the list length equals the row count.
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
   * Builds a 'code - name' label for the template with the given entityId, or returns null.
   * SQLite's || yields NULL when either operand is NULL, so a row missing its code or its name
   * also gives null. Example: code 'T1' and name 'Weekly' give 'T1 - Weekly'.
   */
  @Override
  public String getLabelByEntityId(final String entityId) {
    // limit 1 has no order by, so if several rows share the entityId, the row that supplies the
    // label is not defined.
    final String _sql = "Select code || ' - ' || name from ProjectReportTemplate where entityId = ? limit 1";
    // The 1 is the number of ? placeholders the pooled statement must hold, and it has to match
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null entityId binds NULL. Since entityId = NULL is never true, no row matches and the
    // method returns null.
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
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
   * Lists column definition notes from ReportColumnDefNote that are not soft-deleted, highest
   * displayOrder first. Rows with a NULL displayOrder sort last under desc, and rows whose
   * isDeleted is NULL are excluded.
   */
  @Override
  public List<KtReportColumnDefNote> getColumnDefNotes() {
    final String _sql = "Select * from ReportColumnDefNote where isDeleted = 0 order by displayOrder desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCanUseSort = CursorUtil.getColumnIndexOrThrow(_cursor, "canUseSort");
      final int _cursorIndexOfCanHideCol = CursorUtil.getColumnIndexOrThrow(_cursor, "canHideCol");
      final int _cursorIndexOfCanOrderCol = CursorUtil.getColumnIndexOrThrow(_cursor, "canOrderCol");
      final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfEntityDiscriminator = CursorUtil.getColumnIndexOrThrow(_cursor, "entityDiscriminator");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Mapping follows the same pattern as getAllTemplates: a missing column throws, flags map 0
      // to false and any other value to true, and NULL cells become null.
      final List<KtReportColumnDefNote> _result = new ArrayList<KtReportColumnDefNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KtReportColumnDefNote _item;
        _item = new KtReportColumnDefNote();
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCanUseSort)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCanUseSort);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.setCanUseSort(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCanHideCol)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfCanHideCol);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.setCanHideCol(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCanOrderCol)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCanOrderCol);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.setCanOrderCol(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPropertyName)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPropertyName);
        }
        _item.setPropertyName(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfEntityDiscriminator)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfEntityDiscriminator);
        }
        _item.setEntityDiscriminator(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsVisible)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
        }
        final Boolean _tmp_10;
        if (_tmp_9 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_9 != 0;
        }
        _item.setVisible(_tmp_10);
        // Id fills the public primaryKey field directly, as it does for templates.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        _item.setEntityVersion(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_14;
        if (_tmp_13 == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _tmp_13 != 0;
        }
        _item.setDeleted(_tmp_14);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the current row of a raw query; columns missing from the result are skipped.
  private KtProjectReportTemplate __entityCursorConverter_ktmobileProjectReportTemplateDao(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks instead of throwing. Each block
    // below checks for -1 and, in that case, leaves the property as the new instance holds it.
    final int columnIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int columnIndexOfIsSystem = CursorUtil.getColumnIndex(cursor, "isSystem");
    final int columnIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int columnIndexOfNoteList = CursorUtil.getColumnIndex(cursor, "noteList");
    final int columnIndexOfCommentAuthor = CursorUtil.getColumnIndex(cursor, "commentAuthor");
    final int columnIndexOfPlanPreviewPin = CursorUtil.getColumnIndex(cursor, "planPreviewPin");
    final int columnIndexOfNotesDetail = CursorUtil.getColumnIndex(cursor, "notesDetail");
    final int columnIndexOfIsOnePointPerPage = CursorUtil.getColumnIndex(cursor, "isOnePointPerPage");
    final int columnIndexOfHasSubjectLikeRow = CursorUtil.getColumnIndex(cursor, "hasSubjectLikeRow");
    final int columnIndexOfIsPictureA5 = CursorUtil.getColumnIndex(cursor, "isPictureA5");
    final int columnIndexOfJoinOriginalPlanSize = CursorUtil.getColumnIndex(cursor, "joinOriginalPlanSize");
    final int columnIndexOfJoinExcel = CursorUtil.getColumnIndex(cursor, "joinExcel");
    final int columnIndexOfHasAdditionalInformation = CursorUtil.getColumnIndex(cursor, "hasAdditionalInformation");
    final int columnIndexOfAdditionalInformation = CursorUtil.getColumnIndex(cursor, "additionalInformation");
    final int columnIndexOfHideDateTimePhoto = CursorUtil.getColumnIndex(cursor, "hideDateTimePhoto");
    final int columnIndexOfCoverPdfPath = CursorUtil.getColumnIndex(cursor, "coverPdfPath");
    final int columnIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int columnIndexOfCompanyId = CursorUtil.getColumnIndex(cursor, "companyId");
    final int columnIndexOfIsReportActive = CursorUtil.getColumnIndex(cursor, "isReportActive");
    final int columnIndexOfEntityDiscriminator = CursorUtil.getColumnIndex(cursor, "entityDiscriminator");
    final int columnIndexOfIsReportV2 = CursorUtil.getColumnIndex(cursor, "isReportV2");
    final int columnIndexOfReportV2TemplatePath = CursorUtil.getColumnIndex(cursor, "reportV2TemplatePath");
    final int columnIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int columnIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int columnIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int columnIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    final KtProjectReportTemplate _entity = new KtProjectReportTemplate();
    if (columnIndexOfCode != -1) {
      final String _tmp;
      if (cursor.isNull(columnIndexOfCode)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(columnIndexOfCode);
      }
      _entity.setCode(_tmp);
    }
    if (columnIndexOfIsSystem != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(columnIndexOfIsSystem)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(columnIndexOfIsSystem);
      }
      final Boolean _tmp_2;
      if (_tmp_1 == null) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _tmp_1 != 0;
      }
      _entity.setSystem(_tmp_2);
    }
    if (columnIndexOfName != -1) {
      final String _tmp_3;
      if (cursor.isNull(columnIndexOfName)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(columnIndexOfName);
      }
      _entity.setName(_tmp_3);
    }
    if (columnIndexOfNoteList != -1) {
      final Integer _tmp_4;
      if (cursor.isNull(columnIndexOfNoteList)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(columnIndexOfNoteList);
      }
      _entity.setNoteList(_tmp_4);
    }
    if (columnIndexOfCommentAuthor != -1) {
      final Integer _tmp_5;
      if (cursor.isNull(columnIndexOfCommentAuthor)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(columnIndexOfCommentAuthor);
      }
      _entity.setCommentAuthor(_tmp_5);
    }
    if (columnIndexOfPlanPreviewPin != -1) {
      final Integer _tmp_6;
      if (cursor.isNull(columnIndexOfPlanPreviewPin)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getInt(columnIndexOfPlanPreviewPin);
      }
      _entity.setPlanPreviewPin(_tmp_6);
    }
    if (columnIndexOfNotesDetail != -1) {
      final Integer _tmp_7;
      if (cursor.isNull(columnIndexOfNotesDetail)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getInt(columnIndexOfNotesDetail);
      }
      _entity.setNotesDetail(_tmp_7);
    }
    if (columnIndexOfIsOnePointPerPage != -1) {
      final Integer _tmp_8;
      if (cursor.isNull(columnIndexOfIsOnePointPerPage)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getInt(columnIndexOfIsOnePointPerPage);
      }
      final Boolean _tmp_9;
      if (_tmp_8 == null) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _tmp_8 != 0;
      }
      _entity.setNdOneNoteByPage(_tmp_9);
    }
    if (columnIndexOfHasSubjectLikeRow != -1) {
      final Integer _tmp_10;
      if (cursor.isNull(columnIndexOfHasSubjectLikeRow)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getInt(columnIndexOfHasSubjectLikeRow);
      }
      final Boolean _tmp_11;
      if (_tmp_10 == null) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _tmp_10 != 0;
      }
      _entity.setSubjectLikeRow(_tmp_11);
    }
    if (columnIndexOfIsPictureA5 != -1) {
      final Integer _tmp_12;
      if (cursor.isNull(columnIndexOfIsPictureA5)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = cursor.getInt(columnIndexOfIsPictureA5);
      }
      final Boolean _tmp_13;
      if (_tmp_12 == null) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _tmp_12 != 0;
      }
      _entity.setPictureA5(_tmp_13);
    }
    if (columnIndexOfJoinOriginalPlanSize != -1) {
      final Integer _tmp_14;
      if (cursor.isNull(columnIndexOfJoinOriginalPlanSize)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = cursor.getInt(columnIndexOfJoinOriginalPlanSize);
      }
      final Boolean _tmp_15;
      if (_tmp_14 == null) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _tmp_14 != 0;
      }
      _entity.setJoinOriginalPlanSize(_tmp_15);
    }
    if (columnIndexOfJoinExcel != -1) {
      final Integer _tmp_16;
      if (cursor.isNull(columnIndexOfJoinExcel)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = cursor.getInt(columnIndexOfJoinExcel);
      }
      final Boolean _tmp_17;
      if (_tmp_16 == null) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _tmp_16 != 0;
      }
      _entity.setJoinExcel(_tmp_17);
    }
    if (columnIndexOfHasAdditionalInformation != -1) {
      final Integer _tmp_18;
      if (cursor.isNull(columnIndexOfHasAdditionalInformation)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = cursor.getInt(columnIndexOfHasAdditionalInformation);
      }
      final Boolean _tmp_19;
      if (_tmp_18 == null) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _tmp_18 != 0;
      }
      _entity.setAdditionalInformationA(_tmp_19);
    }
    if (columnIndexOfAdditionalInformation != -1) {
      final String _tmp_20;
      if (cursor.isNull(columnIndexOfAdditionalInformation)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = cursor.getString(columnIndexOfAdditionalInformation);
      }
      _entity.setAdditionalInformation(_tmp_20);
    }
    if (columnIndexOfHideDateTimePhoto != -1) {
      final Integer _tmp_21;
      if (cursor.isNull(columnIndexOfHideDateTimePhoto)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = cursor.getInt(columnIndexOfHideDateTimePhoto);
      }
      final Boolean _tmp_22;
      if (_tmp_21 == null) {
        _tmp_22 = null;
      } else {
        _tmp_22 = _tmp_21 != 0;
      }
      _entity.setHideDateTimePhoto(_tmp_22);
    }
    if (columnIndexOfCoverPdfPath != -1) {
      final String _tmp_23;
      if (cursor.isNull(columnIndexOfCoverPdfPath)) {
        _tmp_23 = null;
      } else {
        _tmp_23 = cursor.getString(columnIndexOfCoverPdfPath);
      }
      _entity.setCoverPdfPath(_tmp_23);
    }
    if (columnIndexOfUserId != -1) {
      final String _tmp_24;
      if (cursor.isNull(columnIndexOfUserId)) {
        _tmp_24 = null;
      } else {
        _tmp_24 = cursor.getString(columnIndexOfUserId);
      }
      // The converter is called only when userId is among the selected columns. A present but NULL
      // cell still reaches toForeignKey as null.
      _entity.setUser(converters.toForeignKey(_tmp_24));
    }
    if (columnIndexOfCompanyId != -1) {
      final String _tmp_25;
      if (cursor.isNull(columnIndexOfCompanyId)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = cursor.getString(columnIndexOfCompanyId);
      }
      _entity.setCompany(converters.toForeignKey(_tmp_25));
    }
    if (columnIndexOfIsReportActive != -1) {
      final Integer _tmp_26;
      if (cursor.isNull(columnIndexOfIsReportActive)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = cursor.getInt(columnIndexOfIsReportActive);
      }
      final Boolean _tmp_27;
      if (_tmp_26 == null) {
        _tmp_27 = null;
      } else {
        _tmp_27 = _tmp_26 != 0;
      }
      _entity.setActive(_tmp_27);
    }
    if (columnIndexOfEntityDiscriminator != -1) {
      final String _tmp_28;
      if (cursor.isNull(columnIndexOfEntityDiscriminator)) {
        _tmp_28 = null;
      } else {
        _tmp_28 = cursor.getString(columnIndexOfEntityDiscriminator);
      }
      _entity.setEntityDiscriminator(_tmp_28);
    }
    if (columnIndexOfIsReportV2 != -1) {
      final Integer _tmp_29;
      if (cursor.isNull(columnIndexOfIsReportV2)) {
        _tmp_29 = null;
      } else {
        _tmp_29 = cursor.getInt(columnIndexOfIsReportV2);
      }
      final Boolean _tmp_30;
      if (_tmp_29 == null) {
        _tmp_30 = null;
      } else {
        _tmp_30 = _tmp_29 != 0;
      }
      _entity.setReportV2(_tmp_30);
    }
    if (columnIndexOfReportV2TemplatePath != -1) {
      final String _tmp_31;
      if (cursor.isNull(columnIndexOfReportV2TemplatePath)) {
        _tmp_31 = null;
      } else {
        _tmp_31 = cursor.getString(columnIndexOfReportV2TemplatePath);
      }
      _entity.setTemplatePath(_tmp_31);
    }
    // A query that does not select Id leaves primaryKey as the new instance holds it. Passing such
    // an entity to delete or update then binds that value as the key.
    if (columnIndexOfId != -1) {
      if (cursor.isNull(columnIndexOfId)) {
        _entity.primaryKey = null;
      } else {
        _entity.primaryKey = cursor.getLong(columnIndexOfId);
      }
    }
    if (columnIndexOfEntityId != -1) {
      final String _tmp_32;
      if (cursor.isNull(columnIndexOfEntityId)) {
        _tmp_32 = null;
      } else {
        _tmp_32 = cursor.getString(columnIndexOfEntityId);
      }
      _entity.setEntityId(_tmp_32);
    }
    if (columnIndexOfEntityVersion != -1) {
      final Integer _tmp_33;
      if (cursor.isNull(columnIndexOfEntityVersion)) {
        _tmp_33 = null;
      } else {
        _tmp_33 = cursor.getInt(columnIndexOfEntityVersion);
      }
      _entity.setEntityVersion(_tmp_33);
    }
    if (columnIndexOfIsDeleted != -1) {
      final Integer _tmp_34;
      if (cursor.isNull(columnIndexOfIsDeleted)) {
        _tmp_34 = null;
      } else {
        _tmp_34 = cursor.getInt(columnIndexOfIsDeleted);
      }
      final Boolean _tmp_35;
      if (_tmp_34 == null) {
        _tmp_35 = null;
      } else {
        _tmp_35 = _tmp_34 != 0;
      }
      _entity.setDeleted(_tmp_35);
    }
    // The returned entity is never null, so callers detect an empty result by checking the cursor
    // before calling this method.
    return _entity;
  }

  /**
   * Declares no extra type converters for this DAO; ForeignKeyConverter is created directly in the
   * field above rather than supplied through the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
