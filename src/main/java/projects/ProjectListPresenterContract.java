package projects;

import android.os.Bundle;

import sorting.ProjectGroupBy;

/**
 * Actions of the project list screen, named after the fragment lifecycle and the user's gestures.
 */
public interface ProjectListPresenterContract {

    void init(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void openProject(String projectId);

    int getActiveCount();

    int getSyncedCount();

    void setSyncEnabled(boolean enabled);

    void setSyncActive(boolean active);

    void setProjectSkipped(boolean skipped);

    void onPauseClicked();

    boolean isSyncing();

    void startSync();

    void onSyncFailed();

    void onFilterClicked();

    void onSortClicked();

    void search(String searchText);

    void groupBy(ProjectGroupBy groupBy);

    /**
     * True lists the synced projects beside the active ones, false only the active ones.
     */
    void setFilter(boolean isActiveListed);

    void toggleLayout();
}
