/*
 * Drives the home screen's create-project dialog under Robolectric and checks the outcome both in
 * the test server's project records and in the local ProjectRepository. Each test logs in, taps
 * the floating button, and fetches the dialog by its fragment tag "ProjectInfoDialog". It then
 * fills and saves the dialog, and polls serverProject until the upload arrives. The static block
 * starts the shared TestServer when the class loads, and endSession runs after each test to close
 * the sync session that the test's login opened.
 */
package com.solrefen.solrefen.features.project.projectinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/**
 * Creating a project from the home screen's button (ProjectInfoDialog), and its creator renaming
 * it; editing a seeded project's name, code and logo is ProjectLogoTest's. The logo button stays refused: the stand-in's licence has no
 * logo module.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectInfoTest {
    static { TestServer.get(); }

    /**
     * Runs after every test, whether it passed or failed, so no sync session outlives the test
     * that started it.
     */
    @After
    public void endSession() {
        SyncSession.end();
    }

    /**
     * The short wait lets the fragment transaction started by the tap run first. If the fragment
     * is still not added, findFragmentByTag returns null and the getDialog call throws a
     * NullPointerException.
     */
    private static Dialog infoDialog(HomeActivity home) {
        Screens.waitFor(10);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ProjectInfoDialog")).getDialog();
    }

    /**
     * Sets the text of both fields directly and fires the save action through the toolbar's menu.
     * This skips touch handling, which theDialogsFieldsAndItsOneSaveTakeAFingersTouch checks
     * separately.
     */
    private static void fillAndSave(Dialog dialog, String name, String code) {
        ((TextView) dialog.findViewById(R.id.id_report_text)).setText(name);
        ((TextView) dialog.findViewById(R.id.id_project_code)).setText(code);
        ((Toolbar) dialog.findViewById(R.id.id_dialog_toolbar)).getMenu().performIdentifierAction(R.id.action_save_project, 0);
    }

    /**
     * Returns the first server project whose Name equals the given name exactly, or null if there
     * is none. Records without a Name are skipped, so getAsString is never called on an absent
     * member. Tests use it as a polling condition in waitUntil.
     */
    private static JsonObject serverProject(String name) {
        for (JsonObject p : TestServer.get().getData().all("projects")) {
            if (p.has("Name") && name.equals(p.get("Name").getAsString())) return p;
        }
        return null;
    }

    @Test
    public void createdProjectIsSavedAndUploaded() throws Exception {
        // The login call yields the intent for the home screen, and open starts it. The 100 ms
        // wait lets the first layout settle before the tap.
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        Screens.waitFor(100);

        Screens.tap(home.findViewById(R.id.fab));
        fillAndSave(infoDialog(home), "Quay Warehouse", "quay-7");
        // The upload happens in the background, so the test polls the server for up to 20 seconds
        // instead of checking once.
        Screens.waitUntil(() -> serverProject("Quay Warehouse") != null, 20000);
        JsonObject created = serverProject("Quay Warehouse");
        assertNotNull(created);
        // The code was typed as "quay-7" and arrives as "QUAY-7", so the save path upper-cases the
        // code before uploading it.
        assertEquals("QUAY-7", created.get("Code").getAsString());
        String id = created.get("Id").getAsString();
        // The server's Id ties both sides together: once the sync brings the project down, the
        // local record with that id must carry the typed name.
        Screens.waitUntil(() -> new ProjectRepository().findById(id) != null, 15000);
        assertEquals("Quay Warehouse", new ProjectRepository().findById(id).getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDialogsFieldsAndItsOneSaveTakeAFingersTouch() throws Exception {
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        Screens.waitFor(100);
        Screens.tap(home.findViewById(R.id.fab));
        Dialog dialog = infoDialog(home);
        Screens.waitFor(100);
        EditText name = dialog.findViewById(R.id.id_report_text);
        // touch sends a real touch event, so hasFocus proves a finger can reach the field, not
        // just that its text can be set.
        Screens.touch(name);
        assertTrue(name.hasFocus());
        name.setText("Lock House");
        EditText code = dialog.findViewById(R.id.id_project_code);
        Screens.touch(code);
        assertTrue(code.hasFocus());
        code.setText("LOCK-2");

        // The toolbar holds one action, Save, which a finger saves with.
        Screens.waitFor(100);
        ActionMenuView actions = HomeScreens.find(dialog.findViewById(R.id.id_dialog_toolbar), ActionMenuView.class);
        // A child count of one means Save is the only action laid out in the toolbar, so child 0
        // is the view the touch must hit.
        assertEquals(1, actions.getChildCount());
        Screens.touch(actions.getChildAt(0));
        // waitUntil returns whether the condition became true within the time limit, so the
        // assertion fails if the touch never saved.
        assertTrue(Screens.waitUntil(() -> serverProject("Lock House") != null, 20000));
        assertEquals("LOCK-2", serverProject("Lock House").get("Code").getAsString());
    }

    @Test
    public void theCreatorRenamesTheProjectSheCreated() throws Exception {
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // Created once the login's sync has ended: the download that follows its upload brings her membership.
        SyncSession.waitForFirstSync();
        // Waiting for the login's uploads as well means the project is created only after the sync
        // that follows the login has fully ended.
        SyncSession.waitForUploads();
        Screens.tap(home.findViewById(R.id.fab));
        fillAndSave(infoDialog(home), "Pier Shed", "PIER-1");
        assertTrue(Screens.waitUntil(() -> serverProject("Pier Shed") != null, 20000));
        String id = serverProject("Pier Shed").get("Id").getAsString();
        // The rename is attempted only after the server has granted the edit permission for name
        // and code on this new project's id.
        SyncSession.awaitGrant(features.FeatureKeys.FeatureKey.PROJECT_EDIT_NAME_CODE, id);

        // Opens the project's own screen directly from its id. Tapping image5 there shows the same
        // ProjectInfoDialog, this time for the existing project.
        android.app.Activity project = Screens.open(NotesScreens.projectIntent(id, null));
        Screens.tap(project.findViewById(R.id.image5));
        Screens.waitFor(10);
        fillAndSave(((DialogFragment) ((androidx.fragment.app.FragmentActivity) project).getSupportFragmentManager()
                .findFragmentByTag("ProjectInfoDialog")).getDialog(), "Pier Shed North", "PIER-1");
        assertTrue(Screens.waitUntil(() -> serverProject("Pier Shed North") != null, 20000));
        // The same Id under the new name shows that the project was renamed rather than a second
        // project being created.
        assertEquals(id, serverProject("Pier Shed North").get("Id").getAsString());
    }

    @Test
    public void whileSyncIsPausedTheSaveWaitsForTheUserToResumeIt() throws Exception {
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        Screens.waitFor(100);
        // Pausing the shared coordinator before saving means the save cannot reach the server
        // until sync resumes.
        app.intercom.SyncCoordinator.getInstance().pauseSync();

        Screens.tap(home.findViewById(R.id.fab));
        fillAndSave(infoDialog(home), "Dockside Depot", "DOCK-1");
        Screens.waitFor(100);
        // After 100 ms the server still has no such project, which shows the paused save did not
        // upload.
        assertEquals(null, serverProject("Dockside Depot"));

        // The error's OK resumes sync and saves.
        Screens.tap(((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(android.R.id.button1));
        // android.R.id.button1 is the positive button of the latest dialog, the error raised by
        // the paused save. After it is tapped, the project must arrive and the coordinator must no
        // longer report itself paused.
        Screens.waitUntil(() -> serverProject("Dockside Depot") != null, 10000);
        assertNotNull(serverProject("Dockside Depot"));
        assertEquals(false, app.intercom.SyncCoordinator.getInstance().isPaused());
    }
}
