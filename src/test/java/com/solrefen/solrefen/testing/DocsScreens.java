package com.solrefen.solrefen.testing;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.sync.download.ktgethandlers.FolderDocumentGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FolderGetHandler;

import org.robolectric.RuntimeEnvironment;

/** Steps through a project's folders and documents, and its documents tab. */
public final class DocsScreens {
    public static final String PROJECT = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    private DocsScreens() {}

    /**
     * Stores the stand-in server's folders and documents of the project through the app's own
     * sync parsers and repositories (the documents sync does not run from the project screen yet).
     */
    public static void seedDocuments(String projectId) {
        JsonArray folders = new JsonArray();
        for (JsonObject folder : TestServer.get().getData().all("folders")) {
            if (folder.has("Project") && projectId.equals(folder.getAsJsonObject("Project").get("Id").getAsString())) {
                folders.add(folder);
            }
        }
        JsonArray documents = new JsonArray();
        for (JsonObject document : TestServer.get().getData().all("documents")) {
            documents.add(document);
        }
        new FolderRepository().saveEntitiesOfType(new FolderGetHandler().parseEntities(folders.toString()), projectId);
        new DocumentRepository().saveEntitiesOfType(new FolderDocumentGetHandler().parseEntities(documents.toString()), projectId);
    }

    /** Opens the project screen as home builds its intent and selects its documents tab. */
    public static ProjectContentActivity openDocumentsTab(String projectId) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectContentActivity.class);
        intent.putExtra("extra_project_id", projectId);
        intent.putExtra("extra_launch_type", 0);
        ProjectContentActivity activity = (ProjectContentActivity) Screens.open(intent);
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(2).select();
        Screens.waitFor(500);
        return activity;
    }

    /** A finger tap on the view (down, then up); a long press when held for 700 ms. */
    public static void touch(android.view.View view, boolean longPress) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A tap lifts at once: the sync's answers landing on the main looper may move the clock on.
        if (longPress) {
            Screens.waitFor(700);
        }
        long up = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, up, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.waitFor(50);
        // A tap on a folder while another level holds the folder view asks to confirm: yes.
        // (A dialog without that button, such as a download's progress, is left as it is.)
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View yes = null;
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            yes = ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        } else if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
            yes = ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        if (yes != null && yes.isShown()) {
            Screens.tap(yes);
            Screens.waitFor(50);
        }
    }

    /** The rows shown by the folder mode's deepest level, by their name. */
    public static android.view.View folderRow(DocumentTreeFragment tree, String name) {
        // The fake clock moves on a frame, so a list filled meanwhile is laid out.
        Screens.waitFor(20);
        android.view.ViewGroup levels = tree.getFolderView().findViewById(R.id.items_layout);
        android.view.View level = levels.getChildAt(levels.getChildCount() - 1);
        androidx.recyclerview.widget.RecyclerView list = level.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView label = list.getChildAt(i).findViewById(R.id.tree_view_list_item_label);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The grid mode's tile of the document, by its name. */
    public static android.view.View gridTile(DocumentTreeFragment tree, String name) {
        return tileIn(tree.getGridView(), name);
    }

    /** The tile of a document grid under the view, by its name. */
    public static android.view.View tileIn(android.view.View root, String name) {
        Screens.waitFor(20);
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.list);
        // The tiles laid out are those on screen: scroll through the grid until the one named shows.
        for (int position = 0; list.getAdapter() != null && position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView label = list.getChildAt(i).findViewById(R.id.nameText);
                if (label != null && name.contentEquals(label.getText())) {
                    return list.getChildAt(i);
                }
            }
            if (position < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position);
                Screens.waitFor(20);
            }
        }
        return null;
    }

    public static DocumentTreeFragment documentTree(Activity activity) {
        for (androidx.fragment.app.Fragment fragment
                : ((ProjectContentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DocumentTreeFragment) {
                return (DocumentTreeFragment) fragment;
            }
        }
        return null;
    }
}
