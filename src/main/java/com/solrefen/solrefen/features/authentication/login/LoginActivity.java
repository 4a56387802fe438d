package com.solrefen.solrefen.features.authentication.login;

import app.databinding.LoginFormBinding2;
import app.fragments.BaseAuthenticateActivity;
import app.login.ProfileView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.solrefen.solrefen.features.authentication.account.CreateAccountActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.utils.ButtonUtils;
import com.google.android.material.textfield.TextInputLayout;

import changepassword.ChangePasswordActivity;
import forgotpassword.ForgotPasswordActivity;

/**
 * The login screen: an email, a password and a login button, with links to the forgotten
 * password and account creation screens. It hosts LoginPresenter as its ProfileView. On start the
 * presenter logs the stored session in again; a successful login opens the home screen with the
 * deep-link extras this screen was started with, a first connection opens the user onboarding.
 */
public class LoginActivity
        extends BaseAuthenticateActivity
        implements ProfileView, View.OnClickListener
{
    private static final int REQUEST_CREATE_ACCOUNT = 3101;
    private static final int REQUEST_CHANGE_PASSWORD = 3102;

    private LoginPresenter presenter;
    private LoginFormBinding2 binding;
    private boolean loginRunning;
    public String logTag2 = "LoginActivity";

    @Override
    public String getLogTag()
    {
        if (logTag2 == null)
            logTag2 = getClass().getSimpleName();
        return logTag2;
    }

    @Override
    protected void preInit()
    {
        presenter = new LoginPresenter(this, new UserRepositoryKt());
    }

    /**
     * The binding is inflated before super.onCreate, because the base class calls
     * createContentView and initViews, which both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        binding = LoginFormBinding2.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
        // A fresh start logs the stored session in again, if there is one.
        if (savedInstanceState == null) {
            presenter.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected View createContentView()
    {
        return binding.getRoot();
    }

    @Override
    protected void initViews()
    {
        binding.messageText.setVisibility(View.GONE);
        ButtonUtils.setButtonEnabled(binding.firstButton, isButtonEnabled());
    }

    @Override
    protected void setupListeners()
    {
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
        binding.usernameField.addTextChangedListener(new InputWatcher(binding.usernameLayout));
        binding.passwordField.addTextChangedListener(new InputWatcher(binding.passwordLayout));
    }

    /** The form can be sent whenever no login runs; the presenter checks what it holds. */
    @Override
    protected boolean isButtonEnabled()
    {
        return !loginRunning;
    }

    @Override
    public void onClick(View view)
    {
        if (view == binding.firstButton) {
            binding.messageText.setVisibility(View.GONE);
            presenter.showDialog(binding.usernameField.getText().toString().trim(), binding.passwordField.getText().toString());
        } else if (view == binding.secondButton) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            intent.putExtra(ForgotPasswordActivity.EXTRA_EMAIL, binding.usernameField.getText().toString().trim());
            startActivity(intent);
        } else if (view == binding.thirdButton) {
            launchWithRequestCode(new Intent(this, CreateAccountActivity.class), REQUEST_CREATE_ACCOUNT);
        }
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CREATE_ACCOUNT) {
            // A new account comes back with its email and password, ready to log in.
            binding.usernameField.setText(data.getStringExtra("username"));
            binding.passwordField.setText(data.getStringExtra("password"));
        } else if (requestCode == REQUEST_CHANGE_PASSWORD) {
            // The presenter stores the new password with the session, then the user goes on.
            presenter.showError(data.getStringExtra(ChangePasswordActivity.EXTRA_NEW_PASSWORD));
            openHome();
        }
    }

    private void showText(TextInputLayout field, String text)
    {
        if (field != null) {
            field.setErrorEnabled(true);
            field.setError(text);
        }
        binding.messageText.setText(text);
        binding.messageText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The home screen, with the deep-link extras this screen was started with. */
    private void openHome()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    // ProfileView

    @Override
    public void showMessage(String message)
    {
        showText(binding.usernameLayout, message);
    }

    @Override
    public void showWarning(String warning)
    {
        showText(binding.passwordLayout, warning);
    }

    @Override
    public void showInfo(String info)
    {
        showText(null, info);
    }

    @Override
    public void setLoading(boolean isLoading)
    {
        loginRunning = isLoading;
        ButtonUtils.setButtonEnabled(binding.firstButton, isButtonEnabled());
        if (isLoading) {
            showDefaultDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /** Called once the user is logged in, whether by the form or by the stored session. */
    @Override
    public void setVisible(boolean verified)
    {
        openHome();
    }

    /**
     * The presenter disables the button as a login starts, and also before it looks at a stored
     * session that it may not log in with (one a logout has blanked): the button stays off only
     * while a login runs.
     */
    @Override
    public void setSaveEnabled(boolean canSave)
    {
        ButtonUtils.setButtonEnabled(binding.firstButton, canSave || isButtonEnabled());
    }

    /** A first connection: the user answers the onboarding questions before the home screen. */
    @Override
    public void clearForm()
    {
        startActivity(new Intent(this, UserOnboardingActivity.class));
        finish();
    }

    /** The server asks for a new password before the user goes on. */
    @Override
    public void updateTitle(String email, String password)
    {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordActivity.EXTRA_EMAIL, email);
        intent.putExtra(ChangePasswordActivity.EXTRA_OLD_PASSWORD, password);
        launchWithRequestCode(intent, REQUEST_CHANGE_PASSWORD);
    }

    @Override
    public void showEmptyState()
    {
        dismissProgressDialog();
    }

    @Override
    public void refresh()
    {
        showDefaultDialog();
    }

    /** The stored email, shown in the form. */
    @Override
    public void showTitle(String title)
    {
        binding.usernameField.setText(title);
    }

    /** The stored password, shown in the form. */
    @Override
    public void showSubtitle(String subtitle)
    {
        binding.passwordField.setText(subtitle);
    }

    /** Clears the error of a field as soon as it is edited. */
    private class InputWatcher extends SimpleTextWatcher
    {
        private final TextInputLayout layout;

        InputWatcher(TextInputLayout layout)
        {
            this.layout = layout;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            updateInputState(layout, binding.firstButton);
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }
}
