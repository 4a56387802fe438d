package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a form from a template with the wizard. */
@RunWith(RobolectricTestRunner.class)
public class FormWizardTest {

    static {
        TestServer.get();
    }

    @Test
    public void formFromTemplateIsSavedWithItsQuestionsAndQueued() throws Exception {
        FormsData.logInAndSync();
        // As ProjectContentActivity.openFormWizard builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormWizardPagerActivity.class);
        intent.putExtra("projectId", FormsData.PROJECT);
        intent.putExtra("meetingId", FormsData.MEETING);
        intent.putExtra("launchType", 0);
        Activity wizard = Screens.open(intent);

        RecyclerView types = wizard.findViewById(R.id.forms_wizard_types_recycler);
        types.getChildAt(0).findViewById(R.id.forms_wizard_entry_container).performClick();
        Screens.waitFor(500);
        RecyclerView templates = wizard.findViewById(R.id.recyclerView);
        assertEquals("Site safety inspection", ((TextView) templates.getChildAt(0).findViewById(R.id.forms_wizard_entry_title)).getText().toString());
        templates.getChildAt(0).performClick();
        Screens.waitFor(500);
        ((TextView) wizard.findViewById(R.id.input_four)).setText("Scaffold check, block B");
        wizard.findViewById(R.id.button_two).performClick();

        String formId = SolrefenDatabase.instance.uploadEntityDao().getAll().stream()
                .filter(upload -> "Form".equals(upload.getUploadEntityType()))
                .map(upload -> upload.getEntityId()).findFirst().orElse(null);
        assertNotNull(formId);
        KtForm form = new FormRepository().findById(formId);
        assertEquals("Scaffold check, block B", form.getSubject());
        assertEquals(FormsData.TEMPLATE, form.getTemplateId());
        assertEquals(FormsData.MEETING, form.getMeeting().getId());
        assertEquals(4, new FormRepository().getFormItems(formId).size());
    }
}
