/*
 * Collects a new password twice and hands both texts, together with the email and old password
 * from the launch intent, to ChangePasswordPresenter, which answers through the PasswordView
 * methods below. onCreate binds the views, builds the presenter and calls its onCreate, and only
 * then wires the save button. Each save first clears the previous outcome and then asks the
 * presenter to change the password. showProgress and the error methods toggle the save button, and
 * onSuccess finishes with RESULT_OK.
 */
package changepassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

import app.fragments.BaseAppCompatActivity;
import changepassword.mvp.ChangePasswordPresenter;
import changepassword.mvp.PasswordPresenterContract;
import changepassword.mvp.PasswordView;

/**
 * Sets a new password for the account given in the extras (its email and current password). On
 * success it returns the new password to its caller; a refusal is shown on the screen.
 */
public class ChangePasswordActivity extends BaseAppCompatActivity implements PasswordView {

    /**
     * The first two keys are read from the launch intent in onCreate, and EXTRA_NEW_PASSWORD is
     * written into the result, so callers must use these same constants.
     */
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_OLD_PASSWORD = "old_password";
    public static final String EXTRA_NEW_PASSWORD = "new_password";

    private PasswordPresenterContract presenter;
    private TextInputLayout passwordLayout;
    private EditText passwordInput;
    private EditText confirmInput;
    private Button saveButton;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public String getLogTag() {
        return "ChangePasswordActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        passwordLayout = findViewById(R.id.change_password_new_layout);
        passwordInput = findViewById(R.id.change_password_new);
        confirmInput = findViewById(R.id.change_password_confirm);
        saveButton = findViewById(R.id.change_password_save);
        messageText = findViewById(R.id.change_password_message);
        progressBar = findViewById(R.id.change_password_progress);

        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, so a missing email or old password
        // reaches the presenter as null.
        presenter = new ChangePasswordPresenter(this, intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_OLD_PASSWORD));
        // The presenter is set up before the click listener exists, so no save can reach it
        // earlier.
        presenter.onCreate(savedInstanceState);
        saveButton.setOnClickListener(v -> onSaveClicked());
    }

    private void onSaveClicked() {
        // Clearing the field error and message first means only the outcome of this attempt stays
        // on screen.
        passwordLayout.setError(null);
        messageText.setVisibility(View.GONE);
        // The activity does no checking of its own; matching and validating the two texts is left
        // to the presenter.
        presenter.changePassword(passwordInput.getText().toString(), confirmInput.getText().toString());
    }

    private void showText(String text) {
        messageText.setText(text);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        showProgress(false);
        // The launch intent goes back, so the caller's request code travels with the result.
        Intent data = getIntent();
        // The returned password is read from the field as it stands when success arrives.
        data.putExtra(EXTRA_NEW_PASSWORD, passwordInput.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showProgress(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The button is disabled while progress shows, so a second tap cannot start another
        // request until the presenter hides it.
        saveButton.setEnabled(!visible);
    }

    @Override
    public void showErrorMessage(String messageError) {
        // An error ends the request, so progress is hidden and save is enabled again before the
        // message shows.
        showProgress(false);
        showText(messageError);
    }

    @Override
    public void showFieldError(String messageError) {
        // The progress state is left unchanged here; the text appears both under the field and in
        // the message line.
        passwordLayout.setError(messageError);
        showText(messageError);
    }

    @Override
    public void showMessageRes(int messageResId) {
        showText(getString(messageResId));
    }
}
