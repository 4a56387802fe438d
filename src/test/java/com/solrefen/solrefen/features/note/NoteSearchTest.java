/*
 * Filters the project's notes tab by status, saves that filter as a named view, clears it, and
 * applies the saved view again. After each step, the test checks that the tile note disappears or
 * reappears while the socket note stays. Each dialog or popup is reached through topWindow, which
 * takes the newest window, so the steps must run in the order in which the windows open. The
 * helpers shows and hides poll the notes list, laying it out again on each poll, for up to 15000
 * ms.
 */
package com.solrefen.solrefen.features.note;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FilterRepository;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Filtering the notes tab by status, saving the filter as a view and applying the view again. */
@RunWith(RobolectricTestRunner.class)
public class NoteSearchTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    /**
     * Note text that matches the "In progress" filter and stays visible.
     */
    private static final String SOCKET = "Missing socket cover, office 2.04";
    /**
     * Note text that the filter hides.
     */
    private static final String TILE = "Cracked tile in the entrance hall";
    /**
     * Name under which the filter is saved, later picked again from the popup.
     */
    private static final String VIEW = "Work in progress";

    @Test
    public void statusFilterSavedAsViewIsAppliedAgain() throws Exception {
        // Advanced search is a module of the user's package, bought: the test grants it.
        TestServer.get().getData().grantModules("ADVANCED_SEARCH", "LIST_SEARCH");
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        // Before any filter is set, the tile note is listed.
        assertTrue(shows(root, TILE));

        // Filter by status and save the filter as a view.
        Screens.tap(root.findViewById(R.id.ad_filter_button));
        // The filter button opens the search window, which is then the newest one. search keeps
        // pointing at it while the status list is open.
        View search = topWindow();
        Screens.tap(search.findViewById(R.id.statusTextView));
        View statuses = topWindow();
        // Ticks the checkbox that sits next to the "In progress" label in the same parent.
        Screens.tap(((View) NotesScreens.withText(statuses, "In progress").getParent()).findViewById(R.id.optionCheckBox));
        // A back key down and up pair closes the status list and returns to the search window.
        statuses.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        statuses.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        Screens.tap(search.findViewById(R.id.addFilterLinearLayout));
        View save = topWindow();
        ((TextView) NotesScreens.find(save, android.widget.EditText.class)).setText(VIEW);
        Screens.tap(NotesScreens.withText(save, project.getString(R.string.save_view_save)));
        Screens.waitFor(100);
        // The view is stored locally for the project before the filter is applied. The test checks
        // this with FilterRepository.
        assertTrue(new FilterRepository().filterExists(VIEW, NotesScreens.HARBOUR, 1));
        Screens.tap(search.findViewById(R.id.data_input_done));
        assertTrue(hides(root, TILE));
        assertNotNull(NotesScreens.withText(root, SOCKET));

        // Clear the filter: both notes again.
        Screens.tap(root.findViewById(R.id.ad_filter_button));
        // The search window is opened again, so the newest window is fetched again and not reused.
        search = topWindow();
        Screens.tap(search.findViewById(R.id.clearTextView));
        Screens.tap(search.findViewById(R.id.data_input_done));
        assertTrue(shows(root, TILE));

        // Apply the saved view again.
        Screens.tap(root.findViewById(R.id.ad_filter_button));
        search = topWindow();
        Screens.tap(search.findViewById(R.id.editFilterLinearLayout));
        // Picking the saved view by name restores the status filter, so the tile note is hidden
        // once more.
        NotesScreens.choosePopupItem(VIEW);
        Screens.tap(search.findViewById(R.id.data_input_done));
        assertTrue(hides(root, TILE));
        assertNotNull(NotesScreens.withText(root, SOCKET));
    }

    /**
     * True once the text is gone from the laid-out screen. The polling stops at 15000 ms.
     */
    private static boolean hides(View root, String text) {
        return Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, text) == null;
        }, 15000);
    }

    /**
     * Waits 100 ms so a window that was just opened is registered. It then takes the last entry of
     * the window list as the newest window and lays it out, so finding views in it works.
     */
    static View topWindow() {
        Screens.waitFor(100);
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        View top = windows.get(windows.size() - 1);
        NotesScreens.layOut(top);
        return top;
    }

    /**
     * Collects "ClassName:text" for each TextView in depth-first order. Any view that is not
     * VISIBLE ends the walk of its subtree.
     */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(v.getClass().getSimpleName() + ":" + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * True once the text appears on the laid-out screen. The polling stops at 15000 ms.
     */
    private static boolean shows(View root, String text) {
        return Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, text) != null;
        }, 15000);
    }
}
