package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.intercom.SyncCoordinator;
import app.upload2.UploadManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.testing.TypingInputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Creating a form from a template with the wizard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TypingInputMethodManager.class)
public class FormWizardTest {

    static {
        TestServer.get();
    }

    @Test
    public void formFromTemplateIsSavedWithItsQuestionsAndQueued() throws Exception {
        TestServer.get().getData().grantModules("FORM_CREATE");
        FormsData.logInAndSync();
        // The sync that the login starts a second later has ended: the form's upload starts as it is saved.
        Screens.waitFor(1000);
        assertTrue(Screens.waitUntil(() -> SyncCoordinator.getInstance().getDownloadState() != UploadManager.UploadStatus.IN_PROGRESS
                && SyncCoordinator.getInstance().getUploadCountAll() == 0, 20000));
        // The register meeting's screen, its forms tab: the add menu opens; its form button, once the grant is seen.
        Activity project = Screens.open(NotesScreens.projectIntent(FormsData.PROJECT, FormsData.MEETING));
        ((TabLayout) project.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        Screens.tapMenuItem(project.findViewById(R.id.fab_add_form));
        Intent opened = Screens.nextStarted();
        assertEquals(FormWizardPagerActivity.class.getName(), opened.getComponent().getClassName());
        Activity wizard = Screens.open(opened);

        RecyclerView types = wizard.findViewById(R.id.forms_wizard_types_recycler);
        assertEquals("Safety", ((TextView) types.getChildAt(0).findViewById(R.id.forms_wizard_entry_title)).getText().toString());
        Screens.tap(types.getChildAt(0).findViewById(R.id.forms_wizard_entry_container));
        Screens.waitFor(500);
        RecyclerView templates = wizard.findViewById(R.id.recyclerView);
        assertEquals("Site safety inspection", ((TextView) templates.getChildAt(0).findViewById(R.id.forms_wizard_entry_title)).getText().toString());
        Screens.tap(templates.getChildAt(0));
        Screens.waitFor(500);
        ((TextView) wizard.findViewById(R.id.input_four)).setText("Scaffold check, block B");
        // "Create and fill". Its upload task reads the queue once the click has stored all of the
        // form, as when the click ends before the task's thread gets to run.
        View createAndFill = wizard.findViewById(R.id.button_two);
        assertTrue(createAndFill.isShown() && createAndFill.isEnabled());
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            Screens.tap(createAndFill);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }

        String formId = SolrefenDatabase.instance.uploadEntityDao().getAll().stream()
                .filter(upload -> "Form".equals(upload.getUploadEntityType()))
                .map(upload -> upload.getEntityId()).findFirst().orElse(null);
        assertNotNull(formId);
        KtForm form = new FormRepository().findById(formId);
        assertEquals("Scaffold check, block B", form.getSubject());
        assertEquals(FormsData.TEMPLATE, form.getTemplateId());
        assertEquals(FormsData.MEETING, form.getMeeting().getId());
        assertEquals(4, new FormRepository().getFormItems(formId).size());
        held.forEach(SolreFenApplication.getInstance().getBackgroundExecutor()::execute);

        // Once the form is uploaded, the wizard goes on to its fill screen: one of its items is answered.
        Intent[] next = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 20000));
        assertEquals(FormFillActivity.class.getName(), next[0].getComponent().getClassName());
        Activity fill = FormsData.openAfterFirstFrame(next[0]);
        // Anna made the form and may edit it, though nobody is in charge of it: its items are open.
        View row = FormFillTest.item(fill.getWindow().getDecorView(), "1. Scaffolding checked by");
        View field = row.findViewById(R.id.editText);
        assertTrue(field.isShown() && field.isEnabled());
        FormFillTest.type(row, "Marc Dubois");
        String answered = new FormRepository().getFormItems(formId).stream()
                .filter(item -> "Scaffolding checked by".equals(item.getTitle())).map(item -> item.getId()).findFirst().orElse(null);
        assertTrue(Screens.waitUntil(() -> "Marc Dubois".equals(FormFillTest.value(answered)), 10000));
        // Closed, the form is uploaded with its section shown, and nothing of it stays queued.
        fill.onBackPressed();
        assertTrue(Screens.waitUntil(() -> SolrefenDatabase.instance.uploadEntityDao().getAll().isEmpty(), 20000));
        assertTrue(TestServer.get().getData().find("forms", formId).getAsJsonArray("Sections").get(0).getAsJsonObject().get("IsVisible").getAsBoolean());
    }
}
