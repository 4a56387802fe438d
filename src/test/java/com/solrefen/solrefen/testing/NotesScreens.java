package com.solrefen.solrefen.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import app.intercom.SyncCoordinator;
import app.upload2.UploadManager;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;

/** Shared steps of the notes and meetings tests. */
public final class NotesScreens {
    private NotesScreens() {}

    public static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    public static final String ANNA = "anna.martin@example.com";
    public static final String ANNA_PASSWORD = "Harbour-2024";
    public static final String PAUL = "paul.leroy@example.com";
    public static final String PAUL_PASSWORD = "Sockets&Wires9";
    public static final String PAUL_ID = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea002";
    /** A note of the Harbour project, with a comment of Paul's. */
    public static final String SOCKET_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f002";

    /**
     * Logs in, waits for the first sync, then syncs the project as the sync onboarding does (the
     * project marked to be synced and downloaded) until the note is stored.
     */
    public static void logInAndSync(String email, String password, String projectId, String anyNoteId) throws Exception {
        Screens.logIn(email, password);
        assertTrue(Screens.waitUntil(() -> AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)
                && new ProjectRepository().findById(projectId) != null, 20000));
        new ProjectRepository().setSyncFlag(projectId, true);
        SyncCoordinator.getInstance().selectAndDownload(Collections.singletonList(projectId));
        assertTrue(Screens.waitUntil(() -> new NoteRepositoryKt().findById(anyNoteId) != null
                && SyncCoordinator.getInstance().getDownloadState() != UploadManager.UploadStatus.IN_PROGRESS, 20000));
    }

    /** Logs in as Anna, syncs the Harbour project and opens it in project mode. */
    public static Activity openHarbour() throws Exception {
        logInAndSync(ANNA, ANNA_PASSWORD, HARBOUR, SOCKET_NOTE);
        return Screens.open(projectIntent(HARBOUR, null));
    }

    /** The note details' intent, as ProjectContentActivity.isItemSelected builds it. */
    public static Intent detailsIntent(String noteId) {
        return new Intent(RuntimeEnvironment.getApplication(), com.solrefen.solrefen.features.note.details.NoteDetailsActivity.class)
                .putExtra("extra_note_id", noteId)
                .putExtra("projectId", HARBOUR)
                .putExtra("launchType", 0);
    }

    /**
     * The project screen's intent as HomeActivity.launchProjectContent builds it (with the same
     * preferences and selected project), for the project or for one of its meetings.
     */
    public static Intent projectIntent(String projectId, String meetingId) {
        String name = "CURRENT_MEETING_ID_OF_PROJECT_" + projectId + "_OF_USERID_"
                + SolreFenApplication.getInstance().getProjectIdOrDefault();
        if (meetingId != null) {
            AppSharedPreferences.getInstance().putString(name, meetingId);
        }
        String stored = AppSharedPreferences.getInstance().getUserString(name);
        int launchType = AnalyticsTracker.presenceFlag(stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectContentActivity.class);
        intent.putExtra("extra_project_id", projectId);
        intent.putExtra("extra_launch_type", launchType);
        AppSharedPreferences.getInstance().putInt("CURRENT_LAUNCHTYPE", launchType);
        AppSharedPreferences.getInstance().putString("CURRENT_PROJECT_ID", projectId);
        SolreFenApplication.setCurrentProjectId(projectId);
        new ProjectRepository().selectProject(projectId);
        return intent;
    }

    /** Lays the view out on a phone-sized screen, so lists bind their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of a note's custom-field list whose field has the given title, once laid out; or null. */
    public static View customField(androidx.recyclerview.widget.RecyclerView fields, String title) {
        layOut(fields.getRootView());
        for (int i = 0; i < fields.getChildCount(); i++) {
            com.google.android.material.textfield.TextInputLayout field = fields.getChildAt(i).findViewById(com.solrefen.solrefen.R.id.til_custom_field);
            if (title.equals(String.valueOf(field.getHint()))) {
                return fields.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the item with the given title in the popup menu (or list dialog) shown last. */
    public static void choosePopupItem(String title) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        View top = windows.get(windows.size() - 1);
        layOut(top);
        android.widget.ListView list = find(top, android.widget.ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                Screens.waitFor(10);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Taps the row that shows the text in the dialog (a picker) shown last. */
    public static void chooseInDialog(String text) {
        Screens.waitFor(100);
        View[] top = new View[1];
        Screens.waitUntil(() -> {
            java.util.List<View> shown = android.view.WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View window = shown.get(i);
                layOut(window);
                if (withText(window, text) != null) {
                    top[0] = window;
                    return true;
                }
            }
            return false;
        }, 15000);
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        View found = top[0] == null ? null : withText(top[0], text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + texts(windows.get(windows.size() - 1)));
        }
        View row = found;
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap((row.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? row : found));
        Screens.waitFor(10);
    }

    private static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root instanceof TextView) {
            out.add(String.valueOf(((TextView) root).getText()));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view of the type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view under root whose text is the given text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The label drawn over the shown field whose value is the text: its TextInputLayout's hint. */
    public static String hintOver(View root, String text) {
        View field = withText(root, text);
        assertTrue(text + " not shown", field != null && field.isShown());
        View layout = field;
        while (!(layout instanceof com.google.android.material.textfield.TextInputLayout)) {
            layout = (View) layout.getParent();
        }
        com.google.android.material.textfield.TextInputLayout label = (com.google.android.material.textfield.TextInputLayout) layout;
        assertTrue(label.isHintEnabled());
        return String.valueOf(label.getHint());
    }
}
