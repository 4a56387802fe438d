/*
 * Mail screen for a report. It binds the form views, builds a SendReportPresenter from the intent
 * extras and forwards the form's edits and clicks to it. The presenter calls back through the
 * SendReportView methods to fill fields, show progress, errors and dialogs, and close the screen.
 * Recipients are picked in a multi-select ChoicePickerFragment, whose checks and unchecks reach
 * the presenter one model at a time. The presenter is built in onCreate before its own onCreate
 * receives the saved state, and onSaveInstanceState hands it the outgoing bundle.
 */
package com.solrefen.solrefen.features.report.sendingreport;

import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.report.ReportDefinition;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailContentProvider;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;

import java.util.ArrayList;

import contracts.SendReportContract;
import contracts.SendReportView;
import response.ReportItem;
import watchers.SimpleTextWatcher;

/**
 * Mails the report of a template: sender, subject, recipients and message are edited here, and
 * the server makes the report and sends it. Ends with RESULT_OK once the report is sent.
 */
public class SendReportActivity extends BaseActivity implements SendReportView, ChoicePickerFragment.ChoicePickerListener {

    /**
     * Request code given to the picker; the listener methods here do not look at it, because this
     * is the only picker the screen opens.
     */
    private static final int RECIPIENTS_PICKER = 8032;

    /**
     * Set in onCreate. Every listener and view callback goes through it, so nothing may call it
     * before onCreate has built it.
     */
    private SendReportContract presenter;
    private TextView fromView;
    private EditText subjectInput;
    private TextView recipientsView;
    private EditText messageInput;
    private CheckBox perUserInChargeBox;
    /**
     * One bar serves both logo upload and report progress, so whichever hide call comes first
     * hides it for both.
     */
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.send_report;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public String getLogTag() {
        return "SendReportActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.send_report_title);
        }
        fromView = findViewById(R.id.send_report_from);
        subjectInput = findViewById(R.id.send_report_subject);
        recipientsView = findViewById(R.id.send_report_recipients);
        messageInput = findViewById(R.id.send_report_message);
        perUserInChargeBox = findViewById(R.id.send_report_per_user_in_charge);
        progressBar = findViewById(R.id.send_report_progress);
        Button sendButton = findViewById(R.id.send_report_send_button);
        Button previewButton = findViewById(R.id.send_report_preview_button);

        // Without the extra, the template counts as a project template.
        boolean isProject = getIntent().getBooleanExtra("isProjectTemplate", true);
        String templateId = getIntent().getStringExtra("templateId");
        String projectId = getIntent().getStringExtra("projectId");
        String meetingId = getIntent().getStringExtra("meetingId");
        // The list may be null; it is passed to the presenter as it is.
        ArrayList<String> noteIds = getIntent().getStringArrayListExtra("NOTE_TO_PRINT");
        ReportDefinition reportTemplate = (ReportDefinition) getIntent().getSerializableExtra("reportTemplate");
        // An explicit templateId extra wins; otherwise the id comes from the serialized template,
        // and it stays null if neither is given.
        if (templateId == null && reportTemplate != null) {
            templateId = reportTemplate.getId();
        }

        // The ReportAction is created here with this activity as its context and handed in, so the
        // presenter makes its requests through it.
        presenter = new SendReportPresenter(this, reportTemplate, isProject, templateId, projectId, meetingId, noteIds, new ReportAction(this));

        // Every change, including the setText calls in showEmailFields, reaches the presenter, so
        // text filled in by the presenter is reported back to it as well.
        subjectInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.setSubject(editable.toString());
            }
        });
        messageInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.setEmailBody(editable.toString());
            }
        });
        recipientsView.setOnClickListener(v -> presenter.selectRecipients());
        // The presenter hears about each change of the checkbox; send also reads the box's state
        // at the moment of the click.
        perUserInChargeBox.setOnCheckedChangeListener((button, checked) -> presenter.setGeneratePerUserInChargeSelected(checked));
        sendButton.setOnClickListener(v -> presenter.send(perUserInChargeBox.isChecked()));
        previewButton.setOnClickListener(v -> presenter.previewReport());

        // This is called last, after the listeners exist, so any view callback it triggers finds
        // the views and listeners in place.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // It runs after super, so the presenter's keys go into the same bundle the activity saves.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showEmailFields(String fromEmail, String subject, String emailBody) {
        fromView.setText(fromEmail);
        subjectInput.setText(subject);
        messageInput.setText(emailBody);
    }

    @Override
    public void showReportOptions(boolean canSendPerUserInCharge, boolean joinExcel, boolean joinOriginalPlanSize) {
        // GONE removes the box from the layout rather than only hiding it.
        perUserInChargeBox.setVisibility(canSendPerUserInCharge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecipients(String recipients) {
        recipientsView.setText(recipients);
    }

    @Override
    public void openRecipientsPicker(String projectId, ArrayList<ChoiceModel> selectedRecipients) {
        // The picker's data comes from a content URI built from the project id.
        String userUri = NoteDetailContentProvider.buildUserUri(projectId).toString();
        ChoiceDataLoaderInfo dataLoaderInfo = new ChoiceDataLoaderInfo(22222, userUri, null);
        // Multi-select with search; the current selection is passed along with the loader.
        ChoicePickerFragment fragment = new ChoicePickerBuilder(RECIPIENTS_PICKER).setMultiSelect(true)
                .showSearch(true)
                .addLoader(getStringSafe(R.string.str_choice_picker_empty_dialog_title), dataLoaderInfo, selectedRecipients)
                .build();
        // Checks and unchecks come back through this activity's listener methods.
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSelectionConfirmed(int requestCode) {
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel model) {
        // Each check is applied at once, so the selection builds up while the picker is open
        // rather than on confirm.
        presenter.onRecipientAdded(model);
    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel model) {
        presenter.onRecipientRemoved(model);
    }

    @Override
    public void onPickerDismissed(int requestCode) {
    }

    @Override
    public void showNoConnection() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.error_connected));
    }

    @Override
    public void showSendReportNotAllowed() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.send_report_not_allowed));
    }

    @Override
    public void showEmptySubjectError() {
        // Field errors appear on the input itself, unlike the dialogs used for other errors.
        subjectInput.setError(getStringSafe(R.string.error_text_should_not_be_empty));
    }

    @Override
    public void showNoRecipientsError() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.txt_err_add_defect_no_recipients_selected));
    }

    @Override
    public void showEmptyEmailBodyError() {
        messageInput.setError(getStringSafe(R.string.error_text_should_not_be_empty));
    }

    @Override
    public void showSyncInProgress() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.send_report_sync_in_progress));
    }

    @Override
    public void showLogosUploadProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLogosUploadProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLogosUploadError() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.template_logo_upload_failed));
    }

    @Override
    public void showNoUserInChargeForAnyNote() {
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.send_report_no_user_in_charge));
    }

    /**
     * Asks whether to send anyway; the notes without a person in charge are left out of the
     * per-person reports.
     */
    @Override
    public void showNotesWithoutUserInCharge(int count, boolean perUserInCharge, String newReportTemplateId) {
        // The count both picks the plural form and fills in the number: 1 gives the singular text,
        // and 3 gives the plural text with 3 in it. Confirming sends with the same per-person flag
        // and template id that were passed in.
        DialogUtils.showSimpleDialog(this, "", getResources().getQuantityString(R.plurals.send_report_notes_without_user_in_charge, count, count),
                getStringSafe(R.string.send_report_send_anyway), (dialog, which) -> presenter.sendReport(perUserInCharge, newReportTemplateId), null, null);
    }

    @Override
    public void showReportProgress(boolean isPreview) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReportProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRemainingCredits(int credit, int productId) {
        // The credit count picks the plural form and fills it in; the toast stays on screen after
        // the activity finishes.
        Toast.makeText(this, getResources().getQuantityString(R.plurals.send_report_remaining_credits, credit, credit), Toast.LENGTH_LONG).show();
        // The screen closes right after the toast, with RESULT_OK.
        finishReport(false);
    }

    @Override
    public void showReportSuccess(boolean isPreview) {
        // Preview and send have separate confirmation texts.
        Toast.makeText(this, getStringSafe(isPreview ? R.string.send_report_preview_requested : R.string.report_was_sent), Toast.LENGTH_LONG).show();
    }

    @Override
    public void finishReport(boolean isPreview) {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showReportItem(ReportItem reportItem) {
        // Shows the fixed pending text, whatever the item holds.
        DialogUtils.showMessageDialog(this, getStringSafe(R.string.send_report_pending));
    }

    @Override
    public void showError(String message) {
        DialogUtils.showMessageDialog(this, message);
    }
}
