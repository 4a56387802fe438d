/*
 * Defines the app's Room database: its DAO accessors, a single shared instance opened by file
 * name, and the SQL steps that bring an older on-disk schema up to the current one. open builds
 * the database with nine Migration objects, then registers upload-priority keys through
 * registerEntityTables and broadcasts a cache-invalidation action. Each Migration calls one
 * private step, and every step ends by calling the next, so entering at any point runs all later
 * steps in one fixed order: report V2 columns, notes sync reset, Project lastSyncDate,
 * hideParticipantVisibility, Drawing annotations, the large rebuild (which also rebuilds
 * LocalEntityToUpload, NoteComment and Drawing), the User flag, Filter table, Project isSelected.
 * Tables whose rows must survive are read into in-memory Temp objects, recreated under a backup
 * name, renamed back, re-indexed and refilled. Many steps also clear stored sync timestamps
 * through AppSharedPreferences so the matching syncs start over.
 */
package com.solrefen.solrefen.room

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import app.form.CommentTemp
import app.form.CustomItemTemp
import app.form.DrawingTemp
import app.form.FormTemp
import app.form.LinkedFormItemTemp
import app.form.LocalEntityTemp
import backup.SignatureTemp
import app.report.ReportDefinition
import app.room.dao.AccessRightDao
import app.room.dao.ActivtDao
import app.room.dao.ChapterDao
import app.room.dao.ContactDetailsDao
import app.room.dao.ContactIssueTypeDao
import app.room.dao.CustomFieldDao
import app.room.dao.CustomFieldItemDao
import app.room.dao.DocumentDao
import app.room.dao.DocumentPreloadDao
import app.room.dao.DrawingDao
import app.room.dao.EmployeeDao
import app.room.dao.FilterDao
import app.room.dao.FolderDao
import app.room.dao.FolderVisibilityDao
import app.room.dao.FormDao
import app.room.dao.FormFilterCombinationDao
import app.room.dao.FormFilterDao
import app.room.dao.FormItemDao
import app.room.dao.FormQuestionDao
import app.room.dao.FormSectionDao
import app.room.dao.FormSectionRuleDao
import app.room.dao.FormSignatureDao
import app.room.dao.FormSignatureRuleDao
import app.room.dao.FormTemplateDao
import app.room.dao.IssueTypeDao
import app.room.dao.LicenseDao
import app.room.dao.LinkedFormItemDao
import app.room.dao.ManuallyUnloadedDocumentDao
import app.room.dao.MeetingConcernDao
import app.room.dao.MeetingDao
import app.room.dao.MeetingDocumentDao
import app.room.dao.MeetingPreloadDao
import app.room.dao.MeetingReportTemplateDao
import app.room.dao.ModuleDao
import app.room.dao.NoteBaseLinkDao
import app.room.dao.NoteCommentDao
import app.room.dao.NoteDao
import app.room.dao.NoteDocumentDao
import app.room.dao.NoteInChargeDao
import app.room.dao.NoteProjectStatusDao
import app.room.dao.NoteToMarkAsReadDao
import app.room.dao.PackageDao
import app.room.dao.PageDao
import app.room.dao.ParentCellDao
import app.room.dao.PersonDao
import app.room.dao.ProcessStatusHistoryDao
import app.room.dao.ProjectDao
import app.room.dao.ProjectReportTemplateDao
import app.room.dao.ReportColumnDefDao
import app.room.dao.ReportGroupAndSortDao
import app.room.dao.ReportLogoDao
import app.room.dao.ReportNoteColumnDao
import app.room.dao.ReportParticipantColumnDao
import app.room.dao.ReportRequestDao
import app.room.dao.ReportRequestNoteDao
import app.room.dao.ReportTemplateDao
import app.room.dao.SignatureDao
import app.room.dao.SubCellDao
import app.room.dao.TagDao
import app.room.dao.UploadEntityDao
import app.room.dao.UploadPriorityDao
import app.room.dao.UserDao
import app.room.dao.VersionDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.ktrepositories.LocalUploadPriorityRepository
import com.solrefen.solrefen.room.models.tordafen.KtActivt
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.room.models.form.KtFormSignature
import com.solrefen.solrefen.room.models.form.KtSignature
import com.solrefen.solrefen.room.models.meetings.KtMeeting
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.room.models.notes.KtNote
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import com.solrefen.solrefen.room.models.notes.KtNoteDocument
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.BroadcastUtils
import com.solrefen.solrefen.utils.SyncErrorUtils

/**
 * Room builds the live instance of this class in open; the abstract accessors below are
 * implemented by Room and return DAOs working on that instance, so callers reach them through
 * instance and get nothing while it is null. The companion holds the instance, the migration chain
 * and the open, close and isOpen helpers; registerEntityTables is the only instance method with a
 * body.
 */
abstract class SolrefenDatabase : RoomDatabase() {
    abstract fun projectDao(): ProjectDao
    abstract fun parentCellDao(): ParentCellDao
    abstract fun subCellDao(): SubCellDao
    abstract fun userDao(): UserDao
    abstract fun accessRightDao(): AccessRightDao
    abstract fun noteProjectStatusDao(): NoteProjectStatusDao
    abstract fun noteDao(): NoteDao
    abstract fun noteInChargeDao(): NoteInChargeDao
    abstract fun issueTypeDao(): IssueTypeDao
    abstract fun chapterDao(): ChapterDao
    abstract fun contactDetailsDao(): ContactDetailsDao
    abstract fun contactIssueTypeDao(): ContactIssueTypeDao
    abstract fun noteDocumentDao(): NoteDocumentDao
    abstract fun documentDao(): DocumentDao
    abstract fun signatureDao(): SignatureDao
    abstract fun versionDao(): VersionDao
    abstract fun pageDao(): PageDao
    abstract fun noteCommentDao(): NoteCommentDao
    abstract fun customFieldDao(): CustomFieldDao
    abstract fun customFieldItemDao(): CustomFieldItemDao
    abstract fun tagDao(): TagDao
    abstract fun drawingDao(): DrawingDao
    abstract fun projectReportTemplateDao(): ProjectReportTemplateDao
    abstract fun meetingReportTemplateDao(): MeetingReportTemplateDao
    abstract fun employeeDao(): EmployeeDao
    abstract fun processStatusHistoryDao(): ProcessStatusHistoryDao
    abstract fun formDao(): FormDao
    abstract fun formQuestionDao(): FormQuestionDao
    abstract fun formSectionDao(): FormSectionDao
    abstract fun formItemDao(): FormItemDao
    abstract fun formSectionRuleDao(): FormSectionRuleDao
    abstract fun formSignatureRuleDao(): FormSignatureRuleDao
    abstract fun formSignatureDao(): FormSignatureDao
    abstract fun formTemplateDao(): FormTemplateDao
    abstract fun linkedFormItemDao(): LinkedFormItemDao
    abstract fun reportColumnDefDao(): ReportColumnDefDao
    abstract fun reportGroupAndSortDao(): ReportGroupAndSortDao
    abstract fun reportNoteColumnDao(): ReportNoteColumnDao
    abstract fun reportParticipantColumnDao(): ReportParticipantColumnDao
    abstract fun reportLogoDao(): ReportLogoDao
    abstract fun reportTemplateDao(): ReportTemplateDao
    abstract fun activtDao(): ActivtDao
    abstract fun folderDao(): FolderDao
    abstract fun folderVisibilityDao(): FolderVisibilityDao
    abstract fun noteToMarkAsReadDao(): NoteToMarkAsReadDao
    abstract fun reportRequestDao(): ReportRequestDao
    abstract fun reportRequestNoteDao(): ReportRequestNoteDao
    abstract fun manuallyUnloadedDocumentDao(): ManuallyUnloadedDocumentDao
    abstract fun formFilterPropertyDao(): FormFilterDao
    abstract fun formFilterCombinationDao(): FormFilterCombinationDao

    abstract fun personDao(): PersonDao
    abstract fun licenseDao(): LicenseDao
    abstract fun packageDao(): PackageDao
    abstract fun moduleDao(): ModuleDao
    abstract fun filterDao(): FilterDao

    abstract fun uploadEntityDao(): UploadEntityDao
    abstract fun uploadPriorityDao(): UploadPriorityDao
    abstract fun noteBaseLinkDao(): NoteBaseLinkDao

    abstract fun meetingDao(): MeetingDao
    abstract fun meetingConcernDao(): MeetingConcernDao
    abstract fun meetingDocumentDao(): MeetingDocumentDao
    abstract fun meetingPreloadDao(): MeetingPreloadDao
    abstract fun documentPreloadDao(): DocumentPreloadDao

    /**
     * Writes the upload-priority keys for this database; open calls it right after build, so every
     * database opened through open gets the same set of keys. Keys are mostly literal entity
     * names, and each second argument is either a literal or a constant read from a model class.
     */
    fun registerEntityTables() {
        LocalUploadPriorityRepository().apply {
            // Runs before any enqueuePriority call in this block; moving it below them would clear
            // the keys just enqueued.
            clearPriorities()
            // User and Project both get 0, so they share one value; the literals used in this
            // block are 0, 1, 2 and 100, and every other value comes from a model constant defined
            // in that model's class.
            enqueuePriority("User", 0)
            enqueuePriority("Project", 0)
            // The value is a constant on KtContactDetails, so changing that constant also changes
            // what is enqueued for this key.
            enqueuePriority(
                "ContactDetails", KtContactDetails.ITEM_COUNT
            )
            enqueuePriority("IssueType", 2)
            enqueuePriority("SubCell", 2)
            // Note, NoteComment, Drawing and Form take their values from model constants; Note and
            // Form both read KtNote.typeCount, so editing it moves both keys together.
            enqueuePriority("Note", KtNote.typeCount)
            enqueuePriority("NoteDocument", KtNoteDocument.typeId)
            enqueuePriority("NoteComment", KtNoteComment.typeCount)
            enqueuePriority("Drawing", KtDrawing.linkedTypeCount)
            // Document is the only key given a literal above 2; how the values are compared is
            // decided by the repository, not here.
            enqueuePriority("Document", 100)
            enqueuePriority("NoteInCharge", KtNoteInCharge.typeId)
            enqueuePriority("Meeting", KtMeeting.count)
            enqueuePriority("MeetingDocument", KtMeetingDocument.count)
            enqueuePriority("ProjectReportTemplate", 1)
            enqueuePriority("MeetingReportTemplate", 1)
            // Form is registered with KtNote.typeCount, the same value used for Note.
            enqueuePriority("Form", KtNote.typeCount)
            // The key comes from the class's simple name, so renaming ReportDefinition changes
            // the stored key.
            enqueuePriority(ReportDefinition::class.java.simpleName, 1)
            // The key is spelled Activt, the same spelling as the Activt table rebuilt in the
            // migration chain and the KtActivt model that supplies the value.
            enqueuePriority("Activt", KtActivt.noteTypeCount)
            // Signature and FormSignature read constants from two different model classes, so
            // their values can differ even though both keys concern signatures.
            enqueuePriority("Signature", KtSignature.lastIndex)
            enqueuePriority("FormSignature", KtFormSignature.signatureKind)
        }
    }

    /**
     * Holds the state shared by all callers: the one live database reference, the nine migrations
     * and the private steps they call, and the open, close and isOpen helpers.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: SolrefenDatabase? = null

        /**
         * Entry point for a schema at version 37: it starts the chain at addReportV2Columns, and
         * since each step calls the next, every later step through addProjectSelectedColumn runs
         * in the same migrate call.
         */
        private val MIGRATION_37_38 = object : Migration(37, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addReportV2Columns(database)
            }
        }

        /**
         * From 38 the chain starts one step later, at migrateNotesSync, so only the report V2
         * column additions are skipped.
         */
        private val MIGRATION_38_39 = object : Migration(38, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateNotesSync(database)
            }
        }

        /**
         * From 39 the chain starts at addProjectLastSyncDate, skipping the notesync clear in
         * migrateNotesSync; later steps clear notesync anyway.
         */
        private val MIGRATION_39_40 = object : Migration(39, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addProjectLastSyncDate(database)
            }
        }

        /**
         * From 40 the chain starts with the hideParticipantVisibility column on Project;
         * lastSyncDate is expected to exist already, since ADD COLUMN is not attempted for it on
         * this path.
         */
        private val MIGRATION_40_41 = object : Migration(40, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addProjectHideParticipantColumn(database)
            }
        }

        /**
         * From 41 the chain starts with the Drawing drawingAnnotationsJson column, which
         * migrateNoteCommentAndDrawing later reads and copies when it rebuilds Drawing.
         */
        private val MIGRATION_41_42 = object : Migration(41, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addDrawingAnnotationsColumn(database)
            }
        }

        /**
         * From 42 the chain starts directly at the rebuild; its ALTER TABLE statements need their
         * columns to be absent, and its Drawing copy reads drawingAnnotationsJson, which the
         * earlier entry points add first.
         */
        private val MIGRATION_42_43 = object : Migration(42, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                rebuildEntityIndexesAndTables(database)
            }
        }

        /**
         * The entry points for 1, 2 and 3 sit at the tail of the chain: from 1 it adds the User
         * flag column, then creates Filter and adds Project isSelected.
         */
        private val MIGRATION_1_2 = object : Migration(1, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addUserPspdfkitColumn(database)
            }
        }

        /**
         * From 2 it creates Filter when missing and then adds Project isSelected.
         */
        private val MIGRATION_2_3 = object : Migration(2, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                createFilterTable(database)
            }
        }

        /**
         * From 3 only the last step runs: the Project isSelected column plus the
         * LocalEntityToUpload index swap.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addProjectSelectedColumn(database)
            }
        }

        /**
         * Copies the NoteComment and Drawing rows out, rebuilds both tables with the listed
         * columns and indexes, and writes the rows back. Each table's rows sit in a list until
         * that table is recreated, so all kept data passes through memory. Only rows with
         * isDeleted = 0 are kept. It is called from the rebuild step, after Drawing has gained
         * drawingAnnotationsJson in the chain.
         */
        private fun migrateNoteCommentAndDrawing(db: SupportSQLiteDatabase) {
            val tempCommentEntity = mutableListOf<CommentTemp>()
            val tempDrawingEntity = mutableListOf<DrawingTemp>()
            /*NoteComment*/
            val commentQuery = "Select * from NoteComment where isDeleted = 0"
            // isDeleted = 0 does not match NULL in SQL, so comments whose isDeleted is NULL are
            // left out along with deleted ones and are gone once the table is recreated.
            val commentCursor = db.query(commentQuery)
            // Each row becomes one CommentTemp with every field read by column name, so the old
            // table's column order does not matter; the old Id is kept as primaryKey so reinserted
            // rows keep their ids.
            while (commentCursor.moveToNext()) {
                tempCommentEntity.add(
                    CommentTemp(
                        noteId = SyncErrorUtils.getStringOrNull(
                            commentCursor, "noteId"
                        ),
                        formItemId = SyncErrorUtils.getStringOrNull(
                            commentCursor, "formItemId"
                        ),
                        fromId = SyncErrorUtils.getStringOrNull(
                            commentCursor, "fromId"
                        ),
                        comment = SyncErrorUtils.getStringOrNull(
                            commentCursor, "comment"
                        ),
                        date = SyncErrorUtils.getIntOrNull(
                            commentCursor, "date"
                        ),
                        lastModificationDate = SyncErrorUtils.getIntOrNull(
                            commentCursor, "lastModificationDate"
                        ),
                        isFirst = SyncErrorUtils.getIntOrNull(
                            commentCursor, "isFirst"
                        ),
                        isRead = SyncErrorUtils.getIntOrNull(
                            commentCursor, "isRead"
                        ),
                        meetingOccurrence = SyncErrorUtils.getIntOrNull(
                            commentCursor, "meetingOccurrence"
                        ),
                        meetingPointNumber = SyncErrorUtils.getStringOrNull(
                            commentCursor, "meetingPointNumber"
                        ),
                        isArchived = SyncErrorUtils.getIntOrNull(
                            commentCursor, "isArchived"
                        ),
                        code = SyncErrorUtils.getStringOrNull(
                            commentCursor, "code"
                        ),
                        primaryKey = SyncErrorUtils.getIntOrNull(
                            commentCursor, "Id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            commentCursor, "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getStringOrNull(
                            commentCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            commentCursor, "isDeleted"
                        ),
                    )
                )
            }
            // Declares the target schema under a backup name while the old NoteComment still
            // exists; Id is the AUTOINCREMENT primary key and every other column is nullable.
            db.execSQL("CREATE TABLE IF NOT EXISTS `NoteComment_BackUp` (`noteId` TEXT, `formItemId` TEXT, `fromId` TEXT, `comment` TEXT, `date` INTEGER, `lastModificationDate` INTEGER, `isFirst` INTEGER, `isRead` INTEGER, `meetingOccurrence` INTEGER, `meetingPointNumber` TEXT, `isArchived` INTEGER, `code` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            // In SQLite dropping a table also drops its indexes, which is why all four indexes are
            // created again after the rename.
            db.execSQL("DROP TABLE NoteComment")
            db.execSQL("ALTER TABLE NoteComment_BackUp RENAME to NoteComment")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NoteComment_entityId` ON `NoteComment` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_noteId` ON `NoteComment` (`noteId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_formItemId` ON `NoteComment` (`formItemId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_NoteComment_fromId` ON `NoteComment` (`fromId`)")
            // INSERT OR REPLACE acts on the primary key and on the unique entityId index built
            // just above: if two kept rows share an entityId, say Id 5 and Id 9 both with entityId
            // X, the later insert replaces the earlier and one row remains. The list returned by
            // map is not used; only the inserts matter.
            tempCommentEntity.map {
                db.execSQL(
                    "INSERT OR REPLACE INTO NoteComment (noteId, formItemId, fromId, comment, date, lastModificationDate, isFirst, isRead, meetingOccurrence, meetingPointNumber, isArchived, code, Id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.noteId,
                        it.formItemId,
                        it.fromId,
                        it.comment,
                        it.date,
                        it.lastModificationDate,
                        it.isFirst,
                        it.isRead,
                        it.meetingOccurrence,
                        it.meetingPointNumber,
                        it.isArchived,
                        it.code,
                        it.primaryKey,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }

            /*Drawing Entity*/
            val drawingQuery = "Select * from Drawing where isDeleted = 0"
            // Same filter as for comments, so only Drawing rows with isDeleted = 0 are kept;
            // drawingAnnotationsJson is read with the rest, relying on the column that
            // addDrawingAnnotationsColumn added earlier in the chain.
            val drawingCursor = db.query(drawingQuery)
            while (drawingCursor.moveToNext()) {
                tempDrawingEntity.add(
                    DrawingTemp(
                        noteCommentId = SyncErrorUtils.getStringOrNull(
                            drawingCursor, "noteCommentId"
                        ),
                        noteDocumentId = SyncErrorUtils.getStringOrNull(
                            drawingCursor, "noteDocumentId"
                        ),
                        left = SyncErrorUtils.getIntOrNull(drawingCursor, "left"),
                        top = SyncErrorUtils.getIntOrNull(drawingCursor, "top"),
                        pageIndex = SyncErrorUtils.getIntOrNull(
                            drawingCursor, "pageIndex"
                        ),
                        drawingShapesXml = SyncErrorUtils.getStringOrNull(
                            drawingCursor, "drawingShapesXml"
                        ),
                        drawingAnnotationsJson = SyncErrorUtils.getStringOrNull(
                            drawingCursor, "drawingAnnotationsJson"
                        ),
                        Id = SyncErrorUtils.getIntOrNull(
                            drawingCursor, "Id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            drawingCursor, "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            drawingCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            drawingCursor, "isDeleted"
                        ),
                    )
                )
            }
            // Drawing is rebuilt the same way: backup-named table, drop, rename, then the unique
            // entityId index and the two lookup indexes the drop removed.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Drawing_Backup` (`noteCommentId` TEXT, `noteDocumentId` TEXT, `left` INTEGER, `top` INTEGER, `pageIndex` INTEGER, `drawingShapesXml` TEXT, `drawingAnnotationsJson` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("DROP TABLE Drawing")
            db.execSQL("ALTER TABLE Drawing_Backup RENAME to Drawing")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Drawing_entityId` ON `Drawing` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Drawing_noteCommentId` ON `Drawing` (`noteCommentId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Drawing_noteDocumentId` ON `Drawing` (`noteDocumentId`)")
            // Reinserted with INSERT OR REPLACE as for comments, so rows sharing an entityId
            // collapse to the last one read.
            tempDrawingEntity.map {
                db.execSQL(
                    "INSERT OR REPLACE INTO Drawing (noteCommentId, noteDocumentId, left, top, pageIndex, drawingShapesXml, drawingAnnotationsJson, Id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.noteCommentId,
                        it.noteDocumentId,
                        it.left,
                        it.top,
                        it.pageIndex,
                        it.drawingShapesXml,
                        it.drawingAnnotationsJson,
                        it.Id,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }
            // Both clears come only after the two tables have been rewritten; as the other steps
            // do for their syncs, clearing the notesync and formsync timestamps resets those syncs
            // after the filtered-out rows are gone.
            AppSharedPreferences.getInstance().clearTimestampsMatching("notesync")
            AppSharedPreferences.getInstance().clearTimestampsMatching("formsync")
        }

        /**
         * Rebuilds LocalEntityToUpload keeping every existing row, with a unique index on entityId
         * alone. Because reinsertion uses INSERT OR REPLACE, rows sharing an entityId but
         * differing in uploadActionType collapse into one: the last row the cursor returned wins.
         * The entityId-only index does not last, since addProjectSelectedColumn, later in the
         * chain, replaces it with a unique index on entityId and uploadActionType.
         */
        private fun migrateLocalEntityToUpload(db: SupportSQLiteDatabase) {
            val tempLocalEntity = mutableListOf<LocalEntityTemp>()
            val tempLocalEntityQuery = "Select * from LocalEntityToUpload"
            // All rows are read before any schema change, because the DROP below would otherwise
            // lose them; unlike the comment and drawing copies, this query has no filter.
            val tempLocalEntityCursor = db.query(tempLocalEntityQuery)
            while (tempLocalEntityCursor.moveToNext()) {
                tempLocalEntity.add(
                    LocalEntityTemp(
                        entityId = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "entityId"
                        ),
                        uploadActionType = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "uploadActionType"
                        ),
                        uploadEntityType = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "uploadEntityType"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "entityVersion"
                        ),
                        transactionId = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "transactionId"
                        ),
                        dependentEntityId = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "dependentEntityId"
                        ),
                        hasFailed = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "hasFailed"
                        ),
                        linkedToEntityId = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "linkedToEntityId"
                        ),
                        projectId = SyncErrorUtils.getStringOrNull(
                            tempLocalEntityCursor, "projectId"
                        ),
                        apiVersionToSend = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "apiVersionToSend"
                        ),
                        mustWaitBeforeSending = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "mustWaitBeforeSending"
                        ),
                        Id = SyncErrorUtils.getIntOrNull(
                            tempLocalEntityCursor, "Id"
                        ),
                    )
                )
            }
            // The flags and counters are plain nullable INTEGER columns; the Id primary key is the
            // only constraint declared on the table itself.
            db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEntityToUpload_BackUp` (`entityId` TEXT, `uploadActionType` INTEGER, `uploadEntityType` TEXT, `entityVersion` INTEGER, `transactionId` TEXT, `dependentEntityId` TEXT, `hasFailed` INTEGER, `linkedToEntityId` TEXT, `projectId` TEXT, `apiVersionToSend` INTEGER, `mustWaitBeforeSending` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT)")
            db.execSQL("DROP TABLE LocalEntityToUpload")
            db.execSQL("ALTER TABLE LocalEntityToUpload_BackUp RENAME to LocalEntityToUpload")
            // Created before the rows go back in, so the unique index, not the loop, decides which
            // duplicate survives.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalEntityToUpload_entityId` ON `LocalEntityToUpload` (`entityId`)")
            // Ids are written explicitly, so AUTOINCREMENT only assigns ids to rows added after
            // the migration.
            tempLocalEntity.map {
                db.execSQL(
                    "INSERT OR REPLACE INTO LocalEntityToUpload (entityId, uploadActionType, uploadEntityType, entityVersion, transactionId, dependentEntityId, hasFailed, linkedToEntityId, projectId, apiVersionToSend, mustWaitBeforeSending, Id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.entityId,
                        it.uploadActionType,
                        it.uploadEntityType,
                        it.entityVersion,
                        it.transactionId,
                        it.dependentEntityId,
                        it.hasFailed,
                        it.linkedToEntityId,
                        it.projectId,
                        it.apiVersionToSend,
                        it.mustWaitBeforeSending,
                        it.Id
                    )
                )
            }
        }

        /**
         * Adds the User flag column, resets usersync, then continues to createFilterTable.
         * SQLite's ALTER TABLE ADD COLUMN throws when the column already exists and nothing here
         * catches it, so this step needs a User table without that column.
         */
        private fun addUserPspdfkitColumn(db: SupportSQLiteDatabase) {
            // DEFAULT 0 gives every existing User row the value 0 until the user sync writes the
            // real one.
            db.execSQL("ALTER TABLE 'User' ADD COLUMN showPSPDFKit INTEGER DEFAULT 0")

            /* Resets the user sync so the new column gets filled */
            AppSharedPreferences.getInstance().clearTimestampsMatching("usersync")

            // Called last so the Filter table and the Project isSelected steps also run when the
            // chain is entered at version 1.
            createFilterTable(db)
        }

        /**
         * Creates the Filter table and its unique entityId index only when they are missing, so
         * this step runs whether or not Filter exists, then continues to addProjectSelectedColumn.
         */
        private fun createFilterTable(db: SupportSQLiteDatabase) {
            // selected is the only NOT NULL column and has no default, so every insert into Filter
            // must supply a value for it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Filter` (`userId` TEXT, `projectId` TEXT, `type` INTEGER, `name` TEXT, `filter` TEXT, `selected` INTEGER NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Filter_entityId` ON `Filter` (`entityId`)")

            addProjectSelectedColumn(db)
        }

        /**
         * First link of the chain. The four ALTERs share one try, so if the first throws, for
         * example because MeetingReportTemplate already has isReportV2, the remaining ALTERs and
         * the reportconfigsync clear are all skipped and only a warning is logged. The rebuild
         * later recreates both template tables with these columns, so they exist afterwards either
         * way.
         */
        private fun addReportV2Columns(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("ALTER TABLE 'MeetingReportTemplate' ADD COLUMN isReportV2 INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'MeetingReportTemplate' ADD COLUMN reportV2TemplatePath TEXT")
                db.execSQL("ALTER TABLE 'ProjectReportTemplate' ADD COLUMN isReportV2 INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE 'ProjectReportTemplate' ADD COLUMN reportV2TemplatePath TEXT")

                /* To sync reports config with new columns */
                AppSharedPreferences.getInstance().clearTimestampsMatching("reportconfigsync")
            } catch (ex: Exception) {
                // Logging takes the place of rethrowing, so a failure here does not stop the
                // migration.
                ApiLogger.warnReport(
                    "migrationFrom_37_38",
                    "Catch exception while adding v2 report columns in Report template tables in the database",
                    ex,
                    true
                )
            }
            // Outside the try, so the chain continues whether or not the column additions
            // succeeded.
            migrateNotesSync(db)
        }

        /**
         * Runs no SQL of its own: it clears the notesync timestamps and continues with
         * addProjectLastSyncDate.
         */
        private fun migrateNotesSync(db: SupportSQLiteDatabase) {
            AppSharedPreferences.getInstance().clearTimestampsMatching("notesync")

            addProjectLastSyncDate(db)
        }

        /**
         * Adds lastSyncDate to Project with existing rows set to 0, then continues; the rebuild
         * later copies Project again and writes 0 into this column for every row.
         */
        private fun addProjectLastSyncDate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'Project' ADD COLUMN 'lastSyncDate' INTEGER DEFAULT 0")

            addProjectHideParticipantColumn(db)
        }

        /**
         * Final step of every chain: adds isSelected to Project, marks the current project as
         * selected, and swaps the LocalEntityToUpload unique index. It runs after the rebuild has
         * recreated Project without isSelected, so the column is added to the rebuilt table and is
         * not dropped again.
         */
        private fun addProjectSelectedColumn(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'Project' ADD COLUMN isSelected INTEGER DEFAULT 0")

            try {
                // Any exception while reading the current project id or updating the row is logged
                // and swallowed, leaving isSelected at its default 0 on every row.
                val projectId = SolreFenApplication.getCurrentProjectId()
                // Skips the update when the id is null, empty, or equal to the all-zero id string
                // compared ignoring case. Example: with current id p1, the row whose entityId is
                // p1 gets isSelected 1 and every other row keeps 0.
                if (!projectId.isNullOrEmpty() && !projectId.equals(
                        "00000000-0000-0000-0000-000000000000", true
                    )
                ) {
                    // The id is bound as an argument rather than pasted into the SQL; an id with
                    // no matching row updates nothing.
                    db.execSQL("UPDATE 'Project' set isSelected = 1 where entityId = ?", arrayOf(projectId))
                }
            } catch (exception: Exception) {
                ApiLogger.warnReport(
                    "migrationFrom_3-4",
                    "Catch exception while setting the current project id preference value to isSelected column of Project Table.",
                    exception,
                    true
                )
            }
            // Drops the entityId-only unique index that migrateLocalEntityToUpload created; the
            // new unique index on entityId plus uploadActionType allows one row per entity and
            // action type, so the same entityId with action types 1 and 2 can coexist.
            db.execSQL("DROP INDEX IF EXISTS index_LocalEntityToUpload_entityId")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalEntityToUpload_entityId_uploadActionType` ON `LocalEntityToUpload` (`entityId`, `uploadActionType`)")
        }

        /**
         * Adds hideParticipantVisibility to Project, clears projectsync, then continues with the
         * Drawing column.
         */
        private fun addProjectHideParticipantColumn(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'Project' ADD COLUMN 'hideParticipantVisibility' INTEGER DEFAULT 0")

            /* To sync project entity to get hideParticipantVisibility */
            AppSharedPreferences.getInstance().clearTimestampsMatching("projectsync")

            addDrawingAnnotationsColumn(db)
        }

        /**
         * Adds drawingAnnotationsJson to Drawing, clears notesync, then hands over to the rebuild,
         * whose Drawing copy reads this column.
         */
        private fun addDrawingAnnotationsColumn(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'Drawing' ADD COLUMN 'drawingAnnotationsJson' TEXT")

            /* To sync notes to get drawingAnnotationsJson */
            AppSharedPreferences.getInstance().clearTimestampsMatching("notesync")

            rebuildEntityIndexesAndTables(db)
        }

        /* Recreates the entityId indexes and rebuilds several tables, copying back the rows read before */
        private fun rebuildEntityIndexesAndTables(db: SupportSQLiteDatabase) {
            // Column additions come first; as with every ALTER TABLE ADD COLUMN here, SQLite
            // throws when a column already exists, and none of these is inside a try.
            db.execSQL("ALTER TABLE 'ReportColumnDefNote' ADD COLUMN 'entityDiscriminator' TEXT")
            db.execSQL("ALTER TABLE 'ReportColumnDefParticipant' ADD COLUMN 'entityDiscriminator' TEXT")

            // isVisible has no DEFAULT, so existing ReportColumnDefParticipant rows get NULL.
            db.execSQL("ALTER TABLE 'ReportColumnDefParticipant' ADD COLUMN 'isVisible' INTEGER")

            // Both template tables are dropped and recreated further down with entityDiscriminator
            // in their schema, so these two added columns only last until then.
            db.execSQL("ALTER TABLE 'ProjectReportTemplate' ADD COLUMN 'entityDiscriminator' TEXT")
            db.execSQL("ALTER TABLE 'MeetingReportTemplate' ADD COLUMN 'entityDiscriminator' TEXT")

            // Removes six older index names; IF EXISTS lets this run whether or not a given
            // database ever had them.
            db.execSQL("DROP INDEX IF EXISTS folderVisibility_folderId_invitedUserId_isDeleted")
            db.execSQL("DROP INDEX IF EXISTS noteComment_noteId_isFirst")
            db.execSQL("DROP INDEX IF EXISTS noteInCharge_noteId_isDeleted")
            db.execSQL("DROP INDEX IF EXISTS document_folderId_isDeleted_isArchived")
            db.execSQL("DROP INDEX IF EXISTS noteDocument_documentId_isDeleted")
            db.execSQL("DROP INDEX IF EXISTS noteDocument_noteId_isDeleted")

            // DocumentPreload gains entityId, isDeleted and entityVersion; existing rows get NULL
            // in all three.
            db.execSQL("ALTER TABLE 'DocumentPreload' ADD COLUMN 'entityId' TEXT")
            db.execSQL("ALTER TABLE 'DocumentPreload' ADD COLUMN 'isDeleted' INTEGER")
            db.execSQL("ALTER TABLE 'DocumentPreload' ADD COLUMN 'entityVersion' INTEGER")

            // Tags gains two columns here, but Tags is dropped and recreated later in this method
            // with both columns in its schema.
            db.execSQL("ALTER TABLE 'Tags' ADD COLUMN 'entityCreationDate' TEXT")
            db.execSQL("ALTER TABLE 'Tags' ADD COLUMN 'entityCreationUser' TEXT")

            // From here each pair drops and recreates a UNIQUE index on entityId. SQLite refuses
            // to build a unique index when two rows share a non-NULL entityId, and except for the
            // three pairs inside try blocks the exception propagates and stops the migration. Rows
            // with NULL entityId never conflict.
            db.execSQL("DROP INDEX IF EXISTS index_Activt_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Activt_entityId ON Activt (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ContactDetails_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ContactDetails_entityId ON ContactDetails (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ContactIssueType_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ContactIssueType_entityId ON ContactIssueType (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_CustomField_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_CustomField_entityId ON CustomField (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_CustomFieldItem_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_CustomFieldItem_entityId ON CustomFieldItem (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Document_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Document_entityId ON Document (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Page_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Page_entityId ON Page (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Version_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Version_entityId ON Version (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Folder_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Folder_entityId ON Folder (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FolderVisibility_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FolderVisibility_entityId ON FolderVisibility (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Form_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Form_entityId ON Form (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormFilterCombination_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormFilterCombination_entityId ON FormFilterCombination (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormFilterProperty_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormFilterProperty_entityId ON FormFilterProperty (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormItem_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormItem_entityId ON FormItem (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormQuestion_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormQuestion_entityId ON FormQuestion (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormSection_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormSection_entityId ON FormSection (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormSectionRule_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormSectionRule_entityId ON FormSectionRule (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormSignature_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormSignature_entityId ON FormSignature (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormSignatureRule_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormSignatureRule_entityId ON FormSignatureRule (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_FormTemplate_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_FormTemplate_entityId ON FormTemplate (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Signature_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Signature_entityId ON Signature (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Tags_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Tags_entityId ON Tags (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_TemplateTag_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_TemplateTag_entityId ON TemplateTag (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_License_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_License_entityId ON License (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_LicensePackage_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_LicensePackage_entityId ON LicensePackage (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ModuleEntity_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ModuleEntity_entityId ON ModuleEntity (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Meeting_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Meeting_entityId ON Meeting (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_MeetingConcern_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_MeetingConcern_entityId ON MeetingConcern (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_MeetingDocument_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_MeetingDocument_entityId ON MeetingDocument (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Drawing_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Drawing_entityId ON Drawing (entityId)")
            // LinkedFormItem is handled in try: if dropping or creating its index throws, for
            // instance because the table does not exist, the catch creates the table and its three
            // indexes instead.
            try {
                db.execSQL("DROP INDEX IF EXISTS index_LinkedFormItem_entityId")
                db.execSQL("CREATE UNIQUE INDEX index_LinkedFormItem_entityId ON LinkedFormItem (entityId)")
            } catch (ex: Exception) {
                // A table created here is empty, so the LinkedFormItem copy further down reads no
                // rows from it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LinkedFormItem` (`noteBaseId` TEXT, `parentNoteId` TEXT, `formItemId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LinkedFormItem_entityId` ON `LinkedFormItem` (`entityId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LinkedFormItem_noteBaseId` ON `LinkedFormItem` (`noteBaseId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LinkedFormItem_parentNoteId` ON `LinkedFormItem` (`parentNoteId`)")
            }
            db.execSQL("DROP INDEX IF EXISTS index_Note_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Note_entityId ON Note (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_NoteComment_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_NoteComment_entityId ON NoteComment (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_NoteDocument_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_NoteDocument_entityId ON NoteDocument (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_NoteInCharge_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_NoteInCharge_entityId ON NoteInCharge (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ProcessStatusHistory_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ProcessStatusHistory_entityId ON ProcessStatusHistory (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Package_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Package_entityId ON Package (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_PackageModule_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_PackageModule_entityId ON PackageModule (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Person_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Person_entityId ON Person (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_Chapter_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Chapter_entityId ON Chapter (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_IssueType_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_IssueType_entityId ON IssueType (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_IssueTypeNoteSubject_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_IssueTypeNoteSubject_entityId ON IssueTypeNoteSubject (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_NoteProjectStatus_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_NoteProjectStatus_entityId ON NoteProjectStatus (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ParentCell_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ParentCell_entityId ON ParentCell (entityId)")
            // This Project index disappears when Project is dropped further down and is created
            // again after the Project rebuild.
            db.execSQL("DROP INDEX IF EXISTS index_Project_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_Project_entityId ON Project (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_ProjectVisibility_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ProjectVisibility_entityId ON ProjectVisibility (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_SubCell_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_SubCell_entityId ON SubCell (entityId)")
            // Only this pair logs instead of recovering: a duplicate entityId in
            // LocalEntityToUpload makes the unique index fail, the warning is logged, and
            // migrateLocalEntityToUpload later removes the duplicates through INSERT OR REPLACE.
            try {
                db.execSQL("DROP INDEX IF EXISTS index_LocalEntityToUpload_entityId")
                db.execSQL("CREATE UNIQUE INDEX index_LocalEntityToUpload_entityId ON LocalEntityToUpload (entityId)")
            } catch (ex: Exception) {
                ApiLogger.warnReport(
                    "migrationFrom_41_1",
                    "Catch exception - While droping and adding entityID index on LocalEntityToUpload table",
                    ex,
                    true
                )
            }
            db.execSQL("DROP INDEX IF EXISTS index_AccessRightEntity_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_AccessRightEntity_entityId ON AccessRightEntity (entityId)")
            db.execSQL("DROP INDEX IF EXISTS index_User_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_User_entityId ON User (entityId)")
            // Employee follows the LinkedFormItem pattern: on failure the catch creates the table
            // and its indexes; either way Employee is dropped and recreated empty further down.
            try {
                db.execSQL("DROP INDEX IF EXISTS index_Employee_entityId")
                db.execSQL("CREATE UNIQUE INDEX index_Employee_entityId ON Employee (entityId)")
            } catch (ex: Exception) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Employee` (`name` TEXT, `projectId` TEXT, `email` TEXT, `jobTitle` TEXT, `companyName` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Employee_entityId` ON `Employee` (`entityId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Employee_projectId` ON `Employee` (`projectId`)")
            }

            db.execSQL("DROP INDEX IF EXISTS index_MeetingReportTemplate_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_MeetingReportTemplate_entityId ON MeetingReportTemplate (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ProjectReportTemplate_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ProjectReportTemplate_entityId ON ProjectReportTemplate (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportColumnDefNote_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportColumnDefNote_entityId ON ReportColumnDefNote (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportColumnDefParticipant_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportColumnDefParticipant_entityId ON ReportColumnDefParticipant (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportGroupAndSort_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportGroupAndSort_entityId ON ReportGroupAndSort (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportLogo_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportLogo_entityId ON ReportLogo (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportNoteColumn_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportNoteColumn_entityId ON ReportNoteColumn (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportParticipantColumn_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportParticipantColumn_entityId ON ReportParticipantColumn (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_ReportRequest_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_ReportRequest_entityId ON ReportRequest (entityId)")

            db.execSQL("DROP INDEX IF EXISTS index_NoteBaseLink_entityId")
            db.execSQL("CREATE UNIQUE INDEX index_NoteBaseLink_entityId ON NoteBaseLink (entityId)")

            // Unlike the other indexes this one has no DROP before it and no IF NOT EXISTS, so it
            // needs the index to be absent, and duplicate noteId values in NoteToMarkAsRead would
            // also make it fail.
            db.execSQL("CREATE UNIQUE INDEX index_NoteToMarkAsRead_noteId ON NoteToMarkAsRead (noteId)")

            // The unique index on documentId and noteId is created before the single-column
            // documentId index is dropped; a documentId may then repeat as long as each pair with
            // noteId is distinct.
            db.execSQL("CREATE UNIQUE INDEX index_ReportRequestNote_documentId_noteId ON ReportRequestNote (documentId, noteId)")
            db.execSQL("DROP INDEX IF EXISTS index_ReportRequestNote_documentId")

            // MeetingPreload, DocumentPreload and DocumentManuallyUnloaded get unique indexes on
            // their reference column, so each meeting or document can appear at most once in its
            // table.
            db.execSQL("DROP INDEX IF EXISTS index_MeetingPreload_meetingId")
            db.execSQL("CREATE UNIQUE INDEX index_MeetingPreload_meetingId ON MeetingPreload (meetingId)")

            db.execSQL("DROP INDEX IF EXISTS index_DocumentPreload_documentId")
            db.execSQL("CREATE UNIQUE INDEX index_DocumentPreload_documentId ON DocumentPreload (documentId)")

            db.execSQL("DROP INDEX IF EXISTS index_DocumentManuallyUnloaded_documentId")
            db.execSQL("CREATE UNIQUE INDEX index_DocumentManuallyUnloaded_documentId ON DocumentManuallyUnloaded (documentId)")

            // Project is rebuilt by an SQL copy rather than through memory. The backup has no
            // isSelected column, which addProjectSelectedColumn adds at the end of the chain, and
            // its Id is INTEGER PRIMARY KEY without AUTOINCREMENT.
            db.execSQL("CREATE TABLE Project_Backup (code TEXT, fromDemo INTEGER, endDate INTEGER, lastSyncDate INTEGER, entityId TEXT, isActive INTEGER, entityCreationDate INTEGER, logoUrl TEXT, entityVersion INTEGER, lastOpenedDate INTEGER, isDeleted INTEGER, name TEXT, Id INTEGER PRIMARY KEY, startDate INTEGER, hideParticipantVisibility INTEGER, hasToBeSynced INTEGER)")
            // The SELECT lists columns in the backup's order and writes the literal 0 into
            // lastSyncDate and hideParticipantVisibility, so any value the earlier steps or a sync
            // stored in those columns becomes 0 for every project.
            db.execSQL("INSERT INTO Project_Backup SELECT code, fromDemo, endDate, 0, entityId, isActive, entityCreationDate, logoUrl, entityVersion, lastOpenedDate, isDeleted, name, Id, startDate, 0, hasToBeSynced FROM Project")
            // Dropping Project also removes the index_Project_entityId created above, which is why
            // the CREATE after the rename needs no IF NOT EXISTS.
            db.execSQL("DROP TABLE Project")
            db.execSQL("ALTER TABLE Project_Backup RENAME to Project")
            db.execSQL("CREATE UNIQUE INDEX index_Project_entityId ON Project (entityId)")

            // Clearing projectsync follows the zeroing of lastSyncDate and
            // hideParticipantVisibility in the copy above.
            AppSharedPreferences.getInstance().clearTimestampsMatching("projectsync")

            // Starts false and turns true only in the cellId catch below; a single failing row is
            // enough to clear formsync once, after all rows are written back.
            var hasToResetFormSync = false
            val tempFormEntity = mutableListOf<FormTemp>()
            val formTempQuery = "Select * from Form"
            // Reads every Form row, deleted or not, into FormTemp objects before Form is dropped;
            // date-like fields go through getLongOrNull while flags and counters go through
            // getIntOrNull.
            val formCursor = db.query(formTempQuery)
            while (formCursor.moveToNext()) {
                tempFormEntity.add(
                    FormTemp(
                        formStatus = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "formStatus"
                        ),
                        templateType = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "templateType"
                        ),
                        language = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "language"
                        ),
                        isConform = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "isConform"
                        ),
                        isSignatureAllowed = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "isSignatureAllowed"
                        ),
                        templateId = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "templateId"
                        ),
                        mustDisplayElementsCode = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "mustDisplayElementsCode"
                        ),
                        report = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "report"
                        ),
                        doneDate = SyncErrorUtils.getLongOrNull(
                            formCursor,
                            "doneDate"
                        ),
                        cellId = try {
                            SyncErrorUtils.getStringOrNull(
                                formCursor, "cellId"
                            )
                        } catch (ex: Exception) {
                            /* A failed cellId read resets the form sync below */
                            hasToResetFormSync = true
                            null
                        },
                        codeNum = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "codeNum"
                        ),
                        date = SyncErrorUtils.getLongOrNull(
                            formCursor,
                            "date"
                        ),
                        modificationDate = SyncErrorUtils.getLongOrNull(
                            formCursor,
                            "modificationDate"
                        ),
                        fromId = SyncErrorUtils.getStringOrNull(
                            formCursor, "fromId"
                        ),
                        subject = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "subject"
                        ),
                        projectId = SyncErrorUtils.getStringOrNull(
                            formCursor, "projectId"
                        ),
                        isArchived = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "isArchived"
                        ),
                        archivedDate = SyncErrorUtils.getLongOrNull(
                            formCursor,
                            "archivedDate"
                        ),
                        isUrgent = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "isUrgent"
                        ),
                        dueDate = SyncErrorUtils.getLongOrNull(
                            formCursor,
                            "dueDate"
                        ),
                        issueTypeId = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "issueTypeId"
                        ),
                        meetingId = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "meetingId"
                        ),
                        numberCreation = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "numberCreation"
                        ),
                        numberModification = SyncErrorUtils.getStringOrNull(
                            formCursor, "numberModification"
                        ),
                        occurrenceCreation = SyncErrorUtils.getIntOrNull(
                            formCursor, "occurrenceCreation"
                        ),
                        occurrenceModification = SyncErrorUtils.getIntOrNull(
                            formCursor, "occurrenceModification"
                        ),
                        meetingNumSeq = SyncErrorUtils.getIntOrNull(
                            formCursor, "meetingNumSeq"
                        ),
                        projectNumSeq = SyncErrorUtils.getIntOrNull(
                            formCursor, "projectNumSeq"
                        ),
                        code = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "code"
                        ),
                        isReadOnly = SyncErrorUtils.getIntOrNull(
                            formCursor, "isReadOnly"
                        ),
                        noteType = SyncErrorUtils.getStringOrNull(
                            formCursor, "noteType"
                        ),
                        languageId = SyncErrorUtils.getStringOrNull(
                            formCursor, "languageId"
                        ),
                        source = SyncErrorUtils.getStringOrNull(
                            formCursor, "source"
                        ),
                        _id = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "_id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            formCursor,
                            "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            formCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            formCursor,
                            "isDeleted"
                        ),
                    )
                )
            }
            // The new Form schema keeps _id as the AUTOINCREMENT primary key and has no NOT NULL
            // columns, so FormTemp rows with null fields can all be reinserted.
            db.execSQL("CREATE TABLE Form_Backup (formStatus INTEGER, templateType INTEGER, language TEXT, isConform INTEGER, isSignatureAllowed INTEGER, templateId TEXT, mustDisplayElementsCode INTEGER, report TEXT, doneDate INTEGER, cellId TEXT, codeNum TEXT, date INTEGER, modificationDate INTEGER, fromId TEXT, subject TEXT, projectId TEXT, isArchived INTEGER, archivedDate INTEGER, isUrgent INTEGER, dueDate INTEGER, issueTypeId TEXT, meetingId TEXT, numberCreation TEXT, numberModification TEXT, occurrenceCreation INTEGER, occurrenceModification INTEGER, meetingNumSeq INTEGER, projectNumSeq INTEGER, code TEXT, isReadOnly INTEGER, noteType TEXT, languageId TEXT, source TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE Form")
            db.execSQL("ALTER TABLE Form_Backup RENAME to Form")
            // The unique entityId index and five lookup indexes are built on the empty table, so
            // they are checked row by row during the inserts.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_Form_entityId ON Form (entityId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Form_cellId ON Form (cellId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Form_fromId ON Form (fromId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Form_projectId ON Form (projectId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Form_issueTypeId ON Form (issueTypeId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Form_meetingId ON Form (meetingId)")
            // Plain INSERT, not OR REPLACE: rows keep their old _id values, and a repeated
            // non-NULL entityId would throw. The unique index built on Form earlier in this method
            // already rejected such duplicates, so the rows read here cannot contain them.
            tempFormEntity.map {
                db.execSQL(
                    "INSERT INTO Form (formStatus, templateType, language, isConform, isSignatureAllowed, templateId, mustDisplayElementsCode, report, doneDate, cellId, codeNum, date, modificationDate, fromId, subject, projectId, isArchived, archivedDate, isUrgent, dueDate, issueTypeId, meetingId, numberCreation, numberModification, occurrenceCreation, occurrenceModification, meetingNumSeq, projectNumSeq, code, isReadOnly, noteType, languageId, source, _id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.formStatus,
                        it.templateType,
                        it.language,
                        it.isConform,
                        it.isSignatureAllowed,
                        it.templateId,
                        it.mustDisplayElementsCode,
                        it.report,
                        it.doneDate,
                        it.cellId,
                        it.codeNum,
                        it.date,
                        it.modificationDate,
                        it.fromId,
                        it.subject,
                        it.projectId,
                        it.isArchived,
                        it.archivedDate,
                        it.isUrgent,
                        it.dueDate,
                        it.issueTypeId,
                        it.meetingId,
                        it.numberCreation,
                        it.numberModification,
                        it.occurrenceCreation,
                        it.occurrenceModification,
                        it.meetingNumSeq,
                        it.projectNumSeq,
                        it.code,
                        it.isReadOnly,
                        it.noteType,
                        it.languageId,
                        it.source,
                        it._id,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }

            if (hasToResetFormSync) {
                AppSharedPreferences.getInstance().clearTimestampsMatching("formsync")
            }

            // Activt, both report template tables, Employee, NoteProjectStatus, CustomField, Tags
            // and TemplateTag are rebuilt without copying rows: the backup table is created empty,
            // the old one dropped, and each rebuild is followed by a clear of the matching sync
            // timestamps.
            db.execSQL("CREATE TABLE IF NOT EXISTS Activt_Backup (projectId TEXT, assignerUserId TEXT, createdAt INTEGER, status INTEGER, type INTEGER, metaData TEXT, templateData TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE Activt")
            db.execSQL("ALTER TABLE Activt_Backup RENAME to Activt")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_Activt_entityId ON Activt (entityId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Activt_projectId ON Activt (projectId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Activt_assignerUserId ON Activt (assignerUserId)")

            // The activitysync clear pairs with the Activt table having just been emptied.
            AppSharedPreferences.getInstance().clearTimestampsMatching("activitysync")

            // The recreated ProjectReportTemplate contains entityDiscriminator, isReportV2 and
            // reportV2TemplatePath, so these columns exist after the chain even when
            // addReportV2Columns skipped its ALTERs.
            db.execSQL("CREATE TABLE IF NOT EXISTS ProjectReportTemplate_BackUp (code TEXT, isSystem INTEGER, name TEXT, noteList INTEGER, commentAuthor INTEGER, planPreviewPin INTEGER, notesDetail INTEGER, isOnePointPerPage INTEGER, hasSubjectLikeRow INTEGER, isPictureA5 INTEGER, joinOriginalPlanSize INTEGER, joinExcel INTEGER, hasAdditionalInformation INTEGER, additionalInformation TEXT, hideDateTimePhoto INTEGER, coverPdfPath TEXT, userId TEXT, companyId TEXT, isReportActive INTEGER, entityDiscriminator TEXT, isReportV2 INTEGER, reportV2TemplatePath TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE ProjectReportTemplate")
            db.execSQL("ALTER TABLE ProjectReportTemplate_BackUp RENAME to ProjectReportTemplate")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_ProjectReportTemplate_entityId ON ProjectReportTemplate (entityId)")

            // MeetingReportTemplate gets the same treatment plus its four meeting-specific flag
            // columns; both template tables are emptied before the single reportconfigsync clear
            // below.
            db.execSQL("CREATE TABLE IF NOT EXISTS MeetingReportTemplate_BackUp (hasMeetingHeader INTEGER, hasMeetingFooter INTEGER, hasParticipants INTEGER, hasTransferredDocs INTEGER, code TEXT, isSystem INTEGER, name TEXT, noteList INTEGER, commentAuthor INTEGER, planPreviewPin INTEGER, notesDetail INTEGER, isOnePointPerPage INTEGER, hasSubjectLikeRow INTEGER, isPictureA5 INTEGER, joinOriginalPlanSize INTEGER, joinExcel INTEGER, hasAdditionalInformation INTEGER, additionalInformation TEXT, hideDateTimePhoto INTEGER, coverPdfPath TEXT, userId TEXT, companyId TEXT, isReportActive INTEGER, entityDiscriminator TEXT, isReportV2 INTEGER, reportV2TemplatePath TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE MeetingReportTemplate")
            db.execSQL("ALTER TABLE MeetingReportTemplate_BackUp RENAME to MeetingReportTemplate")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_MeetingReportTemplate_entityId ON MeetingReportTemplate (entityId)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("reportconfigsync")

            // Employee is recreated empty here even when the catch earlier in this method has just
            // created it.
            db.execSQL("CREATE TABLE IF NOT EXISTS Employee_Backup (name TEXT, projectId TEXT, email TEXT, jobTitle TEXT, companyName TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE Employee")
            db.execSQL("ALTER TABLE Employee_Backup RENAME to Employee")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_Employee_entityId ON Employee (entityId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Employee_projectId ON Employee (projectId)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("projectusersync")

            // NoteProjectStatus is recreated empty with a lookup index on projectId, and
            // noteprojectstatussync is cleared afterwards.
            db.execSQL("CREATE TABLE IF NOT EXISTS NoteProjectStatus_Backup (projectId TEXT, isDisabled INTEGER, code TEXT, name TEXT, displayOrder INTEGER, isOnlyUsedByMeetingManager INTEGER, color TEXT, isTodo INTEGER, isDone INTEGER, isBlocked INTEGER, doneAction INTEGER, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE NoteProjectStatus")
            db.execSQL("ALTER TABLE NoteProjectStatus_Backup RENAME to NoteProjectStatus")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_NoteProjectStatus_entityId ON NoteProjectStatus (entityId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_NoteProjectStatus_projectId ON NoteProjectStatus (projectId)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("noteprojectstatussync")

            val tempLinkedFormQuery = "Select * from LinkedFormItem"
            val tempLinkedFormItemEntity = mutableListOf<LinkedFormItemTemp>()
            // Every LinkedFormItem row is copied through memory, deleted ones included; the table
            // may be the one the catch above created empty.
            val linkedFormItemCursor = db.query(tempLinkedFormQuery)
            while (linkedFormItemCursor.moveToNext()) {
                tempLinkedFormItemEntity.add(
                    LinkedFormItemTemp(
                        noteBaseId = SyncErrorUtils.getStringOrNull(
                            linkedFormItemCursor,
                            "noteBaseId"
                        ),
                        parentNoteId = SyncErrorUtils.getStringOrNull(
                            linkedFormItemCursor,
                            "parentNoteId"
                        ),
                        formItemId = SyncErrorUtils.getStringOrNull(
                            linkedFormItemCursor,
                            "formItemId"
                        ),
                        Id = SyncErrorUtils.getIntOrNull(
                            linkedFormItemCursor,
                            "Id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            linkedFormItemCursor,
                            "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            linkedFormItemCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            linkedFormItemCursor,
                            "isDeleted"
                        ),
                    )
                )
            }

            // Rebuilt with the same columns and the three indexes the catch above would also
            // create, so both paths end with the same table shape.
            db.execSQL("CREATE TABLE IF NOT EXISTS LinkedFormItem_Backup (noteBaseId TEXT, parentNoteId TEXT, formItemId TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE LinkedFormItem")
            db.execSQL("ALTER TABLE LinkedFormItem_Backup RENAME to LinkedFormItem")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_LinkedFormItem_entityId ON LinkedFormItem (entityId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_LinkedFormItem_noteBaseId ON LinkedFormItem (noteBaseId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_LinkedFormItem_parentNoteId ON LinkedFormItem (parentNoteId)")
            // Plain INSERT keeping old Ids; entityId duplicates were already ruled out by the
            // unique index built earlier in this method, or the table is new.
            tempLinkedFormItemEntity.map {
                db.execSQL(
                    "INSERT INTO LinkedFormItem (noteBaseId, parentNoteId, formItemId, Id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.noteBaseId,
                        it.parentNoteId,
                        it.formItemId,
                        it.Id,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }

            // CustomField is recreated empty, with its lookup index on the project column.
            db.execSQL("CREATE TABLE IF NOT EXISTS CustomField_Backup (project TEXT, type INTEGER, isActive INTEGER, template TEXT, isFirst INTEGER, title TEXT, Id INTEGER PRIMARY KEY AUTOINCREMENT, entityId TEXT, entityVersion INTEGER, isDeleted INTEGER)")
            db.execSQL("DROP TABLE CustomField")
            db.execSQL("ALTER TABLE CustomField_Backup RENAME to CustomField")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomField_entityId` ON `CustomField` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomField_project` ON `CustomField` (`project`)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("customfieldsync")

            /* Only signatures with entityVersion 0 are restored */
            val tempSignatureQuery = "Select * from Signature where entityVersion = ?"
            val tempSignatureEntity = mutableListOf<SignatureTemp>()
            // Rows whose entityVersion is NULL also fail the = ? test. With rows at versions 0, 3
            // and NULL, only the version-0 row is read and restored.
            val signatureCursor = db.query(tempSignatureQuery, arrayOf(0))
            while (signatureCursor.moveToNext()) {
                tempSignatureEntity.add(
                    SignatureTemp(
                        displayName = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "displayName"
                        ),
                        email = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "email"
                        ),
                        role = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "role"
                        ),
                        company = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "company"
                        ),
                        signatureDrawing = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "signatureDrawing"
                        ),
                        signatureDate = SyncErrorUtils.getIntOrNull(
                            signatureCursor, "signatureDate"
                        ),
                        entityCreationDate = SyncErrorUtils.getIntOrNull(
                            signatureCursor, "entityCreationDate"
                        ),
                        entityCreationUser = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "entityCreationUser"
                        ),
                        id = SyncErrorUtils.getIntOrNull(
                            signatureCursor, "_id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            signatureCursor, "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            signatureCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            signatureCursor, "isDeleted"
                        )
                    )
                )
            }

            // Signature's key column is _id, unlike the Id used by most tables here, and the
            // SignatureTemp field that holds it is named id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Signature_Backup` (`displayName` TEXT, `email` TEXT, `role` TEXT, `company` TEXT, `signatureDrawing` TEXT, `signatureDate` INTEGER, `entityCreationDate` INTEGER, `entityCreationUser` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("DROP TABLE Signature")
            db.execSQL("ALTER TABLE Signature_Backup RENAME to Signature")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Signature_entityId` ON `Signature` (`entityId`)")

            tempSignatureEntity.map {
                db.execSQL(
                    "INSERT INTO Signature (displayName, email, role, company, signatureDrawing, signatureDate, entityCreationDate, entityCreationUser, _id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.displayName,
                        it.email,
                        it.role,
                        it.company,
                        it.signatureDrawing,
                        it.signatureDate,
                        it.entityCreationDate,
                        it.entityCreationUser,
                        it.id,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }

            // Comes after the reinsertion, pairing the entityVersion filter above with a
            // signaturesync reset.
            AppSharedPreferences.getInstance().clearTimestampsMatching("signaturesync")

            // LocalEntityToUpload is rebuilt here, after the attempt in the try above to put a
            // unique entityId index on it.
            migrateLocalEntityToUpload(db)

            // Tags is recreated empty with the two columns added at the start of this method now
            // in its schema, plus lookup indexes on name, companyId and isSelected.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Tags_Backup` (`name` TEXT, `companyId` TEXT, `entityCreationDate` TEXT, `entityCreationUser` TEXT, `isSelected` INTEGER, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("DROP TABLE Tags")
            db.execSQL("ALTER TABLE Tags_Backup RENAME to Tags")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Tags_entityId` ON `Tags` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_name` ON `Tags` (`name`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_companyId` ON `Tags` (`companyId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tags_isSelected` ON `Tags` (`isSelected`)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("tagsync")

            // TemplateTag is recreated empty, and formtemplatesync is cleared afterwards.
            db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateTag_BackUp` (`templateId` TEXT, `tagId` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("DROP TABLE TemplateTag")
            db.execSQL("ALTER TABLE TemplateTag_BackUp RENAME to TemplateTag")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TemplateTag_entityId` ON `TemplateTag` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateTag_templateId` ON `TemplateTag` (`templateId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateTag_tagId` ON `TemplateTag` (`tagId`)")

            AppSharedPreferences.getInstance().clearTimestampsMatching("formtemplatesync")

            val tempCustomFieldItemQuery =
                "Select * from CustomFieldItem where entityVersion = ?"
            val tempCustomFieldItemEntity = mutableListOf<CustomItemTemp>()
            // Uses the same entityVersion = 0 filter as Signature, so items at any other version
            // or with NULL are left out of the rebuilt CustomFieldItem table.
            val customFieldItemCursor = db.query(tempCustomFieldItemQuery, arrayOf(0))
            while (customFieldItemCursor.moveToNext()) {
                tempCustomFieldItemEntity.add(
                    CustomItemTemp(
                        noteBaseId = SyncErrorUtils.getStringOrNull(
                            customFieldItemCursor,
                            "noteBaseId"
                        ),
                        customFieldId = SyncErrorUtils.getStringOrNull(
                            customFieldItemCursor,
                            "customFieldId"
                        ),
                        value = SyncErrorUtils.getStringOrNull(
                            customFieldItemCursor,
                            "value"
                        ),
                        id = SyncErrorUtils.getIntOrNull(
                            customFieldItemCursor,
                            "Id"
                        ),
                        entityId = SyncErrorUtils.getStringOrNull(
                            customFieldItemCursor,
                            "entityId"
                        ),
                        entityVersion = SyncErrorUtils.getIntOrNull(
                            customFieldItemCursor, "entityVersion"
                        ),
                        isDeleted = SyncErrorUtils.getIntOrNull(
                            customFieldItemCursor,
                            "isDeleted"
                        ),
                    )
                )
            }

            // Rebuilt with the unique entityId index and lookup indexes on noteBaseId and
            // customFieldId before the kept rows go back in.
            db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFieldItem_BackUp` (`noteBaseId` TEXT, `customFieldId` TEXT, `value` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` TEXT, `entityVersion` INTEGER, `isDeleted` INTEGER)")
            db.execSQL("DROP TABLE CustomFieldItem")
            db.execSQL("ALTER TABLE CustomFieldItem_BackUp RENAME to CustomFieldItem")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomFieldItem_entityId` ON `CustomFieldItem` (`entityId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFieldItem_noteBaseId` ON `CustomFieldItem` (`noteBaseId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFieldItem_customFieldId` ON `CustomFieldItem` (`customFieldId`)")

            // Plain INSERT with the old Id values; the table was just emptied, so no older row can
            // collide with them.
            tempCustomFieldItemEntity.map {
                db.execSQL(
                    "INSERT INTO CustomFieldItem (noteBaseId, customFieldId, value, Id, entityId, entityVersion, isDeleted) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(
                        it.noteBaseId,
                        it.customFieldId,
                        it.value,
                        it.id,
                        it.entityId,
                        it.entityVersion,
                        it.isDeleted
                    )
                )
            }

            // notesync is cleared here and again inside migrateNoteCommentAndDrawing, so one pass
            // of the chain clears it several times.
            AppSharedPreferences.getInstance().clearTimestampsMatching("notesync")

            // Comments and drawings are rebuilt after their entityId unique indexes were recreated
            // above, which is where duplicate entityIds would already have stopped the migration.
            migrateNoteCommentAndDrawing(db)

            // Hands control to the tail of the chain: the User flag column, the Filter table, then
            // Project isSelected.
            addUserPspdfkitColumn(db)
        }

        /**
         * Builds a database under the given file name and replaces instance with it. A null or
         * empty name returns at once and leaves instance, open or not, exactly as it was. This
         * method does not close any previous instance.
         */
        fun open(context: Context, dataBaseName: String?) {
            if (dataBaseName.isNullOrEmpty()) return
            // Room chooses migrations by their start and end versions, not by their order in
            // addMigrations, so the list order below does not decide which runs.
            // allowMainThreadQueries turns off Room's check that throws on UI-thread queries.
            // build does not open the file yet; migrations run on first access.
            instance = Room.databaseBuilder(
                context, SolrefenDatabase::class.java, dataBaseName
            )
                .addMigrations(
                    MIGRATION_37_38,
                    MIGRATION_38_39,
                    MIGRATION_39_40,
                    MIGRATION_40_41,
                    MIGRATION_41_42,
                    MIGRATION_42_43,
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4
                )
                .allowMainThreadQueries()
                .build()

            // The ?. call runs on the database just built; since build does not open the file, any
            // database access made while registering priorities is what first opens it and runs
            // the migrations.
            instance?.registerEntityTables()
            // Sent on every call, once for each database created, so that caches built on the
            // previous database are dropped.
            BroadcastUtils.sendBroadcast(BroadcastUtils.ACTION_INVALIDATE_CACHES)
        }

        /**
         * Closes the database but keeps the reference, so instance stays non-null after closing
         * and isOpen reports false.
         */
        fun close() {
            // The isOpen check means close is called only on a non-null, open database, so calling
            // this twice does nothing the second time.
            if (instance?.isOpen == true) {
                instance?.close()
            }
        }

        /**
         * Returns false both before the first open and after close, because a null instance and a
         * closed one both fail the == true test.
         */
        fun isOpen(): Boolean = instance?.isOpen == true
    }
}
