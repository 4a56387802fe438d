/*
 * Opens the seeded meeting on its participants tab (index 2) and removes a participant by sending
 * a hand-built swipe to the list. It checks that the row is gone, saves, and then polls two
 * places. Locally, the concern must still exist but be marked disabled. On the server, the
 * concern's IsDisabled must be true.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.MeetingScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Removing a participant by swiping the row away: the concern is disabled and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingParticipantRemoveTest {
    static {
        // Runs once when the class is initialized, so TestServer.get() is reached before the test.
        TestServer.get();
    }

    @Test
    public void participantSwipedAwayIsDisabledAndUploaded() throws Exception {
        // Modules are granted before the login, so the participants tab is available.
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        MeetingScreens.logIn();
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 2);
        View root = meeting.getWindow().getDecorView();
        View row = MeetingScreens.paulsRow(root);
        // The row's parent is the list, which receives the touch events directly.
        RecyclerView list = (RecyclerView) row.getParent();
        // A finger swipes the row to the right, over more than half the list's width.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share the down time t and are 20 ms apart. x goes 100, 160, 500, 900, a total
        // travel of 800 px.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 500, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 900, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 900, y, 0));
        // The participant's row text must disappear within 3000 ms before saving.
        assertTrue(Screens.waitUntil(() -> NotesScreens.withText(root, "Paul Leroy, " + NotesScreens.PAUL) == null, 3000));
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        // The concern is kept locally with its disabled flag set, not deleted, so it is checked
        // for non-null before the flag is read.
        assertTrue(Screens.waitUntil(() -> MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID) != null
                && MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID).isDisabledValue(), 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.concern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID)
                .get("IsDisabled").getAsBoolean(), 15000));
    }
}
