/*
 * Each registration request is posted to the main looper. There the form is checked field by field
 * and the network state is tested, and only then is the loading state shown and AccountRepository
 * asked to create the account. Success hands true to the view and leaves the loading state on;
 * failure turns it off and shows the message. register is registerWithCaptcha with no token.
 * cancel reports false through the same handler, so view calls keep the order in which they were
 * posted.
 */
package registration;

import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;

/**
 * Checks the name, email, password and its confirmation, then asks the server to create the
 * account. The form may call from any thread (the reCAPTCHA answer comes on a background one);
 * the view is always called on the main thread.
 */
public class CreateAccountPresenterImpl implements CreateAccountPresenter {

    /**
     * A 5-character password gets the too-short error, and a 6-character one passes this check.
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    private final CreateAccountView view;
    private final AccountRepository repository;
    /**
     * Bound to the main looper, so every view call below runs on the main thread, whichever thread
     * called in.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CreateAccountPresenterImpl(CreateAccountView view, AccountRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    private String getString(int resId) {
        return SolreFenApplication.getAppContext().getString(resId);
    }

    @Override
    public void register(String name, String email, String password, String confirmPassword) {
        registerWithCaptcha(name, email, password, confirmPassword, null);
    }

    @Override
    public void registerWithCaptcha(String name, String email, String password, String confirmPassword, String captchaToken) {
        // Posting also defers the work: even a call made on the main thread is checked on a later
        // pass of the looper.
        mainHandler.post(() -> {
            if (!isFormValid(name, email, password, confirmPassword)) {
                return;
            }
            if (!NetworkUtils.isConnectedOrConnecting()) {
                view.showMessage(ErrorParser.getMessageForErrorCode("NETWORK_IS_OFF"));
                return;
            }
            view.showLoading(true);
            repository.createAccount(name, email, password, captchaToken, new AccountRepository.CreateAccountCallback() {
                @Override
                public void onAccountCreated() {
                    view.onRegistrationResult(true);
                }

                @Override
                public void onAccountError(String message) {
                    view.showLoading(false);
                    view.showMessage(message);
                }
            });
        });
    }

    /**
     * Every check runs even after one fails, so all field errors show at once. For example, an
     * empty name with a 4-character password shows both errors and returns false.
     */
    private boolean isFormValid(String name, String email, String password, String confirmPassword) {
        boolean valid = true;
        if (StringUtils.isNullOrEmpty(name)) {
            view.showNameError(getString(R.string.create_account_name_required));
            valid = false;
        }
        if (StringUtils.isNullOrEmpty(email) || !StringUtils.isValidEmail(email)) {
            view.showEmailError(getString(R.string.enter_valid_email));
            valid = false;
        }
        if (StringUtils.isNullOrEmpty(password)) {
            view.showPasswordError(ErrorParser.getMessageForErrorCode("EmptyPassword"));
            valid = false;
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            view.showPasswordError(ErrorParser.getMessageForErrorCode("LOGIN_TOO_SHORT_PASSWORD"));
            valid = false;
        }
        // A null password counts as a mismatch even when the confirmation is null too.
        if (password == null || !password.equals(confirmPassword)) {
            view.showConfirmPasswordError(getString(R.string.passwords_doesn_t_match));
            valid = false;
        }
        return valid;
    }

    @Override
    public void cancel() {
        mainHandler.post(() -> view.onRegistrationResult(false));
    }
}
