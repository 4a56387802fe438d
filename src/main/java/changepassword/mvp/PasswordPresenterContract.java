/*
 * Presenter side of the password change screen: setup, then submitting the new password.
 */
package changepassword.mvp;

import android.os.Bundle;

public interface PasswordPresenterContract {
    void onCreate(Bundle savedInstanceState);

    void changePassword(String field, String passwordConfirmation);

}
