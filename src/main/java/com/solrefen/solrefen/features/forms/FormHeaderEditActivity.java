/*
 * Opens an edit screen for one form. onCreate reads the form id from the intent, fetches the
 * stored form synchronously, then starts a load whose onFormLoaded callback builds the
 * template-details fragment from the loaded choices and room label. Picker, dialog and save-menu
 * events are forwarded to that fragment, which does the editing. A missing id, a missing form or a
 * load failure ends the activity, and every finish reports RESULT_OK to the caller.
 */
package com.solrefen.solrefen.features.forms;

import app.databinding.IncludedRelativeBinding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsFragment;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

public class FormHeaderEditActivity extends BaseActivity implements ChoicePickerFragment.ChoicePickerListener, InviteNewContactDialog.DialogHost, LoaderFormRepository.FormLoadListener {

    private IncludedRelativeBinding binding;
    /**
     * Read from "EXTRA_FORM_ID"; when it is null, onCreate ends the activity.
     */
    String formId;
    /**
     * Assigned only in onFormLoaded, so every forwarding method below depends on that callback
     * having run first.
     */
    FormWizardTemplateDetailsFragment templateDetailsFragment;
    KtForm form;

    @Override
    public String getLogTag() {
        return "FormHeaderActivity";
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.included_relative;
    }

    /**
     * Replaces whatever occupies R.id.frame, tagging the new fragment "form_header_fragment_edit".
     */
    protected void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment, "form_header_fragment_edit");
        transaction.commit();
    }

    @Override
    public void onSelectionConfirmed(int pickerId) {
        templateDetailsFragment.onPickerAction(pickerId);
    }


    @Override
    public void onFormLoaded(FormViewModel formViewModel) {
        // Copies the room label from the loaded view model onto the form fetched in onCreate,
        // before the fragment receives the form.
        form.setRoomName(formViewModel.roomLabel);
        templateDetailsFragment = FormWizardTemplateDetailsFragment.newInstance();
        templateDetailsFragment.setChoices(formViewModel.selectedChoices);
        templateDetailsFragment.setForm(form);
        replaceFragment(templateDetailsFragment, false);
    }

    @Override
    public void onFormItemsLoaded(FormViewModel formItemsViewModel) {

    }

    public void setupToolbar() {
        TextView tvTitle = binding.includedView.toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_title_edit);
        binding.includedView.toolbar.setNavigationIcon(R.drawable.ic_clear_light_grey_24dp);
    }

    @Override
    public void onModelChecked(int pickerId, ChoiceModel clickedModel) {
        templateDetailsFragment.onPickerItemSelected(pickerId, clickedModel);
    }

    @Override
    public void onPickerDismissed(int pickerId) {
        templateDetailsFragment.onCancelRequested();
    }

    @Override
    public void onLoadFailed(Exception e) {
        ApiLogger.errorThrowable(getLogTag(), e);
        finish();
    }

    @Override
    public void onDialogFinished() {
        templateDetailsFragment.onDialogFinished();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, including onLoadFailed and a form that was not found.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = IncludedRelativeBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        formId = getIntent().getStringExtra("EXTRA_FORM_ID");
        if (formId != null) {
            form = null;
            try {
                FormRepository formRepository = new FormRepository();
                // A null result raises the not-found exception, which the catch below turns into
                // finish.
                form = formRepository.getForm(formId);
                if (form == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
                // The load uses the stored form's id and reports back to this activity through
                // onFormLoaded or onLoadFailed.
                LoaderFormRepository repository = new LoaderFormRepository(this, false, true);
                repository.loadForm(form.getId(), this);
            } catch (EntityException e) {
                finish();
            }
        } else {
            finish();
        }

        setSupportActionBar(binding.includedView.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save hands the draft to the fragment and consumes the click.
        if (item.getItemId() == R.id.menu_save_save) {
            templateDetailsFragment.saveDraft();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onModelUnchecked(int pickerId, ChoiceModel clickedModel) {
        templateDetailsFragment.onCategoryChosen(pickerId, clickedModel);
    }
}
