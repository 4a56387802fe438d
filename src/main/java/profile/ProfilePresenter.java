package profile;

import android.view.View;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.room.models.users.KtUser;

/**
 * Loads the current user's profile and saves the fields the user edits.
 */
public interface ProfilePresenter {

    void loadProfile();

    /** The user deleted the avatar picture. */
    void editAvatar();

    /** A new avatar picture was uploaded. */
    void onAvatarChanged();

    void onFieldsChanged(String displayName, String companyName, String street);

    void onFieldClicked(View view);

    boolean isDisplayNameValid(String displayName);

    void save();

    KtUser getUser() throws EntityException;

    void updateUser(KtUser user, String[] changedFields);
}
