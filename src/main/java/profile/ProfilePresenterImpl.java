/*
 * Drives the profile screen from the local repositories. loadProfile reads the current user,
 * person, license and plan and hands them to the view. It tolerates a missing person, license or
 * plan, but not a missing user. Field edits are compared with the stored user to decide whether
 * Done shows. save asks the view to collect its fields, and the view answers through updateUser,
 * which records the change only when some field changed. Avatar removal runs as an Rx update off
 * the main thread and refreshes the avatar when it finishes.
 */
package profile;

import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.LicenseRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.licenses.KtLicense;
import com.solrefen.solrefen.room.models.peripheral.KtPerson;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import mainthread.SchedulerProvider;
import observers.ResultObserver;
import schedulers.IoScheduler;

/**
 * The profile of the current user, read from the database. Edits are saved to the user's row and
 * queued for upload, so the next sync sends them to the server.
 */
public class ProfilePresenterImpl implements ProfilePresenter {

    private final ProfileView view;
    private final UserRepositoryKt userRepository = new UserRepositoryKt();
    private final LicenseRepository licenseRepository = new LicenseRepository();

    public ProfilePresenterImpl(ProfileView view) {
        this.view = view;
    }

    private String getLogTag() {
        return "ProfilePresenterImpl";
    }

    @Override
    public void loadProfile() {
        KtUser user;
        try {
            // The user is required. Without it an error message shows and nothing else is loaded.
            user = userRepository.getCurrentUser();
        } catch (EntityException e) {
            ApiLogger.error(getLogTag(), "No current user to show", e);
            view.showError(SolreFenApplication.getAppContext().getString(R.string.profile_not_available));
            return;
        }
        KtPerson person;
        try {
            person = userRepository.getCurrentPerson();
        } catch (EntityException e) {
            // A missing person becomes an empty KtPerson, which matches the @NonNull person
            // parameter of showProfile.
            person = new KtPerson();
        }
        // A user without a license still sees the profile, with no plan.
        KtLicense license = null;
        String subscription = null;
        // If the license lookup fails, subscription also stays null. If only the plan lookup
        // fails, the license is still shown with a null plan.
        try {
            license = licenseRepository.getLicenseForUser(user.getId());
            subscription = licenseRepository.getAccountType(license.getId());
        } catch (EntityException e) {
            ApiLogger.debug(getLogTag(), "No license or plan for user " + user.getId());
        }
        view.showProfile(user, person, license, subscription);
    }

    @Override
    public void editAvatar() {
        // An empty file name clears the stored avatar file.
        changeAvatarFile("");
    }

    @Override
    public void onAvatarChanged() {
        showCurrentAvatar();
    }

    private void changeAvatarFile(String fileName) {
        // The update runs on the IO scheduler and its result arrives on the main thread, where the
        // view may be touched. On success the avatar is read again from the stored user rather
        // than taken from the returned name.
        userRepository.updateUserAvatarFile(fileName, SolreFenApplication.getInstance().getProjectIdOrDefault())
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultObserver<String>(getLogTag()) {
                    @Override
                    public void onSuccess(String name) {
                        super.onSuccess(name);
                        showCurrentAvatar();
                    }
                });
    }

    private void showCurrentAvatar() {
        try {
            // The user is read again so the view shows what is stored now. On failure the error is
            // only logged and the avatar is left as it was.
            view.showAvatar(userRepository.getCurrentUser());
        } catch (EntityException e) {
            ApiLogger.error(getLogTag(), "No current user for the avatar", e);
        }
    }

    /** Done shows when a field differs from the stored user and the name is not empty. */
    @Override
    public void onFieldsChanged(String displayName, String companyName, String street) {
        KtUser user;
        try {
            user = userRepository.getCurrentUser();
        } catch (EntityException e) {
            view.setDoneVisible(false);
            return;
        }
        // For example, a stored name of "Team" and a typed "Team " differ, so Done shows. A typed
        // empty name keeps Done hidden whatever else changed.
        boolean changed = differs(displayName, user.getDisplayName())
                || differs(companyName, user.getCompanyName())
                || differs(street, user.getStreet());
        view.setDoneVisible(changed && !StringUtils.isNullOrEmpty(displayName));
    }

    /**
     * Null and empty count as equal. Any other difference counts, including case. For example,
     * (null, "x") and ("", "x") give true, ("", null) gives false, and ("a", null) gives true.
     */
    private static boolean differs(String newValue, String oldValue) {
        if (StringUtils.isNullOrEmpty(newValue) && StringUtils.isNullOrEmpty(oldValue)) {
            return false;
        }
        return newValue == null || !newValue.equals(oldValue);
    }

    @Override
    public void onFieldClicked(View view) {
        // Edit mode is switched on before focus moves, so the field is editable when it receives
        // focus.
        this.view.setEditModeEnabled(true);
        this.view.focusOnEditText(view);
    }

    @Override
    public boolean isDisplayNameValid(String displayName) {
        if (StringUtils.isNullOrEmpty(displayName)) {
            view.showInvalidNameError();
            return false;
        }
        return true;
    }

    @Override
    public void save() {
        // Progress is switched on here and never switched off in this class. The view's
        // saveChanges leads on to updateUser, which ends with onProfileSaved.
        view.showProgress(true);
        view.saveChanges();
    }

    @Override
    public KtUser getUser() throws EntityException {
        return userRepository.getCurrentUser();
    }

    @Override
    public void updateUser(KtUser user, String[] changedFields) {
        // An empty changedFields array skips recording, so nothing is queued, but the screen still
        // leaves edit mode and reports the profile as saved.
        if (changedFields.length > 0) {
            userRepository.recordEntityChange(user);
        }
        view.setEditModeEnabled(false);
        view.setDoneVisible(false);
        view.onProfileSaved();
    }
}
