package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a form's header: the new subject is saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FormHeaderEditTest {
    static {
        TestServer.get();
    }

    @Test
    public void newSubjectIsSavedAndUploaded() throws Exception {
        FormsData.logInAndSync();
        // As FormDetailsPreviewFragment builds it from the header's edit action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormHeaderEditActivity.class);
        intent.putExtra("EXTRA_FORM_ID", FormsData.FORM);
        Activity edit = Screens.open(intent);
        assertTrue(Screens.waitUntil(() -> edit.findViewById(R.id.input_four) != null, 15000));

        ((TextView) edit.findViewById(R.id.input_four)).setText("Weekly safety walk, north wing");
        shadowOf(edit).clickMenuItem(R.id.menu_save_save);
        assertTrue(Screens.waitUntil(() -> "Weekly safety walk, north wing".equals(new FormRepository().findById(FormsData.FORM).getSubject()), 15000));
        assertTrue(Screens.waitUntil(() -> "Weekly safety walk, north wing".equals(
                TestServer.get().getData().find("forms", FormsData.FORM).get("Subject").getAsString()), 15000));
    }
}
