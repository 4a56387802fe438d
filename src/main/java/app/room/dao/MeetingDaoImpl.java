/*
 * Maps the `Meeting` table to `KtMeeting` objects and back, and deletes rows from
 * `MeetingConcern`, through Room's statement adapters and pooled queries on one shared
 * `RoomDatabase`. The constructor builds one insertion, update and deletion adapter per entity.
 * Each holds a fixed SQL text whose `?` positions must match the indices its `bind` method fills.
 * Blocking writes wrap each adapter call in a begin, mark-successful, end transaction. Reads run
 * either Room-built queries or caller-supplied `SupportSQLiteQuery` objects, then copy each cursor
 * row into a new `KtMeeting`, optionally paired with an `isMeetingPreloaded` flag. The RxJava 3
 * variants defer the same work until subscription, and emit the result or the failure.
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

import app.room.model.MeetingWithPreloadStatus;

import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class MeetingDaoImpl implements MeetingDao {
    /**
     * Converter shared by every bind and read in this class: dates go to a `Long` through
     * `toTimestamp` when written and come back through `toDate` when read. The anonymous adapter
     * classes reach it as `MeetingDaoImpl.this.dateConverter`.
     */
    private final DateConverter dateConverter = new DateConverter();
    /**
     * Turns the key objects held on entities (project, user and meeting references) into the
     * `String` that is bound into the row, and turns a stored string back into a key with
     * `toForeignKey` when read.
     */
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();
    /**
     * The single database every adapter, shared statement, pooled query and transaction in this
     * class goes through. Transactions started here are per thread, so nested calls from one
     * thread join the outer transaction.
     */
    private final RoomDatabase database;
    /**
     * Writes `KtMeetingConcern` rows with INSERT OR REPLACE using 14 positional parameters. It is
     * built in the constructor like the meeting adapters.
     */
    private final EntityInsertionAdapter<KtMeetingConcern> concernInsertionAdapter;
    /**
     * A compiled DELETE on `MeetingConcern` that Room reuses across calls. `markDeleted` must
     * acquire it and release it every time so the next caller can rebind its single parameter.
     */
    private final SharedSQLiteStatement concernDeleteStatement;
    /**
     * Deletes one `Meeting` row chosen only by the entity's `primaryKey`. All other fields of the
     * passed entity are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<KtMeeting> meetingDeletionAdapter;
    /**
     * Upserts `Meeting` rows. `insert`, `insertAll`, `insertRx` and `insertAllRx` all share this
     * one instance.
     */
    private final EntityInsertionAdapter<KtMeeting> meetingInsertionAdapter;
    /**
     * Rewrites every column of the `Meeting` row whose `_id` equals the entity's `primaryKey`.
     */
    private final EntityDeletionOrUpdateAdapter<KtMeeting> meetingUpdateAdapter;

    /**
     * Builds all adapters and the shared statement against the given database. Room compiles each
     * SQL text on first use and keeps it for reuse, so the constructor itself touches no rows.
     */
    public MeetingDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        meetingInsertionAdapter = new EntityInsertionAdapter<KtMeeting>(roomDatabase) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that clashes on the primary key or on a unique constraint
                // is deleted first and the new row inserted, so re-inserting a meeting with an
                // existing `_id` overwrites it. The column list order sets the parameter numbers
                // used in `bind`: `title` is 1, `date` is 6, `_id` is 17 and `isDeleted` is 20.
                return "INSERT OR REPLACE INTO `Meeting` (`title`,`code`,`comment`,`building`,`floor`,`date`,`projectId`,`occurrence`,`isArchived`,`type`,`header`,`footer`,`remarks`,`isPublic`,`isSystem`,`numberingType`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtMeeting ktMeeting) {
                Integer num;
                Integer num2;
                Integer num3;
                if (ktMeeting.getTitle() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktMeeting.getTitle());
                }
                if (ktMeeting.getCode() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ktMeeting.getCode());
                }
                if (ktMeeting.getComment() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ktMeeting.getComment());
                }
                if (ktMeeting.getBuilding() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ktMeeting.getBuilding());
                }
                if (ktMeeting.getFloor() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktMeeting.getFloor());
                }
                // The date is bound only after conversion. A null from the converter stores NULL,
                // otherwise the `Long` is stored as an integer.
                Long timestamp = MeetingDaoImpl.this.dateConverter.toTimestamp(ktMeeting.getDate());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, timestamp.longValue());
                }
                // `projectId` is stored as the converter's string form. Reads reverse it with
                // `toForeignKey`, so both directions must use the same converter.
                String fromForeignKey = MeetingDaoImpl.this.idConverter.fromForeignKey(ktMeeting.getProjectId());
                if (fromForeignKey == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromForeignKey);
                }
                if (ktMeeting.getOccurrence() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    // Integer fields such as `occurrence` go through `bindLong`, which widens the
                    // `int`. A value of 3 is stored as the integer 3.
                    supportSQLiteStatement.bindLong(8, ktMeeting.getOccurrence().intValue());
                }
                // Nullable booleans are stored as 1, 0 or NULL: `TRUE` gives 1, `FALSE` gives 0
                // and `null` gives NULL. Readers treat any nonzero integer as true.
                Boolean is_archived = ktMeeting.isArchived();
                // Starts as null and is only assigned once `isDeleted()` is found non-null further
                // down. A missing deletion flag therefore binds NULL to parameter 20.
                Integer num4 = null;
                if (is_archived == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(ktMeeting.isArchived().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, num.intValue());
                }
                if (ktMeeting.getType() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ktMeeting.getType().intValue());
                }
                if (ktMeeting.getHeader() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, ktMeeting.getHeader());
                }
                if (ktMeeting.getFooter() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, ktMeeting.getFooter());
                }
                if (ktMeeting.getRemarks() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, ktMeeting.getRemarks());
                }
                Boolean is_public = ktMeeting.isPublic();
                if (is_public == null) {
                    num2 = null;
                } else {
                    num2 = Integer.valueOf(ktMeeting.isPublic().booleanValue() ? 1 : 0);
                }
                if (num2 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, num2.intValue());
                }
                Boolean is_system = ktMeeting.isSystem();
                if (is_system == null) {
                    num3 = null;
                } else {
                    num3 = Integer.valueOf(ktMeeting.isSystem().booleanValue() ? 1 : 0);
                }
                if (num3 == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, num3.intValue());
                }
                if (ktMeeting.getNumberingType() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ktMeeting.getNumberingType().intValue());
                }
                // The key is read from the public `primaryKey` field rather than a getter. When it
                // is null, parameter 17 binds NULL for `_id`.
                if (ktMeeting.primaryKey == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ktMeeting.primaryKey.longValue());
                }
                if (ktMeeting.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, ktMeeting.getEntityId());
                }
                if (ktMeeting.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, ktMeeting.getEntityVersion().intValue());
                }
                // Same 1/0/NULL encoding as the other booleans, written to the last column,
                // `isDeleted`.
                if (ktMeeting.isDeleted() != null) {
                    num4 = Integer.valueOf(ktMeeting.isDeleted().booleanValue() ? 1 : 0);
                }
                if (num4 == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, num4.intValue());
                }
            }
        };
        // Concern rows use their own column list. `userId` is parameter 1, `meetingId` is 3, the
        // key column `Id` is 11 and `isDeleted` is 14.
        concernInsertionAdapter = new EntityInsertionAdapter<KtMeetingConcern>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `MeetingConcern` (`userId`,`presenceStatus`,`meetingId`,`isOwner`,`isDisabled`,`signature`,`signatureDate`,`displayOrder`,`miscellaneous`,`accessRightLevel`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtMeetingConcern ktMeetingConcern) {
                Integer num;
                Integer num2;
                // The user reference is stored as the converter's string. A null converter result
                // binds NULL to parameter 1.
                String fromForeignKey = MeetingDaoImpl.this.idConverter.fromForeignKey(ktMeetingConcern.getUserId());
                if (fromForeignKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, fromForeignKey);
                }
                if (ktMeetingConcern.getPresenceStatus() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, ktMeetingConcern.getPresenceStatus().intValue());
                }
                // The meeting reference is converted the same way. `markDeleted` later matches
                // rows by this stored string in the `meetingId` column.
                String fromForeignKey2 = MeetingDaoImpl.this.idConverter.fromForeignKey(ktMeetingConcern.getMeetingId());
                if (fromForeignKey2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fromForeignKey2);
                }
                // `isOwner` and `isDisabled` use the 1/0/NULL encoding. `findUserMeetingIds` only
                // counts concerns whose `isDisabled` is exactly 0.
                Boolean isOwner = ktMeetingConcern.isOwner();
                Integer num4 = null;
                if (isOwner == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(ktMeetingConcern.isOwner().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, num.intValue());
                }
                Boolean isDisabled = ktMeetingConcern.isDisabled();
                if (isDisabled == null) {
                    num2 = null;
                } else {
                    num2 = Integer.valueOf(ktMeetingConcern.isDisabled().booleanValue() ? 1 : 0);
                }
                if (num2 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, num2.intValue());
                }
                if (ktMeetingConcern.getSignature() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, ktMeetingConcern.getSignature());
                }
                // The signature date takes the same converter path as the meeting date, stored as
                // an integer or NULL.
                Long timestamp = MeetingDaoImpl.this.dateConverter.toTimestamp(ktMeetingConcern.getSignatureDate());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, timestamp.longValue());
                }
                if (ktMeetingConcern.getDisplayOrder() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, ktMeetingConcern.getDisplayOrder().intValue());
                }
                if (ktMeetingConcern.getMiscellaneous() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, ktMeetingConcern.getMiscellaneous());
                }
                if (ktMeetingConcern.getAccessRightLevel() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ktMeetingConcern.getAccessRightLevel().intValue());
                }
                // The concern's `primaryKey` field fills the `Id` column at position 11.
                if (ktMeetingConcern.primaryKey == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, ktMeetingConcern.primaryKey.longValue());
                }
                if (ktMeetingConcern.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, ktMeetingConcern.getEntityId());
                }
                if (ktMeetingConcern.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, ktMeetingConcern.getEntityVersion().intValue());
                }
                if (ktMeetingConcern.isDeleted() != null) {
                    num4 = Integer.valueOf(ktMeetingConcern.isDeleted().booleanValue() ? 1 : 0);
                }
                if (num4 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, num4.intValue());
                }
            }
        };
        // Room's `handle` binds the entity and runs the statement, returning how many rows were
        // removed.
        meetingDeletionAdapter = new EntityDeletionOrUpdateAdapter<KtMeeting>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Meeting` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtMeeting ktMeeting) {
                // A null key binds NULL, and `_id = NULL` is never true in SQL. Deleting an entity
                // that has no key therefore removes nothing and raises no error.
                if (ktMeeting.primaryKey == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, ktMeeting.primaryKey.longValue());
                }
            }
        };
        // Runs a full-row UPDATE. Fields that are null on the entity overwrite stored values with
        // NULL, so callers must pass a fully populated entity.
        meetingUpdateAdapter = new EntityDeletionOrUpdateAdapter<KtMeeting>(roomDatabase) {
            @Override
            protected String createQuery() {
                // `_id` appears twice: as a SET target (17) and in WHERE (21), both from
                // `primaryKey`, so the key is written back unchanged. OR ABORT makes a constraint
                // violation fail the statement with an exception, which the surrounding
                // transaction then rolls back.
                return "UPDATE OR ABORT `Meeting` SET `title` = ?,`code` = ?,`comment` = ?,`building` = ?,`floor` = ?,`date` = ?,`projectId` = ?,`occurrence` = ?,`isArchived` = ?,`type` = ?,`header` = ?,`footer` = ?,`remarks` = ?,`isPublic` = ?,`isSystem` = ?,`numberingType` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, KtMeeting ktMeeting) {
                Integer num;
                Integer num2;
                Integer num3;
                if (ktMeeting.getTitle() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, ktMeeting.getTitle());
                }
                if (ktMeeting.getCode() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ktMeeting.getCode());
                }
                if (ktMeeting.getComment() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ktMeeting.getComment());
                }
                if (ktMeeting.getBuilding() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ktMeeting.getBuilding());
                }
                if (ktMeeting.getFloor() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ktMeeting.getFloor());
                }
                Long timestamp = MeetingDaoImpl.this.dateConverter.toTimestamp(ktMeeting.getDate());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, timestamp.longValue());
                }
                String fromForeignKey = MeetingDaoImpl.this.idConverter.fromForeignKey(ktMeeting.getProjectId());
                if (fromForeignKey == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromForeignKey);
                }
                if (ktMeeting.getOccurrence() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, ktMeeting.getOccurrence().intValue());
                }
                Boolean is_archived = ktMeeting.isArchived();
                Integer num4 = null;
                if (is_archived == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(ktMeeting.isArchived().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, num.intValue());
                }
                if (ktMeeting.getType() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ktMeeting.getType().intValue());
                }
                if (ktMeeting.getHeader() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, ktMeeting.getHeader());
                }
                if (ktMeeting.getFooter() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, ktMeeting.getFooter());
                }
                if (ktMeeting.getRemarks() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, ktMeeting.getRemarks());
                }
                Boolean is_public = ktMeeting.isPublic();
                if (is_public == null) {
                    num2 = null;
                } else {
                    num2 = Integer.valueOf(ktMeeting.isPublic().booleanValue() ? 1 : 0);
                }
                if (num2 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, num2.intValue());
                }
                Boolean is_system = ktMeeting.isSystem();
                if (is_system == null) {
                    num3 = null;
                } else {
                    num3 = Integer.valueOf(ktMeeting.isSystem().booleanValue() ? 1 : 0);
                }
                if (num3 == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, num3.intValue());
                }
                if (ktMeeting.getNumberingType() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ktMeeting.getNumberingType().intValue());
                }
                if (ktMeeting.primaryKey == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ktMeeting.primaryKey.longValue());
                }
                if (ktMeeting.getEntityId() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, ktMeeting.getEntityId());
                }
                if (ktMeeting.getEntityVersion() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, ktMeeting.getEntityVersion().intValue());
                }
                if (ktMeeting.isDeleted() != null) {
                    num4 = Integer.valueOf(ktMeeting.isDeleted().booleanValue() ? 1 : 0);
                }
                if (num4 == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, num4.intValue());
                }
                // Parameter 21 picks the row to update. A null key matches no row, so the update
                // changes nothing.
                if (ktMeeting.primaryKey == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, ktMeeting.primaryKey.longValue());
                }
            }
        };
        // Removes only the concern rows of one meeting whose `entityVersion` is exactly 0. Rows
        // with any other version or with a NULL version survive, because `NULL = 0` is not true.
        concernDeleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "Delete from MeetingConcern where MeetingConcern.meetingId = ? and MeetingConcern.entityVersion = 0";
            }
        };
    }

    @Override
    public void insert(KtMeeting ktMeeting) {
        // Room's guard that throws when this blocking call is made inside a suspending Room
        // transaction, where a thread-bound transaction would deadlock or misbehave.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            meetingInsertionAdapter.insert(ktMeeting);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends KtMeeting> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            meetingInsertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(KtMeeting ktMeeting) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            meetingUpdateAdapter.handle(ktMeeting);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(KtMeeting ktMeeting) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            meetingDeletionAdapter.handle(ktMeeting);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable insertAllRx(final List<? extends KtMeeting> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    // Goes through the static accessor to reach the same `meetingInsertionAdapter`
                    // used by the blocking methods. The captured list is read at subscription
                    // time, not when `insertAllRx` is called.
                    MeetingDaoImpl.getMeetingInsertionAdapter(MeetingDaoImpl.this).insert(list);
                    MeetingDaoImpl.this.database.setTransactionSuccessful();
                    // `Callable<Void>` must return something, and the Completable ignores the
                    // value, so null marks completion.
                    return null;
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insertRx(final KtMeeting ktMeeting) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    MeetingDaoImpl.getMeetingInsertionAdapter(MeetingDaoImpl.this).insert(ktMeeting);
                    MeetingDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Cursor getCursorByProject(String projectId) {
        // `'header' as type` adds a constant column so every row reports the type text `header`.
        // Rows whose `isDeleted` is NULL are excluded along with deleted ones, and NULL titles
        // sort first under ASC.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Meeting.entityId, Meeting.code, Meeting.title, 'header' as type FROM Meeting WHERE Meeting.isDeleted = 0 AND projectId = ? ORDER BY Meeting.title ASC", 1);
        // A null project binds NULL, and `projectId = NULL` is never true, so the cursor is empty
        // rather than listing meetings without a project.
        if (projectId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, projectId);
        }
        return database.query(acquire);
    }

    @Override
    public Cursor getCursorByEntity(String entityId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select code, title from Meeting where entityId = ? limit 1", 1);
        if (entityId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, entityId);
        }
        return database.query(acquire);
    }

    @Override
    public Cursor getAllCursor() {
        return database.query(RoomSQLiteQuery.acquire("SELECT Meeting.entityId, Meeting.code, Meeting.title, 'header' as type FROM Meeting WHERE Meeting.isDeleted = 0 ORDER BY Meeting.title ASC", 0));
    }

    @Override
    public KtMeeting findOne(SupportSQLiteQuery rawQuery) {
        database.assertNotSuspendingTransaction();
        KtMeeting ktMeeting = null;
        // `false` asks Room not to copy the cursor into memory, and the null means no cancellation
        // signal. The result is a plain cursor that must be closed here.
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            if (query.moveToFirst()) {
                ktMeeting = readMeetingFromCursor(query);
            }
            return ktMeeting;
        } finally {
            // The cursor is closed even when mapping throws, so no cursor stays open after an
            // exception.
            query.close();
        }
    }

    @Override
    public List<KtMeeting> findMeetingsByQuery(SupportSQLiteQuery simpleSQLiteQuery) {
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, simpleSQLiteQuery, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Each row goes through the shared mapper, which repeats its column lookup for
                // every row.
                arrayList.add(readMeetingFromCursor(query));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public List<String> queryStrings(SupportSQLiteQuery simpleSQLiteQuery) {
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, simpleSQLiteQuery, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public List<MeetingWithPreloadStatus> queryList(SupportSQLiteQuery rawQuery) {
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            // Column positions are resolved once, before the loop, and reused for every row. `-1`
            // marks a column the query did not return.
            int columnIndex = CursorUtil.getColumnIndex(query, "isMeetingPreloaded");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "title");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "code");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "comment");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "building");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "floor");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "date");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "projectId");
            int columnIndex9 = CursorUtil.getColumnIndex(query, "occurrence");
            int columnIndex10 = CursorUtil.getColumnIndex(query, "isArchived");
            int columnIndex11 = CursorUtil.getColumnIndex(query, "type");
            int columnIndex12 = CursorUtil.getColumnIndex(query, "header");
            int columnIndex13 = CursorUtil.getColumnIndex(query, "footer");
            int columnIndex14 = CursorUtil.getColumnIndex(query, "remarks");
            int columnIndex15 = CursorUtil.getColumnIndex(query, "isPublic");
            int columnIndex16 = CursorUtil.getColumnIndex(query, "isSystem");
            int columnIndex17 = CursorUtil.getColumnIndex(query, "numberingType");
            int columnIndex18 = CursorUtil.getColumnIndex(query, "_id");
            int columnIndex19 = CursorUtil.getColumnIndex(query, "entityId");
            int columnIndex20 = CursorUtil.getColumnIndex(query, "entityVersion");
            int columnIndex21 = CursorUtil.getColumnIndex(query, "isDeleted");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The flag is null when the column is absent or holds NULL. Otherwise it is the
                // stored integer unchanged, for example 1 from a CASE expression that yields 0 or
                // 1.
                Integer preloaded = columnIndex == -1 || query.isNull(columnIndex) ? null : Integer.valueOf(query.getInt(columnIndex));
                // A fresh entity per row, so no field leaks from one row to the next.
                KtMeeting ktMeeting = new KtMeeting();
                if (columnIndex2 != -1) {
                    ktMeeting.setTitle(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                }
                if (columnIndex3 != -1) {
                    ktMeeting.setCode(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                }
                if (columnIndex4 != -1) {
                    ktMeeting.setComment(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                }
                if (columnIndex5 != -1) {
                    ktMeeting.setBuilding(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                }
                if (columnIndex6 != -1) {
                    ktMeeting.setFloor(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                }
                if (columnIndex7 != -1) {
                    // A NULL date is passed to the converter as a null `Long`. What it returns
                    // then is left to the converter.
                    ktMeeting.setDate(this.dateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                }
                if (columnIndex8 != -1) {
                    ktMeeting.setProjectId(this.idConverter.toForeignKey(query.isNull(columnIndex8) ? null : query.getString(columnIndex8)));
                }
                if (columnIndex9 != -1) {
                    ktMeeting.setOccurrence(query.isNull(columnIndex9) ? null : Integer.valueOf(query.getInt(columnIndex9)));
                }
                if (columnIndex10 != -1) {
                    Integer num = query.isNull(columnIndex10) ? null : Integer.valueOf(query.getInt(columnIndex10));
                    // Any nonzero integer maps to true: 1 and 2 both give `TRUE`, 0 gives `FALSE`,
                    // NULL gives null.
                    ktMeeting.setArchived(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                }
                if (columnIndex11 != -1) {
                    ktMeeting.setType(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                }
                if (columnIndex12 != -1) {
                    ktMeeting.setHeader(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                }
                if (columnIndex13 != -1) {
                    ktMeeting.setFooter(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                }
                if (columnIndex14 != -1) {
                    ktMeeting.setRemarks(query.isNull(columnIndex14) ? null : query.getString(columnIndex14));
                }
                if (columnIndex15 != -1) {
                    Integer num = query.isNull(columnIndex15) ? null : Integer.valueOf(query.getInt(columnIndex15));
                    ktMeeting.setPublic(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                }
                if (columnIndex16 != -1) {
                    Integer num = query.isNull(columnIndex16) ? null : Integer.valueOf(query.getInt(columnIndex16));
                    ktMeeting.setSystem(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                }
                if (columnIndex17 != -1) {
                    ktMeeting.setNumberingType(query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17)));
                }
                // `_id` is written straight into the public `primaryKey` field, which the update
                // and delete adapters later use to find the row.
                if (columnIndex18 != -1) {
                    if (query.isNull(columnIndex18)) {
                        ktMeeting.primaryKey = null;
                    } else {
                        ktMeeting.primaryKey = Long.valueOf(query.getLong(columnIndex18));
                    }
                }
                if (columnIndex19 != -1) {
                    ktMeeting.setEntityId(query.isNull(columnIndex19) ? null : query.getString(columnIndex19));
                }
                if (columnIndex20 != -1) {
                    ktMeeting.setEntityVersion(query.isNull(columnIndex20) ? null : Integer.valueOf(query.getInt(columnIndex20)));
                }
                if (columnIndex21 != -1) {
                    Integer num = query.isNull(columnIndex21) ? null : Integer.valueOf(query.getInt(columnIndex21));
                    ktMeeting.setDeleted(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                }
                // The pair keeps the raw integer flag. Turning it into a boolean, if wanted,
                // happens in `MeetingWithPreloadStatus`.
                arrayList.add(new MeetingWithPreloadStatus(ktMeeting, preloaded));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public Single<List<KtMeeting>> observeMeetingsByQuery(final SupportSQLiteQuery simpleSQLiteQuery) {
        return RxRoom.createSingle(new Callable<List<KtMeeting>>() {
            @Override
            public List<KtMeeting> call() throws Exception {
                Cursor query = DBUtil.query(MeetingDaoImpl.this.database, simpleSQLiteQuery, false, null);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // The callable runs as a separate class, so it reaches the private mapper
                        // through the static bridge `readMeetingStatic`.
                        arrayList.add(MeetingDaoImpl.readMeetingStatic(MeetingDaoImpl.this, query));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<KtMeeting> findSingle(final SupportSQLiteQuery rawQuery) {
        return RxRoom.createSingle(new Callable<KtMeeting>() {
            @Override
            public KtMeeting call() throws Exception {
                Cursor query = DBUtil.query(MeetingDaoImpl.this.database, rawQuery, false, null);
                try {
                    // If `moveToFirst` fails the result is null, which leads to the thrown
                    // exception below rather than a null emission.
                    KtMeeting ktMeeting = query.moveToFirst() ? MeetingDaoImpl.readMeetingStatic(MeetingDaoImpl.this, query) : null;
                    if (ktMeeting != null) {
                        return ktMeeting;
                    }
                    // An empty result makes the Single fail rather than emit null. The message
                    // includes the text returned by getSql() on the query.
                    throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<List<MeetingWithPreloadStatus>> observeQuery(final SupportSQLiteQuery rawQuery) {
        return RxRoom.createSingle(new Callable<List<MeetingWithPreloadStatus>>() {
            @Override
            public List<MeetingWithPreloadStatus> call() throws Exception {
                Cursor query = DBUtil.query(MeetingDaoImpl.this.database, rawQuery, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndex(query, "isMeetingPreloaded");
                    int columnIndex2 = CursorUtil.getColumnIndex(query, "title");
                    int columnIndex3 = CursorUtil.getColumnIndex(query, "code");
                    int columnIndex4 = CursorUtil.getColumnIndex(query, "comment");
                    int columnIndex5 = CursorUtil.getColumnIndex(query, "building");
                    int columnIndex6 = CursorUtil.getColumnIndex(query, "floor");
                    int columnIndex7 = CursorUtil.getColumnIndex(query, "date");
                    int columnIndex8 = CursorUtil.getColumnIndex(query, "projectId");
                    int columnIndex9 = CursorUtil.getColumnIndex(query, "occurrence");
                    int columnIndex10 = CursorUtil.getColumnIndex(query, "isArchived");
                    int columnIndex11 = CursorUtil.getColumnIndex(query, "type");
                    int columnIndex12 = CursorUtil.getColumnIndex(query, "header");
                    int columnIndex13 = CursorUtil.getColumnIndex(query, "footer");
                    int columnIndex14 = CursorUtil.getColumnIndex(query, "remarks");
                    int columnIndex15 = CursorUtil.getColumnIndex(query, "isPublic");
                    int columnIndex16 = CursorUtil.getColumnIndex(query, "isSystem");
                    int columnIndex17 = CursorUtil.getColumnIndex(query, "numberingType");
                    int columnIndex18 = CursorUtil.getColumnIndex(query, "_id");
                    int columnIndex19 = CursorUtil.getColumnIndex(query, "entityId");
                    int columnIndex20 = CursorUtil.getColumnIndex(query, "entityVersion");
                    int columnIndex21 = CursorUtil.getColumnIndex(query, "isDeleted");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Null when the query lacks `isMeetingPreloaded` or holds NULL there,
                        // otherwise the stored integer.
                        Integer valueOf = columnIndex == -1 || query.isNull(columnIndex) ? null : Integer.valueOf(query.getInt(columnIndex));
                        KtMeeting ktMeeting = new KtMeeting();
                        if (columnIndex2 != -1) {
                            ktMeeting.setTitle(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                        }
                        if (columnIndex3 != -1) {
                            ktMeeting.setCode(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                        }
                        if (columnIndex4 != -1) {
                            ktMeeting.setComment(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                        }
                        if (columnIndex5 != -1) {
                            ktMeeting.setBuilding(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                        }
                        if (columnIndex6 != -1) {
                            ktMeeting.setFloor(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                        }
                        if (columnIndex7 != -1) {
                            ktMeeting.setDate(MeetingDaoImpl.this.dateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                        }
                        if (columnIndex8 != -1) {
                            ktMeeting.setProjectId(MeetingDaoImpl.this.idConverter.toForeignKey(query.isNull(columnIndex8) ? null : query.getString(columnIndex8)));
                        }
                        if (columnIndex9 != -1) {
                            ktMeeting.setOccurrence(query.isNull(columnIndex9) ? null : Integer.valueOf(query.getInt(columnIndex9)));
                        }
                        if (columnIndex10 != -1) {
                            Integer num3;
                            if (query.isNull(columnIndex10)) {
                                num3 = null;
                            } else {
                                num3 = Integer.valueOf(query.getInt(columnIndex10));
                            }
                            ktMeeting.setArchived(num3 == null ? null : Boolean.valueOf(num3.intValue() != 0));
                        }
                        if (columnIndex11 != -1) {
                            ktMeeting.setType(query.isNull(columnIndex11) ? null : Integer.valueOf(query.getInt(columnIndex11)));
                        }
                        if (columnIndex12 != -1) {
                            ktMeeting.setHeader(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                        }
                        if (columnIndex13 != -1) {
                            ktMeeting.setFooter(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                        }
                        if (columnIndex14 != -1) {
                            ktMeeting.setRemarks(query.isNull(columnIndex14) ? null : query.getString(columnIndex14));
                        }
                        if (columnIndex15 != -1) {
                            Integer num2;
                            if (query.isNull(columnIndex15)) {
                                num2 = null;
                            } else {
                                num2 = Integer.valueOf(query.getInt(columnIndex15));
                            }
                            ktMeeting.setPublic(num2 == null ? null : Boolean.valueOf(num2.intValue() != 0));
                        }
                        if (columnIndex16 != -1) {
                            Integer num;
                            if (query.isNull(columnIndex16)) {
                                num = null;
                            } else {
                                num = Integer.valueOf(query.getInt(columnIndex16));
                            }
                            ktMeeting.setSystem(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                        }
                        if (columnIndex17 != -1) {
                            ktMeeting.setNumberingType(query.isNull(columnIndex17) ? null : Integer.valueOf(query.getInt(columnIndex17)));
                        }
                        if (columnIndex18 != -1) {
                            if (query.isNull(columnIndex18)) {
                                ktMeeting.primaryKey = null;
                            } else {
                                ktMeeting.primaryKey = Long.valueOf(query.getLong(columnIndex18));
                            }
                        }
                        if (columnIndex19 != -1) {
                            ktMeeting.setEntityId(query.isNull(columnIndex19) ? null : query.getString(columnIndex19));
                        }
                        if (columnIndex20 != -1) {
                            ktMeeting.setEntityVersion(query.isNull(columnIndex20) ? null : Integer.valueOf(query.getInt(columnIndex20)));
                        }
                        if (columnIndex21 != -1) {
                            Integer num4;
                            if (query.isNull(columnIndex21)) {
                                num4 = null;
                            } else {
                                num4 = Integer.valueOf(query.getInt(columnIndex21));
                            }
                            ktMeeting.setDeleted(num4 == null ? null : Boolean.valueOf(num4.intValue() != 0));
                        }
                        arrayList.add(new MeetingWithPreloadStatus(ktMeeting, valueOf));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single<MeetingWithPreloadStatus> observeById(String meetingId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Meeting.*, CASE WHEN (MeetingPreload.meetingId IS NULL) THEN 0 ELSE 1 END as isMeetingPreloaded from Meeting left join MeetingPreload on Meeting.entityId = MeetingPreload.meetingId where Meeting.entityId = ?", 1);
        // A null id binds NULL, and `entityId = NULL` never matches, so subscribers receive
        // `EmptyResultSetException`.
        if (meetingId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, meetingId);
        }
        return RxRoom.createSingle(new Callable<MeetingWithPreloadStatus>() {
            @Override
            public MeetingWithPreloadStatus call() throws Exception {
                MeetingWithPreloadStatus meetingWithPreloadStatus;
                Integer num;
                Integer num2;
                Integer num3;
                Integer num4;
                Cursor query = DBUtil.query(MeetingDaoImpl.this.database, acquire, false, null);
                try {
                    // These lookups throw if a column is missing. `Meeting.*` plus the CASE alias
                    // supply all 21, so a throw here means the table lacks one of the expected
                    // columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "code");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "comment");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "building");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "floor");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "date");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "projectId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "occurrence");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "isArchived");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "header");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "footer");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "remarks");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isPublic");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isSystem");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "numberingType");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "entityId");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "entityVersion");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    // The CASE expression yields only 0 or 1, never NULL, so the preload flag read
                    // below is always non-null for a matched meeting.
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isMeetingPreloaded");
                    // Several `MeetingPreload` rows for the same meeting would join into several
                    // result rows. Only the first is mapped, and its flag is 1 in that case.
                    if (query.moveToFirst()) {
                        Integer valueOf = query.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow21));
                        KtMeeting ktMeeting = new KtMeeting();
                        ktMeeting.setTitle(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                        ktMeeting.setCode(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                        ktMeeting.setComment(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        ktMeeting.setBuilding(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        ktMeeting.setFloor(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                        ktMeeting.setDate(MeetingDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6))));
                        ktMeeting.setProjectId(MeetingDaoImpl.this.idConverter.toForeignKey(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
                        ktMeeting.setOccurrence(query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8)));
                        if (query.isNull(columnIndexOrThrow9)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(query.getInt(columnIndexOrThrow9));
                        }
                        ktMeeting.setArchived(num2 == null ? null : Boolean.valueOf(num2.intValue() != 0));
                        ktMeeting.setType(query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10)));
                        ktMeeting.setHeader(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                        ktMeeting.setFooter(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        ktMeeting.setRemarks(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                        if (query.isNull(columnIndexOrThrow14)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(query.getInt(columnIndexOrThrow14));
                        }
                        ktMeeting.setPublic(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                        if (query.isNull(columnIndexOrThrow15)) {
                            num3 = null;
                        } else {
                            num3 = Integer.valueOf(query.getInt(columnIndexOrThrow15));
                        }
                        ktMeeting.setSystem(num3 == null ? null : Boolean.valueOf(num3.intValue() != 0));
                        ktMeeting.setNumberingType(query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16)));
                        if (query.isNull(columnIndexOrThrow17)) {
                            ktMeeting.primaryKey = null;
                        } else {
                            ktMeeting.primaryKey = Long.valueOf(query.getLong(columnIndexOrThrow17));
                        }
                        ktMeeting.setEntityId(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        ktMeeting.setEntityVersion(query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19)));
                        if (query.isNull(columnIndexOrThrow20)) {
                            num4 = null;
                        } else {
                            num4 = Integer.valueOf(query.getInt(columnIndexOrThrow20));
                        }
                        ktMeeting.setDeleted(num4 == null ? null : Boolean.valueOf(num4.intValue() != 0));
                        meetingWithPreloadStatus = new MeetingWithPreloadStatus(ktMeeting, valueOf);
                    } else {
                        meetingWithPreloadStatus = null;
                    }
                    if (meetingWithPreloadStatus != null) {
                        return meetingWithPreloadStatus;
                    }
                    // An empty result fails the Single with the bound SQL text in the message
                    // instead of emitting null.
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public int count(SupportSQLiteQuery rawQuery) {
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
        }
    }

    @Override
    public boolean exists(SupportSQLiteQuery simpleSQLiteQuery) {
        boolean z = false;
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, simpleSQLiteQuery, false, null);
        try {
            if (query.moveToFirst() && query.getInt(0) != 0) {
                z = true;
            }
            return z;
        } finally {
            query.close();
        }
    }

    @Override
    public List<String> findUserMeetingIds(String userId) {
        // The user filter sits in the LEFT JOIN's ON clause, so a meeting with no matching concern
        // still appears with NULL concern columns. `MeetingConcern.entityId IS NOT NULL` then
        // tells the two cases apart. DISTINCT collapses the duplicates produced by several
        // matching concern or preload rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT Meeting.entityId FROM Meeting LEFT JOIN MeetingConcern ON MeetingConcern.meetingId = Meeting.entityId AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 AND MeetingConcern.userId = ? JOIN MeetingPreload ON MeetingPreload.meetingId = Meeting.entityId WHERE Meeting.isDeleted = 0 AND Meeting.isSystem = 0 AND Meeting.isArchived = 0 AND (Meeting.isPublic = 1 OR MeetingConcern.entityId IS NOT NULL) AND MeetingPreload.meetingId IS NOT NULL", 1);
        // A null user binds NULL, and `userId = NULL` never matches, so no concern joins and only
        // public, preloaded meetings are returned.
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            // One string per distinct meeting. A NULL `entityId` would appear as a null element.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            // Unlike the cursor-returning reads, this method owns its pooled query, so it returns
            // it to Room's pool once the cursor is closed.
            acquire.release();
        }
    }

    @Override
    public void markDeleted(String meetingId) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. The outer finally releases it even when beginning
        // or running the transaction throws, so later callers can acquire it.
        SupportSQLiteStatement acquire = concernDeleteStatement.acquire();
        if (meetingId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, meetingId);
        }
        try {
            database.beginTransaction();
            try {
                // The number of deleted rows is returned by `executeUpdateDelete` but dropped, so
                // callers cannot tell whether any concern was removed.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            concernDeleteStatement.release(acquire);
        }
    }

    /**
     * Static accessors give nested classes reach to private fields. Each one returns the field of
     * the passed instance unchanged.
     */
    static DateConverter getDateConverter(MeetingDaoImpl meetingDaoImpl) {
        return meetingDaoImpl.dateConverter;
    }

    static ForeignKeyConverter getIdConverter(MeetingDaoImpl meetingDaoImpl) {
        return meetingDaoImpl.idConverter;
    }

    static RoomDatabase getDatabase(MeetingDaoImpl meetingDaoImpl) {
        return meetingDaoImpl.database;
    }

    /**
     * `insertRx` and `insertAllRx` use this accessor from their callables to reach the upsert
     * adapter.
     */
    static EntityInsertionAdapter getMeetingInsertionAdapter(MeetingDaoImpl meetingDaoImpl) {
        return meetingDaoImpl.meetingInsertionAdapter;
    }

    /**
     * Lets the Rx callables in `observeMeetingsByQuery` and `findSingle` call the private row
     * mapper on the given instance.
     */
    static KtMeeting readMeetingStatic(MeetingDaoImpl meetingDaoImpl, Cursor cursor) {
        return meetingDaoImpl.readMeetingFromCursor(cursor);
    }

    // Columns missing from the cursor are left untouched on the new entity.
    private KtMeeting readMeetingFromCursor(Cursor cursor) {
        // Resolves all 20 column positions on every call. When called per row, the lookup repeats
        // for each row, and each lookup returns -1 for a column the query did not select.
        int columnIndex = CursorUtil.getColumnIndex(cursor, "title");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "code");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "comment");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "building");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "floor");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "date");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "projectId");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor, "occurrence");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor, "isArchived");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor, "type");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor, "header");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor, "footer");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor, "remarks");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor, "isPublic");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor, "isSystem");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor, "numberingType");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor, "_id");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor, "entityId");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor, "entityVersion");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor, "isDeleted");
        // A field is set only when its column is present. A NULL value present in the result sets
        // the field to null.
        KtMeeting ktMeeting = new KtMeeting();
        if (columnIndex != -1) {
            ktMeeting.setTitle(cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex));
        }
        if (columnIndex2 != -1) {
            ktMeeting.setCode(cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2));
        }
        if (columnIndex3 != -1) {
            ktMeeting.setComment(cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3));
        }
        if (columnIndex4 != -1) {
            ktMeeting.setBuilding(cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4));
        }
        if (columnIndex5 != -1) {
            ktMeeting.setFloor(cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            // The date column passes through the shared converter as a `Long` or null, the reverse
            // of the `toTimestamp` step in the adapters.
            ktMeeting.setDate(this.dateConverter.toDate(cursor.isNull(columnIndex6) ? null : Long.valueOf(cursor.getLong(columnIndex6))));
        }
        if (columnIndex7 != -1) {
            ktMeeting.setProjectId(this.idConverter.toForeignKey(cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7)));
        }
        if (columnIndex8 != -1) {
            ktMeeting.setOccurrence(cursor.isNull(columnIndex8) ? null : Integer.valueOf(cursor.getInt(columnIndex8)));
        }
        if (columnIndex9 != -1) {
            Integer valueOf = cursor.isNull(columnIndex9) ? null : Integer.valueOf(cursor.getInt(columnIndex9));
            // Integers from the boolean columns become `Boolean`: 0 gives false, any other value
            // gives true, and NULL stays null.
            ktMeeting.setArchived(valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0));
        }
        if (columnIndex10 != -1) {
            ktMeeting.setType(cursor.isNull(columnIndex10) ? null : Integer.valueOf(cursor.getInt(columnIndex10)));
        }
        if (columnIndex11 != -1) {
            ktMeeting.setHeader(cursor.isNull(columnIndex11) ? null : cursor.getString(columnIndex11));
        }
        if (columnIndex12 != -1) {
            ktMeeting.setFooter(cursor.isNull(columnIndex12) ? null : cursor.getString(columnIndex12));
        }
        if (columnIndex13 != -1) {
            ktMeeting.setRemarks(cursor.isNull(columnIndex13) ? null : cursor.getString(columnIndex13));
        }
        if (columnIndex14 != -1) {
            Integer valueOf2 = cursor.isNull(columnIndex14) ? null : Integer.valueOf(cursor.getInt(columnIndex14));
            ktMeeting.setPublic(valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0));
        }
        if (columnIndex15 != -1) {
            Integer valueOf3 = cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15));
            ktMeeting.setSystem(valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0));
        }
        if (columnIndex16 != -1) {
            ktMeeting.setNumberingType(cursor.isNull(columnIndex16) ? null : Integer.valueOf(cursor.getInt(columnIndex16)));
        }
        // The stored `_id` goes into `primaryKey` as a `Long`, so entities read here can go
        // straight to `update` or `delete`.
        if (columnIndex17 != -1) {
            if (cursor.isNull(columnIndex17)) {
                ktMeeting.primaryKey = null;
            } else {
                ktMeeting.primaryKey = Long.valueOf(cursor.getLong(columnIndex17));
            }
        }
        if (columnIndex18 != -1) {
            ktMeeting.setEntityId(cursor.isNull(columnIndex18) ? null : cursor.getString(columnIndex18));
        }
        if (columnIndex19 != -1) {
            ktMeeting.setEntityVersion(cursor.isNull(columnIndex19) ? null : Integer.valueOf(cursor.getInt(columnIndex19)));
        }
        if (columnIndex20 != -1) {
            Integer num = cursor.isNull(columnIndex20) ? null : Integer.valueOf(cursor.getInt(columnIndex20));
            ktMeeting.setDeleted(num == null ? null : Boolean.valueOf(num.intValue() != 0));
        }
        return ktMeeting;
    }

    /**
     * Reports that no type converter instances must be supplied to this DAO. The two converters it
     * uses are created directly as fields instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
