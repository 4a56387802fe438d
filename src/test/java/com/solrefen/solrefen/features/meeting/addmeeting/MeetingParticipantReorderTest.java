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

/** Dragging a participant above another by its handle: the new order is saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MeetingParticipantReorderTest {
    static {
        TestServer.get();
    }

    @Test
    public void participantDraggedUpComesFirst() throws Exception {
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        MeetingScreens.logIn();
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 2);
        View root = meeting.getWindow().getDecorView();
        View row = MeetingScreens.paulsRow(root);
        RecyclerView list = (RecyclerView) row.getParent();
        // A finger holds Paul's row (a long press starts the drag), moves up over Anna's row and lets go.
        float x = 50;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.waitFor(700);
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y - step * row.getHeight() * 0.3f, 0));
            Screens.waitFor(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 1.2f * row.getHeight(), 0));
        Screens.waitFor(500);
        root.findViewById(R.id.button).performClick();

        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID) != null
                && MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID).getDisplayOrderValue() == 0, 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.concern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID)
                .get("DisplayOrder").getAsInt() == 0, 15000));
    }
}
