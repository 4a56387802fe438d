/*
 * Checks that a form with empty required items is not finalized. After one item is answered,
 * tapping the fill screen's action button shows a missing-items count and marks only the
 * unanswered items, and the finalize button then starts no screen. It reuses FormFillTest's
 * intent, item lookup, typing and stored-value helpers.
 */
package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.testing.TypingInputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A form whose required items are empty is not finalized, and says which items are missing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TypingInputMethodManager.class)
public class FormRequiredItemsTest {
    static {
        // Loading the class starts the test server before the test logs in.
        TestServer.get();
    }

    @Test
    public void formWithEmptyRequiredItemsIsNotFinalizedAndSaysWhichAreMissing() throws Exception {
        FormsData.logInAndSync();
        Activity fill = FormsData.openAfterFirstFrame(FormFillTest.fillIntent());
        View root = fill.getWindow().getDecorView();
        FormFillTest.type(FormFillTest.item(root, "1. Scaffolding checked by"), "Marc Dubois");
        // Waits until the answer is stored, so item 1 counts as answered when the check runs.
        assertTrue(Screens.waitUntil(() -> "Marc Dubois".equals(FormFillTest.value(FormFillTest.TEXT_ITEM)), 10000));

        Screens.tap(fill.findViewById(R.id.fab));
        Screens.waitFor(100);
        // One item is answered, and the count text names the items still missing.
        assertEquals("3 items are missing", ((TextView) fill.findViewById(R.id.form_fill_missing_count_text)).getText().toString());
        assertEquals(View.VISIBLE, FormFillTest.item(root, "3. Number of workers on site").findViewById(R.id.indicator).getVisibility());
        // The answered item shows no indicator: a GONE indicator here shows that answering clears
        // the mark.
        assertEquals(View.GONE, FormFillTest.item(root, "1. Scaffolding checked by").findViewById(R.id.indicator).getVisibility());
        Screens.tap(fill.findViewById(R.id.finalize_button));
        // A null from nextStarted shows that tapping finalize started no screen.
        assertNull(Screens.nextStarted());
    }

}
