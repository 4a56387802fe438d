/*
 * Creates a meeting for a project through MeetingAddActivity, opens its signature tab (index 3)
 * and taps the first shown participant row, which must be the logged-in user. A signature dialog
 * opens as the newest window. A stroke drawn on its pad is saved, and then the meeting is saved.
 * The server copy is then found by title through uploaded(). Its first concern must hold the
 * stroke's points and a signature date. shownWithId is used to skip participant rows inside hidden
 * views.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** A participant signs a meeting (DrawSignatureDialogFragment): the signature is saved with it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSignTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    /**
     * The title typed into the form. uploaded() uses it to find the server copy of the meeting.
     */
    private static final String TITLE = "Handover meeting";

    @Test
    public void participantSignatureIsSavedWithTheMeeting() throws Exception {
        // Meetings are modules of the user's package, bought: the test grants them.
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, NotesScreens.SOCKET_NOTE);
        // Only the project id is passed, so the activity opens a new meeting rather than an
        // existing one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingAddActivity.class);
        intent.putExtra("project_id", NotesScreens.HARBOUR);
        Activity add = Screens.open(intent);
        // The condition is always false, so the call only gives the screen time to load.
        Screens.waitUntil(() -> false, 3000);
        View root = add.getWindow().getDecorView();
        NotesScreens.layOut(root);
        ((TextView) root.findViewById(R.id.thirdInput)).setText("HO1");
        ((TextView) root.findViewById(R.id.sixthInput)).setText(TITLE);
        com.google.android.material.tabs.TabLayout tabs = root.findViewById(R.id.tabs);
        // Tab index 3 holds the participant rows that can be signed.
        Screens.tap(tabs.getTabAt(3).view);
        Screens.waitFor(500);
        NotesScreens.layOut(root);
        // Takes the first shown participant title in view order. Rows in hidden tabs are skipped.
        View row = shownWithId(root, R.id.participant_title);
        assertEquals("Anna Martin", ((TextView) row).getText().toString());
        // Climbs from the title to the list's direct child, so the whole row gets the tap.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.waitFor(300);

        // Draw a stroke on the signature pad, then save it.
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window in the list is taken to be the signature dialog that the tap opened.
        View dialog = windows.get(windows.size() - 1);
        NotesScreens.layOut(dialog);
        View pad = dialog.findViewById(R.id.drawingView);
        long t = SystemClock.uptimeMillis();
        // Three points, (100,100), (200,150) and (300,120), over 60 ms. The signature check below
        // expects exactly these coordinates at the start of the value.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 120, 0));
        Screens.tap(dialog.findViewById(R.id.save));
        Screens.waitFor(100);
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(add::isFinishing, 15000));
        assertTrue(Screens.waitUntil(() -> uploaded() != null, 15000));
        // Index 0 is the first concern of the uploaded meeting, expected here to be the user who
        // signed.
        JsonObject anna = uploaded().getAsJsonArray("MeetingConcerns").get(0).getAsJsonObject();
        // The stroke's points, as the pad took them.
        assertTrue(anna.get("Signature").getAsString().startsWith("100,100,200,150,300,120"));
        assertTrue(!anna.get("SignatureDate").isJsonNull());
    }

    /**
     * Depth-first search in child order that returns the first view with the given id that is
     * shown. A view that is not shown and has a parent cuts off its whole subtree. A parentless
     * root is still searched, but it is only returned if it is shown itself. For example, a
     * matching id under a hidden tab returns null, and the search moves on to the next sibling.
     */
    private static View shownWithId(View v, int id) {
        if (!v.isShown() && v.getParent() != null) {
            return null;
        }
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shownWithId(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first server meeting whose "Title" equals TITLE, or null while none has been
     * uploaded.
     */
    private static JsonObject uploaded() {
        for (JsonObject meeting : TestServer.get().getData().all("meetings")) {
            if (TITLE.equals(meeting.get("Title").getAsString())) {
                return meeting;
            }
        }
        return null;
    }
}
