/*
 * Maps KtUser objects to and from rows of the `User` table through one RoomDatabase. Writes go
 * through three statement adapters built in the constructor: INSERT OR REPLACE, DELETE by `Id`,
 * and UPDATE OR ABORT by `Id`. The insert and update adapters bind the same 21 fields in the same
 * positional order, converting dates with __dateConverter, personId with __enumConverter, and
 * Boolean fields to 1, 0 or NULL. Fixed-SQL reads (findByAlias, findByProject) map rows inline
 * with strict column lookups, while findOne and findSingle run a caller's query and map through
 * __readUser, which tolerates missing columns. Blocking methods open and close their own
 * transactions or cursors, and the Rx variants defer their work until subscription.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * One instance wraps one RoomDatabase, and every method below goes through that shared handle and
 * the three adapters held in fields.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * Shared by every adapter and query here, so all reads and writes see the same connection pool
   * and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its bind logic, so insert, insertAll, insertRx and
   * insertAllRx all write rows the same way.
   */
  private final EntityInsertionAdapter<KtUser> __insertionAdapterOfKtUser;

  /**
   * Used both when binding and when reading: lastLogin and firstConnectionDate go through
   * toTimestamp to a Long on write and back through toDate on read. A null Long binds SQL NULL.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Converts personId through fromForeignKey on write and toForeignKey on read, so the `personId`
   * column holds only what fromForeignKey returns.
   */
  private final ForeignKeyConverter __enumConverter = new ForeignKeyConverter();

  /**
   * Binds only primaryKey, so delete matches on `Id` alone and ignores every other field of the
   * passed KtUser.
   */
  private final EntityDeletionOrUpdateAdapter<KtUser> __deletionAdapterOfKtUser;

  /**
   * Binds all 21 columns plus primaryKey again for the WHERE clause, so an update rewrites the
   * whole row, not just changed fields.
   */
  private final EntityDeletionOrUpdateAdapter<KtUser> __updateAdapterOfKtUser;

  /**
   * Field initializers run before this body, so __dateConverter and __enumConverter already exist
   * when the anonymous adapters below capture them.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKtUser = new EntityInsertionAdapter<KtUser>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind index of each field: alias is 1, `Id` is 18, and
        // isDeleted is 21. Adding or moving a column means changing both this list and every bindX
        // index below. OR REPLACE means a row that conflicts on a key or unique constraint is
        // replaced, not rejected.
        return "INSERT OR REPLACE INTO `User` (`alias`,`lastLogin`,`firstConnectionDate`,`displayName`,`personId`,`isDemo`,`logoFolderId`,`logoUrl`,`companyName`,`role`,`street`,`zip`,`city`,`nbReportGenerated`,`avatarFileName`,`showPSPDFKit`,`shouldSendInvitationEmail`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // For each field, a null value binds SQL NULL and anything else binds with the typed setter.
      // Strings go through bindString, and numbers, dates and flags go through bindLong.
      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtUser value) {
        if (value.getAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlias());
        }
        // The converter decides the stored number. Only a null result from toTimestamp is turned
        // into NULL here, and any Long it returns is bound as is.
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getLastLogin());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getFirstConnectionDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        final String _tmp_2;
        // The person is stored as a string key in column `personId`, not as an embedded object.
        // toForeignKey on read has to invert this mapping.
        _tmp_2 = __enumConverter.fromForeignKey(value.getPersonId());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        // Boolean fields are tri-state: TRUE binds 1, FALSE binds 0, and null binds NULL. For
        // example, isDemo() returning FALSE gives _tmp_3 = 0 and bindLong(6, 0). findByProject
        // filters on isDemo = 0, so a user stored with NULL here is left out of its result.
        final Integer _tmp_3;
        if (value.isDemo() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDemo() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        if (value.getLogoFolderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoFolderId());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoUrl());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyName());
        }
        if (value.getRole() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRole());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStreet());
        }
        if (value.getZip() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZip());
        }
        if (value.getCity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCity());
        }
        // The Integer is unboxed and widened to long for bindLong. Reading it back uses getInt, so
        // the stored value round-trips only within int range.
        if (value.getNbReportGenerated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNbReportGenerated());
        }
        if (value.getAvatarFileName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAvatarFileName());
        }
        final Integer _tmp_4;
        if (value.getShowPSPDFKit() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getShowPSPDFKit() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getShouldSendInvitationEmail() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getShouldSendInvitationEmail() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        // primaryKey is read as a public field, not through a getter, and becomes the `Id` column.
        // When it is null, `Id` is bound as NULL.
        if (value.primaryKey == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.primaryKey);
        }
        // entityId is a separate string key from the numeric `Id`. findByProject matches it
        // against ContactDetails.userId, and getCursorAll matches it against Note.fromId.
        if (value.getEntityId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getEntityVersion());
        }
        final Integer _tmp_6;
        // findByAlias and findByProject both require isDeleted = 0, so a user written with
        // isDeleted TRUE or null is invisible to both, though raw queries can still see it.
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
      }
    };
    this.__deletionAdapterOfKtUser = new EntityDeletionOrUpdateAdapter<KtUser>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched only by `Id`. An `Id` = NULL comparison is never true in SQL, so
        // deleting a KtUser whose primaryKey is null removes nothing.
        return "DELETE FROM `User` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtUser value) {
        // The only parameter, so this index must stay 1 while the WHERE clause has a single
        // placeholder.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    this.__updateAdapterOfKtUser = new EntityDeletionOrUpdateAdapter<KtUser>(__db) {
      @Override
      protected String createQuery() {
        // `Id` appears both in SET and in WHERE, and both are bound from the same primaryKey, so
        // an update cannot move a row to a new `Id`. OR ABORT rolls back this statement on a
        // constraint conflict and throws.
        return "UPDATE OR ABORT `User` SET `alias` = ?,`lastLogin` = ?,`firstConnectionDate` = ?,`displayName` = ?,`personId` = ?,`isDemo` = ?,`logoFolderId` = ?,`logoUrl` = ?,`companyName` = ?,`role` = ?,`street` = ?,`zip` = ?,`city` = ?,`nbReportGenerated` = ?,`avatarFileName` = ?,`showPSPDFKit` = ?,`shouldSendInvitationEmail` = ?,`Id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `Id` = ?";
      }

      // Indexes 1 to 21 mirror the insert adapter exactly, and index 22 feeds the WHERE clause.
      // Keeping the two bind methods in step is required, because a shifted index silently writes
      // a value into the wrong column.
      @Override
      protected void bind(SupportSQLiteStatement stmt,
          KtUser value) {
        if (value.getAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlias());
        }
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getLastLogin());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          // Same timestamp conversion as on insert, so a Date written by update reads back the
          // same way as one written by insert.
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getFirstConnectionDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        final String _tmp_2;
        // Must use the same fromForeignKey conversion as the insert path, or rows written by
        // update would store personId in a different form.
        _tmp_2 = __enumConverter.fromForeignKey(value.getPersonId());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isDemo() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDemo() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        if (value.getLogoFolderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoFolderId());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoUrl());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyName());
        }
        if (value.getRole() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRole());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStreet());
        }
        if (value.getZip() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZip());
        }
        if (value.getCity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCity());
        }
        if (value.getNbReportGenerated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNbReportGenerated());
        }
        if (value.getAvatarFileName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAvatarFileName());
        }
        final Integer _tmp_4;
        if (value.getShowPSPDFKit() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getShowPSPDFKit() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getShouldSendInvitationEmail() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getShouldSendInvitationEmail() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.primaryKey == null) {
          stmt.bindNull(18);
        } else {
          // Writes primaryKey back into `Id`, which leaves `Id` unchanged because the WHERE clause
          // below requires the same value.
          stmt.bindLong(18, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getEntityVersion());
        }
        final Integer _tmp_6;
        if (value.isDeleted() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        // WHERE `Id` = ?
        if (value.primaryKey == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.primaryKey);
        }
      }
    };
  }

  /**
   * Reads column 0 of the first row as an int, so the caller's query is expected to return a
   * single number such as SELECT COUNT(*). A query returning no rows gives 0, and any later rows
   * or columns are ignored.
   */
  @Override
  public int count(SupportSQLiteQuery query) {
    // assertNotSuspendingTransaction() runs before every query, and every query path calls it
    // first.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null means no cancellation signal,
    // so the live cursor is read directly and must be closed below.
    final android.database.Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed even when getInt throws, so a failed count does not leak it.
      _cursor.close();
    }
  }

  /**
   * Returns the first non-deleted user whose alias equals the argument, or null. A null alias
   * binds NULL, and `alias = NULL` is never true, so passing null returns null. With several
   * matching rows, LIMIT 1 and no ORDER BY leave the chosen row unspecified.
   */
  @Override
  public KtUser findByAlias(String alias) {
    final String _sql = "Select * from User where alias = ? and isDeleted = 0 limit 1";
    // Takes a pooled statement sized for one argument. It has to be handed back with release() in
    // the finally block after the cursor is closed, or the pooled entry is not reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    __db.assertNotSuspendingTransaction();
    final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups use getColumnIndexOrThrow(), the strict variant, unlike the getColumnIndex()
      // lookups in __readUser. This query selects *, so every column is expected to be present.
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
      final int _cursorIndexOfFirstConnectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstConnectionDate");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDemo");
      final int _cursorIndexOfLogoFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "logoFolderId");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfNbReportGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReportGenerated");
      final int _cursorIndexOfAvatarFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileName");
      final int _cursorIndexOfShowPSPDFKit = CursorUtil.getColumnIndexOrThrow(_cursor, "showPSPDFKit");
      final int _cursorIndexOfShouldSendInvitationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitationEmail");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Only the first row is mapped, because the query is limited to one row.
      final KtUser _result;
      if (_cursor.moveToFirst()) {
        _result = new KtUser();
        final String _tmpAlias;
        // isNull is checked before every typed read because getString, getLong and getInt cannot
        // report NULL as null for the nullable wrapper fields. This pattern repeats for each
        // column below.
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result.setAlias(_tmpAlias);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastLogin);
        }
        // toDate gets null for a NULL column, so a missing timestamp reaches the setter as
        // whatever toDate returns for null.
        _result.setLastLogin(__dateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFirstConnectionDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFirstConnectionDate);
        }
        _result.setFirstConnectionDate(__dateConverter.toDate(_tmp_1));
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPerson)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPerson);
        }
        _result.setPersonId(__enumConverter.toForeignKey(_tmp_2));
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDemo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDemo);
        }
        // Any nonzero stored value reads as true: 1 gives true, 2 also gives true, 0 gives false,
        // and NULL gives null.
        _result.setDemo(_tmp_3 == null ? null : _tmp_3 != 0);
        final String _tmpLogoFolderId;
        if (_cursor.isNull(_cursorIndexOfLogoFolderId)) {
          _tmpLogoFolderId = null;
        } else {
          _tmpLogoFolderId = _cursor.getString(_cursorIndexOfLogoFolderId);
        }
        _result.setLogoFolderId(_tmpLogoFolderId);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        _result.setCompanyName(_tmpCompanyName);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result.setRole(_tmpRole);
        final String _tmpStreet;
        if (_cursor.isNull(_cursorIndexOfStreet)) {
          _tmpStreet = null;
        } else {
          _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        }
        _result.setStreet(_tmpStreet);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _result.setZip(_tmpZip);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _result.setCity(_tmpCity);
        final Integer _tmpNbReportGenerated;
        if (_cursor.isNull(_cursorIndexOfNbReportGenerated)) {
          _tmpNbReportGenerated = null;
        } else {
          _tmpNbReportGenerated = _cursor.getInt(_cursorIndexOfNbReportGenerated);
        }
        _result.setNbReportGenerated(_tmpNbReportGenerated);
        final String _tmpAvatarFileName;
        if (_cursor.isNull(_cursorIndexOfAvatarFileName)) {
          _tmpAvatarFileName = null;
        } else {
          _tmpAvatarFileName = _cursor.getString(_cursorIndexOfAvatarFileName);
        }
        _result.setAvatarFileName(_tmpAvatarFileName);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfShowPSPDFKit)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowPSPDFKit);
        }
        _result.setShowPSPDFKit(_tmp_4 == null ? null : _tmp_4 != 0);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfShouldSendInvitationEmail)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfShouldSendInvitationEmail);
        }
        _result.setShouldSendInvitationEmail(_tmp_5 == null ? null : _tmp_5 != 0);
        // primaryKey is assigned as a field, like on the write side. entityId is read separately
        // from `entityId`, not from `Id`.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.primaryKey = null;
        } else {
          _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _result.setEntityId(_tmpId);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _result.setEntityVersion(_tmpVersion);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _result.setDeleted(_tmp_6 == null ? null : _tmp_6 != 0);
      } else {
        // An empty result gives null, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends KtUser> users) {
    // All rows are written in one transaction. setTransactionSuccessful() marks it successful, and
    // endTransaction() ends it, committing only if setTransactionSuccessful() was reached. An
    // exception part-way through rolls back every insert in the list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKtUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each subscription runs the query again and maps at most one row. A result with no rows reaches
   * the subscriber as an EmptyResultSetException carrying the SQL text, instead of a null value.
   */
  @Override
  public Single<KtUser> findSingle(final SupportSQLiteQuery rawQuery) {
    return RxRoom.createSingle(new Callable<KtUser>() {
      @Override
      public KtUser call() throws Exception {
        // There is no assertNotSuspendingTransaction() check in this path, unlike the blocking
        // methods. The work runs on whichever scheduler the subscriber uses.
        final Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
        try {
          final KtUser _result;
          if (_cursor.moveToFirst()) {
            // __readUser always returns a new KtUser, so the null check below triggers only when
            // moveToFirst finds no row. Rows after the first are ignored.
            _result = __readUser(_cursor);
          } else {
            _result = null;
          }
          if (_result == null) {
            // The exception is thrown inside call(), so RxRoom delivers it as an error signal, and
            // the finally block still closes the cursor.
            throw new EmptyResultSetException("Query returned empty result set: " + rawQuery.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Lists users who have no ContactDetails row for the given project, excluding demo and deleted
   * users, sorted case-insensitively by displayName. With projectId null, `projectId = NULL`
   * matches nothing, the subquery is empty, and every non-demo, non-deleted user is returned. If
   * any matching ContactDetails.userId is NULL, NOT IN yields NULL for every row, and the list
   * comes back empty.
   */
  @Override
  public List<KtUser> findByProject(String projectId) {
    // The isDemo = 0 and isDeleted = 0 tests exclude rows where those flags are NULL as well as
    // TRUE, because a comparison with NULL is not true.
    final String _sql = "Select * from User where User.entityId NOT IN (SELECT ContactDetails.userId FROM ContactDetails WHERE ContactDetails.projectId = ?) and isDemo = 0 and isDeleted = 0 order by displayName collate nocase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    // The statement was acquired and bound before this call, so binding happens outside the try
    // block and release() in finally covers both paths.
    final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
      final int _cursorIndexOfFirstConnectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstConnectionDate");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDemo");
      final int _cursorIndexOfLogoFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "logoFolderId");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfNbReportGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "nbReportGenerated");
      final int _cursorIndexOfAvatarFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarFileName");
      final int _cursorIndexOfShowPSPDFKit = CursorUtil.getColumnIndexOrThrow(_cursor, "showPSPDFKit");
      final int _cursorIndexOfShouldSendInvitationEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldSendInvitationEmail");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Sized to the row count up front. A query with no rows returns an empty list, not null.
      final List<KtUser> _result = new ArrayList<KtUser>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits every row in order,
      // including the first.
      while(_cursor.moveToNext()) {
        final KtUser _item;
        // A fresh KtUser for each row, so list elements never share state.
        _item = new KtUser();
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _item.setAlias(_tmpAlias);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastLogin);
        }
        _item.setLastLogin(__dateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFirstConnectionDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFirstConnectionDate);
        }
        _item.setFirstConnectionDate(__dateConverter.toDate(_tmp_1));
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPerson)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPerson);
        }
        _item.setPersonId(__enumConverter.toForeignKey(_tmp_2));
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDemo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDemo);
        }
        _item.setDemo(_tmp_3 == null ? null : _tmp_3 != 0);
        final String _tmpLogoFolderId;
        if (_cursor.isNull(_cursorIndexOfLogoFolderId)) {
          _tmpLogoFolderId = null;
        } else {
          _tmpLogoFolderId = _cursor.getString(_cursorIndexOfLogoFolderId);
        }
        _item.setLogoFolderId(_tmpLogoFolderId);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        _item.setCompanyName(_tmpCompanyName);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item.setRole(_tmpRole);
        final String _tmpStreet;
        if (_cursor.isNull(_cursorIndexOfStreet)) {
          _tmpStreet = null;
        } else {
          _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        }
        _item.setStreet(_tmpStreet);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _item.setZip(_tmpZip);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _item.setCity(_tmpCity);
        final Integer _tmpNbReportGenerated;
        if (_cursor.isNull(_cursorIndexOfNbReportGenerated)) {
          _tmpNbReportGenerated = null;
        } else {
          _tmpNbReportGenerated = _cursor.getInt(_cursorIndexOfNbReportGenerated);
        }
        _item.setNbReportGenerated(_tmpNbReportGenerated);
        final String _tmpAvatarFileName;
        if (_cursor.isNull(_cursorIndexOfAvatarFileName)) {
          _tmpAvatarFileName = null;
        } else {
          _tmpAvatarFileName = _cursor.getString(_cursorIndexOfAvatarFileName);
        }
        _item.setAvatarFileName(_tmpAvatarFileName);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfShowPSPDFKit)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShowPSPDFKit);
        }
        _item.setShowPSPDFKit(_tmp_4 == null ? null : _tmp_4 != 0);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfShouldSendInvitationEmail)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfShouldSendInvitationEmail);
        }
        _item.setShouldSendInvitationEmail(_tmp_5 == null ? null : _tmp_5 != 0);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setEntityId(_tmpId);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _item.setEntityVersion(_tmpVersion);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _item.setDeleted(_tmp_6 == null ? null : _tmp_6 != 0);
        // Rows are added in cursor order, which keeps the displayName ordering from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs in its own transaction. The number of rows removed is discarded, so deleting a user that
   * is not stored returns normally.
   */
  @Override
  public void delete(KtUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKtUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking twin of findSingle, mapping the first row through __readUser. An empty result returns
   * null here instead of raising an exception, and extra rows are ignored.
   */
  @Override
  public KtUser findOne(final SupportSQLiteQuery rawQuery) {
    __db.assertNotSuspendingTransaction();
    final android.database.Cursor _cursor = DBUtil.query(__db, rawQuery, false, null);
    try {
      final KtUser _result;
      if (_cursor.moveToFirst()) {
        // The caller's query may select any subset of columns, which is why the lenient __readUser
        // mapper is used instead of the strict lookups in findByAlias.
        _result = __readUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Completable insertAllRx(final List<? extends KtUser> users) {
    // Deferred: the insert runs only when the Completable is subscribed. It runs again on each
    // subscription, and there is no assertNotSuspendingTransaction() check.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Failures inside the callable skip setTransactionSuccessful, so endTransaction rolls back
        // and Completable passes the exception to the subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtUser.insert(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(KtUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(entity) writes a single entity, where insert(entities) writes a collection, through
      // the same INSERT OR REPLACE statement.
      __insertionAdapterOfKtUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred like insertAllRx: nothing is written until subscription, each subscription writes
   * again, and no assertNotSuspendingTransaction check runs.
   */
  @Override
  public Completable insertRx(final KtUser user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtUser.insert(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(KtUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For a single user, UPDATE OR ABORT rolls back the statement on a constraint conflict, and
      // the exception escapes before setTransactionSuccessful(). endTransaction() then ends the
      // transaction without committing.
      __updateAdapterOfKtUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the live cursor directly, so the caller owns it and must close it. Nothing here runs
   * assertNotSuspendingTransaction first.
   */
  @Override
  public Cursor getCursorAll() {
    // Lists each user who appears as Note.fromId, under the column names title, type, entityId and
    // avatar, with type set to the literal 'header'. DISTINCT collapses users with several notes.
    // The ordering uses the default collation, so unlike findByProject it is case-sensitive.
    final String _sql = "SELECT DISTINCT User.displayName as title, 'header' as type, User.entityId as entityId, User.avatarFileName as avatar FROM Note JOIN User on Note.fromId = User.entityId ORDER BY displayName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // Maps the current row; columns missing from the query's result are skipped.
  private KtUser __readUser(final android.database.Cursor _cursor) {
    // Column positions are looked up by name on each call, so the mapper works for any column
    // order or subset the caller's query returns.
    final KtUser _result;
    final int _cursorIndexOfAlias = CursorUtil.getColumnIndex(_cursor, "alias");
    final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndex(_cursor, "lastLogin");
    final int _cursorIndexOfFirstConnectionDate = CursorUtil.getColumnIndex(_cursor, "firstConnectionDate");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "displayName");
    final int _cursorIndexOfPerson = CursorUtil.getColumnIndex(_cursor, "personId");
    final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndex(_cursor, "isDemo");
    final int _cursorIndexOfLogoFolderId = CursorUtil.getColumnIndex(_cursor, "logoFolderId");
    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(_cursor, "companyName");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndex(_cursor, "role");
    final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(_cursor, "street");
    final int _cursorIndexOfZip = CursorUtil.getColumnIndex(_cursor, "zip");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "city");
    final int _cursorIndexOfNbReportGenerated = CursorUtil.getColumnIndex(_cursor, "nbReportGenerated");
    final int _cursorIndexOfAvatarFileName = CursorUtil.getColumnIndex(_cursor, "avatarFileName");
    final int _cursorIndexOfShowPSPDFKit = CursorUtil.getColumnIndex(_cursor, "showPSPDFKit");
    final int _cursorIndexOfShouldSendInvitationEmail = CursorUtil.getColumnIndex(_cursor, "shouldSendInvitationEmail");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "entityId");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "entityVersion");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
    // Created before any column is read, so the result is never null even when the query selected
    // none of these columns.
    _result = new KtUser();
    // getColumnIndex() returns -1 for a column the raw query did not select. That field keeps
    // whatever value the new KtUser starts with, which is not the same as being set to a stored
    // NULL.
    if (_cursorIndexOfAlias != -1) {
      final String _tmpAlias;
      if (_cursor.isNull(_cursorIndexOfAlias)) {
        _tmpAlias = null;
      } else {
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
      }
      _result.setAlias(_tmpAlias);
    }
    if (_cursorIndexOfLastLogin != -1) {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfLastLogin)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfLastLogin);
      }
      _result.setLastLogin(__dateConverter.toDate(_tmp));
    }
    if (_cursorIndexOfFirstConnectionDate != -1) {
      final Long _tmp_1;
      if (_cursor.isNull(_cursorIndexOfFirstConnectionDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getLong(_cursorIndexOfFirstConnectionDate);
      }
      _result.setFirstConnectionDate(__dateConverter.toDate(_tmp_1));
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (_cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
      }
      _result.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfPerson != -1) {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfPerson)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfPerson);
      }
      // Uses the same toForeignKey conversion as the strict readers, so personId reads back
      // identically from raw and fixed queries.
      _result.setPersonId(__enumConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfIsDemo != -1) {
      final Integer _tmp_3;
      if (_cursor.isNull(_cursorIndexOfIsDemo)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDemo);
      }
      // Same nonzero-is-true rule as the strict readers: 0 gives false, NULL gives null, and any
      // other integer gives true.
      _result.setDemo(_tmp_3 == null ? null : _tmp_3 != 0);
    }
    if (_cursorIndexOfLogoFolderId != -1) {
      final String _tmpLogoFolderId;
      if (_cursor.isNull(_cursorIndexOfLogoFolderId)) {
        _tmpLogoFolderId = null;
      } else {
        _tmpLogoFolderId = _cursor.getString(_cursorIndexOfLogoFolderId);
      }
      _result.setLogoFolderId(_tmpLogoFolderId);
    }
    if (_cursorIndexOfLogoUrl != -1) {
      final String _tmpLogoUrl;
      if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
        _tmpLogoUrl = null;
      } else {
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
      }
      _result.setLogoUrl(_tmpLogoUrl);
    }
    if (_cursorIndexOfCompanyName != -1) {
      final String _tmpCompanyName;
      if (_cursor.isNull(_cursorIndexOfCompanyName)) {
        _tmpCompanyName = null;
      } else {
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
      }
      _result.setCompanyName(_tmpCompanyName);
    }
    if (_cursorIndexOfRole != -1) {
      final String _tmpRole;
      if (_cursor.isNull(_cursorIndexOfRole)) {
        _tmpRole = null;
      } else {
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
      }
      _result.setRole(_tmpRole);
    }
    if (_cursorIndexOfStreet != -1) {
      final String _tmpStreet;
      if (_cursor.isNull(_cursorIndexOfStreet)) {
        _tmpStreet = null;
      } else {
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
      }
      _result.setStreet(_tmpStreet);
    }
    if (_cursorIndexOfZip != -1) {
      final String _tmpZip;
      if (_cursor.isNull(_cursorIndexOfZip)) {
        _tmpZip = null;
      } else {
        _tmpZip = _cursor.getString(_cursorIndexOfZip);
      }
      _result.setZip(_tmpZip);
    }
    if (_cursorIndexOfCity != -1) {
      final String _tmpCity;
      if (_cursor.isNull(_cursorIndexOfCity)) {
        _tmpCity = null;
      } else {
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
      }
      _result.setCity(_tmpCity);
    }
    if (_cursorIndexOfNbReportGenerated != -1) {
      final Integer _tmpNbReportGenerated;
      if (_cursor.isNull(_cursorIndexOfNbReportGenerated)) {
        _tmpNbReportGenerated = null;
      } else {
        _tmpNbReportGenerated = _cursor.getInt(_cursorIndexOfNbReportGenerated);
      }
      _result.setNbReportGenerated(_tmpNbReportGenerated);
    }
    if (_cursorIndexOfAvatarFileName != -1) {
      final String _tmpAvatarFileName;
      if (_cursor.isNull(_cursorIndexOfAvatarFileName)) {
        _tmpAvatarFileName = null;
      } else {
        _tmpAvatarFileName = _cursor.getString(_cursorIndexOfAvatarFileName);
      }
      _result.setAvatarFileName(_tmpAvatarFileName);
    }
    if (_cursorIndexOfShowPSPDFKit != -1) {
      final Integer _tmp_4;
      if (_cursor.isNull(_cursorIndexOfShowPSPDFKit)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowPSPDFKit);
      }
      _result.setShowPSPDFKit(_tmp_4 == null ? null : _tmp_4 != 0);
    }
    if (_cursorIndexOfShouldSendInvitationEmail != -1) {
      final Integer _tmp_5;
      if (_cursor.isNull(_cursorIndexOfShouldSendInvitationEmail)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getInt(_cursorIndexOfShouldSendInvitationEmail);
      }
      _result.setShouldSendInvitationEmail(_tmp_5 == null ? null : _tmp_5 != 0);
    }
    // When the query did not select `Id`, primaryKey keeps the value a new KtUser starts with.
    // Passing such an object to update or delete then binds that value as the key.
    if (_cursorIndexOfId != -1) {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _result.primaryKey = null;
      } else {
        _result.primaryKey = _cursor.getLong(_cursorIndexOfId);
      }
    }
    // entityId is mapped independently of `Id`, so a query that selects only entityId still fills
    // it while leaving primaryKey untouched.
    if (_cursorIndexOfId_1 != -1) {
      final String _tmpId;
      if (_cursor.isNull(_cursorIndexOfId_1)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId_1);
      }
      _result.setEntityId(_tmpId);
    }
    if (_cursorIndexOfVersion != -1) {
      final Integer _tmpVersion;
      if (_cursor.isNull(_cursorIndexOfVersion)) {
        _tmpVersion = null;
      } else {
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
      }
      _result.setEntityVersion(_tmpVersion);
    }
    if (_cursorIndexOfDeleted != -1) {
      final Integer _tmp_6;
      if (_cursor.isNull(_cursorIndexOfDeleted)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getInt(_cursorIndexOfDeleted);
      }
      _result.setDeleted(_tmp_6 == null ? null : _tmp_6 != 0);
    }
    // Only the row the cursor is on is mapped, and the caller handles moving to it and closing the
    // cursor.
    return _result;
  }

  /**
   * Collects column 0 of every row as a string. NULL cells become null entries, not skipped ones,
   * so the list size equals the row count. A query with no rows gives an empty list.
   */
  @Override
  public List<String> queryStrings(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final android.database.Cursor _cursor = DBUtil.query(__db, query, false, null);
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
   * True when column 0 of the first row is nonzero, for example SELECT EXISTS(...) returning 1, or
   * a COUNT returning 3. A query with no rows gives false.
   */
  @Override
  public boolean exists(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final android.database.Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  /**
   * Returns an empty list because both converters are created directly as fields, so none has to
   * be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
