/*
 * Runs the project list screen. init restores the layout, filter and sort order from preferences
 * and the search text from saved state. onStart registers the sync receiver and loads, and onStop
 * unregisters it. Each load clears both project lists and queries the repository. The repository
 * answers through onItemsLoaded or onNoItems, each tagged with hasToBeSynced, which fills the
 * matching list. publishProjects shows results once both lists are set. Sync requests go through
 * the SyncCoordinator singleton and are gated by flags the screen sets from outside.
 */
package com.solrefen.solrefen.features.project.projectlist;

import android.os.Bundle;

import app.document.model.ShareOptions;
import app.intercom.SyncCoordinator;
import app.intercom.SyncListener;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import projects.ProjectListPresenterContract;
import projects.ProjectListView;
import sorting.ProjectGroupBy;

/**
 * Loads the user's active projects in two lists, the ones kept in sync and the others, with the
 * search text, sort order and filter of the screen. The layout (grid or list), the sort order and
 * the filter are kept in the preferences.
 */
public class ProjectListPresenter implements ProjectListPresenterContract, ProjectRepository.ProjectListener {

    private final ProjectListView view;
    private final AppSharedPreferences preferences;
    private final ProjectRepository repository;
    private final SyncListener syncListener;

    private String searchText = "";
    private ProjectGroupBy groupBy = ProjectGroupBy.NAME;
    private boolean showingGrid;
    /**
     * True lists the synced projects above the active ones; false lists only the active ones.
     */
    private boolean activeListed = true;

    private boolean syncEnabled = true;
    private boolean syncActive = true;
    private boolean projectSkipped = false;

    private List<ShareOptions> syncedProjects;
    private List<ShareOptions> activeProjects;

    public ProjectListPresenter(ProjectListView view, AppSharedPreferences preferences, ProjectRepository repository, SyncListener syncListener) {
        this.view = view;
        this.preferences = preferences;
        this.repository = repository;
        this.syncListener = syncListener;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        showingGrid = preferences.getBoolean("IS_SHOWING_PROJECT_LIST_AS_GRID");
        activeListed = preferences.getBooleanWithDefault("IS_SHOWING_ACTIVE_AND_SYNC_PROJECTS", true);
        try {
            // A stored name that matches no ProjectGroupBy constant makes valueOf throw
            // IllegalArgumentException, so the sort falls back to NAME instead of failing init.
            groupBy = ProjectGroupBy.valueOf(preferences.getStringWithDefault("PROJECT_LIST_GROUP_BY", ProjectGroupBy.NAME.name()));
        } catch (IllegalArgumentException e) {
            groupBy = ProjectGroupBy.NAME;
        }

        if (savedInstanceState != null) {
            // Unlike the layout, filter and sort order, the search text is not in the preferences.
            // It survives only through the saved instance state.
            searchText = savedInstanceState.getString("PROJECT_LIST_SEARCH_TEXT", "");
        }
    }

    @Override
    public void onStart() {
        view.registerSyncReceiver();
        // The tint is on when the filter hides the synced list, that is, when activeListed is
        // false.
        view.setFilterTint(!activeListed);
        loadProjects();
    }

    @Override
    public void onResume() {
        // The stored layout is applied again on every resume, while toggleLayout changes it as the
        // screen is showing.
        if (showingGrid) {
            view.setGridLayout();
        } else {
            view.setListLayout();
        }
    }

    @Override
    public void onPause() {
        view.setRefreshing(false);
    }

    @Override
    public void onStop() {
        view.unregisterSyncReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("PROJECT_LIST_SEARCH_TEXT", searchText);
    }

    @Override
    public void openProject(String projectId) {
        repository.markProjectOpened(projectId);
    }

    @Override
    public int getActiveCount() {
        // Both counts read 0 during a load, because loadProjects sets both lists to null until the
        // answers arrive.
        return activeProjects == null ? 0 : activeProjects.size();
    }

    @Override
    public int getSyncedCount() {
        return syncedProjects == null ? 0 : syncedProjects.size();
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    @Override
    public void setSyncActive(boolean active) {
        syncActive = active;
    }

    @Override
    public void setProjectSkipped(boolean skipped) {
        projectSkipped = skipped;
    }

    @Override
    public void onPauseClicked() {
        SyncCoordinator.getInstance().pauseSync();
        view.resetSyncState();
    }

    @Override
    public boolean isSyncing() {
        // The screen counts as syncing if either the coordinator or the home screen reports a
        // sync.
        return SyncCoordinator.getInstance().isSyncing() || view.isHomeSyncing();
    }

    @Override
    public void startSync() {
        // A sync is started only while the screen allows it and the account can sync.
        if (!syncEnabled || !syncActive)
            return;

        view.showSyncIndicator();
        // The indicator is shown first, and a paused coordinator is resumed before the sync
        // request is made.
        if (SyncCoordinator.getInstance().isPaused()) {
            SyncCoordinator.getInstance().resumeSync();
        }
        SyncCoordinator.getInstance().syncProject(null);
    }

    @Override
    public void onSyncFailed() {
        // A failed sync turns off both the refresh indicator and the view's sync state.
        view.setRefreshing(false);
        view.resetSyncState();
    }

    @Override
    public void onFilterClicked() {
        view.showFilterMenu(activeListed);
    }

    @Override
    public void onSortClicked() {
        view.showSortMenu(groupBy);
    }

    @Override
    public void search(String searchText) {
        // A null search becomes "", and loadProjects passes empty text as null. So search(null)
        // and search("") both query without a search filter.
        this.searchText = searchText == null ? "" : searchText;
        loadProjects();
    }

    @Override
    public void groupBy(ProjectGroupBy groupBy) {
        this.groupBy = groupBy;
        // The order is saved by enum name, which is the form init reads back with valueOf.
        preferences.putString("PROJECT_LIST_GROUP_BY", groupBy.name());
        loadProjects();
    }

    @Override
    public void setFilter(boolean isActiveListed) {
        activeListed = isActiveListed;
        // The filter is saved so init restores it next time, and the tint is the inverse of the
        // new value.
        preferences.putBoolean("IS_SHOWING_ACTIVE_AND_SYNC_PROJECTS", isActiveListed);
        view.setFilterTint(!isActiveListed);
        loadProjects();
    }

    @Override
    public void toggleLayout() {
        showingGrid = !showingGrid;
        preferences.putBoolean("IS_SHOWING_PROJECT_LIST_AS_GRID", showingGrid);
        if (showingGrid) {
            view.setGridLayout();
        } else {
            view.setListLayout();
        }
    }

    /**
     * Two queries: the synced projects (only when the filter lists them) and the active projects
     * that are not synced. The lists are shown once both answers are in.
     */
    private void loadProjects() {
        // Both lists are reset so publishProjects waits for this load's answers. Lists left over
        // from an earlier load would let it publish after only one answer.
        syncedProjects = null;
        activeProjects = null;
        view.setRefreshing(true);

        String userId = SolreFenApplication.getInstance().getProjectIdOrDefault();
        String search = searchText.isEmpty() ? null : searchText;
        if (activeListed) {
            repository.loadProjects(userId, search, true, groupBy, true, this);
        } else {
            // When only active projects are listed, the synced list is set empty at once. The
            // single active query is then enough for publishProjects to proceed.
            syncedProjects = new ArrayList<>();
        }
        repository.loadProjects(userId, search, true, groupBy, false, this);
    }

    @Override
    public void onItemsLoaded(List<ShareOptions> models, Boolean hasToBeSynced) {
        // Boolean.TRUE.equals treats a null flag as false, so such an answer fills the active
        // list. The models are copied into a new list.
        if (Boolean.TRUE.equals(hasToBeSynced)) {
            syncedProjects = new ArrayList<>(models);
        } else {
            activeProjects = new ArrayList<>(models);
        }
        publishProjects();
    }

    @Override
    public void onNoItems(Boolean hasToBeSynced) {
        if (Boolean.TRUE.equals(hasToBeSynced)) {
            syncedProjects = new ArrayList<>();
        } else {
            activeProjects = new ArrayList<>();
        }
        publishProjects();
    }

    private void publishProjects() {
        // Returns until both answers of the current load are in. For example, if the synced answer
        // comes first, activeProjects is still null and nothing is shown until the second
        // callback.
        if (syncedProjects == null || activeProjects == null)
            return;

        view.setRefreshing(false);
        // The view receives the lists even when both are empty, before the empty case is checked.
        view.onProjectsLoaded(activeProjects, syncedProjects);

        if (syncedProjects.isEmpty() && activeProjects.isEmpty()) {
            view.hideProjectLists();
            // An empty search shows "no data", an empty account "no projects".
            view.updateErrorView(searchText.isEmpty() ? 200 : 300);
            return;
        }

        // updateErrorView gets 100 whenever at least one list has projects, and 200 or 300 only in
        // the empty case above.
        view.updateErrorView(100);
        // The argument order is synced first here, while onProjectsLoaded above takes the active
        // list first.
        view.showProjectLists(syncedProjects, activeProjects);
        // The user's projects are in and none was chosen yet: the sync onboarding asks which.
        if (SolreFenApplication.shouldSyncOnboarding())
            view.onSwitchToHome();
    }
}
