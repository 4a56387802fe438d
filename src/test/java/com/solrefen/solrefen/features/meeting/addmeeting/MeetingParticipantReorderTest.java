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

/**
 * Dragging a participant up by its handle, past his group's header: he joins the group above,
 * whose access level is saved and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingParticipantReorderTest {
    static {
        TestServer.get();
    }

    @Test
    public void participantDraggedUpJoinsTheGroupAbove() throws Exception {
        TestServer.get().getData().grantModules("MEETING_MNGT", "MEETING_VISIBILITY");
        MeetingScreens.logIn();
        Activity meeting = MeetingScreens.openMeeting(MeetingScreens.SITE_MEETING, 2);
        View root = meeting.getWindow().getDecorView();
        View row = MeetingScreens.paulsRow(root);
        RecyclerView list = (RecyclerView) row.getParent();
        // Anna, the meeting's admin (4), heads the list; Paul (2) sits under his group's header. A
        // finger holds Paul's row (a long press starts the drag), moves up over that header and lets go.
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
        Screens.tap(root.findViewById(R.id.button));

        assertTrue(Screens.waitUntil(meeting::isFinishing, 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID) != null
                && MeetingScreens.localConcern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID).getAccessRightLevelValue() == 3, 15000));
        assertTrue(Screens.waitUntil(() -> MeetingScreens.concern(MeetingScreens.SITE_MEETING, NotesScreens.PAUL_ID)
                .get("AccessRightLevel").getAsInt() == 3, 15000));
    }
}
