package com.solrefen.solrefen.features.forms.finalize;

import app.fragments.StatefulPresenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.action.FormReportAction;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.config.FormReportConfigBuilder;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the form report actions and tracks upload progress through broadcasts; nbrNotSentElements
 * is -1 until the first progress report.
 */
public class EvleZaActivityPresenter extends StatefulPresenter implements LoaderManager.LoaderCallbacks<ReportAction.ReportResult> {
    protected @State KtForm form;
    private FormReportAction reportAction;
    private BroadcastReceiver receiver;
    ActionCallback actionCallback;
    @State private String actionPerformed;
    protected @State String formId;
    private String projectId;
    protected List<String> knownNoteIds = new ArrayList<>();
    protected List<String> formItemIds;
    private boolean active = true;
    private String pendingTitle;
    private String pendingNote;
    private List<String> pendingAttachmentIds;

    private EvleZaActivity activity;
    protected @State int nbrNotSentElements = -1;
    protected @State int nbrSentElement = 0;

    public EvleZaActivityPresenter(EvleZaActivity activity, String formId, FormReportAction reportAction, String projectId) {
        this.activity = activity;
        this.formId = formId;
        this.projectId = projectId;
        this.reportAction = reportAction;

        // Form is still null here because state is restored only after construction; if the lookup
        // fails the error is logged and no form item ids are collected.
        if (form == null) {
            try {
                this.form = new FormRepository().findById(formId);

                if (form == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                ApiLogger.error(getTagName(), "Error while retrieving Form subject", e);
            }
        }

        formItemIds = new ArrayList<>();

        for (KtFormItem item : CollectionUtils.orEmpty(form != null ? form.getFormItems() : null)) {
            formItemIds.add(item.getId());
        }

        registerBroadcastReceiver();
    }

    /**
     * Executes a report action with the given configuration.
     *
     * @param config the report configuration
     * @param isSend whether the form is sent to recipients
     * @param isSendGb when not sending, whether the form is submitted to a group task instead of saved
     */
    private void executeReport(FormReportConfigBuilder config, boolean isSend, boolean isSendGb) {
        // A pending send or save is recorded so restoreState can rebuild the callback.
        actionPerformed = isSend ? ActionCallback.SEND_PERFORMED : ActionCallback.SAVE_PERFORMED;
        actionCallback = new ActionCallback(isSend);
        activity.setProgressListener(actionCallback.getProgressListener());

        // Note ids are refreshed on every report so the receiver can match broadcasts about notes
        // linked to the form.
        knownNoteIds = new NoteRepositoryKt().filterNoteIds(new FormItemRepository().getItemIdsByFormId(formId));

        if (isSend) {
            reportAction.sendFormAction(config, new ActionCallback(true));
            return;
        }

        if (!isSendGb) {
            reportAction.sendFormReport(config, actionCallback);
        } else {
            reportAction.submitForm(config, actionCallback);
        }
    }

    /**
     * Builds the subject string for the report.
     *
     * @return formatted subject string or empty string if not available
     */
    private String buildSubject() {
        // Guard clause: return empty if activity or context not available
        if (activity == null || activity.getContext() == null) {
            return "";
        }

        // Lazy load form if not already loaded
        if (form == null) {
            try {
                this.form = new FormRepository().findById(formId);

                if (form == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                ApiLogger.error(getTagName(), "Error while retrieving Form subject", e);
            }
        }

        String subjectTemplate = activity.getStringSafe(R.string.form_note_subject_template);
        // A null subject becomes "", giving e.g. "Report: " with a "Report: %s" template.
        String formSubject = form.getSubject() != null ? form.getSubject() : "";

        // Format the subject if template is valid
        if (!StringUtils.isNullOrEmpty(subjectTemplate) && subjectTemplate.contains("%s")) {
            return String.format(subjectTemplate, formSubject);
        }

        return formSubject;
    }

    /**
     * Sets up broadcast receiver to listen for form-related updates and actions.
     */
    private void registerBroadcastReceiver() {
        // Define all the actions we care about
        String[] actions = {
                "FORM_UPLOADED",
                "NEW_FORM_UPLOADED",
                "ELEMENT_LINKED_TO_FORM_UPLOADED",
                "FORM_UPLOAD_FAIL"
        };

        // Any earlier receiver is unregistered first so registering twice never leaves two
        // listeners.
        BroadcastUtils.unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Check if presenter is still active
                if (!active) {
                    return;
                }

                // Check if this broadcast is for our project and one of our actions
                if (!BroadcastUtils.isForProject(intent, projectId, actions)) {
                    return;
                }

                String action = BroadcastUtils.getAction(intent);
                String extractedFormId = BroadcastUtils.getStringExtra(intent, "formId");
                String extractedNoteId = BroadcastUtils.getStringExtra(intent, "formItemId");
                String noteId =  BroadcastUtils.getStringExtra(intent, "noteId");

                // Only process if it's for our form
                if (formId.equalsIgnoreCase(extractedFormId)
                        || formItemIds.contains(extractedNoteId)
                        || knownNoteIds.contains(noteId)) {

                    // Update sent count for successful uploads
                    if (!"FORM_UPLOAD_FAIL".equals(action)) {
                        // Every non-failure matching broadcast counts as one sent element before
                        // the resend check runs.
                        nbrSentElement++;

                        // Refresh fragments after upload
                        activity.refreshFragments();
                    }

                    handleUploadEvent(action);
                }
            }
        };

        BroadcastUtils.registerReceiver(receiver, actions);
    }

    @SuppressLint("StaticFieldLeak")
    /**
     * Loads report data for preview.
     */
    @Override
    public Loader<ReportAction.ReportResult> onCreateLoader(int id, Bundle args) {
        // The loader caches its last result so a restart redelivers it instead of building the
        // report again.
        return new AsyncTaskLoader<ReportAction.ReportResult>(activity) {
            private ReportAction.ReportResult myOwn;

            @Override
            public void deliverResult(ReportAction.ReportResult data) {
                myOwn = data;
                super.deliverResult(data);
            }

            @Override
            public ReportAction.ReportResult loadInBackground() {
                FormReportConfigBuilder config = new FormReportConfigBuilder(form.getProject().getId())
                        .withFormId(formId)
                        .withReportTitle(buildSubject());

                ReportAction.ReportResult result = reportAction.sendFormReportBlocking(config);
                myOwn = result;
                return result;
            }

            @Override
            protected void onStartLoading() {
                if (myOwn != null) {
                    deliverResult(myOwn);
                } else {
                    forceLoad();
                }
            }
        };
    }

    /**
     * Handles upload events based on the action status.
     *
     * @param action the action type from the upload broadcast
     */
    public void handleUploadEvent(String action) {
        if ("NEW_FORM_UPLOADED".equals(action)
                || "ELEMENT_LINKED_TO_FORM_UPLOADED".equals(action)
                || "FORM_UPLOADED".equals(action)) {

            // When sent plus one equals the unsent total, the last action is re-run by mode: 1
            // all, 3 group task, 2 email upload with the stored parameters. Example: 5 unsent and
            // 4 sent gives 5 == 5, so it triggers once.
            if (reportAction != null && nbrNotSentElements == (nbrSentElement + 1)) {
                int mode = reportAction.getMode();

                if (mode == 1) {
                    submitAll();
                } else if (mode == 3) {
                    submitToGroupTask(activity.gbTaskId);
                } else if (mode == 2) {
                    uploadForm(pendingTitle, pendingNote, pendingAttachmentIds);
                }
            }
        }

        if ("FORM_UPLOAD_FAIL".equals(action)) {
            activity.showStatusMessage(activity.getString(R.string.form_upload_failed), true);
        }
    }

    /**
     * Uploads the form with the given email parameters.
     *
     * @param mailTitle the email title
     * @param mailText the email body text
     * @param recipients list of recipient IDs
     */
    public void uploadForm(String mailTitle, String mailText, List<String> recipients) {
        if (!NetworkUtils.isConnected()) {
            activity.showGenericError();
            return;
        }

        // Parameters are kept so handleUploadEvent can repeat the upload in mode 2.
        pendingTitle = mailTitle;
        pendingNote = mailText;
        pendingAttachmentIds = recipients;

        FormReportConfigBuilder config = new FormReportConfigBuilder(form.getProject().getId())
                .withFormId(formId)
                .withReportTitle(buildSubject())
                .withMailSubject(mailTitle)
                .withMailBody(mailText)
                .withRecipientIds(recipients);

        executeReport(config, true, false);
    }

    /**
     * Sets the action performed.
     *
     * @param actionPerformed the action identifier
     */
    public void setActionPerformed(String actionPerformed) {
        this.actionPerformed = actionPerformed;
    }

    @Override
    public void onLoaderReset(Loader<ReportAction.ReportResult> loader) {
        // No cleanup needed
    }

    /**
     * Restores the action performed state.
     *
     * @param savedInstanceState the saved state bundle
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (actionPerformed != null) {
            // The boolean passed is true only for a saved save action, so a restored send becomes
            // a callback with send false.
            actionCallback = new ActionCallback(ActionCallback.SAVE_PERFORMED.equals(actionPerformed));
        }
    }

    /**
     * Submits the form to a group task.
     *
     * @param taskId the group task identifier
     */
    public void submitToGroupTask(String taskId) {
        if (!NetworkUtils.isConnected()) {
            activity.showErrorMessage(activity.getString(R.string.error_connected));
            return;
        }

        // Without a project id no config can be built, so the call ends silently.
        if (form.getProject() == null || form.getProject().getId() == null) {
            return;
        }

        FormReportConfigBuilder config = new FormReportConfigBuilder(form.getProject().getId())
                .withFormId(formId)
                .withGbTaskId(taskId)
                .withReportTitle(buildSubject());

        executeReport(config, false, true);
    }

    /**
     * Checks if there is an active network connection and reports the error if there is none.
     *
     * @return true if connected, false otherwise
     */
    public boolean ensureConnected() {
        if (!NetworkUtils.isConnected()) {
            activity.toggleLoadingDialog();
            activity.showGenericError();
            activity.stopPreviewLoading();
            return false;
        }

        return true;
    }

    /**
     * Deactivates the presenter to prevent broadcast processing.
     */
    public void deactivate() {
        active = false;
    }

    /**
     * Submits all elements of the form.
     */
    public void submitAll() {
        if (!NetworkUtils.isConnected()) {
            activity.showErrorMessage(activity.getString(R.string.error_connected));
            return;
        }

        FormReportConfigBuilder config = new FormReportConfigBuilder(form.getProject().getId())
                .withFormId(formId)
                .withReportTitle(buildSubject());

        executeReport(config, false, false);
    }

    /**
     * Gets the action performed.
     *
     * @return the action performed identifier
     */
    public String getActionPerformed() {
        return actionPerformed;
    }

    /**
     * Gets the form.
     *
     * @return the form object
     */
    public KtForm getForm() {
        return form;
    }

    /**
     * Gets the tag name for logging.
     *
     * @return the tag name
     */
    public String getTagName() {
        return "EvleZaActivityPresenter";
    }

    /**
     * Gets the number of elements not yet sent.
     *
     * @return count of unsent elements
     */
    public int getNbrNotSentElements() {
        return nbrNotSentElements;
    }

    /**
     * Gets the number of elements sent.
     *
     * @return count of sent elements
     */
    public int getNbrSentElements() {
        return nbrSentElement;
    }

    /**
     * Starts the loader to load report data.
     */
    public void startLoader() {
        LoaderManager loaderManager = LoaderManager.getInstance(activity);

        // A fixed loader id 31; an existing loader is restarted so a new report is produced.
        if (loaderManager.getLoader(31) == null) {
            loaderManager.initLoader(31, null, this);
        } else {
            loaderManager.restartLoader(31, null, this);
        }
    }

    /**
     * Unregisters the broadcast receiver.
     */
    public void unregisterReceiver() {
        BroadcastUtils.unregisterReceiver(receiver);
    }

    /**
     * Callback for when the report loading completes.
     * Handles either error display or preview URL loading.
     */
    @Override
    public void onLoadFinished(Loader<ReportAction.ReportResult> loader, ReportAction.ReportResult data) {
        if (activity == null) {
            return;
        }

        activity.toggleLoadingDialog();

        // A non-null error shows its message and stops the loading indicator; content is used only
        // on success.
        if (data.error != null) {
            Throwable error = data.error;
            activity.showToast(error.getMessage());
            activity.stopPreviewLoading();
            return;
        }

        activity.onPreviewLoaded(data.content);
    }

    public class ActionCallback implements FormReportAction.FormReportCallback {
        boolean send;
        private EvleZaProgressFragment.ProgressCompleteListener progressListener;

        public static final String SEND_PERFORMED = "SEND_PERFORMED";
        public static final String SAVE_PERFORMED = "SAVE_PERFORMED";

        public ActionCallback(boolean send) {
            this.send = send;
            this.progressListener = () -> onProgressDone();
        }

        private void scheduleDelayedFinish() {
            // Finishing waits 2 s after progress completes so the final state stays visible.
            new Handler().postDelayed(() -> finishProgress(), 2000L);
        }

        private void finishProgress() {
            activity.finishWithResult(100);
        }

        private void onProgressDone() {
            if (activity != null) {
                activity.runOnUiThread(() -> scheduleDelayedFinish());
            }
        }

        @Override
        public void onSuccess2(String value) {
            if (activity == null) return;
            nbrSentElement++;
            activity.refreshAfterUpload();
        }

        @Override
        public void onProgress(int progress) {
            // Initialize progress if not set yet
            if (nbrNotSentElements == -1) {
                nbrNotSentElements = progress;
                nbrSentElement = 0;
            }
        }

        public EvleZaProgressFragment.ProgressCompleteListener getProgressListener() {
            return progressListener;
        }

        @Override
        public void onError(int errorCode) {
            if (activity == null) return;
            activity.showStatusError(errorCode);
        }
    }
}
