/*
 * Callbacks the presenter uses to report success, progress, field errors and messages.
 */
package changepassword.mvp;

public interface PasswordView {

    void onSuccess();

    void showProgress(boolean visible);

    void showErrorMessage(String messageError);

    void showFieldError(String messageError);
    void showMessageRes(int messageResId);
}
