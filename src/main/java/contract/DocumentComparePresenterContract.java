package contract;

import android.os.Bundle;

/**
 * The compare screen's presenter as the screen calls it.
 */
public interface DocumentComparePresenterContract {
    void onCreate(Bundle savedState);

    void onSaveInstanceState(Bundle savedState);

    void onCompareToggleClicked();

    void onLeftVersionChanged(int newVersion);

    void onRightVersionChanged(int newVersion);
}
