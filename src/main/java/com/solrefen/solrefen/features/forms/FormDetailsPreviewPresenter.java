/*
 * Drives a form's detail screen. bindForm stores a FormViewModel, pushes its fields to the
 * fragment, copies its selected choices into chosenUserInChargeList and starts a background load
 * of its attached documents. Picker callbacks arrive through onModelChecked, onModelUnchecked and
 * onPickerDismissed, keyed by request code, and edit the bound form. Changes are written by
 * saveForm through FormRepository.updateForm, either at once or, for users in charge, when that
 * picker closes with isUserInChargeEdited set. Attachments live in the inherited
 * createdNoteDocumentInfo list, matched by description, and positions in it are handed to the view
 * as attachment row indexes. Comments, moves to another meeting and removals run off the main
 * thread and refresh the header fragment on success.
 */
package com.solrefen.solrefen.features.forms;

import app.model.CodeItem;
import app.model.Note;

import app.formreport.FormStatus;

import app.document.loader.DocumentFileLoader;
import app.document.model.DocumentDetails;
import app.listeners.DocumentManager;
import app.listeners.DocumentStoreCallback;
import app.listeners.StoredDocumentInfo;
import app.permission.ItemPolicy;
import app.permission.MeetingPermission;

import app.ui.attrs.PermissionManager;

import features.FeatureKeys;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import roles.CompanyRoleDialogs;

import datepicker.DatePickerBuilder;

import api.ApiUrls;

import mainthread.SchedulerProvider;

import schedulers.IoScheduler;

import observers.ResultObserver;

import tasks.AsyncRunner;
import tasks.TaskCallback;

import app.picture.PictureView;

import opener.DocumentOpener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.basemvp.BasePicturePresenter;
import com.solrefen.solrefen.features.document.pspdfview.PSPdfPreviewActivity;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.PickedDocument;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

/**
 * Presenter for the form details preview. It binds a FormViewModel to the fragment, keeps the
 * local list of users in charge in step with form.selectedChoices, and handles attachments, pickers,
 * comments and status changes. Most public methods return early while no form is bound.
 */
public class FormDetailsPreviewPresenter extends BasePicturePresenter implements ChoicePickerFragment.ChoicePickerListener
{
    /**
     * Fragment that receives labels, pickers and states; it is also the route to the header
     * fragment, the child fragment manager and a Context.
     */
    FormDetailsPreviewFragment formView;
    @State
    protected ArrayList<ChoiceModel> chosenUserInChargeList;
    @State
    boolean isUserInChargeEdited = false;
    /**
     * Null until bindForm receives a form; most public methods return early while it is null.
     */
    private FormViewModel form;
    /**
     * Contacts loaded for the last category chosen or unchecked; each load replaces the previous
     * list.
     */
    private List<KtContactDetails> contacts;
    /**
     * The latest document load started by bindForm, kept so cancelFetchTask can stop it before its
     * result reaches the view.
     */
    FetchNoteDocumentsTask fetchTask;
    @State
    protected int launchType;

    /**
     * Held as fields so every storeFromUri call of one kind gets the same callback object, which
     * forwards the stored id, uri and info to the matching handler.
     */
    private final DocumentStoreCallback pdfCallback = (uuid, uri, info) -> onPdfPicked(uuid, uri, info);
    private final DocumentStoreCallback imageCallback = (uuid, uri, info) -> onImagePicked(uuid, uri, info);

    public FormDetailsPreviewPresenter(FormDetailsPreviewFragment view, int launchType, PictureView presenterView, String projectId)
    {
        super(presenterView, projectId);
        this.formView = view;
        this.launchType = launchType;
        // Starts non-null so select, unselect and showUsersPicker can use it before a form is
        // bound; restoring state may replace it.
        chosenUserInChargeList = new ArrayList<>();
    }

    private void refreshPresenterView()
    {
        // Without an attached header fragment the reload is skipped.
        if (formView.getHeaderFragment() != null)
        {
            formView.getHeaderFragment().reloadForm();
        }
    }

    public Boolean onContactChosen(ChoiceModel chosenUser)
    {
        // Needs a bound form and a choice with an entity id; the returned value tells
        // onModelChecked whether to save.
        if (form != null && chosenUser.getEntityId() != null)
        {
            formView.setFirstButtonText(chosenUser.getValue());
            // The chosen category sets both the stored id and the title shown on the first button.
            form.categoryId = chosenUser.getEntityId();
            form.title = chosenUser.getValue();
            //Clear the contacts previously loaded
            if (contacts != null && !contacts.isEmpty())
            {
                contacts.clear();
            }
            //Load the contacts linked to the chosen item
            contacts = new IssueTypeRepository().getContactDetails(chosenUser.getEntityId());
            //Ask whether the users already in charge are kept before adding the loaded contacts
            if (!contacts.isEmpty())
            {
                // With users already in charge and a Context at hand, a dialog asks whether to
                // clear them. Both buttons end by adding the loaded contacts, but this method
                // returns true before either runs, so the caller's save comes before those
                // additions.
                if (chosenUserInChargeList != null &&
                        !chosenUserInChargeList.isEmpty() &&
                        formView.getContext() != null)
                {
                    new CustomDialog.CustomDialogBuilder(formView.getContext())
                            .withDefaults()
                            .setCancelable(false)
                            .setMessage(SolreFenApplication.getAppContext().getString(R.string.issue_users_question_1))
                            .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.txt_clear))
                            .setPositiveListener((dialog, action) -> onClearUsersConfirmed(dialog, action))
                            .setNegativeText(SolreFenApplication.getAppContext().getResources().getString(R.string.keep))
                            .setNegativeListener((dialog, action) -> onKeepUsersCancelled(dialog, action))
                            .show();

                }
                else
                {
                    // With no earlier users, or no Context, the current users and their label are
                    // dropped and the loaded contacts become the new list at once.
                    if (chosenUserInChargeList != null)
                    {
                        chosenUserInChargeList.clear();
                        formView.clearSecondLabel();
                    }

                    addContactsAsChoices(contacts);
                }
            }

            // Also true when the category has no contacts; the category change alone is then
            // saved.
            return true;
        }

        return false;
    }

    @Override
    public String getLogTag()
    {
        return FormDetailsPreviewPresenter.class.getSimpleName();
    }

    public void cancelFetchTask()
    {
        if (fetchTask != null)
        {
            // Cancelling also makes onPostExecute skip the listener, because it checks
            // isCancelled.
            fetchTask.cancel(true);
            fetchTask = null;
        }
    }

    public void linkFormToOwner(String noteId, String issueId)
    {
        // The update runs on the IO scheduler and its result is observed on the main thread, so
        // refreshPresenterView touches the view there; failures are only logged.
        new NoteCommentRepository().updateComment(noteId, issueId)
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultObserver<Boolean>(getLogTag())
                {
                    @Override
                    public void onSuccess(Boolean aBoolean)
                    {
                        super.onSuccess(aBoolean);
                        refreshPresenterView();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        ApiLogger.errorThrowable(FormDetailsPreviewPresenter.this.getLogTag(), e);
                    }
                });
    }

    private void onClearUsersConfirmed(CustomDialog customDialog, DialogAction action)
    {
        // Clearing first leaves the map in addContactsAsChoices empty, so every contact with a
        // user id is added.
        chosenUserInChargeList.clear();
        formView.clearSecondLabel();
        addContactsAsChoices(contacts);
    }

    private void onKeepUsersCancelled(CustomDialog customDialog, DialogAction action)
    {
        // Keeping the list means contacts whose user id is already chosen are skipped, so only new
        // ones are appended.
        addContactsAsChoices(contacts);
    }

    public void saveForm()
    {
        if (form != null)
        {
            // Reset before the write, so the next users-picker dismissal saves only after a new
            // edit.
            isUserInChargeEdited = false;
            FormRepository formRepository = new FormRepository();
            // Subtitle, category id, room id, due date, meeting id and selected choices are
            // written in one call.
            formRepository.updateForm(form.formId, form.subtitle, form.categoryId, form.roomId, form.dueDate, form.meetingId, form.selectedChoices);
            if (formView != null && formView.getHeaderFragment() != null)
            {
                formView.getHeaderFragment().onFormSaved();
            }
        }
    }

    public void addPickedDocuments(Intent data)
    {
        if (data.getExtras() != null)
        {
            // Returns without change when the extras hold no "documents" list.
            List<PickedDocument> documentList = data.getParcelableArrayListExtra("documents");

            if (documentList == null) return;
            for (PickedDocument file : documentList)
            {
                // Each picked entry becomes a read-only, non-favourite DocumentDetails filled from
                // the picked values as mapped below. It is appended to the list and announced to
                // the view one at a time.
                DocumentDetails documentItem = new DocumentDetails();
                documentItem.setPreviewUrl(file.getDocumentName());
                documentItem.setDescription(file.getDocumentId());
                documentItem.setTitle(file.getMimeType());
                documentItem.setUploadId(file.getVersion());
                documentItem.setLockState(file.getPageCount());
                documentItem.setThumbnailUrl(file.getRelativePath());
                documentItem.setReadOnly(true);
                documentItem.setFavorite(false);
                //add these into the list view
                createdNoteDocumentInfo.add(documentItem);
                // view is the inherited picture view and may be null; the document still stays in
                // the list then.
                if (view != null)
                {
                    view.onNoteDocumentCreated(documentItem, projectId);
                }
            }
        }
    }

    public void showDatePickerDialog(Date selectedDate)
    {
        // A picked date goes through onDatePicked to setFormDate; the clear action calls
        // clearDate.
        new DatePickerBuilder(formView.getContext())
                .show(selectedDate,true, this::onDatePicked,this::clearDate);
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int day)
    {
        setFormDate(year, month, day);
    }

    public boolean canEditForm()
    {
        if(form == null)
        {
            return false;
        }
        // Editing rights come from the EDIT_FORM item policy, cast to MeetingPermission and
        // checked with the form's meeting id, form id and fromId.
        return ((MeetingPermission) PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.EDIT_FORM)).canAccessMeeting(form.meetingId, form.formId,form.fromId);
    }

    public void openMeetingPicker()
    {
        String projectId = form.projectId;
        String meetingContent = MeetingContentProvider.buildMeetingsUri(projectId).toString();
        // Adding a new meeting from the chooser is offered only when the MEETING_ADD feature is
        // allowed for the form's project.
        boolean allowAddNewMeeting = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETING_ADD).isAllowed(projectId);
        ArrayList<ChoiceModel> selectedMeetings = new ArrayList<>(0);
        // Opens with nothing selected; request code 1000 sends the pick to moveFormsToMeeting
        // through onModelChecked.
        formView.showMeetingChooser(meetingContent, selectedMeetings, 1000, allowAddNewMeeting);
    }

    public void clearDate()
    {
        if (form == null)
        {
            return;
        }
        // updateDateText returns before its own save when dueDate is null, so the saveForm below
        // is the only save on this path.
        form.dueDate = null;
        updateDateText();
        saveForm();
    }

    private void updateDateText()
    {
        if (form == null)
        {
            return;
        }
        if (form.dueDate == null)
        {
            // After clearing, the button shows an empty string, whereas bindFormToView passes null
            // for a missing date.
            formView.setSecondButtonText("");
            return;
        }
        // Edited dates use "dd MMM yyyy" while bindFormToView shows "dd/MM/yyyy", so the label's
        // format changes after the first edit.
        String formattedDate = DateTimeUtils.formatDate(form.dueDate, "dd MMM yyyy");
        formView.setSecondButtonText(formattedDate);
        // Saving here means setFormDate needs no save of its own.
        saveForm();
    }

    public void saveNoteDocument(DocumentDetails details)
    {
        FormRepository formRepository = new FormRepository();
        // The new attachment goes after the last one: a last order index of 3 gives the new note
        // document index 4.
        int index = formRepository.getLastDocumentOrderIndex(form.formId);
        NoteDocumentRepository repository = new NoteDocumentRepository();
        KtNoteDocument note = repository.createNoteDocument(form.formId, null, details.getDescription(), index+1);
        // A null result leaves the details unlinked and the view untouched.
        if (note != null)
        {
            attachNoteDocument(details, note);
        }
    }

    public int getNoteDocumentCount()
    {
        return createdNoteDocumentInfo.size();
    }

    public void fillDocumentExtras(Intent i, Context context, String documentId, boolean readOnly)
    {
        String currentProjectId = projectId;
        DocumentDetails documentDetails = findNoteDocument(documentId);
        // Nothing is launched when the document is not in the list or no form is bound.
        if (documentDetails != null && form != null)
        {
            // "DocumentId" carries the document id kept in description, and "NoteDocumentId" the
            // note document id that attachNoteDocument stores as fileName.
            i.putExtra("DocumentId", documentDetails.getDescription());
            i.putExtra("NoteDocumentId", documentDetails.getFileName());
            i.putExtra("meetingId", form.meetingId);
            i.putExtra("CURRENT_PROJECT_ID", currentProjectId);
            i.putExtra("NoteId", form.formId);
            i.putExtra("isEditingNoteDocumentMode", documentDetails.resolveNoteVisibility(readOnly, false));
            i.putExtra("forceReadOnly", documentDetails.resolveViewOnly(readOnly));

            final ArrayList<String> ids = new ArrayList<>();
            final ArrayList<String> notedDocumentIds = new ArrayList<>();

            // Both lists are filled in one loop, so position i in one matches position i in the
            // other, in attachment list order.
            for (DocumentDetails document : createdNoteDocumentInfo)
            {
                ids.add(document.getDescription());
                notedDocumentIds.add(document.getFileName());
            }

            i.putStringArrayListExtra("relativeDocumentIds", ids);
            i.putStringArrayListExtra("relativeNoteDocumentIds", notedDocumentIds);
            i.putExtra("DocumentLaunchOrigin", "form details");
            i.putExtra("launchType", launchType);
            i.putExtra("DocumentDrawingPageIndex", documentDetails.getPageCount());
            // The activity is started here, so callers only supply the intent.
            context.startActivity(i);
        }
    }

    public DocumentDetails findNoteDocument(String documentId)
    {
        for (DocumentDetails documentModel : createdNoteDocumentInfo)
        {
            // Case-insensitive match on description; the first hit wins, and null is returned when
            // none matches.
            if (documentModel.getDescription().equalsIgnoreCase(documentId))
            {
                return documentModel;
            }
        }
        return null;
    }

    public FormViewModel getFormViewModel()
    {
        return form;
    }

    public boolean refreshActionButtons()
    {
        if (form == null)
        {
            return false;
        }

        if (form.status != FormStatus.ToDo && form.status != FormStatus.InProgress ||
                (!isUserInCharge() && !canEditForm()))
        {
            formView.showLoadingState(R.string.forms_completed, true, form.status, form.isReadOnly);
            return true;
        }

        // Only launch type 0 needs a connection; offline, it shows the offline state and returns
        // false.
        if (launchType == 0 && !NetworkUtils.isConnected())
        {
            formView.showLoadingState(R.string.forms_offline, false, form.status, form.isReadOnly);
            return false;
        }

        formView.showLoadingState(R.string.forms_start, true, form.status, form.isReadOnly);
        return true;
    }

    public void bindForm(FormViewModel form)
    {
        formView.setBadgeVisibility(false);

        // A null argument keeps a form that is already bound; the no-form state appears only when
        // none was bound before.
        if (form != null)
        {
            this.form = form;
            bindFormToView();

            // Runs after bindFormToView, so the users label is rebuilt from the new form's
            // selectedChoices.
            refreshChosenUsers();

            // The form's project becomes projectId, which the picker URLs and document extras read
            // later.
            projectId = form.projectId;

            // The load runs off the main thread; its result reaches onNoteDocumentsLoaded unless
            // the task was cancelled first.
            fetchTask = new FetchNoteDocumentsTask(form.formId, this::onNoteDocumentsLoaded);
            fetchTask.execute("");
        }
        else
        {
            if (this.form == null)
            {
                showNoForm();
            }
        }
    }

    private void bindFormToView()
    {
        if (form == null)
        {
            return;
        }

        FormRepository formRepository = new FormRepository();
        // The subtitle line pairs the stored form number with the form's subtitle.
        formView.setSubtitle(formRepository.getFormNumber(form.formId), form.subtitle);
        formView.setStatusChip(form.status);
        formView.setFourthButtonText(form.subtitle);
        formView.setFirstButtonText(form.title);
        formView.setThirdButtonText(form.roomLabel);
        formView.setPriorityLabel(form.formTemplate);
        formView.setCountText(form.nonConformItems);
        formView.setProgressText(form.completedItems, form.totalItems);
        if (form.dueDate == null)
        {
            formView.setSecondButtonText(null);
        }
        else
        {
            formView.setSecondButtonText(DateTimeUtils.formatDate(form.dueDate, "dd/MM/yyyy"));
        }

        // Tags are the values of form.selectedChoices, in their order.
        ArrayList<String> tags = new ArrayList<>();
        for(ChoiceModel choiceModel:form.selectedChoices)
        {
            tags.add(choiceModel.getValue());
        }
        formView.setTagsText(tags);
        // The return value is not needed here; the call only sets the action button state.
        refreshActionButtons();
        // moveToFirst rewinds a cursor that may have been read before; an empty cursor is passed
        // on as null.
        if (form.formNotesCursor != null && form.formNotesCursor.moveToFirst())
        {
            formView.showFormData(form, form.formNotesCursor);
        }
        else
        {
            formView.showFormData(form, null);
        }

        if (form.commentCursor != null && form.commentCursor.moveToFirst())
        {
            formView.setHistoryCursor(form.commentCursor);
        }
        else
        {

            formView.setHistoryCursor(null);
        }

        formView.showEmptyState();
    }

    private void showNoForm()
    {
        formView.showContentState();
    }

    private void onNoteDocumentsLoaded(List<DocumentDetails> documents)
    {
        // The copy means attachments added to the list later do not change the list handed to
        // showAttachments.
        createdNoteDocumentInfo = new ArrayList<>(documents);
        formView.showAttachments(documents);
    }

    public interface NoteDocumentsListener
    {
        void onNoteDocumentsLoaded(List<DocumentDetails> documents);
    }

    /**
     * Loads the form's note documents in the background and hands them to the listener on the main
     * thread.
     */
    private static class FetchNoteDocumentsTask extends AsyncTask<String, Void, List<DocumentDetails>>
    {
        private String formId;
        NoteDocumentsListener listener;

        FetchNoteDocumentsTask(String formId, NoteDocumentsListener listener)
        {
            this.formId = formId;
            this.listener = listener;
        }

        @Override
        protected List<DocumentDetails> doInBackground(String... strings)
        {
            // Any exception becomes an empty list, so the view shows no attachments rather than an
            // error.
            try
            {
                return new DocumentRepository().getNoteDocuments(formId, false);
            }
            catch (Exception e)
            {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<DocumentDetails> documents)
        {
            super.onPostExecute(documents);

            // A missing listener or a cancelled task drops the result.
            if (listener != null && !isCancelled())
            {
                listener.onNoteDocumentsLoaded(documents);
            }
        }
    }

    public void removeNoteDocument(String documentId)
    {
        // Position i is also the view's attachment row, so it is used for the view after the
        // element is removed from the list.
        for (int i = 0; i < createdNoteDocumentInfo.size(); i++)
        {
            DocumentDetails documentDetails = createdNoteDocumentInfo.get(i);
            if (documentDetails.getDescription().equalsIgnoreCase(documentId))
            {
                createdNoteDocumentInfo.remove(documentDetails);
                formView.removeNextAttachment(i);
                // The stored note document, found by fileName, is marked deleted in the
                // background; only the first matching entry is removed.
                new DeleteNoteDocumentTask(documentDetails.getFileName(), documentId).execute("");
                return;
            }
        }
    }

    public void clearNoteDocumentEdit(String documentId)
    {
        for (DocumentDetails documentDetails : createdNoteDocumentInfo)
        {
            // Unlike findNoteDocument this match is case-sensitive; it clears the favourite flag
            // and redraws only that attachment.
            if (documentDetails.getDescription().equals(documentId))
            {
                documentDetails.setFavorite(false);
                formView.refreshAttachmentByTag(documentId);
                return;
            }
        }
    }

    public void handlePickedUris(Intent data)
    {
        ArrayList<Uri> uris = new ArrayList<>();
        // Several picks arrive as ClipData; a single pick arrives through getData.
        if (data.getClipData() != null)
        {
            for (int i = 0; i < data.getClipData().getItemCount(); i++)
            {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        }
        else
        {
            uris.add(data.getData());
        }

        for (Uri uri : uris)
        {
            String uriString = uri.toString();

            // An empty uri string shows the error and ends the loop, so later uris in the same
            // pick are not stored.
            if (StringUtils.isNullOrEmpty(uriString))
            {
                view.showNoPictureError();
                return;
            }

            // Loading is switched on per uri and switched off by finishAttachment or by the
            // unsupported-type branch.
            view.setLoading(true);

            String uuid = UUID.randomUUID().toString();
            String extension = UriUtils.getFileExtension(SolreFenApplication.getAppContext(), uri).toLowerCase();
            // Any extension containing "pdf" takes the PDF path; other extensions must be in
            // FilePaths.supportedExtensions.
            if (extension.contains("pdf"))
            {
                //Pdf
                DocumentManager.getInstance().storeFromUri(uriString, uuid, pdfCallback);
            }
            else if (FilePaths.supportedExtensions.contains(extension))
            {
                //Image
                DocumentManager.getInstance().storeFromUri(uriString, uuid, imageCallback);
            }
            else
            {
                view.setLoading(false);
                view.showNoPictureError();
            }
        }
    }

    private void onPdfPicked(String newDocumentId, Uri contentUri, StoredDocumentInfo info)
    {
        // An empty id from the store means nothing was stored, so the error is shown and no note
        // document is made.
        if (StringUtils.isNullOrEmpty(newDocumentId))
        {
            view.showNoPictureError();
            return;
        }
        updateNoteDocument(newDocumentId, contentUri, null);
        finishAttachment(newDocumentId, info);
    }

    private void onImagePicked(String newDocumentId, Uri uri, StoredDocumentInfo info)
    {
        if (StringUtils.isNullOrEmpty(newDocumentId))
        {
            view.showNoPictureError();
            return;
        }
        createNoteDocumentWithFile(newDocumentId, info, null, uri);
        finishAttachment(newDocumentId, info);
    }

    private void finishAttachment(String documentId, StoredDocumentInfo info)
    {
        // Hides the loading indicator set in handlePickedUris, then records the new document id.
        view.setLoading(false);
        addNoteDocumentInfo(documentId);
    }

    public void moveFormsToMeeting(String targetMeetingId)
    {
        if (form == null)
        {
            return;
        }

        // A one-element list holding the bound form's id, in the list form buildHeaders takes.
        List<String> formsIds = new ArrayList<>(Collections.singletonList(form.formId));

        TaskCallback<FormHeaderPresenter.FormHeaderItem> callback = new TaskCallback<FormHeaderPresenter.FormHeaderItem>()
        {
            @Override
            public void onSuccess(Context context, FormHeaderPresenter.FormHeaderItem data)
            {
                if (formView.getHeaderFragment() != null)
                {
                    formView.getHeaderFragment().onFormMoved();
                }
            }

            @Override
            public void onError(Context context, Exception ex)
            {
                ApiLogger.errorReport(FormDetailsPreviewPresenter.this.getLogTag(), "Exception while moving forms to meeting - " + targetMeetingId, ex, true);
            }

        };

        // The header item is built in the background. On success the header fragment is told the
        // form moved; on error the failure is reported with the target meeting id.
        AsyncRunner.run(SolreFenApplication.getAppContext(), () -> findFormHeaderItem(formsIds, targetMeetingId), callback);
    }

    private static FormHeaderPresenter.FormHeaderItem findFormHeaderItem(List<String> formIds, String newRootId) throws Exception
    {
        FormRepository formRepository = new FormRepository();
        // Only the first header is used, since one form id goes in; an empty result makes get(0)
        // throw.
        return formRepository.buildHeaders(formIds, newRootId).get(0);
    }

    public void pickDate()
    {
        if (form == null)
        {
            return;
        }
        showDatePickerDialog(form.dueDate);
    }

    public void setFormDate(int year, int month, int day)
    {
        if (form == null)
        {
            return;
        }

        Calendar mCal = Calendar.getInstance();
        // Calendar.set keeps the current time of day and takes a zero-based month, as the date
        // picker supplies it, so month 0 is January.
        mCal.set(year, month, day);
        form.dueDate = mCal.getTime();
        updateDateText();
    }

    public boolean setFormSubject(ChoiceModel choiceModel)
    {
        // A choice equal to the current subject returns false, so no save follows. Assumes
        // form.subtitle is non-null.
        if (form != null && choiceModel != null && choiceModel.getValue() != null && !form.subtitle.equals(choiceModel.getValue()))
        {
            form.subtitle = choiceModel.getValue();
            formView.setFourthButtonText(choiceModel.getValue());
            return true;
        }

        return false;
    }

    public void onUsersPickerRequested()
    {
        showUsersPicker();
    }

    private void showUsersPicker()
    {
        // Each chosen user is copied into a new selected ChoiceModel of type 1, so the picker
        // works on its own objects.
        List<ChoiceModel> users = new ArrayList<>(chosenUserInChargeList.size());

        for (int i = 0; i < chosenUserInChargeList.size(); i++)
        {
            users.add(new ChoiceModel(1, chosenUserInChargeList.get(i).getValue(), true, chosenUserInChargeList.get(i).getEntityId()));
        }

        ApiUrls apiUrls = new ApiUrls();
        String usersUrl = apiUrls.getUsersUrl(projectId);
        String contactsUrl = apiUrls.getContactsUrl(projectId);
        String rolesUrl = apiUrls.getRolesUrl(projectId);

        // The users, contacts and roles URLs are all built for the presenter's projectId.
        formView.showChoicePickers(usersUrl, contactsUrl, rolesUrl, users);
    }

    @Override
    public void onSelectionConfirmed(int requestCode)
    {

    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel choice)
    {
        // Only handlers that return true save here; users in charge (131317) wait for
        // onPickerDismissed, and a meeting pick (1000) moves the form instead.
        boolean changed = false;
        switch (requestCode)
        {
            case 9002:
                changed = onContactChosen(choice);
                break;

            case 9004:
                changed = selectRoom(choice);
                break;

            case 131317:
                selectUserInCharge(choice);
                break;

            case 1000:
                moveFormsToMeeting(choice.getEntityId());
                break;
            case 9007:
                changed = setFormSubject(choice);
                break;
        }
        if (changed)
        {
            saveForm();
        }
    }

    @Override
    public void onPickerDismissed(int requestCode)
    {
        // Saves once when the users picker closes after at least one select or unselect.
        if (requestCode == 131317 && isUserInChargeEdited)
        {
            saveForm();
        }
    }

    @Override
    public void onModelUnchecked(int type, ChoiceModel choice)
    {
        // Any uncheck is saved, whatever its type; unchecking the category (9002) also drops its
        // contacts from the users in charge.
        switch (type)
        {
            case 131317:
                unselectUserInCharge(choice);
                break;
            case 9002:
                loadContactsForUser(choice.getEntityId());
        }
        saveForm();
    }

    public void loadContactsForUser(String contactId)
    {
        if (form == null)
        {
            return;
        }
        // The category id and its label are cleared before the contacts are looked up.
        form.categoryId = null;
        formView.setFirstButtonText("");
        if (!CollectionUtils.isNullOrEmpty(contacts))
        {
            contacts.clear();
        }
        //Load the contacts linked to the given item
        contacts = new IssueTypeRepository().getContactDetails(contactId);

        // Contacts without a user id are skipped. For the others a fresh ChoiceModel is built and
        // passed to unselectUserInCharge, whose ArrayList.remove matches by equals.
        for (int i = 0; i < contacts.size(); i++)
        {
            if (contacts.get(i).getUserId() == null)
            {
                continue;
            }
            final ChoiceModel choiceModel = new ChoiceModel(1, contacts.get(i).getDisplayName(), true, contacts.get(i).getUserId().getId());
            unselectUserInCharge(choiceModel);
        }
    }

    /**
     * The view is given the state after the toggle, the negation of form.isReadOnly, and the
     * model's flag is then flipped, so a second toggle undoes the first.
     */
    public void toggleCompleted()
    {
        if (form == null)
        {
            return;
        }

        FormRepository formRepository = new FormRepository();
        if (form.isReadOnly)
        {
            // A read-only form is reset; an editable one is marked submitted.
            formRepository.resetNoteBaseById(form.formId);
        }
        else
        {
            formRepository.markSubmittedById(form.formId);
        }

        formView.setHeaderEditEnabled(!form.isReadOnly);

        formView.showToastMessage(!form.isReadOnly);
        form.isReadOnly = !form.isReadOnly;

        // The header listener is refreshed only when both the header fragment and its listener
        // exist.
        if (formView.getHeaderFragment() != null && formView.getHeaderFragment().getListener() != null)
        {
            formView.getHeaderFragment().getListener().onHeaderRefresh();
        }
    }

    public void deleteForm()
    {
        if (!(form == null))
        {
            // A form without an id is left alone; otherwise it is marked deleted and its id
            // forwarded to the view.
            if (!StringUtils.isNullOrEmpty(form.formId))
            {
                new FormRepository().markDeletedById(form.formId);
                formView.forwardFormId(form.formId);
            }
        }
    }

    private void addContactsAsChoices(List<KtContactDetails> contacts)
    {
        // The map is built once from the current list, so two contacts sharing a user id that was
        // not chosen yet are both added.
        HashMap<String, ChoiceModel> linkedUsersMap = new HashMap<>();
        for (int i = 0; i < chosenUserInChargeList.size(); i++)
        {
            linkedUsersMap.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }
        for (int i = 0; i < contacts.size(); i++)
        {
            KtContactDetails details = contacts.get(i);
            if (details.getUserId() == null || linkedUsersMap.containsKey(contacts.get(i).getUserId().getId()))
            {
                continue;
            }

            // A contact with a company is added under the company name with an empty entity id;
            // otherwise under its display name with its user id.
            final ChoiceModel choiceModel = new ChoiceModel(1,
                    StringUtils.isNullOrEmpty(details.getCompany()) ? details.getDisplayName() : details.getCompany(),
                    true,
                    StringUtils.isNullOrEmpty(details.getCompany()) ? details.getUserId().getId() : "");
            // Each added contact also starts a role check and its result dialog through
            // selectUserInCharge.
            selectUserInCharge(choiceModel);
        }
    }

    /**
     * Because the list is cleared first, the map is always empty. Duplicate ids inside
     * form.selectedChoices are all added.
     */
    private void refreshChosenUsers()
    {
        if (chosenUserInChargeList != null)
        {
            chosenUserInChargeList.clear();
        }
        formView.clearLabel();
        HashMap<String, ChoiceModel> linkedUsersMap = new HashMap<>();
        for (int i = 0; i < chosenUserInChargeList.size(); i++)
        {
            linkedUsersMap.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }
        if(form != null)
        {
            for (ChoiceModel chosenUser:form.selectedChoices)
            {
                if (!linkedUsersMap.containsKey(chosenUser.getEntityId()))
                {
                    chosenUserInChargeList.add(chosenUser);
                }
            }
        }
        // Called after clearLabel, so the label is rebuilt from the new list.
        formView.setChoicesText(chosenUserInChargeList);
    }

    public void selectUserInCharge(ChoiceModel user)
    {
        if (user == null|| form == null)
        {
            return;
        }
        // There is no duplicate check, so selecting the same user twice appends it twice.
        user.setSelected(true);
        chosenUserInChargeList.add(user);
        // form.selectedChoices gets a fresh copy each time, so the form and the presenter never
        // hold the same list object.
        form.selectedChoices = new ArrayList<>();
        form.selectedChoices.addAll(chosenUserInChargeList);
        formView.setChoicesText(chosenUserInChargeList);
        isUserInChargeEdited = true;
        // Checks the user against the form's meeting; showConfirmDialog then shows the result with
        // wasUserFound.
        new CompanyRoleDialogs().checkUser(user.getEntityId(), form.meetingId, this::showConfirmDialog);
    }

    private void showConfirmDialog(boolean wasUserFound)
    {
        CompanyRoleDialogs.showUserCheckResult(formView.getChildFragmentManager(), wasUserFound);
    }

    public void unselectUserInCharge(ChoiceModel choiceModel)
    {
        if (choiceModel == null|| form == null)
        {
            return;
        }
        choiceModel.setSelected(false);
        // Removes only the first equal element; when none matches, the form's list is still
        // rebuilt and the flag still set.
        chosenUserInChargeList.remove(choiceModel);
        form.selectedChoices = new ArrayList<>();
        form.selectedChoices.addAll(chosenUserInChargeList);
        formView.setChoicesText(chosenUserInChargeList);
        isUserInChargeEdited = true;
    }

    public void showCategoryPicker()
    {
        if (form == null)
        {
            return;
        }

        List<ChoiceModel> choices = new ArrayList<>(1);
        if (form.categoryId != null)
        {
            // The current category is preselected by id alone, with a null label.
            choices.add(new ChoiceModel(1, null, true, form.categoryId));
        }

        String categoryCollapsePrefsKey = null;
        try
        {
            // A NullPointerException here is logged and the picker opens with a null key.
            categoryCollapsePrefsKey = StringUtils.buildCollapsedPreferenceKey(projectId, "CATEGORY");
        }
        catch (NullPointerException ex)
        {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed category preference key for project %s", projectId), ex);
        }

        ApiUrls apiUrls = new ApiUrls();
        String typesUrl = apiUrls.getTypesUrl(projectId);
        String companiesUrl = apiUrls.getCompaniesUrl(projectId);
        String contactsUrl = apiUrls.getAllContactsUrl();

        formView.showAddCategoryPicker(typesUrl, choices, companiesUrl, contactsUrl, categoryCollapsePrefsKey);
    }

    public void showRoomPicker()
    {
        List<ChoiceModel> choices = new ArrayList<>(1);
        if (form != null && form.roomId != null)
        {
            choices.add(new ChoiceModel(1, null, true, form.roomId));
        }

        String itemCollapsePrefsKey = null;
        try
        {
            // Any exception here is logged and the picker opens with a null key.
            itemCollapsePrefsKey = StringUtils.buildCollapsedPreferenceKey(projectId, "ROOM");
        }
        catch (Exception e)
        {
            ApiLogger.error(getLogTag(),
                    String.format("Error getting collapsed category preference key for project %s", projectId), e);
        }

        ApiUrls apiUrls = new ApiUrls();
        formView.showRoomPicker(apiUrls.getRoomsUrl(projectId), choices, apiUrls.getCellsUrl(projectId), apiUrls.getAllRoomsUrl(), itemCollapsePrefsKey);
    }

    public boolean isUserInCharge()
    {
        String currentUserId = AppSharedPreferences.getInstance().getUserId();
        // False with no stored user id, no bound form or no selected choices; otherwise true at
        // the first choice whose entity id equals that user id.
        if (!TextUtils.isEmpty(currentUserId) && form != null && form.selectedChoices != null)
        {
            for (ChoiceModel chosenUser : form.selectedChoices)
            {
                if (TextUtils.equals(chosenUser.getEntityId(), currentUserId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void openNoteDocument(Context context, String docId, boolean readOnly)
    {
        DocumentDetails documentDetails = findNoteDocument(docId);
        if (documentDetails != null && form != null)
        {
            // onDocumentAvailable fills the launch intent and starts the activity;
            // onDocumentMissing loads the file first and then does the same through openDocument.
            DocumentManager.getInstance().open(context, new DocumentOpener(context, docId, PSPdfPreviewActivity.class) {
                @Override
                public void onDocumentAvailable() {
                    super.onDocumentAvailable();
                    Intent i = getLaunchIntent();
                    // No launch intent means there is nothing to start.
                    if (i == null)
                    {
                        return;
                    }
                    FormDetailsPreviewPresenter.this.fillDocumentExtras(i, context, docId, readOnly);
                }

                // Completion step for the loader, repeating onDocumentAvailable's work with the
                // captured arguments.
                private Unit openDocument(Context context1, String docId1, boolean readOnly1) {
                    super.onDocumentAvailable();
                    Intent intent = getLaunchIntent();
                    if (intent != null)
                    {
                        FormDetailsPreviewPresenter.this.fillDocumentExtras(intent, context1, docId1, readOnly1);
                    }


                    return null;
                }

                @Override
                public void onDocumentMissing()
                {

                    // Loads the document for the form's meeting, then opens it through
                    // openDocument once loading completes.
                    DocumentFileLoader loader = new DocumentFileLoader(context, docId, FormDetailsPreviewPresenter.this.projectId, form.meetingId, -1);



                    loader.loadDocument(() -> {
                        openDocument(context, docId, readOnly);
                        return Unit.INSTANCE;
                    });

                }
            });
        }
    }

    public void removeForm(String noteId, String formId)
    {
        // The removal runs in the background and refreshes the header on success; failures are
        // only logged.
        AsyncRunner.run(formView.getContext(), () -> removeFormAndDetails(formId, noteId), new TaskCallback<Void>()
        {
            @Override
            public void onSuccess(Context context, Void data)
            {
                refreshPresenterView();
            }

            @Override
            public void onError(Context context, Exception ex)
            {
                ApiLogger.errorThrowable(FormDetailsPreviewPresenter.this.getLogTag(), ex);
            }
        });
    }

    private Void removeFormAndDetails(String formId, String noteId) throws Exception
    {
        // removeForm passes formId first, so deleteNoteComment receives formId and saveById
        // receives noteId, after the delete is logged for analytics.
        AnalyticsTracker.logDeleteComment(launchType, "form details");
        new NoteCommentRepository().deleteNoteComment(formId);
        new FormRepository().saveById(noteId);

        return null;
    }

    public void addComment(String comment)
    {
        if (form == null)
        {
            return;
        }

        // Logged before the background post, so the event is recorded even when posting fails.
        AnalyticsTracker.logCreateComment(launchType, "form details");

        AsyncRunner.run(formView.getContext(), () -> postCommentInBackground(comment), new TaskCallback<Void>()
        {
            @Override
            public void onSuccess(Context context, Void data)
            {
                refreshPresenterView();
            }

            @Override
            public void onError(Context context, Exception ex)
            {
                ApiLogger.errorReport(FormDetailsPreviewPresenter.this.getLogTag(), "Exception when posting new comment for a form", ex, true);
            }
        });
    }

    private Void postCommentInBackground(String comment) throws Exception
    {
        // form.formId is read on the background thread. When no stored form is found nothing is
        // posted, yet onSuccess still refreshes the header.
        KtForm parentNote = new FormRepository().findById(form.formId);
        if (parentNote != null)
        {
            // The stored form's occurrence creation value and code are passed with the comment as
            // its category fields.
            Integer categoryName = parentNote.getOccurrenceCreation();
            String categoryCode = parentNote.getCode();

            new NoteCommentRepository().addNoteComment(form.formId, comment, categoryName, categoryCode);
        }

        return null;
    }

    private void attachNoteDocument(DocumentDetails documentDetails, KtNoteDocument noteDocument)
    {
        // Links the details to the new note document by storing its id as fileName, then redraws
        // that row; indexOf gives -1 when the details are not in the list.
        documentDetails.setFileName(noteDocument.getId());
        int index = createdNoteDocumentInfo.indexOf(documentDetails);
        formView.refreshNextAttachment(index);
    }

    private boolean selectRoom(ChoiceModel choiceModel)
    {
        if (form == null)
        {
            return false;
        }
        // Choosing the current room again, compared case-insensitively, returns false, so no save
        // follows.
        if (form.roomId != null && form.roomId.equalsIgnoreCase(choiceModel.getEntityId()))
        {
            return false;
        }
        form.roomId = choiceModel.getEntityId();
        // A sub-cell that is not stored locally shows the choice's value alone.
        CodeItem codeItem = new SubCellRepository().findById(choiceModel.getEntityId());
        if (codeItem != null)
        {
            // A stored sub-cell shows as code, slash and value, so code "B2" with value "Kitchen"
            // shows "B2/Kitchen".
            formView.setThirdButtonText(codeItem.getCode() + "/" + choiceModel.getValue());
        }
        else
        {
            formView.setThirdButtonText(choiceModel.getValue());
        }
        return true;
    }

    /**
     * Marks one note document deleted off the main thread and returns no result.
     */
    private static class DeleteNoteDocumentTask extends AsyncTask<String, Void, Void>
    {
        private String documentId;
        private String noteDocumentId;

        public DeleteNoteDocumentTask(String noteDocumentId, String documentId)
        {
            this.documentId = documentId;
            this.noteDocumentId = noteDocumentId;
        }

        @Override
        protected Void doInBackground(String... strings)
        {
            NoteDocumentRepository noteDocumentRepository = new NoteDocumentRepository();
            noteDocumentRepository.markDeletedById(noteDocumentId);
            return null;
        }
    }
}
