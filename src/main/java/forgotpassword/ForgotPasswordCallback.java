/*
 * Reports the outcome of a password reset request: an error message or success.
 */
package forgotpassword;

public interface ForgotPasswordCallback {
    void onError(String errorMsg);
    void onSuccess();
}
