package registration;

/**
 * The account creation form as its presenter drives it.
 */
public interface CreateAccountView {

    /** The account was created (true) or the user left the form (false). */
    void onRegistrationResult(boolean success);

    void showLoading(boolean isLoading);

    void showNameError(String error);

    void showEmailError(String error);

    void showPasswordError(String error);

    void showConfirmPasswordError(String error);

    void showMessage(String message);
}
