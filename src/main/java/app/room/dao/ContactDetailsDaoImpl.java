/*
 * Stores, changes and reads the contact rows of the ContactDetails table and the ContactIssueType
 * link rows through Room, and answers read queries that join contacts with User, Meeting and
 * MeetingConcern rows. Writes go through insertion, deletion and update adapters built once in the
 * constructor, and every public write method runs them inside a begin, mark-successful, end
 * transaction so a failing statement rolls back. Blocking reads bind arguments onto a pooled
 * RoomSQLiteQuery, walk the Cursor into entities or ParticipantDetails, and release the statement
 * in a finally block. The Single and Completable variants bind early but run the SQL only on
 * subscription, and the Cursor-returning methods hand the open cursor to the caller.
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

import app.document.model.ParticipantDetails;

import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.contacts.KtContactIssueType;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements ContactDetailsDao against a single RoomDatabase. Every field is final and set in the
 * constructor, so instances keep no state of their own between calls apart from the compiled
 * statements that Room's adapters and the shared statement hold. The entity readers repeat one
 * fixed mapping. Integer flag columns become nullable Booleans, and the userId and projectId
 * columns pass through the shared ForeignKeyConverter in both directions. A column added to the
 * table has to be added to every binder and reader in this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDetailsDaoImpl implements ContactDetailsDao {

    // The database that every adapter, shared statement and query in this class runs against. The
    // transactions begun and ended here belong to this database, so they nest with any transaction
    // the caller already has open on it.
    private final RoomDatabase database;

    // One converter instance serves all reads and writes. fromForeignKey turns the entity's userId
    // or projectId into the String written to the column. toForeignKey turns a stored String, or
    // null, back into the value handed to the entity's setter.
    private final ForeignKeyConverter typeConverter = new ForeignKeyConverter();

    // Writes whole ContactDetails rows. It is used by insert, insertRx, insertAll and insertAllRx,
    // so a change to its column list or binding order affects all four.
    private final EntityInsertionAdapter<KtContactDetails> detailsInsertionAdapter;

    // Writes ContactIssueType link rows. Only insertIssueTypes uses it, and findByIssueType later
    // reads those rows back.
    private final EntityInsertionAdapter<KtContactIssueType> issueTypeInsertionAdapter;

    // Deletes ContactDetails rows by the Id column, taking the key from the entity's public
    // primaryKey field.
    private final EntityDeletionOrUpdateAdapter<KtContactDetails> detailsDeletionAdapter;

    // Rewrites all thirteen columns of the ContactDetails row whose Id equals the entity's
    // primaryKey.
    private final EntityDeletionOrUpdateAdapter<KtContactDetails> detailsUpdateAdapter;

    // A single UPDATE statement that Room compiles once and lends out through acquire and release.
    // replaceUserId must hand it back after every use so later calls can acquire it again.
    private final SharedSQLiteStatement userIdUpdateStatement;

    // Only creates the adapter and statement objects around the database. The SQL text they return
    // from createQuery is not run here; Room compiles and runs it when a write method first uses
    // each one.
    public ContactDetailsDaoImpl(RoomDatabase database) {
        this.database = database;
        // Insertion adapter for ContactDetails. Room calls createQuery for the SQL and then bind
        // once for each entity written.
        this.detailsInsertionAdapter = new EntityInsertionAdapter<KtContactDetails>(database) {
            @Override
            protected String createQuery() {
                // Thirteen placeholders in the listed column order, which bind below must fill as
                // positions 1 to 13 in exactly this sequence. OR REPLACE means a new row that
                // collides with an existing one on a uniqueness constraint, such as the Id key,
                // replaces the old row instead of failing, so inserting an already stored contact
                // acts as an overwrite of all its columns.
                return "INSERT OR REPLACE INTO `ContactDetails` (`company`,`displayName`,`phone`,`role`,`userId`,`projectId`,`isDisabled`,`accessRightLevel`,`shouldSendInvitation`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable getter is tested first, and null is written as SQL NULL rather than a
            // default value, so a partly filled entity stores NULL in every column it leaves
            // empty.
            @Override
            protected void bind(SupportSQLiteStatement statement, KtContactDetails entity) {
                if (entity.getCompany() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCompany());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPhone());
                }
                if (entity.getRole() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRole());
                }
                // userId is not stored as it is held on the entity. The converter produces the
                // String for position 5, and if the converter returns null the column gets NULL.
                // The read paths reverse this with toForeignKey.
                final String _tmp = typeConverter.fromForeignKey(entity.getUserId());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // projectId goes through the same converter into position 6. The project filters
                // in the queries below compare this stored String with the raw String argument.
                final String _tmp_1 = typeConverter.fromForeignKey(entity.getProjectId());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and
                // null stays NULL. For example, isDisabled() returning false binds 0 at position
                // 7. The queries below filter on isDisabled = 0, and NULL = 0 is not true in SQL,
                // so a null flag hides the row from them just as true does.
                final Integer _tmp_2;
                if (entity.isDisabled() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.isDisabled() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                // The Integer level is widened to long for bindLong. The meeting queries take
                // their level from MeetingConcern instead, so this column only feeds the entity
                // readers and the project-wide participant queries.
                if (entity.getAccessRightLevel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getAccessRightLevel());
                }
                // Same 1, 0 or NULL encoding as isDisabled, at position 9.
                final Integer _tmp_3;
                if (entity.getShouldSendInvitation() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.getShouldSendInvitation() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3);
                }
                // primaryKey is a public field rather than a getter. When it is null, Id gets NULL
                // and SQLite's handling of that depends on how the table declares Id.
                if (entity.primaryKey == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.primaryKey);
                }
                // entityId is stored as a plain String at position 11. findByIssueType matches
                // ContactIssueType.contactId against this column, so it links contacts to issue
                // types.
                if (entity.getEntityId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getEntityVersion());
                }
                // The soft-delete flag at position 13, using the same integer encoding. Most
                // queries below require isDeleted = 0, so storing true or null keeps the row in
                // the table but hides it from those queries.
                final Integer _tmp_4;
                if (entity.isDeleted() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_4);
                }
            }
        };
        // Insertion adapter for the ContactIssueType link rows. It has the same structure as the
        // contact adapter but binds six positions.
        this.issueTypeInsertionAdapter = new EntityInsertionAdapter<KtContactIssueType>(database) {
            @Override
            protected String createQuery() {
                // Six placeholders that bind fills as positions 1 to 6 in this order. OR REPLACE
                // again turns a key collision into an overwrite of the existing link row.
                return "INSERT OR REPLACE INTO `ContactIssueType` (`contactId`,`issueTypeId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtContactIssueType entity) {
                // contactId and issueTypeId are bound as plain Strings with no converter, unlike
                // userId and projectId on ContactDetails. contactId has to carry the contact's
                // entityId for findByIssueType to find the contact.
                if (entity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactId());
                }
                if (entity.getIssueTypeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getIssueTypeId());
                }
                // The link row's own key, bound as a long. A null key binds NULL, just as it does
                // for contacts.
                if (entity.primaryKey == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.primaryKey);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getEntityVersion());
                }
                // The link's soft-delete flag, encoded 1, 0 or NULL. findByIssueType only follows
                // links stored with 0.
                final Integer _tmp;
                if (entity.isDeleted() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
            }
        };
        // Deletion adapter. handle binds a single key and runs the DELETE once per entity.
        this.detailsDeletionAdapter = new EntityDeletionOrUpdateAdapter<KtContactDetails>(database) {
            @Override
            protected String createQuery() {
                // Only the key is bound, and every other field of the passed entity is ignored. A
                // null primaryKey binds NULL, and Id = NULL is never true in SQL, so such a delete
                // removes nothing.
                return "DELETE FROM `ContactDetails` WHERE `Id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, KtContactDetails entity) {
                if (entity.primaryKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.primaryKey);
                }
            }
        };
        // Update adapter. handle binds all columns and the key, and then runs the UPDATE.
        this.detailsUpdateAdapter = new EntityDeletionOrUpdateAdapter<KtContactDetails>(database) {
            @Override
            protected String createQuery() {
                // Fourteen placeholders. Positions 1 to 13 set the same columns in the same order
                // as the insert, and position 14 is the WHERE key. Id is both set and matched from
                // primaryKey, so this update never moves a row to another key. OR ABORT makes a
                // constraint violation throw from the statement, and the surrounding transaction
                // in update then rolls back.
                return "UPDATE OR ABORT `ContactDetails` SET `company` = ?,`displayName` = ?,`phone` = ?,`role` = ?,`userId` = ?,`projectId` = ?,`isDisabled` = ?,`accessRightLevel` = ?,`shouldSendInvitation` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
            }

            // Positions 1 to 13 mirror the insertion binder line for line. A new column must be
            // added to both binders and to the SQL of both adapters, or the placeholder counts
            // stop matching.
            @Override
            protected void bind(SupportSQLiteStatement statement, KtContactDetails entity) {
                if (entity.getCompany() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCompany());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDisplayName());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPhone());
                }
                if (entity.getRole() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRole());
                }
                // Both binders use the same converter for userId and projectId, so a row updated
                // here stores the same form that an insert would.
                final String _tmp = typeConverter.fromForeignKey(entity.getUserId());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                final String _tmp_1 = typeConverter.fromForeignKey(entity.getProjectId());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                final Integer _tmp_2;
                if (entity.isDisabled() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.isDisabled() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                if (entity.getAccessRightLevel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getAccessRightLevel());
                }
                final Integer _tmp_3;
                if (entity.getShouldSendInvitation() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.getShouldSendInvitation() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_3);
                }
                if (entity.primaryKey == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.primaryKey);
                }
                if (entity.getEntityId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEntityId());
                }
                if (entity.getEntityVersion() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getEntityVersion());
                }
                final Integer _tmp_4;
                if (entity.isDeleted() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.isDeleted() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_4);
                }
                // Position 14 feeds WHERE Id = ?. With a null primaryKey no row matches, and the
                // update changes nothing without raising an error.
                if (entity.primaryKey == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.primaryKey);
                }
            }
        };
        // Shared UPDATE used by replaceUserId. Room compiles it once and reuses it as long as each
        // acquire is paired with a release.
        this.userIdUpdateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Position 1 is the new value set and position 2 is the value matched. There is no
                // project or isDeleted filter, so every ContactDetails row holding the old userId
                // is rewritten, including soft-deleted and disabled ones in any project.
                return "Update ContactDetails set userId = ? where userId = ?";
            }
        };
    }

    // Blocking insert of one contact in its own transaction. If the adapter throws,
    // setTransactionSuccessful is skipped, endTransaction rolls the insert back, and the exception
    // reaches the caller.
    @Override
    public void insert(final KtContactDetails details) {
        // Room's check that fails if this blocking call is made inside a suspending transaction.
        // The later blocking methods open with the same check.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            detailsInsertionAdapter.insert(details);
            // The success mark must come after the write and before endTransaction. endTransaction
            // commits only a transaction that was marked, and otherwise rolls it back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Does the same write as insert, but nothing happens until the Completable is subscribed, and
    // each new subscription runs the insert again. The work runs on whatever scheduler the
    // subscriber chooses. A thrown exception reaches the subscriber as onError after the rollback.
    // This method makes no assertNotSuspendingTransaction call.
    @Override
    public Completable insertRx(final KtContactDetails details) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    detailsInsertionAdapter.insert(details);
                    database.setTransactionSuccessful();
                    // A Callable<Void> still has to return a value. null is the only Void value,
                    // and Completable.fromCallable ignores the returned value and only signals
                    // completion.
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // Writes every entity of the list in one deferred transaction, so either all rows are stored
    // or, if any insert throws, none are. The list is read when the Completable is subscribed, not
    // when this method is called. An empty list commits an empty transaction and completes
    // normally.
    @Override
    public Completable insertAllRx(final List<? extends KtContactDetails> detailsList) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // The Iterable overload runs one insert per element in iteration order,
                    // reusing the compiled statement. Because of OR REPLACE, two elements sharing
                    // an Id leave only the later one in the table.
                    detailsInsertionAdapter.insert(detailsList);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // Blocking batch insert of link rows in a single transaction. A failure on any element rolls
    // back every element written before it in this call.
    @Override
    public void insertIssueTypes(final List<KtContactIssueType> types) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Link rows are written in list order with replace-on-conflict, so a repeated key in
            // the list leaves the last element's values.
            issueTypeInsertionAdapter.insert(types);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Blocking counterpart of insertAllRx, with the same all-or-nothing transaction and the same
    // last-one-wins result for duplicate keys within the list.
    @Override
    public void insertAll(final List<? extends KtContactDetails> detailsList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs on the calling thread, so the caller controls threading here, unlike the Rx
            // variant.
            detailsInsertionAdapter.insert(detailsList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Removes the row with the entity's primaryKey from the table. This is a hard delete, unlike
    // the isDeleted flag that the reads filter on. handle reports how many rows it removed, but
    // that count is dropped here, so deleting a row that is not stored succeeds silently.
    @Override
    public void delete(final KtContactDetails details) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The delete runs inside the transaction begun above, so a failure leaves the table
            // unchanged.
            detailsDeletionAdapter.handle(details);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Overwrites the stored row with every field of the entity, nulls included, so any field left
    // null on the object becomes NULL in the table. The affected-row count from handle is dropped,
    // so updating a row that does not exist does nothing and raises no error.
    @Override
    public void update(final KtContactDetails details) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            detailsUpdateAdapter.handle(details);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Moves every ContactDetails row from one userId value to another. Both strings are bound as
    // given, not passed through the ForeignKeyConverter, so oldId has to match the stored column
    // text for any row to change. A null oldId matches nothing, because userId = NULL is never
    // true.
    @Override
    public void replaceUserId(final String oldId, final String newId) {
        database.assertNotSuspendingTransaction();
        // acquire lends out the shared compiled statement. It must be returned through release on
        // every path. The outer finally does this even if the bindings succeed and the transaction
        // then throws.
        final SupportSQLiteStatement stmt = userIdUpdateStatement.acquire();
        // newId fills position 1, the SET value, so passing null clears userId on every matched
        // row.
        if (newId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newId);
        }
        // oldId fills position 2, the WHERE value. The bindings happen before the transaction
        // begins, so a binding failure cannot leave a transaction open.
        if (oldId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldId);
        }
        // The nested try blocks keep the two cleanups apart. The inner finally always ends the
        // transaction, and the outer finally always returns the statement afterwards.
        try {
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows changed. The count is not passed
                // back to the caller, so a call that matched no rows looks the same as one that
                // changed many.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            userIdUpdateStatement.release(stmt);
        }
    }

    // Blocking lookup of one contact for a user within a project. It skips soft-deleted rows but
    // still returns disabled contacts, unlike findByUserId and observeByUserAndProject, and it
    // returns null when no row qualifies.
    @Override
    public KtContactDetails findByUserAndProject(final String userId, final String projectId) {
        // limit 1 with no ORDER BY means that if several rows match, SQLite decides which one
        // comes back.
        final String _sql = "Select * from ContactDetails where userId = ? and projectId = ? and isDeleted = 0 limit 1";
        // Takes a statement sized for two arguments from Room's pool. The finally block below
        // gives it back after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Arguments are compared as plain strings with the stored userId and projectId columns. A
        // null argument turns the test into userId = NULL, which matches no row, so the method
        // returns null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        // The suspending-transaction check runs after binding but before the query. Binding
        // touches only the pooled statement and not the database.
        database.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null means no cancellation
        // signal is given. The cursor belongs to this method, which closes it in the finally
        // block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
            // mismatch with the table shows up as an error rather than as a wrong field.
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final KtContactDetails _result;
            // moveToFirst returns false on an empty result, and that is the only way this method
            // returns null.
            if (_cursor.moveToFirst()) {
                _result = new KtContactDetails();
                final String _tmp;
                // Each column is checked with isNull before it is read, so SQL NULL reaches the
                // entity as Java null and never as an empty string or a zero.
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _result.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _result.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _result.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                // The stored String goes back through toForeignKey, so the entity gets the same
                // key type the binders wrote. A NULL column hands null to the converter.
                _result.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
                // Flag columns are read as Integer first so that NULL can stay null. Any non-zero
                // value then counts as true: a stored 1 or 2 gives true, 0 gives false, and NULL
                // gives null.
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                _result.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _result.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _result.setShouldSendInvitation(_tmp_12);
                // Id is read with getLong straight into the public primaryKey field. NULL leaves
                // the field null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmp_13);
                // entityVersion is read as an int into an Integer, and NULL stays null.
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                // Here the isDeleted flag is normally false, because the query has already
                // required isDeleted = 0.
                _result.setDeleted(_tmp_16);
            } else {
                _result = null;
            }
            // Returns either one fully built entity or null. Every column of the table is mapped,
            // whatever the filter.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even when
            // a read or a converter call throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same SQL with the same bindings as findByUserAndProject and builds the entity the
    // same way. It is also blocking and returns null for an empty result; it throws no exception
    // when nothing matches.
    @Override
    public KtContactDetails findSingleByUserAndProject(final String userId, final String projectId) {
        // Only isDeleted is filtered, so a disabled contact can still be returned. A row whose
        // isDeleted is NULL is left out, because NULL = 0 is not true.
        final String _sql = "Select * from ContactDetails where userId = ? and projectId = ? and isDeleted = 0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        // Runs on the calling thread after the suspending-transaction check, like the other
        // blocking readers.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final KtContactDetails _result;
            // limit 1 allows at most one row, so a single moveToFirst replaces any loop.
            if (_cursor.moveToFirst()) {
                _result = new KtContactDetails();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _result.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _result.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _result.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                // userId and projectId pass through toForeignKey, while the other string columns
                // go straight to their setters.
                _result.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                // The same non-zero-means-true rule gives isDisabled, which this query does not
                // filter, so true is possible here.
                _result.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _result.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _result.setShouldSendInvitation(_tmp_12);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                _result.setDeleted(_tmp_16);
            } else {
                // An empty cursor gives null, with no exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled statement goes back to Room only after the cursor is closed.
            _statement.release();
        }
    }

    // Looks up one active contact for a user across all projects, requiring both isDeleted = 0 and
    // isDisabled = 0. When the user has qualifying contacts in several projects, any one of them
    // may come back, since no ORDER BY picks one.
    @Override
    public KtContactDetails findByUserId(final String userId) {
        // A row whose isDisabled is NULL is skipped just like one holding 1, because NULL = 0
        // evaluates to NULL and the WHERE clause drops it.
        final String _sql = "Select * from ContactDetails where userId = ? and isDeleted = 0 and isDisabled = 0 limit 1";
        // One argument slot, filled by userId. A null userId matches nothing and gives a null
        // result.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final KtContactDetails _result;
            // At most one row arrives because of limit 1. Any empty result, including one caused
            // by the disabled filter, gives null.
            if (_cursor.moveToFirst()) {
                _result = new KtContactDetails();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _result.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _result.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _result.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                // The returned userId comes back through the converter, so it may not be the same
                // object as the String argument that matched it.
                _result.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                // isDisabled can only come out false here, because the query excluded both 1 and
                // NULL.
                _result.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _result.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _result.setShouldSendInvitation(_tmp_12);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                _result.setDeleted(_tmp_16);
            } else {
                _result = null;
            }
            // The entity holds every column of the matched row, or the method returns null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rx lookup of one active contact (not deleted, not disabled) for a user in a project. The
    // arguments are bound when this method is called, but the query runs on subscription and runs
    // again on every new subscription. An empty result makes the Single fail with
    // EmptyResultSetException instead of emitting null.
    @Override
    public Single<KtContactDetails> observeByUserAndProject(final String userId,
            final String projectId) {
        // Adds isDisabled = 0 to the filter used by findByUserAndProject, so a disabled contact
        // ends in the empty-result error here.
        final String _sql = "Select * from ContactDetails where userId = ? and projectId = ? and isDeleted = 0 and isDisabled = 0 limit 1";
        // This statement is held for the life of the returned Single rather than released after
        // one read. The finalize override below handles its release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        // createSingle wraps the callable. The callable's body runs only when the Single is
        // subscribed, and the Single emits its result.
        return RxRoom.createSingle(new Callable<KtContactDetails>() {
            @Override
            public KtContactDetails call() throws Exception {
                // There is no assertNotSuspendingTransaction here. The query runs on whichever
                // thread performs the subscription.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
                    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
                    final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
                    final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final KtContactDetails _result;
                    // The row mapping is the same as in the blocking readers. Only the empty case
                    // is handled differently, below.
                    if (_cursor.moveToFirst()) {
                        _result = new KtContactDetails();
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCompany)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCompany);
                        }
                        _result.setCompany(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _result.setDisplayName(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _result.setPhone(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfRole)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                        }
                        _result.setRole(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _result.setUserId(typeConverter.toForeignKey(_tmp_4));
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfProjectId)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                        }
                        _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                        }
                        final Boolean _tmp_9;
                        if (_tmp_8 == null) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _tmp_8 != 0;
                        }
                        _result.setDisabled(_tmp_9);
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                        }
                        _result.setAccessRightLevel(_tmp_10);
                        final Integer _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                        }
                        final Boolean _tmp_12;
                        if (_tmp_11 == null) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _tmp_11 != 0;
                        }
                        _result.setShouldSendInvitation(_tmp_12);
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _result.primaryKey = null;
                        } else {
                            _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfEntityId)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                        }
                        _result.setEntityId(_tmp_13);
                        final Integer _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                        }
                        _result.setEntityVersion(_tmp_14);
                        final Integer _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        final Boolean _tmp_16;
                        if (_tmp_15 == null) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _tmp_15 != 0;
                        }
                        _result.setDeleted(_tmp_16);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row becomes an error. The message
                    // carries the SQL text with placeholders, not the bound values.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement stays bound so the
                    // next subscription can run it again.
                    _cursor.close();
                }
            }

            // Returns the pooled statement to Room only when this callable object is
            // garbage-collected, because the callable may run any number of times before that.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // The filter matches findByUserAndProject but has no limit 1, and the parameters are declared
    // project first. Only the first row of the cursor becomes an entity, and with no ORDER BY,
    // SQLite decides which row that is when several match. Returns null when nothing matches.
    @Override
    public KtContactDetails findByProjectAndUser(final String projectId, final String userId) {
        // Every non-deleted row for the pair can reach the cursor, but the mapping below reads
        // just the first one.
        final String _sql = "Select * from ContactDetails where userId = ? and projectId = ? and isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // projectId is declared first, yet userId fills slot 1 because the SQL names userId first.
        // Swapping the bindings would compare each value against the other column.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // projectId fills slot 2, matching its position in the WHERE clause.
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final KtContactDetails _result;
            // moveToFirst picks the first row; any later rows are never read.
            if (_cursor.moveToFirst()) {
                _result = new KtContactDetails();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _result.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _result.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _result.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                _result.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _result.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _result.setShouldSendInvitation(_tmp_12);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.primaryKey = null;
                } else {
                    _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _result.setEntityId(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _result.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                _result.setDeleted(_tmp_16);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor may still hold unread rows when it is closed; closing it discards them.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns just the displayName of one active contact (not deleted, not disabled) for the user
    // and project. A null result means either that no row matched or that the row's displayName is
    // NULL, and the return value cannot tell these two apart.
    @Override
    public String findAliasByUserAndProject(final String userId, final String projectId) {
        // Only one column is selected, so no entity is built and neither converter call runs.
        final String _sql = "Select displayName from ContactDetails where userId = ? and projectId = ? and isDeleted = 0 and isDisabled = 0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // The result has a single column, so it is read by position 0 rather than looked up by
            // name.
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

    // Returns every non-deleted contact in the project, disabled ones included, as fully mapped
    // entities. The list is empty, never null, when nothing matches.
    @Override
    public List<KtContactDetails> findListByProject(final String projectId) {
        // collate nocase orders displayName ignoring ASCII letter case, so "bob" sorts after
        // "Alice" and before "Carol". NULL display names sort first, because SQLite puts NULL
        // before all other values in ascending order.
        final String _sql = "Select * from ContactDetails where projectId = ? and isDeleted = 0 order by displayName collate nocase";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The list is sized up front from getCount, the number of rows. The loop then adds
            // exactly one entity per row.
            final List<KtContactDetails> _result = new ArrayList<KtContactDetails>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0. The
            // loop ends when moveToNext returns false, and on an empty result that happens at
            // once.
            while (_cursor.moveToNext()) {
                final KtContactDetails _item;
                // A fresh entity for each row, so no fields carry over from the previous row.
                _item = new KtContactDetails();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _item.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _item.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _item.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _item.setProjectId(typeConverter.toForeignKey(_tmp_6));
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                _item.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _item.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _item.setShouldSendInvitation(_tmp_12);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _item.setEntityId(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _item.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                _item.setDeleted(_tmp_16);
                // Rows are added in cursor order, which keeps the case-insensitive name order from
                // the SQL.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the non-deleted contacts linked to an issue type through ContactIssueType rows,
    // where a link's contactId holds a contact's entityId. There is no project filter, so linked
    // contacts from every project are returned, disabled ones included.
    @Override
    public List<KtContactDetails> findByIssueType(final String issueTypeId) {
        // IN with a subquery returns each contact once however many links point to it. For
        // example, links (c1, T), (c1, T) and (c2, T) with issueTypeId T give the two contacts c1
        // and c2. Links with isDeleted other than 0 are ignored, as are contacts with isDeleted
        // other than 0.
        final String _sql = "Select * from ContactDetails where entityId in (select ContactIssueType.contactId from ContactIssueType where ContactIssueType.issueTypeId = ? and ContactIssueType.isDeleted = 0) and ContactDetails.isDeleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (issueTypeId == null) {
            _statement.bindNull(1);
        } else {
            // A null issueTypeId matches no link, so the list comes back empty.
            _statement.bindString(1, issueTypeId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
            final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessRightLevel");
            final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The list is sized from the row count, which the IN semantics keep free of duplicate
            // contacts.
            final List<KtContactDetails> _result = new ArrayList<KtContactDetails>(_cursor.getCount());
            // Without an ORDER BY, the list order is whatever order SQLite produces the rows in.
            while (_cursor.moveToNext()) {
                final KtContactDetails _item;
                _item = new KtContactDetails();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompany);
                }
                _item.setCompany(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
                }
                _item.setPhone(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfRole);
                }
                _item.setRole(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
                }
                // The contact's userId passes through the converter as in the other readers, even
                // though this query never filters on it.
                _item.setUserId(typeConverter.toForeignKey(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
                }
                _item.setProjectId(typeConverter.toForeignKey(_tmp_6));
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
                }
                final Boolean _tmp_9;
                if (_tmp_8 == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _tmp_8 != 0;
                }
                _item.setDisabled(_tmp_9);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
                }
                _item.setAccessRightLevel(_tmp_10);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
                }
                final Boolean _tmp_12;
                if (_tmp_11 == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _tmp_11 != 0;
                }
                _item.setShouldSendInvitation(_tmp_12);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.primaryKey = null;
                } else {
                    _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
                }
                _item.setEntityId(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
                }
                _item.setEntityVersion(_tmp_14);
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Boolean _tmp_16;
                if (_tmp_15 == null) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _tmp_15 != 0;
                }
                _item.setDeleted(_tmp_16);
                // Each row adds one entity, so the list size equals the number of distinct
                // matching contacts.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an open cursor of displayName, userId and a constant null alias for the project's
    // active contacts, sorted by name ignoring case. The caller owns the cursor and has to close
    // it. The inner JOIN on User drops any contact whose userId has no matching User.entityId row.
    @Override
    public Cursor getCursorByProject(final String projectId) {
        // The null alias column gives this cursor the same three named columns, in the same order,
        // as searchCursorByProject and getCursorByProjectActiveWithDisplays.
        final String _sql = "SELECT ContactDetails.displayName as displayName, ContactDetails.userId as userId, null as alias FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        // The cursor is returned open and nothing is closed here, so releasing it is left to the
        // caller.
        return database.query(_statement);
    }

    // Returns one sorted column of distinct non-empty tags for the project, drawn from three
    // sources: contact display names, company names and roles of non-deleted contacts. Disabled
    // contacts are included.
    @Override
    public Cursor getCursorByProjectAll(final String projectId) {
        // UNION already removes duplicates across the three branches, and the outer filter drops
        // NULL and empty tags from all of them, including the empty names the first branch lets
        // through. A person named "Acme" and a company "Acme" give a single "Acme" tag. The
        // duplicate check is case-sensitive, though, so "acme" and "Acme" both remain and sort
        // next to each other.
        final String _sql = "SELECT DISTINCT tag FROM ( SELECT ContactDetails.displayName as tag FROM ContactDetails WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 UNION SELECT ContactDetails.company as tag FROM ContactDetails WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.company != '' UNION SELECT ContactDetails.role as tag FROM ContactDetails WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.role != '' ) WHERE tag IS NOT NULL AND tag != '' ORDER BY tag COLLATE NOCASE";
        // Three slots, because projectId appears once in each UNION branch. The same value is
        // bound to each slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        if (projectId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, projectId);
        }
        if (projectId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, projectId);
        }
        return database.query(_statement);
    }

    // Returns one column named company that holds the distinct company names of the project's
    // non-deleted contacts, disabled ones included, sorted ignoring case.
    @Override
    public Cursor getCursorByProjectSorted(final String projectId) {
        // A NULL company is dropped along with an empty one, because company != "" is not true for
        // NULL. DISTINCT compares exactly, so "Acme" and "ACME" are both kept even though they
        // sort side by side.
        final String _sql = "SELECT distinct ContactDetails.company FROM ContactDetails WHERE ContactDetails.projectId = ? and ContactDetails.company != \"\" AND ContactDetails.isDeleted = 0 ORDER BY ContactDetails.company COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Narrows the company list of getCursorByProjectSorted to the names that contain the given
    // text, with the same distinct values and the same ordering.
    @Override
    public Cursor searchCursorByTextAll(final String projectId, final String text) {
        // LIKE with % on both sides tests for a substring, and SQLite's LIKE ignores case for
        // ASCII letters by default, so the text "cm" matches "Acme". A % or _ inside the text acts
        // as a wildcard. A null text makes the whole pattern NULL, so no rows match. An empty text
        // gives the pattern %% and matches every non-empty company.
        final String _sql = "SELECT distinct ContactDetails.company FROM ContactDetails WHERE ContactDetails.projectId = ? and ContactDetails.company != \"\" AND company LIKE '%' || ? || '%' AND ContactDetails.isDeleted = 0 ORDER BY ContactDetails.company COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        // text fills slot 2, the slot inside the LIKE pattern. projectId fills slot 1.
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        return database.query(_statement);
    }

    // Returns one column named role that holds the distinct non-empty roles of the project's
    // non-deleted contacts, sorted ignoring case. Disabled contacts count.
    @Override
    public Cursor getCursorByProjectList(final String projectId) {
        // NULL roles are dropped together with empty ones, because role != "" is not true for
        // NULL.
        final String _sql = "SELECT distinct ContactDetails.role FROM ContactDetails WHERE ContactDetails.projectId = ? and ContactDetails.role != \"\" AND ContactDetails.isDeleted = 0 ORDER BY ContactDetails.role COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Narrows the role list of getCursorByProjectList to the roles containing the text, using the
    // same substring, case and wildcard rules as searchCursorByTextAll.
    @Override
    public Cursor searchCursorByText(final String projectId, final String text) {
        final String _sql = "SELECT distinct ContactDetails.role FROM ContactDetails WHERE ContactDetails.projectId = ? and ContactDetails.role != \"\" AND role LIKE '%' || ? || '%' AND ContactDetails.isDeleted = 0 ORDER BY ContactDetails.role COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        // A null text makes the LIKE pattern NULL, so the cursor comes back empty.
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        return database.query(_statement);
    }

    // Returns active contacts of the project whose displayName or User.alias contains the text, as
    // columns displayName, userId and alias. A NULL alias does not exclude a contact whose name
    // matches, because the OR needs only one true test.
    @Override
    public Cursor searchCursorByProject(final String projectId, final String text) {
        // Unlike getCursorByProject and searchCursor, the alias column holds User.alias, so it can
        // carry real values.
        final String _sql = "SELECT ContactDetails.displayName as displayName, ContactDetails.userId as userId, User.alias as alias FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND (ContactDetails.displayName LIKE '%' || ? || '%' OR User.alias LIKE '%' || ? || '%') AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        // The text fills two slots, one for each LIKE. Both must get the same value for the OR to
        // search either field.
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        if (text == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, text);
        }
        return database.query(_statement);
    }

    // Returns one row per distinct non-empty role of the project's non-deleted contacts, sorted
    // ignoring case. The rows are the same as those of getCursorByProjectList; only the order of
    // the filter terms differs.
    @Override
    public Cursor getCursorByProjectCount(final String projectId) {
        final String _sql = "SELECT DISTINCT ContactDetails.role from ContactDetails WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.role != \"\" ORDER BY ContactDetails.role COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Returns one row per distinct non-empty company of the project's non-deleted contacts. The
    // column and ordering match getCursorByProjectSorted.
    @Override
    public Cursor getCursorByProjectFull(final String projectId) {
        final String _sql = "SELECT DISTINCT ContactDetails.company from ContactDetails WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.company != \"\" ORDER BY ContactDetails.company COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Returns displayName and alias for the contact with the given entityId, joined to its User
    // row. No isDeleted or isDisabled filter applies, so soft-deleted and disabled contacts are
    // still found. A contact without a matching User row yields an empty cursor.
    @Override
    public Cursor getCursorByEntity(final String entityId) {
        // The two columns are selected without AS, so a caller reading them by position gets
        // displayName at 0 and alias at 1.
        final String _sql = "Select ContactDetails.displayName, User.alias from ContactDetails join User on User.entityId = ContactDetails.userId where ContactDetails.entityId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (entityId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, entityId);
        }
        return database.query(_statement);
    }

    // Returns the project's active contacts with their User alias, in column order userId,
    // displayName, alias. This order differs from getCursorByProjectActiveWithDisplays, so
    // positional readers must not be swapped between the two.
    @Override
    public Cursor getCursorByProjectActive(final String projectId) {
        // The columns are not renamed with AS, unlike the neighbouring cursor queries.
        final String _sql = "SELECT ContactDetails.userId, ContactDetails.displayName, User.alias from ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Same rows, filters and ordering as getCursorByProjectActive, but the columns are renamed and
    // ordered displayName, userId, alias, the layout used by getCursorByProject and
    // searchCursorByProject.
    @Override
    public Cursor getCursorByProjectActiveWithDisplays(final String projectId) {
        final String _sql = "SELECT ContactDetails.displayName as displayName, ContactDetails.userId as userId, User.alias as alias FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return database.query(_statement);
    }

    // Like searchCursorByProject, but it matches displayName only and forces alias to null. The
    // column shape matches getCursorByProject. The User join still applies, so contacts without a
    // User row are left out even though no User column is returned.
    @Override
    public Cursor searchCursor(final String projectId, final String text) {
        final String _sql = "SELECT ContactDetails.displayName as displayName, ContactDetails.userId as userId, null as alias FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND (ContactDetails.displayName LIKE '%' || ? || '%') AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        // One text slot here, since only displayName is searched. A null text returns no rows.
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        return database.query(_statement);
    }

    // Runs a caller-built query and treats the integer in the first column of its first row as a
    // truth value: any non-zero value is true, and an empty result is false. For example, a query
    // whose first column is COUNT(*) = 3 gives true, and 0 gives false. Rows after the first are
    // ignored.
    @Override
    public boolean exists(final SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The query object belongs to the caller and is not released here. Only the cursor is
        // closed.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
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

    // Returns the integer in the first column of the first row, or 0 when the query returns no
    // rows. A SELECT COUNT(*) that yields 5 returns 5. Any further rows and columns are ignored.
    @Override
    public int count(final SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Read with getInt, so the first column is expected to hold an integer value such
                // as a count.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps the first row of an arbitrary query to an entity, or returns null when there are no
    // rows. Unlike the fixed queries, a missing column does not throw. A projection of only
    // displayName and userId gives an entity with just those two fields set.
    @Override
    public KtContactDetails findOne(final SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final KtContactDetails _result;
            if (_cursor.moveToFirst()) {
                // The cursor is already on its first row, which is the row the helper reads.
                _result = readDetailsFromCursor(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Deferred form of findOne. The caller's query runs on each subscription, its first row
    // becomes the emitted entity, and an empty result fails the Single with
    // EmptyResultSetException.
    @Override
    public Single<KtContactDetails> findSingle(final SupportSQLiteQuery query) {
        return RxRoom.createSingle(new Callable<KtContactDetails>() {
            @Override
            public KtContactDetails call() throws Exception {
                // The caller's query object is reused on every subscription. There is no pooled
                // statement here, so no finalize release is needed.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final KtContactDetails _result;
                    if (_cursor.moveToFirst()) {
                        _result = readDetailsFromCursor(_cursor);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        // The error message includes the caller's SQL text, which helps tell apart
                        // failures from different raw queries.
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Collects the first column of every row as a String. NULL values stay in the list as null
    // entries, so the list size always equals the row count. Any further columns are ignored.
    @Override
    public List<String> queryStrings(final SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            // Sized from the row count before the loop, as in the entity list readers.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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

    // Lists a meeting's participants whose display name, company, role, user alias or phone
    // contains the query text. Each result comes from a MeetingConcern row that is neither deleted
    // nor disabled, joined to the meeting, to the user's contact in the meeting's own project, and
    // to that user's User row. The list is sorted by display name ignoring case.
    @Override
    public Single<List<ParticipantDetails>> searchByMeeting(final String meetingId, final String query) {
        // The ContactDetails join has three conditions: same user as the concern, same project as
        // the meeting, and not soft-deleted. A user with contacts in several projects therefore
        // contributes only the contact for this meeting's project. accessRightLevel comes from
        // MeetingConcern, not from the contact. The five LIKE tests are ORed, so a NULL field only
        // fails its own test.
        final String _sql = "SELECT ContactDetails.displayName as displayName,  MeetingConcern.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM MeetingConcern JOIN Meeting ON Meeting.entityId = MeetingConcern.meetingId JOIN ContactDetails ON ContactDetails.userId = MeetingConcern.userId AND ContactDetails.projectId = Meeting.projectId AND ContactDetails.isDeleted = 0 JOIN User ON User.entityId = ContactDetails.userId WHERE MeetingConcern.meetingId = ? AND (ContactDetails.displayName LIKE '%' || ? || '%' OR ContactDetails.company LIKE '%' || ? || '%' OR ContactDetails.role LIKE '%' || ? || '%' OR User.alias LIKE '%' || ? || '%' OR ContactDetails.phone LIKE '%' || ? || '%') AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        // Six slots: meetingId first, then the same query text once for each LIKE, in SQL order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        if (meetingId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meetingId);
        }
        // A null query makes every LIKE NULL, so the OR is never true and the Single emits an
        // empty list.
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        if (query == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, query);
        }
        if (query == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, query);
        }
        if (query == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, query);
        }
        if (query == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, query);
        }
        // The statement is bound now and run at subscription. Each subscription reruns the query
        // and emits a new list, and no matches produce an empty list rather than an error.
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The columns are read by position, so their order in the SELECT must stay as
                    // written for the mapping below to hold.
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        // accessRightLevel is read into a primitive int with no isNull check,
                        // unlike the string columns around it.
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        // The constructor order differs from the column order: it takes
                        // displayName, company and role, then accessRightLevel, then alias, phone,
                        // userId and avatarFileName. Columns 0, 2, 3, 1, 4, 5, 6 and 7 are
                        // therefore passed in that sequence.
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement only when the callable is collected, since every
            // subscription runs it again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Lists all active participants of a meeting, with the same joins, columns, mapping and
    // ordering as searchByMeeting but without the text filter.
    @Override
    public Single<List<ParticipantDetails>> observeByMeeting(final String meetingId) {
        final String _sql = "SELECT ContactDetails.displayName as displayName,  MeetingConcern.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM MeetingConcern JOIN Meeting ON Meeting.entityId = MeetingConcern.meetingId JOIN ContactDetails ON ContactDetails.userId = MeetingConcern.userId AND ContactDetails.projectId = Meeting.projectId AND ContactDetails.isDeleted = 0 JOIN User ON User.entityId = ContactDetails.userId WHERE MeetingConcern.meetingId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        // One slot for meetingId. A null meetingId matches no MeetingConcern row, and the list
        // comes back empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (meetingId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meetingId);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        // Same positional mapping as in searchByMeeting: column 1, the level, is
                        // the fourth constructor argument.
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // observeByMeeting limited to one user. It yields one entry for each qualifying MeetingConcern
    // row of that user in the meeting, so the list can be empty or hold more than one entry.
    @Override
    public Single<List<ParticipantDetails>> observeByMeetingAndUser(final String meetingId,
            final String userId) {
        // The extra ContactDetails.userId = ? comes after the meeting filters in the SQL, so
        // userId takes slot 2.
        final String _sql = "SELECT ContactDetails.displayName as displayName,  MeetingConcern.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM MeetingConcern JOIN Meeting ON Meeting.entityId = MeetingConcern.meetingId JOIN ContactDetails ON ContactDetails.userId = MeetingConcern.userId AND ContactDetails.projectId = Meeting.projectId AND ContactDetails.isDeleted = 0 JOIN User ON User.entityId = ContactDetails.userId WHERE MeetingConcern.meetingId = ? AND MeetingConcern.isDeleted = 0 AND MeetingConcern.isDisabled = 0 AND ContactDetails.userId = ? ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (meetingId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meetingId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        // Each entry carries the concern's access level, not the contact's own
                        // accessRightLevel.
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Lists the project's active contacts as ParticipantDetails, taking accessRightLevel from the
    // contact row itself since no meeting is involved. The columns and constructor mapping match
    // the meeting queries.
    @Override
    public Single<List<ParticipantDetails>> observeByProject(final String projectId) {
        // The inner join drops contacts that have no User row, so this list can be shorter than
        // findListByProject's even before the isDisabled filter is counted.
        final String _sql = "SELECT ContactDetails.displayName as displayName,  ContactDetails.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        // The same column-to-argument reordering as the meeting readers applies;
                        // only the source of the level differs.
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // observeByProject limited to one user's contact rows in the project. The list is usually
    // short but is still built by the same loop.
    @Override
    public Single<List<ParticipantDetails>> observeByProjectAndUser(final String projectId,
            final String userId) {
        // userId is added after the project and flag filters, so it binds to slot 2 after
        // projectId.
        final String _sql = "SELECT ContactDetails.displayName as displayName,  ContactDetails.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 AND ContactDetails.userId = ? ORDER BY ContactDetails.displayName COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Five-field text search over the project's active contacts, as searchByMeeting does for a
    // meeting. accessRightLevel comes from ContactDetails.
    @Override
    public Single<List<ParticipantDetails>> searchObserveByProject(final String projectId,
            final String query) {
        final String _sql = "SELECT ContactDetails.displayName as displayName,  ContactDetails.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND (ContactDetails.displayName LIKE '%' || ? || '%' OR ContactDetails.company LIKE '%' || ? || '%' OR ContactDetails.role LIKE '%' || ? || '%' OR User.alias LIKE '%' || ? || '%' OR ContactDetails.phone LIKE '%' || ? || '%') AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        // projectId takes slot 1 and the query text takes slots 2 to 6, one for each LIKE. A null
        // query makes every LIKE NULL, so the Single emits an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        if (query == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, query);
        }
        if (query == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, query);
        }
        if (query == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, query);
        }
        if (query == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, query);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        // The mapping is identical to the other participant readers, so all of
                        // them produce the same ParticipantDetails shape.
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns the same eight columns as searchObserveByProject but matches the text against
    // displayName alone, so company, role, alias and phone play no part in the match.
    @Override
    public Single<List<ParticipantDetails>> searchObserveByProjectAll(final String projectId,
            final String query) {
        final String _sql = "SELECT ContactDetails.displayName as displayName,  ContactDetails.accessRightLevel as accessRightLevel, ContactDetails.company as company, ContactDetails.role as role, User.alias as alias, ContactDetails.phone as phone, User.entityId as userId, User.avatarFileName as avatarFileName FROM ContactDetails JOIN User ON User.entityId = ContactDetails.userId WHERE ContactDetails.projectId = ? AND (ContactDetails.displayName LIKE '%' || ? || '%') AND ContactDetails.isDeleted = 0 AND ContactDetails.isDisabled = 0 ORDER BY ContactDetails.displayName COLLATE NOCASE";
        // Two slots: projectId, then the text for the single LIKE.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (projectId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, projectId);
        }
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        return RxRoom.createSingle(new Callable<List<ParticipantDetails>>() {
            @Override
            public List<ParticipantDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ParticipantDetails> _result = new ArrayList<ParticipantDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(1);
                        final String _tmp_2;
                        if (_cursor.isNull(2)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(2);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(3)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(3);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(4)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(4);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(5)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(5);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(6)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(6);
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(7)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(7);
                        }
                        final ParticipantDetails _item = new ParticipantDetails(_tmp, _tmp_2, _tmp_3, _tmp_1, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Columns absent from a raw query's result are left unset on the entity.
    private KtContactDetails readDetailsFromCursor(final Cursor _cursor) {
        // Reads only the cursor's current row. The caller must position the cursor first, as
        // findOne and findSingle do with moveToFirst, and must close it afterwards.
        final KtContactDetails _result;
        // getColumnIndex returns -1 for a missing column instead of throwing, and that is what
        // lets partial projections through here.
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(_cursor, "company");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndex(_cursor, "role");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(_cursor, "projectId");
        final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(_cursor, "isDisabled");
        final int _cursorIndexOfAccessRightLevel = CursorUtil.getColumnIndex(_cursor, "accessRightLevel");
        final int _cursorIndexOfShouldSendInvitation = CursorUtil.getColumnIndex(_cursor, "shouldSendInvitation");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(_cursor, "entityId");
        final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
        // The entity is created before any column is checked, so a query that returns none of
        // these columns still yields a non-null entity with no fields set.
        _result = new KtContactDetails();
        // Each field is guarded by its own index. A column that is present but NULL still sets the
        // field to null, while an absent column leaves whatever the KtContactDetails constructor
        // set.
        if (_cursorIndexOfCompany != -1) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfCompany);
            }
            _result.setCompany(_tmp);
        }
        if (_cursorIndexOfDisplayName != -1) {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmp_1);
        }
        if (_cursorIndexOfPhone != -1) {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfPhone);
            }
            _result.setPhone(_tmp_2);
        }
        if (_cursorIndexOfRole != -1) {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfRole);
            }
            _result.setRole(_tmp_3);
        }
        if (_cursorIndexOfUserId != -1) {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfUserId);
            }
            // The converter runs only when the userId column is present, so an absent column never
            // calls toForeignKey.
            _result.setUserId(typeConverter.toForeignKey(_tmp_4));
        }
        if (_cursorIndexOfProjectId != -1) {
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfProjectId);
            }
            _result.setProjectId(typeConverter.toForeignKey(_tmp_6));
        }
        // The same non-zero-means-true conversion as the fixed readers, applied only when the
        // column exists.
        if (_cursorIndexOfIsDisabled != -1) {
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsDisabled)) {
                _tmp_8 = null;
            } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisabled);
            }
            final Boolean _tmp_9;
            if (_tmp_8 == null) {
                _tmp_9 = null;
            } else {
                _tmp_9 = _tmp_8 != 0;
            }
            _result.setDisabled(_tmp_9);
        }
        if (_cursorIndexOfAccessRightLevel != -1) {
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAccessRightLevel)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfAccessRightLevel);
            }
            _result.setAccessRightLevel(_tmp_10);
        }
        if (_cursorIndexOfShouldSendInvitation != -1) {
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfShouldSendInvitation)) {
                _tmp_11 = null;
            } else {
                _tmp_11 = _cursor.getInt(_cursorIndexOfShouldSendInvitation);
            }
            final Boolean _tmp_12;
            if (_tmp_11 == null) {
                _tmp_12 = null;
            } else {
                _tmp_12 = _tmp_11 != 0;
            }
            _result.setShouldSendInvitation(_tmp_12);
        }
        // primaryKey is assigned directly, and only when an Id column is present. A raw query that
        // omits Id yields an entity that the delete and update adapters cannot match to a row by
        // key.
        if (_cursorIndexOfId != -1) {
            if (_cursor.isNull(_cursorIndexOfId)) {
                _result.primaryKey = null;
            } else {
                _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
            }
        }
        if (_cursorIndexOfEntityId != -1) {
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
                _tmp_13 = null;
            } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfEntityId);
            }
            _result.setEntityId(_tmp_13);
        }
        if (_cursorIndexOfEntityVersion != -1) {
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
                _tmp_14 = null;
            } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfEntityVersion);
            }
            _result.setEntityVersion(_tmp_14);
        }
        // isDeleted is set only if the raw query selected it. A caller's query need not filter
        // soft-deleted rows, so a returned entity may be marked deleted.
        if (_cursorIndexOfIsDeleted != -1) {
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_15 = null;
            } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmp_16;
            if (_tmp_15 == null) {
                _tmp_16 = null;
            } else {
                _tmp_16 = _tmp_15 != 0;
            }
            _result.setDeleted(_tmp_16);
        }
        // Returns the partly or fully filled entity. The cursor's position is left unchanged.
        return _result;
    }

    // Reports no converters for Room to supply to this class. The ForeignKeyConverter it needs is
    // created directly in the typeConverter field.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
