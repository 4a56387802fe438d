/*
 * Screen operations the document tree presenter calls: opening the camera, file chooser or folder
 * picker, switching between the grid and folder screens, showing loading, errors, supported types
 * and item counts, and setting up each screen with a project id, a meeting id and three feature
 * flags.
 */
package documenttree;

import app.listeners.StoredDocumentInfo;

import screens.DocumentTreeScreen;

/**
 * What the document tree presenter asks of its screen.
 */
public interface DocumentTreeView extends DocumentTreeScreen {

    void openCamera(String folderPath);

    void openFileChooser();

    void openFolderPicker(String projectId);

    void applyLaunchParams(int launchType, String projectId, String defaultFolderId, String holdId);

    void setLoading(boolean isLoading);

    void showGridScreen();

    void showFolderScreen();

    void showErrorMessage();

    void showGenericError();

    void showSupportedTypes();

    void showItemCount(StoredDocumentInfo chosenFiles);

    void refreshScreen();

    void setupGridView(String projectId, String meetingId, boolean archiveEnabled, boolean preloadEnabled, boolean searchEnabled);

    void setupFolderView(String projectId, String meetingId, boolean archiveEnabled, boolean preloadEnabled, boolean searchEnabled);
}
