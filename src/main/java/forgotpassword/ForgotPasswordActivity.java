/*
 * Forgot-password screen built on a passive view. The activity only reads the email field and
 * forwards taps. ForgotPasswordPresenter, created with a new ForgotPasswordRepository, decides
 * what to show and calls back through the ForgotPasswordView methods. Both result paths, showError
 * and showSuccess, end loading before writing into the shared message view.
 */
package forgotpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

import app.fragments.BaseAppCompatActivity;

/**
 * Asks the server to mail a new password to an email address, and shows what it answered. Opened
 * from the login screen with the email typed there.
 */
public class ForgotPasswordActivity extends BaseAppCompatActivity implements ForgotPasswordView {

    /**
     * Intent extra under which the caller passes the email to prefill.
     */
    public static final String EXTRA_EMAIL = "email";

    private ForgotPasswordPresenter presenter;
    private TextInputLayout emailLayout;
    private EditText emailInput;
    private Button sendButton;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public String getLogTag() {
        return "ForgotPasswordActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailLayout = findViewById(R.id.forgot_password_email_layout);
        emailInput = findViewById(R.id.forgot_password_email);
        sendButton = findViewById(R.id.forgot_password_send);
        messageText = findViewById(R.id.forgot_password_message);
        progressBar = findViewById(R.id.forgot_password_progress);

        presenter = new ForgotPasswordPresenter(this, new ForgotPasswordRepository());
        // Prefilled only on first creation, so a re-created screen keeps the text the field
        // restored.
        if (savedInstanceState == null && getIntent() != null) {
            emailInput.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        }
        sendButton.setOnClickListener(v -> onSendClicked());
        findViewById(R.id.forgot_password_close).setOnClickListener(v -> presenter.onClose());
    }

    private void onSendClicked() {
        // Clears the earlier error and message before each submit, so old feedback doesn't stay up
        // while the new request runs.
        emailLayout.setError(null);
        messageText.setVisibility(View.GONE);
        // Trimmed so surrounding spaces never reach the presenter; an empty field is passed as "".
        presenter.submitEmail(emailInput.getText().toString().trim());
    }

    private void showText(String text) {
        messageText.setText(text);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMsg) {
        setLoading(false);
        showText(errorMsg);
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Disabling the button while loading stops a second tap from sending another request.
        sendButton.setEnabled(!isLoading);
    }

    @Override
    public void showSuccess() {
        setLoading(false);
        showText(getString(R.string.forgot_password_sent));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Puts the text both under the field and in the message view; unlike showError, it leaves
        // the loading state unchanged.
        emailLayout.setError(message);
        showText(message);
    }
}
