/*
 * Screen operations for dialogs, progress and errors, plus the lifecycle hooks that take a Bundle.
 */
package app.login;

import android.os.Bundle;

public interface ScreenView {
    void showDialog(String title, String message);

    void showProgress();

    void hideProgress();

    void showError(String errorMessage);

    void finish();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);
}
