/*
 * Robolectric tests of signing a form. The add-signature screen takes a name and shows suggestions
 * that fold away when the e-mail field is touched. Its drawing label starts the drawing pad, where
 * drawStroke sends one touch stroke and save finishes the pad. The pad's result is then handed
 * back to the add screen by hand, and saving the signature returns its id and moves the form to
 * waiting for finalisation. A second test checks that the pad's points survive the activity being
 * recreated.
 */
package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.formreport.FormStatus;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.signature.AddSignatureActivity;
import com.solrefen.solrefen.features.forms.signature.SignatureDrawingActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.views.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Signing a form: the signer's name and drawing are saved and the form waits for finalisation. */
@RunWith(RobolectricTestRunner.class)
public class SignFormTest {
    static {
        // Loading the class starts the test server before the first test logs in.
        TestServer.get();
    }

    /** Drawn as on a device: the E-mail field and the signature's preview are reached by a finger's touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void signatureIsSavedAndTheFormWaitsForFinalisation() throws Exception {
        // The seeded form must be stored locally before the signature screen is opened for it.
        FormsData.logInAndSync();
        // As FormFillActivity.openAddSignature builds it for a new signature.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSignatureActivity.class);
        intent.putExtra("form_id", FormsData.FORM);
        Activity add = Screens.open(intent);
        ((EditText) add.findViewById(R.id.signature_name_input)).setText("Anna Martin");
        // The name's suggestions show under it; going on to the E-mail field folds them away.
        View suggestions = add.findViewById(R.id.signature_suggestions_layout);
        // A fixed 600 ms pause comes before the poll, so a delayed showing of the suggestions
        // happens before isShown is checked.
        Screens.waitFor(600);
        assertTrue(Screens.waitUntil(suggestions::isShown, 10000));
        Screens.touch(add.findViewById(R.id.signature_email_input));
        assertTrue(add.findViewById(R.id.signature_email_input).hasFocus());
        // Touching the e-mail field must only move focus; a null here shows it started no screen.
        assertNull(Screens.nextStarted());
        assertFalse(suggestions.isShown());

        Screens.touch(add.findViewById(R.id.signature_drawing_label));
        // This intent is both opened as the pad and passed back below as the request that
        // receiveResult answers.
        Intent padIntent = Screens.nextStarted();
        assertEquals(SignatureDrawingActivity.class.getName(), padIntent.getComponent().getClassName());
        Activity pad = Screens.open(padIntent);
        drawStroke(pad);
        Screens.tap(pad.findViewById(R.id.save_button));
        // Saving finishes the pad, so its result intent is set.
        assertTrue(pad.isFinishing());
        // The pad was opened on its own, so its result is delivered to the add screen by hand;
        // without this step the add screen never receives the drawing.
        shadowOf(add).receiveResult(padIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());

        Screens.tap(add.findViewById(R.id.signature_save_button));
        assertTrue(Screens.waitUntil(add::isFinishing, 10000));
        // The result extra carries the new signature's id, which is then looked up in
        // SignatureRepository.
        String signatureId = shadowOf(add).getResultIntent().getStringExtra("SIGNATURE_ID_RESULT_ARG");
        assertEquals("Anna Martin", new com.solrefen.solrefen.repository.ktrepositories.SignatureRepository().findById(signatureId).getDisplayName());
        // Statuses are compared by their numeric codes; getStatusOrZero yields zero when the form
        // has none, which would fail this check.
        assertEquals(FormStatus.WaitingForFinalisation.getCode(), new FormRepository().findById(FormsData.FORM).getStatusOrZero());
    }

    /** Turning the device while signing keeps the strokes drawn on the pad. */
    @Test
    public void drawnStrokesStayWhenThePadIsRecreated() {
        // As AddSignatureActivity.openDrawingPad builds it for a new signature.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureDrawingActivity.class);
        // An empty point list stands for a signature with nothing drawn yet.
        intent.putParcelableArrayListExtra("SIGNATURE_DRAWING_POINT_ARG", new ArrayList<Point>());
        // setup drives the pad through create, start and resume, so it is ready for touches.
        ActivityController<SignatureDrawingActivity> pad = Robolectric.buildActivity(SignatureDrawingActivity.class, intent).setup();
        drawStroke(pad.get());
        ArrayList<Point> drawn = ((DrawingView) pad.get().findViewById(R.id.signature_drawing_view)).getDrawingPoints();
        assertFalse(drawn.isEmpty());

        // recreate destroys the activity and builds a new one from its saved state; ArrayList
        // equality then compares the points one by one by x and y.
        pad.recreate();
        assertEquals(drawn, ((DrawingView) pad.get().findViewById(R.id.signature_drawing_view)).getDrawingPoints());
    }

    /** One stroke across the pad's drawing, as a finger draws it. */
    private static void drawStroke(Activity pad) {
        View drawing = pad.findViewById(R.id.signature_drawing_view);
        // Laying out first gives the drawing view its size, so the touch coordinates fall inside
        // it.
        NotesScreens.layOut(pad.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // All three events share the down time now and are dispatched straight to the view, so x
        // and y are in its own space: down at 20,20, a move to 120,80 after 10 ms, and up at
        // 220,40 after 20 ms make one stroke.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 220, 40, 0));
    }
}
