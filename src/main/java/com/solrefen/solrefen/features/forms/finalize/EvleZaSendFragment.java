/*
 * Screen for sending a finished form by email, showing the sender name, subject, message body and
 * recipients. It forwards each user action to an EvleZaSendPresenter created from formId, and that
 * presenter holds the data. Once the content view exists, the presenter loads the form and pushes
 * the values back through the setters. Tapping the recipients field opens a multi-select picker
 * that reports to the presenter. Sending goes through the presenter, which reads the edited
 * subject and body back through the getters.
 */
package com.solrefen.solrefen.features.forms.finalize;

import app.databinding.FormSendBinding;
import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailContentProvider;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.List;

@FragmentWithArgs
public class EvleZaSendFragment extends PresenterFragment implements View.OnClickListener {

    /**
     * Read from the arguments under form_id and handed to the presenter in createPresenter. Unlike
     * launchType, it is not part of the saved state.
     */
    @Arg(key = "form_id")
    String formId;

    @State
    @Arg(key = "launchType")
    int launchType = 0;

    private FormSendBinding binding;

    EvleZaSendPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.form_send;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Returns the text in the view rather than the presenter's emailBody field, so whatever the
     * user typed is what gets sent. Returns null only when the editText view is absent.
     */
    public String getEmailBody() {
        if (binding.editText == null) {
            return null;
        }
        return binding.editText.getText().toString();
    }

    /**
     * The subject is held in emailInput, and sendForm uses this text as the mail subject.
     */
    public String getSubject() {
        if (binding.emailInput == null) {
            return null;
        }
        return binding.emailInput.getText().toString();
    }

    @Override
    protected StatefulPresenter createPresenter() {
        presenter = new EvleZaSendPresenter(formId, this);
        return presenter;
    }

    public void onSendClicked() {
        presenter.sendForm();
    }

    protected void onSelectRecipientsClicked() {
        presenter.showRecipientPicker();
    }

    public void setEmailBody(String text) {
        if (binding.editText != null) {
            binding.editText.setText(text);
        }
    }

    public void setFromName(String text) {
        if (binding.nameInput != null) {
            binding.nameInput.setText(text);
        }
    }

    /**
     * Also labels the attachment: a subject of "Roof - Form" shows "Roof - Form.pdf" in textView.
     * A null subject empties emailInput but leaves the file label untouched.
     */
    public void setSubject(String text) {
        if (binding.emailInput != null) {
            binding.emailInput.setText(text);
        }
        if (binding.textView != null && text != null) {
            String text1 = String.format("%s.pdf", text);
            binding.textView.setText(text1);
        }
    }

    public void setRecipients(String text) {
        if (binding.phoneInput != null) {
            binding.phoneInput.setText(text);
        }
    }

    /**
     * Returns without showing anything when there is no host activity. Otherwise the picker loads
     * choices from the URI built for projectId, allows several selections and starts from the
     * given selected list. It reports checks, confirmation and dismissal to the presenter.
     */
    public void showChoicePicker(String projectId, List<ChoiceModel> selected) {
        if (getHostActivity() == null) {
            return;
        }

        String noteContentUrl = NoteDetailContentProvider.buildUserUri(projectId).toString();
        ChoiceDataLoaderInfo dataLoaderInfo = new ChoiceDataLoaderInfo(
                22222, noteContentUrl, null);
        ChoicePickerBuilder builder = new ChoicePickerBuilder(1005);
        ChoicePickerFragment fragment = builder.setMultiSelect(true)
                // ChoicePickerBuilder has no search switch; the picker shows its own search.
                .setLoadersEnabled(true)
                .addLoader(getString(R.string.str_choice_picker_empty_dialog_title), dataLoaderInfo, selected)
                .build();
        fragment.setListener(presenter);
        fragment.show(getHostActivity().getSupportFragmentManager(), null);
    }

    @Override
    public String getFragmentLogTag() {
        return "EvleZaSendFragment";
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // The sender name is display-only. loadFormData then fills the name, subject and body
        // views, so they must exist before it runs.
        binding.nameInput.setFocusable(false);
        presenter.loadFormData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only phoneInput, which shows the recipient names, is wired to this listener; any other
        // id is ignored.
        if (id == R.id.phoneInput) {
            onSelectRecipientsClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned before super.onCreateView. createContentView dereferences it, so it
        // must already have a view to return if the superclass calls it during that call.
        binding = FormSendBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Navigation is refreshed only when the host is a EvleZaActivity; any other host is
        // left alone.
        if (getHostActivity() != null && getHostActivity() instanceof EvleZaActivity) {
            ((EvleZaActivity) getHostActivity()).updateNavigationForFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.phoneInput.setOnClickListener(this);
    }

}
