/*
 * Sends a comment from a note's details screen and checks that the server receives a
 * "notecomments" row for that note. It also checks that the comment box stays shown and is
 * cleared, and that the Activity tab then lists the comment.
 */
package com.solrefen.solrefen.features.note.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** A comment sent from a note's details is listed and uploaded; the comment box stays usable. */
@RunWith(RobolectricTestRunner.class)
public class NoteCommentTest {
    static {
        TestServer.get();
    }

    /**
     * Matched exactly against each uploaded row's "Comment" to find the row this test sent.
     */
    private static final String COMMENT = "Electrician booked for Thursday.";

    @Test
    public void commentSentFromDetailsIsListedAndUploaded() throws Exception {
        NotesScreens.openHarbour();
        Intent intent = NotesScreens.detailsIntent(NotesScreens.SOCKET_NOTE);
        Activity details = Screens.open(intent);
        // Never true, so this waits the full timeout while the details load.
        Screens.waitUntil(() -> false, 3000);
        View root = details.getWindow().getDecorView();
        NotesScreens.layOut(root);

        ((TextView) root.findViewById(R.id.messageInput)).setText(COMMENT);
        // The send image of the comment box (the binding's avatarImage).
        Screens.tap(root.findViewById(R.id.avatarImage));

        assertTrue(Screens.waitUntil(() -> uploaded() != null, 15000));
        assertEquals(NotesScreens.SOCKET_NOTE, uploaded().getAsJsonObject("Note").get("Id").getAsString());
        NotesScreens.layOut(root);
        assertTrue(root.findViewById(R.id.messageInput).isShown());
        assertTrue(root.findViewById(R.id.avatarImage).isShown());
        // The input must be emptied after sending.
        assertEquals("", ((TextView) root.findViewById(R.id.messageInput)).getText().toString());

        // The tab's label text is found, and its parent view, the tab itself, is tapped.
        Screens.tap(((View) NotesScreens.withText(root, details.getString(R.string.note_details_tab_activity)).getParent()));
        assertTrue(Screens.waitUntil(() -> {
            // Laid out again on each poll, so views the tab adds are found.
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, COMMENT) != null;
        }, 15000));
    }

    /**
     * Scans every "notecomments" row on the server and returns the first whose "Comment" equals
     * COMMENT. Rows without that key are skipped, and null means no such row has arrived yet.
     */
    private static JsonObject uploaded() {
        for (JsonObject comment : TestServer.get().getData().all("notecomments")) {
            if (comment.has("Comment") && COMMENT.equals(comment.get("Comment").getAsString())) {
                return comment;
            }
        }
        return null;
    }
}
