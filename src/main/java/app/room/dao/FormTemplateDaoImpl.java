/*
 * Reads and writes form template rows in a Room SQLite database, along with the tag links and
 * section rules tied to them. The constructor builds four statement adapters over the shared
 * database: template upsert, template tag upsert, delete by `_id` and update by `_id`. The write
 * methods run those adapters inside a transaction. The fixed-SQL finders bind arguments to pooled
 * statements, map each row by fixed column position into a KtFormTemplate and release the
 * statement afterwards. The raw-query methods take a caller-built query and either map by column
 * name or read only the first column. Language, creator and company values and the archive date
 * pass through the two converter fields in both directions, and nullable booleans are stored as 1,
 * 0 or NULL.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solrefen.solrefen.room.models.form.KtFormSectionRule;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.room.models.form.KtTemplateTag;
import com.solrefen.solrefen.room.typeconverters.DateConverter;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Implements FormTemplateDao against one RoomDatabase. The blocking methods run on the calling
 * thread. The Single and Completable methods do their work only when the returned object is
 * subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormTemplateDaoImpl implements FormTemplateDao {
  // Database handle shared by every method and adapter. Room's query and transaction calls on it
  // check the calling thread, so the blocking methods here are meant to run off the main thread
  // unless the database was built to allow main-thread queries.
  private final RoomDatabase __db;

  // Upsert statement for template rows. It is compiled once and reused by insert, insertAll,
  // insertRx and insertAllRx, so changing its column list changes all four.
  private final EntityInsertionAdapter<KtFormTemplate> __insertionAdapterOfKtFormTemplate;

  // Turns the language, creator, company and section rule visible-condition values into the
  // strings stored in their columns and back again. One instance serves both binding and row
  // mapping, so writes and reads go through the same conversion.
  private final ForeignKeyConverter __foreignKeyConverter = new ForeignKeyConverter();

  // Converts archivedDate to a Long timestamp for binding and back into a Date when a row is read.
  // A null Long from the write side is bound as SQL NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Upsert statement for TemplateTag link rows, used only by insertTemplateTags.
  private final EntityInsertionAdapter<KtTemplateTag> __insertionAdapterOfKtTemplateTag;

  // Delete statement keyed only on the template's `_id` column, used by delete.
  private final EntityDeletionOrUpdateAdapter<KtFormTemplate> __deletionAdapterOfKtFormTemplate;

  // Update statement that rewrites every template column for the row whose `_id` matches, used by
  // update.
  private final EntityDeletionOrUpdateAdapter<KtFormTemplate> __updateAdapterOfKtFormTemplate;

  // Builds the four adapters over the given database; no SQL runs here. Each adapter's createQuery
  // text and its bind indexes must stay in step, because positions are matched purely by number.
  public FormTemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Template upsert adapter. insert takes either one entity or a collection and binds and
    // executes the same statement once per element.
    this.__insertionAdapterOfKtFormTemplate = new EntityInsertionAdapter<KtFormTemplate>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that collides on a unique or primary key is deleted and
        // the new values are written in its place, instead of failing. The thirteen placeholders
        // follow the column list exactly, so placeholder 10 is `_id` and placeholder 13 is
        // `isDeleted`.
        return "INSERT OR REPLACE INTO `FormTemplate` (`templateType`,`subject`,`language`,`isArchived`,`archivedDate`,`isSignatureAllowed`,`creatorId`,`companyId`,`mustDisplayElementsCode`,`_id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtFormTemplate value) {
        // Each nullable property is checked before binding, because the typed bind calls take
        // primitives or non-null strings. A null property becomes SQL NULL in its column.
        if (value.getTemplateType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTemplateType());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        // The language value is stored as whatever string the converter returns; a null result
        // leaves the column NULL.
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getLanguage());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Nullable booleans are stored in three states: true binds 1, false binds 0, null binds
        // NULL. For example, isArchived = false writes 0, which is the value the finders'
        // "isArchived = 0" filter matches.
        final Integer _tmp_1;
        if (value.isArchived() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isArchived() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // The archive date goes through the date converter. A null timestamp leaves `archivedDate`
        // NULL rather than 0.
        final Long _tmp_2 = __dateConverter.toTimestamp(value.getArchivedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isSignatureAllowed() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isSignatureAllowed() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        // The creator and company values use the same converter as language, so all three columns
        // hold converted strings.
        final String _tmp_4 = __foreignKeyConverter.fromForeignKey(value.getCreatorId());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5 = __foreignKeyConverter.fromForeignKey(value.getCompanyId());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        // mustDisplayElementsCode uses the same 1, 0 or NULL encoding as the other nullable
        // booleans.
        final Integer _tmp_6;
        if (value.getMustDisplayElementsCode() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getMustDisplayElementsCode() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        // primaryKey is a public field read directly, not through a getter. It fills the tenth
        // placeholder because `_id` is the tenth column in the insert list.
        if (value.primaryKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getEntityVersion());
        }
        // isDeleted is bound last to match the thirteenth column. The finders filter on isDeleted
        // = 0, so a row written with NULL here never appears in their results.
        final Integer _tmp_7;
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
      }
    };
    // Upsert adapter for the template–tag link table, with the same replace-on-conflict rule as
    // the template upsert.
    this.__insertionAdapterOfKtTemplateTag = new EntityInsertionAdapter<KtTemplateTag>(__db) {
      @Override
      protected String createQuery() {
        // Six placeholders in column order: template id, tag id, the `Id` key column, then the
        // three shared entity columns.
        return "INSERT OR REPLACE INTO `TemplateTag` (`templateId`,`tagId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtTemplateTag value) {
        // templateId and tagId are bound as plain strings with no converter, unlike the template's
        // foreign-key columns.
        if (value.getTemplateId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTemplateId());
        }
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
        // The link row's primaryKey field feeds the `Id` column, the third placeholder.
        if (value.primaryKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEntityVersion());
        }
        // The link's isDeleted uses the same 1, 0 or NULL encoding. Only links stored with 0
        // satisfy "TemplateTag.isDeleted = 0" in the tag finders.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    // Delete adapter; handle binds the entity's key and runs the statement once.
    this.__deletionAdapterOfKtFormTemplate = new EntityDeletionOrUpdateAdapter<KtFormTemplate>(__db) {
      @Override
      protected String createQuery() {
        // Only `_id` identifies the row, so every other property of the passed entity is ignored.
        return "DELETE FROM `FormTemplate` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtFormTemplate value) {
        // A null primaryKey binds NULL, and "`_id` = NULL" is never true in SQL, so such a delete
        // removes no row.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.primaryKey);
        }
      }
    };
    // Update adapter; UPDATE OR ABORT rolls back just this statement if it violates a constraint,
    // and the error propagates to the caller.
    this.__updateAdapterOfKtFormTemplate = new EntityDeletionOrUpdateAdapter<KtFormTemplate>(__db) {
      @Override
      protected String createQuery() {
        // Fourteen placeholders: thirteen for the SET list in the same order as the insert, plus
        // one for the WHERE key.
        return "UPDATE OR ABORT `FormTemplate` SET `templateType` = ?,`subject` = ?,`language` = ?,`isArchived` = ?,`archivedDate` = ?,`isSignatureAllowed` = ?,`creatorId` = ?,`companyId` = ?,`mustDisplayElementsCode` = ?,`_id` = ?,`entityId` = ?,`entityVersion` = ?,`isDeleted` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KtFormTemplate value) {
        // Placeholders 1 to 13 are bound exactly as in the insert adapter, so a new column must be
        // added in both places at matching positions.
        if (value.getTemplateType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTemplateType());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        final String _tmp = __foreignKeyConverter.fromForeignKey(value.getLanguage());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.isArchived() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isArchived() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.toTimestamp(value.getArchivedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isSignatureAllowed() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isSignatureAllowed() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final String _tmp_4 = __foreignKeyConverter.fromForeignKey(value.getCreatorId());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5 = __foreignKeyConverter.fromForeignKey(value.getCompanyId());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getMustDisplayElementsCode() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getMustDisplayElementsCode() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        // `_id` is set to its own current value, so the key of the updated row does not change.
        if (value.primaryKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.primaryKey);
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEntityId());
        }
        if (value.getEntityVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getEntityVersion());
        }
        final Integer _tmp_7;
        if (value.isDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
        // The fourteenth placeholder selects the row by the same primaryKey. When primaryKey is
        // null, the WHERE clause matches nothing and the update changes no row.
        if (value.primaryKey == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.primaryKey);
        }
      }
    };
  }

  // No converters need to be supplied by the database builder, since both converters used here are
  // created by this class's own field initializers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current row to a template; columns missing from the result set are skipped.
  private KtFormTemplate __entityCursorConverter_KtFormTemplate(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the result set lacks. Each property below is set only
    // when its column exists, so a partial SELECT leaves the remaining properties at the entity's
    // defaults.
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "templateType");
    final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(cursor, "subject");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "language");
    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndex(cursor, "isArchived");
    final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndex(cursor, "archivedDate");
    final int _cursorIndexOfIsSignatureAllowed = CursorUtil.getColumnIndex(cursor, "isSignatureAllowed");
    final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(cursor, "creatorId");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(cursor, "companyId");
    final int _cursorIndexOfMustDisplayElementsCode = CursorUtil.getColumnIndex(cursor, "mustDisplayElementsCode");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndex(cursor, "entityId");
    final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndex(cursor, "entityVersion");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    // Used by findOne and findSingle, whose SQL comes from the caller. Columns are therefore
    // looked up by name instead of by fixed position.
    final KtFormTemplate item = new KtFormTemplate();
    // A present column holding NULL sets the property to null, while an absent column leaves it
    // untouched; the two cases differ.
    if (_cursorIndexOfType != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfType);
      }
      item.setTemplateType(_tmp);
    }
    if (_cursorIndexOfSubject != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfSubject)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfSubject);
      }
      item.setSubject(_tmp_1);
    }
    if (_cursorIndexOfLanguage != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfLanguage)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfLanguage);
      }
      // The stored string is turned back into the language value by the same converter used when
      // binding.
      item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp_2));
    }
    if (_cursorIndexOfIsArchived != -1) {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsArchived)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsArchived);
      }
      final Boolean _tmp_4;
      if (_tmp_3 == null) {
        _tmp_4 = null;
      } else {
        // Any nonzero integer reads as true. A stored 1 or 2 gives true, 0 gives false and NULL
        // gives null.
        _tmp_4 = _tmp_3 != 0;
      }
      item.setArchived(_tmp_4);
    }
    if (_cursorIndexOfArchivedDate != -1) {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfArchivedDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfArchivedDate);
      }
      // The Long is passed to the date converter even when it is null, so the converter decides
      // what a NULL archive date becomes.
      item.setArchivedDate(__dateConverter.toDate(_tmp_5));
    }
    if (_cursorIndexOfIsSignatureAllowed != -1) {
      final Integer _tmp_6;
      if (cursor.isNull(_cursorIndexOfIsSignatureAllowed)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getInt(_cursorIndexOfIsSignatureAllowed);
      }
      final Boolean _tmp_7;
      if (_tmp_6 == null) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _tmp_6 != 0;
      }
      item.setSignatureAllowed(_tmp_7);
    }
    if (_cursorIndexOfCreatorId != -1) {
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfCreatorId)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfCreatorId);
      }
      item.setCreatorId(__foreignKeyConverter.toForeignKey(_tmp_8));
    }
    if (_cursorIndexOfCompanyId != -1) {
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfCompanyId)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfCompanyId);
      }
      item.setCompanyId(__foreignKeyConverter.toForeignKey(_tmp_9));
    }
    if (_cursorIndexOfMustDisplayElementsCode != -1) {
      final Integer _tmp_10;
      if (cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
      }
      final Boolean _tmp_11;
      if (_tmp_10 == null) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _tmp_10 != 0;
      }
      item.setMustDisplayElementsCode(_tmp_11);
    }
    // The key is written straight into the public primaryKey field, mirroring how the adapters
    // read it.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        item.primaryKey = null;
      } else {
        item.primaryKey = cursor.getLong(_cursorIndexOfId);
      }
    }
    if (_cursorIndexOfEntityId != -1) {
      final String _tmp_12;
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = cursor.getString(_cursorIndexOfEntityId);
      }
      item.setEntityId(_tmp_12);
    }
    if (_cursorIndexOfEntityVersion != -1) {
      final Integer _tmp_13;
      if (cursor.isNull(_cursorIndexOfEntityVersion)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = cursor.getInt(_cursorIndexOfEntityVersion);
      }
      item.setEntityVersion(_tmp_13);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_14;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      final Boolean _tmp_15;
      if (_tmp_14 == null) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _tmp_14 != 0;
      }
      item.setDeleted(_tmp_15);
    }
    return item;
  }

  // Runs a caller-built query and returns its first column from the first row as an int, for
  // example the value of a COUNT(*). The query object belongs to the caller; only the cursor is
  // closed here.
  @Override
  public int count(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // With no rows the result is 0. With several rows, only the first is read.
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

  // Returns live templates of one type whose subject contains the given text. Each matching
  // template appears once, sorted by subject ignoring case.
  @Override
  public List<KtFormTemplate> findFormTemplatesByTypeAndSubject(final int templateType,
                                                                final String subject) {
    // The inner join keeps only templates that have at least one FormSectionRule row whose
    // formTemplateId equals the template's entityId. DISTINCT collapses the duplicates one
    // template would produce per rule. "isDeleted = 0" and "isArchived = 0" also drop rows where
    // those columns are NULL. The subject match wraps the argument in % wildcards. For example,
    // "tax" matches "Annual tax form", and an empty string matches every non-null subject. A % or
    // _ inside the argument acts as a wildcard.
    final String _sql = "Select DISTINCT FormTemplate._id, FormTemplate.entityId as entityId, FormTemplate.templateType as templateType, FormTemplate.subject as subject, FormTemplate.language as language, FormTemplate.isArchived as isArchived, FormTemplate.archivedDate as archivedDate, FormTemplate.creatorId as creatorId, FormTemplate.companyId as companyId, FormTemplate.mustDisplayElementsCode as mustDisplayElementsCode, FormTemplate.isDeleted as isDeleted, FormTemplate.entityVersion as entityVersion, FormTemplate.isSignatureAllowed as isSignatureAllowed from FormTemplate inner join FormSectionRule on FormTemplate.entityId = FormSectionRule.formTemplateId where FormTemplate.isDeleted = 0 and FormTemplate.isArchived = 0 and FormTemplate.subject like '%' || ? || '%' and FormTemplate.templateType = ? order by FormTemplate.subject COLLATE NOCASE";
    // The statement comes from Room's shared pool, sized for two arguments, and must be released
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The subject placeholder comes first in the SQL text, so it is argument 1 even though it is
    // the second method parameter.
    int _argIndex = 1;
    if (subject == null) {
      // A null subject makes "'%' || NULL || '%'" evaluate to NULL, and LIKE NULL is never true,
      // so the method then returns an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    // templateType is a primitive, so it always binds a number. Templates whose templateType
    // column is NULL can never match.
    _argIndex = 2;
    _statement.bindLong(_argIndex, templateType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions follow the SELECT list: `_id` is column 0 and isSignatureAllowed is column 12.
      // This differs from the entity's column order, so editing the SELECT means renumbering these
      // constants.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntityId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSubject = 3;
      final int _cursorIndexOfLanguage = 4;
      final int _cursorIndexOfIsArchived = 5;
      final int _cursorIndexOfArchivedDate = 6;
      final int _cursorIndexOfCreatorId = 7;
      final int _cursorIndexOfCompanyId = 8;
      final int _cursorIndexOfMustDisplayElementsCode = 9;
      final int _cursorIndexOfIsDeleted = 10;
      final int _cursorIndexOfEntityVersion = 11;
      final int _cursorIndexOfIsSignatureAllowed = 12;
      // The cursor's row count pre-sizes the list; an empty result yields an empty list, never
      // null.
      final List<KtFormTemplate> _result = new ArrayList<KtFormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormTemplate item = new KtFormTemplate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          item.primaryKey = null;
        } else {
          item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEntityId);
        }
        item.setEntityId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        }
        item.setTemplateType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubject);
        }
        item.setSubject(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
        }
        // Language is converted back the same way it was converted when written.
        item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp_3));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          // The same nonzero-is-true rule as the name-based mapper applies to every boolean column
          // in this loop.
          _tmp_5 = _tmp_4 != 0;
        }
        item.setArchived(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        item.setArchivedDate(__dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatorId);
        }
        item.setCreatorId(__foreignKeyConverter.toForeignKey(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCompanyId);
        }
        item.setCompanyId(__foreignKeyConverter.toForeignKey(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
        }
        final Boolean _tmp_10;
        if (_tmp_9 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_9 != 0;
        }
        item.setMustDisplayElementsCode(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_12;
        if (_tmp_11 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_11 != 0;
        }
        item.setDeleted(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        item.setEntityVersion(_tmp_13);
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfIsSignatureAllowed)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSignatureAllowed);
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        item.setSignatureAllowed(_tmp_15);
        _result.add(item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This runs even when
      // mapping throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  // Same as findFormTemplatesByTypeAndSubject without the subject filter. It returns every live
  // template of the type that has at least one section rule, sorted by subject ignoring case.
  @Override
  public List<KtFormTemplate> findFormTemplatesByType(final int templateType) {
    // The same join, DISTINCT and NULL-excluding filters as the subject variant apply here.
    final String _sql = "Select DISTINCT FormTemplate._id, FormTemplate.entityId as entityId, FormTemplate.templateType as templateType, FormTemplate.subject as subject, FormTemplate.language as language, FormTemplate.isArchived as isArchived, FormTemplate.archivedDate as archivedDate, FormTemplate.creatorId as creatorId, FormTemplate.companyId as companyId, FormTemplate.mustDisplayElementsCode as mustDisplayElementsCode, FormTemplate.isDeleted as isDeleted, FormTemplate.entityVersion as entityVersion, FormTemplate.isSignatureAllowed as isSignatureAllowed from FormTemplate inner join FormSectionRule on FormTemplate.entityId = FormSectionRule.formTemplateId where FormTemplate.isDeleted = 0 and FormTemplate.isArchived = 0 and FormTemplate.templateType = ? order by FormTemplate.subject COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only argument is the type, at position 1.
    _statement.bindLong(_argIndex, templateType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The SELECT list has the same order as the other finders, so these fixed positions match it
      // column for column.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntityId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSubject = 3;
      final int _cursorIndexOfLanguage = 4;
      final int _cursorIndexOfIsArchived = 5;
      final int _cursorIndexOfArchivedDate = 6;
      final int _cursorIndexOfCreatorId = 7;
      final int _cursorIndexOfCompanyId = 8;
      final int _cursorIndexOfMustDisplayElementsCode = 9;
      final int _cursorIndexOfIsDeleted = 10;
      final int _cursorIndexOfEntityVersion = 11;
      final int _cursorIndexOfIsSignatureAllowed = 12;
      final List<KtFormTemplate> _result = new ArrayList<KtFormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormTemplate item = new KtFormTemplate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          item.primaryKey = null;
        } else {
          item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEntityId);
        }
        item.setEntityId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        }
        item.setTemplateType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubject);
        }
        item.setSubject(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
        }
        item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp_3));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        item.setArchived(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        item.setArchivedDate(__dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatorId);
        }
        item.setCreatorId(__foreignKeyConverter.toForeignKey(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCompanyId);
        }
        item.setCompanyId(__foreignKeyConverter.toForeignKey(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
        }
        final Boolean _tmp_10;
        if (_tmp_9 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_9 != 0;
        }
        item.setMustDisplayElementsCode(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_12;
        if (_tmp_11 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_11 != 0;
        }
        item.setDeleted(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        item.setEntityVersion(_tmp_13);
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfIsSignatureAllowed)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSignatureAllowed);
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        item.setSignatureAllowed(_tmp_15);
        _result.add(item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns live templates of one type whose subject contains the given text and that carry at
  // least one of the given tags through a live TemplateTag link. For example, with tags a and b, a
  // template linked only to b is still returned, once.
  @Override
  public List<KtFormTemplate> findFormTemplatesByTagsTypeAndSubject(final List<String> tagIds,
                                                                    final int templateType,
                                                                    final String subject) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // A template must join to both a section rule and a tag link, so one lacking either is never
    // returned.
    _stringBuilder.append("Select distinct FormTemplate._id, FormTemplate.entityId as entityId, FormTemplate.templateType as templateType, FormTemplate.subject as subject, FormTemplate.language as language, FormTemplate.isArchived as isArchived, FormTemplate.archivedDate as archivedDate, FormTemplate.creatorId as creatorId, FormTemplate.companyId as companyId, FormTemplate.mustDisplayElementsCode as mustDisplayElementsCode, FormTemplate.isDeleted as isDeleted, FormTemplate.entityVersion as entityVersion, FormTemplate.isSignatureAllowed as isSignatureAllowed from FormTemplate inner join FormSectionRule on FormTemplate.entityId = FormSectionRule.formTemplateId inner join TemplateTag on FormTemplate.entityId = TemplateTag.templateId where TemplateTag.tagId in (");
    // tagIds is read directly, so it must not be null. An empty list produces "in ()", which
    // SQLite accepts as matching nothing, so the result is empty.
    final int _inputSize = tagIds.size();
    // One placeholder per tag id inside the "in (...)" list
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and FormTemplate.templateType = ");
    _stringBuilder.append("?");
    // Besides the template's own flags, the link row's isDeleted must be 0, so a soft-deleted link
    // does not count as a tag.
    _stringBuilder.append(" and FormTemplate.isArchived = 0 and FormTemplate.isDeleted = 0 and TemplateTag.isDeleted = 0 and FormTemplate.subject like '%' || ");
    _stringBuilder.append("?");
    // "group by FormTemplate.entityId" leaves one row per template entity even when several tags
    // or rules match it. Sorting ignores case.
    _stringBuilder.append(" || '%' group by FormTemplate.entityId order by FormTemplate.subject COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // One slot per tag plus one for the type and one for the subject. For example, three tags give
    // five arguments.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tag ids fill positions 1 to n in list order, and a null entry binds NULL, which IN never
    // matches.
    for (String _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // With n tags, the type goes to position n + 1. For three tags, that is position 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, templateType);
    // The subject follows at n + 2, position 5 for three tags. A null subject again empties the
    // result, as in the non-tag variant.
    _argIndex = 1 + _inputSize + 1;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    __db.assertNotSuspendingTransaction();
    // Mapping below uses the same fixed positions as the other finders because the SELECT list is
    // identical.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntityId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSubject = 3;
      final int _cursorIndexOfLanguage = 4;
      final int _cursorIndexOfIsArchived = 5;
      final int _cursorIndexOfArchivedDate = 6;
      final int _cursorIndexOfCreatorId = 7;
      final int _cursorIndexOfCompanyId = 8;
      final int _cursorIndexOfMustDisplayElementsCode = 9;
      final int _cursorIndexOfIsDeleted = 10;
      final int _cursorIndexOfEntityVersion = 11;
      final int _cursorIndexOfIsSignatureAllowed = 12;
      // The list is pre-sized from the row count, which already reflects the grouping.
      final List<KtFormTemplate> _result = new ArrayList<KtFormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormTemplate item = new KtFormTemplate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          item.primaryKey = null;
        } else {
          item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEntityId);
        }
        item.setEntityId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        }
        item.setTemplateType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubject);
        }
        item.setSubject(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
        }
        item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp_3));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        item.setArchived(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        item.setArchivedDate(__dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatorId);
        }
        item.setCreatorId(__foreignKeyConverter.toForeignKey(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCompanyId);
        }
        item.setCompanyId(__foreignKeyConverter.toForeignKey(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
        }
        final Boolean _tmp_10;
        if (_tmp_9 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_9 != 0;
        }
        item.setMustDisplayElementsCode(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_12;
        if (_tmp_11 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_11 != 0;
        }
        item.setDeleted(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        item.setEntityVersion(_tmp_13);
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfIsSignatureAllowed)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSignatureAllowed);
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        item.setSignatureAllowed(_tmp_15);
        _result.add(item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Upserts every template in the list inside one transaction.
  @Override
  public void insertAll(final List<? extends KtFormTemplate> formTemplates) {
    // The Room check runs before the transaction opens, so a call from the wrong context fails
    // before any row is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element fails to bind or execute, setTransactionSuccessful is skipped and
      // endTransaction rolls back every row of this call.
      __insertionAdapterOfKtFormTemplate.insert(formTemplates);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction; it commits only when the success
      // flag was set above.
      __db.endTransaction();
    }
  }

  // Wraps a caller-built query in a Single that emits the first matching row, or an error when
  // there is none. Nothing runs until subscription.
  @Override
  public Single<KtFormTemplate> findSingle(final SupportSQLiteQuery query) {
    // The query runs inside the Callable on whatever thread subscribes, so the subscriber's
    // scheduler decides where the database is touched.
    return RxRoom.createSingle(new Callable<KtFormTemplate>() {
      @Override
      public KtFormTemplate call() throws Exception {
        // The caller owns the query object; only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final KtFormTemplate _result;
          if (_cursor.moveToFirst()) {
            // Columns are matched by name through the shared mapper, so the caller's query may
            // select any subset of template columns.
            _result = __entityCursorConverter_KtFormTemplate(_cursor);
          } else {
            _result = null;
          }
          // The result can be null only when the cursor had no first row, because the mapper
          // always returns a new object. The Single then fails with an EmptyResultSetException
          // whose message includes the SQL.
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

  // Returns live templates of one type that carry at least one of the given tags through a live
  // link and have at least one section rule, with no subject filter.
  @Override
  public List<KtFormTemplate> findFormTemplatesByTagsAndType(final List<String> tagIds,
                                                             final int templateType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select distinct FormTemplate._id, FormTemplate.entityId as entityId, FormTemplate.templateType as templateType, FormTemplate.subject as subject, FormTemplate.language as language, FormTemplate.isArchived as isArchived, FormTemplate.archivedDate as archivedDate, FormTemplate.creatorId as creatorId, FormTemplate.companyId as companyId, FormTemplate.mustDisplayElementsCode as mustDisplayElementsCode, FormTemplate.isDeleted as isDeleted, FormTemplate.entityVersion as entityVersion, FormTemplate.isSignatureAllowed as isSignatureAllowed from FormTemplate inner join FormSectionRule on FormTemplate.entityId = FormSectionRule.formTemplateId inner join TemplateTag on FormTemplate.entityId = TemplateTag.templateId where TemplateTag.tagId in (");
    // tagIds is read directly and must not be null. An empty list yields "in ()" and an empty
    // result.
    final int _inputSize = tagIds.size();
    // One placeholder per tag id inside the "in (...)" list
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and FormTemplate.templateType = ");
    _stringBuilder.append("?");
    // The sort has no COLLATE NOCASE, so subjects are compared byte by byte. For example, "Banana"
    // sorts before "apple" here, while the other finders would put "apple" first.
    _stringBuilder.append(" and FormTemplate.isArchived = 0 and FormTemplate.isDeleted = 0 and TemplateTag.isDeleted = 0 group by FormTemplate.entityId order by FormTemplate.subject");
    final String _sql = _stringBuilder.toString();
    // One slot per tag plus one for the type; for two tags that is three arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Tag ids occupy positions 1 to n in list order.
    for (String _item : tagIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The type follows the tags at position n + 1, position 3 for two tags.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, templateType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntityId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSubject = 3;
      final int _cursorIndexOfLanguage = 4;
      final int _cursorIndexOfIsArchived = 5;
      final int _cursorIndexOfArchivedDate = 6;
      final int _cursorIndexOfCreatorId = 7;
      final int _cursorIndexOfCompanyId = 8;
      final int _cursorIndexOfMustDisplayElementsCode = 9;
      final int _cursorIndexOfIsDeleted = 10;
      final int _cursorIndexOfEntityVersion = 11;
      final int _cursorIndexOfIsSignatureAllowed = 12;
      // Mapping uses the same fixed positions as the other finders.
      final List<KtFormTemplate> _result = new ArrayList<KtFormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KtFormTemplate item = new KtFormTemplate();
        if (_cursor.isNull(_cursorIndexOfId)) {
          item.primaryKey = null;
        } else {
          item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEntityId);
        }
        item.setEntityId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        }
        item.setTemplateType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSubject);
        }
        item.setSubject(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
        }
        item.setLanguage(__foreignKeyConverter.toForeignKey(_tmp_3));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        item.setArchived(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        item.setArchivedDate(__dateConverter.toDate(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatorId);
        }
        item.setCreatorId(__foreignKeyConverter.toForeignKey(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCompanyId);
        }
        item.setCompanyId(__foreignKeyConverter.toForeignKey(_tmp_8));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfMustDisplayElementsCode)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfMustDisplayElementsCode);
        }
        final Boolean _tmp_10;
        if (_tmp_9 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_9 != 0;
        }
        item.setMustDisplayElementsCode(_tmp_10);
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmp_12;
        if (_tmp_11 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_11 != 0;
        }
        item.setDeleted(_tmp_12);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfEntityVersion);
        }
        item.setEntityVersion(_tmp_13);
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfIsSignatureAllowed)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSignatureAllowed);
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        item.setSignatureAllowed(_tmp_15);
        _result.add(item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the template's row by its `_id` inside a transaction.
  @Override
  public void delete(final KtFormTemplate template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here. A missing row or a
      // null primaryKey simply deletes nothing, without an error.
      __deletionAdapterOfKtFormTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a caller-built query and maps only the first row by column name. It returns null when
  // there are no rows and ignores any rows after the first.
  @Override
  public KtFormTemplate findOne(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final KtFormTemplate _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_KtFormTemplate(_cursor);
      } else {
        // Unlike findSingle, an empty result is reported as null instead of an error.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Deferred version of insertAll: the upsert runs in one transaction each time the returned
  // Completable is subscribed.
  @Override
  public Completable insertAllRx(final List<? extends KtFormTemplate> formTemplates) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction opens only inside call(), so building the Completable touches nothing.
        // Subscribing twice inserts the list twice, which the replace-on-conflict rule keeps
        // idempotent for rows with fixed keys.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormTemplate.insert(formTemplates);
          __db.setTransactionSuccessful();
          // The Callable returns null because only completion or error matters to a Completable.
          return null;
        } finally {
          // An exception from insert skips the success flag, so endTransaction rolls back. The
          // Completable then emits that error.
          __db.endTransaction();
        }
      }
    });
  }

  // Upserts one template in its own transaction.
  @Override
  public void insert(final KtFormTemplate template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-entity insert overload binds and executes the shared statement once.
      __insertionAdapterOfKtFormTemplate.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred version of insert; each subscription performs the upsert in a new transaction.
  @Override
  public Completable insertRx(final KtFormTemplate template) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // As in insertAllRx, work starts only when the Completable is subscribed, on the
        // subscribing thread.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKtFormTemplate.insert(template);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns the live section rules, neither archived nor deleted, that point at the given template
  // id. Rows with NULL in those flags are excluded as well.
  @Override
  public List<KtFormSectionRule> findFormSectionRules(final String formTemplateId) {
    final String _sql = "Select * from FormSectionRule where formTemplateId = ? and isArchived = 0 and isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "formTemplateId = NULL" never holds, so the result is then empty.
    if (formTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formTemplateId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Select * does not fix the column order, so each index is looked up by name.
      // getColumnIndexOrThrow fails with an exception instead of returning -1 when a column is
      // missing.
      final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "formTemplateId");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfArchivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "archivedDate");
      final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfVisibleConditionId = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleConditionId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "entityVersion");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final List<KtFormSectionRule> _result = new ArrayList<KtFormSectionRule>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpFormTemplateId;
        if (_cursor.isNull(_cursorIndexOfFormTemplateId)) {
          _tmpFormTemplateId = null;
        } else {
          _tmpFormTemplateId = _cursor.getString(_cursorIndexOfFormTemplateId);
        }
        final Integer _tmpIsArchived;
        if (_cursor.isNull(_cursorIndexOfIsArchived)) {
          _tmpIsArchived = null;
        } else {
          _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived);
        }
        final Boolean _tmpIsArchived_1;
        if (_tmpIsArchived == null) {
          _tmpIsArchived_1 = null;
        } else {
          // Section rule booleans use the same encoding: nonzero reads as true, 0 as false and
          // NULL as null.
          _tmpIsArchived_1 = _tmpIsArchived != 0;
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfArchivedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfArchivedDate);
        }
        final Date _tmpArchivedDate = __dateConverter.toDate(_tmp);
        // Template id, archived flag and archive date go through the constructor; every other
        // property is set afterwards through setters or the public key field.
        final KtFormSectionRule _item = new KtFormSectionRule(_tmpFormTemplateId,_tmpIsArchived_1,_tmpArchivedDate);
        if (_cursor.isNull(_cursorIndexOfItemsCount)) {
          _item.setItemsCount(null);
        } else {
          _item.setItemsCount(_cursor.getInt(_cursorIndexOfItemsCount));
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _item.setDisplayOrder(null);
        } else {
          _item.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVisibleConditionId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfVisibleConditionId);
        }
        // The stored visibleConditionId string is turned back into a visible-condition value by
        // the same converter used for template foreign keys.
        _item.setVisibleCondition(__foreignKeyConverter.toForeignKey(_tmp_1));
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.primaryKey = null;
        } else {
          _item.primaryKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item.setEntityId(null);
        } else {
          _item.setEntityId(_cursor.getString(_cursorIndexOfEntityId));
        }
        if (_cursor.isNull(_cursorIndexOfEntityVersion)) {
          _item.setEntityVersion(null);
        } else {
          _item.setEntityVersion(_cursor.getInt(_cursorIndexOfEntityVersion));
        }
        final Integer _tmpIsDeleted;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final Boolean _tmpIsDeleted_1;
        if (_tmpIsDeleted == null) {
          _tmpIsDeleted_1 = null;
        } else {
          _tmpIsDeleted_1 = _tmpIsDeleted != 0;
        }
        _item.setDeleted(_tmpIsDeleted_1);
        _result.add(_item);
      }
      // One rule is added per row in cursor order. No ORDER BY is given, so callers must sort by
      // displayOrder themselves if they need it.
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled statement released in finally, including when a
      // missing column makes the lookups throw.
      _statement.release();
    }
  }

  // Rewrites all columns of the row whose `_id` matches the entity, inside a transaction.
  @Override
  public void update(final KtFormTemplate formTemplate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded. An entity with no stored row,
      // or a null key, produces no change and no error.
      __updateAdapterOfKtFormTemplate.handle(formTemplate);
      __db.setTransactionSuccessful();
    } finally {
      // An abort raised by the statement skips setTransactionSuccessful, so endTransaction rolls
      // the transaction back before the exception reaches the caller.
      __db.endTransaction();
    }
  }

  // Runs a caller-built query and collects column 0 of every row as a string, in cursor order. Any
  // other columns are ignored.
  @Override
  public List<String> queryStrings(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A NULL value is kept as a null element, so the list size always equals the row count.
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

  // Runs a caller-built query and reports whether the first column of its first row is nonzero.
  // For example, a COUNT of 3 gives true and 0 gives false.
  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // A query returning no rows gives false, the same as a zero value.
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

  // Upserts all given template–tag links in one transaction; a failure on any link rolls back the
  // whole batch.
  @Override
  public void insertTemplateTags(final List<KtTemplateTag> templateTags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each link is bound through the tag adapter, so a link colliding on a key replaces the
      // stored one.
      __insertionAdapterOfKtTemplateTag.insert(templateTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
