/*
 * Dialog form for inviting a contact to a project: the user fills phone, email, address and name
 * fields, or has them filled from the device address book, then saves from an overflow menu. The
 * dialog hands the work to an InviteNewContactPresenter built in onCreate from the projectId
 * argument. The presenter answers through the InviteContactView callbacks, which fill fields, show
 * field errors or report the result. Contact import runs as a permission request, then a system
 * pick intent, then presenter.onContactPicked; both requests use the same request code. When an
 * invite succeeds or the user cancels, the DialogHost is notified and the dialog is dismissed 500
 * ms later.
 */
package com.solrefen.solrefen.features.participant.invitecontact;

import app.databinding.FormBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import app.fragments.BaseDialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import invite.InviteNewContactPresenter;
import invite.InviteContactView;
import watchers.SimpleTextWatcher;

public class InviteNewContactDialog extends BaseDialogFragment implements InviteContactView, ChoicePickerFragment.ChoicePickerListener {

    /**
     * Serves as both the runtime-permission request code and the activity-result request code, so
     * onRequestPermissionsResult and onActivityResultReceived both match on this one value.
     */
    private static final int READ_CONTACTS = 10001;

    private FormBinding binding;

    @State
    String chosenParentEntityId;

    int launchType;

    @State
    boolean isCodeEdited;

    InviteNewContactPresenter presenter;
    /**
     * Set through setHost, or otherwise resolved in onAttach; it must be non-null before
     * notifyHostAndDismiss runs.
     */
    private DialogHost host;

    @Override
    public int getLayoutResId() {
        return R.layout.form;
    }

    @Override
    public String getLogTag() {
        return "InviteNewContactDialog";
    }

    @Override
    public void showOrganization(String email, String phone) {
        binding.nameInput.setText(email);
        binding.addressInput.setText(phone);
    }

    @Override
    public void showEmail(String lastName) {
        binding.emailInput.setText(lastName);
    }

    @Override
    public void showName(String phone) {
        binding.phoneInput.setText(phone);
    }

    /**
     * Enables error display on the email layout before setting the message, because
     * onViewCreated's text watcher turns error display off once the user types into the email
     * field.
     */
    @Override
    public void showError(int messageId) {
        binding.emailLayout.setErrorEnabled(true);
        binding.emailLayout.setError(null);
        binding.emailLayout.setError(getContext().getString(messageId));
    }

    @Override
    public void showFieldError(int messageId) {
        binding.phoneLayout.setErrorEnabled(true);
        binding.phoneLayout.setError(null);
        binding.phoneLayout.setError(getContext().getString(messageId));
    }

    @Override
    public void showInviteSuccess() {
        notifyHostAndDismiss();
    }

    @Override
    public void showNoContactData() {
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(R.string.invite_contact_no_contacts));
    }

    @Override
    public void showInviteFailed() {
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(R.string.invite_contact_save_failed));
    }

    @Override
    public void showContacts(List<ChoiceModel> parents) {
        // Picker id 1000 with close-on-select: choosing an entry closes the picker and arrives in
        // onModelChecked, which passes it to the presenter.
        ChoicePickerBuilder builder = new ChoicePickerBuilder(1000)
                .setCloseOnSelect(true)
                .addSelectableList(getStringSafe(R.string.picker_contacts_title), parents, new ArrayList<>());
        ChoicePickerFragment dialog = builder.build();
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onModelChecked(int pickerId, ChoiceModel model) {
        presenter.onContactSelected(model);
    }

    @Override
    public void onModelUnchecked(int pickerId, ChoiceModel model) {

    }

    @Override
    public void onSelectionConfirmed(int pickerId) {

    }

    @Override
    public void onPickerDismissed(int pickerId) {

    }

    /**
     * The host is told first; dismiss is posted to the main looper so that it runs 500 ms later
     * rather than inside this call.
     */
    private void notifyHostAndDismiss() {
        host.onDialogFinished();
        // Notify the host, then dismiss after 500 ms
        new Handler(Looper.getMainLooper()).postDelayed(this::dismissDialog, 500);
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Required way to create the dialog, because onCreate calls getArguments() without a null
     * check and reads the "projectId" and "launchType" keys written here.
     */
    public static InviteNewContactDialog newInstance(String projectId, int launchType) {
        InviteNewContactDialog dialog = new InviteNewContactDialog();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putInt("launchType", launchType);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Clears all four inputs so that no stale text stays visible while the presenter loads.
     */
    @Override
    public void showLoading() {
        binding.phoneInput.setText("");
        binding.emailInput.setText("");
        binding.nameInput.setText("");
        binding.addressInput.setText("");
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Reads all four inputs as strings, empty when a field is blank, at the moment a menu item is
     * clicked, so the presenter always receives the current text.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        String phoneNumber = binding.phoneInput.getText().toString();
        String emailAddress = binding.emailInput.getText().toString();
        String streetAddress = binding.addressInput.getText().toString();
        String name = binding.nameInput.getText().toString();

        // The last argument to invite is true for plain save and false for save-and-add; any other
        // item id invokes nothing.
        switch (item.getItemId()) {
            case R.id.action_save:
                presenter.invite(
                        phoneNumber,
                        emailAddress,
                        streetAddress,
                        name,
                        true
                );
                break;
            case R.id.action_save_and_add:
                presenter.invite(
                        phoneNumber,
                        emailAddress,
                        streetAddress,
                        name,
                        false
                );
                break;
        }
        // Returns true for every item, so the popup treats each click as handled.
        return true;
    }

    protected void cancel() {
        notifyHostAndDismiss();
    }

    protected void showOverflowMenu(View anchor) {
        // Returns early when the fragment is detached, because PopupMenu needs a Context.
        if (getContext() == null) return;
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.menu_invite_contact, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.titleText.setText(R.string.invite_contact_title);
        // Only the phone and email layouts ever show errors (through showFieldError and
        // showError), so error display starts off for address and name.
        binding.addressLayout.setErrorEnabled(false);
        binding.nameLayout.setErrorEnabled(false);

        // Clears the phone error as soon as the field holds at least one character; emptying the
        // field again leaves error display off until the presenter reports a new error.
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.phoneLayout.setErrorEnabled(false);
                }
            }
        });

        binding.emailInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.emailLayout.setErrorEnabled(false);
                }
            }
        });
        // The header buttons open the save menu or cancel; the title view starts an address-book
        // import and the subtitle view takes the skip path.
        binding.header.moreButton.setOnClickListener(this::onMoreClick);
        binding.header.cancelButton.setOnClickListener(this::onCancelClick);
        binding.titleView.setOnClickListener(this::onPickClick);
        binding.subtitleView.setOnClickListener(this::onSkipClick);
    }

    private void onMoreClick(View view) {
        showOverflowMenu(view);
    }

    private void onCancelClick(View view) {
        cancel();
    }

    private void onPickClick(View view) {
        pickContact(view);
    }

    private void onSkipClick(View view) {
        skipContact(view);
    }

    public void pickContact(View buttonView) {
        int status = PermissionUtils.requestContactsPermissionsFromFragment(this, READ_CONTACTS);
        // Only a status of 101 launches the picker straight away; with any other status,
        // onRequestPermissionsResult launches it once every permission in the result is granted.
        if (status == 101) {
            launchContactPicker();
        }
    }

    public void skipContact(View buttonView) {
        // Analytics are logged for every launch type except 3; loadContacts runs either way.
        if (launchType != 3) {
            AnalyticsTracker.logSkipContact(launchType);
        }
        presenter.loadContacts();
    }

    private void launchContactPicker() {
        if (launchType != 3) {
            AnalyticsTracker.logImportUserFromAddressBook(launchType);
        }
        // ACTION_PICK on the Contacts URI lets the user pick one contact; the result returns to
        // onActivityResultReceived with READ_CONTACTS as its request code.
        launchWithRequestCode(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), READ_CONTACTS);
    }

    public void setHost(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host passed to setHost takes precedence over lookup, so the method returns without
        // replacing it.
        if (host != null) {
            return;
        }
        // Prefers a parent fragment that implements DialogHost; otherwise the host activity is
        // cast, so that activity must implement DialogHost or the cast throws ClassCastException.
        if (getParentFragment() instanceof DialogHost) {
            this.host = (DialogHost) getParentFragment();
        } else {
            this.host = (DialogHost) getHostActivity();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SyncOnboardingDialogTheme);
        // The presenter is bound to the projectId argument; launchType falls back to 0 when
        // missing.
        String projectId = getArguments().getString("projectId");
        launchType = getArguments().getInt("launchType", 0);
        presenter = new InviteNewContactPresenter(this, projectId);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is set before super runs, so createContentView, onViewCreated and every show
        // callback find it non-null.
        binding = FormBinding.inflate(getLayoutInflater());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_CONTACTS) {
            // Launches the picker only when allGranted accepts the grant results; a denial does
            // nothing further here.
            if (PermissionUtils.allGranted(grantResults)) {
                launchContactPicker();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK with the contacts request code
        // passes the returned Intent to the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == READ_CONTACTS) {
                presenter.onContactPicked(data);
            }
        }
    }


    /**
     * Callback the dialog uses to tell its owner it finished, after an invite succeeds or on
     * cancel.
     */
    public interface DialogHost {
        void onDialogFinished();
    }
}
