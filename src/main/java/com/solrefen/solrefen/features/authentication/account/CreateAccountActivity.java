package com.solrefen.solrefen.features.authentication.account;

import app.databinding.FormFieldsBinding;
import app.databinding.ScrollToolbarBinding;
import app.fragments.BaseAuthenticateActivity;

import settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.ButtonUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import registration.AccountRepository;
import registration.CreateAccountPresenter;
import registration.CreateAccountPresenterImpl;
import registration.CreateAccountView;

/**
 * Drives a sign-up form: four text watchers and a terms checkbox set boolean flags, and the submit
 * button is enabled only from those flags. A click on first_button requests a SafetyNet reCAPTCHA
 * token, and its callbacks run on the app's background executor. A non-empty token with every flag
 * set passes the trimmed field values to the presenter. The presenter answers through the
 * CreateAccountView methods, and a successful registration finishes the activity, returning the
 * email and password as result extras.
 */
public class CreateAccountActivity
        extends BaseAuthenticateActivity
        implements CreateAccountView, View.OnClickListener
{
    /**
     * Assigned only in preInit; onCancelClicked and onCaptchaSuccess dereference it, so preInit
     * must have run before any click or captcha result arrives.
     */
    private CreateAccountPresenter presenter;

    /**
     * Field pairs used throughout: thirdInput/inputLayout3 is the name, secondInput/inputLayout2
     * the email, fourthInput/inputLayout4 the password, and firstInput/inputLayout1 the
     * confirmation.
     */
    private FormFieldsBinding contentBinding;
    private ScrollToolbarBinding binding;
    /**
     * Public and mutable, so getLogTag falls back to the simple class name whenever it has been
     * set to null.
     */
    public String logTag2 = "CreateAccountActivity";
    @Override
    public String getLogTag()
    {
        if (logTag2 == null)
            logTag2 =  getClass().getSimpleName();
        return logTag2;
    }

    /**
     * These are boxed Booleans that all start false, so the form starts invalid. A null passed to
     * one of the static setters would make isButtonEnabled throw when it unboxes the value.
     */
    private Boolean nameValid = false;
    private Boolean emailValid = false;
    private Boolean passwordValid = false;
    private Boolean confirmPasswordValid = false;
    private Boolean termsChecked = false;

    // Accessors used by the text watchers
    static FormFieldsBinding getContentBinding(CreateAccountActivity activity) {
        return activity.contentBinding;
    }

    static void setConfirmPasswordValid(CreateAccountActivity activity, Boolean confirmPasswordValid) {
        activity.confirmPasswordValid = confirmPasswordValid;
    }

    static void setEmailValid(CreateAccountActivity activity, Boolean emailValid) {
        activity.emailValid = emailValid;
    }

    static void setNameValid(CreateAccountActivity activity, Boolean nameValid) {
        activity.nameValid = nameValid;
    }

    static void setPasswordValid(CreateAccountActivity activity, Boolean passwordValid) {
        activity.passwordValid = passwordValid;
    }

    @Override
    protected View createContentView() {
        return binding.getRoot();
    }

    @Override
    protected void initViews()
    {
        setupTextWatchers();
        // The form starts disabled and unchecked, which matches the all-false flags until the
        // watchers and checkbox report otherwise.
        ButtonUtils.setButtonEnabled(contentBinding.secondButton, false);
        contentBinding.checkBox.setChecked(false);
        // Without LinkMovementMethod, the anchor span that Html.fromHtml builds from the caption
        // would render but not respond to taps.
        contentBinding.label.setMovementMethod(LinkMovementMethod.getInstance());
        String termsCaption = "<a href='http://www.terms-site.example/terms-of-use'> " + getResources().getString(R.string.create_account_terms_caption) + " </a>";
        contentBinding.label.setText(Html.fromHtml(termsCaption));
        setupClickListeners();



    }
    private void setupTextWatchers() {
        // Each watcher writes exactly one flag and then calls updateInputState with its own input
        // layout and secondButton.
        contentBinding.thirdInput.addTextChangedListener(new NameTextWatcher(this));
        contentBinding.secondInput.addTextChangedListener(new EmailTextWatcher(this));
        contentBinding.fourthInput.addTextChangedListener(new PasswordTextWatcher(this));
        contentBinding.firstInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
    }

    private void setupClickListeners() {
        contentBinding.secondButton.setOnClickListener(this);
        contentBinding.firstButton.setOnClickListener(this);
        contentBinding.checkBox.setOnClickListener(this);
        contentBinding.rowLayout.setOnClickListener(this);
    }

    @Override
    protected void setupListeners()
    {

    }


    @Override
    protected boolean isButtonEnabled()
    {
        // All five flags must be true. For example, valid name, email and both passwords with
        // termsChecked still false yields false.
        return nameValid && emailValid && passwordValid && confirmPasswordValid && termsChecked;
    }

    @Override
    protected void preInit()
    {
        presenter = new CreateAccountPresenterImpl(this, new AccountRepository());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createContentView returns binding.getRoot(), so binding and contentBinding are assigned
        // before super.onCreate in case the base setup calls it there.
        binding = ScrollToolbarBinding.inflate(getLayoutInflater());
        contentBinding = binding.contentInclude;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This only ever sets the flag to true; an unchecked box leaves the earlier value. The
        // button is then recomputed from the current flags.
        if (contentBinding.checkBox.isChecked()) {
            termsChecked = true;
        }
        ButtonUtils.setButtonEnabled(contentBinding.secondButton, isButtonEnabled());
    }

    @Override
    public void onRegistrationResult(boolean success)
    {
        showLoading(false);
        // The username extra is the trimmed text of the field that EmailTextWatcher validates.
        finishWithResult(success, contentBinding.secondInput.getText().toString().trim(), contentBinding.fourthInput.getText().toString().trim());
    }
    private void finishWithResult(boolean success, String username, String password)
    {
        // On failure no result is set, so the caller receives the default RESULT_CANCELED with no
        // extras.
        if (success)
        {
            Intent data = getIntent();

            data.putExtra("username", username);
            data.putExtra("password", password);
            setResult(RESULT_OK, data);
        }

        finish();
    }

    @Override
    public void showLoading(boolean isLoading)
    {
        if (isLoading) {
            showDefaultDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showNameError(String error)
    {
        showFieldError(contentBinding.inputLayout3, error);
    }
    private void showFieldError(TextInputLayout fieldInputLayout, String errorMessage)
    {
        // Registration is started from the background executor in onCaptchaSuccess, so presenter
        // callbacks may arrive off the main thread. Posting keeps the TextInputLayout changes on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fieldInputLayout.setErrorEnabled(true);
                fieldInputLayout.setError(errorMessage);
            }
        });
    }

    @Override
    public void showEmailError(String error)
    {
        showFieldError(contentBinding.inputLayout2, error);
    }

    @Override
    public void showConfirmPasswordError(String error)
    {
        showFieldError(contentBinding.inputLayout1, error);
    }

    @Override
    public void showPasswordError(String error)
    {
        showFieldError(contentBinding.inputLayout4, error);
    }

    @Override
    public void showMessage(String message)
    {
        DialogUtils.showMessageDialog(this, message);
    }
    protected void onCancelClicked() {
        presenter.cancel();
    }

    /**
     * Re-reads the checkbox rather than toggling the flag, so the flag follows the box's actual
     * state after the click.
     */
    protected void onTermsChecked() {
        termsChecked = contentBinding.checkBox.isChecked();
        ButtonUtils.setButtonEnabled(contentBinding.secondButton, isButtonEnabled());
    }
    protected void updateSubmitButton() {
        // Computes the enabled state straight from the checkbox instead of termsChecked.
        boolean enabled = emailValid && passwordValid && confirmPasswordValid && contentBinding.checkBox.isChecked();
        ButtonUtils.setButtonEnabled(contentBinding.secondButton, enabled);
    }

    protected void toggleTerms() {
        // Tapping the row flips the checkbox in code; a setChecked call does not fire the
        // checkbox's click listener, so the button is recomputed here.
        contentBinding.checkBox.setChecked(!contentBinding.checkBox.isChecked());
        boolean enabled = emailValid && passwordValid && confirmPasswordValid && contentBinding.checkBox.isChecked();
        ButtonUtils.setButtonEnabled(contentBinding.secondButton, enabled);
    }

    public void requestRecaptcha() {
        // Both listeners run on the background executor, which is why later view updates from this
        // path must post to the UI thread.
        SafetyNetClient client = SafetyNet.getClient(this);
        Task<SafetyNetApi.RecaptchaTokenResponse> task = client.verifyWithRecaptcha(AppSettings.getInstance().getRecaptchaKey());
        task.addOnSuccessListener(SolreFenApplication.getInstance().getBackgroundExecutor(), this::onCaptchaSuccess)
                .addOnFailureListener(SolreFenApplication.getInstance().getBackgroundExecutor(), this::onCaptchaFailure);
    }

    private void onCaptchaSuccess(SafetyNetApi.RecaptchaTokenResponse recaptchaTokenResponse) {
        ApiLogger.debugReport(getLogTag(), "Captcha success", true);

        // The presenter arguments below are ordered name, email, password, confirmation and then
        // token.
        String token = recaptchaTokenResponse.getTokenResult();

        // Registration starts only with a non-empty token and only when the full validity check
        // passes; otherwise nothing is registered.
        if (!token.isEmpty())
        {
            if (isButtonEnabled())
                presenter.registerWithCaptcha(
                         contentBinding.thirdInput.getText().toString().trim(),
                         contentBinding.secondInput.getText().toString().trim(),
                         contentBinding.fourthInput.getText().toString().trim(),
                         contentBinding.firstInput.getText().toString().trim(),
                        token
                );
        }
    }

    private void onCaptchaFailure(Exception e) {
        ApiLogger.debugReport(getLogTag(), "Captcha failure", true);

        // For an ApiException, the status code is turned into its CommonStatusCodes name for the
        // log. Any other exception logs only its message.
        if (e instanceof ApiException)
        {
            ApiException apiException = (ApiException)e;
            int statusCode = apiException.getStatusCode();
            ApiLogger.errorReport(getLogTag(), "Error: " + CommonStatusCodes.getStatusCodeString(statusCode), e, true);
        }
        else {
            ApiLogger.errorReport(logTag2, "Unknown Captcha Error: " + e.getMessage(), e, true);
        }
    }


    @Override
    public void onClick(View view) {
        int id =view.getId();
        // Each check is independent rather than else-if. A check_box click therefore runs
        // onTermsChecked and then updateSubmitButton, and the button ends in the state
        // updateSubmitButton computes.
        if(id == R.id.back)
            onCancelClicked();
        if(id == R.id.first_button)
            requestRecaptcha();
        if(id == R.id.check_box)
            onTermsChecked();
        if(id == R.id.check_box)
            updateSubmitButton();
        if(id == R.id.row_layout)
            toggleTerms();

    }
}
