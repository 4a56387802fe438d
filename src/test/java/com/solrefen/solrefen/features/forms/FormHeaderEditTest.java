/*
 * Robolectric tests that log in and sync the seeded form data, open a form screen from a
 * hand-built intent, act on it, then poll until the result shows up in the local FormRepository,
 * in the test server's stored records or on screen. One test saves a new subject from the header
 * edit screen. Another sends a comment from the details inside the header's form fragment. A third
 * stores a due date and checks that each detail sits under its label. Every wait is a poll with a
 * 15-second limit, and endSession runs after each test so no sync session carries over to the next
 * one.
 */
package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A form's header: each detail sits under the label that names it; editing the header saves and
 * uploads the new subject.
 */
@RunWith(RobolectricTestRunner.class)
public class FormHeaderEditTest {
    static {
        // Loading the class starts the test server before any test logs in; later calls to get
        // read the records it has received.
        TestServer.get();
    }

    @After
    public void endSession() {
        // JUnit runs an @After method after every test, failed ones included, so each SyncSession
        // is ended before the next test logs in.
        SyncSession.end();
    }

    @Test
    public void newSubjectIsSavedAndUploaded() throws Exception {
        // The seeded form has to be in the local database before the edit screen looks it up by
        // FormsData.FORM.
        FormsData.logInAndSync();
        // As FormDetailsPreviewFragment builds it from the header's edit action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormHeaderEditActivity.class);
        // This key is upper case, while openHeader passes lower-case keys to FormHeaderActivity;
        // each intent must use the key its own screen reads.
        intent.putExtra("EXTRA_FORM_ID", FormsData.FORM);
        Activity edit = Screens.open(intent);
        // Typing only starts once the subject field exists; a null field would make the cast on
        // the next line throw.
        assertTrue(Screens.waitUntil(() -> edit.findViewById(R.id.input_four) != null, 15000));

        ((TextView) edit.findViewById(R.id.input_four)).setText("Weekly safety walk, north wing");
        // Fires the save menu action through the activity's shadow, with no drawn toolbar needed.
        shadowOf(edit).clickMenuItem(R.id.menu_save_save);
        // A new FormRepository is built on each poll, so every attempt reads the subject as it is
        // stored at that moment.
        assertTrue(Screens.waitUntil(() -> "Weekly safety walk, north wing".equals(new FormRepository().findById(FormsData.FORM).getSubject()), 15000));
        // The server's copy is checked as well, through the Subject field of the form's record in
        // its forms collection, so the test proves the upload and not only the local save.
        assertTrue(Screens.waitUntil(() -> "Weekly safety walk, north wing".equals(
                TestServer.get().getData().find("forms", FormsData.FORM).get("Subject").getAsString()), 15000));
    }

    /** The seeded form's header screen, as the forms tab opens it for a tapped form. */
    private static Activity openHeader() throws Exception {
        // The three extras carry the seeded form, project and meeting ids that the header screen
        // is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormHeaderActivity.class);
        intent.putExtra("extra_form_id", FormsData.FORM);
        intent.putExtra("extra_project_id", FormsData.PROJECT);
        intent.putExtra("extra_meeting_id", FormsData.MEETING);
        return FormsData.openAfterFirstFrame(intent);
    }

    /**
     * Native graphics on a 360x640 dp xhdpi screen give views real sizes, so the scroll and the
     * touch below land where a finger's would.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCommentSentFromTheFormsDetailsIsUploaded() throws Exception {
        FormsData.logInAndSync();
        Activity header = openHeader();
        // The header fragment is looked up by its tag; the cast fails if the activity is not a
        // FragmentActivity or the tag holds another fragment type.
        FormHeaderFragment headerFragment = (FormHeaderFragment) ((androidx.fragment.app.FragmentActivity) header)
                .getSupportFragmentManager().findFragmentByTag("form_header_fragment_tag");
        // The inner form fragment and its view can appear after the header fragment does, so both
        // are polled for.
        assertTrue(Screens.waitUntil(() -> headerFragment.getFormFragment() != null
                && headerFragment.getFormFragment().getView() != null, 15000));
        View details = headerFragment.getFormFragment().getView();
        // Each poll pauses 20 ms so queued work can run, and stops once the details show their
        // progress text.
        assertTrue(Screens.waitUntil(() -> {
            Screens.waitFor(20);
            return NotesScreens.withText(details, "0/4") != null;
        }, 15000));
        // A fixed half-second pause lets pending layout finish before the send icon's size is used
        // for the scroll.
        Screens.waitFor(500);

        // The comment box lies below the details: the page is scrolled down to it first.
        View send = details.findViewById(R.id.search_icon);
        // The rectangle is the icon's own bounds, and true asks for an immediate scroll, so the
        // icon is inside the 640 dp window when it is touched.
        send.requestRectangleOnScreen(new android.graphics.Rect(0, 0, send.getWidth(), send.getHeight()), true);
        Screens.waitFor(100);
        ((TextView) details.findViewById(R.id.search_input)).setText("Scaffold tags checked");
        // The test does not know the comment's id, so the upload is found by scanning every
        // notecomments record for the typed text.
        Screens.touch(send);
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("notecomments").stream()
                .anyMatch(c -> "Scaffold tags checked".equals(c.get("Comment").getAsString())), 15000));
    }

    /** Drawn as on a device: the due date and the progress sit under their own labels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void detailsSitUnderTheLabelsThatNameThem() throws Exception {
        FormsData.logInAndSync();
        // The form gets a due date, as a sync that brings one in stores it.
        FormRepository forms = new FormRepository();
        KtForm form = forms.findById(FormsData.FORM);
        // GregorianCalendar months start at zero; the Calendar.MAY constant avoids an off-by-one
        // month.
        form.setDueDate(new GregorianCalendar(2024, Calendar.MAY, 3).getTime());
        // The due date is stored before the header opens, so the screen finds it when it loads the
        // form.
        forms.updateEntity(form);

        Activity header = openHeader();
        // Searching from the decor view covers the whole window, fragments included.
        View root = header.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> {
            Screens.waitFor(20);
            // The date text the test waits for puts the day before the month.
            return NotesScreens.withText(root, "03/05/2024") != null && NotesScreens.withText(root, "0/4") != null;
        }, 15000));
        Screens.waitFor(500);

        // Each label found over a value is compared with the app's own string resource, so the
        // check follows whatever language the resources resolve to.
        assertEquals(header.getString(R.string.form_due_date), NotesScreens.hintOver(root, "03/05/2024"));
        assertEquals(header.getString(R.string.form_progress), NotesScreens.hintOver(root, "0/4"));
    }
}
