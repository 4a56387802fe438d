package mvp;

import com.solrefen.solrefen.room.models.projects.KtProject;

/**
 * What the project info presenter asks of its dialog.
 */
public interface MvpView {
    void showProject(KtProject project);

    void setLogoEnabled(boolean enabled);

    void setLoading(boolean isLoading);

    void showNameError(int stringResId);

    void showSaveError(String message, String errorCode);

    void showPermissionError();

    void openImagePicker();

    void onSaveSuccess();
}
