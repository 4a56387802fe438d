/*
 * Shows the user's profile, license and subscription in a form, where the display name, company
 * name and street can be edited and saved through a ProfilePresenter. onCreate inflates the view
 * binding before super.onCreate, and setupDrawer then finds the views, creates the presenter and
 * asks it to load the profile. The presenter calls back through ProfileView methods such as
 * showProfile, setEditModeEnabled, saveChanges and onProfileSaved. Text watchers report edits to
 * the presenter, and the Done menu item validates the name before saving. saveChanges copies only
 * changed values into the user and names them for the update.
 */
package com.solrefen.solrefen.features.profile;

import app.databinding.ProfileEditBinding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.licenses.KtLicense;
import com.solrefen.solrefen.room.models.peripheral.KtPerson;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.profile.dialog.AccountDeletionDialog;
import profile.ProfilePresenter;
import profile.ProfilePresenterImpl;
import profile.ProfileView;

import watchers.SimpleTextWatcher;

import settings.AppSettings;

import app.profile.avatar.AvatarUrls;
import app.profile.avatar.UserProfilePhotoFragment;

import progress.ProgressDialogFragment;

import observers.ResultObserver;

import retrofit2.Response;

public class ProfileActivity extends BaseActivityWithDrawer implements ProfileView, UserProfilePhotoFragment.UploadListener, android.view.View.OnClickListener {
    protected String tag = ProfileActivity.class.getSimpleName();

    /**
     * Restored through StateSaver. When true, the three editable fields can take focus, and field
     * clicks are no longer forwarded to the presenter.
     */
    @State
    boolean mIsEditMode = false;

    private View formLayout;
    private EditText displayNameField;
    private EditText emailField;
    private EditText companyNameField;
    private EditText lastNameField;
    private EditText phoneField;
    private EditText secondPhoneField;
    private EditText streetField;
    private EditText postalCodeField;
    private EditText countryField;
    private EditText planField;
    private EditText licenseExpiryField;
    private EditText licenseSeatsField;
    private RoundCornerAvatar avatarView;

    private ProfileEditBinding binding;
    private ProfilePresenter presenter;
    private ProgressDialogFragment progressDialog = null;

    /**
     * A null user leaves every field as it was. Both phone fields are cleared first, so stale
     * numbers from an earlier profile never remain.
     */
    private void fillFields(@Nullable KtUser user, @NonNull KtPerson person) {
        if (user == null) return;

        displayNameField.setText(user.getDisplayName());
        emailField.setText(user.getAlias());
        companyNameField.setText(user.getCompanyName());
        lastNameField.setText(person.getName());
        streetField.setText(user.getStreet());
        postalCodeField.setText(user.getZip());

        phoneField.setText("");
        secondPhoneField.setText("");
        if (!CollectionUtils.isNullOrEmpty(person.getPhones())) {
            phoneField.setText(person.getPhones().get(0).getNumber());
            // With one phone number the second field stays empty; any numbers after the second are
            // not shown.
            if (person.getPhones().size() >= 2)
                secondPhoneField.setText(person.getPhones().get(1).getNumber());
        }

        countryField.setText(countryLabelFor(person.getLanguageCode()));
        showAvatar(user);
    }

    /**
     * Matches the code against the codes array and returns the name at the same index in the names
     * array. An unknown or null code falls back to index 0, the first name.
     */
    private String countryLabelFor(String languageCode) {
        List<String> countryCodes = Arrays.asList(getResources().getStringArray(R.array.profile_country_codes));
        int selectedPosition = countryCodes.indexOf(languageCode);
        if (selectedPosition == -1)
            selectedPosition = 0;

        String[] countryValues = getResources().getStringArray(R.array.profile_country_names);
        return countryValues[selectedPosition];
    }

    /**
     * Null and empty count as equal, so "" against null is unchanged. Otherwise any difference
     * counts: new "" against old "Acme" is a change and saves an empty value. Callers pass trimmed
     * EditText text, which is never null.
     */
    private boolean isChanged(String newVal, String oldVal) {
        if (StringUtils.isNullOrEmpty(newVal) && StringUtils.isNullOrEmpty(oldVal))
            return false;
        return !newVal.equals(oldVal);
    }

    private void refreshAvatar() {
        presenter.editAvatar();
    }

    private void showDeleteAccountDialog() {
        AccountDeletionDialog dialogFragment = new AccountDeletionDialog();
        dialogFragment.show(getSupportFragmentManager(), "AccountDeletionConfirmationDialog");
    }

    @Override
    public void showProfile(@Nullable KtUser user, @NonNull KtPerson person, @Nullable KtLicense license, @Nullable String subscription) {
        fillFields(user, person);

        // A null subscription shows empty text. License fields show "N/A" when there is no license
        // or no end date, and seats stay blank without a license.
        planField.setText(subscription != null ? subscription.toUpperCase() : "");
        if (license == null) {
            licenseExpiryField.setText("N/A");
            licenseSeatsField.setText("");
        } else {
            if (license.getEndDate() == null)
                licenseExpiryField.setText("N/A");
            else
                licenseExpiryField.setText(DateTimeUtils.formatDate(license.getEndDate(), "EEEE, LLLL dd, yyyy"));
            licenseSeatsField.setText(getString(R.string.profile_license_seats, license.getMaxRemarksByYearInt()));
        }
    }

    /**
     * Deletion counts as successful only when the HTTP call succeeds and the body equals "true"
     * ignoring case, which leads to a toast and logout. Any other body, an HTTP error or a failure
     * shows the generic error. The progress dialog is hidden in every branch.
     */
    public void deleteAccount() {
        showProgress(true);
        UserRepositoryKt userRepositoryKt = new UserRepositoryKt();
        userRepositoryKt.deleteAccount(new ResultObserver<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                showProgress(false);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().equalsIgnoreCase("true")) {
                        Toast.makeText(ProfileActivity.this, getString(R.string.profile_saved), Toast.LENGTH_LONG).show();
                        SolreFenApplication.getInstance().logout();
                    } else
                        showError(getString(R.string.error_generic_try_again));
                } else
                    showError(getString(R.string.error_generic_try_again));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showProgress(false);
                showError(getString(R.string.error_generic_try_again));
            }
        });
    }

    @Override
    protected void setupDrawer() {
        super.setupDrawer();

        // The presenter must exist before loadProfile below. The views are found before that call
        // so that showProfile has fields to fill.
        createPresenter();

        formLayout = findViewById(R.id.formLayout);
        displayNameField = findViewById(R.id.displayName_editText);
        emailField = findViewById(R.id.email_editText);
        companyNameField = findViewById(R.id.companyName_editText);
        lastNameField = findViewById(R.id.lastName_editText);
        phoneField = findViewById(R.id.phone_editText);
        secondPhoneField = findViewById(R.id.secondPhone_editText);
        streetField = findViewById(R.id.address_editText);
        postalCodeField = findViewById(R.id.zipcode_editText);
        countryField = findViewById(R.id.province_editText);
        planField = findViewById(R.id.subscription_editText);
        licenseExpiryField = findViewById(R.id.expiration_editText);
        licenseSeatsField = findViewById(R.id.seats_editText);
        avatarView = findViewById(R.id.ivAvatar);
        setupAvatar();

        // Applies the restored or default flag once the views exist; setViewEditable tolerates
        // null views.
        setEditMode(mIsEditMode);

        presenter.loadProfile();

        setTitle(getTitleResId());

        bindClickListeners();
        // These three binding views also get click listeners in bindClickListeners, so both typing
        // and tapping reach this activity.
        watchTextChanges(binding.editText10);
        watchTextChanges(binding.editText3);
        watchTextChanges(binding.editText2);
    }

    @Override
    public void showProgress(boolean toShow) {
        // Does nothing while the activity is not running. Each show creates a new dialog and
        // replaces the stored reference, so hiding dismisses only the latest one.
        if (!isRunning()) return;

        if (toShow) {
            progressDialog = ProgressDialogFragment.newInstance("", "");
            progressDialog.show(getSupportFragmentManager(), progressDialog.getLogTag());
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.showMessageDialog(this, message);
    }

    @Override
    public String getLogTag() {
        // tag is set at construction, so this fallback only matters if something has set it to
        // null.
        if (tag == null) {
            tag = getClass().getSimpleName();
        }

        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_edit;
    }

    protected int getTitleResId() {
        return R.string.profile_title;
    }

    protected void createPresenter() {
        this.presenter = new ProfilePresenterImpl(this);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    public int getContentId() {
        return binding.footerLayout.getId();
    }

    @Override
    protected int getLeftMenuId() {
        // Returns 0 when the toolbar binding is absent.
        return binding.toolbarBinding != null ? binding.toolbarBinding.menuView.getId() : 0;
    }

    @Override
    protected int getDrawerLayoutId() {
        // Returns 0 when the layout has no drawer.
        return binding.drawerLayout != null ? binding.drawerLayout.getId() : 0;
    }

    /**
     * Returns the id of the toolbar to use with the activity.
     *
     * @return the id of toolbar.
     */
    @Override
    protected int getToolbarId() {
        return binding.previewBinding.toolbar.getId();
    }

    @Override
    public void onAvatarChanged() {
        presenter.onAvatarChanged();
    }

    @Override
    public void showInvalidNameError() {
        displayNameField.setError(getStringSafe(R.string.error_display_name_required));
    }

    public void onAvatarClick() {
        avatarView.showMenuIfEditable();
    }

    public void onFieldsChanged() {
        // Called on every text change in the watched fields. The trimmed values go to the
        // presenter, which decides what to do with them.
        String displayName = displayNameField.getText().toString().trim();
        String companyName = companyNameField.getText().toString().trim();
        String street = streetField.getText().toString().trim();

        presenter.onFieldsChanged(displayName, companyName, street);
    }

    @Override
    public void onClick(android.view.View v) {
        // The three editable field ids share one path, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.profile_delete_account:
                showDeleteAccountDialog();
                break;
            case R.id.profile_change_photo:
                onAvatarClick();
                break;
            case R.id.displayName_editText:
                onEditTextClicked(v);
                break;
            case R.id.address_editText:
                onEditTextClicked(v);
                break;
            case R.id.companyName_editText:
                onEditTextClicked(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the binding-based overrides such as
        // getContentView can be used from then on.
        binding = ProfileEditBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_done);
        // Done starts hidden; setDoneVisible shows it later.
        item.setVisible(false);

        return true;
    }

    public void onEditTextClicked(android.view.View v) {
        // Once edit mode is on, clicks on fields are left to normal focus handling.
        if (mIsEditMode) return;
        this.presenter.onFieldClicked(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            ViewUtils.hideKeyboard(this, formLayout);

            // Nothing is saved when the presenter rejects the trimmed display name.
            if (presenter.isDisplayNameValid(displayNameField.getText().toString().trim())) {
                presenter.save();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Done is hidden every time the menu is prepared, so it shows only after a later
        // setDoneVisible(true).
        setDoneVisible(false);
        return true;
    }

    @Override
    public void saveChanges() {

        KtUser user;
        try {
            // If the user cannot be loaded, the method returns without updating anything or giving
            // feedback.
            user = presenter.getUser();
        } catch (EntityException e) {
            return;
        }

        List<String> changedFields = new ArrayList<>();

        String newDisplayName = displayNameField.getText().toString().trim();
        if (isChanged(newDisplayName, user.getDisplayName())) {
            user.setDisplayName(newDisplayName);
            changedFields.add("DisplayName");
        }

        String newCompanyName = companyNameField.getText().toString().trim();
        if (isChanged(newCompanyName, user.getCompanyName())) {
            user.setCompanyName(newCompanyName);
            changedFields.add("CompanyName");
        }

        String newStreet = streetField.getText().toString().trim();
        if (isChanged(newStreet, user.getStreet())) {
            user.setStreet(newStreet);
            changedFields.add("Street");
        }

        // Only changed fields are named. For example, editing just the company name sends
        // ["CompanyName"], and with no changes an empty array is still passed.
        presenter.updateUser(user, changedFields.toArray(new String[]{}));
    }

    @Override
    public void setEditModeEnabled(boolean isEditMode) {
        setEditMode(isEditMode);
    }

    @Override
    public void onProfileSaved() {
        // The profile is reloaded so the form shows the saved values.
        presenter.loadProfile();
        showProgress(false);
    }

    @Override
    public void setDoneVisible(boolean isEnable) {
        MenuItem doneItem = binding.previewBinding.toolbar.getMenu().findItem(R.id.menu_done);
        // The item can be missing when the toolbar menu has not been inflated yet.
        if (doneItem == null) return;

        doneItem.setVisible(isEnable);
    }

    @Override
    public void focusOnEditText(android.view.View view) {
        if (!(view instanceof EditText))
            return;

        // Outside edit mode the fields are not focusable, so focus is refused and no keyboard is
        // shown.
        if (view.requestFocus()) {
            ViewUtils.showKeyboard(view);
        }
    }

    /**
     * Toggling both focus flags is how the form switches the fields between read-only and
     * editable.
     */
    private void setViewEditable(android.view.View v, boolean editable) {
        if (v != null) {
            v.setFocusable(editable);
            v.setFocusableInTouchMode(editable);
        }
    }

    private void bindClickListeners() {
        binding.editText10.setOnClickListener(this);
        binding.editText3.setOnClickListener(this);
        binding.editText2.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    private void watchTextChanges(EditText v) {
        v.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                onFieldsChanged();
            }
        });
    }

    private void setupAvatar() {
        avatarView.setEditable(true);
        // The avatar's listener goes through refreshAvatar to presenter.editAvatar.
        avatarView.setListener(this::refreshAvatar);
    }

    private void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        setViewEditable(displayNameField, isEditMode);
        setViewEditable(companyNameField, isEditMode);
        setViewEditable(streetField, isEditMode);
    }

    @Override
    public void showAvatar(@NonNull KtUser user) {
        avatarView.setInitialsStyle(SolreFenApplication.getInstance().getResources().getDimension(R.dimen.profile_avatar_initials_size), ContextCompat.getDrawable(this, R.drawable.profile_avatar_background));
        // The URL is built from the server URL, the user id and the avatar file name. Initials
        // drawn from the display name are styled by the call above.
        String url = AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), user.getId(), user.getAvatarFileName(), "");
        avatarView.setAvatar(url, user.getDisplayName());
    }
}
