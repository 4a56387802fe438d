/*
 * Calls the dialog makes on its presenter: loading, logo picking and selection, saving, and
 * pausing.
 */
package com.solrefen.solrefen.features.project.projectinfo;

import android.net.Uri;

public interface ProjectInfoView {
    void onPickLogoRequested();
    void loadProject();
    void onLogoSelected(Uri logoUri);
    void saveProject(Uri logoUri, String projectName, String projectCode, ProjectInfoDialog.ProjectDraft draft);
    void onPause();
}
