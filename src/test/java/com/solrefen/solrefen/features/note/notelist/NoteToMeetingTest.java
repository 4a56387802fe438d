/*
 * Drives the notes tab and the note details screen against the test server. Two rows are selected
 * and copied to a meeting, then one note is moved to that meeting from its details screen.
 * Progress is checked by polling the server's "notes" collection and the local note repository,
 * with each wait bounded in milliseconds. The row and class-name helpers walk the window's view
 * tree, which is laid out by hand before lookups so that list rows exist.
 */
package com.solrefen.solrefen.features.note.notelist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Copying two notes to a meeting from the notes tab, moving one from its details: saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class NoteToMeetingTest {
    static {
        // Calls the shared TestServer as the class loads, ahead of any test method.
        TestServer.get();
    }

    /**
     * Id of the original tile note; copyOnServer skips the record with this id, so only its copy
     * can match.
     */
    private static final String TILE_NOTE = "a0516273-8495-4fa6-90b7-c1283e49f001";
    private static final String TILE = "Cracked tile in the entrance hall";
    /**
     * Id of the meeting that both copies and the moved note must point to.
     */
    private static final String SITE_MEETING = "e1f20314-2536-4a47-b859-6a7b8c9d0003";
    private static final String SOCKET = "Missing socket cover, office 2.04";

    @Test
    public void twoNotesCopiedFromTheListAndNoteMovedFromDetailsAreUploaded() throws Exception {
        // Meetings are modules of the user's package, bought: the test grants them.
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        Activity project = NotesScreens.openHarbour();
        View root = project.getWindow().getDecorView();
        // Each poll lays the tree out again, since a RecyclerView only creates row views during
        // layout, then looks for the tile row's text.
        Screens.waitUntil(() -> { NotesScreens.layOut(root); return NotesScreens.withText(root, TILE) != null; }, 15000);
        // Copy: select a note with a long press and another with a tap, then the action mode's copy item and a meeting.
        row(root, TILE).performLongClick();
        Screens.waitFor(100);
        Screens.tap(row(root, SOCKET));
        Screens.waitFor(100);
        // Lays the tree out again so the action mode bar is shown; findByClassName accepts only
        // views whose isShown() is true.
        NotesScreens.layOut(root);
        // Finds the action mode bar first and then the overflow button inside it, so an overflow
        // button elsewhere in the window is not picked.
        Screens.tap(findByClassName(findByClassName(root, "ActionBarContextView"), "OverflowMenuButton"));
        Screens.waitFor(100);
        NotesScreens.choosePopupItem("Copy to meeting");
        NotesScreens.chooseInDialog("Site meeting #1 (SM1)");
        // Each copy is a server note with the original's subject, a different id and the site
        // meeting.
        assertTrue(Screens.waitUntil(() -> copyOnServer(TILE, TILE_NOTE) != null && copyOnServer(SOCKET, NotesScreens.SOCKET_NOTE) != null, 15000));

        // Move: the details screen's move action and a meeting.
        Intent intent = NotesScreens.detailsIntent(NotesScreens.SOCKET_NOTE);
        Activity details = Screens.open(intent);
        // The condition never holds, so this call acts as a pause bounded by its 3000 ms limit
        // while the details screen loads.
        Screens.waitUntil(() -> false, 3000);
        shadowOf(details).clickMenuItem(R.id.action_note_move);
        NotesScreens.chooseInDialog("Site meeting #1 (SM1)");
        // A move keeps the note's own id: the local record, and then the uploaded one, must now
        // name the site meeting.
        assertTrue(Screens.waitUntil(() -> SITE_MEETING.equals(new NoteRepositoryKt().findById(NotesScreens.SOCKET_NOTE).getMeeting().getId()), 15000));
        assertTrue(Screens.waitUntil(() -> SITE_MEETING.equals(TestServer.get().getData().find("notes", NotesScreens.SOCKET_NOTE)
                .getAsJsonObject("Meeting").get("Id").getAsString()), 15000));
    }

    /** The copy of the note in the site meeting, as uploaded. */
    private static JsonObject copyOnServer(String subject, String sourceId) {
        // Scans every server note and returns the first match, or null when none matches, so
        // waitUntil keeps polling.
        for (JsonObject note : TestServer.get().getData().all("notes")) {
            if (subject.equals(note.get("Subject").getAsString()) && !sourceId.equals(note.get("Id").getAsString())
                    && SITE_MEETING.equals(note.getAsJsonObject("Meeting").get("Id").getAsString())) {
                return note;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first shown view whose simple class name equals name,
     * the view itself included, or null if there is none.
     */
    static View findByClassName(View v, String name) {
        if (v.getClass().getSimpleName().equals(name) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findByClassName(((android.view.ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        NotesScreens.layOut(root);
        View row = NotesScreens.withText(root, text);
        // Climbs from the text view to the ancestor whose parent is the RecyclerView, which is the
        // row item that takes clicks and long presses.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
