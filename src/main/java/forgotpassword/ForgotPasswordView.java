/*
 * Screen operations the forgot-password presenter calls: messages, errors, loading state, success
 * and closing.
 */
package forgotpassword;

public interface ForgotPasswordView {
    void showError(String errorMsg);
    void setLoading(boolean isLoading);
    void showSuccess();
    void closeScreen();
    void showMessage(String message);
}
