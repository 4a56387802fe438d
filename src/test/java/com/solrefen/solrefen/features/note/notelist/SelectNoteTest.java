/*
 * Opens the note picker with the extras a form sends, taps the row of one synced note and saves,
 * then checks that the activity finishes with result code 202 and with a result intent that
 * carries the picked id and the form item id.
 */
package com.solrefen.solrefen.features.note.notelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Picking a note for a form item: the screen returns the picked note to the form. */
@RunWith(RobolectricTestRunner.class)
public class SelectNoteTest {
    static {
        TestServer.get();
    }

    private static final String SOCKET = "Missing socket cover, office 2.04";

    @Test
    public void pickedNoteIsReturnedForTheFormItem() throws Exception {
        // Logs in and syncs the project with the socket note, so the picker has a row to show.
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        // The intent as FormFillPresenter.openSelectNote builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectNoteActivity.class);
        intent.putExtra("projectId", NotesScreens.HARBOUR);
        intent.putExtra("meetingId", "e1f20314-2536-4a47-b859-6a7b8c9d0001");
        intent.putExtra("formItemID", "item-1");
        intent.putExtra("formID", "form-1");
        intent.putExtra("launchType", 0);
        Activity select = Screens.open(intent);
        View root = select.getWindow().getDecorView();
        // Lays the tree out on each poll, since list rows are only created during layout.
        assertTrue(Screens.waitUntil(() -> { NotesScreens.layOut(root); return NotesScreens.withText(root, SOCKET) != null; }, 15000));
        View row = NotesScreens.withText(root, SOCKET);
        // Climbs to the list's direct child, which is the row view that handles the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.waitFor(100);
        // The save button ends the screen; the checks below read its result.
        Screens.tap(root.findViewById(R.id.saveButtonTb));

        assertTrue(select.isFinishing());
        assertEquals(202, shadowOf(select).getResultCode());
        assertEquals(java.util.Collections.singletonList(NotesScreens.SOCKET_NOTE),
                shadowOf(select).getResultIntent().getStringArrayListExtra("note_ids"));
        assertEquals("item-1", shadowOf(select).getResultIntent().getStringExtra("formItemId"));
    }
}
