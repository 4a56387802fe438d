/*
 * Stores and loads meeting-concern rows through Room. Write calls turn an entity into a
 * fourteen-column statement through the insert, update or delete adapter. Read calls turn each
 * cursor row back into an entity built from ten constructor arguments plus four setters. Both
 * directions share the same two converters, so a value written through one must come back
 * unchanged through the other. Blocking methods open their own transaction or query and release
 * pooled statements in finally blocks, while the Rx methods put off the query or transaction until
 * subscription. Queries supplied by the caller go through readConcern, which tolerates missing
 * columns, whereas the fixed queries map every column strictly.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ForeignKey;

import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access object for the MeetingConcern table. Each write runs in its own transaction,
 * and each blocking read asserts that it is off the main thread. Row mapping is written out by
 * hand in every query method. A column added to the entity must therefore be added to the insert,
 * update and read paths together, or it will be silently dropped on one side.
 */
public final class MeetingConcernDaoImpl implements MeetingConcernDao {
    /**
     * Both converters work in both directions: fromForeignKey and toTimestamp when the adapters
     * bind a write, and toForeignKey and toDate when a cursor row is mapped back. One instance of
     * each serves every call on this DAO, including calls made from the Rx callables on whatever
     * thread subscribes.
     */
    private final ForeignKeyConverter idConverter = new ForeignKeyConverter();
    private final DateConverter dateConverter = new DateConverter();
    /**
     * The database drives the main-thread checks and the transactions. Every adapter and the
     * shared statement below are created against it, so all of them write through the same
     * connection owner.
     */
    private final RoomDatabase database;
    /**
     * One insertion adapter serves insert, insertAll, insertRx and insertAllRx, so all four write
     * the same fourteen columns with the same replace-on-conflict behaviour.
     */
    private final EntityInsertionAdapter<KtMeetingConcern> insertAdapter;
    /**
     * The delete and update adapters both locate the row by Id alone. Their handle calls report
     * how many rows changed, but delete and update drop that number, so a caller cannot tell a
     * miss from a hit.
     */
    private final EntityDeletionOrUpdateAdapter<KtMeetingConcern> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<KtMeetingConcern> updateAdapter;
    /**
     * Used only by replaceUserId.
     */
    private final SharedSQLiteStatement updateUserIdStatement;
    /**
     * Builds the four statement holders once per DAO. Each one's SQL is compiled when it is first
     * acquired, so a mistake in a query string surfaces on first use of that method, not here.
     */
    public MeetingConcernDaoImpl(RoomDatabase database) {
        this.database = database;
        // The column list holds the ten constructor fields first and then Id, entityId,
        // entityVersion and isDeleted. This is the same split between constructor and setters that
        // every read path in this class uses to rebuild the entity.
        insertAdapter = new EntityInsertionAdapter<KtMeetingConcern>(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE means a row whose Id or unique key already exists is deleted
                // and re-inserted rather than rejected. Columns not listed here fall back to their
                // defaults on replace. Placeholder order must match the bind indexes 1 to 14 below
                // exactly.
                return "INSERT OR REPLACE INTO `MeetingConcern` (`userId`,`presenceStatus`,`meetingId`,`isOwner`,`isDisabled`,`signature`,`signatureDate`,`displayOrder`,`miscellaneous`,`accessRightLevel`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field is bound with bindNull or a typed bind, and a null Integer binds
            // NULL, never 0. Integer values go through bindLong, which widens them, so a
            // presenceStatus of 3 is stored as the integer 3 and read back with getInt.
            @Override
            protected void bind(SupportSQLiteStatement statement, KtMeetingConcern entity) {
                // The foreign key is stored as its string form. When the converter yields null,
                // the column is written as SQL NULL, so a concern without a user cannot be matched
                // by replaceUserId or findByMeetingAndUser.
                final String _tmpUserId = idConverter.fromForeignKey(entity.getUserId());
                if (_tmpUserId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmpUserId);
                }
                // The Integer is unboxed into bindLong, so the null check first is what keeps a
                // missing presenceStatus from throwing during unboxing. The same holds for
                // displayOrder, accessRightLevel and entityVersion.
                if (entity.getPresenceStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getPresenceStatus());
                }
                // meetingId follows the same converter rule as userId. Each of the four fixed
                // queries below compares meetingId = ?, so a row stored with a NULL meetingId is
                // never reached by them.
                final String _tmpMeetingId = idConverter.fromForeignKey(entity.getMeetingId());
                if (_tmpMeetingId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmpMeetingId);
                }
                // Nullable Boolean columns are stored as integers: true becomes 1, false becomes
                // 0, and null stays NULL. Queries below compare these columns with 0 or 1, so a
                // NULL value matches neither test.
                final Integer _tmp;
                if (entity.isOwner() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isOwner() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                if (entity.isDisabled() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isDisabled() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                // Text fields here, in miscellaneous and in entityId are bound as strings exactly
                // as given, with no trimming or length check.
                if (entity.getSignature() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSignature());
                }
                // The date is stored as the Long produced by the converter. A null date, or a null
                // result from the converter, is written as NULL, and reading it back goes through
                // the same converter in reverse.
                final Long _tmp_2 = dateConverter.toTimestamp(entity.getSignatureDate());
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                // displayOrder and accessRightLevel are the two sort keys of findByMeetingId.
                // Writing NULL into either one moves the row within that list even when nothing
                // else about it changes.
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getDisplayOrder());
                }
                if (entity.getMiscellaneous() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMiscellaneous());
                }
                if (entity.getAccessRightLevel() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getAccessRightLevel());
                }
                // Id is read from the public field rather than a getter. When it is null, SQLite
                // assigns a new rowid if Id is the integer primary key, so inserting the same
                // object twice without reading the id back creates two rows.
                final Long _tmpId = entity.primaryKey;
                if (_tmpId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmpId);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEntityId());
                }
                // entityVersion is stored as given and never compared by any statement in this
                // class; the update statement matches on Id alone.
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getEntityVersion());
                }
                final Integer _tmp_3;
                // isDeleted is a soft-delete flag. The list and lookup queries filter on isDeleted
                // = 0, so a row inserted with NULL here is invisible to them even though it
                // exists.
                if (entity.isDeleted() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_3);
                }
            }
        };
        // Deletes by primary key only. An entity whose id is null binds NULL, and "Id = NULL" is
        // never true in SQL, so nothing is removed and no error is raised.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingConcern>(database) {
            @Override
            protected String createQuery() {
                // This is a physical delete: the row leaves the table. Rows marked isDeleted = 1
                // stay stored and are only hidden by the queries that filter on that column.
                return "DELETE FROM `MeetingConcern` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtMeetingConcern entity) {
                final Long _tmpId = entity.primaryKey;
                if (_tmpId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, _tmpId);
                }
            }
        };
        // UPDATE OR ABORT fails the statement on a constraint conflict, and the surrounding
        // transaction in update() is then rolled back. Id is also rewritten with the same value
        // taken from the entity, which keeps the row key unchanged.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtMeetingConcern>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `MeetingConcern` SET `userId` = ?,`presenceStatus` = ?,`meetingId` = ?,`isOwner` = ?,`isDisabled` = ?,`signature` = ?,`signatureDate` = ?,`displayOrder` = ?,`miscellaneous` = ?,`accessRightLevel` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtMeetingConcern entity) {
                // Indexes 1 to 14 repeat the insert bind column for column. A change to one of the
                // two binds must be copied to the other, or an insert and an update of the same
                // entity will store different values.
                final String _tmpUserId = idConverter.fromForeignKey(entity.getUserId());
                if (_tmpUserId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmpUserId);
                }
                if (entity.getPresenceStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getPresenceStatus());
                }
                final String _tmpMeetingId = idConverter.fromForeignKey(entity.getMeetingId());
                if (_tmpMeetingId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmpMeetingId);
                }
                final Integer _tmp;
                if (entity.isOwner() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isOwner() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                if (entity.isDisabled() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.isDisabled() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (entity.getSignature() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSignature());
                }
                final Long _tmp_2 = dateConverter.toTimestamp(entity.getSignatureDate());
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                if (entity.getDisplayOrder() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getDisplayOrder());
                }
                if (entity.getMiscellaneous() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMiscellaneous());
                }
                if (entity.getAccessRightLevel() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getAccessRightLevel());
                }
                // Index 11 and index 15 both read primaryKey, so changing that field before
                // calling update moves the target, not the key. Example: an entity loaded with Id
                // 7 and then given primaryKey 9 rewrites the row with Id 9, if one exists, and
                // leaves row 7 as it was.
                final Long _tmpId = entity.primaryKey;
                if (_tmpId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmpId);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getEntityVersion());
                }
                final Integer _tmp_3;
                if (entity.isDeleted() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_3);
                }
                // Parameter 15 is the WHERE key, taken from the same field as parameter 11. A null
                // id matches no row, so the update silently changes nothing.
                final Long _tmpWhereId = entity.primaryKey;
                if (_tmpWhereId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmpWhereId);
                }
            }
        };
        // Shared statement for bulk user-id reassignment. It is compiled once and reused, so every
        // acquire must be paired with a release.
        this.updateUserIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rewrites every matching row, including soft-deleted and disabled ones, since the
                // WHERE clause checks userId only.
                final String query = "Update MeetingConcern set userId = ? where userId = ?";
                return query;
            }
        };
    }

    /**
     * Maps the current cursor row for caller-supplied queries whose projection is not known in
     * advance. A column missing from the result (index -1) leaves that field null, or leaves the
     * setter uncalled, instead of throwing. This lets partial SELECT lists still produce an
     * object.
     */
    private KtMeetingConcern readConcern(final Cursor _cursor) {
        // Columns are looked up by name, so the caller's SELECT may list them in any order and may
        // carry extra columns, which are ignored.
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
        final int _cursorIndexOfPresenceStatus = CursorUtil.getColumnIndex(_cursor, "presenceStatus");
        final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndex(_cursor, "meetingId");
        final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndex(_cursor, "isOwner");
        final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(_cursor, "isDisabled");
        final int _cursorIndexOfSignature = CursorUtil.getColumnIndex(_cursor, "signature");
        final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndex(_cursor, "signatureDate");
        final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "displayOrder");
        final int _cursorIndexOfMiscellaneous = CursorUtil.getColumnIndex(_cursor, "miscellaneous");
        final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndex(_cursor, "accessRightLevel");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _result;
        final ForeignKey _tmpUserId;
        // userId and meetingId always pass through the converter, even when the stored value is
        // NULL. The key is therefore whatever the converter returns for null, not necessarily null
        // itself.
        if (_cursorIndexOfUserId == -1) {
            _tmpUserId = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfUserId);
            }
            _tmpUserId = idConverter.toForeignKey(_tmp);
        }
        final java.lang.Integer _tmpPresenceStatus;
        // For plain values, an absent column and a SQL NULL collapse into one test, since no
        // converter is involved. Example: a query selecting only Id and presenceStatus gives a
        // presenceStatus from the row and null for the other nine constructor arguments.
        if (_cursorIndexOfPresenceStatus == -1 || _cursor.isNull(_cursorIndexOfPresenceStatus)) {
            _tmpPresenceStatus = null;
        } else {
            _tmpPresenceStatus = _cursor.getInt(_cursorIndexOfPresenceStatus);
        }
        final ForeignKey _tmpMeetingId;
        if (_cursorIndexOfMeetingId == -1) {
            _tmpMeetingId = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMeetingId);
            }
            _tmpMeetingId = idConverter.toForeignKey(_tmp_1);
        }
        final java.lang.Boolean _tmpIsOwner;
        if (_cursorIndexOfIsOwner == -1) {
            _tmpIsOwner = null;
        } else {
            final java.lang.Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsOwner)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsOwner);
            }
            // Any nonzero integer reads as true, so a stored 2 or -1 becomes true; only 0 gives
            // false and only NULL gives null. isDisabled and isDeleted are decoded the same way.
            _tmpIsOwner = _tmp_2 == null ? null : _tmp_2 != 0;
        }
        final java.lang.Boolean _tmpIsDisabled;
        if (_cursorIndexOfIsDisabled == -1) {
            _tmpIsDisabled = null;
        } else {
            final java.lang.Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisabled);
            }
            _tmpIsDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
        }
        final java.lang.String _tmpSignature;
        if (_cursorIndexOfSignature == -1 || _cursor.isNull(_cursorIndexOfSignature)) {
            _tmpSignature = null;
        } else {
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final java.util.Date _tmpSignatureDate;
        if (_cursorIndexOfSignatureDate == -1) {
            _tmpSignatureDate = null;
        } else {
            final java.lang.Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSignatureDate)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfSignatureDate);
            }
            // When the column is present, even a NULL value goes through toDate, so the date is
            // whatever the converter returns for null. Only an absent column skips the converter.
            _tmpSignatureDate = dateConverter.toDate(_tmp_4);
        }
        final java.lang.Integer _tmpDisplayOrder;
        if (_cursorIndexOfDisplayOrder == -1 || _cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmpDisplayOrder = null;
        } else {
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        final java.lang.String _tmpMiscellaneous;
        if (_cursorIndexOfMiscellaneous == -1 || _cursor.isNull(_cursorIndexOfMiscellaneous)) {
            _tmpMiscellaneous = null;
        } else {
            _tmpMiscellaneous = _cursor.getString(_cursorIndexOfMiscellaneous);
        }
        final java.lang.Integer _tmpAccessRightLevel;
        if (_cursorIndexOfAccessRightLevel == -1 || _cursor.isNull(_cursorIndexOfAccessRightLevel)) {
            _tmpAccessRightLevel = null;
        } else {
            _tmpAccessRightLevel = _cursor.getInt(_cursorIndexOfAccessRightLevel);
        }
        // The first ten columns go to the constructor. id, entityId, entityVersion and isDeleted
        // are set afterwards, so these four stay at the constructor's defaults when their columns
        // are absent.
        _result = new com.solrefen.solrefen.room.models.meetings.KtMeetingConcern(_tmpUserId,_tmpPresenceStatus,_tmpMeetingId,_tmpIsOwner,_tmpIsDisabled,_tmpSignature,_tmpSignatureDate,_tmpDisplayOrder,_tmpMiscellaneous,_tmpAccessRightLevel);
        // Only assigned when the column is present. Otherwise the id stays as the constructor set
        // it.
        if (_cursorIndexOfId != -1) {
            // A present Id column holding NULL sets primaryKey to null explicitly, replacing the
            // value the constructor left there.
            if (_cursor.isNull(_cursorIndexOfId)) {
                _result.primaryKey = null;
            } else {
                _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
            }
        }
        // entityId, entityVersion and isDeleted follow the same rule as Id. An absent column skips
        // the setter, while a present column holding NULL calls it with null and so replaces the
        // constructor's value.
        if (_cursorIndexOfEntityId != -1) {
            final java.lang.String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
                _tmpEntityId = null;
            } else {
                _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            _result.setEntityId(_tmpEntityId);
        }
        if (_cursorIndexOfEntityVersion != -1) {
            final java.lang.Integer _tmpEntityVersion;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                _tmpEntityVersion = null;
            } else {
                _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _result.setEntityVersion(_tmpEntityVersion);
        }
        if (_cursorIndexOfIsDeleted != -1) {
            final java.lang.Boolean _tmpIsDeleted;
            final java.lang.Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.setDeleted(_tmpIsDeleted);
        }
        // Only the current row is read. The caller positions the cursor beforehand and closes it
        // afterwards, as findOne and findSingle do.
        return _result;
    }

    /**
     * This DAO declares no extra tables that must exist for its queries.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list returned is the shared immutable empty list, so a caller cannot add entries to
        // it.
        return Collections.emptyList();
    }

    @Override
    public int count(SupportSQLiteQuery query) {
        // Blocks the calling thread on disk I/O. The main thread is refused.
        database.assertNotMainThread();
        // Only the cursor is closed here. The SupportSQLiteQuery stays owned by the caller, who
        // may run it again or release it.
        final android.database.Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final int _result;
            // Whatever the first column of the first row holds is returned as an int, and a result
            // with no rows gives 0. Example: SELECT COUNT(*) over no matching rows still yields
            // one row holding 0, while a plain SELECT that finds nothing reaches the else branch.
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

    /**
     * Runs the query synchronously on the calling thread and returns a new list on each call. The
     * rows are copied out of the cursor before it closes, so the list stays valid afterwards.
     */
    @Override
    public List<KtMeetingConcern> findByMeetingId(String meetingId){
        // In ascending order SQLite sorts NULL displayOrder values first, and in descending order
        // it sorts NULL accessRightLevel values last.
        final String _sql = "Select * from MeetingConcern where meetingId = ? and isDeleted = 0 order by accessRightLevel desc, displayOrder asc";
        // acquire takes a pooled query with room for one argument, and the finally below hands it
        // back to the pool once the result is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null meetingId is bound as NULL, and meetingId = NULL is never true in SQL. The result
        // is then an empty list, not the rows whose meetingId is NULL.
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        // Throws when called on the main thread, so the disk read below never runs there.
        database.assertNotMainThread();
        // No cancellation signal is passed, so once started the query runs to the end on this
        // thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndexOrThrow is used because SELECT * always returns every entity column. A
            // renamed column fails here, not later with a wrong field.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPresenceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceStatus");
            final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDate");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfMiscellaneous = CursorUtil.getColumnIndexOrThrow(_cursor, "miscellaneous");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The list is presized from the cursor count. On an empty cursor the list has capacity
            // zero and is returned empty, never null.
            final List<com.solrefen.solrefen.room.models.meetings.KtMeetingConcern> _result = new ArrayList<com.solrefen.solrefen.room.models.meetings.KtMeetingConcern>(_cursor.getCount());
            // Each row is mapped with the indexes resolved once above. Unlike readConcern there is
            // no -1 check, because each index came from the OrThrow lookup and is known to exist.
            while(_cursor.moveToNext()) {
                final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _item;
                final ForeignKey _tmpUserId;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUserId);
                }
                // userId and meetingId are read as text and turned back into ForeignKey values
                // through toForeignKey, mirroring fromForeignKey in the insert bind.
                _tmpUserId = idConverter.toForeignKey(_tmp);
                final java.lang.Integer _tmpPresenceStatus;
                if (_cursor.isNull(_cursorIndexOfPresenceStatus)) {
                    _tmpPresenceStatus = null;
                } else {
                    _tmpPresenceStatus = _cursor.getInt(_cursorIndexOfPresenceStatus);
                }
                final ForeignKey _tmpMeetingId;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfMeetingId);
                }
                _tmpMeetingId = idConverter.toForeignKey(_tmp_1);
                final java.lang.Boolean _tmpIsOwner;
                final java.lang.Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOwner)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsOwner);
                }
                _tmpIsOwner = _tmp_2 == null ? null : _tmp_2 != 0;
                final java.lang.Boolean _tmpIsDisabled;
                final java.lang.Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                _tmpIsDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                final java.lang.String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                final java.util.Date _tmpSignatureDate;
                final java.lang.Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSignatureDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfSignatureDate);
                }
                _tmpSignatureDate = dateConverter.toDate(_tmp_4);
                final java.lang.Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                final java.lang.String _tmpMiscellaneous;
                if (_cursor.isNull(_cursorIndexOfMiscellaneous)) {
                    _tmpMiscellaneous = null;
                } else {
                    _tmpMiscellaneous = _cursor.getString(_cursorIndexOfMiscellaneous);
                }
                final java.lang.Integer _tmpAccessRightLevel;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmpAccessRightLevel = null;
                } else {
                    _tmpAccessRightLevel = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                // The ten mapped values build the entity, and the remaining four columns are set
                // on it right after. In this method all fourteen columns therefore always reach
                // the object.
                _item = new com.solrefen.solrefen.room.models.meetings.KtMeetingConcern(_tmpUserId,_tmpPresenceStatus,_tmpMeetingId,_tmpIsOwner,_tmpIsDisabled,_tmpSignature,_tmpSignatureDate,_tmpDisplayOrder,_tmpMiscellaneous,_tmpAccessRightLevel);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final java.lang.String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                _item.setEntityId(_tmpEntityId);
                final java.lang.Integer _tmpEntityVersion;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _item.setEntityVersion(_tmpEntityVersion);
                final java.lang.Boolean _tmpIsDeleted;
                final java.lang.Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
                _item.setDeleted(_tmpIsDeleted);
                // Rows are added in cursor order, which is the ORDER BY order, so the list keeps
                // the sort by accessRightLevel and then displayOrder.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released only after the cursor is closed, so it is not reused
            // while the cursor may still read from it.
            _statement.release();
        }
    }
    /**
     * Returns a Single that looks up the meeting's owner row each time it is subscribed.
     */
    @Override
    public Single<KtMeetingConcern> observeByMeetingId(String meetingId){
        // Only a non-deleted row whose isOwner is exactly 1 qualifies, so rows with isOwner NULL
        // are skipped. There is no ORDER BY, so when a meeting has several such rows, which one
        // LIMIT 1 returns is left to SQLite.
        final String _sql = "Select * from MeetingConcern where meetingId = ? and isDeleted = 0 and isOwner = 1 limit 1";
        // The statement is acquired and bound here, when the method is called, while the query
        // itself runs later on each subscription. meetingId is therefore fixed when the Single is
        // created.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        // RxRoom.createSingle runs the callable on each subscription. The bound statement is
        // shared by every subscription to this Single.
        return RxRoom.createSingle(new Callable<com.solrefen.solrefen.room.models.meetings.KtMeetingConcern>() {
            @Override
            public com.solrefen.solrefen.room.models.meetings.KtMeetingConcern call() throws Exception {
                // No main-thread check is made in this callable. It runs on the thread the
                // subscription uses, so the caller's scheduler decides where the disk read
                // happens.
                final android.database.Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The indexes are resolved on every run because each subscription opens a new
                    // cursor.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfPresenceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceStatus");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
                    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
                    final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
                    final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDate");
                    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
                    final int _cursorIndexOfMiscellaneous = CursorUtil.getColumnIndexOrThrow(_cursor, "miscellaneous");
                    final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _result;
                    // Only the first row is mapped; LIMIT 1 means there is at most one, and none
                    // leads to the null result below.
                    if (_cursor.moveToFirst()) {
                        final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _item;
                        final ForeignKey _tmpUserId;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _tmpUserId = idConverter.toForeignKey(_tmp);
                        final java.lang.Integer _tmpPresenceStatus;
                        if (_cursor.isNull(_cursorIndexOfPresenceStatus)) {
                            _tmpPresenceStatus = null;
                        } else {
                            _tmpPresenceStatus = _cursor.getInt(_cursorIndexOfPresenceStatus);
                        }
                        final ForeignKey _tmpMeetingId;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMeetingId);
                        }
                        _tmpMeetingId = idConverter.toForeignKey(_tmp_1);
                        final java.lang.Boolean _tmpIsOwner;
                        final java.lang.Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIsOwner)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOwner);
                        }
                        _tmpIsOwner = _tmp_2 == null ? null : _tmp_2 != 0;
                        final java.lang.Boolean _tmpIsDisabled;
                        final java.lang.Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisabled);
                        }
                        _tmpIsDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                        final java.lang.String _tmpSignature;
                        if (_cursor.isNull(_cursorIndexOfSignature)) {
                            _tmpSignature = null;
                        } else {
                            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                        }
                        final java.util.Date _tmpSignatureDate;
                        final java.lang.Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSignatureDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfSignatureDate);
                        }
                        _tmpSignatureDate = dateConverter.toDate(_tmp_4);
                        final java.lang.Integer _tmpDisplayOrder;
                        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                            _tmpDisplayOrder = null;
                        } else {
                            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                        }
                        final java.lang.String _tmpMiscellaneous;
                        if (_cursor.isNull(_cursorIndexOfMiscellaneous)) {
                            _tmpMiscellaneous = null;
                        } else {
                            _tmpMiscellaneous = _cursor.getString(_cursorIndexOfMiscellaneous);
                        }
                        final java.lang.Integer _tmpAccessRightLevel;
                        if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                            _tmpAccessRightLevel = null;
                        } else {
                            _tmpAccessRightLevel = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                        }
                        _item = new com.solrefen.solrefen.room.models.meetings.KtMeetingConcern(_tmpUserId,_tmpPresenceStatus,_tmpMeetingId,_tmpIsOwner,_tmpIsDisabled,_tmpSignature,_tmpSignatureDate,_tmpDisplayOrder,_tmpMiscellaneous,_tmpAccessRightLevel);
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.primaryKey = null;
                        } else {
                            _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
                        }
                        final java.lang.String _tmpEntityId;
                        if (_cursor.isNull(_cursorIndexOfEntityId)) {
                            _tmpEntityId = null;
                        } else {
                            _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                        }
                        _item.setEntityId(_tmpEntityId);
                        final java.lang.Integer _tmpEntityVersion;
                        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                            _tmpEntityVersion = null;
                        } else {
                            _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                        }
                        _item.setEntityVersion(_tmpEntityVersion);
                        final java.lang.Boolean _tmpIsDeleted;
                        final java.lang.Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        _tmpIsDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        _result = _item;
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so an empty result becomes an error carrying the
                    // SQL text.
                    if (_result == null) {
                        // The message carries the SQL text with its placeholders only; the bound
                        // meetingId value is not included.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Each subscription closes its own cursor but keeps the statement, which stays
                    // bound so the next subscription can run the same query.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when the callable is garbage-collected,
            // because the Single may be subscribed more than once.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    /**
     * Runs synchronously like findByMeetingId and maps at most one row with the same strict column
     * lookup.
     */
    @Override
    public KtMeetingConcern findByMeetingAndUser(String meetingId, String userId){
        // Matches both keys and skips soft-deleted rows. Unlike countByMeetingAndUser it does not
        // filter on isDisabled, so a disabled concern is returned here while that count leaves it
        // out.
        final String _sql = "Select * from MeetingConcern where meetingId = ? and isDeleted = 0 and userId = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        _argIndex = 2;
        // Both arguments are compared as raw strings with the stored converter output, so they
        // must be in the same string form that fromForeignKey writes. A null for either one
        // matches no row, and the method then returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPresenceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "presenceStatus");
            final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfSignatureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDate");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
            final int _cursorIndexOfMiscellaneous = CursorUtil.getColumnIndexOrThrow(_cursor, "miscellaneous");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _result;
            // An empty cursor fails moveToFirst and leads to the null result. When one meeting
            // holds several non-deleted rows for the same user, LIMIT 1 keeps one of them with no
            // defined order.
            if (_cursor.moveToFirst()) {
                final com.solrefen.solrefen.room.models.meetings.KtMeetingConcern _item;
                final ForeignKey _tmpUserId;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUserId);
                }
                _tmpUserId = idConverter.toForeignKey(_tmp);
                final java.lang.Integer _tmpPresenceStatus;
                if (_cursor.isNull(_cursorIndexOfPresenceStatus)) {
                    _tmpPresenceStatus = null;
                } else {
                    _tmpPresenceStatus = _cursor.getInt(_cursorIndexOfPresenceStatus);
                }
                final ForeignKey _tmpMeetingId;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfMeetingId);
                }
                _tmpMeetingId = idConverter.toForeignKey(_tmp_1);
                final java.lang.Boolean _tmpIsOwner;
                final java.lang.Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsOwner)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsOwner);
                }
                _tmpIsOwner = _tmp_2 == null ? null : _tmp_2 != 0;
                final java.lang.Boolean _tmpIsDisabled;
                final java.lang.Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                _tmpIsDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
                final java.lang.String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                final java.util.Date _tmpSignatureDate;
                final java.lang.Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSignatureDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfSignatureDate);
                }
                _tmpSignatureDate = dateConverter.toDate(_tmp_4);
                final java.lang.Integer _tmpDisplayOrder;
                if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpDisplayOrder = null;
                } else {
                    _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                }
                final java.lang.String _tmpMiscellaneous;
                if (_cursor.isNull(_cursorIndexOfMiscellaneous)) {
                    _tmpMiscellaneous = null;
                } else {
                    _tmpMiscellaneous = _cursor.getString(_cursorIndexOfMiscellaneous);
                }
                final java.lang.Integer _tmpAccessRightLevel;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmpAccessRightLevel = null;
                } else {
                    _tmpAccessRightLevel = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _item = new com.solrefen.solrefen.room.models.meetings.KtMeetingConcern(_tmpUserId,_tmpPresenceStatus,_tmpMeetingId,_tmpIsOwner,_tmpIsDisabled,_tmpSignature,_tmpSignatureDate,_tmpDisplayOrder,_tmpMiscellaneous,_tmpAccessRightLevel);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final java.lang.String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                _item.setEntityId(_tmpEntityId);
                final java.lang.Integer _tmpEntityVersion;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmpEntityVersion = null;
                } else {
                    _tmpEntityVersion = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _item.setEntityVersion(_tmpEntityVersion);
                final java.lang.Boolean _tmpIsDeleted;
                final java.lang.Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp_5 == null ? null : _tmp_5 != 0;
                _item.setDeleted(_tmpIsDeleted);
                _result = _item;
            } else {
                _result = null;
            }
            // No match gives null rather than an error, unlike observeByMeetingId and findSingle,
            // which signal an empty result through EmptyResultSetException.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * All items share one transaction: if binding or inserting any item throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. Example:
     * with three items where inserting the second throws, the first is undone and the third is
     * never tried. An empty list still opens and commits a transaction that writes nothing.
     */
    @Override
    public void insertAll(List<? extends KtMeetingConcern> items){
        // The main-thread check runs before beginTransaction, so a call from the main thread
        // throws without opening a transaction. The same order holds in insert, delete, update and
        // replaceUserId.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    @Override
    public void insert(KtMeetingConcern concern){
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A single entity still gets its own transaction, and a throw from the bind or the
            // insert leaves the table as it was.
            insertAdapter.insert(concern);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    @Override
    public void delete(KtMeetingConcern concern){
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // handle binds only the primary key, so the other fields of concern need not match the
            // stored row. An entity built with stale field values still removes the row with its
            // Id.
            deleteAdapter.handle(concern);
            // This line is reached only if handle returns, so a failure in the delete leaves the
            // row in place.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Runs synchronously in its own transaction like delete; an UPDATE OR ABORT conflict throws
     * out of this method after the rollback.
     */
    @Override
    public void update(KtMeetingConcern concern){
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Every column is overwritten with the entity's values, nulls included, so updating
            // with a partly filled object clears the stored columns it leaves null. Example: an
            // entity read through findOne with a projection lacking signature holds null there,
            // and update then writes NULL into signature.
            updateAdapter.handle(concern);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    /**
     * Example: replaceUserId("u1", "u2") rewrites every row whose userId is u1 to u2 and leaves
     * the rest alone. With oldUserId null no row matches. With newUserId null, the matched rows
     * lose their user and drop out of findByMeetingAndUser and countByMeetingAndUser. Both values
     * are raw strings compared with the stored converter output.
     */
    @Override
    public void replaceUserId(String oldUserId, String newUserId){
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = updateUserIdStatement.acquire();
        // Binding follows the SQL order: index 1 is the new value in SET and index 2 is the old
        // value in WHERE, the reverse of the parameter order.
        if (newUserId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, newUserId);
        }
        if (oldUserId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oldUserId);
        }
        // The outer finally releases the statement even when the transaction throws, so the shared
        // statement is not left locked.
        try {
            // The transaction opens only after both values are bound, so a failure while binding
            // never leaves a transaction open.
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows changed, which is dropped here; a
                // call matching nothing still commits normally.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateUserIdStatement.release(_stmt);
        }
    }
    /**
     * Counts with one SQL statement instead of loading rows, so no entity is built.
     */
    @Override
    public int countByMeetingAndUser(String meetingId, String userId){
        // isDisabled = 0 leaves out both disabled rows and rows whose isDisabled is NULL. Example:
        // for one meeting and user, non-deleted rows with isDisabled 0, 1 and NULL count as 1.
        final String _sql = "Select COUNT(*) from MeetingConcern where meetingId = ? and isDeleted = 0 and isDisabled = 0 and userId = ?";
        // Two arguments are bound in the order meetingId, userId, matching the two placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null meetingId or userId binds NULL, which equals nothing in SQL, so the count is 0.
        if (meetingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, meetingId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotMainThread();
        final android.database.Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds here and zero
            // matches come back as the 0 held in that row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released after the cursor closes, as in the other fixed queries.
            _statement.release();
        }
    }
    @Override
    public KtMeetingConcern findOne(SupportSQLiteQuery query){
        database.assertNotMainThread();
        final android.database.Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final KtMeetingConcern _result;
            // Only the first row is read, through readConcern, so the caller's query may select
            // any subset of columns. Later rows are ignored, and no rows gives null.
            if (_cursor.moveToFirst()) {
                _result = readConcern(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Only the cursor is closed; the caller keeps ownership of query.
            _cursor.close();
        }
    }
    @Override
    public List<String> queryStrings(SupportSQLiteQuery query){
        database.assertNotMainThread();
        final android.database.Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            // Reads column 0 of every row as text. A NULL stays in the list as a null element, so
            // the list size equals the row count. Example: three rows holding x, NULL and y give
            // [x, null, y].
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
    @Override
    public boolean exists(SupportSQLiteQuery query){
        database.assertNotMainThread();
        final android.database.Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final boolean _result;
            // Returns true when the first column of the first row is nonzero. Example: SELECT
            // COUNT(*) yielding 2 gives true and yielding 0 gives false; a query returning no rows
            // also gives false.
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
    public Single<KtMeetingConcern> findSingle(SupportSQLiteQuery query){
        // Unlike findOne, no main-thread check is made and an empty result is an error, not null.
        // The caller's query is captured and run again on each subscription, on the subscriber's
        // thread.
        return RxRoom.createSingle(new Callable<KtMeetingConcern>() {
            @Override
            public KtMeetingConcern call() throws Exception {
                // A fresh cursor is opened on each run and closed in finally; the caller's query
                // itself is never released here.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final KtMeetingConcern _result;
                    if (_cursor.moveToFirst()) {
                        // Mapping uses readConcern, so missing columns leave fields null just as
                        // in findOne.
                        _result = readConcern(_cursor);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        // The error message carries the SQL text of the caller's query, without
                        // its bound values.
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
    public Completable insertAllRx(List<? extends KtMeetingConcern> items) {
        // Completable.fromCallable puts off the transaction until subscription and runs it again
        // on each one, so nothing is written if the Completable is never subscribed. No
        // main-thread check is made, so the subscribing scheduler decides the thread.
        return Completable.fromCallable(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The same begin, mark and end sequence as insertAll, so a throw from any item
                // rolls back the whole list.
                database.beginTransaction();
                try {
                    // The list is read when the Completable runs, so items added to or removed
                    // from it between this call and subscription change what is inserted.
                    insertAdapter.insert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The null return satisfies Callable<Void>. The Completable completes once the
                // transaction ends, or errors with the thrown exception after the rollback.
                return null;
            }
        });
    }

    @Override
    public Completable insertRx(KtMeetingConcern concern) {
        // Same deferred pattern for one entity. Subscribing twice runs the insert twice: with
        // INSERT OR REPLACE, a run with a set primaryKey replaces the same row, while one with a
        // null primaryKey may add another.
        return Completable.fromCallable(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Nothing is written until subscription, and a throw inside rolls back before the
                // Completable reports the error.
                database.beginTransaction();
                try {
                    // The entity's fields are bound when the Completable runs, so changes made to
                    // concern between this call and subscription are what get written.
                    insertAdapter.insert(concern);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

}
