package projects;

import android.view.View;

import app.document.model.ShareOptions;

import java.util.List;

import sorting.ProjectGroupBy;

/**
 * What the project list presenter asks of its screen.
 */
public interface ProjectListView {

    /**
     * activeAndNotDeleted are the projects kept in sync, active the other active projects.
     */
    void showProjectLists(List<ShareOptions> activeAndNotDeleted, List<ShareOptions> active);

    void hideProjectLists();

    void onProjectsLoaded(List<ShareOptions> active, List<ShareOptions> activeNotDeleted);

    void showSortMenu(ProjectGroupBy groupBy);

    void showFilterMenu(boolean isActiveListed);

    /**
     * 100 means no error, 200 no projects and 300 no data.
     */
    void updateErrorView(int errorCode);

    void setListLayout();

    void setGridLayout();

    void setRefreshing(boolean refresh);

    void showSyncIndicator();

    void setFilterTint(boolean isShowingOnlyActive);

    View getRootView();

    void registerSyncReceiver();

    void unregisterSyncReceiver();

    void onSwitchToHome();

    boolean isHomeSyncing();

    void resetSyncState();

    void onHostRefresh();

    void onHostDataChanged();
}
