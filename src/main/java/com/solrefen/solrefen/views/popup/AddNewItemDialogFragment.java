/*
 * Shows an alert dialog that collects a name, a short code and a parent entity for a new item,
 * then hands the resulting AttachmentItem to the parent fragment. The request is wrapped into
 * arguments by newInstance, unwrapped in onCreate, and read by onCreateDialog and validateInput.
 * The parent fragment must implement ParentHost, which receives add-parent and add-item requests.
 * Picking a parent goes through a child SimpleLoaderDialogFragment that calls back onEntityChosen.
 * Text watchers keep the positive button hidden until both name and code hold text, and fill the
 * code from the name until the user edits it.
 */
package com.solrefen.solrefen.views.popup;

import app.fragments.BaseDialogFragment;
import watchers.SimpleTextWatcher;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.solrefen.solrefen.features.note.details.detail.AttachmentItem;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.google.android.material.textfield.TextInputLayout;

import org.parceler.Parcels;

public class AddNewItemDialogFragment extends BaseDialogFragment implements SimpleLoaderDialogFragment.EntityChosenListener {
    @State
    String defaultParentEntityId;
    @State
    boolean isCodeEdited;

    private ParentHost parentHost;

    /**
     * Info of the data of this dialog
     */
    private AddNewItemModel.Request request;

    // View containing all text
    private TextInputLayout nameLayout, codeLayout, parentLayout;

    // Status of the viewgroups
    private boolean nameFilled = false, codeFilled = false;


    /**
     * Hides and disables the view together, so a GONE button takes no layout space and cannot
     * receive clicks.
     */
    private void setViewEnabled(View v, boolean isEnabled) {
        if (isEnabled) {
            v.setVisibility(View.VISIBLE);
            v.setEnabled(true);
        } else {
            v.setVisibility(View.GONE);
            v.setEnabled(false);
        }
    }

    /**
     * Any focus on the code field marks it as hand-edited, even if the user types nothing, which
     * stops the name watcher from overwriting it. The flag is cleared again only when the code
     * field becomes empty.
     */
    private void onCodeFocusChanged(View v, boolean focus) {
        if (focus) {
            isCodeEdited = true;
        }
    }

    /**
     * Creating a new parent is left to the host, which gets this dialog so it can act on it.
     */
    private void onNewParentClicked(View v) {
        parentHost.onParentAddRequested(this);
    }

    /**
     * Shown with the child fragment manager so the picker's onAttach finds this fragment as its
     * parent and calls onEntityChosen here. The current parent id is passed so that row is shown
     * checked.
     */
    private void onParentPickerClicked(View v) {
        SimpleLoaderDialogFragment.newInstance(request.parentItemUri.toString(), defaultParentEntityId).show(getChildFragmentManager(), null);
    }

    /**
     * Create a new {@link AddNewItemDialogFragment} instance.
     *
     * @param request a valid request
     * @return a valid fragment
     */
    public static AddNewItemDialogFragment newInstance(AddNewItemModel.Request request) {
        final AddNewItemDialogFragment fragment = new AddNewItemDialogFragment();
        final Bundle args = new Bundle();
        // Parcels.wrap makes the request Parcelable; onCreate unwraps it under the same "request"
        // key.
        args.putParcelable("request", Parcels.wrap(request));
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Checks all three fields without stopping at the first failure, so every bad field shows its
     * error at once, and returns true only when none failed. Messages come from
     * request.errorString by index: 0 for name, 1 for code, 2 for a duplicate code, and 2 or 3 for
     * a missing parent depending on the request type.
     */
    private boolean validateInput(String name, String code,String defaultParentEntityId) {
        boolean isValidated = true;
        if (StringUtils.isNullOrEmpty(name)) {
            nameLayout.setErrorEnabled(true);
            nameLayout.setError(request.errorString[0]);
            isValidated = false;
        }


        if (StringUtils.isNullOrEmpty(code)) {
            codeLayout.setErrorEnabled(true);
            codeLayout.setError(request.errorString[1]);
            isValidated = false;
        }
        else
        {
            // The duplicate-code lookup runs only for request type 456397 whose saveToUri contains
            // notedetail/room, and only once a parent id exists. Both code and parent id are
            // trimmed before the repository query.
            if(request.type== 456397&&request.saveToUri.toString().contains("notedetail/room")) {
                if (defaultParentEntityId != null && new SubCellRepository().existsByCodeAndParent(code.trim(),defaultParentEntityId.trim())) {
                    codeLayout.setErrorEnabled(true);
                    codeLayout.setError(request.errorString[2]);
                    isValidated = false;
                }
            }
        }

        // For a request type other than the two listed, the error is enabled with no message set,
        // but validation still fails.
        if (StringUtils.isNullOrEmpty(defaultParentEntityId)) {
            parentLayout.setErrorEnabled(true);
            if(request.type== 159486){
                parentLayout.setError(request.errorString[2]);
            }
            if(request.type== 456397){
                parentLayout.setError(request.errorString[3]);
            }
            isValidated = false;

        }

        return isValidated;
    }

    private static AttachmentItem createNoteDraft(String name, String code,  String defaultParentEntityId, Uri requestUri) {
        return new AttachmentItem(name, code, defaultParentEntityId, requestUri);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_note_dialog;
    }

    @Nullable
    @Override
    public View createContentView() {
        // We don't use this custom content view for this dialog
        // see onCreateDialog()
        return null;
    }

    /**
     * Called by the child picker. It stores the id used by validation and by the saved item, and
     * shows the display text in the parent field, whose watcher then clears its error.
     */
    @Override
    public void onEntityChosen(String entityId, String entityTxt) {
        defaultParentEntityId = entityId;
        parentLayout.getEditText().setText(entityTxt);
    }

    @Override
    public String getLogTag() {
        return "AddNewItemDialogFragment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that does not implement ParentHost throws ClassCastException here.
        parentHost = (ParentHost) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments are only logged, and request stays null for the later callbacks.
        if (getArguments() == null) {
            ApiLogger.errorThrowable(getLogTag(), new NullPointerException(String.format("Could not get arguments from fragment : %s", getClass().getName())));
            return;
        }

        this.request = Parcels.unwrap(getArguments().getParcelable("request"));

        // An invalid request is logged but not rejected, so the dialog is still built from it.
        if (request == null || request.parentField == null || request.title == null) {
            String args = request == null ? "Request is null" : request.parentField + " " + request.title;
            ApiLogger.errorThrowable(getLogTag(), new IllegalArgumentException("Illegal request: " + args));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Inflated without a parent because AlertDialog supplies the container through setView.
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_note_dialog, null);

        // View for clickable actions
        final View vMemberButton = dialogView.findViewById(R.id.add_item_parent_button);
        final View vAddNoteButton = dialogView.findViewById(R.id.fragment_add_note_dialog_button_positive);
        // The positive button starts hidden and disabled; the name and code watchers reveal it
        // once both fields hold text.
        vAddNoteButton.setEnabled(false);
        vAddNoteButton.setVisibility(View.GONE);

        // Title
        final TextView vTitle = dialogView.findViewById(R.id.fragment_add_note_dialog_title);
        vTitle.setText(request.title);

        // TextInputLayout
        nameLayout = dialogView.findViewById(R.id.fragment_add_note_edittext_wrapper_name);
        codeLayout = dialogView.findViewById(R.id.fragment_add_note_edittext_wrapper_code);
        parentLayout = dialogView.findViewById(R.id.fragment_asite_wrapper_parent_picker);

        nameLayout.setHint("Name");
        codeLayout.setHint("Code");
        parentLayout.setHint(request.parentField);


        // The watchers and listeners below dereference each getEditText, so a layout lacking one
        // fails early here with a clear message.
        if (nameLayout.getEditText() == null || codeLayout.getEditText() == null || parentLayout.getEditText() == null) {
            throw new IllegalStateException("Every TextInputLayout should contains an EditText");
        }

        // EditText
        nameLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing a name sets nameFilled. The button shows only if codeFilled is already
                // true, and clearing the name hides it again.
                if (s.length() > 0) {
                    nameLayout.setErrorEnabled(false);
                    nameFilled = true;
                    if (codeFilled) {
                        setViewEnabled(vAddNoteButton, true);
                    }
                } else {
                    nameFilled = false;
                    setViewEnabled(vAddNoteButton, false);

                }
            }
        });
        // Until the code is edited by hand, fill it with the first four
        // characters of the name, in upper case
        nameLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This watcher is added after the filled-state watcher, so nameFilled is already
                // set when the filled-in code triggers the code watcher, which then reveals the
                // button.
                if (isCodeEdited) {
                    return;
                }
                String code = "";
                // For example, the name "river" gives the code "RIVE", and "ab" gives "AB".
                if (s.length() > 4) {
                    code = s.subSequence(0, 4).toString();
                } else {
                    code = s.toString();
                }
                codeLayout.getEditText().setText(code.toUpperCase());
            }
        });

        codeLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    codeLayout.setErrorEnabled(false);
                    codeFilled = true;
                    if (nameFilled) {
                        setViewEnabled(vAddNoteButton, true);
                    }
                } else {
                    codeFilled = false;
                    // Emptying the code resets isCodeEdited, so the name watcher resumes filling
                    // the code on the next name change.
                    isCodeEdited = false;
                    setViewEnabled(vAddNoteButton, false);
                }
            }
        });

        parentLayout.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only clears the error; emptying the parent text leaves defaultParentEntityId
                // unchanged.
                if (s.length() > 0) {
                    parentLayout.setError(null);
                }
            }
        });

        codeLayout.getEditText().setOnFocusChangeListener(this::onCodeFocusChanged);

        vMemberButton.setOnClickListener(this::onNewParentClicked);
        // Validation reads defaultParentEntityId, not the parent text, so only a parent chosen
        // through the picker counts.
        vAddNoteButton.setOnClickListener(v -> {
            // Handle the situation if the text is empty
            if (validateInput(nameLayout.getEditText().getText().toString(), codeLayout.getEditText().getText().toString(), defaultParentEntityId)) {
                // The item carries request.saveToUri. The dialog is not dismissed here; what
                // happens to it next is up to the host.
                final AttachmentItem newNoteDraft = createNoteDraft(nameLayout.getEditText().getText().toString(), codeLayout.getEditText().getText().toString(), defaultParentEntityId,request.saveToUri);
                parentHost.onItemAddRequested(this, newNoteDraft);
            }
        });

        parentLayout.getEditText().setOnClickListener(this::onParentPickerClicked);

        return new AlertDialog.Builder(getContext()).setView(dialogView).create();
    }

    /**
     * Implemented by the fragment that shows this dialog. Both callbacks receive the dialog so the
     * host can dismiss it or keep it open.
     */
    public interface ParentHost {
        void onParentAddRequested(DialogFragment self);

        void onItemAddRequested(DialogFragment self, AttachmentItem item);
    }
}
