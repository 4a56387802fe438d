package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.finalize.EvleZaActivity;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.testing.TypingInputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finishing a filled form: its required items are checked before it goes on to be finalized. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TypingInputMethodManager.class)
public class FormFinalizeTest {
    static {
        TestServer.get();
    }

    @Test
    public void filledFormGoesOnToBeFinalized() throws Exception {
        FormsData.logInAndSync();
        Activity fill = FormsData.openAfterFirstFrame(FormFillTest.fillIntent());
        View root = fill.getWindow().getDecorView();
        FormFillTest.type(FormFillTest.item(root, "1. Scaffolding checked by"), "Marc Dubois");
        FormFillTest.item(root, "2. Inspection date").findViewById(R.id.action_btn).performClick();
        FormFillTest.type(FormFillTest.item(root, "3. Number of workers on site"), "12");
        FormFillTest.item(root, "4. Weather").findViewById(R.id.text_box_2_checkbox).performClick();
        assertTrue(Screens.waitUntil(() -> "12".equals(FormFillTest.value(FormFillTest.NUMBER_ITEM))
                && "Wet".equals(FormFillTest.value(FormFillTest.CHOICE_ITEM)), 10000));

        fill.findViewById(R.id.fab).performClick();
        Screens.waitFor(100);
        fill.findViewById(R.id.finalize_button).performClick();
        Intent finalize = Screens.nextStarted();
        assertEquals(EvleZaActivity.class.getName(), finalize.getComponent().getClassName());
        assertEquals(FormsData.FORM, finalize.getStringExtra("extra_note_id"));
    }
}
