package com.solrefen.solrefen.features.document.treeview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Several documents selected in folder mode and archived from the selection menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ArchiveDocumentsTest {
    private static final String SPEC = "9f405162-7384-4e95-8fa6-b0172d38e101";
    private static final String SAFETY = "9f405162-7384-4e95-8fa6-b0172d38e102";

    static {
        TestServer.get();
    }

    @Test
    public void selectedDocumentsAreArchivedAndQueuedForUpload() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        ProjectContentActivity project = DocsScreens.openDocumentsTab(DocsScreens.PROJECT);
        DocumentTreeFragment tree = DocsScreens.documentTree(project);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Documents") != null, 8000);
        DocsScreens.touch(DocsScreens.folderRow(tree, "Documents"), false);
        Screens.waitUntil(() -> DocsScreens.folderRow(tree, "Safety instructions") != null, 8000);

        DocsScreens.touch(DocsScreens.folderRow(tree, "Electrical specification"), true);
        System.out.println("AFTERLONG " + Screens.texts(project) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        DocsScreens.touch(DocsScreens.folderRow(tree, "Safety instructions"), false);
        System.out.println("PERM " + app.ui.attrs.PermissionManager.getInstance().getPermission(dormelin.Permission.PermissionType.ARCHIVE_DOCUMENT).hasPermission(com.solrefen.solrefen.SolreFenApplication.getInstance().getSessionInfo().getUserId(), "8e3f4051-6273-4d84-be95-af061c27d002"));
        android.view.ViewGroup levels = tree.getFolderView().findViewById(R.id.items_layout);
        Object lv = levels.getChildAt(levels.getChildCount() - 1);
        java.lang.reflect.Field pf = lv.getClass().getDeclaredField("presenter"); pf.setAccessible(true);
        Object pr = pf.get(lv);
        java.lang.reflect.Field sf = pr.getClass().getDeclaredField("selectedIds"); sf.setAccessible(true);
        System.out.println("SEL " + sf.get(pr) + " listener " + "x");
        project.onActionItemClicked(new RoboMenuItem(R.id.action_folder_delete));
        DocumentRepository documents = new DocumentRepository();
        Screens.waitUntil(() -> documents.isArchived(SPEC) && documents.isArchived(SAFETY), 8000);

        assertTrue(documents.isArchived(SPEC));
        assertTrue(documents.isArchived(SAFETY));
        assertNotNull(new LocalEntityToUploadRepository().getByEntityId(SAFETY));
    }
}
