/*
 * Builds older database files by hand and checks that opening them through the application
 * upgrades them to version 4 without losing rows. Each test first lets the application create a
 * current database for USER and closes it. It then opens the same file with plain SQLiteDatabase
 * to strip the columns, tables and indexes the old version lacked, replace Room's identity hash,
 * insert sample rows and set the user version. Reopening through openDatabase then upgrades the
 * file, after which the rows are read back through the repositories and the DAO.
 */
package com.solrefen.solrefen.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.FilterRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.testing.TestServer;

/** An older database file is brought to the current version when the user's database opens. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    static {
        TestServer.get();
    }

    /**
     * Fixed user id; the database file is named after it as USER + ".sqlite".
     */
    private static final String USER = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";
    /**
     * Project id inserted into the old file, and later set as the current project.
     */
    private static final String PROJECT = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    @Test
    public void versionOneFileIsMigratedKeepingItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = context.getDatabasePath(USER + ".sqlite").getPath();
        // Today's schema, taken back to version 1 as the 1 -> 4 migration implies: no
        // User.showPSPDFKit, no Filter table, no Project.isSelected, uploads unique by entityId.
        SolreFenApplication.getInstance().openDatabase(USER);
        // Asking for the writable database makes Room create the file with the current schema
        // before it is closed and edited directly.
        SolrefenDatabase.instance.getOpenHelper().getWritableDatabase();
        // Closed so that the raw SQLiteDatabase below is the only connection editing the file.
        SolrefenDatabase.Companion.close();
        // try-with-resources closes the raw connection before openDatabase reopens the file.
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            old.execSQL("ALTER TABLE User DROP COLUMN showPSPDFKit");
            old.execSQL("DROP TABLE Filter");
            old.execSQL("ALTER TABLE Project DROP COLUMN isSelected");
            old.execSQL("DROP INDEX index_LocalEntityToUpload_entityId_uploadActionType");
            // Restores an index that is unique on entityId alone, so the upgrade has to replace
            // it; the final assertions check that two entries with one entityId can coexist
            // afterwards.
            old.execSQL("CREATE UNIQUE INDEX index_LocalEntityToUpload_entityId ON LocalEntityToUpload (entityId)");
            // Replaces the identity hash, so the file no longer carries the current schema's hash.
            old.execSQL("UPDATE room_master_table SET identity_hash = 'version-1'");
            // A project row written using only the columns the old schema still has.
            old.execSQL("INSERT INTO Project (entityId, name, entityVersion, isDeleted) VALUES (?, 'Harbour Office Building', 3, 0)",
                    new Object[] {PROJECT});
            // A queued change (1002) for n-1 that has to survive the index change.
            old.execSQL("INSERT INTO LocalEntityToUpload (entityId, uploadActionType, uploadEntityType, projectId, hasFailed)"
                    + " VALUES ('n-1', 1002, 'Note', ?, 0)", new Object[] {PROJECT});
            // SQLite's user version is what marks the file as version 1 for the next open.
            old.setVersion(1);
        }
        // Set before the reopen, so getCurrentProjectId can be compared with it afterwards.
        SolreFenApplication.setCurrentProjectId(PROJECT);

        SolreFenApplication.getInstance().openDatabase(USER);

        // After the reopen the file reports version 4.
        assertEquals(4, SolrefenDatabase.instance.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals("Harbour Office Building", new ProjectRepository().findById(PROJECT).getName());
        assertEquals(PROJECT, new ProjectRepository().getCurrentProjectId());
        // Creating and reading a filter works only if the upgrade recreated the Filter table
        // dropped above.
        String filterId = new FilterRepository().createFilter("Urgent", 1, PROJECT, "{}");
        assertEquals("Urgent", new FilterRepository().findById(filterId).getName());
        // A second entry for n-1, this time under 1003. The old index allowed one row per
        // entityId, so finding both rows afterwards shows the index now also covers the action
        // type.
        KtLocalEntityToUpload delete = new KtLocalEntityToUpload();
        delete.setEntityId("n-1");
        delete.setUploadActionType(1003);
        SolrefenDatabase.instance.uploadEntityDao().insertEntity(delete);
        assertNotNull(SolrefenDatabase.instance.uploadEntityDao().findByIdAndActionType("n-1", 1002));
        assertNotNull(SolrefenDatabase.instance.uploadEntityDao().findByIdAndActionType("n-1", 1003));
    }

    @Test
    public void version37FileRunsTheLongChainKeepingCommentsAndUploads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = context.getDatabasePath(USER + ".sqlite").getPath();
        // Same start as the first test: a current file is created, closed and then edited raw.
        SolreFenApplication.getInstance().openDatabase(USER);
        SolrefenDatabase.instance.getOpenHelper().getWritableDatabase();
        SolrefenDatabase.Companion.close();
        // Today's schema without what the 37 -> 4 chain adds.
        String[] toVersion37 = {
            "ALTER TABLE MeetingReportTemplate DROP COLUMN entityDiscriminator",
            "ALTER TABLE ProjectReportTemplate DROP COLUMN entityDiscriminator",
            "ALTER TABLE MeetingReportTemplate DROP COLUMN isReportV2",
            "ALTER TABLE MeetingReportTemplate DROP COLUMN reportV2TemplatePath",
            "ALTER TABLE ProjectReportTemplate DROP COLUMN isReportV2",
            "ALTER TABLE ProjectReportTemplate DROP COLUMN reportV2TemplatePath",
            "ALTER TABLE Project DROP COLUMN lastSyncDate",
            "ALTER TABLE Project DROP COLUMN hideParticipantVisibility",
            "ALTER TABLE Project DROP COLUMN isSelected",
            "ALTER TABLE Drawing DROP COLUMN drawingAnnotationsJson",
            "ALTER TABLE ReportColumnDefNote DROP COLUMN entityDiscriminator",
            "ALTER TABLE ReportColumnDefParticipant DROP COLUMN entityDiscriminator",
            "ALTER TABLE ReportColumnDefParticipant DROP COLUMN isVisible",
            "ALTER TABLE DocumentPreload DROP COLUMN entityId",
            "ALTER TABLE DocumentPreload DROP COLUMN isDeleted",
            "ALTER TABLE DocumentPreload DROP COLUMN entityVersion",
            "ALTER TABLE Tags DROP COLUMN entityCreationDate",
            "ALTER TABLE Tags DROP COLUMN entityCreationUser",
            "ALTER TABLE User DROP COLUMN showPSPDFKit",
            "DROP TABLE Filter",
            "DROP INDEX index_LocalEntityToUpload_entityId_uploadActionType",
            "CREATE UNIQUE INDEX index_LocalEntityToUpload_entityId ON LocalEntityToUpload (entityId)",
            "DROP INDEX IF EXISTS index_NoteToMarkAsRead_noteId",
            "DROP INDEX IF EXISTS index_ReportRequestNote_documentId_noteId",
            "UPDATE room_master_table SET identity_hash = 'version-37'",
        };
        // Each statement strips one thing the 37 -> 4 chain adds. IF EXISTS on two of the DROP
        // INDEX statements lets them pass whether or not the current schema has those indexes.
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String sql : toVersion37) {
                old.execSQL(sql);
            }
            old.execSQL("INSERT INTO Project (entityId, name, entityVersion, isDeleted) VALUES (?, 'Harbour Office Building', 3, 0)",
                    new Object[] {PROJECT});
            // A comment row for note n-37, with isFirst set and entityVersion 2, that is read back
            // by id after the upgrade.
            old.execSQL("INSERT INTO NoteComment (entityId, noteId, comment, isFirst, isDeleted, entityVersion) VALUES ('c-37', 'n-37', 'Kept across the upgrade', 1, 0, 2)");
            // A queued change keyed by the same id c-37 as the comment.
            old.execSQL("INSERT INTO LocalEntityToUpload (entityId, uploadActionType, uploadEntityType, projectId, hasFailed)"
                    + " VALUES ('c-37', 1002, 'NoteComment', ?, 0)", new Object[] {PROJECT});
            // User version 37 makes the reopen run the chain from 37 to 4.
            old.setVersion(37);
        }

        SolreFenApplication.getInstance().openDatabase(USER);

        assertEquals(4, SolrefenDatabase.instance.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals("Harbour Office Building", new ProjectRepository().findById(PROJECT).getName());
        // The comment text and its queued 1002 entry both survive the upgrade.
        assertEquals("Kept across the upgrade", new NoteCommentRepository().findById("c-37").getComment());
        assertNotNull(SolrefenDatabase.instance.uploadEntityDao().findByIdAndActionType("c-37", 1002));
    }
}
