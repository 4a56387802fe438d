/*
 * Writes report templates and their child rows (participant columns, note columns, logos,
 * group-and-sort rules) into six SQLite tables through Room's EntityInsertionAdapter. The
 * constructor builds one adapter per table. Each adapter pairs an INSERT OR REPLACE statement with
 * a bind method that copies entity fields into the numbered placeholders. Nullable Booleans become
 * 1, 0 or NULL, and foreign-key objects become strings through the shared converter. Every public
 * insert method follows one sequence: assert no suspending transaction, begin a transaction, run
 * the adapter, mark success, and end in a finally block, so an exception leaves none of that
 * call's rows committed.
 */
package app.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
import com.solrefen.solrefen.room.typeconverters.ForeignKeyConverter;

import java.util.Collections;
import java.util.List;

/**
 * Holds no query logic of its own; all state is fixed in the constructor, and each insert method
 * only drives one prepared adapter inside a transaction.
 */
public final class ReportTemplateDaoImpl implements ReportTemplateDao {
  /**
   * Opens, commits and ends every transaction, and is handed to each adapter so they compile and
   * run statements against the same database.
   */
  private final RoomDatabase db;

  /**
   * Shared by every bind method that writes a foreign-key column (userId, companyId, reportId); a
   * null string from it is written as SQL NULL.
   */
  private final ForeignKeyConverter converters = new ForeignKeyConverter();

  /**
   * Writes MeetingReportTemplate rows: the four has* meeting flags followed by the same 26 columns
   * the project adapter writes.
   */
  private final EntityInsertionAdapter<KtMeetingReportTemplate> meetingTemplateInserter;

  private final EntityInsertionAdapter<KtProjectReportTemplate> projectTemplateInserter;

  /**
   * The participant and note column adapters bind identical column lists; they differ only in
   * target table and entity type.
   */
  private final EntityInsertionAdapter<KtReportParticipantColumn> participantColumnInserter;

  private final EntityInsertionAdapter<KtReportNoteColumn> noteColumnInserter;

  private final EntityInsertionAdapter<KtReportLogo> logoInserter;

  private final EntityInsertionAdapter<KtReportGroupAndSort> groupAndSortInserter;

  /**
   * Every adapter captures this same database, and the anonymous classes read the converters
   * field, which is already initialised when the constructor body runs.
   */
  public ReportTemplateDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.meetingTemplateInserter = new EntityInsertionAdapter<KtMeetingReportTemplate>(__db) {
      @Override
      protected String createQuery() {
        // The placeholder order is the binding contract: bind must fill index n with the value for
        // the n-th column named here. Reordering columns without renumbering bind writes values
        // into the wrong columns. With 30 columns there must be 30 placeholders, or compiling the
        // statement fails.
        return "INSERT OR REPLACE INTO `MeetingReportTemplate` (`hasMeetingHeader`,`hasMeetingFooter`,`hasParticipants`,`hasTransferredDocs`,`code`,`isSystem`,`name`,`noteList`,`commentAuthor`,`planPreviewPin`,`notesDetail`,`isOnePointPerPage`,`hasSubjectLikeRow`,`isPictureA5`,`joinOriginalPlanSize`,`joinExcel`,`hasAdditionalInformation`,`additionalInformation`,`hideDateTimePhoto`,`coverPdfPath`,`userId`,`companyId`,`isReportActive`,`entityDiscriminator`,`isReportV2`,`reportV2TemplatePath`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtMeetingReportTemplate entity) {
        // Nullable Boolean pattern used throughout: null binds NULL, true binds 1, false binds 0
        // (e.g. getMeetingHeader() == Boolean.FALSE stores 0), because SQLite has no boolean type.
        final Integer _tmp;
        if (entity.getMeetingHeader() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getMeetingHeader() ? 1 : 0;
        }
        // bindNull is called explicitly rather than skipping the index, so a reused statement
        // never keeps a value bound for the previous entity.
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getMeetingFooter() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getMeetingFooter() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getParticipants() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getParticipants() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getTransferredDocs() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getTransferredDocs() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_3);
        }
        // Strings are null-checked before bindString, so a null code stores NULL rather than
        // failing.
        if (entity.getCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCode());
        }
        final Integer _tmp_4;
        if (entity.getSystem() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getSystem() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_4);
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
        // Numeric settings such as noteList are bound through bindLong, which widens the value to
        // a 64-bit integer; null stores NULL.
        if (entity.getNoteList() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNoteList());
        }
        if (entity.getCommentAuthor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCommentAuthor());
        }
        if (entity.getPlanPreviewPin() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPlanPreviewPin());
        }
        if (entity.getNotesDetail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNotesDetail());
        }
        final Integer _tmp_5;
        if (entity.getNdOneNoteByPage() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getNdOneNoteByPage() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getSubjectLikeRow() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getSubjectLikeRow() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_6);
        }
        final Integer _tmp_7;
        if (entity.getPictureA5() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getPictureA5() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getJoinOriginalPlanSize() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getJoinOriginalPlanSize() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getJoinExcel() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getJoinExcel() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_9);
        }
        final Integer _tmp_10;
        // Index 17 (hasAdditionalInformation) is the flag and index 18 holds the text; they are
        // separate columns and are bound independently.
        if (entity.isAdditionalInformationA() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.isAdditionalInformationA() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_10);
        }
        if (entity.getAdditionalInformation() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAdditionalInformation());
        }
        final Integer _tmp_11;
        if (entity.isHideDateTimePhoto() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.isHideDateTimePhoto() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_11);
        }
        if (entity.getCoverPdfPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCoverPdfPath());
        }
        // The user reference is flattened to a string by the converter before binding, so userId
        // holds that string form rather than an object.
        final String _tmp_12 = converters.fromForeignKey(entity.getUser());
        if (_tmp_12 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_12);
        }
        final String _tmp_13 = converters.fromForeignKey(entity.getCompany());
        if (_tmp_13 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_13);
        }
        final Integer _tmp_14;
        if (entity.isActive() == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = entity.isActive() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_14);
        }
        if (entity.getEntityDiscriminator() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getEntityDiscriminator());
        }
        final Integer _tmp_15;
        if (entity.isReportV2() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = entity.isReportV2() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_15);
        }
        if (entity.getTemplatePath() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getTemplatePath());
        }
        // The key is read from the public primaryKey field, not a getter, and goes into the Id
        // column; a null key binds NULL.
        final Long _tmp_16 = entity.primaryKey;
        if (_tmp_16 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_16);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getEntityId());
        }
        // entityVersion is bound as a long; together with entityId and isDeleted it closes every
        // row in all six tables, always as the last three placeholders.
        if (entity.getEntityVersion() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getEntityVersion());
        }
        final Integer _tmp_17;
        if (entity.isDeleted() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_17);
        }
      }
    };
    // Mirrors the meeting adapter minus the four leading meeting flags, so every shared column
    // sits four places lower here: code moves from 5 to 1 and Id from 27 to 23.
    this.projectTemplateInserter = new EntityInsertionAdapter<KtProjectReportTemplate>(__db) {
      @Override
      protected String createQuery() {
        // 26 columns and 26 placeholders; keep them aligned with the bind indices below.
        return "INSERT OR REPLACE INTO `ProjectReportTemplate` (`code`,`isSystem`,`name`,`noteList`,`commentAuthor`,`planPreviewPin`,`notesDetail`,`isOnePointPerPage`,`hasSubjectLikeRow`,`isPictureA5`,`joinOriginalPlanSize`,`joinExcel`,`hasAdditionalInformation`,`additionalInformation`,`hideDateTimePhoto`,`coverPdfPath`,`userId`,`companyId`,`isReportActive`,`entityDiscriminator`,`isReportV2`,`reportV2TemplatePath`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtProjectReportTemplate entity) {
        // Same null handling as the meeting adapter: strings via bindString or NULL, Booleans as
        // 1/0/NULL.
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        final Integer _tmp;
        if (entity.getSystem() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getSystem() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getNoteList() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getNoteList());
        }
        if (entity.getCommentAuthor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCommentAuthor());
        }
        if (entity.getPlanPreviewPin() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPlanPreviewPin());
        }
        if (entity.getNotesDetail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNotesDetail());
        }
        final Integer _tmp_1;
        if (entity.getNdOneNoteByPage() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getNdOneNoteByPage() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getSubjectLikeRow() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getSubjectLikeRow() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getPictureA5() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getPictureA5() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getJoinOriginalPlanSize() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getJoinOriginalPlanSize() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getJoinExcel() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getJoinExcel() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.isAdditionalInformationA() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.isAdditionalInformationA() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_6);
        }
        if (entity.getAdditionalInformation() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAdditionalInformation());
        }
        final Integer _tmp_7;
        if (entity.isHideDateTimePhoto() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.isHideDateTimePhoto() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_7);
        }
        if (entity.getCoverPdfPath() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCoverPdfPath());
        }
        // Index 17 here corresponds to index 21 in the meeting adapter (userId), following the
        // fixed offset of four.
        final String _tmp_8 = converters.fromForeignKey(entity.getUser());
        if (_tmp_8 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_8);
        }
        final String _tmp_9 = converters.fromForeignKey(entity.getCompany());
        if (_tmp_9 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.isActive() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.isActive() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_10);
        }
        if (entity.getEntityDiscriminator() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getEntityDiscriminator());
        }
        final Integer _tmp_11;
        if (entity.isReportV2() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = entity.isReportV2() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_11);
        }
        if (entity.getTemplatePath() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getTemplatePath());
        }
        // Id is placeholder 23 in this table.
        final Long _tmp_12 = entity.primaryKey;
        if (_tmp_12 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_12);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getEntityVersion());
        }
        final Integer _tmp_13;
        if (entity.isDeleted() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_13);
        }
      }
    };
    // Child rows that link back to a report through reportId.
    this.participantColumnInserter = new EntityInsertionAdapter<KtReportParticipantColumn>(__db) {
      @Override
      protected String createQuery() {
        // Seven columns: reportId, propertyName and displayOrder, then the shared Id, entityId,
        // entityVersion and isDeleted block.
        return "INSERT OR REPLACE INTO `ReportParticipantColumn` (`reportId`,`propertyName`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportParticipantColumn entity) {
        // reportId is bound first and comes through the converter, so it is stored as a string
        // like the template foreign keys.
        final String _tmp = converters.fromForeignKey(entity.getReportId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPropertyName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPropertyName());
        }
        // displayOrder is stored as an integer; null stores NULL rather than a default order.
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDisplayOrder());
        }
        final Long _tmp_1 = entity.primaryKey;
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
      }
    };
    // Same shape as the participant column adapter, writing to ReportNoteColumn instead.
    this.noteColumnInserter = new EntityInsertionAdapter<KtReportNoteColumn>(__db) {
      @Override
      protected String createQuery() {
        // Column list matches the participant table exactly; bind indices 1–7 follow the same
        // order.
        return "INSERT OR REPLACE INTO `ReportNoteColumn` (`reportId`,`propertyName`,`displayOrder`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportNoteColumn entity) {
        // The report link comes first, converted to a string as elsewhere.
        final String _tmp = converters.fromForeignKey(entity.getReportId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPropertyName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPropertyName());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDisplayOrder());
        }
        final Long _tmp_1 = entity.primaryKey;
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEntityVersion());
        }
        final Integer _tmp_2;
        if (entity.isDeleted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
      }
    };
    // Logo rows keep their report link in the middle of the column list (index 5), not first as in
    // the column tables.
    this.logoInserter = new EntityInsertionAdapter<KtReportLogo>(__db) {
      @Override
      protected String createQuery() {
        // Nine columns; type, isAllPages, position and path come before reportId.
        return "INSERT OR REPLACE INTO `ReportLogo` (`type`,`isAllPages`,`position`,`path`,`reportId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportLogo entity) {
        // type and position are bound as integers; isAllPages uses the 1/0/NULL Boolean pattern.
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getType());
        }
        final Integer _tmp;
        if (entity.isAllPages() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isAllPages() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getPosition() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPosition());
        }
        if (entity.getPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPath());
        }
        // The report link is bound at index 5 here, matching its place in this table's column
        // list.
        final String _tmp_1 = converters.fromForeignKey(entity.getReportId());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final Long _tmp_2 = entity.primaryKey;
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.getEntityId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEntityId());
        }
        if (entity.getEntityVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getEntityVersion());
        }
        final Integer _tmp_3;
        if (entity.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
      }
    };
    // Group-and-sort rows pair a property name and display order with an isAscending flag and a
    // report link.
    this.groupAndSortInserter = new EntityInsertionAdapter<KtReportGroupAndSort>(__db) {
      @Override
      protected String createQuery() {
        // Eight columns; reportId sits at index 4, after the three ordering fields.
        return "INSERT OR REPLACE INTO `ReportGroupAndSort` (`propertyName`,`displayOrder`,`isAscending`,`reportId`,`Id`,`entityId`,`entityVersion`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final KtReportGroupAndSort entity) {
        if (entity.getPropertyName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPropertyName());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDisplayOrder());
        }
        // isAscending follows the Boolean pattern: true 1, false 0, null NULL.
        final Integer _tmp;
        if (entity.isAscending() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isAscending() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // Report link converted to a string and bound at index 4.
        final String _tmp_1 = converters.fromForeignKey(entity.getReportId());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final Long _tmp_2 = entity.primaryKey;
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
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
  }

  /**
   * Returns an empty list: none of this class's converters has to be supplied from outside, and
   * the one converter used is created in the field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one project template in its own transaction; a row that collides on a primary key or
   * unique constraint replaces the existing row, because of INSERT OR REPLACE.
   */
  @Override
  public void insertProjectTemplate(final KtProjectReportTemplate projectReportTemplate) {
    // Throws if the thread is inside a coroutine-based (suspending) transaction, where this
    // blocking call is not allowed.
    db.assertNotSuspendingTransaction();
    // The transaction wraps the insert so a failure partway leaves nothing from this call
    // committed.
    db.beginTransaction();
    try {
      projectTemplateInserter.insert(projectReportTemplate);
      // Reached only if the insert did not throw; without it, endTransaction rolls back instead of
      // committing.
      db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, whether the insert succeeded or threw.
      db.endTransaction();
    }
  }

  /**
   * Inserts all logos in one transaction; an empty list writes no rows and still commits. If any
   * row throws, the rows already written by this call are rolled back.
   */
  @Override
  public void insertLogos(final List<KtReportLogo> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, rebinding and executing it once per list
      // element in list order.
      logoInserter.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Single-row counterpart for meeting templates, following the same transaction sequence as the
   * project insert.
   */
  @Override
  public void insertMeetingTemplate(final KtMeetingReportTemplate meetingReportTemplate) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      meetingTemplateInserter.insert(meetingReportTemplate);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Batch insert of group-and-sort rows; list order only decides execution order, while stored
   * ordering comes from each row's displayOrder.
   */
  @Override
  public void insertGroupAndSorts(final List<KtReportGroupAndSort> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      groupAndSortInserter.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Batch insert of note columns under one transaction; duplicates by key replace earlier rows,
   * including ones written earlier in the same list.
   */
  @Override
  public void insertNoteColumns(final List<KtReportNoteColumn> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      noteColumnInserter.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Batch insert of participant columns with the same transaction and replace rules as the note
   * column insert.
   */
  @Override
  public void insertParticipantColumns(final List<KtReportParticipantColumn> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      participantColumnInserter.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
