/*
 * Holds the data behind the form-sending screen and drives its view. The constructor looks up the
 * form by id and takes its project id. loadFormData then builds the subject, question count,
 * sender name and email body and pushes them to the fragment. Recipients come from a choice picker
 * that loads from a URI built from projectId. Confirming the picker opens an invite-contact
 * dialog, and when that dialog finishes the picker is shown again. sendForm checks that recipients
 * exist and hands their ids, with the edited subject and body, to the host EvleZaActivity.
 */
package com.solrefen.solrefen.features.forms.finalize;

import app.fragments.StatefulPresenter;

import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

public class EvleZaSendPresenter extends StatefulPresenter implements ChoicePickerFragment.ChoicePickerListener, InviteNewContactDialog.DialogHost {

    @State
    String emailBody;
    @State
    KtForm form;
    @State
    String fromName = "";
    @State
    String projectId;
    @State
    int questionsCount;
    @State
    ArrayList<ChoiceModel> selectedReceipts;
    @State
    ArrayList<ChoiceModel> selectedRecipients;
    @State
    String subject;
    protected EvleZaSendFragment fragment;

    /**
     * A missing form is logged and swallowed, leaving form and projectId null, so the picker and
     * the invite dialog then receive a null projectId. Each new presenter starts selectedReceipts
     * as an empty list.
     */
    public EvleZaSendPresenter(String formId, EvleZaSendFragment fragment) {
        this.fragment = fragment;

        try {
            form = new FormRepository().findById(formId);
            if (form == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            projectId = form.getProject().getId();
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
        selectedReceipts = new ArrayList<>();
    }

    private void updateRecipientsText() {
        List<String> names = new ArrayList<>();
        // Joins the value of each selected model with a comma and a space, so values x and y
        // become "x, y", and an empty list gives an empty string. Nothing in this class adds to
        // selectedReceipts, so the text shows whatever the list handed to the picker holds.
        for (ChoiceModel recipient : selectedReceipts) {
            names.add(recipient.getValue());
        }
        String namesText = TextUtils.join(", ", names);
        fragment.setRecipients(namesText);
    }

    @Override
    public void onSelectionConfirmed(int modelType) {
        if (fragment.getHostActivity() == null) {
            return;
        }

        // Opens a non-cancelable invite dialog for the project with this presenter as host.
        // onDialogFinished then shows the picker again with the same selected list.
        InviteNewContactDialog dialog = InviteNewContactDialog.newInstance(projectId, 4);
        dialog.setCancelable(false);
        dialog.setHost(this);
        dialog.show(fragment.getHostActivity().getSupportFragmentManager(), "InviteNewContactDialog");
    }

    @Override
    public void onModelChecked(int modelType, ChoiceModel model) {
        updateRecipientsText();
    }

    @Override
    public void onModelUnchecked(int modelType, ChoiceModel model) {
        updateRecipientsText();
    }

    @Override
    public void onPickerDismissed(int modelType) {
    }

    @Override
    public void onDialogFinished() {
        showRecipientPicker();
    }

    public String getLogTag() {
        return "EvleZaSendPresenter";
    }

    public void loadFormData() {
        if (fragment == null) {
            return;
        }
        if (form != null) {
            // With an app context, the form label is appended to the subject: a form subject
            // "Roof" and label text "Form" give "Roof - Form". Without a context, the subject is
            // the bare form subject.
            if (SolreFenApplication.getAppContext() != null) {
                subject = String.format("%s - %s", form.getSubject(), SolreFenApplication.getAppContext().getString(R.string.str_task_inspection_form_label));
            } else {
                subject = form.getSubject();
            }
            // If the form has no item list, questionsCount keeps its previous value. That value is
            // 0 unless restored state set it.
            if (form.getFormItems() != null) {
                questionsCount = form.getFormItems().size();
            }
        } else {
            subject = null;
            questionsCount = 0;
        }
        try {
            // If the user lookup fails, fromName keeps its earlier value, which starts as the
            // empty string, and the body is still built.
            fromName = new UserRepositoryKt().getCurrentUser().getDisplayName();
        } catch (EntityException e) {
            ApiLogger.error(getLogTag(), "Error while retrieving current user for Form Finalization", e);
        }
        String emailBodyFormat = fragment.getStringSafe(R.string.email_body_form_pdf_str);
        // The body template receives subject, questionsCount and fromName in that order, so its
        // format specifiers must fit those three types. A null template leaves the body null.
        if (emailBodyFormat == null) {
            emailBody = null;
        } else {
            emailBody = String.format(emailBodyFormat, subject, questionsCount, fromName);
        }
        fragment.setFromName(fromName);
        fragment.setSubject(subject);
        fragment.setEmailBody(emailBody);
    }

    public void sendForm() {
        // With a null or empty recipient list, only an error dialog is shown and nothing is sent.
        if (CollectionUtils.isNullOrEmpty(selectedReceipts)) {
            String title = fragment.getStringSafe(R.string.txt_message_dialog_error_title);
            String errorMessage = fragment.getStringSafe(R.string.txt_err_add_defect_no_recipients_selected);
            String button = fragment.getStringSafe(R.string.txt_dialog_ok);
            DialogUtils.showTitledDialog(fragment.getHostActivity(), title, errorMessage, button);
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (ChoiceModel recepient : selectedReceipts) {
                ids.add(recepient.getEntityId());
            }

            // Subject and body are read back from the input views, so user edits take precedence
            // over the presenter's subject and emailBody fields. With a host other than
            // EvleZaActivity, nothing is sent and no message is shown.
            if (fragment.getHostActivity() != null && fragment.getHostActivity() instanceof EvleZaActivity) {
                ((EvleZaActivity) fragment.getHostActivity()).sendForm(fragment.getSubject(), fragment.getEmailBody(), ids);
            }
        }
    }

    public void showRecipientPicker() {
        // Passes the selectedReceipts list itself as the picker's initial selection.
        fragment.showChoicePicker(projectId, selectedReceipts);
    }
}
