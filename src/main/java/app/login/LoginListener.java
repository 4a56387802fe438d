/*
 * Callbacks through which a login reports its errors or asks to go home.
 */
package app.login;

public interface LoginListener {

    void showValidationError(String errorMessage);

    void showServerError(String errorMessage);

    void navigateHome();
}
