/*
 * Exercises a project's notes tab: listing and grouping by status, opening a note and reading its
 * comments, ending a selection, and marking a note complete and then ongoing through the
 * selection's action mode. Rows are found by their text and climbed up to the RecyclerView child
 * that holds them. The view tree is laid out again before each search because the lists fill
 * asynchronously. shows and row serve all three tests, and markSelected drives the action mode.
 */
package com.solrefen.solrefen.features.note.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/**
 * The notes tab of a project: its notes from the server, grouped as the user picks; a note opened
 * is read; a note marked complete, then ongoing, from the selection is active again.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteListTest {
    static {
        TestServer.get();
    }

    /**
     * The text of the note whose id is SOCKET_NOTE, the note every test here acts on.
     */
    private static final String SOCKET = "Missing socket cover, office 2.04";

    @Test
    public void notesTabListsTheProjectNotesByStatusAndAnOpenedNoteIsRead() throws Exception {
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        assertTrue(shows(root, SOCKET));
        assertNotNull(NotesScreens.withText(root, "Cracked tile in the entrance hall"));

        Screens.tap(root.findViewById(R.id.note_list_button1));
        // The grouping popup switches to grouping by status, so a status group "In progress" must
        // show.
        NotesScreens.choosePopupItem(project.getString(R.string.label_by_status));
        assertTrue(shows(root, "In progress"));

        // A tap shows the note's comments inline, with the bar that opens the note.
        Screens.tap(row(root, SOCKET));
        assertTrue(shows(root, "Cover ordered, fitted next week."));
        // The first tap expanded the comments; the open-note bar's barIndicator must start
        // NoteDetailsActivity with the note's id.
        Screens.tap(row(root, project.getString(R.string.note_list_open_note)).findViewById(R.id.barIndicator));
        Intent details = Screens.nextStarted();
        assertEquals(NoteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(NotesScreens.SOCKET_NOTE, details.getStringExtra("extra_note_id"));

        // A second tap on the row, then a tap on the open-note text itself, must leave the note
        // with no unread comments.
        Screens.tap(row(root, SOCKET));
        assertTrue(shows(root, project.getString(R.string.note_list_open_note)));
        Screens.tap(NotesScreens.withText(root, project.getString(R.string.note_list_open_note)));
        // blockingGet waits for the count query's result on each poll.
        assertTrue(Screens.waitUntil(() -> new NoteCommentRepository().countUnreadComments(NotesScreens.SOCKET_NOTE).blockingGet() == 0, 15000));
    }

    @Test
    public void headerTapAfterTheSelectionEndsSelectsNothing() throws Exception {
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        assertTrue(shows(root, SOCKET));
        // The long press starts the action mode and its close button ends it, so no
        // ActionBarContextView may be found afterwards.
        row(root, SOCKET).performLongClick();
        Screens.waitFor(100);
        NotesScreens.layOut(root);
        Screens.touch(root.findViewById(R.id.action_mode_close_button));
        NotesScreens.layOut(root);
        assertNull(NoteToMeetingTest.findByClassName(root, "ActionBarContextView"));

        RecyclerView list = (RecyclerView) row(root, SOCKET).getParent();
        View header = null;
        // Takes the first list child that holds a header_view.
        for (int i = 0; header == null && i < list.getChildCount(); i++) {
            header = list.getChildAt(i).findViewById(R.id.header_view);
        }
        // Touching a header once the mode is over must not start a new selection.
        Screens.touch(header);
        NotesScreens.layOut(root);
        assertNull(NoteToMeetingTest.findByClassName(root, "ActionBarContextView"));
    }

    @Test
    public void noteMarkedCompleteThenOngoingFromTheListIsActiveAgainAndUploaded() throws Exception {
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        assertTrue(shows(root, SOCKET));
        markSelected(root, SOCKET, "Mark as complete");
        // Marking the note complete must set "IsArchived" on the server.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("notes", NotesScreens.SOCKET_NOTE).get("IsArchived").getAsBoolean(), 15000));

        // The archived notes, from the filter popup: the note is marked ongoing again.
        Screens.touch(root.findViewById(R.id.ad_filter_imageButton));
        NotesScreens.choosePopupItem(project.getString(R.string.label_note_filter_mdate));
        assertTrue(shows(root, SOCKET));
        markSelected(root, SOCKET, "Mark as ongoing");
        // Both the local note and the server row must end up not archived.
        assertTrue(Screens.waitUntil(() -> !new NoteRepositoryKt().findById(NotesScreens.SOCKET_NOTE).getIsArchivedValue(), 15000));
        assertTrue(Screens.waitUntil(() -> !TestServer.get().getData().find("notes", NotesScreens.SOCKET_NOTE).get("IsArchived").getAsBoolean(), 15000));
    }

    /** Selects the row with a long press and taps the action mode's item, in its bar or its overflow menu. */
    private static void markSelected(View root, String text, String item) {
        // After the long press and a short wait, the bar is laid out. The item is touched directly
        // when the bar shows it, otherwise through the overflow button and its popup.
        row(root, text).performLongClick();
        Screens.waitFor(100);
        NotesScreens.layOut(root);
        View bar = NoteToMeetingTest.findByClassName(root, "ActionBarContextView");
        View action = NotesScreens.withText(bar, item);
        if (action != null) {
            Screens.touch(action);
            return;
        }
        Screens.touch(NoteToMeetingTest.findByClassName(bar, "OverflowMenuButton"));
        Screens.waitFor(100);
        NotesScreens.choosePopupItem(item);
    }

    private static boolean shows(View root, String text) {
        // Polls for up to 15000, laying out the tree first on each try, and returns whether the
        // text appeared.
        return Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, text) != null;
        }, 15000);
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        NotesScreens.layOut(root);
        View row = NotesScreens.withText(root, text);
        // Climbs from the view showing the text up to the direct child of a RecyclerView, so the
        // text must sit inside a list row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
