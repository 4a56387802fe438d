package profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.room.models.licenses.KtLicense;
import com.solrefen.solrefen.room.models.peripheral.KtPerson;
import com.solrefen.solrefen.room.models.users.KtUser;

/**
 * The profile screen as its presenter drives it.
 */
public interface ProfileView {

    void showProfile(@Nullable KtUser user, @NonNull KtPerson person, @Nullable KtLicense license, @Nullable String subscription);

    void showAvatar(@NonNull KtUser user);

    void showProgress(boolean toShow);

    void showError(String message);

    void showInvalidNameError();

    /** Asks the screen to hand its edited fields to the presenter's updateUser. */
    void saveChanges();

    void setEditModeEnabled(boolean isEditMode);

    void onProfileSaved();

    void setDoneVisible(boolean isEnable);

    void focusOnEditText(View view);
}
